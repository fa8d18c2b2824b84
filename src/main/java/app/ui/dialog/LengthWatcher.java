/*
 * Text watcher that, after each edit, rewrites the dialog's counter as current length over the
 * maximum, e.g. 5 characters with a limit of 20 shows "5/20".
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public class LengthWatcher implements TextWatcher {

    public final InputDialog inputDialog;

    public LengthWatcher(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the untrimmed length, so spaces add to the shown total.
        InputDialog.getInputSizeView(inputDialog).setText(String.format("%s/%s", s.length(), InputDialog.getMaxLengthOf(inputDialog)));
    }

}
