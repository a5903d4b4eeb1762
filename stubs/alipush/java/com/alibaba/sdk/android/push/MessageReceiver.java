// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push, an outside service), written from the app's calls.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The base of the app's push receiver. The push service stands outside this machine, so a run or a test sends the
 * broadcast that a tapped notification gives: action NOTIFICATION_OPENED with the extras "title", "summary" and
 * "extraMap" (the message's extra fields as JSON). This hands it to onNotificationOpened.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are dropped here; the Aliyun receiver also passes received messages and
        // notifications to callbacks of their own.
        if (NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, intent.getStringExtra("title"), intent.getStringExtra("summary"), intent.getStringExtra("extraMap"));
        }
    }

    /** The user tapped a notification of the push service. */
    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);
}
