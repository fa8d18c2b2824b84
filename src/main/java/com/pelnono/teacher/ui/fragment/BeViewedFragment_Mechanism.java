/*
 * Shows a paged list of the institutions that viewed the signed-in teacher, fetched from
 * "PersonalController/main" with the "GetEducationalListBrowseMe" datatype. loadData posts the
 * current page, and appendItems turns each returned row into an item entity plus a section title,
 * then refreshes the adapter and the total banner. Pull-to-refresh and scroll paging run in
 * separate listener classes that read and change this fragment's page, hasMore, loading, itemCount
 * and lists through the static accessors at the end. onCreate must set mContext before
 * onCreateView inflates the layout and calls init, which wires the views and then issues the first
 * request.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import app.util.Logger;
import app.ui.dialog.CustomAlertDialog;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.listener.BeViewedRefreshListener;
import app.ui.listener.DeleteRecordClickListener;
import app.ui.listener.MechanismScrollListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.MechanismActivity;
import com.pelnono.teacher.ui.adapter.PersonalRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class BeViewedFragment_Mechanism extends Fragment {
    public static final String ARG_PARAM1 = "param1";

    public static final String ARG_PARAM2 = "param2";

    public String mParam1;

    public String mParam2;

    public LinearLayoutManager layoutManager;//声明相关的LayoutManager变量

    /**
     * Recomputed from adapter.getItemCount() after every response that has a success code, and
     * lowered one at a time through decrementItemCount.
     */
    public int itemCount = 0;//正常显示的列表记录数

    public PersonalRecycleAdapter adapter;// 列表适配器

    public SwipeRefreshLayout swipeRefreshLayout;//下拉刷新组件

    public RecyclerView mRecyclerView;//声明RecyclerView变量

    /**
     * Parallel to entities: appendItems adds one title per entity in the same order, and init
     * hands this same list to the section decoration.
     */
    public List<GroupTitleEntity> groupTitles = new ArrayList<>();

    /**
     * Accumulates rows across pages; click handlers index it by adapter position, so it must stay
     * in step with what the adapter shows.
     */
    public List<ListGroupEntity.ItemBeanEntity> entities = new ArrayList<>();

    public Handler handler = new Handler();

    /**
     * Sent as "page" in every request; advanced through incrementPage and set through setPage.
     */
    public int page = 0;//列表起始页码

    public int pageSize = AppConstants.PAGE_SIZE;//列表每页显示长度

    //判断底部加载是否进行中和是否存在更多
    public boolean loading;
    /**
     * True only when the last non-empty page returned at least PAGE_SIZE rows.
     */
    public boolean hasMore = false;

    public CompletionListener completionListener;//下拉刷新完成后回调监听事件

    public TextView activity_list_total_tex;

    public View rootView;

    public Context mContext;

    /**
     * 下拉刷新完成回调事件
     */
    public interface CompletionListener {
        void onCompleted();
    }

    /**
     * Both listeners receive this fragment and work on its state through the static accessors
     * below.
     */
    public SwipeRefreshLayout.OnRefreshListener onRefreshListener = new BeViewedRefreshListener(this);

    public RecyclerView.OnScrollListener scrollListener = new MechanismScrollListener(this);


    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    private CompletionListener getCompletionListener() {
        return completionListener;
    }

    //设置列表内某行的点击事件
    public PersonalRecycleAdapter.OnItemClickListener itemClickListener = position -> {
        ListGroupEntity.ItemBeanEntity entity = entities.get(position);
        Intent intent = new Intent(mContext, MechanismActivity.class);
        Bundle b = new Bundle();
        b.putInt("educationId", entity.getCid());
        b.putString("educationname", entity.getTitle());
        b.putString("region", entity.getArea());
        b.putString("teachernum", entity.getNumstr());
        b.putString("nature", entity.getNature());
        b.putString("logourl", entity.getLogo());
        b.putString("address", entity.getAddress());
        intent.putExtras(b);
        intent.putExtra("FLAG_reload", 0);
        startActivity(intent);
    };

    /**
     * Asks for confirmation; the actual removal is done by DeleteRecordClickListener, which gets
     * the entity and its position, while the negative button's callback does nothing of its own.
     */
    public PersonalRecycleAdapter.OnItemLongClickListener itemLongClickListener = (view, position) -> {
        ListGroupEntity.ItemBeanEntity entity = entities.get(position);
        final CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder();
        dialog.setTitle("系统提示");
        dialog.setMessage(RichText.highlightKeyword("您确定要删除这条记录吗", "删除", ContextCompat.getColor(mContext, R.color.alertdialog_msg_hint_textcolor)));
        dialog.setCancelable(true);
        dialog.setPositiveButtonWithColor("删除", ContextCompat.getColor(mContext, R.color.alertdialog_msg_hint_textcolor), new DeleteRecordClickListener(this, entity, position));
        dialog.setNegativeButton("取消", v -> {
        });
        dialog.show();
    };

    private void loadData() {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("datatype", "GetEducationalListBrowseMe");
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        jsonObject.put("page", page);
        // 日志中不记录token
        JSONObject logObject = (JSONObject) jsonObject.clone();
        logObject.remove("token");
        Logger.error("personal_wholookme", logObject.toJSONString());
        WebService.postJson("PersonalController/main", jsonObject.toJSONString(), res -> {
            Logger.error("personal_wholookme", res);
            JSONObject json = JSON.parseObject(res);
            int code = json.getIntValue("code");
            // Code 0 means success; any other code shows the server's "msg" as a toast and leaves
            // the list untouched.
            if (code == 0) {
                JSONObject data = JSON.parseObject(res);
                JSONArray array = data.getJSONArray("data");
                // A missing or empty data array leaves entities as they were and counts as the
                // last page.
                if (array != null && array.size() > 0) {
                    // For example, if PAGE_SIZE were 10, a page of 10 rows sets hasMore and
                    // re-attaches the scroll listener, while 7 rows clears hasMore and leaves the
                    // listener detached.
                    hasMore = array.size() >= AppConstants.PAGE_SIZE;
                    // Removing first keeps the same listener from being registered twice, since a
                    // RecyclerView calls every added listener, duplicates included.
                    mRecyclerView.removeOnScrollListener(scrollListener);
                    if (array.size() >= AppConstants.PAGE_SIZE) {
                        mRecyclerView.addOnScrollListener(scrollListener);
                    }
                    appendItems(array);
                } else {
                    hasMore = false;
                    mRecyclerView.removeOnScrollListener(scrollListener);
                    // No rows were added, so only the loading state and the total are refreshed
                    // from the rows already held.
                    adapter.setLoading(false);
                    adapter.notifyDataSetChanged();
                    itemCount = adapter.getItemCount();
                    showTotal(itemCount);
                }
            } else {
                Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
            // Runs one second after every response, whatever its code, so the refresh indicator is
            // always closed.
            new Handler().postDelayed(() -> completionListener.onCompleted(), 1000);
        });
    }

    /**
     * Maps each row to an entity, converting province and city codes to names through
     * ChatRegionDb. Blank "targetid", "educational_id" and "record_id" values become 0, while a
     * non-numeric value makes Integer.parseInt throw.
     */
    private void appendItems(final JSONArray array) {
        for (int i = 0; i < array.size(); i++) {
            final JSONObject jsonObject = array.getJSONObject(i);
            String region_code = jsonObject.getString("province_area_id");
            String city_code = jsonObject.getString("city_area_id");
            String region_name = ChatRegionDb.getRegionNameByCode(region_code);
            String city_name = ChatRegionDb.getCityNameByCode(city_code);
            ListGroupEntity.ItemBeanEntity entity = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
            entity.setUid(CommonUtils.isBlank(jsonObject.getString("targetid")) ? 0 : Integer.parseInt(jsonObject.getString("targetid")));
            entity.setCid(CommonUtils.isBlank(jsonObject.getString("educational_id")) ? 0 : Integer.parseInt(jsonObject.getString("educational_id")));
            entity.setDatatypeid(DatalistEnum.WHOLOOKME);
            // The group name comes from scan_time, parsed as "yyyy-MM-dd HH:mm:ss" and classified
            // by AppUtils.classifyDate; it also decides the section title added below.
            entity.setGroupName(AppUtils.classifyDate(DateUtil.toMillis(jsonObject.getString("scan_time"), "yyyy-MM-dd HH:mm:ss")));
            String logo = jsonObject.getString("logo");
            String logoUrl = String.format("%s%s", AppConstants.IMAGE_URL_PREFIX, logo);
            Logger.error("tag", logoUrl);
            entity.setResumeId(jsonObject.getString("targetid"));
            entity.setEducationId(jsonObject.getString("educational_id"));
            entity.setItemId(CommonUtils.isBlank(jsonObject.getString("record_id")) ? 0 : Integer.parseInt(jsonObject.getString("record_id")));
            entity.setLogo(logoUrl);
            entity.setTitle(jsonObject.getString("education_name"));
            // Region and city names are joined with a hyphen, so "A" and "B" give "A-B".
            entity.setArea(String.format("%s-%s", region_name, city_name));
            entity.setAddress(jsonObject.getString("address"));
            entity.setNumstr(jsonObject.getString("teacher_num_text"));
            entity.setNature(jsonObject.getString("nature_text"));
            entity.setDatetime(jsonObject.getString("scan_time"));
            entities.add(entity);
            groupTitles.add(AppUtils.groupTitleFor(entity.getGroupName()));
        }
        // The adapter is given the whole accumulated list, not just this page, with the loading
        // state following hasMore.
        adapter.setLoading(hasMore);
        adapter.setItems(entities);
        adapter.notifyDataSetChanged();
        itemCount = adapter.getItemCount();
        showTotal(itemCount);
    }

    /**
     * For example, 3 gives "您一共被3个HR查看过" with the 3 highlighted in red and the no-data layout
     * hidden, while 0 shows the no-data layout.
     */
    private void showTotal(int itemCount) {
        String total = String.format("您一共被%s个HR查看过", itemCount);
        rootView.findViewById(R.id.layout_no_data).setVisibility(itemCount > 0 ? View.GONE : View.VISIBLE);
        activity_list_total_tex.setText(RichText.highlightNumber(total, itemCount, "#FF0000"));
    }

    public BeViewedFragment_Mechanism() {
        // Required empty public constructor
    }

    public static BeViewedFragment_Mechanism newInstance(String param1, String param2) {
        BeViewedFragment_Mechanism fragment = new BeViewedFragment_Mechanism();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init and all the listeners use mContext, and onCreate runs before onCreateView, so it is
        // set by the time the views are built.
        mContext = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_be_viewed_fragment__mechanism, container, false);
        init();
        return rootView;
    }

    /**
     * rootView must already be inflated. The adapter and RecyclerView are set up before loadData
     * because the response callback uses both.
     */
    private void init() {
        //初始化相关组件
        activity_list_total_tex = rootView.findViewById(R.id.activity_list_total_tex);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.ui_loading_progress_bar_color, R.color.blueLight, R.color.yellow, R.color.orainge);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        //初始化列表组件
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PersonalRecycleAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        // Passes the same groupTitles list that appendItems later fills, so new section titles
        // appear without re-adding the decoration.
        mRecyclerView.addItemDecoration(AppHelper.buildSectionDecoration(mContext, groupTitles));
        //设置列表下拉滚动事件
        mRecyclerView.addOnScrollListener(scrollListener);
        //绑定列表内单击事件
        adapter.setItemClickListener(itemClickListener);
        //绑定列表内长按事件
        adapter.setLongClickListener(itemLongClickListener);
        this.loadData();
    }

    //供外部监听类访问的方法
    public static RecyclerView.OnScrollListener scrollListenerOf(BeViewedFragment_Mechanism fragment) {
        return fragment.scrollListener;
    }

    public static RecyclerView recyclerViewOf(BeViewedFragment_Mechanism fragment) {
        return fragment.mRecyclerView;
    }

    public static Context contextOf(BeViewedFragment_Mechanism fragment) {
        return fragment.mContext;
    }

    public static LinearLayoutManager layoutManagerOf(BeViewedFragment_Mechanism fragment) {
        return fragment.layoutManager;
    }

    public static int itemCountOf(BeViewedFragment_Mechanism fragment) {
        return fragment.itemCount;
    }

    /**
     * Returns the count before decrementing, so 5 returns 5 and leaves 4.
     */
    public static int decrementItemCount(BeViewedFragment_Mechanism fragment) {
        return fragment.itemCount--;
    }

    public static boolean hasMoreOf(BeViewedFragment_Mechanism fragment) {
        return fragment.hasMore;
    }

    public static PersonalRecycleAdapter adapterOf(BeViewedFragment_Mechanism fragment) {
        return fragment.adapter;
    }

    public static boolean loadingOf(BeViewedFragment_Mechanism fragment) {
        return fragment.loading;
    }

    public static List entitiesOf(BeViewedFragment_Mechanism fragment) {
        return fragment.entities;
    }

    /**
     * Returns the old page number, so page 0 returns 0, the field becomes 1, and the next loadData
     * requests page 1.
     */
    public static int incrementPage(BeViewedFragment_Mechanism fragment) {
        return fragment.page++;
    }

    /**
     * loadData and appendItems only ever add to entities and groupTitles; nothing in them clears
     * either list.
     */
    public static void requestData(BeViewedFragment_Mechanism fragment) {
        fragment.loadData();
    }

    public static Handler handlerOf(BeViewedFragment_Mechanism fragment) {
        return fragment.handler;
    }

    public static SwipeRefreshLayout swipeRefreshLayoutOf(BeViewedFragment_Mechanism fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static void updateTotal(BeViewedFragment_Mechanism fragment, int itemCount) {
        fragment.showTotal(itemCount);
    }

    /**
     * Each setter stores the value and returns the same value it was given.
     */
    public static boolean setLoading(BeViewedFragment_Mechanism fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static boolean setHasMore(BeViewedFragment_Mechanism fragment, boolean hasMore) {
        fragment.hasMore = hasMore;
        return hasMore;
    }

    public static int setPage(BeViewedFragment_Mechanism fragment, int page) {
        fragment.page = page;
        return page;
    }
}
