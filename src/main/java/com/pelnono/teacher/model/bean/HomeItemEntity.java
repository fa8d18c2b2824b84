/*
 * Plain data holders for a home-style listing: an outer item carries a title, an int datatype and
 * up to four typed lists, and the nested static classes describe people, job postings, banners and
 * notices. None of the classes computes, validates or copies anything; values arrive through
 * public fields or setters and leave through getters or the fields themselves, so both routes
 * always agree. Because every field is public, a getter or setter is never the only way in or out.
 * Most nested classes implement Serializable so their instances can go through Java object
 * serialization, while the outer class, BannerEntity and NoticeEntity do not.
 */
package com.pelnono.teacher.model.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * Every list starts as null because nothing here creates one, so a reader must null-check before
 * iterating or calling size(). This class does not implement Serializable, so passing an instance
 * to an ObjectOutputStream throws NotSerializableException even though most of its nested element
 * types are serializable.
 */
public class HomeItemEntity {

    /**
     * Elements are NearPeoEntity, which has the same field set as PersonalResumeEntity but is a
     * separate type, so a list of one cannot be assigned to a list of the other.
     */
    public List<NearPeoEntity> nearPeolist;
    /**
     * Elements are NearJobEntity, whose int fields read 0 when never set; this differs from
     * ReletedJobEntity, whose boxed fields stay null.
     */
    public List<NearJobEntity> nearJoblist;
    /**
     * Unlike the other three lists, the element type is declared in GroupListBean rather than
     * nested here, so its fields and toString are defined there.
     */
    public List<GroupListBean.ChildBean> resumelist;
    /**
     * These elements are what toString expands in full, since JobPositionEntity overrides toString
     * with every one of its fields.
     */
    public List<JobPositionEntity> jobslist;
    public String title;
    /**
     * Defaults to 0 when never set; no constants in this class give its values any meaning, so
     * whatever reads it decides what each number selects.
     */
    public int datatype;

    /**
     * Returns the raw int unchanged; an item built without a call to setDatatype reports 0.
     */
    public int getDatatype() {
        return datatype;
    }

    /**
     * Returns the stored reference itself, so adding to or clearing the returned list changes this
     * item's contents too; it may be null.
     */
    public List<NearJobEntity> getNearJoblist() {
        return nearJoblist;
    }

    /**
     * Same sharing rule as getNearJoblist: the caller gets the live list, or null when it was
     * never set.
     */
    public List<NearPeoEntity> getNearPeolist() {
        return nearPeolist;
    }

    @Override
    @NonNull
    public String toString() {
        // Only title, resumelist and jobslist appear; datatype and the two near lists are left
        // out, so two items that differ only in those print the same. A null list prints as null,
        // and a non-null list prints its elements through their own toString. Example: title "Hot"
        // with both lists null gives HomeItemEntity{title='Hot', resumelist=null, jobslist=null}.
        return "HomeItemEntity{" +
                "title='" + title + '\'' +
                ", resumelist=" + resumelist +
                ", jobslist=" + jobslist +
                '}';
    }

    /**
     * Any int is accepted, including negatives; nothing checks it against a known set of values.
     */
    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    /**
     * Stores the caller's reference without copying, so later changes the caller makes to that
     * list show through this item; passing null clears it.
     */
    public void setNearJoblist(List<NearJobEntity> nearJoblist) {
        this.nearJoblist = nearJoblist;
    }

    /**
     * Same no-copy rule as setNearJoblist: the item and the caller share one list object after
     * this call.
     */
    public void setNearPeolist(List<NearPeoEntity> nearPeolist) {
        this.nearPeolist = nearPeolist;
    }

    /**
     * Returns the live list or null, with the same sharing rule as the other list getters.
     */
    public List<GroupListBean.ChildBean> getResumelist() {
        return resumelist;
    }

    /**
     * Stores the reference as given; nothing checks the elements, so null entries are kept and
     * reach toString as null.
     */
    public void setResumelist(List<GroupListBean.ChildBean> resumelist) {
        this.resumelist = resumelist;
    }

    /**
     * Returns the live list; elements are JobPositionEntity, whose toString prints every field
     * when this item is printed.
     */
    public List<JobPositionEntity> getJobslist() {
        return jobslist;
    }

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    public void setJobslist(List<JobPositionEntity> jobslist) {
        this.jobslist = jobslist;
    }

    /**
     * May be null; toString then prints title='null' with the quotes still around it.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Any string is kept as is, including null and empty, and no trimming or length limit is
     * applied.
     */
    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Has the same sixteen fields as NearPeoEntity, but the two classes are unrelated types, so
     * turning one into the other means copying each field by hand. All numeric fields are
     * primitive ints, so a value that was never assigned reads 0 and cannot be told apart from a
     * real 0.
     */
    public static class PersonalResumeEntity implements Serializable {
        /**
         * Defaults to 0; nothing here enforces that it is unique or positive.
         */
        public int uid;
        /**
         * Kept as an unparsed string; no date format is checked here, so parsing it is left to the
         * reader.
         */
        public String birthday;
        /**
         * Appears together with job1_son; nothing here links the two values or checks that they
         * belong together.
         */
        public int job1;
        public int edu;
        public String name;
        public int exp;
        public int jobstate;
        public String photo;
        /**
         * Coordinates are strings rather than numbers, so Double.parseDouble throws
         * NumberFormatException on non-numeric text and NullPointerException when the field is
         * null.
         */
        public String lat;
        public int sex;
        public int salary;
        public int job1_son;
        /**
         * Same string handling as lat; nothing keeps lat and lng both set or both null.
         */
        public String lng;
        public int cityid_expect;
        /**
         * An int, unlike the String lastupdate of the job classes, so any conversion to a date is
         * up to the reader.
         */
        public int expect_lastupdate;
        public String expect_name;

        /**
         * Returns the raw string without parsing, so a badly formed value passes straight through.
         */
        public String getBirthday() {
            return birthday;
        }

        public int getCityid_expect() {
            return cityid_expect;
        }

        public int getEdu() {
            return edu;
        }

        public int getExp() {
            return exp;
        }

        /**
         * Returns the stored int exactly; no unit or time conversion happens here.
         */
        public int getExpect_lastupdate() {
            return expect_lastupdate;
        }

        public String getExpect_name() {
            return expect_name;
        }

        public int getJob1() {
            return job1;
        }

        public int getJob1_son() {
            return job1_son;
        }

        public int getJobstate() {
            return jobstate;
        }

        /**
         * Returns the unparsed latitude string, which may be null or non-numeric.
         */
        public String getLat() {
            return lat;
        }

        /**
         * Returns the unparsed longitude string; check for null before parsing it.
         */
        public String getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        /**
         * A single salary int; this resume type has no min or max pair, unlike the job classes.
         */
        public int getSalary() {
            return salary;
        }

        public int getSex() {
            return sex;
        }

        public int getUid() {
            return uid;
        }

        /**
         * Stores the string as given, with no format check, so invalid dates are accepted.
         */
        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCityid_expect(int cityid_expect) {
            this.cityid_expect = cityid_expect;
        }

        public void setEdu(int edu) {
            this.edu = edu;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        /**
         * Any int is kept, including 0 and negatives.
         */
        public void setExpect_lastupdate(int expect_lastupdate) {
            this.expect_lastupdate = expect_lastupdate;
        }

        public void setExpect_name(String expect_name) {
            this.expect_name = expect_name;
        }

        public void setJob1(int job1) {
            this.job1 = job1;
        }

        public void setJob1_son(int job1_son) {
            this.job1_son = job1_son;
        }

        public void setJobstate(int jobstate) {
            this.jobstate = jobstate;
        }

        /**
         * Accepts any string, including null or non-numeric text, and parsing happens only where
         * it is read.
         */
        public void setLat(String lat) {
            this.lat = lat;
        }

        /**
         * Stores the given longitude text without checking that lat was also set.
         */
        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * Any int is accepted and overwrites the previous uid; no uniqueness is checked.
         */
        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /**
     * Every numeric field is a boxed Integer, so it stays null until assigned, while every numeric
     * getter returns a primitive int and unboxes on return. Reading such a getter while its field
     * is null throws NullPointerException, so code that must handle missing values should test the
     * public field for null first. The setters take int, so they always store a non-null value,
     * and only a direct field write can set a value back to null.
     */
    public static class ReletedJobEntity implements Serializable {
        /**
         * Null until assigned, which lets a reader tell a missing value from 0; that difference is
         * lost as soon as a getter unboxes it.
         */
        public Integer id;
        public String provincename;
        public String logo;
        public String edate;
        public String sdate;
        public String description;
        public Integer jobhits;
        public String name;
        public Integer exp;
        public Integer edu;
        public String address;
        /**
         * Boxed like the other numeric fields; when reading fields directly, compare Integers with
         * equals, because == compares object identity and only small cached values are sure to be
         * the same instance.
         */
        public Integer xuanshang;
        public Integer state;
        public Integer type;
        public Integer cityid;
        public Integer age;
        public String linkman;
        public String linktel;
        public Integer sex;
        public Integer marriage;
        /**
         * Nothing keeps max_salary at or above min_salary, and either may be null while the other
         * is set.
         */
        public Integer max_salary;
        public String lastupdate;
        public Integer uid;
        public Integer urgent;
        public Integer job1_son;
        public String comname;
        public Integer provinceid;
        public Integer salary;
        public String cityname;
        public Integer number;
        public String welfare;
        /**
         * A free-text string with no link to state or astate; nothing here sets or clears it when
         * those change.
         */
        public String reason;
        public String linkmail;
        public Integer licensepass;
        public Integer expireNotify;
        /**
         * A String, unlike the Integer id, so the two identifiers are stored separately and
         * nothing keeps them in step.
         */
        public String jobid;
        public Integer job1;
        public Integer min_salary;
        public Integer applied;
        public Integer astate;
        public Integer pr;
        public Integer mun;
        public Integer report;
        public String otel;
        public Integer up;

        public String getAddress() {
            return address;
        }

        /**
         * Unboxes age on return: if age holds 25 this returns 25, and if age is null it throws
         * NullPointerException instead of returning 0.
         */
        public int getAge() {
            return age;
        }

        /**
         * Throws NullPointerException when applied is null; test the field directly when that case
         * matters.
         */
        public int getApplied() {
            return applied;
        }

        public int getAstate() {
            return astate;
        }

        /**
         * Unboxes cityid; cityname is a separate string that is never derived from it here.
         */
        public int getCityid() {
            return cityid;
        }

        public String getCityname() {
            return cityname;
        }

        public String getComname() {
            return comname;
        }

        public String getDescription() {
            return description;
        }

        public String getEdate() {
            return edate;
        }

        public int getEdu() {
            return edu;
        }

        public int getExp() {
            return exp;
        }

        public int getExpireNotify() {
            return expireNotify;
        }

        /**
         * Unboxes id, so reading it before id is assigned throws NullPointerException rather than
         * returning 0.
         */
        public int getId() {
            return id;
        }

        public int getJob1() {
            return job1;
        }

        public int getJob1_son() {
            return job1_son;
        }

        public int getJobhits() {
            return jobhits;
        }

        /**
         * A String getter, so it returns null without throwing when jobid is unset, unlike the int
         * getters.
         */
        public String getJobid() {
            return jobid;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public int getLicensepass() {
            return licensepass;
        }

        public String getLinkmail() {
            return linkmail;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getLinktel() {
            return linktel;
        }

        public String getLogo() {
            return logo;
        }

        public int getMarriage() {
            return marriage;
        }

        /**
         * Unboxes max_salary; with max_salary 8000 and min_salary null, this returns 8000 while
         * getMin_salary throws.
         */
        public int getMax_salary() {
            return max_salary;
        }

        /**
         * Throws NullPointerException when min_salary is null, even if max_salary is set.
         */
        public int getMin_salary() {
            return min_salary;
        }

        public int getMun() {
            return mun;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public String getOtel() {
            return otel;
        }

        public int getPr() {
            return pr;
        }

        public int getProvinceid() {
            return provinceid;
        }

        public String getProvincename() {
            return provincename;
        }

        public String getReason() {
            return reason;
        }

        public int getReport() {
            return report;
        }

        /**
         * Unboxes salary, which sits alongside min_salary and max_salary with no rule tying them
         * together.
         */
        public int getSalary() {
            return salary;
        }

        public String getSdate() {
            return sdate;
        }

        public int getSex() {
            return sex;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public int getUp() {
            return up;
        }

        public int getUrgent() {
            return urgent;
        }

        public String getWelfare() {
            return welfare;
        }

        /**
         * Unboxes xuanshang with the same null rule as every other int getter in this class.
         */
        public int getXuanshang() {
            return xuanshang;
        }

        /**
         * String setters store the value as given, so null is kept, and this is the only way these
         * setters leave a field null.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Autoboxes the int, so after this call age is never null and getAge no longer throws.
         * Values from -128 to 127 are boxed to cached shared Integer instances.
         */
        public void setAge(int age) {
            this.age = age;
        }

        public void setApplied(int applied) {
            this.applied = applied;
        }

        public void setAstate(int astate) {
            this.astate = astate;
        }

        public void setCityid(int cityid) {
            this.cityid = cityid;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setComname(String comname) {
            this.comname = comname;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }

        public void setEdu(int edu) {
            this.edu = edu;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public void setExpireNotify(int expireNotify) {
            this.expireNotify = expireNotify;
        }

        /**
         * Boxes the int into id; a later direct write of null to the field makes getId throw
         * again.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setJob1(int job1) {
            this.job1 = job1;
        }

        public void setJob1_son(int job1_son) {
            this.job1_son = job1_son;
        }

        public void setJobhits(int jobhits) {
            this.jobhits = jobhits;
        }

        public void setJobid(String jobid) {
            this.jobid = jobid;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate;
        }

        public void setLicensepass(int licensepass) {
            this.licensepass = licensepass;
        }

        public void setLinkmail(String linkmail) {
            this.linkmail = linkmail;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public void setLinktel(String linktel) {
            this.linktel = linktel;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMarriage(int marriage) {
            this.marriage = marriage;
        }

        /**
         * Nothing checks the new value against min_salary, so max can end up below min.
         */
        public void setMax_salary(int max_salary) {
            this.max_salary = max_salary;
        }

        /**
         * Stores min_salary without comparing it to max_salary.
         */
        public void setMin_salary(int min_salary) {
            this.min_salary = min_salary;
        }

        public void setMun(int mun) {
            this.mun = mun;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOtel(String otel) {
            this.otel = otel;
        }

        public void setPr(int pr) {
            this.pr = pr;
        }

        public void setProvinceid(int provinceid) {
            this.provinceid = provinceid;
        }

        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setReport(int report) {
            this.report = report;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public void setSdate(String sdate) {
            this.sdate = sdate;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUp(int up) {
            this.up = up;
        }

        public void setUrgent(int urgent) {
            this.urgent = urgent;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        /**
         * Boxes the value; after this call getXuanshang returns it instead of throwing.
         */
        public void setXuanshang(int xuanshang) {
            this.xuanshang = xuanshang;
        }
    }

    /**
     * Not Serializable, unlike the job and person classes, so Java serialization of a banner
     * throws NotSerializableException. All fields start as null or 0.
     */
    public static class BannerEntity {

        /**
         * The field, getter and setter all share this spelling; renaming one without the others
         * breaks any code that binds by name.
         */
        public String descrption;
        public int id;
        /**
         * Kept as a plain string with no URL check, so it may be null, empty or malformed.
         */
        public String imageUrl;
        public String title;
        /**
         * Stored independently of imageUrl; nothing requires either one to be present.
         */
        public String webUrl;

        /**
         * Returns the descrption text unchanged, possibly null.
         */
        public String getDescrption() {
            return descrption;
        }

        public int getId() {
            return id;
        }

        /**
         * Returns the stored image address as is, with no check that it is usable.
         */
        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        /**
         * May be null when the banner has no target; callers must check before using it.
         */
        public String getWebUrl() {
            return webUrl;
        }

        public void setDescrption(String descrption) {
            this.descrption = descrption;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Stores any string, including null, with no validation.
         */
        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Stores the target address without checking that it is well formed.
         */
        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
    }

    /**
     * Not Serializable, like BannerEntity. Both describe and description exist as independent
     * fields, and so do date_time and publishtime, and nothing keeps either pair consistent.
     */
    public static class NoticeEntity {

        public String author;
        public String date_time;
        /**
         * Separate from description; setting one leaves the other untouched.
         */
        public String describe;
        public String description;
        /**
         * Typed as Object, so it can hold any runtime type; check it with instanceof before
         * casting, or a wrong cast throws ClassCastException.
         */
        public Object enclosure;
        /**
         * A String rather than a number, so Integer.parseInt throws NumberFormatException on
         * non-numeric text.
         */
        public String hit;
        public int id;
        public String keyword;
        public String newsphoto;
        /**
         * A second int identifier next to id; nothing here relates the two.
         */
        public int nid;
        /**
         * An int held apart from the string date_time; updating one does not change the other.
         */
        public int publishtime;
        public String title;

        public String getAuthor() {
            return author;
        }

        public String getDate_time() {
            return date_time;
        }

        public String getDescribe() {
            return describe;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns the Object as stored; the caller must check its type before use.
         */
        public Object getEnclosure() {
            return enclosure;
        }

        /**
         * Returns the string unparsed, so a null or non-numeric value passes through.
         */
        public String getHit() {
            return hit;
        }

        public int getId() {
            return id;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getNewsphoto() {
            return newsphoto;
        }

        public int getNid() {
            return nid;
        }

        /**
         * Returns the raw int; any conversion to a date or time is done by the reader.
         */
        public int getPublishtime() {
            return publishtime;
        }

        public String getTitle() {
            return title;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Accepts any object or null, with no type check, so whatever is stored comes back
         * unchanged from getEnclosure.
         */
        public void setEnclosure(Object enclosure) {
            this.enclosure = enclosure;
        }

        /**
         * Stores the count text as given, with no numeric check.
         */
        public void setHit(String hit) {
            this.hit = hit;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setNewsphoto(String newsphoto) {
            this.newsphoto = newsphoto;
        }

        public void setNid(int nid) {
            this.nid = nid;
        }

        /**
         * Stores any int and does not update date_time.
         */
        public void setPublishtime(int publishtime) {
            this.publishtime = publishtime;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Every numeric field is a primitive int, so values never assigned read 0 and no getter can
     * throw. Compared with the other job classes it alone has usertype, and it has no salary,
     * otel, jobid, applied, astate, up, reason, expireNotify, xuanshang or distance_um fields.
     */
    public static class JobPositionEntity implements Serializable {

        public int id;
        public int uid;
        public int provinceid;
        public int cityid;
        public int type;
        public int edu;
        public int exp;
        public int marriage;
        public int sex;
        public int age;
        public int number;
        /**
         * Nothing keeps max_salary at or above min_salary; both default to 0.
         */
        public int max_salary;
        public int min_salary;
        public String sdate;
        public String edate;
        public int state;
        public int urgent;
        public int report;
        public String welfare;
        public int pr;
        public String name;
        public String linkman;
        public String linktel;
        /**
         * A string timestamp kept unparsed, so its format is not checked here.
         */
        public String lastupdate;
        public int mun;
        public String linkmail;
        public int job1;
        public String provincename;
        public String cityname;
        public String address;
        public String comname;
        public String logo;
        public String description;
        public int licensepass;
        public int job1_son;
        public int jobhits;
        /**
         * Field found only in this job class; it defaults to 0 and is printed by toString.
         */
        public int usertype;

        public String getAddress() {
            return address;
        }

        public int getAge() {
            return age;
        }

        public int getCityid() {
            return cityid;
        }

        public String getCityname() {
            return cityname;
        }

        public String getComname() {
            return comname;
        }

        public String getDescription() {
            return description;
        }

        public String getEdate() {
            return edate;
        }

        /**
         * Returns the primitive directly; 0 may mean a real value or one that was never set.
         */
        public int getEdu() {
            return edu;
        }

        public int getExp() {
            return exp;
        }

        public int getId() {
            return id;
        }

        public int getJob1() {
            return job1;
        }

        public int getJob1_son() {
            return job1_son;
        }

        public int getJobhits() {
            return jobhits;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public int getLicensepass() {
            return licensepass;
        }

        public String getLinkmail() {
            return linkmail;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getLinktel() {
            return linktel;
        }

        public String getLogo() {
            return logo;
        }

        public int getMarriage() {
            return marriage;
        }

        /**
         * Returns 0 when unset rather than throwing, unlike ReletedJobEntity.getMax_salary.
         */
        public int getMax_salary() {
            return max_salary;
        }

        public int getMin_salary() {
            return min_salary;
        }

        public int getMun() {
            return mun;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public int getPr() {
            return pr;
        }

        public int getProvinceid() {
            return provinceid;
        }

        public String getProvincename() {
            return provincename;
        }

        public int getReport() {
            return report;
        }

        public String getSdate() {
            return sdate;
        }

        public int getSex() {
            return sex;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public int getUrgent() {
            return urgent;
        }

        public int getUsertype() {
            return usertype;
        }

        public String getWelfare() {
            return welfare;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setCityid(int cityid) {
            this.cityid = cityid;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setComname(String comname) {
            this.comname = comname;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }

        public void setEdu(int edu) {
            this.edu = edu;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJob1(int job1) {
            this.job1 = job1;
        }

        public void setJob1_son(int job1_son) {
            this.job1_son = job1_son;
        }

        public void setJobhits(int jobhits) {
            this.jobhits = jobhits;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate;
        }

        public void setLicensepass(int licensepass) {
            this.licensepass = licensepass;
        }

        public void setLinkmail(String linkmail) {
            this.linkmail = linkmail;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public void setLinktel(String linktel) {
            this.linktel = linktel;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMarriage(int marriage) {
            this.marriage = marriage;
        }

        /**
         * No range or ordering check against min_salary.
         */
        public void setMax_salary(int max_salary) {
            this.max_salary = max_salary;
        }

        public void setMin_salary(int min_salary) {
            this.min_salary = min_salary;
        }

        public void setMun(int mun) {
            this.mun = mun;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setPr(int pr) {
            this.pr = pr;
        }

        public void setProvinceid(int provinceid) {
            this.provinceid = provinceid;
        }

        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }

        public void setReport(int report) {
            this.report = report;
        }

        public void setSdate(String sdate) {
            this.sdate = sdate;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUrgent(int urgent) {
            this.urgent = urgent;
        }

        /**
         * Any int is accepted; no set of valid values is enforced here.
         */
        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        @Override
        public String toString() {
            // Prints all 37 fields, but not in declaration order, so check this list when adding a
            // field or it will be left out. String values appear in single quotes, and a null
            // string prints as 'null' inside them. The output includes linkman, linktel and
            // linkmail, so logging an instance writes those contact fields to the log. Example: a
            // new instance starts {pr=0, licensepass=0, mun=0, linkmail='null', ...}.
            return "JobPositionEntity{" +
                    "pr=" + pr +
                    ", licensepass=" + licensepass +
                    ", mun=" + mun +
                    ", linkmail='" + linkmail + '\'' +
                    ", description='" + description + '\'' +
                    ", type=" + type +
                    ", welfare='" + welfare + '\'' +
                    ", provinceid=" + provinceid +
                    ", job1_son=" + job1_son +
                    ", uid=" + uid +
                    ", number=" + number +
                    ", provincename='" + provincename + '\'' +
                    ", marriage=" + marriage +
                    ", min_salary=" + min_salary +
                    ", logo='" + logo + '\'' +
                    ", id=" + id +
                    ", state=" + state +
                    ", urgent=" + urgent +
                    ", exp=" + exp +
                    ", sdate='" + sdate + '\'' +
                    ", address='" + address + '\'' +
                    ", job1=" + job1 +
                    ", sex=" + sex +
                    ", cityname='" + cityname + '\'' +
                    ", jobhits=" + jobhits +
                    ", usertype=" + usertype +
                    ", comname='" + comname + '\'' +
                    ", cityid=" + cityid +
                    ", edate='" + edate + '\'' +
                    ", linkman='" + linkman + '\'' +
                    ", linktel='" + linktel + '\'' +
                    ", max_salary=" + max_salary +
                    ", edu=" + edu +
                    ", name='" + name + '\'' +
                    ", report=" + report +
                    ", lastupdate='" + lastupdate + '\'' +
                    ", age=" + age +
                    '}';
        }
    }

    /**
     * Has the fields of ReletedJobEntity plus distance_um, but stores numbers as primitive ints,
     * so a missing value reads 0 instead of null and its getters never throw. Moving data between
     * the two classes means copying each field, and any null in ReletedJobEntity must be mapped to
     * a chosen int first.
     */
    public static class NearJobEntity implements Serializable{

        public int id;
        public int uid;
        public int provinceid;
        public int cityid;
        public int type;
        public int edu;
        public int exp;
        public int marriage;
        public int sex;
        public int age;
        public int number;
        public int max_salary;
        public int min_salary;
        /**
         * Stored next to min_salary and max_salary; nothing computes or checks one from the
         * others.
         */
        public int salary;
        public String sdate;
        public String edate;
        public int state;
        public int urgent;
        public int report;
        public String welfare;
        public int pr;
        public String name;
        public String linkman;
        public String linktel;
        public String lastupdate;
        public int mun;
        public String linkmail;
        public int job1;
        public String provincename;
        public String cityname;
        public String address;
        public String comname;
        /**
         * A second phone-like string next to linktel; the two are stored independently.
         */
        public String otel;
        public String logo;
        public String description;
        public int licensepass;
        public int job1_son;
        public int jobhits;
        /**
         * String identifier kept separate from the int id; nothing here keeps them consistent.
         */
        public String jobid;
        public int applied;
        public int astate;
        public int up;
        /**
         * A double with no unit conversion here; it defaults to 0.0, which cannot be told apart
         * from a real zero distance.
         */
        public double distance_um;
        public int expireNotify;
        /**
         * Free text that stays as set; changing state or astate does not clear it.
         */
        public String reason;

        public String getAddress() {
            return address;
        }

        public int getAge() {
            return age;
        }

        public int getApplied() {
            return applied;
        }

        public int getAstate() {
            return astate;
        }

        public int getCityid() {
            return cityid;
        }

        public String getCityname() {
            return cityname;
        }

        public String getComname() {
            return comname;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns the stored double unchanged; nothing here rounds or formats it.
         */
        public double getDistance_um() {
            return distance_um;
        }

        public String getEdate() {
            return edate;
        }

        public int getEdu() {
            return edu;
        }

        public int getExp() {
            return exp;
        }

        public int getExpireNotify() {
            return expireNotify;
        }

        public int getId() {
            return id;
        }

        public int getJob1() {
            return job1;
        }

        public int getJob1_son() {
            return job1_son;
        }

        public int getJobhits() {
            return jobhits;
        }

        /**
         * Returns null when unset, because this field is a String and not a primitive.
         */
        public String getJobid() {
            return jobid;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public int getLicensepass() {
            return licensepass;
        }

        public String getLinkmail() {
            return linkmail;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getLinktel() {
            return linktel;
        }

        public String getLogo() {
            return logo;
        }

        public int getMarriage() {
            return marriage;
        }

        public int getMax_salary() {
            return max_salary;
        }

        public int getMin_salary() {
            return min_salary;
        }

        public int getMun() {
            return mun;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public String getOtel() {
            return otel;
        }

        public int getPr() {
            return pr;
        }

        public int getProvinceid() {
            return provinceid;
        }

        public String getProvincename() {
            return provincename;
        }

        public String getReason() {
            return reason;
        }

        public int getReport() {
            return report;
        }

        /**
         * Returns 0 when salary was never set.
         */
        public int getSalary() {
            return salary;
        }

        public String getSdate() {
            return sdate;
        }

        public int getSex() {
            return sex;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public int getUp() {
            return up;
        }

        public int getUrgent() {
            return urgent;
        }

        public String getWelfare() {
            return welfare;
        }

        /**
         * Reads a field declared further down; declaration order does not matter for member access
         * in Java, so this compiles and returns that field.
         */
        public int getXuanshang() {
            return xuanshang;
        }

        /**
         * Placed after the getters, but like every other field it defaults to 0 and is settable
         * only through setXuanshang or a direct write.
         */
        public int xuanshang;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setApplied(int applied) {
            this.applied = applied;
        }

        public void setAstate(int astate) {
            this.astate = astate;
        }

        public void setCityid(int cityid) {
            this.cityid = cityid;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setComname(String comname) {
            this.comname = comname;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Accepts any double, including negatives and NaN, with no check.
         */
        public void setDistance_um(double distance_um) {
            this.distance_um = distance_um;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }

        public void setEdu(int edu) {
            this.edu = edu;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        /**
         * Any int is stored; no rule links it to edate or state.
         */
        public void setExpireNotify(int expireNotify) {
            this.expireNotify = expireNotify;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJob1(int job1) {
            this.job1 = job1;
        }

        public void setJob1_son(int job1_son) {
            this.job1_son = job1_son;
        }

        public void setJobhits(int jobhits) {
            this.jobhits = jobhits;
        }

        public void setJobid(String jobid) {
            this.jobid = jobid;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate;
        }

        public void setLicensepass(int licensepass) {
            this.licensepass = licensepass;
        }

        public void setLinkmail(String linkmail) {
            this.linkmail = linkmail;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public void setLinktel(String linktel) {
            this.linktel = linktel;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMarriage(int marriage) {
            this.marriage = marriage;
        }

        /**
         * Stored with no comparison against min_salary.
         */
        public void setMax_salary(int max_salary) {
            this.max_salary = max_salary;
        }

        public void setMin_salary(int min_salary) {
            this.min_salary = min_salary;
        }

        public void setMun(int mun) {
            this.mun = mun;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        /**
         * Stores the string as given, independent of linktel.
         */
        public void setOtel(String otel) {
            this.otel = otel;
        }

        public void setPr(int pr) {
            this.pr = pr;
        }

        public void setProvinceid(int provinceid) {
            this.provinceid = provinceid;
        }

        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }

        /**
         * Stores any text, including null.
         */
        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setReport(int report) {
            this.report = report;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public void setSdate(String sdate) {
            this.sdate = sdate;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUp(int up) {
            this.up = up;
        }

        public void setUrgent(int urgent) {
            this.urgent = urgent;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public void setXuanshang(int xuanshang) {
            this.xuanshang = xuanshang;
        }
    }

    /**
     * Same sixteen fields as PersonalResumeEntity, but a distinct Serializable type, so code
     * written for one does not accept the other.
     */
    public static class NearPeoEntity implements Serializable{

        public int uid;
        public String birthday;
        public int edu;
        public int job1;
        public String name;
        public int exp;
        public int jobstate;
        public String photo;
        /**
         * Latitude text, not a number: parse it with care, since null throws NullPointerException
         * and bad text throws NumberFormatException.
         */
        public String lat;
        public int sex;
        public int salary;
        public int job1_son;
        /**
         * An int whose unit is not set here; it defaults to 0.
         */
        public int expect_lastupdate;
        /**
         * Nothing keeps lng set together with lat.
         */
        public String lng;
        public int cityid_expect;
        public String expect_name;

        public String getBirthday() {
            return birthday;
        }

        public int getCityid_expect() {
            return cityid_expect;
        }

        public int getEdu() {
            return edu;
        }

        public int getExp() {
            return exp;
        }

        public int getExpect_lastupdate() {
            return expect_lastupdate;
        }

        public String getExpect_name() {
            return expect_name;
        }

        public int getJob1() {
            return job1;
        }

        public int getJob1_son() {
            return job1_son;
        }

        public int getJobstate() {
            return jobstate;
        }

        /**
         * Returns the unparsed string, which may be null.
         */
        public String getLat() {
            return lat;
        }

        /**
         * Returns the unparsed string; check it before doing any distance math.
         */
        public String getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public int getSalary() {
            return salary;
        }

        public int getSex() {
            return sex;
        }

        /**
         * Returns 0 for an instance whose uid was never set.
         */
        public int getUid() {
            return uid;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCityid_expect(int cityid_expect) {
            this.cityid_expect = cityid_expect;
        }

        public void setEdu(int edu) {
            this.edu = edu;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        /**
         * Stores any int, including 0 or negatives.
         */
        public void setExpect_lastupdate(int expect_lastupdate) {
            this.expect_lastupdate = expect_lastupdate;
        }

        public void setExpect_name(String expect_name) {
            this.expect_name = expect_name;
        }

        public void setJob1(int job1) {
            this.job1 = job1;
        }

        public void setJob1_son(int job1_son) {
            this.job1_son = job1_son;
        }

        public void setJobstate(int jobstate) {
            this.jobstate = jobstate;
        }

        /**
         * Accepts any string without checking that it is numeric.
         */
        public void setLat(String lat) {
            this.lat = lat;
        }

        /**
         * Stores the longitude text independently of lat.
         */
        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * Overwrites uid without any uniqueness check.
         */
        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
