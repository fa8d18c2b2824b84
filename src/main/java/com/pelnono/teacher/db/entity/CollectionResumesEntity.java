/*
 * Maps a saved resume to a collection_resumes row through ActiveAndroid, holding its summary
 * fields as text. Several Java field names differ from their column names: nickname is stored in
 * resume_name, resumeIcon in resume_icon, resumeId in resume_id, educationId in education_id,
 * expText in exp_text and expectid in expect_id. SQL and ActiveAndroid where clauses must use the
 * column names, while Java code uses the field names. The accessors only read and write the public
 * fields.
 */
package com.pelnono.teacher.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The Model superclass gives each row its primary key in _id. Nothing declared here stops two rows
 * from sharing a resume_id.
 */
@Table(name = "collection_resumes", id = "_id")
public class CollectionResumesEntity extends Model {

	/**
	 * 出生日期
	 */
	@Column(name = "birthday")
	public String birthday;
	/**
	 * 获取装态更新时间
	 */
	@Column(name = "datetime")
	public String datetime;
	/**
	 * 学历状态
	 */
	@Column(name = "edu_text")
	public String edu_text;
	/**
	 * 学历id
	 */
	@Column(name = "education_id")
	public String educationId;
	/**
	 * 学历水平
	 */
	@Column(name = "eduid")
	public String eduid;
	/**
	 * 工作经验状态
	 */
	@Column(name = "exp_text")
	public String expText;
	/**
	 * 教龄经验状态id
	 */
	@Column(name = "expect_id")
	public String expectid;
	/**
	 * 教龄
	 */
	@Column(name = "expid")
	public String expid;
	/**
	 * 简历名称
	 */
	@Column(name = "resume_name")
	public String nickname;
	/**
	 * 简历头像
	 */
	@Column(name = "resume_icon")
	public String resumeIcon;
	/**
	 * 简历id
	 */
	@Column(name = "resume_id")
	public String resumeId;
	/**
	 * 性别
	 */
	@Column(name = "sex")
	public String sex;

	public String getBirthday() {
		return birthday;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getEdu_text() {
		return edu_text;
	}

	public String getEducationId() {
		return educationId;
	}

	public String getEduid() {
		return eduid;
	}

	public String getExpText() {
		return expText;
	}

	public String getExpectid() {
		return expectid;
	}

	public String getExpid() {
		return expid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getResumeIcon() {
		return resumeIcon;
	}

	public String getResumeId() {
		return resumeId;
	}

	public String getSex() {
		return sex;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setEdu_text(String edu_text) {
		this.edu_text = edu_text;
	}

	public void setEducationId(String educationId) {
		this.educationId = educationId;
	}

	public void setEduid(String eduid) {
		this.eduid = eduid;
	}

	public void setExpText(String expText) {
		this.expText = expText;
	}

	public void setExpectid(String expectid) {
		this.expectid = expectid;
	}

	public void setExpid(String expid) {
		this.expid = expid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setResumeIcon(String resumeIcon) {
		this.resumeIcon = resumeIcon;
	}

	public void setResumeId(String resumeId) {
		this.resumeId = resumeId;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	@Override
	public String toString() {
		// toString leaves out birthday, so a logged entity does not show it.
		return "CollectionResumesEntity{" +
				"educationId='" + educationId + '\'' +
				", resumeId='" + resumeId + '\'' +
				", resumeIcon='" + resumeIcon + '\'' +
				", sex='" + sex + '\'' +
				", nickname='" + nickname + '\'' +
				", eduid='" + eduid + '\'' +
				", edu_text='" + edu_text + '\'' +
				", expid='" + expid + '\'' +
				", expText='" + expText + '\'' +
				", expectid='" + expectid + '\'' +
				", datetime='" + datetime + '\'' +
				'}';
	}
}
