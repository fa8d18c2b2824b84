/*
 * Exercises job posting by an institution account. @Before signs in, marks the licence approved on
 * the server and runs the user-sync service until a job quota is stored. fill() works a
 * JobReleaseActivity as a user would: selector callback, three-level area picker, description
 * dialog and save. It then waits for the form to close. jobs(), member() and syncQuotas() are
 * static so the manager tests can reuse them. The test saves an empty form to see the validation
 * toast, then posts two jobs and reads them back from the server's job list.
 */
package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import app.area.model.AreaData;
import app.chat.im.DuojiDataUtils;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.VipStore;
import app.teacher.listener.JobReleaseCallback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.service.SynchronizeUserInfoService;
import com.pelnono.teacher.ui.activity.JobReleaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Job 12: an institution posts two jobs through the release form; a required field left empty stops it. */
@RunWith(RobolectricTestRunner.class)
public class JobReleaseTest {
    private AppServer srv;

    /** An approved institution signed in, its quotas stored by the app's user sync. */
    @Before
    public void signIn() throws Exception {
        srv = new AppServer();
        srv.signIn("13900000001", false);
        // Approval is set before the sync runs, and setup goes on only once the synced job total
        // is positive.
        srv.server.setLicensePass(TeacherPrefs.getTeacherUid(), 1);
        syncQuotas(() -> VipStore.getTotalJob() > 0);
    }

    @After
    public void stop() {
        srv.stop();
    }

    /**
     * Depth-first search that returns the first ListView whose first item is an instance of
     * itemType, or null if none is found. An empty list never matches, so a picker column must be
     * filled before it can be found. Both the province and city columns are ListViews in one tree,
     * and the item class is what tells them apart.
     */
    private static ListView listOf(View root, Class<?> itemType) {
        if (root instanceof ListView && ((ListView) root).getCount() > 0 && itemType.isInstance(((ListView) root).getItemAtPosition(0))) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = listOf(((ViewGroup) root).getChildAt(i), itemType);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void pick(ListView list, int position) {
        // Takes the row view from the adapter rather than from the list's children, so the click
        // works even for a row that has not been laid out. The position is also passed as the item
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Runs the click's posted work, such as filling the next picker column, before the next
        // listOf search looks for it.
        ShadowLooper.idleMainLooper();
    }

    /** Fills the form's rows a new job leaves empty, as a user picks them (name and type, 江苏 → 南京市 → 玄武区, description), and saves. */
    static void fill(JobReleaseActivity form, String name, String ids) throws Exception {
        // name and type, as the job selector answers them
        DuojiDataUtils.init(RuntimeEnvironment.getApplication());
        // Feeds the selector's callback directly. With "104:PID:2", the test later expects
        // industryid 104 and postypeid 2 on the posted job.
        new JobReleaseCallback(form).onDataSelected(name, ids);
        AppUtils.lastRefreshTime = 0;
        form.job_address_item_layout.performClick();
        ShadowLooper.idleMainLooper();
        // All three columns are searched in this same decor view, so picking a province must fill
        // the city list in place.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Province row 3, then the first city and first district. The test expects these picks to
        // give provinceid 1000, city 1001 and district 1002.
        pick(listOf(picker, AreaData.ProvinceItem.class), 3);
        pick(listOf(picker, AreaData.ProvinceItem.CityItem.class), 0);
        pick(listOf(picker, AreaData.ProvinceItem.CityItem.DistrictItem.class), 0);
        AppUtils.lastRefreshTime = 0;
        form.job_description_item_layout.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_dialog_content)).setText("负责" + name + "教学");
        input.findViewById(R.id.input_dialog_commit).performClick();
        form.findViewById(R.id.save_commit_btn).performClick();
        // The save is asynchronous. fill() returns only after the form finishes, which is how
        // callers know the post went through.
        AppServer.waitFor(form::isFinishing);
    }

    /** The signed-in institution's jobs on the server, recruiting (status 0) or offline (2). */
    static JSONArray jobs(AppServer srv, int status) throws Exception {
        String uid = TeacherPrefs.getTeacherUid();
        // is_over_date goes with status: 0 for recruiting and 1 otherwise. A page of 20 covers the
        // jobs these tests post.
        return srv.post("EducationalController/main", "datatype", "GetJobsManager", "uid", uid, "token", TeacherPrefs.getTeacherToken(),
                "educational_id", uid, "status", status, "is_over_date", status == 0 ? 0 : 1, "page", 0, "pagesize", 20).getJSONArray("data");
    }

    /** The signed-in institution bought the basic package (20 refreshes, paid at the operator) and the app synced its quotas. */
    static void member(AppServer srv) throws Exception {
        // Creates a payment order for the package and takes its order number. Marking it paid on
        // the server then lets the sync report a refresh quota.
        String no = srv.as(ResumeSteps.me(), "PayController/main", "initWxPaymentOrderNo", "title", "基础套餐", "val", "298").getJSONObject("data").getString("order_no");
        srv.server.markPaid(no);
        syncQuotas(() -> VipStore.getRefreshTotal() > 0);
    }

    /** The quotas the app keeps, as its user sync stores them. */
    static void syncQuotas(BooleanSupplier synced) throws Exception {
        // Runs the sync service directly with the SYNC_USER_INFORMATION action, using flags 0 and
        // start id 1. It then polls the caller's condition until the stored quota shows it.
        Robolectric.buildService(SynchronizeUserInfoService.class,
                new Intent().putExtra(AppConstants.EXTRA_ACTION_TYPE, "SYNC_USER_INFORMATION")).create().startCommand(0, 1);
        AppServer.waitFor(synced);
    }

    @Test
    public void postsTwoJobsOnceTheRequiredFieldsAreFilled() throws Exception {
        // 我的 (institution) → 发布职位
        JobReleaseActivity form = AppServer.fromMine(JobReleaseActivity.class, R.id.mechainsm_item_jobrelease);
        // Saves before any field is set, so the toast names the job name as the missing field.
        form.findViewById(R.id.save_commit_btn).performClick();
        assertEquals("请选择职位名称", ShadowToast.getTextOfLatestToast());
        fill(form, "语文教师", "104:PID:2");
        assertEquals("职位发布成功", ShadowToast.getTextOfLatestToast());
        // The first form has finished, so the second job uses a new form built by Robolectric.
        fill(Robolectric.buildActivity(JobReleaseActivity.class).setup().get(), "数学教师", "105:PID:2");

        JSONArray posted = jobs(srv, 0);
        assertEquals(2, posted.size());
        // Index 1 holds the first post (语文教师) and index 0 the later one, so the server lists the
        // newest first.
        JSONObject job = posted.getJSONObject(1);
        assertEquals("语文教师", job.getString("jobname"));
        assertEquals(2, job.getIntValue("postypeid"));
        assertEquals(104, job.getIntValue("industryid"));
        assertEquals(1000, job.getIntValue("provinceid"));
        assertEquals(1001, job.getIntValue("city"));
        assertEquals(1002, job.getIntValue("district"));
        assertTrue(job.getString("jobDescription").contains("语文"));
        assertEquals("数学教师", posted.getJSONObject(0).getString("jobname"));
    }
}
