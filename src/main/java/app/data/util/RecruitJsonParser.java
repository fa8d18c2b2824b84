/*
 * Turns JSON from recruitment responses into model objects: job lists, resume lists, nearby-job
 * label items, and single values taken from the first entry of a "data" array. Every method is
 * static and keeps no state, so callers may use them in any order. The two job parsers read the
 * envelope's "code" and return an empty new list unless it is 0 and the payload holds at least one
 * element. The other methods accept parsed input and apply no code check. Fields are mostly read
 * as strings first, and a value that CommonUtils.isBlank reports blank takes a fixed default (0,
 * -1, false, "" or a fallback salary text).
 */
package app.data.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.model.NotificationEntity;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.model.entity.ResumeEntitiy;

import app.util.CommonUtils;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class RecruitJsonParser {
    /**
     * Expects an envelope whose "data" is an array of job objects and builds one JobsItem per
     * element, in array order. fastjson's getIntValue yields 0 for an absent "code", so an
     * envelope with no "code" key is handled like a success. A non-zero code, a missing or null
     * "data" array, or an empty array all give a fresh empty list. A malformed element does not
     * give an empty list; the exception escapes instead.
     */
    public static List<JobsItem> parseJobs(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        int code = jsonObject.getIntValue("code");
        if (code == 0) {
            JSONArray array = jsonObject.getJSONArray("data");
            if (array != null&&array.size() > 0) {
                List<JobsItem> items = new ArrayList<JobsItem>();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    JobsItem item = new JobsItem();
                    item.setSalary(obj.getString("salary"));
                    item.setWelfare(obj.getString("welfare"));
                    // Each numeric field follows one pattern. The raw string is checked first, so
                    // a missing, null or blank value takes the default without numeric conversion,
                    // and only non-blank text reaches getIntValue. For example, "provinceid":"" or
                    // no key gives 0, while "provinceid":"12" or 12 gives 12. A non-blank value
                    // that is not numeric throws rather than defaulting.
                    item.setProvinceid(CommonUtils.isBlank(obj.getString("provinceid")) ? 0 : obj.getIntValue("provinceid"));
                    item.setLogourl(obj.getString("logourl"));
                    item.setJobid(CommonUtils.isBlank(obj.getString("jobid")) ? 0 : obj.getIntValue("jobid"));
                    item.setEducationId(CommonUtils.isBlank(obj.getString("educationId")) ? 0 : obj.getIntValue("educationId"));
                    item.setLogo(obj.getString("logo"));
                    item.setRecruiters(CommonUtils.isBlank(obj.getString("recruiters")) ? 0 : obj.getIntValue("recruiters"));
                    item.setUp(CommonUtils.isBlank(obj.getString("up")) ? 0 : obj.getIntValue("up"));
                    // state is the one integer here that defaults to -1 instead of 0. This keeps
                    // an absent state distinct from a real state of 0 sent by the server.
                    item.setState(CommonUtils.isBlank(obj.getString("state")) ? -1 : obj.getIntValue("state"));
                    item.setExp(obj.getString("exp"));
                    item.setJobname(obj.getString("jobname"));
                    item.setPostype(obj.getString("postype"));
                    item.setViewtimes(CommonUtils.isBlank(obj.getString("viewtimes")) ? 0 : obj.getIntValue("viewtimes"));
                    item.setSdate(obj.getString("sdate"));
                    item.setEducation_teacher_numid(CommonUtils.isBlank(obj.getString("education_teacher_numid")) ? 0 : obj.getIntValue("education_teacher_numid"));
                    item.setEdate(obj.getString("edate"));
                    item.setLinkman(obj.getString("linkman"));
                    item.setWelfare2(obj.getString("welfare2"));
                    item.setEducation_teacher_num(obj.getString("education_teacher_num"));
                    item.setDistrict(CommonUtils.isBlank(obj.getString("district")) ? 0 : obj.getIntValue("district"));
                    item.setEdu(obj.getString("edu"));
                    item.setMinsal(CommonUtils.isBlank(obj.getString("minsal")) ? 0 : obj.getIntValue("minsal"));
                    item.setArrivaltime(obj.getString("arrivaltime"));
                    item.setJobDescription(obj.getString("jobDescription"));
                    item.setJoburl(obj.getString("joburl"));
                    item.setExpid(CommonUtils.isBlank(obj.getString("expid")) ? 0 : obj.getIntValue("expid"));
                    item.setCity(CommonUtils.isBlank(obj.getString("city")) ? 0 : obj.getIntValue("city"));
                    item.setEducation_stu_i(CommonUtils.isBlank(obj.getString("education_stu_i")) ? 0 : obj.getIntValue("education_stu_i"));
                    item.setIndustry(obj.getString("industry"));
                    item.setLink_man_post(obj.getString("link_man_post"));
                    item.setEducation_stu_s(obj.getString("education_stu_s"));
                    // A blank or missing "expired" gives false. Otherwise fastjson's boolean
                    // conversion decides, so true or "true" gives true.
                    item.setExpired(CommonUtils.isBlank(obj.getString("expired")) ? false : obj.getBooleanValue("expired"));
                    item.setEducationnature(obj.getString("educationnature"));
                    item.setWeburl(obj.getString("weburl"));
                    item.setMarriage(CommonUtils.isBlank(obj.getString("marriage")) ? 0 : obj.getIntValue("marriage"));
                    item.setEducationalname(obj.getString("educationalname"));
                    item.setUrgent(CommonUtils.isBlank(obj.getString("urgent")) ? 0 : obj.getIntValue("urgent"));
                    item.setLink_man_photo(obj.getString("link_man_photo"));
                    item.setCreatetime(obj.getString("createtime"));
                    item.setAddress(obj.getString("address"));
                    item.setPostypeid(CommonUtils.isBlank(obj.getString("postypeid")) ? 0 : obj.getIntValue("postypeid"));
                    item.setSex(CommonUtils.isBlank(obj.getString("sex")) ? 0 : obj.getIntValue("sex"));
                    item.setJobnatureid(obj.getString("jobnatureid"));
                    item.setEduid(CommonUtils.isBlank(obj.getString("eduid")) ? 0 : obj.getIntValue("eduid"));
                    item.setLinktel(obj.getString("linktel"));
                    item.setLink_email(obj.getString("link_email"));
                    item.setIndustryid(CommonUtils.isBlank(obj.getString("industryid")) ? 0 : obj.getIntValue("industryid"));
                    item.setMaxsal(CommonUtils.isBlank(obj.getString("maxsal")) ? 0 : obj.getIntValue("maxsal"));
                    item.setJobnature(CommonUtils.isBlank(obj.getString("jobnature")) ? 0 : obj.getIntValue("jobnature"));
                    item.setEducationnatureid(CommonUtils.isBlank(obj.getString("educationnatureid")) ? 0 : obj.getIntValue("educationnatureid"));
                    item.setSalid(CommonUtils.isBlank(obj.getString("salid")) ? 0 : obj.getIntValue("salid"));
                    item.setUpdatetime(obj.getString("updatetime"));
                    item.setAge(CommonUtils.isBlank(obj.getString("age")) ? 0 : obj.getIntValue("age"));
                    item.setLast_login_time(obj.getString("last_login_time"));
                    // Unlike the fields around it, is_spider is read as a Boolean object with no
                    // blank check and no default applied.
                    item.setIs_spider(obj.getBoolean("is_spider"));
                    // These two fields go through Integer.parseInt on the string form, not
                    // getIntValue. So a non-blank value must be plain integer text: "2" gives 2,
                    // while "2.0" throws NumberFormatException and aborts the whole parse.
                    item.setLicense_state(CommonUtils.isBlank(obj.getString("license_state")) ? 0 : Integer.parseInt(obj.getString("license_state")));
                    item.setAudit_status(CommonUtils.isBlank(obj.getString("audit_status")) ? 0 : Integer.parseInt(obj.getString("audit_status")));
                    items.add(item);
                }
                return items;
            } else {
                return new ArrayList<JobsItem>();
            }
        } else {
            return new ArrayList<JobsItem>();
        }
    }

    /**
     * Parses a search response in which "data" is an object holding a "content" array of job hits.
     * Each hit is mapped onto the same JobsItem setters as parseJobs, but under different key
     * names, and only a subset of fields is filled. Fields not set here keep whatever defaults
     * JobsItem itself has. The raw JSON, the data object, the array size and every hit are logged
     * at error level under the "ES" tag.
     */
    public static List<JobsItem> parseSearchJobs(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        Logger.error("ES", "JSON:" + json);
        int code = jsonObject.getIntValue("code");
        if (code == 0) {
            // When code is 0 this path needs "data" to be an object, because it is serialised for
            // logging and then read for "content" before any emptiness check.
            JSONObject data = jsonObject.getJSONObject("data");
            Logger.error("ES", "data:" + data.toJSONString());
            JSONArray array = data.getJSONArray("content");
            if (array != null&&array.size() > 0) {
                Logger.error("ES", "array.size:" + array.size());
                List<JobsItem> items = new ArrayList<JobsItem>();
                for (int i = 0; i < array.size(); i++) {
                    Logger.error("ES", "array.item:" + array.get(i));
                    JSONObject obj = array.getJSONObject(i);
                    JobsItem item = new JobsItem();
                    item.setProvinceid(CommonUtils.isBlank(obj.getString("jobProvinceid")) ? 0 : obj.getIntValue("jobProvinceid"));
                    item.setCity(CommonUtils.isBlank(obj.getString("jobCityId")) ? 0 : obj.getIntValue("jobCityId"));
                    item.setDistrict(CommonUtils.isBlank(obj.getString("jobCityDistrict")) ? 0 : obj.getIntValue("jobCityDistrict"));
                    // The search payload names the job identifier "id"; it fills the same jobid
                    // field that parseJobs fills from "jobid".
                    item.setJobid(CommonUtils.isBlank(obj.getString("id")) ? 0 : obj.getIntValue("id"));
                    item.setEducationId(CommonUtils.isBlank(obj.getString("educationalInstitutionId")) ? 0 : obj.getIntValue("educationalInstitutionId"));
                    item.setRecruiters(CommonUtils.isBlank(obj.getString("jobNumber")) ? 0 : obj.getIntValue("jobNumber"));
                    item.setExp(obj.getString("expid"));
                    item.setJobname(obj.getString("jobName"));
                    item.setMinsal(CommonUtils.isBlank(obj.getString("minJobSalary")) ? 0 : obj.getIntValue("minJobSalary"));
                    item.setExpid(CommonUtils.isBlank(obj.getString("jobExpId")) ? 0 : obj.getIntValue("jobExpId"));
                    item.setMarriage(CommonUtils.isBlank(obj.getString("jobMarriage")) ? 0 : obj.getIntValue("jobMarriage"));
                    item.setEducationalname(obj.getString("educationalInstitutionName"));
                    item.setUrgent(CommonUtils.isBlank(obj.getString("jobUrgent")) ? 0 : obj.getIntValue("jobUrgent"));
                    item.setSex(CommonUtils.isBlank(obj.getString("jobSex")) ? 0 : obj.getIntValue("jobSex"));
                    item.setJobnatureid(obj.getString("jobNatureId"));
                    item.setEduid(CommonUtils.isBlank(obj.getString("eduId")) ? 0 : obj.getIntValue("eduId"));
                    item.setMaxsal(CommonUtils.isBlank(obj.getString("maxJobSalary")) ? 0 : obj.getIntValue("maxJobSalary"));
                    item.setUpdatetime(obj.getString("lastUpdateTime"));
                    item.setAge(CommonUtils.isBlank(obj.getString("jobAge")) ? 0 : obj.getIntValue("jobAge"));
                    // fromSpider arrives as a number and becomes a boolean. Any value above 0
                    // gives true, so 1 or 3 gives true, while 0, a negative number or a blank
                    // value gives false.
                    item.setIs_spider(CommonUtils.isBlank(obj.getString("fromSpider")) ? false : (obj.getIntValue("fromSpider") > 0 ? true : false));
                    // When the hit has no display salary, a fixed fallback text is stored instead.
                    // Salary is therefore never blank for search results, unlike parseJobs, which
                    // copies "salary" as it is.
                    item.setSalary(CommonUtils.isBlank(obj.getString("showSalary")) ? "面议/月" : obj.getString("showSalary"));
                    items.add(item);
                }
                return items;
            } else {
                return new ArrayList<JobsItem>();
            }
        } else {
            return new ArrayList<JobsItem>();
        }
    }

    /**
     * Returns the integer stored under name in the first element of the "data" array. Later
     * elements are ignored. It returns 0 when "data" is absent, when the array is empty, or when
     * the first element lacks the key. A caller therefore cannot tell a stored 0 from a missing
     * value. The parsed envelope is logged at error level first. No "code" check is made.
     */
    public static int getFirstInt(String json, String name) {
        JSONObject jsonObject = JSON.parseObject(json);
        Logger.error("json", jsonObject.toJSONString());
        // Only key presence is tested here. If "data" is present, it must hold an array, and that
        // array's first element must be an object.
        if (jsonObject.containsKey("data")) {
            JSONArray array = jsonObject.getJSONArray("data");
            if (array.size() > 0) {
                JSONObject data = array.getJSONObject(0);
                if (data.containsKey(name)) {
                    // getIntValue gives 0 for a JSON null. Otherwise the key must hold a number or
                    // numeric text.
                    return data.getIntValue(name);
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Works like getFirstInt but returns text, with "" for an absent "data", an empty array or a
     * missing key. A key that is present but holds JSON null returns null, not "", because
     * getString passes the null through. A numeric value comes back as its text, so 7 gives "7".
     */
    public static String getFirstString(String json, String name) {
        JSONObject jsonObject = JSON.parseObject(json);
        Logger.error("json", jsonObject.toJSONString());
        if (jsonObject.containsKey("data")) {
            JSONArray array = jsonObject.getJSONArray("data");
            if (array.size() > 0) {
                JSONObject data = array.getJSONObject(0);
                if (data.containsKey(name)) {
                    return data.getString(name);
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Maps an already extracted array of resume objects to ResumeEntitiy instances, one per
     * element, in order. There is no envelope or code check, so the caller must pass the array
     * itself. Every field, numeric ones included, is kept as a string. For example, "id":15
     * becomes "15", and a missing, null or blank value becomes "". No setter receives null from
     * this method. An empty array gives an empty list.
     */
    public static List<ResumeEntitiy> parseResumes(JSONArray array) {
        List<ResumeEntitiy> items = new ArrayList<ResumeEntitiy>();
        for (int i = 0; i < array.size(); i++) {
            ResumeEntitiy resume = new ResumeEntitiy();
            JSONObject obj = array.getJSONObject(i);
            // Each field is read twice, once for the blank test and once for the value. Both reads
            // return the same text, so the order has no effect.
            resume.setBirthday(CommonUtils.isBlank(obj.getString("birthday")) ? "" : obj.getString("birthday"));
            resume.setPhoto_edit(CommonUtils.isBlank(obj.getString("photo_edit")) ? "" : obj.getString("photo_edit"));
            resume.setCity(CommonUtils.isBlank(obj.getString("city")) ? "" : obj.getString("city"));
            resume.setAudit_status(CommonUtils.isBlank(obj.getString("audit_status")) ? "" : obj.getString("audit_status"));
            resume.setSalary(CommonUtils.isBlank(obj.getString("salary")) ? "" : obj.getString("salary"));
            resume.setProvinceid(CommonUtils.isBlank(obj.getString("provinceid")) ? "" : obj.getString("provinceid"));
            resume.setJob_class_two_id(CommonUtils.isBlank(obj.getString("job_class_two_id")) ? "" : obj.getString("job_class_two_id"));
            resume.setProvince(CommonUtils.isBlank(obj.getString("province")) ? "" : obj.getString("province"));
            resume.setMarriage(CommonUtils.isBlank(obj.getString("marriage")) ? "" : obj.getString("marriage"));
            resume.setTag_reserved(CommonUtils.isBlank(obj.getString("tag_reserved")) ? "" : obj.getString("tag_reserved"));
            resume.setJob_type_text(CommonUtils.isBlank(obj.getString("job_type_text")) ? "" : obj.getString("job_type_text"));
            resume.setId(CommonUtils.isBlank(obj.getString("id")) ? "" : obj.getString("id"));
            resume.setCity_district(CommonUtils.isBlank(obj.getString("city_district")) ? "" : obj.getString("city_district"));
            resume.setExp(CommonUtils.isBlank(obj.getString("exp")) ? "" : obj.getString("exp"));
            resume.setLat(CommonUtils.isBlank(obj.getString("lat")) ? "" : obj.getString("lat"));
            resume.setHeight(CommonUtils.isBlank(obj.getString("height")) ? "" : obj.getString("height"));
            resume.setIs_hide(CommonUtils.isBlank(obj.getString("is_hide")) ? "" : obj.getString("is_hide"));
            resume.setQq(CommonUtils.isBlank(obj.getString("qq")) ? "" : obj.getString("qq"));
            resume.setAddress(CommonUtils.isBlank(obj.getString("address")) ? "" : obj.getString("address"));
            resume.setCityid_district(CommonUtils.isBlank(obj.getString("cityid_district")) ? "" : obj.getString("cityid_district"));
            resume.setLng(CommonUtils.isBlank(obj.getString("lng")) ? "" : obj.getString("lng"));
            resume.setSex(CommonUtils.isBlank(obj.getString("sex")) ? "" : obj.getString("sex"));
            resume.setInvited(CommonUtils.isBlank(obj.getString("invited")) ? "" : obj.getString("invited"));
            resume.setWechat(CommonUtils.isBlank(obj.getString("wechat")) ? "" : obj.getString("wechat"));
            resume.setWeight(CommonUtils.isBlank(obj.getString("weight")) ? "" : obj.getString("weight"));
            resume.setPhoto(CommonUtils.isBlank(obj.getString("photo")) ? "" : obj.getString("photo"));
            resume.setEdu_time(CommonUtils.isBlank(obj.getString("edu_time")) ? "" : obj.getString("edu_time"));
            resume.setCityid(CommonUtils.isBlank(obj.getString("cityid")) ? "" : obj.getString("cityid"));
            resume.setHits(CommonUtils.isBlank(obj.getString("hits")) ? "" : obj.getString("hits"));
            resume.setJob_status(CommonUtils.isBlank(obj.getString("job_status")) ? "" : obj.getString("job_status"));
            resume.setNationality(CommonUtils.isBlank(obj.getString("nationality")) ? "" : obj.getString("nationality"));
            resume.setUser_id(CommonUtils.isBlank(obj.getString("user_id")) ? "" : obj.getString("user_id"));
            resume.setIdcard(CommonUtils.isBlank(obj.getString("idcard")) ? "" : obj.getString("idcard"));
            resume.setEdu(CommonUtils.isBlank(obj.getString("edu")) ? "" : obj.getString("edu"));
            resume.setName(CommonUtils.isBlank(obj.getString("name")) ? "" : obj.getString("name"));
            resume.setLastupdate(CommonUtils.isBlank(obj.getString("lastupdate")) ? "" : obj.getString("lastupdate"));
            resume.setHomepage(CommonUtils.isBlank(obj.getString("homepage")) ? "" : obj.getString("homepage"));
            resume.setExpect_count(CommonUtils.isBlank(obj.getString("expect_count")) ? "" : obj.getString("expect_count"));
            resume.setExamine_time(CommonUtils.isBlank(obj.getString("examine_time")) ? "" : obj.getString("examine_time"));
            resume.setAudit_reason(CommonUtils.isBlank(obj.getString("audit_reason")) ? "" : obj.getString("audit_reason"));
            resume.setIntention_city(CommonUtils.isBlank(obj.getString("intention_city")) ? "" : obj.getString("intention_city"));
            resume.setIntention_province(CommonUtils.isBlank(obj.getString("intention_province")) ? "" : obj.getString("intention_province"));
            items.add(resume);
        }
        return items;
    }


    /**
     * Reads up to three nearby-job entries stored as flat keys with suffixes _0, _1 and _2 on a
     * single object. Keys with higher suffixes are never read. A slot is added only when its
     * labelId is present and not blank, and slots keep their order. For example, labelId_0 "5",
     * labelId_1 "" and labelId_2 "7" give two items, for slots 0 and 2. The result holds zero to
     * three items.
     */
    public static List<NotificationEntity.NearJobItem> parseNearJobs(JSONObject jsonObject) {
        List<NotificationEntity.NearJobItem> items = new ArrayList<NotificationEntity.NearJobItem>();
        if (jsonObject.containsKey("labelId_0")) {
            if (!CommonUtils.isBlank(jsonObject.getString("labelId_0"))) {
                NotificationEntity.NearJobItem item = new NotificationEntity.NearJobItem();
                // Only the id is checked. The slot's name and count are copied as they are, so
                // they may be null or blank even when the item is added.
                item.setInfo_id(jsonObject.getString("labelId_0"));
                item.setJob_name(jsonObject.getString("labelName_0"));
                item.setNumbers(jsonObject.getString("numbers_0"));
                items.add(item);
            }
        }
        // Slot 1 is tested on its own, so a blank slot 0 does not stop slot 1 from being added.
        if (jsonObject.containsKey("labelId_1")) {
            if (!CommonUtils.isBlank(jsonObject.getString("labelId_1"))) {
                NotificationEntity.NearJobItem item = new NotificationEntity.NearJobItem();
                item.setInfo_id(jsonObject.getString("labelId_1"));
                item.setJob_name(jsonObject.getString("labelName_1"));
                item.setNumbers(jsonObject.getString("numbers_1"));
                items.add(item);
            }
        }
        // Slot 2 repeats the same test. Adding another slot means copying this block with the next
        // suffix.
        if (jsonObject.containsKey("labelId_2")) {
            if (!CommonUtils.isBlank(jsonObject.getString("labelId_2"))) {
                NotificationEntity.NearJobItem item = new NotificationEntity.NearJobItem();
                item.setInfo_id(jsonObject.getString("labelId_2"));
                item.setJob_name(jsonObject.getString("labelName_2"));
                item.setNumbers(jsonObject.getString("numbers_2"));
                items.add(item);
            }
        }
        return items;
    }
}
