/*
 * Extends ResponseConverter, so one object both converts the response on okhttp's thread and
 * receives the outcome on the main thread.
 */
package com.cysalor.app.data.http.base.callback;

import com.cysalor.app.data.http.base.convert.ResponseConverter;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.base.model.Progress;
import com.cysalor.app.data.http.base.request.base.Request;

/**
 * Receives a request's life on the main thread: onStart when it is sent, then onSuccess with the
 * converted body or onError when the call or the conversion failed, then onFinish. A request
 * without a converter of its own converts through the callback.
 */
public interface ResponseCallback<T> extends ResponseConverter<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(HttpResponse<T> response);

    void onError(HttpResponse<T> response);

    void onFinish();

    /**
     * onProgress is only called for multipart uploads; onDownloadProgress only from converters
     * that report it, such as FileCallback.
     */
    void onProgress(Progress progress);

    void onDownloadProgress(Progress progress);
}
