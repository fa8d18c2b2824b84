// Stand-in for the app's server: ConfigurationController (start-up configuration sync, the sync after
// registration, device lock report and lock query).
package webservice;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

class ConfigurationController extends Controller {
    @Override
    Object call(String name, Req r) {
        switch (name) {
            case "SynchronizeConfigurationInformation": {
                JSONObject a = r.has("uid") ? r.me() : null;
                JSONObject d = versionInfo(db, r.i("vercode"));
                d.put("token", a == null ? "" : a.getString("token"));
                d.put("vip", db.config().getIntValue("vip_channel"));
                d.put("advertise", AdvertiseController.current(db).size());
                d.put("func", db.where("functions", f -> f.getIntValue("online") > 0).size());
                JSONObject splash = AdvertiseController.splash(db, 0);
                d.put("sadv", splash == null ? 0 : splash.getIntValue("id"));
                d.put("signin", db.config().getIntValue("signin"));
                device(r, a);
                return WebServer.ok(d);
            }
            case "synchronizeConfigurationInfRegcompleted": {
                JSONObject a = db.account(r.s("uid"));
                if (a == null || !r.s("tel").equals(a.getString("phone"))) throw fail(Req.EXPIRED, "账号信息不一致，请重新登录");
                if (str(a.get("token")).isEmpty()) SigninController.login(a);
                JSONObject d = versionInfo(db, r.i("vercode"));
                d.put("token", a.getString("token"));
                device(r, a);
                return WebServer.ok(d);
            }
            case "EquipmentLockingSealing": {
                long seconds = db.config().getLongValue("lock_seconds");
                db.add("locks", row("tel", r.s("tel"), "deviceid", r.s("deviceid"), "model", r.s("model"),
                        "since", System.currentTimeMillis() / 1000, "duration", seconds));
                WebServer.log("device " + r.s("deviceid") + " / " + r.s("tel") + " locked for " + seconds + " s");
                return WebServer.ok(row("message", String.format("验证失败次数过多，该设备已被锁定%s小时", seconds / 3600)));
            }
            case "QueryLockingState": {
                List<JSONObject> locks = db.where("locks", l -> r.s("tel").equals(l.getString("tel")) || r.s("deviceid").equals(l.getString("deviceid")));
                JSONObject last = locks.isEmpty() ? null : locks.get(locks.size() - 1);
                long since = last == null ? 0 : last.getLongValue("since");
                return WebServer.ok(row("locktime", WebServer.date(since * 1000, "yyyy-MM-dd HH:mm:ss"),
                        "duration", last == null ? 0 : last.getLongValue("duration")));
            }
        }
        return null;
    }

    /** The newest app version the operator published and whether it must be installed. */
    static JSONObject versionInfo(Store db, int current) {
        JSONObject latest = null;
        for (JSONObject v : db.t("versions")) if (latest == null || v.getIntValue("ver") > latest.getIntValue("ver")) latest = v;
        boolean newer = latest != null && latest.getIntValue("ver") > current;
        return row("updatebleversion", latest == null ? 0 : latest.getIntValue("ver"), "isforce", newer ? latest.getIntValue("isforce") : 0);
    }

    /** Remembers the device an account last used. */
    private void device(Req r, JSONObject a) {
        JSONObject d = db.first("devices", x -> r.s("deviceid").equals(x.getString("deviceid")));
        if (d == null) d = db.add("devices", row("deviceid", r.s("deviceid")));
        d.putAll(row("uid", a == null ? "" : a.getString("id"), "brand", r.s("brand"), "model", r.s("model"),
                "vercode", r.i("vercode"), "system_version", r.s("system_version"), "time", WebServer.now()));
    }
}
