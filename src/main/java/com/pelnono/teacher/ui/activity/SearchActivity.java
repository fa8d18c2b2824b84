/*
 * Runs the keyword search screen for a signed-in teacher: it shows fixed hot tags and past
 * searches, and on a chosen keyword it fills a shared QueryEntity, saves the keyword, opens
 * SearchResultsActivity and closes itself. initData builds the views and region first, then wires
 * the buttons. Each history read, write and delete is scoped to the current uid and the SearchEnum
 * flag from the launching intent, so that flag must be set before history loads. Picking a region
 * through the city selector rewrites the query's province and city, then also opens the results.
 */
package com.pelnono.teacher.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.AppHelper;
import app.util.CommonUtils;
import app.util.Logger;
import app.chat.im.AppConfig;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;
import app.teacher.listener.SearchEditorActionListener;
import app.teacher.listener.SearchTextWatcher;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.pelnono.library.entity.QueryEntity;
import com.pelnono.library.view.FlowLayout;
import com.pelnono.library.widget.ganged.bean.RightBean;
import com.pelnono.teacher.LoginStateBaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.SearchEnum;
import com.pelnono.teacher.db.entity.SearchRecordEntity;
import com.pelnono.teacher.model.entity.SearchEntity;

import java.util.List;

/**
 * 搜索Activity
 *
 */

public class SearchActivity extends LoginStateBaseActivity {

    public EditText search_activity_search_et;

    public TextView search_activity_cancel_bt;

    public Context mContext = this;

    /**
     * Worked out once, when the activity is created; a blank teacher uid becomes "0", so
     * signed-out history is stored under that id.
     */
    public String uid = CommonUtils.isBlank(TeacherPrefs.getTeacherUid()) ? "0" : TeacherPrefs.getTeacherUid();

    public TextView search_activity_city_bt;

    public LinearLayout search_activity_search_layout;


    public ImageView clear_iv; //右边的删除

    /**
     * These static helpers let code outside the class reach the clear icon, the context and the
     * private performSearch.
     */
    public static ImageView getClearIv(SearchActivity activity) {
        return activity.clear_iv;
    }

    public static Context getContext(SearchActivity activity) {
        return activity.mContext;
    }

    public static void startSearch(SearchActivity activity, String key) {
        activity.performSearch(key);
    }

    public FlowLayout hotsearchLayout;
    public LinearLayout searchrecordcontainer;

    /**
     * Fixed hot-search labels; addHotTags turns each into one clickable chip, in array order.
     */
    public String[] tags = {"语文教师", "数学教师", "英语教师", "幼儿园长", "大学校长", "教务主任", "语文双语教师", "数学双语教师"};

    /**
     * Shared search criteria. initViews fills the region, performSearch or a region pick adds the
     * keyword, and openSearchResults passes it on.
     */
    public QueryEntity queryEntity;


    public SearchEnum flag = SearchEnum.DEFAUTL; //默认

    /**
     * Built from this activity at field init, before any view exists, so the listener must not
     * touch views until a key event arrives.
     */
    public TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(SearchActivity.this);

    /***
     * 执行搜索
     */
    private void performSearch(String key) {

        SearchEntity entity = new SearchEntity();
        entity.setSearch_charSequence(key);

        // The keyword goes into both the job-name and keyword fields, so results match on either.
        queryEntity.setJobnaeme(key);
        queryEntity.setKeyword(key);
        // Saving comes before openSearchResults because that call finishes this activity.
        saveSearchRecord(key);

        openSearchResults();


    }

    private void initViews() {

        // Read first because loadSearchHistory and clearSearchHistory filter on flag.toString().
        flag = (SearchEnum) getIntent().getSerializableExtra("flag");

        // A missing or zero province extra falls back to 2, and a zero city to 3, so the query
        // always starts with a region.
        int provinceid = getIntent().getIntExtra("province", 0);
        if (provinceid == 0) {
            provinceid = 2;
        }

        int cityid = getIntent().getIntExtra("city", 0);
        if (cityid == 0) {
            cityid = 3;
        }
        // The city name is looked up from the numeric code turned into a string, e.g. 3 → "3".
        String cityname = ChatRegionDb.getCityNameByCode(String.valueOf(cityid));

        queryEntity = new QueryEntity.JobBuilder().build();

        queryEntity.setProvinceCode(provinceid);
        queryEntity.setCityCode(cityid);
        queryEntity.setCityName(cityname);



        Log.e("flag", String.format("flag=====%s", flag));
        Log.e("flag", String.format("provinceid=====%s", provinceid));
        Log.e("flag", String.format("cityid=====%s", cityid));

        //搜索
        search_activity_search_et = findViewById(R.id.search_activity_search_et);

        clear_iv = findViewById(R.id.clear_iv);        //清除
        // Clearing also hides the icon; the text watcher added below is then left to decide when
        // it shows again.
        clear_iv.setOnClickListener(v -> {
            search_activity_search_et.setText("");
            clear_iv.setVisibility(View.GONE);
        });

        //城市
        search_activity_city_bt = findViewById(R.id.search_activity_city_bt);
        search_activity_city_bt.setText(cityname);

        //取消
        search_activity_cancel_bt = findViewById(R.id.search_activity_cancel_bt);

        //最外层布局
        search_activity_search_layout = findViewById(R.id.search_activity_search_layout);


        //监听键盘
        search_activity_search_et.setOnEditorActionListener(editorActionListener);

        //让输入框获取焦点
        search_activity_search_et.requestFocus();
        search_activity_search_et.addTextChangedListener(new SearchTextWatcher(this));

        //让搜索页面的键盘自动弹出来
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may ignore; it comes after requestFocus so the
        // field already has focus.
        imm.showSoftInput(search_activity_search_et, InputMethodManager.SHOW_IMPLICIT);

        hotsearchLayout = findViewById(R.id.hotsearchLayout);// 热门标签布局
        searchrecordcontainer = findViewById(R.id.searchrecordcontainer);
        /** 搜索记录的删除事件 */
        findViewById(R.id.searchrecorddel).setOnClickListener(v -> clearSearchHistory());
        findViewById(R.id.search_history_del_iv).setOnClickListener(v -> clearSearchHistory());

        // Tags and history are added only after both containers are found, since both helpers add
        // children to them.
        addHotTags(tags);
        loadSearchHistory();
    }

    private void openSearchResults() {

        Logger.error("search_result", "params:" + queryEntity.toString());
        Intent intent = new Intent(mContext, SearchResultsActivity.class);
        // The query and flag travel as extras; the same flag keeps the result screen on the same
        // search type.
        intent.putExtra("entity", queryEntity);
        intent.putExtra("flag", flag);
        startActivity(intent);
        // Finishing removes this screen, so Back from the results does not return here.
        finish();
    }

    /***
     * 清除搜索历史
     */
    private void clearSearchHistory() {
        // Only rows for this uid and search type are deleted; history of other types or users
        // stays.
        new Delete().from(SearchRecordEntity.class).where("uid=? and searchType=? ", uid, flag.toString()).execute();


        searchrecordcontainer.removeAllViews();
        searchrecordcontainer.invalidate();
    }

    private void bindClickListeners() {

        /**
         * 城市点击
         */
        search_activity_city_bt.setOnClickListener(v -> {

            Intent intent = new Intent();
            intent.setClass(mContext, CitySelectorActivity.class);
            // 0x101 is the request code that onActivityResult checks for.
            startActivityForResult(intent, 0x101);

        });

        search_activity_cancel_bt.setOnClickListener(v -> finish());
    }

    /** 加载搜索历史 */
    private void loadSearchHistory() {

        // Newest entries come first, ordered by the stored datetime column.
        List<SearchRecordEntity> recordList = new Select().from(SearchRecordEntity.class)
                .where("uid=? and searchType=? ", uid, flag.toString()).orderBy(" datetime desc ").execute();

        // With an empty or null result, nothing is added and the container keeps any views it
        // already has.
        if (recordList != null && recordList.size() > 0) {

            for (SearchRecordEntity entity : recordList) {

                searchrecordcontainer.addView(createRecordView(searchrecordcontainer, entity));
            }
            searchrecordcontainer.invalidate();
        }
    }

    /**
     * 创建搜索记录
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private TextView createRecordView(final LinearLayout parent, final SearchRecordEntity entity) {
        TextView record = new TextView(mContext);
        record.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        record.setText(entity.getRecord());
        record.setTextColor(ContextCompat.getColor(mContext, R.color.main_textcolor_sub_level));
        record.setTextSize(AppConfig.largeTextSize);
        // Padding is in pixels: 50 on the left and 25 on the other sides.
        record.setPadding(50, 25, 25, 25);
        record.setOnClickListener(v -> {
            // A tap searches only when AppUtils.isRefreshDue returns true. The stored keyword is
            // put in the box and run as a new search.
            if (AppUtils.isRefreshDue(mContext)) {
                AppHelper.hideKeyboard(mContext, v);
                search_activity_search_et.setText(entity.getRecord());
                performSearch(entity.getRecord());
            }
        });
        return record;
    }

    /**
     * 添加热门关键字
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addHotTags(String... tagNames) {

        // One params object with fixed pixel margins is shared by every tag chip.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(25, 10, 10, 25);

        for (final String name : tagNames) {

            TextView tv = new TextView(mContext);
            tv.setText(name);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.tag_hollow_textcolor_normal));
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tag_hollow_background_shape));
            tv.setTextSize(AppConfig.mediumTextSize);
            tv.setPadding(25, 10, 25, 10);
            tv.setOnClickListener(v -> {
                AppHelper.hideKeyboard(mContext, v);
                search_activity_search_et.setText(name);
                // Puts the cursor at the end of the trimmed text, e.g. after the last of the four
                // characters of a four-character tag.
                search_activity_search_et.setSelection(search_activity_search_et.getText().toString().trim().length());
                performSearch(name);
            });
            hotsearchLayout.addView(tv, marginLayoutParams);
        }
    }

    /***
     * 保存搜索关键字
     */
    public void saveSearchRecord(String key) {

        // Finds an existing entry with the same uid, keyword and type. If one exists, nothing is
        // written, so repeat searches neither duplicate rows nor update the old row's time.
        List<SearchRecordEntity> list = new Select().from(SearchRecordEntity.class).where("uid=? and record=? and searchType=? ", uid, key, flag).orderBy(" datetime desc ").execute();

        if (list == null || list.size() == 0) {

            SearchRecordEntity recordentity = new SearchRecordEntity();
            if (!CommonUtils.isBlank(TeacherPrefs.getTeacherUid())) {
                recordentity.setUid(TeacherPrefs.getTeacherUid());
            } else {
                recordentity.setUid(String.valueOf(0));
            }

            // The timestamp is stored in whole seconds as a string, e.g. 1700000000123 ms becomes
            // "1700000000".
            recordentity.setDatetime(String.valueOf(System.currentTimeMillis() / 1000));
            recordentity.setRecord(key);
            recordentity.setSearchType(String.valueOf(flag));
            recordentity.save();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Views must exist before bindClickListeners attaches handlers to them.
        initViews();
        bindClickListeners();

    }

    @Override
    public boolean shouldUseTransparentStatusBar() {
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the city selector's request with result code 1 is handled; any other result leaves
        // the query as it was.
        if (requestCode == 0x101 && resultCode == 1) {
            RightBean rightBean = data.getParcelableExtra("sel");
            Log.e("TTTT", String.format("%s=====%s=====%s=====%s",
                    rightBean.getName(), rightBean.getCode(), rightBean.getPid(), rightBean.getTitleName()));

            //选择的是省
            if (rightBean.getCode() == rightBean.getPid()) {
                // When code equals pid, a province was picked: with code 5 and pid 5 the query
                // gets province 5 and city 0, and the name is looked up from the pid. With code 7
                // and pid 5 it gets city 7 and province 5.
                rightBean.setName(ChatRegionDb.getRegionNameByCode(String.valueOf(rightBean.getPid())));

                queryEntity.setCityCode(0);
                queryEntity.setProvinceCode(rightBean.getCode());
            } else { //选择的是市
                queryEntity.setCityCode(rightBean.getCode());
                queryEntity.setProvinceCode(rightBean.getPid());
            }

            // The query keeps the full region name; only the button text below may be shortened.
            queryEntity.setCityName(rightBean.getName());

            //替换为简称
            if (rightBean.getName().contains("克孜勒苏柯尔克孜")) {
                // Shortened only for the button label, which happens after the query name is set.
                rightBean.setName("克州");
            }

            search_activity_city_bt.setText(rightBean.getName());

            // A blank box leaves the query's keyword fields as they were, so the search runs on
            // the new region alone.
            String key = search_activity_search_et.getText().toString();

            if (!CommonUtils.isBlank(key)) {
                queryEntity.setJobnaeme(key);
                queryEntity.setKeyword(key);

            }

            // A region pick opens the results right away, but unlike performSearch it saves no
            // history entry.
            openSearchResults();
        }
    }
}
