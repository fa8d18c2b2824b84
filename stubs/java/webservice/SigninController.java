// Stand-in for the app's server: SigninController (SMS login, password login, registration of both
// roles, phone/e-mail codes, cancellation) and the account calls Personal/EducationalController share.
// SMS and e-mail codes are made here, kept and written to the log, where a tester reads them.
package webservice;

import app.crypto.CharsetDigestUtil;
import app.crypto.EncryptUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Handles sign-in and account upkeep against Store. sendCode keeps each code in db.codes, keyed by
 * phone or address, and checkCode removes it once it matches. A passed check or a password sign-in
 * writes a "verified:" key, which registration and getAccountInfmation then require. login issues
 * a fresh token on each sign-in, and Req.me later compares that token. Cancellation needs
 * doCancellationCheckVerificationCode first: its "cancel:" key is removed by doCancellation before
 * the account and the rows it owns in the listed tables are deleted. accountCall is static and
 * takes the store as an argument so other controllers can reuse it, and like call it returns null
 * for names it does not know.
 */
class SigninController extends Controller {
    static final SecureRandom RANDOM = new SecureRandom();
    static final String[] OWNER_KEYS = {"user_id", "educational_id", "usr_id", "uid"};

    @Override
    Object call(String name, Req r) {
        String tel = r.s("tel");
        switch (name) {
            case "telephoneSignIn": {
                if (!tel.matches("1\\d{10}")) throw fail(1, "手机号码格式不正确");
                JSONObject lock = lockOf(db, tel, r.s("deviceid"));
                if (lock != null) throw fail(1, "该设备或号码已被锁定，请稍后再试");
                // the app compares the typed code with this one before it asks checkVerificationCode
                String code = sendCode(db, tel, "登录");
                return WebServer.ok(row("code", Integer.parseInt(code), "sign", signOf(tel)), "验证码已发送");
            }
            case "checkVerificationCode": {
                checkCode(db, tel, r.s("code"));
                db.codes.put("verified:" + tel, r.s("devid"));
                int role = r.i("signtype");
                JSONObject a = role == 1 || role == 2 ? byPhone(tel, role) : null;
                // no account in the role asked for: the user chooses a role (0 none yet, 3 has one)
                if (a == null) return WebServer.ok(new JSONArray().fluentAdd(row("signtype", signOf(tel) == 0 ? 0 : 3, "phone", tel)), "验证成功");
                return WebServer.ok(login(a), "验证成功");
            }
            case "getAccountInfmation": {
                verified(tel);
                JSONObject a = byPhone(tel, r.i("signtype"));
                if (a == null) throw fail(1010, "该手机号尚未注册，请先注册");
                return WebServer.ok(login(a), "登录成功");
            }
            case "accountPwdSignIn": {
                String account = r.s("account");
                JSONObject a = db.first("accounts", x -> x.getIntValue("role") == r.i("sign")
                        && (account.equals(x.getString("phone")) || account.equals(x.getString("email"))));
                if (a == null) throw fail(1, "账号不存在");
                if (str(a.get("pwd")).isEmpty()) throw fail(1, "该账号尚未设置密码，请使用验证码登录");
                if (!a.getString("pwd").equals(hash(r.s("pwd")))) throw fail(1, "账号或密码错误");
                // a password sign-in proves the phone as an SMS code does: the role switch and the other role's registration follow
                db.codes.put("verified:" + a.getString("phone"), r.s("deviceid"));
                return WebServer.ok(login(a), "登录成功");
            }
            case "registPersonalInf":
            case "registMechainsmInf": {
                int role = "registPersonalInf".equals(name) ? 1 : 2;
                verified(tel);
                if (byPhone(tel, role) != null) throw fail(1, "该手机号已注册");
                JSONObject a = role == 1 ? registPersonal(r) : registInstitution(r);
                a.put("phone", tel);
                a.put("tel", tel);
                a.put("role", role);
                a.put("email", r.s("email"));
                a.put("created", WebServer.now());
                db.add("accounts", a);
                if (role == 1) addRegisteredResume(r, a.getIntValue("id"));
                return WebServer.ok(new JSONArray().fluentAdd(row("uid", a.getString("id"), "phone", tel,
                        "email", a.getString("email"), "username", a.getString("name"))), "注册成功");
            }
            case "RegistPersonalInf_photo":
            case "RegistMechainsmInfo": {
                JSONObject a = r.me();
                String key = r.s("key");
                if (!key.matches("photo|logo|link_man_photo")) throw fail(1, "参数错误");
                a.put(key, r.s("imgurl"));
                return WebServer.ok("保存成功");
            }
            case "GetLicenseToObtainAccountInformationBinding":
                r.me();
                return WebServer.ok(row("type", r.s("type")));
            case "GetVerificationCodeToModifyTelphone": {
                JSONObject a = r.me();
                if (!tel.matches("1\\d{10}")) throw fail(1, "手机号码格式不正确");
                if (byPhone(tel, a.getIntValue("role")) != null) throw fail(1, "手机号码已被注册");
                return WebServer.ok(row("tel", tel, "code", sendCode(db, tel, "修改手机号")));
            }
            case "doGetModifyLinkMailAccountCode": {
                r.me();
                String email = r.s("email");
                if (!email.contains("@")) throw fail(1, "邮箱格式不正确");
                return WebServer.ok(row("checkEmail", email, "code", sendCode(db, email, "修改邮箱")), "验证码已发送");
            }
            case "doCancellationGetVerificationCode": {
                JSONObject a = r.me();
                String to = "email".equals(r.s("type")) ? a.getString("email") : a.getString("phone");
                if (str(to).isEmpty()) throw fail(1, "未绑定邮箱");
                return WebServer.ok(row("code", sendCode(db, to, "注销账号")), "验证码已发送");
            }
            case "doCancellationCheckVerificationCode": {
                JSONObject a = r.me();
                checkCode(db, "email".equals(r.s("type")) ? a.getString("email") : a.getString("phone"), r.s("code"));
                db.codes.put("cancel:" + a.getString("id"), "1");
                return WebServer.ok("验证成功");
            }
            case "doCancellation": {
                JSONObject a = r.me();
                if (db.codes.remove("cancel:" + a.getString("id")) == null) throw fail(1, "请先完成验证");
                removeAccount(db, a);
                return WebServer.ok("账号注销成功");
            }
        }
        return null;
    }

    /** The account calls both PersonalController and EducationalController answer. */
    static Object accountCall(Store db, String name, Req r) {
        switch (name) {
            case "doSendCode": {
                JSONObject a = r.me();
                String tel = r.s("tel");
                if (!tel.matches("1\\d{10}")) throw fail(1, "手机号码格式不正确");
                if (db.first("accounts", x -> tel.equals(x.getString("phone")) && x.getIntValue("role") == a.getIntValue("role")) != null) {
                    throw fail(1, "手机号码已被注册");
                }
                sendCode(db, tel, "更换手机号");
                return WebServer.ok("验证码已发送至" + tel);
            }
            case "doChangePhone":
            case "CommitToModifyTelphone": {
                JSONObject a = r.me();
                checkCode(db, r.s("tel"), r.s("code"));
                // both move the login phone (the app keeps the new one as the bound phone), CommitToModifyTelphone
                // the contact phone with it; the code proves the new phone as a sign-in does
                a.put("phone", r.s("tel"));
                if ("CommitToModifyTelphone".equals(name)) a.put("tel", r.s("tel"));
                db.codes.put("verified:" + r.s("tel"), "");
                return WebServer.ok("手机号码修改成功", "修改成功");
            }
            case "doSetPassword": {
                JSONObject a = r.me();
                if (!str(a.get("pwd")).isEmpty() && !a.getString("pwd").equals(hash(r.s("oldpwd")))) {
                    return WebServer.ok("原密码不正确", "原密码不正确");
                }
                a.put("pwd", hash(r.s("pwd")));
                return WebServer.ok("密码设置成功");
            }
            case "doQueryPassword":
                return WebServer.ok(str(r.me().get("pwd")).isEmpty() ? 0 : 1);
            case "doModifyPersonalEmailCommit":
            case "doModifyLinkEmailCommit": {
                JSONObject a = r.me();
                checkCode(db, r.s("email"), r.s("code"));
                a.put("email", r.s("email"));
                return WebServer.ok("邮箱修改成功");
            }
        }
        return null;
    }

    JSONObject byPhone(String tel, int role) {
        return db.first("accounts", x -> tel.equals(x.getString("phone")) && (role == 0 || x.getIntValue("role") == role));
    }

    /** 0 no account for the phone, 1 personal, 2 institution, 3 both (the user chooses). */
    int signOf(String tel) {
        int sign = 0;
        for (JSONObject a : db.where("accounts", x -> tel.equals(x.getString("phone")))) sign |= a.getIntValue("role");
        return sign;
    }

    void verified(String tel) {
        if (!db.codes.containsKey("verified:" + tel)) throw fail(1, "请先验证手机号码");
    }

    /** Signs the account in: a new token replaces the old one. */
    static JSONArray login(JSONObject a) {
        a.put("token", UUID.randomUUID().toString().replace("-", ""));
        a.put("last_login_time", WebServer.now());
        return new JSONArray().fluentAdd(row("uid", a.getString("id"), "phone", str(a.get("phone")), "email", str(a.get("email")),
                "username", str(a.get("name")), "city", str(num(a.get("city"))), "province", str(num(a.get("province"))),
                "token", a.getString("token"), "signtype", a.getIntValue("role")));
    }

    static String sendCode(Store db, String to, String what) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        db.codes.put(to, code);
        WebServer.log("SMS/e-mail to " + to + " (" + what + "): 验证码 " + code);
        return code;
    }

    static void checkCode(Store db, String to, String code) {
        if (code.isEmpty() || !code.equals(db.codes.get(to))) throw fail(1, "验证码不正确");
        db.codes.remove(to);
    }

    /** Passwords come as EncryptUtils.encrypt(pwd, "accountPwdSignIn"); only a digest is kept. */
    static String hash(String sent) {
        try {
            return CharsetDigestUtil.sha256Hex(EncryptUtils.getInstance().decrypt(sent, "accountPwdSignIn"));
        } catch (RuntimeException e) {
            return "";
        }
    }

    static JSONObject lockOf(Store db, String tel, String device) {
        long now = System.currentTimeMillis() / 1000;
        for (JSONObject l : db.t("locks")) {
            if ((tel.equals(l.getString("tel")) || !device.isEmpty() && device.equals(l.getString("deviceid")))
                    && l.getLongValue("since") + l.getLongValue("duration") > now) return l;
        }
        return null;
    }

    /** A cancelled account is gone, with every record it owns. */
    static void removeAccount(Store db, JSONObject a) {
        String id = a.getString("id");
        db.remove("accounts", x -> x == a);
        for (String t : new String[]{"intentions", "projects", "edus", "trains", "certs", "jobs", "applications", "collect_jobs",
                "collect_edus", "collect_news", "collect_resumes", "edu_views", "user_views", "scans", "invites", "feedback", "orders"}) {
            db.remove(t, x -> {
                for (String k : OWNER_KEYS) if (Store.eq(x, k, id)) return true;
                return false;
            });
        }
        WebServer.log("account " + id + " (" + a.getString("phone") + ") cancelled");
    }

    /** Upload "uid" fields are DesCipher.encrypt(uid, key); decrypted with the app's own DesCipher and key. */
    static String uploadUid(String sent) {
        if (sent == null || sent.isEmpty()) return "";
        try {
            // DesCipher joins the build with the app's network layer; until then the uid stays unread.
            Class<?> des = Class.forName("app.data.util.DesCipher");
            return String.valueOf(des.getMethod("decrypt", String.class, String.class).invoke(null, sent, des.getField("key").get(null)));
        } catch (Exception e) {
            return "";
        }
    }

    private static JSONObject registPersonal(Req r) {
        String[] region = r.s("expect_region_c").split("\\s+");
        return row("name", r.s("nickname"), "sex", r.s("sex_c"), "birthday", r.s("birthday_c"), "edu", r.s("edu_c"),
                "exp", r.s("exp_c"), "photo", "", "jobstate", "1", "ishide", "0", "description", "",
                "province", region.length > 2 ? num(region[0]) : 0, "city", region.length > 2 ? num(region[1]) : 0,
                "district", region.length > 2 ? num(region[2]) : 0);
    }

    private static JSONObject registInstitution(Req r) {
        String[] region = r.s("city").split("\\s+");
        return row("name", r.s("name"), "simple", r.s("simple"), "type", num(r.s("type")), "type_text", r.s("type_s"),
                "nature_id", num(r.s("nature")), "nature_text", "", "teacher_num_id", num(r.s("teacher")), "teacher_num_text", r.s("teacher_s"),
                "student_num_id", num(r.s("stu")), "student_num_text", r.s("stu_s"), "region_text", r.s("region_s"),
                "province", region.length > 0 ? num(region[0]) : 0, "city", region.length > 1 ? num(region[1]) : 0,
                "district", region.length > 2 ? num(region[2]) : 0, "address", r.s("address"), "link_man", r.s("linkman"),
                "link_man_post", r.s("post"), "link_man_photo", "", "logo", "", "license_pic", "", "license_pass", 0, "introduce", "");
    }

    /** Registration also fills the first work entry and the job intentions of the resume. */
    private void addRegisteredResume(Req r, int uid) {
        if (r.has("unit")) {
            db.add("projects", row("user_id", uid, "project_name", r.s("unit"), "project_post", r.s("jobname"),
                    "project_address", r.s("address"), "sdate", r.s("work_date_s"), "edate", r.s("work_date_e"),
                    "content", r.s("jobcontent"), "job_one_type_id", 0, "job_two_type_id", 0));
        }
        String[] region = r.s("expect_region_c").split("\\s+"), names = r.s("expect_job_nams").split(",");
        String[] codes = r.s("expect_job_cods").isEmpty() ? new String[0] : r.s("expect_job_cods").split(",");
        for (int i = 0; i < codes.length; i++) {
            String[] c = codes[i].split(":PID:");
            JSONObject it = db.add("intentions", row("user_id", uid, "name", i < names.length ? names[i] : "", "type", 1,
                    "job_class_two_id", num(c[0]), "job_cass_one_id", c.length > 1 ? num(c[1]) : 0,
                    "provice_id", region.length > 0 ? num(region[0]) : 0, "city_id", region.length > 1 ? num(region[1]) : 0,
                    "area_id", region.length > 2 ? num(region[2]) : 0, "salary", num(r.s("expect_salary_c")),
                    "report", num(r.s("expect_arrival_c")), "description", "", "lastupdate", System.currentTimeMillis()));
            it.put("t_job_id", it.getIntValue("id"));
            it.put("region_t_id", it.getIntValue("id"));
        }
    }
}
