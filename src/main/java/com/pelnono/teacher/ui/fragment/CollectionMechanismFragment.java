/*
 * Shows the teacher's collected institutions as a paged, date-grouped list with pull-to-refresh,
 * and opens an institution's page on tap. Each load posts uid, token, page and pagesize to the
 * personal controller. bindMechanisms turns the reply rows into list entities, appends them to
 * items and groupTitles, and pushes the list to the adapter. No reply here clears the lists:
 * onCreateView clears them before its first request, and any other reload has to clear them
 * itself. The shared paging and refresh fields are changed by separate listener classes through
 * the static accessors at the end.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AppHelper;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.listener.CollectionMechanismAdapterListener;
import app.ui.listener.CollectionMechanismRefreshListener;
import app.ui.listener.CollectionMechanismScrollListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.common.widget.CommItemDecoration;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.MechanismActivity;
import com.pelnono.teacher.ui.adapter.PersonalRecycleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CollectionMechanismFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CollectionMechanismFragment extends Fragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String param1;
    public String param2;
    public Context mContext;
    /**
     * Read and written only through isRefreshing and setRefreshing; loading below is reached only
     * through isLoading and setLoading.
     */
    public boolean refreshing;
    public boolean loading;
    public RecyclerView mRecyclerView;
    public PersonalRecycleAdapter adapter;

    public LinearLayoutManager layoutManager;
    public List<GroupTitleEntity> groupTitles = new ArrayList<>();
    public List<ListGroupEntity.ItemBeanEntity> items = new ArrayList<>();
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler();
    /**
     * Set from the adapter's item count after each bound page; decrementItemCount returns the
     * value it had before lowering it.
     */
    public int itemCount = 0;
    public int page = 0;
    /**
     * Sent as pagesize with every request and changed through setPageSize, while the end-of-list
     * check compares against AppConstants.PAGE_SIZE.
     */
    public int pageSize = AppConstants.PAGE_SIZE;
    /**
     * Starts false and becomes true only when a reply carries a full page.
     */
    public boolean hasMore = false;
    public LinearLayout mLinearLayout;

    public CollectionMechanismFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CollectionMechanismFragment.
     */
    public static CollectionMechanismFragment newInstance(String param1, String param2) {
        CollectionMechanismFragment fragment = new CollectionMechanismFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_collection_mechanism, container, false);
        // Views and the adapter must exist before loading, because the reply callback writes to
        // adapter and mLinearLayout.
        initViews(rootView);
        page = 0;
        // Needed because loadCollectionMechanisms only appends; without it, a recreated view would
        // add the first page after the rows kept from the previous view.
        items.clear();
        groupTitles.clear();
        loadCollectionMechanisms();

        return rootView;
    }

    private void initViews(View rootView) {
        mLinearLayout = rootView.findViewById(R.id.layout_no_data);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.ui_loading_progress_bar_color,
                R.color.blueLight,
                R.color.yellow,
                R.color.orainge);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);


        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new PersonalRecycleAdapter(mContext);
        adapter.setHasMore(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(AppHelper.buildSectionDecoration(mContext, groupTitles));
        int color = ContextCompat.getColor(mContext, R.color.ui_recycle_list_devider_color);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.recycle_list_devider_height);
        mRecyclerView.addItemDecoration(new CommItemDecoration(mContext, RecyclerView.VERTICAL, color, height, false));
        mRecyclerView.addOnScrollListener(scrollListener);

        adapter.setItemClickListener(itemClickListener);
        adapter.setActionListener(itemActionListener);
    }

    /**
     * Built during construction with this fragment, before onCreate and initViews, so mContext and
     * every view field are still null when the listener is created.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new CollectionMechanismRefreshListener(this);


    /**
     * Sends one page request and handles the reply asynchronously, reading items and page at the
     * time the reply arrives.
     */
    private void loadCollectionMechanisms() {
        JSONObject json = new JSONObject();
        json.put("uid", TeacherPrefs.getTeacherUid());
        json.put("token", TeacherPrefs.getTeacherToken());
        json.put("page", page);
        json.put("pagesize", pageSize);
        json.put("datatype", "GetCollectionMechanism");
        // Keep the token out of the log
        JSONObject logJson = new JSONObject(new HashMap<>(json));
        logJson.remove("token");
        Logger.error("personal_collections", logJson.toJSONString());
        WebService.postJson("PersonalController/main", json.toString(), result -> {
            Logger.error("personal_collections", result);
            JSONObject jsonObject = JSON.parseObject(result);
            int errorCode = jsonObject.getIntValue("code");
            if (errorCode == 0) {
                JSONObject firstJson = JSON.parseObject(result);
                // Here the data field is the row array itself, with no count wrapper around it.
                JSONArray dataJSONArray = firstJson.getJSONArray("data");
                // The count passed on is the items already held plus this page's array length,
                // not a server total. A missing array adds 0.
                setCountText(String.valueOf(items.size() + (dataJSONArray == null ? 0 : dataJSONArray.size())));
                // An empty or missing array leaves hasMore, items and the adapter unchanged; only
                // the empty view above reacts, showing the no-data layout when no rows are held.
                if (dataJSONArray != null && dataJSONArray.size() > 0) {
                    // Must run before bindMechanisms, which passes !hasMore to setLoading.
                    // Swapping the two lines would use the previous page's value. Example: a full
                    // page makes hasMore true, so the adapter gets setLoading(false).
                    hasMore = dataJSONArray.size() < AppConstants.PAGE_SIZE ? false : true;
                    bindMechanisms(dataJSONArray);
                }
            } else {
                // On failure the code only shows the message; page and hasMore keep their values.
                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateEmptyView(int size) {
        String msgText = String.format("您一共收藏了%s份职位", size);
        // A size of 0 or below shows the no-data layout; any positive size hides it.
        mLinearLayout.setVisibility(size > 0 ? View.GONE : View.VISIBLE);


    }

    public RecyclerView.OnScrollListener scrollListener = new CollectionMechanismScrollListener(this);

    /**
     * 机构收藏点击事件监听器
     */
    public PersonalRecycleAdapter.OnItemClickListener itemClickListener = position -> {
        // position indexes items directly, which assumes the adapter's rows line up one-to-one
        // with items.
        ListGroupEntity.ItemBeanEntity mechanism = items.get(position);
        Logger.error("dsf", "onItemclick");
        Intent intent = new Intent(mContext, MechanismActivity.class);
        Bundle bundle = new Bundle();
        // The stored education id text must parse as an integer, or Integer.parseInt throws and
        // the activity is not started.
        bundle.putInt("educationId", Integer.parseInt(mechanism.getEducationId()));
        bundle.putString("educationname", mechanism.getEducationName());
        bundle.putString("region", mechanism.getArea());
        bundle.putString("teachernum", mechanism.getNumstr());
        bundle.putString("nature", mechanism.getNature());
        bundle.putString("logourl", mechanism.getLogo());
        bundle.putString("address", mechanism.getAddress());
        intent.putExtras(bundle);
        intent.putExtra("FLAG_reload", 0);
        mContext.startActivity(intent);
    };

    /**
     * 收藏机构点击事件监听器
     */
    public PersonalRecycleAdapter.OnItemActionListener itemActionListener = new CollectionMechanismAdapterListener(this);

    /**
     * Converts each row into a list entity. Province, city and county names are looked up from the
     * row's area codes, and every entity also adds its date-group title to groupTitles.
     */
    private void bindMechanisms(JSONArray array) {
        for (int i = 0; i < array.size(); i++) {
            JSONObject mechanism = array.getJSONObject(i);
            String educationName = mechanism.getString("education_name");
            String provinceId = mechanism.getString("province_area_id");
            String cityId = mechanism.getString("city_area_id");
            String districtID = mechanism.getString("county_area_id");
            String province = ChatRegionDb.getRegionNameByCode(provinceId);
            String cityName = ChatRegionDb.getCityNameByCode(cityId);
            String districtName = ChatRegionDb.getCityNameFromDb(districtID);

            ListGroupEntity.ItemBeanEntity entity = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
            entity.setDatatypeid(DatalistEnum.COLLECTION_MECHANISM);
            entity.setGroupName(AppUtils.classifyDate(DateUtil.toMillis(mechanism.getString("last_update_time"), "yyyy-MM-dd HH:mm:ss")));
            // A blank id becomes 0 and a blank state becomes -1; non-numeric text throws and stops
            // the rest of the page from binding.
            entity.setItemId(CommonUtils.isBlank(mechanism.getString("id")) ? 0 : Integer.parseInt(mechanism.getString("id")));
            // The uid is read as a number for setUid, while resumeId keeps the raw text of the
            // same field.
            entity.setUid(mechanism.getIntValue("uid"));
            entity.setResumeId(mechanism.getString("uid"));
            entity.setEducationName(educationName);// 学校名称
            entity.setEducationId(mechanism.getString("education_id"));
            // The area becomes "province-city" when both names are found, the province alone when
            // the city name is empty, and is left unset when the province name is empty.
            if (!TextUtils.isEmpty(province)) {
                if (!TextUtils.isEmpty(cityName)) {
                    entity.setArea(String.format("%s-%s", province, cityName)); // 区域
                } else {
                    entity.setArea(String.format("%s", province)); // 区域
                }
            }
            entity.setDatetime(mechanism.getString("last_update_time"));
            entity.setLogo(mechanism.getString("logo"));
            entity.setNature(mechanism.getString("nature_text"));
            entity.setNumstr(mechanism.getString("teacher_num_text"));
            entity.setAddress(mechanism.getString("address"));
            entity.setState(CommonUtils.isBlank(mechanism.getString("state")) ? -1 : Integer.parseInt(mechanism.getString("state")));
            items.add(entity);
            groupTitles.add(AppUtils.groupTitleFor(entity.getGroupName()));

        }
        // Relies on hasMore having been set from this page's size before this method was called.
        adapter.setLoading(!hasMore);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // itemCount is taken after setItems and then drives the empty view, overriding the count
        // the reply handler applied just before.
        itemCount = adapter.getItemCount();
        updateEmptyView(itemCount);
    }

    private void setCountText(String value) {
        // Blank text gives 0; non-numeric text throws NumberFormatException.
        int count = CommonUtils.isBlank(value) ? 0 : Integer.parseInt(value);
        updateEmptyView(count);
    }

    public static int setPage(CollectionMechanismFragment fragment, int page) {
        fragment.page = page;
        return page;
    }

    public static void refreshEmptyView(CollectionMechanismFragment fragment, int size) {
        fragment.updateEmptyView(size);
    }

    public static int setPageSize(CollectionMechanismFragment fragment, int pageSize) {
        fragment.pageSize = pageSize;
        return pageSize;
    }

    public static boolean isRefreshing(CollectionMechanismFragment fragment) {
        return fragment.refreshing;
    }

    public static Handler getHandler(CollectionMechanismFragment fragment) {
        return fragment.handler;
    }

    public static List<ListGroupEntity.ItemBeanEntity> getItems(CollectionMechanismFragment fragment) {
        return fragment.items;
    }

    public static void requestCollectionMechanisms(CollectionMechanismFragment fragment) {
        fragment.loadCollectionMechanisms();
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(CollectionMechanismFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static Context getHostContext(CollectionMechanismFragment fragment) {
        return fragment.mContext;
    }

    public static PersonalRecycleAdapter getAdapter(CollectionMechanismFragment fragment) {
        return fragment.adapter;
    }

    public static int getItemCount(CollectionMechanismFragment fragment) {
        return fragment.itemCount;
    }

    public static int decrementItemCount(CollectionMechanismFragment fragment) {
        // Post-decrement: with itemCount 5 it returns 5 and leaves 4.
        return fragment.itemCount--;
    }

    public static int incrementPage(CollectionMechanismFragment fragment) {
        // Post-increment: with page 0 it returns 0 and leaves 1.
        return fragment.page++;
    }

    public static LinearLayoutManager getLayoutManager(CollectionMechanismFragment fragment) {
        return fragment.layoutManager;
    }

    public static boolean canLoadMore(CollectionMechanismFragment fragment) {
        return fragment.hasMore;
    }

    public static boolean setRefreshing(CollectionMechanismFragment fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
        return refreshing;
    }

    // 监听器使用的其他名字
    public static void loadData(CollectionMechanismFragment f) { requestCollectionMechanisms(f); }
    /**
     * Each alias forwards to the matching accessor above and returns the same result; nextPage
     * keeps the post-increment return.
     */
    public static List<ListGroupEntity.ItemBeanEntity> getDataList(CollectionMechanismFragment f) { return getItems(f); }
    public static int getTotalCount(CollectionMechanismFragment f) { return getItemCount(f); }
    public static int decreaseTotalCount(CollectionMechanismFragment f) { return decrementItemCount(f); }
    public static void showTotalCount(CollectionMechanismFragment f, int size) { refreshEmptyView(f, size); }
    public static SwipeRefreshLayout getRefreshLayout(CollectionMechanismFragment f) { return getSwipeRefreshLayout(f); }
    public static int nextPage(CollectionMechanismFragment f) { return incrementPage(f); }
    public static boolean isLoading(CollectionMechanismFragment f) { return f.loading; }
    public static void setLoading(CollectionMechanismFragment f, boolean loading) { f.loading = loading; }

}
