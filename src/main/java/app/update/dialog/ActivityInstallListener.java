/*
 * Install button click handler: it passes the activity and the downloaded file to
 * UpdateDialogActivity.installApp.
 */
package app.update.dialog;

import android.view.View;

import com.xuexiang.xupdate.widget.UpdateDialogActivity;

import java.io.File;

public class ActivityInstallListener implements View.OnClickListener
{
    public final UpdateDialogActivity activity;
    public final File file;
    public ActivityInstallListener(UpdateDialogActivity activity,File file)
    {
        this.activity=activity;
        this.file=file;
    }

    @Override
    public void onClick(View v) {
        UpdateDialogActivity.installApp(activity,file);
    }
}
