/*
 * Builds the info screen's pager with one list filtered by the user's intentions, polling until
 * they are available. While hasIntentions is false, the task re-posts itself on the fragment's
 * handler every 1000 ms. Once ready, it joins the intentions' job names into a comma-separated
 * keyword and collects their school-type codes into a deduplicated comma list. Province and city
 * come from the first intention. The resulting list fragment is added before the adapter, tabs and
 * listeners are wired.
 */
package app.ui.listener;

import android.view.View;

import app.util.CommonUtils;
import app.util.FilterOptions;
import app.util.Logger;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;

import com.pelnono.teacher.model.entity.IntentionEntity;
import com.pelnono.teacher.ui.adapter.MPagerAdapter;
import com.pelnono.teacher.ui.fragment.Main_InfoFragment;
import com.pelnono.teacher.ui.fragment.Main_Info_ListFragment;

public class InfoDeferredSetupTask implements Runnable {

    private final Main_InfoFragment infoFragment;

    public InfoDeferredSetupTask(Main_InfoFragment fragment) {
        this.infoFragment = fragment;
    }

    @Override
    public void run() {
        if (Main_InfoFragment.hasIntentions(infoFragment)) {
            StringBuilder filterBuilder = new StringBuilder();
            StringBuilder industryBuilder = new StringBuilder();

            int provinceId;
            int cityId;

            // A true hasIntentions does not by itself guarantee a non-empty list. With none, the
            // keyword and industry strings stay empty and province and city fall back to the
            // stored preferences.
            if (Main_InfoFragment.getIntentions(infoFragment) != null &&
                    Main_InfoFragment.getIntentions(infoFragment).size() > 0) {
                for (IntentionEntity item : Main_InfoFragment.getIntentions(infoFragment)) {
                    // A comma goes before every name except the first, so names A and B give
                    // "A,B".
                    if (CommonUtils.isBlank(filterBuilder.toString())) {
                        filterBuilder.append(String.format("%s", item.getJobname()));
                    } else {
                        filterBuilder.append(String.format(",%s", item.getJobname()));
                    }
                    // Each intention's industry id is mapped to a school-type code string. Repeats
                    // across intentions are removed later by distinctCommaList.
                    String industryNodeId = FilterOptions.getSchoolTypeCodes(item.getIndustryid());
                    Logger.error("news", "nodeidtmp:传入:" + item.getIndustryid());
                    Logger.error("news", "nodeidtmp:返回:" + industryNodeId);
                    if (CommonUtils.isBlank(industryBuilder.toString())) {
                        industryBuilder.append(String.format("%s", industryNodeId));
                    }
                    industryBuilder.append(String.format(",%s", industryNodeId));
                }
                // Location comes only from the first intention; the others add only to the keyword
                // and industry strings.
                provinceId = Main_InfoFragment.getIntentions(infoFragment).get(0).getProvice();
                cityId = Main_InfoFragment.getIntentions(infoFragment).get(0).getCity();
            } else {
                filterBuilder.append("");
                provinceId = TeacherPrefs.getProvinceId();
                cityId = TeacherPrefs.getAreaId();
            }

            Main_InfoFragment.getHomeNavLayout(infoFragment).setVisibility(View.VISIBLE);
            Main_InfoFragment.getTabLayout(infoFragment).setVisibility(View.VISIBLE);

            String industryString = industryBuilder.toString();
            String keyword = filterBuilder.toString();
            // Deduplication runs on the finished string, so the same code from several intentions
            // reaches the list fragment once.
            industryString = CommonUtils.distinctCommaList(industryString.toString());

            Main_Info_ListFragment filteredListFragment = Main_Info_ListFragment.newInstanceWithFilters(
                    keyword, provinceId, cityId, industryString
            );
            filteredListFragment.setCompletionCallback(() -> {
            });
            // The filtered list is appended to the shared fragment list before the adapter below
            // is given that list.
            Main_InfoFragment.getFragments(infoFragment).add(filteredListFragment);

            String cityName = ChatRegionDb.getProvinceNameByPid(cityId);
            Main_InfoFragment.getFilterArea(infoFragment).setText(cityName);

            Main_InfoFragment.setPagerAdapter(infoFragment, new MPagerAdapter(infoFragment.getChildFragmentManager()));
            Main_InfoFragment.getPagerAdapter(infoFragment).setFragments(Main_InfoFragment.getFragments(infoFragment));
            Main_InfoFragment.getViewPager(infoFragment).setAdapter(Main_InfoFragment.getPagerAdapter(infoFragment));
            Main_InfoFragment.getViewPager(infoFragment).setOffscreenPageLimit(1);
            Main_InfoFragment.getViewPager(infoFragment).addOnPageChangeListener(Main_InfoFragment.getPageChangeListener(infoFragment));

            Main_InfoFragment.getTabLayout(infoFragment).setupWithViewPager(Main_InfoFragment.getViewPager(infoFragment));
            Main_InfoFragment.getTabLayout(infoFragment).addOnTabSelectedListener(Main_InfoFragment.getTabSelectedListener(infoFragment));
            // The tab text is set after setupWithViewPager, because that call rebuilds the tabs
            // from the adapter.
            Main_InfoFragment.getTabLayout(infoFragment).getTabAt(0).setText("公招信息");
            Main_InfoFragment.getTabLayout(infoFragment).getTabAt(0).select();
        } else {
            // Re-posting this same Runnable lets a removeCallbacks call that passes it cancel the
            // pending retry.
            Main_InfoFragment.getHandler(infoFragment).postDelayed(this, 1000);
        }
    }
}
