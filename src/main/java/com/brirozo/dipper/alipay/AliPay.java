/*
 * Recharges in two steps. initPay asks the server for an order string for the amount, sending the
 * logged-in uid and token. A non-empty answer goes to pay, which runs the Alipay SDK's PayTask on
 * a new thread because payV2 blocks until the payment ends. The SDK's result is posted back to the
 * main looper and shown as a toast. The fragment is used only to reach its activity when paying
 * starts.
 */
package com.brirozo.dipper.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Recharge through Alipay: the server makes the order (User.getAliOrderId), the Alipay SDK pays it off the main
 * thread, and the user is told how it went. The coins are credited by the server once the order is paid.
 */
public class AliPay {

    /**
     * The resultStatus meaning a completed payment. Any other code, including a cancel, shows the
     * failure toast.
     */
    private static final String PAY_OK = "9000";

    private final Fragment mFragment;

    public AliPay(Fragment fragment) {
        mFragment = fragment;
    }

    public void initPay(String money, String identifier) {
        DipperLiveApi.getAliPayOrderNum(DipperLiveApplication.getInstance().getLoginUid(), money,
                DipperLiveApplication.getInstance().getToken(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DipperLiveApplication.showToast("下单失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // When checkIsSuccess yields an empty or null order, no payment starts.
                        String orderInfo = ApiUtils.checkIsSuccess(response);
                        if (!StringUtils.isEmpty(orderInfo)) {
                            pay(orderInfo);
                        }
                    }
                });
    }

    private void pay(final String orderInfo) {
        final Activity activity = mFragment.getActivity();
        // The fragment may be detached by the time the server answers. The order is then dropped.
        if (activity == null) {
            return;
        }
        // The handler is bound to the main looper so that the toast below runs on the UI thread,
        // not the worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The true argument asks the SDK to show its own loading UI. The call returns only
                // when the payment flow has finished.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DipperLiveApplication.showToast(PAY_OK.equals(result.get("resultStatus")) ? "支付成功" : "支付失败");
                    }
                });
            }
        }).start();
    }
}
