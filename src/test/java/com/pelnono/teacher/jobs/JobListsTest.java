/*
 * Each test starts from the @Before fixture. A licensed school with a named contact posts two jobs
 * in the same category and city: one at 6K–7K needing no experience and a senior one at 10K–16K
 * needing 5 years. A teacher then signs in with an intention for that category and city and stays
 * the current account. The tests reach the jobs four ways (the home tab with its filters, search,
 * a category's more positions, the contact's page) and check that opening a row starts JobActivity
 * with the expected id held in chinese or senior.
 */
package com.pelnono.teacher.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.im.DuojiDataUtils;
import app.data.util.AppUtils;
import app.picker.AreaSelectorPopup;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.bean.BeanFunctionItem;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.ui.activity.JobPublisherActivity;
import com.pelnono.teacher.ui.activity.MechanismActivity;
import com.pelnono.teacher.ui.activity.MorePosJobsActivity;
import com.pelnono.teacher.ui.activity.SearchActivity;
import com.pelnono.teacher.ui.activity.SearchResultsActivity;
import com.pelnono.teacher.ui.fragment.JobListFragment;
import com.pelnono.teacher.ui.fragment.JobRelevantFragment;
import com.pelnono.teacher.ui.fragment.Main_Discover_ListFragment;
import com.pelnono.teacher.ui.fragment.Main_IndexFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.stream.IntStream;

/**
 * Jobs 8, 19, 22-24, 27: two jobs a school posted, found by a teacher in the home tab of her intention (filtered by salary),
 * by search, among the more positions of their category, and on the page of the school's contact.
 */
public class JobListsTest extends AccountsTestBase {
    /**
     * The application context, used to build intents and to read the latest popup from its shadow.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private JSONObject school;
    private JSONObject me;
    /**
     * Ids returned by the server for the two jobs, compared against the jobid extra when a row is
     * opened.
     */
    private int chinese;
    private int senior;

    @Before
    public void twoJobsAndATeacher() {
        school = signedIn("13900000041", 2, "name", "实验小学", "linkman", "王主任");
        server.setLicensePass(school.getString("uid"), 1);
        // The contact's post is set here so the contact page has a title to show.
        call("EducationalController/main", "datatype", "CommitToModifyLinkManPost", "uid", school.get("uid"), "token", school.get("token"), "post", "教务主任");
        chinese = post("语文教师", 6000, 7999, "6K - 7K/月", 0);
        senior = post("高中语文教师", 10000, 15999, "10K - 16K/月", 5);   // 5年 (workYearsOptions)
        // The teacher signs in last, so hers is the account the screens use in every test.
        me = signedIn("13900000042", 1, "nickname", "李老师");
        call("ResumeController/main", "datatype", "expectEditorCommit", "uid", me.get("uid"), "token", me.get("token"),
                "expect_job_nams", "语文教师", "class_one_id", 2, "class_two_id", 104, "province", 1000, "city", 1001, "expect_salary_c", 8);
        DuojiDataUtils.init(context);
    }

    /**
     * Posts one job for the school with the given salary range, label and experience, and returns
     * the new job's id from data.id.
     */
    private int post(String name, int min, int max, String salary, int exp) {
        return call("EducationalController/main", "datatype", "PostOrEditorJob", "uid", school.get("uid"), "token", school.get("token"), "id", 0,
                "job_name", name, "job_one_type_id", "2", "job_two_type_id", "104", "job_provinceid", "1000", "job_city_id", "1001",
                "min_job_salary_id", min, "max_job_salary_id", max, "job_salary_text", salary, "job_exp_id", exp).getJSONObject("data").getIntValue("id");
    }

    private static List<String> names(List<Object> rows) {
        List<String> out = new ArrayList<>();
        // Every row is cast to JobsItem, so a list holding any other row type throws
        // ClassCastException here.
        for (Object o : rows) out.add(((JobsItem) o).getJobname());
        return out;
    }

    private static List<String> names(JobListFragment list) {
        // Returns an empty list while the adapter is still null, so polled conditions can call
        // this before the first load.
        return list.adapter == null ? new ArrayList<>() : names(list.adapter.getItems());
    }

    private static int opened(Intent intent) {
        // Fails unless the intent targets JobActivity; returns its jobid extra, or 0 if it has
        // none.
        assertEquals(JobActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("jobid", 0);
    }

    private JobListFragment homeList(MainActivity main) {
        // MainActivity tags the home fragment "0"; its job tab fragments appear asynchronously,
        // and the first one is the list for the intention.
        Main_IndexFragment home = (Main_IndexFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        waitFor(() -> Main_IndexFragment.getFragments(home) != null && !Main_IndexFragment.getFragments(home).isEmpty());
        return (JobListFragment) Main_IndexFragment.getFragments(home).get(0);
    }

    @Test
    public void homeTabListsTheJobsOfTheIntentionFiltersThemBySalaryAndOpensOne() {
        MainActivity main = open(MainActivity.class, null);
        JobListFragment list = homeList(main);
        waitFor(() -> names(list).contains("语文教师") && names(list).contains("高中语文教师"));

        // 筛选 → 薪资待遇 10K - 16K/月, 工作经验 3-5年 → 确定
        Main_IndexFragment home = (Main_IndexFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        tap(home.index_filter_more);
        PopupWindow popup = shadowOf(context).getLatestPopupWindow();
        RecyclerView grid = popup.getContentView().findViewById(R.id.recycler_grid);
        // An explicit 720×1280 measure and layout makes the RecyclerView bind its rows, so the
        // view holders at positions 5 and 12 exist to be clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        grid.findViewHolderForAdapterPosition(12).itemView.performClick();
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
        // Waits for the filtered reload: the list must be non-empty and must no longer hold the 6K
        // job.
        waitFor(() -> !names(list).isEmpty() && !names(list).contains("语文教师"));
        assertTrue(names(list).contains("高中语文教师"));

        // After filtering, row 0 is the senior job, so opening it must carry senior's id.
        list.itemListener.onRowClick(null, 0);
        assertEquals(senior, opened(nextScreen()));

        // 区域 → 江苏 → its second city: the popup asks for a city first, then hands the pick to the list
        tap(home.index_filter_area);
        AreaSelectorPopup area = (AreaSelectorPopup) shadowOf(context).getLatestPopupWindow();
        // Confirming before any city is picked only toasts and leaves the list's filter unchanged.
        area.getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择您的目标城市", ShadowToast.getTextOfLatestToast());
        // Province row 3 and then city row 1; the list then holds province code 1000 and city code
        // 1003.
        area.provincelistview.performItemClick(area.provincelistview.getAdapter().getView(3, null, area.provincelistview), 3, 3);
        area.citylistview.performItemClick(area.citylistview.getAdapter().getView(1, null, area.citylistview), 1, 1);
        area.getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals(1000, list.provinceCode);
        assertEquals(1003, list.cityCode);
    }

    @Test
    public void searchFindsTheJobByNameAndSearchesAgainFromTheResults() {
        MainActivity main = open(MainActivity.class, null);
        homeList(main);
        tap(((Main_IndexFragment) main.getSupportFragmentManager().findFragmentByTag("0")).home_tab_layout_search);
        SearchActivity search = open(SearchActivity.class, nextScreen());
        // Searching with empty text is refused with this toast and starts no screen.
        search.search_activity_search_et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的关键字，再点击搜索按钮进行搜索！", ShadowToast.getTextOfLatestToast());
        search.search_activity_search_et.setText("高中");
        search.search_activity_search_et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The controller stops at create so the completion listener can be attached before the
        // list starts loading in the later lifecycle steps.
        ActivityController<SearchResultsActivity> shown = Robolectric.buildActivity(SearchResultsActivity.class, nextScreen()).create();
        shown.get().getSupportFragmentManager().executePendingTransactions();   // the list is added, not yet loading
        JobListFragment list = (JobListFragment) shown.get().getSupportFragmentManager().findFragmentByTag("search_fragment");
        boolean[] done = {false};
        list.setCompletionListener(() -> done[0] = true);   // told once the short page is topped up
        SearchResultsActivity results = shown.start().postCreate(null).resume().visible().get();
        waitFor(() -> done[0]);
        // The keyword matches only the senior job's name.
        assertTrue(names(list).contains("高中语文教师") && !names(list).contains("语文教师"));

        done[0] = false;
        results.search_activity_search_et.setText("语文");
        results.search_activity_search_et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> done[0]);
        // The broader keyword matches both jobs, and each must be listed exactly once.
        assertEquals(2, names(list).size());   // each job once
        // The row is looked up by name because the order of results is not fixed.
        list.itemListener.onRowClick(null, names(list).indexOf("语文教师"));
        assertEquals(chinese, opened(nextScreen()));
    }

    @Test
    public void morePositionsOfTheCategoryListEachJobOnceAndOpenOne() {
        // the discover list's 中小学 tile (no tab of MainActivity shows that list)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is hosted in a bare FragmentActivity and added with commitNow, so its
        // adapter exists straight away.
        Main_Discover_ListFragment discover = Main_Discover_ListFragment.newInstance("", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        List<Object> tiles = discover.adapter.getItems();
        // The tiles are of mixed types, so the predicate checks the type before comparing the
        // title.
        IntPredicate schools = i -> tiles.get(i) instanceof BeanFunctionItem && "中小学".equals(((BeanFunctionItem) tiles.get(i)).getTitle());
        // tiles is the adapter's own list, filled asynchronously, so polling it sees the tiles
        // arrive.
        waitFor(() -> IntStream.range(0, tiles.size()).anyMatch(schools));
        discover.adapter.listener.onRowClick(null, IntStream.range(0, tiles.size()).filter(schools).findFirst().getAsInt());
        MorePosJobsActivity more = open(MorePosJobsActivity.class, nextScreen());
        assertEquals("中小学教师招聘", more.getIntent().getStringExtra("group_title"));
        waitFor(() -> names(more.adapter.getItems()).size() == 2);
        AppUtils.lastRefreshTime = 0;
        more.adapter.listener.onRowClick(null, names(more.adapter.getItems()).indexOf("语文教师"));
        assertEquals(chinese, opened(nextScreen()));
        // Opening a job leaves the list at two rows.
        assertEquals(2, more.adapter.getItems().size());
    }

    @Test
    public void contactPageShowsThePostAndTheSchoolsJobs() {
        // The page is given the job's id, the school's uid as cid and the teacher's uid as rid.
        JobActivity detail = open(JobActivity.class, new Intent(context, JobActivity.class).putExtra("FLAG_reload", 1)
                .putExtra("jobid", chinese).putExtra("cid", school.getIntValue("uid")).putExtra("rid", me.getString("uid")));
        waitFor(() -> detail.jobsItem != null);
        // the contact row stays hidden on the detail (bindJobData hides it); its listener opens the contact's page
        detail.linkmanClickListener.onClick(null);
        JobPublisherActivity contact = open(JobPublisherActivity.class, nextScreen());
        assertEquals("王主任", ((TextView) contact.findViewById(R.id.publisher_name_tex)).getText().toString());
        assertEquals("教务主任", ((TextView) contact.findViewById(R.id.publisher_post_tex)).getText().toString());
        JobRelevantFragment jobs = (JobRelevantFragment) contact.fragments.get(0);
        // The contact's page lists the school's other job; the poll ends once a TextView showing
        // its name exists.
        waitFor(() -> find(jobs.container_fragment_releavant, v -> v instanceof TextView && "高中语文教师".contentEquals(((TextView) v).getText())) != null);

        // Tapping the school row opens the school's page and closes the contact page.
        tap(contact.findViewById(R.id.publisher_educational_name_layout));
        assertEquals(MechanismActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(contact.isFinishing());
    }
}
