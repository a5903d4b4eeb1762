// Stand-in for RongCloud IM (io.rong, an outside IM server), written from the app's calls.
package io.rong.imlib.model;

import android.net.Uri;

/** A chat user as the IM shows them: id, name and portrait. */
public class UserInfo {
    private final String userId;
    private final String name;
    /**
     * No getters here, unlike the library's UserInfo, so only toString shows the fields.
     */
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    @Override
    public String toString() {
        return userId + " " + name + " " + portraitUri;
    }
}
