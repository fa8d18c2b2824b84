/*
 * Shows a paged, pull-to-refresh list of news rows fetched from NewsController/main with datatype
 * GetNewsList_ES. Filters (province, city, node list, keyword, special and exclude ids) come from
 * the arguments bundle in onCreate and can be changed later through setters, each of which resets
 * page to 0 and calls loadList. loadList builds the request from the current fields, and
 * handleResponse maps the returned content array to NotificationEntity rows. Those rows replace
 * the adapter contents when page is 0 and are appended otherwise. The load-more scroll listener
 * and row click listener live in other classes and reach this fragment's state only through the
 * static accessors at the end. handleResponse uses adapter and noDataLayout, so loads must not
 * complete before onCreateView has run.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.Logger;
import app.data.model.AppConstants;
import app.data.util.WebService;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.ui.listener.NewsItemClickListener;
import app.ui.listener.InfoLoadMoreScrollListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.entity.QueryEntity;
import com.pelnono.teacher.BaseFragment;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.widget.CommItemDecoration;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class Main_Info_ListFragment extends BaseFragment {
    /**
     * Bundle keys read back in onCreate; NODE_ID_KEY holds a comma-separated string of node ids,
     * the int keys hold numeric filters.
     */
    public static final String PARAM1_KEY = "param1";
    public static final String PARAM2_KEY = "param2";
    public static final String NODE_ID_KEY = "ARG_NODEID";
    public static final String KEYWORD_KEY = "ARG_KEYWORD";
    public static final String PROVINCE_KEY = "ARG_PROVINCE";
    public static final String JOB_CITY_KEY = "ARG_JOBCITY";
    public static final String SPECIAL_ID_KEY = "ARG_SPECIALID";
    public static final String EXCLUDE_ID_KEY = "ARG_EXCLUDEID";
    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout noDataLayout;
    public Context mContext;
    public GridLayoutManager layoutManager;
    /**
     * Not changed by this class's own methods; the load-more listener reads and sets it through
     * isLoading and setLoading to avoid overlapping page requests.
     */
    public boolean isLoading;
    public Handler handler = new Handler();
    public RecycleViewAdapter adapter;
    /**
     * The literal "newwest" makes loadList send the fixed default node list and an empty title.
     * Any other value makes it send nodeId and keyword instead.
     */
    public String sortType = "newwest";
    /**
     * The same comma-separated literal is used in newInstance, as the onCreate fallback, in
     * setNodeId for ids of 0 or less, and in the "newwest" request branch.
     */
    public String nodeId = "177,211,293,375,457,539,571";
    public String keyword = "";
    public int provinceId = 0;
    public int cityId = 0;
    public int specialId = 0;
    public int excludeId = 0;
    /**
     * Zero-based page index sent with each request; 0 also tells handleResponse to clear the
     * adapter before adding rows.
     */
    public int page = 0;
    /**
     * Sent as the request size, but handleResponse decides hasMore by comparing against
     * AppConstants.PAGE_SIZE directly, not this field.
     */
    public int pageSize = AppConstants.PAGE_SIZE;
    public CompletionCallback completionCallback;
    /**
     * page is reset at once, but the request is posted only after 1800 ms. The spinner is stopped
     * and the "data updated" toast shown right after posting, before any response is handled.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        page = 0;
        handler.postDelayed(() -> {
            loadList();
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();

        }, 1800);

    };

    /**
     * Holds this fragment so clicks can reach its adapter and context.
     */
    public RecycleViewAdapter.OnRowClickListener itemListener = new NewsItemClickListener(this);

    /**
     * Written only by handleResponse; true when the last page came back full.
     */
    public boolean hasMore = false;

    /**
     * 上拉加载更多监听
     */
    public RecyclerView.OnScrollListener scrollListener = new InfoLoadMoreScrollListener(this);

    /**
     * Invoked by loadList for every request it posts.
     */
    public interface CompletionCallback {
        void onCompleted();
    }

    private CompletionCallback getCallback() {
        return completionCallback;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * arrives through setArguments instead.
     */
    public Main_Info_ListFragment() {
    }

    /**
     * param1 and param2 are not stored. The default node list goes under NODE_ID_KEY.
     */
    public static Main_Info_ListFragment newInstance(String param1, String param2) {
        Main_Info_ListFragment fragment = new Main_Info_ListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, "");
        args.putString(PARAM2_KEY, "");
        args.putString(NODE_ID_KEY, "177,211,293,375,457,539,571");
        // These zeros match the defaults onCreate uses when a key is absent.
        args.putInt(PROVINCE_KEY, 0);
        args.putInt(JOB_CITY_KEY, 0);
        args.putInt(SPECIAL_ID_KEY, 0);
        args.putInt(EXCLUDE_ID_KEY, 0);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads uid and token from TeacherPrefs and the filter fields at call time, so callers must
     * set fields and page before calling. The post is asynchronous, and the result reaches the
     * list only through handleResponse.
     */
    private void loadList() {
        final JSONObject object = new JSONObject();
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());

        // In "newwest" mode nodeId and keyword are ignored. For example, after setNodeId(211) the
        // request still carries the default node list until setSortType switches to another type.
        if (sortType.equals("newwest")) {
            object.put("provinceId", provinceId);
            object.put("cityId", cityId);
            object.put("nodeId", "177,211,293,375,457,539,571");
            object.put("title", "");
        } else {
            object.put("provinceId", provinceId);
            object.put("cityId", cityId);
            object.put("nodeId", nodeId);
            object.put("title", keyword);
        }
        object.put("specialId", specialId);
        object.put("excludeId", excludeId);
        object.put("page", page);

        object.put("size", pageSize);

        object.put("datatype", "GetNewsList_ES");

        WebService.postJson("NewsController/main", object.toJSONString(), response -> {

            Logger.error("news", "infolist:keyword:" + keyword);
            Logger.error("news", "infolist:keyword:" + object.toJSONString());

            handleResponse(response);
        });
        // The callback fires 1000 ms after the request is posted, whether or not the response has
        // arrived. new Handler() binds to the calling thread's Looper, so loadList must run on a
        // thread that has one.
        if (this.getCallback() != null) {
            new Handler().postDelayed(() -> {
                this.getCallback().onCompleted();
            }, 1000);
        }
    }

    /**
     * An id above 0 narrows the list to that single node, e.g. 211 gives "211". An id of 0 or
     * below restores the default list.
     */
    public void setNodeId(int id) {
        this.nodeId = id > 0 ? String.valueOf(id) : "177,211,293,375,457,539,571";
        page = 0;
        loadList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity, used for layout managers, resources, adapter creation and the refresh
        // toast.
        mContext = getActivity();
        // getString with a default only substitutes when the key is missing or null. An empty node
        // id stored by newInstanceFromQuery stays empty and is sent as "" outside "newwest" mode.
        if (getArguments() != null) {
            // param1 and param2 are read into locals and dropped.
            String param1 = getArguments().getString(PARAM1_KEY, "");
            String param2 = getArguments().getString(PARAM2_KEY, "");
            nodeId = getArguments().getString(NODE_ID_KEY, "177,211,293,375,457,539,571");
            keyword = getArguments().getString(KEYWORD_KEY, "");
            provinceId = getArguments().getInt(PROVINCE_KEY, 0);
            cityId = getArguments().getInt(JOB_CITY_KEY, 0);
            specialId = getArguments().getInt(SPECIAL_ID_KEY, 0);
            excludeId = getArguments().getInt(EXCLUDE_ID_KEY, 0);

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_info_list, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        noDataLayout = view.findViewById(R.id.layout_no_data);
        mRecyclerView = view.findViewById(R.id.recyclerView);

        // Vertical grid with 8 spans. The divider below is drawn using the color and height
        // resources.
        layoutManager = new GridLayoutManager(mContext, 8, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        int dividerColor = ContextCompat.getColor(mContext, R.color.ui_recycle_list_devider_color);
        int dividerSize = mContext.getResources().getDimensionPixelSize(R.dimen.recycle_list_devider_height);
        mRecyclerView.addItemDecoration(new CommItemDecoration(mContext, RecyclerView.VERTICAL, dividerColor, dividerSize, false));

        adapter = new RecycleViewAdapter(mContext);

        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(true);

        // The adapter starts out expecting more pages; handleResponse changes its loading flag
        // after each reply.
        adapter.setHasMore(true);
        mRecyclerView.addOnScrollListener(scrollListener);

        // The refresh listener and the row listener are both fields, so they are built before any
        // view exists.
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        adapter.setOnRowClickListener(itemListener);

        // The first load starts here, once adapter and noDataLayout exist for handleResponse to
        // use.
        loadList();
        return view;
    }

    /**
     * 按照刷新类型加载不同的数据
     */
    public void setSortType(String type) {
        // Resets paging so the new mode's first page replaces the current rows.
        sortType = type;
        page = 0;
        loadList();
    }

    /**
     * Only code 0 changes the list; any other code leaves rows and the empty view as they are.
     */
    private void handleResponse(String result) {
        JSONObject response = JSON.parseObject(result);
        int errcode = response.getIntValue("code");
        if (errcode == 0) {
            JSONObject data = response.getJSONObject("data");
            int count = data.getIntValue("count");
            JSONObject pageInfo = data.getJSONObject("page");

            JSONArray arr = data.getJSONArray("content");
            if (arr != null && arr.size() > 0) {
                List<NotificationEntity> notifications = new ArrayList<>();
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    NotificationEntity notification = new NotificationEntity();
                    notification.setJob_names(RecruitJsonParser.parseNearJobs(obj));
                    notification.setCity_area_id(obj.getString("city_area_id"));
                    notification.setCounty_area_id(obj.getString("county_area_id"));
                    notification.setProvince_area_id(obj.getString("province_area_id"));
                    // getIntValue yields 0 for a missing id, so such rows get the id string "0".
                    notification.setF_info_id(String.valueOf(obj.getIntValue("id")));
                    notification.setF_node_id(obj.getString("nodeId"));
                    notification.setF_publish_date(obj.getString("publishDateValue"));
                    notification.setF_title(obj.getString("title"));
                    notification.setF_views(obj.getString("views"));
                    notifications.add(notification);
                }

                // A page shorter than AppConstants.PAGE_SIZE, e.g. one item short, sets hasMore
                // false and stops load-more.
                hasMore = arr.size() >= AppConstants.PAGE_SIZE;
                // The adapter gets the inverse of hasMore: true once no further pages are
                // expected.
                adapter.setLoading(!hasMore);
                // Page 0 means a fresh query, so old rows are dropped; later pages append.
                if (page == 0) {
                    adapter.clearItems();
                }
                adapter.addNotifications(notifications);
                adapter.notifyDataSetChanged();
                noDataLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            } else {
                // An empty first page empties the list and shows the no-data layout. An empty
                // later page keeps existing rows and just ends paging.
                if (page == 0) {
                    adapter.clearItems();
                }
                hasMore = false;
                adapter.setLoading(true);
                adapter.notifyDataSetChanged();
            }
            noDataLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Province and city are sent in both sort modes, so this always changes the next request.
     */
    public void setProvinceAndCity(int provinceCode, int cityCode) {
        this.provinceId = provinceCode;
        this.cityId = cityCode;
        page = 0;
        loadList();
    }

    /**
     * The new keyword reaches the request only when sortType is not "newwest".
     */
    public void setKeywordAndLocation(String keyword, int provinceCode, int cityCode) {
        this.provinceId = provinceCode;
        this.cityId = cityCode;
        this.keyword = keyword;
        page = 0;
        loadList();
    }

    /**
     * Stores an empty node id, so outside "newwest" mode requests from this instance carry nodeId
     * "".
     */
    public static Main_Info_ListFragment newInstanceFromQuery(QueryEntity query) {
        Main_Info_ListFragment fragment = new Main_Info_ListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, "");
        args.putString(PARAM2_KEY, "");
        args.putString(NODE_ID_KEY, "");
        args.putString(KEYWORD_KEY, query.getKeyword());
        args.putInt(PROVINCE_KEY, query.getProvinceCode());
        args.putInt(JOB_CITY_KEY, query.getCityCode());
        args.putInt(SPECIAL_ID_KEY, 0);
        args.putInt(EXCLUDE_ID_KEY, 0);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the caller's node id string through unchanged, including null or empty.
     */
    public static Main_Info_ListFragment newInstanceWithFilters(String keyword, int provinceCode, int cityCode, String nodeId) {
        Main_Info_ListFragment fragment = new Main_Info_ListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, "");
        args.putString(PARAM2_KEY, "");
        args.putString(NODE_ID_KEY, nodeId);
        args.putString(KEYWORD_KEY, keyword);
        args.putInt(PROVINCE_KEY, provinceCode);
        args.putInt(JOB_CITY_KEY, cityCode);
        args.putInt(SPECIAL_ID_KEY, 0);
        args.putInt(EXCLUDE_ID_KEY, 0);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces any earlier callback; it applies to every later loadList call.
     */
    public void setCompletionCallback(CompletionCallback callback) {
        this.completionCallback = callback;
    }

    /**
     * Static accessors that let the external scroll and click listeners read and change this
     * fragment's private state.
     */
    public static GridLayoutManager getLayoutManager(Main_Info_ListFragment fragment) { return fragment.layoutManager; }
    public static RecycleViewAdapter getAdapter(Main_Info_ListFragment fragment) { return fragment.adapter; }
    public static SwipeRefreshLayout getSwipeRefreshLayout(Main_Info_ListFragment fragment) { return fragment.swipeRefreshLayout; }
    public static boolean isHasMore(Main_Info_ListFragment fragment) { return fragment.hasMore; }
    public static boolean isLoading(Main_Info_ListFragment fragment) { return fragment.isLoading; }
    public static void setLoading(Main_Info_ListFragment fragment, boolean loading) { fragment.isLoading = loading; }
    public static Handler getHandler(Main_Info_ListFragment fragment) { return fragment.handler; }
    /**
     * Post-increment: with page 0 it returns 0 and leaves page at 1, so a following reloadData
     * requests the second page.
     */
    public static int getAndIncrementPage(Main_Info_ListFragment fragment) { return fragment.page++; }
    public static void reloadData(Main_Info_ListFragment fragment) { fragment.loadList(); }
    public static Context getHostContext(Main_Info_ListFragment fragment) { return fragment.mContext; }
}
