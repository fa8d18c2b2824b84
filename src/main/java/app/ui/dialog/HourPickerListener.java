/*
 * Picker callback that sets the calendar's 24-hour field from the chosen text, then has the date
 * dialog refresh its time display; "13" sets 1 PM.
 */
package app.ui.dialog;

import com.pelnono.library.view.DatePickerView;
import com.pelnono.library.widget.dialog.DatetimeDialog;

import java.util.Calendar;

public class HourPickerListener implements DatePickerView.OnSelectListener {

    public final DatetimeDialog dialog;

    public HourPickerListener(DatetimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(String text) {
        DatetimeDialog.getCalendar(dialog).set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
        DatetimeDialog.refreshTime(dialog);
    }

}
