// Stand-in for the app's server: PersonalController (a personal account's profile, resume reads,
// intentions, applications, collections, views and interview invitations).
package webservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class PersonalController extends Controller {
    @Override
    Object call(String name, Req r) {
        switch (name) {
            case "GetPersonalUserInfomation": {
                JSONObject a = r.me(1);
                return WebServer.ok(row("nickname", str(a.get("name")), "photo", str(a.get("photo")), "sex", str(a.get("sex")),
                        "birthday", str(a.get("birthday")), "edu", str(a.get("edu")), "exp", str(a.get("exp")), "city", num(a.get("city")),
                        "jobstate", str(a.get("jobstate")), "ishind", str(a.get("ishide")), "telphone", str(a.get("tel"))));
            }
            case "getCalculateResumeCompleteness":
                return WebServer.ok(row("completed", completeness(db, r.me(1))));
            case "CommitPersonalJobState":
            case "CommitPersonalResumeHideState":
                r.me(1).put("CommitPersonalJobState".equals(name) ? "jobstate" : "ishide", r.s("state"));
                return WebServer.ok("修改成功");
            case "GetJobIntentionInfos": {
                JSONArray out = new JSONArray();
                for (JSONObject i : mine(r, "intentions")) {
                    out.add(pick(i, "id", "user_id", "name", "type", "job_cass_one_id", "job_class_two_id", "provice_id", "city_id",
                            "area_id", "salary", "report", "description", "lastupdate"));
                }
                return WebServer.ok(out);
            }
            case "doCommitJobApplication": {
                JSONObject me = r.me(1);
                JSONObject j = db.get("jobs", r.s("job_id"));
                if (j == null || !JobController.online(j)) throw fail(1, "该职位已停止招聘");
                if (db.first("applications", x -> Store.eq(x, "user_id", me.get("id")) && Store.eq(x, "job_id", j.get("id"))
                        && !x.getBooleanValue("user_del")) != null) throw fail(1, "您已投递过该职位");
                JSONObject e = JobController.owner(db, j);
                db.add("applications", row("user_id", me.getIntValue("id"), "job_id", j.getIntValue("id"), "job_name", j.getString("job_name"),
                        "educational_id", j.getIntValue("educational_id"), "educational_name", str(e.get("name")), "logo", str(e.get("logo")),
                        "salary_type", num(j.get("salary_type")), "salary_text", str(j.get("job_salary_text")), "pro_id", num(j.get("job_provinceid")),
                        "city_id", num(j.get("job_city_id")), "edu_id", num(j.get("edu_id")), "job_exp_id", num(j.get("job_exp_id")),
                        "state", 0, "educational_view_status", "0", "read_time", "", "wait_time", "", "agree_time", "",
                        "app_date_time", WebServer.now(), "user_del", false, "edu_del", false));
                return WebServer.ok("简历投递成功", "简历投递成功");
            }
            case "doGetMyJobAPplicationRecords": {
                JSONObject me = r.me();
                List<JSONObject> rows = newest(db.where("applications", x -> Store.eq(x, "user_id", me.get("id")) && !x.getBooleanValue("user_del")
                        && (r.i("state") < 0 || !r.has("state") || x.getIntValue("state") == r.i("state"))
                        && (!r.has("educational_id") || Store.eq(x, "educational_id", r.s("educational_id")))
                        && (!r.has("job_id") || Store.eq(x, "job_id", r.s("job_id")))), "app_date_time");
                JSONArray out = new JSONArray();
                for (Object x : page(rows, r.i("page"), size(r))) {
                    out.add(pick((JSONObject) x, "id", "user_id", "job_id", "job_name", "educational_id", "educational_name", "logo", "salary_type",
                            "pro_id", "city_id", "edu_id", "job_exp_id", "state", "educational_view_status", "read_time", "wait_time",
                            "agree_time", "app_date_time"));
                }
                return WebServer.ok(out);
            }
            case "doDelMyJobPolicationrecord":
            case "doSetApplicationInvitationUserViewState": {
                JSONObject me = r.me(1);
                JSONObject x = db.first("applications", a -> Store.eq(a, "id", r.s("id")) && Store.eq(a, "user_id", me.get("id")));
                if (x == null) throw fail(1, "投递记录不存在");
                x.put("doDelMyJobPolicationrecord".equals(name) ? "user_del" : "user_view", true);
                return WebServer.ok("操作成功", "操作成功");
            }
            case "DoCollectionJob": {
                JSONObject me = r.me(1);
                boolean remove = !r.p.containsKey("is_del") || r.i("is_del") == 1;
                db.remove("collect_jobs", x -> Store.eq(x, "user_id", me.get("id")) && Store.eq(x, "job_id", r.s("job_id")));
                if (remove) return WebServer.ok("取消收藏成功", "取消收藏成功");
                JSONObject j = db.get("jobs", r.s("job_id"));
                if (j == null) throw fail(1, "该职位已删除");
                db.add("collect_jobs", row("user_id", me.getIntValue("id"), "job_id", j.getIntValue("id"), "create_time", WebServer.now()));
                return WebServer.ok("收藏成功", "收藏成功");
            }
            case "doGetCollectionState_Position": {
                JSONObject me = r.me();
                return WebServer.ok(row("state", db.first("collect_jobs", x -> Store.eq(x, "user_id", me.get("id"))
                        && Store.eq(x, "job_id", r.s("job_id"))) == null ? 0 : 1));
            }
            case "GetCollectionJobListInf": {
                List<JSONObject> rows = newest(mine(r, "collect_jobs"), "create_time");
                JSONArray list = new JSONArray();
                for (Object o : page(rows, r.i("page"), size(r))) {
                    JSONObject c = (JSONObject) o, j = db.get("jobs", c.get("job_id"));
                    if (j == null) j = new JSONObject();
                    JSONObject e = JobController.owner(db, j);
                    list.add(row("id", c.getIntValue("id"), "user_id", c.getIntValue("user_id"), "job_id", c.getIntValue("job_id"),
                            "job_name", str(j.get("job_name")), "educational_id", num(j.get("educational_id")), "educational_name", str(e.get("name")),
                            "salary_type", num(j.get("salary_type")), "min_salary", num(j.get("min_job_salary_id")), "max_salary", num(j.get("max_job_salary_id")),
                            "salary_text", str(j.get("job_salary_text")), "pro_id", num(j.get("job_provinceid")), "city_id", num(j.get("job_city_id")),
                            "job_city_district", num(j.get("job_city_district")), "link_man", str(e.get("link_man")), "link_tel", str(e.get("tel")),
                            "state", j.isEmpty() ? 2 : JobController.online(j) ? 1 : 2, "is_spider", 0, "license_status", num(e.get("license_pass")),
                            "create_time", c.getString("create_time"), "edate", str(j.get("job_edate_item_val"))));
                }
                return WebServer.ok(row("count", rows.size(), "list", list));
            }
        }
        return SigninController.accountCall(db, name, r);
    }

    /** The caller's own rows of a table (by user_id). */
    List<JSONObject> mine(Req r, String table) {
        JSONObject me = r.me();
        return db.where(table, x -> Store.eq(x, "user_id", me.get("id")));
    }

    static int size(Req r) {
        return r.i("size") > 0 ? r.i("size") : r.i("pagesize") > 0 ? r.i("pagesize") : 10;
    }

    /** Percent of the resume filled: base fields 40, description 10, each kind of entry 10. */
    static int completeness(Store db, JSONObject a) {
        int filled = 0;
        String[] base = {"name", "sex", "birthday", "edu", "exp", "photo", "email", "tel"};
        for (String k : base) if (!str(a.get(k)).isEmpty()) filled++;
        int pct = 40 * filled / base.length + (str(a.get("description")).isEmpty() ? 0 : 10);
        for (String t : new String[]{"intentions", "projects", "edus", "trains", "certs"}) {
            if (db.first(t, x -> Store.eq(x, "user_id", a.get("id"))) != null) pct += 10;
        }
        return pct;
    }
}
