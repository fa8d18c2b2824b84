/*
 * Lists, in date sections, the resume records a teacher has viewed, fetched page by page with the
 * "GetEducationScanUserLinkWays" request. init builds the views and adapter and then calls
 * loadRecords, whose callback maps each returned record to a list item, appends it to resumeItems
 * and to a parallel list of section titles, and redraws the adapter. Pull-to-refresh, long-click,
 * click and scroll handling are done by separate listener classes built with this fragment. The
 * public static accessors and setters let code outside this class read and change the paging
 * flags, the item list and the total count, and a completion listener is told shortly after each
 * response.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.RichText;
import app.util.AppHelper;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.PrefsStore;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.listener.RecordRefreshListener;
import app.ui.listener.RecordDeleteListener;
import app.ui.listener.ResumeItemClickListener;
import app.ui.listener.ViewResumeRecordScrollListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.common.widget.CommItemDecoration;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师查看简历的记录
 *
 */
public class ViewResumeRecordFragment extends Fragment {

    /**
     * Argument keys for two strings, which onCreate stores and onCreateView only logs.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String param1Value;
    public String param2Value;
    public TextView activity_list_total_tex;
    public LinearLayout layout_no_data;
    public RecyclerView recyclerview;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Only written through setRequesting and read through isRequesting.
     */
    public boolean requesting;
    public LinearLayoutManager layoutManager;
    public Context mContext;
    public MechainsmRecycleAdapter adapter;
    /**
     * Holds one section title per item, at the same index as resumeItems; the section decoration
     * added in init is built from this list.
     */
    public List<GroupTitleEntity> groupTitles = new ArrayList<>();
    /**
     * Given to the adapter in init; loadRecords appends to it and never clears it.
     */
    public List<ListGroupEntity.ItemBeanEntity> resumeItems = new ArrayList<>();
    public Handler handler = new Handler();
    /**
     * Set from the stored view count after each code 0 response, not from the response body;
     * decrementTotalCount lowers it.
     */
    public int totalCount = 0;
    public boolean hasMore = false;
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new RecordRefreshListener(this);
    public MechainsmRecycleAdapter.ItemLongClickListener itemClickListener = new RecordDeleteListener(
            this);
    public MechainsmRecycleAdapter.ItemClickListener itemActionListener = new ResumeItemClickListener(
            this);
    /**
     * Sent as the page field of each request; nothing in this class advances it.
     */
    public int page = 0;
    public RecyclerView.OnScrollListener scrollListener = new ViewResumeRecordScrollListener(this);

    public OnCompletedListener completedListener;

    private OnCompletedListener getCompletedListener() {
        return completedListener;
    }

    /**
     * 加载查看的记录
     */
    private void loadRecords() {
        // Both uid and educational_id carry the teacher uid; page is sent as the counter itself,
        // with PAGE_SIZE as the size.
        JSONObject json = new JSONObject();
        json.put("uid", TeacherPrefs.getTeacherUid());
        json.put("token", TeacherPrefs.getTeacherToken());
        json.put("educational_id", TeacherPrefs.getTeacherUid());
        json.put("datatype", "GetEducationScanUserLinkWays");
        json.put("page", page);
        json.put("size", AppConstants.PAGE_SIZE);
        WebService.postJson("EducationalController/main", json.toJSONString(), responseStr -> {
            // 日志中不输出token
            JSONObject loggedParams = new JSONObject();
            // Logs a copy of the request without the token; the copy leaves json itself untouched.
            loggedParams.putAll(json);
            loggedParams.remove("token");
            Logger.error("collection_list", "params:" + loggedParams.toJSONString());
            Logger.error("collection_list", "result:" + responseStr);
            JSONObject data = JSON.parseObject(responseStr);
            // 显示数据
            if (data.getIntValue("code") == 0) {
                JSONArray datas = data.getJSONArray("data");
                if (datas.size() > 0) {
                    // 是否有更多的数据
                    hasMore = datas.size() >= AppConstants.PAGE_SIZE;
                    // 添加滚动事件监听
                    if (datas.size() >= AppConstants.PAGE_SIZE) {
                        // The scroll listener stays attached only after a full page: with
                        // PAGE_SIZE 10, 10 records attach it and 9 remove it.
                        recyclerview.addOnScrollListener(scrollListener);
                    } else {
                        recyclerview.removeOnScrollListener(scrollListener);
                    }
                    for (int i = 0; i < datas.size(); i++) {
                        JSONObject record = (JSONObject) datas.get(i);
                        ListGroupEntity.ItemBeanEntity entity = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
                        // Each field falls back to 0 or an empty string when
                        // CommonUtils.isEmptyValue reports it empty, so a record with no user_id
                        // gets uid 0 and resume id "0".
                        int userId =
                                CommonUtils.isEmptyValue(record.get("user_id")) ? 0 :
                                        record.getIntValue("user_id");
                        int educatorId =
                                CommonUtils.isEmptyValue(record.get("educational_id")) ? 0 :
                                        record.getIntValue("educational_id");
                        String name =
                                CommonUtils.isEmptyValue(record.get("name")) ? "" :
                                        record.getString("name");
                        int sex = CommonUtils.isEmptyValue(record.get("sex")) ? 0 : record.getIntValue("sex");
                        int edu =
                                CommonUtils.isEmptyValue(record.get("edu")) ? 0 : record.getIntValue("edu");
                        int exp =
                                CommonUtils.isEmptyValue(record.get("exp")) ? 0 : record.getIntValue("exp");
                        // scan_id goes through String.valueOf and Integer.parseInt, so it can be
                        // either a JSON number or a numeric string; it becomes the item's data id.
                        int dataId =
                                CommonUtils.isEmptyValue(record.get("scan_id")) ? 0 :
                                        Integer.parseInt(String.valueOf(record.get("scan_id")));
                        // The photo path is appended to PHOTO_URL_PREFIX as it is.
                        entity.setLogo(String.format("%s%s", AppConstants.PHOTO_URL_PREFIX, record.getString("photo")));
                        entity.setUid(userId);
                        entity.setDataId(dataId);
                        entity.setResumeId(String.valueOf(userId));
                        entity.setCid(educatorId);
                        entity.setEducationId(String.valueOf(educatorId));
                        entity.setDatatypeid(DatalistEnum.VIEW_RECORDS_BUY);
                        String dateText = record.getString("scan_time");
                        // scan_time is parsed with the pattern yyyy-MM-dd HH:mm:ss and classified
                        // into a group name, which also chooses this item's section title below.
                        entity.setGroupName(AppUtils.classifyDate(DateUtil.toMillis(dateText, "yyyy-MM-dd HH:mm:ss")));
                        entity.setEduid(String.valueOf(edu));
                        entity.setEdu_text(
                                AppUtils.findKeyByCode(edu, FilterOptions.educationOptions(true)));
                        entity.setDatetime(dateText);
                        entity.setExpid(String.valueOf(exp));
                        entity.setExpText(
                                AppUtils.findKeyByCode(exp, FilterOptions.workYearsOptions(true)));
                        entity.setNickname(name);
                        entity.setTitle(name);
                        entity.setSex(String.valueOf(sex));
                        // The title is added together with the item, so the two lists keep the
                        // same length and order for the section decoration.
                        GroupTitleEntity groupTitleEntity = AppUtils.groupTitleFor(entity.getGroupName());
                        groupTitles.add(groupTitleEntity);
                        resumeItems.add(entity);
                    }
                    // Passes true once no further page is expected, then redraws the whole list
                    // after the append.
                    adapter.setLoadingMore(!hasMore);
                    adapter.notifyDataSetChanged();
                    layout_no_data.setVisibility(View.GONE);
                } else {
                    // An empty page under code 0 only shows a toast; hasMore and the scroll
                    // listener are left as they were.
                    Toast.makeText(mContext, "数据已加载完成", Toast.LENGTH_SHORT).show();
                }
                // The total comes from the stored view count on every code 0 response, including
                // empty pages.
                totalCount = PrefsStore.getViewUserCount();
                showTotalCount(totalCount);
            } else {
                // A failure after the first page ends paging but keeps the items already shown; a
                // failure on page 0 shows the no-data layout.
                if (page > 0) {
                    hasMore = false;
                    recyclerview.removeOnScrollListener(scrollListener);
                    adapter.setLoadingMore(!hasMore);
                    adapter.notifyDataSetChanged();
                    layout_no_data.setVisibility(View.GONE);
                } else {
                    layout_no_data.setVisibility(View.VISIBLE);
                }
            }
            // When a listener is set, it is called 100 ms after the response arrives.
            if (getCompletedListener() != null) {
                new Handler().postDelayed(() -> {
                    getCompletedListener().onCompleted();
                    Logger.error("tag", "onFragmentCompleted");
                }, 100);
            }
        });
    }

    /**
     * 展示总共的数量
     */
    private void showTotalCount(int totalCount) {
        // Puts the count into the sentence and highlights the number in red.
        String tex = String.format("您一共收藏了%s份简历", totalCount);
        activity_list_total_tex.setText(RichText.highlightNumber(tex, totalCount, "#FF0000"));
    }

    /**
     * The static accessors take the fragment as an argument and only read fields.
     */
    public static boolean getHasMore(ViewResumeRecordFragment fragment) {
        return fragment.hasMore;
    }

    public static MechainsmRecycleAdapter getAdapter(ViewResumeRecordFragment fragment) {
        return fragment.adapter;
    }

    public static LinearLayoutManager getLayoutManager(ViewResumeRecordFragment fragment) {
        return fragment.layoutManager;
    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller affect this fragment's
     * list.
     */
    public static List<ListGroupEntity.ItemBeanEntity> getResumeItems(ViewResumeRecordFragment fragment) {
        return fragment.resumeItems;
    }

    /**
     * Static entry to the private loader, which uses the current page value.
     */
    public static void loadRecords(ViewResumeRecordFragment fragment) {
        fragment.loadRecords();
    }

    public static boolean isRequesting(ViewResumeRecordFragment fragment) {
        return fragment.requesting;
    }

    public static Handler getHandler(ViewResumeRecordFragment fragment) {
        return fragment.handler;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(ViewResumeRecordFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static Context getFragmentContext(ViewResumeRecordFragment fragment) {
        return fragment.mContext;
    }

    /**
     * 初始化控件
     */
    private void init(View view) {
        // The views and adapter must all exist before the loadRecords call at the end, because its
        // callback updates the adapter, the recycler, the no-data layout and the total text.
        activity_list_total_tex = view.findViewById(R.id.activity_list_total_tex);
        layout_no_data = view.findViewById(R.id.layout_no_data);
        // 下拉刷新
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.ui_loading_progress_bar_color,
                R.color.blueLight, R.color.yellow, R.color.orainge);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        recyclerview = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new MechainsmRecycleAdapter(mContext);
        // The adapter starts in has-more mode before the first response arrives.
        adapter.setHasMore(true);
        adapter.setItems(resumeItems);
        recyclerview.setAdapter(adapter);
        // Section headers come from groupTitles, which loadRecords fills in step with resumeItems.
        recyclerview.addItemDecoration(AppHelper.buildSectionDecoration(mContext, groupTitles));
        int dividerColor = ContextCompat.getColor(mContext, R.color.ui_recycle_list_devider_color);
        int dividerHeight = mContext.getResources()
                .getDimensionPixelSize(R.dimen.recycle_list_devider_height);
        // 添加分割线
        recyclerview.addItemDecoration(
                new CommItemDecoration(mContext, RecyclerView.VERTICAL, dividerColor, dividerHeight, false));
        // 设置长按事件的监听器
        adapter.setLongClickListener(itemClickListener);
        // 设置点击事件的监听器
        adapter.setClickListener(itemActionListener);
        // 加载数据
        loadRecords();
    }

    public static int getTotalCount(ViewResumeRecordFragment fragment) {
        return fragment.totalCount;
    }

    /**
     * 总数减一，返回减之前的值
     */
    public static int decrementTotalCount(ViewResumeRecordFragment fragment) {
        // Post-decrement: with a total of 5 it returns 5 and leaves 4.
        return fragment.totalCount--;
    }

    /**
     * Stores the two strings as arguments for onCreate to read.
     */
    public static ViewResumeRecordFragment newInstance(String param1, String param2) {
        ViewResumeRecordFragment fragment = new ViewResumeRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Only the two string arguments are read; without arguments both stay null.
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_resume_records, container, false);
        // The two arguments are only logged; nothing else in this class reads them.
        Logger.error("tag", "params1:" + param1Value);
        Logger.error("tag", "params2:" + param2Value);
        init(view);
        return view;
    }

    /**
     * Stores the flag and returns the same value.
     */
    public static boolean setHasMore(ViewResumeRecordFragment fragment, boolean hasMore) {
        fragment.hasMore = hasMore;
        return hasMore;
    }

    public static boolean setRequesting(ViewResumeRecordFragment fragment, boolean requesting) {
        fragment.requesting = requesting;
        return requesting;
    }

    /**
     * Static entry to the private display method; it does not change totalCount.
     */
    public static void showTotalCount(ViewResumeRecordFragment fragment, int totalCount) {
        fragment.showTotalCount(totalCount);
    }

    /**
     * Replaces any earlier listener; null stops the notifications.
     */
    public void setCompletedListener(OnCompletedListener completedListener) {
        this.completedListener = completedListener;
    }

    /**
     * Callback fired about 100 ms after each records response.
     */
    public interface OnCompletedListener {
        void onCompleted();
    }
}
