// Stand-in for the app's server: NewsController (news lists by area, type and keyword, article text,
// news collections and the discovery recommendations), from the operator's articles.
package webservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

class NewsController extends Controller {
    @Override
    Object call(String name, Req r) {
        switch (name) {
            case "GetNewsList": {
                if (r.has("token")) r.me();
                Predicate<JSONObject> f = n -> area(n, r.i("province_area_id"), r.i("city_area_id"), r.i("county_area_id"))
                        && (r.i("f_node_id") <= 0 || Store.eq(n, "node_id", r.i("f_node_id"))) && text(n, r.s("searchKey"))
                        && (r.i("f_info_id") <= 0 || !Store.eq(n, "id", r.i("f_info_id")));
                JSONArray out = new JSONArray();
                for (Object o : page(newest(db.where("news", f), "publish_date"), r.i("page"), 10)) {
                    JSONObject n = (JSONObject) o;
                    out.add(row("f_info_id", n.getIntValue("id"), "f_node_id", str(n.get("node_id")), "f_title", n.getString("title"),
                            "f_publish_date", n.getString("publish_date"), "f_views", n.getIntValue("views"),
                            "province_area_id", num(n.get("province_area_id")), "city_area_id", num(n.get("city_area_id")),
                            "county_area_id", num(n.get("county_area_id")), "jobs", n.getJSONArray("jobs") == null ? new JSONArray() : n.getJSONArray("jobs")));
                }
                return WebServer.ok(out);
            }
            case "GetNewsList_ES": {
                if (r.has("token")) r.me();
                List<String> nodes = Arrays.asList(r.s("nodeId").split(","));
                return es(n -> area(n, r.i("provinceId"), r.i("cityId"), 0) && (!r.has("nodeId") || "0".equals(r.s("nodeId")) || nodes.contains(str(n.get("node_id"))))
                        && Arrays.stream(r.s("title").split(",")).anyMatch(t -> text(n, t)) && (r.i("excludeId") <= 0 || !Store.eq(n, "id", r.i("excludeId"))), r.i("page"), r.i("size"));
            }
            case "doQueryInfos_DiscoveryListRecommendation": {
                List<String> nodes = Arrays.asList(r.s("nodeid").split(","));
                return es(n -> !r.has("nodeid") || nodes.contains(str(n.get("node_id"))), Math.max(r.i("page"), 1) - 1, r.i("size"));
            }
            case "GetNewsContent_ES": {
                JSONObject n = db.get("news", r.s("infoid"));
                if (n == null) throw fail(1, "文章不存在");
                n.put("views", n.getIntValue("views") + 1);
                return WebServer.ok(row("id", n.getIntValue("id"), "title", n.getString("title"), "text", str(n.get("text"))));
            }
            case "doGetCollectionState_Infos": {
                JSONObject me = r.me();
                return WebServer.ok(row("state", db.first("collect_news", x -> Store.eq(x, "user_id", me.get("id"))
                        && Store.eq(x, "f_info_id", r.s("f_info_id"))) == null ? 0 : 1));
            }
            case "CollectionNews": {
                JSONObject me = r.me();
                db.remove("collect_news", x -> Store.eq(x, "user_id", me.get("id"))
                        && (Store.eq(x, "f_info_id", r.s("f_info_id")) || Store.eq(x, "id", r.s("id"))));
                if (r.i("state") != 1) return WebServer.ok("取消收藏成功", "取消收藏成功");
                JSONObject n = db.get("news", r.s("f_info_id"));
                if (n == null) throw fail(1, "文章不存在");
                db.add("collect_news", row("user_id", me.getIntValue("id"), "user_type", r.i("user_type"), "f_info_id", n.getIntValue("id"),
                        "create_time", WebServer.now()));
                return WebServer.ok("收藏成功", "收藏成功");
            }
        }
        return null;
    }

    /** News in the search shape: data{count, page, content[]} (page from 0). */
    private Object es(Predicate<JSONObject> f, int page, int size) {
        List<JSONObject> rows = newest(db.where("news", f), "publish_date");
        size = size > 0 ? size : 10;
        JSONArray content = new JSONArray();
        for (Object o : page(rows, page, size)) content.add(esShape((JSONObject) o));
        return WebServer.ok(row("count", rows.size(), "page", row("number", page, "size", size, "totalElements", rows.size(),
                "totalPages", (rows.size() + size - 1) / size), "content", content));
    }

    static JSONObject esShape(JSONObject n) {
        JSONObject o = row("id", n.getIntValue("id"), "nodeId", str(n.get("node_id")), "title", n.getString("title"),
                "description", str(n.get("description")), "smallImageUrl", str(n.get("image")), "specialTitle_0", str(n.get("special_title")),
                "publishDateValue", n.getString("publish_date"), "views", n.getIntValue("views"), "province_area_id", num(n.get("province_area_id")),
                "city_area_id", num(n.get("city_area_id")), "county_area_id", num(n.get("county_area_id")));
        JSONArray jobs = n.getJSONArray("jobs");
        for (int i = 0; jobs != null && i < Math.min(3, jobs.size()); i++) {
            o.put("labelId_" + i, jobs.getJSONObject(i).getIntValue("label_id"));
            o.put("labelName_" + i, jobs.getJSONObject(i).getString("job_name"));
            o.put("numbers_" + i, jobs.getJSONObject(i).getIntValue("numbers"));
        }
        return o;
    }

    static boolean area(JSONObject n, int province, int city, int county) {
        return (province <= 0 || num(n.get("province_area_id")) <= 0 || num(n.get("province_area_id")) == province)
                && (city <= 0 || num(n.get("city_area_id")) <= 0 || num(n.get("city_area_id")) == city)
                && (county <= 0 || num(n.get("county_area_id")) <= 0 || num(n.get("county_area_id")) == county);
    }

    static boolean text(JSONObject n, String kw) {
        return kw.isEmpty() || str(n.get("title")).contains(kw) || str(n.get("description")).contains(kw);
    }
}
