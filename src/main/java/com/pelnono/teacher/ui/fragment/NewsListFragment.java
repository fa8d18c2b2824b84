/*
 * Shows a paged news list for a job intention passed in as a Serializable IntentionEntity
 * argument. loadIntention copies the intention into the filter fields. initData then sends only
 * the filters that are set to "NewsController/main" (datatype "GetNewsList") and appends the
 * returned rows to the adapter. The public search, setNodeId, setArea and setIntention methods
 * each change filters, reset page to 0, clear the adapter and reload. NewsListScrollListener
 * drives further pages through the static accessors at the bottom.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.listener.NewsListScrollListener;
import app.util.CommonUtils;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.widget.CommItemDecoration;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.model.entity.IntentionEntity;
import com.pelnono.teacher.ui.activity.NewsContentActivity;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 意向
 */
public class NewsListFragment extends Fragment {
    public List<NotificationEntity> notifications;

    public boolean loading;
    public static final String KEY_PARAM1 = "param1";
    public static final String KEY_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    public LinearLayout layout_no_data;
    public RecyclerView mRecyclerView;
    public RecycleViewAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;

    //分类，筛选
    public int page = 0;
    public int province_area_id = 0;
    public int city_area_id = 0;
    public int county_area_id = 0;
    public int f_node_id = 0;
    public String searchKey = "";

    /**
     * Both come from the intention: the job id and the industry id. 0 means the filter is left out
     * of the request.
     */
    public int job_class_two_id = 0;
    public int industryId = 0;
    public Handler handler = new Handler();

    public Context mContext;

    /**
     * Null when no arguments were supplied. loadIntention then leaves all filters at their
     * defaults.
     */
    public IntentionEntity intention;

    public NewsListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment NewsListFragment.
     */
    public static NewsListFragment newInstance(String param1, IntentionEntity intention) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM1, param1);
        // putSerializable accepts only Serializable values, so IntentionEntity must implement it;
        // onCreate casts it back.
        args.putSerializable(KEY_PARAM2, intention);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(KEY_PARAM1);
            intention = (IntentionEntity) getArguments().getSerializable(KEY_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_list, container, false);

        initViews(rootView);
        initListeners();
        // Must run before initData, so the first request already carries the intention's filters.
        loadIntention();
        initData();

        return rootView;
    }

    private void loadIntention() {
        if (!CommonUtils.isEmptyValue(intention)) {
            province_area_id = intention.getProvice();
            city_area_id = intention.getCity();
            county_area_id = intention.getArea();
            searchKey = intention.getJobname();
            job_class_two_id = intention.getJobid();
            industryId = intention.getIndustryid();
        }
    }


    private void initListeners() {
        mRecyclerView.addOnScrollListener(scrollListener);

        // No clearing here; because page is reset to 0, the response callback clears the adapter
        // before adding the fresh rows.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 0;
            handler.postDelayed(() -> {
                initData();
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
            }, 1800);
        });

        // Only NotificationEntity rows open the detail screen, and only when AppUtils.isRefreshDue
        // returns true.
        adapter.setOnRowClickListener((v, pos) -> {
            Object item = adapter.getItems().get(pos);
            if (item instanceof NotificationEntity) {
                NotificationEntity entity = (NotificationEntity) item;
                Intent intent = new Intent(mContext, NewsContentActivity.class);
                intent.putExtra("FLAG_Serializable", entity);

                if (AppUtils.isRefreshDue(mContext)) {
                    startActivity(intent);
                }
            }
        });

    }

    private void initViews(View v) {
        //刷新
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        layout_no_data = v.findViewById(R.id.layout_no_data);
        //recycle
        mRecyclerView = v.findViewById(R.id.recyclerView);
        // Assigns the layoutManager field declared further down. The scroll listener reads it
        // through getLayoutManager.
        layoutManager = new GridLayoutManager(mContext, 8, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        int color = ContextCompat.getColor(mContext, R.color.ui_recycle_list_devider_color);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.recycle_list_devider_height);
        mRecyclerView.addItemDecoration(new CommItemDecoration(mContext, RecyclerView.VERTICAL, color, height));
        adapter = new RecycleViewAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(true);
        adapter.setHasMore(true);

    }


    public int scrollOffset = 0;
    /**
     * Fixed at 520 during field initialization.
     */
    public int scrollThreshold = scrollOffset + 520;
    public boolean hasMore;
    public RecyclerView.OnScrollListener scrollListener = new NewsListScrollListener(this);

    public GridLayoutManager layoutManager;

    private void initData() {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", page);
        // Zero ids and a blank key count as "no filter" and are omitted from the request. For
        // example, setArea(3, 0, 0) sends only province_area_id=3.
        if (province_area_id > 0) jsonObject.put("province_area_id", province_area_id);
        if (city_area_id > 0) jsonObject.put("city_area_id", city_area_id);
        if (county_area_id > 0) jsonObject.put("county_area_id", county_area_id);
        if (f_node_id > 0) jsonObject.put("f_node_id", f_node_id);
        if (!CommonUtils.isBlank(searchKey)) jsonObject.put("searchKey", searchKey);
        if (industryId > 0) jsonObject.put("job_cass_one_id", industryId);
        if (job_class_two_id > 0) jsonObject.put("job_class_two_id", job_class_two_id);
        // 在写入 uid/token 之前打印，避免凭据进入日志
        Logger.error("notification", jsonObject.toJSONString());

        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        jsonObject.put("datatype", "GetNewsList");

        // Here the data field is the row array itself, not an object with a content array.
        WebService.postJson("NewsController/main", jsonObject.toString(), s -> {
            Logger.error("notification", s);
            JSONObject object = JSON.parseObject(s);
            if (object.getIntValue("code") == 0) {
                JSONArray array = object.getJSONArray("data");
                // Page 0 clears before the size check, so an empty first page leaves the list
                // empty and shows the no-data layout.
                if (page == 0) {
                    adapter.clearItems();
                }

                // An empty later page adds nothing and leaves hasMore and the adapter's loading
                // state as they were.
                if (array.size() > 0) {
                    List<NotificationEntity> notificationEntities = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        NotificationEntity entity = new NotificationEntity();
                        // Round-trips the "jobs" array through a JSON string to bind it to
                        // NotificationEntity.NearJobItem objects.
                        entity.setJob_names(JSON.parseArray(json.getJSONArray("jobs").toJSONString(), NotificationEntity.NearJobItem.class));

                        entity.setCity_area_id(json.getString("city_area_id"));
                        entity.setCounty_area_id(json.getString("county_area_id"));
                        entity.setProvince_area_id(json.getString("province_area_id"));
                        entity.setF_info_id(String.valueOf(json.getIntValue("f_info_id")));
                        entity.setF_node_id(json.getString("f_node_id"));
                        entity.setF_publish_date(json.getString("f_publish_date"));
                        entity.setF_title(json.getString("f_title"));
                        entity.setF_views(json.getString("f_views"));
                        notificationEntities.add(entity);
                    }

                    // A page with at least PAGE_SIZE rows means more may follow.
                    hasMore = (notificationEntities.size() >= AppConstants.PAGE_SIZE);
                    adapter.setLoading(!hasMore);
                    adapter.addNotifications(notificationEntities);
                }

                layout_no_data.setVisibility((adapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);
            } else {
                Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
     * 条件搜索
     * */
    public void search(String key) {
        // Clears at once, so the old rows disappear while the new request is in flight.
        this.searchKey = key;
        page = 0;
        adapter.clearItems();
        initData();
    }

    /*
     * 文章类型搜索
     * */
    public void setNodeId(int nodeId) {
        this.f_node_id = nodeId;
        page = 0;
        adapter.clearItems();
        initData();
    }

    /*
     * 城市信息
     * */
    public void setArea(int province, int city, int area) {
        this.province_area_id = province;
        this.city_area_id = city;
        this.county_area_id = area;
        page = 0;
        adapter.clearItems();
        initData();
    }

    /**
     * An empty intention leaves the previous filter values in place, but the list is still cleared
     * and reloaded.
     */
    public void setIntention(IntentionEntity intention){
        this.intention = intention;
        loadIntention();
        page = 0;
        adapter.clearItems();
        initData();
    }

    public static GridLayoutManager getLayoutManager(NewsListFragment fragment) {
        return fragment.layoutManager;
    }

    public static RecycleViewAdapter getAdapter(NewsListFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(NewsListFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static boolean hasMore(NewsListFragment fragment) {
        return fragment.hasMore;
    }

    public static boolean isLoading(NewsListFragment fragment) {
        return fragment.loading;
    }

    public static boolean setLoading(NewsListFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static Handler getHandler(NewsListFragment fragment) {
        return fragment.handler;
    }

    /**
     * Returns the current page and then advances it by one.
     */
    public static int nextPage(NewsListFragment fragment) {
        return fragment.page++;
    }

    public static void refreshData(NewsListFragment fragment) {
        fragment.initData();
    }


}
