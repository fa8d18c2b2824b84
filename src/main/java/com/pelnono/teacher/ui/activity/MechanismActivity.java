/*
 * Shows a detail screen for one education institution, filled first from the launching Intent's
 * extras and then refined by a server lookup. initContent fixes the call order: views and scroll
 * handling, then a pager holding a job-list page, then the collection state, the extras-based
 * header, and last the institution request, whose reply appends a second introduction page. Two
 * header buttons handle sharing and collection. One button toggles a collection flag kept in the
 * collected field, a local ActiveAndroid table and the server. The other opens a WeChat share
 * dialog. When extras are present and the account is personal, the visit is also recorded or
 * counted in a local table, and selectTab keeps two copies of the tab bar in step: one inside the
 * scroll content and one sticky.
 */
package com.pelnono.teacher.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ui.library.widget.dot.DisplayUtils;
import app.data.util.AppInfoUtils;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;
import app.base.teacher.common.util.ViewUtils;
import app.data.util.WebService;
import app.teacher.listener.MechanismPageChangeListener;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.util.RequestOptionsCache;
import app.util.ThemeUtils;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.ShareDialog;
import com.bumptech.glide.Glide;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.adapter.MFragmentPagerAdapter;
import com.pelnono.library.view.HoverViewPager;
import com.pelnono.library.view.ObservableScrollView;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.HRLayoutEnum;
import com.pelnono.teacher.db.entity.CollectionMechanismEntity;
import com.pelnono.teacher.db.entity.ViewRecordsMechanismsEntity;
import com.pelnono.teacher.ui.fragment.JobRelevantFragment;
import com.pelnono.teacher.ui.fragment.MechanismContentFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MechanismActivity extends BaseActivity {

    public ObservableScrollView scrollView;

    public HoverViewPager viewPager;
    public LinearLayout tabLayout;
    /**
     * Copy of the tab bar that is visible only while the in-content tabLayout has scrolled up to
     * or under the header; the scroll listener in initViews switches it.
     */
    public LinearLayout stickyTabLayout;
    public RelativeLayout headerLayout;
    public TextView headerTitle;

    public ImageView mechainsm_detail_logo_iv;
    public TextView mechainsm_detail_name_tex;
    public TextView mechainsm_detail_sub_info;
    public TextView mechainsm_detail_area_tex;
    public Bundle bundle;

    // 悬浮Tab [滚动] 开始
    public TextView head_tab_hover_0;
    /**
     * Each tab exists twice: the hover_ views belong to the sticky bar and the slide_ views to the
     * in-content bar, and selectTab always updates both so the bars look identical.
     */
    public TextView head_tab_slide_0;
    public View head_tab_hover_0_line;
    public View head_tab_slide_0_line;
    public TextView head_tab_hover_1;
    public TextView head_tab_slide_1;
    public View head_tab_hover_1_line;
    public View head_tab_slide_1_line;


    public MFragmentPagerAdapter pagerAdapter;
    public List<Fragment> fragments;
    /**
     * Largest distance in pixels seen so far between the in-content tab bar's screen top and the
     * header bottom; it only grows, and header recoloring is skipped while it is still 0 or less.
     */
    public int maxScrollOffset = 0;
    /**
     * Header height measured once in initViews; it is added to statusBarHeight to find where the
     * header ends on screen.
     */
    public int topLayoutHeight = 0;

    /**
     * Institution id from the extras key educationId, defaulting to 0; it is set in
     * setupViewPager, so every request and table query using it must run after that call.
     */
    public int educationId = 0;
    /**
     * Region codes taken from the institution reply in loadInstitutionInfo; they stay 0 until that
     * reply arrives, and toggleCollection sends whatever values they hold.
     */
    public int province_area_id;
    public int city_area_id;
    public int county_area_id;

    /**
     * Whether the institution is collected; loadCollectionState sets it, and toggleCollection
     * reads it to choose delete or insert and then flips it.
     */
    public boolean collected=false;
    public LoadingDialog loadingDialog;

    @Override
    public void initContent(Bundle savedInstanceState) {
        // The loading dialog appears at once and is closed by a fixed 1000 ms timer posted in
        // initViews, not by any request finishing.
        loadingDialog = new LoadingDialog(mContext).builder();
        loadingDialog.setMessage("正在加载,请稍后……");
        loadingDialog.show();
        setTitle("企业详情");
        // IMG_DOUBLE gives two header image buttons: the right one toggles collection and the left
        // one opens the share dialog.
        setHeaderButtons(HRLayoutEnum.IMG_DOUBLE);
        rightImageListener = view -> {
            toggleCollection();
        };
        leftImageListener = view -> {
            showShareDialog();
        };
        setStatusBarDefault();
        applyHeaderColor(false,ContextCompat.getColor(mContext,R.color.White));
        // Extras are read here because setupViewPager and bindDetailViews both depend on them.
        bundle = getIntent().getExtras();
        // Order matters: initViews must find the pager before setupViewPager attaches its adapter,
        // and setupViewPager must set educationId before the collection and institution requests
        // use it.
        initViews();
        setupViewPager();
        loadCollectionState();
        bindDetailViews();
        // Runs last; its reply and the collection reply may arrive in either order, and each
        // updates different state (header text, region ids and pager versus icon and collected
        // flag).
        loadInstitutionInfo();

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        // The layout draws under the status bar, which is why initViews pushes the institution
        // header down by the status bar height.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initViews() {
        headerLayout =  findViewById(R.id.activity_header_layout);
        // Read from the layout params rather than the measured size, so it is usable before the
        // first layout pass.
        int headerLayoutHeight=headerLayout.getLayoutParams().height;
        Log.e("Mechanism","状态栏高度:"+DisplayUtils.getStatusBarHeight(mContext));
        Log.e("Mechanism","头部的高度:"+headerLayoutHeight);

        LinearLayout head_layout_ll=findViewById(R.id.mechainsm_header_layout);
        FrameLayout.LayoutParams headparams=(FrameLayout.LayoutParams)head_layout_ll.getLayoutParams();
        // Places the institution header below both the translucent status bar and the title
        // header; for example a 24 px status bar and a 48 px header give a 72 px top margin.
        headparams.topMargin=DisplayUtils.getStatusBarHeight(mContext)+headerLayoutHeight;
        head_layout_ll.setLayoutParams(headparams);


        scrollView =  findViewById(R.id.scrollView_main);
        viewPager =  findViewById(R.id.viewpager_main);
        tabLayout =  findViewById(R.id.line_tab);
        stickyTabLayout =  findViewById(R.id.line_tab2);
        viewPager.setCanScroll(true);
        // ViewUtils.getViewHeight supplies the header height that the scroll listener below uses.
        topLayoutHeight = ViewUtils.getViewHeight(headerLayout);
        scrollView.setScrollViewListener((scrollView, x, y, oldx, oldy)->{
            int[] location = new int[2];
            tabLayout.getLocationOnScreen(location);
            // Screen y of the in-content tab bar; it falls as the content scrolls up.
            int yPosition = location[1];
            // Bottom edge of the header on screen; for example topLayoutHeight 48 and
            // statusBarHeight 24 give 72.
            final int headerHeight = topLayoutHeight+ statusBarHeight;
            Logger.error("scroll","statusBarHeight:"+statusBarHeight+",topLayoutHeight:"+topLayoutHeight);
            Logger.error("scroll","yPosition:"+yPosition);
            // With headerHeight 72, a tab bar at y 60 has slid under the header, so the sticky
            // copy is shown; at y 200 it is hidden again.
            if (yPosition <= headerHeight) {
                // Show sticky tab bar
                stickyTabLayout.setVisibility(View.VISIBLE);
            } else {
                // Hide sticky tab bar
                stickyTabLayout.setVisibility(View.GONE);
            }

            // At y 200 and headerHeight 72 the gap is 128; once recorded, maxScrollOffset keeps
            // its highest value even after the gap shrinks.
            int gap = yPosition - headerHeight;
            if (gap > maxScrollOffset) {
                maxScrollOffset = gap;
            }

            // Returns early while the tab bar has never been seen below the header, so the
            // recoloring below is skipped.
            if (maxScrollOffset <= 0) {
                return;
            }

            new DecimalFormat("0.0");


            Logger.error("JobDetail","------------------");
            // Paints the header fully opaque to match the theme preference: black with a white
            // title in dark mode, white with a black title otherwise, each with its own divider
            // shade.
            if ("dark".equals(ThemeUtils.getThemePref(mContext))) {
                headerLayout.setBackgroundColor(Color.argb(255, 0, 0, 0));
                this.titleTextView.setTextColor(Color.argb(255, 255, 255, 255));
                this.activity_header_line_horizontal.setBackgroundColor(Color.argb(255, 22, 22, 22));
            } else {
                headerLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                this.titleTextView.setTextColor(Color.argb(255, 0, 0, 0));
                this.activity_header_line_horizontal.setBackgroundColor(Color.argb(255, 233, 233, 233));
            }


            // 如果滚动到底部 可以去加载更多
            View contentView = scrollView.getChildAt(0);
            // Scroll y equals content height minus viewport height exactly at the bottom; for
            // example 2000 px of content in a 1200 px view reaches it at y 800.
            if (y == contentView.getMeasuredHeight() - scrollView.getMeasuredHeight()) {
                Logger.info("LHD", "LHHD >>>>>>>>>>>>>  滑动到底部");
                Logger.error("LHD", "这里可以加载更多哦");
            }
        });

        head_tab_hover_0 =  findViewById(R.id.head_tab_hover_0);
        head_tab_slide_0 =  findViewById(R.id.head_tab_slide_0);
        head_tab_hover_0_line =  findViewById(R.id.head_tab_hover_0_line);
        head_tab_slide_0_line =  findViewById(R.id.head_tab_slide_0_line);
        // Both copies of tab 0 share one listener, so a tap on either bar selects the same page.
        head_tab_hover_0.setOnClickListener(tab0ClickListener);
        head_tab_slide_0.setOnClickListener(tab0ClickListener);


        head_tab_hover_1 =  findViewById(R.id.head_tab_hover_1);
        head_tab_slide_1 =  findViewById(R.id.head_tab_slide_1);
        head_tab_hover_1_line =  findViewById(R.id.head_tab_hover_1_line);
        head_tab_slide_1_line =  findViewById(R.id.head_tab_slide_1_line);
        head_tab_hover_1.setOnClickListener(tab1ClickListener);
        head_tab_slide_1.setOnClickListener(tab1ClickListener);

        // Dismisses the loading dialog after 1000 ms, whether or not the requests started in
        // initContent have returned.
        new Handler().postDelayed(() -> {
            loadingDialog.dismiss();
        }, 1000);
        // Styles tab 0 as selected from the start; the adapter is attached afterwards by
        // setupViewPager.
        selectTab(0);
    }

    /**
     * Starts the pager with a single job-related page for educationId; loadInstitutionInfo appends
     * the introduction page later, so until that reply is handled the pager holds one page.
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();
        educationId = bundle.getInt("educationId", 0);
        fragments.add(JobRelevantFragment.newInstance(educationId));
        pagerAdapter = new MFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new MechanismPageChangeListener(this));
    }

    /**
     * Keeps one local view record per institution and teacher: a repeat visit bumps the counters,
     * while a first visit inserts a row built from the extras. Only personal accounts are
     * recorded.
     */
    private void saveViewRecord(Bundle bundle){
        String teacherUid= TeacherPrefs.getTeacherUid();
        if (AppUtils.isPersonalType()) {
            // 查询数据库是否有该数据 如果没有插入
            List<ViewRecordsMechanismsEntity> entityList=new Select().from(ViewRecordsMechanismsEntity.class)
                    .where("education_id=?" +
                            " and resume_id=?",educationId,teacherUid).execute();
            // For an existing row, statistics 3 and synchronization 2 become 4 and 3, and
            // review_datetime is set to now.
            if (entityList!=null&&entityList.size()>0){
                int statistics=entityList.get(0).getStatistics();
                int synchronization=entityList.get(0).getSyncronization();
                // A synchronization value that CommonUtils.isEmptyValue reports as empty is
                // treated as 0, so the update writes 1.
                if (CommonUtils.isEmptyValue(synchronization)){
                    synchronization=0;
                }else {
                    synchronization=entityList.get(0).getSyncronization();
                }
                // The update matches rows with the same education_id and resume_id as the query,
                // so every matching row receives the values computed from the first one.
                new Update(ViewRecordsMechanismsEntity.class)
                        .set("statistics=?,review_datetime=?,synchronization=?",
                                statistics+1, DateUtil.currentDateTime(),synchronization+1)
                        .where("education_id=?" +
                                " and resume_id=?",educationId,teacherUid).execute();
                Logger.error("DBHepler", "数据更新成功");
            }else {
                // 否，保存数据记录
                ViewRecordsMechanismsEntity viewRecordsMechanismsEntity=new ViewRecordsMechanismsEntity();
                viewRecordsMechanismsEntity.setView_datetime(DateUtil.currentDateTime());
                viewRecordsMechanismsEntity.setTeacherNums(bundle.getString("teachernum"));
                viewRecordsMechanismsEntity.setStatistics(1);
                viewRecordsMechanismsEntity.setReview_datetime(DateUtil.currentDateTime());
                viewRecordsMechanismsEntity.setResumeId(teacherUid);
                viewRecordsMechanismsEntity.setRegion(bundle.getString("region"));
                viewRecordsMechanismsEntity.setIndustry(bundle.getString("nature"));
                viewRecordsMechanismsEntity.setEducationName(bundle.getString("educationname"));
                viewRecordsMechanismsEntity.setEducationId(String.valueOf(educationId));
                viewRecordsMechanismsEntity.setAddress(bundle.getString("address"));
                viewRecordsMechanismsEntity.save();
                Logger.error("DBHepler", "data:" + viewRecordsMechanismsEntity.toString());
                Logger.error("DBHepler", "数据保存成功");
            }
        }else {
            Logger.error("DBHepler", "不是个人登录");
        }

    }

    /**
     * Marks one tab as selected in both bars (16 sp text and a selected underline, with the other
     * tab at 12 sp and unselected) and moves the pager to that page. Positions other than 0 and 1
     * change nothing.
     */
    private void selectTab(int position) {
        if (position == 0) {
            head_tab_hover_0.setTextSize(16);
            head_tab_slide_0.setTextSize(16);
            head_tab_hover_0_line.setSelected(true);
            head_tab_slide_0_line.setSelected(true);

            head_tab_hover_1.setTextSize(12);
            head_tab_slide_1.setTextSize(12);
            head_tab_hover_1_line.setSelected(false);
            head_tab_slide_1_line.setSelected(false);

            // 切换tab
            viewPager.setCurrentItem(0);
            viewPager.setCurrentPage(0);

        }
        // Until loadInstitutionInfo adds the second page, ViewPager clamps index 1 to the last
        // existing page, which is 0.
        if (position == 1) {
            head_tab_hover_0.setTextSize(12);
            head_tab_slide_0.setTextSize(12);
            head_tab_hover_0_line.setSelected(false);
            head_tab_slide_0_line.setSelected(false);

            head_tab_hover_1.setTextSize(16);
            head_tab_slide_1.setTextSize(16);
            head_tab_hover_1_line.setSelected(true);
            head_tab_slide_1_line.setSelected(true);

            // 切换tab
            viewPager.setCurrentItem(1);
            viewPager.setCurrentPage(1);
        }
    }

    /**
     * Field initializers run at construction, so both tab listeners exist before initViews
     * attaches them to the hover and slide views.
     */
    public View.OnClickListener tab0ClickListener = view -> selectTab(0);

    public View.OnClickListener tab1ClickListener = view -> selectTab(1);

    /**
     * 获取viewpager
     *
     * @return viewpager
     */
    public static HoverViewPager getViewPager(MechanismActivity activity) {
        // Static accessor so that code holding only an activity reference can reach the pager.
        return activity.viewPager;
    }

    /**
     * 分类页面跳转
     *
     * @param activity
     * @param position
     */
    public static void selectTabFromActivity(MechanismActivity activity, int position){
        // Runs the same selection as a tab tap, including both bar styles and the pager move.
        activity.selectTab(position);
    }

    /**
     * 加载收藏状态
     * 如果收藏就显示收藏的图标
     */
    private void loadCollectionState(){
        // The request sends the teacher id as both uid and user_id, together with the token, to
        // the shared personal endpoint.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token",TeacherPrefs.getTeacherToken());
        jsonObject.put("user_id", TeacherPrefs.getTeacherUid());
        jsonObject.put("datatype","doGetCollectionState_Mechanism");
        jsonObject.put("education_id",educationId);
        WebService.postJson("PersonalController/main", jsonObject.toString(),data->{
            Logger.error("collection","data:"+data);
            com.alibaba.fastjson.JSONObject resultJson= JSON.parseObject(data);
            int code=resultJson.getIntValue("code");
            // Code 0 means the server answered: state 1 is collected and any other state is not.
            if (code==0){
                com.alibaba.fastjson.JSONObject stateData=resultJson.getJSONObject("data");
                int state=stateData.getIntValue("state");
                if (state==1){ // 收藏
                    activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_collection_1));
                    collected=true;
                }else { // 没有收藏
                    activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_collection));
                    collected=false;
                }
            }else {
                // On any non-zero code the local collection table decides instead, and a row for
                // this uid and educationID counts as collected.
                List<CollectionMechanismEntity> mechanismEntities=new Select().from(CollectionMechanismEntity.class)
                        .where("uid=? and educationID=?",TeacherPrefs.getTeacherUid(),educationId)
                        .execute();
                if (mechanismEntities!=null&&mechanismEntities.size()>0){
                    activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_collection_1));
                    collected=true;
                }else {
                    collected=false;
                    activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_collection));
                }
            }
        });
    }

    /**
     * 收藏机构
     * 当数据库没有这个机构，就收藏，第二次点击取消收藏
     */
    private void toggleCollection(){
        // Integer.parseInt throws NumberFormatException if the stored uid is not a decimal
        // integer, which happens before any state changes.
        int uid= Integer.parseInt(TeacherPrefs.getTeacherUid());
        // The name comes from the header text that bindDetailViews set from the extras.
        String education_name=mechainsm_detail_name_tex.getText().toString();
        // The local table, icon and flag change first, so the screen responds without waiting; the
        // server request below then reports the new state.
        if (collected){
            activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_collection));
            new Delete().from(CollectionMechanismEntity.class)
                    .where("uid=? and educationID=?",uid,educationId).execute();
            collected=false;
        }else {
            CollectionMechanismEntity mechanismEntity=new CollectionMechanismEntity();
            mechanismEntity.setUid(uid);
            mechanismEntity.setEducationID(educationId);
            mechanismEntity.setEducationName(education_name);
            mechanismEntity.save();
            activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_collection_1));
            collected=true;
        }
        // Server state code is 1 for now collected and 2 for now uncollected; for example, tapping
        // while collected deletes the local row and sends 2.
        int state=collected?1:2;
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("token",TeacherPrefs.getTeacherToken());
        jsonObject.put("user_id", uid);
        jsonObject.put("education_id",educationId);
        jsonObject.put("education_name",education_name);
        // Region ids are whatever loadInstitutionInfo stored, or 0 if its reply has not arrived
        // yet.
        jsonObject.put("province_area_id",province_area_id);
        jsonObject.put("city_area_id",city_area_id);
        jsonObject.put("county_area_id",county_area_id);
        jsonObject.put("state",state);
        jsonObject.put("datatype","CollectionMechanism");
        // log the request without the token
        JSONObject logObject=(JSONObject) jsonObject.clone();
        logObject.remove("token");
        Log.e("collection",logObject.toJSONString());
        WebService.postJson("PersonalController/main", jsonObject.toJSONString(), data->{
            com.alibaba.fastjson.JSONObject resultJson=JSON.parseObject(data);
            int code=resultJson.getIntValue("code");
            // The toast text comes from data on code 0 and from msg otherwise; the local change
            // stays in place either way.
            String msg=resultJson.getString(code==0?"data":"msg");
            Toast.makeText(mContext, msg,Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * 对话框弹出的分享列表
     */
    private void showShareDialog(){
        String education_name=mechainsm_detail_name_tex.getText().toString();
        // Without WeChat the dialog is never opened and only a toast is shown.
        boolean isInstall = AppInfoUtils.isWechatInstalled(mContext);
        if (isInstall) {
            ShareDialog dialog = new ShareDialog(mContext).builder();
            dialog.setTitle("分享");
            // Back presses and outside taps are disabled for the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Type 1 shares to a WeChat chat, 2 to Moments and 3 to Favorites; any other value
            // shows a cancelled toast.
            dialog.setListener(type -> {
                switch (type) {
                    case 1:
                        shareToWechat(String.valueOf(educationId),education_name);
                        break;
                    case 2:
                        shareToWechatMoments(String.valueOf(educationId),education_name);
                        break;
                    case 3:
                        shareToWechatFavorite(String.valueOf(educationId),education_name);
                        break;
                    default:
                        Toast.makeText(mContext, "已取消", Toast.LENGTH_SHORT).show();
                        break;
                }
            });
        } else {
            Toast.makeText(mContext, "请先安装微信再分享!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the institution header from the extras; without extras the views are found but left
     * unset, and no visit is recorded.
     */
    private void bindDetailViews() {
        mechainsm_detail_logo_iv =  findViewById(R.id.mechainsm_detail_logo_iv);
        mechainsm_detail_name_tex = findViewById(R.id.mechainsm_detail_name_tex);
        mechainsm_detail_sub_info = findViewById(R.id.mechainsm_detail_sub_info);
        mechainsm_detail_area_tex = findViewById(R.id.mechainsm_detail_area_tex);
        String logourl;
        if (bundle != null){
            logourl=bundle.getString("logourl");
            // The logo loads through Glide with the shared circular options, and only when a URL
            // is present.
            if (!TextUtils.isEmpty(logourl)){
                Glide.with(mContext)
                        .load(logourl)
                        .apply(RequestOptionsCache.getInstance().defaultCircleOptions())
                        .into(mechainsm_detail_logo_iv);
            }

            String educationname = bundle.getString("educationname");
            mechainsm_detail_name_tex.setText(educationname);

            // 地区
            String region = bundle.getString("region");
            // Builds the sub line from region, teacher count and nature, skipping blank parts and
            // putting a full-width bar only between parts; for example region A, a blank count and
            // nature B give A｜B.
            StringBuilder sb = new StringBuilder();
            if (!CommonUtils.isBlank(region)) {
                // sb is still empty at this point, so the region always takes the first branch.
                if (CommonUtils.isBlank(sb.toString())) {
                    sb.append(String.format("%s", region));
                } else {
                    sb.append(String.format("｜%s", region));
                }
            }
            // 人数
            String teachernum = bundle.getString("teachernum");
            if (!CommonUtils.isBlank(teachernum)) {
                if (CommonUtils.isBlank(sb.toString())) {
                    sb.append(String.format("%s", teachernum));
                } else {
                    sb.append(String.format("｜%s", teachernum));
                }
            }
            // 性质
            String nature = bundle.getString("nature");
            if (!CommonUtils.isBlank(nature)) {
                if (CommonUtils.isBlank(sb.toString())) {
                    sb.append(String.format("%s", nature));
                } else {
                    sb.append(String.format("｜%s", nature));
                }
            }
            // When all three parts are blank the line is hidden rather than shown empty.
            if (CommonUtils.isBlank(sb.toString())) {
                mechainsm_detail_sub_info.setVisibility(View.GONE);
            } else {
                mechainsm_detail_sub_info.setText(sb.toString());
                mechainsm_detail_sub_info.setVisibility(View.VISIBLE);
            }
            String address = bundle.getString("address");
            mechainsm_detail_area_tex.setText(address);
            // The visit is recorded only on this path, so a launch without extras records nothing.
            saveViewRecord(bundle);
        }
    }

    /**
     * 加载机构信息
     */
    private void loadInstitutionInfo(){
        // Fetches the institution by educationId; the reply overwrites the address and sub line
        // set from the extras, stores the region ids and appends the introduction page.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("datatype", "GetTitutionalIntroduce");
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("education_id", educationId);
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        // log the request without the token
        JSONObject logObject=(JSONObject) jsonObject.clone();
        logObject.remove("token");
        Logger.error("educationinf",logObject.toJSONString());
        WebService.postJson("EducationalController/main", jsonObject.toJSONString(),data->{
            Logger.error("educationinf",data);
            // Only the first entry of a non-empty data array is used; a missing or empty array
            // falls to the else branch.
            if (JSON.parseObject(data).containsKey("data") && !JSON.parseObject(data).getJSONArray("data").isEmpty()){
                JSONArray jsonArray= JSON.parseObject(data).getJSONArray("data");
                JSONObject institution=(JSONObject) jsonArray.get(0);
                String address=institution.getString("address");
                // A blank address is replaced by placeholder text.
                mechainsm_detail_area_tex.setText(CommonUtils.isBlank(address)?"暂无":address);
                int province=institution.getIntValue("province");
                int city=institution.getIntValue("city");
                // The reply's district field supplies the county id.
                int county=institution.getIntValue("district");

                // Stored for toggleCollection, which sends them with the collection request.
                province_area_id=province;
                city_area_id=city;
                county_area_id=county;

                // The codes are resolved to names through three ChatRegionDb lookups.
                String province_name=ChatRegionDb.getRegionNameByCode(String.valueOf(province));
                String city_name=ChatRegionDb.getCityNameByCode(String.valueOf(city));
                String county_name=ChatRegionDb.getCityNameFromDb(String.valueOf(county));
                String area = "";
                // With province and city names, a county gives city-county and no county gives
                // province-city; a province alone gives the province, and no province gives an
                // empty area even if a city is known. For example, names P, C and D give C-D.
                if (!TextUtils.isEmpty(province_name)) {
                    if (!TextUtils.isEmpty(city_name)) {
                        area = TextUtils.isEmpty(county_name)
                                ? String.format("%s-%s", province_name, city_name)
                                : String.format("%s-%s", city_name, county_name);
                    } else {
                        area = String.format("%s", province_name);
                    }
                }

                // 地区
                StringBuilder sb = new StringBuilder();
                // Same joining as in bindDetailViews, but using the area names and the reply's
                // teacher_num_text and nature.
                if (!CommonUtils.isBlank(area)) {
                    if (CommonUtils.isBlank(sb.toString())) {
                        sb.append(String.format("%s", area));
                    } else {
                        sb.append(String.format("｜%s", area));
                    }
                }
                // 人数
                String teachernum = institution.getString("teacher_num_text");
                if (!CommonUtils.isBlank(teachernum)) {
                    if (CommonUtils.isBlank(sb.toString())) {
                        sb.append(String.format("%s", teachernum));
                    } else {
                        sb.append(String.format("｜%s", teachernum));
                    }
                }
                // 性质
                String nature = institution.getString("nature");
                if (!CommonUtils.isBlank(nature)) {
                    if (CommonUtils.isBlank(sb.toString())) {
                        sb.append(String.format("%s", nature));
                    } else {
                        sb.append(String.format("｜%s", nature));
                    }
                }
                if (CommonUtils.isBlank(sb.toString())) {
                    mechainsm_detail_sub_info.setVisibility(View.GONE);
                } else {
                    mechainsm_detail_sub_info.setText(sb.toString());
                    mechainsm_detail_sub_info.setVisibility(View.VISIBLE);
                }

                // A blank introduction is replaced by placeholder text before it becomes the page
                // content.
                String introduce=institution.getString("introduce");
                if (CommonUtils.isBlank(introduce)){
                    introduce="暂无介绍";
                }
                // Both branches turn off swiping and append exactly one introduction page at index
                // 1, so tab 1 has a target once the reply is handled.
                viewPager.setCanScroll(false);
                pagerAdapter.addFragment(MechanismContentFragment.newInstance(introduce));
                pagerAdapter.notifyDataSetChanged();
            }else {
                viewPager.setCanScroll(false);
                pagerAdapter.addFragment(MechanismContentFragment.newInstance("暂无介绍"));
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * Shares a web page card to a WeChat chat, with the launcher icon as the image, the
     * institution name as the title, a fixed description and a page URL built from the institution
     * id.
     */
    private void shareToWechat(String edu_id,String educationName){
        boolean isInstall = AppInfoUtils.isWechatInstalled(mContext);
        if (isInstall) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            sp.setImageData(icon);
            sp.setTitle(String.format("%s", educationName));
            sp.setText(String.format("%s简介,内容包括：企业详情,企业描述,正在招聘职位等信息", educationName));
            // edu_id is inserted as the path segment of the shared page address.
            String url=String.format("https://m.teacherjobs.example/edu/%s.html",edu_id);
            sp.setUrl(url);
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.share(sp);
        } else {
            Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same card as shareToWechat, sent to WeChat Moments instead.
     */
    private void shareToWechatMoments(String edu_id,String educationName) {
        boolean isInstall = AppInfoUtils.isWechatInstalled(mContext);
        if (isInstall) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);  //微信分享 类型
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            sp.setImageData(icon);//微信分享 初始化分享图片
            sp.setTitle(String.format("%s", educationName));
            sp.setText(String.format("%s简介,内容包括：企业详情,企业描述,正在招聘职位等信息", educationName));
            String url=String.format("https://m.teacherjobs.example/edu/%s.html",edu_id);
            sp.setUrl(url);
            Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
            platform.share(sp);
        } else {
            Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same card again, saved to WeChat Favorites.
     */
    private void shareToWechatFavorite(String edu_id,String educationName) {
        boolean isInstall = AppInfoUtils.isWechatInstalled(mContext);
        if (isInstall) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);  //微信分享 类型
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            sp.setImageData(icon);//微信分享 初始化分享图片
            sp.setTitle(String.format("%s", educationName));
            sp.setText(String.format("%s简介,内容包括：企业详情,企业描述,正在招聘职位等信息", educationName));
            String url=String.format("https://m.teacherjobs.example/edu/%s.html",edu_id);
            sp.setUrl(url);
            Platform platform = ShareSDK.getPlatform(WechatFavorite.NAME);
            platform.share(sp);
        } else {
            Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }

}
