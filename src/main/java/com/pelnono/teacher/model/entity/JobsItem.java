/*
 * Holds one job posting as a flat set of public fields: location and category ids with their
 * display names, salary bounds and text, contact details, dates kept as text, and status flags.
 * Each field can be read or written directly or through its getter and setter, and none of these
 * checks or converts anything, so a field keeps whatever was last assigned. clone returns a
 * field-by-field copy, and toString joins most fields into one line. Serializable lets instances
 * be written as a Java object stream.
 */
package com.pelnono.teacher.model.entity;

import java.io.Serializable;

/**
 * Implementing Cloneable is what lets super.clone() in clone succeed. No serialVersionUID is
 * declared, so Java derives one from the class structure, and adding, removing or retyping a field
 * changes it; instances serialized before such a change then fail to deserialize.
 */
public class JobsItem implements Serializable ,Cloneable{
    /**
     * Fields are public and also wrapped by accessors, so both routes reach the same storage.
     * Until set, ints are 0, booleans are false and Strings are null.
     */
    public String address;
    public int age;
    public String arrivaltime;
    public int audit_status;
    /**
     * city and district are numeric ids; the matching provinceid is declared at the bottom of the
     * class rather than beside them.
     */
    public int city;
    /**
     * Dates and times here, such as createtime, edate, sdate and updatetime, are Strings, so
     * nothing parses them or handles time zones, and ordering them needs parsing first.
     */
    public String createtime;
    public int district;
    public String edate;// 招聘截止时间，不是投递截止时间
    /**
     * Text and id pairs such as edu/eduid, exp/expid, industry/industryid and postype/postypeid
     * are stored independently; no code here keeps the name in step with the id when one of them
     * is set.
     */
    public String edu ;
    public int educationId;
    public int education_stu_i;
    public String education_stu_s;
    public String education_teacher_num;
    public int education_teacher_numid;
    public String educationalname;
    public String educationnature;
    public int educationnatureid;
    public int eduid;
    public String exp ;
    public int expid;
    public String industry;
    public int industryid;
    public String jobDescription;
    /**
     * expired is independent of edate: nothing here derives it from the deadline, so it keeps
     * whatever value was last assigned.
     */
    public boolean expired;
    public String logo;
    public String logourl;
    public String link_man_photo;
    public String salary;
    public String weburl;
    public String jobname;
    public String postype;
    public int postypeid;
    public int recruiters;
    public int sex;
    public int jobid;
    public int state;
    public int urgent;// 是否急聘 0 否,1 是
    public int viewtimes;// 浏览次数
    public String sdate;// 发布时间
    public String linkman;
    public String linktel;
    public String link_man_post;
    public String link_email;
    public int marriage;
    /**
     * salary is free text while minsal and maxsal are ints; no code here checks that minsal is at
     * most maxsal or that salary agrees with them.
     */
    public int minsal;
    public int maxsal;
    /**
     * Unlike the other name/id pairs, jobnature is an int and jobnatureid a String, so code
     * handling this pair cannot follow the pattern of postype and postypeid.
     */
    public int jobnature;
    public String jobnatureid;
    public int license_state;
    public String last_login_time;// 最近登录时间
    public String updatetime;
    public int up;
    public String joburl;
    public boolean is_spider;// 标记是否是从第三方抓取下来的.
    /**
     * welfare and welfare2 are two separate free-text fields, and no rule here links them.
     */
    public String welfare;
    public String welfare2;


    /**
     * Object.clone copies every field value into a new JobsItem. The int and boolean fields are
     * duplicated, while each String field of the copy refers to the same String object as the
     * original.
     */
    @Override
    public Object clone() {
        // The result is typed as Object, so callers cast it back to JobsItem. Because the class
        // implements Cloneable, Object.clone does not throw here, and copy is non-null on return.
        JobsItem copy = null;
        try {
            copy = (JobsItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // If the exception were ever raised, it would only be printed, and clone would return
            // null instead of passing the exception on.
            e.printStackTrace();
        }
        return copy;

    }

    /**
     * The getters and setters below only return or assign the public field of the same name. They
     * add no checks, copies or conversions, and direct field access bypasses them.
     */
    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public String getArrivaltime() {
        return arrivaltime;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public int getCity() {
        return city;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getDistrict() {
        return district;
    }

    public String getEdate() {
        return edate;
    }

    public String getEdu() {
        return edu;
    }

    public int getEducationId() {
        return educationId;
    }

    public int getEducation_stu_i() {
        return education_stu_i;
    }

    public String getEducation_stu_s() {
        return education_stu_s;
    }

    public String getEducation_teacher_num() {
        return education_teacher_num;
    }

    public int getEducation_teacher_numid() {
        return education_teacher_numid;
    }

    public String getEducationalname() {
        return educationalname;
    }

    public String getEducationnature() {
        return educationnature;
    }

    public int getEducationnatureid() {
        return educationnatureid;
    }

    public int getEduid() {
        return eduid;
    }

    public String getExp() {
        return exp;
    }

    public int getExpid() {
        return expid;
    }

    public String getIndustry() {
        return industry;
    }

    public int getIndustryid() {
        return industryid;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogourl() {
        return logourl;
    }

    public String getSalary() {
        return salary;
    }

    public String getWeburl() {
        return weburl;
    }

    public String getJobname() {
        return jobname;
    }

    public String getPostype() {
        return postype;
    }

    public int getPostypeid() {
        return postypeid;
    }

    public int getRecruiters() {
        return recruiters;
    }

    public int getSex() {
        return sex;
    }

    public int getJobid() {
        return jobid;
    }

    public int getState() {
        return state;
    }

    public int getUrgent() {
        return urgent;
    }

    public int getViewtimes() {
        return viewtimes;
    }

    public String getSdate() {
        return sdate;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLinktel() {
        return linktel;
    }

    public String getLink_man_post() {
        return link_man_post;
    }

    public String getLink_man_photo() {
        return link_man_photo;
    }

    public String getLink_email() {
        return link_email;
    }


    public int getMarriage() {
        return marriage;
    }

    public int getMinsal() {
        return minsal;
    }

    public int getMaxsal() {
        return maxsal;
    }

    public int getJobnature() {
        return jobnature;
    }

    public String getJobnatureid() {
        return jobnatureid;
    }

    public int getLicense_state() {
        return license_state;

    }

    public String getLast_login_time() {
        return last_login_time;
    }

    /**
     * Setters accept any value, including null for Strings and negative or out-of-range ints, and
     * overwrite the field at once.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setArrivaltime(String arrivaltime) {
        this.arrivaltime = arrivaltime;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    public void setEducation_stu_i(int education_stu_i) {
        this.education_stu_i = education_stu_i;
    }

    public void setEducation_stu_s(String education_stu_s) {
        this.education_stu_s = education_stu_s;
    }

    public void setEducation_teacher_num(String education_teacher_num) {
        this.education_teacher_num = education_teacher_num;
    }

    public void setEducation_teacher_numid(int education_teacher_numid) {
        this.education_teacher_numid = education_teacher_numid;
    }

    public void setEducationalname(String educationalname) {
        this.educationalname = educationalname;
    }

    public void setEducationnature(String educationnature) {
        this.educationnature = educationnature;
    }

    public void setEducationnatureid(int educationnatureid) {
        this.educationnatureid = educationnatureid;
    }

    public void setEduid(int eduid) {
        this.eduid = eduid;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setExpid(int expid) {
        this.expid = expid;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIndustryid(int industryid) {
        this.industryid = industryid;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }


    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public void setPostype(String postype) {
        this.postype = postype;
    }

    public void setPostypeid(int postypeid) {
        this.postypeid = postypeid;
    }

    public void setRecruiters(int recruiters) {
        this.recruiters = recruiters;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setJobid(int jobid) {
        this.jobid = jobid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrgent(int urgent) {
        this.urgent = urgent;
    }

    public void setViewtimes(int viewtimes) {
        this.viewtimes = viewtimes;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLinktel(String linktel) {
        this.linktel = linktel;
    }

    public void setLink_man_post(String link_man_post) {
        this.link_man_post = link_man_post;
    }

    public void setLink_man_photo(String link_man_photo) {
        this.link_man_photo = link_man_photo;
    }

    public void setLink_email(String link_email) {
        this.link_email = link_email;
    }


    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public void setMinsal(int minsal) {
        this.minsal = minsal;
    }

    public void setMaxsal(int maxsal) {
        this.maxsal = maxsal;
    }

    public void setJobnature(int jobnature) {
        this.jobnature = jobnature;
    }

    public void setJobnatureid(String jobnatureid) {
        this.jobnatureid = jobnatureid;
    }

    public void setLicense_state(int license_state) {
        this.license_state = license_state;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public int getUp() {
        return up;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUp(int up) {
        this.up = up;

    }

    /**
     * provinceid is declared near the end of the class. A method may refer to a field declared
     * later in the body, so this getter compiles before the field appears.
     */
    public int getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    /**
     * salid is an int id; no code here relates it to salary, minsal or maxsal.
     */
    public int getSalid() {
        return salid;
    }

    public void setSalid(int salid) {
        this.salid = salid;
    }

    public String getJoburl() {
        return joburl;
    }

    public void setJoburl(String joburl) {
        this.joburl = joburl;
    }

    /**
     * This boolean uses the get prefix rather than is, so code that looks up bean properties by
     * accessor name sees getIs_spider/setIs_spider, whereas expired uses isExpired.
     */
    public boolean getIs_spider() {
        return is_spider;
    }

    public void setIs_spider(boolean is_spider) {
        this.is_spider = is_spider;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;

    }

    public String getWelfare() {
        return welfare;
    }

    public String getWelfare2() {
        return welfare2;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public void setWelfare2(String welfare2) {
        this.welfare2 = welfare2;
    }

    /**
     * Builds a single-line summary by concatenation, in a fixed order that differs from
     * declaration order. A null String prints as 'null' inside quotes, for example address='null'.
     * audit_status, license_state, last_login_time and is_spider are the only fields left out.
     */
    @Override
    public String toString() {
        return "JobsItem{" +
                "city=" + city +
                ", education_stu_i=" + education_stu_i +
                ", industry='" + industry + '\'' +
                ", salary='" + salary + '\'' +
                ", welfare='" + welfare + '\'' +
                ", welfare2='" + welfare2 + '\'' +
                ", provinceid=" + provinceid +
                ", logourl='" + logourl + '\'' +
                ", jobid=" + jobid +
                ", education_stu_s='" + education_stu_s + '\'' +
                ", educationId=" + educationId +
                ", expired=" + expired +
                ", educationnature='" + educationnature + '\'' +
                ", weburl='" + weburl + '\'' +
                ", marriage=" + marriage +
                ", logo='" + logo + '\'' +
                ", educationalname='" + educationalname + '\'' +
                ", address='" + address + '\'' +
                ", recruiters=" + recruiters +
                ", state=" + state +
                ", exp='" + exp + '\'' +
                ", urgent=" + urgent +
                ", jobname='" + jobname + '\'' +
                ", postype='" + postype + '\'' +
                ", viewtimes=" + viewtimes +
                ", sdate='" + sdate + '\'' +
                ", createtime='" + createtime + '\'' +
                ", postypeid=" + postypeid +
                ", education_teacher_numid=" + education_teacher_numid +
                ", jobnatureid='" + jobnatureid + '\'' +
                ", edate='" + edate + '\'' +
                ", linkman='" + linkman + '\'' +
                ", eduid=" + eduid +
                ", linktel='" + linktel + '\'' +
                ", education_teacher_num='" + education_teacher_num + '\'' +
                ", link_man_photo='" + link_man_photo + '\'' +
                ", link_man_post='" + link_man_post + '\'' +
                ", link_email='" + link_email + '\'' +
                ", industryid=" + industryid +
                ", maxsal=" + maxsal +
                ", district=" + district +
                ", edu='" + edu + '\'' +
                ", minsal=" + minsal +
                ", arrivaltime='" + arrivaltime + '\'' +
                ", jobnature=" + jobnature +
                ", educationnatureid=" + educationnatureid +
                ", salid=" + salid +
                ", updatetime='" + updatetime + '\'' +
                ", joburl='" + joburl + '\'' +
                ", age=" + age +
                ", expid=" + expid +
                ", up=" + up +
                ", sex=" + sex +
                ", jobDescription='" + jobDescription + '\'' +
                '}';
    }

    /**
     * provinceid and salid are declared after the methods. Field position does not change behavior
     * here, and both start at 0 like the other int fields.
     */
    public int provinceid;


    public int salid;


}
