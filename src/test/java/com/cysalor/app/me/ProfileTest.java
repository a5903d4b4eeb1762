/*
 * Checks the profile screen. The certification answer is shown with the real name and ID number
 * masked, and editing the nickname sends modifyUser, then updates both the row and the stored
 * user. The second test checks that the nickname field keeps at most 20 characters. It also checks
 * that confirming an unchanged nickname only shows a toast and sends nothing.
 */
package com.cysalor.app.me;

import static com.cysalor.app.me.MeScreens.root;
import static com.cysalor.app.me.MeScreens.settle;
import static com.cysalor.app.me.MeScreens.shown;
import static com.cysalor.app.me.MeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.allen.library.SuperTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.me.userinfo.UserInfoManageActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile shows the user and the certification state, and changes the nickname. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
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
    public void theProfileMasksTheCertifiedNameAndChangesTheNickname() throws Exception {
        // auditStatus 3 is the state under which the masked name and ID number are expected below.
        server.answer("userRest/getAuthInfo", "{\"userId\": 10001, \"realName\": \"李小梅\", \"userIdCard\": \"330106199005011234\","
                + " \"idCardImg\": \"a\", \"idCardReImg\": \"b\", \"auditStatus\": 3, \"comments\": \"\"}");
        UserInfoManageActivity activity = MeScreens.start(UserInfoManageActivity.class, null);
        // Only the last character of the name is masked. The 18-character ID number keeps its
        // first and last characters, with one star for each of the 16 between.
        until("the certification", () -> shown(root(activity)).contains("李小*"));
        String screen = shown(root(activity));
        assertTrue(screen.contains("小李"));
        assertTrue(screen.contains("13800000001"));
        assertTrue(screen.contains("3****************4"));

        // Clicking the nickname row opens the editor views, and settle lets them appear before the
        // text is set.
        activity.findViewById(R.id.mStvNickName).performClick();
        settle();
        ((EditText) activity.findViewById(R.id.mEditNickName)).setText("李小梅的小店");
        activity.findViewById(R.id.mTvSure).performClick();
        until("the nickname sent", () -> server.last("userRest/modifyUser") != null);
        assertEquals("李小梅的小店", server.last("userRest/modifyUser").fields.get("nickName"));
        SuperTextView nicknameRow = activity.findViewById(R.id.mStvNickName);
        // The row's right text changes only after the request is answered, so it is awaited rather
        // than read at once.
        until("the nickname on the profile", () -> "李小梅的小店".equals(nicknameRow.getRightString()));
        assertEquals("李小梅的小店", CysaLorHelper.getUserDetailsInfo().getNickName());
    }

    @Test
    public void aNicknameIsCutAtTwentyAndAnUnchangedOneIsNotSent() throws Exception {
        UserInfoManageActivity activity = MeScreens.start(UserInfoManageActivity.class, null);
        activity.findViewById(R.id.mStvNickName).performClick();
        settle();
        EditText nickname = activity.findViewById(R.id.mEditNickName);
        assertEquals("小李", nickname.getText().toString());
        // A 24-character input; the field's limit keeps the first 20.
        nickname.setText("一二三四五六七八九十一二三四五六七八九十多出来的");
        assertEquals(20, nickname.getText().length());

        nickname.setText("小李");
        activity.findViewById(R.id.mTvSure).performClick();
        settle();
        // Confirming the same nickname ends in this toast, read from its own view, and no
        // modifyUser request is recorded.
        assertEquals("昵称要跟之前的不一样哦~", MeScreens.toast());
        assertNull(server.last("userRest/modifyUser"));
    }
}
