package app.ui.listener;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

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

    public JobRecruitingItemListener(JobRecruitingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, final int position, JobsItem data) {
        Intent intent = new Intent(JobRecruitingFragment.getFragmentContext(fragment), JobActivity.class);
        intent.putExtra("FLAG_reload", 0);
        intent.putExtra("FLAG_Serializable", data);
        JobRecruitingFragment.getFragmentContext(fragment).startActivity(intent);


       // Each tap registers observers keyed by this job's id on the host, which must be a
       // LifecycleOwner. The offline event removes the row and reports the withdrawal.
       LiveEventBus.get(String.format("%s_%s", "ACTION_OFFLINE_JOB_POSITION",data.getJobid()), JobsItem.class)
                .observe((LifecycleOwner)JobRecruitingFragment.getFragmentContext(fragment), jobsItem -> {
                    JobRecruitingFragment.getJobs(fragment).remove(data);
                    JobRecruitingFragment.getAdapter(fragment).notifyDataSetChanged();
                    JobRecruitingFragment.getJobsActivity(fragment).showOfflineJob(data);
                    JobRecruitingFragment.getNodataLayout(fragment).setVisibility(JobRecruitingFragment.getAdapter(fragment).getItemCount()>0?View.GONE:View.VISIBLE);
                });
        // The release event replaces the item at the tapped position. It assumes that position is
        // unchanged and its holder is laid out, because findViewHolderForAdapterPosition returns
        // null otherwise.
        LiveEventBus
                .get(String.format("%s_%s", EventKeys.JOB_RELEASE_EVENT, data.getJobid()), JobsItem.class)
                .observe((LifecycleOwner)JobRecruitingFragment.getFragmentContext(fragment), jobsItem -> {
                    ((JobsManagerViewHolder) JobRecruitingFragment.getRecyclerView(fragment).findViewHolderForAdapterPosition(position)).bind(jobsItem);
                    JobRecruitingFragment.getJobs(fragment).set(position, jobsItem);
                    JobRecruitingFragment.getAdapter(fragment).notifyDataSetChanged();
                    JobRecruitingFragment.getNodataLayout(fragment).setVisibility(JobRecruitingFragment.getAdapter(fragment).getItemCount() > 0 ? View.GONE : View.VISIBLE);
                });
    }

    /**
     * A long press does nothing on recruiting rows.
     */
    @Override
    public void onItemLongClick(View view, int positon, JobsItem data) {

    }
}
