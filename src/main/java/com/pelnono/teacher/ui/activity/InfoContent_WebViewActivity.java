/*
 * Shows one news article handed over in the launching intent as a serializable NotificationEntity:
 * header labels come straight from that entity, then four web-service requests run without waiting
 * on each other, loading the article HTML into the WebView, the favourite state, a related-news
 * list and related jobs. The collected flag is shared state: loadCollectionState sets it from the
 * server, or from the local ActiveAndroid table when the server returns a non-zero code, and
 * collectNews flips it, updates the local table and reports the new state to the server. Sharing
 * and collecting read newsEntity, whose content exists only after initData succeeds.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;
import app.ui.dialog.ShareDialog;
import app.widget.ShareSelectorView;
import app.data.model.AppConstants;
import app.data.util.AppInfoUtils;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.teacher.listener.InfoContentJobListener;
import app.teacher.listener.InfoContentItemClickListener;
import app.teacher.listener.InfoContentLinearLayoutManager;
import app.teacher.listener.InfoContentNewsAdapter;
import app.teacher.listener.InfoContentStaticLayoutManager;
import app.teacher.listener.JobListAdapter;
import app.teacher.listener.InfoContentNotifyCallback;
import app.teacher.listener.InfoContentWebViewClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.HRLayoutEnum;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.model.entity.CollectionNewsEntity;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.model.query.JobQueryEntity;
import com.pelnono.teacher.ui.adapter.BaseRecycleAdapter;

import java.util.List;

/**
 *  资讯详情页
 */
public class InfoContent_WebViewActivity extends BaseActivity {

    /**
     * Log tag for the request and response lines written by loadRelevantJobs.
     */
    public String TAG = "NewsContentActivity";

    public LinearLayout share_simple_layout,relevant_layout;
    public TextView title_text,timeTextView, countsTextView, activity_news_city_tv,activity_news_node_tv;
    public ShareSelectorView shareSelector;
    public WebView webview;
    public RecyclerView activity_news_recyclerView,activity_news_job_recyclerView;

    /**
     * Copied from newsEntity in initContent; count is shown verbatim as the view count.
     */
    public String title, publishDate, count;
    public BaseRecycleAdapter newsAdapter,jobAdapter;
    /**
     * Raw lists: newsList is assigned from outside via setNewsList; jobList is set only when a job
     * response has at least one item and stays null otherwise.
     */
    public List newsList,jobList;
    public LinearLayoutManager layoutManager;
    public NotificationEntity newsEntity;

    /**
     * Article id sent as "infoid" in initData; 0 when the entity's id is blank.
     */
    public int infoId = 0;

    //标识是否收藏
    public boolean collected = false;

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_content__web_view;
    }

    /**
     * Order matters: newsEntity must be read from the intent before anything else, because the
     * labels, the three requests, sharing and collecting all dereference it.
     */
    @Override
    public void initContent(Bundle savedInstanceState) {


        setHeaderButtons(HRLayoutEnum.IMG_DOUBLE);
        // Right header image toggles the favourite; left header image opens the share dialog.
        rightImageListener = v -> collectNews();
        leftImageListener = v -> showShareDialog();

        shareSelector = new ShareSelectorView(this, R.layout.share_selector_view);
        share_simple_layout = findViewById(R.id.share_simple_layout);
        relevant_layout = findViewById(R.id.relevant_layout);//相关职位
        title_text = findViewById(R.id.title_text);

        newsEntity = (NotificationEntity) getIntent().getSerializableExtra("FLAG_Serializable");

        // A blank id gives 0, a numeric string such as "1024" gives 1024, and a non-numeric string
        // makes parseInt throw NumberFormatException.
        infoId = CommonUtils.isBlank(newsEntity.getF_info_id()) ? 0
                : Integer.parseInt(newsEntity.getF_info_id());
        title = newsEntity.getF_title();
        publishDate = newsEntity.getF_publish_date();
        count = newsEntity.getF_views();

        setTitle("公招");
        // The title may carry HTML markup, so it is rendered through Html.fromHtml rather than set
        // as plain text.
        title_text.setText(Html.fromHtml(title));
        // Keeps the inherited header title view to a single line.
        titleTextView.setMaxLines(1);

        timeTextView = findViewById(R.id.activity_news_time_tv);
        countsTextView = findViewById(R.id.activity_news_counts_tv);
        activity_news_city_tv = findViewById(R.id.activity_news_city_tv);
        activity_news_node_tv = findViewById(R.id.activity_news_node_tv);
        webview = findViewById(R.id.activity_news_news_content_tv);

        // The three inline share buttons reuse the same listeners that the share dialog's choices
        // lead to.
        findViewById(R.id.activity_news_content_share_wechat_tv).setOnClickListener(shareWechatListener);
        findViewById(R.id.activity_news_content_share_wechatmoments_tv).setOnClickListener(shareMomentsListener);
        findViewById(R.id.activity_news_content_share_wechatfavorite_tv).setOnClickListener(shareFavoriteListener);

        //资讯头条
        activity_news_recyclerView = findViewById(R.id.activity_news_recyclerView);
        layoutManager = new InfoContentLinearLayoutManager(this, mContext);
        activity_news_recyclerView.setLayoutManager(layoutManager);
        newsAdapter = new InfoContentNewsAdapter(this , mContext, R.layout.item_article);
        activity_news_recyclerView.setAdapter(newsAdapter);
        newsAdapter.setItemClickListener(new InfoContentItemClickListener(this));

        //相关职位
        activity_news_job_recyclerView = findViewById(R.id.activity_news_job_recyclerView);
        // For mechanism-type accounts the job heading, block and list are hidden, yet the job list
        // below is still wired and loadRelevantJobs still runs.
        if(AppUtils.isMechanismType()) {
            findViewById(R.id.activity_news_job_head_iv).setVisibility(View.GONE);
            findViewById(R.id.activity_news_job_layout).setVisibility(View.GONE);
            activity_news_job_recyclerView.setVisibility(View.GONE);
        }
        // The job list gets its own layout manager instance; the layoutManager field only holds
        // the news list's.
        LinearLayoutManager layoutManager_job = new InfoContentStaticLayoutManager(this, mContext);
        activity_news_job_recyclerView.setLayoutManager(layoutManager_job);
        jobAdapter = new JobListAdapter(this , mContext, R.layout.item_position_article);
        activity_news_job_recyclerView.setAdapter(jobAdapter);
        jobAdapter.setItemClickListener(new InfoContentJobListener(this));

        //资讯时间
        String pubDate = DateUtil.formatTimeString(publishDate,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm");
        // pubDate has the form yyyy-MM-dd HH:mm, so characters 5 to 9 are the MM-dd part, which is
        // all that is shown.
        timeTextView.setText(String.format("%s", pubDate.substring(5, 10)));
        // String.format with "%s" prints a null count as the text "null".
        countsTextView.setText(String.format("%s", count));
        //市
        String city =  ChatRegionDb.getCityNameByCode(newsEntity.getCity_area_id());
        // City name is looked up by the entity's city area code.
        activity_news_city_tv.setText(city);
        //学段
        String nodeName = FilterOptions.getKeyByCode(CommonUtils.isBlank(newsEntity.getF_node_id()) ? 0 : Integer.parseInt(newsEntity.getF_node_id()), FilterOptions.schoolTypeOptions(false));
        // A blank node id is looked up as code 0 in the school-type options.
        activity_news_node_tv.setText(nodeName);

        //是否已收藏
        int uid = CommonUtils.isBlank(TeacherPrefs.getTeacherUid()) ? 0 : Integer.parseInt(TeacherPrefs.getTeacherUid());
        int f_info_id = CommonUtils.isBlank(newsEntity.getF_info_id())?0:Integer.parseInt(String.valueOf(newsEntity.getF_info_id()));
        // Favourite state is requested before the content, news and job requests; each callback
        // writes only its own views, so their completion order does not matter.
        loadCollectionState(uid,f_info_id);

        //加载数据
        initData();
        loadNewsList();
        loadRelevantJobs();
    }

    //加载相关职位
    private void loadRelevantJobs() {
        JobQueryEntity jobQueryEntity = new JobQueryEntity();
        // parseInt throws if the entity's area ids are blank or non-numeric.
        jobQueryEntity.setCity( Integer.parseInt(newsEntity.getCity_area_id()));
        jobQueryEntity.setProvince( Integer.parseInt(newsEntity.getProvince_area_id()));
        JSONObject params = new JSONObject();
        params.put("uid", TeacherPrefs.getTeacherUid());
        params.put("token", TeacherPrefs.getTeacherToken());
        params.put("datatype", "GetJobRelevantlistInf");
        params.put("tag", "article_detail_relevant");

        // Province and city are sent as the entity's raw strings, not the parsed ints.
        params.put("province", newsEntity.getProvince_area_id());  // 省id
        params.put("city", newsEntity.getCity_area_id()); // 市id
        // Only the first page, of AppConstants.PAGE_SIZE items, is ever fetched here.
        params.put("page", 0);
        params.put("size", AppConstants.PAGE_SIZE);
        Logger.error(TAG, "RequestData:" + jobQueryEntity.toString());
        // The logged copy has the token removed; the map that is sent still carries it.
        Logger.error(TAG, "RequestData:" + withoutToken(params).toJSONString());
        //请求网络
        WebService.postJson("JobController/main", params.toJSONString(), result -> {
            Logger.error(TAG, result);
            // RecruitJsonParser turns the raw response into job items.
            List<JobsItem> jobsItems = RecruitJsonParser.parseJobs(result);

            // An empty result leaves jobList and the adapter untouched.
            if (jobsItems.size() > 0) {
                jobList = jobsItems;
                jobAdapter.setDatas(jobList);
            }
        });
    }

    //加载资讯列表
    private void loadNewsList() {
        // Only positive ids are added, so a zero id is left out rather than sent as 0; for example
        // province 11, city 0, county 0 sends only province_area_id.
        JSONObject params = new JSONObject();
        params.put("page", 0);
        int province_area_id = Integer.parseInt(newsEntity.getProvince_area_id());
        int city_area_id = Integer.parseInt(newsEntity.getCity_area_id());
        int county_area_id = Integer.parseInt(newsEntity.getCounty_area_id());
        if (!CommonUtils.isBlank(newsEntity.getF_node_id())) Integer.parseInt(newsEntity.getF_node_id());
        int f_info_id = CommonUtils.isBlank(newsEntity.getF_info_id()) ? 0 : Integer.parseInt(newsEntity.getF_info_id());
        if(province_area_id>0) params.put("province_area_id", province_area_id);
        if(city_area_id>0) params.put("city_area_id", city_area_id);
        if(county_area_id>0) params.put("county_area_id", county_area_id);
        if(f_info_id>0) params.put("f_info_id", f_info_id);
        params.put("datatype", "GetNewsList");
        params.put("uid", TeacherPrefs.getTeacherUid());
        // The response goes to InfoContentNotifyCallback, which is given this activity.
        params.put("token", TeacherPrefs.getTeacherToken());
        //请求网络
        WebService.postJson("NewsController/main", params.toString()
                , new InfoContentNotifyCallback(this));
    }

    /**
     * Static accessors taking the activity explicitly; each returns the live field, which for the
     * lists is null until its response arrives.
     */
    public static List<NotificationEntity> getNewsList(InfoContent_WebViewActivity activity) {
        return activity.newsList;
    }

    public static Context getNewsContext(InfoContent_WebViewActivity activity) {
        return activity.mContext;
    }

    /**
     * Stores the list and returns the same reference.
     */
    public static List setNewsList(InfoContent_WebViewActivity activity,List newsList) {
        activity.newsList = newsList;
        return newsList;
    }

    /**
     * Returns the same mContext as getNewsContext and getCollectContext.
     */
    public static Context getJobContext(InfoContent_WebViewActivity activity) {
        return activity.mContext;
    }

    public static List<JobsItem> getJobList(InfoContent_WebViewActivity activity) {
        return activity.jobList;
    }

    public static Context getCollectContext(InfoContent_WebViewActivity activity) {
        return activity.mContext;
    }

    public static BaseRecycleAdapter getNewsAdapter(InfoContent_WebViewActivity activity) {
        return activity.newsAdapter;
    }

    //日志中去除token
    private static JSONObject withoutToken(JSONObject params) {
        // Clones before removing so only the logged copy loses the token and the request map keeps
        // it.
        JSONObject copy = (JSONObject) params.clone();
        copy.remove("token");
        return copy;
    }

    /**
     * Fetches the article body. Only on code 0 is the HTML stored into newsEntity, loaded into the
     * WebView and the share and related sections made visible; any other code leaves them as they
     * were.
     */
    private void initData(){
        JSONObject params = new JSONObject();
        params.put("infoid", infoId);//id
        params.put("datatype", "GetNewsContent_ES");
        params.put("uid", TeacherPrefs.getTeacherUid());
        params.put("token", TeacherPrefs.getTeacherToken());
        WebService.postJson("NewsController/main", params.toString(), result -> {
            JSONObject jsonObject_result = JSON.parseObject(result);
            Logger.error("node","params:"+withoutToken(params).toJSONString());
            Logger.error("node","result:"+result);
            switch (jsonObject_result.getIntValue("code")) {
                case 0: {
                    // Stored on the entity so that shareToWechat and collectNews can use the body
                    // afterwards.
                    String text = jsonObject_result.getJSONObject("data").getString("text");
                    newsEntity.setF_content(text);
                    //设置webview
                    WebSettings webSettings = webview.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(true);
                    // Images are blocked from loading over the network.
                    webSettings.setBlockNetworkImage(true);
                    webSettings.setAllowFileAccess(false);
                    webSettings.setSaveFormData(false);
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


                    // The custom client is given this activity.
                    webview.setWebViewClient(new InfoContentWebViewClient(this));
                    webview.setWebChromeClient(new WebChromeClient());


                    // The HTML is loaded as an in-memory utf-8 string with a null base URL.
                    webview.loadDataWithBaseURL(null, text, "text/html","utf-8",null);
                    share_simple_layout.setVisibility(View.VISIBLE);
                    relevant_layout.setVisibility(View.VISIBLE);

                }break;
                default:break;
            }
            // The loading overlay is removed whatever the response code.
            findViewById(R.id.loading_layout).setVisibility(View.GONE);
        });
    }


    /**
     * Field initialisers run when the activity object is built, before initContent, so the
     * listeners exist when initContent attaches them.
     */
    public View.OnClickListener shareWechatListener =  v -> shareToWechat();

    /**
     * Shares a web-page card to a WeChat chat; unlike the moments and favourite variants, its text
     * is the plain text of the article once loaded, and falls back to the title while content is
     * null.
     */
    private void shareToWechat() {
        if (AppInfoUtils.isWechatInstalled(mContext)) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            // The launcher icon is decoded afresh on every share as the card image.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            sp.setImageData(bitmap);
            sp.setTitle(newsEntity.getF_title());
            sp.setText(newsEntity.getF_content() == null ? newsEntity.getF_title() : Html.fromHtml(newsEntity.getF_content()).toString());
            // The link is built from the info id, so a blank id still yields a URL with an empty
            // id segment.
            sp.setUrl(String.format("https://m.news-portal.example/info/%s.html",newsEntity.getF_info_id()));//链接

            // 执行分享
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            // The share outcome is not handled here.
            platform.share(sp);
        } else {
            Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }
    public View.OnClickListener shareMomentsListener =  v -> shareToWechatMoments();

    /**
     * Same card as shareToWechat, sent to Moments, with the title used as the text.
     */
    private void shareToWechatMoments() {
        if (AppInfoUtils.isWechatInstalled(mContext)) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            sp.setImageData(bitmap);
            sp.setTitle(newsEntity.getF_title());
            sp.setText(newsEntity.getF_title());
            sp.setUrl(String.format("https://m.news-portal.example/info/%s.html",newsEntity.getF_info_id()));//链接
            // 执行分享
            Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
            platform.share(sp);
        } else {
            Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }
    public View.OnClickListener shareFavoriteListener =  v -> shareToWechatFavorite();

    /**
     * Same card as shareToWechatMoments, sent to WeChat favourites.
     */
    private void shareToWechatFavorite() {
        if (AppInfoUtils.isWechatInstalled(mContext)) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            sp.setImageData(bitmap);
            sp.setTitle(newsEntity.getF_title());
            sp.setText(newsEntity.getF_title());
            sp.setUrl(String.format("https://m.news-portal.example/info/%s.html",newsEntity.getF_info_id()));//链接
            // 执行分享
            Platform platform = ShareSDK.getPlatform(WechatFavorite.NAME);
            platform.share(sp);
        } else {
            Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Local-first toggle: the flag, icon and local table change at once, then the server is told
     * the new state; the local change is kept whatever the server answers.
     */
    private void collectNews(){
        int uid = CommonUtils.isBlank(TeacherPrefs.getTeacherUid()) ? 0 : Integer.parseInt(TeacherPrefs.getTeacherUid());
        int user_type = AppUtils.isMechanismType()?2:1;
        // Blank ids become 0; area ids are parsed without that guard.
        int f_info_id = CommonUtils.isBlank(newsEntity.getF_info_id())?0:Integer.parseInt(newsEntity.getF_info_id());
        int f_node_id = CommonUtils.isBlank(newsEntity.getF_node_id())?0:Integer.parseInt(newsEntity.getF_node_id());
        String f_info_title = newsEntity.getF_title();
        // Null when the article content has not yet loaded, and then sent as null.
        String f_info_content = newsEntity.getF_content();
        int province_area_id = Integer.parseInt(newsEntity.getProvince_area_id());
        int city_area_id = Integer.parseInt(newsEntity.getCity_area_id());
        int county_area_id = Integer.parseInt(newsEntity.getCounty_area_id());

        if(collected){
            // Un-collect: the delete matches uid, user type and info id, so it removes every
            // matching local row.
            activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection));
            //通过数据库处理
            new Delete().from(CollectionNewsEntity.class)
                    .where("uid=? and user_type=? and f_info_id=?",uid,user_type,f_info_id).execute();
            collected = false;
        }else{
            //通过数据库处理
            CollectionNewsEntity collectionNewsEntity = new CollectionNewsEntity();
            collectionNewsEntity.setUid(uid);
            collectionNewsEntity.setUser_type(user_type);
            collectionNewsEntity.setF_info_id(f_info_id);
            collectionNewsEntity.setF_node_id(f_node_id);
            collectionNewsEntity.setF_info_title(f_info_title);
            collectionNewsEntity.setF_info_content(f_info_content);
            collectionNewsEntity.setState(1);
            collectionNewsEntity.setProvince_area_id(province_area_id);
            collectionNewsEntity.setCity_area_id(city_area_id);
            collectionNewsEntity.setCounty_area_id(county_area_id);
            collectionNewsEntity.save();


            activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection_1));

            collected = true;
        }
        //1 收藏 2 取消收藏
        int state = collected? 1:2;

        // Request mirrors the local row plus state, which is 1 after collecting and 2 after
        // un-collecting.
        JSONObject params = new JSONObject();
        params.put("uid", uid);
        params.put("token", TeacherPrefs.getTeacherToken());
        params.put("user_type", user_type);
        params.put("f_info_id",f_info_id);
        params.put("f_node_id", f_node_id);
        params.put("f_info_title", f_info_title);
        params.put("f_info_content", f_info_content);
        params.put("province_area_id", province_area_id);
        params.put("city_area_id",city_area_id);
        params.put("county_area_id",county_area_id);
        params.put("state",state);
        params.put("datatype","CollectionNews");
        //请求网络
        WebService.postJson("NewsController/main",params.toJSONString(),result -> {
            // Code 0 shows the server's data string, any other code shows its msg; neither reverts
            // the local toggle.
            JSONObject jsonObject = JSON.parseObject(result);
            switch (jsonObject.getIntValue("code")){
                case 0:
                    Toast.makeText(mContext,jsonObject.getString("data"),Toast.LENGTH_SHORT).show();
                    break;
                default:Toast.makeText(mContext,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();;
                    break;
            }
        });
    }

    /**
     * Checks for WeChat before building the dialog, so without it only a toast appears.
     */
    private void showShareDialog() {
        if (AppInfoUtils.isWechatInstalled(mContext)) {
            ShareDialog dialog = new ShareDialog(mContext).builder();
            dialog.setTitle("分享");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Choices 1, 2 and 3 map to chat, Moments and favourites; any other value shows a
            // cancelled toast.
            dialog.setListener(which -> {
                switch (which) {
                    case 1:
                        shareToWechat();
                        break;
                    case 2:
                        shareToWechatMoments();
                        break;
                    case 3:
                        shareToWechatFavorite();
                        break;
                    default:
                        Toast.makeText(mContext, "已取消", Toast.LENGTH_SHORT).show();
                        break;
                }
            });
        }else{
            Toast.makeText(mContext, "微信未安装", Toast.LENGTH_SHORT).show();
        }
    }

    //标识是否收藏
    private void loadCollectionState(int uid,int f_info_id){
        //查询是否收藏
        JSONObject params = new JSONObject();
        // The server answer decides the state; only when its code is not 0 does the local table
        // decide instead.
        params.put("uid", TeacherPrefs.getTeacherUid());
        params.put("token", TeacherPrefs.getTeacherToken());
        params.put("f_info_id", f_info_id);
        params.put("user_type", AppUtils.isMechanismType()?2:1);//1 教师 2 机构
        params.put("datatype", "doGetCollectionState_Infos");
        WebService.postJson("NewsController/main",params.toString(),result -> {
            Logger.error("collection",result);
            JSONObject jsonObject_result = JSON.parseObject(result);
            switch (jsonObject_result.getIntValue("code")){
                case 0:
                    JSONObject jsonObject = jsonObject_result.getJSONObject("data");
                    // Only a state of exactly 1 counts as collected; getIntValue turns a missing
                    // state into 0.
                    if(jsonObject.getIntValue("state")==1){
                        activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_collection_1));
                        collected = true;
                    }else{
                        activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_collection));
                        collected = false;
                    }
                    break;
                default:
                    // Fallback lookup keyed on the same uid, user type and info id that
                    // collectNews saves and deletes by.
                    List<CollectionNewsEntity> collectionNewsEntity_List = new Select()
                            .from(CollectionNewsEntity.class)
                            .where("uid=? and user_type=? and f_info_id=?",TeacherPrefs.getTeacherUid(),AppUtils.isMechanismType()?2:1,newsEntity.getF_info_id())
                            .execute();
                    // Any matching row, even a duplicate, marks the article as collected.
                    if(collectionNewsEntity_List!=null&&collectionNewsEntity_List.size()>0){
                        activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_collection_1));
                        collected = true;
                    }else{
                        activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_collection));
                        collected = false;
                    }
            }
        });
    }
}
