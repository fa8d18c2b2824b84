/*
 * Sends the app's requests to a WebServer on an ephemeral loopback port, seeded from a JSON file.
 * useServer points the app configuration at that port before any request is made. post blocks by
 * sleeping and idling the main looper until the listener, which must run on the main thread,
 * receives the reply. The tests cover a sign-in code kept between requests, the reply when nothing
 * listens on the port, and a multipart upload whose returned relative path is fetched back as the
 * same bytes. The @After hook stops any started server; the unreachable-server test starts none.
 */
package app.data.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.chat.im.AppConfig;
import app.data.model.AppConstants;
import app.net.upload.OkHttpHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.entity.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import webservice.WebServer;

/** Requests through the app's WebService to the server replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    /**
     * Set only by the tests that start a server, otherwise null, which stop checks for.
     */
    private WebServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static void useServer(int port) {
        // The host stays the app constant and only the port changes, so the requests that follow
        // reach the chosen local port.
        Config.Builder config = new Config.Builder();
        config.setPATH(AppConstants.host);
        config.setPort(port);
        config.setDebug(true);
        AppConfig.applyConfig(config);
    }

    /** Posts and waits, running the main looper, until the reply reaches the listener. */
    private static JSONObject post(String path, JSONObject body) throws InterruptedException {
        // A one-element array lets the lambda store the reply; null means nothing has arrived yet.
        final String[] reply = new String[1];
        WebService.postJson(path, body.toJSONString(), value -> {
            // The listener has to be called on the main thread; if it is not, the assertion fails
            // the test.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            reply[0] = value;
        });
        // Runs up to 1000 rounds of a 10 ms sleep plus a main-looper idle, about ten seconds in
        // all. The reply is delivered through the main looper, so it only arrives when that looper
        // is run.
        for (int i = 0; i < 1000 && reply[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return JSON.parseObject(reply[0]);
    }

    @Test
    public void theServerKeepsTheSentCodeForTheNextRequest() throws Exception {
        server = new WebServer(null, new File("stubs/webservice/seed.json"));
        // start(0) lets the system choose a free port and returns it to useServer.
        useServer(server.start(0));
        JSONObject sent = post("SigninController/main", new JSONObject()
                .fluentPut("datatype", "telephoneSignIn").fluentPut("tel", "13900000001").fluentPut("deviceid", "d1"));
        assertEquals(0, sent.getIntValue("code"));
        // The code comes back as a number; %04d restores leading zeros, so 42 becomes "0042".
        String code = String.format("%04d", sent.getJSONObject("data").getIntValue("code"));
        // A prefixed, wrong code must be refused before the right one is accepted. This shows that
        // the server compares against the code it kept from the first request.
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
        // Binding port 0 on loopback and closing the socket at once yields a port that nothing is
        // listening on afterwards.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        useServer(port);
        JSONObject reply = post("ConfigurationController/main", new JSONObject().fluentPut("datatype", "SynchronizeConfigurationInformation"));
        // A failed connection reaches the same listener as a reply with code -1 and the failure
        // message, not as an exception.
        assertEquals(-1, reply.getIntValue("code"));
        assertEquals("服务器连接失败", reply.getString("msg"));
    }

    @Test
    public void uploadedImagesAreServedBackUnderTheImageBase() throws Exception {
        server = new WebServer(null, new File("stubs/webservice/seed.json"));
        useServer(server.start(0));
        File photo = File.createTempFile("photo", ".png");
        // Only the exact bytes matter: they are compared with what the image URL returns, not
        // decoded.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        HashMap<String, String> form = new HashMap<>();
        // The uid form field is sent encrypted with DesCipher's key; decrypting it later checks
        // that the round trip gives back "7".
        form.put("uid", DesCipher.encrypt("7", DesCipher.key));
        form.put("types", "8");
        // The OkHttp callback runs off the test thread, so a future carries the body back, and get
        // waits up to ten seconds or throws.
        CompletableFuture<String> reply = new CompletableFuture<>();
        OkHttpHelper.postFormWithFiles(AppConstants.uploadUrl, form, Collections.singletonList(photo.getPath()), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                reply.complete(response.body().string());
            }
        });
        JSONObject uploaded = JSON.parseObject(reply.get(10, TimeUnit.SECONDS));
        assertEquals(0, uploaded.getIntValue("status"));
        assertEquals("7", DesCipher.decrypt(form.get("uid"), DesCipher.key));
        // the relative path is shown behind IMAGE_BASE_URL (RegPersonalUploadCallback)
        String url = AppConstants.IMAGE_BASE_URL + uploaded.getJSONArray("data").getJSONObject(0).getString("url");
        // A plain OkHttp client fetches the served image; try-with-resources closes the response.
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(bytes, image.body().bytes());
        }
    }
}
