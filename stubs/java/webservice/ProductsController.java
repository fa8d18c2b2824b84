// Stand-in for the app's server: ProductsController (the membership packages and resume packages the
// operator offers).
package webservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ProductsController extends Controller {
    @Override
    Object call(String name, Req r) {
        r.me();
        JSONArray out = new JSONArray();
        if ("doGetVipProductsList".equals(name)) {
            for (JSONObject p : db.t("products")) out.add(pick(p, "id", "type_name", "price", "powerList", "discount", "discount_endtime",
                    "discount_label", "discount_percent", "months", "give_day", "preferential_amount"));
            for (Object o : out) ((JSONObject) o).put("duration", ((JSONObject) o).get("months"));
            return WebServer.ok(out);
        }
        if ("doGetResumePackageList".equals(name)) {
            for (JSONObject p : db.where("resume_packages", p -> !p.containsKey("listed") || p.getBooleanValue("listed"))) {
                out.add(pick(p, "id", "name", "money", "discount", "discount_money", "limit_count"));
            }
            return WebServer.ok(out);
        }
        return null;
    }
}
