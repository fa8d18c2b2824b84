/*
 * Shows search results for one of three kinds (positions, resumes or articles), chosen by a
 * SearchEnum and a QueryEntity passed in the launching Intent. init reads the entity and fills the
 * city button, keyword box and labels. It then adds or reuses a single list fragment under the tag
 * "search_fragment", whose type matches the kind. Later actions (a city picked in
 * CitySelectorActivity, a filter popup, or doSearch) look that fragment up by tag and cast it to
 * the type implied by flag, so flag and the fragment type must stay in step. provinceCode and
 * cityCode are shared state sent with every new search.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.CommonUtils;
import app.util.FilterOptions;
import app.util.Logger;
import app.picker.FilterGridPopup;
import app.picker.SingleListPopup;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.teacher.listener.JobListCompletedListener;
import app.teacher.listener.SearchButtonClickListener;
import app.teacher.listener.SearchResultsEditorActionListener;
import app.teacher.listener.SearchMainInfoListListener;
import app.teacher.listener.SearchResumeListListener;
import app.teacher.listener.SearchResultsTextWatcher;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.entity.GridItemBean;
import com.pelnono.library.entity.QueryEntity;
import com.pelnono.library.widget.TipTextView;
import com.pelnono.library.widget.ganged.bean.RightBean;
import com.pelnono.teacher.LoginStateBaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.SearchEnum;
import com.pelnono.teacher.ui.fragment.JobListFragment;
import com.pelnono.teacher.ui.fragment.Main_Info_ListFragment;
import com.pelnono.teacher.ui.fragment.ResumeListFragment;

import java.util.List;

public class SearchResultsActivity extends LoginStateBaseActivity {

    /**
     * Replaced only when init finds a QueryEntity. With DEFAUTL, or with null from a missing
     * "flag" extra, no kind branch matches, so doSearch and the filter callbacks change nothing.
     */
    public SearchEnum flag = SearchEnum.DEFAUTL;

    /**
     * Region sent with every search. A cityCode of 0 means the whole province is selected.
     */
    public int provinceCode = 0;
    public int cityCode = 0;

    /**
     * index_filter_more is the filter button; in article mode its text is replaced by the key of
     * the chosen option.
     */
    public TextView search_activity_city_bt, search_activity_cancel_bt,index_filter_more;

    public EditText search_activity_search_et;

    public ImageView clear_iv;

    public TipTextView tipsView;

    /**
     * The watcher and the listeners below are built with a reference to this activity when it is
     * constructed, but init attaches them only when a QueryEntity was passed.
     */
    public TextWatcher textWatcher = new SearchResultsTextWatcher(this);

    /**
     * Built once per activity, and the same list instance is handed to every FilterGridPopup this
     * screen opens.
     */
    public List<GridItemBean> gridItems = FilterOptions.filterGridItems();

    /**
     * Emptying the text goes through the EditText, so the text watcher attached in init also sees
     * this change.
     */
    public View.OnClickListener clearClickListener = (view) -> {
        search_activity_cancel_bt.setText("取消");
        search_activity_search_et.setText("");
    };

    public TextView.OnEditorActionListener editorActionListener = new SearchResultsEditorActionListener(this);

    public View.OnClickListener cancelClickListener = new SearchButtonClickListener(this);

    /**
     * A new popup is built on each click. Before the filter map is applied, the fragment's
     * completion listener is swapped from onFragmentReady to a listener bound to this activity.
     * Article mode never uses this listener, because init gives it articleFilterListener instead.
     */
    public View.OnClickListener filterMoreListener = v -> {
        FilterGridPopup gridPopup = new FilterGridPopup(mContext, gridItems);
        gridPopup.setTouchable(true);
        gridPopup.setOutsideTouchable(true);
        // A non-null background is set together with outside touch so that a touch outside the
        // popup can dismiss it.
        gridPopup.setBackgroundDrawable(new BitmapDrawable());
        gridPopup.setListener(map -> {
            tipsView.showAndSlideDown();
            if (flag == SearchEnum.POSITION){
                JobListFragment jobListFragment = (JobListFragment) getSupportFragmentManager().findFragmentByTag("search_fragment");
                jobListFragment.setCompletionListener(new JobListCompletedListener(this));
                jobListFragment.applyFilterMap(map);
            }

            if (flag == SearchEnum.RESUMES){
                ResumeListFragment resumeListFragment = (ResumeListFragment) getSupportFragmentManager().findFragmentByTag("search_fragment");
                resumeListFragment.setCompletedListener(new SearchResumeListListener(this));
                resumeListFragment.applyFilters(map);
            }
        });
        gridPopup.showAsDropDown(v);
    };

    public View.OnClickListener articleFilterListener = v -> {
        // The popup opens only when AppUtils.isRefreshDue returns true; otherwise the click does
        // nothing.
        if (AppUtils.isRefreshDue(mContext)) {
            List<DataEntity> list = FilterOptions.schoolTypeOptions(true);
            SingleListPopup popup = new SingleListPopup(mContext, list);
            popup.setFocusable(true);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setListener(entity -> {
                tipsView.showAndSlideDown();
                // An entity that CommonUtils.isEmptyValue judges empty leaves the label and the
                // fragment untouched, though the tips view still animates. Otherwise the entity's
                // key becomes the button text and its val becomes the fragment's node id.
                if (!CommonUtils.isEmptyValue(entity)) {
                    index_filter_more.setText(entity.getKey());
                    int nodeId = entity.getVal();
                    Main_Info_ListFragment infoListFragment = (Main_Info_ListFragment) getSupportFragmentManager().findFragmentByTag("search_fragment");
                    infoListFragment.setCompletionCallback(new SearchMainInfoListListener(this));
                    infoListFragment.setNodeId(nodeId);
                }
            });
            popup.showAsDropDown(v);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_results;
    }

    @Override
    public boolean shouldUseTransparentStatusBar() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        this.search_activity_city_bt = findViewById(R.id.search_activity_city_bt);
        TextView search_result_activity_position_bt = findViewById(R.id.search_result_activity_position_bt);
        this.search_activity_search_et = findViewById(R.id.search_activity_search_et);
        this.clear_iv = findViewById(R.id.clear_iv);
        this.search_activity_cancel_bt = findViewById(R.id.search_activity_cancel_bt);
        this.index_filter_more = findViewById(R.id.index_filter_more);
        tipsView = findViewById(R.id.tv_tips);
        // The tips view is shown once when the screen opens, and again after each filter
        // selection.
        tipsView.setTitleHeight(0);
        tipsView.setStartTime(300);
        tipsView.setEndTime(100);
        tipsView.showAndSlideDown();
        Intent intent = getIntent();
        // Without an "entity" extra, the else branch only sets a default city label; no fragment
        // is added and only the city button gets a listener.
        QueryEntity queryEntity = intent.getParcelableExtra("entity");
        String cityName;
        if (queryEntity != null) {
            flag  = (SearchEnum) intent.getSerializableExtra("flag");
            this.provinceCode = queryEntity.getProvinceCode();
            this.cityCode = queryEntity.getCityCode();
            // Label lookup: a positive cityCode equal to provinceCode uses the region lookup, a
            // positive cityCode that differs uses the city lookup, and a cityCode of 0 or less
            // names the province. For example, province 5 with city 0 calls
            // getRegionNameByCode("5").
            if (queryEntity.getCityCode() > 0) {
                if (queryEntity.getCityCode() == queryEntity.getProvinceCode()) {
                    cityName = ChatRegionDb.getRegionNameByCode(String.valueOf(queryEntity.getCityCode()));
                } else {
                    cityName = ChatRegionDb.getCityNameByCode(String.valueOf(queryEntity.getCityCode()));
                }
            } else {
                cityName = ChatRegionDb.getRegionNameByCode(String.valueOf(queryEntity.getProvinceCode()));
            }
            this.search_activity_city_bt.setText(cityName);
            this.search_activity_search_et.setText(queryEntity.getKeyword());
            this.search_activity_search_et.addTextChangedListener(textWatcher);
            this.search_activity_search_et.setOnEditorActionListener(editorActionListener);
            // The clear icon and the right button both follow whether the initial keyword is
            // blank: a blank keyword hides the icon and labels the button "取消", otherwise the icon
            // shows and the label is "搜索".
            this.clear_iv.setVisibility(CommonUtils.isBlank(queryEntity.getKeyword()) ? View.GONE : View.VISIBLE);
            this.clear_iv.setOnClickListener(clearClickListener);
            this.search_activity_cancel_bt.setOnClickListener(cancelClickListener);
            this.search_activity_cancel_bt.setText(CommonUtils.isBlank(queryEntity.getKeyword()) ? "取消" : "搜索");
            TextView index_filter_area = findViewById(R.id.index_filter_area);
            // The area filter is hidden for every search kind.
            index_filter_area.setVisibility(View.GONE);
            if (flag == SearchEnum.ARTICLE){
                this.index_filter_more.setOnClickListener(articleFilterListener);
            }else{
                this.index_filter_more.setOnClickListener(filterMoreListener);
            }

            if (flag == SearchEnum.POSITION){
                Logger.error("search_request:", "queryEntity:" + queryEntity.toString());
                search_result_activity_position_bt.setText("搜职位");
                // After the activity is recreated, the fragment manager restores the tagged
                // fragment, so it is reused rather than added twice. Only its completion listener
                // is set again.
                JobListFragment fragment = (JobListFragment) getSupportFragmentManager().findFragmentByTag("search_fragment");
                if (fragment == null) {
                    fragment = JobListFragment.newInstanceFromQuery(queryEntity);
                    getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment, "search_fragment").commit();
                }
                // onFragmentReady is empty, so a completed load has no effect here until a filter
                // selection replaces this listener.
                fragment.setCompletionListener(this::onFragmentReady);
            }

            if (flag == SearchEnum.RESUMES){
                search_result_activity_position_bt.setText("搜人才");
                ResumeListFragment fragment = (ResumeListFragment) getSupportFragmentManager().findFragmentByTag("search_fragment");
                if (fragment == null) {
                    fragment = ResumeListFragment.newInstance(queryEntity);
                    getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment, "search_fragment").commit();
                }
                fragment.setCompletedListener(this::onFragmentReady);
            }

            if (flag == SearchEnum.ARTICLE){
                search_result_activity_position_bt.setText("搜公招");
                Main_Info_ListFragment fragment = (Main_Info_ListFragment) getSupportFragmentManager().findFragmentByTag("search_fragment");
                if (fragment == null) {
                    fragment = Main_Info_ListFragment.newInstanceFromQuery(queryEntity);
                    getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment, "search_fragment").commit();
                }
                fragment.setCompletionCallback(this::onFragmentReady);
            }

        } else {
            this.search_activity_city_bt.setText("北京");
        }
        // Attached whether or not an entity was passed; the chosen region comes back through
        // onActivityResult under the same request code, 4113.
        search_activity_city_bt.setOnClickListener(v -> {
            Intent citySelectIntent = new Intent();
            citySelectIntent.setClass(mContext, CitySelectorActivity.class);
            startActivityForResult(citySelectIntent, 4113);
        });
    }

    /**
     * Intentionally does nothing; it exists only as the default completion callback for the three
     * fragment types.
     */
    private void onFragmentReady() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 4113 with result code 1 is handled, and the pick is read from the "sel"
        // extra. When code equals pid, a whole province was picked: code 7 with pid 7 gives
        // province 7 and city 0, while code 702 with pid 7 gives province 7 and city 702.
        if (requestCode == 4113 && resultCode == 1) {
            RightBean rightBean = data.getParcelableExtra("sel");
            Log.e("TTTT", String.format("%s=====%s=====%s=====%s", rightBean.getName(), rightBean.getCode(), rightBean.getPid(), rightBean.getTitleName()));
            if (rightBean.getCode() == rightBean.getPid()){
                ChatRegionDb.getRegionNameByCode(String.valueOf(rightBean.getPid()));
                cityCode = 0;
                provinceCode = rightBean.getCode();
            }else {
                cityCode = rightBean.getCode();
                provinceCode = rightBean.getPid();
            }
            // Shorten the long prefecture name for display
            if (rightBean.getName().contains("克孜勒苏柯尔克孜")) rightBean.setName("克州");
            search_activity_city_bt.setText(rightBean.getName());
            // Reruns the search using the trimmed text currently in the box and the newly chosen
            // region.
            doSearch(search_activity_search_et.getText().toString().trim());
        }
    }


    /**
     * Forwards the keyword and region to the fragment matching flag; each fragment type exposes
     * its own method name for this. The fragment must already have been added by init.
     */
    public void doSearch(String keyword) {
        if (flag == SearchEnum.RESUMES){
            ResumeListFragment resumeListFragment = (ResumeListFragment) getSupportFragmentManager().findFragmentByTag("search_fragment");
            resumeListFragment.setSearchFilter(keyword, provinceCode, cityCode);
        }

        if (flag == SearchEnum.POSITION){
            JobListFragment jobListFragment = (JobListFragment) getSupportFragmentManager().findFragmentByTag("search_fragment");
            jobListFragment.setFilterParams(keyword, provinceCode, cityCode);
        }

        if (flag == SearchEnum.ARTICLE){
            Main_Info_ListFragment infoListFragment = (Main_Info_ListFragment) getSupportFragmentManager().findFragmentByTag("search_fragment");
            infoListFragment.setKeywordAndLocation(keyword, provinceCode, cityCode);
        }
    }
}
