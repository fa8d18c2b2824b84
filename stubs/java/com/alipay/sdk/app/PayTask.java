/*
 * Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask). No Alipay client or server
 * is reached: every payment answers resultStatus "6001" (the user left without paying), so the app
 * takes its "not paid" branch. Only a test may change the answer, through setResultStatusForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Alipay's code for a payment the user did not complete. */
    private static final String UNPAID = "6001";
    private static volatile String testStatus;

    public PayTask(Activity activity) {
    }

    /** Answers as Alipay does: a map with resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = testStatus != null ? testStatus : UNPAID;
        Log.i("PayTask", "payV2 -> " + status);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID.equals(status) ? "用户中途取消" : "");
        return result;
    }

    /** For tests only: the status the next payments answer; null restores the unpaid answer. */
    public static void setResultStatusForTest(String status) {
        testStatus = status;
    }
}
