// Stand-in for ShareSDK/MobSDK (sharing and WeChat/QQ sign-in, an outside service), written from the app's calls.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The platforms by name. A test sets what the service answers (signInAs, setShareCompletes,
 * setClientValid) and reads what the app asked (getRequests).
 */
public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    static final Map<String, Map<String, String>> signedInUsers = new HashMap<>();
    static boolean shareCompletes;
    static boolean clientValid = true;
    private static final List<String> requests = new ArrayList<>();

    /** The platform of that name (Wechat, WechatMoments, QQ); null for any other. */
    public static Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * A test's own call: sign-in on that platform answers with this user (openid = unionid = userId).
     * A null userId signs the platform's user out and makes sign-in cancel again.
     */
    public static void signInAs(String platformName, String userId, String userName, String userIcon) {
        if (userId == null) {
            signedInUsers.remove(platformName);
            Platform platform = platforms.get(platformName);
            if (platform != null) {
                platform.removeAccount(true);
            }
            return;
        }
        Map<String, String> user = new HashMap<>();
        user.put("openid", userId);
        user.put("unionid", userId);
        user.put("userID", userId);
        user.put("nickname", userName);
        user.put("icon", userIcon);
        signedInUsers.put(platformName, user);
    }

    /** A test's own call: shares complete instead of being cancelled. */
    public static void setShareCompletes(boolean completes) {
        shareCompletes = completes;
    }

    /** Whether the WeChat and QQ apps count as installed (default true). */
    public static void setClientValid(boolean valid) {
        clientValid = valid;
    }

    /** What the app asked, in order: "showUser <platform>", "share <platform> {params}". */
    public static List<String> getRequests() {
        return Collections.unmodifiableList(requests);
    }

    static void record(String request) {
        requests.add(request);
    }
}
