// Stand-in for ShareSDK/MobSDK (sharing and WeChat/QQ sign-in, an outside service), written from the app's calls.
package com.mob;

import android.content.Context;

/** The SDK's start: the stand-in's platforms need nothing set up. */
public class MobSDK {
    public static void init(Context context) {
    }
}
