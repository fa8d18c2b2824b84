/*
 * Shows one news list page per job intention of a personal user, in a ViewPager whose TabLayout
 * tabs are titled with the intentions' job names. On view creation it binds views, registers
 * event-bus observers and click listeners, then, for personal users only, requests the intentions
 * from the server and builds one NewsListFragment per entry. The lists intentions and
 * pageFragments are kept index-aligned: intention i, page i and tab i describe the same record,
 * and the add, edit and delete handlers all depend on that. Category, area and search filters are
 * applied only to the page currently shown, behind a loading overlay that is hidden after a fixed
 * one-second delay.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import app.util.CommonUtils;
import app.util.FilterOptions;
import app.util.Logger;
import app.picker.AreaSelectorPopup;
import app.picker.SingleListPopup;
import app.chat.im.DuojiDataUtils;
import app.data.model.EventKeys;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.listener.InformationPageListener;
import app.ui.listener.InformationTabListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.widget.ganged.bean.SortBean;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.SearchEnum;
import com.pelnono.teacher.model.entity.IntentionEntity;
import com.pelnono.teacher.model.query.JobQueryEntity;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.JobIntentionActivity;
import com.pelnono.teacher.ui.activity.SearchActivity;
import com.pelnono.teacher.ui.adapter.MPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InformationFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores its two string arguments and onCreate reads them
     * back into param1Value and param2Value.
     */
    public static final String PARAM1_KEY = "param1";
    public static final String PARAM2_KEY = "param2";

    public String param1Value;
    public String param2Value;

    public ImageView home_tab_layout_search;
    public ImageView home_tab_layout_add;
    public TextView home_tablayout_hint;
    public TabLayout home_tablayout;
    public ViewPager home_viewpager;
    public RelativeLayout loading_layout;
    public Button fragment_classification_bt;
    public Button fragment_city_bt;

    /**
     * Both hold the host activity, set in onCreate; mContext is used for popups, toasts and
     * starting activities.
     */
    public MainActivity mainActivity;
    public Context mContext;

    /**
     * Null until the first successful intention load, and stays null for users that are not
     * personal type; once set, entry i backs page i and tab i.
     */
    public List<IntentionEntity> intentions;
    /**
     * Set to true only after a successful load that returned at least one intention; nothing in
     * this class resets it.
     */
    public boolean intentionsLoaded = false;
    /**
     * Posts the delayed hides of loading_layout after a filter or search is applied to the current
     * page.
     */
    public Handler handler = new Handler();

    /**
     * Pages of the ViewPager; every element added in this class comes from
     * NewsListFragment.newInstance, so the casts to NewsListFragment below hold. Rebuilt on load
     * and delete, appended on add.
     */
    public List<Fragment> pageFragments = new ArrayList<>();
    public MPagerAdapter pagerAdapter;

    /**
     * Area filter passed to the current page; 0 means no filter at that level. county_area_id is
     * only ever assigned 0 in this class.
     */
    public int province_area_id = 0;
    public int city_area_id = 0;
    public int county_area_id = 0;

    /* ===== LIFECYCLE ===== */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getActivity returns the host here.
        mContext = getActivity();
        // Requires MainActivity as the host; any other activity makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
        mainActivity.applyTransparentStatusBar();

        // Arguments exist only when the fragment was made through newInstance; otherwise both
        // values stay null.
        if (getArguments() != null) {
            param1Value = getArguments().getString(PARAM1_KEY);
            param2Value = getArguments().getString(PARAM2_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_information, container, false);
        // bindViews must run first, because the listeners and initData use the view fields it sets
        // and the adapter it attaches.
        bindViews(rootView);
        // Each onCreateView call registers an INTENTION_ADDED observer tied to this view's
        // lifecycle, so it is removed when the view is destroyed.
        addIntentionFromEvent();
        bindClickListeners();
        // Runs last because its network callback fills the pager and tabs that were bound above.
        initData();
        return rootView;
    }

    /**
     * Keeping the values in the arguments Bundle lets them survive fragment recreation, when
     * onCreate reads them back.
     */
    public static InformationFragment newInstance(String param1, String param2) {
        InformationFragment fragment = new InformationFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /* ===== STATIC ACCESSORS ===== */

    public static Context getContextOf(InformationFragment fragment) {
        // These accessors return the live fields, so a list obtained through them is the same list
        // this fragment mutates.
        return fragment.mContext;
    }

    public static List getIntentionsOf(InformationFragment fragment) {
        return fragment.intentions;
    }

    public static List getPageFragmentsOf(InformationFragment fragment) {
        return fragment.pageFragments;
    }

    public static Button getCityButtonOf(InformationFragment fragment) {
        return fragment.fragment_city_bt;
    }

    // 监听器使用的名字
    public static Context contextOf(InformationFragment f) { return getContextOf(f); }
    public static List<IntentionEntity> intentionsOf(InformationFragment f) { return f.intentions; }
    @SuppressWarnings("unchecked")
    public static List<NewsListFragment> fragmentsOf(InformationFragment f) { return (List) f.pageFragments; }
    public static Button cityButtonOf(InformationFragment f) { return getCityButtonOf(f); }

    /* ===== VIEW BINDING ===== */

    /**
     * Bind all views and initialize UI components
     */
    private void bindViews(View view) {
        home_tab_layout_search = view.findViewById(R.id.home_tab_layout_search);
        home_tab_layout_add = view.findViewById(R.id.home_tab_layout_add);
        home_tablayout_hint = view.findViewById(R.id.home_tablayout_hint);
        home_tablayout = view.findViewById(R.id.home_tablayout);
        home_viewpager = view.findViewById(R.id.home_viewpager);
        loading_layout = view.findViewById(R.id.loading_layout);
        fragment_classification_bt = view.findViewById(R.id.fragment_classification_bt);
        fragment_city_bt = view.findViewById(R.id.fragment_city_bt);

        // Initialize pager adapter and attach to viewpager
        pagerAdapter = new MPagerAdapter(getChildFragmentManager());
        // The adapter is created once per view; loading, adding and deleting intentions later
        // change pageFragments and notify it.
        pagerAdapter.setFragments(pageFragments);
        home_viewpager.setAdapter(pagerAdapter);

        // Setup LiveEventBus listener for search results
        LiveEventBus
                .get(EventKeys.JOB_QUERY_RESULT, JobQueryEntity.class)
                .observe(getViewLifecycleOwner(), data -> {
                    Log.e("Information", "返回数据" + String.valueOf(data));
                    if (!CommonUtils.isEmptyValue(data)) {
                        handleSearchResult(data);
                    }
                });
    }

    /**
     * Bind click listeners to interactive views
     */
    private void bindClickListeners() {
        // Job category dropdown button
        fragment_classification_bt.setOnClickListener(v -> {
            // Nothing happens unless AppUtils.isRefreshDue returns true for this context.
            if (AppUtils.isRefreshDue(mContext)) {
                List<DataEntity> jobCategories = FilterOptions.schoolTypeOptions(true);
                SingleListPopup filterPopup = new SingleListPopup(mContext, jobCategories);
                filterPopup.setFocusable(true);
                filterPopup.setOutsideTouchable(true);
                filterPopup.setBackgroundDrawable(new BitmapDrawable());
                filterPopup.setListener(selected -> {
                    if (!CommonUtils.isEmptyValue(selected) && !pageFragments.isEmpty()) {
                        fragment_classification_bt.setText(selected.getKey());
                        // The selected entry's key becomes the button label and its value becomes
                        // the node id of the visible page.
                        int selectedIndex = selected.getVal();
                        // Requires at least one loaded page. Before intentions arrive,
                        // pageFragments is empty and the selection is ignored. Every page is a NewsListFragment,
                        // so the cast holds for any index.
                        NewsListFragment currentFragment = (NewsListFragment) pageFragments.get(home_viewpager.getCurrentItem());
                        loading_layout.setVisibility(View.VISIBLE);
                        currentFragment.setNodeId(selectedIndex);
                        // The overlay is hidden after a fixed second, whatever the page's own
                        // loading time.
                        handler.postDelayed(() -> loading_layout.setVisibility(View.GONE), 1000);
                    }
                });
                filterPopup.showAsDropDown(v);
            }
        });

        // City/area selection button
        fragment_city_bt.setOnClickListener(v -> {
            // Unlike the category button, this guard checks for pages before the popup opens, so
            // no area can be picked while the pager is empty.
            if (AppUtils.isRefreshDue(mContext) && !pageFragments.isEmpty()) {
                SortBean areaData = ChatRegionDb.getSortBean();
                AreaSelectorPopup areaPopup = new AreaSelectorPopup(mContext, areaData);
                areaPopup.setFocusable(true);
                areaPopup.setOutsideTouchable(true);
                areaPopup.setTitle("请选择地址信息");
                areaPopup.setBackgroundDrawable(new BitmapDrawable());
                areaPopup.setListener(selectedArea -> {
                    Log.e("Information", selectedArea.toString());
                    fragment_city_bt.setText(selectedArea.getName());
                    // A selection whose pid equals its code counts as a province, otherwise as a
                    // city; for example pid 11 and code 11 give province 11 and city 0, while pid
                    // 11 and code 1101 give province 0 and city 1101.
                    province_area_id = (selectedArea.getPid() == selectedArea.getCode()) ? selectedArea.getCode() : 0;
                    city_area_id = (selectedArea.getPid() != selectedArea.getCode()) ? selectedArea.getCode() : 0;
                    // Each pick rewrites all three ids, so an earlier province is dropped when a
                    // city is chosen and vice versa.
                    county_area_id = 0;
                    NewsListFragment currentFragment = (NewsListFragment) pageFragments.get(home_viewpager.getCurrentItem());
                    loading_layout.setVisibility(View.VISIBLE);
                    currentFragment.setArea(province_area_id, city_area_id, county_area_id);
                    handler.postDelayed(() -> loading_layout.setVisibility(View.GONE), 1000);
                });
                areaPopup.showAsDropDown(v);
            }
        });

        // Search button
        home_tab_layout_search.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext) && intentions != null && home_viewpager.getCurrentItem() < intentions.size()) {
                // Runs only once intentions has loaded and holds an entry for the current page. For
                // non-personal users intentions stays null.
                IntentionEntity currentIntention = intentions.get(home_viewpager.getCurrentItem());
                Intent searchIntent = new Intent(mContext, SearchActivity.class);
                searchIntent.putExtra("flag", 3);
                searchIntent.putExtra("flag", SearchEnum.ARTICLE);
                // The search page receives the province and city ids of the intention behind the
                // visible tab.
                searchIntent.putExtra("province", currentIntention.getProvice());
                searchIntent.putExtra("city", currentIntention.getCity());
                startActivity(searchIntent);
                Log.e("Information", "跳转搜索页面");
            }
        });

        // Add intention button
        home_tab_layout_add.setOnClickListener(v -> {
            // Only personal-type users, the same users whose intentions are loaded, can open the
            // intention editor.
            if (AppUtils.isPersonalType()) {
                mContext.startActivity(new Intent(mContext, JobIntentionActivity.class));
            }
        });

        // TabLayout selected listener
        home_tablayout.addOnTabSelectedListener(new InformationTabListener(this));
        
        // ViewPager change listener
        home_viewpager.addOnPageChangeListener(new InformationPageListener(this));
    }

    /* ===== DATA LOADING & PROCESSING ===== */

    /**
     * Initialize data and load user intentions if personal type
     */
    private void initData() {
        // Non-personal users send no request, so intentions stays null and the pager has no pages.
        if (AppUtils.isPersonalType()) {
            loadIntentions();
        }
    }

    /**
     * Load user job intentions from server and populate UI
     */
    private void loadIntentions() {
        // The body carries the teacher uid and token plus the GetJobIntentionInfos datatype, and
        // is sent as a JSON string.
        JSONObject postParams = new JSONObject();
        postParams.put("uid", TeacherPrefs.getTeacherUid());
        postParams.put("datatype", "GetJobIntentionInfos");
        postParams.put("token", TeacherPrefs.getTeacherToken());
        
        // Captured before the asynchronous call; calling getViewLifecycleOwner inside the callback
        // would throw if the view had already been destroyed, and this binds the edit and delete
        // observers to the view that made the request.
        LifecycleOwner viewOwner = getViewLifecycleOwner();
        WebService.postJson("PersonalController/main", postParams.toJSONString(), response -> {
            Logger.error("intention", response);
            JSONObject responseJson = JSON.parseObject(response);
            // Only code 0 counts as success; any other code shows the server's msg text and leaves
            // the loading overlay as it is.
            if (responseJson.getIntValue("code") == 0) {
                JSONArray intentionsArray = JSON.parseObject(response).getJSONArray("data");
                // Each successful load replaces intentions and rebuilds pageFragments from
                // scratch.
                intentions = new ArrayList<>();
                pageFragments.clear();
                
                if (intentionsArray != null && intentionsArray.size() > 0) {
                    for (int i = 0; i < intentionsArray.size(); i++) {
                        JSONObject intentionObj = intentionsArray.getJSONObject(i);
                        Logger.error("intention", intentionObj.toJSONString());
                        
                        // The two ids are turned into strings and passed to
                        // DuojiDataUtils.getSubName to obtain the job name shown on the tab.
                        int jobId = intentionObj.getIntValue("job_class_two_id");
                        int industryId = intentionObj.getIntValue("job_cass_one_id");
                        Logger.error("intention", "jobid:" + jobId);
                        
                        String jobName = DuojiDataUtils.getSubName(String.valueOf(industryId), String.valueOf(jobId));
                        Logger.error("intention", "jobname:" + jobName);
                        
                        IntentionEntity intention = new IntentionEntity();
                        intention.setJobid(jobId);
                        intention.setProvice(intentionObj.getIntValue("provice_id"));
                        intention.setCity(intentionObj.getIntValue("city_id"));
                        intention.setArea(intentionObj.getIntValue("area_id"));
                        intention.setType(intentionObj.getIntValue("type"));
                        intention.setSalary(intentionObj.getIntValue("salary"));
                        intention.setLastupdate(intentionObj.getLongValue("lastupdate"));
                        intention.setIndustryid(industryId);
                        intention.setReport(intentionObj.getIntValue("report"));
                        intention.setJobname(jobName);
                        intention.setUserid(intentionObj.getIntValue("user_id"));
                        intention.setDescription(intentionObj.getString("description"));
                        intention.setExpectId(intentionObj.getIntValue("id"));
                        intentions.add(intention);

                        // Setup listener for intention edits
                        LiveEventBus
                                .get(String.format("%s_%s", EventKeys.INTENTION_EDITED, intentionObj.getIntValue("id")), JSONObject.class)
                                .observe(viewOwner, editedData -> {
                                    Log.e("Information", "LiveEventBus返回编辑求职意向");
                                    Logger.error("editor", "修改的结果:\n" + editedData.toJSONString());
                                    
                                    int updIndustryId = editedData.getIntValue("job_cass_one_id");
                                    int updJobId = editedData.getIntValue("job_class_two_id");
                                    int updCityId = editedData.getIntValue("city_id");
                                    String updJobName = editedData.getString("name");
                                    int updExpectId = editedData.getIntValue("id");
                                    
                                    Logger.error("index", String.format("意向职位以改变：expectId:%s,jobName:%s,ClassOne:%s,ClassTwo:%s,City:%s", 
                                            updExpectId, jobName, updIndustryId, updJobId, updCityId));
                                    
                                    // Only id, job id, job name, city and industry id are carried
                                    // into the update; the name is read from the event's name
                                    // field rather than looked up.
                                    IntentionEntity updatedIntention = new IntentionEntity();
                                    updatedIntention.setExpectId(updExpectId);
                                    updatedIntention.setJobid(updJobId);
                                    updatedIntention.setJobname(updJobName);
                                    updatedIntention.setCity(updCityId);
                                    updatedIntention.setIndustryid(updIndustryId);
                                    updateIntention(updatedIntention);
                                });

                        // Setup listener for intention deletion
                        LiveEventBus
                                .get(String.format("%s_%s", EventKeys.INTENTION_DELETED, intentionObj.getIntValue("id")), JSONObject.class)
                                .observe(viewOwner, deleteData -> {
                                    IntentionEntity intentionToDelete = new IntentionEntity();
                                    intentionToDelete.setJobid(deleteData.getIntValue("job_class_two_id"));
                                    intentionToDelete.setExpectId(intentionObj.getIntValue("id"));
                                    // Deletion is matched by record id, the id this observer is
                                    // registered under.
                                    removeIntention(intentionToDelete);
                                });
                    }
                    
                    intentionsLoaded = true;
                    
                    // Create fragments for each intention
                    for (IntentionEntity intention : intentions) {
                        // Pages are created in the same order as intentions, which keeps their
                        // indexes aligned.
                        pageFragments.add(NewsListFragment.newInstance("recommend", intention));
                    }
                    
                    // Display city info
                    Logger.error("index", "citycode:" + intentions.get(0).getCity());
                    Logger.error("index", "city:" + ChatRegionDb.getCityNameByCode(String.valueOf(intentions.get(0).getCity())));
                    
                    // The first intention's city becomes the stored area id and the city button
                    // label.
                    TeacherPrefs.setAreaId(intentions.get(0).getCity());
                    fragment_city_bt.setText(ChatRegionDb.getCityNameByCode(String.valueOf(intentions.get(0).getCity())));
                    pagerAdapter.notifyDataSetChanged();
                    
                    // Setup viewpager and tablayout
                    home_viewpager.setOffscreenPageLimit((intentions.size() <= 1) ? (intentions.size() - 1) : 1);
                    // setupWithViewPager creates one tab per adapter page, so the titles can be
                    // set by index right after.
                    home_tablayout.setupWithViewPager(home_viewpager);

                    // Set job titles for all tabs
                    for (int i = 0; i < intentions.size(); i++) {
                        String jobTitle = intentions.get(i).getJobname();
                        // requireNonNull makes a missing tab fail here with a clear exception
                        // rather than inside setText.
                        Objects.requireNonNull(home_tablayout.getTabAt(i)).setText(jobTitle);
                    }
                    
                    // Select first tab
                    home_tablayout.getTabAt(0).select();
                    
                } else {
                    // pageFragments was cleared above, so notifying and setting up the tabs here
                    // empties any pages and tabs shown before.
                    pagerAdapter.notifyDataSetChanged();
                    home_tablayout.setupWithViewPager(home_viewpager);
                    Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                
                // Hide loading overlay
                new Handler().postDelayed(() -> loading_layout.setVisibility(View.GONE), 1000);
                
            } else {
                Toast.makeText(mContext, responseJson.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handle search result from LiveEventBus
     */
    private void handleSearchResult(JobQueryEntity data) {
        String searchJobName = "";
        
        // Each part of the result is applied only when present; absent parts leave the earlier
        // province and city ids in place.
        if (!CommonUtils.isBlank(data.getIntentionJobName())) {
            searchJobName = data.getIntentionJobName();
        }
        
        if (!CommonUtils.isEmptyValue(data.getProvince())) {
            province_area_id = data.getProvince();
            fragment_city_bt.setText(ChatRegionDb.getCityNameByCode(String.valueOf(province_area_id)));
        }
        
        // When both province and city are given, the city name overwrites the province name on the
        // button.
        if (!CommonUtils.isEmptyValue(data.getCity())) {
            city_area_id = data.getCity();
            fragment_city_bt.setText(ChatRegionDb.getCityNameByCode(String.valueOf(city_area_id)));
        }
        
        // The area ids and button text are updated even with no pages; only the page refresh needs
        // one.
        if (pageFragments.isEmpty()) return;
        NewsListFragment currentFragment = (NewsListFragment) pageFragments.get(home_viewpager.getCurrentItem());
        Log.e("Information", "刷新fragment中数据");
        loading_layout.setVisibility(View.VISIBLE);
        
        if (!CommonUtils.isBlank(searchJobName)) {
            currentFragment.search(searchJobName);
        }
        
        // setArea runs if either id is positive and sends both stored ids, so a province kept from
        // an earlier pick travels with a new city, for example province 11 and city 1101 together.
        if (data.getCity() > 0 || data.getProvince() > 0) {
            currentFragment.setArea(province_area_id, city_area_id, 0);
        }
        
        handler.postDelayed(() -> loading_layout.setVisibility(View.GONE), 1000);
    }

    /* ===== INTENTION MANAGEMENT ===== */

    /**
     * Add a new intention from LiveEventBus event
     */
    private void addIntentionFromEvent() {
        LiveEventBus
                .get(EventKeys.INTENTION_ADDED, JSONObject.class)
                .observe(getViewLifecycleOwner(), data -> {
                    Log.e("Information", "LiveEventBus返回编辑求职意向");
                    Logger.error("LiveEventBus", "index:LiveEventBus:Data:::\n" + data.toJSONString());
                    
                    int jobId = data.getIntValue("job_class_two_id");
                    int industryId = data.getIntValue("job_cass_one_id");
                    String jobName = DuojiDataUtils.getSubName(industryId + "", jobId + "");
                    
                    IntentionEntity newIntention = new IntentionEntity();
                    newIntention.setJobid(jobId);
                    newIntention.setProvice(data.getIntValue("provice_id"));
                    newIntention.setCity(data.getIntValue("city_id"));
                    newIntention.setArea(data.getIntValue("area_id"));
                    newIntention.setType(data.getIntValue("type"));
                    newIntention.setSalary(data.getIntValue("salary"));
                    newIntention.setLastupdate(data.getLongValue("lastupdate"));
                    newIntention.setIndustryid(industryId);
                    newIntention.setReport(data.getIntValue("report"));
                    newIntention.setJobname(jobName);
                    newIntention.setUserid(data.getIntValue("user_id"));
                    newIntention.setDescription(data.getString("description"));
                    newIntention.setExpectId(data.getIntValue("id"));
                    addIntention(newIntention);
                });
    }

    /**
     * Add a new intention to the list and UI
     */
    private void addIntention(IntentionEntity intention) {
        // Requires intentions to have been created by a successful load; the new page goes at the
        // end, matching its index in intentions.
        intentions.add(intention);
        pageFragments.add(NewsListFragment.newInstance("recommend", intention));
        // Handing the list over again and notifying makes the pager include the new page, and,
        // once setupWithViewPager has run, the tabs are rebuilt from it.
        pagerAdapter.setFragments(pageFragments);
        pagerAdapter.notifyDataSetChanged();
        home_viewpager.setOffscreenPageLimit(1);

        // All titles are rewritten because the tabs are recreated from the adapter when it
        // changes.
        for (int i = 0; i < intentions.size(); i++) {
            String jobTitle = intentions.get(i).getJobname();
            Objects.requireNonNull(home_tablayout.getTabAt(i)).setText(jobTitle);
        }

        // After adding, the first tab is selected rather than the new one.
        home_tablayout.getTabAt(0).select();
    }

    /**
     * Update an existing intention in the list and UI
     */
    private void updateIntention(IntentionEntity intention) {
        int matchingTabIndex = -1;
        
        // Find the tab index matching this intention
        for (int i = 0; i < intentions.size(); i++) {
            // Records are matched by expectId, the server record id, not by job id.
            if (intentions.get(i).getExpectId() == intention.getExpectId()) {
                matchingTabIndex = i;
                break;
            }
        }

        if (matchingTabIndex >= 0) {
            Logger.error("index", "遍历到Tab位置：" + matchingTabIndex);
            // Only the four edited fields are copied into the stored entry; province, salary and
            // the other fields keep their loaded values.
            intentions.get(matchingTabIndex).setJobname(intention.getJobname());
            intentions.get(matchingTabIndex).setIndustryid(intention.getIndustryid());
            intentions.get(matchingTabIndex).setJobid(intention.getJobid());
            intentions.get(matchingTabIndex).setCity(intention.getCity());

            // Update all tab titles
            for (int i = 0; i < intentions.size(); i++) {
                String jobTitle = intentions.get(i).getJobname();
                Objects.requireNonNull(home_tablayout.getTabAt(i)).setText(jobTitle);
                home_tablayout.invalidate();
            }

            // The city button shows the edited city even when the edited tab is not the visible
            // one.
            fragment_city_bt.setText(ChatRegionDb.getCityNameByCode(String.valueOf(intention.getCity())));
            Logger.error("text", "CITY:" + ChatRegionDb.getCityNameByCode(String.valueOf(intention.getCity())));
            
            NewsListFragment fragmentToUpdate = ((NewsListFragment) pageFragments.get(matchingTabIndex));
            // The page receives the entity built from the event, not the merged entry kept in
            // intentions.
            fragmentToUpdate.setIntention(intention);
        } else {
            Logger.error("index", "没有遍历到Tab");
        }
    }

    /**
     * Remove an intention from the list and UI
     */
    private void removeIntention(IntentionEntity intentionToDelete) {
        int indexToRemove = -1;
        
        // Find the tab index to remove
        for (int i = 0; i < intentions.size(); i++) {
            // As in updateIntention, the match is on expectId, taken from the observer's own
            // record id.
            if (intentions.get(i).getExpectId() == intentionToDelete.getExpectId()) {
                indexToRemove = i;
                break;
            }
        }

        if (indexToRemove >= 0) {
            // All pages are dropped and rebuilt from the remaining intentions instead of removing
            // one, so every position after the removed index shifts down by one.
            home_viewpager.removeAllViews();
            pageFragments.clear();
            home_viewpager.removeAllViewsInLayout();
            home_viewpager.removeAllViews();
            
            intentions.remove(indexToRemove);
            
            // Recreate fragments for remaining intentions
            if (intentions != null && intentions.size() > 0) {
                for (IntentionEntity intention : intentions) {
                    pageFragments.add(NewsListFragment.newInstance("recommend", intention));
                }
            }
            
            pagerAdapter.notifyDataSetChanged();
            // Setting the adapter again makes the ViewPager drop its old page state and
            // instantiate the rebuilt list, starting from the first position.
            home_viewpager.setAdapter(pagerAdapter);
            home_viewpager.setOffscreenPageLimit(1);
            
            // Update tab titles
            for (int i = 0; i < intentions.size(); i++) {
                // Titles are rewritten after the rebuild because the tabs are recreated from the
                // adapter.
                String jobTitle = intentions.get(i).getJobname();
                Objects.requireNonNull(home_tablayout.getTabAt(i)).setText(jobTitle);
            }
            
            // With no intentions left, tab 0 does not exist, so nothing is selected.
            if (!intentions.isEmpty()) {
                home_tablayout.getTabAt(0).select();
            }
        } else {
            // An id with no matching entry leaves the lists and pages unchanged and only shows a
            // toast.
            Toast.makeText(mContext, "没有匹配到这个记录", Toast.LENGTH_SHORT).show();
        }
    }
}
