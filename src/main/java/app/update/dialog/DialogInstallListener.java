/*
 * Install button click handler: it passes the dialog and the downloaded file to
 * UpdateDialog.installApp.
 */
package app.update.dialog;

import android.view.View;

import com.xuexiang.xupdate.widget.UpdateDialog;

import java.io.File;

public class DialogInstallListener implements View.OnClickListener
{
    public final UpdateDialog dialog;
    public final File file;
    public DialogInstallListener(UpdateDialog dialog,File file)
    {
        this.dialog=dialog;
        this.file=file;
    }

    @Override
    public void onClick(View view) {
        UpdateDialog.installApp(dialog,file);
    }
}
