/*
 * Turns an OkHttp response body into a `BaseResponse`-wrapped value with Gson. The target type
 * comes either from the constructor or from the generic superclass of an anonymous subclass.
 * `convert` resolves that type once and caches it, then `parseBody` reads the body stream and logs
 * the parsed result as JSON. It then returns the result or shows a toast and throws, depending on
 * the success flag and error code. A declared type whose raw class is not `BaseResponse` yields
 * null.
 */
package com.cysalor.app.data.http.callback;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.stream.JsonReader;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.http.base.convert.ResponseConverter;
import com.cysalor.app.data.http.JsonUtil.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public class BaseResponseParser<T> implements ResponseConverter<T> {
    /**
     * Stays null until it is passed in or resolved by `convert`; once set, later calls reuse it
     * instead of reflecting again.
     */
    private Type type;

    public BaseResponseParser(Type type) {
        this.type = type;
    }

    public BaseResponseParser() {
    }

    @Override
    public T convert(Response response) {
        if (type == null) {
            // For example, `new BaseResponseParser<BaseResponse<User>>(){}` has the generic
            // superclass `BaseResponseParser<BaseResponse<User>>`, so argument 0 is
            // `BaseResponse<User>`.
            Type genType = getClass().getGenericSuperclass();
            if (!(genType instanceof ParameterizedType))
                throw new IllegalStateException("Callback没有填写泛型参数");
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }
        // A bare class such as `BaseResponse` with no type arguments is rejected here, because
        // `parseBody` needs `getRawType`.
        if (!(type instanceof ParameterizedType))
            throw new IllegalStateException("Callback泛型不是BaseResponse<JavaBean>形式");
        return parseBody(response, (ParameterizedType) type);
    }

    private T parseBody(Response response, ParameterizedType type) {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());

        if (type.getRawType() == BaseResponse.class) {
            BaseResponse result = (BaseResponse) GsonUtils.fromJson(jsonReader, type);
            // The response is closed as soon as Gson has read it, before the result is inspected
            // or any exception is thrown.
            response.close();

            LogUtils.json(" ---> 响应结果 <---" + "LogInterceptor", GsonUtils.toJson(result));
            String resultCode = result.errorCode;
            boolean isOk = result.success;
            String error = result.errorMsg;
            // The success flag decides first; the error code is only examined when success is
            // false.
            if (isOk) return (T) result;
            else switch (resultCode) {
                // These codes are handed back to the caller instead of failing
                case "412":
                case "413":
                case "10002": {
                    return (T) result;
                }
                case "10046": {
                    return (T) result;
                }
                case "100": {
                    return (T) result;
                }
                default: {
                    // Any other code shows `errorMsg` as a toast and throws with the code as the
                    // message, so "500" becomes `IllegalStateException("500")`.
                    ToastUtils.showShort(error);
                    throw new IllegalStateException(resultCode);
                }
            }
        } else return null;
    }
}
