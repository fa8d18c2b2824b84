/*
 * Shows three collection tabs (jobs, public recruitment, companies) as ViewPager pages linked to a
 * TabLayout. The tab and page listeners are separate classes constructed with this activity, and
 * the static accessors at the end give them mContext. The loading dialog shown at start closes
 * after a fixed second, whatever the fragments have loaded.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.teacher.ui.listener.CollectionPageChangeListener;
import app.teacher.listener.CollectionTabListener;

import com.google.android.material.tabs.TabLayout;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.adapter.MPagerAdapter;
import com.pelnono.teacher.ui.fragment.CollectionJobFragment;
import com.pelnono.teacher.ui.fragment.CollectionMechanismFragment;
import com.pelnono.teacher.ui.fragment.CollectionNewsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 我的收藏
 */
public class CollectionJobsActivity extends BaseActivity {

    /**
     * Fragment order must match the tabTitles order, because titles are applied to tabs by index.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String>                    tabTitles;
    public MPagerAdapter                   pagerAdapter;
    public TextView                        activity_list_total_tex;
    public ViewPager                       activity_collection_viewpager;
    public TabLayout                       tablayout;
    /**
     * Built during field initialization, before initContent runs, so the listener gets this
     * activity before any view is found.
     */
    public TabLayout.OnTabSelectedListener onTabSelectedListener = new CollectionTabListener(this);
    public ViewPager.OnPageChangeListener  pageChangeListener    = new CollectionPageChangeListener(this);

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("我的收藏");
        showLoadingDialog("正在加载...");

        tabTitles = new ArrayList<>();
        tabTitles.add("职位收藏");
        tabTitles.add("公招收藏");
        tabTitles.add("企业收藏");

        activity_list_total_tex = findViewById(R.id.activity_list_total_tex);
        activity_collection_viewpager = findViewById(R.id.activity_collection_viewpager);
        tablayout = findViewById(R.id.tablayout);

        fragments.add(new CollectionJobFragment());
        fragments.add(new CollectionNewsFragment());
        fragments.add(new CollectionMechanismFragment());

        pagerAdapter = new MPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        activity_collection_viewpager.setAdapter(pagerAdapter);
        // A limit of 2 with three pages keeps every page alive, so switching tabs does not
        // recreate fragments.
        activity_collection_viewpager.setOffscreenPageLimit(2);
        activity_collection_viewpager.addOnPageChangeListener(pageChangeListener);

        //收藏类型viewpager
        tablayout.setupWithViewPager(activity_collection_viewpager);
        tablayout.addOnTabSelectedListener(onTabSelectedListener);

        // setupWithViewPager creates one tab per adapter page, and their text is overwritten here;
        // requireNonNull throws if there are fewer tabs than titles.
        for (int i = 0; i < tabTitles.size(); i++) {
            String title = tabTitles.get(i);
            Objects.requireNonNull(tablayout.getTabAt(i)).setText(title);
        }
        Objects.requireNonNull(tablayout.getTabAt(0)).select();

        // Fixed 1000 ms delay, not tied to any fragment finishing its load.
        new Handler().postDelayed(() -> dismissLoadingDialog(),1000);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_position_collection;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    // CollectionTabListener 使用的访问方法
    public static Context getPagerContext(CollectionJobsActivity a) { return a.mContext; }
    /**
     * All four accessors return the same mContext.
     */
    public static Context getFragmentContext(CollectionJobsActivity a) { return a.mContext; }
    public static Context getCollectionContext(CollectionJobsActivity a) { return a.mContext; }
    public static Context getTabContext(CollectionJobsActivity a) { return a.mContext; }
}
