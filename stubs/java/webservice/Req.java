// Stand-in for the app's server: one decoded request (the JSON the app sent) and the account it
// speaks for (uid, checked against token when the app sends one).
package webservice;

import com.alibaba.fastjson.JSONObject;

class Req {
    static final int EXPIRED = 266344;
    final WebServer srv;
    final JSONObject p;

    Req(WebServer srv, JSONObject p) {
        this.srv = srv;
        this.p = p;
    }

    String s(String k) {
        return Controller.str(p.get(k)).trim();
    }

    int i(String k) {
        return Controller.num(p.get(k));
    }

    boolean has(String k) {
        return !s(k).isEmpty();
    }

    /** The account named by uid; a token, when sent, must be the account's current one. */
    JSONObject me() {
        JSONObject a = srv.db.account(s("uid"));
        if (a == null || p.containsKey("token") && !s("token").equals(a.getString("token"))) {
            throw Controller.fail(EXPIRED, "登录已失效，请重新登录");
        }
        return a;
    }

    JSONObject me(int role) {
        JSONObject a = me();
        if (a.getIntValue("role") != role) throw Controller.fail(403, role == 2 ? "仅限机构用户" : "仅限个人用户");
        return a;
    }

    int uid() {
        return me().getIntValue("id");
    }
}
