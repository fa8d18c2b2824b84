/*
 * Hosts the teacher's job management screen, with two tabs: recruiting and offline. Each tab is a
 * fragment built with the teacher's uid. initContent shows a loading dialog that refreshJobs
 * dismisses, builds the fragments in a fixed order and wires them to a ViewPager and a TabLayout.
 * showOfflineJob and showRecruitingJob move a job into the other list by indexing into fragments,
 * so index 0 must stay the recruiting fragment and index 1 the offline one.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.CommonUtils;
import app.data.util.TeacherPrefs;
import app.data.util.PrefsStore;
import app.teacher.listener.JobsManagerTabListener;
import app.core.teacher.ui.listener.JobsManagerPageListener;
import app.data.model.EventKeys;

import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.adapter.MPagerAdapter;
import com.pelnono.teacher.ui.fragment.JobOfflineFragment;
import com.pelnono.teacher.ui.fragment.JobRecruitingFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @Description 老师端职位管理页
 */
public class JobsManagerActivity extends BaseActivity {

    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_jobsmanager;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    public void refreshJobs() {
        // Closes the loading dialog opened at the start of initContent.
        dismissLoadingDialog();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

        showLoadingDialog("正在加载...");

        setTitle("职位管理");
        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));

        // A blank stored uid becomes 0; any other value must parse as an int, or Integer.parseInt
        // throws.
        int uid = CommonUtils.isBlank(TeacherPrefs.getTeacherUid()) ? 0 : Integer.parseInt(TeacherPrefs.getTeacherUid());


        fragments.add(JobRecruitingFragment.newInstance(uid, 0));

        fragments.add(JobOfflineFragment.newInstance(uid, 2));

        TabLayout tabLayout = findViewById(R.id.job_manager_tablayout);
        ViewPager viewPager = findViewById(R.id.job_manager_viewpager);

        MPagerAdapter pagerAdapter = new MPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);

        viewPager.setAdapter(pagerAdapter);

        // With two pages and a limit of 1, the page not on screen is kept, so both fragments stay
        // alive for the show methods.
        viewPager.setOffscreenPageLimit(1);

        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        viewPager.addOnPageChangeListener(onPageChangeListener);

        // Titles are set after setupWithViewPager, which rebuilds the tabs from the adapter and
        // would replace text set earlier.
        Objects.requireNonNull(tabLayout.getTabAt(0)).setText("招聘中");


        Objects.requireNonNull(tabLayout.getTabAt(0)).select();

        Objects.requireNonNull(tabLayout.getTabAt(1)).setText("已下线");

    }

    //从上线到下线
    public void showOfflineJob(JobsItem jobsItem) {
        ((JobOfflineFragment) fragments.get(1)).addJob(jobsItem);
    }

    //从下线到上线
    public void showRecruitingJob(JobsItem jobsItem) {

        ((JobRecruitingFragment) fragments.get(0)).addJob(jobsItem);
        //更新可发布的职位数
        PrefsStore.reduceJobReleaseCounts(1);
        // After the releasable count drops by one, observers of JOB_RELEASE_COUNT_CHANGED are told
        // to refresh.
        LiveEventBus.get(EventKeys.JOB_RELEASE_COUNT_CHANGED, Boolean.class).post(true);
    }

    /**
     * Field initializers run when the activity is constructed, so both listeners exist before
     * initContent registers them.
     */
    public TabLayout.OnTabSelectedListener onTabSelectedListener = new JobsManagerTabListener(this);

    public ViewPager.OnPageChangeListener onPageChangeListener = new JobsManagerPageListener(this);

}
