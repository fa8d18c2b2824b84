/*
 * Tests the job detail page, opened by job id, from both sides. Setup signs in a school, sets its
 * licence pass and posts one job. Teacher tests then sign in another account and check collecting,
 * applying once with a matching IM message, chatting, calling, and opening the school and a
 * related job. Institution tests stay signed in as the school: they edit the job once refreshes
 * exist and take it offline. next() waits for whatever activity the app starts, and personal()
 * reads the signed-in account's records from the server.
 */
package com.pelnono.teacher;

import static com.pelnono.teacher.ResumeSteps.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.VipStore;
import app.teacher.listener.JobReleaseCallback;

import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.db.entity.ConversationListEntity;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.ChatActivity;
import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.ui.activity.JobReleaseActivity;
import com.pelnono.teacher.ui.activity.MechanismActivity;
import com.pelnono.teacher.ui.fragment.JobRelevantFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1, 2, 4-7, 9-11 (and 12 edited): the job detail opened by id; a teacher collects, applies once (a second time is refused), chats, calls,
 * opens the school and a related job; the institution edits its job (once it has refreshes) and takes it offline.
 */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {
    private AppServer srv;
    private String school;
    private int job;

    @Before
    public void postJob() throws Exception {
        srv = new AppServer();
        srv.signIn("13900000011", false);
        // The school's uid is kept for intent extras and server queries. Its licence pass is set
        // to 1 here and to 2 in the call test, where the apply button is hidden.
        school = TeacherPrefs.getTeacherUid();
        srv.server.setLicensePass(school, 1);
        // Posting with id 0 creates a new job, and the new job's id is read from data.id.
        job = srv.post("EducationalController/main", "datatype", "PostOrEditorJob", "uid", school, "token", TeacherPrefs.getTeacherToken(), "id", 0,
                "job_name", "语文教师", "job_one_type_id", "2", "job_two_type_id", "104", "job_provinceid", "1000", "job_city_id", "1001",
                "job_salary_text", "6K - 7K/月").getJSONObject("data").getIntValue("id");
    }

    @After
    public void stop() {
        // Logs out of IM so that one test's session does not carry into the next.
        JMessageClient.logout();
        srv.stop();
    }

    private JobActivity open() throws Exception {
        return open(job);
    }

    private JobActivity open(int job) throws Exception {
        // cid carries the school's uid as a number and rid the signed-in account's uid. The page
        // counts as ready once jobsItem is loaded.
        Intent intent = new Intent(srv.context, JobActivity.class).putExtra("FLAG_reload", 1)
                .putExtra("jobid", job).putExtra("cid", Integer.parseInt(school)).putExtra("rid", TeacherPrefs.getTeacherUid());
        JobActivity page = Robolectric.buildActivity(JobActivity.class, intent).setup().get();
        AppServer.waitFor(() -> page.jobsItem != null);
        return page;
    }

    private JSONObject personal(String datatype) throws Exception {
        // Every personal query sends page 0, size 10 and state -1.
        return srv.as(ResumeSteps.me(), "PersonalController/main", datatype, "page", 0, "size", 10, "state", -1);
    }

    private Intent next() throws Exception {
        // A one-element array is used because a lambda can only assign through an effectively
        // final reference.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns. Once found, the intent is kept in
        // the array and is not fetched again on later checks.
        AppServer.waitFor(() -> next[0] != null || (next[0] = shadowOf((android.app.Application) srv.context).getNextStartedActivity()) != null);
        return next[0];
    }

    private static int messagesTo(String user) {
        cn.jpush.im.android.api.model.Conversation c = JMessageClient.getSingleConversation(user, null);
        // When there is no conversation yet, the count is zero.
        return c == null ? 0 : c.getAllMessage().size();
    }

    @Test
    public void teacherCollectsAndAppliesOnce() throws Exception {
        srv.signIn("13900000012", true);
        // signed in to IM as the app is after start-up: the application also goes out as a chat message
        ResumeSteps.imSignIn(true);
        // Waits until the IM login has produced the user's info.
        AppServer.waitFor(() -> JMessageClient.getMyInfo() != null);
        JobActivity page = open();
        assertEquals("语文教师", page.job_detail_jobname_tex.getText().toString());
        assertEquals("6K - 7K/月", page.job_detail_salary_tex.getText().toString());
        assertEquals("实验小学", page.educational_name);
        assertEquals(View.VISIBLE, page.job_detail_delivery_action_btn.getVisibility());

        // The header listener is called directly with the collect icon.
        page.rightImageListener.onClick(page.activity_header_btn_iv_3);
        AppServer.waitFor(() -> page.collected);
        // A failed query counts as not ready, so the wait retries instead of failing.
        AppServer.waitFor(() -> {
            try {
                return personal("GetCollectionJobListInf").getJSONObject("data").getIntValue("count") == 1;
            } catch (Exception e) {
                return false;
            }
        });

        // Counts messages before applying, so the final check sees only the message added by this
        // application.
        int sent = messagesTo(AppUtils.mechanismKey(school));
        page.job_detail_delivery_action_btn.performClick();
        // The first confirm answers the apply prompt; the confirm after the success dialog closes
        // it.
        confirm();
        AppServer.waitFor(() -> AppServer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "简历投递成功") != null);
        confirm();
        // applying again is refused
        page.job_detail_delivery_action_btn.performClick();
        confirm();
        AppServer.waitFor(() -> AppServer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已投递过该职位") != null);
        // Runs queued main-thread work before the records and messages are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, personal("doGetMyJobAPplicationRecords").getJSONArray("data").size());
        // The second, refused attempt adds no message: the count rises by exactly one.
        assertEquals(sent + 1, messagesTo(AppUtils.mechanismKey(school)));
    }

    @Test
    public void teacherChatsWithTheSchool() throws Exception {
        srv.signIn("13900000014", true);
        ResumeSteps.imSignIn(true);
        AppServer.waitFor(() -> JMessageClient.getMyInfo() != null);
        JobActivity page = open();
        page.job_detail_communicate_action_btn.performClick();
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries a conversation entity that names the school.
        assertEquals("实验小学", ((ConversationListEntity) chat.getSerializableExtra("FLAG_Serializable")).getEducational_name());
    }

    @Test
    public void teacherOpensTheSchoolAndARelatedJob() throws Exception {
        // A second job from the same school, with the same first type and city, which the related
        // list is expected to show.
        int maths = srv.post("EducationalController/main", "datatype", "PostOrEditorJob", "uid", school, "token", TeacherPrefs.getTeacherToken(), "id", 0,
                "job_name", "数学教师", "job_one_type_id", "2", "job_two_type_id", "105", "job_provinceid", "1000", "job_city_id", "1001")
                .getJSONObject("data").getIntValue("id");
        srv.signIn("13900000015", true);
        JobActivity page = open();
        page.job_detail_school_inf_layout.performClick();
        Intent schoolPage = next();
        assertEquals(MechanismActivity.class.getName(), schoolPage.getComponent().getClassName());
        // The school page gets the school's uid as educationId, plus its name.
        assertEquals(Integer.parseInt(school), schoolPage.getIntExtra("educationId", 0));
        assertEquals("实验小学", schoolPage.getStringExtra("educationname"));

        ViewGroup related = ((JobRelevantFragment) page.fragments.get(0)).container_fragment_releavant;
        AppServer.waitFor(() -> AppServer.withText(related, "数学教师") != null);
        // The match is a text view inside the row. The loop below climbs to the container's direct
        // child so that the click reaches the row.
        View row = AppServer.withText(related, "数学教师");
        while (row.getParent() != related) row = (View) row.getParent();
        AppUtils.lastRefreshTime = 0;
        row.performClick();
        // The related row starts another job page for the second job, and the current page
        // finishes.
        assertEquals(maths, ((JobsItem) next().getSerializableExtra("FLAG_Serializable")).getJobid());
        assertTrue(page.isFinishing());
    }

    @Test
    public void teacherCallsASchoolWithoutLicenceOnceCallsAreAllowed() throws Exception {
        srv.server.setLicensePass(school, 2);
        srv.signIn("13900000016", true);
        JobActivity page = open();
        // With licence pass 2 the apply button is hidden, but calling stays available.
        assertEquals(View.GONE, page.job_detail_delivery_action_btn.getVisibility());
        String[] call = {Manifest.permission.CALL_PHONE};
        page.job_detail_call_action_btn.performClick();
        // The denial is fed straight into the activity's callback with the request code it used.
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode, call, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("用户已取消授权", ShadowToast.getTextOfLatestToast());

        // once the phone permission is granted the call sheet opens
        shadowOf((android.app.Application) srv.context).grantPermissions(Manifest.permission.CALL_PHONE);
        page.job_detail_call_action_btn.performClick();
        // With the permission granted, the call sheet opens, and its direct-call option starts the
        // call.
        AppServer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直接呼叫").performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The dial target is the phone number the school signed in with.
        assertEquals("tel:13900000011", dial.getDataString());
    }

    @Test
    public void institutionEditsItsJobOnceItHasRefreshes() throws Exception {
        // Waits until the quota sync reports at least one job allowed before posting through the
        // form.
        JobReleaseTest.syncQuotas(() -> VipStore.getTotalJob() > 0);
        JobReleaseTest.fill(Robolectric.buildActivity(JobReleaseActivity.class).setup().get(), "英语教师", "106:PID:2");
        // Opens the job just posted, the first row of the school's job list.
        JobActivity page = open(JobReleaseTest.jobs(srv, 0).getJSONObject(0).getIntValue("jobid"));
        page.job_detail_compile_action_btn.performClick();
        JobReleaseActivity form = Robolectric.buildActivity(JobReleaseActivity.class, next()).setup().get();
        // Changes the title through the form's selection callback.
        new JobReleaseCallback(form).onDataSelected("高中英语教师", "106:PID:2");
        // no refreshes left: the edit is refused
        form.findViewById(R.id.save_commit_btn).performClick();
        // Runs queued main-thread work so the refusal has shown before the test looks for its
        // text.
        ShadowLooper.idleMainLooper();
        assertNotNull(AppServer.withText(form.getWindow().getDecorView(), "您的刷新次数不足，请充值后再继续！"));

        // After JobReleaseTest.member, the same save is accepted and the form finishes.
        JobReleaseTest.member(srv);
        form.findViewById(R.id.save_commit_btn).performClick();
        AppServer.waitFor(form::isFinishing);
        assertEquals("职位修改成功", ShadowToast.getTextOfLatestToast());
        // The detail page behind the form shows the new title.
        assertEquals("高中英语教师", page.job_detail_jobname_tex.getText().toString());
        assertEquals("高中英语教师", JobReleaseTest.jobs(srv, 0).getJSONObject(0).getString("jobname"));
    }

    @Test
    public void institutionTakesItsJobOffline() throws Exception {
        JobActivity page = open();
        // The signed-in account is the school that posted the job, so the offline button shows.
        assertEquals(View.VISIBLE, page.job_detail_offline_action_btn.getVisibility());
        page.job_detail_offline_action_btn.performClick();
        confirm();
        // Confirming takes the job offline, and the page finishes.
        AppServer.waitFor(page::isFinishing);
        // The job now appears in the school's job list queried with status 2 and is_over_date 1.
        assertEquals(1, srv.post("EducationalController/main", "datatype", "GetJobsManager", "uid", school, "token", TeacherPrefs.getTeacherToken(),
                "educational_id", school, "status", 2, "is_over_date", 1, "page", 0, "pagesize", 10).getJSONArray("data").size());
    }
}
