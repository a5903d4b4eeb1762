/*
 * Opens a RongCloud customer service chat for the logged-in user. onCreate reads the stored user
 * details to prepare a nickname and avatar. It then connects with the saved chat token or, when
 * none is stored, fetches one from the server, saves it and connects. A successful connect starts
 * the service chat and refreshes the SDK's cached profile, and a rejected token leads to a new
 * fetch and reconnect. A user info provider answers profile lookups for this user, and the
 * activity finishes right after these steps start, leaving the rest to the callbacks.
 */
package com.cysalor.app.feature.ui.activity.rong;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.UserDetailsInfo;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.util.CysaLorHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

/**
 * 融云
 */
public class ContactServerActivity extends AppCompatActivity {

    /**
     * Picture path sent with the token request; it stays empty when the user has no picture.
     */
    String userPicUrl = "";

    private String nickName;

    /**
     * Full avatar URL, or a placeholder when empty, so Uri.parse gets a non-empty string.
     */
    private String avatarUri;

    private String chatUserName;

    private UserDetailsInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_server);
        String token = CysaLorHelper.getRongYunToken();

        // The init methods below read userInfo without a null check, so stored user details must
        // exist before this screen opens.
        userInfo = CysaLorHelper.getUserDetailsInfo();
        initNickname();
        initAvatar();

        if (StringUtils.isEmpty(token)) {
            requestChatToken();
        } else {
            connectRongIM(token);
        }
        registerUserInfoProvider();
        finish();
    }

    private void initAvatar() {
        avatarUri = CysaLorHelper.toFullJossUrl(userInfo.getUserPic());
        if (StringUtils.isEmpty(avatarUri)) {
            avatarUri = "http://";
        }
    }

    private void initNickname() {
        nickName = userInfo.getNickName();
        if (StringUtils.isEmpty(nickName)) {
            nickName = "";
        }
    }

    private void startCustomerService() {
        CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder().nickName(nickName).build();
        String rongyunId = CysaLorHelper.getRongyunId();
        // Without a stored service id no chat is opened; the user only sees a toast asking them to
        // choose an operator.
        if (StringUtils.isEmpty(rongyunId)) {
            ToastUtils.showShort("您好未选择运营商,请选择运营商");
            return;
        }
        RongIM.getInstance().startCustomerServiceChat(this, rongyunId, "", csInfo);
    }

    private void registerUserInfoProvider() {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                // Returns the logged-in user's id, nickname and avatar when that user is asked
                // for; other ids are left to the SDK.
                if (!String.valueOf(userInfo.getUserId()).equals(userId)) {
                    return null;
                }
                UserInfo updatedUserInfo = new UserInfo(String.valueOf(userInfo.getUserId()),
                        userInfo.getNickName(),
                        Uri.parse(avatarUri));
                return updatedUserInfo;
            }
        }, true);
    }

    /**
     * 向server发请求获取token
     */
    private void requestChatToken() {
        long userId = userInfo.getUserId();
        // The chat name falls back to the mobile number when the nickname is empty.
        if (StringUtils.isEmpty(userInfo.getNickName())) {
            chatUserName = userInfo.getUserMobile();
        } else {
            chatUserName = userInfo.getNickName();
        }
        if (userInfo.getUserPic() != null) {
            userPicUrl = userInfo.getUserPic();
        }
        ApiRequests.getRongCloudToken(this, userId, chatUserName, userPicUrl, new TypeResolvingCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<String>> response) {
                // The token is stored first and then used to connect at once.
                CysaLorHelper.saveRongYunToken(response.body().returnValue);
                connectRongIM(response.body().returnValue);
            }
        });
    }

    private void connectRongIM(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                handleConnectSuccess(userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onTokenIncorrect() {
                // A rejected token is replaced by fetching a new one, which is saved and used to
                // reconnect.
                requestChatToken();
            }

            public void handleConnectSuccess(String userId) {
                startCustomerService();
                refreshUserInfoCache2();
            }
        });
    }

    private void refreshUserInfoCache2() {
        // Pushes the defaulted nickname and avatar from initNickname and initAvatar into the SDK
        // cache; the provider, by contrast, passes the raw nickname.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(userInfo.getUserId()),
                nickName, Uri.parse(avatarUri)));
    }
}
