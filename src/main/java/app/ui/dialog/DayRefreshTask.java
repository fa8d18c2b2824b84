/*
 * Runnable that, each time it runs, asks the given date dialog to refresh its day display; the
 * dialog is its only state.
 */
package app.ui.dialog;

import com.pelnono.library.widget.dialog.DatetimeDialog;

public class DayRefreshTask implements Runnable {

    public final DatetimeDialog dialog;

    public DayRefreshTask(DatetimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        DatetimeDialog.refreshDay(dialog);
    }

}
