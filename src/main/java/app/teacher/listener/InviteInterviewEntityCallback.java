/*
 * Applies a job picked from the list dialog on the invite interview screen. The entry's key
 * becomes the job name, its string value the job id, and its linktel the contact number. The
 * job-name and phone views are then refreshed from the values just stored on the activity.
 */
package app.teacher.listener;

import app.ui.dialog.ListDialog;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.teacher.ui.activity.InviteInterviewActivity;

public class InviteInterviewEntityCallback implements ListDialog.ItemSelectListener {

    private final InviteInterviewActivity activity;

    public InviteInterviewEntityCallback(InviteInterviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(DataEntity entity) {
        InviteInterviewActivity.setJobName(activity, entity.getKey());
        InviteInterviewActivity.setJobId(activity, entity.getValString());
        InviteInterviewActivity.setTel(activity, entity.getLinktel());
        InviteInterviewActivity.getJobNameView(activity).setText(InviteInterviewActivity.getJobName(activity));
        InviteInterviewActivity.getTelView(activity).setText(InviteInterviewActivity.getTel(activity));
    }
}
