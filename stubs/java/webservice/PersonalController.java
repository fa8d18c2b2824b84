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
            case "GetResumeBriefInformation": {
                JSONObject a = resume(r);
                JSONObject d = base(a);
                String[][] parts = {{"jobs", "intentions"}, {"projects", "projects"}, {"edus", "edus"}, {"trains", "trains"}, {"certs", "certs"}};
                for (String[] t : parts) d.put(t[0], new JSONArray(new java.util.ArrayList<>(db.where(t[1], x -> Store.eq(x, "user_id", a.get("id"))))));
                return WebServer.ok(d);
            }
            case "GetResumeBriefInformation_BaseInfo":
                return WebServer.ok(base(resume(r)));
            case "GetResumeBriefInformation_Intention":
                return entries(r, "intentions", "id", "job_cass_one_id", "job_class_two_id", "city_id", "salary", "report", "name");
            case "GetResumeBriefInformation_WorkExperience":
                return entries(r, "projects", "id", "project_name", "project_post", "project_address", "sdate", "edate", "content");
            case "GetResumeBriefInformation_Edus":
                return entries(r, "edus", "id", "name", "title", "edu_id", "specialty", "sdate", "edate", "content");
            case "GetResumeBriefInformation_TrainingExperience":
                return entries(r, "trains", "id", "name", "post", "start_date", "end_date", "description", "content");
            case "GetResumeBriefInformation_Certificates":
                return entries(r, "certs", "id", "name", "edu_name", "get_date", "sdate", "edate", "content");
            case "GetJobIntentionListInff": {
                JSONObject a = resume(r);
                List<JSONObject> rows = db.where("intentions", x -> Store.eq(x, "user_id", a.get("id")));
                JSONArray out = new JSONArray();
                for (JSONObject i : rows) {
                    out.add(row("expectId", i.getIntValue("id"), "userid", a.getIntValue("id"), "jobname", str(i.get("name")),
                            "jobid", num(i.get("job_class_two_id")), "industryid", num(i.get("job_cass_one_id")), "industry", "",
                            "provice", num(i.get("provice_id")), "city", num(i.get("city_id")), "area", num(i.get("area_id")),
                            "salary", num(i.get("salary")), "report", num(i.get("report")), "type", num(i.get("type")),
                            "is_default", out.isEmpty() ? 1 : 0, "expect_num", rows.size(), "description", str(i.get("description")),
                            "lastupdate", str(i.get("lastupdate"))));
                }
                return WebServer.ok(out);
            }
            case "GetEducationalListBrowseMe": {
                List<JSONObject> rows = newest(db.where("edu_views", x -> Store.eq(x, "user_id", r.me(1).get("id")) && !x.getBooleanValue("is_del")), "scan_time");
                JSONArray out = new JSONArray();
                for (Object o : page(rows, r.i("page"), size(r))) {
                    JSONObject v = (JSONObject) o, e = db.account(v.get("educational_id"));
                    if (e == null) continue;
                    out.add(row("record_id", v.getIntValue("id"), "targetid", v.getIntValue("user_id"), "educational_id", e.getIntValue("id"),
                            "education_name", str(e.get("name")), "logo", str(e.get("logo")), "address", str(e.get("address")),
                            "nature_text", str(e.get("nature_text")), "teacher_num_text", str(e.get("teacher_num_text")),
                            "province_area_id", num(e.get("province")), "city_area_id", num(e.get("city")), "scan_time", v.getString("scan_time")));
                }
                return WebServer.ok(out);
            }
            case "doDelEducationBrowseMe": {
                JSONObject v = db.first("edu_views", x -> Store.eq(x, "id", r.s("id")) && Store.eq(x, "user_id", r.me(1).get("id")));
                if (v == null) throw fail(1, "记录不存在");
                v.put("is_del", true);
                return WebServer.ok("删除成功", "删除成功");
            }
            case "doGetMyInterviewInvitationRecord": {
                List<JSONObject> rows = newest(db.where("invites", x -> Store.eq(x, "usr_id", r.me(1).get("id")) && !x.getBooleanValue("user_del")), "create_time");
                JSONArray out = new JSONArray();
                for (Object o : page(rows, r.i("page"), size(r))) {
                    JSONObject i = (JSONObject) o;
                    out.add(pick(i, "id", "usr_id", "from_id", "educational_name", "invite_datetime", "invite_job", "invite_jobid", "invite_state",
                            "invite_remark", "invite_address", "invite_tel", "user_read_time"));
                    out.getJSONObject(out.size() - 1).put("state", 0);
                }
                return WebServer.ok(out);
            }
            case "doDelMyInterviewInvitationRecord":
            case "doCommitMyInterviewInvitationViewState":
            case "doModifyInterviewInvitationViewState": {
                JSONObject me = r.me(1);
                JSONObject i = db.first("invites", x -> Store.eq(x, "id", r.has("id") ? r.s("id") : r.s("itemid")) && Store.eq(x, "usr_id", me.get("id")));
                if (i == null) throw fail(1, "邀请不存在");
                if ("doDelMyInterviewInvitationRecord".equals(name)) {
                    i.put("user_del", true);
                    return WebServer.ok("删除成功", "删除成功");
                }
                if (str(i.get("user_read_time")).isEmpty()) i.put("user_read_time", WebServer.now());
                if ("doCommitMyInterviewInvitationViewState".equals(name)) return WebServer.ok("已读");
                if (i.getIntValue("invite_state") == 3) throw fail(1, "该面试邀请已取消");
                i.put("invite_state", "AGREE".equals(r.s("action")) ? 1 : 2);
                i.put("answer_time", WebServer.now());
                return WebServer.ok("操作成功", "操作成功");
            }
            case "CollectionMechanism": {
                JSONObject me = r.me();
                String eid = r.has("education_id") ? r.s("education_id") : r.s("educationId");
                db.remove("collect_edus", x -> Store.eq(x, "user_id", me.get("id")) && Store.eq(x, "education_id", eid));
                if (r.i("state") != 1) return WebServer.ok("取消收藏成功", "取消收藏成功");
                JSONObject e = db.account(eid);
                if (e == null || e.getIntValue("role") != 2) throw fail(1, "机构不存在");
                db.add("collect_edus", row("user_id", me.getIntValue("id"), "education_id", e.getIntValue("id"), "create_time", WebServer.now()));
                return WebServer.ok("收藏成功", "收藏成功");
            }
            case "doGetCollectionState_Mechanism": {
                JSONObject me = r.me();
                return WebServer.ok(row("state", db.first("collect_edus", x -> Store.eq(x, "user_id", me.get("id"))
                        && Store.eq(x, "education_id", r.s("education_id"))) == null ? 0 : 1));
            }
            case "GetCollectionMechanism": {
                JSONArray out = new JSONArray();
                for (Object o : page(newest(mine(r, "collect_edus"), "create_time"), r.i("page"), size(r))) {
                    JSONObject c = (JSONObject) o, e = db.account(c.get("education_id"));
                    if (e == null) continue;
                    out.add(row("id", c.getIntValue("id"), "uid", c.getIntValue("user_id"), "education_id", e.getIntValue("id"),
                            "education_name", str(e.get("name")), "logo", str(e.get("logo")), "address", str(e.get("address")),
                            "nature_text", str(e.get("nature_text")), "teacher_num_text", str(e.get("teacher_num_text")),
                            "province_area_id", num(e.get("province")), "city_area_id", num(e.get("city")), "county_area_id", num(e.get("district")),
                            "state", 1, "last_update_time", c.getString("create_time")));
                }
                return WebServer.ok(out);
            }
            case "GetCollectionNews": {
                JSONArray out = new JSONArray();
                for (Object o : page(newest(mine(r, "collect_news"), "create_time"), r.i("page"), size(r))) {
                    JSONObject c = (JSONObject) o, n = db.get("news", c.get("f_info_id"));
                    if (n == null) continue;
                    out.add(row("id", c.getIntValue("id"), "f_info_id", n.getIntValue("id"), "f_info_title", n.getString("title"),
                            "f_node_id", str(n.get("node_id")), "f_views", n.getIntValue("views"), "province_area_id", num(n.get("province_area_id")),
                            "city_area_id", num(n.get("city_area_id")), "county_area_id", num(n.get("county_area_id")), "state", 1,
                            "create_time", c.getString("create_time"), "last_update_time", n.getString("publish_date")));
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
                            "job_city_district", num(j.get("job_city_district")), "link_man", str(e.get("link_man")), "link_tel", str(e.get("tel")), "logo", str(e.get("logo")),
                            "state", j.isEmpty() ? 2 : JobController.online(j) ? 1 : 2, "is_spider", 0, "license_status", num(e.get("license_pass")),
                            "create_time", c.getString("create_time"), "edate", str(j.get("job_edate_item_val"))));
                }
                return WebServer.ok(row("count", rows.size(), "list", list));
            }
        }
        return SigninController.accountCall(db, name, r);
    }

    /** The personal account whose resume is asked for (resumeid, else the caller). */
    JSONObject resume(Req r) {
        r.me();
        JSONObject a = db.account(r.has("resumeid") ? r.s("resumeid") : r.s("uid"));
        if (a == null || a.getIntValue("role") != 1) throw fail(1, "简历不存在");
        return a;
    }

    Object entries(Req r, String table, String... keys) {
        JSONObject a = resume(r);
        JSONArray out = new JSONArray();
        for (JSONObject x : db.where(table, x -> Store.eq(x, "user_id", a.get("id")))) out.add(pick(x, keys));
        return WebServer.ok(out);
    }

    static JSONObject base(JSONObject a) {
        return row("uid", a.getString("id"), "name", str(a.get("name")), "photo", str(a.get("photo")), "sex", str(a.get("sex")),
                "birthday", str(a.get("birthday")), "edu", str(a.get("edu")), "exp", str(a.get("exp")), "email", str(a.get("email")),
                "telphone", str(a.get("tel")), "provinceid", str(a.get("province")), "cityid", str(a.get("city")),
                "districtid", str(a.get("district")), "jobstate", num(a.get("jobstate")), "description", str(a.get("description")));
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
