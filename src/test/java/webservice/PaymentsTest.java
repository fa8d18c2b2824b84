package webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

/** Payments: orders are recorded unpaid, the app's own report pays nothing, only markPaid grants the package. */
public class PaymentsTest {
    private final Client c;

    public PaymentsTest() throws Exception {
        c = new Client();
    }

    @After
    public void stop() {
        c.server.stop();
    }

    @Test
    public void onlyARecordedPaymentGrowsTheQuota() throws Exception {
        JSONObject s = c.register("13400000001", false, "name", "丙学校");
        c.server.setLicensePass(s.getString("uid"), 1);
        Object u = s.get("uid"), t = s.get("token");
        String pay = "PayController/initAliPaymentOrderNo";
        assertEquals(2, c.post("ProductsController/main", "datatype", "doGetVipProductsList", "uid", u, "token", t).getJSONArray("data").size());
        assertEquals(1, c.post(pay, "uid", u, "token", t, "title", "基础套餐", "val", "1").getIntValue("code"));
        String first = c.post(pay, "uid", u, "token", t, "title", "基础套餐", "val", "298").getJSONObject("data")
                .getJSONObject("orderinfo").getString("out_trade_no");
        JSONObject report = c.post("PayController/main", "datatype", "vipPayResult", "uid", u, "token", t, "out_trade_no", first, "status", 2);
        assertEquals(1, report.getIntValue("code"));
        assertTrue(report.getString("msg").contains("未支付"));
        String e = "EducationalController/main";
        assertEquals(3, c.post(e, "datatype", "GetEducationViewCount", "uid", u, "token", t).getJSONArray("data").getJSONObject(0).getIntValue("total_job"));

        String second = c.post("PayController/initWxPaymentOrderNo", "uid", u, "title", "简历包套餐：10份", "val", "150")
                .getJSONObject("data").getString("order_no");
        c.post("PayController/main", "datatype", "viewResumeMembershipPaymentResult", "uid", u, "token", t, "out_trade_no", second, "status", 1);
        assertFalse(c.server.markPaid(second));        // a cancelled order cannot be paid
        assertTrue(c.server.markPaid(first));
        assertFalse(c.server.markPaid(first));
        JSONObject q = c.post(e, "datatype", "GetEducationViewCount", "uid", u, "token", t).getJSONArray("data").getJSONObject(0);
        assertEquals(13, q.getIntValue("total_job"));
        assertEquals(33, q.getIntValue("total_user_count"));   // not the cancelled resume package
        assertEquals("基础套餐", c.post(e, "datatype", "doQueryEducationalVipStatus", "uid", u, "token", t).getJSONArray("data")
                .getJSONObject(0).getString("type_name"));
        assertEquals(1, c.post("PayController/doQueryPaymentOrderRecords", "uid", u, "token", t, "type", 2).getJSONArray("data").size());
    }
}
