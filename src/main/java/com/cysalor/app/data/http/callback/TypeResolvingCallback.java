/*
 * Resolves the response type from the concrete callback's generic superclass and hands the actual
 * parsing to `BaseResponseParser`.
 */
package com.cysalor.app.data.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import com.cysalor.app.data.http.base.callback.HttpCallback;

public abstract class TypeResolvingCallback<T> extends HttpCallback<T> {
    // Parses the response with the generic type argument declared by the concrete callback
    @Override
    public T convert(Response response) {
        // For example, `new DialogCallback<BaseResponse<X>>(ctx){}` has the generic superclass
        // `DialogCallback<BaseResponse<X>>`, so argument 0 is `BaseResponse<X>`.
        Type genType = getClass().getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            throw new IllegalStateException("Callback没有填写泛型参数");
        } else {
            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            // A new parser is built on every call with the type already resolved, so its own
            // reflection step is skipped.
            return new BaseResponseParser<T>(type).convert(response);
        }
    }
}
