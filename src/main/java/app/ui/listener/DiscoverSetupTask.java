/*
 * Builds the discover screen's single tab once the owner fragment reports its page ready, and
 * until then reposts itself every second on the owner's handler. When ready, it shows the nav and
 * tab bars and adds one new list fragment to the owner's fragment list. That list is wrapped in a
 * pager adapter, and the pager is hooked to the tab layout and the owner's listeners. Finally the
 * first tab is labelled and selected.
 */
package app.ui.listener;

import android.view.View;

import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;

import com.pelnono.teacher.ui.adapter.MPagerAdapter;
import com.pelnono.teacher.ui.fragment.Main_DiscoverFragment;
import com.pelnono.teacher.ui.fragment.Main_Discover_ListFragment;

import java.util.Objects;

public class DiscoverSetupTask implements Runnable {

    public final Main_DiscoverFragment owner;

    public DiscoverSetupTask(Main_DiscoverFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (Main_DiscoverFragment.isPageReady(owner)) {
            StringBuilder  pid =  new StringBuilder();
            new StringBuilder();
            pid.append("");
            int area_code = TeacherPrefs.getAreaId();
            Main_DiscoverFragment.getHomeNavLayout(owner).setVisibility(View.VISIBLE);
            Main_DiscoverFragment.getTabLayout(owner).setVisibility(View.VISIBLE);
            Main_Discover_ListFragment fragment = Main_Discover_ListFragment.newInstance("", "");
            Main_DiscoverFragment.getFragmentList(owner).add(fragment);


            ChatRegionDb.getProvinceNameByPid(area_code);
            // The adapter is built on the child fragment manager and must be set on the pager
            // before setupWithViewPager, because the tab layout creates its tabs from the pager's
            // adapter.
            Main_DiscoverFragment.setPagerAdapter(owner, new MPagerAdapter(owner.getChildFragmentManager()));
            Main_DiscoverFragment.getPagerAdapter(owner).setFragments(Main_DiscoverFragment.getFragmentList(owner));
            Main_DiscoverFragment.getViewPager(owner).setAdapter(Main_DiscoverFragment.getPagerAdapter(owner));
            Main_DiscoverFragment.getViewPager(owner).setOffscreenPageLimit(1);
            Main_DiscoverFragment.getViewPager(owner).addOnPageChangeListener(Main_DiscoverFragment.getOnPageChangeListener(owner));
            Main_DiscoverFragment.getTabLayout(owner).setupWithViewPager(Main_DiscoverFragment.getViewPager(owner));
            Main_DiscoverFragment.getTabLayout(owner).addOnTabSelectedListener(Main_DiscoverFragment.getOnTabSelectedListener(owner));
            // Tab 0 exists only after setupWithViewPager has made tabs from the one-page adapter;
            // requireNonNull turns a missing tab into an immediate NullPointerException.
            Objects.requireNonNull(Main_DiscoverFragment.getTabLayout(owner).getTabAt(0)).setText("发现");
            Objects.requireNonNull(Main_DiscoverFragment.getTabLayout(owner).getTabAt(0)).select();
        } else {
            // Reposting this same Runnable polls once per second, with no limit, until isPageReady
            // is true.
            Main_DiscoverFragment.getHandler(owner).postDelayed(this, 1000);
        }
    }

}
