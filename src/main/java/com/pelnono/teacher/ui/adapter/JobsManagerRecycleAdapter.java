/*
 * Lists job postings using a single row layout and JobsManagerViewHolder. The list is supplied
 * with setJobs and can grow with addJob or addJobs. Each bind hands the row its job and position
 * and, if set, the click listener and the action listener whose three callbacks the holder uses
 * for its per-row actions. Only the add methods redraw the list.
 */
package com.pelnono.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.holder.JobsManagerViewHolder;

import java.util.List;

public class JobsManagerRecycleAdapter extends RecyclerView.Adapter {
    public Context mContext;
    public List<JobsItem> jobs;
    public JobItemClickListener itemClickListener;

    public JobsActionListener jobsListener;

    public JobsManagerRecycleAdapter(Context context) {
        this.mContext = context;
    }

    public void setJobsListener(JobsActionListener l) {
        this.jobsListener = l;
    }

    private JobsActionListener getJobsListener() {
        return this.jobsListener;
    }


    /**
     * Appends to the same list object that was passed to setJobs, so setJobs must have been called
     * first.
     */
    public void addJob(JobsItem item) {
        this.jobs.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero rows until setJobs supplies a list.
        return getJobs() != null ? getJobs().size() : 0;
    }

    /**
     * Stores the caller's list without copying or redrawing; call notifyDataSetChanged afterwards
     * if the rows are already visible.
     */
    public void setJobs(List<JobsItem> jobs) {
        this.jobs = jobs;
    }

    public List<JobsItem> getJobs() {
        return this.jobs;
    }


    public void setOnItemClickListener(JobItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public JobItemClickListener getOnItemClickListener() {
        return this.itemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Adds nothing beyond the RecyclerView default.
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * 绑定ItemViewHolder
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof JobsManagerViewHolder) {
            // Reads the job by the adapter position given at bind time; the click lambdas report
            // that position, not one read at click time.
            final JobsItem jobsItem = getJobs().get(position);
            JobsManagerViewHolder jobHolder = (JobsManagerViewHolder) holder;
            jobHolder.bind(jobsItem);
            jobHolder.setPosition(position);
            // The click handlers are attached only if a listener exists when the row is bound. A
            // recycled row keeps any handlers set by an earlier bind.
            if (getOnItemClickListener() != null) {
                jobHolder.jobsmanager_jobdetail_layout.setOnClickListener((view) -> getOnItemClickListener().onItemClick(view, position, jobsItem));
                jobHolder.jobsmanager_jobdetail_layout.setOnLongClickListener((view) -> {
                    getOnItemClickListener().onItemLongClick(view, position, jobsItem);
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                });
            }
            // The holder receives the action listener on each bind, to use for its three row
            // actions.
            if (getJobsListener() != null) {
                jobHolder.setListener(getJobsListener());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //加载item项布局
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_position_manager, parent, false);
        // Every row uses the same layout, since there is no view-type override.
        return new JobsManagerViewHolder(itemView);
    }

    /**
     * Appends a batch to the list passed to setJobs and redraws all rows.
     */
    public void addJobs(List<JobsItem> jobs) {
        this.jobs.addAll(jobs);
        notifyDataSetChanged();
    }

    public interface JobItemClickListener {
        void onItemClick(View view, int position, JobsItem jobsItem);

        void onItemLongClick(View view, int position, JobsItem jobsItem);
    }


    /**
     * 定义职位管理各个职位的操作事件接口
     */
    public interface JobsActionListener {
        void onFirstAction(View view, int position, JobsItem jobsItem);

        void onSecondAction(View view, int position, JobsItem jobsItem);

        void onThirdAction(View view, int position, JobsItem jobsItem);
    }
}
