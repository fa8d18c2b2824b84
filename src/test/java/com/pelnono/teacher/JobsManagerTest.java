/*
 * Covers the job manager's recruiting and offline tabs against AppServer. mine() seeds jobs
 * through the institution controller. Re-posting a job's id with status 2 and is_over_date 1 moves
 * it to the offline tab. The first test runs with no refreshes, so refresh and edit are refused or
 * redirected. The second buys a package through JobReleaseTest.member first, then opens, edits and
 * refreshes a job and loads a second page. Each test builds its own server, which stop() shuts
 * down.
 */
package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.data.model.AppConstants;
import app.data.util.TeacherPrefs;
import app.data.util.VipStore;
import app.teacher.listener.JobReleaseCallback;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.service.SynchronizeUserInfoService;
import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.ui.activity.JobReleaseActivity;
import com.pelnono.teacher.ui.activity.JobsManagerActivity;
import com.pelnono.teacher.ui.activity.MembershipActivity;
import com.pelnono.teacher.ui.fragment.JobOfflineFragment;
import com.pelnono.teacher.ui.fragment.JobRecruitingFragment;
import com.pelnono.teacher.ui.fragment.MechanismFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 13-17: the manager's recruiting and offline tabs; a refresh with no refreshes left is refused or sends to the packages; an
 * offline job is deleted; a member opens, edits and refreshes a recruiting job, and the list's second page comes when scrolled to.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsManagerTest {
    private AppServer srv;

    @After
    public void stop() {
        srv.stop();
    }

    /**
     * Posts to the institution controller as the signed-in user, with the datatype followed by
     * key-value pairs.
     */
    private JSONObject mine(String datatype, Object... kv) throws Exception {
        return srv.as(ResumeSteps.me(), "EducationalController/main", datatype, kv);
    }

    /** 我的 (institution) → 职位管理. */
    private static JobsManagerActivity open() {
        // Fragment 2 of the main screen is cast to the institution's 我的 tab, and its job-manager
        // item is clicked to reach the manager.
        return AppServer.fromMine(JobsManagerActivity.class, m -> ((MechanismFragment) m.fragments.get(2)).mechainsm_item_job_manager.itemLayout.performClick());
    }

    @Test
    public void listsBothTabsRefusesARefreshWithoutQuotaAndDeletesAnOfflineJob() throws Exception {
        srv = new AppServer();
        srv.signIn("13900000021", false);
        srv.server.setLicensePass(TeacherPrefs.getTeacherUid(), 1);
        // Id 0 creates a job. The returned id is kept so this job can be edited two lines later.
        int chinese = mine("PostOrEditorJob", "id", 0, "job_name", "语文教师", "job_one_type_id", "2").getJSONObject("data").getIntValue("id");
        mine("PostOrEditorJob", "id", 0, "job_name", "数学教师", "job_one_type_id", "2");
        // Edits the 语文 job by its id into the offline state, which is why offline lists 语文教师 and
        // recruiting lists 数学教师.
        mine("PostOrEditorJob", "id", chinese, "is_over_date", 1, "status", 2, "isRefresh", 2);
        // Syncs without buying a package, so a job quota is stored but no refreshes, which drives
        // the refusal below.
        Robolectric.buildService(SynchronizeUserInfoService.class,
                new Intent().putExtra(AppConstants.EXTRA_ACTION_TYPE, "SYNC_USER_INFORMATION")).create().startCommand(0, 1);
        AppServer.waitFor(() -> VipStore.getTotalJob() > 0);

        JobsManagerActivity page = open();
        JobRecruitingFragment recruiting = (JobRecruitingFragment) page.fragments.get(0);
        JobOfflineFragment offline = (JobOfflineFragment) page.fragments.get(1);
        AppServer.waitFor(() -> recruiting.jobs.size() == 1 && offline.jobs.size() == 1);
        assertEquals("数学教师", recruiting.jobs.get(0).getJobname());
        assertEquals("语文教师", offline.jobs.get(0).getJobname());

        // Refresh on an offline job with no refreshes left gives only a toast.
        offline.itemLongClickListener.onThirdAction(null, 0, offline.jobs.get(0));
        assertEquals("剩余职位刷新次数为0，暂时不能刷新职位", ShadowToast.getTextOfLatestToast());
        // editing a recruiting job without refreshes left offers the membership packages instead
        recruiting.itemLongClickListener.onSecondAction(null, 0, recruiting.jobs.get(0));
        // Confirms the dialog, after which the manager's next started screen is
        // MembershipActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(MembershipActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Opens the delete confirmation. After confirming, the job leaves the local list and the
        // server's offline query returns none.
        offline.itemClickListener.onItemLongClick(null, 0, offline.jobs.get(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        AppServer.waitFor(() -> offline.jobs.isEmpty());
        assertEquals(0, mine("GetJobsManager", "educational_id", TeacherPrefs.getTeacherUid(), "status", 2, "is_over_date", 1, "page", 0, "pagesize", 10)
                .getJSONArray("data").size());
    }

    @Test
    public void memberOpensEditsAndRefreshesAJobAndScrollsToTheSecondPage() throws Exception {
        srv = new AppServer();
        srv.signIn("13900000022", false);
        srv.server.setLicensePass(TeacherPrefs.getTeacherUid(), 1);
        JobReleaseTest.member(srv);
        // Ten jobs come through the API and one through the form, so the form's job is newest and
        // first. The list shows 10 of the 11 at first, and the eleventh arrives only after
        // scrolling to position 9.
        for (int i = 0; i < 10; i++) mine("PostOrEditorJob", "id", 0, "job_name", "教师" + i, "job_one_type_id", "2");
        JobReleaseTest.fill(Robolectric.buildActivity(JobReleaseActivity.class).setup().get(), "语文教师", "104:PID:2");

        JobsManagerActivity page = open();
        JobRecruitingFragment recruiting = (JobRecruitingFragment) page.fragments.get(0);
        AppServer.waitFor(() -> recruiting.jobs.size() == 10);
        JobsItem chinese = recruiting.jobs.get(0);
        assertEquals("语文教师", chinese.getJobname());
        ResumeSteps.row(recruiting.recyclerView, 0);

        recruiting.itemClickListener.onItemClick(null, 0, chinese);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(JobActivity.class.getName(), opened.getComponent().getClassName());
        // The job goes to JobActivity as a Serializable JobsItem under "FLAG_Serializable", and
        // only its id is compared.
        assertEquals(chinese.getJobid(), ((JobsItem) opened.getSerializableExtra("FLAG_Serializable")).getJobid());

        recruiting.itemLongClickListener.onSecondAction(null, 0, chinese);
        // Builds the edit form from the intent the manager started, so the form carries the job
        // being edited. Saving a new name updates row 0 in place.
        JobReleaseActivity form = Robolectric.buildActivity(JobReleaseActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        new JobReleaseCallback(form).onDataSelected("高中语文教师", "104:PID:2");
        form.findViewById(R.id.save_commit_btn).performClick();
        AppServer.waitFor(() -> "高中语文教师".equals(recruiting.jobs.get(0).getJobname()));

        // After member() bought refreshes, the same refresh action that was refused in the other
        // test now succeeds.
        recruiting.itemLongClickListener.onThirdAction(null, 0, recruiting.jobs.get(0));
        AppServer.waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));

        recruiting.recyclerView.scrollToPosition(9);
        // Scrolling to the last of the ten rows requests the next page, which brings the count to
        // 11.
        AppServer.waitFor(() -> recruiting.jobs.size() == 11);
    }
}
