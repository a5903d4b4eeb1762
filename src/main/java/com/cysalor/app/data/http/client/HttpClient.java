/*
 * Shortcut over RequestFactory.post that takes a raw callback; request is an exact alias of post.
 * The tag lets callers cancel the call through RequestFactory.cancelRequests.
 */
package com.cysalor.app.data.http.client;

import com.cysalor.app.data.http.base.RequestFactory;
import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.model.RequestParams;

/**
 * Posts a form, tagged for cancelling, and reports to the callback on the main thread.
 */
@SuppressWarnings("unchecked")
public class HttpClient {
    public static void post(Object tag, String url, RequestParams params, ResponseCallback callback) {
        // No converter is set, so the callback converts the response.
        RequestFactory.post(url).params(params).tag(tag).execute(callback);
    }

    public static void request(Object tag, String url, RequestParams params, ResponseCallback callback) {
        post(tag, url, params, callback);
    }
}
