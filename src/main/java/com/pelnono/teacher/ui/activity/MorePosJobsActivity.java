/*
 * Shows a paged grid of jobs for one job category, whose title and id come from the launching
 * Intent. init sets up the pull-to-refresh header and an 8-column grid with its adapter, hands
 * refresh and load-more gestures to MorePosJobsRefreshListener, and then fetches the current page.
 * loadJobs posts the category and page number to the job service and fills the adapter from the
 * parsed response. Static helpers let code outside the activity change page, trigger a reload and
 * reach the refresh layout. Tapping a job row opens JobActivity with either the job's ids or the
 * whole item.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.chat.im.AppConfig;
import app.data.model.AppConstants;
import app.teacher.listener.MorePosJobsRefreshListener;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.utils.DynamicTimeFormat;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 展示某一类职位列表
 */
public class MorePosJobsActivity extends BaseActivity {



    public RecyclerView mRecyclerView;
    public GridLayoutManager layoutManager;
    public RecycleViewAdapter adapter;
    public RefreshLayout mRefreshLayout;


    /**
     * Static, so it is shared by every instance in the process: only the first activity created
     * calls autoRefresh, and later ones rely on the direct loadJobs call at the end of init.
     */
    public static boolean firstRefresh = true;
    public ClassicsHeader refreshHeader;
    public Drawable progressDrawable;

    /**
     * Column count passed to both grid layout managers built in init.
     */
    public int spanCount = 8;

    public int page =1; //页数，可以加载更多
    public int jobTypeId = 0; //职位分类id

    /**
     * Sets page and returns the value just set, so outside code can reset paging to 1, which makes
     * the next response replace the list.
     */
    public static int setPage(MorePosJobsActivity activity, int page) {
        activity.page = page;
        return page;
    }

    /**
     * Post-increment: this returns the page before advancing it, so with page 1 it returns 1 and
     * leaves page at 2.
     */
    public static int nextPage(MorePosJobsActivity activity) {
        return activity.page++;
    }

    /**
     * Reloads whatever page currently holds; it does not reset paging.
     */
    public static void refreshJobs(MorePosJobsActivity activity) {
        activity.loadJobs();
    }


    public static RefreshLayout getRefreshLayout(MorePosJobsActivity activity) {
        return activity.mRefreshLayout;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_more_pos_jobs;
    }


    @Override
    public void initContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String title = intent.getStringExtra("group_title");
        // group_id defaults to 0 when the extra is absent, and that 0 is then sent as
        // job_one_type_id.
        jobTypeId = intent.getIntExtra("group_id",0);
        setTitle(title);

        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
        init();
    }


    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }



    private void init() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableAutoLoadMore(true);


        // The offset is a random value below one week, 7*24*60*60*1000 = 604,800,000 ms, which
        // fits in an int. The header's last-update time is set that far back from now.
        int randomTimeDelta = new Random().nextInt(1000 * 60 * 60 * 24 * 7);
        refreshHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        refreshHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - randomTimeDelta));
        refreshHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        refreshHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        refreshHeader.setSpinnerStyle(SpinnerStyle.values[1]);
        refreshHeader.setSpinnerStyle(SpinnerStyle.Translate);
        // Takes the header's progress image drawable; when it is a LayerDrawable, only its first
        // layer is kept.
        progressDrawable = ((ImageView) refreshHeader.findViewById(ClassicsAbstract.ID_IMAGE_PROGRESS)).getDrawable();
        if (progressDrawable instanceof LayerDrawable) {
            progressDrawable = ((LayerDrawable) progressDrawable).getDrawable(0);
        }


        mRecyclerView = findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new RecycleViewAdapter(mContext);
        GridLayoutManager item_layoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);


        // The listener receives this activity and gets both pull-to-refresh and load-more events.
        mRefreshLayout.setOnRefreshLoadMoreListener(new MorePosJobsRefreshListener(this));

        // Only JobsItem rows navigate; any other item type shows a toast instead.
        adapter.setOnRowClickListener((v, position)-> {
            Object obj = adapter.getItems().get(position);
            if (obj instanceof JobsItem) {
                JobsItem jobsItem = (JobsItem) obj;
                Intent jobIntent = new Intent(mContext, JobActivity.class);
                // With AppConfig.enabled the job is passed by ids (jobid, cid from the education
                // id, rid as the teacher uid) with FLAG_reload 1. Otherwise the whole JobsItem is
                // passed as a Serializable extra with FLAG_reload 0.
                if (AppConfig.enabled) {
                    jobIntent.putExtra("FLAG_reload",1);
                    Bundle bundle = new Bundle();
                    bundle.putInt("jobid", jobsItem.getJobid());
                    bundle.putInt("cid", jobsItem.getEducationId());
                    bundle.putString("rid", TeacherPrefs.getTeacherUid());
                    jobIntent.putExtras(bundle);
                } else {
                    jobIntent.putExtra("FLAG_reload",0);
                    jobIntent.putExtra("FLAG_Serializable", jobsItem);
                }
                // JobActivity is started only when AppUtils.isRefreshDue returns true for this
                // context.
                if (AppUtils.isRefreshDue(mContext)) {
                    startActivity(jobIntent);
                }
            } else {
                Toast.makeText(mContext, "还没反应过来呢！(*^▽^*)", Toast.LENGTH_SHORT).show();
            }
        });

        if (firstRefresh) {
            firstRefresh = false;
            mRefreshLayout.autoRefresh();
        }

        // Runs on every creation, in addition to any autoRefresh started just above.
        loadJobs();
    }



    /**
     * Requests the current page for jobTypeId without changing page. Page 1 replaces the list,
     * later pages are appended; a null or empty result leaves the list untouched.
     */
    private void loadJobs(){
        // The request body holds the credentials, a fixed datatype and lastTpdateTime, the
        // category id, the current page and AppConstants.PAGE_SIZE.
        JSONObject obj = new JSONObject();
        obj.put("uid", TeacherPrefs.getTeacherUid());
        obj.put("token", TeacherPrefs.getTeacherToken());
        obj.put("datatype", "GetPositionListInf_ES");
        obj.put("lastTpdateTime", 1);
        obj.put("job_one_type_id",jobTypeId);
        obj.put("page",page);
        obj.put("size",AppConstants.PAGE_SIZE);
        // 日志中不输出token
        JSONObject logObj = (JSONObject) obj.clone();
        logObj.remove("token");
        Logger.error("discover","RequestData:"+logObj.toJSONString());

        WebService.postJson("JobController/main", obj.toJSONString(), new WebService.RequestResult() {
            @Override
            public void onRequestSuccess(String result) {
                Logger.error("discover",result);
                List<JobsItem> jobsItemList = RecruitJsonParser.parseSearchJobs(result);
                List<JobsItem> jobItems =new ArrayList<>();
                // page is read when the response arrives, not when the request was built.
                if (page == 1) {
                    adapter.clearItems();
                }
                if(jobsItemList!=null && jobsItemList.size() >0){
                    adapter.addJobs(jobsItemList);
                }

            }
        });
    }
}
