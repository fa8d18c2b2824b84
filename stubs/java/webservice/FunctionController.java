// Stand-in for the app's server: FunctionController (the home screen's function entries the operator set up).
package webservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class FunctionController extends Controller {
    @Override
    Object call(String name, Req r) {
        if (!"getHomeFunctionListInfo".equals(name)) return null;
        JSONArray out = new JSONArray();
        for (JSONObject f : db.t("functions")) {
            out.add(pick(f, "identifier", "title", "subtitle", "description", "imgurl", "weburl", "target", "online"));
        }
        return WebServer.ok(out);
    }
}
