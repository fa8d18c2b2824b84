/*
 * Shows a paged search over either job postings or resumes, chosen by the integer flag and the
 * serialized JobQueryEntity carried in the launching intent. initData reads the intent, derives
 * the city label, builds the views, starts the first request and then wires the listeners. Each
 * loader posts the query entity as JSON with page and size, merges the parsed rows into jobList or
 * resumeList, and copies that whole list into displayList for the adapter. Pull-to-refresh, the
 * filter popup and city selection all set page to 0 before reloading, so page 0 replaces the
 * accumulated rows and later pages append. External listener and adapter classes read and change
 * this shared state through the static accessors.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.CommonUtils;
import app.util.FilterOptions;
import app.util.Logger;
import app.picker.FilterGridPopup;
import app.data.model.AppConstants;
import app.data.util.ChatRegionDb;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.teacher.listener.SearchResultEditorActionListener;
import app.teacher.listener.SearchResultAdapter;
import app.teacher.listener.SearchResultItemListener;
import app.teacher.listener.SearchResultJobAdapter;
import app.teacher.listener.SearchResultTextWatcher;
import app.teacher.listener.SearchScrollListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.widget.ganged.bean.RightBean;
import com.pelnono.teacher.LoginStateBaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.model.entity.ResumeEntitiy;
import com.pelnono.teacher.model.query.JobQueryEntity;
import com.pelnono.teacher.ui.adapter.BaseRecycleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Title:SearchResultActivity
 * <p>
 * Description: 搜索页面
 */
public class SearchResultActivity extends LoginStateBaseActivity {
    /**
     * The activity itself, used as the context for toasts, adapters and the filter popup.
     */
    public Context mContext = SearchResultActivity.this;
    public TextView cityButton;
    public EditText searchEditText;
    public ImageView clear_iv;
    public TextView cancelButton;
    public GridLayoutManager layoutManager;
    public BaseRecycleAdapter adapter;
    /**
     * Filters sent as the "data" field of every request; the clear button, the filter popup and
     * city selection change it in place.
     */
    public JobQueryEntity queryEntity;
    public String searchKeyword;
    public String cityName;
    public RecyclerView recyclerView;
    public LinearLayout layout_no_data;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from the start of a swipe-refresh until the delayed reload task runs; listeners read it
     * through isRefreshing.
     */
    public boolean refreshing;
    public RelativeLayout layout_loading;
    /**
     * 当前页数
     */
    public int page = 0;
    /**
     * 每页条数
     */
    public int pageSize = AppConstants.PAGE_SIZE;
    /**
     * 是否还有更多
     */
    public boolean hasMore = false;

    /**
     * 1 selects job mode (SearchResultJobAdapter, loadJobs); any other value selects resume mode.
     * It is read from the intent only when an entity extra is present, otherwise it stays 0.
     */
    public int flag = 0;
    /**
     * 显示的数据
     */
    public List displayList;
    public TextView search_result_activity_position_bt;
    public TextView search_result_activity_mechanism_bt;
    public TextView search_result_activity_address_bt;
    public TextView search_result_activity_filter_bt;
    /**
     * Runs the delayed swipe-refresh task; its pending callbacks are dropped in onDestroy.
     */
    public Handler handler = new Handler();
    /**
     * jobList and resumeList accumulate rows across pages for their mode; displayList receives a
     * fresh copy of one of them after each successful load.
     */
    public List<JobsItem> jobList;
    public List<ResumeEntitiy> resumeList;

    // Accessors used by the listener and adapter classes
    public static int getFlag(SearchResultActivity activity) {
        return activity.flag;
    }

    public static List getDisplayList(SearchResultActivity activity) {
        return activity.displayList;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(SearchResultActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static boolean getHasMore(SearchResultActivity activity) {
        return activity.hasMore;
    }

    public static boolean isRefreshing(SearchResultActivity activity) {
        return activity.refreshing;
    }

    public static Handler getHandler(SearchResultActivity activity) {
        return activity.handler;
    }

    public static Context getContext(SearchResultActivity activity) {
        return activity.mContext;
    }

    public static ImageView getClearButton(SearchResultActivity activity) {
        return activity.clear_iv;
    }

    public static JobQueryEntity getQueryEntity(SearchResultActivity activity) {
        return activity.queryEntity;
    }

    /**
     * Returns the current page and then advances it by one.
     */
    public static int incrementPage(SearchResultActivity activity) {
        // Post-increment: with page at 2 the caller gets 2 and page becomes 3.
        return activity.page++;
    }

    public static void startLoadJobs(SearchResultActivity activity) {
        activity.loadJobs();
    }

    public static void startLoadResumes(SearchResultActivity activity) {
        activity.loadResumes();
    }

    public static GridLayoutManager getLayoutManager(SearchResultActivity activity) {
        return activity.layoutManager;
    }

    public static BaseRecycleAdapter getAdapter(SearchResultActivity activity) {
        return activity.adapter;
    }

    /**
     * Both setters return the value they store, so callers can use them inside an expression.
     */
    public static boolean setRefreshing(SearchResultActivity activity, boolean refreshing) {
        activity.refreshing = refreshing;
        return refreshing;
    }

    public static int setPage(SearchResultActivity activity, int page) {
        activity.page = page;
        return page;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public boolean shouldUseTransparentStatusBar() {
        return false;
    }

    private void initViews() {
        cityButton = findViewById(R.id.search_activity_city_bt);
        searchEditText = findViewById(R.id.search_activity_search_et);
        // The watcher is attached before the keyword is written to the field below, so that
        // initial setText also passes through it.
        searchEditText.addTextChangedListener(new SearchResultTextWatcher(SearchResultActivity.this));
        clear_iv = findViewById(R.id.clear_iv);
        cancelButton = findViewById(R.id.search_activity_cancel_bt);

        search_result_activity_position_bt = findViewById(R.id.search_result_activity_position_bt);
        search_result_activity_mechanism_bt = findViewById(R.id.search_result_activity_mechanism_bt);
        search_result_activity_address_bt = findViewById(R.id.search_result_activity_address_bt);
        search_result_activity_filter_bt = findViewById(R.id.search_result_activity_filter_bt);

        // cityName stays null when the intent had no entity, and then the button keeps its layout
        // text.
        if (!CommonUtils.isBlank(cityName)) {
            cityButton.setText(cityName);
        }
        searchEditText.setText(searchKeyword);
        searchEditText.setOnEditorActionListener(editorActionListener);


        // The address and mechanism buttons are hidden in both modes.
        search_result_activity_address_bt.setVisibility(View.GONE);
        search_result_activity_mechanism_bt.setVisibility(View.GONE);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        layout_no_data = findViewById(R.id.layout_no_data);

        // A span count of 1 makes the grid a single vertical column of items.
        layoutManager = new GridLayoutManager(SearchResultActivity.this, 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        if (flag == 1) {
            search_result_activity_position_bt.setText("搜工作");
            adapter = new SearchResultJobAdapter(SearchResultActivity.this, mContext, R.layout.item_position_article);
        } else {
            search_result_activity_position_bt.setText("搜人才");
            adapter = new SearchResultAdapter(SearchResultActivity.this, mContext, R.layout.item_resume);
        }

        // This runs before any data is loaded, so the footer is enabled only if the new adapter
        // already reports more than pageSize items.
        adapter.setHasFooter(adapter.getItemCount() > pageSize);
        recyclerView.setAdapter(adapter);
        // scrollListener is a field initialized during construction, so it already exists when it
        // is attached here.
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void setListeners() {
        // The adapter is created in initViews, so setListeners must run after it.
        adapter.setItemClickListener(new SearchResultItemListener(SearchResultActivity.this));
        // Clearing empties both the text box and the keyword in queryEntity but starts no new
        // request.
        clear_iv.setOnClickListener(view -> {
            searchEditText.setText("");
            queryEntity.setIntentionJobName("");
            clear_iv.setVisibility(View.GONE);
        });

        // page is reset before the delayed task so that the reload replaces the current rows.
        // After 1800 ms the task starts the request, stops the spinner, shows the toast and clears
        // refreshing.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 0;
            refreshing = true;
            handler.postDelayed(() -> {
                if (flag == 1) {
                    loadJobs();
                } else {
                    loadResumes();
                }
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
                refreshing = false;
            }, 1800);
        });
        cityButton.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(mContext, CitySelectorActivity.class);
            // Request code 257 is the one onActivityResult checks for.
            startActivityForResult(intent, 257);
        });
        // The option list is built once and shared by every popup opened from the filter button.
        List list = FilterOptions.filterGridItems();
        search_result_activity_filter_bt.setOnClickListener(view -> {
            FilterGridPopup popup = new FilterGridPopup(mContext, list);
            popup.setTouchable(true);
            popup.setOutsideTouchable(true);
            // A background drawable is set together with outside-touch so that touching outside
            // the popup dismisses it.
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setListener(map -> {
                // Only the keys sal, exp, edu and sex are applied; other keys are ignored. Values
                // go through Integer.parseInt, so a non-numeric value throws
                // NumberFormatException. For example {"sal":"3","edu":"2"} sets salary 3 and
                // education 2 and leaves experience and sex as they were.
                for (Map.Entry item : map.entrySet()) {
                    if ("sal".equals(item.getKey())) {
                        queryEntity.setSalary(Integer.parseInt(item.getValue().toString()));
                    } else if ("exp".equals(item.getKey())) {
                        queryEntity.setExperience(Integer.parseInt(item.getValue().toString()));
                    } else if ("edu".equals(item.getKey())) {
                        queryEntity.setEducation(Integer.parseInt(item.getValue().toString()));
                    } else if ("sex".equals(item.getKey())) {
                        queryEntity.setSex(Integer.parseInt(item.getValue().toString()));
                    }
                }

                Log.e("flag", String.format("queryEntity======%s", queryEntity.toString()));
                // Resetting the page makes the filtered reload replace the rows instead of
                // appending to them.
                page = 0;
                if (flag == 1) {
                    loadJobs();
                } else {
                    loadResumes();
                }

            });
            popup.showAsDropDown(search_result_activity_filter_bt);
        });
        cancelButton.setOnClickListener(view -> {
            finish();
        });

    }

    /**
     * Posts to JobController/main with datatype GetJobListInf; the query entity travels as a JSON
     * string inside the "data" field. The response is handled in the callback, and the loading
     * overlay is hidden whether or not the code is 0.
     */
    private void loadJobs() {
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("uid", TeacherPrefs.getTeacherUid());
        jsonParam.put("token", TeacherPrefs.getTeacherToken());
        jsonParam.put("data", JSON.toJSONString(queryEntity));
        jsonParam.put("page", page);
        jsonParam.put("size", pageSize);
        jsonParam.put("datatype", "GetJobListInf");
        Log.e("flag", String.format("provinceid=====%s", queryEntity.getProvince()));
        Log.e("flag", String.format("cityid=====%s", queryEntity.getCity()));
        Logger.error("JobFragment", String.format("这里%s数据请求：page:%s\t\tsize:%s", queryEntity.getIntentionJobName(), page, pageSize));
        WebService.postJson("JobController/main",
                jsonParam.toJSONString(),
                response -> {
                    Logger.error("JobFragment", response);
                    JSONObject object = JSON.parseObject(response);
                    if (object.getIntValue("code") == 0) {
                        List<JobsItem> newList = RecruitJsonParser.parseJobs(response);
                        // The list is cleared only after a successful response, so a failed page-0
                        // reload keeps the rows already shown.
                        if (page == 0) jobList.clear();
                        // A full page means more may follow: with pageSize 10, a reply of 10 rows
                        // sets hasMore true and a reply of 7 sets it false.
                        hasMore = newList.size() >= pageSize;
                        if (newList.size() > 0) {
                            jobList.addAll(newList);
                        } else {
                            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                        // setLoading receives true once no further pages remain.
                        adapter.setLoading(!hasMore);
                        // displayList is rebuilt from the entire accumulated list, not just the
                        // new page, before it is handed to the adapter.
                        displayList.clear();
                        displayList.addAll(jobList);
                        adapter.setDatas(displayList);
                        updateNoDataView();
                    } else {
                        // A non-zero code shows the server's msg text and leaves the lists and
                        // adapter unchanged.
                        Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    layout_loading.setVisibility(View.GONE);
                });
    }

    /**
     * Same flow as loadJobs, but it posts to EducationalController/main with datatype
     * doSearchResumeList and parses the response's "data" array directly.
     */
    private void loadResumes() {
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("uid", TeacherPrefs.getTeacherUid());
        jsonParam.put("token", TeacherPrefs.getTeacherToken());
        jsonParam.put("data", JSON.toJSONString(queryEntity));
        jsonParam.put("page", page);
        jsonParam.put("size", pageSize);
        jsonParam.put("datatype", "doSearchResumeList");
        Logger.error("ResumeData", String.format("这里%s数据请求：page:%s\t\tsize:%s", String.valueOf(queryEntity), page, pageSize));
        WebService.postJson("EducationalController/main",
                jsonParam.toJSONString(),
                response -> {
                    Logger.error("JobFragment", response);
                    JSONObject object = JSON.parseObject(response);
                    // resumeList is cleared on page 0 once the response code is 0.
                    if (object.getIntValue("code") == 0) {
                        if (page == 0) resumeList.clear();
                        JSONArray resumeArray = object.getJSONArray("data");
                        if (resumeArray != null && resumeArray.size() > 0) {
                            List<ResumeEntitiy> newList = RecruitJsonParser.parseResumes(resumeArray);
                            // hasMore is recomputed from a non-empty data array. A null or empty
                            // array sets it to false.
                            hasMore = newList.size() >= pageSize;
                            // The parser can still return an empty list for a non-empty array, and
                            // this branch covers that case with the same toast.
                            if (newList.size() > 0) {
                                resumeList.addAll(newList);
                            } else {
                                Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            hasMore = false;
                            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                        adapter.setLoading(!hasMore);
                        displayList.clear();
                        displayList.addAll(resumeList);
                        adapter.setDatas(displayList);
                        updateNoDataView();
                    } else {
                        Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    layout_loading.setVisibility(View.GONE);
                });
    }

    /**
     * Shows the empty-state layout when the adapter holds zero items and hides it otherwise; the
     * layout is looked up again by id rather than through the field.
     */
    private void updateNoDataView() {
        findViewById(R.id.layout_no_data).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public RecyclerView.OnScrollListener scrollListener = new SearchScrollListener(SearchResultActivity.this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the city picker's result (request 257) with result code 1; the chosen entry
        // comes back in the "sel" extra.
        if (requestCode == 257 && resultCode == 1) {
            RightBean rightBean = data.getParcelableExtra("sel");
            Log.e("TTTT", String.format("%s=====%s=====%s=====%s", rightBean.getName(), rightBean.getCode(), rightBean.getPid(), rightBean.getTitleName()));
            // A code equal to its pid means a whole province was chosen: city becomes 0, province
            // the pid, and the label comes from the region table. For example code 5 with pid 5
            // gives province 5 and city 0, while code 501 with pid 5 gives city 501 and province
            // 5.
            if (rightBean.getCode() == rightBean.getPid()) {
                rightBean.setName(ChatRegionDb.getRegionNameByCode(String.valueOf(rightBean.getPid())));
                queryEntity.setCity(0);
                queryEntity.setProvince(rightBean.getPid());
            } else {
                queryEntity.setCity(rightBean.getCode());
                queryEntity.setProvince(rightBean.getPid());
            }
            // Only the button label is shortened; queryEntity keeps the numeric codes.
            if (rightBean.getName().contains("克孜勒苏柯尔克孜")) {
                rightBean.setName("克州");
            }
            cityButton.setText(rightBean.getName());
            // The page is reset so the new location's results replace the old ones.
            page = 0;
            if (flag == 1) {
                loadJobs();
            } else {
                loadResumes();
            }
        }


    }

    /**
     * 软键盘搜索
     */
    public TextView.OnEditorActionListener editorActionListener = new SearchResultEditorActionListener(SearchResultActivity.this);

    @Override
    public void onDestroy() {
        // A null token removes every pending callback, so a delayed refresh cannot run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The mode and the filters are taken from the intent only when its "entity" extra is
        // present.
        if (!CommonUtils.isEmptyValue(intent.getSerializableExtra("entity"))) {
            flag = intent.getIntExtra("flag", 0);
            queryEntity = (JobQueryEntity) intent.getSerializableExtra("entity");

            searchKeyword = queryEntity.getIntentionJobName();
            // The label depends on the codes: a positive city equal to the province uses the
            // region name, a positive city that differs uses the city name, and a city of 0 or
            // less uses the province's region name (city 0 with province 12 looks up "12").
            if (queryEntity.getCity() > 0) {
                if (queryEntity.getCity() == queryEntity.getProvince()) {
                    cityName = ChatRegionDb.getRegionNameByCode(String.valueOf(queryEntity.getCity()));
                } else {
                    cityName = ChatRegionDb.getCityNameByCode(String.valueOf(queryEntity.getCity()));
                }
            } else {
                cityName = ChatRegionDb.getRegionNameByCode(String.valueOf(queryEntity.getProvince()));
            }
        }

        Log.e("flag", String.format("flag=====%s", flag));
        // The lists must exist before initViews and the first load, because the loaders clear and
        // fill them.
        displayList = new ArrayList<>();
        jobList = new ArrayList<>();
        resumeList = new ArrayList<>();

        // Found before the first request, because both loaders hide this overlay in their
        // callbacks.
        layout_loading = findViewById(R.id.loading_layout);

        initViews();

        if (flag == 1) {
            loadJobs();
        } else {
            loadResumes();
        }
        // Listeners are attached after the first request starts, and they depend on the adapter
        // that initViews created.
        setListeners();
    }
}
