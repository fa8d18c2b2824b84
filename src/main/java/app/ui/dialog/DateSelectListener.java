/*
 * Date picker callback that writes the picked date into a SingleDateDialog. One of that dialog's
 * formatters produces the text shown in its start-time view, and the other produces the stored
 * selected-date string.
 */
package app.ui.dialog;

import com.pelnono.library.view.CustomDatePicker;

import java.util.Date;

public class DateSelectListener implements CustomDatePicker.OnDateSelectedListener {
    public final SingleDateDialog singleDateDialog;

    public DateSelectListener(SingleDateDialog singleDateDialog) {
        this.singleDateDialog = singleDateDialog;
    }

    @Override
    public void onDateSelected(Date date) {
        SingleDateDialog.getStartTimeView(singleDateDialog).setText(SingleDateDialog.getChineseFormat(singleDateDialog).format(date));
        SingleDateDialog.setSelectedDate(singleDateDialog,SingleDateDialog.getFormat(singleDateDialog).format(date));
    }
}
