/*
 * Drives the update screen of an UpdateDialogActivity from file download events. On start it shows
 * a progress bar set to zero and hides the update button; progress fills the bar; an error closes
 * the screen; completion shows an install button for a forced update and otherwise closes. Each
 * callback first checks isFinishing, so events that arrive while the activity is closing change no
 * views.
 */
package app.update.dialog;

import android.view.View;

import com.xuexiang.xupdate.widget.UpdateDialogActivity;

import java.io.File;

public class ActivityDownloadListener implements com.xuexiang.xupdate.service.OnFileDownloadListener
{
    public final UpdateDialogActivity activity;
    public ActivityDownloadListener(UpdateDialogActivity activity)
    {
        this.activity=activity;
    }
    @Override public void onStart(){/*开启下载时调用*/
        if(!activity.isFinishing())
        {
            UpdateDialogActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
            UpdateDialogActivity.getProgressBar(activity).setProgress(0);
            UpdateDialogActivity.getUpdateButton(activity).setVisibility(View.GONE);
            // The background button is shown only when the prompt allows updating in the
            // background.
            if(UpdateDialogActivity.getPromptEntity(activity).isSupportBackgroundUpdate()){
                UpdateDialogActivity.getBackgroundButton(activity).setVisibility(View.VISIBLE);
            }else{
                UpdateDialogActivity.getBackgroundButton(activity).setVisibility(View.GONE);
            }
        }
    }
    @Override public void onProgress(float progress, long total){/*当前下载进度*/
        if(!activity.isFinishing())
        {
            // Progress is treated as a fraction from 0 to 1: for example, 0.425 rounds to 43 out
            // of a maximum of 100.
            UpdateDialogActivity.getProgressBar(activity).setProgress(Math.round(progress * 100));
            UpdateDialogActivity.getProgressBar(activity).setMax(100);
        }
    }
    @Override public void onError(Throwable throwable){/*下载错误*/
        if(!activity.isFinishing())
        {
            UpdateDialogActivity.dismissDialog(activity);
        }
    }
    @Override public boolean onCompleted(File file){/*下载完成*/
        if(!activity.isFinishing())
        {
            UpdateDialogActivity.getBackgroundButton(activity).setVisibility(View.GONE);
            if(UpdateDialogActivity.getUpdateEntity(activity).isForce())
            {
                UpdateDialogActivity.showInstallButton(activity,file);
            }else{
                UpdateDialogActivity.dismissDialog(activity);
            }
        }
        // Returns true in every case, even when the finishing check skipped the UI changes.
        return true;
    }
}
