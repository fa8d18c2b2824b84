package com.pelnono.teacher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.crypto.QuoteCipher;
import app.data.util.AgreementPrefs;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.pelnono.library.view.button.IconButton;
import com.pelnono.teacher.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import webservice.WebServer;

/** The server replacement on the port the app's setting names, and the steps the app's screen tests share. */
public class AppServer {
    final WebServer server;
    final Context context = RuntimeEnvironment.getApplication();

    AppServer() throws Exception {
        server = new WebServer(null, new File("stubs/webservice/seed.json"));
        server.start(context.getResources().getInteger(R.integer.server_port));
    }

    void stop() {
        server.stop();
        settle();
    }

    /**
     * Waits until the app's calls in flight (okhttp names their threads after the URL) have handed
     * their answers to the main thread, and runs them: a request the stop cut off answers with a
     * failure in this test, not at the next one's start.
     */
    public static void settle() {
        LockSupport.parkNanos(50_000_000L);
        for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http")); i++) {
            LockSupport.parkNanos(20_000_000L);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    JSONObject post(String path, Object... kv) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + context.getString(R.string.server_host) + ":" + server.port() + WebServer.BASE + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(QuoteCipher.getInstance().encodeQuote(body.toJSONString()).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A request as the account ({uid, token}): the datatype, its uid and token, then the fields. */
    JSONObject as(JSONObject account, String path, String datatype, Object... kv) throws Exception {
        Object[] all = Arrays.copyOf(new Object[]{"datatype", datatype, "uid", account.get("uid"), "token", account.get("token")}, kv.length + 6);
        System.arraycopy(kv, 0, all, 6, kv.length);
        return post(path, all);
    }

    /** Registers an account of the role and leaves it signed in on this device, as the login screens do. */
    void signIn(String tel, boolean personal) throws Exception {
        post("SigninController/main", "datatype", "telephoneSignIn", "tel", tel);
        post("SigninController/main", "datatype", "checkVerificationCode", "tel", tel, "code", server.lastCode(tel), "signtype", 0);
        String uid = post("SigninController/main", "datatype", personal ? "registPersonalInf" : "registMechainsmInf", "tel", tel,
                personal ? "nickname" : "name", personal ? "李老师" : "实验小学").getJSONArray("data").getJSONObject(0).getString("uid");
        String token = post("ConfigurationController/main", "datatype", "synchronizeConfigurationInfRegcompleted", "uid", uid, "tel", tel)
                .getJSONObject("data").getString("token");
        TeacherPrefs.setTeacherUid(uid);
        TeacherPrefs.setTeacherToken(token);
        TeacherPrefs.setTeacherPhone(tel);
        TeacherPrefs.setTeacherSignType(personal ? "personal" : "mechainsm");
        AgreementPrefs.setAgreementFlag(context, 1);
    }

    /** 我的 (MainActivity's tab 2, the signed-in account's centre): taps one of its entries and opens the screen it starts. */
    static <T extends Activity> T fromMine(Class<T> screen, Consumer<MainActivity> entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 2)).setup().get();
        AppUtils.lastRefreshTime = 0;
        entry.accept(main);
        AppUtils.lastRefreshTime = 0;
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The screen an entry (an IconButton) of 我的 opens. */
    static <T extends Activity> T fromMine(Class<T> screen, int entry) {
        return fromMine(screen, m -> ((IconButton) m.findViewById(entry)).itemLayout.performClick());
    }

    /** A WeChat client signed as the OpenSDK expects, with the pay entry it looks up. */
    public static void installWechat() throws Exception {
        java.lang.reflect.Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        field.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) field.get(null))};
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new android.os.Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, letting server replies arrive. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lays the list out and taps one of its rows (viewId 0) or a view in it. */
    static void tapRow(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        View row = ResumeSteps.row(list, position);
        AppUtils.lastRefreshTime = 0;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /** The view under root that shows exactly this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
