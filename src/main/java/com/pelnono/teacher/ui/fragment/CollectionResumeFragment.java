/*
 * Lists the resumes an educational account has collected, loading one page per request and
 * grouping rows into date sections. onCreateView calls init, which wires the RecyclerView, refresh
 * layout and adapter and starts the first load itself. The load callback turns each JSON row into
 * a TaxonomicEntitiy and appends it to items and groupTitles together. It then attaches or
 * detaches the scroll listener depending on whether the page was full, rewrites the total text,
 * and notifies an optional CompletionListener after a short delay. The refresh, scroll, click and
 * item-action listener classes share the fragment's state through the static accessors.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.listener.CollectionResumeClickListener;
import app.ui.listener.CollectionResumeItemListener;
import app.ui.listener.CollectionResumeRefreshListener;
import app.ui.listener.CollectionResumeScrollListener;
import app.util.AppHelper;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;
import app.util.RichText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.DateEnum;
import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.common.widget.CommItemDecoration;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 培训机构 收藏的简历
 */
public class CollectionResumeFragment extends Fragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public Context mContext;
    public String mParam1;
    public String mParam2;

    public RecyclerView recyclerview;
    public TextView activity_list_total_tex;
    public LinearLayout layout_no_data;

    public SwipeRefreshLayout swipeRefreshLayout;
    public boolean isLoading;
    /**
     * Parallel to items: each loaded row adds one section title here, so both lists stay the same
     * length and index i matches. init hands this list object to the section decoration.
     */
    public List<GroupTitleEntity> groupTitles = new ArrayList<>();
    public List<ListGroupEntity.ItemBeanEntity> items = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public MechainsmRecycleAdapter adapter;
    /**
     * Created without a Looper argument, so it is bound to the constructing thread. It is only
     * exposed to listeners through getHandler.
     */
    public Handler handler = new Handler();
    /**
     * Set from adapter.getItemCount() after each successful load. decrementCollectionCount lowers
     * it after a removal.
     */
    public int itemCount = 0;
    public boolean hasMore = false;
    public SwipeRefreshLayout.OnRefreshListener refreshListener =new CollectionResumeRefreshListener(this);
    public MechainsmRecycleAdapter.ItemActionListener itemActionListener = new CollectionResumeItemListener(this);
    /**
     * Sent as "page" with no page size. Nothing in this class changes it, so loadData repeats the
     * current page unless the public field is set from outside.
     */
    public int page = 0;
    /**
     * Not attached in init. The load callback adds it only after a full page and removes it after
     * a short one.
     */
    public RecyclerView.OnScrollListener scrollListener = new CollectionResumeScrollListener(this);

    /**
     * Callback notified after every load response, whatever its code, once a 100 ms delay has
     * passed.
     */
    public interface CompletionListener {
        void onCompleted();
    }

    /**
     * May be null. In that case loadCollectionResumes schedules no notification.
     */
    public CompletionListener completionListener;

    private CompletionListener getCompletionListener() {
        return completionListener;
    }

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * Registered with the adapter as its long-click listener in init, despite the field name.
     */
    public MechainsmRecycleAdapter.ItemLongClickListener itemClickListener = new CollectionResumeClickListener(this);
    public CollectionResumeFragment() {
    }
    /**
     * The two strings go into the arguments Bundle, and onCreate reads them back into mParam1 and
     * mParam2.
     */
    public static CollectionResumeFragment newInstance(String param1, String param2) {
        CollectionResumeFragment fragment = new CollectionResumeFragment();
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_collection_resume, container, false);
        // init also starts loading, so every creation of the view sends a request.
        init(view);
        return view;
    }
    /**
     * setItems gets the items list before the adapter is attached. Rows appended later in the load
     * callback become visible after notifyDataSetChanged, without calling setItems again.
     */
    private void init(View v){
        activity_list_total_tex = v.findViewById(R.id.activity_list_total_tex);
        layout_no_data = v.findViewById(R.id.layout_no_data);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.ui_loading_progress_bar_color, R.color.blueLight, R.color.yellow, R.color.orainge);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        recyclerview = v.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new MechainsmRecycleAdapter(mContext);
        adapter.setItems(items);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(AppHelper.buildSectionDecoration(mContext, groupTitles));
        int devideColor = ContextCompat.getColor(mContext, R.color.ui_recycle_list_devider_color);
        int devideHeight = mContext.getResources().getDimensionPixelSize(R.dimen.recycle_list_devider_height);
        recyclerview.addItemDecoration(new CommItemDecoration(mContext, RecyclerView.VERTICAL, devideColor, devideHeight, false));

        adapter.setLongClickListener(itemClickListener);
        adapter.setItemActionListener(itemActionListener);
        //加载数据
        loadCollectionResumes();
    }

    /**
     * Example: a count of 3 gives "您一共收藏了3份简历", with the 3 highlighted in #FF0000 by
     * RichText.highlightNumber.
     */
    private void updateTotalText(int totalCount) {
        String totalHint = String.format("您一共收藏了%s份简历", totalCount);
        activity_list_total_tex.setText(RichText.highlightNumber(totalHint, totalCount, "#FF0000"));
    }

    /**
     * Posts the teacher uid, token, the same uid as educational_id, the datatype and the current
     * page. Rows are only ever appended, never cleared, so a repeated page adds its rows again.
     */
    private void loadCollectionResumes() {
        JSONObject paramObject = new JSONObject();
        paramObject.put("uid", TeacherPrefs.getTeacherUid());
        paramObject.put("token", TeacherPrefs.getTeacherToken());
        paramObject.put("educational_id", TeacherPrefs.getTeacherUid());
        paramObject.put("datatype", "GetCollectionResumes");
        paramObject.put("page", page);
        WebService.postJson("EducationalController/main", paramObject.toJSONString(), new WebService.OnWebServiceCallback() {
            @Override
            public void onWebServiceResult(String result) {
                // the session token is kept out of the log
                JSONObject loggedParams = new JSONObject(new HashMap<String, Object>(paramObject));
                loggedParams.remove("token");
                Logger.error("collection_list", "params:" + loggedParams.toJSONString());
                Logger.error("collection_list", "result:" + result);
                JSONObject jsonObject = JSON.parseObject(result);
                // fastjson's getIntValue returns 0 for an absent code, which this branch treats as
                // success.
                int code = jsonObject.getIntValue("code");
                if (code == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray.size() > 0) {
                        // A full page sets hasMore and attaches the scroll listener so further
                        // pages can be requested. A short page clears hasMore and detaches the
                        // listener, which ends paging. For example, with a PAGE_SIZE of 20, 20
                        // rows keep paging on and 12 rows stop it.
                        hasMore = jsonArray.size() >= AppConstants.PAGE_SIZE;
                        if (jsonArray.size() >= AppConstants.PAGE_SIZE) {
                            recyclerview.addOnScrollListener(scrollListener);
                        } else {
                            recyclerview.removeOnScrollListener(scrollListener);
                        }
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            ListGroupEntity.ItemBeanEntity resumeBean = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
                            // Each numeric field falls back to 0 and realname to an empty string
                            // when CommonUtils.isEmptyValue reports the raw value as empty.
                            // Otherwise getIntValue converts it.
                            int userId = CommonUtils.isEmptyValue(object.get("user_id")) ? 0 : object.getIntValue("user_id");
                            int educationalId = CommonUtils.isEmptyValue(object.get("educational_id")) ? 0 : object.getIntValue("educational_id");
                            String realname = CommonUtils.isEmptyValue(object.get("realname")) ? "" : object.getString("realname");
                            int sex = CommonUtils.isEmptyValue(object.get("sex")) ? 0: object.getIntValue("sex");
                            int edu = CommonUtils.isEmptyValue(object.get("edu")) ? 0: object.getIntValue("edu");
                            int expect_id = CommonUtils.isEmptyValue(object.get("expect_id")) ? 0: object.getIntValue("expect_id");
                            int is_del = CommonUtils.isEmptyValue(object.get("is_del")) ? 0: object.getIntValue("is_del");
                            int exp = CommonUtils.isEmptyValue(object.get("exp")) ? 0: object.getIntValue("exp");
                            // The photo path is appended directly to AppConstants.IMAGE_BASE_URL
                            // to form the avatar address.
                            String logo = String.format("%s%s", AppConstants.IMAGE_BASE_URL, object.getString("photo"));
                            resumeBean.setLogo(logo);
                            resumeBean.setUid(userId);
                            resumeBean.setResumeId(String.valueOf(userId));
                            resumeBean.setCid(educationalId);
                            resumeBean.setEducationId(String.valueOf(educationalId));
                            resumeBean.setDatatypeid(DatalistEnum.COLLECTION);
                            resumeBean.setGroupName(DateEnum.HALF_YEAR_AGO);
                            String createTimeValue = object.getString("create_time");
                            // create_time must match "yyyy-MM-dd HH:mm:ss". The DateEnum bucket
                            // from classifyDate replaces the HALF_YEAR_AGO set just above and
                            // picks the section title.
                            long millis = DateUtil.toMillis(createTimeValue, "yyyy-MM-dd HH:mm:ss");
                            DateEnum groupName = AppUtils.classifyDate(millis);
                            resumeBean.setGroupName(groupName);
                            resumeBean.setEduid(String.valueOf(edu));
                            // Education and work-years codes are turned into labels by looking
                            // them up in the option lists from FilterOptions.
                            resumeBean.setEdu_text(AppUtils.findKeyByCode(edu, FilterOptions.educationOptions(true)));
                            resumeBean.setDatetime(createTimeValue);
                            resumeBean.setExpectid(String.valueOf(expect_id));
                            resumeBean.setExpid(String.valueOf(exp));
                            resumeBean.setExpText(AppUtils.findKeyByCode(exp, FilterOptions.workYearsOptions(true)));
                            resumeBean.setNickname(realname);
                            resumeBean.setTitle(realname);
                            resumeBean.setSex(String.valueOf(sex));
                            GroupTitleEntity title = AppUtils.groupTitleFor(resumeBean.getGroupName());
                            groupTitles.add(title);
                            items.add(resumeBean);
                        }
                        // The adapter gets the inverse of hasMore, so it is true once a short
                        // final page has arrived.
                        adapter.setLoadingMore(!hasMore);
                        adapter.notifyDataSetChanged();
                        // The no-data layout is hidden only when rows arrive. An empty page leaves
                        // its visibility as it was.
                        layout_no_data.setVisibility(View.GONE);
                    }
                    // Runs for every code-0 reply, including an empty one, so the total text is
                    // refreshed from the adapter even when nothing was added.
                    itemCount = adapter.getItemCount();
                    updateTotalText(itemCount);
                }
                // The null check happens when the reply arrives. The listener is fetched again
                // inside run, 100 ms later, on a Handler created in this callback.
                if (getCompletionListener() != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getCompletionListener().onCompleted();
                        }
                    }, 100L);
                }
            }
        });
    }

    public static Context contextOf(CollectionResumeFragment fragment) {
        return fragment.mContext;
    }

    public static MechainsmRecycleAdapter getAdapter(CollectionResumeFragment fragment) {
        return fragment.adapter;
    }

    public static Handler getHandler(CollectionResumeFragment fragment) {
        return fragment.handler;
    }

    public static List<ListGroupEntity.ItemBeanEntity> getItems(CollectionResumeFragment fragment) {
        return fragment.items;
    }

    public static LinearLayoutManager getLayoutManager(CollectionResumeFragment fragment) {
        return fragment.layoutManager;
    }

    public static SwipeRefreshLayout getRefreshLayout(CollectionResumeFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static boolean canLoadMore(CollectionResumeFragment fragment) {
        return fragment.hasMore;
    }

    /**
     * Lets listeners override the hasMore flag, for example after a refresh. It does not attach or
     * detach the scroll listener.
     */
    public static void setCanLoadMore(CollectionResumeFragment fragment, boolean hasMore) {
        fragment.hasMore = hasMore;
    }

    public static boolean isLoading(CollectionResumeFragment fragment) {
        return fragment.isLoading;
    }

    public static void setLoading(CollectionResumeFragment fragment, boolean loading) {
        fragment.isLoading = loading;
    }

    public static int getCollectionCount(CollectionResumeFragment fragment) {
        return fragment.itemCount;
    }

    /**
     * This is a post-decrement, so it returns the old value. For example, if itemCount is 7, the
     * caller gets 7 and itemCount becomes 6.
     */
    public static int decrementCollectionCount(CollectionResumeFragment fragment) {
        return fragment.itemCount--;
    }

    /**
     * Only rewrites the total text. itemCount must be adjusted separately, for example through
     * decrementCollectionCount.
     */
    public static void updateCollectionCount(CollectionResumeFragment fragment, int totalCount) {
        fragment.updateTotalText(totalCount);
    }

    /**
     * Re-runs the request for the current page and appends its rows to the existing lists.
     */
    public static void loadData(CollectionResumeFragment fragment) {
        fragment.loadCollectionResumes();
    }
}
