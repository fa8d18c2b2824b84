// Stand-in for the app's server: FeedBackController (feedback with uploaded images, and the account's
// feedback history with the operator's automatic reply).
package webservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class FeedBackController extends Controller {
    @Override
    Object call(String name, Req r) {
        JSONObject me = r.me();
        if ("main_v2".equals(name)) {
            if (!r.has("content")) throw fail(1, "请填写反馈内容");
            List<String> images = new ArrayList<>();
            for (String s : r.s("imgUrl").replaceAll("^\\[|]$", "").split(",")) if (!s.trim().isEmpty()) images.add(s.trim()); // sent as List.toString()
            db.add("feedback", row("uid", me.getIntValue("id"), "user_type", r.i("user_type"), "nick", r.has("nickname") ? r.s("nickname") : str(me.get("name")),
                    "content", r.s("content"), "images", images, "ver", r.s("ver"), "terminal", r.i("terminal"), "status", 0,
                    "datetime", System.currentTimeMillis(), "reply", "", "reply_time", 0));
            return WebServer.ok("反馈成功", "感谢您的反馈");
        }
        if ("doQueryFeedBackRecords".equals(name)) {
            JSONArray out = new JSONArray();
            for (JSONObject f : newest(db.where("feedback", x -> Store.eq(x, "uid", me.get("id"))), "datetime")) {
                out.add(row("feed_content", f.getString("content"), "status", f.getIntValue("status"), "datetime", f.getLongValue("datetime"),
                        "nick", f.getString("nick"), "reply", str(f.get("reply")), "auto_reply_content", str(db.config().get("feedback_auto_reply")),
                        "reply_time", f.getLongValue("reply_time"), "images", f.get("images")));
            }
            return WebServer.ok(out);
        }
        return null;
    }
}
