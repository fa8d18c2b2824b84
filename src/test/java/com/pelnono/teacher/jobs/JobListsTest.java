package com.pelnono.teacher.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.im.DuojiDataUtils;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.ui.activity.SearchActivity;
import com.pelnono.teacher.ui.activity.SearchResultsActivity;
import com.pelnono.teacher.ui.fragment.JobListFragment;
import com.pelnono.teacher.ui.fragment.Main_IndexFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 22-24, 27: two jobs a school posted, found by a teacher in the home tab of an intention, filtered by salary, and by search. */
public class JobListsTest extends AccountsTestBase {
    private int chinese;

    @Before
    public void twoJobsAndATeacher() {
        JSONObject school = signedIn("13900000041", 2, "name", "实验小学");
        server.setLicensePass(school.getString("uid"), 1);
        chinese = post(school, "语文教师", 6000, 7999, "6K - 7K/月");
        post(school, "高中语文教师", 10000, 15999, "10K - 16K/月");
        JSONObject me = signedIn("13900000042", 1, "nickname", "李老师");
        call("ResumeController/main", "datatype", "expectEditorCommit", "uid", me.get("uid"), "token", me.get("token"),
                "expect_job_nams", "语文教师", "class_one_id", 2, "class_two_id", 104, "province", 1000, "city", 1001, "expect_salary_c", 8);
        DuojiDataUtils.init(RuntimeEnvironment.getApplication());
    }

    private int post(JSONObject school, String name, int min, int max, String salary) {
        return call("EducationalController/main", "datatype", "PostOrEditorJob", "uid", school.get("uid"), "token", school.get("token"), "id", 0,
                "job_name", name, "job_one_type_id", "2", "job_two_type_id", "104", "job_provinceid", "1000", "job_city_id", "1001",
                "min_job_salary_id", min, "max_job_salary_id", max, "job_salary_text", salary).getJSONObject("data").getIntValue("id");
    }

    private static List<String> names(JobListFragment list) {
        List<String> out = new ArrayList<>();
        for (Object o : JobListFragment.getAdapter(list).getItems()) out.add(((JobsItem) o).getJobname());
        return out;
    }

    @Test
    public void homeTabListsTheJobsOfTheIntentionFiltersThemAndOpensOne() {
        MainActivity main = open(MainActivity.class, null);
        Main_IndexFragment home = (Main_IndexFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        waitFor(() -> Main_IndexFragment.getFragments(home) != null && !Main_IndexFragment.getFragments(home).isEmpty());
        JobListFragment list = (JobListFragment) Main_IndexFragment.getFragments(home).get(0);
        waitFor(() -> list.adapter != null && names(list).contains("语文教师") && names(list).contains("高中语文教师"));
        System.out.println("HOME " + names(list));

        // 筛选: 10K - 16K/月
        tap(home.index_filter_more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = popup.getContentView().findViewById(app.R.id.recycler_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        popup.getContentView().findViewById(app.R.id.btn_ok).performClick();
        waitFor(() -> names(list).size() > 0 && !names(list).contains("语文教师"));
        System.out.println("FILTER " + names(list));

        list.itemListener.onRowClick(null, 0);
        Intent opened = nextScreen();
        assertEquals(JobActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void searchFindsTheJobByName() {
        MainActivity main = open(MainActivity.class, null);
        Main_IndexFragment home = (Main_IndexFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        waitFor(() -> Main_IndexFragment.getIntentions(home) != null && !Main_IndexFragment.getFragments(home).isEmpty());
        tap(home.home_tab_layout_search);
        SearchActivity search = open(SearchActivity.class, nextScreen());
        search.search_activity_search_et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请输入要搜索的关键字"));
        search.search_activity_search_et.setText("高中");
        search.search_activity_search_et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultsActivity results = open(SearchResultsActivity.class, nextScreen());
        JobListFragment list = (JobListFragment) results.getSupportFragmentManager().findFragmentByTag("search_fragment");
        waitFor(() -> list.adapter != null && !names(list).isEmpty());
        System.out.println("SEARCH " + names(list));
    }
}
