/*
 * Drives a school account and a teacher account through the job and invite screens, then switches
 * the signed-in account to read what arrived on the other side. signUp creates an account, signs
 * it in on the app and the IM, and returns its uid. Each test reads the token from the prefs right
 * after signUp, because the next signUp overwrites it and switchTo must put it back. openFromList,
 * holder, tapRow and record work as a chain: open the newest conversation, wait for the first
 * bubble to bind its record from the server, tap a view in it, and reduce the started intent to
 * screen name plus job.
 */
package com.pelnono.teacher.ui.activity;

import static com.pelnono.teacher.ui.activity.ChatActivityTest.bubbles;
import static com.pelnono.teacher.ui.activity.ChatActivityTest.signIn;
import static com.pelnono.teacher.ui.activity.ChatActivityTest.startChat;
import static com.pelnono.teacher.ui.activity.ChatActivityTest.text;
import static com.pelnono.teacher.ui.activity.ConversationsTest.openList;
import static com.pelnono.teacher.ui.activity.ConversationsTest.row;
import static com.pelnono.teacher.ui.activity.ConversationsTest.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.data.model.AppConstants;
import app.data.util.PrefsStore;
import app.data.util.TeacherPrefs;

import cn.jpush.im.android.api.JMessageClient;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.holder.ChatDeliveryReceiverViewHolder;
import com.pelnono.teacher.ui.holder.ChatDeliverySendViewHolder;
import com.pelnono.teacher.ui.holder.ChatInvitationReceiverViewHolder;
import com.pelnono.teacher.ui.holder.ChatInvitationSendViewHolder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 9, 12, 13, 15 and 16: the notices the job and invite screens send through the chat reach the other
 * side's list and chat; their bubbles look the records up on the server and open them.
 */
public class ChatRecordsTest extends AccountsTestBase {

    @After
    public void tearDown() {
        // Ends the IM session so the next test's sign-in starts with no user logged in.
        JMessageClient.logout();
    }

    /** A new account of the role, signed in on the app and the IM as after the start (its name synced). */
    String signUp(String tel, boolean personal, String name) {
        // The flag picks both the role code and the profile field: a personal account is role 1
        // with "nickname", and the other role is 2 with "name".
        String uid = signedIn(tel, personal ? 1 : 2, personal ? "nickname" : "name", name).getString("uid");
        // The name and an empty photo URL are written into the prefs before the IM sign-in below.
        TeacherPrefs.setTeacherNickname(name);
        TeacherPrefs.setTeacherHeadImgUrl("");
        // The sign type string is chosen by the same flag as the role code above.
        signIn(uid, personal ? "personal" : "mechainsm");
        return uid;
    }

    /** Signs the account in again, with its token. */
    static void switchTo(String uid, String token, boolean personal) {
        // The prefs hold one token at a time, so the caller's saved token is restored before
        // signing in again.
        TeacherPrefs.setTeacherToken(token);
        signIn(uid, personal ? "personal" : "mechainsm");
    }

    /** Opens the row of the conversation list the message put first. */
    static ChatActivity openFromList(String row) {
        ListView list = openList();
        View first = row(list, 0);
        // The subtitle and the unread badge are joined with a space. For example, "收到一份简历 1" means
        // the last message's text with one unread.
        assertEquals(row, text(first, R.id.conversation_list_subtitle_tex) + " " + unread(first));
        list.performItemClick(first, 0, 0);
        // The item click starts the chat from the list's activity, and the intent taken from its
        // shadow is opened as a live ChatActivity.
        return open(ChatActivity.class, shadowOf((Activity) list.getContext()).getNextStartedActivity());
    }

    /**
     * Waits until adapter position 0 is bound to a holder of the requested type, then returns it
     * cast. If the first bubble is of another type, the wait never succeeds. Callers wait again
     * for the holder's record fields, which are filled later.
     */
    static <T> T holder(ChatActivity chat, Class<T> type) {
        waitFor(() -> type.isInstance(chat.recyclerView.findViewHolderForAdapterPosition(0)));
        return type.cast(chat.recyclerView.findViewHolderForAdapterPosition(0));
    }

    /**
     * Taps the view with this id inside the bubble at position 0 and returns the activity that the
     * tap started.
     */
    static Intent tapRow(ChatActivity chat, int id) {
        ChatActivityTest.tap(chat, 0, id);
        return shadowOf(chat).getNextStartedActivity();
    }

    /** The screen a bubble opened and the job of the record it handed over. */
    static String record(Intent intent) {
        // When the record's jobname is null, its title is shown in the result instead.
        ListGroupEntity.ItemBeanEntity item = (ListGroupEntity.ItemBeanEntity) intent.getSerializableExtra("FLAG_Serializable");
        // The greedy pattern strips everything up to the last dot. For example,
        // ".ApplyResumeDetailActivity" with job 语文老师 yields "ApplyResumeDetailActivity 语文老师".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + (item.getJobname() != null ? item.getJobname() : item.getTitle());
    }

    @Test
    public void anApplicationOnTheJobPageReachesTheSchoolAndItsBubbleOpensTheApplicationOnBothSides() {
        String school = signUp("13800000611", false, "二中");
        String schoolToken = TeacherPrefs.getTeacherToken();
        // Marks the school's license as passed on the test server before it posts a job.
        server.setLicensePass(school, 1);
        // The new job's id comes back under data.id and is the jobid that the teacher's job page
        // loads below.
        int job = call("EducationalController/main", "datatype", "PostOrEditorJob", "uid", school, "token", schoolToken,
                "job_name", "语文老师", "job_one_type_id", 1).getJSONObject("data").getIntValue("id");
        String teacher = signUp("13800000612", true, "李老师");
        String teacherToken = TeacherPrefs.getTeacherToken();
        // cid is the school's uid parsed to an int, and rid is the teacher's uid as a string.
        JobActivity page = open(JobActivity.class, new Intent().putExtra("FLAG_reload", 1).putExtra("jobid", job)
                .putExtra("cid", Integer.parseInt(school)).putExtra("rid", teacher));
        // The delivery button is tapped only after the page has loaded its job.
        waitFor(() -> page.jobsItem != null);
        tap(page.job_detail_delivery_action_btn);
        // Confirms the delivery dialog, and the toast then confirms that the notice was sent.
        dialog().findViewById(R.id.btn_pos).performClick();
        waitFor(() -> ShadowToast.showedToast("消息已送达"));

        // Back as the school, whose list should show the application notice first with one unread.
        switchTo(school, schoolToken, false);
        ChatActivity schoolChat = openFromList("收到一份简历 1");
        // The bubble binds first and fetches its record afterwards, so the tap waits for
        // deliveryEntity.
        waitFor(() -> holder(schoolChat, ChatDeliveryReceiverViewHolder.class).deliveryEntity != null);
        assertEquals("ApplyResumeDetailActivity 语文老师", record(tapRow(schoolChat, R.id.delivery_receiver_goDetail_tv)));

        switchTo(teacher, teacherToken, true);
        // The teacher sees its own copy as a sent-side bubble, reached from a chat started
        // directly rather than from the list.
        ChatActivity teacherChat = startChat(teacher, school);
        waitFor(() -> holder(teacherChat, ChatDeliverySendViewHolder.class).item != null);
        Intent applied = tapRow(teacherChat, R.id.chat_delivery_goDetail_layout);
        assertEquals("ApplyJobsDetailActivity 语文老师", record(applied));
        // job 15: the application's page starts the chat with the school again
        ApplyJobsDetailActivity detail = open(ApplyJobsDetailActivity.class, applied);
        tap(detail.findViewById(R.id.delivery_details_chat_btn));
        // The chat opened from the detail screen holds the same single application notice.
        assertEquals("3:我申请了你发布的职位【语文老师】;", bubbles(open(ChatActivity.class, nextScreen())));
    }

    @Test
    public void anInvitationFromTheChatReachesTheTeacherAndItsBubbleOpensTheInvitationOnBothSides() {
        String teacher = signUp("13800000602", true, "李老师");
        String teacherToken = TeacherPrefs.getTeacherToken();
        String school = signUp("13800000601", false, "二中");
        server.setLicensePass(school, 1);
        // The license flag is set in the local prefs as well as on the server.
        PrefsStore.setLicensePass(1);
        String schoolToken = TeacherPrefs.getTeacherToken();
        call("EducationalController/main", "datatype", "PostOrEditorJob", "uid", school, "token", schoolToken,
                "job_name", "语文老师", "job_one_type_id", 1);
        ChatActivity schoolChat = startChat(teacher, school);
        // The tips button starts the invite screen from the chat.
        tap(schoolChat.findViewById(R.id.chat_activity_tips_btn));
        InviteInterviewActivity invite = open(InviteInterviewActivity.class, shadowOf(schoolChat).getNextStartedActivity());
        // The invite form lists the school's posted jobs, and exactly the one job is expected.
        waitFor(() -> invite.jobEntities.size() == 1);
        // Picks the first job, then fills in the phone, the date from its dialog, and the address
        // before committing.
        choose(invite.invite_modify_jobs_btn, 0);
        input(invite.invite_modify_tel_btn, "13700000012");
        tap(invite.invite_modify_date_btn);
        dialog().findViewById(R.id.tv_select).performClick();
        invite.invite_address_edt.setText("二中行政楼");
        tap(invite.invite_commit_btn);
        waitFor(() -> ShadowToast.showedToast("消息已送达"));

        switchTo(teacher, teacherToken, true);
        ChatActivity teacherChat = openFromList("您收到一份面试邀请 1");
        waitFor(() -> {
            ChatInvitationReceiverViewHolder row = holder(teacherChat, ChatInvitationReceiverViewHolder.class);
            // The tap waits for both the invitation record and the institution to be bound.
            return row.item != null && row.institution != null;
        });
        assertEquals("InterviewDetailActivity 语文老师", record(tapRow(teacherChat, R.id.invitation_receiver_goDetail_tv)));
        // Tapping the bubble's logo opens the institution's page.
        Intent mechanism = tapRow(teacherChat, R.id.chat_item_logo_iv);
        assertEquals(MechanismActivity.class.getName(), mechanism.getComponent().getClassName());
        // educationId is the school's uid as an int, so one string compares both extras, e.g. the
        // uid followed by " 二中".
        assertEquals(school + " 二中", mechanism.getIntExtra("educationId", 0) + " " + mechanism.getStringExtra("educationname"));

        switchTo(school, schoolToken, false);
        ChatActivity sent = startChat(teacher, school);
        // As the school, the sent-side invitation bubble must bind its inviteItem before it is
        // tapped.
        waitFor(() -> holder(sent, ChatInvitationSendViewHolder.class).inviteItem != null);
        assertEquals("InviteDetailActivity 语文老师", record(tapRow(sent, R.id.chat_invitation_goDetail_layout)));
        // the detail's chat button hands the teacher's photo on to the conversation it opens
        assertTrue(holder(sent, ChatInvitationSendViewHolder.class).inviteItem.getLogo().startsWith(AppConstants.IMAGE_URL_PREFIX));
    }
}
