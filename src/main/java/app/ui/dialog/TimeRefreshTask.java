/*
 * Runnable that asks the given date dialog to refresh its time display each time it runs.
 */
package app.ui.dialog;

import com.pelnono.library.widget.dialog.DatetimeDialog;

public class TimeRefreshTask implements Runnable {

    public final DatetimeDialog dialog;

    public TimeRefreshTask(DatetimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        DatetimeDialog.refreshTime(dialog);
    }

}
