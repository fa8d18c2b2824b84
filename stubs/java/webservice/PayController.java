// Stand-in for the app's server: PayController. Orders for the operator's packages are recorded unpaid;
// the app's reports of a payment result are kept but pay nothing. Only WebServer.markPaid (a test's or
// operator's own call, not reachable over HTTP) pays an order and grants what it bought.
package webservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

class PayController extends Controller {
    /** powerList service_type -> quota total it fills. */
    static final String[][] SERVICES = {{"1", "total_job"}, {"2", "total_user_count"}, {"4", "info_total_count"},
            {"5", "job_urgen_count"}, {"6", "refresh_total"}};
    private String signingKey;

    @Override
    Object call(String name, Req r) {
        switch (name) {
            case "initAliPaymentOrderNo": {
                JSONObject o = order(r, 1);
                return WebServer.ok(row("orderinfo", row("body", o.getString("title"), "out_trade_no", o.getString("order_no"),
                        "product_code", "QUICK_MSECURITY_PAY", "subject", o.getString("title"), "timeout_express", "30m",
                        "total_amount", String.format("%.2f", o.getDoubleValue("money"))),
                        "sign", row("appid", str(db.config().get("alipay_appid")), "rsa1", "", "rsa2", key())));
            }
            case "initWxPaymentOrderNo": {
                JSONObject o = order(r, 0);
                TreeMap<String, String> p = new TreeMap<>();
                p.put("appid", str(db.config().get("wechat_appid")));
                p.put("partnerid", str(db.config().get("wechat_partnerid")));
                // The prepayid is built locally from the order number, whereas in WeChat Pay's app
                // flow a merchant server gets it from WeChat Pay's unified-order call, so this
                // stub never contacts WeChat Pay.
                p.put("prepayid", "wx" + o.getString("order_no"));
                p.put("package", "Sign=WXPay");
                p.put("noncestr", Long.toHexString(SigninController.RANDOM.nextLong()));
                p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder s = new StringBuilder();
                p.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
                JSONObject d = new JSONObject(true);
                d.putAll(p);
                d.put("order_no", o.getString("order_no"));
                d.put("sign", md5(s.append("key=").append(key()).toString()));
                return WebServer.ok(d);
            }
            case "vipPayResult":
            case "viewResumeMembershipPaymentResult":
            case "doPaymentCompleted": {
                JSONObject me = r.me();
                JSONObject o = db.first("orders", x -> Store.eq(x, "uid", me.get("id")) && (Store.eq(x, "order_no", r.s("out_trade_no"))
                        || Store.eq(x, "order_no", r.s("productid"))));
                if (o == null) throw fail(1, "订单不存在");
                o.put("reported", r.i("status"));
                if (o.getBooleanValue("paid")) {
                    JSONObject vip = me.getJSONObject("vip");
                    return WebServer.ok(row("message", "支付成功", "endtime", vip == null ? 0 : vip.getLongValue("vip_time")));
                }
                if (r.i("status") == 1) o.put("status", 1);
                String msg = r.i("status") == 1 ? "订单已取消" : r.i("status") == 3 ? "支付失败" : "未收到支付结果，订单未支付";
                // the app adds the package's quotas itself on code 0 with status 2, so an unpaid order reported paid fails
                if (r.i("status") == 2) throw fail(1, msg);
                return WebServer.ok(row("message", msg, "endtime", 0), msg);
            }
            case "doQueryPaymentOrderRecords": {
                JSONObject me = r.me();
                List<JSONObject> rows = newest(db.where("orders", x -> Store.eq(x, "uid", me.get("id"))
                        && (r.i("type") == 2 ? x.getBooleanValue("paid") : r.i("type") != 4 || !x.getBooleanValue("paid"))), "create_time");
                JSONArray out = new JSONArray();
                for (Object x : page(rows, r.i("page"), r.i("size") > 0 ? r.i("size") : 10)) {
                    JSONObject o = (JSONObject) x;
                    out.add(row("random", o.getString("order_no"), "status", o.getBooleanValue("paid") ? 2 : 3, "type", o.getIntValue("type"),
                            "money", o.getFloatValue("money"), "create_time", o.getLongValue("create_time"), "pay_type", o.getIntValue("pay_type"),
                            "title", o.getString("title")));
                }
                return WebServer.ok(out);
            }
        }
        return null;
    }

    /** Records an unpaid order for the package the title and price name (type 1 membership, 2 resume package). */
    private JSONObject order(Req r, int payType) {
        JSONObject me = r.me(2);
        String title = r.s("title");
        double money = Double.parseDouble("0" + r.s("val").replace(",", ""));
        JSONObject product = db.first("products", p -> title.equals(p.getString("type_name")));
        JSONObject pack = db.first("resume_packages", p -> title.equals(p.getString("name"))
                || title.replaceAll("\\D", "").equals(p.getString("limit_count")) && title.startsWith("简历包"));
        if (product == null && pack == null) throw fail(1, "商品不存在");
        double price = product != null ? product.getDoubleValue("price")
                : pack.getIntValue("discount") > 0 ? pack.getDoubleValue("discount_money") : pack.getDoubleValue("money");
        if (Math.abs(price - money) > 0.001) throw fail(1, "订单金额不正确");
        return db.add("orders", row("order_no", String.format("%d%04d", System.currentTimeMillis(), db.nextId() % 10000), "uid", me.getIntValue("id"),
                "title", title, "money", money, "type", product != null ? 1 : 2, "product", product != null ? product.get("id") : pack.get("id"),
                "pay_type", payType, "status", 0, "paid", false, "create_time", System.currentTimeMillis()));
    }

    static boolean markPaid(Store db, String orderNo) {
        JSONObject o = db.first("orders", x -> orderNo.equals(x.getString("order_no")));
        if (o == null || o.getBooleanValue("paid") || o.getIntValue("status") == 1) return false;
        o.putAll(row("paid", true, "status", 2, "pay_time", WebServer.now()));
        JSONObject e = db.account(o.get("uid")), add = new JSONObject();
        if (o.getIntValue("type") == 1) {
            JSONObject p = db.get("products", o.get("product"));
            JSONArray powers = p.getJSONArray("powerList");
            for (int i = 0; i < powers.size(); i++) {
                for (String[] s : SERVICES) if (s[0].equals(powers.getJSONObject(i).getString("service_type"))) {
                    add.put(s[1], add.getIntValue(s[1]) + powers.getJSONObject(i).getIntValue("limit_count"));
                }
            }
            JSONObject vip = e.getJSONObject("vip");
            Calendar until = Calendar.getInstance();
            if (vip != null && vip.getLongValue("vip_time") > until.getTimeInMillis()) until.setTimeInMillis(vip.getLongValue("vip_time"));
            until.add(Calendar.MONTH, p.getIntValue("months"));
            e.put("vip", row("type_name", p.getString("type_name"), "user_type", powers.getJSONObject(0).getIntValue("package_type"),
                    "vip_time", until.getTimeInMillis()));
        } else {
            add.put("total_user_count", db.get("resume_packages", o.get("product")).getIntValue("limit_count"));
        }
        EducationalController.grant(e, add);
        WebServer.log("order " + orderNo + " paid: " + o.getString("title") + " -> " + add);
        db.save();
        return true;
    }

    /** The merchant signing key the server hands out with an order (made once per server). */
    private String key() {
        // The key is a fresh RSA key pair generated on first use and kept only for this server's
        // lifetime. It is not a merchant key registered with Alipay or WeChat Pay, as those
        // services' signing expects.
        if (signingKey == null) {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(2048);
                signingKey = Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
        return signingKey;
    }

    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8))) out.append(String.format("%02X", b));
            return out.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
