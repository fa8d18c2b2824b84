/*
 * Picker callback that writes the chosen minute into the date dialog's calendar; unlike the day
 * and hour listeners it asks for no refresh.
 */
package app.ui.dialog;

import com.pelnono.library.view.DatePickerView;
import com.pelnono.library.widget.dialog.DatetimeDialog;

import java.util.Calendar;

public class MinutePickerListener implements DatePickerView.OnSelectListener {

    public final DatetimeDialog dialog;

    public MinutePickerListener(DatetimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(String text) {
        DatetimeDialog.getCalendar(dialog).set(Calendar.MINUTE, Integer.parseInt(text));
    }

}
