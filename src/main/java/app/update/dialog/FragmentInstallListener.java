/*
 * Install button click handler: it passes the fragment and the downloaded file to
 * UpdateDialogFragment.installApp.
 */
package app.update.dialog;

import android.view.View;

import com.xuexiang.xupdate.widget.UpdateDialogFragment;

import java.io.File;

public class FragmentInstallListener implements View.OnClickListener
{
    public final UpdateDialogFragment fragment;
    public final File file;
    public FragmentInstallListener(UpdateDialogFragment fragment,File file)
    {
        this.fragment=fragment;
        this.file=file;
    }

    @Override
    public void onClick(View v) {
        UpdateDialogFragment.installApp(fragment,file);
    }
}
