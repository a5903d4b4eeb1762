/*
 * Builds a GET by appending the fields to the resolved URL's query. The callback is unused because
 * a GET has no body to report upload progress on.
 */
package com.cysalor.app.data.http.base.request;

import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * A GET: the fields go into the query string.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected void build(okhttp3.Request.Builder builder, String url, ResponseCallback<T> callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL. Example: fields a=1 and
        // "b=x y" are added after any query already present, as a=1&b=x%20y.
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> field : params.fields.entrySet())
            httpUrl.addQueryParameter(field.getKey(), field.getValue());
        builder.url(httpUrl.build()).get();
    }
}
