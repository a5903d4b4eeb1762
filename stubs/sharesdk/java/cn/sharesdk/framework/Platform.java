// Stand-in for ShareSDK/MobSDK (sharing and WeChat/QQ sign-in, an outside service), written from the app's calls.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A sharing and sign-in platform (WeChat, WeChat moments, QQ). The service answers later on the main
 * thread: showUser signs in the user a test gave with ShareSDK.signInAs, else the user cancels; share
 * completes only after ShareSDK.setShareCompletes(true), else the user cancels.
 */
public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private boolean authValid;
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    /** Whether the platform's app is on the device (ShareSDK.setClientValid). */
    public boolean isClientValid() {
        // One flag answers for every platform here, where the SDK checks the given platform's own
        // app.
        return ShareSDK.clientValid;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    public void removeAccount(boolean removeCookie) {
        authValid = false;
        db.clear();
    }

    /**
     * The flag is ignored, while the SDK uses it to choose between the client app's sign-in and a
     * web page.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in and fetches the user's details. */
    public void showUser(String account) {
        ShareSDK.record("showUser " + getName());
        final Map<String, String> user = ShareSDK.signedInUsers.get(getName());
        answer(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    listener.onCancel(Platform.this, ACTION_USER_INFOR);
                    return;
                }
                db.putAll(user);
                authValid = true;
                listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>(user));
            }
        });
    }

    public void share(ShareParams params) {
        ShareSDK.record("share " + getName() + " " + params.values);
        final boolean completes = ShareSDK.shareCompletes;
        answer(new Runnable() {
            @Override
            public void run() {
                if (completes) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onCancel(Platform.this, ACTION_SHARE);
                }
            }
        });
    }

    private void answer(final Runnable answer) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }

    /** What to share; the keys are title, titleUrl, text, url, imagePath, imageUrl, imageData, shareType, comment, site, siteUrl. */
    public static class ShareParams {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public void set(String key, Object value) {
            values.put(key, value);
        }

        public void setShareType(int shareType) {
            set("shareType", shareType);
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public void setText(String text) {
            set("text", text);
        }

        public void setImagePath(String imagePath) {
            set("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            set("imageData", imageData);
        }
    }
}
