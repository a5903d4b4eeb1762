// Stand-in for the Alipay SDK (com.alipay.sdk), a billing service that is not rebuilt.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order string with Alipay. The stand-in answers every payment unpaid: resultStatus
 * "6001", the user cancelled. Only a test's own call to setNextResultStatus changes the next
 * answer ("9000" paid, "8000" being processed, "4000" failed).
 */
public class PayTask {

    private static String nextResultStatus;

    /** For tests only: the resultStatus of the next payment (then it is unpaid again). */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public PayTask(Activity activity) {
    }

    /** Blocks until the payment ends, so it runs off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus != null ? nextResultStatus : "6001";
            nextResultStatus = null;
        }
        // Only resultStatus is filled, and it comes at once, while the SDK's map also holds result
        // and memo after its payment screen closes.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        return result;
    }
}
