/*
 * Picker callback that stores the chosen day number in the date dialog's shared calendar, then has
 * the dialog rebuild its day display so it matches the new value.
 */
package app.ui.dialog;

import com.pelnono.library.view.DatePickerView;
import com.pelnono.library.widget.dialog.DatetimeDialog;

import java.util.Calendar;

public class DayPickerListener implements DatePickerView.OnSelectListener {

    public final DatetimeDialog dialog;

    public DayPickerListener(DatetimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(String text) {
        // The picker text is parsed as a base-10 integer, so "07" sets day 7; text that is not a
        // number makes parseInt throw.
        DatetimeDialog.getCalendar(dialog).set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
        DatetimeDialog.refreshDay(dialog);
    }

}
