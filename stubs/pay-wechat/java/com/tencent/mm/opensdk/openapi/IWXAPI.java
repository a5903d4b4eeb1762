// Stand-in for the WeChat Pay SDK (com.tencent.mm.opensdk), a billing service that is not rebuilt.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * The WeChat app as the SDK reaches it. It counts as installed, and it answers every payment
 * request unpaid: the user cancelled (ERR_USER_CANCEL), told to the handler on the main thread
 * after the request. Only a test's own call to setNextPayResult changes the next answer.
 */
public class IWXAPI {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    private static Integer nextPayResult;

    /** For tests only: the answer to the next payment request (then it is unpaid again). */
    public static void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    public static IWXAPI create(Context context, String appId) {
        return new IWXAPI();
    }

    public boolean isWXAppInstalled() {
        // Always true here, whereas the SDK checks the device for the WeChat app.
        return true;
    }

    public boolean sendReq(PayReq req, IWXAPIEventHandler handler) {
        final int errCode = nextPayResult != null ? nextPayResult : ERR_USER_CANCEL;
        nextPayResult = null;
        new Handler(Looper.getMainLooper()).post(() -> handler.onResp(errCode));
        return true;
    }

    /** Hears the WeChat app's answer to a payment request. */
    public interface IWXAPIEventHandler {
        void onResp(int errCode);
    }
}
