/*
 * Maps one institution view record to the view_records_mechanisms table through ActiveAndroid. It
 * carries the same view count, view times and sync flag as the job view records, plus the
 * institution's name, address, region, logo and teacher count. As there, statistics and
 * syncronization are int and default to 0 on a fresh instance, and nothing in this class updates
 * them. The accessors read and write the public fields directly.
 */
package com.pelnono.teacher.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Saving a new instance always inserts another row, because no declared uniqueness ties a row to
 * one pair of educationId and resumeId.
 */
@Table(name = "view_records_mechanisms", id = "_id")
public class ViewRecordsMechanismsEntity extends Model {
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
	 * 教育机构名称
	 */
	@Column(name = "education_name")
	public String educationName;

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
	 * 机构所在地址
	 */
	@Column(name = "address")
	public String address;

	/**
	 * 机构所处区域
	 */
	@Column(name = "region")
	public String region;

	/**
	 * logo图标
	 */
	@Column(name = "logo")
	public String logo;

	/**
	 * 老师数量
	 */
	@Column(name = "nums")
	public String teacherNums;

	/**
	 * 是否同步至服务器(0 否｜1 是)
	 */
	@Column(name = "synchronization")
	public int syncronization;

	public String getAddress() {
		return address;
	}

	public String getEducationId() {
		return educationId;
	}

	public String getEducationName() {
		return educationName;
	}

	public String getIndustry() {
		return industry;
	}

	public String getLogo() {
		return logo;
	}

	public String getRegion() {
		return region;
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
	 * As in the job view records, the field name syncronization differs from the column name
	 * synchronization that SQL queries must use.
	 */
	public int getSyncronization() {
		return syncronization;
	}

	/**
	 * The teacher count is stored as text in column nums, not in a column named teacherNums, so
	 * parse it before doing arithmetic.
	 */
	public String getTeacherNums() {
		return teacherNums;
	}

	public String getView_datetime() {
		return view_datetime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEducationId(String educationId) {
		this.educationId = educationId;
	}

	public void setEducationName(String educationName) {
		this.educationName = educationName;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setRegion(String region) {
		this.region = region;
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

	public void setTeacherNums(String teacherNums) {
		this.teacherNums = teacherNums;
	}

	public void setView_datetime(String view_datetime) {
		this.view_datetime = view_datetime;
	}

	@Override
	public String toString() {
		// toString includes every column field, quoting the text fields and leaving statistics and
		// syncronization bare.
		return "ViewRecordsMechanismsEntity{" +
				"educationId='" + educationId + '\'' +
				", resumeId='" + resumeId + '\'' +
				", statistics=" + statistics +
				", educationName='" + educationName + '\'' +
				", view_datetime='" + view_datetime + '\'' +
				", review_datetime='" + review_datetime + '\'' +
				", industry='" + industry + '\'' +
				", address='" + address + '\'' +
				", region='" + region + '\'' +
				", logo='" + logo + '\'' +
				", teacherNums='" + teacherNums + '\'' +
				", syncronization=" + syncronization +
				'}';
	}
}
