// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push, an outside service), written from the app's calls.
package com.alibaba.sdk.android.push;

/** The push service of this device. */
public interface CloudPushService {
    /** The id the push service knows this device by. */
    String getDeviceId();

    /** Takes away the notifications that pushes have shown. */
    void clearNotifications();
}
