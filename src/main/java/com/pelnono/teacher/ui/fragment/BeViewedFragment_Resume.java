/*
 * Shows the job seekers who have viewed the signed-in account as a paged list grouped by view
 * date, plus a summary line of viewer and view counts. onCreateView inflates the layout, and init
 * sets up pull-to-refresh and the RecyclerView, then sends two server requests. The list response
 * goes through addItems, which turns each JSON record into a list entity, appends it to items and
 * groupTitles, and refreshes the adapter. The counts response fills viewerCount and totalViews and
 * passes them to showTotal. The refresh, scroll and delete listener classes receive this fragment
 * and reach its state through the public static accessors at the end.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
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
import app.util.FilterOptions;
import app.util.Logger;
import app.ui.dialog.CustomAlertDialog;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.PrefsStore;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.listener.ResumeDeleteClickListener;
import app.ui.listener.ResumeRefreshListener;
import app.ui.listener.ResumeScrollListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;
import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;
import com.pelnono.teacher.ui.holder.ViewedResumeViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁看过我：查看过我的求职者记录列表
 */
public class BeViewedFragment_Resume extends Fragment {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Set from getActivity() in onCreate, so it is null until then; the adapter, dialogs, toasts
     * and preview intents all use it.
     */
    public Context mContext;
    public String mParam1;
    public String mParam2;
    public View rootView;
    /**
     * Only read and written through isRefreshing and setRefreshing.
     */
    public boolean refreshing;
    /**
     * One entry is appended per list entity in addItems, in the same order as items; the divider
     * decoration built in init receives this list.
     */
    public List<GroupTitleEntity> groupTitles = new ArrayList<>();
    /**
     * 列表数据
     */
    public List<ListGroupEntity.ItemBeanEntity> items = new ArrayList<>();

    /**
     * Created when the fragment is constructed, on the Looper of the constructing thread; handed
     * out through getHandler.
     */
    public android.os.Handler handler = new android.os.Handler();
    //swipeRefreshLayout
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView mRecyclerView;
    public LinearLayoutManager layoutManager;
    public TextView activity_list_total_tex;
    //正在被多少个求职者查看
    public int viewerCount = 0;
    //被查看总次数
    public int totalViews = 0;
    /**
     * 分页，第几页
     */
    public int page = 0;
    /**
     * 是否还有更多
     */
    public boolean hasMore = false;
    public MechainsmRecycleAdapter adapter;

    public String TAG = "viewed_records";


    /**
     * Optional; when set, it is told about each finished list request, whether it succeeded or
     * failed.
     */
    public OnCompletedListener completedListener;

    private OnCompletedListener getCompletedListener() {
        return this.completedListener;
    }

    /**
     * 刷新listener
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new ResumeRefreshListener(this);

    /**
     * 删除
     */
    public MechainsmRecycleAdapter.ItemLongClickListener itemDeleteListener = (view, position) -> {

        // The entity is taken now, so the delete handler gets the row that was pressed even if the
        // list changes while the dialog is open.
        ListGroupEntity.ItemBeanEntity entity = items.get(position);

        CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder();
        dialog.setTitle("系统提示");
        dialog.setMessage(RichText.highlightKeyword("您确定要删除这条记录吗", "删除", ContextCompat.getColor(mContext, R.color.alertdialog_msg_hint_textcolor)));
        dialog.setCancelable(true);
        // ResumeDeleteClickListener receives the fragment, the entity and its position, and
        // handles the removal.
        dialog.setPositiveButtonWithColor("删除", ContextCompat.getColor(mContext, R.color.alertdialog_msg_hint_textcolor), new ResumeDeleteClickListener(this, entity, position));//这里面有点击事件的监听
        // The cancel listener does nothing.
        dialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();


    };


    /**
     * 滚动事件
     */
    public RecyclerView.OnScrollListener scrollListener = new ResumeScrollListener(this);


    /**
     * 获取总共被查看次数等信息
     */
    private void loadCounts() {

        // Both the counts request and the list request carry the stored teacher uid and token; the
        // datatype field chooses the server operation.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        jsonObject.put("datatype", "doGetWhoHasSeenMeCounts");

        Logger.error(TAG, "谁看过我：统计：" + jsonObject.getString("datatype"));
        WebService.postJson("EducationalController/main", jsonObject.toJSONString(), response -> {
            Logger.error(TAG, "谁看过我：统计：" + response);
            JSONObject result = JSON.parseObject(response);
            // For any non-zero code, the counters, the summary text and the placeholder all stay
            // as they were.
            if (result.getIntValue("code") == 0) {

                JSONArray data = result.getJSONArray("data");
                // Resetting before summing means a repeated call replaces the totals instead of
                // adding to them.
                viewerCount = 0;
                totalViews = 0;
                if (data != null && data.size() > 0) {

                    // Each element of data stands for one distinct viewer, so the array length is
                    // the viewer count.
                    viewerCount = data.size();

                    for (int i = 0; i < data.size(); i++) {

                        JSONObject object = (JSONObject) data.get(i);
                        // Each entry's total field adds to the overall count; for example, totals
                        // of 2 and 5 give viewerCount 2 and totalViews 7.
                        totalViews += object.getIntValue("total");

                    }

                }

                showTotal(viewerCount, totalViews);
                // Sets the same visibility rule that showTotal has just applied.
                rootView.findViewById(R.id.layout_no_data).setVisibility(viewerCount > 0 ? View.GONE : View.VISIBLE);

            }
        });

    }

    /**
     * 显示数字
     */
    private void showTotal(int viewcount, int times) {

        // Both counts must be positive; if either is zero, the fallback text is shown instead.
        if (viewcount > 0 && times > 0) {

            String total = String.format("您一共被%s个求职查看过%s次", viewcount, times);

            // With viewcount 2 and times 7, the sentence holds both numbers, and
            // RichText.highlightNumber is given the viewer count and red as the colour.
            activity_list_total_tex.setText(RichText.highlightNumber(total, viewcount, "#FF0000"));

        } else {

            activity_list_total_tex.setText("暂时没有求职者来过");

        }

        // The no-data placeholder depends only on the viewer count, not on the number of views.
        rootView.findViewById(R.id.layout_no_data).setVisibility(viewcount > 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * 加载数据
     */
    private void loadItems() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token", TeacherPrefs.getTeacherToken());

        // Sends the current value of page; nothing in this class changes it, so paging depends on
        // whoever updates the field.
        jsonObject.put("page", page);
        jsonObject.put("datatype", "doGetWhoHasSeenMeList");

        WebService.postJson("EducationalController/main", jsonObject.toJSONString(), response -> {
            Logger.error(TAG, "page:" + page);
            Logger.error(TAG, response);
            JSONObject result = JSON.parseObject(response);
            // An empty or missing data array leaves hasMore, the scroll listener and items
            // unchanged.
            if (result.getIntValue("code") == 0) {

                JSONObject object = JSON.parseObject(response);
                JSONArray data = object.getJSONArray("data");
                if (data != null && data.size() > 0) {
                    // A full page means more may follow; for example, if PAGE_SIZE is 10, a page
                    // of 10 sets hasMore to true and a page of 4 sets it to false.
                    hasMore = data.size() >= AppConstants.PAGE_SIZE;

                    // The scroll listener stays attached only after a full page, so a short last
                    // page stops further loads from scrolling.
                    if (data.size() >= AppConstants.PAGE_SIZE) {

                        mRecyclerView.addOnScrollListener(scrollListener);

                    } else {

                        mRecyclerView.removeOnScrollListener(scrollListener);
                    }
                    addItems(data);
                }

            } else {

                // The server's msg text is shown as is.
                Toast.makeText(mContext, result.getString("msg"), Toast.LENGTH_SHORT).show();

            }

            // Runs after success and failure alike; the callback fires one second later through a
            // new Handler on the current Looper.
            if (getCompletedListener() != null) {

                new android.os.Handler().postDelayed(() -> {
                    getCompletedListener().onCompleted();
                }, 1000);

            }

        });

    }

    /**
     * 跳转
     */
    public MechainsmRecycleAdapter.ItemClickListener itemClickListener = position -> {

        ViewedResumeViewHolder holder = (ViewedResumeViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        // The preview opens only when AppUtils.isRefreshDue returns true for the context.
        if (AppUtils.isRefreshDue(mContext)) {
            //列表消息
            ListGroupEntity.ItemBeanEntity entity = items.get(position);
            Intent intent = new Intent();
            // The user id is passed as a string, and the viewer's name goes in as the title extra.
            intent.putExtra("uid", String.valueOf(entity.getUid()));
            intent.putExtra("name", entity.getTitle());
            intent.setClass(mContext, ResumePreviewActivity.class);
            mContext.startActivity(intent);

        }


    };


    public BeViewedFragment_Resume() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BeViewedFragment_Resume.
     */
    public static BeViewedFragment_Resume newInstance(String param1, String param2) {
        // The two parameters travel in the arguments Bundle, so onCreate can read them back even
        // when the framework recreates the fragment with the empty constructor.
        BeViewedFragment_Resume fragment = new BeViewedFragment_Resume();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * fragment onCreate
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //上下文，非常重要
        mContext = getActivity();
        // The arguments are absent when the fragment is built directly rather than through
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_be_viewed_fragment__resume, container, false);
        // rootView must be assigned before init, because every view lookup in init and in both
        // response callbacks goes through it.
        init();
        return rootView;
    }


    /**
     * 初始化数据
     */
    private void init() {

        activity_list_total_tex = rootView.findViewById(R.id.activity_list_total_tex);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        //style
        swipeRefreshLayout.setColorSchemeResources(R.color.ui_loading_progress_bar_color,
                R.color.blueLight,
                R.color.yellow,
                R.color.orainge);
        // Pull-to-refresh is handled by ResumeRefreshListener, which works on this fragment
        // through the static accessors.
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        //linearLayoutManager
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        //adapter
        adapter = new MechainsmRecycleAdapter(mContext);
        // The adapter is given the items list here, and addItems adds to that same list and then
        // calls notifyDataSetChanged.
        adapter.setItems(items);
        //默认有更多
        adapter.setHasMore(true);
        mRecyclerView.setAdapter(adapter);
        //添加分割线
        RecyclerView.ItemDecoration itemDecoration = AppHelper.buildSectionDecoration(mContext, groupTitles);

        mRecyclerView.addItemDecoration(itemDecoration);
        adapter.setClickListener(itemClickListener);
        // The listeners are attached before the two requests that follow; both responses arrive
        // asynchronously and use the views and adapter set up above.
        adapter.setLongClickListener(itemDeleteListener);
        //load
        loadItems();
        //load counts total
        loadCounts();
    }


    /**
     * Turns one page of JSON records into list entities, appends them, and redraws the list. It
     * never clears items or groupTitles, so a reload that should start fresh has to empty them
     * first.
     */
    private void addItems(JSONArray jsonarr) {

        //总数据
        List<ListGroupEntity.ItemBeanEntity> newItems = new ArrayList<>();

        for (int i = 0; i < jsonarr.size(); i++) {

            JSONObject obj = jsonarr.getJSONObject(i);
            String sex = "男";
            StringBuilder stringBuilder = new StringBuilder();
            // A blank or missing sex value counts as code 0.
            int sexcode = CommonUtils.isBlank(obj.getString("sex")) ? 0 : obj.getIntValue("sex");

            // Code 1 gives 男 and code 2 gives 女; any other code leaves the label as 保密 and adds
            // nothing to the subtitle.
            if (sexcode == 1) {

                stringBuilder.append(CommonUtils.isBlank(stringBuilder.toString()) ? String.format("%s", "男") : String.format("︱%s", "男"));

            } else {

                sex = "保密";
            }

            // Each subtitle part is joined with ︱ unless it is the first; for example, sex 2 with
            // education text A and experience text B gives 女︱A︱B.
            if (sexcode == 2) {

                sex = "女";
                stringBuilder.append(CommonUtils.isBlank(stringBuilder.toString()) ? String.format("%s", "女") : String.format("︱%s", "女"));
            }

            //edu

            int edu_id = CommonUtils.isBlank(obj.getString("edu")) ? 0 : obj.getIntValue("edu");
            //解析edu
            String edu_text = AppUtils.findKeyByCode(edu_id, FilterOptions.educationOptions(false));

            // Education and experience codes are looked up in the filter options, and a blank
            // match is left out of the subtitle.
            if (!CommonUtils.isBlank(edu_text)) {

                stringBuilder.append(CommonUtils.isBlank(stringBuilder.toString()) ? String.format("%s", edu_text) : String.format("︱%s", edu_text));
            }

            int exp_id = CommonUtils.isBlank(obj.getString("exp")) ? 0 : obj.getIntValue("exp");
            //解析exp
            String exp_text = AppUtils.findKeyByCode(exp_id, FilterOptions.workYearsOptions(false));
            if (!CommonUtils.isBlank(exp_text)) {

                stringBuilder.append(CommonUtils.isBlank(stringBuilder.toString()) ? String.format("%s", exp_text) : String.format("︱%s", exp_text));
            }

            // The cid comes from the stored teacher uid and the uid from user_id; a blank value
            // maps to 0, and a non-numeric value makes Integer.parseInt throw.
            ListGroupEntity.ItemBeanEntity entity = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
            //我的id 教育站id
            int cid = CommonUtils.isBlank(PrefsStore.getTeacherUid()) ? 0 : Integer.parseInt(PrefsStore.getTeacherUid());
            //简历用户id
            int uid = CommonUtils.isBlank(obj.getString("user_id")) ? 0 : Integer.parseInt(obj.getString("user_id"));
            entity.setUid(uid);
            entity.setCid(cid);
            entity.setDatatypeid(DatalistEnum.WHOLOOKME);
            entity.setDataId(obj.getIntValue("id"));// 数据id
            entity.setItemId(obj.getIntValue("id"));
            entity.setSex(sex);
            entity.setEdu_text(edu_text);
            entity.setEduid(String.valueOf(edu_id));
            entity.setExpid(String.valueOf(exp_id));
            entity.setExpText(exp_text);
            entity.setItemTotal(obj.getIntValue("times"));
            // scan_time is parsed with the pattern yyyy-MM-dd HH:mm:ss into milliseconds, and
            // AppUtils.classifyDate turns those into the group name used for the section title.
            entity.setGroupName(AppUtils.classifyDate(DateUtil.toMillis(obj.getString("scan_time"), "yyyy-MM-dd HH:mm:ss")));
            entity.setDatetime(obj.getString("scan_time"));
            entity.setResumeId(obj.getString("user_id"));
            entity.setEducationId(PrefsStore.getTeacherUid());
            entity.setItemId(obj.getIntValue("id"));
            // The photo path from the record is appended to PHOTO_BASE_URL.
            String logo = String.format("%s%s", AppConstants.PHOTO_BASE_URL, obj.getString("photo"));
            entity.setLogo(logo);
            entity.setTitle(obj.getString("name"));
            entity.setSubTitle(stringBuilder.toString());
            entity.setIsdel(obj.getBooleanValue("is_del"));
            groupTitles.add(AppUtils.groupTitleFor(entity.getGroupName()));
            newItems.add(entity);

        }
        // All new entities are appended at once, after the loop, and then one full adapter refresh
        // shows them.
        items.addAll(newItems);
        adapter.setLoadingMore(!hasMore);

        adapter.notifyDataSetChanged();

    }

    /**
     * 加载完成回调
     */
    public interface OnCompletedListener {

        void onCompleted();
    }

    /**
     * Can be set at any time; each list response reads the current value when it arrives.
     */
    public void setCompletedListener(OnCompletedListener completedListener) {
        this.completedListener = completedListener;
    }

    /**
     * The static accessors below let the listener classes read and change this fragment's fields
     * and call its private load methods.
     */
    public static Context getHostContext(BeViewedFragment_Resume fragment) {
        return fragment.mContext;
    }

    public static MechainsmRecycleAdapter getAdapter(BeViewedFragment_Resume fragment) {
        return fragment.adapter;
    }

    public static android.os.Handler getHandler(BeViewedFragment_Resume fragment) {
        return fragment.handler;
    }

    public static List<ListGroupEntity.ItemBeanEntity> getItems(BeViewedFragment_Resume fragment) {
        return fragment.items;
    }

    public static LinearLayoutManager getLayoutManager(BeViewedFragment_Resume fragment) {
        return fragment.layoutManager;
    }

    public static RecyclerView.OnScrollListener getOnScrollListener(BeViewedFragment_Resume fragment) {
        return fragment.scrollListener;
    }

    public static RecyclerView getRecyclerView(BeViewedFragment_Resume fragment) {
        return fragment.mRecyclerView;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(BeViewedFragment_Resume fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static int getViewerCount(BeViewedFragment_Resume fragment) {
        return fragment.viewerCount;
    }

    /**
     * Uses post-decrement, so it returns the count as it was before the decrement.
     */
    public static int decrementViewerCount(BeViewedFragment_Resume fragment) {
        return fragment.viewerCount--;
    }

    public static int getTotalViews(BeViewedFragment_Resume fragment) {
        return fragment.totalViews;
    }

    public static void setTotalViews(BeViewedFragment_Resume fragment, int totalViews) {
        fragment.totalViews = totalViews;
    }

    public static boolean isHasMore(BeViewedFragment_Resume fragment) {
        return fragment.hasMore;
    }

    public static void setHasMore(BeViewedFragment_Resume fragment, boolean hasMore) {
        fragment.hasMore = hasMore;
    }

    public static boolean isRefreshing(BeViewedFragment_Resume fragment) {
        return fragment.refreshing;
    }

    public static void setRefreshing(BeViewedFragment_Resume fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
    }

    /**
     * Sends a new counts request, which resets and recalculates both totals.
     */
    public static void reloadCounts(BeViewedFragment_Resume fragment) {
        fragment.loadCounts();
    }

    /**
     * Requests the page that page currently holds, and the results are appended to the existing
     * items.
     */
    public static void reloadItems(BeViewedFragment_Resume fragment) {
        fragment.loadItems();
    }

    /**
     * Updates the summary text and the placeholder without changing viewerCount or totalViews.
     */
    public static void updateTotal(BeViewedFragment_Resume fragment, int viewcount, int times) {
        fragment.showTotal(viewcount, times);
    }
}
