package com.pelnono.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.im.AppConfig;
import app.data.util.TeacherPrefs;
import app.data.util.VipStore;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.pelnono.library.entity.Config;
import com.pelnono.teacher.R;
import com.pelnono.teacher.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import webservice.WebServer;

/** Membership purchase through the app's screen against the server replacement; Alipay's stand-in answers unpaid unless the test pays. */
@RunWith(RobolectricTestRunner.class)
public class MembershipPaymentTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private WebServer server;

    @Before
    public void signIn() throws Exception {
        server = new WebServer(dir.newFolder(), new File("stubs/webservice/seed.json"));
        Config.Builder config = new Config.Builder();
        config.setPATH("127.0.0.1");
        config.setPort(server.start(0));
        AppConfig.applyConfig(config);
        String tel = "13500000001";
        call("SigninController/main", "datatype", "telephoneSignIn", "tel", tel);
        call("SigninController/main", "datatype", "checkVerificationCode", "tel", tel, "code", server.lastCode(tel), "signtype", 0);
        String uid = call("SigninController/main", "datatype", "registMechainsmInf", "tel", tel, "name", "一中")
                .getJSONArray("data").getJSONObject(0).getString("uid");
        TeacherPrefs.setTeacherUid(uid);
        TeacherPrefs.setTeacherToken(call("ConfigurationController/main", "datatype", "synchronizeConfigurationInfRegcompleted",
                "uid", uid, "tel", tel).getJSONObject("data").getString("token"));
    }

    @After
    public void stop() {
        PayTask.setResultStatusForTest(null);
        server.stop();
    }

    @Test
    public void alipayGrantsTheMembershipOnlyOnceTheOrderIsPaid() {
        MembershipActivity screen = Robolectric.buildActivity(MembershipActivity.class).setup().get();
        LinearLayout packages = screen.findViewById(R.id.membership_layout);
        waitFor(() -> packages.getChildCount() == 2);

        payWithAlipay(packages);
        waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        String unpaid = screen.orderNo;
        assertEquals(0, VipStore.getTotalJob());

        PayTask.setResultStatusForTest("9000");
        payWithAlipay(packages);
        // the order is made; Alipay's answer waits on the main looper until the test has paid it
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && unpaid.equals(screen.orderNo); i++) {
            sleep();
            if (!looper.isIdle()) looper.runOneTask();
        }
        assertNotEquals(unpaid, screen.orderNo);
        assertTrue(server.markPaid(screen.orderNo));
        waitFor(() -> VipStore.getLastRefresh() == 20);   // the last quota the app writes
        assertEquals(10, VipStore.getTotalJob());
        assertEquals(30, VipStore.getTotalUserCount());
        assertEquals("基础套餐", VipStore.getMembershipName());

        // the balance screen shows one row per quota bought
        MembershipInfoActivity balance = Robolectric.buildActivity(MembershipInfoActivity.class).setup().get();
        assertEquals(4, ((LinearLayout) balance.findViewById(R.id.membership_info_list_layout)).getChildCount());
    }

    @Test
    public void wechatPayResultRelayedToTheResumePackageScreen() throws Exception {
        // a WeChat client signed as the OpenSDK expects, so the pay request is sent
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "PayEntry");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(wechat);

        MembershipResumeMultipleActivity screen = Robolectric.buildActivity(MembershipResumeMultipleActivity.class).setup().get();
        RecyclerView packages = screen.findViewById(R.id.recyclerView);
        waitFor(() -> packages.getChildCount() == 2);
        packages.getChildAt(0).performClick();
        screen.findViewById(R.id.membership_item_pay_tools_wxpay).performClick();
        screen.findViewById(R.id.membership_item_pay).performClick();
        Intent[] sent = new Intent[1];
        waitFor(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        PayReq req = new PayReq();
        req.fromBundle(sent[0].getExtras());

        PayResp answer = new PayResp();
        answer.extData = req.extData;
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(answer);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, VipStore.getTotalUserCount());

        assertTrue(server.markPaid(screen.outTradeNo));
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(answer);
        waitFor(() -> VipStore.getTotalUserCount() == 10);
    }

    /** Taps the first package's button and pays with Alipay in the confirmation sheet. */
    private static void payWithAlipay(LinearLayout packages) {
        packages.getChildAt(0).findViewById(R.id.membership_ben_payment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.recharge_pay_tools_alipay).performClick();
        sheet.findViewById(R.id.recharge_pay).performClick();
    }

    private static JSONObject call(String path, Object... kv) {
        JSONObject body = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        String[] reply = new String[1];
        WebService.postJson(path, body.toJSONString(), r -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        return JSON.parseObject(reply[0]);
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400; i++) {
            if (done.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        throw new AssertionError("timed out");
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
