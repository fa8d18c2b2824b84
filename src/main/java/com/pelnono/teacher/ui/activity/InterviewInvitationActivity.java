package com.pelnono.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AppHelper;
import app.util.DateUtil;
import app.util.Logger;
import app.util.RichText;
import app.data.model.AppConstants;
import app.data.model.EventKeys;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.teacher.listener.InterviewInvitationDeleteListener;
import app.teacher.listener.InterviewInvitationRefreshListener;
import app.teacher.listener.InterviewInvitationScrollListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.common.widget.CommItemDecoration;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.adapter.PersonalRecycleAdapter;
import com.pelnono.teacher.ui.holder.InterviewRecordsViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：面试机构列表展示
 */

public class InterviewInvitationActivity extends BaseActivity {

    /**
     * Lists the teacher's interview invitations page by page, grouped by invite date, and opens
     * the detail screen for a tapped row.
     */
    public String TAG = "invit";
    public TextView activity_list_total_tex;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView mRecyclerView;
    public LinearLayoutManager layoutManager;
    public PersonalRecycleAdapter adapter;
    /**
     * Kept in step with items: each loaded item appends exactly one group title at the same index.
     */
    public List<GroupTitleEntity> groupTitles = new ArrayList<>();
    public List<ListGroupEntity.ItemBeanEntity> items = new ArrayList<>();
    public Handler handler = new Handler();
    public int totalCount = 0;
    /**
     * Sent with each request together with pageSize, which asks for 10 rows per page.
     */
    public int page = 0;
    public int pageSize = AppConstants.PAGE_SIZE;
    public boolean refreshing;
    public boolean groupHeaderEnabled = false;
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new InterviewInvitationRefreshListener(this);

    /**
     * 点击事件监听
     */
    public PersonalRecycleAdapter.OnItemClickListener itemClickListener = (position) -> {
        ListGroupEntity.ItemBeanEntity resultBean = InterviewInvitationActivity.this.items.get(position);
        Intent intent = new Intent(mContext, InterviewDetailActivity.class);
        intent.putExtra("FLAG_Serializable", resultBean);
        startActivity(intent);
        // Bound to this screen's lifecycle, so mContext must be a LifecycleOwner; the detail
        // screen's state event updates the tapped row's label and its stored viewState.
        LiveEventBus.get(EventKeys.INTERVIEW_STATE_CHANGED, JSONObject.class).observe((LifecycleOwner) mContext, (t) -> {
            // Every tapped row observes this key; only the row whose invitation was answered
            // takes the new state.
            if (t.getIntValue("itemid") != resultBean.getItemId()) {
                return;
            }
            InterviewRecordsViewHolder holder = (InterviewRecordsViewHolder) mRecyclerView
                    .findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.setState(t.getString("remark"));
            }
            resultBean.setViewState(t.getIntValue("state"));
        });
    };

    public PersonalRecycleAdapter.OnItemLongClickListener itemChildClickListener = new InterviewInvitationDeleteListener(this);

    public RecyclerView.OnScrollListener scrollListener = new InterviewInvitationScrollListener(this);

    private void showHistory() {
        Toast.makeText(mContext, "查看历史记录", Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends the returned page to items and groupTitles; nothing here clears them.
     */
    private void loadInvitations() {
        JSONObject object = new JSONObject();
        object.put("datatype", "doGetMyInterviewInvitationRecord");
        object.put("state", "1");
        object.put("date", DateUtil.currentDateTime());
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("page", page);
        object.put("size", pageSize);

        Logger.error(TAG, object.getString("datatype"));

        WebService.postJson("PersonalController/main", object.toJSONString(),response -> {
            Logger.error(TAG, response);

            JSONObject responseJson = JSON.parseObject(response);
            int code = responseJson.getIntValue("code");
            if (code == 0) {

                JSONObject obj = JSON.parseObject(response);
                JSONArray dataArray = obj.getJSONArray("data");
                // A full page means another one may follow; the scroll listener pages only then.
                groupHeaderEnabled = dataArray != null && dataArray.size() >= pageSize;
                if (dataArray != null && dataArray.size() > 0) {
                    for (int i = 0; i < dataArray.size(); i++) {
                        JSONObject invitationJson = (JSONObject) dataArray.get(i);
                        // usr_id fills both the numeric uid and the string resume id, and from_id
                        // fills both cid and the education id, because the detail screen reads
                        // each form.
                        ListGroupEntity.ItemBeanEntity itemEntity = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
                        itemEntity.setUid(invitationJson.getIntValue("usr_id"));
                        itemEntity.setCid(invitationJson.getIntValue("from_id"));
                        itemEntity.setDatatypeid(DatalistEnum.INVATATION);
                        // The group name comes from the invite time parsed as "yyyy-MM-dd
                        // HH:mm:ss"; the row keeps the same time in that form.
                        itemEntity.setGroupName(AppUtils.classifyDate(DateUtil.toMillis(invitationJson.getString("invite_datetime"), "yyyy-MM-dd HH:mm:ss")));
                        itemEntity.setDatetime(invitationJson.getString("invite_datetime"));
                        itemEntity.setNickname(invitationJson.getString("educational_name"));
                        itemEntity.setResumeId(invitationJson.getString("usr_id"));
                        itemEntity.setEducationId(invitationJson.getString("from_id"));
                        itemEntity.setEducationName(invitationJson.getString("educational_name"));
                        itemEntity.setTitle(invitationJson.getString("educational_name"));
                        itemEntity.setJobid(invitationJson.getIntValue("invite_jobid"));
                        itemEntity.setJobname(invitationJson.getString("invite_job"));
                        itemEntity.setItemId(invitationJson.getIntValue("id"));
                        // The server's "state" is the deleted flag and "invite_state" is the reply
                        // state that the detail screen shows.
                        itemEntity.setDelstate(invitationJson.getIntValue("state"));
                        itemEntity.setViewState(invitationJson.getIntValue("invite_state"));
                        itemEntity.setRemark(invitationJson.getString("invite_remark"));
                        itemEntity.setReadTime(invitationJson.getString("user_read_time"));
                        itemEntity.setAddress(invitationJson.getString("invite_address"));

                        items.add(itemEntity);
                        groupTitles.add(AppUtils.groupTitleFor(itemEntity.getGroupName()));
                    }
                    adapter.setLoading(groupHeaderEnabled);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
                // Counts every row loaded so far, not just this page; an empty page leaves the
                // previous count.
                totalCount = adapter.getItemCount();
                updateTotal(totalCount);
            } else {
                Toast.makeText(mContext, responseJson.getString("msg"), Toast.LENGTH_SHORT).show();
            }

            // The loading dialog closes one second after any response, whether or not it
            // succeeded.
            new Handler().postDelayed(this::dismissLoadingDialog, 1000L);

        });
    }

    /**
     * A total of 0 shows the no-data layout. For a total of 12 the text reads "您一共收到12份面试邀请" with
     * 12 shown in red.
     */
    private void updateTotal(int total) {
        findViewById(R.id.layout_no_data).setVisibility(total > 0 ? View.GONE : View.VISIBLE);
        String totalText = String.format("您一共收到%s份面试邀请", total);
        activity_list_total_tex.setText(RichText.highlightNumber(totalText, total, "#FF0000"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intervew_invitation;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("面试邀请日程");
        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
        this.textListener = (v) -> showHistory();
        this.activity_list_total_tex = (TextView) findViewById(R.id.activity_list_total_tex);
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        this.swipeRefreshLayout.setColorSchemeResources(R.color.ui_loading_progress_bar_color,R.color.blueLight, R.color.yellow,
                R.color.orainge);
        this.swipeRefreshLayout.setOnRefreshListener(refreshListener);
        this.mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.layoutManager = new LinearLayoutManager(mContext);
        this.mRecyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new PersonalRecycleAdapter(this.mContext);
        this.mRecyclerView.setAdapter(this.adapter);
        // Added before the divider decoration, so section headers are drawn first.
        this.mRecyclerView.addItemDecoration(AppHelper.buildSectionDecoration(mContext, groupTitles));
        int dividerColor = ContextCompat.getColor(mContext, R.color.ui_recycle_list_devider_color);
        int dividerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.recycle_list_devider_height);
        // 添加分割线
        this.mRecyclerView.addItemDecoration(new CommItemDecoration(mContext, RecyclerView.VERTICAL, dividerColor, dividerHeight, false));
        this.mRecyclerView.addOnScrollListener(this.scrollListener);
        // 点击列表项
        this.adapter.setItemClickListener(this.itemClickListener);
        this.adapter.setLongClickListener(this.itemChildClickListener);

        // Runs last because its callback uses the adapter and the total view set up above.
        loadInvitations();
    }

    public static Context getContext(InterviewInvitationActivity activity) {
        return activity.mContext;
    }

    public static PersonalRecycleAdapter getAdapter(InterviewInvitationActivity activity) {
        return activity.adapter;
    }

    public static Handler getHandler(InterviewInvitationActivity activity) {
        return activity.handler;
    }

    public static List<ListGroupEntity.ItemBeanEntity> getItems(InterviewInvitationActivity activity) {
        return activity.items;
    }

    public static LinearLayoutManager getLayoutManager(InterviewInvitationActivity activity) {
        return activity.layoutManager;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(InterviewInvitationActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static int getTotalCount(InterviewInvitationActivity activity) {
        return activity.totalCount;
    }

    public static int decrementTotalCount(InterviewInvitationActivity activity) {
        return activity.totalCount--;
    }

    public static void refreshTotal(InterviewInvitationActivity activity, int total) {
        activity.updateTotal(total);
    }

    public static boolean isGroupHeaderEnabled(InterviewInvitationActivity activity) {
        return activity.groupHeaderEnabled;
    }

    public static boolean isRefreshing(InterviewInvitationActivity activity) {
        return activity.refreshing;
    }

    public static void setRefreshing(InterviewInvitationActivity activity, boolean refreshing) {
        activity.refreshing = refreshing;
    }

    public static void nextPage(InterviewInvitationActivity activity) {
        activity.page++;
    }

    public static void setPage(InterviewInvitationActivity activity, int page) {
        activity.page = page;
    }

    public static void setPageSize(InterviewInvitationActivity activity, int pageSize) {
        activity.pageSize = pageSize;
    }

    public static void reloadInvitations(InterviewInvitationActivity activity) {
        activity.loadInvitations();
    }
}
