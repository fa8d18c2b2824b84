/*
 * Checks how a school reads the applicant's resume from applied(): its sections, the recorded
 * visit, collecting it, unlocking the contact and then inviting, chatting with or calling the
 * owner. preview() opens the resume for the fixture teacher and waits until the sections and the
 * link button are in place. The unlock tests set the VipStore view counts first to choose between
 * spending a view and being asked to pay. The last test uses the school's home tab and checks that
 * a new filter reloads the list from its start.
 */
package com.pelnono.teacher;

import static com.pelnono.teacher.AppServer.waitFor;
import static com.pelnono.teacher.AppServer.withText;
import static com.pelnono.teacher.ResumeSteps.idle;
import static com.pelnono.teacher.ResumeSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import app.data.util.VipStore;

import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.ChatActivity;
import com.pelnono.teacher.ui.activity.InviteInterviewActivity;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;
import com.pelnono.teacher.ui.fragment.Main_IndexFragment;
import com.pelnono.teacher.ui.fragment.ResumeListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** A school reads an applicant's resume: its parts, collecting it, unlocking the contact and contacting the owner. */
public class ResumeViewTest extends ResumeSteps.Applied {
    private ResumePreviewActivity preview() throws Exception {
        ResumePreviewActivity a = ResumeSteps.open(ResumePreviewActivity.class,
                new Intent().putExtra("uid", person.getString("uid")).putExtra("name", "李老师"));
        View root = a.findViewById(R.id.container_resume_preview);
        // Content arrives asynchronously, so both the education heading and the bound link button
        // are awaited.
        waitFor(() -> withText(root, "教育经历") != null && a.resume_preview_link_bt != null);
        return a;
    }

    @Test
    public void resumeShowsItsPartsAndTheVisitIsRecorded() throws Exception {
        ResumePreviewActivity a = preview();
        View root = a.findViewById(R.id.container_resume_preview);
        assertNotNull(withText(root, "求职意向"));
        assertNotNull(withText(root, "第二中学"));
        // Three seconds of looper time pass on the preview before the account switches; the visit
        // is then looked for from the teacher's side.
        idle(3000);
        ResumeSteps.signInAs(person, true);
        waitFor(() -> {
            try {
                // The teacher's list of schools that browsed them must hold exactly the one visit.
                return s.as(person, "PersonalController/main", "GetEducationalListBrowseMe", "page", 0).getJSONArray("data").size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void resumeIsCollectedAndUncollected() throws Exception {
        ResumePreviewActivity a = preview();
        // The second header icon toggles collection, so the same tap adds and then removes it.
        tap(a.activity_header_btn_iv_2);
        waitFor(() -> collected() == 1);
        tap(a.activity_header_btn_iv_2);
        waitFor(() -> collected() == 0);
    }

    /**
     * Counts the school's collections on page 0, turning checked exceptions into AssertionError so
     * it can be used inside waitFor.
     */
    private int collected() {
        try {
            return s.as(school, "EducationalController/main", "GetCollectionResumes", "page", 0).getJSONArray("data").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void contactIsUnlockedWithAViewFromThePackageThenTheOwnerIsInvited() throws Exception {
        // A package of 3 views with 3 left and none used, so the unlock can spend one of them.
        VipStore.setTotalUserCount(3);
        VipStore.setLastUserCount(3);
        VipStore.setViewUserCount(0);
        ResumePreviewActivity a = preview();
        // The contact bar stays hidden until the resume is unlocked.
        assertEquals(View.GONE, a.findViewById(R.id.resume_preview_bottom_navigation_layout).getVisibility());
        tap(a.resume_preview_link_bt);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_contact_information_bt).performClick();
        waitFor(() -> "成功解锁该份简历".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.resume_preview_bottom_navigation_layout).getVisibility());
        // The server's used view count goes from 0 to 1.
        assertEquals(1, s.as(school, "EducationalController/main", "GetEducationViewCount").getJSONArray("data").getJSONObject(0).getIntValue("view_user_count"));

        tap(a.findViewById(R.id.resume_preview_bottom_navigation_invitation));
        Intent invite = shadowOf(a).getNextStartedActivity();
        assertEquals(InviteInterviewActivity.class.getName(), invite.getComponent().getClassName());
        // The invitation carries the teacher's uid as resume_id.
        assertEquals(person.getString("uid"), invite.getStringExtra("resume_id"));

        tap(a.findViewById(R.id.resume_preview_bottom_navigation_communicate));
        // The chat screen starts only after an asynchronous step, so the test waits for a started
        // intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Granting CALL_PHONE lets the call go ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(a.findViewById(R.id.resume_preview_bottom_navigation_calling));   // the licensed school calls the owner
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直接呼叫"));
        // The dial intent targets the phone number the teacher signed in with in applied().
        assertEquals("tel:13700000011", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutViewsLeftTheContactStaysLockedUntilPaid() throws Exception {
        // No views at all, so tapping the link opens the payment sheet instead.
        VipStore.setTotalUserCount(0);
        VipStore.setViewUserCount(0);
        ResumePreviewActivity a = preview();
        tap(a.resume_preview_link_bt);
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.recharge_pay_tools_alipay);
        sheet.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.recharge_pay).performClick();
        waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // After the cancelled payment the contact bar stays hidden and the link button is still
        // offered.
        assertEquals(View.GONE, a.findViewById(R.id.resume_preview_bottom_navigation_layout).getVisibility());
        assertTrue(a.resume_preview_link_bt.getVisibility() == View.VISIBLE);
    }

    @Test
    public void resumeListShowsResumesAndAFilterStartsItOver() throws Exception {
        // the school's home tab: a resume list per job it recruits for
        MainActivity main = ResumeSteps.open(MainActivity.class, new Intent());
        // The index fragment is found under tag "0".
        Main_IndexFragment home = (Main_IndexFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        // getFragments stays empty until the school's jobs have loaded, one resume list per job.
        waitFor(() -> Main_IndexFragment.getFragments(home) != null && !Main_IndexFragment.getFragments(home).isEmpty());
        ResumeListFragment list = (ResumeListFragment) Main_IndexFragment.getFragments(home).get(0);
        // The list for the fixture's job shows its one applicant.
        waitFor(() -> list.adapter.getItems().size() == 1);
        list.page = 1;   // as after scrolling to a second page
        Map<String, Object> filters = new HashMap<>();
        filters.put("sex", 1);
        // A sex value of 1 matches no applicant, so the list empties and the no-data layout shows.
        list.applyFilters(filters);
        waitFor(() -> list.adapter.getItems().isEmpty());
        assertEquals(View.VISIBLE, list.rootView.findViewById(R.id.layout_no_data).getVisibility());
        filters.clear();
        filters.put("sal", 1);   // the panel's 3K以下 takes in the intention's 2K - 3K/月
        list.applyFilters(filters);
        // The list was left on page 1, so finding the applicant again means applying a filter
        // restarted paging from the beginning.
        waitFor(() -> list.adapter.getItems().size() == 1);
    }
}
