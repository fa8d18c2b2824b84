/*
 * Handles the three action buttons on rows of the offline job list. The first only shows a toast
 * with the job name. The second and third check the refresh quota in VipStore. When it is used up,
 * the second offers a recharge dialog and the third shows a toast. Otherwise the second opens
 * JobReleaseActivity and waits for that job's release event, and the third asks the fragment to
 * refresh the job. The releaseObservers map keeps one observer per job key, so repeated taps
 * replace it.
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
import app.data.model.EventKeys;
import app.data.util.VipStore;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.JobReleaseActivity;
import com.pelnono.teacher.ui.adapter.JobsManagerRecycleAdapter;
import com.pelnono.teacher.ui.fragment.JobOfflineFragment;

public class JobOfflineItemListener implements JobsManagerRecycleAdapter.JobsActionListener {
    public final JobOfflineFragment fragment;
    /**
     * Maps each per-job release key to the observer currently registered on the bus for it.
     */
    private final Map<String, Observer<JobsItem>> releaseObservers = new HashMap<>();

    public JobOfflineItemListener(JobOfflineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFirstAction(View view,final int position,final JobsItem data){
        Toast.makeText(JobOfflineFragment.getFragmentContext(fragment), "下线职位:"+data.getJobname(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSecondAction(View v, final int position, final JobsItem data) {
        // The quota counts as used up when no total is set, the used count has reached the total,
        // or getLastRefresh is below 1; for example, total 5 with count 5 opens the dialog.
        if (VipStore.getRefreshTotal() <= 0 || VipStore.getRefreshCount() >= VipStore.getRefreshTotal() || VipStore.getLastRefresh() < 1) {
            MembershipHintDialog dialog1 = new MembershipHintDialog(JobOfflineFragment.getFragmentContext(fragment)).builder();
            dialog1.setCancelable(true);
            dialog1.setTitle("温馨提示");
            dialog1.setMsg("您的刷新次数不足，请点击充值！");
            // Both buttons get this listener so the recharge button can start the membership
            // screen from its fragment.
            dialog1.setPositiveButton("去充值", new GoRechargeClickListener(JobOfflineItemListener.this));
            dialog1.setNegativeButton("考虑一下", new CancelRechargeClickListener(JobOfflineItemListener.this));
            dialog1.show();
            return;
        }

        Intent intent = new Intent(JobOfflineFragment.getFragmentContext(fragment), JobReleaseActivity.class);
        intent.putExtra("FLAG_Serializable",data);
        JobOfflineFragment.getFragmentContext(fragment).startActivity(intent);
        // The key is JOB_RELEASE_EVENT, an underscore and the job id, ending in _42 for job 42, so
        // each job has its own event.
        String key = String.format("%s_%s",EventKeys.JOB_RELEASE_EVENT,data.getJobid());
        Observer<JobsItem> previous = releaseObservers.remove(key);
        if (previous != null) {
            LiveEventBus.get(key, JobsItem.class).removeObserver(previous);
        }
        // On release the job leaves the offline list, is passed to the jobs activity through
        // showRecruitingJob, and one refresh is added to the used count.
        Observer<JobsItem> observer = jobsItem -> {
                    JobOfflineFragment.getJobs(fragment).remove(data);
                    JobOfflineFragment.getJobsActivity(fragment).showRecruitingJob(data);
                    JobOfflineFragment.getAdapter(fragment).notifyDataSetChanged();
                    JobOfflineFragment.getNodataLayout(fragment).setVisibility(JobOfflineFragment.getAdapter(fragment).getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    VipStore.addRefreshCount(1);
                };
        releaseObservers.put(key, observer);
        // The host context is cast to LifecycleOwner, so it must be an activity that implements
        // it; the bus drops the observer when that owner is destroyed.
        LiveEventBus
                .get(key, JobsItem.class)
                .observe((LifecycleOwner) JobOfflineFragment.getFragmentContext(fragment), observer);
    }

    @Override
    public void onThirdAction(View v, int position, JobsItem data) {
        if (VipStore.getRefreshTotal() <= 0 || VipStore.getRefreshCount() >= VipStore.getRefreshTotal() || VipStore.getLastRefresh() < 1) {
            Toast.makeText(JobOfflineFragment.getFragmentContext(fragment), "剩余职位刷新次数为0，暂时不能刷新职位", Toast.LENGTH_SHORT).show();
            return;
        }
        JobOfflineFragment.refreshJob(fragment,data);
    }
}
