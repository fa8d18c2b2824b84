// Stand-in for the app's server: EducationalController (an institution account's profile, licence,
// membership and quotas, jobs it posts, resumes it reads, collects and unlocks, invitations it sends).
package webservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class EducationalController extends Controller {
    /** Quota totals and the counters that use them up, as GetEducationViewCount names them. */
    static final String[][] QUOTAS = {{"total_job", "add_job", "last_job"}, {"total_user_count", "view_user_count", "last_user_count"},
            {"info_total_count", "info_count", "last_info_count"}, {"refresh_total", "refresh_count", "last_refresh"},
            {"job_urgen_count", "job_urgen", "last_job_urgen"}};

    @Override
    Object call(String name, Req r) {
        switch (name) {
            case "doQueryEducationalVipStatus": {
                JSONObject a = r.me(2);
                JSONObject v = row("type_name", "普通会员", "user_type", 1, "belong_admin", "", "payment_switch", db.config().getIntValue("vip_channel"));
                JSONObject vip = a.getJSONObject("vip");
                if (vip != null) v.putAll(row("type_name", vip.getString("type_name"), "user_type", vip.getIntValue("user_type"), "vip_time", vip.getLongValue("vip_time")));
                return WebServer.ok(new JSONArray().fluentAdd(v));
            }
            case "GetTitutionalBasicInf": {
                r.me();
                JSONObject e = db.account(r.s("targetId"));
                if (e == null || e.getIntValue("role") != 2) throw fail(1, "机构不存在");
                return WebServer.ok(new JSONArray().fluentAdd(basic(e)));
            }
            case "GetLimitVIP": {
                JSONObject a = r.me(2);
                JSONObject free = db.config().getJSONObject("free_allowance");
                boolean passed = a.getIntValue("license_pass") == 1;
                return WebServer.ok(row("limit_vip", passed ? 2 : 1, "send_info_count", passed ? free.getIntValue("info_total_count") : -1,
                        "send_job_count", passed ? free.getIntValue("total_job") : -1, "send_resume_count", passed ? free.getIntValue("total_user_count") : -1));
            }
            case "GetEducationViewCount": {
                JSONObject q = r.me(2).getJSONObject("quota");
                JSONArray out = new JSONArray();
                if (q != null) {
                    JSONObject o = new JSONObject(true);
                    for (String[] k : QUOTAS) {
                        o.put(k[0], q.getIntValue(k[0]));
                        o.put(k[1], q.getIntValue(k[1]));
                        o.put(k[2], Math.max(0, q.getIntValue(k[0]) - q.getIntValue(k[1])));
                    }
                    out.add(o);
                }
                return WebServer.ok(out);
            }
            case "GetJobsManager": {
                JSONObject e = r.has("educational_id") ? db.account(r.s("educational_id")) : r.me();
                if (r.has("token")) r.me();
                boolean offline = r.i("status") == 2 || r.i("is_over_date") == 1;
                int size = r.i("pagesize") > 0 ? r.i("pagesize") : r.i("size");
                return WebServer.ok(JobController.shapes(db, page(newest(db.where("jobs", j -> e != null && Store.eq(j, "educational_id", e.get("id"))
                        && JobController.online(j) != offline), "last_update_time"), r.i("page"), size)));
            }
            case "PostOrEditorJob":
            case "doEditorJob": {
                JSONObject e = r.caller();
                int id = r.i("id");
                JSONObject j = id > 0 ? ownJob(e, id) : null;
                if (j != null && !r.p.containsKey("job_name")) {
                    if (r.i("isRefresh") == 0) {
                        db.remove("jobs", x -> x == j);
                        return WebServer.ok(row("id", id, "msg", "职位删除成功"));
                    }
                    j.putAll(row("status", 2, "is_over_date", 1, "last_update_time", WebServer.now()));
                    return WebServer.ok(row("id", id, "msg", "职位下线成功"));
                }
                if (!r.has("job_name") || !r.has("job_one_type_id")) return WebServer.ok(row("id", 0, "msg", "请填写职位名称和职位类型"));
                boolean urgent = r.i("job_urgent") == 1 && (j == null || j.getIntValue("job_urgent") != 1);
                if (j != null ? left(e, 3) <= 0 : left(e, 0) <= 0) {
                    return WebServer.ok(row("id", id, "msg", j != null ? "您的刷新次数不足，请充值后再继续！" : "您的职位发布次数不足，请充值后再试！"));
                }
                if (urgent && left(e, 4) <= 0) return WebServer.ok(row("id", id, "msg", "急聘职位数已用尽"));
                if (urgent) use(e, 4);
                use(e, j != null ? 3 : 0);
                JSONObject job = j != null ? j : db.add("jobs", row("educational_id", e.getIntValue("id"), "status", 0, "is_over_date", 0,
                        "viewtimes", 0, "create_time", WebServer.now()));
                for (String k : JOB_KEYS) if (r.p.containsKey(k)) job.put(k, r.p.get(k));
                job.put("last_update_time", WebServer.now());
                return WebServer.ok(row("id", job.getIntValue("id"), "msg", j != null ? "职位修改成功" : "职位发布成功"));
            }
            case "doRefreshJob": {
                JSONObject e = r.caller();
                JSONObject j = ownJob(e, r.i("id"));
                if (j == null) throw fail(1, "职位不存在");
                if (!use(e, 3)) return WebServer.ok(row("msg", "您的刷新次数不足，请充值后再继续！"));
                j.putAll(row("status", 0, "is_over_date", 0, "job_sdate_item_value", r.s("sdate"), "job_edate_item_val", r.s("edate"),
                        "last_update_time", WebServer.now()));
                return WebServer.ok(row("id", j.getIntValue("id"), "msg", "职位刷新成功"));
            }
            case "GetEducationScanUserLinkWaysTotal": {
                JSONObject a = r.me(2);
                return WebServer.ok(db.where("scans", s -> Store.eq(s, "educational_id", a.get("id"))).size());
            }
        }
        return SigninController.accountCall(db, name, r);
    }

    static final String[] JOB_KEYS = {"job_name", "job_url", "job_sex", "job_area_text", "job_provinceid", "job_city_id",
            "job_city_district", "job_exp", "job_exp_id", "job_edu_text", "edu_id", "job_salary_text", "salary_type", "min_job_salary_id",
            "max_job_salary_id", "job_one_type_text", "job_one_type_id", "job_two_type_text", "job_two_type_id", "job_nature_text",
            "job_nature_id", "job_number", "job_marriage", "job_description", "job_welfare", "welfare_desc", "job_urgent", "job_age",
            "job_up", "report", "job_sdate_item_value", "job_edate_item_val", "joba_welfare"};

    JSONObject ownJob(JSONObject e, int id) {
        JSONObject j = db.get("jobs", id);
        return j != null && Store.eq(j, "educational_id", e.get("id")) ? j : null;
    }

    /** A personal account looked at an institution (its page or one of its jobs). */
    static void viewedBy(Store db, JSONObject person, Object eid) {
        JSONObject v = db.first("user_views", x -> Store.eq(x, "user_id", person.get("id")) && Store.eq(x, "educational_id", eid));
        if (v == null) v = db.add("user_views", row("user_id", person.getIntValue("id"), "educational_id", num(eid), "times", 0, "is_del", false));
        v.putAll(row("times", v.getIntValue("times") + 1, "scan_time", WebServer.now(), "is_del", false));
    }

    static JSONObject basic(JSONObject e) {
        return row("name", str(e.get("name")), "address", str(e.get("address")), "tel", str(e.get("tel")), "email", str(e.get("email")),
                "link_man", str(e.get("link_man")), "link_man_post", str(e.get("link_man_post")), "link_man_photo", str(e.get("link_man_photo")),
                "logo", str(e.get("logo")), "type", num(e.get("type")), "nature_id", num(e.get("nature_id")), "nature_text", str(e.get("nature_text")),
                "student_num_id", num(e.get("student_num_id")), "student_num_text", str(e.get("student_num_text")),
                "teacher_num_id", num(e.get("teacher_num_id")), "teacher_num_text", str(e.get("teacher_num_text")),
                "province_area_id", num(e.get("province")), "city_area_id", num(e.get("city")), "county_area_id", num(e.get("district")),
                "license_pass", num(e.get("license_pass")), "license_pic", str(e.get("license_pic")));
    }

    /** Licence review result; a first pass grants the free allowance the operator set (config "free_allowance"). */
    static void setLicensePass(Store db, JSONObject e, int pass) {
        if (e == null || e.getIntValue("role") != 2) throw fail(1, "机构不存在");
        e.put("license_pass", pass);
        if (pass == 1 && !e.getBooleanValue("free_granted")) {
            e.put("free_granted", true);
            grant(e, db.config().getJSONObject("free_allowance"));
        }
    }

    /** Adds quota totals (keys of QUOTAS[i][0]). */
    static void grant(JSONObject e, JSONObject add) {
        JSONObject q = e.getJSONObject("quota");
        if (q == null) e.put("quota", q = new JSONObject());
        for (String k : add.keySet()) q.put(k, q.getIntValue(k) + add.getIntValue(k));
    }

    static int left(JSONObject e, int i) {
        JSONObject q = e.getJSONObject("quota");
        return q == null ? 0 : q.getIntValue(QUOTAS[i][0]) - q.getIntValue(QUOTAS[i][1]);
    }

    /** Uses one unit of a quota (QUOTAS row i); false when none is left. */
    static boolean use(JSONObject e, int i) {
        JSONObject q = e.getJSONObject("quota");
        if (q == null || q.getIntValue(QUOTAS[i][1]) >= q.getIntValue(QUOTAS[i][0])) return false;
        q.put(QUOTAS[i][1], q.getIntValue(QUOTAS[i][1]) + 1);
        return true;
    }
}
