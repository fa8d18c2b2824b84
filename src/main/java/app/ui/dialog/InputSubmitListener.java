/*
 * Keyboard action handler for the single-line input dialog: on Done it submits the trimmed text
 * through the dialog, or shows a toast when the text is blank.
 */
package app.ui.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import app.util.CommonUtils;

public class InputSubmitListener implements TextView.OnEditorActionListener {

    public final InputDialog inputDialog;

    public InputSubmitListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String content = v.getText().toString().trim();
            if (!CommonUtils.isBlank(content)) {
                InputDialog.submitText(inputDialog, content);
            } else {
                Toast.makeText(InputDialog.getContext(inputDialog), "请输入关键字再点击回车进行保存！", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false lets the default editor-action handling run too.
        return false;
    }

}
