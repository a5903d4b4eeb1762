/*
 * Opens the web page through the helper and builds WebViewActivity from the queued intent. It
 * checks that the URL is loaded into the page's WebView and that the activity itself is registered
 * as the JavaScript interface named "android". Calling becomeVip directly, as page script would,
 * must post event code 1440 and finish the page; the test subscribes to EventBus only around that
 * call.
 */
package com.cysalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cysalor.app.feature.ui.activity.WebViewActivity;
import com.cysalor.app.util.CysaLorHelper;
import com.taldavio.utils.EventMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page loads its URL in a WebView whose JS can call becomeVip, which tells the app and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Codes of every EventMessage delivered while this test object is registered.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage<?> message) {
        codes.add(message.getCode());
    }

    @Test
    public void loadsThePageAndJsBecomesVip() {
        CysaLorHelper.openWebViewActivity("https://m.shop.example/vip");
        // Read at once, without waiting, because the helper is expected to queue the start before
        // it returns.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertEquals("https://m.shop.example/vip", shadowOf(webView).getLastLoadedUrl());
        assertSame(page, shadowOf(webView).getJavascriptInterface("android"));

        // Registering after setup records only events caused by becomeVip, and unregistering
        // before the asserts leaves no subscriber behind.
        EventBus.getDefault().register(this);
        page.becomeVip();
        // Lets main-thread delivery and the finish run on the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        EventBus.getDefault().unregister(this);
        assertTrue(codes.contains(1440));
        assertTrue(page.isFinishing());
    }

    /**
     * Depth first, it returns the first WebView found, or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
