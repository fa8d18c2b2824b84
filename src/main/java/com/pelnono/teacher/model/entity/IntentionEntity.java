/*
 * Holds one job intention of a user as a Serializable value. It records location ids (provice,
 * city, area), an industry and a job each given both as an id and as text, a salary, a type, a
 * default flag, a report value and a last-update time. Every field is public with a plain getter
 * and setter and no checks, and toString lists all sixteen fields.
 */
package com.pelnono.teacher.model.entity;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one leaves the ints and lastupdate at 0
 * and the Strings null.
 */
public class IntentionEntity implements Serializable
{
    public int area;
    public int city;
    public int expect_num;
    /**
     * industry and industryid are stored separately, and nothing keeps them in step: setting one
     * leaves the other unchanged. The same holds for jobname and jobid.
     */
    public String industry;
    public int salary;
    public int type;
    /**
     * An int rather than a boolean, so values other than 0 and 1 are accepted as given.
     */
    public int is_default;
    public int jobid;
    public int industryid;
    /**
     * Spelled provice; the getter and setter follow that spelling, so any code looking the field
     * up by name must use it too.
     */
    public int provice;
    public int report;
    /**
     * The only long field, so it can hold a time value beyond the int range; this class fixes no
     * unit for it.
     */
    public long lastupdate;
    public String jobname;
    public String description;
    /**
     * userid and expectId are plain ints with no uniqueness rule, and an unset value reads as 0.
     */
    public int userid;
    public int expectId;

    public int getArea() {
        return area;
    }

    public int getCity() {
        return city;
    }

    public int getExpect_num() {
        return expect_num;
    }

    public int getExpectId() {
        return expectId;
    }

    public int getIndustryid() {
        return industryid;
    }

    public int getIs_default() {
        return is_default;
    }

    public int getJobid() {
        return jobid;
    }

    public int getProvice() {
        return provice;
    }

    public int getReport() {
        return report;
    }

    public int getSalary() {
        return salary;
    }

    public int getType() {
        return type;
    }

    public int getUserid() {
        return userid;
    }

    public long getLastupdate() {
        return lastupdate;
    }

    public String getDescription() {
        return description;
    }

    public String getIndustry() {
        return industry;
    }

    public String getJobname() {
        return jobname;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setExpect_num(int expect_num) {
        this.expect_num = expect_num;
    }

    public void setExpectId(int expectId) {
        this.expectId = expectId;
    }

    public void setIndustryid(int industryid) {
        this.industryid = industryid;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setJobid(int jobid) {
        this.jobid = jobid;
    }

    public void setProvice(int provice) {
        this.provice = provice;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setLastupdate(long lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    @Override
    public String toString() {
        return "IntentionEntity{" +
                "area=" + area +
                ", city=" + city +
                ", expect_num=" + expect_num +
                ", industry='" + industry + '\'' +
                ", salary=" + salary +
                ", type=" + type +
                ", is_default=" + is_default +
                ", jobid=" + jobid +
                ", industryid=" + industryid +
                ", provice=" + provice +
                ", report=" + report +
                ", lastupdate=" + lastupdate +
                ", jobname='" + jobname + '\'' +
                ", description='" + description + '\'' +
                ", userid=" + userid +
                ", expectId=" + expectId +
                '}';
    }
}
