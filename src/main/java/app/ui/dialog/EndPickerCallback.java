/*
 * Receives the Date chosen in the end picker and writes it into the owning DateRangeDialog twice:
 * the end label in the character pattern, and selectedEnd in the plain pattern that the picker and
 * the listener use.
 */
package app.ui.dialog;

import com.pelnono.library.view.CustomDatePicker;

import java.util.Date;

public class EndPickerCallback implements CustomDatePicker.Callback {
    public final DateRangeDialog dateRangeDialog;

    public EndPickerCallback(DateRangeDialog dateRangeDialog) {
        this.dateRangeDialog = dateRangeDialog;
    }

    @Override
    public void onTimeSelected(Date date) {
        DateRangeDialog.getEndTimeView(dateRangeDialog).setText(DateRangeDialog.getChineseFormat(dateRangeDialog).format(date));
        DateRangeDialog.setSelectedEnd(dateRangeDialog, DateRangeDialog.getFormat(dateRangeDialog).format(date));
    }
}
