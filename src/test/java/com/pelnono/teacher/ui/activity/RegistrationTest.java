/*
 * Registers a job seeker across three pager pages and an institution across two, each with photos.
 * from() verifies the phone, opens ChoiseActivity with the tel and a sign extra of 0, taps the
 * given role button and returns the registration screen it starts. Each test fills its pages in
 * order and leaves one required field empty to see the refusal toast. It picks options and regions
 * from dialog lists, confirms the summary dialog, and then polls both TeacherPrefs and a server
 * query until the uploaded photo paths appear.
 */
package com.pelnono.teacher.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import app.data.util.TeacherPrefs;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Registration of a job seeker (3 pages) and of an institution (2 pages), each with its photos. */
public class RegistrationTest extends AccountsTestBase {

    /** The role choice a new phone's sign-in opens (extras as LoginActivityTest sees them), tapped for the role. */
    private <T extends android.app.Activity> T from(String tel, Class<T> screen, int role) {
        verified(tel);
        // The role argument is the id of the button tapped on the choice screen, and reach returns
        // the registration screen that tap starts.
        return reach(screen, open(ChoiseActivity.class, new Intent().putExtra("tel", tel).putExtra("sign", 0)), role);
    }

    /**
     * Collects every plain ListView under root in visit order, leaving out ExpandableListView
     * (itself a ListView) so only the region picker's lists are counted; the visitor returns false
     * for every view.
     */
    private static List<ListView> lists(android.view.View root) {
        List<ListView> out = new ArrayList<>();
        find(root, v -> {
            if (v instanceof ListView && !(v instanceof ExpandableListView)) out.add((ListView) v);
            return false;
        });
        return out;
    }

    /** After the summary dialog's "确定" the app signs in and opens the main screen. */
    private static void confirmAndEnter() {
        // btn_pos is the summary dialog's confirm button; the started main screen is checked right
        // after the tap.
        dialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(MAIN, nextScreen().getComponent().getClassName());
    }

    @Test
    public void jobSeekerRegistersWithAPhoto() throws Exception {
        String tel = "13911110001";
        RegPersonalActivity reg = from(tel, RegPersonalActivity.class, R.id.choise_btn_find_job);
        pickPhoto(reg, reg.regist_personal_sec_photo_iv);
        input(reg.regist_realname_personal_tv, "李老师");
        // Tapping "确定" in the birthday picker accepts the date it opens with.
        tapText(reg.findViewById(R.id.regist_birthday_layout), "确定");
        choose(reg.regist_personal_educational_layout, 2);
        tap(reg.next_btn);
        // The e-mail is still empty, so next is refused with this toast and the pager stays on
        // page 0.
        assertEquals("请输入您的联系邮箱", ShadowToast.getTextOfLatestToast());
        input(reg.regist_personal_email_layout, "li@school.example");
        tap(reg.next_btn);
        assertEquals(1, reg.viewPager.getCurrentItem());
        // Events share one down time t and are offset from it: down at x=20, moves to x=60 and
        // x=300, up at x=300, all at y=200, which is a 280 px drag to the right.
        long t = SystemClock.uptimeMillis(); // a swipe back does not turn the step: only the buttons do
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            reg.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + e[1], e[0], e[1], 200, 0));
        }
        // Still page 1 after the drag, so only the next and back buttons change the step.
        assertEquals(1, reg.viewPager.getCurrentItem());

        input(reg.regist_personal_2_unit_name, "第一中学");
        tapText(reg.regist_personal_starttime_layout, "确定");
        tapText(reg.regist_personal_endtime_layout, "确定");
        input(reg.regist_personal_assume_office, "语文教师");
        input(reg.regist_personal_assume_office_address, "南京市玄武区");
        input(reg.regist_personal_office_remark, "初中语文教学");
        // u_reg_next leads to the third page, where the job intention, workplace, salary and
        // arrival date are chosen.
        tap(reg.u_reg_next);

        tap(reg.regist_personal_intention_layout);
        // The job dialog's first group is expanded and its rows are awaited; list position 1 is
        // the first child under the group header at position 0.
        ExpandableListView jobs = dialog().findViewById(R.id.exListView);
        jobs.expandGroup(0);
        waitFor(() -> jobs.getChildCount() > 1);
        jobs.performItemClick(jobs.getChildAt(1), 1, 0);
        dialog().findViewById(R.id.sure).performClick();
        tap(reg.regist_personal_workplace_layout);
        // The region picker shows its lists as data arrives, so the test waits until at least two
        // exist.
        waitFor(() -> lists(dialog().getWindow().getDecorView()).size() > 1);
        List<ListView> area = lists(dialog().getWindow().getDecorView());
        // The province list is taken as the longer of the first two, since the visit order alone
        // does not say which is which.
        ListView provinces = area.get(0).getCount() > area.get(1).getCount() ? area.get(0) : area.get(1);
        provinces.performItemClick(null, 3, 3); // 江苏
        area.get(provinces == area.get(0) ? 1 : 0).performItemClick(null, 0, 0); // 南京市
        // A third list appears only after a city is picked; the loop clicks item 0 in whichever
        // list was not among the first two.
        waitFor(() -> lists(dialog().getWindow().getDecorView()).size() > 2);
        for (ListView l : lists(dialog().getWindow().getDecorView())) if (!area.contains(l)) l.performItemClick(null, 0, 0); // 玄武区
        choose(reg.regist_personal_salary_layout, 1);
        choose(reg.regist_personal_arrival_date_layout, 0);
        tap(reg.findViewById(R.id.regist_personal_completed_btn));
        // The summary dialog comes up after the server answers, so the test waits until it is
        // showing.
        waitFor(() -> dialog().findViewById(R.id.btn_pos) != null && dialog().isShowing());
        confirmAndEnter();

        assertEquals("personal", TeacherPrefs.getTeacherSignType());
        assertEquals(tel, TeacherPrefs.getTeacherPhone());
        // The head image URL is written after the photo upload finishes, so it is polled until it
        // contains "photo".
        waitFor(() -> TeacherPrefs.getTeacherHeadImgUrl().contains("photo"));
        JSONObject[] me = new JSONObject[1]; // the server keeps the uploaded photo
        // The server's stored photo is re-queried until it contains "photo"; me[0] keeps the last
        // answer for the nickname check.
        waitFor(() -> (me[0] = call("PersonalController/main", "datatype", "GetPersonalUserInfomation", "uid", TeacherPrefs.getTeacherUid(),
                "token", TeacherPrefs.getTeacherToken()).getJSONObject("data")).getString("photo").contains("photo"));
        assertEquals("李老师", me[0].getString("nickname"));
    }

    @Test
    public void institutionRegistersWithLogoAndContactPhoto() throws Exception {
        String tel = "13922220002";
        // The choice button with id choise_btn_find_personal starts the institution registration.
        RegMechanismActivity reg = from(tel, RegMechanismActivity.class, R.id.choise_btn_find_personal);
        pickPhoto(reg, reg.regist_mechainsm_sec_photo_iv);
        input(reg.regist_mechainsm_name_layout, "实验小学");
        input(reg.regist_mechainsm_simple_layout, "实小");
        choose(reg.regist_mechainsm_nature_layout, 0);
        choose(reg.regist_mechainsm_type_layout, 0);
        choose(reg.regist_mechainsm_stu_layout, 0);
        tap(reg.findViewById(R.id.regist_mechainsm_next_btn));
        // The teacher-count option is the one left unchosen, so next is refused with this toast.
        assertEquals("请选择学校在职教师数量", ShadowToast.getTextOfLatestToast());
        choose(reg.regist_mechainsm_teacher_layout, 0);
        // The city picker reuses one ListView for three levels. Each round waits until the
        // adapter's first item is a different object from the one clicked before, meaning the next
        // level has loaded, and then clicks item 0.
        tap(reg.regist_mechainsm_city_layout);
        ListView regions = dialog().findViewById(R.id.list_panel_list);
        Object[] shown = {null};
        for (int level = 0; level < 3; level++) {
            waitFor(() -> regions.getAdapter() != null && regions.getAdapter().getCount() > 0 && regions.getAdapter().getItem(0) != shown[0]);
            shown[0] = regions.getAdapter().getItem(0);
            regions.performItemClick(null, 0, 0);
        }
        // cityCodes fills after the third pick, and the second next below needs it.
        waitFor(() -> !reg.cityCodes.isEmpty());
        input(reg.regist_mechainsm_address_layout, "玄武区一号");
        tap(reg.findViewById(R.id.regist_mechainsm_next_btn));
        assertEquals(1, reg.viewPager.getCurrentItem());

        // secondPhotoIv is the photo on the second page; it is later checked on the server as
        // link_man_photo.
        pickPhoto(reg, reg.secondPhotoIv);
        input(reg.regist_mechainsm_linkman_layout, "王主任");
        input(reg.regist_mechainsm_post_layout, "校长");
        input(reg.regist_mechainsm_linkmail_layout, "wang@school.example");
        tap(reg.findViewById(R.id.regist_mechainsm_completed_btn));
        waitFor(() -> dialog().findViewById(R.id.btn_pos) != null && dialog().isShowing());
        confirmAndEnter();

        assertEquals("mechainsm", TeacherPrefs.getTeacherSignType());
        // Both the logo and the contact photo upload after entry, so both pref URLs are polled.
        waitFor(() -> TeacherPrefs.getTeacherHeadImgUrl().contains("photo") && TeacherPrefs.getCompanyLinkmanPhoto().contains("photo"));
        String uid = TeacherPrefs.getTeacherUid();
        JSONObject[] school = new JSONObject[1]; // the server keeps both uploaded photos
        // Re-queries the institution's basic info until both the logo and link_man_photo hold
        // uploaded paths; school[0] keeps the last answer for the name check.
        waitFor(() -> (school[0] = call("EducationalController/main", "datatype", "GetTitutionalBasicInf", "uid", uid, "token",
                TeacherPrefs.getTeacherToken(), "targetId", uid).getJSONArray("data").getJSONObject(0)).getString("logo").contains("photo")
                && school[0].getString("link_man_photo").contains("photo"));
        assertEquals("实验小学", school[0].getString("name"));
    }
}
