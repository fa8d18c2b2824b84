/*
 * Follows the launch path from WelcomeActivity. With no stored consent, the welcome screen starts
 * the privacy notice; the tests follow each of its links, then agree or refuse, and check where
 * the app goes next. With consent stored and an account signed in, launchSignedIn checks what the
 * configuration sync left behind and that the splash is shown, then opens MainActivity with its
 * three bottom tabs. The school and personal tests first seed the test server through call and
 * schoolPosts, so the home and news tabs have data to show.
 */
package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.util.AgreementPrefs;
import app.data.util.VersionPrefs;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.widget.bottomnavigation.BottomNavigationBar;
import com.pelnono.teacher.db.entity.AdvertiseEntity;
import com.pelnono.teacher.db.entity.HomeFuncEntity;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.WelcomeActivity;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.AgreementActivity;
import com.pelnono.teacher.ui.activity.LoginActivity;
import com.pelnono.teacher.ui.activity.PolicyActivity;
import com.pelnono.teacher.ui.activity.PolicySdkListActivity;
import com.pelnono.teacher.ui.activity.UserPrivacyPolicyAuthorizationActivity;
import com.pelnono.teacher.ui.fragment.JobListFragment;
import com.pelnono.teacher.ui.fragment.Main_IndexFragment;
import com.pelnono.teacher.ui.fragment.Main_InfoFragment;
import com.pelnono.teacher.ui.fragment.Main_Info_ListFragment;
import com.pelnono.teacher.ui.fragment.MechanismFragment;
import com.pelnono.teacher.ui.fragment.PersonalFragment;
import com.pelnono.teacher.ui.fragment.ResumeListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** From the launcher: consent for a new user, launch with configuration sync and splash ad into the main tabs with the home and news tabs filled. */
public class StartTest extends AccountsTestBase {

    /** Also the one command that starts the app: mvn -q -B -o test -Dtest=StartTest#newUserAgreesToTheNoticeAndReachesLogin */
    @Test
    public void newUserAgreesToTheNoticeAndReachesLogin() throws Exception {
        // The controller is kept so the welcome screen can be paused and resumed later, as a user
        // coming back to it after consent.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent notice = nextScreen();
        assertEquals(UserPrivacyPolicyAuthorizationActivity.class.getName(), notice.getComponent().getClassName());

        UserPrivacyPolicyAuthorizationActivity consent = open(UserPrivacyPolicyAuthorizationActivity.class, notice);
        // the notice's links open the agreement, the privacy policy and the SDK list, each showing its content
        TextView text = consent.findViewById(R.id.policy_tex);
        Set<String> pages = new HashSet<>();
        // Every ClickableSpan in the notice is clicked in turn; each must start a screen, and the
        // class names are collected into a set so the final comparison proves three distinct
        // targets.
        for (ClickableSpan link : ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(text);
            Intent page = nextScreen();
            pages.add(page.getComponent().getClassName());
            // The started intent's class name is loaded reflectively, so the very screen the link
            // asked for is the one opened.
            Activity shown = open(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page);
            TextView content = shown.findViewById(R.id.agreement_content_tex);
            // A screen without agreement_content_tex takes the list branch below; the other two
            // load their text asynchronously and must come to contain their own title, the service
            // agreement for AgreementActivity and the privacy policy otherwise.
            String expected = shown instanceof AgreementActivity ? "用户服务协议" : "用户隐私政策";
            if (content != null) waitFor(() -> content.getText().toString().contains(expected));
            // the introduction, 7 SDK rows and 11 permission rows
            else assertEquals(19, ((ViewGroup) shown.findViewById(R.id.listview)).getChildCount());
        }
        assertEquals(new HashSet<>(Arrays.asList(AgreementActivity.class.getName(), PolicyActivity.class.getName(),
                PolicySdkListActivity.class.getName())), pages);
        tap(consent.findViewById(R.id.authorization_btn_agree));
        assertTrue(consent.isFinishing());
        // Agreeing both closes the notice and stores the consent where the welcome screen reads
        // it.
        assertTrue(AgreementPrefs.isAgreementAuthorized(consent));

        // Pausing and resuming makes the welcome screen route again now that consent exists; with
        // no account signed in it goes to login.
        welcome.pause().resume();
        Intent next = nextScreen();
        // This printed line is the visible output of the command named in the comment above.
        System.out.println("A new user reaches " + next.getComponent().getShortClassName());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private MainActivity launchSignedIn() {
        // Consent is stored up front, so the welcome screen skips the notice and routes straight
        // to the main screen.
        AgreementPrefs.setAgreementFlag(RuntimeEnvironment.getApplication(), 1);
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the configuration sync filled the advertisements and home functions and showed the splash advertisement; the published version is not newer
        assertFalse(new Select().from(AdvertiseEntity.class).execute().isEmpty());
        assertFalse(new Select().from(HomeFuncEntity.class).execute().isEmpty());
        // The skip label on the countdown view shows the splash advertisement is on screen.
        assertEquals("跳过", welcome.skipCountDownView.text);
        assertEquals(10, VersionPrefs.getVersionCode());
        MainActivity main = open(MainActivity.class, next);
        // The bottom bar has exactly three children, one per tab.
        assertEquals(3, ((BottomNavigationBar) main.findViewById(R.id.nav_view)).getChildCount());
        // Fragment order is fixed for the first two tabs, home at 0 and news at 1; the third
        // depends on the account type and is checked by the callers.
        assertTrue(main.fragments.get(0) instanceof Main_IndexFragment);
        assertTrue(main.fragments.get(1) instanceof Main_InfoFragment);
        return main;
    }

    /** Back from the splash advertisement's page, the launch still opens the main screen once. */
    @Test
    public void aResumedSplashOpensTheMainScreenOnce() {
        signedIn("13900000018", 1, "nickname", "李老师");
        AgreementPrefs.setAgreementFlag(RuntimeEnvironment.getApplication(), 1);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The pause and resume stand for coming back from the advertisement's page; that alone
        // starts the main screen once.
        welcome.pause().resume();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Advancing the main looper by 10 s lets any pending countdown or delayed start run, and
        // none of them may start a second screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void schoolAccountLaunchesIntoItsThreeTabs() {
        // This account is signed in with type 2 and a school name; its third tab is
        // MechanismFragment, while the type 1 accounts in the tests below get PersonalFragment.
        signedIn("13900000011", 2, "name", "实验小学");
        MainActivity main = launchSignedIn();
        assertTrue(main.fragments.get(2) instanceof MechanismFragment);
        // no job posted yet: the home tab says so instead of listing job tabs
        waitFor(() -> main.findViewById(R.id.home_tablayout_hint).getVisibility() == View.VISIBLE);
        // BACK once warns, twice within 2 s leaves for the home screen and closes the app's screens
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // The second press starts the launcher's home screen and finishes the main screen.
        assertTrue(nextScreen().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusingTheNoticeLeavesTheApp() {
        // With no consent and no account, the welcome screen starts the notice, which is opened
        // straight from that intent.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        UserPrivacyPolicyAuthorizationActivity consent = open(UserPrivacyPolicyAuthorizationActivity.class, nextScreen());
        tap(consent.findViewById(R.id.authorization_btn_refuse));
        // Refusing shows a toast, leaves for the home screen, closes the notice and stores no
        // consent.
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(nextScreen().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(consent.isFinishing());
        assertFalse(AgreementPrefs.isAgreementAuthorized(consent));
    }

    /** A licensed school with one posted job. */
    private void schoolPosts(String tel) {
        // signedIn returns the account's JSON, whose uid and token authorise the later server
        // calls.
        JSONObject school = signedIn(tel, 2, "name", "实验小学");
        server.setLicensePass(school.getString("uid"), 1);
        // Category 2/104 and area 1000/1001 match the intention the personal test sets up, so this
        // job appears on that teacher's home tab.
        call("EducationalController/main", "datatype", "PostOrEditorJob", "uid", school.get("uid"), "token", school.get("token"), "id", 0,
                "job_name", "语文教师", "job_one_type_id", "2", "job_two_type_id", "104", "job_provinceid", "1000", "job_city_id", "1001");
    }

    @Test
    public void schoolHomeHasATabOfRecommendedResumesPerPostedJob() {
        schoolPosts("13900000013");
        Main_IndexFragment home = (Main_IndexFragment) launchSignedIn().fragments.get(0);
        // The home tab builds one tab per posted job, titled with the job's name; with a single
        // job there is exactly one.
        waitFor(() -> home.home_tablayout.getTabCount() == 1);
        assertEquals("语文教师", home.home_tablayout.getTabAt(0).getText().toString());
        assertTrue(home.fragments.get(0) instanceof ResumeListFragment);
    }

    @Test
    public void personalHomeListsTheJobsOfItsIntention() {
        schoolPosts("13900000014");
        // The teacher signs in after the school, replacing it as the account the launch uses.
        JSONObject me = signedIn("13900000012", 1, "nickname", "李老师");
        // The intention's category and area match the school's job, so home shows one tab, named
        // after the intention, that lists this job.
        call("ResumeController/main", "datatype", "expectEditorCommit", "uid", me.get("uid"), "token", me.get("token"), "expect_id", -1,
                "expect_job_nams", "语文教师", "class_one_id", 2, "class_two_id", 104, "province", 1000, "city", 1001, "expect_salary_c", 8);
        MainActivity main = launchSignedIn();
        assertTrue(main.fragments.get(2) instanceof PersonalFragment);
        Main_IndexFragment home = (Main_IndexFragment) main.fragments.get(0);
        waitFor(() -> home.home_tablayout.getTabCount() == 1);
        assertEquals("语文教师", home.home_tablayout.getTabAt(0).getText().toString());
        JobListFragment jobs = (JobListFragment) home.fragments.get(0);
        // The adapter is created only once the list loads, hence the null check inside the polled
        // condition.
        waitFor(() -> jobs.adapter != null && jobs.adapter.getItemCount() > 0);
        // withText searches the list's root view for a view showing the job name, proving the row
        // was actually rendered.
        assertNotNull(AppServer.withText(jobs.rootView, "语文教师"));
    }

    @Test
    public void theNewsTabRecommendsArticlesOfEitherIntention() {
        JSONObject me = signedIn("13900000016", 1, "nickname", "李老师");
        // Two intentions with different categories; the article list is expected to cover both.
        for (int[] job : new int[][]{{1, 101}, {2, 105}}) {   // 幼儿园教师, 数学教师
            call("ResumeController/main", "datatype", "expectEditorCommit", "uid", me.get("uid"), "token", me.get("token"), "expect_id", -1,
                    "class_one_id", job[0], "class_two_id", job[1], "province", 1000, "city", 1001, "expect_salary_c", 8);
        }
        MainActivity main = launchSignedIn();
        // Tapping the second bottom-bar child switches to the news tab.
        tap(((ViewGroup) main.findViewById(R.id.nav_view)).getChildAt(1));
        Main_InfoFragment news = (Main_InfoFragment) main.fragments.get(1);
        // The news tab holds one list; it first shows three articles, and the recommend filter
        // narrows it to the one matching an intention.
        waitFor(() -> news.fragments.size() == 1);
        Main_Info_ListFragment list = (Main_Info_ListFragment) news.fragments.get(0);
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 3);
        tap(news.index_filter_recommend);
        waitFor(() -> list.adapter.getItemCount() == 1);   // 推荐: the 幼儿园教师 article
    }

    @Test
    public void withoutIntentionsHomeSaysSoAndTheNewsTabListsTheArea() {
        signedIn("13900000015", 1, "nickname", "王老师");
        MainActivity main = launchSignedIn();
        // With no intention stored, home reports it as this toast, which arrives asynchronously
        // and is therefore polled.
        waitFor(() -> "meishuju".equals(ShadowToast.getTextOfLatestToast()));
        tap(((ViewGroup) main.findViewById(R.id.nav_view)).getChildAt(1));
        Main_InfoFragment news = (Main_InfoFragment) main.fragments.get(1);
        waitFor(() -> news.fragments.size() == 1);
        Main_Info_ListFragment list = (Main_Info_ListFragment) news.fragments.get(0);
        // Even without intentions, the news list still fills with three articles.
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 3);
    }
}
