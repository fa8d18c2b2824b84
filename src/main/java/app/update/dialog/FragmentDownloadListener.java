/*
 * Applies download events to an UpdateDialogFragment. Each callback acts only while the fragment
 * is not being removed. On start the progress bar is shown and reset to zero and the update button
 * is hidden. Progress fills the bar, an error dismisses the fragment, and completion shows an
 * install button for a forced update and otherwise dismisses.
 */
package app.update.dialog;

import android.view.View;

import com.xuexiang.xupdate.widget.UpdateDialogFragment;

import java.io.File;

public class FragmentDownloadListener implements com.xuexiang.xupdate.service.OnFileDownloadListener
{
    public final UpdateDialogFragment fragment;
    public FragmentDownloadListener(UpdateDialogFragment fragment)
    {
        this.fragment=fragment;
    }
    @Override public void onStart(){//开启下载时调用
        if(!fragment.isRemoving())
        {
            UpdateDialogFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
            UpdateDialogFragment.getProgressBar(fragment).setProgress(0);
            UpdateDialogFragment.getUpdateButton(fragment).setVisibility(View.GONE);
            // The background button is shown only when the prompt allows updating in the
            // background.
            if(UpdateDialogFragment.getPromptEntity(fragment).isSupportBackgroundUpdate()){
                UpdateDialogFragment.getBackgroundButton(fragment).setVisibility(View.VISIBLE);
            }else{
                UpdateDialogFragment.getBackgroundButton(fragment).setVisibility(View.GONE);
            }
        }
    }
    @Override public void onProgress(float progress, long total){//当前下载进度
        if(!fragment.isRemoving())
        {
            // Progress is read as a fraction of 1; for example, 0.25 becomes 25 out of 100.
            UpdateDialogFragment.getProgressBar(fragment).setProgress(Math.round(progress * 100));
            UpdateDialogFragment.getProgressBar(fragment).setMax(100);
        }
    }
    @Override public void onError(Throwable throwable){//下载错误
        if(!fragment.isRemoving())
        {
            UpdateDialogFragment.dismissDialog(fragment);
        }
    }
    @Override public boolean onCompleted(File file){//下载完成
        if(!fragment.isRemoving())
        {
            UpdateDialogFragment.getBackgroundButton(fragment).setVisibility(View.GONE);
            // Only a forced update stays open, so that the user has to install.
            if(UpdateDialogFragment.getUpdateEntity(fragment).isForce())
            {
                UpdateDialogFragment.showInstallButton(fragment,file);
            }else{
                UpdateDialogFragment.dismissDialog(fragment);
            }
        }
        // Returns true even when the removal check skipped the UI changes.
        return true;
    }
}
