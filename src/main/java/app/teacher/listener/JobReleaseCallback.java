/*
 * Takes the job picked in the multi-level selector and uses its trimmed text as the job name. When
 * the ids carry a ':PID:' separator, they are split into the two type ids and the first-level name
 * is looked up for display. onTextSelected only logs.
 */
package app.teacher.listener;

import android.util.Log;

import app.chat.im.DuojiDataUtils;
import app.ui.dialog.MultiLevelSelectorDialog;

import com.pelnono.teacher.ui.activity.JobReleaseActivity;

public class JobReleaseCallback implements MultiLevelSelectorDialog.MultiSelectListener {

    public final JobReleaseActivity activity;

    public JobReleaseCallback(JobReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataSelected(String selected, String selectedIds) {
        JobReleaseActivity.getJobNameItemLayout(activity).setValue_text(selected.trim());
        JobReleaseActivity.setJobName(activity,selected.trim());
        if (selectedIds.contains(":PID:")) {
            // For "12:PID:3", the part after the separator (3) becomes the one-type id and 12
            // becomes the two-type id. Ids without the separator leave the type fields as they
            // were.
            JobReleaseActivity.setJobOneTypeId(activity,selectedIds.split(":PID:")[1]);
            JobReleaseActivity.setJobTwoTypeId(activity,selectedIds.split(":PID:")[0]);
            JobReleaseActivity.setJobOneTypeText(activity,DuojiDataUtils.getRangeName(JobReleaseActivity.getJobOneTypeId(activity)));
            JobReleaseActivity.getJobTypeItemLayout(activity).setValue_text(JobReleaseActivity.getJobOneTypeText(activity));
        }
    }

    @Override
    public void onTextSelected(String result) {
        Log.e("tttttt",String.format("result=========%s",result.trim()));
    }
}
