// Stand-in for ShareSDK/MobSDK (sharing and WeChat/QQ sign-in, an outside service), written from the app's calls.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** What a platform keeps of its signed-in user: openid, unionid, userID, nickname, icon. */
public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    void putAll(Map<String, String> user) {
        values.putAll(user);
    }

    void clear() {
        values.clear();
    }
}
