// Stand-in for the app's server: EducationalController (an institution account's profile, licence,
// membership and quotas, jobs it posts, resumes it reads, collects and unlocks, invitations it sends).
package webservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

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
                if (id > 0 && j == null) throw fail(1, "职位不存在");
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
            case "GetResumesList":
            case "doSearchResumeList": {
                r.me();
                JSONObject q = "doSearchResumeList".equals(name) ? JSON.parseObject(r.has("data") ? r.s("data") : "{}") : r.p;
                String kw = "doSearchResumeList".equals(name) ? str(q.get("intentionJobName")) : r.s("keyword");
                List<JSONObject> rows = newest(db.where("accounts", a -> a.getIntValue("role") == 1 && !"1".equals(a.getString("ishide"))
                        && resumeMatches(a, q, kw)), "resume_update");
                JSONArray out = new JSONArray();
                int size = r.i("size") > 0 ? r.i("size") : 10;
                int from = "GetResumesList".equals(name) ? r.i("page") : r.i("page") * size; // ResumeListFragment sends an item offset
                for (int i = Math.max(from, 0); i < Math.min(rows.size(), from + size); i++) out.add(resumeShape(rows.get(i)));
                return WebServer.ok(out);
            }
            case "DoCollectionResume": {
                JSONObject e = r.me(2);
                JSONObject a = person(r.s("user_id"));
                db.remove("collect_resumes", x -> Store.eq(x, "educational_id", e.get("id")) && Store.eq(x, "user_id", a.get("id")));
                if (r.i("is_del") != 1) return WebServer.ok("取消收藏成功", "取消收藏成功");
                db.add("collect_resumes", row("educational_id", e.getIntValue("id"), "user_id", a.getIntValue("id"),
                        "expect_id", r.i("expect_id"), "create_time", WebServer.now()));
                return WebServer.ok("收藏成功", "收藏成功");
            }
            case "doGetCollectionState_Resume": {
                JSONObject e = r.me(2);
                return WebServer.ok(row("state", db.first("collect_resumes", x -> Store.eq(x, "educational_id", e.get("id"))
                        && Store.eq(x, "user_id", r.s("user_id"))) == null ? 0 : 1));
            }
            case "GetCollectionResumes": {
                JSONObject e = r.me(2);
                JSONArray out = new JSONArray();
                for (Object o : page(newest(db.where("collect_resumes", x -> Store.eq(x, "educational_id", e.get("id"))), "create_time"),
                        r.i("page"), PersonalController.size(r))) {
                    JSONObject c = (JSONObject) o, a = db.account(c.get("user_id"));
                    if (a == null) continue;
                    out.add(row("user_id", a.getIntValue("id"), "educational_id", e.getIntValue("id"), "expect_id", c.getIntValue("expect_id"),
                            "realname", str(a.get("name")), "sex", num(a.get("sex")), "edu", num(a.get("edu")), "exp", num(a.get("exp")),
                            "photo", str(a.get("photo")), "is_del", 0, "create_time", c.getString("create_time")));
                }
                return WebServer.ok(out);
            }
            case "InsertMyBrowsingRecords": {
                JSONObject e = r.me(2);
                JSONObject a = person(r.s("resume_id"));
                JSONObject v = db.first("edu_views", x -> Store.eq(x, "educational_id", e.get("id")) && Store.eq(x, "user_id", a.get("id")));
                if (v == null) v = db.add("edu_views", row("educational_id", e.getIntValue("id"), "user_id", a.getIntValue("id"), "times", 0));
                v.putAll(row("times", v.getIntValue("times") + 1, "scan_time", WebServer.now(), "is_del", false));
                a.put("hits", a.getIntValue("hits") + 1);
                return WebServer.ok(v.getIntValue("id"));
            }
            case "GetEducationScanUserLinkWay": {
                JSONObject e = r.me(2);
                JSONArray out = new JSONArray();
                out.addAll(db.where("scans", x -> Store.eq(x, "educational_id", e.get("id")) && Store.eq(x, "user_id", r.s("user_id"))));
                return WebServer.ok(out);
            }
            case "AddEducationScanUserLinkWay": {
                JSONObject e = r.me(2);
                JSONObject a = person(r.s("user_id"));
                JSONObject old = db.first("scans", x -> Store.eq(x, "educational_id", e.get("id")) && Store.eq(x, "user_id", a.get("id")));
                if (old != null) return WebServer.ok(old.getIntValue("id"), "已解锁");
                if (!use(e, 1)) return WebServer.ok(0, "查看简历次数不足，请购买简历套餐");
                return WebServer.ok(db.add("scans", row("educational_id", e.getIntValue("id"), "user_id", a.getIntValue("id"), "name", r.s("name"),
                        "ip", r.s("ip"), "scan_time", WebServer.now(), "del", false)).getIntValue("id"), "解锁成功");
            }
            case "GetEducationScanUserLinkWays": {
                JSONObject e = r.me(2);
                JSONArray out = new JSONArray();
                for (Object o : page(newest(db.where("scans", x -> Store.eq(x, "educational_id", e.get("id")) && !x.getBooleanValue("del")), "scan_time"),
                        r.i("page"), PersonalController.size(r))) {
                    JSONObject sc = (JSONObject) o, a = db.account(sc.get("user_id"));
                    if (a == null) continue;
                    out.add(row("scan_id", sc.getIntValue("id"), "user_id", a.getIntValue("id"), "educational_id", e.getIntValue("id"),
                            "name", str(a.get("name")), "sex", str(a.get("sex")), "edu", str(a.get("edu")), "exp", str(a.get("exp")),
                            "photo", str(a.get("photo")), "scan_time", sc.getString("scan_time")));
                }
                return WebServer.ok(out);
            }
            case "doUpdateEducationScanUserLinkWayDelState":
                mark(r, "scans", "del", true);
                return WebServer.ok("删除成功", "删除成功");
            case "doGetWhoHasSeenMeCounts": {
                JSONObject e = r.me(2);
                return WebServer.ok(new JSONArray().fluentAdd(row("total", db.where("user_views", x -> Store.eq(x, "educational_id", e.get("id"))
                        && !x.getBooleanValue("is_del")).size())));
            }
            case "doGetWhoHasSeenMeList": {
                JSONObject e = r.me(2);
                JSONArray out = new JSONArray();
                for (Object o : page(newest(db.where("user_views", x -> Store.eq(x, "educational_id", e.get("id")) && !x.getBooleanValue("is_del")), "scan_time"),
                        r.i("page"), PersonalController.size(r))) {
                    JSONObject v = (JSONObject) o, a = db.account(v.get("user_id"));
                    if (a == null) continue;
                    out.add(row("id", v.getIntValue("id"), "user_id", a.getString("id"), "name", str(a.get("name")), "sex", str(a.get("sex")),
                            "edu", str(a.get("edu")), "exp", str(a.get("exp")), "photo", str(a.get("photo")), "scan_time", v.getString("scan_time"),
                            "times", v.getIntValue("times"), "is_del", false));
                }
                return WebServer.ok(out);
            }
            case "doUpdateWhoHasSeenMeState":
                mark(r, "user_views", "is_del", true); // the app sends it only from its delete action
                return WebServer.ok("操作成功", "操作成功");
            case "doGetMyResumeReceivedRedord":
            case "doGetMyResumeReceivedRedordCounts": {
                JSONObject e = r.me();
                List<JSONObject> rows = newest(db.where("applications", x -> Store.eq(x, "educational_id", e.get("id")) && !x.getBooleanValue("edu_del")
                        && (r.i("job_id") <= 0 || Store.eq(x, "job_id", r.i("job_id"))) && (r.i("user_id") <= 0 || Store.eq(x, "user_id", r.i("user_id")))
                        && (r.i("sex") <= 0 || Store.eq(db.account(x.get("user_id")) == null ? new JSONObject() : db.account(x.get("user_id")), "sex", r.i("sex")))),
                        "app_date_time");
                if ("doGetMyResumeReceivedRedordCounts".equals(name)) return WebServer.ok(rows.size());
                JSONArray out = new JSONArray();
                for (Object y : r.has("page") ? page(rows, r.i("page"), PersonalController.size(r)) : rows) {
                    JSONObject x = (JSONObject) y, a = db.account(x.get("user_id"));
                    if (a == null) continue;
                    JSONObject o = pick(x, "id", "user_id", "job_id", "job_name", "salary_type", "state", "educational_view_status", "read_time",
                            "app_date_time", "agree_time", "wait_time");
                    o.putAll(row("name", str(a.get("name")), "sex", str(a.get("sex")), "birthday", str(a.get("birthday")), "edu", str(a.get("edu")),
                            "exp", str(a.get("exp")), "photo", str(a.get("photo")), "tel_phone", str(a.get("tel"))));
                    out.add(o);
                }
                return WebServer.ok(out);
            }
            case "doUpdateResumeReceiverState": {
                JSONObject e = r.me(2);
                JSONObject x = db.first("applications", a -> Store.eq(a, "id", r.s("id")) && Store.eq(a, "educational_id", e.get("id")));
                if (x == null) throw fail(1, "投递记录不存在");
                if (r.i("is_del") == 2) x.put("edu_del", true);
                if (r.has("educational_view_status")) x.put("educational_view_status", r.s("educational_view_status"));
                for (String k : new String[]{"read_time", "wait_time", "agree_time"}) if (r.has(k) && str(x.get(k)).isEmpty()) x.put(k, r.s(k));
                if (r.has("state")) x.put("state", r.i("state"));
                return WebServer.ok("操作成功", "操作成功");
            }
            case "doCommitMyInviteInterview":
            case "doCancleInvited": {
                JSONObject e = r.me(2);
                JSONObject i = r.i("id") > 0 ? db.first("invites", x -> Store.eq(x, "id", r.s("id")) && Store.eq(x, "from_id", e.get("id"))) : null;
                if ("doCancleInvited".equals(name) && i == null) throw fail(1, "邀请不存在");
                if (r.i("invite_state") == 3) {
                    i.put("invite_state", 3);
                    return WebServer.ok("面试邀请取消成功", "面试邀请取消成功");
                }
                if (!r.has("date") || !r.has("time") || !r.has("address")) throw fail(1, "请填写面试时间和地址");
                JSONObject a = person(r.has("usr_id") ? r.s("usr_id") : r.s("resume_id"));
                if (i == null) i = db.add("invites", row("from_id", e.getIntValue("id"), "educational_id", e.getIntValue("id"), "usr_id", a.getIntValue("id"),
                        "create_time", WebServer.now(), "user_del", false, "edu_del", false));
                i.putAll(row("educational_name", str(e.get("name")), "invite_name", r.has("resume_name") ? r.s("resume_name") : str(a.get("name")),
                        "invite_datetime", r.s("date") + " " + r.s("time") + ":00", "invite_job", r.s("jobname"), "invite_jobid", r.i("jobid"),
                        "invite_state", 0, "invite_remark", r.s("remark"), "invite_address", r.s("address"), "invite_tel", r.s("linktel"),
                        "content", r.s("content"), "user_read_time", ""));
                return WebServer.ok(i.getIntValue("id"), "doCancleInvited".equals(name) ? "面试邀请修改成功" : "面试邀请发送成功");
            }
            case "doGetMyInviteInterviewRecords": {
                r.me();
                List<JSONObject> rows = newest(db.where("invites", x -> Store.eq(x, "from_id", r.s("educational_id"))
                        && (r.i("resume_id") <= 0 || Store.eq(x, "usr_id", r.i("resume_id"))) && (r.i("job_id") <= 0 || Store.eq(x, "invite_jobid", r.i("job_id")))
                        && (r.i("del") != 0 || !x.getBooleanValue("edu_del"))), "create_time");
                if (r.i("reverse_order") == 1) java.util.Collections.reverse(rows);
                JSONArray out = new JSONArray();
                for (JSONObject x : rows) {
                    JSONObject a = db.account(x.get("usr_id")), o = pick(x, "id", "usr_id", "from_id", "invite_name", "invite_datetime", "invite_job",
                            "invite_jobid", "invite_state", "invite_remark", "invite_address", "invite_tel");
                    o.putAll(row("state", x.getBooleanValue("edu_del") ? 2 : 0, "photo", a == null ? "" : str(a.get("photo")), "tel", a == null ? "" : str(a.get("tel"))));
                    out.add(o);
                }
                return WebServer.ok(out);
            }
            case "doDelMyInviteInterviewRecords":
                mark(r, "invites", "edu_del", true);
                return WebServer.ok("删除成功", "删除成功");
            case "GetTitutionalIntroduce": {
                JSONObject me = r.caller();
                JSONObject e = db.account(r.has("education_id") ? r.s("education_id") : r.s("uid"));
                if (e == null || e.getIntValue("role") != 2) throw fail(1, "机构不存在");
                if (me.getIntValue("role") == 1) viewedBy(db, me, e.get("id"));
                return WebServer.ok(new JSONArray().fluentAdd(row("introduce", str(e.get("introduce")), "nature", str(e.get("nature_text")),
                        "teacher_num_text", str(e.get("teacher_num_text")), "address", str(e.get("address")), "province", num(e.get("province")),
                        "city", num(e.get("city")), "district", num(e.get("district")), "name", str(e.get("name")), "logo", str(e.get("logo")))));
            }
            case "doUpdateEducationInfo": {
                JSONObject e = r.me(2);
                String[] keys = {"name", "nature_text", "nature_id", "student_num_text", "student_num_id", "teacher_num_text", "teacher_num_id",
                        "province_area_id:province", "city_area_id:city", "county_area_id:district", "address", "logo", "link_man_photo", "introduce"};
                for (String k : keys) {
                    String[] f = k.split(":");
                    if (r.p.containsKey(f[0])) e.put(f[f.length - 1], r.p.get(f[0]));
                }
                if (r.has("license_pic")) {
                    e.put("license_pic", r.s("license_pic"));
                    setLicensePass(db, e, 3);
                }
                return WebServer.ok("修改成功", "修改成功");
            }
            case "CommitToModifyLinkManPost":
                r.me(2).put("link_man_post", r.s("post"));
                return WebServer.ok("修改成功", "修改成功");
            case "GetRecommendedSchools": {
                JSONArray out = new JSONArray();
                for (JSONObject e : newest(db.where("accounts", a -> a.getIntValue("role") == 2 && a.getIntValue("license_pass") == 1), "last_login_time")) {
                    out.add(row("id", e.getIntValue("id"), "educational_name", str(e.get("name")), "logo", str(e.get("logo")), "web_url", ""));
                }
                return WebServer.ok(page(out.toJavaList(JSONObject.class), 0, r.i("size") > 0 ? r.i("size") : 10));
            }
            case "GetEducationScanUserLinkWaysTotal": {
                JSONObject a = r.me(2);
                return WebServer.ok(db.where("scans", s -> Store.eq(s, "educational_id", a.get("id"))).size());
            }
        }
        return SigninController.accountCall(db, name, r);
    }

    JSONObject person(String uid) {
        JSONObject a = db.account(uid);
        if (a == null || a.getIntValue("role") != 1) throw fail(1, "简历不存在");
        return a;
    }

    /** Sets a flag on one of the institution's own rows (by id). */
    void mark(Req r, String table, String key, Object v) {
        JSONObject e = r.me(2);
        JSONObject x = db.first(table, o -> Store.eq(o, "id", r.s("id")) && (Store.eq(o, "educational_id", e.get("id")) || Store.eq(o, "from_id", e.get("id"))));
        if (x == null) throw fail(1, "记录不存在");
        x.put(key, v);
    }

    /** Resume filters of GetResumesList (request fields) and doSearchResumeList (JobQueryEntity). */
    boolean resumeMatches(JSONObject a, JSONObject q, String kw) {
        List<JSONObject> its = db.where("intentions", i -> Store.eq(i, "user_id", a.get("id")));
        boolean entity = q.containsKey("intentionJobName") || q.containsKey("education");
        int one = num(q.get(entity ? "jobtype" : "job_class_one_id")), two = num(q.get(entity ? "jobIndustry" : "job_class_two_id"));
        int prov = num(q.get("province")), city = num(q.get("city")), sal = num(q.get(entity ? "salary" : "sal"));
        int edu = num(q.get(entity ? "education" : "edu")), exp = num(q.get(entity ? "experience" : "exp")), sex = num(q.get("sex"));
        boolean intention = its.stream().anyMatch(i -> (one <= 0 || i.getIntValue("job_cass_one_id") == one) && (two <= 0 || i.getIntValue("job_class_two_id") == two)
                && (prov <= 0 || i.getIntValue("provice_id") == prov) && (city <= 0 || i.getIntValue("city_id") == city)
                && inPanel(PANEL_SALARY, sal, i.get("salary")) && (kw.isEmpty() || str(i.get("name")).contains(kw)))
                || its.isEmpty() && one <= 0 && two <= 0 && prov <= 0 && city <= 0 && sal <= 0 && kw.isEmpty();
        return intention && (edu <= 0 || num(a.get("edu")) == edu) && inPanel(PANEL_EXPERIENCE, exp, a.get("exp")) && (sex <= 0 || num(a.get("sex")) == sex);
    }

    /** A personal account's resume in the shape RecruitJsonParser.parseResumes reads. */
    JSONObject resumeShape(JSONObject a) {
        List<JSONObject> its = db.where("intentions", i -> Store.eq(i, "user_id", a.get("id")));
        JSONObject i = its.isEmpty() ? new JSONObject() : its.get(0);
        return row("id", a.getString("id"), "user_id", a.getString("id"), "name", str(a.get("name")), "sex", str(a.get("sex")),
                "birthday", str(a.get("birthday")), "photo", str(a.get("photo")), "edu", str(a.get("edu")), "exp", str(a.get("exp")),
                "salary", str(i.get("salary")), "job_type_text", str(i.get("name")), "job_class_two_id", str(i.get("job_class_two_id")),
                "job_status", str(a.get("jobstate")), "provinceid", str(a.get("province")), "cityid", str(a.get("city")),
                "cityid_district", str(a.get("district")), "intention_province", str(i.get("provice_id")), "intention_city", str(i.get("city_id")),
                "hits", str(a.getIntValue("hits")), "is_hide", str(a.get("ishide")), "expect_count", String.valueOf(its.size()),
                "lastupdate", str(a.get("resume_update")), "examine_time", str(a.get("created")), "audit_status", "1");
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
