package webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** The server replacement's core: envelope decoding, sign-in codes, tokens, the start's endpoints, uploads. */
public class WebServerTest {
    private final Client c;

    public WebServerTest() throws Exception {
        c = new Client();
    }

    @After
    public void stop() {
        c.server.stop();
    }

    @Test
    public void signInChecksTheCodeAndTheTokenAndKeepsTheProfile() throws Exception {
        JSONObject sent = c.post("SigninController/main", "datatype", "telephoneSignIn", "tel", "13800000001");
        String code = c.server.lastCode("13800000001");
        assertEquals(Integer.parseInt(code), sent.getJSONObject("data").getIntValue("code"));
        assertEquals(0, sent.getJSONObject("data").getIntValue("sign"));
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        assertEquals(1, c.post("SigninController/main", "datatype", "checkVerificationCode", "tel", "13800000001", "code", wrong).getIntValue("code"));

        JSONObject me = c.register("13800000002", true, "nickname", "王老师", "sex_c", "2");
        JSONObject info = c.post("PersonalController/main", "datatype", "GetPersonalUserInfomation", "uid", me.get("uid"), "token", me.get("token"));
        assertEquals("王老师", info.getJSONObject("data").getString("nickname"));
        JSONObject sync = c.post("ConfigurationController/main", "datatype", "SynchronizeConfigurationInformation", "uid", me.get("uid"), "token", "stale");
        assertEquals(266344, sync.getIntValue("code"));
    }

    @Test
    public void startEndpointsAnswerFromTheOperatorsRecords() throws Exception {
        JSONObject d = c.post("ConfigurationController/main", "datatype", "SynchronizeConfigurationInformation", "vercode", 0).getJSONObject("data");
        assertEquals(2, d.getIntValue("advertise"));
        assertEquals(1, d.getIntValue("updatebleversion"));
        assertEquals(2, c.post("AdvertiseController/main", "datatype", "getHomeAdvertiseListInfo").getJSONArray("data").size());
        assertEquals(4, c.post("FunctionController/main", "datatype", "getHomeFunctionListInfo").getJSONArray("data").size());
        JSONObject splash = JSON.parseObject(c.get(c.base + "AdvertiseController/doGetStartAdvertise?t=" + d.getIntValue("sadv")));
        assertEquals(1, splash.getJSONObject("data").getIntValue("effective"));
        assertEquals(0, JSON.parseObject(c.get(c.base + "UniversalController/querySpecifiedAppVersionInformation?code=7")).getJSONArray("data").size());
    }

    @Test
    public void uploadedFilesAreServedBack() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--b1\r\nContent-Disposition: form-data; name=\"types\"\r\n\r\n8\r\n--b1\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n"
                + "PNGDATA\r\n--b1--\r\n").getBytes(StandardCharsets.UTF_8));
        JSONObject r = JSON.parseObject(Client.send("POST", c.base.replace("/PinTeacher/", "/files/uploadsFiles"),
                "multipart/form-data; boundary=b1", body.toByteArray()));
        assertEquals(0, r.getIntValue("status"));
        String path = r.getJSONArray("data").getJSONObject(0).getString("url");
        assertTrue(r.getString("fileUrl").endsWith("/" + path));
        assertEquals("PNGDATA", c.get(r.getString("fileUrl")));
        assertNotEquals("PNGDATA", c.get(r.getString("fileUrl") + "x"));
    }
}
