/*
 * Has a single method, so a lambda or method reference can serve as a request's converter.
 */
package com.cysalor.app.data.http.base.convert;

import okhttp3.Response;

/**
 * Turns an okhttp response into the value a request hands to its callback or observer. Runs on
 * okhttp's thread; whatever it throws reaches the caller as an error.
 */
public interface ResponseConverter<T> {
    T convert(Response response) throws Exception;
}
