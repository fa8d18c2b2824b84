/*
 * Lists a teacher's interview invitations under date section headers, in one of two modes picked
 * at launch: the upcoming schedule, or the history when the launching intent carries a "tag"
 * extra. initContent wires the RecyclerView, then one of the two loaders posts a request.
 * parseInviteList turns the response into rows appended to inviteItems and groupTitles and hands
 * them to the adapter. Tapping a row opens InviteDetailActivity and subscribes to a per-invite
 * LiveEventBus key, so edits made there are written back into the row. Refresh, scroll and
 * long-click handling live in listener classes built with this activity, which reach its state
 * through the static accessors at the end.
 */
package com.pelnono.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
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
import app.teacher.listener.InviteRecordsItemLongClickListener;
import app.teacher.listener.InviteRecordsRefreshListener;
import app.teacher.listener.InviteRecordsScrollListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.common.enums.HRLayoutEnum;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;
import com.pelnono.teacher.ui.holder.InviteRecordsViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试邀请
 * 招聘邀请面试,以日程安排方式显示
 * 点击查看每一个面试邀请的详情
 */
public class InviteRecordsActivity extends BaseActivity {

    /**
     * Shows the total-invitations sentence; only updateTotalText writes to it.
     */
    public TextView activity_list_total_tex;

    public SwipeRefreshLayout swipeRefreshLayout;

    public MechainsmRecycleAdapter adapter;
    public RecyclerView mRecyclerView;
    public LinearLayoutManager layoutManager;

    /**
     * Refresh-in-progress flag; within this class it is read and written only through the static
     * isRefreshing and setRefreshing helpers.
     */
    public boolean isRefreshing;
    /**
     * Section titles that line up with inviteItems: parseInviteList adds exactly one title for
     * each item, in the same order.
     */
    public List<GroupTitleEntity> groupTitles = new ArrayList<>();
    public List<ListGroupEntity.ItemBeanEntity> inviteItems = new ArrayList<>();

    /**
     * Handed to the listener classes through getHandler.
     */
    public Handler handler = new Handler();

    /**
     * Set from the adapter's item count after each successful parse; the listener classes read it
     * and decrement it through the static helpers.
     */
    public int totalCount = 0;
    /**
     * Paging state that the listener classes adjust through setPage, increasePage and setPageSize.
     */
    public int page = 0;
    public int pageSize = 10;
    /**
     * Passed to adapter.setLoadingMore on each non-empty parse and reported by hasMoreData.
     */
    public boolean hasLoadMore = false;

    /**
     * Built with this activity so the listener can trigger reloads through the static helpers.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener =
            new InviteRecordsRefreshListener(this);

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Assigns the inherited textListener hook; it opens a second instance of this screen in
        // history mode.
        textListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistoryRecords();
            }
        };

        activity_list_total_tex = findViewById(R.id.activity_list_total_tex);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.ui_loading_progress_bar_color,
                R.color.blueLight, R.color.yellow, R.color.orainge);

        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        //创建RecyclerView
        mRecyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MechainsmRecycleAdapter(mContext);

        mRecyclerView.setAdapter(adapter);
        // Section headers are drawn from groupTitles, whose entries line up with adapter
        // positions.
        mRecyclerView.addItemDecoration(AppHelper.buildSectionDecoration(mContext, groupTitles));
        mRecyclerView.addOnScrollListener(scrollListener);
        adapter.setClickListener(itemClickListener);
        adapter.setLongClickListener(itemActionListener);

        // The mode depends only on whether "tag" is present, not on its value; openHistoryRecords
        // sets it to 1.
        boolean isHistory = getIntent().hasExtra("tag");
        if (isHistory) {
            applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
            setTitle("邀请面试记录");
            loadHistoryRecords();
        } else {
            // Both modes use the same header colour; only schedule mode gets a right-hand button,
            // labelled for the records screen.
            setHeaderButtons(HRLayoutEnum.BUTTON);
            applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
            setRightButtonText("面试记录");
            setTitle("邀请面试日程");
            loadInterviewInvites();
        }
    }

    @SuppressLint("HandlerLeak")
    public MechainsmRecycleAdapter.ItemClickListener itemClickListener = new MechainsmRecycleAdapter.ItemClickListener() {
        // Key and observer of the last opened row, kept so the next click can unsubscribe them; at
        // most one row listens for detail updates at a time.
        private String observedKey;
        private Observer<JSONObject> observer;

        @Override
        public void onItemClick(int position) {
            MobclickAgent.onEvent(mContext, EventEnum.INVIT_DETAIL.toString());
            // position indexes inviteItems directly, so the adapter's items must match that list
            // one-to-one.
            final ListGroupEntity.ItemBeanEntity entity = inviteItems.get(position);
            Logger.error("clickItem", "data:" + entity.toString());

            final int indx = position;

            String key;
            // Per-invite event key, for example itemId 42 gives the INVITE_UPDATED value followed
            // by "_42"; it is passed to the detail screen as FLAG_Serializable_Act so both sides
            // use the same key.
            key = String.format("%s_%s", EventKeys.INVITE_UPDATED, entity.getItemId());

            Intent intent = new Intent(mContext, InviteDetailActivity.class);
            intent.putExtra("FLAG_Serializable_Act", key);
            intent.putExtra("FLAG_Serializable", entity);
            startActivity(intent);
            // Drops the previous row's subscription before replacing it; otherwise an older
            // observer would keep writing into the entity it captured.
            if (observer != null) {
                LiveEventBus.get(observedKey, JSONObject.class).removeObserver(observer);
            }
            observedKey = key;
            // Captures this click's entity and position, changes the entity in place and then
            // refreshes the list.
            observer = jsonObject -> {
                Logger.error("invite", "邀请面试列表:" + jsonObject.toJSONString());

                Logger.error("invite", "邀请面试列表:" + "position:" + position);

                // The detail screen posts its own field names (invite_state, job_id, linktel,
                // address), not the list's (invite_jobid, tel, invite_address). This mapping must
                // follow that payload.
                entity.setViewState(jsonObject.getIntValue("invite_state"));
                entity.setJobid(jsonObject.getIntValue("job_id"));
                entity.setJobname(jsonObject.getString("job_name"));
                entity.setDatetime(jsonObject.getString("datetime"));
                entity.setPhone(jsonObject.getString("linktel"));
                entity.setRemark(jsonObject.getString("remark"));
                entity.setAddress(jsonObject.getString("address"));
                inviteItems.set(position, entity);

                adapter.notifyItemChanged(indx, jsonObject);
                adapter.notifyDataSetChanged();
                adapter.setItems(inviteItems);

                // findViewHolderForAdapterPosition returns null when the row is not laid out, so
                // the direct rebind happens only for a visible row.
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
                InviteRecordsViewHolder recordHolder = (InviteRecordsViewHolder) holder;
                if (recordHolder != null) {
                    recordHolder.bind(entity);
                }
            };
            // Observing with the activity as LifecycleOwner ties the subscription to its
            // lifecycle; the cast requires mContext to implement LifecycleOwner.
            LiveEventBus.get(key, JSONObject.class).observe((LifecycleOwner) mContext, observer);
        }
    };

    public MechainsmRecycleAdapter.ItemLongClickListener itemActionListener = new InviteRecordsItemLongClickListener(this);

    public RecyclerView.OnScrollListener scrollListener = new InviteRecordsScrollListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_records;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    /**
     * Relaunches this same class with tag=1, so history opens as a separate activity instance on
     * top of the schedule.
     */
    private void openHistoryRecords() {
        Intent history = new Intent(mContext, InviteRecordsActivity.class);
        history.putExtra("tag", 1);
        startActivity(history);
    }

    /**
     * Schedule request: uid is also sent as educational_id, and reverse_order 0 separates it from
     * the history request; the raw response goes to parseInviteList.
     */
    private void loadInterviewInvites() {
        JSONObject json = new JSONObject();
        json.put("uid", TeacherPrefs.getTeacherUid());
        json.put("token", TeacherPrefs.getTeacherToken());
        json.put("datatype", "doGetMyInviteInterviewRecords");
        json.put("educational_id", TeacherPrefs.getTeacherUid());
        json.put("resume_id", 0);
        json.put("job_id", 0);
        json.put("del", 0);
        json.put("reverse_order", 0);
        json.put("state", 0);
        WebService.postJson("EducationalController/main", json.toJSONString(), jsonStr -> {
            Logger.error("invited", jsonStr);

            parseInviteList(jsonStr);
        });
    }

    /**
     * Sends the same request as loadInterviewInvites except with reverse_order 1; before sending
     * it also shows a toast and logs the INVIT_RECORDS analytics event.
     */
    private void loadHistoryRecords() {
        Toast.makeText(mContext, "查看历史记录", Toast.LENGTH_SHORT).show();
        MobclickAgent.onEvent(mContext, EventEnum.INVIT_RECORDS.toString());

        JSONObject json = new JSONObject();
        json.put("uid", TeacherPrefs.getTeacherUid());
        json.put("token", TeacherPrefs.getTeacherToken());
        json.put("datatype", "doGetMyInviteInterviewRecords");
        json.put("educational_id", TeacherPrefs.getTeacherUid());
        json.put("resume_id", 0);
        json.put("job_id", 0);
        json.put("del", 0);
        json.put("reverse_order", 1);
        json.put("state", 0);
        WebService.postJson("EducationalController/main", json.toJSONString(), jsonStr -> {
            Logger.error("invited", jsonStr);

            parseInviteList(jsonStr);
        });
    }

    /**
     * Formats the count into the sentence and highlights it in red, so 3 gives "您一共发送了3份面试邀请" with
     * the 3 highlighted. The empty-state layout follows the adapter's item count, not the
     * argument.
     */
    private void updateTotalText(int totalCount) {

        String total = String.format("您一共发送了%s份面试邀请", totalCount);
        activity_list_total_tex.setText(RichText.highlightNumber(total, totalCount, "#FF0000"));

        findViewById(R.id.layout_no_data).setVisibility(adapter.getItemCount() != 0
                ? View.GONE : View.VISIBLE);
    }

    /**
     * Asks the server to delete one invitation. Only a code of 0 gives feedback, and nothing here
     * changes inviteItems, groupTitles or totalCount.
     */
    private void deleteRecord(int id, int resume_id, int state) {
        JSONObject json = new JSONObject();

        json.put("id", id);
        json.put("uid", TeacherPrefs.getTeacherUid());
        json.put("token", TeacherPrefs.getTeacherToken());
        json.put("resume_id", resume_id);
        json.put("state", state);

        json.put("datatype", "doDelMyInviteInterviewRecords");
        json.put("educational_id", TeacherPrefs.getTeacherUid());

        WebService.postJson("EducationalController/main", json.toJSONString(), jsonStr -> {
            Logger.error("invited", jsonStr);

            JSONObject object = JSON.parseObject(jsonStr);
            int code = object.getIntValue("code");

            if (code == 0) {
                Toast.makeText(mContext, "记录已删除", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A response whose code is not 0 is ignored, leaving the list and the total as they were. On
     * success, each element of data becomes one row appended to inviteItems, with a matching group
     * title. An empty or missing data array skips the adapter update but still recomputes the
     * total.
     */
    private void parseInviteList(String jsonStr) {
        JSONObject object = JSON.parseObject(jsonStr);
        int code = object.getIntValue("code");

        if (code == 0) {
            JSONArray array = object.getJSONArray("data");
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject recordJson = (JSONObject) array.get(i);
                    // Each row is built as a TaxonomicEntitiy and tagged DatalistEnum.INVATATION.
                    ListGroupEntity.ItemBeanEntity item = new ListGroupEntity.ResultBean.TaxonomicEntitiy();

                    // usr_id and from_id each fill two fields, once as an int and once as a
                    // string.
                    item.setUid(recordJson.getIntValue("usr_id"));
                    item.setCid(recordJson.getIntValue("from_id"));
                    item.setEducationId(recordJson.getString("from_id"));
                    item.setDatatypeid(DatalistEnum.INVATATION);
                    String datetime = recordJson.getString("invite_datetime");

                    Logger.error("datetime", "invite_datetime::::" + recordJson.getString("invite_datetime"));

                    // The group name comes from invite_datetime, parsed with the yyyy-MM-dd
                    // HH:mm:ss pattern and classified by AppUtils.classifyDate; the same name
                    // later picks the section title.
                    item.setGroupName(AppUtils.classifyDate(DateUtil.toMillis(datetime, "yyyy-MM-dd HH:mm:ss")));
                    item.setDatetime(recordJson.getString("invite_datetime"));
					item.setNickname(recordJson.getString("invite_name"));
					item.setResumeId(recordJson.getString("usr_id"));
					item.setTitle(recordJson.getString("invite_name"));

                    item.setJobid(recordJson.getIntValue("invite_jobid"));
                    item.setJobname(recordJson.getString("invite_job"));
					item.setItemId(recordJson.getIntValue("id"));
					item.setDelstate(recordJson.getIntValue("state"));

					item.setViewState(recordJson.getIntValue("invite_state"));
					item.setRemark(recordJson.getString("invite_remark"));
					// The photo path is appended to AppConstants.IMAGE_URL_PREFIX to form the logo
					// address.
					item.setLogo(String.format("%s%s", AppConstants.IMAGE_URL_PREFIX, recordJson.getString("photo")));
                    item.setPhone(recordJson.getString("tel"));
                    item.setAddress(recordJson.getString("invite_address"));
                    item.setInvite_tel(recordJson.getString("invite_tel"));

                    // One title per row keeps groupTitles the same length and order as
                    // inviteItems.
                    GroupTitleEntity group = AppUtils.groupTitleFor(item.getGroupName());

                    groupTitles.add(group);
                    inviteItems.add(item);
                }

                adapter.setLoadingMore(hasLoadMore);
                adapter.setItems(inviteItems);
                adapter.notifyDataSetChanged();

            }

            // The total is the adapter's item count after the update, not a figure supplied by the
            // server.
            totalCount = adapter.getItemCount();
            updateTotalText(totalCount);
        }

    }

    /**
     * Static accessors that expose this activity's fields and private methods to the listener
     * classes built with it.
     */
    public static Context getEventContext(InviteRecordsActivity activity) {
        return activity.mContext;
    }

    public static MechainsmRecycleAdapter getAdapter(InviteRecordsActivity activity) {
        return activity.adapter;
    }

    public static Handler getHandler(InviteRecordsActivity activity) {
        return activity.handler;
    }

    public static List<ListGroupEntity.ItemBeanEntity> getInviteItems(InviteRecordsActivity activity) {
        return activity.inviteItems;
    }

    public static LinearLayoutManager getLayoutManager(InviteRecordsActivity activity) {
        return activity.layoutManager;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(InviteRecordsActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static int getRecordCount(InviteRecordsActivity activity) {
        return activity.totalCount;
    }

    /**
     * Post-decrement: returns the count as it was before subtracting one.
     */
    public static int decreaseRecordCount(InviteRecordsActivity activity) {
        return activity.totalCount--;
    }

    public static void showRecordCount(InviteRecordsActivity activity, int totalCount) {
        activity.updateTotalText(totalCount);
    }

    public static void deleteRecord(InviteRecordsActivity activity, int id, int resume_id, int state) {
        activity.deleteRecord(id, resume_id, state);
    }

    public static boolean hasMoreData(InviteRecordsActivity activity) {
        return activity.hasLoadMore;
    }

    public static void increasePage(InviteRecordsActivity activity) {
        activity.page++;
    }

    public static boolean isRefreshing(InviteRecordsActivity activity) {
        return activity.isRefreshing;
    }

    public static void setRefreshing(InviteRecordsActivity activity, boolean refreshing) {
        activity.isRefreshing = refreshing;
    }

    public static void setPage(InviteRecordsActivity activity, int page) {
        activity.page = page;
    }

    public static void setPageSize(InviteRecordsActivity activity, int pageSize) {
        activity.pageSize = pageSize;
    }

    /**
     * Rerun the history or schedule request; parseInviteList adds the returned rows to the current
     * lists.
     */
    public static void loadTaggedRecords(InviteRecordsActivity activity) {
        activity.loadHistoryRecords();
    }

    public static void loadRecords(InviteRecordsActivity activity) {
        activity.loadInterviewInvites();
    }
}
