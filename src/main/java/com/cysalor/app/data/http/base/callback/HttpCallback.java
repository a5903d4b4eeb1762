/*
 * Gives empty defaults for every ResponseCallback step except convert, which stays abstract. A
 * concrete callback must therefore still say how to turn the response into T.
 */
package com.cysalor.app.data.http.base.callback;

import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.base.model.Progress;
import com.cysalor.app.data.http.base.request.base.Request;

/**
 * The base of the app's callbacks: onSuccess hands the response to handleResult and onError to
 * onFailure, so a subclass overrides whichever pair it needs.
 */
public abstract class HttpCallback<T> implements ResponseCallback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    /**
     * Overriding onSuccess itself bypasses handleResult; the same holds for onError and onFailure.
     */
    @Override
    public void onSuccess(HttpResponse<T> response) {
        handleResult(response);
    }

    public void handleResult(HttpResponse<T> response) {
    }

    @Override
    public void onError(HttpResponse<T> response) {
        onFailure(response);
    }

    public void onFailure(HttpResponse<T> response) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onProgress(Progress progress) {
    }

    @Override
    public void onDownloadProgress(Progress progress) {
    }
}
