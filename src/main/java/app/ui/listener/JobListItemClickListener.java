/*
 * Handles a row tap in the job list by opening JobActivity for that row's JobsItem; rows holding
 * any other type are ignored. When AppConfig.enabled is set, the intent carries the job id,
 * education id and teacher uid with FLAG_reload 1. Otherwise it carries the whole item as
 * FLAG_Serializable with FLAG_reload 0.
 */
package app.ui.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.AppHelper;
import app.chat.im.AppConfig;
import app.data.util.TeacherPrefs;

import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;
import com.pelnono.teacher.ui.fragment.JobListFragment;

public class JobListItemClickListener implements RecycleViewAdapter.OnRowClickListener {
    public final JobListFragment fragment;

    public JobListItemClickListener(JobListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRowClick(View view, int position) {
        Object obj = JobListFragment.getAdapter(fragment).getItems().get(position);
        if(obj instanceof JobsItem){
            JobsItem jobsItem = (JobsItem) obj;
            Intent intent = new Intent(JobListFragment.getHostContext(fragment), JobActivity.class);
            if (AppConfig.enabled) {
                intent.putExtra("FLAG_reload", 1);
                Bundle reqBundle = new Bundle();
                reqBundle.putInt("jobid", jobsItem.getJobid());
                reqBundle.putInt("cid", jobsItem.getEducationId());
                reqBundle.putString("rid", TeacherPrefs.getTeacherUid());
                intent.putExtras(reqBundle);
            } else {
                intent.putExtra("FLAG_reload", 0);
                intent.putExtra("FLAG_Serializable", jobsItem);
            }
            // The intent is already built, but the activity starts only if AppHelper.canClickAgain
            // allows it, so a refused tap leaves the built intent unused.
            if(!AppHelper.canClickAgain(JobListFragment.getHostContext(fragment))){
                return;
            }
            fragment.startActivity(intent);
        }
    }
}
