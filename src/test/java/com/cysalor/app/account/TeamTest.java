/*
 * Covers the team screens, each started on its own against the fake server's canned answers.
 * Invited users and the super referrer are shown on two tabs of one page. A recommended goods item
 * is removed through setUserEnshrine and dropped from the list. The talent page's SuperTextViews
 * show the settlement figures.
 */
package com.cysalor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.allen.library.SuperTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.CustomerManageActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.MyRecommendActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.TalentManageActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.Test;

/** The team screens: the users I invited and my super referrer, my recommended goods, the talent's figures. */
public class TeamTest extends AccountTestBase {

    @Test
    public void listsTheUsersIInvitedAndMySuperReferrer() throws Exception {
        CustomerManageActivity activity = start(CustomerManageActivity.class, null);
        View page = activity.getWindow().getDecorView();
        waitForText(page, "共邀请1人");
        waitForText(page, "小王");
        waitForText(page, "138****0002");
        // The invitation request must name supplier 1155.
        assertEquals("1155", server.last("userRest/myInvitationUser").fields.get("supplierId"));

        // The super referrer tab replaces the invited list, so 小王 must be gone once 老张 shows.
        tapText(page, "超级推荐人");
        waitForText(page, "老张");
        assertNull("one user now", findText(page, "小王"));
    }

    @Test
    public void listsMyRecommendedGoodsAndTakesOneOff() throws Exception {
        // A single recommended goods item, enshrineType 2, which the list request must also ask
        // for.
        server.answer("userEnshrine/getUserEnshrineList", "[{\"enshrineId\": 1, \"userId\": 10001, \"supplierId\": 1155, \"enshrineType\": 2,"
                + " \"shopId\": 301, \"goodsId\": 2002, \"goodsSkuId\": 0, \"goodsName\": \"赣南脐橙\", \"price\": 39.9, \"vipPrice\": 35.9}]");
        MyRecommendActivity activity = start(MyRecommendActivity.class, null);
        assertEquals("2", waitForCall("userEnshrine/getUserEnshrineList").fields.get("enshrineType"));
        View page = activity.getWindow().getDecorView();
        waitForText(page, "赣南脐橙");
        // Delete sends setUserEnshrine with type 0 and the row's enshrineType and goodsId.
        activity.findViewById(R.id.tv_delete).performClick();
        ShopServer.Call delete = waitForCall("userEnshrine/setUserEnshrine");
        assertEquals("0", delete.fields.get("type"));
        assertEquals("2", delete.fields.get("enshrineType"));
        assertEquals("2002", delete.fields.get("goodsId"));
        // The row must leave the page after the delete request.
        waitUntil("taken off the list", () -> findText(page, "赣南脐橙") == null);
    }

    @Test
    public void showsTheTalentsEarningsAndTeam() throws Exception {
        // The settlement answer. Only total earnings, total users and new users this week are
        // checked.
        server.answer("myInfo/getUserSettlement", "{\"userId\": 10001, \"totalEarnings\": 520.5, \"todayEarnings\": 12, \"weekEarnings\": 66,"
                + " \"expectedEarnings\": 30, \"totalUser\": 18, \"weekNewUser\": 3}");
        TalentManageActivity activity = start(TalentManageActivity.class, null);
        SuperTextView total = activity.findViewById(R.id.mStvTotalEarnings);
        // The total is polled because the figures load after start. The other two are read once it
        // shows.
        waitUntil("figures shown", () -> "520.5".equals(total.getRightString().toString()));
        assertEquals("18", ((SuperTextView) activity.findViewById(R.id.mStvTotalUsers)).getRightString().toString());
        assertEquals("3", ((SuperTextView) activity.findViewById(R.id.mStvWeekNewUsers)).getRightString().toString());
    }
}
