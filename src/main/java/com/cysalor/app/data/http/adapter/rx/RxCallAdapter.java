/*
 * Bridges one Request to RxJava. Nothing is sent until something subscribes, each subscription
 * builds and sends a new call, and both outcomes are routed back to the main thread.
 */
package com.cysalor.app.data.http.adapter.rx;

import com.cysalor.app.data.http.base.RequestFactory;
import com.cysalor.app.data.http.base.request.base.Request;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Turns a request into an Observable: subscribing sends it on okhttp's threads, the converted
 * body (or the error) arrives on the main thread, and disposing cancels the call.
 */
public class RxCallAdapter<T> {
    public Observable<T> adapt(Request<T, ?> request) {
        return Observable.create(emitter -> {
            // Passing null gives no progress wrapper and no fallback converter. The request
            // therefore needs its own converter; otherwise the null fallback throws and the
            // observer receives that error.
            Call call = request.call(null);
            emitter.setCancellable(call::cancel);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A cancelled call also ends here; tryOnError drops the error once the
                    // observer has disposed instead of passing it to RxJava's global handler.
                    RequestFactory.runOnMain(() -> emitter.tryOnError(e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        T body = request.convert(response, null);
                        RequestFactory.runOnMain(() -> {
                            // A null body can't be emitted, because RxJava turns onNext(null) into
                            // an error, and the onComplete that follows is then ignored.
                            emitter.onNext(body);
                            emitter.onComplete();
                        });
                    } catch (Throwable e) {
                        RequestFactory.runOnMain(() -> emitter.tryOnError(e));
                    } finally {
                        response.close();
                    }
                }
            });
        });
    }
}
