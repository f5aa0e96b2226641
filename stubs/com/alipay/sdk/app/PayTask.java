/*
 * Stand-in for Alipay's pay call (not served). Billing answers unpaid: no Alipay app or cashier
 * exists here, so a payment is never made. payV2 blocks briefly like the real call (run it off
 * the main thread) and answers "6001" (the user left the cashier) for an order string of
 * key=value pairs, "4000" (payment failed) for an empty or malformed one; never "9000".
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String STATUS_FAILED = "4000";
    private static final String STATUS_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Map<String, String> result = new HashMap<String, String>();
        if (isWellFormed(orderInfo)) {
            result.put("resultStatus", STATUS_CANCELLED);
            result.put("memo", "用户中途取消");
        } else {
            result.put("resultStatus", STATUS_FAILED);
            result.put("memo", "订单支付失败");
        }
        result.put("result", "");
        return result;
    }

    private static boolean isWellFormed(String orderInfo) {
        if (orderInfo == null || orderInfo.trim().isEmpty()) {
            return false;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                return false;
            }
        }
        return true;
    }
}
