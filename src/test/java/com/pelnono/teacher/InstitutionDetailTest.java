/*
 * Sets up two school accounts with profiles and a third account that collects both, then drives
 * the collections list to open the first school's page. Every test starts from that setup: open()
 * collects both schools, taps the row that carries the first school's name, and builds the page
 * from the intent the list started. One test checks the header, the introduction tab and the local
 * view record. The other turns collection off and on against the server, then walks the share
 * sheet with and without WeChat installed.
 */
package com.pelnono.teacher;

import static com.pelnono.teacher.AppServer.tapRow;
import static com.pelnono.teacher.AppServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSONArray;
import com.pelnono.teacher.db.entity.ViewRecordsMechanismsEntity;
import com.pelnono.teacher.ui.activity.CollectionJobsActivity;
import com.pelnono.teacher.ui.activity.MechanismActivity;
import com.pelnono.teacher.ui.fragment.CollectionMechanismFragment;
import com.pelnono.teacher.ui.fragment.MechanismContentFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3: a teacher opens a collected institution's page from 个人收藏, uncollects and collects it, tries to share it. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionDetailTest {
    private AppServer s;
    private String school;
    private String other;

    @Before
    public void start() throws Exception {
        s = new AppServer();
        s.signIn("13500000001", false);
        // Read right after this sign-in, because the next sign-in replaces the stored uid.
        school = TeacherPrefs.getTeacherUid();
        // only a province: the area line shows the province
        s.post("EducationalController/main", "datatype", "doUpdateEducationInfo", "uid", school, "token", TeacherPrefs.getTeacherToken(),
                "province_area_id", 1900, "address", "人民路1号", "teacher_num_text", "50人", "introduce", "<p>百年老校</p>");
        // a second school, collected too: the page must show the tapped one
        s.signIn("13500000002", false);
        other = TeacherPrefs.getTeacherUid();
        s.post("EducationalController/main", "datatype", "doUpdateEducationInfo", "uid", other, "token", TeacherPrefs.getTeacherToken(),
                "name", "第二中学", "province_area_id", 1900, "address", "解放路2号", "introduce", "<p>新建学校</p>");
        // Signed in last, so the screens that the tests open run as this third account.
        s.signIn("13500000003", true);
        // Zeroed once all sign-ins are done, before any screen under test is built.
        AppUtils.lastRefreshTime = 0;
    }

    @After
    public void stop() {
        s.stop();
    }

    /** The teacher has collected both schools: the first one's row in 个人收藏 opens its page. */
    private MechanismActivity open() throws Exception {
        // Both schools are collected so the list holds two rows, and the page has to follow the
        // tapped row rather than a fixed position.
        for (String id : new String[]{school, other}) {
            s.as(ResumeSteps.me(), "PersonalController/main", "CollectionMechanism", "education_id", id, "state", 1);
        }
        CollectionJobsActivity list = CollectionsTest.openCollections();
        // Tab index 2 of the collections screen is taken as the institutions list.
        CollectionMechanismFragment schools = (CollectionMechanismFragment) list.fragments.get(2);
        waitFor(() -> schools.items.size() == 2);
        // Row order is not fixed by the test. If item 0 carries the first school's name, row 0 is
        // tapped; otherwise row 1.
        tapRow(schools.mRecyclerView, "实验小学".equals(schools.items.get(0).getEducationName()) ? 0 : 1, 0);
        // Robolectric records started activities instead of launching them, so the page is built
        // by hand from the intent the list queued.
        MechanismActivity a = Robolectric.buildActivity(MechanismActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The page is ready once its pager holds two pages; the introduction is checked at index
        // 1.
        waitFor(() -> a.pagerAdapter.getCount() == 2);
        return a;
    }

    @Test
    public void pageShowsTheInstitutionAndItsIntroduction() throws Exception {
        MechanismActivity a = open();
        assertEquals("实验小学", a.mechainsm_detail_name_tex.getText().toString());
        assertEquals("人民路1号", a.mechainsm_detail_area_tex.getText().toString());
        // The line joins the province text and the teacher-count text with a full-width bar. No
        // city was saved in setup, so only the province appears.
        assertEquals("广东｜50人", a.mechainsm_detail_sub_info.getText().toString());
        assertEquals("<p>百年老校</p>", ((MechanismContentFragment) a.pagerAdapter.getItem(1)).content);
        // Opening the page stores exactly one local view record for this school.
        assertEquals(1, new Select().from(ViewRecordsMechanismsEntity.class).where("education_id=?", school).execute().size());
    }

    @Test
    public void uncollectThenCollectAndShareNeedsWechat() throws Exception {
        MechanismActivity a = open();
        // The collected state arrives after loading, so the click below starts from a collected
        // page.
        waitFor(() -> a.collected);
        a.activity_header_btn_iv_3.performClick();
        waitFor(() -> "取消收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!a.collected);
        // only the other school stays collected
        JSONArray left = s.as(ResumeSteps.me(), "PersonalController/main", "GetCollectionMechanism", "page", 0, "pagesize", 10).getJSONArray("data");
        assertEquals(1, left.size());
        assertEquals("第二中学", left.getJSONObject(0).getString("education_name"));
        a.activity_header_btn_iv_3.performClick();
        waitFor(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        a.activity_header_btn_iv_2.performClick();
        // Without WeChat installed, sharing stops at this toast.
        assertEquals("请先安装微信再分享!", ShadowToast.getTextOfLatestToast());
        AppServer.installWechat();
        a.activity_header_btn_iv_2.performClick();
        // The moments entry hands the request to WeChat through a started activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.wechatmoments_tv).performClick();
        // The request is rebuilt from that activity's extras, so the test reads the exact web page
        // URL the app sent, which ends in the school's uid.
        SendMessageToWX.Req req = new SendMessageToWX.Req(shadowOf(a).getNextStartedActivity().getExtras());
        assertEquals("https://m.teacherjobs.example/edu/" + school + ".html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }
}
