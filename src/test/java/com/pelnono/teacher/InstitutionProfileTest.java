/*
 * Exercises the screens reached from the institution's centre tab of the mine screen, all as one
 * signed-in account. fromCentre opens that tab and clicks a given entry. basic() reads the
 * account's institution record back from the server, so each UI step is checked against stored
 * data. picked() builds the result intent that the tests pass straight to onActivityResult. The
 * contact test covers job title, photo, phone and e-mail; the profile test covers a refused save
 * and an accepted one; the licence test covers upload and review status.
 */
package com.pelnono.teacher;

import static com.pelnono.teacher.AppServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.data.model.EventKeys;
import app.data.util.AppUtils;
import app.data.util.PrefsStore;
import app.data.util.TeacherPrefs;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.ui.activity.EnterpriseAuthenticateActivity;
import com.pelnono.teacher.ui.activity.EnterpriseInfoActivity;
import com.pelnono.teacher.ui.activity.MechanismContactsActivity;
import com.pelnono.teacher.ui.activity.ModifyEmailActivity;
import com.pelnono.teacher.ui.activity.ModifyTelActivity;
import com.pelnono.teacher.ui.fragment.MechanismFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Function;

/** Jobs 6-11: an institution's contact person (job title, photo, phone, e-mail), school profile and licence, opened from its centre. */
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

    /**
     * Returns the first row of the institution's basic info for the signed-in uid, so each test
     * can compare what the screens saved with what the server holds.
     */
    private JSONObject basic() throws Exception {
        return s.as(ResumeSteps.me(), "EducationalController/main", "GetTitutionalBasicInf", "targetId", TeacherPrefs.getTeacherUid()).getJSONArray("data").getJSONObject(0);
    }

    /** The screen that an entry of the institution's centre opens. */
    private static <T extends Activity> T fromCentre(Class<T> screen, Function<MechanismFragment, View> entry) {
        // Tab index 2 of the mine screen is taken as the institution's centre. The entry function
        // chooses which of its views gets clicked, and fromMine returns the screen of the given
        // class that this click opens.
        return AppServer.fromMine(screen, m -> entry.apply((MechanismFragment) m.fragments.get(2)).performClick());
    }

    /** What the image picker hands back: one picked file. */
    static Intent picked() throws Exception {
        // A real file is written so the upload has bytes to send.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2});
        // select_result carries the picked paths. A one-element ArrayList is built because
        // putStringArrayListExtra accepts only that type.
        return new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath())));
    }

    @Test
    public void contactPersonPostPhotoAndPhone() throws Exception {
        // Set before the screen opens, so its name field can be checked against this value.
        TeacherPrefs.setCompanyLinkman("王主任");
        // from the institution's centre (its 编辑 button)
        MechanismContactsActivity a = fromCentre(MechanismContactsActivity.class, c -> c.fragment_mechainsm_educational_editor_ben);
        assertEquals("王主任", ((TextView) a.findViewById(R.id.mechanism_link_man_tex)).getText().toString());

        // job title through the input dialog; a blank one is refused
        AppUtils.lastRefreshTime = 0;
        a.findViewById(R.id.mechanism_link_post_tex).performClick();
        // The job-title row opens an input dialog. A value made only of spaces is refused with a
        // toast, so whitespace counts as blank.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_dialog_content)).setText("  ");
        input.findViewById(R.id.input_dialog_commit).performClick();
        assertEquals("请输入您的我的职务", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.input_dialog_content)).setText("校长");
        input.findViewById(R.id.input_dialog_commit).performClick();
        // Waits for the settings to change before querying the server, so the server check comes
        // after the save.
        waitFor(() -> "校长".equals(TeacherPrefs.getCompanyLinkmanPost()));
        assertEquals("校长", basic().getString("link_man_post"));

        // photo: the permissions the picker needs are asked for (read storage among them)
        a.findViewById(R.id.mechanism_link_man_iv).performClick();
        // Confirming the dialog's positive button leads to a permission request. The test checks
        // only that read-storage is among the permissions asked for.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        // the picked photo is uploaded, then stored on the account and in the settings
        a.onActivityResult(2, Activity.RESULT_OK, picked());
        // Waits for a value that contains files/, as the uploaded path does, not just for any
        // non-null value.
        waitFor(() -> TeacherPrefs.getCompanyLinkmanPhoto() != null && TeacherPrefs.getCompanyLinkmanPhoto().contains("files/"));
        // endsWith lets the stored setting carry a prefix in front of the server's path.
        assertTrue(TeacherPrefs.getCompanyLinkmanPhoto().endsWith(basic().getString("link_man_photo")));

        // phone: handed to the phone screen, its answer shown here
        a.findViewById(R.id.mechanism_link_tel_tex).performClick();
        // Only the hand-off is checked. The phone screen itself is not run, and its answer is
        // posted on the event bus under the phone-changed key.
        assertEquals(ModifyTelActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        LiveEventBus.get(EventKeys.TEL_CHANGED, String.class).post("13900000009");
        waitFor(() -> "13900000009".equals(((TextView) a.findViewById(R.id.mechanism_link_tel_tex)).getText().toString()));
        // Besides the label, the new number is kept in the settings.
        assertEquals("13900000009", TeacherPrefs.getTeacherPhone());
        // e-mail: the same hand-off to the e-mail screen
        a.findViewById(R.id.mechanism_link_email_tex).performClick();
        assertEquals(ModifyEmailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        LiveEventBus.get(EventKeys.EMAIL_CHANGED, String.class).post("wang@school.example");
        // For the e-mail, only the settings are checked.
        waitFor(() -> "wang@school.example".equals(TeacherPrefs.getTeacherEmail()));
    }

    @Test
    public void schoolProfileIsSavedAndAsksForAMissingName() throws Exception {
        // The school name is read from the nickname setting. When it is empty, the save is refused
        // with the toast checked below.
        PrefsStore.setTeacherNickname("");
        EnterpriseInfoActivity a = fromCentre(EnterpriseInfoActivity.class, c -> c.mechainsm_item_baseinfo.itemLayout);
        a.activity_header_btn_tv.performClick();
        assertEquals("请填写学校名称", ShadowToast.getTextOfLatestToast());

        // Every setting the save reads is filled here, and then a new screen is opened for the
        // accepted save.
        PrefsStore.setTeacherNickname("甲学校");
        PrefsStore.setNatureNumberId(1);
        PrefsStore.setStudentsNumberId(1);
        PrefsStore.setTeachersNumberId(1);
        PrefsStore.setKeyProvinceId(1900);
        PrefsStore.setKeyCityId(1901);
        PrefsStore.setAddress("人民路1号");
        EnterpriseInfoActivity b = fromCentre(EnterpriseInfoActivity.class, c -> c.mechainsm_item_baseinfo.itemLayout);
        b.activity_header_btn_tv.performClick();
        // String.valueOf turns a missing toast into the text "null", so the check can run before
        // any toast exists.
        waitFor(() -> "修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JSONObject saved = basic();
        assertEquals("人民路1号", saved.getString("address"));
        // The city id set above comes back from the server.
        assertEquals(1901, saved.getIntValue("city_area_id"));
        // The saved nature text matches the text that the screen derived from the nature id.
        assertEquals(b.natureText, saved.getString("nature_text"));
    }

    @Test
    public void licenceImageIsSubmittedForReview() throws Exception {
        EnterpriseAuthenticateActivity a = fromCentre(EnterpriseAuthenticateActivity.class, c -> c.mechainsm_item_cert.itemLayout);
        // Waits for the screen's initial status text before tapping.
        waitFor(() -> "点击上传".equals(a.uploadMessage_tv.getText().toString()));
        a.uploadPhoto_bt.performClick();   // nothing picked yet: nothing is sent
        a.onActivityResult(2, Activity.RESULT_OK, picked());
        AppUtils.lastRefreshTime = 0;
        a.uploadPhoto_bt.performClick();
        // After the upload the status text turns to pending review.
        waitFor(() -> "待审核".equals(a.uploadMessage_tv.getText().toString()));
        // The server keeps the uploaded path.
        assertTrue(basic().getString("license_pic").contains("files/"));
    }
}
