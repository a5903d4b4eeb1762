/*
 * Generic builder and sender shared by GET and POST. Subclasses only fill in the method, URL and
 * body through build, while this class owns params, tag and converter. call builds a fresh okhttp
 * call each time, resolving the URL and tagging it, and both execute and adapt go through it.
 * Conversion happens on okhttp's thread with the request's converter or else the callback, and
 * only the outcome is posted to the main thread.
 */
package com.cysalor.app.data.http.base.request.base;

import com.cysalor.app.data.http.adapter.rx.RxCallAdapter;
import com.cysalor.app.data.http.base.RequestFactory;
import com.cysalor.app.data.http.base.callback.ResponseCallback;
import com.cysalor.app.data.http.base.convert.ResponseConverter;
import com.cysalor.app.data.http.base.model.HttpParams;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.base.model.Progress;
import com.cysalor.app.data.http.base.model.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One request of the app: its URL, form fields and tag, and how its response is converted. It goes
 * out on okhttp's threads; execute reports back to the callback on the main thread, adapt gives an
 * Observable that emits on the main thread.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    /**
     * Starts empty, so a request without params sends no fields. params() replaces this object
     * rather than merging into it.
     */
    protected RequestParams params = new RequestParams();
    /**
     * Set on the okhttp request, which is what RequestFactory.cancelRequests matches against.
     */
    private Object tag;
    /**
     * Null means the callback converts; the Rx path has no callback and so needs this set.
     */
    private ResponseConverter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    /**
     * R is the concrete subclass, so chained calls keep its type. Passing HttpParams here is what
     * enables multipart.
     */
    public R params(RequestParams params) {
        this.params = params;
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public Object tag() {
        return tag;
    }

    /**
     * Sets what turns the response into T, and re-types the request accordingly.
     */
    public <C> Request<C, ?> converter(ResponseConverter<C> converter) {
        // Same object under an unchecked cast; only the compile-time type changes, and the old
        // reference still points at this request.
        Request<C, ?> request = (Request<C, ?>) this;
        request.converter = converter;
        return request;
    }

    public Observable<T> adapt(RxCallAdapter<T> adapter) {
        return adapter.adapt(this);
    }

    public void execute(ResponseCallback<T> callback) {
        // onStart runs on the calling thread, before the call is even built.
        callback.onStart(this);
        call(callback).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures reach the callback as onError with a null body; the exception
                // itself is not passed on.
                deliver(call, callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T body = null;
                try {
                    // A converter exception is only logged. body stays null, so the callback gets
                    // onError.
                    body = convert(response, callback);
                } catch (Throwable e) {
                    android.util.Log.w("Request", url, e);
                } finally {
                    // Closed before delivery because conversion has already read what it needs
                    // from the body.
                    response.close();
                }
                deliver(call, callback, body);
            }
        });
    }

    private void deliver(Call call, ResponseCallback<T> callback, T body) {
        RequestFactory.runOnMain(() -> {
            // Checked on the main thread, so a call cancelled after its response arrived is
            // silenced too; in that case neither onError nor onFinish runs.
            if (call.isCanceled()) return;
            // A converter returning null counts as failure, the same as one that throws.
            if (body != null) callback.onSuccess(new HttpResponse<>(body));
            else callback.onError(new HttpResponse<>(null));
            callback.onFinish();
        });
    }

    public T convert(Response response, ResponseConverter<T> fallback) throws Exception {
        // Example: a request with no converter that was executed with a FileCallback uses that
        // callback's convert.
        return (converter != null ? converter : fallback).convert(response);
    }

    /**
     * The okhttp call of this request; an upload reports its progress to the callback, if any.
     */
    public Call call(ResponseCallback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        // The URL is resolved here, at call time, so the shop.server property is read for each
        // call.
        build(builder, RequestFactory.resolve(url), callback);
        return RequestFactory.getInstance().getClient().newCall(builder.build());
    }

    protected abstract void build(okhttp3.Request.Builder builder, String url, ResponseCallback<T> callback);

    /**
     * The fields as a url-encoded form, or as multipart/form-data when they hold files.
     */
    protected RequestBody body(ResponseCallback<T> callback) {
        // Plain RequestParams, and HttpParams with no files, take the form branch and never get
        // progress reports.
        Map<String, File> files = params instanceof HttpParams ? ((HttpParams) params).files : null;
        if (files == null || files.isEmpty()) {
            okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
            for (Map.Entry<String, String> field : params.fields.entrySet())
                form.add(field.getKey(), field.getValue());
            return form.build();
        }
        okhttp3.MultipartBody.Builder multipart = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        for (Map.Entry<String, String> field : params.fields.entrySet())
            multipart.addFormDataPart(field.getKey(), field.getValue());
        for (Map.Entry<String, File> file : files.entrySet())
            multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
        RequestBody body = multipart.build();
        // Only multipart is wrapped, and only when a callback exists; the Rx path passes null.
        return callback == null ? body : new ProgressBody(body, callback);
    }

    /**
     * Counts the bytes written and tells the callback on the main thread.
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ResponseCallback<?> callback;

        ProgressBody(RequestBody body, ResponseCallback<?> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            // The counting sink is buffered, so the inner body's writes reach write() in chunks
            // that are counted as they pass to sink.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // A new Progress per chunk because the main thread reads it later; an unknown
                    // length (-1) reports 0.
                    Progress progress = new Progress(total > 0 ? (float) written / total : 0F);
                    RequestFactory.runOnMain(() -> callback.onProgress(progress));
                }
            });
            body.writeTo(counting);
            // Pushes the buffer's last bytes into sink; without this they would stay buffered and
            // the count would fall short of total.
            counting.flush();
        }
    }
}
