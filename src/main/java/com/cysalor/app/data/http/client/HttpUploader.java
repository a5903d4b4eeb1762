/*
 * Adds nothing over HttpClient.post but the HttpParams type. Progress is only reported when params
 * hold at least one file.
 */
package com.cysalor.app.data.http.client;

import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.model.HttpParams;

/**
 * Posts fields and files as multipart/form-data; the callback's onProgress follows the upload.
 */
public class HttpUploader {
    public static void upload(Object tag, String url, HttpParams params, ResponseCallback callback) {
        HttpClient.post(tag, url, params, callback);
    }
}
