/*
 * Builds the info screen's pager with a single unfiltered default list. It first cancels the
 * fragment's deferred task on the handler, so that task cannot later add a second list or rebuild
 * the adapter. The area label comes from the stored area id. The adapter, offscreen limit, page
 * listener and tabs are wired in the same order the deferred setup uses.
 */
package app.ui.listener;

import android.view.View;

import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;

import com.pelnono.teacher.ui.adapter.MPagerAdapter;
import com.pelnono.teacher.ui.fragment.Main_InfoFragment;
import com.pelnono.teacher.ui.fragment.Main_Info_ListFragment;

public class InfoDefaultSetupTask implements Runnable {

    private final Main_InfoFragment infoFragment;

    public InfoDefaultSetupTask(Main_InfoFragment fragment) {
        this.infoFragment = fragment;
    }

    @Override
    public void run() {
        // Must run before the fragment is added, or a pending deferred task could later append
        // another list to the same shared fragment list.
        Main_InfoFragment.getHandler(infoFragment).removeCallbacks(Main_InfoFragment.getDeferredTask(infoFragment));

        Main_InfoFragment.getHomeNavLayout(infoFragment).setVisibility(View.VISIBLE);
        Main_InfoFragment.getTabLayout(infoFragment).setVisibility(View.VISIBLE);

        // "newwest" with an empty second argument gives the default unfiltered list.
        Main_Info_ListFragment listFragment = Main_Info_ListFragment.newInstance("newwest", "");
        listFragment.setCompletionCallback(() -> {
        });
        Main_InfoFragment.getFragments(infoFragment).add(listFragment);

        String defaultCityName = ChatRegionDb.getCityNameByCode(String.valueOf(TeacherPrefs.getAreaId()));
        Main_InfoFragment.getFilterArea(infoFragment).setText(defaultCityName);

        // The adapter gets the shared fragment list only after the default list has been added to
        // it.
        Main_InfoFragment.setPagerAdapter(infoFragment, new MPagerAdapter(infoFragment.getChildFragmentManager()));
        Main_InfoFragment.getPagerAdapter(infoFragment).setFragments(Main_InfoFragment.getFragments(infoFragment));
        Main_InfoFragment.getViewPager(infoFragment).setAdapter(Main_InfoFragment.getPagerAdapter(infoFragment));
        Main_InfoFragment.getViewPager(infoFragment).setOffscreenPageLimit(1);
        Main_InfoFragment.getViewPager(infoFragment).addOnPageChangeListener(Main_InfoFragment.getPageChangeListener(infoFragment));

        // setupWithViewPager rebuilds the tabs from the adapter, so the tab text has to be set
        // after it. getTabAt(0) relies on the list added above.
        Main_InfoFragment.getTabLayout(infoFragment).setupWithViewPager(Main_InfoFragment.getViewPager(infoFragment));
        Main_InfoFragment.getTabLayout(infoFragment).addOnTabSelectedListener(Main_InfoFragment.getTabSelectedListener(infoFragment));
        Main_InfoFragment.getTabLayout(infoFragment).getTabAt(0).setText("公招信息");
        Main_InfoFragment.getTabLayout(infoFragment).getTabAt(0).select();
    }
}
