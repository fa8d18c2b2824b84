/*
 * Holds one row of the job-management list. The constructor wires the edit and refresh layouts to
 * a JobsActionListener through onSecondAction and onThirdAction. bind stores the item and writes
 * name, salary, address, education and experience. The click handlers read the position and data
 * fields at click time, so the adapter has to call setPosition and bind for each row or taps
 * report a previous row. The listener is null-checked on every tap, so it can be attached at any
 * point after construction.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.util.ChatRegionDb;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.adapter.JobsManagerRecycleAdapter;

public class JobsManagerViewHolder extends RecyclerView.ViewHolder {
	public Context mContext;
	public TextView jobsmanager_job_name;
	public TextView jobsmanager_job_salary;
	public TextView jobsmanager_job_address;
	public TextView jobsmanager_job_edu;
	public TextView jobsmanager_job_exp;
	public LinearLayout jobsmanager_jobdetail_layout;
	public LinearLayout jobsmanager_editjob_layout;
	public LinearLayout jobsmanager_refreshjob_layout;
	/**
	 * Written only by setPosition and passed to the listener as the row index. It is not updated
	 * by bind.
	 */
	public int position;
	/**
	 * Set by bind and handed unchanged to the listener when the edit or refresh layout is tapped.
	 */
	public JobsItem data;
	public JobsManagerRecycleAdapter mAdapter;
	public JobsManagerRecycleAdapter.JobsActionListener listener;

	public JobsManagerViewHolder(@NonNull View view) {
		super(view);
		jobsmanager_job_name=view.findViewById(R.id.jobsmanager_job_name);
		jobsmanager_job_salary=view.findViewById(R.id.jobsmanager_job_salary);
		jobsmanager_job_address=view.findViewById(R.id.jobsmanager_job_address);
		jobsmanager_job_edu=view.findViewById(R.id.jobsmanager_job_edu);
		jobsmanager_job_exp=view.findViewById(R.id.jobsmanager_job_exp);
		jobsmanager_jobdetail_layout=view.findViewById(R.id.jobsmanager_jobdetail_layout);
		jobsmanager_editjob_layout=view.findViewById(R.id.jobsmanager_editjob_layout);
		// The listener is fetched at click time, so one set after construction is still used, and
		// a null listener makes the tap do nothing.
		jobsmanager_editjob_layout.setOnClickListener(v -> {
			if(getListener()!=null){
				getListener().onSecondAction(v,position,data);
			}
		});
		jobsmanager_refreshjob_layout=view.findViewById(R.id.jobsmanager_refreshjob_layout);
		// The refresh layout reports through onThirdAction. The detail layout is looked up but
		// gets no click handler in this class.
		jobsmanager_refreshjob_layout.setOnClickListener(v -> {
			if(getListener()!=null){
				getListener().onThirdAction(v,position,data);
			}
		});
	}

	public JobsManagerRecycleAdapter getAdapter() {
		return mAdapter;
	}

	public JobsManagerRecycleAdapter.JobsActionListener getListener() {
		return listener;
	}

	public void setListener(JobsManagerRecycleAdapter.JobsActionListener listener) {
		this.listener = listener;
	}

	public void bind(JobsItem data) {
		// Stored before the views are filled, so any tap after this bind reports this item.
		this.data=data;
		String provinceName;
		String cityName;
		String districtName;
		provinceName = ChatRegionDb.getRegionNameByCode(String.valueOf(data.getProvinceid()));
		cityName = ChatRegionDb.getCityNameByCode(String.valueOf(data.getCity()));
		districtName = ChatRegionDb.getCityNameFromDb(String.valueOf(data.getDistrict()));
		jobsmanager_job_name.setText(data.getJobname());
		jobsmanager_job_salary.setText(data.getSalary());
		// A positive district shows "city-district", otherwise "province-city". For example,
		// district 0 with province P and city C gives "P-C".
		jobsmanager_job_address.setText(data.getDistrict()>0?String.format("%s-%s",cityName,districtName):String.format("%s-%s",provinceName,cityName));
		jobsmanager_job_edu.setText(data.getEdu());
		jobsmanager_job_exp.setText(data.getExp());
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	public void setPosition(int position) {
		this.position=position;
	}

	public void setAdapter(JobsManagerRecycleAdapter adapter) {
		this.mAdapter=adapter;
	}
}
