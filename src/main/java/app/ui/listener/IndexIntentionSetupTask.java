/*
 * Fills the index screen's tabs from the owner fragment's job-intention list once the owner
 * reports its data loaded, and until then reposts itself every second on the owner's handler. Each
 * intention gets a JobListFragment page and two LiveEventBus subscriptions, keyed by its expect
 * id, whose update and delete events hand a rebuilt IntentionEntity back to the owner. The first
 * intention's city becomes the stored area id and the area label. The pages then go into a new
 * pager adapter, tabs are titled from the intentions' job names, and the first tab is selected; a
 * null or empty list only shows a toast.
 */
package app.ui.listener;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import app.data.model.EventKeys;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;
import app.util.Logger;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.model.entity.IntentionEntity;
import com.pelnono.teacher.ui.adapter.MPagerAdapter;
import com.pelnono.teacher.ui.fragment.JobListFragment;
import com.pelnono.teacher.ui.fragment.Main_IndexFragment;

import java.util.Objects;

public class IndexIntentionSetupTask implements Runnable {

    public final Main_IndexFragment owner;

    public IndexIntentionSetupTask(Main_IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The data-loaded flag gates the whole setup; the else branch at the end reposts this
        // task.
        if (Main_IndexFragment.isDataLoaded(owner)) {
            Main_IndexFragment.getNavLayout(owner).setVisibility(View.VISIBLE);
            Main_IndexFragment.getHintView(owner).setVisibility(View.GONE);
            Main_IndexFragment.getTabLayout(owner).setVisibility(View.VISIBLE);
            // Cancels any pending posts of the owner's intentions Runnable on its handler before
            // the tabs are built.
            Main_IndexFragment.getHandler(owner).removeCallbacks(Main_IndexFragment.getIntentionsRunnable(owner));
            if (Main_IndexFragment.getIntentions(owner) != null && Main_IndexFragment.getIntentions(owner).size() > 0) {
                /** 求职意向数据获取成功 */
                for (IntentionEntity intention : Main_IndexFragment.getIntentions(owner)) {
                    Logger.error("intentionJobs", "intention:" + intention.toString());
                    // Pages are appended in list order, so page i and tab i both belong to
                    // intention i; the title loop further down relies on that.
                    Main_IndexFragment.getFragments(owner).add(JobListFragment.newInstance("recommend", intention));
                    // Each intention listens on its own key; for example, expect id 42 uses the
                    // update constant followed by _42. The observer is bound to the owner's
                    // context cast to LifecycleOwner, so that context must be a LifecycleOwner or
                    // the cast throws.
                    LiveEventBus.get(String.format("%s_%s", EventKeys.EVENT_UPDATE_INTENTION, intention.getExpectId()), JSONObject.class).observe((LifecycleOwner) Main_IndexFragment.getContextOf(owner), (JSONObject intentionJSON) ->
                    {
                        Logger.error("editor", "修改的结果:\n" + intentionJSON.toJSONString());
                        // These keys must match the sender's JSON exactly; fastjson's getIntValue
                        // returns 0 for an absent key, and getString returns null.
                        int jobClassOneId = intentionJSON.getIntValue("job_cass_one_id");
                        int jobClassTwoId = intentionJSON.getIntValue("job_class_two_id");
                        int cityId = intentionJSON.getIntValue("city_id");
                        String jobName = intentionJSON.getString("name");
                        int expectId = intentionJSON.getIntValue("id");
                        Logger.error("index", String.format("意向职位以改变：expectId:%s,jobName:%s,ClassOne:%s,ClassTwo:%s,City:%s", expectId, jobName, jobClassOneId, jobClassTwoId, cityId));
                        // The rebuilt entity maps class two to jobid, class one to industryid and
                        // city_id to city, and no other fields are set.
                        IntentionEntity intentionEntity = new IntentionEntity();
                        intentionEntity.setExpectId(expectId);
                        intentionEntity.setJobid(jobClassTwoId);
                        intentionEntity.setJobname(jobName);
                        intentionEntity.setCity(cityId);
                        intentionEntity.setIndustryid(jobClassOneId);
                        Main_IndexFragment.refreshIntentionTabFor(owner, intentionEntity);
                    });
                    // The delete listener is keyed by expect id, and the entity it hands on
                    // carries that expect id.
                    LiveEventBus.get(String.format("%s_%s", EventKeys.EVENT_DELETE_INTENTION, intention.getExpectId()), JSONObject.class).observe((LifecycleOwner) Main_IndexFragment.getContextOf(owner), (JSONObject jsonObject) ->
                    {
                        Logger.error("index", "删除的信息:" + jsonObject.toJSONString());
                        Logger.error("index", String.format("这条求职意向(%s)已删除", jsonObject.getString("job_class_two_id")));
                        IntentionEntity intentionEntity = new IntentionEntity();
                        intentionEntity.setJobid(jsonObject.getIntValue("job_class_two_id"));
                        // Only the job id is read from the event JSON; every other field of this
                        // entity stays at its default.
                        intentionEntity.setExpectId(intention.getExpectId());
                        Main_IndexFragment.removeIntentionFor(owner, intentionEntity);
                    });
                }
                Logger.error("index", "citycode:" + Main_IndexFragment.getIntentions(owner).get(0).getCity());
                Logger.error("index", "city:" + ChatRegionDb.getCityNameByCode(String.valueOf(Main_IndexFragment.getIntentions(owner).get(0).getCity())));
                Logger.error("dbhelper", "city:" + Main_IndexFragment.getIntentions(owner).get(0).getCity());
                // Only the first intention's city is stored and shown, even when several
                // intentions name different cities.
                TeacherPrefs.setAreaId(Main_IndexFragment.getIntentions(owner).get(0).getCity());
                Main_IndexFragment.getAreaView(owner).setText(ChatRegionDb.getCityNameByCode(String.valueOf(Main_IndexFragment.getIntentions(owner).get(0).getCity())));

                Main_IndexFragment.setPagerAdapter(owner,new MPagerAdapter(owner.getChildFragmentManager()));
                Main_IndexFragment.getPagerAdapter(owner).setFragments(Main_IndexFragment.getFragments(owner));
                Main_IndexFragment.getViewPager(owner).setAdapter(Main_IndexFragment.getPagerAdapter(owner));
                // With more than one intention the limit is 1; with exactly one it is 1 - 1 = 0,
                // which ViewPager raises to its minimum of 1.
                Main_IndexFragment.getViewPager(owner).setOffscreenPageLimit(Main_IndexFragment.getIntentions(owner).size() > 1 ? 1 : Main_IndexFragment.getIntentions(owner).size() - 1);
                Main_IndexFragment.getTabLayout(owner).setupWithViewPager(Main_IndexFragment.getViewPager(owner));
                Main_IndexFragment.getTabLayout(owner).addOnTabSelectedListener(Main_IndexFragment.getTabSelectedListener(owner));
                // setupWithViewPager made one tab per adapter page, and each tab is relabelled by
                // index; for example, intention 0's job name titles tab 0.
                for (int i = 0; i < Main_IndexFragment.getIntentions(owner).size(); i++) {
                    String title = Main_IndexFragment.getIntentions(owner).get(i).getJobname();
                    Objects.requireNonNull(Main_IndexFragment.getTabLayout(owner).getTabAt(i)).setText(title);
                }
                //获取并设置Tab自定义布局
                Objects.requireNonNull(Main_IndexFragment.getTabLayout(owner).getTabAt(0)).select();
                Main_IndexFragment.getViewPager(owner).addOnPageChangeListener(Main_IndexFragment.getPageChangeListener(owner));
            } else {
                Toast.makeText(Main_IndexFragment.getContextOf(owner), "meishuju", Toast.LENGTH_SHORT).show();
            }

            new Handler().postDelayed(() -> {
            }, 1000);
        } else {
            // Polls once per second, with no limit, until isDataLoaded is true.
            Main_IndexFragment.getHandler(owner).postDelayed(this, 1000);
        }
    }
}
