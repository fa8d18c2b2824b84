// Stand-in for the app's server: AdvertiseController (home banner advertisements, and the splash
// advertisement by GET doGetStartAdvertise?t=<id>), from the operator's records.
package webservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class AdvertiseController extends Controller {
    @Override
    Object call(String name, Req r) {
        switch (name) {
            case "getHomeAdvertiseListInfo": {
                JSONArray out = new JSONArray();
                for (JSONObject a : current(db)) {
                    out.add(pick(a, "identifier", "title", "imgurl", "shotype", "weburl", "releasetime", "endtime")
                            .fluentPut("imgurl", url(a.get("imgurl"))).fluentPut("weburl", url(a.get("weburl"))));
                }
                return WebServer.ok(out);
            }
            case "doGetStartAdvertise": {
                JSONObject s = splash(db, r.i("t"));
                if (s == null) return WebServer.ok(row("effective", 0), "没有开屏广告");
                return WebServer.ok(row("effective", 1, "duration", s.getIntValue("duration"), "img", url(s.get("img")), "url", str(s.get("url"))));
            }
        }
        return null;
    }

    /** Advertisements whose time window (epoch seconds) holds now. */
    static List<JSONObject> current(Store db) {
        long now = System.currentTimeMillis() / 1000;
        return db.where("ads", a -> a.getLongValue("releasetime") <= now && a.getLongValue("endtime") > now);
    }

    /** The splash advertisement in effect (id > 0: only that one). */
    static JSONObject splash(Store db, int id) {
        long now = System.currentTimeMillis() / 1000;
        return db.first("splash", s -> (id <= 0 || s.getIntValue("id") == id) && s.getLongValue("start") <= now && s.getLongValue("end") > now);
    }
}
