/*
 * Opens the join page of group 801 and the shared-link page for it, checking when the join button
 * shows and what the pay screen receives. joinButton starts a fresh join page and returns its last
 * row's operate button, so each closed-group case is read from its own screen after the server
 * answer changes. The link test first resolves the built share URL through the package manager,
 * then starts the screen that claims it.
 */
package com.cysalor.app.group;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse;
import com.cysalor.app.feature.ui.activity.group.GrouponOpenDetailsActivity;
import com.cysalor.app.feature.ui.activity.group.JoinSpellGroupDetailsActivity;
import com.cysalor.app.feature.ui.activity.group.PayGroupOrderActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cysalor.app.group.GroupScreens.click;
import static com.cysalor.app.group.GroupScreens.next;
import static com.cysalor.app.group.GroupScreens.row;
import static com.cysalor.app.group.GroupScreens.text;
import static com.cysalor.app.group.GroupScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One open group (801, one of three joined): join it from its page or from a shared link. */
@RunWith(RobolectricTestRunner.class)
public class OneGroupTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        GroupScreens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        GroupScreens.closeAll();
        server.close();
    }

    @Test
    public void joiningTheGroupPaysTheMemberPriceIntoThatGroup() throws Exception {
        // as CysaLorHelper.openSpellGroupDetails opens it
        JoinSpellGroupDetailsActivity page = GroupScreens.start(JoinSpellGroupDetailsActivity.class,
                new Intent().putExtra("spell_group_id", 801L));
        RecyclerView rows = page.findViewById(R.id.rcv_join_info);
        // Five rows are expected for this group; the bottom one, position 4, holds the
        // missing-member count and the join button.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        assertEquals("801", server.last("groupon/getGrouponOpenDetail").fields.get("grouponId"));
        View bottom = row(rows, 4);
        assertEquals("还差2人成团", text(bottom.findViewById(R.id.tv_num_info)));
        TextView join = bottom.findViewById(R.id.tv_operate);
        assertEquals(View.VISIBLE, join.getVisibility());
        click(join);

        Intent pay = next(PayGroupOrderActivity.class);
        assertEquals(801L, pay.getLongExtra("groupon_id", 0));
        // The serialized detail carries the member price 29.9, compared within 0.001 because it is
        // a double.
        assertEquals(29.9, ((GrouponDetailReponse) pay.getSerializableExtra("groupon_details")).getMemberPrice(), 0.001);
    }

    @Test
    public void onlySomeoneOutsideAnOpenGroupIsOfferedToJoin() throws Exception {
        // Each case edits one field of the same reply text. A replace that finds no match leaves
        // the group open, and the text assertion for that case then fails.
        String open = GroupScreens.data("groupon/getGrouponOpenDetail");
        String[][] closed = {
                {open.replace("\"leaderUserId\": 10002", "\"leaderUserId\": 10001"), "您是该团团长，不能参团"},
                {open.replace("\"memberUserId\": 10002", "\"memberUserId\": 10001"), "您已参团，不能重复参团"},
                {open.replace("\"statusCode\": 0", "\"statusCode\": 1"), "该拼团已成团"},
                {open.replace("\"curDateTime\": 1725170400000", "\"curDateTime\": 1725180000000"), "该拼团已过期"}};
        // Every case starts its own page after swapping the answer, because a page reads the reply
        // as it loads. All these pages stay tracked until tearDown.
        for (String[] group : closed) {
            server.answer("groupon/getGrouponOpenDetail", group[0]);
            TextView button = joinButton();
            assertEquals(group[1], text(button));
            // The text names the reason even though the button itself is hidden.
            assertEquals(View.GONE, button.getVisibility());
        }
    }

    private TextView joinButton() throws Exception {
        JoinSpellGroupDetailsActivity page = GroupScreens.start(JoinSpellGroupDetailsActivity.class,
                new Intent().putExtra("spell_group_id", 801L));
        RecyclerView rows = page.findViewById(R.id.rcv_join_info);
        // The wait only needs some row. The button is then taken from the last row by the
        // adapter's count, the row that held it in the open case.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return row(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.tv_operate);
    }

    @Test
    public void aSharedGroupLinkShowsTheGroupAndJoinsIt() throws Exception {
        // the link as the share dialog gets it from member 10001 for group 801, opened as a browser opens it
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(CysaLorHelper.getGrouponOpenShareUrl(801, "GO20240901001")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest's browsable filter
        // accepts this link, which starting the class directly would not show.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(GrouponOpenDetailsActivity.class.getName(), target.activityInfo.name);
        GrouponOpenDetailsActivity page = GroupScreens.start(GrouponOpenDetailsActivity.class, link);
        TextView seats = page.findViewById(R.id.mTvGrouponNum);
        // The seat text is set only after the group detail loads, so this waits on it.
        waitUntil(() -> text(seats).contains("名额"));
        assertEquals("本团仅剩2个名额", text(seats));
        // The invite code is read back from CysaLorHelper after the page has handled the link.
        assertEquals("LI10001", CysaLorHelper.getInviteCode());

        click(page.findViewById(R.id.mTvJoin));
        // Joining first fetches the group-buy detail of activity 501, then starts the pay screen,
        // so the test waits for the start.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("501", server.last("groupon/getGrouponDetail").fields.get("activityId"));
        assertEquals(801L, next(PayGroupOrderActivity.class).getLongExtra("groupon_id", 0));
    }
}
