/*
 * Drives the main screen's inputs through taps and typing, then checks the state that the screens
 * hold afterwards. Most cases sign in through the shared base and set up server data with direct
 * calls before opening a screen. They then wait for the screen's fragments or lists to load,
 * because loading finishes after the screen opens. The home-tab cases share a helper that adds one
 * job intention first, so the home tab has a job list to filter.
 */
package com.pelnono.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.widget.bottomnavigation.BottomNavigationBar;
import com.pelnono.library.widget.segment.SegmentControl;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.LoginActivity;
import com.pelnono.teacher.ui.activity.ResumeEditorExpectActivity;
import com.pelnono.teacher.ui.activity.VipServicesOrderListActivity;
import com.pelnono.teacher.ui.fragment.JobListFragment;
import com.pelnono.teacher.ui.fragment.Main_IndexFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Inputs inside the screens that read them: bottom tabs, home filters, order segments, phone number. SMS code: LoginActivityTest, CancellationTest. */
public class InputWidgetsTest extends AccountsTestBase {

    /** A teacher with one job intention, on the home tab of the main screen with its job list. */
    private Main_IndexFragment homeWithAnIntention(String tel) {
        JSONObject me = signedIn(tel, 1, "nickname", "李老师");
        // The intention is committed before the main screen opens, so the home tab finds it on its
        // first load.
        call("ResumeController/main", "datatype", "expectEditorCommit", "uid", me.get("uid"), "token", me.get("token"), "expect_id", -1,
                "expect_job_nams", "物理教师", "class_one_id", 2, "class_two_id", 21, "province", 440000, "city", 440100,
                "expect_salary_c", 3, "expect_arrival_c", 1);
        Main_IndexFragment home = (Main_IndexFragment) open(MainActivity.class, null).fragments.get(0);
        // Waits until the single child list fragment exists and is resumed; taps on the filters
        // before that would have no list to reload.
        waitFor(() -> home.fragments.size() == 1 && home.fragments.get(0).isResumed());
        return home;
    }

    /** A tapped bottom tab shows its page and hides the one before. */
    @Test
    public void tappedTabShowsItsPage() {
        signedIn("13900000071", 1, "nickname", "李老师");
        MainActivity main = open(MainActivity.class, null);
        BottomNavigationBar bar = main.findViewById(R.id.nav_view);
        // Child 2 of the bar is the third tab, matched against fragment index 2 below.
        tap(bar.getChildAt(2));
        waitFor(() -> main.fragments.get(2).isVisible());
        // Switching tabs hides the previous page instead of leaving both visible.
        assertFalse(main.fragments.get(0).isVisible());
    }

    /** "最新" tapped on the home tab is selected, "推荐" is not, and the job list reloads newest first. */
    @Test
    public void newestFilterIsSelectedAndReloadsTheList() {
        Main_IndexFragment home = homeWithAnIntention("13900000072");
        JobListFragment list = (JobListFragment) home.fragments.get(0);
        tap(home.index_filter_newest);
        assertTrue(home.index_filter_newest.isSelected());
        assertFalse(home.index_filter_recommend.isSelected());
        // The filter value is compared with the spelling the list stores, "newwest".
        assertEquals("newwest", list.filterType);
    }

    /** Of two intentions for the same job, the one deleted in the resume editor leaves the home tab; the other stays. */
    @Test
    public void theDeletedOfTwoIntentionsForOneJobLeavesTheHomeTab() {
        JSONObject me = signedIn("13900000075", 1, "nickname", "李老师");
        // Both intentions name the same job and differ only in city, so the deletion must tell
        // them apart by more than the job.
        for (int city : new int[]{440100, 440300}) {
            call("ResumeController/main", "datatype", "expectEditorCommit", "uid", me.get("uid"), "token", me.get("token"), "expect_id", -1,
                    "expect_job_nams", "物理教师", "class_one_id", 2, "class_two_id", 21, "province", 440000, "city", city,
                    "expect_salary_c", 3, "expect_arrival_c", 1);
        }
        Main_IndexFragment home = (Main_IndexFragment) open(MainActivity.class, null).fragments.get(0);
        waitFor(() -> home.fragments.size() == 2);
        // Reads the resume as the server now has it and takes the jobs entry at index 1; the check
        // at the end expects the 440100 intention to remain, so this entry must be the other one.
        JSONObject second = call("PersonalController/main", "datatype", "GetResumeBriefInformation", "resumeid", me.get("uid"),
                "uid", me.get("uid"), "token", me.get("token")).getJSONObject("data").getJSONArray("jobs").getJSONObject(1);
        ResumeEditorExpectActivity editor = open(ResumeEditorExpectActivity.class,
                new Intent().putExtra("upd", 1).putExtra("size", 2).putExtra("FLAG_Serializable", second.toJSONString()));
        tap(editor.findViewById(R.id.resume_editor_delete_btn));
        // The delete button only opens a confirm dialog; the positive button carries out the
        // deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // The home tab reloads on its own after the deletion, so the test waits for its intention
        // count to drop to one.
        waitFor(() -> Main_IndexFragment.getIntentions(home).size() == 1);
        assertEquals(440100, Main_IndexFragment.getIntentions(home).get(0).getCity());
    }

    /** Options picked in the home tab's filter grid go to the job list; an untouched group stays open. */
    @Test
    public void pickedFilterOptionsReachTheJobList() {
        Main_IndexFragment home = homeWithAnIntention("13900000073");
        JobListFragment list = (JobListFragment) home.fragments.get(0);
        tap(home.index_filter_more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = popup.getContentView().findViewById(R.id.recycler_grid);
        // The grid is measured very tall so that every option row is laid out and can be found by
        // its text.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 4000);
        tapOption(grid, "6K - 10K/月");
        tapOption(grid, "本科");
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
        assertFalse(popup.isShowing());
        // The picked salary and education reach the list as ids 3 and 5, while experience, never
        // touched, stays at -1.
        assertEquals(3, list.salaryId);
        assertEquals(5, list.eduId);
        assertEquals(-1, list.expId);
    }

    /**
     * Clicks the first TextView in the grid whose text matches exactly; a missing option makes
     * find's result unusable and fails the test.
     */
    private static void tapOption(RecyclerView grid, String text) {
        find(grid, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())).performClick();
    }

    /** A tapped order segment swaps in the list of its payment state. */
    @Test
    public void orderSegmentSwapsInItsPaymentState() {
        signedIn("13900000074", 2, "name", "实验小学");
        VipServicesOrderListActivity orders = open(VipServicesOrderListActivity.class, null);
        SegmentControl segments = orders.findViewById(R.id.segment_control);
        tap(segments.getChildAt(1));
        // The swap is complete once the fragment container holds the second segment's fragment.
        waitFor(() -> orders.getSupportFragmentManager().findFragmentById(R.id.layFragme) == orders.secondPaymentFragment);
        // The second segment's list asks for payment state 4.
        assertEquals(4, orders.secondPaymentFragment.paytype);
        assertTrue(segments.getChildAt(1).isSelected());
        assertFalse(segments.getChildAt(0).isSelected());
    }

    /** The sign-in phone shows as 3-4-4 and goes on as its 11 digits. */
    @Test
    public void phoneIsGroupedAndSentAsDigits() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The agreement box is ticked first, since the number below must lead to the next screen.
        login.agreementCheckBox.setChecked(true);
        type(login.phoneInput, "1381234");
        // Seven digits group as three plus four, with a space inserted while typing.
        assertEquals("138 1234", login.phoneInput.getText().toString());
        type(login.phoneInput, "13812345678");
        assertEquals("138 1234 5678", login.phoneInput.getText().toString());
        // The full number moves on by itself, and the next screen gets the 11 digits with the
        // spaces removed.
        assertEquals("13812345678", nextScreen().getStringExtra("tel"));
    }
}
