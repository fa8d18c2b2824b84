/*
 * Keeps the index page's area label and its child list in step with the selected ViewPager page.
 * The page position indexes two parallel lists held by the index fragment: job items or intentions
 * (by account type) and the child fragments. Both lists must match in order and length, and a
 * position past either one throws. Mechanism accounts get a ResumeListFragment filtered by the
 * selected job. Personal accounts get a JobListFragment updated from the selected intention.
 */
package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import app.util.Logger;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;

import com.pelnono.teacher.model.entity.IntentionEntity;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.fragment.JobListFragment;
import com.pelnono.teacher.ui.fragment.Main_IndexFragment;
import com.pelnono.teacher.ui.fragment.ResumeListFragment;

public class IndexPageChangeListener implements ViewPager.OnPageChangeListener {

    private final Main_IndexFragment indexFragment;

    public IndexPageChangeListener(Main_IndexFragment fragment) {
        this.indexFragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        if (AppUtils.isMechanismType()) {
            JobsItem job = Main_IndexFragment.getJobs(indexFragment).get(position);
            // The int city code is turned into a string for the region lookup, and the resulting
            // name is shown in the area view.
            String cityName = ChatRegionDb.getCityNameByCode(String.valueOf(job.getCity()));
            Logger.error("text", "CITY:" + cityName);
            Main_IndexFragment.getAreaView(indexFragment).setText(cityName);
            // The cast assumes every child fragment for a mechanism account is a
            // ResumeListFragment.
            ResumeListFragment resumeFragment = (ResumeListFragment) Main_IndexFragment.getFragments(indexFragment).get(position);
            resumeFragment.applyJobFilter(job);
        }
        // This is not an else, so if both type checks are true, both branches run for the same
        // position.
        if (AppUtils.isPersonalType()) {
            IntentionEntity intention = Main_IndexFragment.getIntentions(indexFragment).get(position);
            String cityName = ChatRegionDb.getCityNameByCode(String.valueOf(intention.getCity()));
            Logger.error("text", "CITY:" + cityName);
            JobListFragment jobFragment = (JobListFragment) Main_IndexFragment.getFragments(indexFragment).get(position);
            Logger.error("JOB_LIST_FRAG_1", "index_filter_newest.isSelected():" + Main_IndexFragment.getNewestButton(indexFragment).isSelected());
            Logger.error("JOB_LIST_FRAG_1", "index_filter_recommend.isSelected():" + Main_IndexFragment.getRecommendButton(indexFragment).isSelected());
            // The sort mode passed on is "newwest" when the newest button is selected, otherwise
            // "recommend".
            jobFragment.updateFromIntention(intention,Main_IndexFragment.getNewestButton(indexFragment).isSelected()?"newwest":"recommend");
            Main_IndexFragment.getAreaView(indexFragment).setText(cityName);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

}
