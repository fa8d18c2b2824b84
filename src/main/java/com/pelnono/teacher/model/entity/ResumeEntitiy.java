/*
 * Holds one resume record as 42 public String fields covering identity, contact, location,
 * education, job intention and review status, each also reachable through a getter and setter.
 * Every value, including numeric-looking ones such as lat, lng, height, weight and hits, is kept
 * as text, so nothing here parses, validates or converts. toString prints all but one field in a
 * fixed order. Unlike JobsItem, the class implements neither Serializable nor Cloneable.
 */
package com.pelnono.teacher.model.entity;

/**
 * Field names match the keys in the list below exactly, so anything that maps values onto this
 * class by key name depends on those spellings. nationality and photo_edit are fields that the
 * list does not mention.
 */
public class ResumeEntitiy {
    /**
     * id : string
     * user_id : string
     * job_type_text : fulltime
     * invited : string
     * province : string
     * city : string
     * lastupdate : string
     * cityid : string
     * provinceid : string
     * tag_reserved : string
     * city_district : string
     * name : string
     * sex : string
     * birthday : string
     * edu : string
     * marriage : string
     * weight : string
     * height : string
     * lat : string
     * lng : string
     * wechat : string
     * qq : string
     * photo : string
     * audit_status : string
     * audit_reason : string
     * homepage : string
     * exp : string
     * edu_time : string
     * examine_time : string
     * idcard : string
     * expect_count : string
     * job_status : string
     * job_class_two_id : string
     * is_hide : string
     * hits : string
     * address : string
     * intention_province : string
     * intention_city : string
     * salary : string
     * cityid_district : string
     */

    public String id;
    /**
     * id and user_id are separate Strings; no code here links them or requires either to be
     * non-null.
     */
    public String user_id;
    /**
     * No set of allowed values is enforced for job_type_text; any String, including null, is
     * stored as given.
     */
    public String job_type_text;
    public String invited;
    /**
     * province/provinceid, city/cityid and city_district/cityid_district are stored as separate
     * name and id Strings, and nothing here keeps a name consistent with its id.
     */
    public String province;
    public String city;
    /**
     * lastupdate, birthday, edu_time and examine_time are plain Strings, so comparing or sorting
     * them as dates needs parsing first.
     */
    public String lastupdate;
    public String cityid;
    public String provinceid;
    public String tag_reserved;
    public String city_district;
    public String name;
    public String sex;
    public String birthday;
    public String edu;
    public String marriage;
    /**
     * weight and height are text. Arithmetic on them needs a parse step such as
     * Double.parseDouble, which throws on null or non-numeric text.
     */
    public String weight;
    public String height;
    /**
     * lat and lng are separate Strings with no range check, so a coordinate pair can be half set,
     * with one value still null.
     */
    public String lat;
    public String lng;
    public String wechat;
    public String qq;
    public String photo;
    /**
     * audit_status and audit_reason are independent; setting a status does not clear or require a
     * reason.
     */
    public String audit_status;
    public String audit_reason;
    public String homepage;
    public String exp;
    public String edu_time;
    public String examine_time;
    /**
     * idcard is stored exactly as given, with no format or length check here.
     */
    public String idcard;
    public String expect_count;
    /**
     * job_status is free text; no code here restricts it to a fixed set.
     */
    public String job_status;
    /**
     * job_class_two_id is an id held as text, and nothing here resolves it to a name.
     */
    public String job_class_two_id;
    /**
     * is_hide is a String, not a boolean, so callers must compare its text rather than test it
     * directly.
     */
    public String is_hide;
    /**
     * hits and expect_count hold counts as text, so an unset value stays null rather than
     * defaulting to 0 as an int would.
     */
    public String hits;
    public String address;
    /**
     * intention_province is the only field that toString leaves out, so it never appears in that
     * output even when set.
     */
    public String intention_province;
    public String intention_city;
    public String salary;
    public String cityid_district;
    public String nationality;
    public String photo_edit;

    /**
     * The getters and setters below only return or assign the public field of the same name, with
     * no copying, trimming or null checks.
     */
    public String getAddress() {
        return address;
    }

    public String getAudit_reason() {
        return audit_reason;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCity_district() {
        return city_district;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCityid_district() {
        return cityid_district;
    }

    public String getEdu() {
        return edu;
    }

    public String getEdu_time() {
        return edu_time;
    }

    public String getExamine_time() {
        return examine_time;
    }

    public String getExp() {
        return exp;
    }

    public String getExpect_count() {
        return expect_count;
    }

    public String getHeight() {
        return height;
    }

    public String getHits() {
        return hits;
    }

    public String getHomepage() {
        return homepage;
    }

    public String getId() {
        return id;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIntention_city() {
        return intention_city;
    }

    public String getIntention_province() {
        return intention_province;
    }

    public String getInvited() {
        return invited;
    }

    public String getIs_hide() {
        return is_hide;
    }

    public String getJob_class_two_id() {
        return job_class_two_id;
    }

    public String getJob_status() {
        return job_status;
    }

    public String getJob_type_text() {
        return job_type_text;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhoto_edit() {
        return photo_edit;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getQq() {
        return qq;
    }

    public String getSalary() {
        return salary;
    }

    public String getSex() {
        return sex;
    }

    public String getTag_reserved() {
        return tag_reserved;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Setters overwrite the field at once and accept null; nothing here rejects a malformed value.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAudit_reason(String audit_reason) {
        this.audit_reason = audit_reason;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_district(String city_district) {
        this.city_district = city_district;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCityid_district(String cityid_district) {
        this.cityid_district = cityid_district;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public void setEdu_time(String edu_time) {
        this.edu_time = edu_time;
    }

    public void setExamine_time(String examine_time) {
        this.examine_time = examine_time;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setExpect_count(String expect_count) {
        this.expect_count = expect_count;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIntention_city(String intention_city) {
        this.intention_city = intention_city;
    }

    public void setIntention_province(String intention_province) {
        this.intention_province = intention_province;
    }

    public void setInvited(String invited) {
        this.invited = invited;
    }

    public void setIs_hide(String is_hide) {
        this.is_hide = is_hide;
    }

    public void setJob_class_two_id(String job_class_two_id) {
        this.job_class_two_id = job_class_two_id;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public void setJob_type_text(String job_type_text) {
        this.job_type_text = job_type_text;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * photo and photo_edit are set independently; assigning one leaves the other unchanged.
     */
    public void setPhoto_edit(String photo_edit) {
        this.photo_edit = photo_edit;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTag_reserved(String tag_reserved) {
        this.tag_reserved = tag_reserved;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Concatenates the fields in an order unrelated to their declaration, quoting each one. A null
     * field prints as 'null' inside the quotes, for example city='null'.
     */
    @Override
    public String toString() {
        return "ResumeEntitiy{" +
                "birthday='" + birthday + '\'' +
                ", photo_edit='" + photo_edit + '\'' +
                ", city='" + city + '\'' +
                ", audit_status='" + audit_status + '\'' +
                ", salary='" + salary + '\'' +
                ", provinceid='" + provinceid + '\'' +
                ", job_class_two_id='" + job_class_two_id + '\'' +
                ", province='" + province + '\'' +
                ", marriage='" + marriage + '\'' +
                ", tag_reserved='" + tag_reserved + '\'' +
                ", job_type_text='" + job_type_text + '\'' +
                ", id='" + id + '\'' +
                ", city_district='" + city_district + '\'' +
                ", exp='" + exp + '\'' +
                ", lat='" + lat + '\'' +
                ", height='" + height + '\'' +
                ", is_hide='" + is_hide + '\'' +
                ", qq='" + qq + '\'' +
                ", address='" + address + '\'' +
                ", cityid_district='" + cityid_district + '\'' +
                ", lng='" + lng + '\'' +
                ", sex='" + sex + '\'' +
                ", invited='" + invited + '\'' +
                ", wechat='" + wechat + '\'' +
                ", weight='" + weight + '\'' +
                ", photo='" + photo + '\'' +
                ", edu_time='" + edu_time + '\'' +
                ", cityid='" + cityid + '\'' +
                ", hits='" + hits + '\'' +
                ", job_status='" + job_status + '\'' +
                ", nationality='" + nationality + '\'' +
                ", user_id='" + user_id + '\'' +
                ", idcard='" + idcard + '\'' +
                ", edu='" + edu + '\'' +
                ", name='" + name + '\'' +
                ", lastupdate='" + lastupdate + '\'' +
                ", audit_reason='" + audit_reason + '\'' +
                ", homepage='" + homepage + '\'' +
                ", expect_count='" + expect_count + '\'' +
                ", examine_time='" + examine_time + '\'' +
                ", intention_city='" + intention_city + '\'' +
                '}';
    }
}
