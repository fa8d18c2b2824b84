package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.data.util.AgreementPrefs;
import app.data.util.VersionPrefs;

import com.activeandroid.query.Select;
import com.pelnono.library.widget.bottomnavigation.BottomNavigationBar;
import com.pelnono.teacher.db.entity.AdvertiseEntity;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.WelcomeActivity;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.LoginActivity;
import com.pelnono.teacher.ui.activity.UserPrivacyPolicyAuthorizationActivity;
import com.pelnono.teacher.ui.fragment.Main_IndexFragment;
import com.pelnono.teacher.ui.fragment.Main_InfoFragment;
import com.pelnono.teacher.ui.fragment.MechanismFragment;
import com.pelnono.teacher.ui.fragment.PersonalFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

/** From the launcher: consent for a new user (J2), launch with configuration sync and splash ad (J1) into the main tabs (J6). */
public class StartTest extends AccountsTestBase {

    /** Also the one command that starts the app: mvn -q -B -o test -Dtest=StartTest#newUserAgreesToTheNoticeAndReachesLogin */
    @Test
    public void newUserAgreesToTheNoticeAndReachesLogin() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent notice = nextScreen();
        assertEquals(UserPrivacyPolicyAuthorizationActivity.class.getName(), notice.getComponent().getClassName());

        UserPrivacyPolicyAuthorizationActivity consent = open(UserPrivacyPolicyAuthorizationActivity.class, notice);
        tap(consent.findViewById(R.id.authorization_btn_agree));
        assertTrue(consent.isFinishing());
        assertTrue(AgreementPrefs.isAgreementAuthorized(consent));

        welcome.pause().resume();
        Intent next = nextScreen();
        System.out.println("A new user reaches " + next.getComponent().getShortClassName());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private MainActivity launchSignedIn() {
        AgreementPrefs.setAgreementFlag(RuntimeEnvironment.getApplication(), 1);
        open(WelcomeActivity.class, null);
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the configuration sync filled the advertisements; the published version is not newer
        assertFalse(new Select().from(AdvertiseEntity.class).execute().isEmpty());
        assertEquals(10, VersionPrefs.getVersionCode());
        MainActivity main = open(MainActivity.class, next);
        assertEquals(3, ((BottomNavigationBar) main.findViewById(R.id.nav_view)).getChildCount());
        assertTrue(main.fragments.get(0) instanceof Main_IndexFragment);
        assertTrue(main.fragments.get(1) instanceof Main_InfoFragment);
        return main;
    }

    @Test
    public void schoolAccountLaunchesIntoItsThreeTabs() {
        signedIn("13900000011", 2, "name", "实验小学");
        MainActivity main = launchSignedIn();
        assertTrue(main.fragments.get(2) instanceof MechanismFragment);
        // no job posted yet: the home tab says so instead of listing job tabs
        waitFor(() -> main.findViewById(R.id.home_tablayout_hint).getVisibility() == View.VISIBLE);
    }

    @Test
    public void personalAccountLaunchesIntoItsThreeTabs() {
        signedIn("13900000012", 1, "nickname", "李老师");
        assertTrue(launchSignedIn().fragments.get(2) instanceof PersonalFragment);
    }
}
