/*
 * Receives the Date chosen in the start picker and writes it into the owning DateRangeDialog
 * twice: the start label in the character pattern, and selectedStart in the plain pattern that the
 * picker and the listener use.
 */
package app.ui.dialog;

import com.pelnono.library.view.CustomDatePicker;

import java.util.Date;

public class StartPickerCallback implements CustomDatePicker.Callback {
    public final DateRangeDialog dateRangeDialog;

    public StartPickerCallback(DateRangeDialog dateRangeDialog) {
        this.dateRangeDialog = dateRangeDialog;
    }

    @Override
    public void onTimeSelected(Date date) {
        DateRangeDialog.getStartTimeView(dateRangeDialog).setText(DateRangeDialog.getChineseFormat(dateRangeDialog).format(date));
        DateRangeDialog.setSelectedStart(dateRangeDialog, DateRangeDialog.getFormat(dateRangeDialog).format(date));
    }
}
