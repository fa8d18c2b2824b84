/*
 * Maps one row of the local view_records_resumes table to a Java object through ActiveAndroid:
 * each public field marked with @Column is read from and written to the column named in its
 * annotation, and the Model base class supplies the row key and persistence. The getters and
 * setters add no logic, so code may use them or the public fields and sees the same value either
 * way. SQL queries against this table must use the column names, which differ from the field names
 * in places.
 */
package com.pelnono.teacher.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * id = "_id" makes ActiveAndroid keep its own primary key in a column called _id, the name Android
 * cursor adapters look for. That key is separate from resumeId and educationId below, which are
 * plain text columns with no uniqueness set here.
 */
@Table(name = "view_records_resumes", id = "_id")
public class ViewRecordsResumesEntity extends Model {

    @Column(name = "education_id")
    public String educationId;

    @Column(name = "resume_id")
    public String resumeId;//简历id
    @Column(name = "resume_icon")
    public String resumeIcon;//头像
    @Column(name = "birthday")
    public String birthday;//出生年
    @Column(name = "sex")
    public String sex;//性别
    /**
     * The field name differs from the column: this value is stored as resume_name, so a
     * where-clause must say resume_name, not nickname.
     */
    @Column(name = "resume_name")
    public String nickname;//昵称

    /**
     * eduid and edu_text are saved independently, as are expid and expText below; no method here
     * keeps the two in step, so code that changes one must set the other itself.
     */
    @Column(name = "eduid")
    public String eduid;//学历
    @Column(name = "edu_text")
    public String edu_text;//学历

    @Column(name = "expid")
    public String expid;//工作经验
    @Column(name = "exp_text")
    public String expText;//工作经验

    @Column(name = "expect_id")
    public String expectid;

    @Column(name = "datetime")
    public String datetime;

    /**
     * Stored as an integer column; a row saved without setting it holds 0, the Java default for
     * int.
     */
    @Column(name = "statistics")
    public int statistics;

    @Column(name = "view_datetime")
    public String view_datetime;//浏览时间
    @Column(name = "review_datetime")
    public String review_datetime;

    /**
     * The column is spelled synchronization while the field and its accessors use syncronization;
     * raw queries must use the column spelling.
     */
    @Column(name = "synchronization")
    public int syncronization;

    /**
     * Each accessor only returns or assigns its field with no conversion, so a null column value
     * comes back as null for the String fields.
     */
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

    public String getReview_datetime() {
        return review_datetime;
    }

    public String getSex() {
        return sex;
    }

    public int getStatistics() {
        return statistics;
    }

    public int getSyncronization() {
        return syncronization;
    }

    public String getView_datetime() {
        return view_datetime;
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

    public void setReview_datetime(String review_datetime) {
        this.review_datetime = review_datetime;
    }

    public void setSex(String sex) {
        this.sex = sex;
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
        return "ViewRecordsResumesEntity{" +
                "educationId='" + educationId + '\'' +
                ", resumeId='" + resumeId + '\'' +
                ", resumeIcon='" + resumeIcon + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex='" + sex + '\'' +
                ", nickname='" + nickname + '\'' +
                ", eduid='" + eduid + '\'' +
                ", edu_text='" + edu_text + '\'' +
                ", expid='" + expid + '\'' +
                ", expText='" + expText + '\'' +
                ", expectid='" + expectid + '\'' +
                ", datetime='" + datetime + '\'' +
                ", statistics=" + statistics +
                ", view_datetime='" + view_datetime + '\'' +
                ", review_datetime='" + review_datetime + '\'' +
                ", syncronization=" + syncronization +
                '}';
    }
}
