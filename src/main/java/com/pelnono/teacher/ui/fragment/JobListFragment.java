/*
 * Shows a paged list of job postings for the filters held in its fields, inside a pull-to-refresh
 * layout. The factory methods put the filters into the arguments, onCreate reads them back, and
 * onCreateView builds the list and loads the first page. The filter setters change fields and then
 * call autoRefresh, or request directly. requestJobs posts one query per page. When that page
 * comes back short or empty, requestOtherJobs runs the same query with city set to 0 and appends
 * only jobs the list lacks. A single CompletionListener is told about 100 ms after a page or
 * top-up has been added.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import app.util.Logger;
import app.chat.im.AppConfig;
import app.data.model.AppConstants;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.listener.JobListItemClickListener;
import app.ui.listener.JobListRefreshListener;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnono.library.entity.QueryEntity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.utils.DynamicTimeFormat;
import com.pelnono.teacher.common.widget.CommItemDecoration;
import com.pelnono.teacher.model.entity.IntentionEntity;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The public fields hold the view, the filter and the paging state that the request methods read
 * when they build a request body. The static accessors below give outside code a way to change
 * that state.
 */
public class JobListFragment extends Fragment {
    /**
     * These are the Bundle keys that newInstance and newInstanceFromQuery write and onCreate
     * reads. When an int key is absent, onCreate falls back to -1.
     */
    public static final String CITY_KEY = "city";
    public static final String PROVINCE_KEY = "province";
    public static final String FILTER_TYPE_KEY = "filter_type";
    public static final String JOB_NAME_KEY = "ARG_JOBNAME";
    public static final String JOB_CLASS_TWO_TYPE_KEY = "ARG_JOB_CLASS_TWO_TYPE";
    public static final String NATURE_KEY = "nature";
    public static final String KEYWORD_ARG_KEY = "ARG_KEYWORD";

    public static final String TAG = "JOB_LIST_FRAGMENT_TAG";

    // view
    public ClassicsHeader refreshHeader;
    public View rootView;
    public RecyclerView mRecyclerView;
    public RecycleViewAdapter adapter;
    public GridLayoutManager layoutManager;
    public RefreshLayout mRefreshLayout;

    // UI filters
    public String filterType = "recommend";
    /**
     * -1 is the unset default for the int filters. It is sent to the server unchanged.
     */
    public int cityCode = -1;
    public int provinceCode = -1;
    public String keyword = "";
    public int natureId = -1; // 性质
    public int salaryId = -1; // 薪酬
    /**
     * salaryMin and salaryMax default to the whole range. applyFilterMap derives them from
     * salaryId.
     */
    public int salaryMin = 0;
    public int salaryMax = Integer.MAX_VALUE;
    public int expId = -1; // 工作经验
    public int eduId = -1; // 学历要求
    public int sexId = -1; // 性别
    public int jobTwoTypeId = -1; // 二级分类id
    public int jobOneTypeId = -1; // 一级分类id
    public int urgentFlag = -1; 
    public int jobNatureId = -1;
    public int educational_id = -1;
    public int overDateFlag = -1;
    public int status = -1;
    public String job_name = "";


    public Handler handler = new Handler();

    /**
     * This is the span count given to the GridLayoutManager in onCreateView.
     */
    public int spanCount = 8;
    /**
     * page is the current page number and starts at 1. getPage, incrementPage and setPage change
     * it from outside.
     */
    public int page = 1;

    public ImageView backTopButton; // 返回顶部

    // 职位列表-刷新监听
    public OnRefreshLoadMoreListener refreshListener = new JobListRefreshListener(this);

    /**
     * onCreateView attaches this click listener to the adapter.
     */
    public RecycleViewAdapter.OnRowClickListener itemListener = new JobListItemClickListener(this);

    public Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the host activity. The adapter, the layout manager and the resource lookups
        // in onCreateView all use it.
        mContext = this.getActivity();
        if (getArguments() != null) {
            this.cityCode = getArguments().getInt(CITY_KEY, -1);
            this.provinceCode = getArguments().getInt(PROVINCE_KEY, -1);
            // getString returns null for an absent key, so filterType, job_name and keyword can
            // end up null here. Both factories always put all three keys.
            this.filterType = getArguments().getString(FILTER_TYPE_KEY);
            this.job_name = getArguments().getString(JOB_NAME_KEY);
            this.jobTwoTypeId = getArguments().getInt(JOB_CLASS_TWO_TYPE_KEY, -1);
            this.natureId = getArguments().getInt(NATURE_KEY, -1);
            this.keyword = getArguments().getString(KEYWORD_ARG_KEY);
            Logger.error(TAG, "keyword:" + getArguments().getString(KEYWORD_ARG_KEY));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot set to false because the fragment machinery adds
        // the returned view to the container itself.
        this.rootView = inflater.inflate(R.layout.fragment_job_list, container, false);

        // 刷新组件
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能

        // The random offset only affects the "last updated" time shown in the header, not any
        // request.
        Random random = new Random();
        // The bound is 604800 * 1000 ms, which is seven days. The header's "last updated" time
        // therefore lands at a random moment up to a week before now.
        int offsetMillis = random.nextInt (604800 * 1000);

        // The cast requires the layout's refresh header to be a ClassicsHeader. Any other header
        // type throws ClassCastException here.
        refreshHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        refreshHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - offsetMillis));
        refreshHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        refreshHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));

        refreshHeader.setSpinnerStyle(SpinnerStyle.values[1]);

        refreshHeader.setSpinnerStyle(SpinnerStyle.Translate);

        // The cast requires the header's progress view to be an ImageView. If its drawable is a
        // LayerDrawable, only layer 0 is kept as loadingDrawable.
        Drawable progressDrawable = ((ImageView)refreshHeader.findViewById(ClassicsAbstract.ID_IMAGE_PROGRESS)).getDrawable();
        loadingDrawable = progressDrawable;
        if (progressDrawable instanceof LayerDrawable) {
            loadingDrawable = ((LayerDrawable) progressDrawable).getDrawable(0);
        }

        this.adapter = new RecycleViewAdapter(mContext);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);

        // The grid is vertical and not reversed, with spanCount spans.
        layoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The divider colour and height come from resources and are passed to CommItemDecoration
        // for a vertical list.
        int dividerColor = ContextCompat.getColor(mContext, R.color.ui_recycle_list_devider_color);
        int dividerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.recycle_list_devider_height);
        mRecyclerView.addItemDecoration(new CommItemDecoration(mContext, RecyclerView.VERTICAL, dividerColor, dividerHeight, false));

        GridLayoutManager manager = new GridLayoutManager(mContext,spanCount,GridLayoutManager.VERTICAL,false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);

        Logger.error(TAG, "onCreateView........");
        // The first load asks for the value in page, which is 1 on a new fragment. Because a page
        // at or below 1 clears the adapter, a fresh fragment starts from an empty list.
        requestJobs(page);

        // pendingRefresh is static, so a flag set for any instance is consumed by whichever
        // fragment next creates its view. That fragment clears the flag and refreshes once.
        if (pendingRefresh) {
            pendingRefresh = false;
            mRefreshLayout.autoRefresh();
        }

        // set Items click listener
        this.adapter.setOnRowClickListener(itemListener);
        mRefreshLayout.setOnRefreshLoadMoreListener(this.refreshListener);

        // back top button
        backTopButton = rootView.findViewById(R.id.back_top);
        backTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scrollToPosition jumps to the first row without a smooth scroll.
                mRecyclerView.scrollToPosition(0);
            }
        });

        return rootView;
    }

    /**
     * loadingDrawable stays null until onCreateView has run.
     */
    public Drawable loadingDrawable;

    /**
     * This builds a JSON body from every filter field and posts it. In the callback, a page at or
     * below 1 first empties the adapter. A full page is added, and the listener is notified 100 ms
     * later. For a short page, say 7 items when PAGE_SIZE is larger, those 7 are added and then
     * requestOtherJobs(1) tops the list up. An empty page hands the same page number to
     * requestOtherJobs.
     */
    private void requestJobs(final int pageNumber) {
        Logger.error("ES", "job_one:" + jobOneTypeId);
        Logger.error("ES", "job_two:" + jobTwoTypeId);
        JSONObject object = new JSONObject();
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        // AppConfig.enabled picks the datatype here and the parser in the callback, so the request
        // kind and the parser stay matched.
        if (AppConfig.enabled) {
            object.put("datatype", "GetPositionListInf_ES");
        } else {
            object.put("datatype", "GetPositionListInf");
        }
        object.put("keyword", keyword);
        object.put("job_urgent", urgentFlag);
        object.put("job_two_type_id", jobTwoTypeId);
        object.put("job_one_type_id", jobOneTypeId);
        object.put("job_nature_id", jobNatureId);
        object.put("educational_id", educational_id);
        object.put("is_over_date", overDateFlag);
        object.put("status", status);
        object.put("job_name", job_name);
        object.put("province", provinceCode);
        // The two special filter types drop the city by sending 0 but keep the province.
        if ("newwest".equals(filterType)) {
            object.put("city", 0);
            Logger.error("ES_filter", "job_province:" + provinceCode);
            Logger.error("ES_filter", "job_city:" + "-1");
        } else if ("search".equals(filterType)) {
            object.put("city", 0);
            Logger.error("ES_filter", "job_province:" + provinceCode);
            Logger.error("ES_filter", "job_city:" + "-1");
        } else {
            object.put("city", cityCode);
            Logger.error("ES_filter", "job_province:" + provinceCode);
            Logger.error("ES_filter", "job_city:" + cityCode);
        }
        // The salary id and the range derived from it in applyFilterMap are both sent.
        object.put("salary", salaryId);
        object.put("sal_max", salaryMax);
        object.put("sal_min", salaryMin);
        Logger.error("ES", "job_salary:" + salaryId);
        object.put("job_exp_id", expId);
        object.put("edu_id", eduId);
        object.put("sex", sexId);
        object.put("nature", natureId);
        // pageNumber can be 0 when the call comes from setFilterParams. In the callback that is
        // treated like 1 and clears the list.
        object.put("page", pageNumber);
        object.put("size", AppConstants.PAGE_SIZE);

        // the token is masked in the log
        JSONObject logObject = (JSONObject) object.clone();
        logObject.put("token", "***");
        Logger.error(TAG,"RequestData:" + logObject.toJSONString());

        WebService.postJson("JobController/main", object.toJSONString(), new WebService.JsonHandler() {
            @Override
            public void didRequestCompleted(String result) {
                Logger.error(TAG, result);
                Logger.error("ES", result);
                List<JobsItem> list;
                if (AppConfig.enabled) {
                    // parseSearchJobs is used only when the datatype above was
                    // GetPositionListInf_ES.
                    list = RecruitJsonParser.parseSearchJobs(result);
                } else {
                    list = RecruitJsonParser.parseJobs(result);
                }

                adapter.setKeyword(keyword);
                // notifyDataSetChanged runs right after clearing so that the emptied list shows
                // even when nothing is added later.
                if (pageNumber <= 1) {
                    adapter.clearItems();
                    adapter.notifyDataSetChanged();
                }

                if (list.size() > 0) {
                    // A short page is added through addJobsWithoutRefresh. In this branch the
                    // completion listener is notified from requestOtherJobs, not from here.
                    if (list.size() < AppConstants.PAGE_SIZE) {
                        adapter.addJobsWithoutRefresh(list);
                        requestOtherJobs(1);
                    } else {
                        adapter.addJobs(list);
                        // new Handler() binds to the looper of the thread running this callback.
                        // The listener is checked for null when the delay ends, not when it is
                        // posted.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (getCompletionListener() != null) {
                                    getCompletionListener().onCompleted();
                                }
                            }
                        }, 100);
                    }
                } else {
                    // An empty page asks requestOtherJobs for the same page number rather than for
                    // page 1.
                    requestOtherJobs(pageNumber);
                }
            }
        });
    }

    /**
     * This builds the same body as requestJobs except that city is 0 in every branch, so the query
     * keeps only the province. It never clears the adapter, it removes duplicates before adding,
     * and it always notifies the completion listener, even when nothing is added.
     */
    private void requestOtherJobs(final int pageNumber) {
        Logger.error(TAG, "iniWebService_Other........");
        Logger.error("ES", "job_one:" + jobOneTypeId);
        Logger.error("ES", "job_two:" + jobTwoTypeId);
        JSONObject object = new JSONObject();
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        if (AppConfig.enabled) {
            object.put("datatype", "GetPositionListInf_ES");
        } else {
            object.put("datatype", "GetPositionListInf");
        }
        object.put("keyword", keyword);
        object.put("job_urgent", urgentFlag);
        object.put("job_two_type_id", jobTwoTypeId);
        object.put("job_one_type_id", jobOneTypeId);
        object.put("job_nature_id", jobNatureId);
        object.put("educational_id", educational_id);
        object.put("is_over_date", overDateFlag);
        object.put("status", status);
        object.put("job_name", job_name);
        object.put("province", provinceCode);
        if ("newwest".equals(filterType)) {
            object.put("city", 0);
            Logger.error("ES", "job_province:" + provinceCode);
            Logger.error("ES", "job_city:" + "-1");
        } else if ("search".equals(filterType)) {
            object.put("city", 0);
            Logger.error("ES", "job_province:" + provinceCode);
            Logger.error("ES", "job_city:" + "-1");
        } else {
            object.put("city", 0);
            Logger.error("ES", "job_province:" + provinceCode);
            Logger.error("ES", "job_city:" + cityCode);
        }
        object.put("salary", salaryId);
        object.put("sal_max", salaryMax);
        object.put("sal_min", salaryMin);
        Logger.error("ES", "job_salary:" + salaryId);
        object.put("job_exp_id", expId);
        object.put("edu_id", eduId);
        object.put("sex", sexId);
        object.put("nature", natureId);
        object.put("page", pageNumber);
        object.put("size", AppConstants.PAGE_SIZE);

        // the token is masked in the log
        JSONObject logObject = (JSONObject) object.clone();
        logObject.put("token", "***");
        Logger.error(TAG,"RequestData:" + logObject.toJSONString());

        WebService.postJson("JobController/main", object.toJSONString(), new WebService.JsonHandler() {
            @Override
            public void didRequestCompleted(String result) {
                Logger.error(TAG, result);
                Logger.error("ES", result);
                List<JobsItem> list;
                if (AppConfig.enabled) {
                    list = RecruitJsonParser.parseSearchJobs(result);
                } else {
                    list = RecruitJsonParser.parseJobs(result);
                }
                adapter.setKeyword(keyword);
                // jobs the list already holds (the short page this tops up) are not added again
                Iterator<JobsItem> iterator = list.iterator();
                // Each returned job is checked against every item the adapter holds. For example,
                // if the list holds jobs 3 and 7 and the response has 7 and 9, only 9 stays.
                // Iterator.remove drops an entry without a ConcurrentModificationException.
                while (iterator.hasNext()) {
                    int jobid = iterator.next().getJobid();
                    // getItems yields plain Objects, so only JobsItem entries are compared by job
                    // id.
                    for (Object item : adapter.getItems()) {
                        if (item instanceof JobsItem && ((JobsItem) item).getJobid() == jobid) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                // addJobs is called only when some job is left after duplicates are removed.
                if (list.size() > 0) {
                    adapter.addJobs(list);
                }

                // The listener is notified whether or not anything was added.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (getCompletionListener() != null) {
                            getCompletionListener().onCompleted();
                        }
                    }
                }, 100);
            }
        });
    }

    /**
     * Only one listener is held, and setting a new one replaces it. A null listener means no
     * notification is sent.
     */
    public CompletionListener completionListener;

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    private CompletionListener getCompletionListener() {
        return this.completionListener;
    }

    public interface CompletionListener {
        void onCompleted();
    }

    // static accessors
    public static int getPage(JobListFragment fragment) {
        return fragment.page;
    }

    /**
     * This is a post-increment, so it returns the old value. With page 2 it returns 2 and leaves
     * page at 3.
     */
    public static int incrementPage(JobListFragment fragment) {
        return fragment.page++;
    }

    /**
     * requestJobs and requestOtherJobs are private, and these static methods are the way outside
     * code can trigger them.
     */
    public static void loadJobs(JobListFragment fragment, int page) {
        fragment.requestJobs(page);
    }

    public static RecycleViewAdapter getAdapter(JobListFragment fragment) {
        return fragment.adapter;
    }

    public static Context getHostContext(JobListFragment fragment) {
        return fragment.mContext;
    }

    /**
     * setPage returns the value it was given, not the previous page.
     */
    public static int setPage(JobListFragment fragment, int page) {
        fragment.page = page;
        return page;
    }

    public static void loadOtherJobs(JobListFragment fragment, int page) {
        fragment.requestOtherJobs(page);
    }

    public static RefreshLayout getRefreshLayout(JobListFragment fragment) {
        return fragment.mRefreshLayout;
    }

    /**
     * mRefreshLayout is only set in onCreateView, so this and the other setters that call
     * autoRefresh need the view to exist first. autoRefresh starts the refresh that the attached
     * listener handles.
     */
    public void setFilterType(String type) {
        this.filterType = type;
        Logger.error(TAG, "TAG::::" + type);
        mRefreshLayout.autoRefresh();
    }

    /**
     * Every key that is absent resets its filter to -1, so each call replaces all four filters
     * instead of merging with the old ones.
     */
    public void applyFilterMap(Map map) {
        if (map.containsKey("sal")) {
            // Values go through String.valueOf, so both Integer and String entries parse. A null
            // or non-numeric value throws NumberFormatException.
            salaryId = Integer.parseInt(String.valueOf(map.get("sal")));
        } else {
            salaryId = -1;
        }

        if (map.containsKey("edu")) {
            eduId = Integer.parseInt(String.valueOf(map.get("edu")));
        } else {
            eduId = -1;
        }

        if (map.containsKey("exp")) {
            expId = Integer.parseInt(String.valueOf(map.get("exp")));
        } else {
            expId = -1;
        }

        if (map.containsKey("sex")) {
            sexId = Integer.parseInt(String.valueOf(map.get("sex")));
        } else {
            sexId = -1;
        }

        // Maps a salary choice of FilterOptions.filterGridItems() to a range. For example, 5 gives
        // 16000 to 20000 and 6 gives 20000 upward. Any other id, including 0 (不限) and the -1 set
        // when "sal" is absent, gives the whole range.
        if (salaryId == 6) {
            salaryMin = 20000;
            salaryMax = Integer.MAX_VALUE;
        } else if (salaryId == 5) {
            salaryMin = 16000;
            salaryMax = 20000;
        } else if (salaryId == 4) {
            salaryMin = 10000;
            salaryMax = 16000;
        } else if (salaryId == 3) {
            salaryMin = 6000;
            salaryMax = 10000;
        } else if (salaryId == 2) {
            salaryMin = 3000;
            salaryMax = 6000;
        } else if (salaryId == 1) {
            salaryMin = 0;
            salaryMax = 3000;
        } else {
            salaryMin = 0;
            salaryMax = Integer.MAX_VALUE;
        }

        mRefreshLayout.autoRefresh();
    }

    /**
     * Only province and city change here. A refresh then reloads with them.
     */
    public void updateLocation(int prov, int city) {

        this.cityCode = city;
        this.provinceCode = prov;

        mRefreshLayout.autoRefresh();
    }

    /**
     * pendingRefresh is static, so one flag is shared by all instances. onCreateView reads it and
     * clears it.
     */
    public static boolean pendingRefresh = false;

    // 意向职位列表
    public static JobListFragment newInstance(String filterType, IntentionEntity entity) {
        // The intention's job id becomes the second-level type and its type becomes the nature.
        // The keyword is set to empty. A null entity throws at this log call.
        Logger.error(TAG, "entity:" + entity.toString());
        JobListFragment fragment = new JobListFragment();
        Bundle args = new Bundle();
        args.putInt(JOB_CLASS_TWO_TYPE_KEY, entity.getJobid());
        args.putInt(NATURE_KEY, entity.getType());
        args.putInt(CITY_KEY, entity.getCity());
        args.putInt(PROVINCE_KEY, entity.getProvice());
        args.putString(FILTER_TYPE_KEY, filterType);
        args.putString(JOB_NAME_KEY, entity.getJobname());
        args.putString(KEYWORD_ARG_KEY, "");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This requests page 0 directly instead of calling autoRefresh. The callback then clears and
     * refills the list, and the page field is left untouched.
     */
    public void setFilterParams(String keyword, int province, int city) {
        this.provinceCode = province;
        this.cityCode = city;
        this.keyword = keyword;
        Logger.error(TAG, "setFilterParams........");
        requestJobs(0);
    }

    // 查询结果职位列表
    public static JobListFragment newInstanceFromQuery(QueryEntity entity) {
        // The filter type is "search", so requests send city 0 even though a city code is stored.
        // The keyword is also stored as the job name.
        JobListFragment fragment = new JobListFragment();
        Logger.error(TAG, "queentity:" + entity.toString());
        Logger.error(TAG, "keyword:" + entity.getKeyword());
        Bundle args = new Bundle();
        args.putInt(JOB_CLASS_TWO_TYPE_KEY, -1);
        args.putInt(NATURE_KEY, -1);
        args.putString(KEYWORD_ARG_KEY, entity.getKeyword());
        args.putInt(CITY_KEY, entity.getCityCode());
        args.putInt(PROVINCE_KEY, entity.getProvinceCode());
        args.putString(FILTER_TYPE_KEY, "search");
        args.putString(JOB_NAME_KEY, entity.getKeyword());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the filter type, the city and the province are taken from the intention. Its job id,
     * type and job name are not applied.
     */
    public void updateFromIntention(IntentionEntity intention, String type) {
        Logger.error(TAG, "TAG:" + intention.getJobname() + ":::" + type);
        this.filterType = type;
        this.cityCode = intention.getCity();
        this.provinceCode = intention.getProvice();
        this.mRefreshLayout.autoRefresh();
    }


}
