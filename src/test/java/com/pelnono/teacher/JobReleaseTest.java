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

/** Job 12: an institution posts a job through the release form; a required field left empty stops it. */
@RunWith(RobolectricTestRunner.class)
public class JobReleaseTest {
    private AppServer srv;

    /** An approved institution signed in, its quotas stored by the app's user sync. */
    @Before
    public void signIn() throws Exception {
        srv = new AppServer();
        srv.signIn("13900000001", false);
        srv.server.setLicensePass(TeacherPrefs.getTeacherUid(), 1);
        Robolectric.buildService(SynchronizeUserInfoService.class,
                new Intent().putExtra(AppConstants.EXTRA_ACTION_TYPE, "SYNC_USER_INFORMATION")).create().startCommand(0, 1);
        AppServer.waitFor(() -> VipStore.getTotalJob() > 0);
        DuojiDataUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        srv.server.stop();
    }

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
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void postsTheJobOnceTheRequiredFieldsAreFilled() throws Exception {
        JobReleaseActivity form = Robolectric.buildActivity(JobReleaseActivity.class).setup().get();
        form.findViewById(R.id.save_commit_btn).performClick();
        assertEquals("请选择职位名称", ShadowToast.getTextOfLatestToast());

        // name and type, as the job selector answers them
        new JobReleaseCallback(form).onDataSelected("语文教师", "104:PID:2");
        // address: 江苏 → 南京市 → 玄武区 in the area picker
        AppUtils.lastRefreshTime = 0;
        form.job_address_item_layout.performClick();
        ShadowLooper.idleMainLooper();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pick(listOf(picker, AreaData.ProvinceItem.class), 3);
        pick(listOf(picker, AreaData.ProvinceItem.CityItem.class), 0);
        pick(listOf(picker, AreaData.ProvinceItem.CityItem.DistrictItem.class), 0);
        // description in the input dialog
        AppUtils.lastRefreshTime = 0;
        form.job_description_item_layout.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_dialog_content)).setText("负责三年级语文教学");
        input.findViewById(R.id.input_dialog_commit).performClick();

        form.findViewById(R.id.save_commit_btn).performClick();
        AppServer.waitFor(form::isFinishing);
        assertEquals("职位发布成功", ShadowToast.getTextOfLatestToast());

        String uid = TeacherPrefs.getTeacherUid();
        JSONObject job = srv.post("EducationalController/main", "datatype", "GetJobsManager", "uid", uid, "token", TeacherPrefs.getTeacherToken(),
                "educational_id", uid, "status", 0, "is_over_date", 0, "page", 0, "pagesize", 10).getJSONArray("data").getJSONObject(0);
        assertEquals("语文教师", job.getString("jobname"));
        assertEquals(2, job.getIntValue("postypeid"));
        assertEquals(104, job.getIntValue("industryid"));
        assertEquals(1000, job.getIntValue("provinceid"));
        assertEquals(1001, job.getIntValue("city"));
        assertEquals(1002, job.getIntValue("district"));
        assertTrue(job.getString("jobDescription").contains("语文"));
    }
}
