package webservice;

import app.crypto.QuoteCipher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Talks to a server replacement started on a free port the way the app does: POST bodies in QuoteCipher's envelope. */
class Client {
    final WebServer server;
    final String base;

    Client() throws Exception {
        server = new WebServer(null, new File("stubs/webservice/seed.json"));
        base = "http://127.0.0.1:" + server.start(0) + "/PinTeacher/";
    }

    JSONObject post(String path, Object... kv) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        return JSON.parseObject(send("POST", base + path, "application/json; charset=UTF-8",
                QuoteCipher.getInstance().encodeQuote(body.toJSONString()).getBytes(StandardCharsets.UTF_8)));
    }

    String get(String url) throws Exception {
        return send("GET", url, null, null);
    }

    static String send(String method, String url, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body);
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** SMS sign-in of a new phone for a role, then registration; returns {uid, token}. */
    JSONObject register(String tel, boolean personal, Object... fields) throws Exception {
        post("SigninController/main", "datatype", "telephoneSignIn", "tel", tel);
        post("SigninController/main", "datatype", "checkVerificationCode", "tel", tel, "code", server.lastCode(tel), "signtype", 0);
        Object[] all = new Object[fields.length + 4];
        all[0] = "datatype";
        all[1] = personal ? "registPersonalInf" : "registMechainsmInf";
        all[2] = "tel";
        all[3] = tel;
        System.arraycopy(fields, 0, all, 4, fields.length);
        String uid = post("SigninController/main", all).getJSONArray("data").getJSONObject(0).getString("uid");
        JSONObject sync = post("ConfigurationController/main", "datatype", "synchronizeConfigurationInfRegcompleted", "uid", uid, "tel", tel);
        return new JSONObject().fluentPut("uid", uid).fluentPut("token", sync.getJSONObject("data").getString("token"));
    }
}
