// Billing stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (no Alipay here).
// payV2 never contacts anything and never marks anything paid: it answers "unpaid"
// (resultStatus 6001, the user-cancelled code). Only a test's own call to setNextResultStatus
// makes the next payV2 return another status; membership is decided by the backend alone.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID = "6001";
    private static String sNextResultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /**
     * For tests: the next payV2 returns this status, later calls return 6001 again.
     */
    public static synchronized void setNextResultStatus(String status) {
        sNextResultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = sNextResultStatus;
            sNextResultStatus = UNPAID;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", UNPAID.equals(status) ? "用户中途取消" : "");
        result.put("result", "");
        return result;
    }
}
