/*
 * Opens the interview invitation screen from a resume preview. Each click first records an
 * analytics event through MobclickAgent. It then starts InviteInterviewActivity with the resume
 * id, name and sex read from the activity and packed into one Bundle.
 */
package app.teacher.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.ui.activity.InviteInterviewActivity;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

public class ResumeInviteClickListener implements View.OnClickListener {
    public final ResumePreviewActivity activity;

    public ResumeInviteClickListener(ResumePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(ResumePreviewActivity.getActivityContext(activity), EventEnum.ACTION_DETAIL_INVIT.toString());
        Intent intent = new Intent();
        intent.setClass(ResumePreviewActivity.getActivityContext(activity), InviteInterviewActivity.class);
        Bundle bundle = new Bundle();
        // The keys resume_id, name and sex are the ones the receiving screen has to read back.
        bundle.putString("resume_id", ResumePreviewActivity.getResumeId(activity));
        bundle.putString("name", ResumePreviewActivity.getName(activity));
        bundle.putString("sex", ResumePreviewActivity.getSex(activity));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
