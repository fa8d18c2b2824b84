/*
 * Builds a scrolling discover list of sections inside a pull-to-refresh layout, all fed into one
 * shared RecycleViewAdapter. onCreate reads query settings from the argument bundle that the
 * newInstance factories fill. onCreateView sets up the header and a grid RecyclerView, then calls
 * loadSections. loadSections adds banners from the local ad table, a fixed function grid and a
 * fixed public-school group, then network-loaded recommended schools, newsflash items and pages of
 * jobs, each appended when its callback runs. Refresh, load-more and row clicks are handled by
 * separate listener classes, which reach this fragment's adapter, context, layout and page counter
 * through the static accessors at the end.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import app.util.Logger;
import app.data.model.AppConstants;
import app.data.util.WebService;
import app.data.util.ApiResponse;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.ui.listener.DiscoverRefreshListener;
import app.ui.listener.DiscoverItemClickListener;
import app.ui.listener.DiscoverResultType;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnono.library.entity.QueryEntity;
import com.pelnono.teacher.BaseFragment;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.utils.DynamicTimeFormat;
import com.pelnono.teacher.db.entity.AdvertiseEntity;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.model.bean.BannerBean;
import com.pelnono.teacher.model.bean.BeanFunctionItem;
import com.pelnono.teacher.model.bean.GroupListBean;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.MoreInfosActivity;
import com.pelnono.teacher.ui.activity.MorePosJobsActivity;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

 /**
  * Fields are public, and the listener classes also reach the ones they need through the static
  * accessors, so renaming or retyping a field affects those classes too.
  */
 public class Main_Discover_ListFragment  extends BaseFragment {

    public RecyclerView mRecyclerView;
    public RefreshLayout mRefreshLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecycleViewAdapter adapter;
    public GridLayoutManager layoutManager;
    public ClassicsHeader header;
    public CompletionListener completedListener;
    /**
     * Holds the refresh header's progress-image drawable, unwrapped to its first layer when it is
     * a LayerDrawable, so that tinting in applyThemeColors targets the visible drawable.
     */
    public Drawable progressDrawable;
    public Handler handler = new Handler();
    /**
     * Set to the host activity in onCreate; it is null until then, and it is used to build the
     * adapter and layout manager and to show toasts from network callbacks.
     */
    public Context mContext;
    public LinearLayout emptyContainer;

    /**
     * Static, so it is shared by every instance; onCreateView reads it once, clears it and
     * triggers a single autoRefresh, so it must be set before the view is created to take effect.
     */
    public static boolean needsAutoRefresh = false;

    // 碎片的参数名
    public static final String PARAM1_KEY = "param1";
    public static final String PARAM2_KEY = "param2";
    /**
     * Argument keys; onCreate reads each one back with a default, so a bundle that lacks a key
     * still yields a usable value.
     */
    public static final String ARG_NODEID_KEY = "ARG_NODEID";
    public static final String ARG_KEYWORD_KEY = "ARG_KEYWORD";
    public static final String ARG_PROVINCE_KEY = "ARG_PROVINCE";
    public static final String ARG_JOBCITY_KEY = "ARG_JOBCITY";
    public static final String ARG_SPECIALID_KEY = "ARG_SPECIALID";
    public static final String ARG_EXCLUDEID_KEY = "ARG_EXCLUDEID";

    public String listType = "recommend"; // 列表类型
    /**
     * Comma-separated node codes; the default equals the codes of the seven public-school entries
     * in loadPublicSchoolRecruitment, all except "更多", which uses 0.
     */
    public String nodeId = "177,211,293,375,457,539,571"; // 栏目代码
    public String keyword = ""; // 搜索关键字
    public int provinceCode = 0; // 省代码
    public int jobCityCode = 0;  // 市代码
    public int specialId = 0; // 专业代码
    public int excludeId = 0; // 排斥代码
    public int pageOffset = 0;
    public int pageSize = AppConstants.PAGE_SIZE; // 分页大小
    /**
     * Page currently requested from the jobs endpoint; loadRecommendations resets it to 1 and the
     * static nextPage and setPage accessors change it for load-more.
     */
    public int page = 1; // 当前页数
	/**
	 * Column count of the grid layout manager; how many columns each row type spans is decided
	 * outside this class.
	 */
	public int spanCount = 8;
   
 			   
	/*依次加载首页各分组*/
	private void loadSections() {
		/*广告列表*/
		adapter.addBanners(getBannerBeans());
		//功能列表
		new Handler().postDelayed(() -> {
			// Starts the loading state on the adapter just before the function grid is added; what
			// the flag shows is defined by the adapter.
			adapter.setLoading(true);
			adapter.addFunctions(buildFunctionItems());
		}, 200);

        //公办学校数据 -> 教师招聘
		new Handler().postDelayed(() -> {
			// Each later section clears the adapter's has-more flag before it starts loading.
			adapter.setHasMore(false);
			loadPublicSchoolRecruitment();
		}, 400);

		// Every delay is measured from the moment loadSections runs, not from the previous step:
		// banners at 0 ms, functions at 200, public schools at 400, recommended schools at 1600
		// and newsflash at 2000. The first jobs page follows about 1000 ms after that, around 3000
		// ms in total. Each no-argument Handler posts to the looper of the calling thread, which
		// is the main thread when this runs from onCreateView.
		new Handler().postDelayed(() -> {
			adapter.setHasMore(false);
			loadRecommendedSchools();
		}, 1600);

		new Handler().postDelayed(() -> {
			adapter.setHasMore(false);
			loadRecommendations();
		}, 2000);
	}

    /**
     * Four fixed top-level entries, each pairing a label, an integer code and the activity class
     * to open with an image link; no network access is needed.
     */
    private List<BeanFunctionItem> buildFunctionItems() {
	    List<BeanFunctionItem> beans = new ArrayList<>();
        beans.add(new BeanFunctionItem("幼儿园", 1, MorePosJobsActivity.class, "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fpic.qiantucdn.com%2F58pic%2F27%2F48%2F84%2F28B58PICiEP_1024.jpg%21%2Ffw%2F780%2Fwatermark%2Furl%2FL3dhdGVybWFyay12MS4zLnBuZw%3D%3D%2Falign%2Fcenter%2Fcrop%2F0x1009a0a0&refer=http%3A%2F%2Fpic.qiantucdn.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1621043752&t=f5777855034d6cee70202687a0aa5978"));
        beans.add(new BeanFunctionItem("中小学", 2, MorePosJobsActivity.class, "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1744001355,1788810795&fm=26&gp=0.jpg"));
        beans.add(new BeanFunctionItem("公立学校", 539, MoreInfosActivity.class, "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1012279094,2113770290&fm=26&gp=0.jpg"));
        beans.add(new BeanFunctionItem("最新职位", 0, MorePosJobsActivity.class, "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1179839998,633502796&fm=26&gp=0.jpg"));
        return beans;
    }
    //公办学校招聘
	private void loadPublicSchoolRecruitment(){
        // Adds a header group of type CLASS whose "more" target is MoreInfosActivity, then a grid
        // of eight fixed entries beneath it; this runs synchronously and needs no server data.
        GroupListBean groupListBean = new GroupListBean();
        GroupListBean.Group publicSchoolGroup = new GroupListBean.Group();
        publicSchoolGroup.setGroupTitle("公办学校教师招聘");
        publicSchoolGroup.setMoreClass(MoreInfosActivity.class);
        publicSchoolGroup.setGroupType(GroupListBean.GroupType.CLASS);
        groupListBean = new GroupListBean();
        groupListBean.setGroup(publicSchoolGroup);
        adapter.addGroup(groupListBean);

        // The codes 177 to 571 match the default nodeId list, and the final "更多" entry uses 0.
        List<BeanFunctionItem> functionList = new ArrayList<>();
        functionList.add(new BeanFunctionItem("高校", 177, MoreInfosActivity.class, "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimagepphcloud.thepaper.cn%2Fpph%2Fimage%2F65%2F833%2F934.jpg&refer=http%3A%2F%2Fimagepphcloud.thepaper.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1620989008&t=e7e4df70fdd7a1dc08a01dfd89f48f52"));
        functionList.add(new BeanFunctionItem("高中", 211, MoreInfosActivity.class, "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimagepphcloud.thepaper.cn%2Fpph%2Fimage%2F65%2F833%2F934.jpg&refer=http%3A%2F%2Fimagepphcloud.thepaper.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1620989008&t=e7e4df70fdd7a1dc08a01dfd89f48f52"));
        functionList.add(new BeanFunctionItem("初中", 293, MoreInfosActivity.class, "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimagepphcloud.thepaper.cn%2Fpph%2Fimage%2F65%2F833%2F934.jpg&refer=http%3A%2F%2Fimagepphcloud.thepaper.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1620989008&t=e7e4df70fdd7a1dc08a01dfd89f48f52"));
        functionList.add(new BeanFunctionItem("小学", 375, MoreInfosActivity.class, "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimagepphcloud.thepaper.cn%2Fpph%2Fimage%2F65%2F833%2F934.jpg&refer=http%3A%2F%2Fimagepphcloud.thepaper.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1620989008&t=e7e4df70fdd7a1dc08a01dfd89f48f52"));
        functionList.add(new BeanFunctionItem("幼儿园", 457, MoreInfosActivity.class, "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimagepphcloud.thepaper.cn%2Fpph%2Fimage%2F65%2F833%2F934.jpg&refer=http%3A%2F%2Fimagepphcloud.thepaper.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1620989008&t=e7e4df70fdd7a1dc08a01dfd89f48f52"));
        functionList.add(new BeanFunctionItem("公招", 539, MoreInfosActivity.class, "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimagepphcloud.thepaper.cn%2Fpph%2Fimage%2F65%2F833%2F934.jpg&refer=http%3A%2F%2Fimagepphcloud.thepaper.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1620989008&t=e7e4df70fdd7a1dc08a01dfd89f48f52"));
        functionList.add(new BeanFunctionItem("招聘会", 571, MoreInfosActivity.class, "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimagepphcloud.thepaper.cn%2Fpph%2Fimage%2F65%2F833%2F934.jpg&refer=http%3A%2F%2Fimagepphcloud.thepaper.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1620989008&t=e7e4df70fdd7a1dc08a01dfd89f48f52"));
        functionList.add(new BeanFunctionItem("更多", 0, MoreInfosActivity.class, "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimagepphcloud.thepaper.cn%2Fpph%2Fimage%2F65%2F833%2F934.jpg&refer=http%3A%2F%2Fimagepphcloud.thepaper.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1620989008&t=e7e4df70fdd7a1dc08a01dfd89f48f52"));
        adapter.addFunctions(functionList);
    }
	private void loadRecommendedSchools() {
		// The request carries the teacher token and uid plus a datatype that selects the
		// recommended-schools query on the shared controller endpoint.
		JSONObject requestData = new JSONObject();
		requestData.put("token", TeacherPrefs.getTeacherToken());
		requestData.put("uid",   TeacherPrefs.getTeacherUid());
		requestData.put("datatype","GetRecommendedSchools");
		WebService.postJson("EducationalController/main", requestData.toJSONString(),response -> {
			Logger.error("home_recommended", response);
			Gson gson = new Gson();
			// The reply is parsed twice: first with Gson into ApiResponse to read the code, then
			// below with fastjson to reach the data array.
			ApiResponse apiResponse = gson.fromJson(response,new DiscoverResultType(this).getType());// 解析json
			// A non-zero code shows a short toast. A zero code with a null or empty data array
			// adds nothing and shows no toast.
			if( apiResponse.getCode() == 0){
				JSONArray dataArray = JSON.parseObject(response).getJSONArray("data");
				List<GroupListBean.ChildBean> dataList = new ArrayList<>();
				// Caps the group at four schools: a reply of 10 entries adds 4, and a reply of 3
				// adds all 3.
				int size = 4;
				if (dataArray != null && dataArray.size() > 0) {
					// 最多显示 4 所学校
					for(int i =0; i < (dataArray.size() > size ? size: dataArray.size()) ; i++ ){
						GroupListBean.ChildBean dataItem = new GroupListBean.ChildBean();
						dataItem.setChildId(dataArray.getJSONObject(i).getIntValue("id"));
						// The icon URL is built by inserting the returned logo file name into a
						// fixed upload path, so the server must return only the file name here.
						dataItem.setIcon(String.format("http://203.0.113.11:8010/app/uploads/mechainsm/%s",dataArray.getJSONObject(i).getString("logo")));
						dataItem.setTitle(dataArray.getJSONObject(i).getString("educational_name"));
						dataItem.setChildItemType(GroupListBean.ChildBean.ChildItemType.Recommended_schools);
						dataItem.setUrl(dataArray.getJSONObject(i).getString("web_url"));
						dataList.add(dataItem);
					}
					// The group is added only after all child beans are built, so the schools
					// appear together under their title in a single adapter call.
					GroupListBean.Group group = new GroupListBean.Group();
					group.setGroupTitle("推荐学校");
					group.setMoreLabel("更多推荐学校");

					GroupListBean groupListBean = new GroupListBean();
					groupListBean.setGroup(group);
					groupListBean.setChildBeans(dataList);
					adapter.addGroup(groupListBean);
				}
			}else {
				Toast.makeText(mContext, "暂无推荐学校", Toast.LENGTH_SHORT).show();
			}
		});


	}



	//加载职位分页
	private void loadJobs(int pageNumber) {
		// Requests one page of positions; page is the number passed in, and size is always
		// AppConstants.PAGE_SIZE.
		JSONObject requestData = new JSONObject();
		requestData.put("uid", TeacherPrefs.getTeacherUid());
		requestData.put("token", TeacherPrefs.getTeacherToken());
		requestData.put("datatype","GetPositionListInf_ES");
		requestData.put("lastTpdateTime", 1);
		requestData.put("page",pageNumber);
		requestData.put("size",AppConstants.PAGE_SIZE);
		Logger.error("discover", "RequestData:" + requestData.toJSONString());
		WebService.postJson("JobController/main", requestData.toJSONString(),res -> {

			Logger.error("discover",res);
			// A null or empty parse result adds nothing to the adapter, neither a header nor rows.
			List<JobsItem> jobsItemList = RecruitJsonParser.parseSearchJobs(res);
			ArrayList<GroupListBean.ChildBean> dataList = new ArrayList<>();

			if (jobsItemList != null && jobsItemList.size() > 0) {
				GroupListBean.Group group = new GroupListBean.Group();
				group.setGroupTitle("最新职位");
				group.setMoreLabel("更多");
				group.setMoreClass(MorePosJobsActivity.class);
				group.setGroupID(0);

				GroupListBean groupListBean = new GroupListBean();
				groupListBean.setGroup(group);
				// The group carries an empty child list; the job rows themselves go in through
				// addJobs below.
				groupListBean.setChildBeans(dataList);

				// 只在第一页添加分组标题
				if (pageNumber <= 1) {
					adapter.addGroup(groupListBean);
				}
				adapter.addJobs(jobsItemList);

			}
		});
	}
	//快讯
	private void loadRecommendations() {
		// Fetches a fixed first page of four recommended news items, whatever the current jobs
		// page is.
		final JSONObject postObject = new JSONObject();
		postObject.put("uid", TeacherPrefs.getTeacherUid());
		postObject.put("token", TeacherPrefs.getTeacherToken());
		postObject.put("page",1);
		postObject.put("size",4);

		WebService.postJson("NewsController/doQueryInfos_DiscoveryListRecommendation",
				postObject.toJSONString(),
				response -> {
					Logger.error("recommendation",response);
					JSONObject receivedObject = JSON.parseObject(response);
					NotificationEntity hitItem;
					List<GroupListBean.ChildBean> dataList = new ArrayList<>();
					// Both a zero code and a present "data" key are required; the items are then
					// read from data.content.
					if (receivedObject.getIntValue("code") == 0 && receivedObject.containsKey("data")) {
						receivedObject = receivedObject.getJSONObject("data");
						JSONArray jsonArray = receivedObject.getJSONArray("content");
						if(jsonArray != null && jsonArray.size() > 0){
							for(int i = 0; i< jsonArray.size();i++){
								JSONObject jsonData = jsonArray.getJSONObject(i);
								// Each item produces two objects: a NotificationEntity with the
								// fields needed when the row is opened, and a ChildBean that
								// drives the Newsflash row display and carries that entity as its
								// object.
								hitItem = new NotificationEntity();
								hitItem.setJob_names(RecruitJsonParser.parseNearJobs(jsonData));
								hitItem.setCity_area_id(jsonData.getString("city_area_id"));
								hitItem.setCounty_area_id(jsonData.getString("county_area_id"));
								hitItem.setProvince_area_id(jsonData.getString("province_area_id"));
								// getIntValue yields 0 for a missing id, so such an item gets the
								// info id "0".
								hitItem.setF_info_id(String.valueOf(jsonData.getIntValue("id")));
								hitItem.setF_node_id(jsonData.getString("nodeId"));
								hitItem.setF_publish_date(jsonData.getString("publishDateValue"));
								hitItem.setF_title(jsonData.getString("title"));
								hitItem.setF_views(jsonData.getString("views"));

								GroupListBean.ChildBean childBean = new GroupListBean.ChildBean();
								childBean.setIcon(jsonData.getString("smallImageUrl"));
								childBean.setTitle(jsonData.getString("title"));
								childBean.setDatetime(jsonData.getString("publishDateValue"));
								childBean.setContent(jsonData.getString("description"));
								childBean.setTag(jsonData.getString("specialTitle_0"));
								childBean.setChildItemType(GroupListBean.ChildBean.ChildItemType.Newsflash);
								childBean.setObject(hitItem);
								dataList.add(childBean);
							}

							// The newsflash group is added only when content has at least one
							// item; otherwise this section stays absent.
							GroupListBean.Group group = new GroupListBean.Group();
							group.setGroupTitle("快讯资讯");
							group.setMoreLabel("更多");
							group.setMoreClass(MoreInfosActivity.class);
							group.setGroupID(0);

							GroupListBean groupListBean = new GroupListBean();
							groupListBean.setGroup(group);
							groupListBean.setChildBeans(dataList);
							adapter.addGroup(groupListBean);
						}
					}
				}
		);
		// The jobs load is scheduled when the news request is sent, not inside its callback, so it
		// runs about 1000 ms later whether or not the news reply has arrived. It also resets page
		// to 1, so reloading sections restarts pagination.
		new Handler().postDelayed(() -> {
			page = 1;
			loadJobs(page);
		}, 1000);
	}

	//广告数据：无未过期广告时使用默认横幅
	public static List<BannerBean> getBannerBeans() {
		// Reads local ActiveAndroid AdvertiseEntity rows whose endtime is later than now. endtime
		// is compared in whole seconds: at 1,700,000,000,500 ms the bound is 1,700,000,000, so an
		// ad ending at exactly that second is left out.
		List<BannerBean> beanList=new ArrayList<>();
		List<AdvertiseEntity> advertiseEntities = new Select()
						.from(AdvertiseEntity.class)
						.where("endtime > ?", System.currentTimeMillis() / 1000L)
						.execute();
		// Each unexpired ad becomes one banner with its title, show type, image and web link.
		if (advertiseEntities != null && advertiseEntities.size() > 0) {
			for (AdvertiseEntity adEntity : advertiseEntities) {
				BannerBean beanItem = new BannerBean();
				beanItem.setTitle(adEntity.getTitle());
				beanItem.setType(adEntity.getShowtype());
				beanItem.setImgurl(adEntity.getImgurl());
				beanItem.setWebloadurl(adEntity.getWeburl());
				beanList.add(beanItem);
			}
		}else{
			// With no unexpired ads, or a null result, the list falls back to two fixed banners of
			// type 0, so the banner section is never empty.
			BannerBean firstBanner = new BannerBean();
			firstBanner.setTitle("示例网全新改版，点击查看详情。");
			firstBanner.setImgurl("https://www.jobsite.example/template/1/default/_files/images/gg20.jpg");
			firstBanner.setType(0);
			firstBanner.setWebloadurl("https://www.jobsite.example/");
			beanList.add(firstBanner);

			BannerBean secondBanner = new BannerBean();
			secondBanner.setTitle("示例网公众号上线啦");
			secondBanner.setImgurl("https://www.jobsite.example/template/1/default/_files/images/wx.png");
			secondBanner.setType(0);
			secondBanner.setWebloadurl("https://www.talent.example/");
			beanList.add(secondBanner);
		}
		return beanList;
	}
    // 设置下拉刷新
	public OnRefreshLoadMoreListener refreshListener = new DiscoverRefreshListener(this);

	/**
	 * Row-click handler, also bound to this instance at construction and attached to the adapter
	 * in onCreateView.
	 */
	public RecycleViewAdapter.OnRowClickListener adapterListener = new DiscoverItemClickListener(this);

    /**
     * No node id is put into the bundle, so onCreate falls back to the default node list; every
     * filter is empty or 0.
     */
    public static Main_Discover_ListFragment newInstance(String param1, String param2) {
        Main_Discover_ListFragment fragment = new Main_Discover_ListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, "");
        args.putString(PARAM2_KEY, "");
        args.putString(ARG_KEYWORD_KEY, "");
        args.putInt(ARG_PROVINCE_KEY, 0);
        args.putInt(ARG_JOBCITY_KEY, 0);
        args.putInt(ARG_SPECIALID_KEY, 0);
        args.putInt(ARG_EXCLUDEID_KEY, 0);
        fragment.setArguments(args);
        return fragment;
    }

	/**
	 * Copies the keyword, province code and city code from the query; the node id is left unset
	 * and special and exclude ids are 0.
	 */
	public static  Main_Discover_ListFragment newInstanceFromQuery(QueryEntity queryEntity) {
		Main_Discover_ListFragment fragment = new Main_Discover_ListFragment();
		Bundle args = new Bundle();
		args.putString(PARAM1_KEY, "");
		args.putString(PARAM2_KEY, "");
		args.putString(ARG_KEYWORD_KEY, queryEntity.getKeyword());
		args.putInt(ARG_PROVINCE_KEY, queryEntity.getProvinceCode());
		args.putInt(ARG_JOBCITY_KEY, queryEntity.getCityCode());
		args.putInt(ARG_SPECIALID_KEY, 0);
		args.putInt(ARG_EXCLUDEID_KEY, 0);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The only factory that sets ARG_NODEID_KEY, so nodeId overrides the default list only when a
	 * fragment is built here.
	 */
	public static Main_Discover_ListFragment newInstanceWithNode(String keyword, int provinceCode, int cityCode, String nodeId) {
		Main_Discover_ListFragment fragment = new Main_Discover_ListFragment();
		Bundle args = new Bundle();
		args.putString(PARAM1_KEY, "");
		args.putString(PARAM2_KEY, "");
		args.putString(ARG_NODEID_KEY, nodeId);
		args.putString(ARG_KEYWORD_KEY, keyword);
		args.putInt(ARG_PROVINCE_KEY, provinceCode);
		args.putInt(ARG_JOBCITY_KEY, cityCode);
		args.putInt(ARG_SPECIALID_KEY, 0);
		args.putInt(ARG_EXCLUDEID_KEY, 0);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Applies primaryColor as the refresh layout's primary color with white as the accent. It
	 * needs onCreateView to have run first, since both mRefreshLayout and progressDrawable are set
	 * there.
	 */
	private void applyThemeColors(int primaryColor , int secondColor){
		mRefreshLayout.setPrimaryColorsId(primaryColor, android.R.color.white);//设置主题颜色
		// On API 21 and above it also sets the status bar color and tints the progress drawable
		// white. Below that, it tints only when the drawable is a VectorDrawableCompat.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// requireNonNull throws if the fragment is not attached to an activity.
			Objects.requireNonNull(getActivity()).getWindow().setStatusBarColor(ContextCompat.getColor(mContext, secondColor));
			progressDrawable.setTint(Color.WHITE);
		} else if (progressDrawable instanceof VectorDrawableCompat) {
			progressDrawable.setTint(Color.WHITE);
		}
	}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before the arguments are read, so views and callbacks later use this activity
        // as their context.
        mContext = getActivity();
		if (getArguments() != null) {
            String param1 = getArguments().getString(PARAM1_KEY, "");
            String param2 = getArguments().getString(PARAM2_KEY, "");
            // A missing node key falls back to the same seven-code default that the field starts
            // with.
            this.nodeId = getArguments().getString(ARG_NODEID_KEY, "177,211,293,375,457,539,571");
			this.keyword = getArguments().getString(ARG_KEYWORD_KEY, "");
			this.provinceCode = getArguments().getInt(ARG_PROVINCE_KEY, 0);
			this.jobCityCode = getArguments().getInt(ARG_JOBCITY_KEY, 0);
			this.specialId = getArguments().getInt(ARG_SPECIALID_KEY, 0);
			this.excludeId = getArguments().getInt(ARG_EXCLUDEID_KEY, 0);
		}
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main_discover_list, container, false);
        // Load-more and auto load-more are turned on here, and the combined refresh/load-more
        // listener is attached at the end of this method.
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多

        // 设置刷新控件上次更新时间（一周内随机）
        int maxRandom = 60 * 60 * 24 * 7 * 1000;
        Random random = new Random();
        int randomTime = random.nextInt(maxRandom);
        header = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        header.setLastUpdateTime(new Date(System.currentTimeMillis() - randomTime));
        header.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        header.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        header.setSpinnerStyle(SpinnerStyle.values[1]);
        header.setSpinnerStyle(SpinnerStyle.Translate);
        // The header's progress ImageView is looked up by the library id so that its drawable can
        // be tinted later.
        progressDrawable = ((ImageView) header.findViewById(ClassicsAbstract.ID_IMAGE_PROGRESS)).getDrawable();
        if (progressDrawable instanceof LayerDrawable) {
            progressDrawable = ((LayerDrawable) progressDrawable).getDrawable(0);
        }
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
		// A vertical grid with spanCount columns; the adapter must be created and attached before
		// loadSections, because every section writes to it.
		layoutManager = new GridLayoutManager(mContext,spanCount,RecyclerView.VERTICAL,false);
		mRecyclerView.setLayoutManager(layoutManager);
		adapter = new RecycleViewAdapter(mContext);
		GridLayoutManager manager = new GridLayoutManager(this.mContext, spanCount, GridLayoutManager.VERTICAL, false);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(adapter);
		// Starts the staggered section loading; the listeners are attached afterwards, in the same
		// synchronous pass, before any delayed step runs.
		loadSections();

        // Consumes the static flag so only the first view created after it was set auto-refreshes.
        if (Main_Discover_ListFragment.needsAutoRefresh) {
            Main_Discover_ListFragment.needsAutoRefresh = false;
            mRefreshLayout.autoRefresh();
        }
        adapter.setOnRowClickListener(adapterListener);
        mRefreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        return rootView;
    }

    /**
     * Stores the callback only; no code in this class calls onCompleted.
     */
    public void setCompletedListener(CompletionListener completedListener) {
	    this.completedListener = completedListener;
    }

    private CompletionListener getCompletedListener() {
        return completedListener;
    }

    // DiscoverRefreshListener / DiscoverItemClickListener 使用的访问方法
    public static RecycleViewAdapter getAdapter(Main_Discover_ListFragment f) { return f.adapter; }
    public static Context getContext(Main_Discover_ListFragment f) { return f.mContext; }
    public static RefreshLayout getRefreshLayout(Main_Discover_ListFragment f) { return f.mRefreshLayout; }
    /**
     * page is shared with loadJobsFor; loadJobs adds the jobs header only when the number passed
     * is 1 or lower.
     */
    public static int getPage(Main_Discover_ListFragment f) { return f.page; }
    public static void setPage(Main_Discover_ListFragment f, int page) { f.page = page; }
    public static void nextPage(Main_Discover_ListFragment f) { f.page++; }
    /**
     * Runs the same jobs request as the initial load for any page number, appending rows to the
     * shared adapter.
     */
    public static void loadJobsFor(Main_Discover_ListFragment f, int page) { f.loadJobs(page); }
    /**
     * Reruns the whole staggered sequence, which adds every section to the adapter again; whether
     * the old rows are cleared first is left to the adapter or the caller.
     */
    public static void reloadSections(Main_Discover_ListFragment f) { f.loadSections(); }

    /**
     * Callback type held in completedListener and set through setCompletedListener.
     */
    public interface CompletionListener {
        void onCompleted();
    }
}
