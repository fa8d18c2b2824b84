/*
 * Shows the teacher's collected news as a date-sectioned list that loads from the web service one
 * page at a time. onCreateView builds the views through initViews, resets the page and both lists,
 * and then calls loadCollectionNews. Its callback sets hasMore and the empty view, and passes
 * non-empty pages to addNewsItems, which appends to items and groupTitles side by side and
 * refreshes the adapter. The refresh, scroll and item-action listener classes reach the fragment's
 * paging, loading and count state only through the static accessors at the end. Tapping a row
 * opens NewsContentActivity for that row.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.listener.CollectionNewsItemListener;
import app.ui.listener.CollectionNewsRefreshListener;
import app.ui.listener.CollectionNewsScrollListener;
import app.util.AppHelper;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.library.DateEnum;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.common.widget.CommItemDecoration;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.ui.activity.NewsContentActivity;
import com.pelnono.teacher.ui.adapter.PersonalRecycleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionNewsFragment extends Fragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String mParam1;
    public String mParam2;
    public Context mContext;
    public LinearLayout mLinearLayout;
    public RecyclerView mRecyclerView;

    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayoutManager layoutManager;
    /**
     * Kept parallel to items: addNewsItems appends one title per row, so index i in both lists
     * describes the same row. initViews hands this same list object to the section decoration.
     */
    public List<GroupTitleEntity> groupTitles = new ArrayList<>();
    public List<ListGroupEntity.ItemBeanEntity> items = new ArrayList<>();

    public PersonalRecycleAdapter adapter;
    /**
     * Built with no Looper argument, so it is bound to the thread that constructs the fragment.
     * The fragment never posts to it; listeners get it through getHandler.
     */
    public Handler handler = new Handler();
    /**
     * Only read and written through the isLoading and setLoading accessors. Nothing in this class
     * sets it.
     */
    public boolean isLoading;

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new CollectionNewsRefreshListener(this);

    public PersonalRecycleAdapter.OnItemActionListener itemActionListener = new CollectionNewsItemListener(this);
    /**
     * Copies the tapped row's region codes, id, node, date, title and view count into a
     * NotificationEntity. Position is used directly as an index into items, which relies on the
     * adapter being given this same list in addNewsItems.
     */
    public PersonalRecycleAdapter.OnItemClickListener itemClickListener = position -> {
        ListGroupEntity.ItemBeanEntity entity = items.get(position);
        NotificationEntity model = new NotificationEntity();
        model.setCity_area_id(entity.getCity());
        model.setCounty_area_id(entity.getArea());
        model.setProvince_area_id(entity.getProvince());
        model.setF_info_id(String.valueOf(entity.getDataId()));
        model.setF_node_id(entity.getNature());
        model.setF_publish_date(entity.getDatetime());
        model.setF_title(entity.getTitle());
        model.setF_views(entity.getNumstr());
        Logger.error("dsf", "onItemclick");
        Intent it = new Intent(mContext, NewsContentActivity.class);
        // The entity travels as an intent extra, so the detail screen receives it from the Intent
        // and not from the fragment's lists.
        it.putExtra("FLAG_Serializable", model);
        mContext.startActivity(it);
    };

    /**
     * Mirrors adapter.getItemCount() after each appended page. decrementCollectionCount lowers it
     * by one after a removal.
     */
    public int itemCount = 0;
    /**
     * Zero-based page number sent as "page". onCreateView resets it to 0, and nextPage advances
     * it.
     */
    public int page = 0;
    /**
     * Sent as "pagesize". hasMore is judged against AppConstants.PAGE_SIZE and not this field, so
     * setPageSize changes only the request.
     */
    public int pageSize = AppConstants.PAGE_SIZE;
    /**
     * True only when the last successful response held a full page. For example, with a PAGE_SIZE
     * of 20, 20 rows set it and 19 rows clear it.
     */
    public boolean hasMore = false;

    /**
     * The two strings travel in the arguments Bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static CollectionNewsFragment newInstance(String param1, String param2) {
        CollectionNewsFragment fragment = new CollectionNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RecyclerView.OnScrollListener scrollListener = new CollectionNewsScrollListener(this);

    /**
     * Needs mContext, which onCreate sets. The adapter starts with hasMore set to true before any
     * data arrives. The section decoration is added before the divider decoration.
     */
    private void initViews(View rootView) {
        mLinearLayout = rootView.findViewById(R.id.layout_no_data);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.ui_loading_progress_bar_color, R.color.blueLight, R.color.yellow, R.color.orainge);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PersonalRecycleAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setHasMore(true);
        mRecyclerView.addItemDecoration(AppHelper.buildSectionDecoration(mContext, groupTitles));
        int devideColor = ContextCompat.getColor(mContext, R.color.ui_recycle_list_devider_color);
        int devideHeight = mContext.getResources().getDimensionPixelSize(R.dimen.recycle_list_devider_height);
        mRecyclerView.addItemDecoration(new CommItemDecoration(mContext, RecyclerView.VERTICAL, devideColor, devideHeight, false));
        // Attached once here for the life of the view, unlike the resume list, which adds and
        // removes its scroll listener for each page.
        mRecyclerView.addOnScrollListener(scrollListener);

        adapter.setItemClickListener(itemClickListener);
        adapter.setActionListener(itemActionListener);
    }

    /**
     * A blank string counts as 0. Any other value goes through Integer.parseInt, so it must be
     * numeric. The only caller passes String.valueOf of an int.
     */
    private void updateCountFromString(String countValue) {
        updateEmptyState(CommonUtils.isBlank(countValue) ? 0 : Integer.parseInt(countValue));
    }

    public CollectionNewsFragment() {
    }

    /**
     * The request carries uid, token, page, pagesize and the datatype. A non-zero code only shows
     * the server's msg as a toast, leaving the lists, page and hasMore unchanged.
     */
    private void loadCollectionNews() {
        JSONObject paramObject = new JSONObject();
        paramObject.put("uid", TeacherPrefs.getTeacherUid());
        paramObject.put("token", TeacherPrefs.getTeacherToken());
        paramObject.put("page", page);
        paramObject.put("pagesize", pageSize);
        paramObject.put("datatype", "GetCollectionNews");
        // the session token is kept out of the log
        JSONObject loggedParams = new JSONObject(new HashMap<String, Object>(paramObject));
        loggedParams.remove("token");
        Logger.error("personal_collections", loggedParams.toJSONString());
        WebService.postJson("PersonalController/main", paramObject.toString(), result -> {
            Logger.error("personal_collections", result);
            JSONObject jsonObject = JSON.parseObject(result);
            // fastjson's getIntValue gives 0 when "code" is absent, so a reply without a code is
            // handled as success.
            int code = jsonObject.getIntValue("code");
            if (code == 0) {
                // The data array may be missing. A null array is counted as zero rows below and
                // skips addNewsItems.
                JSONArray newsArray = JSON.parseObject(result).getJSONArray("data");
                // The empty view first follows the rows already held plus this page's size, so
                // only an empty list shows it. addNewsItems then resets it from the adapter's total.
                updateCountFromString(String.valueOf(items.size() + (newsArray == null ? 0 : newsArray.size())));
                hasMore = newsArray != null && newsArray.size() >= AppConstants.PAGE_SIZE;
                if (newsArray != null && newsArray.size() > 0) {
                    addNewsItems(newsArray);
                }
            } else {
                String msg = jsonObject.getString("msg");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_collection_nes, container, false);
        initViews(v);
        // Resetting before the first load means a recreated view starts again from page 0 and does
        // not append to rows from an earlier view.
        page = 0;
        items.clear();
        groupTitles.clear();
        loadCollectionNews();
        return v;
    }

    /**
     * Converts each JSON row into a TaxonomicEntitiy. Only the city name becomes the address,
     * while the raw province, city and county codes are kept for the click handler. After the
     * loop, the adapter is refreshed and the empty view is reset from the adapter's total.
     */
    private void addNewsItems(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject news = jsonArray.getJSONObject(i);

            String provinceCode = news.getString("province_area_id");
            String cityCode = news.getString("city_area_id");
            String countyCode = news.getString("county_area_id");

            String provinceText = ChatRegionDb.getRegionNameByCode(provinceCode);
            String cityText = ChatRegionDb.getCityNameByCode(cityCode);
            String areaText = ChatRegionDb.getCityNameFromDb(countyCode);

            String nature = news.getString("f_node_id");

            ListGroupEntity.ResultBean.TaxonomicEntitiy entity = new ListGroupEntity.ResultBean.TaxonomicEntitiy();

            entity.setDatatypeid(DatalistEnum.COLLECTION_NEWS);

            String createTimeValue = news.getString("create_time");
            // create_time must match "yyyy-MM-dd HH:mm:ss". AppUtils.classifyDate buckets the time
            // into a DateEnum, and that bucket picks the row's section title.
            long millis = DateUtil.toMillis(createTimeValue, "yyyy-MM-dd HH:mm:ss");
            DateEnum groupName = AppUtils.classifyDate(millis);
            entity.setGroupName(groupName);
            String newsId = news.getString("id");
            // A blank id becomes 0. A non-numeric id makes Integer.parseInt throw and stops the
            // loop part-way.
            int idValue = CommonUtils.isBlank(newsId) ? 0 : Integer.parseInt(newsId);
            entity.setItemId(idValue);
            String itemTitle = news.getString("f_info_title");
            entity.setTitle(itemTitle);
            entity.setAddress(cityText);
            entity.setNature(nature);

            String numstr = news.getString("f_views");

            entity.setNumstr(numstr);

            String datetime = news.getString("last_update_time");
            entity.setDatetime(datetime);

            // getInteger returns null when f_info_id is absent, and that null is passed to
            // setDataId.
            Integer infoId = news.getInteger("f_info_id");
            entity.setDataId(infoId);

            entity.setProvince(provinceCode);
            entity.setCity(cityCode);
            entity.setArea(countyCode);

            String stateValue = news.getString("state");
            // A blank state is stored as -1, which marks it as unknown next to any parsed value.
            int state = CommonUtils.isBlank(stateValue) ? -1 : Integer.parseInt(stateValue);
            entity.setState(state);

            items.add(entity);
            // One title is added for each row, even when neighbouring rows share a bucket, so the
            // two lists stay the same length.
            GroupTitleEntity group = AppUtils.groupTitleFor(entity.getGroupName());
            groupTitles.add(group);
        }

        // The adapter is told the inverse of hasMore, so it gets true once a short final page has
        // arrived.
        adapter.setLoading(!hasMore);
        // The same items list is passed on every page, so the adapter sees all rows accumulated so
        // far.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        itemCount = adapter.getItemCount();

        updateEmptyState(itemCount);
    }

    /**
     * Only the visibility changes: a positive count hides the no-data layout, and zero or less
     * shows it.
     */
    private void updateEmptyState(int totalCount) {
        String totalHint = String.format("您一共收藏了%s份职位", totalCount);
        mLinearLayout.setVisibility(totalCount > 0 ? View.GONE : View.VISIBLE);
    }

    // 监听器使用的访问方法
    public static Context contextOf(CollectionNewsFragment f) { return f.mContext; }
    public static List<ListGroupEntity.ItemBeanEntity> getItems(CollectionNewsFragment f) { return f.items; }
    public static PersonalRecycleAdapter getAdapter(CollectionNewsFragment f) { return f.adapter; }
    public static int getCollectionCount(CollectionNewsFragment f) { return f.itemCount; }
    /**
     * This is a post-decrement, so it returns the old value. For example, if itemCount is 5, the
     * caller gets 5 and itemCount becomes 4.
     */
    public static int decrementCollectionCount(CollectionNewsFragment f) { return f.itemCount--; }
    /**
     * Only toggles the empty view. It leaves itemCount untouched.
     */
    public static void updateCollectionCount(CollectionNewsFragment f, int count) { f.updateEmptyState(count); }
    public static void setPage(CollectionNewsFragment f, int page) { f.page = page; }
    public static void setPageSize(CollectionNewsFragment f, int pageSize) { f.pageSize = pageSize; }
    public static boolean isLoading(CollectionNewsFragment f) { return f.isLoading; }
    public static void setLoading(CollectionNewsFragment f, boolean loading) { f.isLoading = loading; }
    public static Handler getHandler(CollectionNewsFragment f) { return f.handler; }
    /**
     * Requests whatever page is currently set, so listeners must call setPage or nextPage first to
     * move on.
     */
    public static void loadData(CollectionNewsFragment f) { f.loadCollectionNews(); }
    public static SwipeRefreshLayout getRefreshLayout(CollectionNewsFragment f) { return f.swipeRefreshLayout; }
    public static LinearLayoutManager getLayoutManager(CollectionNewsFragment f) { return f.layoutManager; }
    public static boolean canLoadMore(CollectionNewsFragment f) { return f.hasMore; }
    /**
     * This is a post-increment. For example, if page is 0, the caller gets 0 and page becomes 1.
     */
    public static int nextPage(CollectionNewsFragment f) { return f.page++; }
}
