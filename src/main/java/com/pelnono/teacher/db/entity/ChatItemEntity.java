/*
 * Maps one row of the chat_item_list table through ActiveAndroid to cache a chat summary. It holds
 * two mirrored sets of identity fields, resume_* and educational_*, the message itself with its
 * sender, type, text, id and time, job and expected-job details, and a separate last-message time.
 * The @Table id attribute makes _id the row key and each @Column annotation names its column, so
 * the schema follows those names rather than the field names.
 */
package com.pelnono.teacher.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 最后一条聊天缓存
 */
@Table(id = "_id", name = "chat_item_list")
public class ChatItemEntity extends Model {

    /**
     * Identity fields for the resume side are id, name, photo and jid, mirrored by the four
     * educational_* columns below with a logo in place of the photo.
     */
    @Column(name = "resume_id")
    public String resume_id;
    /**
     * The Java field is resume_Name but the column is resume_name, so queries by column must use
     * the annotation's lowercase name.
     */
    @Column(name = "resume_name")
    public String resume_Name;
    @Column(name = "resume_photo")
    public String resume_photo;
    @Column(name = "resume_jid")
    public String resume_jid;
    @Column(name = "educational_id")
    public String educational_id;
    @Column(name = "educational_name")
    public String educational_name;
    @Column(name = "educational_logo")
    public String educational_logo;
    @Column(name = "educational_jid")
    public String educational_jid;
    /**
     * fromid, msgtype and msg describe the cached message, and nothing here ties fromid to either
     * side's id, so the code that writes the row decides which side it names.
     */
    @Column(name = "fromid")
    public String fromid;
    @Column(name = "msgtype")
    public String msgtype;
    @Column(name = "msg")
    public String msg;
    /**
     * A long column, unlike first_datetime, which is a String, so the two cannot be ordered
     * against each other without conversion.
     */
    @Column(name = "datetime")
    public long datetime;
    /**
     * jobname through edu are all String columns, so a salary is kept as text exactly as supplied
     * and is never checked as a number.
     */
    @Column(name = "jobname")
    public String jobname;
    @Column(name = "jobid")
    public String jobid;
    @Column(name = "salary")
    public String salary;
    @Column(name = "exp")
    public String exp;
    @Column(name = "edu")
    public String edu;
    @Column(name = "expect_job_name")
    public String expect_job_name;
    @Column(name = "expect_job_salary")
    public String expect_job_salary;
    @Column(name = "expect_job_address")
    public String expect_job_address;
    @Column(name = "expect_job_report")
    public String expect_job_report;
    /**
     * Stored as text, so sorting by age compares characters and 9 comes after 10 in an ascending
     * ORDER BY.
     */
    @Column(name = "age")
    public String age;
    @Column(name = "first_datetime")
    public String first_datetime;
    /**
     * Unlike the snake_case columns around it, this column keeps its camelCase spelling, and it is
     * a second long time value beside datetime.
     */
    @Column(name = "lastMsgDatetime")
    public long lastMsgDatetime;
    /**
     * Declared with no unique constraint, so the same message id can be saved in more than one
     * row.
     */
    @Column(name = "msg_id")
    public String msg_id;

    /**
     * The accessors below only read or write the public fields, and a value set through them
     * reaches chat_item_list only when save() is called on this model.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public String getEducational_id() {
        return educational_id;
    }

    public void setEducational_id(String educational_id) {
        this.educational_id = educational_id;
    }

    public String getEducational_jid() {
        return educational_jid;
    }

    public void setEducational_jid(String educational_jid) {
        this.educational_jid = educational_jid;
    }

    public String getEducational_logo() {
        return educational_logo;
    }

    public void setEducational_logo(String educational_logo) {
        this.educational_logo = educational_logo;
    }

    public String getEducational_name() {
        return educational_name;
    }

    public void setEducational_name(String educational_name) {
        this.educational_name = educational_name;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getExpect_job_address() {
        return expect_job_address;
    }

    public void setExpect_job_address(String expect_job_address) {
        this.expect_job_address = expect_job_address;
    }

    public String getExpect_job_name() {
        return expect_job_name;
    }

    public void setExpect_job_name(String expect_job_name) {
        this.expect_job_name = expect_job_name;
    }

    public String getExpect_job_report() {
        return expect_job_report;
    }

    public void setExpect_job_report(String expect_job_report) {
        this.expect_job_report = expect_job_report;
    }

    public String getExpect_job_salary() {
        return expect_job_salary;
    }

    public void setExpect_job_salary(String expect_job_salary) {
        this.expect_job_salary = expect_job_salary;
    }

    public String getFirst_datetime() {
        return first_datetime;
    }

    public void setFirst_datetime(String first_datetime) {
        this.first_datetime = first_datetime;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public long getLastMsgDatetime() {
        return lastMsgDatetime;
    }

    public void setLastMsgDatetime(long lastMsgDatetime) {
        this.lastMsgDatetime = lastMsgDatetime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    /**
     * Accessor names keep the field's capital N, getResume_Name, while the column stays
     * resume_name.
     */
    public String getResume_Name() {
        return resume_Name;
    }

    public void setResume_Name(String resume_Name) {
        this.resume_Name = resume_Name;
    }

    public String getResume_id() {
        return resume_id;
    }

    public void setResume_id(String resume_id) {
        this.resume_id = resume_id;
    }

    public String getResume_jid() {
        return resume_jid;
    }

    public void setResume_jid(String resume_jid) {
        this.resume_jid = resume_jid;
    }

    public String getResume_photo() {
        return resume_photo;
    }

    public void setResume_photo(String resume_photo) {
        this.resume_photo = resume_photo;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    @Override
    public String toString() {
        // Builds debug text by concatenation, so each null String prints as null inside the
        // quotes, e.g. msg='null'.
        return "ChatItemEntity{" +
                "resume_id='" + resume_id + '\'' +
                ", resume_Name='" + resume_Name + '\'' +
                ", resume_photo='" + resume_photo + '\'' +
                ", resume_jid='" + resume_jid + '\'' +
                ", educational_id='" + educational_id + '\'' +
                ", educational_name='" + educational_name + '\'' +
                ", educational_logo='" + educational_logo + '\'' +
                ", educational_jid='" + educational_jid + '\'' +
                ", fromid='" + fromid + '\'' +
                ", msgtype='" + msgtype + '\'' +
                ", msg='" + msg + '\'' +
                ", datetime=" + datetime +
                ", jobname='" + jobname + '\'' +
                ", jobid='" + jobid + '\'' +
                ", salary='" + salary + '\'' +
                ", exp='" + exp + '\'' +
                ", edu='" + edu + '\'' +
                ", expect_job_name='" + expect_job_name + '\'' +
                ", expect_job_salary='" + expect_job_salary + '\'' +
                ", expect_job_address='" + expect_job_address + '\'' +
                ", age='" + age + '\'' +
                ", expect_job_report='" + expect_job_report + '\'' +
                ", first_datetime='" + first_datetime + '\'' +
                ", msg_id='" + msg_id + '\'' +
                '}';
    }
}
