/*
 * Builds a POST whose body comes from Request.body: a url-encoded form, or multipart with upload
 * progress when the params are HttpParams holding files.
 */
package com.cysalor.app.data.http.base.request;

import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.request.base.Request;

/**
 * A POST of the fields as a form.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected void build(okhttp3.Request.Builder builder, String url, ResponseCallback<T> callback) {
        builder.url(url).post(body(callback));
    }
}
