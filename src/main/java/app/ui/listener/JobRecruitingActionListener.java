/*
 * Handles the three action buttons on rows of the recruiting job list. The first only shows a
 * toast with the job name. The second checks the VipStore refresh quota: when it is used up it
 * shows a recharge dialog, otherwise it opens JobReleaseActivity and observes that job's release
 * event. The releaseObservers map keeps one observer per job key. The third rebinds the row's
 * holder and, if quota remains, asks the fragment to refresh the job.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

import app.ui.dialog.MembershipHintDialog;
import app.util.Logger;
import app.data.model.EventKeys;
import app.data.util.VipStore;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.JobReleaseActivity;
import com.pelnono.teacher.ui.activity.MembershipActivity;
import com.pelnono.teacher.ui.adapter.JobsManagerRecycleAdapter;
import com.pelnono.teacher.ui.fragment.JobRecruitingFragment;
import com.pelnono.teacher.ui.holder.JobsManagerViewHolder;

public class JobRecruitingActionListener implements JobsManagerRecycleAdapter.JobsActionListener {
    public final JobRecruitingFragment fragment;
    /**
     * Maps each per-job release key to the observer registered on the bus for it, so a later tap
     * can remove it.
     */
    private final Map<String, Observer<JobsItem>> releaseObservers = new HashMap<>();

    public JobRecruitingActionListener(JobRecruitingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFirstAction(View view, int position, JobsItem data) {
        Toast.makeText(JobRecruitingFragment.getFragmentContext(fragment), "下线职位:" + data.getJobname(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSecondAction(View view, int position, JobsItem data) {
        // Used up means no total, a used count at or above the total, or getLastRefresh below 1;
        // total 3 with count 1 and last refresh 1 passes.
        if (VipStore.getRefreshTotal() <= 0 || VipStore.getRefreshCount() >= VipStore.getRefreshTotal() || VipStore.getLastRefresh() < 1) {
            MembershipHintDialog dialog = new MembershipHintDialog(JobRecruitingFragment.getFragmentContext(fragment)).builder();
            dialog.setCancelable(true);
            dialog.setTitle("温馨提示");
            dialog.setMsg("您的刷新次数不足，请点击充值！");
            // Recharge starts MembershipActivity from the fragment; the negative button's handler
            // is empty.
            dialog.setPositiveButton("去充值", view1 -> {
                fragment.startActivity(new Intent(JobRecruitingFragment.getFragmentContext(fragment), MembershipActivity.class));
                Logger.error("e", "ToGoPay");
            });
            dialog.setNegativeButton("考虑一下", view12 -> {
            });
            dialog.show();
            return;
        }

        Intent intent = new Intent(JobRecruitingFragment.getFragmentContext(fragment), JobReleaseActivity.class);
        intent.putExtra("FLAG_Serializable", data);
        JobRecruitingFragment.getFragmentContext(fragment).startActivity(intent);
        // This listens for this job's release event only, replacing an earlier observer for the
        // same job. When it arrives, the job's current row is replaced and one refresh is counted.
        // The holder must still be laid out for the cast.
        String key = String.format("%s_%s", EventKeys.JOB_RELEASE_EVENT, data.getJobid());
        Observer<JobsItem> previous = releaseObservers.remove(key);
        if (previous != null) {
            LiveEventBus.get(key, JobsItem.class).removeObserver(previous);
        }
        // indexOf matches by equals with the item captured at tap time; if the list no longer
        // holds it, the adapter and empty view are still refreshed and the count still grows.
        Observer<JobsItem> observer = jobsItem -> {
                    int index = JobRecruitingFragment.getJobs(fragment).indexOf(data);
                    if (index >= 0) {
                        ((JobsManagerViewHolder) JobRecruitingFragment.getRecyclerView(fragment).findViewHolderForAdapterPosition(index)).bind(jobsItem);
                        // The list slot is replaced after binding, so later lookups find the new
                        // item rather than the old one.
                        JobRecruitingFragment.getJobs(fragment).set(index, jobsItem);
                    }
                    JobRecruitingFragment.getAdapter(fragment).notifyDataSetChanged();
                    JobRecruitingFragment.getNodataLayout(fragment).setVisibility(JobRecruitingFragment.getAdapter(fragment).getItemCount() > 0 ? View.GONE : View.VISIBLE);

                    VipStore.addRefreshCount(1);
                };
        releaseObservers.put(key, observer);
        LiveEventBus
                .get(key, JobsItem.class)
                .observe((LifecycleOwner)JobRecruitingFragment.getFragmentContext(fragment), observer);
    }

    @Override
    public void onThirdAction(View view, int position, JobsItem data) {
        // The row is rebound with its own item before the quota check, so the rebinding happens
        // even when the refresh is refused.
        JobsManagerViewHolder holder = (JobsManagerViewHolder) JobRecruitingFragment.getRecyclerView(fragment).findViewHolderForAdapterPosition(position);
        data.setJobname(data.getJobname());
        holder.bind(data);
        if (VipStore.getRefreshTotal() <= 0 || VipStore.getRefreshCount() >= VipStore.getRefreshTotal() || VipStore.getLastRefresh() < 1) {
            Toast.makeText(JobRecruitingFragment.getFragmentContext(fragment), "剩余职位刷新次数为0，暂时不能刷新职位", Toast.LENGTH_SHORT).show();
            return;
        }

        // The quota check above is the only gate before refreshJob receives the item.
        JobRecruitingFragment.refreshJob(fragment,data);
    }
}
