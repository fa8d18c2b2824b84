/*
 * Tests the main screen on AccountsTestBase's helpers, which sign in an account with given profile
 * fields, open screens, tap and wait. One test runs the user-sync service that MainActivity
 * starts, for a teacher and a school. One makes the résumé public and checks the pref and the
 * server. One follows the 我的 items to their screens. One lowers the installed version code so the
 * welcome flow stores the published version and the main screen shows the update dialog.
 */
package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.data.model.AppConstants;
import app.data.util.TeacherPrefs;
import app.data.util.VersionPrefs;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.view.button.MenuItemButton_Horizontal;
import com.pelnono.teacher.service.SynchronizeUserInfoService;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.WelcomeActivity;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.ApplyJobsListActivity;
import com.pelnono.teacher.ui.activity.ResumeEditorActivity;
import com.pelnono.teacher.ui.activity.SetupActivity;
import com.xuexiang.xupdate.widget.UpdateDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** On the main screen: the user sync, the personal "mine" tab, resume visibility and the update check. */
public class MainScreenTest extends AccountsTestBase {

    @Test
    public void mainScreenSyncsTheProfileOfEitherRole() {
        // Each row holds a phone number, a role (1 or 2), a profile field and its value. Role 1
        // sets nickname and role 2 sets name, and both are expected to end up as the stored
        // teacher nickname.
        for (String[] account : new String[][]{{"13900000031", "1", "nickname", "王老师"}, {"13900000035", "2", "name", "实验小学"}}) {
            signedIn(account[0], Integer.parseInt(account[1]), account[2], account[3], "linkman", "王主任");
            open(MainActivity.class, null);
            // Robolectric records started services without running them, so the test takes the
            // intent MainActivity started and runs the service itself.
            Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(SynchronizeUserInfoService.class.getName(), sync.getComponent().getClassName());
            Robolectric.buildService(SynchronizeUserInfoService.class, sync).create().startCommand(0, 1);
            waitFor(() -> account[3].equals(TeacherPrefs.getTeacherNickname()));
        }
        // the school's contact person (我的 → 联系人), and the contact photo as a link on the server
        assertEquals("王主任", TeacherPrefs.getCompanyLinkman());
        assertTrue(TeacherPrefs.getCompanyLinkmanPhoto().startsWith(AppConstants.IMAGE_BASE_URL));
    }

    @Test
    public void resumeMadePublicIsStoredHereAndOnTheServer() {
        JSONObject me = signedIn("13900000032", 1, "nickname", "赵老师");
        // Index 2 opens MainActivity straight on the 我的 tab.
        MainActivity main = open(MainActivity.class, new Intent().putExtra("index", 2));
        MenuItemButton_Horizontal state = main.findViewById(R.id.personal_mine_item_resume_state);
        tap(state.findViewById(R.id.menu_item_layout));
        find(dialog().getWindow().getDecorView(), v -> v instanceof TextView && "公开简历".contentEquals(((TextView) v).getText())).performClick();
        // The pref changes at once, but the server's "ishind" field is polled because the upload
        // is asynchronous.
        assertEquals("2", TeacherPrefs.getPersonalResumeHideState());
        waitFor(() -> "2".equals(call("PersonalController/main", "datatype", "GetPersonalUserInfomation",
                "uid", me.get("uid"), "token", me.get("token")).getJSONObject("data").getString("ishind")));
    }

    @Test
    public void mineTabOpensTheResumeEditorApplicationsAndSettings() {
        JSONObject me = signedIn("13900000034", 1, "nickname", "钱老师");
        MainActivity main = open(MainActivity.class, new Intent().putExtra("index", 2));
        tap(main.findViewById(R.id.personal_mine_resume_layout));
        Intent editor = nextScreen();
        assertEquals(ResumeEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the signed-in user's uid as the "uid" extra.
        assertEquals(me.getString("uid"), editor.getStringExtra("uid"));
        tap(main.findViewById(R.id.personal_mine_item_delivery_record).findViewById(R.id.menu_item_layout));
        assertEquals(ApplyJobsListActivity.class.getName(), nextScreen().getComponent().getClassName());
        tap(main.findViewById(R.id.personal_mine_item_setting).findViewById(R.id.menu_item_layout));
        assertEquals(SetupActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void anOlderInstallIsOfferedThePublishedVersion() {
        // this device runs a build older than the published version 1
        Application app = RuntimeEnvironment.getApplication();
        // Version code 0 on the installed package makes this build older than the published
        // version 1.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        signedIn("13900000033", 2, "name", "二中");
        open(WelcomeActivity.class, null);
        Intent next = nextScreen();
        // WelcomeActivity has stored the published version code. The intent it started is then
        // reused to open MainActivity, which adds an UpdateDialogFragment.
        assertEquals(1, VersionPrefs.getVersionCode());
        MainActivity main = open(MainActivity.class, next);
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpdateDialogFragment));
    }
}
