/*
 * Opens the job release screen with the current job for editing, and listens for that job's edited
 * result. The listener is keyed by the job id, and when the edited job arrives it replaces
 * JobActivity's stored item and redraws the page with it.
 */
package app.teacher.listener;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.data.model.EventKeys;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.ui.activity.JobReleaseActivity;

/**
 * 职位发布点击监听器
 */
public class JobReleaseClickListener implements View.OnClickListener {
    private final JobActivity activity;
    
    public JobReleaseClickListener(JobActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(JobActivity.contextOf(activity), JobReleaseActivity.class);
        // The job travels as a Serializable extra under the key FLAG_Serializable, which the
        // release screen must read back with the same key.
        intent.putExtra("FLAG_Serializable", JobActivity.jobsItemOf(activity));
        JobActivity.contextOf(activity).startActivity(intent);
        
        // The event key joins ACTION_JOB_EDITED and the job id with an underscore, for example job
        // id 57 gives ACTION_JOB_EDITED_57. The context is cast to LifecycleOwner so the observer
        // is tied to the activity's lifecycle.
        LiveEventBus.get(String.format("%s_%s", EventKeys.ACTION_JOB_EDITED, JobActivity.jobsItemOf(activity).getJobid()), JobsItem.class)
                    .observe((LifecycleOwner) JobActivity.contextOf(activity), jobsItem -> {
                        // The item is stored first so that later reads through jobsItemOf, such as
                        // the offline or call handlers, see the edited job.
                        JobActivity.setJobsItem(activity, jobsItem);
                        JobActivity.showJobData(activity, jobsItem);
                    });
    }
}
