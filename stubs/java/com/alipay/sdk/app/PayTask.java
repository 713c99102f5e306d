// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing). No payment can be made here: every order is
// answered as not paid (resultStatus 6001, the SDK's "cancelled"), so nothing is charged and nothing is credited.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Runs the payment for the order string (blocking, off the main thread); the answer's resultStatus 9000 is paid. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "未支付");
        result.put("result", "");
        return result;
    }
}
