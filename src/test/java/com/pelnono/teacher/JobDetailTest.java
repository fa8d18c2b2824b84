package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import app.chat.im.ImAccountManager;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;

import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.ui.activity.JobActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1, 2, 4 and 11: the job detail opened by id; a teacher collects and applies once; the institution takes its job offline. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {
    private AppServer srv;
    private String school;
    private int job;

    @Before
    public void postJob() throws Exception {
        srv = new AppServer();
        srv.signIn("13900000011", false);
        school = TeacherPrefs.getTeacherUid();
        srv.server.setLicensePass(school, 1);
        job = srv.post("EducationalController/main", "datatype", "PostOrEditorJob", "uid", school, "token", TeacherPrefs.getTeacherToken(), "id", 0,
                "job_name", "语文教师", "job_one_type_id", "2", "job_two_type_id", "104", "job_provinceid", "1000", "job_city_id", "1001",
                "job_salary_text", "6K - 7K/月").getJSONObject("data").getIntValue("id");
    }

    @After
    public void stop() {
        JMessageClient.logout();
        srv.stop();
    }

    private JobActivity open() throws Exception {
        Intent intent = new Intent(srv.context, JobActivity.class).putExtra("FLAG_reload", 1)
                .putExtra("jobid", job).putExtra("cid", Integer.parseInt(school)).putExtra("rid", TeacherPrefs.getTeacherUid());
        JobActivity page = Robolectric.buildActivity(JobActivity.class, intent).setup().get();
        AppServer.waitFor(() -> page.jobsItem != null);
        return page;
    }

    private JSONObject personal(String datatype) throws Exception {
        return srv.post("PersonalController/main", "datatype", datatype, "uid", TeacherPrefs.getTeacherUid(), "token", TeacherPrefs.getTeacherToken(),
                "page", 0, "size", 10, "state", -1);
    }

    private static int messagesTo(String user) {
        cn.jpush.im.android.api.model.Conversation c = JMessageClient.getSingleConversation(user, null);
        return c == null ? 0 : c.getAllMessage().size();
    }

    @Test
    public void teacherCollectsAndAppliesOnce() throws Exception {
        srv.signIn("13900000012", true);
        // signed in to IM as the app is after start-up: the application also goes out as a chat message
        String uid = TeacherPrefs.getTeacherUid();
        TeacherPrefs.setTeacherHeadImgUrl("");   // no photo: an empty address (the delivery message copies it)
        ImAccountManager.getInstance().loginWithCredentials(AppUtils.personalKey(uid), AppUtils.encodeValue(uid));
        AppServer.waitFor(() -> JMessageClient.getMyInfo() != null);
        JobActivity page = open();
        assertEquals("语文教师", page.job_detail_jobname_tex.getText().toString());
        assertEquals("6K - 7K/月", page.job_detail_salary_tex.getText().toString());
        assertEquals("实验小学", page.educational_name);
        assertEquals(View.VISIBLE, page.job_detail_delivery_action_btn.getVisibility());

        page.rightImageListener.onClick(page.activity_header_btn_iv_3);
        AppServer.waitFor(() -> page.collected);
        AppServer.waitFor(() -> {
            try {
                return personal("GetCollectionJobListInf").getJSONObject("data").getIntValue("count") == 1;
            } catch (Exception e) {
                return false;
            }
        });

        int sent = messagesTo(AppUtils.mechanismKey(school));
        page.job_detail_delivery_action_btn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        AppServer.waitFor(() -> AppServer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "简历投递成功") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, personal("doGetMyJobAPplicationRecords").getJSONArray("data").size());
        assertEquals(sent + 1, messagesTo(AppUtils.mechanismKey(school)));
    }

    @Test
    public void institutionTakesItsJobOffline() throws Exception {
        JobActivity page = open();
        assertEquals(View.VISIBLE, page.job_detail_offline_action_btn.getVisibility());
        page.job_detail_offline_action_btn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        AppServer.waitFor(page::isFinishing);
        assertEquals(1, srv.post("EducationalController/main", "datatype", "GetJobsManager", "uid", school, "token", TeacherPrefs.getTeacherToken(),
                "educational_id", school, "status", 2, "is_over_date", 1, "page", 0, "pagesize", 10).getJSONArray("data").size());
    }
}
