/*
 * Shows the teacher's submitted job applications as a paged list with date-based sections,
 * filtered by a state value. initContent builds the tab bar and the RecyclerView, then calls
 * loadApplyJobs, which posts the page number, page size and jobState and rebuilds items and
 * groupTitles from the JSON reply. The refresh, scroll, tab and long-click listener objects are
 * each built with this activity, so they can reach its public fields and call loadApplyJobs. items
 * and groupTitles are filled in step, one entry each per row, so the section headers line up with
 * the rows.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.teacher.listener.ApplyJobsItemLongClickListener;
import app.teacher.listener.ApplyJobsRefreshListener;
import app.teacher.listener.ApplyJobsScrollListener;
import app.teacher.listener.ApplyJobsTabListener;
import app.util.AppHelper;
import app.util.DateUtil;
import app.util.Logger;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.common.widget.CommItemDecoration;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.adapter.PersonalRecycleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ApplyJobsListActivity extends BaseActivity {
    public final String TAG = "appjobs";
    public LinearLayoutManager layoutManager;
    /**
     * Holds one entry per row, in the same order as items. The section decoration is given this
     * list object itself, so it must be changed in place and never reassigned.
     */
    public List<GroupTitleEntity> groupTitles = new ArrayList<>();
    public List<ListGroupEntity.ItemBeanEntity> items = new ArrayList<>();
    public PersonalRecycleAdapter adapter;
    public Handler handler = new Handler();
    //正在加载更多
    public boolean isLoadingMore = false;
    /**
     * Set true when the reply has no data array or holds fewer than pageSize rows.
     */
    public boolean isLoadingAll;
    /**
     * Holds the adapter's count as cached after each handled response.
     */
    public int itemCount = 0;
    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Zero-based page index. When page is 0, the response replaces items and groupTitles instead
     * of appending to them.
     */
    public int page = 0;
    public int pageSize = AppConstants.PAGE_SIZE;
    public SwipeRefreshLayout.OnRefreshListener onRefreshListener = new ApplyJobsRefreshListener(this);

    /**
     * Looks up the tapped row in items by adapter position, which works because the adapter is
     * given this same list.
     */
    public PersonalRecycleAdapter.OnItemClickListener onItemClickListener = position -> {
        MobclickAgent.onEvent(mContext, EventEnum.APPLY_JOBS_DETAIL.toString());
        ListGroupEntity.ItemBeanEntity entity = items.get(position);
        final Intent intent = new Intent(mContext, ApplyJobsDetailActivity.class);
        intent.putExtra("FLAG_Serializable", entity);
        startActivity(intent);
    };
    public PersonalRecycleAdapter.OnItemLongClickListener onItemSelectListener = new ApplyJobsItemLongClickListener(this);

    public RecyclerView.OnScrollListener scrollListener = new ApplyJobsScrollListener(this);
    /**
     * Sent as the state field of every request; it starts at -1.
     */
    public int jobState = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_jobs_list;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // The dialog is closed one second after a response is handled.
        showLoadingDialog("正在加载...");
        setTitle("已投递的职位");
        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
        // Both views must exist before loadApplyJobs, because its callback uses the adapter and
        // findViewById.
        initTabLayout();
        initRecyclerView();
        loadApplyJobs();
    }

    /**
     * 获取申请职位列表数据
     */
    public void loadApplyJobs() {
        JSONObject json = new JSONObject();
        json.put("datatype", "doGetMyJobAPplicationRecords");
        json.put("uid", TeacherPrefs.getTeacherUid());
        json.put("token", TeacherPrefs.getTeacherToken());
        json.put("page", page);
        json.put("size", pageSize);
        json.put("state", jobState);
        Logger.error(TAG, "ApplyJobs:" + json.toJSONString());
        // Every step below runs when the response arrives, and it reads page as it stands at that
        // moment.
        WebService.postJson("PersonalController/main", json.toJSONString(), data -> {
            Logger.error(TAG, data);
            // The lists are cleared before the code is checked, so a failed first page leaves the
            // list empty and shows the no-data view.
            if (page == 0) {
                items.clear();
                groupTitles.clear();
            }
            JSONObject dataJson = JSON.parseObject(data);
            if (dataJson.getIntValue("code") == 0) {
                // Parses the response a second time instead of reusing dataJson; the result is the
                // same.
                JSONArray array = JSON.parseObject(data).getJSONArray("data");
                // A page shorter than pageSize was the last one: the scroll listener stops asking.
                isLoadingAll = array == null || array.size() < pageSize;
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        // The stored object is the TaxonomicEntitiy subtype, reached through the
                        // ItemBeanEntity reference.
                        ListGroupEntity.ItemBeanEntity entity = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
                        entity.setUid(jsonObject.getIntValue("user_id"));
                        entity.setCid(jsonObject.getIntValue("educational_id"));
                        entity.setEducationId(jsonObject.getString("educational_id"));
                        entity.setDatatypeid(DatalistEnum.APPLYJOBS);
                        // The raw time must match yyyy-MM-dd HH:mm:ss. It is turned into
                        // milliseconds and bucketed by AppUtils.classifyDate into the group name
                        // used for the section title.
                        entity.setGroupName(AppUtils.classifyDate(DateUtil.toMillis(jsonObject.getString("app_date_time"), "yyyy-MM-dd HH:mm:ss")));
                        String viewState = jsonObject.getString("educational_view_status");
                        entity.setTitle(jsonObject.getString("job_name"));
                        entity.setEducationName(jsonObject.getString("educational_name"));
                        entity.setResumeId(jsonObject.getString("user_id"));
                        entity.setDatetime(jsonObject.getString("app_date_time"));
                        entity.setReadTime(jsonObject.getString("read_time"));
                        entity.setHandlerTime(jsonObject.getString("agree_time"));
                        entity.setProvince(jsonObject.getString("pro_id"));
                        entity.setCity(jsonObject.getString("city_id"));
                        entity.setSalary(jsonObject.getString("salary_type"));
                        entity.setState(jsonObject.getIntValue("state"));
                        entity.setJobid(jsonObject.getIntValue("job_id"));
                        entity.setItemId(jsonObject.getIntValue("id"));
                        entity.setEduid(jsonObject.getString("edu_id"));
                        entity.setExpid(jsonObject.getString("job_exp_id"));
                        entity.setLogo(jsonObject.getString("logo"));
                        // Only the strings "false" and "0" give 0. Any other value, including a
                        // missing field that yields null, gives 1. For example, "1" and "true"
                        // both give 1.
                        if ("false".equals(viewState) || "0".equals(viewState)) entity.setViewState(0);
                        else entity.setViewState(1);
                        entity.setUndeterminedTime(jsonObject.getString("wait_time"));
                        items.add(entity);
                        // One title is added per row, keeping groupTitles the same length as
                        // items.
                        groupTitles.add(AppUtils.groupTitleFor(entity.getGroupName()));
                    }
                }
            } else {
                Toast.makeText(mContext, dataJson.getString("msg"), Toast.LENGTH_SHORT).show();
            }
            // This refresh runs on success and on error alike, so the adapter always reflects the
            // current items.
            adapter.setLoading(isLoadingMore);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            itemCount = adapter.getItemCount();
            // The no-data view shows only when the adapter reports zero rows.
            findViewById(R.id.layout_no_data).setVisibility(adapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
            // Each response creates a new Handler and dismisses the dialog after a 1000 ms delay.
            new Handler().postDelayed(() -> dismissLoadingDialog(), 1000);
        });
    }

    /**
     * 初始化Recycle列表
     */
    private void initRecyclerView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Sets four colors for the pull-to-refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(R.color.ui_loading_progress_bar_color, R.color.blueLight, R.color.yellow, R.color.orainge);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRecyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PersonalRecycleAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        // Section headers are drawn from groupTitles, so they follow whatever loadApplyJobs puts
        // there.
        mRecyclerView.addItemDecoration(AppHelper.buildSectionDecoration(mContext, groupTitles));
        int color = ContextCompat.getColor(mContext, R.color.ui_recycle_list_devider_color);
        int dividerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.recycle_list_devider_height);
        // Adds a vertical divider, with its color and height taken from resources.
        mRecyclerView.addItemDecoration(new CommItemDecoration(mContext, RecyclerView.VERTICAL, color, dividerHeight, false));
        //加载更多
        mRecyclerView.addOnScrollListener(scrollListener);
        //列表点击
        adapter.setItemClickListener(onItemClickListener);
        //列表选择
        adapter.setLongClickListener(onItemSelectListener);
    }

    private void initTabLayout() {
        TabLayout tabLayout = findViewById(R.id.tablayout);
        // Throws if the layout defines no tabs. The first tab is selected before the listener is
        // added, so this initial selection does not reach ApplyJobsTabListener.
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        tabLayout.addOnTabSelectedListener(new ApplyJobsTabListener(this));
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        // Opts this screen into the translucent status bar that BaseActivity supports.
        return true;
    }
}
