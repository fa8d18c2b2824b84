/*
 * Receives choices from the multi-level job selector on the resume expectation screen. The
 * selected names go into the intended-jobs text view and the raw ids become the job code. An id
 * string containing the :PID: separator is also split into the two class ids. Plain text
 * selections are ignored.
 */
package app.teacher.listener;

import app.ui.dialog.MultiLevelSelectorDialog;
import app.util.Logger;

import com.pelnono.teacher.ui.activity.ResumeEditorExpectActivity;

public class ResumeEditorJobSelectCallback implements MultiLevelSelectorDialog.MultiSelectListener {

    private final ResumeEditorExpectActivity activity;

    public ResumeEditorJobSelectCallback(ResumeEditorExpectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String text) {
    }

    @Override
    public void onDataSelected(String selectedNames, String ids) {
        activity.resume_editor_intent_jobs_tex.setText(selectedNames.trim());
        ResumeEditorExpectActivity.setJobCode(activity, ids.trim());
        Logger.error("expect", "ids:" + ids);
        // The text before :PID: becomes ClassTwoId and the text after it ClassOneId, so 12:PID:3
        // gives 12 and 3. Without the separator, both ids keep their earlier values.
        if (ids.contains(":PID:")){
            ResumeEditorExpectActivity.setClassOneId(activity, ids.split(":PID:")[1]);
            ResumeEditorExpectActivity.setClassTwoId(activity, ids.split(":PID:")[0]);
        }
        Logger.error("expect", "paramsClassOne:" +
                ResumeEditorExpectActivity.getClassOneId(activity));
        Logger.error("expect", "paramsClassTow:" +
                ResumeEditorExpectActivity.getClassTwoId(activity));
    }
}
