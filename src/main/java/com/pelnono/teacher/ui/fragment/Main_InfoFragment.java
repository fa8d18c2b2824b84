/*
 * Builds the main information screen: a tab bar over a view pager of list pages, plus controls for
 * sort order, school type and region. When the view is created, mechanism accounts post the
 * default setup task at once. Other accounts first fetch their job intentions from the server and
 * post the deferred setup task only after a successful reply. The handler, intentions, fragments
 * list, views and pager adapter are exposed through static accessors, so the setup tasks and the
 * tab and page listeners in another package can read them and replace the adapter. Every filter
 * control acts on the list page at the pager's current index.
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
import androidx.viewpager.widget.ViewPager;

import app.util.FilterOptions;
import app.util.Logger;
import app.util.CommonUtils;
import app.picker.SingleListPopup;
import app.picker.AreaSelectorPopup;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;
import app.chat.im.DuojiDataUtils;
import app.ui.listener.InfoDefaultSetupTask;
import app.ui.listener.InfoDeferredSetupTask;
import app.ui.listener.InfoTabStyleListener;
import app.ui.listener.InfoPageChangeListener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.library.entity.DataEntity;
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
import com.pelnono.teacher.ui.activity.SearchActivity;
import com.pelnono.teacher.ui.adapter.MPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Main_InfoFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String PARAM1_KEY = "param1";
    public static final String PARAM2_KEY = "param2";

    /**
     * Copied from the arguments bundle in onCreate; both stay null when no arguments were set.
     */
    public String param1;
    public String param2;

    public View rootView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Starts empty and nothing in this class adds to it. The sort, school-type and region
     * listeners cast its entries to Main_Info_ListFragment, while selectTabForIntention casts them
     * to JobListFragment.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public TextView index_filter_area;
    public TextView index_filter_more;
    public PromptButtonView index_filter_newest;
    public PromptButtonView index_filter_recommend;
    public RelativeLayout homeNavLayout;
    public TipTextView tipTextView;
    public MPagerAdapter pagerAdapter;
    /**
     * Null until the intention request succeeds. Each successful reply replaces it with a new
     * list, which may be empty.
     */
    public List<IntentionEntity> intentions;
    public ImageView tab_layout_search_img;
    /**
     * The hosting activity, captured in onCreate. onEvent casts it to MainActivity.
     */
    public Context mContext;
    /**
     * Set to true once the intention request returns code 0, even when the data array is empty. It
     * stays false after an error reply.
     */
    public boolean hasIntentions = false;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment.
     */
    public Handler handler = new Handler();
    /**
     * Both tasks receive this instance and reach its state through the static accessors below.
     */
    public Runnable fragmentSetupTask = new InfoDefaultSetupTask(this);
    public Runnable deferredSetupTask = new InfoDeferredSetupTask(this);

    /**
     * A zero delay still queues the task, so setup runs on a later pass of the looper rather than
     * inside onCreateView.
     */
    private void scheduleFragmentSetup() {
        handler.postDelayed(fragmentSetupTask, 0);
    }

    /**
     * Sends uid, token and the request type to the server. Each entry of the reply's data array
     * becomes an IntentionEntity, in array order, so list index i matches data entry i.
     */
    private void loadIntentionsFromServer() {
        JSONObject dataObj = new JSONObject();
        dataObj.put("uid", TeacherPrefs.getTeacherUid());
        dataObj.put("datatype", "GetJobIntentionInfos");
        dataObj.put("token", TeacherPrefs.getTeacherToken());

        WebService.postJson("PersonalController/main", dataObj.toJSONString(), response -> {
            Logger.error("intention", response);
            JSONObject jsonObject = JSON.parseObject(response);
            // fastjson's getIntValue yields 0 for a missing key, so a reply without "code" takes
            // the success branch.
            int errorCode = jsonObject.getIntValue("code");
            if (errorCode == 0) {
                JSONArray data = JSON.parseObject(response).getJSONArray("data");
                // A fresh list is created before the size check, so intentions is non-null after
                // any successful reply.
                intentions = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        Logger.error("intention", object.toJSONString());
                        int jobId = object.getIntValue("job_class_two_id");
                        int jobClassOneId = object.getIntValue("job_cass_one_id");
                        Logger.error("intention", "jobid:" + jobId);
                        // The job name is looked up from the class-one and class-two ids together.
                        // Both are turned into strings first.
                        String jobName = DuojiDataUtils.getSubName(String.valueOf(jobClassOneId),
                                String.valueOf(jobId));
                        Logger.error("intention", "jobname:" + jobName);
                        IntentionEntity intention = new IntentionEntity();
                        intention.setJobid(jobId);
                        intention.setProvice(object.getIntValue("provice_id"));
                        intention.setCity(object.getIntValue("city_id"));
                        intention.setArea(object.getIntValue("area_id"));
                        intention.setType(object.getIntValue("type"));
                        intention.setSalary(object.getIntValue("salary"));
                        intention.setLastupdate(object.getLongValue("lastupdate"));
                        intention.setIndustryid(jobClassOneId);
                        intention.setReport(object.getIntValue("report"));
                        intention.setJobname(jobName);
                        intention.setUserid(object.getIntValue("user_id"));
                        intention.setDescription(object.getString("description"));
                        // The reply's "id" becomes expectId, the key selectTabForIntention matches
                        // on.
                        intention.setExpectId(object.getIntValue("id"));
                        intentions.add(intention);
                    }
                } else {
                    // An empty or absent data array only shows a toast. Execution still falls
                    // through to set the flag and post the deferred task.
                    Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                // 没有求职意向时按本地保存的省市筛选（InfoDeferredSetupTask），不再一直等下去
                hasIntentions = true;
                handler.postDelayed(deferredSetupTask, 0);
            } else {
                // On a non-zero code, the server's msg is shown and no setup task is posted.
                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Static accessors used by the setup tasks and listeners outside this class
    public static Runnable getFragmentSetupTask(Main_InfoFragment fragment) { return fragment.fragmentSetupTask; }
    public static Runnable getDeferredTask(Main_InfoFragment fragment) { return fragment.deferredSetupTask; }
    public static Handler getHandler(Main_InfoFragment fragment) { return fragment.handler; }
    public static boolean hasIntentions(Main_InfoFragment fragment) { return fragment.hasIntentions; }
    public static List<IntentionEntity> getIntentions(Main_InfoFragment fragment) { return fragment.intentions; }
    public static Context getHostContext(Main_InfoFragment fragment) { return fragment.mContext; }
    public static PromptButtonView getFilterNewest(Main_InfoFragment fragment) { return fragment.index_filter_newest; }
    public static PromptButtonView getFilterRecommend(Main_InfoFragment fragment) { return fragment.index_filter_recommend; }
    public static RelativeLayout getHomeNavLayout(Main_InfoFragment fragment) { return fragment.homeNavLayout; }
    public static TabLayout getTabLayout(Main_InfoFragment fragment) { return fragment.tabLayout; }
    public static List<Fragment> getFragments(Main_InfoFragment fragment) { return fragment.fragments; }
    public static TextView getFilterArea(Main_InfoFragment fragment) { return fragment.index_filter_area; }
    public static MPagerAdapter getPagerAdapter(Main_InfoFragment fragment) { return fragment.pagerAdapter; }
    public static ViewPager getViewPager(Main_InfoFragment fragment) { return fragment.viewPager; }
    public static ViewPager.OnPageChangeListener getPageChangeListener(Main_InfoFragment fragment) { return fragment.pageChangeListener; }
    /**
     * Replaces the adapter on the fragment and returns the same adapter, so a caller can assign
     * and use it in one expression.
     */
    public static MPagerAdapter setPagerAdapter(Main_InfoFragment fragment, MPagerAdapter adapter) { fragment.pagerAdapter = adapter; return adapter; }
    public static TabLayout.OnTabSelectedListener getTabSelectedListener(Main_InfoFragment fragment) {
        return fragment.onTabSelectedListener;
    }

    /**
     * Created during instance initialisation with this fragment, so the listeners exist before any
     * view is inflated.
     */
    public TabLayout.OnTabSelectedListener onTabSelectedListener = new InfoTabStyleListener(this);

    public ViewPager.OnPageChangeListener pageChangeListener = new InfoPageChangeListener(this);

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Main_InfoFragment.
     */
    public static Main_InfoFragment newInstance(String param1, String param2) {
        // The parameters go into the arguments bundle rather than fields, so onCreate can read
        // them back when the framework recreates the fragment.
        Main_InfoFragment fragment = new Main_InfoFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is taken here, after attachment. Toasts, popups, analytics events and the
        // search intent all use it later.
        mContext = getActivity();
        if (getArguments() != null) {
            param1 = getArguments().getString(PARAM1_KEY);
            param2 = getArguments().getString(PARAM2_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_info_main, container, false);
        homeNavLayout = rootView.findViewById(R.id.home_nav_layout);
        tipTextView = rootView.findViewById(R.id.tv_tips);
        // Configures the tip banner's title height and start and end timings. The banner is shown
        // once now, then again after each school-type or region choice.
        tipTextView.setTitleHeight(0);
        tipTextView.setStartTime(300);
        tipTextView.setEndTime(100);
        tipTextView.showAndSlideDown();
        tabLayout = rootView.findViewById(R.id.home_tablayout);
        viewPager = rootView.findViewById(R.id.home_index_viewpager);
        // Chooses the setup path by account type. Only the non-mechanism path waits for the
        // intention reply.
        if (AppUtils.isMechanismType()) {
            scheduleFragmentSetup();
        } else {
            loadIntentionsFromServer();
        }
        tab_layout_search_img = rootView.findViewById(R.id.tab_layout_search_img);
        tab_layout_search_img.setOnClickListener(v -> {
            Intent searchIntent = new Intent(mContext, SearchActivity.class);
            searchIntent.putExtra("flag", SearchEnum.ARTICLE);
            // Province and area ids come from saved preferences. The "city" extra carries the area
            // id.
            searchIntent.putExtra("province", TeacherPrefs.getProvinceId());
            searchIntent.putExtra("city", TeacherPrefs.getAreaId());
            startActivity(searchIntent);
        });

        index_filter_newest = rootView.findViewById(R.id.index_filter_newest);
        index_filter_newest.setText("最新");
        index_filter_newest.setPadding(16, 0, 16, 0);
        // Newest starts selected and recommend unselected. selectTabForIntention reads this state
        // to pick the sort type it passes on.
        index_filter_newest.setSelected(true);
        index_filter_newest.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext, EventEnum.ACTION_LABEL_NEWEST.toString());
            index_filter_newest.setSelected(true);
            index_filter_recommend.setSelected(false);
            // The fragments list is index-aligned with the pager items. It is empty until the setup
            // task fills it; a click before then does nothing.
            if (viewPager.getCurrentItem() >= fragments.size()) {
                return;
            }
            Main_Info_ListFragment fragment = (Main_Info_ListFragment) fragments.get(viewPager.getCurrentItem());
            // The sort key is the literal "newwest". The list page receives it as written.
            fragment.setSortType("newwest");
        });
        index_filter_recommend = rootView.findViewById(R.id.index_filter_recommend);
        if (AppUtils.isMechanismType()) {
            // For mechanism accounts the recommend button is hidden but still fully configured
            // below.
            index_filter_recommend.setVisibility(View.GONE);
        }
        index_filter_recommend.setText("推荐");
        index_filter_recommend.setPadding(16, 0, 16, 0);
        index_filter_recommend.setPromptHint(true);
        index_filter_recommend.setSelected(false);
        index_filter_recommend.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext, EventEnum.ACTION_LABEL_RECOMMEND.toString());
            index_filter_recommend.setSelected(true);
            index_filter_newest.setSelected(false);
            int currentItem = viewPager.getCurrentItem();
            // For personal accounts, the intention at the same index as the current page sets the
            // area label. For example, with two intentions and page 1 showing, intention 1's city
            // name is used; on page 2 the label is left unchanged.
            if (AppUtils.isPersonalType() && intentions != null && currentItem < intentions.size()) {
                IntentionEntity intention = intentions.get(currentItem);
                String cityName = ChatRegionDb.getCityNameByCode(String.valueOf(intention.getCity()));
                index_filter_area.setText(cityName);
            }
            // Mechanism accounts take the city from the area id saved in preferences instead.
            if (AppUtils.isMechanismType()) {
                String cityName = ChatRegionDb.getCityNameByCode(String.valueOf(TeacherPrefs.getAreaId()));
                index_filter_area.setText(cityName);
            }
            // This check comes after the label update, so the area label can change even when no
            // list page exists yet.
            if (currentItem >= fragments.size()) {
                return;
            }
            Main_Info_ListFragment fragment = (Main_Info_ListFragment) fragments.get(currentItem);
            fragment.setSortType("recommend");
        });

        FilterOptions.filterGridItems();

        index_filter_more = rootView.findViewById(R.id.index_filter_more);
        index_filter_more.setOnClickListener(v -> {
            // The school-type choices are rebuilt each time the popup opens.
            List<DataEntity> schoolTypeNodes = FilterOptions.schoolTypeOptions(true);
            SingleListPopup singleListPopup = new SingleListPopup(mContext, schoolTypeNodes);
            singleListPopup.setFocusable(true);
            singleListPopup.setOutsideTouchable(true);
            singleListPopup.setBackgroundDrawable(new BitmapDrawable());
            singleListPopup.setListener(entity -> {
                // An empty selection leaves the label and the page unchanged.
                if (!CommonUtils.isEmptyValue(entity)) {
                    index_filter_more.setText(entity.getKey());
                    // The chosen entry's value becomes the node id of the page at the current
                    // pager index. Its key becomes the button label.
                    int nodeId = entity.getVal();
                    int pos = viewPager.getCurrentItem();
                    Main_Info_ListFragment fragment = (Main_Info_ListFragment) fragments.get(pos);
                    fragment.setCompletionCallback(() -> {

                    });
                    fragment.setNodeId(nodeId);

                    tipTextView.showAndSlideDown();
                }
            });
            // The popup is anchored below the tapped view. Focusable and outside-touchable are
            // set, with a background drawable, before it is shown.
            singleListPopup.showAsDropDown(v);
        });

        index_filter_area = rootView.findViewById(R.id.index_filter_area);
        index_filter_area.setOnClickListener(v -> {
            SortBean sortBean = ChatRegionDb.getSortBean();
            // The popup is built from the region tree that ChatRegionDb returns.
            final AreaSelectorPopup popup = new AreaSelectorPopup(mContext, sortBean);
            popup.setFocusable(true);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setListener(item -> {
                // The same pid and code pair sets the label text and the page's province and city.
                index_filter_area.setText(ChatRegionDb.getRegionName(item.getPid(), item.getCode()));
                MobclickAgent.onEvent(mContext, EventEnum.ACTION_LABEL_REGION_FILTER.toString());
                Main_Info_ListFragment fragment = (Main_Info_ListFragment) fragments.get(viewPager.getCurrentItem());
                fragment.setProvinceAndCity(item.getPid(), item.getCode());
                tipTextView.showAndSlideDown();
            });
            popup.showAsDropDown(v);
        });

        return rootView;
    }

    /**
     * Logs the incoming message and the total unread count. It then asks MainActivity, on its UI
     * thread, to run onLoadComplete.
     */
    public void onEvent(MessageEvent event) {
        Logger.error("jchat", "indexFragment:message:" + event.getMessage().toJson());
        Logger.error("jchat", "indexFragment:message:" + JMessageClient.getAllUnReadMsgCount());
        ((MainActivity) mContext).runOnUiThread(() -> {
            // This re-checks the current activity, because the fragment may be detached by the
            // time the posted block runs.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).onLoadComplete();
            }
        });

    }

    /**
     * Finds the tab of the given intention, updates its title and the area filter,
     * and refreshes that page with the current sort type.
     *
     * @param intention the intention to show
     */
    private void selectTabForIntention(IntentionEntity intention) {
        // Finds the first intention with the same expectId. The index stays -1 when none matches,
        // and then nothing is updated.
        int index = -1;
        for (int i = 0; i < intentions.size(); i++) {
            if (intentions.get(i).getExpectId() == intention.getExpectId()) {
                index = i;
                break;
            }
        }
        // 定位到指定Fragment进行查询刷新
        if (index >= 0) {
            Logger.error("index", "遍历到Tab位置：" + tabLayout.getTabCount());
            Logger.error("index", "遍历到Tab位置：" + index);
            Logger.error("index", "遍历到Tab位置：" + intention.getJobname());
            Logger.error("index", "遍历到Tab位置：temp:::" + intention.toString());
            // Only the matched tab is renamed. The first tab is then selected whatever index
            // matched.
            Objects.requireNonNull(tabLayout.getTabAt(index)).setText(intention.getJobname());
            Objects.requireNonNull(tabLayout.getTabAt(0)).select();
            tabLayout.invalidate();
            // The area label shows the intention's city, looked up by its code as a string.
            String cityName = ChatRegionDb.getCityNameByCode(String.valueOf(intention.getCity()));
            index_filter_area.setText(cityName);
            JobListFragment fragment = (JobListFragment) fragments.get(index);
            // The sort type follows the newest button: "newwest" when it is selected, otherwise
            // "recommend".
            String sortType = index_filter_newest.isSelected() ? "newwest" : "recommend";
            fragment.updateFromIntention(intention, sortType);
        }
    }

    private void handleJobsItem(JobsItem jobsItem) {

    }
}
