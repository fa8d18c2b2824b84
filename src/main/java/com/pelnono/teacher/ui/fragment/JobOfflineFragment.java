/*
 * Shows a paged list of the teacher's jobs that the server reports with is_over_date 1, and lets
 * one be refreshed back to open status. newInstance packs two ints into the arguments, onCreate
 * reads them and keeps the host JobsManagerActivity, and onCreateView inflates the layout and
 * calls init, which wires the list, pull-to-refresh and scroll listeners and starts the first
 * load. Loads and refreshes both post JSON to the same endpoint and change the list only inside
 * the response callback. The static accessors at the end expose page, loading flag, list and views
 * to code holding a fragment reference, such as the listener objects built with this.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.DateUtil;
import app.util.Logger;
import app.data.model.AppConstants;
import app.data.util.WebService;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.data.util.VipStore;
import app.ui.listener.JobOfflineActionListener;
import app.ui.listener.JobOfflineItemListener;
import app.ui.listener.JobOfflineRefreshListener;
import app.ui.listener.JobOfflineScrollListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.JobsManagerActivity;
import com.pelnono.teacher.ui.adapter.JobsManagerRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class JobOfflineFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads, so both sides must keep using these
     * constants.
     */
    public static final String ARG_UID = "param1";
    public static final String ARG_JOB_STATE = "param2";
    public Context mContext;
    public int uid;
    public int jobstate;
    public View rootView;
    public RelativeLayout nodata_layout;

    public SwipeRefreshLayout swipeRefreshLayout;
    public GridLayoutManager gridLayoutManager;
    public JobsManagerRecycleAdapter adapter;
    /**
     * Sent as pagesize and also used as the full-page threshold that sets hasMore.
     */
    public int pageSize = AppConstants.PAGE_SIZE;
    /**
     * Page index sent with each load: 0 makes the response replace the list, any larger value
     * appends to it.
     */
    public int page = 0;
    /**
     * Changed only through setLoading; nothing in this class reads it.
     */
    public boolean isLoading;
    public boolean hasMore;
    /**
     * Handler() binds to the Looper of the thread that constructs the fragment; this class only
     * hands it out through getHandler.
     */
    public Handler handler = new Handler();
    /**
     * A page-0 load swaps in a new list object, so a reference taken earlier through getJobs no
     * longer sees later changes.
     */
    public List<JobsItem> jobs = new ArrayList<>();
    public JobsManagerActivity jobsActivity;
    /**
     * These four listeners are built at construction, before onCreate has set mContext or init has
     * found the views; they receive this and are attached to the adapter and views in init.
     */
    public JobsManagerRecycleAdapter.JobItemClickListener itemClickListener = new JobOfflineActionListener(this);
    public JobsManagerRecycleAdapter.JobsActionListener itemLongClickListener = new JobOfflineItemListener(this);
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new JobOfflineRefreshListener(this);
    public RecyclerView.OnScrollListener scrollListener = new JobOfflineScrollListener(this);

    public static JobOfflineFragment newInstance(int uid, int jobstate) {
        JobOfflineFragment fragment = new JobOfflineFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_UID, uid);
        args.putInt(ARG_JOB_STATE, jobstate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        // The cast throws ClassCastException if the fragment is hosted by any other activity, and
        // refreshJob later needs this reference.
        jobsActivity = (JobsManagerActivity) getActivity();
        if (getArguments() != null) {
            uid = getArguments().getInt(ARG_UID, 0);
            // A missing job-state argument falls back to 2; with no arguments at all, both fields
            // stay 0.
            jobstate = getArguments().getInt(ARG_JOB_STATE, 2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jobs_manager_list_layout, container, false);
        // init must run after rootView is assigned, because every findViewById in it goes through
        // rootView.
        init();

        return rootView;
    }

    private void init() {
        nodata_layout = rootView.findViewById(R.id.nodata_layout);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.blueLight,
                R.color.btn_cm_bg_pressed, R.color.White);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        RecyclerView recyclerView =  rootView.findViewById(R.id.recyclerView);
        gridLayoutManager = new GridLayoutManager(mContext, 8, RecyclerView.VERTICAL, false);

        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new JobsManagerRecycleAdapter(mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        // The listeners are set before the first load so the rows it produces are already
        // clickable.
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setJobsListener(itemLongClickListener);
        // page is 0 here unless setPage was called earlier, so this first request replaces the
        // list.
        loadOfflineJobs();
    }

    private void loadOfflineJobs() {
        JSONObject json = new JSONObject();
        json.put("uid", TeacherPrefs.getTeacherUid());
        json.put("token", TeacherPrefs.getTeacherToken());
        json.put("status", jobstate);
        json.put("is_over_date", 1);
        // Both uid and educational_id come from TeacherPrefs; the uid field read in onCreate is
        // not sent.
        json.put("educational_id", TeacherPrefs.getTeacherUid());
        json.put("datatype", "GetJobsManager");
        json.put("page", page);
        json.put("pagesize", pageSize);
        Logger.error("education_job_manager", "加载已下线的职位:" + json.toJSONString());
        WebService.postJson("EducationalController/main", json.toJSONString(), response -> {
            Logger.error("education_job_manager", "加载已下线的职位" + response);

            List<JobsItem> all = RecruitJsonParser.parseJobs(response);
            int count = all.size();
            // With a page size of 10, a reply of 10 jobs sets hasMore to true and one of 7 sets it
            // to false.
            hasMore = all.size() >= pageSize;
            // An empty later page leaves jobs as it is. Page 0 always replaces it.
            if (count > 0 || page == 0) {
                if (page > 0) {
                    jobs.addAll(all);
                } else {
                    jobs = all;
                }
            }

            // The adapter is handed the list again because a page-0 reply has just replaced the
            // jobs reference.
            adapter.setJobs(jobs);
            adapter.notifyDataSetChanged();
            // The empty-state view shows exactly when the adapter reports no rows.
            nodata_layout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        });
    }

    private void refreshJob(JobsItem item) {
        JSONObject _json = new JSONObject();
        _json.put("id", item.getJobid());
        _json.put("sdate", DateUtil.getCurrentDate());
        _json.put("edate", DateUtil.formatDaysAgo(30));
        _json.put("last_update_time", DateUtil.getCurrentDate());
        _json.put("is_over_date", 0);
        // Status 0 with is_over_date 0 asks the server to move the job back to open recruitment.
        _json.put("status", 0);
        _json.put("isRefresh", 1);
        _json.put("datatype", "doRefreshJob");
        _json.put("uid", TeacherPrefs.getTeacherUid());
        _json.put("token", TeacherPrefs.getTeacherToken());
        Logger.error("education_job_manager", "下线刷新:" + _json.toJSONString());
        WebService.postJson("EducationalController/main", _json.toJSONString(), response -> {
            JSONObject json = JSON.parseObject(response);
            Logger.error("education_job_manager", "下线刷新:" + response);
            int code = json.getIntValue("code");
            String msg = json.getString("msg");
            if (code == 0) {
                JSONObject data = json.getJSONObject("data");
                String errorMsg = data.getString("msg");
                // A code 0 reply whose message does not report success shows that message.
                if (!errorMsg.contains("成功")) {
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
                }
                // On success the job leaves this list and is passed to the activity's
                // showRecruitingJob, then the list and empty-state view are redrawn.
                if (errorMsg.contains("成功")) {
                    Toast.makeText(mContext, "刷新成功", Toast.LENGTH_SHORT).show();
                    jobs.remove(item);
                    jobsActivity.showRecruitingJob(item);
                    adapter.notifyDataSetChanged();
                    nodata_layout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    // Adds one refresh to the stored count for each successful reply.
                    VipStore.addRefreshCount(1);
                }
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Inserts at the top without contacting the server, then redraws and updates the empty-state
     * view.
     */
    public void addJob(JobsItem item) {
        jobs.add(0, item);
        adapter.notifyDataSetChanged();
        nodata_layout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    // Static accessors for the fragment's state
    public static Context getFragmentContext(JobOfflineFragment fragment) {
        return fragment.mContext;
    }

    public static List<JobsItem> getJobs(JobOfflineFragment fragment) {
        return fragment.jobs;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(JobOfflineFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static GridLayoutManager getGridLayoutManager(JobOfflineFragment fragment) {
        return fragment.gridLayoutManager;
    }

    public static boolean hasMore(JobOfflineFragment fragment) {
        return fragment.hasMore;
    }

    public static JobsManagerRecycleAdapter getAdapter(JobOfflineFragment fragment) {
        return fragment.adapter;
    }

    public static RelativeLayout getNodataLayout(JobOfflineFragment fragment) {
        return fragment.nodata_layout;
    }

    // Returns the page before incrementing it
    public static int incrementPage(JobOfflineFragment fragment) {
        // With page at 2 this returns 2 and leaves page at 3, so the returned value is the one the
        // next load would not use.
        return fragment.page++;
    }

    public static void loadJobs(JobOfflineFragment fragment) {
        // Loads whatever page is current, so callers set or increment page before calling this.
        fragment.loadOfflineJobs();
    }

    public static JobsManagerActivity getJobsActivity(JobOfflineFragment fragment) {
        return fragment.jobsActivity;
    }

    public static boolean isLoading(JobOfflineFragment fragment) {
        return fragment.isLoading;
    }

    public static Handler getHandler(JobOfflineFragment fragment) {
        return fragment.handler;
    }

    /**
     * Returns the value it stored, letting callers use the assignment inline.
     */
    public static int setPage(JobOfflineFragment fragment, int page) {
        fragment.page = page;
        return page;
    }

    public static void refreshJob(JobOfflineFragment fragment, JobsItem item) {
        fragment.refreshJob(item);
    }

    /**
     * Returns the stored flag, like setPage, so it can be used inline.
     */
    public static boolean setLoading(JobOfflineFragment fragment, boolean loading) {
        fragment.isLoading = loading;
        return loading;
    }
}
