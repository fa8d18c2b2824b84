package com.pelnono.teacher;

import static com.pelnono.teacher.AppServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.data.util.AppUtils;
import app.data.util.PrefsStore;
import app.data.util.TeacherPrefs;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.EnterpriseAuthenticateActivity;
import com.pelnono.teacher.ui.activity.EnterpriseInfoActivity;
import com.pelnono.teacher.ui.fragment.MechanismFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** Jobs 10-11: an institution's school profile and its licence, opened from its centre. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionProfileTest {
    private AppServer s;

    @Before
    public void start() throws Exception {
        s = new AppServer();
        s.signIn("13500000001", false);
        AppUtils.lastRefreshTime = 0;
    }

    @After
    public void stop() {
        s.stop();
    }

    private JSONObject basic() throws Exception {
        return s.post("EducationalController/main", "datatype", "GetTitutionalBasicInf", "uid", TeacherPrefs.getTeacherUid(),
                "token", TeacherPrefs.getTeacherToken(), "targetId", TeacherPrefs.getTeacherUid()).getJSONArray("data").getJSONObject(0);
    }

    /** The screen that an entry of the institution's centre opens. */
    private static <T extends Activity> T fromCentre(Class<T> screen, boolean baseInfo) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 2)).setup().get();
        MechanismFragment centre = (MechanismFragment) main.fragments.get(2);
        AppUtils.lastRefreshTime = 0;
        (baseInfo ? centre.mechainsm_item_baseinfo : centre.mechainsm_item_cert).itemLayout.performClick();
        AppUtils.lastRefreshTime = 0;
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** What the image picker hands back: one picked file. */
    static Intent picked() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2});
        return new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath())));
    }

    @Test
    public void schoolProfileIsSavedAndAsksForAMissingName() throws Exception {
        PrefsStore.setTeacherNickname("");
        EnterpriseInfoActivity a = fromCentre(EnterpriseInfoActivity.class, true);
        a.activity_header_btn_tv.performClick();
        assertEquals("请填写学校名称", ShadowToast.getTextOfLatestToast());

        PrefsStore.setTeacherNickname("甲学校");
        PrefsStore.setNatureNumberId(1);
        PrefsStore.setStudentsNumberId(1);
        PrefsStore.setTeachersNumberId(1);
        PrefsStore.setKeyProvinceId(1900);
        PrefsStore.setKeyCityId(1901);
        PrefsStore.setAddress("人民路1号");
        EnterpriseInfoActivity b = fromCentre(EnterpriseInfoActivity.class, true);
        b.activity_header_btn_tv.performClick();
        waitFor(() -> "修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JSONObject saved = basic();
        assertEquals("人民路1号", saved.getString("address"));
        assertEquals(1901, saved.getIntValue("city_area_id"));
        assertEquals(b.natureText, saved.getString("nature_text"));
    }

    @Test
    public void licenceImageIsSubmittedForReview() throws Exception {
        EnterpriseAuthenticateActivity a = fromCentre(EnterpriseAuthenticateActivity.class, false);
        waitFor(() -> "点击上传".equals(a.uploadMessage_tv.getText().toString()));
        a.uploadPhoto_bt.performClick();   // nothing picked yet: nothing is sent
        a.onActivityResult(2, Activity.RESULT_OK, picked());
        AppUtils.lastRefreshTime = 0;
        a.uploadPhoto_bt.performClick();
        waitFor(() -> "待审核".equals(a.uploadMessage_tv.getText().toString()));
        assertTrue(basic().getString("license_pic").contains("files/"));
    }
}
