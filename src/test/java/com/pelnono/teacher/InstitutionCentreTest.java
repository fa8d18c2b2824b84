/*
 * Checks the institution's account centre on MainActivity's tab 2 against a WebServer seeded with
 * an extra version entry. @Before copies the seed file to a temporary file with a version 11 entry
 * added, and starts the server on the app's configured port. It then stores uid 1 with sign type
 * mechainsm without any server sign-in. The test sets the licence state to 3 and expects 待审核 on
 * the certification row. It taps the profile and licence rows and checks the screens they start.
 * Then it taps the update row with the stored version code at 10 and at 11. @After stops the
 * server.
 */
package com.pelnono.teacher;

import static com.pelnono.teacher.AppServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.data.util.AppUtils;
import app.data.util.PrefsStore;
import app.data.util.TeacherPrefs;
import app.data.util.VersionPrefs;

import com.alibaba.fastjson.JSON;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import webservice.WebServer;

/** Jobs 4-5: an institution's account centre opens its screens and checks for an app update. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionCentreTest {
    private WebServer server;

    @Before
    public void start() throws Exception {
        // the operator has published version 11 (the app is 10)
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/webservice/seed.json")), StandardCharsets.UTF_8));
        // The entry is appended to the seed's versions array: id 32, ver 11, version 1.1, isforce
        // 0.
        seed.getJSONArray("versions").add(new JSONObject().fluentPut("id", 32).fluentPut("ver", 11).fluentPut("version", "1.1")
                .fluentPut("content", "修复问题").fluentPut("url", "PinTeacher/files/app-release.apk").fluentPut("isforce", 0));
        // The changed seed goes to a fresh temporary file, so the shared seed file on disk stays
        // as it is.
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        server = new WebServer(null, file);
        server.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.server_port));
        // Only the prefs are set. The centre reads the account from them without any sign-in
        // request.
        TeacherPrefs.setTeacherUid("1");
        TeacherPrefs.setTeacherSignType("mechainsm");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void centreOpensProfileAndLicenceAndOffersTheNewVersion() throws Exception {
        // Stored before MainActivity is built, so the certification row's subtitle, read at build
        // time, is expected to show 待审核 for this value.
        PrefsStore.setLicensePass(3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 2)).setup().get();
        // Tab 2 was asked for through the index extra, so fragments.get(2) is the institution's
        // centre.
        MechanismFragment centre = (MechanismFragment) main.fragments.get(2);
        assertEquals("待审核", centre.mechainsm_item_cert.subTitleView.getText().toString());

        // Cleared before each of the two row taps that follow.
        AppUtils.lastRefreshTime = 0;
        centre.mechainsm_item_baseinfo.itemLayout.performClick();
        // getNextStartedActivity removes the Intent it returns, so the next check sees only the
        // licence screen.
        assertEquals(EnterpriseInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppUtils.lastRefreshTime = 0;
        centre.mechainsm_item_cert.itemLayout.performClick();
        assertEquals(EnterpriseAuthenticateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the server's version is not newer: nothing is asked
        VersionPrefs.setVersionCode(10);
        centre.mechainsm_item_update.itemLayout.performClick();
        // No dialog has appeared in this test so far, so a null latest dialog means this tap
        // showed none.
        assertNull(ShadowDialog.getLatestDialog());
        // version 11 is out: the update prompt appears
        VersionPrefs.setVersionCode(11);
        centre.mechainsm_item_update.itemLayout.performClick();
        // The prompt counts as shown whether it appears as a fragment with Update in its class
        // name or as a dialog. waitFor lets the version reply arrive first.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getClass().getSimpleName().contains("Update"))
                || ShadowDialog.getLatestDialog() != null);
    }
}
