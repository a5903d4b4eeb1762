/*
 * When the user opens a notification, passes only its extra map, unchanged, to
 * CysaLorHelper.handlePushMessage; the title and summary are ignored.
 */
package com.cysalor.app;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.cysalor.app.util.CysaLorHelper;

/**
 * 推送消息：点开通知后，把消息的附加字段（JSON）交给 CysaLorHelper.handlePushMessage
 */
public class PushMessageReceiver extends MessageReceiver {
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        CysaLorHelper.handlePushMessage(context, extraMap);
    }
}
