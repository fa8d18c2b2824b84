package com.pelnono.teacher.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.AppServer;
import com.pelnono.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import webservice.WebServer;

/**
 * Account screens against the server replacement, started on the port the app's setting names
 * (res/values/config.xml). Replies come on OkHttp's threads and reach the main looper, which the
 * tests run (with its delayed tasks) until what they wait for has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountsTestBase {
    /** The main screen the sign-ins open. */
    protected static final String MAIN = "com.pelnono.teacher.ui.MainActivity";
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    protected WebServer server;
    private static int servers;

    @Before
    public void startServer() throws Exception {
        // ids of their own, so the IM accounts these tests register never stand for another test's accounts
        File data = dir.newFolder();
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/webservice/seed.json")), StandardCharsets.UTF_8));
        Files.write(new File(data, "data.json").toPath(), seed.fluentPut("seq", 100000 + 1000 * ++servers).toJSONString().getBytes(StandardCharsets.UTF_8));
        server = new WebServer(data, null);
        server.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.server_port));
        AppUtils.lastPollTime = 0;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e2a9d0c41b7f3a8");
    }

    @After
    public void stopServer() {
        server.stop();
        AppServer.settle();
    }

    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap, after the pause the screens' double-tap guard asks for. */
    protected static void tap(View v) {
        AppUtils.lastRefreshTime = 0;
        v.performClick();
    }

    protected static void type(TextView v, String text) {
        AppUtils.lastRefreshTime = 0;
        v.setText(text);
    }

    /** Types into a code box (the edit field under its digit squares). */
    protected static void typeCode(ViewGroup codeView, String code) {
        for (int i = 0; i < codeView.getChildCount(); i++) {
            if (codeView.getChildAt(i) instanceof EditText) type((EditText) codeView.getChildAt(i), code);
        }
    }

    /** The next screen the app opened (waiting out the screens' delays and the server's reply). */
    protected static Intent nextScreen() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the view (a menu row: its item layout) on the screen the app shows and opens the screen it starts. */
    protected static <T extends Activity> T reach(Class<T> screen, Activity from, int id) {
        View v = from.findViewById(id), row = v.findViewById(R.id.menu_item_layout);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(row != null ? row : v);
        Intent next = nextScreen();
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** The main screen on its "mine" tab, as the launcher opens it for the signed-in account. */
    protected static Activity mine() {
        return open(com.pelnono.teacher.ui.MainActivity.class, new Intent().putExtra("index", 2));
    }

    /** The settings screen, reached from the "mine" tab of the signed-in role. */
    protected static SetupActivity settings() {
        return reach(SetupActivity.class, mine(), AppUtils.isPersonalType() ? R.id.personal_mine_item_setting : R.id.mechainsm_item_setting);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Fills the text dialog a row opens. */
    protected static void input(View row, String text) {
        tap(row);
        ((EditText) dialog().findViewById(R.id.input_dialog_content)).setText(text);
        dialog().findViewById(R.id.input_dialog_commit).performClick();
    }

    /** Picks an entry of the list dialog a row opens. */
    protected static void choose(View row, int index) {
        tap(row);
        ListView list = dialog().findViewById(R.id.dialog_single_lv);
        list.performItemClick(null, index, index);
    }

    /** Opens a dialog from the row and taps the view that shows the text (a wheel's "确定"). */
    protected static void tapText(View row, String text) {
        tap(row);
        find(dialog().getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())).performClick();
    }

    protected static View find(View root, java.util.function.Predicate<View> p) {
        if (p.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The photo picker the row opens hands back one picture file. */
    protected void pickPhoto(Activity screen, View row) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(row);
        Intent picker = nextScreen();
        File photo = dir.newFile("photo" + System.nanoTime() + ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** The phone proved by its SMS code, as before a registration. */
    protected void verified(String tel) {
        call("SigninController/main", "datatype", "telephoneSignIn", "tel", tel);
        call("SigninController/main", "datatype", "checkVerificationCode", "tel", tel, "code", server.lastCode(tel), "signtype", 0);
    }

    /** Sends a request through the app's own client and waits for the reply. */
    protected static JSONObject call(String path, Object... kv) {
        JSONObject body = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        String[] reply = new String[1];
        WebService.postJson(path, body.toJSONString(), r -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        return JSON.parseObject(reply[0]);
    }

    /**
     * An account of the role (1 personal, 2 institution) for the phone, made the way the app makes one
     * (SMS code, registration, configuration sync) and signed in here as the app keeps a sign-in.
     */
    protected JSONObject signedIn(String tel, int role, Object... fields) {
        verified(tel);
        Object[] all = new Object[fields.length + 4];
        all[0] = "datatype";
        all[1] = role == 1 ? "registPersonalInf" : "registMechainsmInf";
        all[2] = "tel";
        all[3] = tel;
        System.arraycopy(fields, 0, all, 4, fields.length);
        String uid = call("SigninController/main", all).getJSONArray("data").getJSONObject(0).getString("uid");
        String token = call("ConfigurationController/main", "datatype", "synchronizeConfigurationInfRegcompleted", "uid", uid, "tel", tel)
                .getJSONObject("data").getString("token");
        TeacherPrefs.setTeacherUid(uid);
        TeacherPrefs.setTeacherToken(token);
        TeacherPrefs.setTeacherPhone(tel);
        TeacherPrefs.setTeacherSignType(role == 1 ? "personal" : "mechainsm");
        return new JSONObject().fluentPut("uid", uid).fluentPut("token", token);
    }
}
