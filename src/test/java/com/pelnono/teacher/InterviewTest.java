/*
 * Covers interview invitations between a school and an applicant, using the person, school and job
 * that the base class provides. One test walks from the app's start: the school opens the
 * application and the resume, collects the resume and invites through the form, and the chat then
 * shows the invitation. The applicant then signs in, sees the invitation and refuses it. The other
 * tests post invitations straight to the server with invited(). They check sending, modifying and
 * cancelling, the state of an unanswered invitation and a long list. received() and school() read
 * the server's records for each side.
 */
package com.pelnono.teacher;

import static com.pelnono.teacher.AppServer.waitFor;
import static com.pelnono.teacher.ResumeSteps.choose;
import static com.pelnono.teacher.ResumeSteps.confirm;
import static com.pelnono.teacher.ResumeSteps.next;
import static com.pelnono.teacher.ResumeSteps.row;
import static com.pelnono.teacher.ResumeSteps.signInAs;
import static com.pelnono.teacher.ResumeSteps.tap;
import static com.pelnono.teacher.ResumeSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.view.button.IconButton;
import com.pelnono.teacher.db.entity.ChatItemEntity;
import com.pelnono.teacher.db.entity.ConversationListEntity;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.ApplyResumeDetailActivity;
import com.pelnono.teacher.ui.activity.ChatActivity;
import com.pelnono.teacher.ui.activity.ApplyResumesActivity;
import com.pelnono.teacher.ui.activity.InterviewDetailActivity;
import com.pelnono.teacher.ui.activity.InterviewInvitationActivity;
import com.pelnono.teacher.ui.activity.InviteDetailActivity;
import com.pelnono.teacher.ui.activity.InviteInterviewActivity;
import com.pelnono.teacher.ui.activity.InviteRecordsActivity;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;
import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;
import com.pelnono.teacher.ui.fragment.MechanismFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

/** Interview invitations: a school sends, lists, modifies and cancels them; the teacher lists and answers them (refuses). */
public class InterviewTest extends ResumeSteps.Applied {
    /**
     * Returns the first row of the applicant's received invitation records, page 0 with size 10.
     */
    private JSONObject received() throws Exception {
        return s.as(person, "PersonalController/main", "doGetMyInterviewInvitationRecord", "page", 0, "size", 10).getJSONArray("data").getJSONObject(0);
    }

    /** An invitation the school already sent. */
    private void invited() throws Exception {
        // Sends an invitation as the school straight to the server, skipping the form. Its later
        // date keeps it from showing as expired. The address and remark are the values the modify
        // test expects to be kept.
        s.as(school, "EducationalController/main", "doCommitMyInviteInterview",
                "usr_id", person.get("uid"), "resume_name", "李老师", "jobid", job, "jobname", "物理教师", "date", "2030-01-02", "time", "09:30",
                "address", "教学楼101", "remark", "带上教案", "linktel", "13700000012");
    }

    /** From the app's start: the school opens the application and the resume, collects it, invites; the applicant refuses. */
    @Test
    public void applicantIsInvitedFromTheApplicationAndRefuses() throws Exception {
        // The index extra opens main on a tab whose fragment at index 2 is cast to the
        // institution's centre.
        MainActivity main = ResumeSteps.open(MainActivity.class, new Intent().putExtra("index", 2));
        tap(((MechanismFragment) main.fragments.get(2)).mechainsm_item_apply_resumes.itemLayout);
        ApplyResumesActivity list = next(main, ApplyResumesActivity.class);
        // Exactly one application is listed for the school.
        waitFor(() -> list.resumeList.size() == 1);
        tap(row(list.mRecyclerView, 0));
        ApplyResumeDetailActivity detail = next(list, ApplyResumeDetailActivity.class);
        tap(detail.applyresumedetail_goResume_layout);
        ResumePreviewActivity resume = next(detail, ResumePreviewActivity.class);
        // Waits until the preview has rendered the expected text before the collect tap.
        waitFor(() -> AppServer.withText(resume.findViewById(R.id.container_resume_preview), "第二中学") != null);
        tap(resume.activity_header_btn_iv_2);
        // The collect tap is confirmed on the server's list of collected resumes.
        waitFor(() -> school("GetCollectionResumes").size() == 1);

        tap(detail.applyresumedetail_invited_bt);
        InviteInterviewActivity invite = next(detail, InviteInterviewActivity.class);
        assertEquals("物理教师", invite.invite_job_name_tex.getText().toString());
        tap(invite.invite_commit_btn);
        // Submitting without a date is refused with a toast.
        assertEquals("请选择面试日期", ShadowToast.getTextOfLatestToast());
        tap(invite.invite_modify_date_btn);
        // The date dialog is confirmed as it is shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        invite.invite_address_edt.setText("教学楼101");
        tap(invite.invite_commit_btn);
        // Waits until the latest dialog shows the success text.
        waitFor(() -> AppServer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邀请成功") != null);
        // After the invitation, the school's received-resume record carries state 2.
        assertEquals(2, school("doGetMyResumeReceivedRedord").getJSONObject(0).getIntValue("state"));
        tap(detail.chat_bt);   // the chat with the applicant shows the invitation, which opens its detail
        // The chat screen starts only after a wait, so the test waits for a queued activity before
        // building it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ChatActivity chat = next(detail, ChatActivity.class);
        // Maps each chat item to its message type and takes the position of the first invitation,
        // or -1 if there is none.
        int invitation = chat.chatAdapter.getChatItems().stream().map(ChatItemEntity::getMsgtype).collect(Collectors.toList()).indexOf("invitation");
        View notice = row(chat.recyclerView, invitation).findViewById(R.id.chat_invitation_goDetail_layout);
        // The tap sits inside the wait, so it repeats on each check until the invitation row
        // starts an activity.
        waitFor(() -> {
            tap(notice);
            return shadowOf(chat).peekNextStartedActivity() != null;
        });
        assertEquals(InviteDetailActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // From here on the test acts as the applicant.
        signInAs(person, true);
        MainActivity home = ResumeSteps.open(MainActivity.class, new Intent().putExtra("index", 2));
        tap(((IconButton) home.findViewById(R.id.personal_mine_item_interview_invitation)).itemLayout);
        InterviewInvitationActivity received = next(home, InterviewInvitationActivity.class);
        waitFor(() -> received.items.size() == 1);
        assertEquals("您一共收到1份面试邀请", received.activity_list_total_tex.getText().toString());
        tap(row(received.mRecyclerView, 0));
        InterviewDetailActivity answer = next(received, InterviewDetailActivity.class);
        // Waits until the detail has loaded the school name before refusing.
        waitFor(() -> "实验小学".equals(answer.interview_detail_educational_tex.getText().toString()));
        tap(answer.interview_detail_refuse_action_btn);
        confirm();
        // After the refusal the list row reaches view state 2, and the server record reports
        // invite state 2.
        waitFor(() -> received.items.get(0).getViewState() == 2);
        assertEquals(2, received().getIntValue("invite_state"));
        new Delete().from(ConversationListEntity.class).execute();   // the teacher's own phone holds no chat with the school yet
        tap(answer.interview_detail_chat_msg_iv);   // the chat keeps the school's logo: each message is saved with it
        waitFor(() -> shadowOf(answer).peekNextStartedActivity() != null);
        assertNotNull(((ConversationListEntity) shadowOf(answer).getNextStartedActivity().getSerializableExtra("FLAG_Serializable"))
                .getEducational_logo());
    }

    /**
     * Wraps checked exceptions in AssertionError so this helper can be called inside a wait
     * condition, which received() cannot.
     */
    private com.alibaba.fastjson.JSONArray school(String datatype) {
        try {
            return s.as(school, "EducationalController/main", datatype, "page", 0)
                    .getJSONArray("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void invitationIsSent() throws Exception {
        // Opens the form directly, with the applicant's uid as resume_id plus name and sex extras.
        InviteInterviewActivity a = ResumeSteps.open(InviteInterviewActivity.class,
                new Intent().putExtra("resume_id", person.getString("uid")).putExtra("name", "李老师").putExtra("sex", "2"));
        // The form loads the school's jobs; exactly one is expected.
        waitFor(() -> a.jobEntities.size() == 1);
        tap(a.invite_commit_btn);
        // The job is checked first: submitting with nothing chosen names the missing job.
        assertEquals("请选择邀请的职位", ShadowToast.getTextOfLatestToast());
        tap(a.invite_modify_jobs_btn);
        // Picks the first and only job in the chooser.
        choose(0);
        tap(a.invite_modify_tel_btn);
        type("13700000012");
        tap(a.invite_modify_date_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        a.invite_address_edt.setText("教学楼101");
        tap(a.invite_commit_btn);
        waitFor(() -> AppServer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邀请成功") != null);
        // Reads the applicant's side to confirm what the form sent.
        JSONObject sent = received();
        assertEquals("物理教师", sent.getString("invite_job"));
        assertEquals("教学楼101", sent.getString("invite_address"));
    }

    @Test
    public void sentInvitationIsModifiedKeepingItsAddressThenCancelled() throws Exception {
        invited();
        InviteRecordsActivity list = ResumeSteps.open(InviteRecordsActivity.class, new Intent());
        waitFor(() -> list.inviteItems.size() == 1);
        assertEquals("您一共发送了1份面试邀请", list.activity_list_total_tex.getText().toString());
        tap(row(list.mRecyclerView, 0));
        // Built from the list's queued intent, because Robolectric does not launch it.
        InviteDetailActivity detail = Robolectric.buildActivity(InviteDetailActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();

        tap(detail.invite_detail_modify_btn);
        InviteInterviewActivity modify = Robolectric.buildActivity(InviteInterviewActivity.class, shadowOf(detail).getNextStartedActivity())
                .setup().get();
        // The modify form opens already filled from the invitation.
        assertEquals("教学楼101", modify.invite_address_edt.getText().toString());
        assertEquals("带上教案", modify.invite_remark_edt.getText().toString());
        modify.invite_remark_edt.setText("带上教案和简历");
        tap(modify.invite_commit_btn);
        // The list row picks up the new remark without the list being reopened.
        waitFor(() -> "带上教案和简历".equals(list.inviteItems.get(0).getRemark()));
        // The address was never retyped, yet after the modify the server still holds it.
        assertEquals("教学楼101", received().getString("invite_address"));

        tap(detail.invite_detail_cancel_btn);
        waitFor(() -> list.inviteItems.get(0).getViewState() == 3);   // the row hears the cancel
        // The server agrees with the row: invite state 3.
        assertEquals(3, received().getIntValue("invite_state"));
    }

    @Test
    public void anUnansweredInvitationForALaterDayIsNotExpired() throws Exception {
        invited();
        signInAs(person, true);
        InterviewInvitationActivity received = AppServer.fromMine(InterviewInvitationActivity.class, R.id.personal_mine_item_interview_invitation);
        waitFor(() -> received.items.size() == 1);
        // An unanswered invitation for a later day shows as not viewed, not as expired.
        assertEquals("未查看", ((TextView) row(received.mRecyclerView, 0).findViewById(R.id.interview_state_tex)).getText().toString());
    }

    @Test
    public void aLongListShowsItsLastInvitationAsARow() throws Exception {
        // Eleven invitations are posted, one more than ten.
        for (int i = 0; i < 11; i++) invited();
        InviteRecordsActivity list = ResumeSteps.open(InviteRecordsActivity.class, new Intent());
        waitFor(() -> list.inviteItems.size() == 11);
        // All eleven invitations become adapter items.
        assertEquals(11, list.adapter.getItemCount());
        // The last position, index 10, is an invitation row and not another view type.
        assertEquals(MechainsmRecycleAdapter.TYPE_INVITATION, list.adapter.getItemViewType(10));
    }
}
