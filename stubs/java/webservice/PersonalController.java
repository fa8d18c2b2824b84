// Stand-in for the app's server: PersonalController (a personal account's profile, resume reads,
// intentions, applications, collections, views and interview invitations).
package webservice;

import com.alibaba.fastjson.JSONObject;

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
        }
        return SigninController.accountCall(db, name, r);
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
