// Stand-in for RongCloud IM (io.rong, an outside IM server), written from the app's calls.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

/**
 * The IM kit over a stand-in server: connect accepts any non-empty token (the stand-in has no user
 * directory, so the user id it reports is the token itself) and refuses an empty one as incorrect;
 * answers come later on the main thread. A customer-service chat opens the app's conversation screen
 * through the kit's intent (rong://<package>/conversation/customer_service?targetId=..&title=..).
 * getRequests() lists what the app asked.
 */
public class RongIM {
    private static final RongIM instance = new RongIM();
    private static final List<String> requests = new ArrayList<>();

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        requests.add("connect " + token);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(token);
                }
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        // The provider is dropped and getUserInfo is never called here, whereas the kit asks it
        // for each user it has to show.
        requests.add("setUserInfoProvider");
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        requests.add("startCustomerServiceChat " + customerServiceId + " " + info);
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("customer_service")
                .appendQueryParameter("targetId", customerServiceId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        // Only recorded and no cache is kept, unlike the kit, which shows the new name and
        // portrait in its screens.
        requests.add("refreshUserInfoCache " + userInfo);
    }

    /** What the app asked, in order: "connect <token>", "setUserInfoProvider", "startCustomerServiceChat <id> <info>", "refreshUserInfoCache <user>". */
    public static List<String> getRequests() {
        return Collections.unmodifiableList(requests);
    }

    /** Gives the IM the name and portrait of a chat user. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
