/*
 * Shows one news item passed in through the intent and fills the rest of the screen from four
 * server requests sent in initContent: full text, collection state, related news and related jobs.
 * Each request posts JSON to WebService and updates views in its callback. initData stores the
 * fetched text in newsEntity, and the WeChat share and toggleCollect later read it from there. The
 * collected flag is set by checkCollectionState and flipped by toggleCollect, and it decides which
 * header icon shows. The static accessors at the end let the adapter and listener classes reach
 * this activity's fields and context.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.ShareDialog;
import app.ui.html.HtmlTextLoader;
import app.data.model.AppConstants;
import app.data.util.AppInfoUtils;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.teacher.listener.NewsContentAdapter;
import app.teacher.listener.NewsContentItemClickListener;
import app.teacher.listener.NewsContentJobListener;
import app.teacher.listener.NewsContentLinearLayoutManager;
import app.teacher.listener.NewsContentNotifyCallback;
import app.teacher.listener.NewsContentStaticLayoutManager;
import app.teacher.listener.NewsJobListAdapter;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;
import app.util.ThemeUtils;
import app.widget.ShareSelectorView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.widget.TipTextView;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.HRLayoutEnum;
import com.pelnono.teacher.common.widget.CommItemDecoration;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.model.entity.CollectionNewsEntity;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.model.query.JobQueryEntity;
import com.pelnono.teacher.ui.adapter.BaseRecycleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsContentActivity extends BaseActivity {

    /**
     * Log tag used by loadJobRelevantList; the other requests log under their own tags.
     */
    public String TAG = "NewsContentActivity";

    public TipTextView tipView;
    public LinearLayout share_simple_layout;

    // 相关新闻
    public RecyclerView activity_news_recyclerView;
    /**
     * Raw list of related news, null until setNewsList is called by code outside this class.
     */
    public List newsList;
    public LinearLayoutManager layoutManager;
    public BaseRecycleAdapter newsAdapter;

    // 相关职位
    public RecyclerView activity_news_job_recyclerView;
    /**
     * Replaced only when a job response parses to at least one item, so an empty response keeps
     * the previous list.
     */
    public List jobList;
    public BaseRecycleAdapter jobAdapter;

    public LinearLayout relevant_layout;

    /**
     * Read from the intent in initContent; its f_content is blank until initData succeeds.
     */
    public NotificationEntity newsEntity;
    public ShareSelectorView shareSelector;

    /**
     * Parsed from the entity's info id, with 0 for a blank id; initData sends it as "infoid".
     */
    public int infoId = 0;
    public String title;
    public String publishDate;
    public String count;
    public TextView timeText;
    public TextView contentText;
    public TextView countsText;

    /**
     * Mirrors the header collect icon; false until the collection state callback says otherwise,
     * so a tap before that callback takes the collect branch.
     */
    public boolean collected = false;
    public TextView activity_news_city_tv;
    public TextView activity_news_node_tv;

    public TextView title_text;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_content;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    /**
     * Views are looked up and both lists are wired before any request starts, because every
     * callback writes into these views and adapters.
     */
    @Override
    public void initContent(Bundle savedInstanceState) {
        setHeaderButtons(HRLayoutEnum.IMG_DOUBLE);
        if ("dark".equals(ThemeUtils.getThemePref(mContext))) {
            applyHeaderColor(false, ContextCompat.getColor(mContext, R.color.Black));
        } else {
            applyHeaderColor(false, ContextCompat.getColor(mContext, R.color.White));
        }

        // The right header image toggles the collection and the left one opens the share dialog.
        rightImageListener = v -> {
            toggleCollect();
        };

        leftImageListener = v -> {
            showShareDialog();
        };

        shareSelector = new ShareSelectorView(this, R.layout.share_selector_view);
        share_simple_layout = findViewById(R.id.share_simple_layout);
        tipView = findViewById(R.id.tv_tips);
        tipView.setTitleHeight(0);
        tipView.setStartTime(300);
        tipView.setEndTime(100);
        tipView.showAndSlideDown();
        relevant_layout = findViewById(R.id.relevant_layout);

        title_text = findViewById(R.id.title_text);

        // The activity needs a NotificationEntity under "FLAG_Serializable"; the next line
        // dereferences it at once.
        newsEntity = (NotificationEntity) getIntent().getSerializableExtra("FLAG_Serializable");
        // A blank info id becomes 0; a non-blank value that is not an integer throws
        // NumberFormatException.
        infoId = CommonUtils.isBlank(newsEntity.getF_info_id()) ? 0 : Integer.parseInt(newsEntity.getF_info_id());
        title = newsEntity.getF_title();
        publishDate = newsEntity.getF_publish_date();
        count = newsEntity.getF_views();
        setTitle("公招");
        title_text.setText(Html.fromHtml(title));

        titleTextView.setMaxLines(1);
        timeText = findViewById(R.id.activity_news_time_tv);
        countsText = findViewById(R.id.activity_news_counts_tv);

        activity_news_city_tv = findViewById(R.id.activity_news_city_tv);
        activity_news_node_tv = findViewById(R.id.activity_news_node_tv);

        contentText = findViewById(R.id.activity_news_news_content_tv);
        // These listeners are field initializers, so they already exist when initContent runs.
        findViewById(R.id.activity_news_content_share_wechat_tv).setOnClickListener(wechatShareListener);
        findViewById(R.id.activity_news_content_share_wechatmoments_tv).setOnClickListener(momentsShareListener);
        findViewById(R.id.activity_news_content_share_wechatfavorite_tv).setOnClickListener(favoriteShareListener);
        // 相关新闻
        activity_news_recyclerView = findViewById(R.id.activity_news_recyclerView);
        // The news and job lists use different layout manager classes but share one divider color
        // and height.
        layoutManager = new NewsContentLinearLayoutManager(this, mContext);
        activity_news_recyclerView.setLayoutManager(layoutManager);
        newsAdapter = new NewsContentAdapter(this, mContext, R.layout.item_article);
        int dividerColor = ContextCompat.getColor(mContext, R.color.ui_recycle_list_devider_color);
        int dividerHeight = mContext.getResources()
                .getDimensionPixelSize(R.dimen.recycle_list_devider_height);
        activity_news_recyclerView.addItemDecoration(new CommItemDecoration(
                mContext, RecyclerView.VERTICAL, dividerColor, dividerHeight, false));
        activity_news_recyclerView.setAdapter(newsAdapter);
        newsAdapter.setItemClickListener(new NewsContentItemClickListener(this));

        activity_news_job_recyclerView = findViewById(R.id.activity_news_job_recyclerView);
        // For the mechanism user type only the job section's views are hidden; its adapter is
        // still set and its request is still sent.
        if (AppUtils.isMechanismType()) {
            findViewById(R.id.activity_news_job_head_iv).setVisibility(View.GONE);
            findViewById(R.id.activity_news_job_layout).setVisibility(View.GONE);
            activity_news_job_recyclerView.setVisibility(View.GONE);
        }
        RecyclerView.LayoutManager jobLayoutManager = new NewsContentStaticLayoutManager(this, mContext);
        activity_news_job_recyclerView.setLayoutManager(jobLayoutManager);
        jobAdapter = new NewsJobListAdapter(this, mContext, R.layout.item_position_article);
        activity_news_job_recyclerView.addItemDecoration(new CommItemDecoration(
                mContext, RecyclerView.VERTICAL, dividerColor, dividerHeight, false));
        activity_news_job_recyclerView.setAdapter(jobAdapter);
        jobAdapter.setItemClickListener(new NewsContentJobListener(this));

        // After reformatting to "yyyy-MM-dd HH:mm", characters 5 to 9 are the "MM-dd" part, so
        // only month and day are shown; a formatted string shorter than 10 characters would throw.
        timeText.setText(String.format("%s", DateUtil.formatTimeString(publishDate,
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm").substring(5, 10)));
        countsText.setText(String.format("%s", count));
        // The city code is looked up as the raw string from the entity.
        String areaName = ChatRegionDb.getCityNameByCode(newsEntity.getCity_area_id());
        activity_news_city_tv.setText(areaName);
        // A blank f_node_id counts as 0. The code is mapped to its display name through the school
        // type options.
        String nodeName = FilterOptions.getKeyByCode(CommonUtils.isBlank(newsEntity.getF_node_id()) ? 0 : Integer.parseInt(newsEntity.getF_node_id()),
                FilterOptions.schoolTypeOptions(false));
        activity_news_node_tv.setText(nodeName);

        // Both ids fall back to 0 when blank, the same rule toggleCollect uses for the same ids.
        int uid = CommonUtils.isBlank(TeacherPrefs.getTeacherUid()) ? 0 : Integer.parseInt(TeacherPrefs.getTeacherUid());
        int f_info_id = CommonUtils.isBlank(newsEntity.getF_info_id()) ? 0 : Integer.parseInt(String.valueOf(newsEntity.getF_info_id()));
        checkCollectionState(uid, f_info_id);

        // Each load answers through its own callback, and none of the three depends on another's
        // result.
        initData();
        loadNewsList();
        loadJobRelevantList();
    }

    /**
     * Fetches the full article text for infoId. On success it renders the text, stores it in
     * newsEntity for sharing and collecting, and reveals the share bar and related section, which
     * no other code here makes visible.
     */
    private void initData() {
        JSONObject params = new JSONObject();
        params.put("infoid", infoId);
        params.put("datatype", "GetNewsContent_ES");
        params.put("uid", TeacherPrefs.getTeacherUid());
        params.put("token", TeacherPrefs.getTeacherToken());
        WebService.postJson("NewsController/main", params.toString(), result -> {

            JSONObject json = JSON.parseObject(result);
            // 日志中不输出 token
            Map<String, Object> loggedParams = new HashMap<>(params);
            loggedParams.remove("token");
            Logger.error("node", "params:" + JSON.toJSONString(loggedParams));
            Logger.error("node", "result:" + result);
            // Code 0 is success. Any other code leaves f_content unset, so the WeChat share falls
            // back to the title and a later collect stores null content.
            int code = json.getIntValue("code");
            if (code == 0) {
                JSONObject object = json.getJSONObject("data");
                String text = object.getString("text");
                newsEntity.setF_content(text);
                // The text is first set as plain parsed HTML and then handed to HtmlTextLoader,
                // which renders the same text into the same view.
                contentText.setText(Html.fromHtml(text));
                HtmlTextLoader.loadHtml(mContext, contentText, text);
                share_simple_layout.setVisibility(View.VISIBLE);
                relevant_layout.setVisibility(View.VISIBLE);
            } else {
                contentText.setText("网络异常");
            }
            new Handler().postDelayed(() -> {
            }, 1000);
        });
    }


    /**
     * Requests the related-news list. Area filters are added only for positive ids, so 0 means no
     * filter at that level. For example, province 11, city 0 and county 0 send only
     * province_area_id. The reply goes to NewsContentNotifyCallback, which receives this activity.
     */
    private void loadNewsList() {
        JSONObject params = new JSONObject();
        params.put("page", 0);

        // Area ids must be numeric strings, and a blank one throws NumberFormatException. A blank
        // node or info id counts as 0.
        int provinceCode = Integer.parseInt(newsEntity.getProvince_area_id());
        int cityCode = Integer.parseInt(newsEntity.getCity_area_id());
        int countyCode = Integer.parseInt(newsEntity.getCounty_area_id());
        int node = CommonUtils.isBlank(newsEntity.getF_node_id()) ? 0 : Integer.parseInt(newsEntity.getF_node_id());
        // A local infoId shadows the field but is derived the same way.
        int infoId = CommonUtils.isBlank(newsEntity.getF_info_id()) ? 0 : Integer.parseInt(newsEntity.getF_info_id());

        if (provinceCode > 0)
            params.put("province_area_id", provinceCode);
        if (cityCode > 0)
            params.put("city_area_id", cityCode);
        if (countyCode > 0)
            params.put("county_area_id", countyCode);
        if (infoId > 0)
            params.put("f_info_id", infoId);

        params.put("datatype", "GetNewsList");
        params.put("uid", TeacherPrefs.getTeacherUid());
        params.put("token", TeacherPrefs.getTeacherToken());
        WebService.postJson("NewsController/main", params.toString(),
                new NewsContentNotifyCallback(NewsContentActivity.this));
    }


    public View.OnClickListener wechatShareListener = v -> {
        shareToWechat();
    };

    public View.OnClickListener momentsShareListener = v -> {
        shareToMoments();
    };

    public View.OnClickListener favoriteShareListener = v -> {
        shareToFavorite();
    };

    /**
     * Shares the article as a web page to a WeChat chat, with the launcher icon as image and the
     * title stripped of HTML tags through Html.fromHtml(...).toString().
     */
    private void shareToWechat() {
        if (AppInfoUtils.isWeChatInstalled(mContext)) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            sp.setImageData(bitmap);
            sp.setTitle(Html.fromHtml(newsEntity.getF_title()).toString());
            // Uses the fetched content as the description once initData has stored it, otherwise
            // the title.
            sp.setText(newsEntity.getF_content() == null ? newsEntity.getF_title() : Html.fromHtml(newsEntity.getF_content()).toString());
            // The link uses the entity's raw info id string, not the parsed integer.
            String url = String.format("https://m.teacherjobs.example/info/%s.html", newsEntity.getF_info_id());
            sp.setUrl(url);
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.share(sp);
        } else {
            Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same web page share as shareToWechat but to Moments, and the description is always the
     * title.
     */
    private void shareToMoments() {
        if (AppInfoUtils.isWeChatInstalled(mContext)) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            sp.setImageData(bitmap);
            sp.setTitle(Html.fromHtml(newsEntity.getF_title()).toString());
            sp.setText(Html.fromHtml(newsEntity.getF_title()).toString());
            String url = String.format("https://m.teacherjobs.example/info/%s.html", newsEntity.getF_info_id());
            sp.setUrl(url);
            Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
            platform.share(sp);
        } else {
            Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as shareToMoments but saved to WeChat Favorites.
     */
    private void shareToFavorite() {
        if (AppInfoUtils.isWeChatInstalled(mContext)) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            sp.setImageData(bitmap);
            sp.setTitle(Html.fromHtml(newsEntity.getF_title()).toString());
            sp.setText(Html.fromHtml(newsEntity.getF_title()).toString());
            String url = String.format("https://m.teacherjobs.example/info/%s.html", newsEntity.getF_info_id());
            sp.setUrl(url);
            Platform platform = ShareSDK.getPlatform(WechatFavorite.NAME);
            platform.share(sp);
        } else {
            Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Asks the server whether this item is collected and sets the icon and flag to match. The
     * server reply is checked first, and the local table is used only when the reply code is not
     * 0.
     */
    private void checkCollectionState(int uid, int f_info_id) {
        JSONObject params = new JSONObject();
        params.put("uid", TeacherPrefs.getTeacherUid());
        params.put("token", TeacherPrefs.getTeacherToken());
        params.put("f_info_id", f_info_id);
        // User type 2 is the mechanism type and 1 is every other type; toggleCollect and the local
        // query use the same mapping.
        int userType = AppUtils.isMechanismType() ? 2 : 1;
        params.put("user_type", userType);
        params.put("datatype", "doGetCollectionState_Infos");
        WebService.postJson("NewsController/main", params.toString(), result -> {
            Logger.error("collection", result);
            JSONObject json = JSON.parseObject(result);
            if (json.getIntValue("code") == 0) {
                JSONObject data = json.getJSONObject("data");
                // Only state 1 counts as collected; any other value shows the empty icon.
                if (data.getIntValue("state") == 1) {
                    activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection_1));
                    collected = true;
                } else {
                    activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection));
                    collected = false;
                }
            } else {
                // 服务端查询失败时，回退到本地收藏记录
                List<CollectionNewsEntity> list = new Select()
                        .from(CollectionNewsEntity.class)
                        .where("uid=? and user_type=? and f_info_id=?",
                                TeacherPrefs.getTeacherUid(), AppUtils.isMechanismType() ? 2 : 1,
                                newsEntity.getF_info_id())
                        .execute();
                // Any matching local row counts as collected, so duplicate rows still give true.
                if (list != null && list.size() > 0) {
                    activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection_1));
                    collected = true;
                } else {
                    activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection));
                    collected = false;
                }
            }
        });
    }

    // 收藏 或 取消收藏
    private void toggleCollect() {
        // Changes the local store and icon first, then reports the new state to the server. The
        // server reply is only shown as a toast and does not undo the local change.
        int uid;
        int user_type = 1;
        int f_info_id;
        int f_node_id;
        String f_info_title;
        String f_info_content;
        int province_area_id;
        int city_area_id;
        int county_area_id;
        // A blank stored uid becomes 0, as in the collection state query.
        uid = CommonUtils.isBlank(TeacherPrefs.getTeacherUid()) ? 0 : Integer.parseInt(TeacherPrefs.getTeacherUid());
        user_type = AppUtils.isMechanismType() ? 2 : 1;
        f_info_id = CommonUtils.isBlank(newsEntity.getF_info_id()) ? 0 : Integer.parseInt(newsEntity.getF_info_id());
        f_node_id = CommonUtils.isBlank(newsEntity.getF_node_id()) ? 0 : Integer.parseInt(newsEntity.getF_node_id());
        f_info_title = newsEntity.getF_title();
        f_info_content = newsEntity.getF_content();
        // Area ids are parsed without a blank check; a failure here throws before the icon or the
        // local table changes.
        province_area_id = Integer.parseInt(newsEntity.getProvince_area_id());
        city_area_id = Integer.parseInt(newsEntity.getCity_area_id());
        county_area_id = Integer.parseInt(newsEntity.getCounty_area_id());

        // Un-collecting deletes every local row for this uid, user type and info id; collecting
        // saves a new row with state 1.
        if (collected) {
            activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection));
            new Delete()
                    .from(CollectionNewsEntity.class)
                    .where("uid=? and user_type=? and f_info_id=?", uid, user_type, f_info_id)
                    .execute();
            collected = false;
        } else {
            CollectionNewsEntity entity = new CollectionNewsEntity();
            entity.setUid(uid);
            entity.setUser_type(user_type);
            entity.setF_info_id(f_info_id);
            entity.setF_node_id(f_node_id);
            entity.setF_info_title(f_info_title);
            entity.setF_info_content(f_info_content);
            entity.setState(1);
            entity.setProvince_area_id(province_area_id);
            entity.setCity_area_id(city_area_id);
            entity.setCounty_area_id(county_area_id);
            entity.save();
            activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection_1));
            collected = true;
        }

        // The server gets 1 for collected and 2 for removed. For example, collected false becomes
        // true after the save, so state 1 is sent.
        int state = collected ? 1 : 2;

        JSONObject params = new JSONObject();
        params.put("uid", uid);
        params.put("token", TeacherPrefs.getTeacherToken());
        params.put("user_type", user_type);
        params.put("f_info_id", f_info_id);
        params.put("f_node_id", f_node_id);
        params.put("f_info_title", f_info_title);
        params.put("f_info_content", f_info_content);
        params.put("province_area_id", province_area_id);
        params.put("city_area_id", city_area_id);
        params.put("county_area_id", county_area_id);
        params.put("state", state);
        params.put("datatype", "CollectionNews");

        WebService.postJson("NewsController/main", params.toJSONString(), result -> {
            JSONObject json = JSON.parseObject(result);
            int code = json.getIntValue("code");
            // On success the toast shows the reply's "data" string, otherwise its "msg".
            if (code == 0) {
                Toast.makeText(mContext, json.getString("data"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks for WeChat before building the dialog. The dialog cannot be dismissed by back or an
     * outside touch, so the listener's default branch handles cancelling. Positions 1 to 3 map to
     * chat, Moments and Favorites.
     */
    private void showShareDialog() {
        if (AppInfoUtils.isWeChatInstalled(mContext)) {
            ShareDialog dialog = new ShareDialog(mContext).builder();
            dialog.setTitle("分享");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.setListener(position -> {
                switch (position) {
                    case 1:
                        shareToWechat();
                        break;
                    case 2:
                        shareToMoments();
                        break;
                    case 3:
                        shareToFavorite();
                        break;
                    default:
                        Toast.makeText(mContext, "已取消", Toast.LENGTH_SHORT).show();
                        break;
                }
            });
        } else {
            Toast.makeText(mContext, "微信未安装", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadJobRelevantList() {
        // The query entity is built only for the log line below, but its integer parsing means a
        // non-numeric city or province id throws before the request is sent.
        JobQueryEntity queryEntity = new JobQueryEntity();
        queryEntity.setCity(Integer.parseInt(newsEntity.getCity_area_id()));
        queryEntity.setProvince(Integer.parseInt(newsEntity.getProvince_area_id()));

        JSONObject params = new JSONObject();
        params.put("uid", TeacherPrefs.getTeacherUid());
        params.put("token", TeacherPrefs.getTeacherToken());
        params.put("datatype", "GetJobRelevantlistInf");
        params.put("tag", "article_detail_relevant");
        // The request itself sends the province and city as the entity's raw strings.
        params.put("province", newsEntity.getProvince_area_id());
        params.put("city", newsEntity.getCity_area_id());
        params.put("page", 0);
        // Always asks for the first page of AppConstants.PAGE_SIZE items.
        params.put("size", AppConstants.PAGE_SIZE);
        Logger.error(TAG, "RequestData:" + queryEntity.toString());
        // 日志中不输出 token
        Map<String, Object> loggedParams = new HashMap<>(params);
        loggedParams.remove("token");
        Logger.error(TAG, "RequestData:" + JSON.toJSONString(loggedParams));
        WebService.postJson("JobController/main", params.toJSONString(), result -> {
            Logger.error(TAG, result);
            List<JobsItem> jobList = RecruitJsonParser.parseJobs(result);
            if (jobList.size() > 0) {
                // this.jobList is the field; the local jobList shadows it.
                this.jobList = jobList;
                jobAdapter.setDatas(jobList);
            }
        });
    }

    // 列表适配器与监听器使用的访问方法
    public static Context getContext(NewsContentActivity a) { return a.mContext; }
    /**
     * Each of the three context accessors returns the same mContext.
     */
    public static Context getShareContext(NewsContentActivity a) { return a.mContext; }
    public static Context getToastContext(NewsContentActivity a) { return a.mContext; }
    /**
     * The raw field is returned under a typed signature, so element types are not checked here.
     */
    public static List<NotificationEntity> getNewsList(NewsContentActivity a) { return a.newsList; }
    /**
     * Only replaces the field; notifying the adapter is left to the caller.
     */
    public static void setNewsList(NewsContentActivity a, List<NotificationEntity> list) { a.newsList = list; }
    public static List<JobsItem> getJobList(NewsContentActivity a) { return a.jobList; }
    public static BaseRecycleAdapter getNewsAdapter(NewsContentActivity a) { return a.newsAdapter; }
}
