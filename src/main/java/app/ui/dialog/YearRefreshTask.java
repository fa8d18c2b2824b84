/*
 * Runnable that asks the given date dialog to refresh its year display each time it runs.
 */
package app.ui.dialog;

import com.pelnono.library.widget.dialog.DatetimeDialog;

public class YearRefreshTask implements Runnable {

    public final DatetimeDialog dialog;

    public YearRefreshTask(DatetimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        DatetimeDialog.refreshYear(dialog);
    }

}
