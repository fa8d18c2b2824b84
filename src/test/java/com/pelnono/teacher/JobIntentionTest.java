/*
 * Drives the job-intention screen against an in-process AppServer. A signed-in teacher's résumé
 * gets one intention written through the server API. The 我的 tab's job-state item then opens the
 * intention page, and the test reads the rendered row. Last, it picks a job-seeking state from a
 * dialog and checks that only the job-state pref changes while the résumé-hide pref keeps its
 * value.
 */
package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.chat.im.DuojiDataUtils;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;

import com.pelnono.teacher.ui.activity.JobIntentionActivity;
import com.pelnono.teacher.ui.fragment.PersonalFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 18: a teacher's job intentions are listed by name, salary and city; the chosen job-seeking state is kept under its own key. */
@RunWith(RobolectricTestRunner.class)
public class JobIntentionTest {
    /**
     * Built inside the test itself; stop() shuts this server down after the test.
     */
    private AppServer srv;

    @After
    public void stop() {
        srv.stop();
    }

    @Test
    public void listsIntentionsAndKeepsTheChosenJobState() throws Exception {
        srv = new AppServer();
        srv.signIn("13900000002", true);
        DuojiDataUtils.init(srv.context);
        // Writes the intention straight through the résumé controller, so the page has exactly one
        // to list. The test expects province 1000 and city 1001 to render as 南京市 in the row's area
        // text.
        srv.as(ResumeSteps.me(), "ResumeController/main", "expectEditorCommit",
                "expect_job_nams", "语文教师", "class_one_id", 2, "class_two_id", 104, "province", 1000, "city", 1001, "expect_salary_c", 8, "expect_arrival_c", 1);
        // Sets the hide state to "0" before the page opens, so the last assert can show that
        // choosing a job state leaves it as it was.
        TeacherPrefs.setPersonalResumeHideState("0");

        JobIntentionActivity page = AppServer.fromMine(JobIntentionActivity.class, m -> {
            PersonalFragment mine = (PersonalFragment) m.fragments.get(2);
            mine.personal_mine_item_jobstate.onClickListener.onClick(mine.personal_mine_item_jobstate);
        });
        // The intentions load asynchronously, so the rows are read only once the count reaches 1.
        AppServer.waitFor(() -> page.intentionCount == 1);
        assertEquals("语文教师", ((TextView) page.container.getChildAt(0).findViewById(R.id.resume_preview_intentions_jobs_tex)).getText().toString());
        assertEquals("南京市", ((TextView) page.container.getChildAt(0).findViewById(R.id.resume_preview_intention_area_tex)).getText().toString());

        AppUtils.lastRefreshTime = 0;
        page.personal_mine_item_jobstate.onClickListener.onClick(page.personal_mine_item_jobstate);
        // Finds the option by its text in the decor view of the newest dialog and clicks it.
        AppServer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "正在找工作").performClick();
        // Saving the state is asynchronous, so the pref asserts wait for the success toast first.
        AppServer.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", TeacherPrefs.getPersonalJobState());
        assertEquals("0", TeacherPrefs.getPersonalResumeHideState());
    }
}
