/*
 * Exercises the collections screen against the local WebServer. @Before registers a school, sets
 * its address, approves its licence and posts a job. It then registers a personal account, signs
 * it in to IM and, through the API, collects the job, the school and article 42. Each test opens
 * the screen from 我的 and waits until its three fragments (jobs, articles, institutions) hold the
 * expected number of rows. The tests check that another account sees none of these entries, that
 * applying follows the licence state, and that removing an entry on screen also clears it on the
 * server. @After stops the server.
 */
package com.pelnono.teacher;

import static com.pelnono.teacher.AppServer.tapRow;
import static com.pelnono.teacher.AppServer.waitFor;
import static com.pelnono.teacher.ResumeSteps.confirm;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import app.data.util.TeacherPrefs;

import cn.jpush.im.android.api.JMessageClient;

import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.activity.CollectionJobsActivity;
import com.pelnono.teacher.ui.activity.MechanismActivity;
import com.pelnono.teacher.ui.activity.NewsContentActivity;
import com.pelnono.teacher.ui.fragment.CollectionJobFragment;
import com.pelnono.teacher.ui.fragment.CollectionMechanismFragment;
import com.pelnono.teacher.ui.fragment.CollectionNewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12-19: a teacher's collected jobs, articles and institutions, one account's collections apart from another's. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    private AppServer s;
    private String school;

    @Before
    public void start() throws Exception {
        s = new AppServer();
        // signIn stores this account in TeacherPrefs, so mine() speaks as the school until the
        // next signIn.
        s.signIn("13500000001", false);
        // Kept because the licence switches in the tests target this uid after the prefs belong to
        // the personal account.
        school = TeacherPrefs.getTeacherUid();
        // The address given here is what the institution test later expects back as the address
        // extra of the started page.
        mine("EducationalController/main", "doUpdateEducationInfo", "province_area_id", 1900, "city_area_id", 1901, "address", "人民路1号");
        s.server.setLicensePass(school, 1);
        // The job's id is taken from data.id of the reply and is used for the collection below.
        int job = mine("EducationalController/main", "PostOrEditorJob", "job_name", "语文教师", "job_one_type_id", 1)
                .getJSONObject("data").getIntValue("id");
        s.signIn("13500000003", true);
        // signed in to IM as well, as the app is after start-up (the application goes out as a chat message too)
        ResumeSteps.imSignIn(true);
        // Waits until the IM login has finished and JMessageClient has user info, before any
        // collection is made.
        waitFor(() -> JMessageClient.getMyInfo() != null);
        // The three collection requests go out as the personal account, one per kind, so each
        // fragment later shows exactly one row.
        mine("PersonalController/main", "DoCollectionJob", "job_id", job, "is_del", 0);
        mine("PersonalController/main", "CollectionMechanism", "education_id", school, "state", 1);
        mine("NewsController/main", "CollectionNews", "f_info_id", 42, "state", 1, "user_type", 1);
    }

    @After
    public void stop() {
        s.stop();
    }

    /** A request as the signed-in account. */
    private com.alibaba.fastjson.JSONObject mine(String path, String datatype, Object... kv) throws Exception {
        // Reads uid and token from ResumeSteps.me(), so the request always speaks for the account
        // that signed in last.
        return s.as(ResumeSteps.me(), path, datatype, kv);
    }

    /** 个人收藏 on the personal tab of the main screen. */
    static CollectionJobsActivity openCollections() {
        return AppServer.fromMine(CollectionJobsActivity.class, R.id.personal_mine_item_collection);
    }

    /**
     * Opens the screen and waits until all three fragments hold rows entries each. Callers use 1
     * for the collecting account and 0 for a fresh one.
     */
    private static CollectionJobsActivity open(int rows) throws Exception {
        CollectionJobsActivity a = openCollections();
        waitFor(() -> ((CollectionJobFragment) a.fragments.get(0)).items.size() == rows
                && ((CollectionNewsFragment) a.fragments.get(1)).items.size() == rows
                && ((CollectionMechanismFragment) a.fragments.get(2)).items.size() == rows);
        return a;
    }

    @Test
    public void eachAccountSeesItsOwnCollections() throws Exception {
        // Runs as the collecting account, which has one entry of each kind.
        CollectionJobsActivity a = open(1);
        assertEquals(3, a.tablayout.getTabCount());
        assertEquals("语文教师", ((CollectionJobFragment) a.fragments.get(0)).items.get(0).getTitle());
        assertEquals("实验小学", ((CollectionMechanismFragment) a.fragments.get(2)).items.get(0).getEducationName());
        // Closed so the next account gets its own screen.
        a.finish();

        // A new personal account becomes the signed-in one, so the screen's requests now carry its
        // uid.
        s.signIn("13500000004", true);
        CollectionJobsActivity b = open(0);
        CollectionNewsFragment news = (CollectionNewsFragment) b.fragments.get(1);
        waitFor(() -> news.mLinearLayout.getVisibility() == View.VISIBLE);   // the empty reply shows "no data"
        // The reply held nothing for this account, so none of the first account's article shows
        // up.
        assertEquals(0, news.items.size());
    }

    @Test
    public void applyToACollectedJobThenRemoveIt() throws Exception {
        // the school's licence is not (yet) approved: its job takes no application
        s.server.setLicensePass(school, 0);
        // The collected job is still listed while the licence is off. Only the application is
        // refused.
        CollectionJobsActivity unlicensed = open(1);
        tapRow(((CollectionJobFragment) unlicensed.fragments.get(0)).mRecyclerView, 0, R.id.item_position_collection_sendresumen_layout);
        assertEquals("该职位暂时不能投递哦", ShadowToast.getTextOfLatestToast());
        unlicensed.finish();

        // The licence is approved again and the screen reopened, so the job is loaded in its new
        // state.
        s.server.setLicensePass(school, 1);
        CollectionJobsActivity a = open(1);
        CollectionJobFragment jobs = (CollectionJobFragment) a.fragments.get(0);
        tapRow(jobs.mRecyclerView, 0, R.id.item_position_collection_sendresumen_layout);
        confirm();
        // String.valueOf turns a missing toast into the text "null", so the comparison is simply
        // false until the success toast appears.
        waitFor(() -> "职位申请成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The server's own record count confirms the application arrived, not just the toast.
        assertEquals(1, mine("PersonalController/main", "doGetMyJobAPplicationRecords", "page", 0).getJSONArray("data").size());
        // The row's label changes in place once the application succeeds.
        assertEquals("已投递", ((TextView) jobs.mRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_position_collection_sendresumen_tex)).getText().toString());

        tapRow(jobs.mRecyclerView, 0, R.id.item_position_collection_cancel_layout);
        confirm();
        // Waits for the list to empty after the removal. The server count below then confirms the
        // removal reached the server as well.
        waitFor(jobs.items::isEmpty);
        assertEquals(0, mine("PersonalController/main", "GetCollectionJobListInf", "page", 0).getJSONObject("data").getIntValue("count"));
    }

    @Test
    public void collectedArticleAndInstitutionOpenAndAreRemoved() throws Exception {
        CollectionJobsActivity a = open(1);
        CollectionNewsFragment news = (CollectionNewsFragment) a.fragments.get(1);
        CollectionMechanismFragment schools = (CollectionMechanismFragment) a.fragments.get(2);
        assertEquals("2024-03-05 10:30:00", news.items.get(0).getDatetime());   // the article's own date

        // viewId 0 taps the row itself rather than a view inside it.
        tapRow(news.mRecyclerView, 0, 0);
        // getNextStartedActivity removes the Intent it returns, so the next call sees only the
        // institution page.
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), article.getComponent().getClassName());
        tapRow(schools.mRecyclerView, 0, 0);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(MechanismActivity.class.getName(), page.getComponent().getClassName());
        // The region and address extras come from the school's stored location, set in @Before.
        assertEquals("广东-广州市", page.getStringExtra("region"));
        assertEquals("人民路1号", page.getStringExtra("address"));

        tapRow(news.mRecyclerView, 0, R.id.item_position_collection_cancel_layout);
        confirm();
        waitFor(news.items::isEmpty);
        tapRow(schools.mRecyclerView, 0, R.id.item_position_collection_cancel_layout);
        confirm();
        waitFor(schools.items::isEmpty);
        // Both lists are empty on the server too, checked with the same page and page size of 10.
        assertEquals(0, mine("PersonalController/main", "GetCollectionNews", "page", 0, "pagesize", 10).getJSONArray("data").size());
        assertEquals(0, mine("PersonalController/main", "GetCollectionMechanism", "page", 0, "pagesize", 10).getJSONArray("data").size());
    }
}
