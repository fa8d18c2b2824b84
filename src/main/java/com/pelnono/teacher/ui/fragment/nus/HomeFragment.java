/*
 * Builds the home screen as one vertical RecyclerView on an eight-span grid, whose adapter gets
 * its sections in stages: banners at once, then function shortcuts, recommended schools fetched
 * from the server, and a fixed job group. Each later stage is posted through one shared Handler
 * with a growing delay. Banner and function data come from local database tables, with hard-coded
 * fallbacks when the tables give nothing back. onDestroyView clears that Handler so staged posts
 * do not run against a destroyed view. Static accessors hand the scroll offset, scroll fields,
 * back-to-top button, adapter and an extra item list to callers holding a fragment reference.
 */
package com.pelnono.teacher.ui.fragment.nus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.Logger;
import app.data.util.WebService;
import app.data.util.ApiResponse;
import app.data.model.AppConstants;
import app.ui.fragment.listener.HomeTypeToken;
import app.ui.fragment.listener.HomeScrollListener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelnono.teacher.BaseFragment;
import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.AdvertiseEntity;
import com.pelnono.teacher.db.entity.HomeFuncEntity;
import com.pelnono.teacher.model.bean.BannerBean;
import com.pelnono.teacher.model.bean.BeanFunctionItem;
import com.pelnono.teacher.model.bean.BeanOther;
import com.pelnono.teacher.model.bean.GroupListBean;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public Context context;
    public MainActivity mainActivity;
    public RecyclerView recyclerView;
    public RecycleViewAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it; every
     * staged load and the refresh timeout share it, which lets onDestroyView cancel them all with
     * one call.
     */
    public Handler handler = new Handler();
    public String param1Value;
    public String param2Value;
    public int scrollDistance = 0;
    /**
     * Computed once at construction while scrollDistance is still 0, so it holds 520 and does not
     * follow later changes to scrollDistance.
     */
    public int scrollThreshold = scrollDistance + 520;
    public ImageView backTopButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built during field initialisation with a reference to this fragment, then attached to the
     * list in onCreateView.
     */
    public RecyclerView.OnScrollListener scrollListener = new HomeScrollListener(this);

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings travel in the arguments Bundle rather than in fields, so the framework can
     * restore them when it recreates the fragment through the empty constructor; onCreate reads
     * them back.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The host must be a MainActivity; any other activity makes this cast throw before the
        // arguments are read.
        mainActivity = (MainActivity) getActivity();
        mainActivity.setStatusBarTransparent();

        // Arguments are absent when the fragment is built without newInstance, which leaves both
        // values null.
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        backTopButton = view.findViewById(R.id.back_top);

        // swipeRefreshLayout
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.blueLight, R.color.btn_cm_bg_pressed, R.color.White);
        // Pulling to refresh only hides the spinner after 1800 ms; no section is reloaded.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            handler.postDelayed(() ->
                    swipeRefreshLayout.setRefreshing(false), 1800);
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(context, 8, GridLayoutManager.VERTICAL /**纵向**/, false/**正排**/);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecycleViewAdapter(context);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        // A row tap looks up the item at the tapped adapter position and shows its toString in a
        // toast.
        adapter.setOnRowClickListener((view1, position) -> {
            Object object = adapter.getItems().get(position);
            Toast.makeText(context, "position:" + object.toString(), Toast.LENGTH_SHORT).show();
        });
        // Jumps straight to the first item without a scroll animation.
        backTopButton.setOnClickListener(view12 -> recyclerView.scrollToPosition(0));
        /**default*/
        adapter.addBanners(getBannerBeans());
        // Sections are staged from this point: banners now, functions at 1 s, recommended schools
        // requested at 2 s, the job group at 3 s. Each is posted to the main looper through handler.
        handler.postDelayed(() -> {
            adapter.setLoading(true);
            adapter.addFunctions(getFunctionItems());
        }, 1000);
        // The school group is added only when the server reply arrives, so it can land after the
        // job group posted at 3000 ms if the request takes longer than one second.
        handler.postDelayed(() -> {
            adapter.setHasMore(false);
            loadRecommendedSchools();
        }, 2000);
        handler.postDelayed(() -> {
            adapter.setHasMore(false);
            adapter.addGroup(getKindergartenJobGroup());
        }, 3000);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending runnable and message on this handler, so staged
        // section loads and the refresh timeout never run after the views are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * 推荐幼教机构
     */
    private void loadRecommendedSchools() {

        // The request body carries only the datatype field; the callback first reads the status
        // code with Gson, then parses the same text again with fastjson to reach the data array.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("datatype","GetRecommendedSchools");
        WebService.postJson("EducationalController/main", jsonObject.toJSONString(), json -> {
            Logger.error("home_recommended", json);
            Gson gson = new Gson();
            ApiResponse apiResponse = gson.fromJson(json, new HomeTypeToken(HomeFragment.this).getType());
            // Code 0 with a missing or empty data array adds nothing and shows no message; any
            // other code shows the toast saying there are no schools.
            if (apiResponse.getCode() == 0) {
                JSONObject resultJson = JSON.parseObject(json);
                JSONArray schoolArray = resultJson.getJSONArray("data");
                List<GroupListBean.ChildBean> schools = new ArrayList<>();
                if (schoolArray != null && schoolArray.size() > 0) {
                    // At most four schools are shown: seven entries give indices 0 to 3, three
                    // entries give 0 to 2.
                    for (int i = 0; i < (schoolArray.size() > 4 ? 4 : schoolArray.size()); i++) {
                        GroupListBean.ChildBean beanSchool = new GroupListBean.ChildBean();
                        // The logo is a bare file name joined to the base URL and the uploads
                        // path, so a logo a.png becomes baseUrl followed by
                        // uploads/mechainsm/a.png.
                        beanSchool.setIcon(String.format("%suploads/mechainsm/%s",AppConstants.baseUrl,schoolArray.getJSONObject(i).getString("logo")));
                        beanSchool.setTitle(schoolArray.getJSONObject(i).getString("educational_name"));
                        beanSchool.setChildItemType(GroupListBean.ChildBean.ChildItemType.Recommended_schools);
                        beanSchool.setUrl( schoolArray.getJSONObject(i).getString("web_url"));
                        schools.add(beanSchool);
                    }
                    GroupListBean groupListBean = new GroupListBean();
                    GroupListBean.Group group = new GroupListBean.Group();
                    group.setGroupTitle("推荐学校");
                    groupListBean.setGroup(group);
                    groupListBean.setChildBeans(schools);
                    // The group is appended after whatever sections the adapter already holds.
                    adapter.addGroup(groupListBean);
                }
            } else {
                Toast.makeText(context, "暂无推荐学校", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 功能数据源头
     */
    private List<BeanFunctionItem> getFunctionItems() {
        List<BeanFunctionItem> functionItems = new ArrayList<>();
        // Only rows with online above zero are read, grouped by function_identifier, so each
        // identifier gives one item; SQLite picks which row stands for a group with several rows.
        List<HomeFuncEntity> homeFuncEntityList = new Select().from(HomeFuncEntity.class).where("online > ?", 0).groupBy("function_identifier").execute();
        if (homeFuncEntityList != null && homeFuncEntityList.size() > 0) {
            for (HomeFuncEntity homeFuncEntity : homeFuncEntityList) {
                BeanFunctionItem functionItem = new BeanFunctionItem();
                functionItem.setIcon(homeFuncEntity.getImgurl());
                functionItem.setTitle(homeFuncEntity.getTitle());
                // The numeric target is converted with String.valueOf before it is stored on the
                // item.
                functionItem.setTarget(String.valueOf(homeFuncEntity.getTarget()));
                functionItem.setWeburl(homeFuncEntity.getWeburl());
                functionItems.add(functionItem);
            }
        } else {
            // A null or empty query result falls back to four fixed items, each with the type
            // string function.
            functionItems.add(new BeanFunctionItem("最新职位", "https://images.pexels.com/photos/462678/pexels-photo-462678.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "function"));
            functionItems.add(new BeanFunctionItem("求职", "https://images.pexels.com/photos/407293/pexels-photo-407293.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "function"));
            functionItems.add(new BeanFunctionItem("特长培训", "https://images.pexels.com/photos/428062/pexels-photo-428062.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "function"));
            functionItems.add(new BeanFunctionItem("更多", "https://images.pexels.com/photos/426791/pexels-photo-426791.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "function"));
        }
        return functionItems;
    }

    /**
     * Returns a fixed group of four children with no network or database access, built fresh on
     * each call.
     */
    private GroupListBean getKindergartenJobGroup() {
        List<GroupListBean.ChildBean> children = new ArrayList<>();
        children.add(new GroupListBean.ChildBean("https://images.pexels.com/photos/462671/pexels-photo-462671.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "李靖", "男 1413岁 1392年 军师"));
        children.add(new GroupListBean.ChildBean("https://images.pexels.com/photos/450109/pexels-photo-450109.jpeg?h=350&auto=compress&cs=tinysrgb", "欧阳老先生", "男 880岁 852年 医师"));
        children.add(new GroupListBean.ChildBean("https://images.pexels.com/photos/407294/pexels-photo-407294.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "张三", "女 28岁 5年 Java工程师"));
        children.add(new GroupListBean.ChildBean("https://images.pexels.com/photos/411592/pexels-photo-411592.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "王五", "女 18岁 7年 IOS工程师"));
        GroupListBean groupListBean = new GroupListBean();
        GroupListBean.Group group = new GroupListBean.Group();
        group.setGroupTitle("幼教机构招聘");
        groupListBean.setGroup(group);
        groupListBean.setChildBeans(children);
        return groupListBean;
    }

    /**
     * These static accessors give callers holding a fragment reference its private offset
     * calculation and extra item list, along with the scroll fields, back-to-top button and
     * adapter.
     */
    public static int getScrollOffset(HomeFragment homeFragment) {
        return homeFragment.computeScrollOffset();
    }

    public static int getScrollDistance(HomeFragment homeFragment) {
        return homeFragment.scrollDistance;
    }

    public static ImageView getBackTopButton(HomeFragment homeFragment) {
        return homeFragment.backTopButton;
    }

    public static int getScrollThreshold(HomeFragment homeFragment) {
        return homeFragment.scrollThreshold;
    }

    /**
     * The only route to the private getOtherList; the list is rebuilt on every call.
     */
    public static List getOtherItems(HomeFragment homeFragment) {
        return homeFragment.getOtherList();
    }

    public static RecycleViewAdapter getAdapter(HomeFragment homeFragment) {
        return homeFragment.adapter;
    }

    /**
     * 计算滚动的偏移量
     */
    private int computeScrollOffset() {
        //屏幕上第一个可见item在列表中的索引
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        //通过索引获取对应的item view
        View firstVisibleItem = layoutManager.findViewByPosition(firstVisibleItemPosition);
        //获取第一个可见item view的top值
        int firstItemTop = firstVisibleItem.getTop();
        //偏移(每个item)的高度
        int itemOffset = firstVisibleItemPosition * firstVisibleItem.getHeight();
        // Estimates the pixels scrolled as if every earlier item had the first visible item's
        // height: position 3 with height 200 and top -50 gives 600 - (-50) = 650.
        return itemOffset - firstItemTop;
    }

    /**
     * banners
     */
    public static List<BannerBean> getBannerBeans() {
        List<BannerBean> bannerBeans = new ArrayList<>();
        // The current time is converted from milliseconds to whole seconds before it is compared
        // with endtime; the query runs on whichever thread calls this, which is the view-creation
        // thread here.
        List<AdvertiseEntity> advertiseEntities = new Select().from(AdvertiseEntity.class).where("endtime > ?", System.currentTimeMillis() / 1000).execute();
        // When no row passes the filter, two fixed banners of type 0 are used instead, so the
        // returned list is never empty.
        if (advertiseEntities != null && advertiseEntities.size() > 0) {
            for (AdvertiseEntity advertiseEntity : advertiseEntities) {
                BannerBean bannerBean = new BannerBean();
                bannerBean.setTitle(advertiseEntity.getTitle());
                bannerBean.setType(advertiseEntity.getShowtype());
                bannerBean.setImgurl(advertiseEntity.getImgurl());
                bannerBean.setWebloadurl(advertiseEntity.getWeburl());
                bannerBeans.add(bannerBean);
            }
        } else {//add default
            BannerBean firstBanner = new BannerBean();
            firstBanner.setTitle("示例平台全新改版,这里是默认的广告信息");
            firstBanner.setImgurl("https://www.portal.example/template/1/default/_files/images/gg20.jpg");
            firstBanner.setType(0);
            firstBanner.setWebloadurl("https://www.portal.example/");
            bannerBeans.add(firstBanner);

            BannerBean secondBanner = new BannerBean();
            secondBanner.setTitle("示例平台公众号上线啦----默认广告信息");
            secondBanner.setImgurl("https://www.portal.example/template/1/default/_files/images/pjwwx.png");
            secondBanner.setType(0);
            secondBanner.setWebloadurl("https://www.talent.example/");
            bannerBeans.add(secondBanner);
        }
        return bannerBeans;
    }

    /**
     * other items
     */
    private List<BeanOther> getOtherList() {
        // Ten fixed entries, rebuilt on every call and reached only through getOtherItems.
        List<BeanOther> otherList = new ArrayList<>();
        otherList.add(new BeanOther("https://images.pexels.com/photos/541518/pexels-photo-541518.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "世界自由行"));
        otherList.add(new BeanOther("https://images.pexels.com/photos/518557/pexels-photo-518557.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "乡间风情"));
        otherList.add(new BeanOther("https://images.pexels.com/photos/462678/pexels-photo-462678.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "工作时也需要放松"));
        otherList.add(new BeanOther("https://images.pexels.com/photos/457882/pexels-photo-457882.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "向往的大海"));
        otherList.add(new BeanOther("https://images.pexels.com/photos/462671/pexels-photo-462671.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "高楼大厦"));
        otherList.add(new BeanOther("https://images.pexels.com/photos/407293/pexels-photo-407293.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "吃货的你爱品尝美食"));
        otherList.add(new BeanOther("https://images.pexels.com/photos/428062/pexels-photo-428062.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "示例招聘平台"));
        otherList.add(new BeanOther("https://images.pexels.com/photos/569098/pexels-photo-569098.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "喜欢复古画风的你"));
        otherList.add(new BeanOther("https://images.pexels.com/photos/423366/pexels-photo-423366.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "喜欢拍照的我"));
        otherList.add(new BeanOther("https://images.pexels.com/photos/426791/pexels-photo-426791.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb", "美丽的乡间风情令每个人都向往"));
        return otherList;
    }

    public void onEvent(MessageEvent event) {

        // Logs the incoming message as JSON and the total unread count, then calls onLoadComplete
        // only when the host is a MainActivity; other hosts are skipped.
        Logger.error("jchat", "HomeFragment:message:" + event.getMessage().toJson());
        Logger.error("jchat", "HomeFragment:message:" + JMessageClient.getAllUnReadMsgCount());
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onLoadComplete();
        }

    }


}
