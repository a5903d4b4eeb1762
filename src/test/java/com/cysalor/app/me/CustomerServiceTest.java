/*
 * Checks the two ways the me area reaches customer service. The chat asks the server for a token,
 * connects with it, and starts a service chat with the saved service id. The service page is a web
 * page whose URL is built from keys the server returns. The chat test reads the requests RongIM
 * records, and the page test reads the intent the activity starts.
 */
package com.cysalor.app.me;

import static com.cysalor.app.me.MeScreens.settle;
import static com.cysalor.app.me.MeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.WebViewActivity;
import com.cysalor.app.feature.ui.activity.me.ServiceAndHelpActivity;
import com.cysalor.app.feature.ui.activity.rong.ContactServerActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;

/** The customer-service chat through the IM stand-in, and the AliCloud service page. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        MeScreens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MeScreens.closeAll();
        server.close();
    }

    @Test
    public void theChatGetsATokenConnectsAndOpensTheSuppliersService() throws Exception {
        // The saved id decides which service chat is started; the wait below expects it at the
        // start of the request text.
        CysaLorHelper.saveRongyunId("KEFU1155");
        // The token is answered as a quoted JSON string. It is expected to reach connect and the
        // stored token unchanged.
        server.answer("customer/getRoonYunToken", "\"rong-token-10001\"");
        MeScreens.start(ContactServerActivity.class, null);
        until("the service chat", () -> RongIM.getRequests().stream().anyMatch(r -> r.startsWith("startCustomerServiceChat KEFU1155")));
        ShopServer.Call token = server.last("customer/getRoonYunToken");
        // userId and userName come from the user stored by signIn, not from anything set in this
        // test.
        assertEquals("10001", token.fields.get("userId"));
        assertEquals("小李", token.fields.get("userName"));
        assertTrue(RongIM.getRequests().contains("connect rong-token-10001"));
        assertEquals("rong-token-10001", CysaLorHelper.getRongYunToken());
    }

    @Test
    public void serviceAndHelpOpensTheServicePage() throws Exception {
        // digest is empty here; the check below only looks at the end of the URL, where cinfo and
        // then key are appended.
        server.answer("backOrder/getAliKeFuKey", "{\"key\": \"k-10001\", \"cinfo\": \"c-10001\", \"digest\": \"\"}");
        Bundle extras = new Bundle();
        extras.putBoolean("is_service_from_me", true);
        ServiceAndHelpActivity activity = MeScreens.start(ServiceAndHelpActivity.class, extras);
        activity.findViewById(R.id.tv_contact_service).performClick();
        // The page opens only once the key request is answered, so the wait peeks at the intent
        // and leaves it to be taken next.
        until("the service page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("&cinfo=c-10001&key=k-10001"));
        assertEquals("10001", server.last("backOrder/getAliKeFuKey").fields.get("userId"));
        // Lets work posted after the page started run before tearDown destroys the screen.
        settle();
    }
}
