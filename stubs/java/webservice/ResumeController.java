// Stand-in for the app's server: ResumeController (a personal account edits its resume: base info,
// description, intentions, work, education, training and certificate entries; commit adds or edits by
// id, delete removes).
package webservice;

import com.alibaba.fastjson.JSONObject;

/**
 * Serves resume edits for personal accounts only: call first resolves the account through
 * Req.me(1), so every branch works on that account's id. Base and description edits write straight
 * onto the account row. Intentions and the ENTRIES tables get a new row, or an existing one is
 * edited in place when the id sent belongs to the caller. Each commit stamps resume_update, while
 * deletes do not, and a name that matches no branch returns null.
 */
class ResumeController extends Controller {
    /** datatype prefix -> table, and request field -> stored field ("=" keeps the name). */
    private static final String[][] ENTRIES = {
            {"projectExperienceditor", "projects", "name:project_name", "post:project_post", "address:project_address", "sdate", "edate",
                    "content", "job_one_type_id", "job_two_type_id"},
            {"workExperienceditor", "projects"},
            {"eduExperienceditor", "edus", "name", "sdate", "edate", "specialty", "title", "content", "edu_id"},
            {"trainingExperienceditor", "trains", "name", "sdate:start_date", "edate:end_date", "post", "description", "content"},
            {"certificateExperienceditor", "certs", "name", "edu_name", "get_date", "sdate", "edate", "content", "pic"}};

    @Override
    Object call(String name, Req r) {
        JSONObject me = r.me(1);
        int uid = me.getIntValue("id");
        switch (name) {
            case "resumeEditorBasicCommit": {
                if (!r.has("name")) throw fail(1, "请填写姓名");
                String[] region = r.s("region").split("\\s+");
                me.putAll(row("name", r.s("name"), "birthday", r.s("birthday"), "sex", r.s("sex"), "email", r.s("mail"), "tel", r.s("tel"),
                        "exp", r.s("exp_code"), "edu", r.s("edu_code"), "province", region.length > 0 ? num(region[0]) : 0,
                        "city", region.length > 1 ? num(region[1]) : 0, "district", region.length > 2 ? num(region[2]) : 0));
                if (r.has("imgurl")) me.put("photo", r.s("imgurl"));
                touched(me);
                return WebServer.ok("修改成功", "修改成功");
            }
            case "resumeEditorDescriptionCommit":
                me.put("description", r.s("description"));
                touched(me);
                return WebServer.ok("修改成功", "修改成功");
            case "expectEditorCommit": {
                if (r.i("class_two_id") <= 0 && !r.has("expect_job_nams")) throw fail(1, "请选择期望职位");
                JSONObject i = r.i("expect_id") > 0 ? own("intentions", r.i("expect_id"), uid) : null;
                if (i == null) i = db.add("intentions", row("user_id", uid, "type", 0, "description", ""));
                i.putAll(row("name", r.s("expect_job_nams"), "job_cass_one_id", r.i("class_one_id"), "job_class_two_id", r.i("class_two_id"),
                        "provice_id", r.i("province"), "city_id", r.i("city"), "area_id", r.i("district"), "salary", r.i("expect_salary_c"),
                        "report", r.i("expect_arrival_c"), "lastupdate", System.currentTimeMillis()));
                i.put("t_job_id", i.getIntValue("id"));
                i.put("region_t_id", i.getIntValue("id"));
                touched(me);
                return WebServer.ok(row("expect_id", i.getIntValue("id"), "expect_job_id", i.getIntValue("id"), "expect_city_id", i.getIntValue("id")));
            }
            case "expectEditorDelete":
                return WebServer.ok(db.remove("intentions", x -> Store.eq(x, "id", r.s("expectid")) && Store.eq(x, "user_id", uid)), "删除成功");
        }
        for (String[] e : ENTRIES) {
            if (name.equals(e[0] + "Delete")) {
                return WebServer.ok(db.remove(e[1], x -> Store.eq(x, "id", r.s("id")) && Store.eq(x, "user_id", uid)), "删除成功");
            }
            if (name.equals(e[0] + "Commit") && e.length > 2) {
                if (!r.has("name")) throw fail(1, "请填写名称");
                if (r.has("sdate") && r.has("edate") && r.s("sdate").compareTo(r.s("edate")) > 0) throw fail(1, "结束时间不能早于开始时间");
                JSONObject x = r.i("id") > 0 ? own(e[1], r.i("id"), uid) : null;
                if (x == null) x = db.add(e[1], row("user_id", uid));
                for (int k = 2; k < e.length; k++) {
                    String[] f = e[k].split(":");
                    x.put(f[f.length - 1], r.s(f[0]));
                }
                touched(me);
                return WebServer.ok(x.getIntValue("id"), "保存成功");
            }
        }
        return null;
    }

    private JSONObject own(String table, int id, int uid) {
        return db.first(table, x -> x.getIntValue("id") == id && x.getIntValue("user_id") == uid);
    }

    private static void touched(JSONObject me) {
        me.put("resume_update", WebServer.now());
    }
}
