/*
 * Central point for making requests. post and get create typed builders, and every call goes out
 * through one lazily made client with a 15-second connect limit and 30-second read and write
 * limits. resolve rewrites the host just before sending, and runOnMain is how results reach the
 * UI.
 */
package com.cysalor.app.data.http.base;

import android.os.Handler;
import android.os.Looper;

import com.cysalor.app.data.http.base.request.GetRequest;
import com.cysalor.app.data.http.base.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Makes the app's requests and holds the one okhttp client they go out through.
 * <p>
 * The setting: the system property shop.server (e.g. -Dshop.server=http://127.0.0.1:8080), when
 * set, replaces the scheme and host of https://api.shop.example in every request URL. Unset, the
 * URLs are used as written.
 */
public class RequestFactory {
    private static final String API_HOST = "https://api.shop.example";
    private static RequestFactory instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Synchronized, so threads racing on first use still share one client and its dispatcher.
     */
    public static synchronized RequestFactory getInstance() {
        if (instance == null) instance = new RequestFactory();
        return instance;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static String resolve(String url) {
        String server = System.getProperty("shop.server");
        // Example: with the property set, API_HOST plus "/rest/v1/x" becomes the property value
        // plus "/rest/v1/x". The property is read on every call, so a change applies from the next
        // request on.
        if (server != null && !server.isEmpty() && url.startsWith(API_HOST))
            return server + url.substring(API_HOST.length());
        return url;
    }

    public static void runOnMain(Runnable runnable) {
        // post always queues the runnable, so it runs later even when called from the main thread
        // itself.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Cancels the waiting and running requests made with this tag; their callbacks are not told.
     */
    public void cancelRequests(Object tag) {
        // Both lists are checked because a call may still wait for a dispatcher slot or may
        // already be running.
        for (Call call : client.dispatcher().queuedCalls())
            if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : client.dispatcher().runningCalls())
            if (tag.equals(call.request().tag())) call.cancel();
    }
}
