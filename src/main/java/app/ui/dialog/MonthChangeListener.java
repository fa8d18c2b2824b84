/*
 * Applies a month chosen in a DatePickerView to a DatetimeDialog's calendar, then calls the
 * dialog's static onMonthChanged hook.
 */
package app.ui.dialog;

import com.pelnono.library.view.DatePickerView;
import com.pelnono.library.widget.dialog.DatetimeDialog;

import java.util.Calendar;

public class MonthChangeListener implements DatePickerView.OnSelectListener {
    public final DatetimeDialog dialog;

    public MonthChangeListener(DatetimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(String text) {
        // The day is set to 1 first so that a lenient Calendar cannot roll over; from 31 January,
        // setting February alone would read back as early March.
        DatetimeDialog.getCalendar(dialog).set(Calendar.DAY_OF_MONTH, 1);
        // The text is 1-based and Calendar months are 0-based, so "2" becomes 1 (February);
        // non-numeric text throws NumberFormatException.
        DatetimeDialog.getCalendar(dialog).set(Calendar.MONTH, Integer.parseInt(text) - 1);
        DatetimeDialog.onMonthChanged(dialog);
    }
}
