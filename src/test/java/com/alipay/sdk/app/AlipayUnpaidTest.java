package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Alipay answers "not paid" (the app's PayResult reads resultStatus; only "9000" is paid) unless a test says paid. */
@RunWith(RobolectricTestRunner.class)
public class AlipayUnpaidTest {

    @Test
    public void paymentIsUnpaidUnlessATestReportsItPaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String order = "app_id=1&biz_content=%7B%22total_amount%22%3A%2299.00%22%7D&method=alipay.trade.app.pay&sign=x";
        assertEquals("6001", new PayTask(activity).payV2(order, true).get("resultStatus"));
        PayTask.setResultStatusForTest("9000");
        try {
            assertEquals("9000", new PayTask(activity).payV2(order, true).get("resultStatus"));
        } finally {
            PayTask.setResultStatusForTest(null);
        }
    }
}
