/*
 * Covers three read-only screens of the me area, using the server's own answers. The message
 * centre first loads all messages, then loads again by type when a tab is chosen. The help centre
 * is loaded for the signed-in user's supplier. In service and help, a group is expanded, a
 * question is clicked, and the started intent is fed straight into the answer screen.
 */
package com.cysalor.app.me;

import static com.cysalor.app.me.MeScreens.root;
import static com.cysalor.app.me.MeScreens.settle;
import static com.cysalor.app.me.MeScreens.shown;
import static com.cysalor.app.me.MeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.ServiceHelpInfo;
import com.cysalor.app.feature.ui.activity.me.HelpCenterActivity;
import com.cysalor.app.feature.ui.activity.me.HelpDetailsActivity;
import com.cysalor.app.feature.ui.activity.me.ServiceAndHelpActivity;
import com.cysalor.app.feature.ui.activity.me.mes.MessageActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message centre by type, the help centre, and service and help down to one answer. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndHelpTest {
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
    public void theMessageCentreListsOrderAndShopMessagesByType() throws Exception {
        MessageActivity activity = MeScreens.start(MessageActivity.class, null);
        until("the messages", () -> shown(root(activity)).contains("订单号:SO20240825002"));
        String screen = shown(root(activity));
        assertTrue(screen.contains("订单已发货"));
        assertTrue(screen.contains("城东生活超市周年庆，全场满99减10"));
        // The first load sends no messageType field at all, while the tab click below sends one.
        assertFalse(server.last("myInfo/getMyMessage").fields.containsKey("messageType"));

        ((ViewGroup) activity.findViewById(R.id.ctl_tab)).getChildAt(1).performClick();
        // Choosing the second tab must cause exactly one more load, two in all, and that load
        // carries messageType 0.
        until("the system messages", () -> server.calls().stream().filter(c -> c.path.endsWith("getMyMessage")).count() == 2);
        assertEquals("0", server.last("myInfo/getMyMessage").fields.get("messageType"));
    }

    @Test
    public void theHelpCentreShowsEveryAnswer() throws Exception {
        HelpCenterActivity activity = MeScreens.start(HelpCenterActivity.class, null);
        until("the answers", () -> shown(root(activity)).contains("忘记支付密码怎么办？"));
        assertTrue(shown(root(activity)).contains("审核通过后1-3个工作日原路退回。"));
        // supplierId 1155 comes from the signed-in user's stored data, not from anything set in
        // this test.
        assertEquals("1155", server.last("customer/getHelp").fields.get("supplierId"));
    }

    @Test
    public void serviceAndHelpOpensTheAnswerOfAQuestion() throws Exception {
        Bundle extras = new Bundle();
        extras.putBoolean("is_service_from_me", true);
        ServiceAndHelpActivity activity = MeScreens.start(ServiceAndHelpActivity.class, extras);
        until("the groups", () -> shown(root(activity)).contains("配送"));
        assertTrue(shown(root(activity)).contains("账户问题"));

        RecyclerView groups = activity.findViewById(R.id.rv_help_list);
        // Clicking the first group expands it and inserts its questions as rows after it, which is
        // why a question is then child 1.
        groups.getChildAt(0).performClick();
        settle();
        // The expected text is the question with its number and trailing arrow, as the row draws
        // it.
        until("the questions", () -> shown(root(activity)).contains("1、多久可以送到？ >"));
        groups.getChildAt(1).findViewById(R.id.tv_content).performClick();
        // The question travels as a serializable extra under help_qa, and content id 1101
        // identifies which one was clicked.
        Intent details = shadowOf(activity).getNextStartedActivity();
        ServiceHelpInfo.ChildrenClassifyListBean.SupplierHelpContentListBean question =
                (ServiceHelpInfo.ChildrenClassifyListBean.SupplierHelpContentListBean) details.getSerializableExtra("help_qa");
        assertEquals(1101L, question.getContentId());

        // The answer screen is built from that same intent outside MeScreens, so it is not in
        // closeAll's list.
        HelpDetailsActivity answer = Robolectric.buildActivity(HelpDetailsActivity.class, details).setup().get();
        assertTrue(shown(root(answer)).contains("A：下单后当天配送，客服电话 057188886666。"));
    }
}
