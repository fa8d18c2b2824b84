/*
 * Takes the result of the multi-level selector on the personal registration screen. The chosen
 * labels go into the intention text field and the matching codes are stored on the activity, both
 * trimmed. Plain text selections are ignored.
 */
package app.teacher.listener;

import app.ui.dialog.MultiLevelSelectorDialog;

import com.pelnono.teacher.ui.activity.RegPersonalActivity;

/**
 * RegPersonal 多级选择器回调。
 */
public class RegPersonalInputCallback implements MultiLevelSelectorDialog.MultiSelectListener {

    private final RegPersonalActivity activity;

    public RegPersonalInputCallback(RegPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataSelected(String items, String codes) {
        RegPersonalActivity.intentionTextOf(activity).setText(items.trim());
        RegPersonalActivity.assignExpectJobCode(activity, codes.trim());
    }

    @Override
    public void onTextSelected(String text) {
    }
}
