/*
 * Shows a paged grid of resumes fetched from the "EducationalController/main" endpoint with the
 * "GetResumesList" request, filtered by job, job classes, region, keyword, salary, experience,
 * education and sex. Filters arrive through the factory arguments read in onCreate and later
 * through the public setters, each of which resets page to 0 and calls loadResumes(0). The
 * response callback either hands parsed resumes to showResumes, which replaces the items on page 0
 * and appends them otherwise, or calls showEmptyState, and then notifies the completion listener.
 * The static helpers nextPage and loadResumes(fragment, pageNo) expose the page counter and the
 * loader to code outside this class.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.Logger;
import app.data.model.AppConstants;
import app.data.util.WebService;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.ui.listener.ResumeListScrollListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.entity.QueryEntity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.widget.CommItemDecoration;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.model.entity.ResumeEntitiy;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;

import java.util.List;
import java.util.Map;

/**
 * 简历列表，Fragment实现
 */
public class ResumeListFragment extends Fragment {

    public static final String TAG = "TAG_INDEX_RESUME_LIST";
    public static final String ARG_JOB_ID_KEY = "ARG_JOBID";
    public static final String ARG_CLASS_ONE_TYPE_KEY = "ARG_CLASS_ONE_TYPE";
    public static final String ARG_CLASS_TWO_TYPE_KEY = "ARG_CLASS_TWO_TYPE";
    public static final String CITY_KEY = "city";
    public static final String ARG_KEYWORD_KEY = "ARG_KEYWORD";
    public static final String FILTER_TYPE_KEY = "filter_type";
    public static final String PROVINCE_KEY = "province";
    /**
     * Notified about one second after each response, whether it held resumes, nothing or an error;
     * while null, no one is told.
     */
    public OnCompletedListener completedListener;

    public View rootView;
    public RecycleViewAdapter adapter;
    public GridLayoutManager gridLayoutManager;

    public Context mContext;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public String filterType = "";
    public String keyword = "";
    /**
     * The four string filters default to "-1", the same value applyFilters uses for a missing key,
     * and are sent as the sal, exp, edu and sex fields.
     */
    public String salary = "-1";
    public String experience = "-1";
    public String education = "-1";
    public String sex = "-1";
    /**
     * -1 means no job or class restriction; newInstance writes -1 for these ids when it is built
     * without a job.
     */
    public int jobid = -1;
    public int job_class_two_id = -1;
    public int jobClassOneId = -1;
    public int cityCode = -1;
    public int provinceCode = -1;
    public Handler handler = new Handler();
    /**
     * Column count of the grid layout manager created in onCreateView.
     */
    public int spanCount = 8;
    /**
     * Zero-based page counter; on page 0 results replace the list instead of being appended, and
     * the request offset is PAGE_SIZE times the page number passed to loadResumes.
     */
    public int page = 0;
    /**
     * Set by showResumes when a full page came back; a shorter page means the end of the list.
     */
    public boolean hasMore = false;
    /**
     * Only written through setRequesting and read through isRequesting; nothing inside this class
     * sets it.
     */
    public boolean requesting;
    public int scrollDistance = 0;
    /**
     * Computed once at construction from the initial scrollDistance of 0, so it is 520 and does
     * not follow later changes to scrollDistance.
     */
    public int scrollThreshold = scrollDistance + 520;
    /**
     * Built with this fragment; showResumes detaches and reattaches it, and showEmptyState
     * detaches it on page 0.
     */
    public RecyclerView.OnScrollListener scrollListener = new ResumeListScrollListener(this);
    public ImageView backTopView;

    private OnCompletedListener getCompletedListener() {
        return completedListener;
    }

    /**
     * 展示没数据的状态
     */
    private void showEmptyState() {
        Logger.error("TAG_INDEX_RESUME_LIST", "没有加载到数据");
        // On the first page an empty result means the filters match nothing, so the old items are
        // dropped, the scroll listener is detached and the no-data layout is shown.
        if (page == 0) {
            Logger.error("TAG_INDEX_RESUME_LIST", "没有加载到数据,需要清空数据哦");
            recyclerView.removeOnScrollListener(scrollListener);
            adapter.clearItems();
            rootView.findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
        } else {
            // An empty later page keeps the items already shown and only hides the no-data layout.
            rootView.findViewById(R.id.layout_no_data).setVisibility(View.GONE);
        }
    }

    /**
     * The static accessors take the fragment as an argument instead of using this, and only read
     * fields.
     */
    public static GridLayoutManager getGridLayoutManager(ResumeListFragment fragment) {
        return fragment.gridLayoutManager;
    }

    public static int getScrollDistance(ResumeListFragment fragment) {
        return fragment.scrollDistance;
    }

    public static ImageView getBackTopView(ResumeListFragment fragment) {
        return fragment.backTopView;
    }

    public static int getScrollThreshold(ResumeListFragment fragment) {
        return fragment.scrollThreshold;
    }

    public static RecycleViewAdapter getAdapter(ResumeListFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(ResumeListFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static boolean getHasMore(ResumeListFragment fragment) {
        return fragment.hasMore;
    }

    public static boolean isRequesting(ResumeListFragment fragment) {
        return fragment.requesting;
    }

    public static Handler getHandler(ResumeListFragment fragment) {
        return fragment.handler;
    }

    /**
     * 页码加一并返回新的页码
     */
    public static int nextPage(ResumeListFragment fragment) {
        // Pre-increment: with page 2 the field becomes 3 and 3 is returned.
        return ++fragment.page;
    }

    /**
     * 加载一页的简历数据
     */
    private void loadResumes(final int pageNo) {
        // Logs each filter before the request; none of these lines includes the token.
        Logger.error("params", "uid:" + TeacherPrefs.getTeacherUid());
        Logger.error("params", "city:" + cityCode);
        Logger.error("params", "province:" + provinceCode);
        Logger.error("params", "filter_type:" + filterType);
        Logger.error("params", "filter_sal:" + salary);
        Logger.error("params", "filter_sex:" + sex);
        Logger.error("params", "filter_exp:" + experience);
        Logger.error("params", "filter_edu:" + education);
        Logger.error("params", "jobid:" + jobid);
        Logger.error("params", "job_class_two_id:" + job_class_two_id);
        Logger.error("params", "job_class_one_id:" + jobClassOneId);
        Logger.error("params", "priority:" + filterType);
        Logger.error(TAG, "region:" + provinceCode + ":" + cityCode);
        JSONObject data = new JSONObject();
        data.put("datatype", "GetResumesList");
        data.put("jobid", jobid);
        data.put("job_class_two_id", job_class_two_id);
        data.put("job_class_one_id", jobClassOneId);
        data.put("priority", filterType);
        data.put("keyword", keyword);
        data.put("uid", TeacherPrefs.getTeacherUid());
        data.put("token", TeacherPrefs.getTeacherToken());
        data.put("province", provinceCode);
        // When filterType is "newwest" the city is sent as -1, the value used elsewhere in this
        // class for no city; otherwise cityCode is sent.
        data.put("city", filterType.equals("newwest") ? -1 : cityCode);
        data.put("edu", education);
        data.put("exp", experience);
        data.put("sal", salary);
        data.put("sex", sex);
        // The page field is an item offset, not a page number: with a PAGE_SIZE of 10, pageNo 2
        // sends page 20 and size 10.
        data.put("page", AppConstants.PAGE_SIZE * pageNo);
        data.put("size", AppConstants.PAGE_SIZE);
        Logger.error(TAG, "filter_Type:" + filterType);
        // 日志中不输出token
        JSONObject loggedData = new JSONObject();
        // Copies every request field into a separate object, so removing the token there leaves
        // the posted data unchanged.
        loggedData.putAll(data);
        loggedData.remove("token");
        Logger.error(TAG, loggedData.toJSONString());
        Logger.error(TAG, "page:" + pageNo);
        Logger.error(TAG, "pagesize:" + AppConstants.PAGE_SIZE);

        // In the callback, code 0 with a non-empty data array goes to showResumes, and an empty or
        // missing array goes to showEmptyState; any other code shows the server msg as a toast and
        // then calls showEmptyState.
        WebService.postJson("EducationalController/main", data.toJSONString(), response -> {
            Logger.error(TAG, response);
            JSONObject records = JSON.parseObject(response);
            int code = records.getIntValue("code");
            if (code == 0) {
                if (records.containsKey("data")) {
                    if (records.getJSONArray("data") != null
                            && records.getJSONArray("data").size() > 0) {
                        JSONArray dataArr = records.getJSONArray("data");
                        showResumes(RecruitJsonParser.parseResumes(dataArr));
                    } else {
                        showEmptyState();
                    }
                } else {
                    showEmptyState();
                }

            } else {
                Toast.makeText(mContext, records.getString("msg"), Toast.LENGTH_SHORT).show();
                showEmptyState();
            }
            // The completion listener is fired one second after every response, on a new Handler,
            // whatever the outcome.
            new Handler().postDelayed(() -> {
                if (getCompletedListener() != null) {
                    getCompletedListener().onCompleted();
                }
            }, 1000);
        });
    }

    /**
     * 展示简历.
     */
    private void showResumes(List<ResumeEntitiy> resumes) {
        // 判断是否有更多数据
        hasMore = resumes.size() >= AppConstants.PAGE_SIZE;
        // A page of at least PAGE_SIZE items counts as having more: with PAGE_SIZE 10, 10 items
        // set hasMore true and pass false to setLoading, while 7 items set hasMore false and pass
        // true.
        adapter.setLoading(!hasMore);
        // Page 0 results replace the current list, so a refresh or a new filter does not append to
        // the old results.
        if (page == 0) {
            Logger.error("request_resume", "xuyaoshanchushuju");
            recyclerView.removeOnScrollListener(scrollListener);
            adapter.clearItems();
        }
        adapter.addResumes(resumes);
        // The no-data layout is shown only when the adapter holds no items after the append.
        int visibility = adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.layout_no_data).setVisibility(visibility);
        // Removing before adding keeps the scroll listener registered once; adding it alone would
        // register it again on every page.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Changes the priority filter and reloads from the first page.
     */
    public void filterByType(String filterType) {
        this.filterType = filterType;
        page = 0;
        loadResumes(0);
    }

    /**
     * 筛选简历
     */
    public void applyFilters(Map map) {
        // A missing key falls back to "-1", and present values pass through String.valueOf, so
        // {sal=3} gives salary "3" and leaves the other three at "-1".
        salary = map.containsKey("sal") ? String.valueOf(map.get("sal")) : "-1";
        education = map.containsKey("edu") ? String.valueOf(map.get("edu")) : "-1";
        experience = map.containsKey("exp") ? String.valueOf(map.get("exp")) : "-1";
        sex = map.containsKey("sex") ? String.valueOf(map.get("sex")) : "-1";
        page = 0;
        loadResumes(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Reads the values written by the newInstance factories; jobid has no fallback, so a
        // bundle without it gives 0 rather than -1.
        if (getArguments() != null) {
            provinceCode = getArguments().getInt(PROVINCE_KEY, -1);
            cityCode = getArguments().getInt(CITY_KEY, -1);
            filterType = getArguments().getString(FILTER_TYPE_KEY);
            jobid = getArguments().getInt(ARG_JOB_ID_KEY);
            job_class_two_id = getArguments().getInt(ARG_CLASS_TWO_TYPE_KEY, -1);
            jobClassOneId = getArguments().getInt(ARG_CLASS_ONE_TYPE_KEY, -1);
            keyword = getArguments().getString(ARG_KEYWORD_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_resume, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout
                .setColorSchemeResources(R.color.colorPrimary, R.color.blueLight,
                        R.color.btn_cm_bg_pressed,
                        R.color.White);
        // A pull waits 1800 ms, reloads the first page and hides the spinner right after issuing
        // the request, not when the response arrives.
        swipeRefreshLayout.setOnRefreshListener(() -> handler.postDelayed(() -> {
            page = 0;
            loadResumes(0);
            swipeRefreshLayout.setRefreshing(false);
        }, 1800));
        // 滚动控件
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Vertical grid with spanCount columns.
        gridLayoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        int dividerColor = ContextCompat.getColor(mContext, R.color.ui_recycle_list_devider_color);
        int dividerHeight = mContext.getResources()
                .getDimensionPixelSize(R.dimen.recycle_list_devider_height);
        recyclerView.addItemDecoration(
                new CommItemDecoration(mContext, GridLayoutManager.VERTICAL, dividerColor,
                        dividerHeight, false));
        adapter = new RecycleViewAdapter(mContext);
        adapter.setHasStableIds(false);
        // The adapter starts in has-more mode before the first response arrives.
        adapter.setHasMore(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);
        // 设置点击事件的监听器
        adapter.setOnRowClickListener((itemView, position) -> {
            // Clicking a row only shows a toast with the item's string form.
            Object item = adapter.getItems().get(position);
            Toast.makeText(mContext, "position:" + item.toString(), Toast.LENGTH_SHORT).show();
        });
        // The first page is requested as soon as the views exist, so the adapter, recycler and
        // rootView used by the callback must be set up above this line.
        page = 0;
        loadResumes(0);
        backTopView = rootView.findViewById(R.id.back_top);
        backTopView.setOnClickListener(view -> {
            // Jumps straight to the first item without animation.
            recyclerView.scrollToPosition(0);
        });
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Replaces both province and city, including with -1, then reloads page 0.
     */
    public void setRegion(int provinceCode, int areaCode) {
        this.provinceCode = provinceCode;
        cityCode = areaCode;
        page = 0;
        loadResumes(0);
    }

    /**
     * Static entry to the private loader that uses pageNo as given; it does not reset page.
     */
    public static void loadResumes(ResumeListFragment fragment, int pageNo) {
        fragment.loadResumes(pageNo);
    }

    /**
     * 专门设置简历查询的条件
     */
    public void setSearchFilter(String keyword, int provinceId, int cityId) {
        // Sets the keyword and region together and reloads page 0; the other filters stay as they
        // are.
        provinceCode = provinceId;
        cityCode = cityId;
        this.keyword = keyword;
        page = 0;
        loadResumes(0);
    }

    /**
     * 应用职位的筛选条件
     */
    public void applyJobFilter(JobsItem jobEntity) {
        // Job and class ids are always replaced, but province and city change only when the job
        // gives a positive value, so a job with province 0 keeps the current province.
        jobid = jobEntity.getJobid();
        jobClassOneId = jobEntity.getPostypeid();
        job_class_two_id = jobEntity.getIndustryid();
        if (jobEntity.getProvinceid() > 0) {
            provinceCode = jobEntity.getProvinceid();
        }
        if (jobEntity.getCity() > 0) {
            cityCode = jobEntity.getCity();
        }
        page = 0;
        loadResumes(0);
    }

    /**
     * Stores the flag and returns the same value.
     */
    public static boolean setRequesting(ResumeListFragment fragment, boolean requesting) {
        fragment.requesting = requesting;
        return requesting;
    }

    /**
     * Create a new ResumeListFragment instance.
     */
    public static ResumeListFragment newInstance(String filterType, JobsItem jobEntity) {
        // With a job, the region and ids come from it; without one, the region comes from the
        // saved teacher province and area and the ids are -1. Both branches store an empty
        // keyword.
        ResumeListFragment fragment = new ResumeListFragment();
        Bundle args = new Bundle();
        if (jobEntity != null) {
            args.putInt(PROVINCE_KEY, jobEntity.getProvinceid());
            args.putInt(CITY_KEY, jobEntity.getCity());
            args.putString(FILTER_TYPE_KEY, filterType);
            args.putInt(ARG_JOB_ID_KEY, jobEntity.getJobid());
            args.putInt(ARG_CLASS_ONE_TYPE_KEY, jobEntity.getPostypeid());
            args.putInt(ARG_CLASS_TWO_TYPE_KEY, jobEntity.getIndustryid());
            args.putString(ARG_KEYWORD_KEY, "");
        } else {
            args.putInt(PROVINCE_KEY, TeacherPrefs.getProvinceId());
            args.putInt(CITY_KEY, TeacherPrefs.getAreaId());
            args.putString(FILTER_TYPE_KEY, filterType);
            args.putInt(ARG_JOB_ID_KEY, -1);
            args.putInt(ARG_CLASS_ONE_TYPE_KEY, -1);
            args.putInt(ARG_CLASS_TWO_TYPE_KEY, -1);
            args.putString(ARG_KEYWORD_KEY, "");
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a search list from a query: the filter type is fixed to "search", and the ids, region
     * and keyword all come from the entity.
     */
    public static ResumeListFragment newInstance(QueryEntity entity) {
        ResumeListFragment fragment = new ResumeListFragment();
        Bundle args = new Bundle();
        args.putInt(PROVINCE_KEY, entity.getProvinceCode());
        args.putInt(CITY_KEY, entity.getCityCode());
        args.putInt(ARG_JOB_ID_KEY, entity.getJobid());
        args.putString(FILTER_TYPE_KEY, "search");
        args.putInt(ARG_CLASS_ONE_TYPE_KEY, entity.getClass_one_type());
        args.putInt(ARG_CLASS_TWO_TYPE_KEY, entity.getClass_two_type());
        args.putString(ARG_KEYWORD_KEY, entity.getKeyword());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces any earlier listener; null stops the notifications.
     */
    public void setCompletedListener(OnCompletedListener completedListener) {
        this.completedListener = completedListener;
    }


    /**
     * Callback fired one second after each resumes response.
     */
    public interface OnCompletedListener {
        void onCompleted();
    }
}
