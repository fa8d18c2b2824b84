/*
 * Maps one job view record to the view_record_jobs table through ActiveAndroid. A record says
 * which resume viewed which job of which institution, when, how many times in total, and whether
 * the record has reached the server. The count and the sync flag are int, so a fresh instance
 * saves 0 for both, which means zero views and not synced. The accessors only read and write the
 * public fields, and nothing in this class increments statistics or changes the sync flag.
 */
package com.pelnono.teacher.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Each new instance gets its own _id when saved. No uniqueness is declared on jobid and resumeId,
 * so keeping one row per job and resume depends on callers finding and updating an existing row
 * instead of saving a new one.
 */
@Table(name = "view_record_jobs", id = "_id")
public class ViewRecordsJobsEntity extends Model {
	/**
	 * 机构ID
	 */
	@Column(name = "education_id")
	public String educationId;

	/**
	 * 简历ID
	 */
	@Column(name = "resume_id")
	public String resumeId;

	/**
	 * 总次数
	 */
	@Column(name = "statistics")
	public int statistics;

	/**
	 * 职位ID
	 */
	@Column(name = "jobid")
	public String jobid;

	/**
	 * 查看的职位名称
	 */
	@Column(name = "jobname")
	public String jobname;

	/**
	 * 查看时间
	 */
	@Column(name = "view_datetime")
	public String view_datetime;

	/**
	 * 查看时间预留字段
	 */
	@Column(name = "review_datetime")
	public String review_datetime;

	/**
	 * 行业
	 */
	@Column(name = "industry")
	public String industry;

	/**
	 * 是否同步至服务器(0 否｜1 是)
	 */
	@Column(name = "synchronization")
	public int syncronization;

	public String getEducationId() {
		return educationId;
	}

	public String getIndustry() {
		return industry;
	}

	public String getJobid() {
		return jobid;
	}

	public String getJobname() {
		return jobname;
	}

	public String getResumeId() {
		return resumeId;
	}

	public String getReview_datetime() {
		return review_datetime;
	}

	public int getStatistics() {
		return statistics;
	}

	/**
	 * The Java field is spelled syncronization but its column is synchronization, so where clauses
	 * must name the column synchronization.
	 */
	public int getSyncronization() {
		return syncronization;
	}

	public String getView_datetime() {
		return view_datetime;
	}

	public void setEducationId(String educationId) {
		this.educationId = educationId;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public void setResumeId(String resumeId) {
		this.resumeId = resumeId;
	}

	public void setReview_datetime(String review_datetime) {
		this.review_datetime = review_datetime;
	}

	public void setStatistics(int statistics) {
		this.statistics = statistics;
	}

	public void setSyncronization(int syncronization) {
		this.syncronization = syncronization;
	}

	public void setView_datetime(String view_datetime) {
		this.view_datetime = view_datetime;
	}

	@Override
	public String toString() {
		// toString prints statistics and syncronization without quotes and the text fields inside
		// quotes.
		return "ViewRecordsJobsEntity{" +
				"educationId='" + educationId + '\'' +
				", resumeId='" + resumeId + '\'' +
				", statistics=" + statistics +
				", jobid='" + jobid + '\'' +
				", jobname='" + jobname + '\'' +
				", view_datetime='" + view_datetime + '\'' +
				", review_datetime='" + review_datetime + '\'' +
				", industry='" + industry + '\'' +
				", syncronization=" + syncronization +
				'}';
	}
}
