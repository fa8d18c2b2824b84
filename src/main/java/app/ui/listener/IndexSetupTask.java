/*
 * Fills the index screen with resume-list pages, one per job in the owner's job list, once the
 * owner reports its data loaded, and until then reposts itself every second on the owner's
 * handler. With no jobs it shows the hint view, hides the tabs, adds one page built with a null
 * job and stores a job count of 0. Otherwise it stores the job count, and for each job it adds a
 * page and subscribes to update and offline events keyed by the job id. Pages then go into a new
 * pager adapter, tabs are titled from the job names, and the first tab is selected.
 */
package app.ui.listener;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.data.model.EventKeys;
import app.data.util.ChatRegionDb;
import app.data.util.PrefsStore;
import app.data.util.TeacherPrefs;
import app.util.Logger;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.adapter.MPagerAdapter;
import com.pelnono.teacher.ui.fragment.Main_IndexFragment;
import com.pelnono.teacher.ui.fragment.ResumeListFragment;

import java.util.Objects;

public class IndexSetupTask implements Runnable {

    public final Main_IndexFragment owner;

    public IndexSetupTask(Main_IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (Main_IndexFragment.isDataLoaded(owner)) {
            Main_IndexFragment.getNavLayout(owner).setVisibility(View.VISIBLE);
            Main_IndexFragment.getHintView(owner).setVisibility(View.GONE);
            Main_IndexFragment.getTabLayout(owner).setVisibility(View.VISIBLE);
            // Cancels any pending posts of the owner's jobs Runnable on its handler before
            // building.
            Main_IndexFragment.getHandler(owner).removeCallbacks(Main_IndexFragment.getJobsRunnable(owner));
            if (Main_IndexFragment.getJobs(owner) == null || Main_IndexFragment.getJobs(owner).size() <= 0) {
                // This branch overrides the visibilities set just above: the hint becomes visible
                // and the tabs are hidden, since there are no jobs to title them.
                Main_IndexFragment.getNavLayout(owner).setVisibility(View.VISIBLE);
                Main_IndexFragment.getHintView(owner).setVisibility(View.VISIBLE);
                Main_IndexFragment.getTabLayout(owner).setVisibility(View.GONE);
                // The single page receives a null job, and the area label comes from the stored
                // area id rather than from a job's city.
                Main_IndexFragment.getFragments(owner).add(ResumeListFragment.newInstance("recommend", null));
                String cityName = ChatRegionDb.getCityNameByCode(String.valueOf(TeacherPrefs.getAreaId()));
                Main_IndexFragment.getAreaView(owner).setText(cityName);
                PrefsStore.setJobReleaseCounts(0);
            } else {
                // The stored release count equals the number of jobs; for example, 3 jobs store 3.
                PrefsStore.setJobReleaseCounts(Main_IndexFragment.getJobs(owner).size());
                for (JobsItem job : Main_IndexFragment.getJobs(owner)) {
                    Main_IndexFragment.getFragments(owner).add(ResumeListFragment.newInstance("recommend", job));
                    // Each job listens on two keys, the update constant or the literal offline
                    // name joined to the job id by an underscore; job 7, for example, uses keys
                    // ending in _7. The JobsItem carried by the event goes to the owner to refresh
                    // or remove that job's tab.
                    LiveEventBus.get(String.format("%s_%s", EventKeys.EVENT_UPDATE_JOB_POSITION, job.getJobid()), JobsItem.class).observe((LifecycleOwner) Main_IndexFragment.getContextOf(owner), refreshedJob -> Main_IndexFragment.refreshJobTabFor(owner, refreshedJob));
                    LiveEventBus.get(String.format("%s_%s", "ACTION_OFFLINE_JOB_POSITION", job.getJobid()), JobsItem.class).observe((LifecycleOwner) Main_IndexFragment.getContextOf(owner), removedJob -> Main_IndexFragment.removeJobTabFor(owner, removedJob));
                }
            }
            // This uses the child fragment manager, since the pages are nested in the owner.
            Main_IndexFragment.setPagerAdapter(owner, new MPagerAdapter(owner.getChildFragmentManager()));
            Main_IndexFragment.getPagerAdapter(owner).setFragments(Main_IndexFragment.getFragments(owner));
            Main_IndexFragment.getViewPager(owner).setAdapter(Main_IndexFragment.getPagerAdapter(owner));
            Main_IndexFragment.getViewPager(owner).setOffscreenPageLimit(1);
            Main_IndexFragment.getTabLayout(owner).setupWithViewPager(Main_IndexFragment.getViewPager(owner));
            Main_IndexFragment.getTabLayout(owner).addOnTabSelectedListener(Main_IndexFragment.getTabSelectedListener(owner));
            // Tab titles and the area label are taken from the jobs only when the list is
            // non-empty; in the empty case the single tab is not relabelled, and the area label
            // set above stays.
            if (Main_IndexFragment.getJobs(owner) != null && Main_IndexFragment.getJobs(owner).size() > 0) {
                String strCityName = ChatRegionDb.getCityNameByCode(String.valueOf(Main_IndexFragment.getJobs(owner).get(0).getCity()));
                Main_IndexFragment.getAreaView(owner).setText(strCityName);
                for (int i = 0; i < Main_IndexFragment.getJobs(owner).size(); i++) {
                    JobsItem job = Main_IndexFragment.getJobs(owner).get(i);
                    Logger.error("index", "Data(resume):" + job.toString());
                    String title = job.getJobname();
                    Objects.requireNonNull(Main_IndexFragment.getTabLayout(owner).getTabAt(i)).setText(title);
                }
            }

            // Tab 0 exists here because both branches add at least one page before the adapter is
            // set.
            Main_IndexFragment.getTabLayout(owner).getTabAt(0).select();

            Main_IndexFragment.getViewPager(owner).addOnPageChangeListener(Main_IndexFragment.getPageChangeListener(owner));
            new Handler().postDelayed(() -> {
            }, 1000);
        } else {
            // Polls once per second, with no limit, until isDataLoaded is true.
            Main_IndexFragment.getHandler(owner).postDelayed(this, 1000);
        }
    }
}
