package app.data.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.chat.im.AppConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.entity.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import webservice.WebServer;

/** Requests through the app's WebService to the server replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    private WebServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static void useServer(int port) {
        Config.Builder config = new Config.Builder();
        config.setPATH("127.0.0.1");
        config.setPort(port);
        config.setDebug(true);
        AppConfig.applyConfig(config);
    }

    /** Posts and waits, running the main looper, until the reply reaches the listener. */
    private static JSONObject post(String path, JSONObject body) throws InterruptedException {
        final String[] reply = new String[1];
        WebService.postJson(path, body.toJSONString(), value -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            reply[0] = value;
        });
        for (int i = 0; i < 1000 && reply[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return JSON.parseObject(reply[0]);
    }

    @Test
    public void theServerKeepsTheSentCodeForTheNextRequest() throws Exception {
        server = new WebServer(null, new File("stubs/webservice/seed.json"));
        useServer(server.start(0));
        JSONObject sent = post("SigninController/main", new JSONObject()
                .fluentPut("datatype", "telephoneSignIn").fluentPut("tel", "13900000001").fluentPut("deviceid", "d1"));
        assertEquals(0, sent.getIntValue("code"));
        String code = String.format("%04d", sent.getJSONObject("data").getIntValue("code"));
        JSONObject wrong = post("SigninController/main", new JSONObject().fluentPut("datatype", "checkVerificationCode")
                .fluentPut("tel", "13900000001").fluentPut("code", "x" + code).fluentPut("devid", "d1").fluentPut("signtype", 0));
        assertNotEquals(0, wrong.getIntValue("code"));
        JSONObject checked = post("SigninController/main", new JSONObject().fluentPut("datatype", "checkVerificationCode")
                .fluentPut("tel", "13900000001").fluentPut("code", code).fluentPut("devid", "d1").fluentPut("signtype", 0));
        assertEquals(0, checked.getIntValue("code"));
    }

    @Test
    public void anUnreachableServerGivesTheConnectionFailedReply() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        useServer(port);
        JSONObject reply = post("ConfigurationController/main", new JSONObject().fluentPut("datatype", "SynchronizeConfigurationInformation"));
        assertEquals(-1, reply.getIntValue("code"));
        assertEquals("服务器连接失败", reply.getString("msg"));
    }
}
