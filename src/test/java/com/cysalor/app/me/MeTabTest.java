/*
 * Opens the main screen and switches to the me tab. It checks that the balance, points,
 * unpaid-order badge and nickname appear, and that the red-dot request carries the signed-in user.
 * It then checks that the unpaid-orders row opens the orders screen on page 1. No answers are set,
 * so the server's own answers are used.
 */
package com.cysalor.app.me;

import static com.cysalor.app.me.MeScreens.root;
import static com.cysalor.app.me.MeScreens.shown;
import static com.cysalor.app.me.MeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.MainActivity;
import com.cysalor.app.feature.ui.activity.me.myorder.MyOrderActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The me tab shows the signed-in user, the wallet figures and the order badges, and opens the orders. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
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
    public void theMeTabShowsTheUserAndOpensTheOrdersOfAState() throws Exception {
        MainActivity activity = MeScreens.start(MainActivity.class, null);
        ViewGroup tabs = activity.findViewById(R.id.main_tab_layout);
        // The me tab is the fifth child of the tab layout, at index 4.
        tabs.getChildAt(4).performClick();
        // The wait is on the balance because it arrives from a request answered on another thread.
        // Once it shows, the other figures are read without waiting.
        until("the red dots", () -> "128.5".equals(((TextView) activity.findViewById(R.id.mTvBalance)).getText().toString()));
        assertEquals("230", ((TextView) activity.findViewById(R.id.mTvIntegral)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.wait_to_pay_num)).getText().toString());
        assertTrue(shown(root(activity)).contains("小李"));
        assertEquals("10001", server.last("myInfo/getMyRedDotValue").fields.get("userId"));

        activity.findViewById(R.id.rl_wait_to_pay).performClick();
        // The row starts MyOrderActivity at once, with no request, so no wait is needed. The
        // default of -1 makes a missing extra fail the check.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("order_page", -1));
    }
}
