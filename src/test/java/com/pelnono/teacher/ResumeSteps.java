package com.pelnono.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.im.ImAccountManager;
import app.data.util.AppUtils;
import app.data.util.PrefsStore;
import app.data.util.TeacherPrefs;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.ui.activity.JobActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What a user does on the resume and interview screens: taps, typed text, list and date picks, confirmations. */
final class ResumeSteps {
    private ResumeSteps() {
    }

    /** The signed-in account as the app keeps it: {uid, token}. */
    static JSONObject me() {
        return new JSONObject().fluentPut("uid", TeacherPrefs.getTeacherUid()).fluentPut("token", TeacherPrefs.getTeacherToken());
    }

    static void signInAs(JSONObject account, boolean personal) {
        TeacherPrefs.setTeacherUid(account.getString("uid"));
        TeacherPrefs.setTeacherToken(account.getString("token"));
        TeacherPrefs.setTeacherSignType(personal ? "personal" : "mechainsm");
        imSignIn(personal);
    }

    /** The IM sign-in the login screens make for the signed-in account. */
    static void imSignIn(boolean personal) {
        String uid = TeacherPrefs.getTeacherUid();
        TeacherPrefs.setTeacherHeadImgUrl("");   // never null once the start's user sync has run
        ImAccountManager.getInstance().loginWithCredentials(personal ? AppUtils.personalKey(uid) : AppUtils.mechanismKey(uid),
                AppUtils.encodeValue(uid));
        idle(0);
    }

    /**
     * A licensed school (institution) posts a job; a teacher (personal) with a resume of one work and one education entry
     * and an intention applies to it on the job page; the school is left signed in. Returns {person, school, job}.
     */
    static JSONObject applied(AppServer s) throws Exception {
        s.signIn("13700000012", false);
        imSignIn(false);
        JSONObject school = me();
        s.server.setLicensePass(school.getString("uid"), 1);
        int job = s.as(school, "EducationalController/main", "PostOrEditorJob",
                "id", 0, "job_name", "物理教师", "job_one_type_id", 2, "job_two_type_id", 21).getJSONObject("data").getIntValue("id");
        s.signIn("13700000011", true);
        imSignIn(true);
        JSONObject person = me();
        String rc = "ResumeController/main";
        s.as(person, rc, "projectExperienceditorCommit", "id", 0,
                "name", "第二中学", "post", "物理教师", "address", "北京", "sdate", "2016-09-01", "edate", "2020-07-01", "content", "高中物理");
        s.as(person, rc, "eduExperienceditorCommit", "id", 0,
                "name", "师范大学", "title", "物理学", "edu_id", 4, "sdate", "2012-09-01", "edate", "2016-07-01", "content", "本科");
        s.as(person, rc, "expectEditorCommit", "expect_id", -1,
                "expect_job_nams", "物理教师", "class_one_id", 2, "class_two_id", 21, "province", 440000, "city", 440100, "expect_salary_c", 3,
                "expect_arrival_c", 1);
        JobActivity page = open(JobActivity.class, new Intent().putExtra("FLAG_reload", 1).putExtra("jobid", job)
                .putExtra("cid", school.getIntValue("uid")).putExtra("rid", person.getString("uid")));
        AppServer.waitFor(() -> page.jobsItem != null);
        tap(page.job_detail_delivery_action_btn);
        confirm();
        AppServer.waitFor(() -> AppServer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "简历投递成功") != null);
        signInAs(school, false);
        PrefsStore.setLicensePass(1);
        return new JSONObject().fluentPut("person", person).fluentPut("school", school).fluentPut("job", job);
    }

    /** The tests that start where applied() leaves off: its teacher, school and job, the school signed in. */
    @RunWith(RobolectricTestRunner.class)
    public abstract static class Applied {
        AppServer s;
        JSONObject person, school;
        int job;

        @Before
        public void setUp() throws Exception {
            s = new AppServer();
            JSONObject fixture = applied(s);
            person = fixture.getJSONObject("person");
            school = fixture.getJSONObject("school");
            job = fixture.getIntValue("job");
        }

        @After
        public void tearDown() {
            s.stop();
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen this one started, opened as the user sees it next. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Posts the app makes on an event channel. */
    static JSONObject[] listen(String channel) {
        JSONObject[] got = new JSONObject[1];
        LiveEventBus.get(channel, JSONObject.class).observeForever(o -> got[0] = o);
        return got;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap, once the screens' click window (AppUtils.isRefreshDue) has passed. */
    static void tap(View view) {
        AppUtils.lastRefreshTime = 0;
        view.performClick();
        idle(0);
    }

    /** Types into the open input dialog and confirms it. */
    static void type(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_dialog_content)).setText(text);
        dialog.findViewById(R.id.input_dialog_commit).performClick();
        idle(0);
    }

    /** Picks a row of the open list dialog. */
    static void choose(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_lv);
        list.performItemClick(null, position, position);
        idle(0);
    }

    /** Confirms the open date dialog with the date it shows. */
    static void pickDate() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        idle(0);
    }

    /** The view of a list row, the list laid out on a phone-sized screen first. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The positive button of the open alert dialog. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        idle(0);
    }
}
