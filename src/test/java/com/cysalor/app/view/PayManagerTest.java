/*
 * Checks how PayManager reports a payment's outcome. WeChat outcomes arrive as EventBus
 * EventMessage codes, which the Codes subscriber collects. Alipay outcomes arrive through the
 * PayCallback method that the result status picks. The WeChat test sets a result with
 * IWXAPI.setNextPayResult before the second payment only. The Alipay test sets PayTask's next
 * status before every payment but the first, and polls the main looper until each outcome has
 * arrived.
 */
package com.cysalor.app.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.taldavio.utils.EventMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.cysalor.app.data.entity.response.shoppingcart.WXPay;
import com.cysalor.app.util.pay.PayManager;
import com.cysalor.app.util.pay.callback.PayCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** How the pay screens learn a WeChat or Alipay outcome (the billing stand-ins answer unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    public static class Codes {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            // only the pay outcomes: other screens' leftovers may post on the same bus
            if (message.getCode() == 768 || message.getCode() == 1428) {
                codes.add(message.getCode());
            }
        }
    }

    @Test
    public void weChatOutcomeArrivesAsEvent768WhenPaidAnd1428Otherwise() {
        Codes codes = new Codes();
        EventBus.getDefault().register(codes);
        // No result is set before this first payment, so it gives 1428; setNextPayResult(ERR_OK)
        // then makes the second give 768, hence the expected order 1428, 768.
        PayManager.payWeChat(new WXPay());
        IWXAPI.setNextPayResult(IWXAPI.ERR_OK);
        PayManager.payWeChat(new WXPay());
        // Runs what is queued on the main looper so that the outcomes are delivered before the
        // subscriber leaves; unregistering keeps it off the default bus, which the other tests
        // share.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(codes);
        assertEquals(Arrays.asList(1428, 768), codes.codes);
    }

    @Test
    public void alipayResultStatusPicksTheCallback() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<String> outcomes = new ArrayList<>();
        PayCallback callback = new PayCallback() {
            public void onSuccess() { outcomes.add("success"); }
            public void onProcessing() { outcomes.add("processing"); }
            public void onFailure() { outcomes.add("failure"); }
            public void onCancel() { outcomes.add("cancel"); }
        };
        // Null leaves the first payment without a set status, and the expected list answers that
        // with cancel; then 9000, 8000 and 4000 map to success, processing and failure, in that
        // order.
        String[] statuses = {null, "9000", "8000", "4000"};
        for (int i = 0; i < statuses.length; i++) {
            if (statuses[i] != null) {
                PayTask.setNextResultStatus(statuses[i]);
            }
            // A new PayManager for each payment with the same callback, so each payment appends
            // one entry in status order.
            PayManager.create(activity, "app_id=1").pay(callback);
            // the payment runs on its own thread and answers on the main looper
            for (int wait = 0; outcomes.size() <= i && wait < 500; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(Arrays.asList("cancel", "success", "processing", "failure"), outcomes);
    }
}
