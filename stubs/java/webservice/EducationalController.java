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
            case "GetEducationScanUserLinkWaysTotal": {
                JSONObject a = r.me(2);
                return WebServer.ok(db.where("scans", s -> Store.eq(s, "educational_id", a.get("id"))).size());
            }
        }
        return SigninController.accountCall(db, name, r);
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

    /** Uses one unit of a quota (QUOTAS row i); false when none is left. */
    static boolean use(JSONObject e, int i) {
        JSONObject q = e.getJSONObject("quota");
        if (q == null || q.getIntValue(QUOTAS[i][1]) >= q.getIntValue(QUOTAS[i][0])) return false;
        q.put(QUOTAS[i][1], q.getIntValue(QUOTAS[i][1]) + 1);
        return true;
    }
}
