// Stand-in for the Alipay SDK's PayTask: the payment is cancelled (6001) unless a test paid it (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Stand-in only: the last order string handed to Alipay. */
    public static volatile String lastOrderInfo;
    private static volatile boolean nextPaymentPaid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Stand-in only, for a test's own call: the next payV2 is paid instead of cancelled. */
    public static void setNextPaymentPaid() {
        nextPaymentPaid = true;
    }

    /**
     * Unlike Alipay's PayTask, contacts no payment service and ignores showLoading; the test flag
     * alone sets the status.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        boolean paid = nextPaymentPaid;
        nextPaymentPaid = false;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }
}
