/*
 * Shows a paged job list for one search query, held in a JobQueryEntity that arrives through the
 * fragment arguments. onCreateView requests page 0 at once. Each reply is checked for status code
 * 0, parsed into job items and appended to the adapter, and page 0 clears earlier items first. The
 * fields page, hasMore and loading carry paging state, and static accessors let callers holding a
 * fragment reference read or advance them and start further loads. Pulling to refresh waits 1800
 * ms, then reloads from page 0.
 */
package com.pelnono.teacher.ui.fragment.nus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.util.WebService;
import app.data.util.ApiResponse;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.chat.im.AppConfig;
import app.ui.fragment.listener.JobScrollListener;
import app.ui.fragment.listener.JobTypeToken;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.IntentionEntity;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.model.query.JobQueryEntity;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;

import java.util.List;

public class JobFragment extends Fragment {
    public Context mContext;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public RecyclerView recyclerView;
    public RecycleViewAdapter adapter;
    public GridLayoutManager layoutManager;
    public Handler handler = new Handler();
    public String param1Value;
    public String param2Value;
    public JobQueryEntity queryEntity;
    public int spanCount = 8;
    public int scrollDistance = 0;
    /**
     * Fixed at 520 when the fragment is constructed; later changes to scrollDistance do not update
     * it.
     */
    public int scrollThreshold = scrollDistance + 520;
    public ImageView backTopButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView.OnScrollListener scrollListener = new JobScrollListener(this);
    public View rootView;


    public JobFragment() {
        // Required empty public constructor
    }

    public static GridLayoutManager getLayoutManager(JobFragment fragment) {
        return fragment.layoutManager;
    }

    public static int getScrollDistance(JobFragment fragment) {
        return fragment.scrollDistance;
    }

    public static ImageView getBackTopButton(JobFragment fragment) {
        return fragment.backTopButton;
    }

    public static int getScrollThreshold(JobFragment fragment) {
        return fragment.scrollThreshold;
    }

    public static RecycleViewAdapter getAdapter(JobFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(JobFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    /**
     * Written only through setLoading and read through isLoading.
     */
    public boolean loading;

    public void showMessage(String s) {
        Logger.error("JobFragment", s);
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Recomputed on each non-empty page reply and stays false until the first one.
     */
    public boolean hasMore = false;
    public int page = 0;

    public static Handler getHandler(JobFragment fragment) {
        return fragment.handler;
    }

    public static int getPage(JobFragment fragment) {
        return fragment.page;
    }

    public static boolean hasMore(JobFragment fragment) {
        return fragment.hasMore;
    }

    public static boolean isLoading(JobFragment fragment) {
        return fragment.loading;
    }

    /**
     * Returns the page before incrementing it: with page at 2 the caller gets 2 and page becomes
     * 3.
     */
    public static int nextPage(JobFragment fragment) {
        return fragment.page++;
    }

    public static void loadJobs(JobFragment fragment, int pageNumber, int size) {
        fragment.loadJobs(pageNumber, size);
    }

    /**
     * Stores the flag and hands back the same value, so a caller can set and test it in one
     * expression.
     */
    public static boolean setLoading(JobFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    private void loadJobs(int pageNumber, int size) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        // The query is serialised to a JSON string and stored as a string value under data, so the
        // body nests JSON text inside JSON.
        jsonObject.put("data", JSON.toJSONString(queryEntity));
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        jsonObject.put("page", pageNumber);
        jsonObject.put("size", size);
        jsonObject.put("datatype", "GetJobListInf");

        // Reads the query's job name, so queryEntity must already be set from the arguments before
        // any load.
        Logger.error("JobFragment", String.format("这里%s数据请求：page:%s\t\tsize:%s", queryEntity.getIntentionJobName(), pageNumber, size));

        WebService.postJson("JobController/main", jsonObject.toJSONString(), json -> {
            Gson gson = new Gson();
            ApiResponse apiResponse = gson.fromJson(json, new JobTypeToken(JobFragment.this).getType());
            // Any non-zero code ends the callback with no toast and no change to paging state or
            // the list.
            if (apiResponse.getCode() == 0) {
                List<JobsItem> jobsItems = RecruitJsonParser.parseJobs(json);
                if (jobsItems != null && jobsItems.size() > 0) {
                    // A full page means more may follow: with size 10, a reply of 10 items sets
                    // hasMore true and a reply of 7 sets it false.
                    hasMore = jobsItems.size() >= size;
                    adapter.setLoading(!hasMore);
                    // Page 0 replaces the list, so a refresh does not duplicate earlier items;
                    // later pages append.
                    if (pageNumber == 0/**第一页*/) adapter.clearItems()/**清除数据*/;
                    adapter.addJobs(jobsItems);
                } else {
                    // A null or empty result leaves hasMore and the list unchanged.
                    Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Copies the intention's job name, salary, job and industry ids, job type and location into a
     * new query, then stores it under the same serializable key the other factory uses.
     */
    public static JobFragment newInstance(IntentionEntity intentionEntity, String param1, String param2) {
        JobFragment fragment = new JobFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        JobQueryEntity entity = new JobQueryEntity();
        entity.setIntentionJobName(intentionEntity.getJobname());
        entity.setSalary(intentionEntity.getSalary());
        entity.setJobtype(intentionEntity.getJobid());
        entity.setJobIndustry(intentionEntity.getIndustryid());
        entity.setJobnature(intentionEntity.getType());
        entity.setProvince(intentionEntity.getProvice());
        entity.setCity(intentionEntity.getCity());
        entity.setArea(intentionEntity.getArea());
        args.putSerializable(ARG_SERIALIZABLE, entity);
        fragment.setArguments(args);
        return fragment;
    }

    public static final String ARG_SERIALIZABLE = "serializable";

    /**
     * Stores the given query as it is in the arguments, so onCreate can read it back when the
     * fragment is recreated.
     */
    public static JobFragment newInstance(JobQueryEntity queryEntity, String param1, String param2) {
        JobFragment fragment = new JobFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putSerializable(ARG_SERIALIZABLE, queryEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
            // Without arguments the query stays null, and the first load in onCreateView reads it.
            queryEntity = (JobQueryEntity) getArguments().getSerializable(ARG_SERIALIZABLE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_job_list, container, false);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.blueLight, R.color.btn_cm_bg_pressed, R.color.White);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // After the delay the list restarts at page 0 and the spinner is hidden at once,
            // before the server reply arrives.
            handler.postDelayed(() -> {
                page = 0;
                loadJobs(page, AppConfig.pageSize);
                swipeRefreshLayout.setRefreshing(false);
            }, 1800);
        });

        recyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecycleViewAdapter(mContext);
        /**default*/
        page = 0;
        // The first page is requested before the adapter is attached to the list; the adapter
        // already exists, so the reply can add items whenever it lands.
        loadJobs(page, AppConfig.pageSize);

        recyclerView.addOnScrollListener(scrollListener);

        recyclerView.setAdapter(adapter);
        // A row tap shows the tapped item's toString in a toast.
        adapter.setOnRowClickListener((view, position) -> {
            Object object = adapter.getItems().get(position);
            Toast.makeText(mContext, "position:" + object.toString(), Toast.LENGTH_SHORT).show();
        });
        backTopButton = rootView.findViewById(R.id.back_top);
        // Jumps to the top of the list without animation.
        backTopButton.setOnClickListener(view -> recyclerView.scrollToPosition(0));

        return rootView;
    }

}
