/*
 * Applies a year chosen in a DatePickerView to a DatetimeDialog's calendar, then calls the
 * dialog's static onYearChanged hook.
 */
package app.ui.dialog;

import com.pelnono.library.view.DatePickerView;
import com.pelnono.library.widget.dialog.DatetimeDialog;

import java.util.Calendar;

public class YearChangeListener implements DatePickerView.OnSelectListener {
    public final DatetimeDialog dialog;

    public YearChangeListener(DatetimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(String text) {
        // The text is parsed as the full year; non-numeric text throws NumberFormatException.
        DatetimeDialog.getCalendar(dialog).set(Calendar.YEAR, Integer.parseInt(text));
        DatetimeDialog.onYearChanged(dialog);
    }
}
