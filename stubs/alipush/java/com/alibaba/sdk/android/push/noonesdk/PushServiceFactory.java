// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push, an outside service), written from the app's calls.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Gives the push service. No push reaches this device, so it shows no notifications. Its device id is
 * the system property shop.push.deviceId, or else one made for this run. getRequests() lists what the
 * app asked ("getDeviceId", "clearNotifications").
 */
public class PushServiceFactory {
    private static final List<String> requests = new ArrayList<>();
    private static final String runDeviceId = UUID.randomUUID().toString().replace("-", "");
    private static final CloudPushService service = new CloudPushService() {
        @Override
        public String getDeviceId() {
            requests.add("getDeviceId");
            return System.getProperty("shop.push.deviceId", runDeviceId);
        }

        @Override
        public void clearNotifications() {
            // Only records the request here; the Aliyun service removes the notifications it has
            // shown.
            requests.add("clearNotifications");
        }
    };

    public static CloudPushService getCloudPushService() {
        return service;
    }

    public static List<String> getRequests() {
        return Collections.unmodifiableList(requests);
    }
}
