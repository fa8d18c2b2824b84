package webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.crypto.EncryptUtils;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

/** Accounts: one phone with both roles, password login, contact phone change by code, cancellation. */
public class AccountsTest {
    private final Client c;

    public AccountsTest() throws Exception {
        c = new Client();
    }

    @After
    public void stop() {
        c.server.stop();
    }

    private static String pwd(String p) {
        return EncryptUtils.getInstance().encrypt(p, "accountPwdSignIn");
    }

    @Test
    public void passwordLoginRolesAndCancellation() throws Exception {
        JSONObject person = c.register("13900000001", true, "nickname", "李老师");
        JSONObject school = c.register("13900000001", false, "name", "实验小学");
        assertEquals(3, c.post("SigninController/main", "datatype", "telephoneSignIn", "tel", "13900000001").getJSONObject("data").getIntValue("sign"));

        String s = "PersonalController/main";
        assertEquals(0, c.post(s, "datatype", "doQueryPassword", "uid", person.get("uid"), "token", person.get("token")).getIntValue("data"));
        c.post(s, "datatype", "doSetPassword", "uid", person.get("uid"), "token", person.get("token"), "pwd", pwd("abc123"));
        assertEquals(1, c.post("SigninController/main", "datatype", "accountPwdSignIn", "account", "13900000001", "pwd", pwd("abc124"), "sign", 1).getIntValue("code"));
        JSONObject login = c.post("SigninController/main", "datatype", "accountPwdSignIn", "account", "13900000001", "pwd", pwd("abc123"), "sign", 1);
        assertEquals(person.get("uid"), login.getJSONArray("data").getJSONObject(0).getString("uid"));
        String token = login.getJSONArray("data").getJSONObject(0).getString("token");
        // the earlier session's token is no longer good
        assertEquals(266344, c.post(s, "datatype", "doQueryPassword", "uid", person.get("uid"), "token", person.get("token")).getIntValue("code"));

        c.post("SigninController/main", "datatype", "GetVerificationCodeToModifyTelphone", "uid", person.get("uid"), "tel", "13900000009");
        assertEquals(1, c.post(s, "datatype", "CommitToModifyTelphone", "uid", person.get("uid"), "tel", "13900000009", "code", "x").getIntValue("code"));
        assertTrue(c.post(s, "datatype", "CommitToModifyTelphone", "uid", person.get("uid"), "tel", "13900000009",
                "code", c.server.lastCode("13900000009")).toJSONString().contains("修改成功"));

        String e = "EducationalController/main";
        assertEquals(1, c.post("SigninController/doCancellation", "uid", school.get("uid"), "token", school.get("token")).getIntValue("code"));
        c.post("SigninController/doCancellationGetVerificationCode", "uid", school.get("uid"), "token", school.get("token"), "type", "tel");
        c.post("SigninController/doCancellationCheckVerificationCode", "uid", school.get("uid"), "type", "tel", "code", c.server.lastCode("13900000001"));
        assertEquals(0, c.post("SigninController/doCancellation", "uid", school.get("uid"), "token", school.get("token")).getIntValue("code"));
        assertEquals(266344, c.post(e, "datatype", "GetLimitVIP", "uid", school.get("uid"), "token", school.get("token")).getIntValue("code"));
        assertEquals(1, c.post("SigninController/main", "datatype", "telephoneSignIn", "tel", "13900000001").getJSONObject("data").getIntValue("sign"));
        assertEquals(0, c.post(s, "datatype", "doQueryPassword", "uid", person.get("uid"), "token", token).getIntValue("code"));
    }

    @Test
    public void feedbackIsKeptPerAccountWithItsImages() throws Exception {
        JSONObject a = c.register("13900000011", true, "nickname", "甲");
        JSONObject b = c.register("13900000012", true, "nickname", "乙");
        String f = "FeedBackController/";
        assertEquals(1, c.post(f + "main_v2", "uid", a.get("uid"), "token", a.get("token"), "content", "").getIntValue("code"));
        c.post(f + "main_v2", "uid", a.get("uid"), "token", a.get("token"), "content", "搜索很慢", "imgUrl", "[PinTeacher/files/1.png, PinTeacher/files/2.png]");
        JSONObject mine = c.post(f + "doQueryFeedBackRecords", "uid", a.get("uid"), "token", a.get("token"), "type", 1).getJSONArray("data").getJSONObject(0);
        assertEquals("搜索很慢", mine.getString("feed_content"));
        assertEquals(2, mine.getJSONArray("images").size());
        assertEquals(0, c.post(f + "doQueryFeedBackRecords", "uid", b.get("uid"), "token", b.get("token"), "type", 1).getJSONArray("data").size());
    }
}
