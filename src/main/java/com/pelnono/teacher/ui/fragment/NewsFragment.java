/*
 * Shows a paged list of articles from "NewsController/main" (datatype "GetNewsList_ES"), filtered
 * by province, city, article node and a title keyword. Every reload follows one path: a trigger
 * (swipe refresh, the node popup, the area popup, or a JOB_QUERY event on LiveEventBus) sets the
 * filter fields, resets page to 0 and calls initData after a delay. initData sends all filters and
 * maps the response's content array into NotificationEntity rows on the shared adapter. The scroll
 * and search listeners receive this fragment and use the public static accessors at the end to
 * read state and to advance or reload pages.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.model.AppConstants;
import app.data.model.EventKeys;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.picker.AreaSelectorPopup;
import app.picker.SingleListPopup;
import app.ui.listener.NewsScrollListener;
import app.ui.listener.SearchClickListener;
import app.util.CommonUtils;
import app.util.FilterOptions;
import app.util.Logger;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.widget.ganged.bean.SortBean;
import com.pelnono.teacher.BaseFragment;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.widget.CommItemDecoration;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.model.query.JobQueryEntity;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.NewsContentActivity;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章资讯
 */
public class NewsFragment extends BaseFragment {

    public List<NotificationEntity> notifications;

    /**
     * Paging flag. It is read and written through the static isLoading/setLoading helpers, not by
     * the request code in initData.
     */
    public boolean loading;
    public GridLayoutManager layoutManager;

    public static final String KEY_PARAM1 = "param1";
    public static final String KEY_PARAM2 = "param2";

    public RelativeLayout   loading_layout;
    public LinearLayout noDataLayout;
    public RecyclerView mRecyclerView;
    public RecycleViewAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;

    //分类，筛选
    public int page = 0;
    /**
     * Area filters default to 0. initData sends province and city as they are, zeros included;
     * county_area_id is reset by the area picker but is not put into the request.
     */
    public int province_area_id = 0;
    public int city_area_id = 0;
    public int county_area_id = 0;
    /**
     * Article node filter, set from the value of the entry picked in the classification popup.
     */
    public int f_node_id = 0;
    public String searchKey = "";

    /**
     * Created when the fragment object is built, so it posts to that thread's Looper. All delayed
     * reloads in this class go through it.
     */
    public Handler handler = new Handler();
    public Button fragment_news_title_bt;       //标题
    public TextView fragment_news_counts_tv;      //数量
    public LinearLayout fragment_news_search_layout; //搜索布局
    public TextView fragment_news_search_text; //搜索文本
    public Button fragment_classification_bt;   //分类筛选
    public Button fragment_city_bt;             //按地域搜索

    public Context mContext;

    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment NewsFragment.
     */
    public static Fragment newInstance(String param1, String param2) {
        // Packs both strings into the fragment arguments under KEY_PARAM1/KEY_PARAM2, where the
        // platform keeps them if the fragment is recreated.
        Fragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM1, param1);
        args.putString(KEY_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once. onEvent casts it to MainActivity, so the host activity has to be one.
        mContext = getActivity();
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // notifications is created before initData, so the reload lambdas can clear it. initViews
        // must run before initListeners and initData because both use the adapter and views it
        // assigns.
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        notifications = new ArrayList<>();
        initViews(rootView);
        initListeners();
        initData();

        return rootView;
    }

    private void initListeners() {
        mRecyclerView.addOnScrollListener(scrollListener);

        // A pull resets page to 0 and waits 1800 ms before clearing and reloading. The spinner is
        // stopped right after initData is called, not in the response callback.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 0;
            handler.postDelayed(() -> {
                notifications.clear();
                initData();
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
            }, 1800);
        });

        // Only NotificationEntity rows open the detail screen; any other item type at that
        // position is ignored. The entity travels as the Serializable extra "FLAG_Serializable",
        // and navigation only happens when AppUtils.isRefreshDue returns true.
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

        fragment_classification_bt.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // Options come from FilterOptions.schoolTypeOptions(true). The chosen entry's key
                // becomes the button label and its value becomes f_node_id.
                List<DataEntity> dataEntities = FilterOptions.schoolTypeOptions(true);
                SingleListPopup classPopup = new SingleListPopup(mContext, dataEntities);
                classPopup.setFocusable(true);
                classPopup.setOutsideTouchable(true);
                classPopup.setBackgroundDrawable(new BitmapDrawable());
                classPopup.setListener(entity -> {
                    // An empty selection changes nothing and triggers no reload.
                    if (!CommonUtils.isEmptyValue(entity)) {
                        fragment_classification_bt.setText(entity.getKey());
                        f_node_id = entity.getVal();
                        page = 0;
                        handler.postDelayed(() -> {
                            notifications.clear();
                            initData();
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
                        }, 100);
                    }
                });
                classPopup.showAsDropDown(v);
            }
        });

        fragment_city_bt.setOnClickListener(v -> {
            if(AppUtils.isRefreshDue(mContext)){
                SortBean sortBean = ChatRegionDb.getSortBean();
                AreaSelectorPopup popup = new AreaSelectorPopup(mContext, sortBean);
                popup.setFocusable(true);
                popup.setOutsideTouchable(true);
                popup.setTitle("请选择地址信息");
                popup.setBackgroundDrawable(new BitmapDrawable());
                popup.setListener(data -> {
                    Log.e("Information", data.toString());
                    fragment_city_bt.setText(data.getName());
                    // A picked region whose pid equals its code is treated as a province;
                    // otherwise it is treated as a city. For example, pid 5 and code 5 give
                    // province 5 and city 0, while pid 5 and code 12 give province 0 and city 12.
                    // So exactly one of the two filters is non-zero after a pick.
                    province_area_id = (data.getPid() == data.getCode()) ? data.getCode() : 0;
                    city_area_id = (data.getPid() != data.getCode()) ? data.getCode() : 0;
                    county_area_id = 0;

                    page = 0;
                    handler.postDelayed(() -> {
                        notifications.clear();
                        initData();
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
                    }, 100);
                });
                popup.showAsDropDown(v);
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews attaches it to the search layout.
     */
    public View.OnClickListener searchClickListener = new SearchClickListener(this);

    private void initViews(View v) {
        fragment_news_title_bt = v.findViewById(R.id.fragment_news_title_bt);
        fragment_news_counts_tv = v.findViewById(R.id.fragment_news_counts_tv);
        fragment_news_search_layout = v.findViewById(R.id.fragment_news_search_layout);
        fragment_news_search_layout.setOnClickListener(searchClickListener);
        fragment_news_search_text = v.findViewById(R.id.fragment_news_search_text);
        fragment_classification_bt = v.findViewById(R.id.fragment_classification_bt);
        fragment_city_bt = v.findViewById(R.id.fragment_city_bt);

        //刷新
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        loading_layout = v.findViewById(R.id.loading_layout);
        noDataLayout = v.findViewById(R.id.layout_no_data);

        //recycle
        mRecyclerView = v.findViewById(R.id.recyclerView);
        // Vertical grid with 8 spans.
        layoutManager = new GridLayoutManager(mContext, 8, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        int color = ContextCompat.getColor(mContext, R.color.ui_recycle_list_devider_color);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.recycle_list_devider_height);
        mRecyclerView.addItemDecoration(new CommItemDecoration(mContext, RecyclerView.VERTICAL, color, height));
        adapter = new RecycleViewAdapter(mContext);

        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(true);
        // The adapter starts in the "has more" state before the first page arrives.
        adapter.setHasMore(true);

        /*
         * init城市信息
         * */
        province_area_id = TeacherPrefs.getProvinceId();
        city_area_id = TeacherPrefs.getAreaId();
        fragment_city_bt.setText(ChatRegionDb.getCityNameByCode(String.valueOf(city_area_id)));

        /*
         * 监听意向
         * */
        LiveEventBus.get(EventKeys.JOB_QUERY, JobQueryEntity.class).observe(getViewLifecycleOwner(), new Observer<JobQueryEntity>() {
            @Override
            public void onChanged(JobQueryEntity entity) {
                // A non-empty query reloads from page 0. A non-blank job name replaces searchKey
                // and the search label. Province is applied before city, so when both are set the
                // button ends up showing the city name. An empty query only resets the label text;
                // the previous searchKey is kept and no reload happens.
                if (!CommonUtils.isEmptyValue(entity)) {
                    //假设意向不为空
                    if (!CommonUtils.isBlank(entity.getIntentionJobName())) {
                        fragment_news_search_text.setText(entity.getIntentionJobName());
                        searchKey = entity.getIntentionJobName();
                    }
                    if (!CommonUtils.isEmptyValue(entity.getProvince())) {
                        Toast.makeText(mContext, String.format("province=====%s", entity.getProvince()), Toast.LENGTH_LONG).show();
                        province_area_id = entity.getProvince();
                        fragment_city_bt.setText(ChatRegionDb.getRegionNameByCode(String.valueOf(province_area_id)));
                    }
                    if (!CommonUtils.isEmptyValue(entity.getCity())) {
                        Toast.makeText(mContext, String.format("city=======%s", entity.getCity()), Toast.LENGTH_LONG).show();
                        city_area_id = entity.getCity();
                        fragment_city_bt.setText(ChatRegionDb.getCityNameByCode(String.valueOf(city_area_id)));
                    }
                    page = 0;
                    handler.postDelayed(() -> {
                        notifications.clear();
                        initData();
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
                    }, 100);
                } else {
                    fragment_news_search_text.setText("搜索关键字");
                }
            }
        });
    }


    public int scrollOffset = 0;
    /**
     * Evaluated once during field initialization, giving 0 + 520 = 520. Later changes to
     * scrollOffset do not update it.
     */
    public int scrollThreshold = scrollOffset + 520;
    /**
     * Stays false until a response shows a full page.
     */
    public boolean hasMore = false;
    /**
     * Built with this fragment during field initialization, so initViews can register it on the
     * RecyclerView.
     */
    public RecyclerView.OnScrollListener scrollListener = new NewsScrollListener(this);

    /**
     * 刷新\上拉加载
     */
    private void initData() {
        // Unlike the list fragment, every filter is sent even when it is 0 or empty, together with
        // the saved uid and token.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        jsonObject.put("provinceId", province_area_id);
        jsonObject.put("cityId", city_area_id);
        jsonObject.put("nodeId", f_node_id);
        jsonObject.put("title", searchKey);
        jsonObject.put("page", page);
        jsonObject.put("size", AppConstants.PAGE_SIZE);
        jsonObject.put("datatype", "GetNewsList_ES");
        WebService.postJson("NewsController/main", jsonObject.toJSONString(), s -> {
            Logger.error("news", "infolist:" + s);
            Logger.error("news", "infolist:" + s);
            JSONObject object = JSON.parseObject(s);

            // Only code 0 is handled. In every case the loading overlay is hidden at the end of
            // the callback.
            if (object.getIntValue("code") == 0) {

                JSONObject datas = object.getJSONObject("data");
                // The total count and the "page" object are only logged; paging relies on hasMore
                // instead.
                int countNumbers = datas.getIntValue("count");
                Logger.error("news", String.valueOf(countNumbers));
                Logger.error("news", datas.getJSONObject("page").toJSONString());

                JSONArray array = datas.getJSONArray("content");
                // The content array is null or empty on the last page or when nothing matches.
                // Those cases go to the else branch.
                if (null != array && array.size() > 0) {
                    Logger.error("news", "开始解析文章信息");
                    List<NotificationEntity> notificationEntities = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        Logger.error("news", "array.get(" + i + "):" + json.toJSONString());
                        NotificationEntity entity = new NotificationEntity();
                        // Jobs are parsed by RecruitJsonParser. Numeric "id" is turned into a
                        // string and becomes "0" when the key is missing.
                        entity.setJob_names(RecruitJsonParser.parseNearJobs(json));

                        entity.setCity_area_id(json.getString("city_area_id"));
                        entity.setCounty_area_id(json.getString("county_area_id"));
                        entity.setProvince_area_id(json.getString("province_area_id"));
                        entity.setF_info_id(String.valueOf(json.getIntValue("id")));
                        entity.setF_node_id(json.getString("nodeId"));
                        entity.setF_publish_date(json.getString("publishDateValue"));
                        entity.setF_title(json.getString("title"));
                        entity.setF_views(json.getString("views"));
                        notificationEntities.add(entity);
                    }

                    // A full page, i.e. size equal to PAGE_SIZE, means another page may follow. A
                    // shorter page marks the end, and the adapter then gets setLoading(true).
                    hasMore = (array.size() >= AppConstants.PAGE_SIZE);
                    adapter.setLoading(!hasMore);
                    // Page 0 replaces the adapter's rows; later pages are appended after the
                    // existing ones.
                    if (page == 0) {
                        adapter.clearItems();
                    }

                    adapter.addNotifications(notificationEntities);
                    noDataLayout.setVisibility((adapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);
                } else {
                    //无更多数据
                    hasMore = false;
                    if (page == 0) {
                        adapter.clearItems();
                    }
                    adapter.setLoading(true);
                    adapter.notifyDataSetChanged();
                }

                noDataLayout.setVisibility((adapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);
            }

            // Runs for every response, whatever its code, so the overlay never stays up after a
            // reply.
            loading_layout.setVisibility(View.GONE);
        });
    }


    /**
     * Called with chat message events. It logs the message and the total unread count, then tells
     * the host activity on the UI thread that loading finished.
     */
    public void onEvent(MessageEvent event) {
        Logger.error("jchat", "NewsFragment:message:" + event.getMessage().toJson());
        Logger.error("jchat", "NewsFragment:message:" + JMessageClient.getAllUnReadMsgCount());

        ((MainActivity) mContext).runOnUiThread(() -> {
            // getActivity() is checked again inside the posted block because the fragment may be
            // detached by the time it runs.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).onLoadComplete();
            }
        });
    }

    /**
     * Static accessors that let the listener classes reach this fragment's fields and reload the
     * list.
     */
    public static Context getHostContext(NewsFragment fragment) {
        return fragment.mContext;
    }

    public static int getProvinceAreaId(NewsFragment fragment) {
        return fragment.province_area_id;
    }

    public static void refreshData(NewsFragment fragment) {
        fragment.initData();
    }

    public static int getCityAreaId(NewsFragment fragment) {
        return fragment.city_area_id;
    }

    public static GridLayoutManager getLayoutManager(NewsFragment fragment) {
        return fragment.layoutManager;
    }

    public static RecycleViewAdapter getAdapter(NewsFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(NewsFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static boolean hasMore(NewsFragment fragment) {
        return fragment.hasMore;
    }

    public static boolean isLoading(NewsFragment fragment) {
        return fragment.loading;
    }

    /**
     * Returns the value it stores, so a caller can set and test the flag in one expression.
     */
    public static boolean setLoading(NewsFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static Handler getHandler(NewsFragment fragment) {
        return fragment.handler;
    }

    /**
     * Post-increment: returns the current page and then advances it. For example, page 2 returns 2
     * and leaves page at 3.
     */
    public static int nextPage(NewsFragment fragment) {
        return fragment.page++;
    }
}
