/*
 * Shows a paged list of the teacher's jobs that the server reports with is_over_date 0, and lets a
 * job be refreshed in place. newInstance packs two ints into the arguments, onCreate reads them
 * and keeps the host JobsManagerActivity, and onCreateView inflates the layout and calls init,
 * which sets up the list with a divider, attaches the listeners, starts the first load and
 * schedules a call back to the activity. Each load stores the number of rows shown through
 * PrefsStore, and addJob announces new jobs on LiveEventBus before inserting them. The static
 * accessors at the end expose the fragment's state to code holding a reference, such as the
 * listener objects built with this.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.data.model.AppConstants;
import app.data.model.EventKeys;
import app.data.util.WebService;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.data.util.PrefsStore;
import app.data.util.VipStore;
import app.ui.listener.JobRecruitingItemListener;
import app.ui.listener.JobRecruitingActionListener;
import app.ui.listener.JobRecruitingRefreshListener;
import app.ui.listener.JobRecruitingScrollListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.widget.CommItemDecoration;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.JobsManagerActivity;
import com.pelnono.teacher.ui.adapter.JobsManagerRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class JobRecruitingFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads; they differ from the offline
     * fragment's keys.
     */
    public static final String ARG_EDUCATIONAL_ID = "ARG_EDUCATIONALID";
    public static final String ARG_JOB_STATE = "ARG_JOBSTATE";
    public Context mContext;
    public JobsManagerActivity jobsActivity;
    public int uid;
    public int jobstate;
    public View rootView;
    public RelativeLayout nodata_layout;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public GridLayoutManager gridLayoutManager;
    public JobsManagerRecycleAdapter adapter;
    /**
     * Sent as pagesize and used as the full-page threshold that sets hasMore.
     */
    public int pageSize = AppConstants.PAGE_SIZE;
    /**
     * Page index sent with each load: 0 replaces the list, any larger value appends.
     */
    public int page = 0;
    /**
     * Changed only through setLoading and never read within this class.
     */
    public boolean isLoading;
    public boolean hasMore;
    /**
     * Bound to the Looper of the constructing thread and only handed out by getHandler; init
     * schedules its delayed call on a separate Handler.
     */
    public Handler handler = new Handler();
    /**
     * A page-0 load replaces this object, so references taken earlier through getJobs go stale.
     */
    public List<JobsItem> jobs = new ArrayList<>();
    /**
     * Built at construction, before mContext or any view exists; attached in init.
     */
    public JobsManagerRecycleAdapter.JobItemClickListener itemClickListener = new JobRecruitingItemListener(this);
    public JobsManagerRecycleAdapter.JobsActionListener itemLongClickListener = new JobRecruitingActionListener(this);
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new JobRecruitingRefreshListener(this);
    public RecyclerView.OnScrollListener scrollListener = new JobRecruitingScrollListener(this);

    public static JobRecruitingFragment newInstance(int educationalId, int jobState) {
        JobRecruitingFragment fragment = new JobRecruitingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_EDUCATIONAL_ID, educationalId);
        args.putInt(ARG_JOB_STATE, jobState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Throws ClassCastException under any other host activity; init and refreshJobs depend on
        // this reference.
        jobsActivity = (JobsManagerActivity) getActivity();
        if (getArguments() != null) {
            // This uid is the value refreshJob later sends as uid.
            uid = getArguments().getInt(ARG_EDUCATIONAL_ID, 0);
            // A missing job-state argument falls back to 0, and with no arguments both fields stay
            // 0.
            jobstate = getArguments().getInt(ARG_JOB_STATE, 0);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jobs_manager_list_layout, container, false);
        init();

        return rootView;
    }

    private void init() {
        nodata_layout = rootView.findViewById(R.id.nodata_layout);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.blueLight,
                R.color.btn_cm_bg_pressed, R.color.White);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        recyclerView =  rootView.findViewById(R.id.recyclerView);
        gridLayoutManager = new GridLayoutManager(mContext, 8, RecyclerView.VERTICAL, false);

        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(llm);
        adapter = new JobsManagerRecycleAdapter(mContext);
        recyclerView.setAdapter(adapter);

        int color = ContextCompat.getColor(mContext, R.color.ui_recycle_list_devider_color);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.recycle_list_devider_height);
        // Draws a vertical-list divider using the configured color and pixel height between rows.
        recyclerView.addItemDecoration(new CommItemDecoration(mContext,
                RecyclerView.VERTICAL, color, height, false));
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setJobsListener(itemLongClickListener);
        // The first load starts with page 0 unless setPage ran before the view was created.
        loadRecruitingJobs();
        // Fires once, two seconds after view creation, independent of whether the load above has
        // answered.
        new Handler().postDelayed(() -> jobsActivity.refreshJobs(), 2000);
    }

    /**
     * 加载招聘中的职位
     */
    private void loadRecruitingJobs() {
        JSONObject json = new JSONObject();
        json.put("uid", TeacherPrefs.getTeacherUid());
        json.put("token", TeacherPrefs.getTeacherToken());
        json.put("status", jobstate);
        json.put("is_over_date", 0);
        // educational_id is taken from TeacherPrefs rather than from the uid field.
        json.put("educational_id", TeacherPrefs.getTeacherUid());
        json.put("datatype", "GetJobsManager");
        json.put("page", page);
        json.put("pagesize", pageSize);

        Logger.error("education_job_manager", "加载招聘中的职位:" + json.toJSONString());
        WebService.postJson("EducationalController/main", json.toJSONString(), response -> {
            Logger.error("education_job_manager", "加载招聘中的职位:" + response);
            List<JobsItem> all = RecruitJsonParser.parseJobs(response);
            int count = all.size();
            // With a page size of 10, ten returned jobs set hasMore to true and nine set it to
            // false.
            hasMore = all.size() >= pageSize;
            // An empty later page keeps the current list as it was.
            if (count > 0 || page == 0) {
                if (page > 0) {
                    jobs.addAll(all);
                } else {
                    jobs = all;
                }
            }

            // Re-sent because a page-0 reply has replaced the jobs reference.
            adapter.setJobs(jobs);
            adapter.notifyDataSetChanged();
            nodata_layout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            // Stores the number of rows now shown, which after several pages is the total loaded
            // so far, not a server count.
            PrefsStore.setJobReleaseCounts(adapter.getItemCount());
        });
    }

    private void refreshJob(JobsItem jobsItem) {
        String id = String.valueOf(jobsItem.getJobid());
        String sdate = DateUtil.getCurrentDate();
        String edate = DateUtil.formatDaysAgo(30);
        JSONObject json = new JSONObject();
        // A blank id string is sent as "0" instead.
        json.put("id",  CommonUtils.isBlank(id) ? "0" : id);
        json.put("sdate", sdate);
        json.put("edate", edate);
        json.put("last_update_time", sdate);
        json.put("is_over_date", 0);
        json.put("status", 0);
        json.put("isRefresh", 1);
        json.put("datatype", "doRefreshJob");
        // Unlike the list request, which uses TeacherPrefs, this uid comes from the fragment
        // argument.
        json.put("uid", uid);
        json.put("token", TeacherPrefs.getTeacherToken());

        Logger.error("education_job_manager", "刷新职位:" + json.toJSONString());

        WebService.postJson("EducationalController/main", json.toJSONString(), response -> {
            JSONObject result = JSON.parseObject(response);
            Logger.error("education_job_manager", "刷新职位:" + response);
            int code = result.getIntValue("code");
            String msg = result.getString("msg");
            if (code == 0) {
                JSONObject data = result.getJSONObject("data");
                String errorMsg = data.getString("msg");
                // The server's message is always shown; a success reply then adds a short
                // "refreshed" toast after it.
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
                if (errorMsg.contains("成功")) {
                    Toast.makeText(mContext, "刷新成功", Toast.LENGTH_SHORT).show();
                    // The job stays in this list; only the stored refresh count changes on
                    // success.
                    VipStore.addRefreshCount(1);
                }
            } else {
                // A nonzero code shows the top-level msg rather than the nested one.
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void addJob(JobsItem item) {
        // Observers of RECRUITING_JOB_ADDED get the item before it is inserted here.
        LiveEventBus.get(EventKeys.RECRUITING_JOB_ADDED, JobsItem.class).post(item);
        // Inserted at the top locally with no server request, then the list and empty-state view
        // are redrawn.
        jobs.add(0, item);
        adapter.notifyDataSetChanged();
        nodata_layout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    // Static accessors for the fragment's state
    public static Context getFragmentContext(JobRecruitingFragment fragment) {
        return fragment.mContext;
    }

    public static RecyclerView getRecyclerView(JobRecruitingFragment fragment) {
        return fragment.recyclerView;
    }

    public static void loadJobs(JobRecruitingFragment fragment) {
        // Uses the current page, so callers set or increment page first.
        fragment.loadRecruitingJobs();
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(JobRecruitingFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static GridLayoutManager getGridLayoutManager(JobRecruitingFragment fragment) {
        return fragment.gridLayoutManager;
    }

    public static boolean hasMore(JobRecruitingFragment fragment) {
        return fragment.hasMore;
    }

    public static List<JobsItem> getJobs(JobRecruitingFragment fragment) {
        return fragment.jobs;
    }

    public static JobsManagerRecycleAdapter getAdapter(JobRecruitingFragment fragment) {
        return fragment.adapter;
    }

    public static RelativeLayout getNodataLayout(JobRecruitingFragment fragment) {
        return fragment.nodata_layout;
    }

    public static JobsManagerActivity getJobsActivity(JobRecruitingFragment fragment) {
        return fragment.jobsActivity;
    }

    // Returns the page before incrementing it
    public static int incrementPage(JobRecruitingFragment fragment) {
        // With page at 0 this returns 0 and leaves page at 1.
        return fragment.page++;
    }

    public static boolean isLoading(JobRecruitingFragment fragment) {
        return fragment.isLoading;
    }

    public static Handler getHandler(JobRecruitingFragment fragment) {
        return fragment.handler;
    }

    public static void refreshJob(JobRecruitingFragment fragment, JobsItem item) {
        fragment.refreshJob(item);
    }

    /**
     * Returns the value stored so callers can use the assignment inline.
     */
    public static int setPage(JobRecruitingFragment fragment, int page) {
        fragment.page = page;
        return page;
    }

    /**
     * Returns the stored flag so it can be used inline.
     */
    public static boolean setLoading(JobRecruitingFragment fragment, boolean loading) {
        fragment.isLoading = loading;
        return loading;
    }
}
