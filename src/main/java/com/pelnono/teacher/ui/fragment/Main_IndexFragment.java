/*
 * Runs the home screen, with one pager page and tab for each posted job on a mechanism account, or
 * for each job intention on other accounts. onCreateView wires the sort, filter, area and search
 * controls and starts one server load. The load callback stores jobs or intentions, sets
 * dataLoaded and posts jobsRunnable or intentionsRunnable to the handler; both runnables were
 * created with this fragment. LiveEventBus events add tabs later, and static methods let other
 * classes read fields and remove or rename tabs. Most controls act on
 * fragments.get(home_viewpager.getCurrentItem()), so page order must match the order of jobs or
 * intentions.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import app.util.FilterOptions;
import app.util.Logger;
import app.picker.AreaSelectorPopup;
import app.picker.FilterGridPopup;
import app.data.model.EventKeys;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.chat.im.DuojiDataUtils;
import app.ui.listener.IndexIntentionSetupTask;
import app.ui.listener.IndexPageChangeListener;
import app.ui.listener.IndexSetupTask;
import app.ui.listener.IndexTabListener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.library.view.PromptButtonView;
import com.pelnono.library.widget.TipTextView;
import com.pelnono.library.widget.ganged.bean.SortBean;
import com.pelnono.teacher.BaseFragment;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.common.enums.SearchEnum;
import com.pelnono.teacher.model.entity.IntentionEntity;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.JobIntentionActivity;
import com.pelnono.teacher.ui.activity.JobReleaseActivity;
import com.pelnono.teacher.ui.activity.SearchActivity;
import com.pelnono.teacher.ui.adapter.MPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 主界面 - 首页简历列表
 */
public class Main_IndexFragment extends BaseFragment {

    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Posted jobs for a mechanism account; null until loadJobs gets code 0. When it is not empty,
     * jobs.get(i), fragments.get(i) and tab i describe the same job; when it is empty, fragments
     * holds a single placeholder page instead.
     */
    public List<JobsItem> jobs;
    /**
     * Job intentions for other accounts; null until loadIntentions gets code 0. Entry i belongs to
     * page i and tab i, and entries are matched by expect id.
     */
    public List<IntentionEntity> intentions;
    public String mParam1;
    public String mParam2;
    public View rootView;
    public Context mContext;
    public MainActivity mainActivity;
    /**
     * Stored through setPagerAdapter; addJobTab and addIntentionTab reuse it, while removeJobTab
     * and removeIntention build a local adapter and leave this field as it is.
     */
    public MPagerAdapter pagerAdapter;
    public TabLayout home_tablayout;
    public ViewPager home_viewpager;
    /**
     * Child pages in pager order: ResumeListFragment for mechanism accounts, JobListFragment
     * otherwise. The click handlers cast by account type, so one list must never mix the two.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * True after jobs or intentions load with code 0, even when empty.
     */
    public boolean dataLoaded = false;
    public RelativeLayout home_nav_layout;
    public TextView home_tablayout_hint;
    /**
     * 最新，
     */
    public PromptButtonView index_filter_newest;
    public PromptButtonView index_filter_recommend;
    public ImageView home_tab_layout_add;
    public ImageView home_tab_layout_search;

    public TextView index_filter_more;
    public TextView index_filter_area = null;
    public TipTextView tipTextView;


    public Main_IndexFragment() {


    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; a delay of 0 only queues the runnable behind work already waiting there.
     */
    public Handler handler = new Handler();

    /**
     * Posted by loadJobs after every response, successful or not.
     */
    public Runnable jobsRunnable = new IndexSetupTask(this);

    /**
     * Posted by loadIntentions only after a code 0 response.
     */
    public Runnable intentionsRunnable = new IndexIntentionSetupTask(this);


    public TabLayout.OnTabSelectedListener onTabSelectedListener = new IndexTabListener(this);

    public ViewPager.OnPageChangeListener pageChangeListener = new IndexPageChangeListener(this);


    /**
     * Observes with the host activity as LifecycleOwner, so updates follow the activity lifecycle,
     * not the fragment view. mContext must be set first, which is why onCreate calls this after
     * assigning it. Each account type subscribes to exactly one event.
     */
    private void subscribeEvents() {
        if (AppUtils.isMechanismType()) {
            LiveEventBus.get(EventKeys.JOB_SELECTED_EVENT, JobsItem.class).observe((LifecycleOwner) mContext, jobsItem -> {
                addJobTab(jobsItem);
            });
        }

        if (AppUtils.isPersonalType()) {
            // The saved intention arrives as raw JSON and is mapped with the same keys as
            // loadIntentions, so a key change must be made in both places.
            LiveEventBus.get(EventKeys.INTENTION_SAVED_EVENT, JSONObject.class).observe((LifecycleOwner) mContext, object -> {
                Logger.error("LiveEventBus", "index:LiveEventBus:Data:::\n" + object.toJSONString());
                int jobid = object.getIntValue("job_class_two_id");
                int industryid = object.getIntValue("job_cass_one_id");
                // The tab title comes from the industry id and the job id, both passed as strings;
                // the ids become 0 when their keys are absent.
                String jobName = DuojiDataUtils.getSubName(industryid + "", jobid + "");

                IntentionEntity entity = new IntentionEntity();
                entity.setJobid(jobid);
                entity.setProvice(object.getIntValue("provice_id"));
                entity.setCity(object.getIntValue("city_id"));
                entity.setArea(object.getIntValue("area_id"));
                entity.setType(object.getIntValue("type"));
                entity.setSalary(object.getIntValue("salary"));
                entity.setLastupdate(object.getLongValue("lastupdate"));
                entity.setIndustryid(industryid);
                entity.setReport(object.getIntValue("report"));
                entity.setJobname(jobName);
                entity.setUserid(object.getIntValue("user_id"));
                entity.setDescription(object.getString("description"));
                entity.setExpectId(object.getIntValue("id"));

                addIntentionTab(entity);

            });
        }

    }

    /**
     * Sends the uid, the token and fixed query fields to JobController/main; the response is
     * handled on the callback that WebService.postJson invokes.
     */
    private void loadJobs() {
        JSONObject object = new JSONObject();
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("state", 0);
        object.put("datatype", "ObtainThePositionInRecruitment");
        object.put("page", 0);
        object.put("size", 0);

        Logger.error("education_home", object.toJSONString());

        WebService.postJson("JobController/main", object.toJSONString(), jsonString -> {
            Logger.error("education_home", jsonString);

            JSONObject jsonObject = JSON.parseObject(jsonString);
            // Only code 0 counts as success. A null parse result becomes an empty list, so the
            // later size checks and jobs.add in addJobTab work on a list.
            if (jsonObject.getIntValue("code") == 0) {
                jobs = RecruitJsonParser.parseJobs(jsonString);
                if (jobs == null) {
                    jobs = new ArrayList<>();
                }
                dataLoaded = true;
            } else {
                Toast.makeText(mContext, "网络访问异常", Toast.LENGTH_SHORT).show();
            }
            // Posted in both branches, so the setup task also runs after an error; jobs is then
            // still null on a first load.
            handler.postDelayed(jobsRunnable, 0);
        });
    }


    /**
     * Sends the uid and token to PersonalController/main and turns each element of the data array
     * into an IntentionEntity.
     */
    private void loadIntentions() {
        JSONObject object = new JSONObject();
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("datatype", "GetJobIntentionInfos");
        object.put("token", TeacherPrefs.getTeacherToken());
        // Code 0 with empty data leaves intentions as an empty list; the setup task then runs its
        // no-intention branch. Any other code only shows the server message: intentions stays
        // null and no setup task is posted.
        WebService.postJson("PersonalController/main", object.toJSONString(), jsonString -> {

            Logger.error("intention", jsonString);

            JSONObject result = JSON.parseObject(jsonString);
            int code = result.getIntValue("code");
            if (code == 0) {
                JSONArray array = JSON.parseObject(jsonString).getJSONArray("data");
                // A fresh list on every successful load, replacing any earlier one; the order of
                // the server array becomes the tab order.
                intentions = new ArrayList<>();
                if (array != null && array.size() > 0) {
                    for (int k = 0; k < array.size(); k++) {
                        JSONObject jsonObject = array.getJSONObject(k);

                        Logger.error("intention", jsonObject.toJSONString());


                        int jobid = jsonObject.getIntValue("job_class_two_id");
                        int industryid = jsonObject.getIntValue("job_cass_one_id");
                        Logger.error("intention", "jobid:" + jobid);

                        String jobName = DuojiDataUtils.getSubName(String.valueOf(industryid), String.valueOf(jobid));

                        Logger.error("intention", "jobname:" + jobName);

                        IntentionEntity entity = new IntentionEntity();
                        entity.setJobid(jobid);
                        entity.setProvice(jsonObject.getIntValue("provice_id"));
                        entity.setCity(jsonObject.getIntValue("city_id"));
                        entity.setArea(jsonObject.getIntValue("area_id"));
                        entity.setType(jsonObject.getIntValue("type"));
                        entity.setSalary(jsonObject.getIntValue("salary"));
                        entity.setLastupdate(jsonObject.getLongValue("lastupdate"));
                        entity.setIndustryid(industryid);
                        entity.setReport(jsonObject.getIntValue("report"));
                        entity.setJobname(jobName);
                        entity.setUserid(jsonObject.getIntValue("user_id"));
                        entity.setDescription(jsonObject.getString("description"));
                        entity.setExpectId(jsonObject.getIntValue("id"));

                        intentions.add(entity);

                    }
                } else {
                    // An empty array only shows a toast; the code still goes on to set dataLoaded
                    // and post the setup task.
                    Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                dataLoaded = true;
                handler.postDelayed(intentionsRunnable, 0);
            } else {
                //公共服务返回错误信息
                String msg = result.getString("msg");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Factory method to create a new instance of this fragment using the provided parameters.
    public static Main_IndexFragment newInstance(String param1, String param2) {
        Main_IndexFragment fragment = new Main_IndexFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields come from getActivity, and the cast means the host must be a MainActivity;
        // the rest of the fragment uses mContext as its Context and LifecycleOwner.
        mContext = getActivity();
        mainActivity = (MainActivity) getActivity();
        // The activity is told the index screen is visible here on creation, and again in
        // onHiddenChanged.
        mainActivity.onIndexShown();


        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        subscribeEvents();
    }

    /**
     * Inflates the layout, starts the data load, and installs one click handler per control. Every
     * handler reads the current pager item at click time, not when it is installed.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_index_2, container, false);
        tipTextView = rootView.findViewById(R.id.tv_tips);
        // Title height 0 with start time 300 and end time 100 configure the tip view, which slides
        // down now and again after each filter or area choice.
        tipTextView.setTitleHeight(0);
        tipTextView.setStartTime(300);
        tipTextView.setEndTime(100);
        tipTextView.showAndSlideDown();

        home_nav_layout = rootView.findViewById(R.id.home_nav_layout);
        home_tablayout_hint = rootView.findViewById(R.id.home_tablayout_hint);

        home_tablayout = rootView.findViewById(R.id.home_tablayout);
        home_viewpager = rootView.findViewById(R.id.home_index_viewpager);
        // Only one load per created view: mechanism accounts load jobs and every other account
        // type loads intentions.
        if (AppUtils.isMechanismType()) {
            loadJobs();
        } else {
            loadIntentions();
        }

        //添加
        home_tab_layout_add = rootView.findViewById(R.id.home_tab_layout_add);
        // Opens the job release screen for mechanism accounts or the intention screen for personal
        // accounts; a type that is neither does nothing.
        home_tab_layout_add.setOnClickListener(view -> {
            //发布职位
            if (AppUtils.isMechanismType()) {
                Intent intent = new Intent(mContext, JobReleaseActivity.class);
                mContext.startActivity(intent);
            }

            if (AppUtils.isPersonalType()) {
                mContext.startActivity(new Intent(mContext, JobIntentionActivity.class));
            }

        });

        //搜索
        home_tab_layout_search = rootView.findViewById(R.id.home_tab_layout_search);
        // Passes the search mode as flag plus a province and city extra, taken from the current
        // page's job or intention, or from TeacherPrefs when none is loaded.
        home_tab_layout_search.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SearchActivity.class);
            if (AppUtils.isMechanismType()) {
                intent.putExtra("flag", SearchEnum.RESUMES);
                //添加职位之后，拿到的搜索地址范围是岗位所在地
                if (jobs != null && jobs.size() > 0) {
                    // The current page index is used directly as a list index, which holds because
                    // pages are built in list order.
                    JobsItem jobsItem = jobs.get(home_viewpager.getCurrentItem());
                    intent.putExtra("province", jobsItem.getProvinceid());
                    intent.putExtra("city", jobsItem.getCity());
                } else {
                    //未添加职位时，搜索地址范围是默认的。
                    intent.putExtra("province", TeacherPrefs.getProvinceId());
                    intent.putExtra("city", TeacherPrefs.getAreaId());
                }


            } else {
                // Personal accounts use the intention of the current page, or the default area
                // when no intention is loaded.
                intent.putExtra("flag", SearchEnum.POSITION);
                if (intentions != null && intentions.size() > 0) {
                    IntentionEntity entity = intentions.get(home_viewpager.getCurrentItem());
                    intent.putExtra("province", entity.getProvice());
                    intent.putExtra("city", entity.getCity());
                } else {
                    intent.putExtra("province", TeacherPrefs.getProvinceId());
                    intent.putExtra("city", TeacherPrefs.getAreaId());
                }
            }

            startActivity(intent);
        });

        //排序
        index_filter_newest = rootView.findViewById(R.id.index_filter_newest);
        index_filter_newest.setText("最新");
        index_filter_newest.setPadding(16, 0, 16, 0);
        index_filter_newest.setSelected(false);
        // Newest and recommend act as a pair: each click selects its own button and clears the
        // other. It then resets the area label and re-sorts the current page with the same type
        // string.
        index_filter_newest.setOnClickListener(view -> {
            MobclickAgent.onEvent(mContext, EventEnum.ACTION_LABEL_NEWEST.toString());
            index_filter_newest.setSelected(true);
            index_filter_recommend.setSelected(false);

            int tabIndex = home_viewpager.getCurrentItem();
            if (AppUtils.isMechanismType()) {
                if (jobs != null && jobs.size() > 0) {
                    // With jobs loaded, the label shows the region name of the job's province;
                    // without jobs, the city name for the default area id from TeacherPrefs.
                    String region = ChatRegionDb.getRegionNameByCode(String.valueOf(jobs.get(tabIndex).getProvinceid()));
                    index_filter_area.setText(region);
                } else {
                    String region = ChatRegionDb.getCityNameByCode(String.valueOf(TeacherPrefs.getAreaId()));
                    index_filter_area.setText(region);
                }

                // The cast needs a page at the current index even with no jobs, such as the
                // placeholder page added by removeJobTab.
                ResumeListFragment resumeListFragment = (ResumeListFragment) fragments.get(tabIndex);
                resumeListFragment.filterByType("newwest");
            } else if (intentions != null && intentions.size() > 0) {

                String region = ChatRegionDb.getRegionNameByCode(String.valueOf(intentions.get(tabIndex).getProvice()));
                index_filter_area.setText(region);
                JobListFragment fragment = (JobListFragment) fragments.get(home_viewpager.getCurrentItem());
                fragment.setFilterType("newwest");
            }

        });
        index_filter_recommend = rootView.findViewById(R.id.index_filter_recommend);
        index_filter_recommend.setText("推荐");
        index_filter_recommend.setPadding(16, 0, 16, 0);

        // Recommend starts selected and newest does not; refreshIntentionTab reads newest's
        // selected state to pick the sort string it passes on.
        index_filter_recommend.setPromptHint(true);
        index_filter_recommend.setSelected(true);
        index_filter_recommend.setOnClickListener(view -> {
            MobclickAgent.onEvent(mContext, EventEnum.ACTION_LABEL_RECOMMEND.toString());
            index_filter_recommend.setSelected(true);
            index_filter_newest.setSelected(false);
            int tabIndex = home_viewpager.getCurrentItem();
            if (AppUtils.isMechanismType()) {
                if (jobs != null && jobs.size() > 0) {
                    String region = ChatRegionDb.getRegionNameByCode(String.valueOf(jobs.get(tabIndex).getProvinceid()));
                    index_filter_area.setText(region);
                } else {
                    String region = ChatRegionDb.getCityNameByCode(String.valueOf(TeacherPrefs.getAreaId()));
                    index_filter_area.setText(region);
                }

                ResumeListFragment resumeListFragment = (ResumeListFragment) (fragments.get(tabIndex));
                resumeListFragment.filterByType("recommend");
            } else if (intentions != null && intentions.size() > 0) {
                // On personal accounts this branch labels the area by the intention's city, while
                // the newest branch uses its province.
                String region = ChatRegionDb.getCityNameByCode(String.valueOf(intentions.get(tabIndex).getCity()));
                index_filter_area.setText(region);
                JobListFragment fragment = (JobListFragment) fragments.get(tabIndex);
                fragment.setFilterType("recommend");

            }


        });
        //筛选更多
        //筛选条件过滤器
        List list = FilterOptions.filterGridItems();
        index_filter_more = rootView.findViewById(R.id.index_filter_more);
        index_filter_more.setOnClickListener(view -> {
            // Setting a background drawable together with outside touch lets a tap outside the
            // PopupWindow close it.
            FilterGridPopup filterPopup = new FilterGridPopup(mContext, list);
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            // The chosen filter items go only to the page that is current when the choice is made;
            // other pages keep their own filters.
            filterPopup.setListener(filterItems -> {

                Logger.error("indexF", "筛选功能：" + filterItems.toString());

                if (AppUtils.isMechanismType()) {

                    ResumeListFragment resumeListFragment = (ResumeListFragment) fragments.get(home_viewpager.getCurrentItem());
                    resumeListFragment.applyFilters(filterItems);
                    Logger.error("indexF", filterItems.toString());
                }
                if (AppUtils.isPersonalType()) {
                    JobListFragment fragment = (JobListFragment) fragments.get(home_viewpager.getCurrentItem());
                    fragment.applyFilterMap(filterItems);

                }
                tipTextView.showAndSlideDown();
            });
            filterPopup.showAsDropDown(view);
        });

        //检索区域
        index_filter_area = rootView.findViewById(R.id.index_filter_area);
        index_filter_area.setOnClickListener(view -> {
            //地区数据源
            SortBean sortBean = ChatRegionDb.getSortBean();
            AreaSelectorPopup popup = new AreaSelectorPopup(mContext, sortBean);
            popup.setFocusable(true);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setListener(region -> {
                String add = String.format("%s,PID:%s,CID:%s", region.getName(), region.getPid(), region.getCode());
                // The label is resolved from the parent id and the code, and the same pair is
                // handed to the current page's fragment.
                index_filter_area.setText(ChatRegionDb.getRegionName(region.getPid(), region.getCode()));
                MobclickAgent.onEvent(mContext, EventEnum.ACTION_LABEL_REGION_FILTER.toString());
                if (AppUtils.isMechanismType()) {

                    ResumeListFragment resumeListFragment = (ResumeListFragment) fragments.get(home_viewpager.getCurrentItem());
                    resumeListFragment.setRegion(region.getPid(), region.getCode());

                } else {
                    JobListFragment fragment = (JobListFragment) fragments.get(home_viewpager.getCurrentItem());
                    fragment.updateLocation(region.getPid(), region.getCode());
                }
                tipTextView.showAndSlideDown();
            });
            popup.showAsDropDown(view);
        });


        return rootView;
    }

    /**
     * Logs the message and the unread count, then asks the activity on the UI thread to finish its
     * load state. getActivity is checked inside the runnable because the fragment may be detached
     * by the time it runs.
     */
    public void onEvent(MessageEvent event) {
        Logger.error("jchat", "indexFragment:message:" + event.getMessage().toJson());
        Logger.error("jchat", "indexFragment:message:" + JMessageClient.getAllUnReadMsgCount());
        ((MainActivity) mContext).runOnUiThread(() -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).onLoadComplete();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            mainActivity.onIndexShown();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Static accessors from here on let other classes that hold this fragment read its fields;
     * they return the live objects, not copies.
     */
    public static boolean isDataLoaded(Main_IndexFragment fragment) {
        return fragment.dataLoaded;
    }

    public static ViewPager getViewPager(Main_IndexFragment fragment) {
        return fragment.home_viewpager;
    }

    public static ViewPager.OnPageChangeListener getPageChangeListener(Main_IndexFragment fragment) {
        return fragment.pageChangeListener;
    }

    public static TabLayout.OnTabSelectedListener getTabSelectedListener(Main_IndexFragment fragment) {
        return fragment.onTabSelectedListener;
    }

    public static RelativeLayout getNavLayout(Main_IndexFragment fragment) {
        return fragment.home_nav_layout;
    }

    public static MPagerAdapter getPagerAdapter(Main_IndexFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static List<JobsItem> getJobs(Main_IndexFragment fragment) {
        return fragment.jobs;
    }

    public static List<IntentionEntity> getIntentions(Main_IndexFragment fragment) {
        return fragment.intentions;
    }


    public static List<Fragment> getFragments(Main_IndexFragment fragment) {
        return fragment.fragments;
    }


    public static Runnable getJobsRunnable(Main_IndexFragment fragment) {
        return fragment.jobsRunnable;
    }

    public static Runnable getIntentionsRunnable(Main_IndexFragment fragment) {
        return fragment.intentionsRunnable;
    }


    public static TabLayout getTabLayout(Main_IndexFragment fragment) {
        return fragment.home_tablayout;
    }

    public static TextView getHintView(Main_IndexFragment fragment) {
        return fragment.home_tablayout_hint;
    }

    public static Handler getHandler(Main_IndexFragment fragment) {
        return fragment.handler;
    }

    public static TextView getAreaView(Main_IndexFragment fragment) {
        return fragment.index_filter_area;
    }


    public static PromptButtonView getNewestButton(Main_IndexFragment fragment) {
        return fragment.index_filter_newest;
    }

    public static PromptButtonView getRecommendButton(Main_IndexFragment fragment) {
        return fragment.index_filter_recommend;
    }
    public static Context getContextOf(Main_IndexFragment fragment) {
        return fragment.mContext;
    }


    /**
     * Stores the adapter and returns it. addJobTab and addIntentionTab call setFragments on this
     * field, so it must be set before either runs.
     */
    public static MPagerAdapter setPagerAdapter(Main_IndexFragment fragment, MPagerAdapter adapter) {
        return fragment.pagerAdapter = adapter;
    }

    /**
     * Wrappers from here on give other classes access to the private tab operations.
     */
    public static void removeJobTabFor(Main_IndexFragment fragment, JobsItem jobsItem) {
        fragment.removeJobTab(jobsItem);
    }

    public static void refreshJobTabFor(Main_IndexFragment fragment, JobsItem jobsItem) {
        fragment.refreshJobTab(jobsItem);
    }

    public static void removeIntentionFor(Main_IndexFragment fragment, IntentionEntity entity) {
        fragment.removeIntention(entity);
    }

    public static void refreshIntentionTabFor(Main_IndexFragment fragment, IntentionEntity entity) {
        fragment.refreshIntentionTab(entity);
    }


    /**
     * Matches by expect id, like refreshIntentionTab. If nothing matches, it
     * shows a toast and leaves the tabs, fragments and list as they were.
     */
    private void removeIntention(IntentionEntity entity) {
        int index = -1;
        for (int i = 0; i < intentions.size(); i++) {
            if (intentions.get(i).getExpectId() == entity.getExpectId()) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            // Pager views and pages are cleared before the entity is removed, so the rebuild
            // starts from an empty pager.
            home_viewpager.removeAllViews();
            fragments.clear();
            home_viewpager.removeAllViewsInLayout();
            home_viewpager.removeAllViews();
            intentions.remove(index);

            // Each remaining intention gets a new JobListFragment sorted by recommend; for example
            // removing the first of [A, B, C] leaves pages and tabs B, C with tab 0 selected.
            if (intentions != null && intentions.size() > 0) {
                for (IntentionEntity intention : intentions) {
                    fragments.add(JobListFragment.newInstance("recommend", intention));
                }
            }
            // A new adapter on the child fragment manager replaces the old one; setupWithViewPager
            // then recreates the tabs from it, so titles are set again by index.
            MPagerAdapter pagerAdapter = new MPagerAdapter(getChildFragmentManager());
            pagerAdapter.setFragments(fragments);
            home_viewpager.setAdapter(pagerAdapter);
            home_viewpager.setOffscreenPageLimit(1);
            home_tablayout.setupWithViewPager(home_viewpager);
            for (int i = 0; i < intentions.size(); i++) {
                String name = intentions.get(i).getJobname();
                Objects.requireNonNull(home_tablayout.getTabAt(i)).setText(name);
            }

            //设置第一个显示
            if (home_tablayout.getTabCount() > 0) {
                home_tablayout.getTabAt(0).select();
            }
        } else {
            Toast.makeText(mContext, "没有匹配到这个记录", Toast.LENGTH_SHORT).show();
            return;
        }

    }


    /**
     * Appends a job page and its tab, shows the tab bar and hides the empty hint. Titles are reset
     * for every tab because setupWithViewPager rebuilds them.
     */
    private void addJobTab(JobsItem jobsItem) {
        home_nav_layout.setVisibility(View.VISIBLE);
        home_tablayout_hint.setVisibility(View.GONE);
        home_tablayout.setVisibility(View.VISIBLE);
        // With no jobs the only page is the placeholder; removing it keeps page i matched to job
        // i. For example, jobs [] with pages [placeholder] become jobs [A] with pages [A].
        if (jobs.size() == 0) {
            fragments.remove(0);
        }
        jobs.add(jobsItem);
        fragments.add(ResumeListFragment.newInstance("recommend", jobsItem));
        pagerAdapter.setFragments(fragments);
        pagerAdapter.notifyDataSetChanged();
        // Keeps up to three pages on each side of the current one alive; the other rebuild methods
        // use 1.
        home_viewpager.setOffscreenPageLimit(3);
        home_tablayout.setupWithViewPager(home_viewpager);

        for (int i = 0; i < jobs.size(); i++) {
            String name = jobs.get(i).getJobname();
            Objects.requireNonNull(home_tablayout.getTabAt(i)).setText(name);
        }

        // The first tab ends up selected, not the new one, which is appended at the end.
        home_tablayout.getTabAt(0).select();
    }

    /**
     * Rebuilds every page after dropping the job whose job id matches. For example, removing A
     * from [A, B] leaves one page and tab B, with tab 0 selected.
     */
    private void removeJobTab(JobsItem jobsItem) {
        home_viewpager.removeAllViews();
        fragments.clear();
        int index = -1;
        for (int i = 0; i < jobs.size(); i++) {
            if (jobs.get(i).getJobid() == jobsItem.getJobid()) {
                index = i;
                break;
            }
        }

        home_viewpager.removeAllViewsInLayout();
        home_viewpager.removeAllViews();

        jobs.remove(index);
        // Without remaining jobs, the hint replaces the tab bar, a placeholder page with a null
        // job is added, and the area label falls back to the city of the default area id.
        if(jobs!=null && jobs.size()>0) {
            for (JobsItem job : jobs) {
                fragments.add(ResumeListFragment.newInstance("recommend", job));
            }
        }else{
            home_nav_layout.setVisibility(View.VISIBLE);
            home_tablayout_hint.setVisibility(View.VISIBLE);
            home_tablayout.setVisibility(View.GONE);
            fragments.add(ResumeListFragment.newInstance("recommend", null));

            String region=ChatRegionDb.getCityNameByCode(String.valueOf(TeacherPrefs.getAreaId()));
            index_filter_area.setText(region);
        }
        // A new local adapter replaces the old one, and the offscreen limit goes back to 1.
        MPagerAdapter pagerAdapter = new MPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        //设置Adapter
        home_viewpager.setAdapter(pagerAdapter);
        home_viewpager.setOffscreenPageLimit(1);
        home_tablayout.setupWithViewPager(home_viewpager);
        for (int i = 0; i < jobs.size(); i++) {
            String name = jobs.get(i).getJobname();
            Objects.requireNonNull(home_tablayout.getTabAt(i)).setText(name);
        }

        //设置第一个显示
        Objects.requireNonNull(home_tablayout.getTabAt(0)).select();
    }

    /**
     * Renames one tab in place without rebuilding pages, selects the first tab, and pushes the
     * updated job to its page; with no matching job id it does nothing.
     */
    private void refreshJobTab(JobsItem jobsItem) {
        int index = -1;
        for (int i = 0; i < jobs.size(); i++) {
            if (jobs.get(i).getJobid() == jobsItem.getJobid()) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            Objects.requireNonNull(home_tablayout.getTabAt(index)).setText(jobsItem.getJobname());
            //设置第一个显示
            Objects.requireNonNull(home_tablayout.getTabAt(0)).select();
            home_tablayout.invalidate();

            //更新顶部，筛选数据
            String region=ChatRegionDb.getCityNameByCode(String.valueOf(jobsItem.getCity()));
            index_filter_area.setText(region);

            ResumeListFragment fragment=(ResumeListFragment)fragments.get(index);
            fragment.applyJobFilter(jobsItem);

        }

    }

    /**
     * Appends the intention and its page, reusing the stored adapter. Tab titles are reset for all
     * intentions, and the first tab is selected.
     */
    private void addIntentionTab(IntentionEntity entity) {

        intentions.add(entity);
        fragments.add(JobListFragment.newInstance("recommend", entity));

        pagerAdapter.setFragments(fragments);
        pagerAdapter.notifyDataSetChanged();
        home_viewpager.setOffscreenPageLimit(1);
        home_tablayout.setupWithViewPager(home_viewpager);
        for (int i = 0; i < intentions.size(); i++) {
            String name = intentions.get(i).getJobname();
            Objects.requireNonNull(home_tablayout.getTabAt(i)).setText(name);
        }

        home_tablayout.getTabAt(0).select();
    }

    /**
     * Renames the tab of the intention with the matching expect id, selects the first tab, and
     * updates that page; with no match it does nothing.
     */
    private void refreshIntentionTab(IntentionEntity intention) {
        int index = -1;

        for (int i = 0; i < intentions.size(); i++) {
            if (intentions.get(i).getExpectId() == intention.getExpectId()) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            Logger.error("index", "遍历到Tab位置：" + home_tablayout.getTabCount());
            Logger.error("index", "遍历到Tab位置：" + index);
            Logger.error("index", "遍历到Tab位置：" + intention.getJobname());
            Logger.error("index", "遍历到Tab位置：temp:::" + intention.toString());

            Objects.requireNonNull(home_tablayout.getTabAt(index)).setText(intention.getJobname());
            //设置第一个显示
            Objects.requireNonNull(home_tablayout.getTabAt(0)).select();
            home_tablayout.invalidate();

            //更新顶部，筛选数据
            String region=ChatRegionDb.getCityNameByCode(String.valueOf(intention.getCity()));
            index_filter_area.setText(region);

            JobListFragment fragment=(JobListFragment)fragments.get(index);
            // The page keeps its current sort: newwest when the newest button is selected,
            // otherwise recommend.
            fragment.updateFromIntention(intention,index_filter_newest.isSelected()?"newwest":"recommend");


        }
    }
}
