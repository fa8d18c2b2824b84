/*
 * Handles taps on rows of the recruiting job list. A tap opens JobActivity with the item, then
 * registers two observers for that job's id: one for the offline event and one for the release
 * event. The observe helper keeps one observer per key in the observers map, so repeated taps on
 * the same job replace the earlier registration instead of adding another. Long presses are
 * ignored.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

import app.data.model.EventKeys;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.ui.adapter.JobsManagerRecycleAdapter;
import com.pelnono.teacher.ui.fragment.JobRecruitingFragment;
import com.pelnono.teacher.ui.holder.JobsManagerViewHolder;

/**
 * 招聘中Item Adapter点击事件
 */
public class JobRecruitingItemListener implements JobsManagerRecycleAdapter.JobItemClickListener {
    public final JobRecruitingFragment fragment;
    /**
     * Maps each event key to the observer currently registered on the bus for it.
     */
    private final Map<String, Observer<JobsItem>> observers = new HashMap<>();

    public JobRecruitingItemListener(JobRecruitingFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Map.put returns the earlier observer for the key, which is unregistered before the new one
     * is added; the first call for a key gets null and skips removal.
     */
    private void observe(String key, Observer<JobsItem> observer) {
        Observer<JobsItem> previous = observers.put(key, observer);
        if (previous != null) {
            LiveEventBus.get(key, JobsItem.class).removeObserver(previous);
        }
        // The observer is bound to the host's lifecycle and stops with it.
        LiveEventBus.get(key, JobsItem.class).observe((LifecycleOwner) JobRecruitingFragment.getFragmentContext(fragment), observer);
    }

    @Override
    public void onItemClick(View view, final int position, JobsItem data) {
        Intent intent = new Intent(JobRecruitingFragment.getFragmentContext(fragment), JobActivity.class);
        intent.putExtra("FLAG_reload", 0);
        intent.putExtra("FLAG_Serializable", data);
        JobRecruitingFragment.getFragmentContext(fragment).startActivity(intent);


       // Each tap registers observers keyed by this job's id on the host, which must be a
       // LifecycleOwner, replacing any earlier ones for that id. The offline event removes the row and reports the withdrawal.
       observe(String.format("%s_%s", "ACTION_OFFLINE_JOB_POSITION",data.getJobid()), jobsItem -> {
                    // Removal matches by equals with the captured item, and showOfflineJob
                    // receives that same item, not the event payload.
                    JobRecruitingFragment.getJobs(fragment).remove(data);
                    JobRecruitingFragment.getAdapter(fragment).notifyDataSetChanged();
                    JobRecruitingFragment.getJobsActivity(fragment).showOfflineJob(data);
                    JobRecruitingFragment.getNodataLayout(fragment).setVisibility(JobRecruitingFragment.getAdapter(fragment).getItemCount()>0?View.GONE:View.VISIBLE);
                });
        // The release event replaces the item at its current position. It assumes its holder is
        // laid out, because findViewHolderForAdapterPosition returns
        // null otherwise.
        observe(String.format("%s_%s", EventKeys.JOB_RELEASE_EVENT, data.getJobid()), jobsItem -> {
                    int index = JobRecruitingFragment.getJobs(fragment).indexOf(data);
                    // If the job is no longer in the list, the handler ends without touching the
                    // adapter.
                    if (index < 0) {
                        return;
                    }
                    ((JobsManagerViewHolder) JobRecruitingFragment.getRecyclerView(fragment).findViewHolderForAdapterPosition(index)).bind(jobsItem);
                    // The slot takes the event payload, so later indexOf calls for the old item
                    // miss.
                    JobRecruitingFragment.getJobs(fragment).set(index, jobsItem);
                    JobRecruitingFragment.getAdapter(fragment).notifyDataSetChanged();
                    JobRecruitingFragment.getNodataLayout(fragment).setVisibility(JobRecruitingFragment.getAdapter(fragment).getItemCount() > 0 ? View.GONE : View.VISIBLE);
                });
    }

    @Override
    public void onItemLongClick(View view, int position, JobsItem data) {

    }
}
