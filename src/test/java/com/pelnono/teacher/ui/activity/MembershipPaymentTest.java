package com.pelnono.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.util.TeacherPrefs;
import app.data.util.VipStore;

import com.alipay.sdk.app.PayTask;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.AppServer;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.fragment.MechanismFragment;
import com.pelnono.teacher.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** Membership and resume packages bought through the app's screens; the payment stand-ins answer unpaid, only the test pays. */
public class MembershipPaymentTest extends AccountsTestBase {

    private String teacher;

    @Before
    public void signIn() {
        teacher = signedIn("13500000002", 1, "nickname", "李老师").getString("uid");
        signedIn("13500000001", 2, "name", "一中");
    }

    @After
    public void unpaid() {
        PayTask.setResultStatusForTest(null);
    }

    @Test
    public void alipayGrantsTheMembershipOnlyOnceTheOrderIsPaid() throws Exception {
        // the school's account centre opens the packages with the key it listens on for the result
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 2)).setup().get();
        MechanismFragment centre = (MechanismFragment) main.fragments.get(2);
        centre.mechainsm_membership_item_rbt.performClick();
        MembershipActivity screen = Robolectric.buildActivity(MembershipActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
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
            Thread.sleep(10);
            if (!looper.isIdle()) looper.runOneTask();
        }
        assertNotEquals(unpaid, screen.orderNo);
        assertTrue(server.markPaid(screen.orderNo));
        waitFor(() -> VipStore.getLastRefresh() == 20);   // the last quota the app writes
        assertEquals(10, VipStore.getTotalJob());
        assertEquals(30, VipStore.getTotalUserCount());
        assertEquals("基础套餐", VipStore.getMembershipName());
        waitFor(() -> "续费".contentEquals(centre.mechainsm_membership_item_rbt.getText()));

        // the balance screen, from the centre's "我的套餐" row, shows one row per quota bought
        MembershipInfoActivity balance = reach(MembershipInfoActivity.class, main, R.id.mechainsm_item_membership);
        assertEquals(4, ((LinearLayout) balance.findViewById(R.id.membership_info_list_layout)).getChildCount());
    }

    @Test
    public void wechatPayResultRelayedToTheResumePackageScreen() throws Exception {
        AppServer.installWechat();   // so the pay request is sent
        Application app = RuntimeEnvironment.getApplication();

        MembershipResumeMultipleActivity screen = reach(MembershipResumeMultipleActivity.class, mine(), R.id.mechainsm_item_resume_membership);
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
        ShadowToast.reset();   // a failure other than cancelling ends the wait too
        answer.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(answer);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(server.markPaid(screen.outTradeNo));
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(answer);
        waitFor(() -> VipStore.getTotalUserCount() == 10);
    }

    @Test
    public void aUsedUpResumeQuotaLeavesOnlyPayingForTheContact() {
        // one contact paid for, as the user sync keeps it
        assertTrue(server.markPaid(call("PayController/main", "datatype", "initWxPaymentOrderNo", "uid", TeacherPrefs.getTeacherUid(),
                "token", TeacherPrefs.getTeacherToken(), "title", "1份简历", "val", "30").getJSONObject("data").getString("order_no")));
        VipStore.setTotalUserCount(1);
        // one view left: the sheet spends it on this contact, and the server records the unlock
        unlockContact(teacher).findViewById(R.id.view_contact_information_bt).performClick();
        waitFor(() -> "成功解锁该份简历".equals(ShadowToast.getTextOfLatestToast()));
        // none left: for another resume only paying is offered, and an unpaid answer unlocks nothing
        verified("13500000003");
        Dialog pay = unlockContact(call("SigninController/main", "datatype", "registPersonalInf", "tel", "13500000003", "nickname", "王老师")
                .getJSONArray("data").getJSONObject(0).getString("uid"));
        assertEquals("30", ((TextView) pay.findViewById(R.id.recharge_pay_price_tv)).getText().toString());
        pay.findViewById(R.id.recharge_pay_tools_alipay).performClick();
        pay.findViewById(R.id.recharge_pay).performClick();
        waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, VipStore.getTotalUserCount());
    }

    /** Opens the resume of the account uid and taps the button over the masked contact; returns the sheet it opens. */
    private Dialog unlockContact(String uid) {
        ResumePreviewActivity preview = Robolectric.buildActivity(ResumePreviewActivity.class,
                new Intent().putExtra("uid", uid).putExtra("name", "李老师")).setup().get();
        waitFor(() -> preview.resume_preview_link_bt != null);
        preview.resume_preview_link_bt.performClick();
        return dialog();
    }

    /** Taps the first package's button and pays with Alipay in the confirmation sheet. */
    private static void payWithAlipay(LinearLayout packages) {
        packages.getChildAt(0).findViewById(R.id.membership_ben_payment).performClick();
        Dialog sheet = dialog();
        sheet.findViewById(R.id.recharge_pay_tools_alipay).performClick();
        sheet.findViewById(R.id.recharge_pay).performClick();
    }
}
