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

    /**
     * The account named by uid. A token, when sent, must be a current sign-in: the uid's own, or (where
     * the app names the other party by uid, as the chat rows do) the signed-in caller's.
     */
    JSONObject me() {
        JSONObject a = srv.db.account(s("uid"));
        String t = s("token");
        if (a == null || p.containsKey("token") && !t.equals(a.getString("token"))
                && (t.isEmpty() || srv.db.first("accounts", x -> t.equals(x.getString("token"))) == null)) {
            throw Controller.fail(EXPIRED, "登录已失效，请重新登录");
        }
        return a;
    }

    /** The signed-in caller: the token's account, else the uid's. */
    JSONObject caller() {
        JSONObject a = me();
        String t = s("token");
        JSONObject byToken = t.isEmpty() ? null : srv.db.first("accounts", x -> t.equals(x.getString("token")));
        return byToken != null ? byToken : a;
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
