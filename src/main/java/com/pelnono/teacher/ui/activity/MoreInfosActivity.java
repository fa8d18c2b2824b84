/*
 * Shows a pull-to-refresh grid of news items for one node, taken from the "group_id" intent extra.
 * loadRecommendations fetches one page of 15 items and wraps each one as a NotificationEntity
 * inside a Newsflash ChildBean. Each response is appended to the adapter as one group, and page 1
 * first clears the list. MoreInfosRefreshListener drives paging through the static accessors at
 * the bottom, which read and set page, call loadRecommendations and expose the refresh layout.
 * Tapping a Newsflash row opens NewsContentActivity with that row's entity.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.util.AppUtils;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.teacher.listener.MoreInfosRefreshListener;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.utils.DynamicTimeFormat;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.model.bean.GroupListBean;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 更多消息
 */
public class MoreInfosActivity extends BaseActivity {

    public RefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public RecycleViewAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Static, so it is shared by every instance in the process: only the first MoreInfosActivity
     * opened triggers autoRefresh in init.
     */
    public static boolean firstLoad = true;
    public int spanCount = 8;
    /**
     * Pages are 1-based, and a response for page 1 replaces the list instead of appending to it.
     */
    public int page = 1;
    /**
     * Stays empty unless the intent carries a group_id greater than 0.
     */
    public String nodeId = "";
    public Drawable progressDrawable;

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_infos;
    }

    public ClassicsHeader refreshHeader;
    private void init() {
        mRefreshLayout = findViewById(R.id.refreshLayout);

        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setEnableAutoLoadMore(true);//是否在列表滚动到底部时自动加载更多

        //--------------------------下拉刷新的一些设置项--------------------------
        // 上次更新时间取过去一周内的随机时刻
        int offsetMillis = new Random().nextInt(604800000);
        refreshHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        refreshHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - offsetMillis));
        refreshHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        refreshHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        refreshHeader.setSpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle.values[1]);
        refreshHeader.setSpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate);
        // Keeps the header's progress image drawable; when it is a LayerDrawable, only its first
        // layer is kept.
        progressDrawable = ((ImageView) refreshHeader.findViewById(ClassicsAbstract.ID_IMAGE_PROGRESS)).getDrawable();
        if (progressDrawable instanceof LayerDrawable) {
            progressDrawable = ((LayerDrawable) progressDrawable).getDrawable(0);
        }

        mRecyclerView = findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(mContext, spanCount, RecyclerView.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.adapter = new RecycleViewAdapter(mContext);
        final GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, this.spanCount, RecyclerView.VERTICAL, false);
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new MoreInfosRefreshListener(this));
        // Only ChildBean rows of type Newsflash react. The detail screen opens only when
        // AppUtils.isRefreshDue returns true for this context.
        adapter.setOnRowClickListener((view, position) -> {
            Object item = adapter.getItems().get(position);
            if (item instanceof GroupListBean.ChildBean) {
                GroupListBean.ChildBean entity = ((GroupListBean.ChildBean) item);
                if (GroupListBean.ChildBean.ChildItemType.Newsflash == entity.getChildItemType()) {//点击了信息流的内容
                    Intent in = new Intent(mContext, NewsContentActivity.class);
                    in.putExtra("FLAG_Serializable", (NotificationEntity) entity.getObject());
                    if (AppUtils.isRefreshDue(mContext)) {
                        startActivity(in);
                    }
                }
            }
        });
        // The flag is cleared before autoRefresh, so later instances skip the automatic refresh.
        if (MoreInfosActivity.firstLoad) {
            MoreInfosActivity.firstLoad = false;
            mRefreshLayout.autoRefresh();
        }
        // Runs on every init, so on the first launch it runs alongside autoRefresh with whatever
        // page is current.
        loadRecommendations();
    }

    /**
     * 面向用户的定制栏目
     */
    private void loadRecommendations() {
        final JSONObject params = new JSONObject();
        params.put("uid", TeacherPrefs.getTeacherUid());
        params.put("token", TeacherPrefs.getTeacherToken());
        params.put("nodeid", nodeId);
        params.put("page", page);
        params.put("size", 15);
        WebService.postJson("NewsController/doQueryInfos_DiscoveryListRecommendation", params.toJSONString(), result -> {
            Logger.error("recommendation", result);
            JSONObject jsonObject = JSON.parseObject(result);
            // A nonzero code or a missing "data" key returns without touching the list.
            if (jsonObject.getIntValue("code") != 0 ||
                    !jsonObject.containsKey("data")) {
                return;
            }
            JSONArray info = jsonObject.getJSONObject("data").
                    getJSONArray("content");
            List<GroupListBean.ChildBean> childBeanList = new ArrayList<>();
            // An empty or missing content array returns before the page-1 clear, so existing rows
            // stay on screen.
            if (info == null || info.size() <= 0) {
                return;
            }
            // Page 1 clears the views and the adapter items before the new group is added.
            if (page == 1) {
                mRecyclerView.removeAllViews();
                adapter.clearItems();
                adapter.notifyDataSetChanged();
            }
            for (int i = 0; i < info.size(); i++) {
                JSONObject infoItem = info.getJSONObject(i);
                NotificationEntity entity = new NotificationEntity();
                entity.setJob_names(RecruitJsonParser.parseNearJobs(infoItem));
                entity.setCity_area_id(infoItem.getString("city_area_id"));
                entity.setCounty_area_id(infoItem.getString("county_area_id"));
                entity.setProvince_area_id(infoItem.getString("province_area_id"));
                // The id is read as an int and turned into text, so a missing id becomes "0".
                entity.setF_info_id(String.valueOf(infoItem.getIntValue("id")));
                entity.setF_node_id(infoItem.getString("nodeId"));
                entity.setF_publish_date(infoItem.getString("publishDateValue"));
                entity.setF_title(infoItem.getString("title"));
                entity.setF_views(infoItem.getString("views"));

                GroupListBean.ChildBean childBean = new GroupListBean.ChildBean();
                childBean.setIcon(infoItem.getString("smallImageUrl"));
                childBean.setTitle(infoItem.getString("title"));
                childBean.setDatetime(infoItem.getString("publishDateValue"));
                childBean.setContent(infoItem.getString("description"));
                childBean.setTag(infoItem.getString("specialTitle_0"));
                childBean.setChildItemType(GroupListBean.ChildBean.ChildItemType.Newsflash);
                childBean.setObject(entity);
                childBeanList.add(childBean);
            }
            // Every response becomes one group titled "快讯资讯" whose more label points back to this
            // activity.
            GroupListBean.Group group = new GroupListBean.Group();
            group.setGroupTitle("快讯资讯");
            group.setMoreLabel("更多");
            group.setMoreClass(MoreInfosActivity.class);
            GroupListBean groupListBean = new GroupListBean();
            groupListBean.setGroup(group);
            groupListBean.setChildBeans(childBeanList);
            adapter.addChildren(groupListBean);
        });
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("group_title"));
        // A missing extra defaults to 0, which leaves nodeId empty.
        int groupId = intent.getIntExtra("group_id", 0);
        if (groupId > 0) {
            nodeId = String.valueOf(groupId);
        }
        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
        init();
    }

    // MoreInfosRefreshListener 使用的访问方法
    public static int takeNextPage(MoreInfosActivity a) { return a.page++; }
    public static void setPage(MoreInfosActivity a, int page) { a.page = page; }
    public static void refreshRecommendations(MoreInfosActivity a) { a.loadRecommendations(); }
    public static RefreshLayout getRefreshLayout(MoreInfosActivity a) { return a.mRefreshLayout; }
}
