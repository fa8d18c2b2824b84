// Stand-in for the app's server: JobController (job lists, search with filters and paging, job
// detail, related jobs, an institution's recruiting jobs), from the jobs institutions post.
package webservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.function.Predicate;

class JobController extends Controller {
    @Override
    Object call(String name, Req r) {
        switch (name) {
            case "GetPositionListInf_ES":
            case "GetPositionListInf": {
                if (r.has("token")) r.me();
                String kw = r.s("keyword").isEmpty() ? r.s("job_name") : r.s("keyword");
                Predicate<JSONObject> f = j -> (r.i("status") < 0 || !r.has("status") ? online(j) : j.getIntValue("status") == r.i("status"))
                        && text(j, kw) && is(j, "job_urgent", r, "job_urgent") && is(j, "job_two_type_id", r, "job_two_type_id")
                        && is(j, "job_one_type_id", r, "job_one_type_id") && is(j, "job_nature_id", r, "job_nature_id")
                        && is(j, "educational_id", r, "educational_id") && inPanel(PANEL_EXPERIENCE, r.i("job_exp_id"), j.get("job_exp_id")) && is(j, "edu_id", r, "edu_id")
                        && is(j, "job_sex", r, "sex") && area(j, r.i("province"), r.i("city"), 0)
                        && (r.i("salary") <= 0 || salary(j, r.i("sal_min"), r.i("sal_max")))
                        && (r.i("nature") <= 0 || Store.eq(owner(db, j), "nature_id", r.i("nature")));
                List<JSONObject> rows = newest(db.where("jobs", f), "last_update_time");
                int size = r.i("size") > 0 ? r.i("size") : 10;
                JSONArray page = page(rows, Math.max(r.i("page"), 1) - 1, size); // pages count from 1 (0 is the first page too)
                if ("GetPositionListInf".equals(name)) return WebServer.ok(shapes(db, page));
                JSONArray content = new JSONArray();
                for (Object j : page) content.add(esShape(db, (JSONObject) j));
                return WebServer.ok(row("content", content, "totalElements", rows.size(), "number", r.i("page"), "size", size));
            }
            case "GetJobListInf": {
                r.me();
                JSONObject q = r.has("data") ? JSON.parseObject(r.s("data")) : new JSONObject();
                String kw = str(q.get("intentionJobName"));
                Predicate<JSONObject> f = j -> online(j) && text(j, kw) && is(j, "educational_id", q, "educationalId")
                        && is(j, "job_sex", q, "sex") && is(j, "job_exp_id", q, "experience") && is(j, "edu_id", q, "education")
                        && is(j, "job_one_type_id", q, "jobtype") && is(j, "job_two_type_id", q, "jobIndustry")
                        && is(j, "job_nature_id", q, "jobnature") && is(j, "job_urgent", q, "urgent") && is(j, "job_age", q, "age")
                        && area(j, q.getIntValue("province"), q.getIntValue("city"), q.getIntValue("area"))
                        && (q.getIntValue("salary") <= 0 || salary(j, q.getIntValue("minsal"), q.getIntValue("maxsal")))
                        && is(owner(db, j), "nature_id", q, "educationNatureId");
                return WebServer.ok(shapes(db, page(newest(db.where("jobs", f), "last_update_time"), r.i("page"), r.i("size"))));
            }
            case "ObtainThePositionInRecruitment": {
                JSONObject a = r.me();
                Object eid = r.has("educational_id") ? r.s("educational_id") : a.get("id");
                return WebServer.ok(shapes(db, page(newest(db.where("jobs", j -> Store.eq(j, "educational_id", eid) && online(j)),
                        "last_update_time"), r.i("page"), r.i("size"))));
            }
            case "GetJobInfByJobid": {
                JSONObject me = r.caller();
                JSONObject j = db.get("jobs", r.s("jobid"));
                if (j == null) throw fail(1, "该职位已删除");
                j.put("viewtimes", j.getIntValue("viewtimes") + 1);
                if (me.getIntValue("role") == 1) EducationalController.viewedBy(db, me, j.get("educational_id"));
                return WebServer.ok(new JSONArray().fluentAdd(jobShape(db, j)));
            }
            case "GetJobDescriptionInf":
            case "GetJobWelfareInf": {
                r.me();
                JSONObject j = db.get("jobs", r.s("jobid"));
                if (j == null) throw fail(1, "该职位已删除");
                return WebServer.ok(new JSONArray().fluentAdd("GetJobWelfareInf".equals(name)
                        ? row("welfare", str(j.get("welfare_desc")).isEmpty() ? str(j.get("job_welfare")) : j.getString("welfare_desc"))
                        : row("description", str(j.get("job_description")))));
            }
            case "GetJobRelevantlistInf": {
                r.me();
                String tag = r.s("tag");
                Predicate<JSONObject> f;
                if ("educationalid".equals(tag)) {
                    f = j -> online(j) && Store.eq(j, "educational_id", r.s("educationid"));
                } else if ("article_detail_relevant".equals(tag)) {
                    f = j -> online(j) && area(j, r.i("province"), r.i("city"), 0);
                } else {
                    f = j -> online(j) && (is(j, "job_two_type_id", r, "industry") && r.i("industry") > 0
                            || is(j, "job_one_type_id", r, "type") && r.i("type") > 0 || Store.eq(j, "job_city_id", r.i("region")));
                }
                int size = r.i("size") > 0 ? r.i("size") : 10;
                return WebServer.ok(shapes(db, page(newest(db.where("jobs", f), "last_update_time"), r.i("page"), size)));
            }
            case "GetJobnameList": {
                r.me();
                JSONArray out = new JSONArray();
                for (JSONObject j : db.where("jobs", j -> Store.eq(j, "educational_id", r.s("educational_id")))) {
                    out.add(row("id", j.getIntValue("id"), "job_name", j.getString("job_name")));
                }
                return WebServer.ok(out);
            }
        }
        return null;
    }

    /** Recruiting: not taken offline, not past its date. */
    static boolean online(JSONObject j) {
        return j.getIntValue("status") == 0 && j.getIntValue("is_over_date") == 0;
    }

    static JSONObject owner(Store db, JSONObject j) {
        JSONObject e = db.account(j.get("educational_id"));
        return e == null ? new JSONObject() : e;
    }

    /** A filter value below 1 (or absent) matches everything. */
    static boolean is(JSONObject row, String key, JSONObject q, String qkey) {
        int v = num(q.get(qkey));
        return v <= 0 || num(row.get(key)) == v;
    }

    static boolean is(JSONObject row, String key, Req r, String qkey) {
        return is(row, key, r.p, qkey);
    }

    static boolean area(JSONObject j, int province, int city, int district) {
        return (province <= 0 || num(j.get("job_provinceid")) == province) && (city <= 0 || num(j.get("job_city_id")) == city)
                && (district <= 0 || num(j.get("job_city_district")) == district);
    }

    /** The job's salary range meets [min, max]; -1 or 0 as a top means no top. */
    static boolean salary(JSONObject j, int min, int max) {
        int jmin = num(j.get("min_job_salary_id")), jmax = num(j.get("max_job_salary_id"));
        return (jmax <= 0 || jmax >= min) && (max <= 0 || jmin <= max);
    }

    static boolean text(JSONObject j, String kw) {
        return kw.isEmpty() || str(j.get("job_name")).contains(kw) || str(j.get("job_two_type_text")).contains(kw)
                || str(j.get("job_one_type_text")).contains(kw);
    }

    static JSONArray shapes(Store db, List<?> jobs) {
        JSONArray out = new JSONArray();
        for (Object j : jobs) out.add(jobShape(db, (JSONObject) j));
        return out;
    }

    /** A stored job in the shape RecruitJsonParser.parseJobs reads, with its institution's details. */
    static JSONObject jobShape(Store db, JSONObject j) {
        JSONObject e = owner(db, j);
        return row("jobid", j.getIntValue("id"), "jobname", str(j.get("job_name")), "educationId", num(j.get("educational_id")),
                "educationalname", str(e.get("name")), "salary", str(j.get("job_salary_text")), "welfare", str(j.get("job_welfare")),
                "welfare2", str(j.get("welfare_desc")), "provinceid", num(j.get("job_provinceid")), "city", num(j.get("job_city_id")),
                "district", num(j.get("job_city_district")), "address", str(e.get("address")), "logo", str(e.get("logo")),
                "logourl", str(e.get("logo")), "recruiters", num(j.get("job_number")), "up", num(j.get("job_up")), "state", num(j.get("status")),
                "exp", str(j.get("job_exp")), "expid", num(j.get("job_exp_id")), "edu", str(j.get("job_edu_text")), "eduid", num(j.get("edu_id")),
                "postype", str(j.get("job_one_type_text")), "postypeid", num(j.get("job_one_type_id")),
                "industry", str(j.get("job_two_type_text")), "industryid", num(j.get("job_two_type_id")),
                "jobnature", num(j.get("job_nature_id")), "jobnatureid", str(j.get("job_nature_text")), "viewtimes", num(j.get("viewtimes")),
                "sdate", str(j.get("job_sdate_item_value")), "edate", str(j.get("job_edate_item_val")), "createtime", str(j.get("create_time")),
                "updatetime", str(j.get("last_update_time")), "education_teacher_numid", num(e.get("teacher_num_id")),
                "education_teacher_num", str(e.get("teacher_num_text")), "education_stu_i", num(e.get("student_num_id")),
                "education_stu_s", str(e.get("student_num_text")), "educationnature", str(e.get("nature_text")),
                "educationnatureid", num(e.get("nature_id")), "linkman", str(e.get("link_man")), "linktel", str(e.get("tel")),
                "link_email", str(e.get("email")), "link_man_post", str(e.get("link_man_post")), "link_man_photo", str(e.get("link_man_photo")),
                "minsal", num(j.get("min_job_salary_id")), "maxsal", num(j.get("max_job_salary_id")), "salid", num(j.get("salary_type")),
                "arrivaltime", str(j.get("report")), "jobDescription", str(j.get("job_description")), "joburl", str(j.get("job_url")),
                "weburl", "", "expired", j.getIntValue("is_over_date") == 1, "marriage", num(j.get("job_marriage")),
                "urgent", num(j.get("job_urgent")), "sex", num(j.get("job_sex")), "age", num(j.get("job_age")),
                "last_login_time", str(e.get("last_login_time")), "is_spider", false, "license_state", str(num(e.get("license_pass"))),
                "audit_status", "1");
    }

    /** A stored job in the search shape RecruitJsonParser.parseSearchJobs reads. */
    static JSONObject esShape(Store db, JSONObject j) {
        return row("id", j.getIntValue("id"), "jobName", str(j.get("job_name")), "educationalInstitutionId", num(j.get("educational_id")),
                "educationalInstitutionName", str(owner(db, j).get("name")), "jobProvinceid", num(j.get("job_provinceid")),
                "jobCityId", num(j.get("job_city_id")), "jobCityDistrict", num(j.get("job_city_district")), "jobNumber", num(j.get("job_number")),
                "expid", str(j.get("job_exp")), "jobExpId", num(j.get("job_exp_id")), "minJobSalary", num(j.get("min_job_salary_id")),
                "maxJobSalary", num(j.get("max_job_salary_id")), "showSalary", str(j.get("job_salary_text")),
                "jobMarriage", num(j.get("job_marriage")), "jobUrgent", num(j.get("job_urgent")), "jobSex", num(j.get("job_sex")),
                "jobNatureId", str(j.get("job_nature_text")), "eduId", num(j.get("edu_id")), "lastUpdateTime", str(j.get("last_update_time")),
                "jobAge", num(j.get("job_age")), "fromSpider", 0);
    }
}
