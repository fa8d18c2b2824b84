/*
 * Runs the personal account's application list against the local WebServer. A school account is
 * registered, its licence approved and a job posted. A personal account is then registered and
 * applies to that job through the server API. The screen opened from 我的 must show the one
 * application, hide it under tab 3 and show it again with one group title under tab 1. A row click
 * must open the detail screen with the job's title and step labels. The server is created inside
 * the test and stopped in @After.
 */
package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.data.util.TeacherPrefs;

import com.google.android.material.tabs.TabLayout;
import com.pelnono.teacher.ui.activity.ApplyJobsDetailActivity;
import com.pelnono.teacher.ui.activity.ApplyJobsListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 20 and 21: a teacher's applications, filtered by the state tabs, and one application's progress. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationsTest {
    private AppServer srv;

    @After
    public void stop() {
        srv.stop();
    }

    @Test
    public void listsTheApplicationByStateAndShowsItsProgress() throws Exception {
        srv = new AppServer();
        srv.signIn("13900000031", false);
        // Read now, because the second signIn overwrites TeacherPrefs with the personal account.
        String school = TeacherPrefs.getTeacherUid();
        srv.server.setLicensePass(school, 1);
        // The request carries the school's uid and token from TeacherPrefs. The new job's id comes
        // back as data.id.
        int job = srv.post("EducationalController/main", "datatype", "PostOrEditorJob", "uid", school, "token", TeacherPrefs.getTeacherToken(),
                "id", 0, "job_name", "语文教师", "job_one_type_id", "2").getJSONObject("data").getIntValue("id");
        srv.signIn("13900000032", true);
        // The application is made through the API, using the uid and token that as reads from
        // ResumeSteps.me(). This leaves the screen only to display it.
        srv.as(ResumeSteps.me(), "PersonalController/main", "doCommitJobApplication", "job_id", job);

        ApplyJobsListActivity list = AppServer.fromMine(ApplyJobsListActivity.class, R.id.personal_mine_item_delivery_record);
        // Runs the looper until the server's reply has filled the list. Like every waitFor, it
        // fails the assert after 300 rounds.
        AppServer.waitFor(() -> list.items.size() == 1);
        assertEquals("语文教师", list.items.get(0).getTitle());
        TabLayout tabs = list.findViewById(R.id.tablayout);
        tabs.getTabAt(3).select();   // 已同意
        // Both the items and the group titles must empty, so that a stale header left from the
        // previous tab also fails the wait.
        AppServer.waitFor(() -> list.items.isEmpty() && list.groupTitles.isEmpty());
        tabs.getTabAt(1).select();   // 未处理
        AppServer.waitFor(() -> list.items.size() == 1 && list.groupTitles.size() == 1);

        // The listener is called directly with position 0 rather than through a laid-out row.
        list.onItemClickListener.onItemClick(0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The Intent the list started is used to build the detail screen, so it gets exactly the
        // extras the list put in.
        ApplyJobsDetailActivity detail = Robolectric.buildActivity(ApplyJobsDetailActivity.class, opened).setup().get();
        assertEquals("语文教师", detail.delivery_details_title_tex.getText().toString());
        assertEquals("已投递", detail.detail_step_1_tex.getText().toString());
        assertEquals("同意面试", detail.detail_step_3_tex.getText().toString());
    }
}
