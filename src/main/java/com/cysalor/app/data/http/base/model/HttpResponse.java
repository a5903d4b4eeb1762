/*
 * Failure carries only a null body, so a callback can't tell a network error from a failed
 * conversion.
 */
package com.cysalor.app.data.http.base.model;

/**
 * What a callback receives: the converted body, or null when the request failed.
 */
public class HttpResponse<T> {
    private final T body;

    public HttpResponse(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
