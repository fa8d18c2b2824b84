/*
 * Shows the teacher's collected jobs as a paged, date-grouped list with pull-to-refresh, and lets
 * a listed job be opened or applied to. Each load posts the teacher's uid, token and current page
 * to the personal controller. bindJobs turns the reply rows into list entities, appends them to
 * items with one matching title each in groupTitles, and hands the list to the adapter. The page,
 * hasMore, refreshing, loading and itemCount fields are shared with the separate refresh, scroll
 * and action listener classes, which change them through the static accessors at the end. A reply
 * for page 0 clears both lists first, so a caller wanting a fresh list must set page to 0 before
 * requesting.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AppHelper;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.listener.CollectionJobListener;
import app.ui.listener.CollectionJobScrollListener;
import app.ui.listener.CollectionRefreshListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.common.widget.CommItemDecoration;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.ui.adapter.PersonalRecycleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionJobFragment extends Fragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Filled from the arguments in onCreate; no other code in this class reads them.
     */
    public String param1;
    public String param2;
    public Context mContext;
    /**
     * Read and written only through isRefreshing and setRefreshing; this class never sets it
     * itself, and loading below is handled the same way.
     */
    public boolean refreshing;
    public boolean loading;
    public RecyclerView mRecyclerView;
    public PersonalRecycleAdapter adapter;

    public LinearLayoutManager layoutManager;
    /**
     * Kept index-aligned with items: bindJobs adds one title per entity and a page-0 reply clears
     * both together. The same list instance goes to the section decoration in onCreateView and is
     * only mutated in place, never reassigned.
     */
    public List<GroupTitleEntity> groupTitles = new ArrayList<>();
    public List<ListGroupEntity.ItemBeanEntity> items = new ArrayList<>();
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment,
     * which happens before onCreate.
     */
    public Handler handler = new Handler();
    /**
     * Set from the adapter's item count after each bound page; the decrement accessors lower it
     * and return the value it had before.
     */
    public int itemCount = 0;
    /**
     * Zero-based page sent with each request; 0 also means the reply replaces the list instead of
     * appending to it.
     */
    public int page = 0;
    /**
     * Changed only through setPageSize; the end-of-list checks in this class compare against
     * AppConstants.PAGE_SIZE rather than this field.
     */
    public int pageSize = AppConstants.PAGE_SIZE;
    /**
     * Starts false and becomes true only after a reply carrying a full page; canLoadMore and
     * hasMoreData expose it.
     */
    public boolean hasMore = false;
    public LinearLayout layout_no_data;

    public CollectionJobFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CollectionJobFragment.
     */
    public static CollectionJobFragment newInstance(String param1, String param2) {
        CollectionJobFragment fragment = new CollectionJobFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is null from construction until this line, including while the listener fields
        // are being built.
        mContext = getActivity();
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }


    }

    /**
     * Resets to the first page so the reply clears items and groupTitles before binding; the old
     * rows stay in items until that reply arrives.
     */
    public void refresh() {
        page = 0;
        loadCollectionJobs();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_collection_job, container, false);
        layout_no_data = view.findViewById(R.id.layout_no_data);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.ui_loading_progress_bar_color,
                R.color.blueLight,
                R.color.yellow,
                R.color.orainge);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PersonalRecycleAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setHasMore(true);
        mRecyclerView.addItemDecoration(AppHelper.buildSectionDecoration(mContext, groupTitles));
        int color = ContextCompat.getColor(mContext, R.color.ui_recycle_list_devider_color);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.recycle_list_devider_height);
        mRecyclerView.addItemDecoration(new CommItemDecoration(mContext, RecyclerView.VERTICAL, color, height, false));
        mRecyclerView.addOnScrollListener(scrollListener);
        adapter.setItemClickListener(itemClickListener);
        adapter.setActionListener(itemActionListener);
        // Every view creation restarts at page 0, so a recreated view reloads from the first page
        // and the reply discards rows held from before.
        page = 0;
        loadCollectionJobs();
        return view;
    }

    /**
     * Built during construction with this fragment, before onCreate and onCreateView run, so
     * mContext and all view fields are still null when the listener is created.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new CollectionRefreshListener(this);

    /**
     * Sends one page request and handles the reply asynchronously. The callback reads page when
     * the reply arrives, not when it was sent, so a page change in between decides whether the
     * list is cleared.
     */
    private void loadCollectionJobs() {
        JSONObject json = new JSONObject();
        json.put("uid", TeacherPrefs.getTeacherUid());
        json.put("token", TeacherPrefs.getTeacherToken());
        json.put("page", page);
        json.put("datatype", "GetCollectionJobListInf");
        // Keep the token out of the log
        JSONObject logJson = new JSONObject(new HashMap<>(json));
        logJson.remove("token");
        Logger.error("personal_collections", logJson.toJSONString());
        WebService.postJson("PersonalController/main", json.toString(), result -> {
            Logger.error("personal_collections", result);
            Logger.error("push", "查询到的 数据：" + result);
            JSONObject jsonObject = JSON.parseObject(result);
            int errorCode = jsonObject.getIntValue("code");
            if (errorCode == 0) {
                // Only a first-page reply resets the lists; later pages append to what is already
                // held.
                if (page == 0) {
                    items.clear();
                    groupTitles.clear();
                }
                JSONObject firstJson = JSON.parseObject(result);
                JSONObject dataJson = firstJson.getJSONObject("data");
                // The server count drives the empty view first. When a non-empty list follows,
                // bindJobs recomputes the empty view from the adapter's item count, and that value
                // wins. A blank count counts as 0.
                setCountText(dataJson.getString("count"));
                JSONArray array = dataJson.getJSONArray("list");
                if (array != null && array.size() > 0) {

                    Logger.error("personal_collections", "array,size():" + array.size());
                    bindJobs(array);
                    // This runs after bindJobs, which sets adapter.setLoading from this response's
                    // list size. An empty or missing list leaves hasMore
                    // unchanged.
                    hasMore = array.size() < AppConstants.PAGE_SIZE ? false : true;
                } else {
                    Logger.error("personal_collections", "数据已加载完成");
                    // An empty or missing list marks loading finished on the adapter without
                    // touching items; on page 0 the lists were already cleared above.
                    adapter.setLoading(true);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Only for later pages does a failure stop paging: hasMore becomes false, so the
                // adapter gets setLoading(true). A failed first page only shows the message and
                // keeps the current list.
                if (page > 0) {
                    hasMore = false;
                    adapter.setLoading(!hasMore);
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds an application from the collected job's stored fields, sending the teacher's uid as
     * both user_id and uid. Within this class it is reached only through submitJobApplication and
     * its alias sendResume.
     */
    private void applyJob(ListGroupEntity.ItemBeanEntity itemBeanEntity) {

        JSONObject json = new JSONObject();
        json.put("datatype", "doCommitJobApplication");
        json.put("user_id", TeacherPrefs.getTeacherUid());
        json.put("token", TeacherPrefs.getTeacherToken());
        json.put("uid", TeacherPrefs.getTeacherUid());
        json.put("job_id", itemBeanEntity.getJobid());
        json.put("job_name", itemBeanEntity.getJobname());
        json.put("educational_id", itemBeanEntity.getEducationId());
        json.put("educational_name", itemBeanEntity.getEducationName());
        json.put("salary_type", itemBeanEntity.getSalary_type());
        json.put("salary_text", itemBeanEntity.getSalary());
        json.put("min_salary", itemBeanEntity.getMin_salary());
        json.put("max_salary", itemBeanEntity.getMax_salary());
        json.put("pro_id", itemBeanEntity.getPro_id());
        json.put("city_id", itemBeanEntity.getCity_id());
        json.put("city_district", itemBeanEntity.getCity_district());
        json.put("link_tel", itemBeanEntity.getLink_tel());
        json.put("link_man", itemBeanEntity.getLink_man());
        // Keep the token out of the log
        JSONObject logJson = new JSONObject(new HashMap<>(json));
        logJson.remove("token");
        Logger.error("applyJob", logJson.toJSONString());
        Logger.error("personal_collections", logJson.toJSONString());
        WebService.postJson("PersonalController/main", json.toJSONString(), result -> {
            Logger.error("applyJob", result);
            Logger.error("personal_collections", result);
            JSONObject jsonObject = JSON.parseObject(result);
            int errorCode = jsonObject.getIntValue("code");
            // A message appears only when code is 0 and the data text contains the success marker;
            // every other reply, including a failure code, is silent.
            if (errorCode == 0) {
                String data = jsonObject.getString("data");
                if (data.contains("成功")) {
                    Toast.makeText(mContext, "职位申请成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateEmptyView(int size) {
        String msgText = String.format("您一共收藏了%s份职位", size);
        // A size of 0 or below shows the no-data layout; any positive size hides it.
        layout_no_data.setVisibility(size > 0 ? View.GONE : View.VISIBLE);


    }

    public RecyclerView.OnScrollListener scrollListener = new CollectionJobScrollListener(this);

    /**
     * 职位收藏点击事件监听器
     */
    public PersonalRecycleAdapter.OnItemClickListener itemClickListener = position -> {
        // position indexes items directly, which assumes the adapter's rows line up one-to-one
        // with items.
        ListGroupEntity.ItemBeanEntity job = items.get(position);
        Logger.error("dsf", "onItemclick");
        Intent intent = new Intent(mContext, JobActivity.class);
        intent.putExtra("FLAG_reload", 1);
        Bundle bundle = new Bundle();
        bundle.putInt("jobid", job.getJobid());
        // cid is the value bindJobs copied from educational_id.
        bundle.putInt("cid", Integer.valueOf(job.getCid()));
        bundle.putString("rid", TeacherPrefs.getTeacherUid());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    };

    /**
     * 收藏职位点击事件监听器
     */
    public PersonalRecycleAdapter.OnItemActionListener itemActionListener = new CollectionJobListener(this);

    /**
     * Converts each reply row into a list entity. Blank numeric strings become 0, and a blank
     * state becomes -1. Non-numeric text makes Integer.parseInt throw, which stops the rest of the
     * page from binding.
     */
    private void bindJobs(JSONArray array) {
        for (int i = 0; i < array.size(); i++) {
            JSONObject job = array.getJSONObject(i);
            String educational_name = job.getString("educational_name");
            int pro_id = job.getIntValue("pro_id");
            int city_id = job.getIntValue("city_id");
            // The province name is looked up by pro_id and the city name by city_id; both feed the
            // "province-city" area text set below.
            String pro_name = ChatRegionDb.getRegionNameById(pro_id);
            String city_name = ChatRegionDb.getProvinceNameByPid(city_id);

            int salary_type = job.getIntValue("salary_type");
            String salaryText = AppUtils.findKeyByValue(salary_type, FilterOptions.salaryOptions(true));

            ListGroupEntity.ItemBeanEntity entity = new ListGroupEntity.ResultBean.TaxonomicEntitiy();

            // Example: a user_id of "" gives uid 0 and resumeId "0", while "57" gives 57 and "57".
            int userId = CommonUtils.isBlank(job.getString("user_id")) ? 0 : Integer.parseInt(job.getString("user_id"));
            entity.setEducationId(String.valueOf(CommonUtils.isBlank(job.getString("educational_id")) ? 0
                    : Integer.parseInt(job.getString("educational_id"))));
            entity.setUid(userId);
            entity.setCid(CommonUtils.isBlank(job.getString("educational_id")) ? 0 : Integer.parseInt(job.getString("educational_id")));
            entity.setResumeId(String.valueOf(userId));
            entity.setJobid(CommonUtils.isBlank(job.getString("job_id")) ? 0 : Integer.parseInt(job.getString("job_id")));
            entity.setDatatypeid(DatalistEnum.COLLECTION);
            // The group name is a date class derived from create_time, and the title added to
            // groupTitles for this entity is built from it.
            entity.setGroupName(AppUtils.classifyDate(DateUtil.toMillis(job.getString("create_time"), "yyyy-MM-dd HH:mm:ss")));
            entity.setItemId(CommonUtils.isBlank(job.getString("id")) ? 0 : Integer.parseInt(job.getString("id")));
            entity.setTitle(job.getString("job_name"));// 标题
            entity.setJobname(job.getString("job_name"));// 标题
            entity.setSalary(salaryText); // 薪资
            entity.setSalary_type(salary_type);
            int is_spider = job.getIntValue("is_spider");
            int license_status = job.getIntValue("license_status");
            // Sending a resume is enabled only for a job posted here (not fetched from a third
            // party, as JobActivity checks) by an institution whose licence passed.
            if (is_spider == 0 && license_status == 1) {
                entity.setSendResumeEnable(true);// 判断是否可以投递
            } else {
                entity.setSendResumeEnable(false);
            }

            entity.setEducationName(educational_name);// 学校名称
            entity.setArea(String.format("%s-%s", pro_name, city_name)); // 区域
            entity.setDatetime(job.getString("create_time")); // 创建时间
            entity.setDatetimeEnd(job.getString("edate"));
            entity.setState(CommonUtils.isBlank(job.getString("state")) ? -1 : Integer.parseInt(job.getString("state")));

            entity.setPro_id(pro_id);
            entity.setCity_id(city_id);
            entity.setCity_district(job.getIntValue("job_city_district"));
            entity.setMax_salary(job.getIntValue("max_salary"));
            entity.setMin_salary(job.getIntValue("min_salary"));
            entity.setLink_man(job.getString("link_man"));
            entity.setLink_tel(job.getString("link_tel"));
            entity.setLogo(job.getString("logo")); // 投递消息带上机构照片

            items.add(entity);
            groupTitles.add(AppUtils.groupTitleFor(entity.getGroupName()));
        }
        // A page with fewer rows than PAGE_SIZE tells the adapter that loading is finished; a full
        // page leaves it open.
        adapter.setLoading(array.size() < AppConstants.PAGE_SIZE);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // itemCount is taken after setItems, then drives the empty view, overriding the value
        // setCountText applied earlier in the same reply.
        itemCount = adapter.getItemCount();
        updateEmptyView(itemCount);
    }

    private void setCountText(String value) {
        // Blank text gives 0; non-numeric text throws NumberFormatException.
        int count = CommonUtils.isBlank(value) ? 0 : Integer.parseInt(value);
        updateEmptyView(count);
    }

    /**
     * Returns the value it was given, not the previous one; setPageSize and setRefreshing behave
     * the same way.
     */
    public static int setPage(CollectionJobFragment fragment, int page) {
        fragment.page = page;
        return page;
    }

    public static int getItemCount(CollectionJobFragment fragment) {
        return fragment.itemCount;
    }

    public static int decrementItemCount(CollectionJobFragment fragment) {
        // Post-decrement: with itemCount 5 it returns 5 and leaves 4.
        return fragment.itemCount--;
    }

    public static LinearLayoutManager getLayoutManager(CollectionJobFragment fragment) {
        return fragment.layoutManager;
    }

    public static boolean canLoadMore(CollectionJobFragment fragment) {
        return fragment.hasMore;
    }

    public static boolean isRefreshing(CollectionJobFragment fragment) {
        return fragment.refreshing;
    }

    public static Handler getHandler(CollectionJobFragment fragment) {
        return fragment.handler;
    }

    public static List<ListGroupEntity.ItemBeanEntity> getItems(CollectionJobFragment fragment) {
        return fragment.items;
    }

    public static void requestCollectionJobs(CollectionJobFragment fragment) {
        fragment.loadCollectionJobs();
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(CollectionJobFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static Context getHostContext(CollectionJobFragment fragment) {
        return fragment.mContext;
    }

    public static RecyclerView getRecyclerView(CollectionJobFragment fragment) {
        return fragment.mRecyclerView;
    }

    public static PersonalRecycleAdapter getAdapter(CollectionJobFragment fragment) {
        return fragment.adapter;
    }

    public static int incrementPage(CollectionJobFragment fragment) {
        // Post-increment: with page 0 it returns 0 and leaves 1, so a caller needing the new page
        // number must read the field again.
        return fragment.page++;
    }

    public static int setPageSize(CollectionJobFragment fragment, int pageSize) {
        fragment.pageSize = pageSize;
        return pageSize;
    }

    public static void refreshEmptyView(CollectionJobFragment fragment, int size) {
        fragment.updateEmptyView(size);
    }

    public static void submitJobApplication(CollectionJobFragment fragment, ListGroupEntity.ItemBeanEntity itemBeanEntity) {
        fragment.applyJob(itemBeanEntity);
    }

    public static boolean setRefreshing(CollectionJobFragment fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
        return refreshing;
    }

    // 监听器使用的其他名字
    public static void loadData(CollectionJobFragment f) { requestCollectionJobs(f); }
    /**
     * Each alias forwards to the matching accessor above and returns the same result.
     */
    public static List<ListGroupEntity.ItemBeanEntity> getDataList(CollectionJobFragment f) { return getItems(f); }
    public static int getTotalCount(CollectionJobFragment f) { return getItemCount(f); }
    public static int decreaseTotalCount(CollectionJobFragment f) { return decrementItemCount(f); }
    public static void showTotalCount(CollectionJobFragment f, int size) { refreshEmptyView(f, size); }
    public static SwipeRefreshLayout getRefreshLayout(CollectionJobFragment f) { return getSwipeRefreshLayout(f); }
    public static boolean hasMoreData(CollectionJobFragment f) { return canLoadMore(f); }
    /**
     * Keeps incrementPage's post-increment return, so it yields the page before the increment.
     */
    public static int nextPage(CollectionJobFragment f) { return incrementPage(f); }
    public static void sendResume(CollectionJobFragment f, ListGroupEntity.ItemBeanEntity item) { submitJobApplication(f, item); }
    /**
     * Unlike the other aliases, these two touch the loading field directly, and no other code in
     * this class reads or sets it.
     */
    public static boolean isLoading(CollectionJobFragment f) { return f.loading; }
    public static void setLoading(CollectionJobFragment f, boolean loading) { f.loading = loading; }
}
