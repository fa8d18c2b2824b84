package app.ui.listener;

import android.view.View;

import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;

import com.pelnono.teacher.ui.adapter.MPagerAdapter;
import com.pelnono.teacher.ui.fragment.Main_Discover_0_Fragment;
import com.pelnono.teacher.ui.fragment.Main_Discover_1_Fragment;

import java.util.Objects;

/**
 * Builds the discover pager only once the owner reports the page is ready. Until then it reposts
 * itself on the owner's handler every 1000 ms.
 */
public class DiscoverSetupTask implements Runnable {

    public final Main_Discover_0_Fragment owner;

    public DiscoverSetupTask(Main_Discover_0_Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (Main_Discover_0_Fragment.isPageReady(owner)) {
            StringBuilder  pid =  new StringBuilder();
            new StringBuilder();
            pid.append("");
            int area_code = TeacherPrefs.getAreaId();
            Main_Discover_0_Fragment.getHomeNavLayout(owner).setVisibility(View.VISIBLE);
            Main_Discover_0_Fragment.getTabLayout(owner).setVisibility(View.VISIBLE);
            Main_Discover_1_Fragment fragment = Main_Discover_1_Fragment.newInstance("", "");
            Main_Discover_0_Fragment.getFragmentList(owner).add(fragment);


            ChatRegionDb.getProvinceNameByPid(area_code);
            // The adapter is built on the child fragment manager, so its pages belong to the owner
            // fragment.
            Main_Discover_0_Fragment.setPagerAdapter(owner, new MPagerAdapter(owner.getChildFragmentManager()));
            Main_Discover_0_Fragment.getPagerAdapter(owner).setFragments(Main_Discover_0_Fragment.getFragmentList(owner));
            Main_Discover_0_Fragment.getViewPager(owner).setAdapter(Main_Discover_0_Fragment.getPagerAdapter(owner));
            Main_Discover_0_Fragment.getViewPager(owner).setOffscreenPageLimit(1);
            Main_Discover_0_Fragment.getViewPager(owner).addOnPageChangeListener(Main_Discover_0_Fragment.getOnPageChangeListener(owner));
            Main_Discover_0_Fragment.getTabLayout(owner).setupWithViewPager(Main_Discover_0_Fragment.getViewPager(owner));
            Main_Discover_0_Fragment.getTabLayout(owner).addOnTabSelectedListener(Main_Discover_0_Fragment.getOnTabSelectedListener(owner));
            // Tab 0 exists only after setupWithViewPager has run, so this must stay below it.
            // requireNonNull throws if the pager has no pages.
            Objects.requireNonNull(Main_Discover_0_Fragment.getTabLayout(owner).getTabAt(0)).setText("发现");
            Objects.requireNonNull(Main_Discover_0_Fragment.getTabLayout(owner).getTabAt(0)).select();
        } else {
            // Not ready yet, so try again after 1000 ms. There is no limit on the number of
            // retries.
            Main_Discover_0_Fragment.getHandler(owner).postDelayed(this, 1000);
        }
    }

}
