/*
 * Applies download events to an UpdateDialog, and each callback acts only while the dialog is
 * showing, so a dismissed dialog gets no updates. On start it reveals the progress bar without
 * resetting it and hides the update button. An error dismisses the dialog.
 */
package app.update.dialog;

import android.view.View;

import com.xuexiang.xupdate.widget.UpdateDialog;

import java.io.File;

public class DialogDownloadListener implements com.xuexiang.xupdate.service.OnFileDownloadListener
{
    public final UpdateDialog dialog;
    public DialogDownloadListener(UpdateDialog dialog)
    {
        this.dialog=dialog;
    }
    @Override public void onStart(){/*开启下载时调用*/
        if(dialog.isShowing())
        {
            UpdateDialog.getProgressBar(dialog).setVisibility(View.VISIBLE);
            UpdateDialog.getUpdateButton(dialog).setVisibility(View.GONE);
            // The background button is shown only when the prompt allows updating in the
            // background.
            if(UpdateDialog.getPromptEntity(dialog).isSupportBackgroundUpdate()){
                UpdateDialog.getBackgroundButton(dialog).setVisibility(View.VISIBLE);
            }else{
                UpdateDialog.getBackgroundButton(dialog).setVisibility(View.GONE);
            }
        }
    }
    @Override public void onProgress(float progress, long total){/*当前下载进度*/
        if(dialog.isShowing())
        {
            // The fraction is scaled to a maximum of 100; for example, 0.5 becomes 50.
            UpdateDialog.getProgressBar(dialog).setProgress(Math.round(progress * 100));
            UpdateDialog.getProgressBar(dialog).setMax(100);
        }
    }
    @Override public void onError(Throwable throwable){/*下载错误*/
        if(dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
    @Override public boolean onCompleted(File file){/*下载完成*/
        if(dialog.isShowing())
        {
            UpdateDialog.getBackgroundButton(dialog).setVisibility(View.GONE);
            // A forced update keeps the dialog open with an install button; any other update
            // closes it once the file is ready.
            if(UpdateDialog.getUpdateEntity(dialog).isForce())
            {
                UpdateDialog.showInstallButton(dialog,file);
            }else{
                dialog.dismiss();
            }
        }
        // Returns true whether or not the dialog was still showing.
        return true;
    }
}
