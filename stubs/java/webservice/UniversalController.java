// Stand-in for the app's server: UniversalController (GET querySpecifiedAppVersionInformation?code=<ver>:
// the published app version with that code).
package webservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class UniversalController extends Controller {
    @Override
    Object call(String name, Req r) {
        if (!"querySpecifiedAppVersionInformation".equals(name)) return null;
        JSONArray out = new JSONArray();
        for (JSONObject v : db.where("versions", v -> v.getIntValue("ver") == r.i("code"))) {
            out.add(pick(v, "ver", "version", "content", "url", "isforce").fluentPut("url", url(v.get("url"))));
        }
        return WebServer.ok(out);
    }
}
