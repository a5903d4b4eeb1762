/*
 * The WeChat path is static: it builds a PayReq from the server's WXPay fields and sends it. The
 * Alipay path needs an instance from create(), which keeps the activity and the order string. Its
 * pay() runs the payment on a new thread and posts the mapped outcome back through a Handler on
 * the main looper.
 */
package com.cysalor.app.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.taldavio.utils.EventMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.data.entity.response.shoppingcart.WXPay;
import com.cysalor.app.util.pay.callback.PayCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays through WeChat or Alipay. A WeChat payment is handed to the WeChat app, and its answer is
 * posted on EventBus: 768 when paid, 1428 otherwise. An Alipay payment of an order string runs
 * off the main thread and its resultStatus reaches the PayCallback on the main thread: 9000 paid,
 * 8000 being processed, 6001 cancelled, anything else failed.
 */
public class PayManager {

    private final Activity activity;
    private final String orderInfo;

    private PayManager(Activity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public static boolean isWxAvailable() {
        // The check needs no app id, so null is passed.
        return IWXAPI.create(CysaLorApplication.getContext(), null).isWXAppInstalled();
    }

    public static void payWeChat(WXPay wxPay) {
        // Every payment creates its own IWXAPI with the order's app id.
        IWXAPI api = IWXAPI.create(CysaLorApplication.getContext(), wxPay.getAppid());
        PayReq req = new PayReq();
        req.appId = wxPay.getAppid();
        req.partnerId = wxPay.getPartnerid();
        req.prepayId = wxPay.getPrepayid();
        req.packageValue = wxPay.getPackageValue();
        req.nonceStr = wxPay.getNoncestr();
        req.timeStamp = wxPay.getTimestamp();
        req.sign = wxPay.getSign();
        // Any errCode other than ERR_OK, including a cancel, posts 1428.
        api.sendReq(req, errCode -> EventBus.getDefault().post(new EventMessage<>(errCode == IWXAPI.ERR_OK ? 768 : 1428)));
    }

    /**
     * An Alipay payment of the order string the server signed.
     */
    public static PayManager create(Activity activity, String orderInfo) {
        return new PayManager(activity, orderInfo);
    }

    public void pay(PayCallback callback) {
        // Bound to the main looper, so the callback runs on the main thread whichever thread calls
        // pay().
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // payV2 blocks until the Alipay flow ends, so it runs off the main thread, and true
            // asks Alipay to show its loading indicator. A missing resultStatus is null and ends
            // in onFailure.
            String status = new PayTask(activity).payV2(orderInfo, true).get("resultStatus");
            main.post(() -> {
                if ("9000".equals(status)) {
                    callback.onSuccess();
                } else if ("8000".equals(status)) {
                    callback.onProcessing();
                } else if ("6001".equals(status)) {
                    callback.onCancel();
                } else {
                    callback.onFailure();
                }
            });
        }).start();
    }
}
