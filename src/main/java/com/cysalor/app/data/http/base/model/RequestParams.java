/*
 * Collects string-valued form fields, which GET puts into the query and POST into the body. Every
 * numeric overload turns its value into text through String.valueOf before storing it.
 */
package com.cysalor.app.data.http.base.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of a request, sent in the order they were put. add and put are the same. A null
 * value is left out: a form field can't carry it.
 */
public class RequestParams {
    public final Map<String, String> fields = new LinkedHashMap<>();

    public void put(String key, String value) {
        // Skipping null means put(key, null) keeps any earlier value under that key. A repeated
        // key replaces the value but keeps its first position.
        if (value != null) {
            fields.put(key, value);
        }
    }

    /**
     * The boxed overloads exist so that a null Integer or Double is left out instead of throwing
     * on unboxing.
     */
    public void put(String key, Integer value) {
        put(key, value == null ? null : String.valueOf(value));
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, float value) {
        put(key, String.valueOf(value));
    }

    /**
     * Example: 2.0 is stored as "2.0", not "2"; pass an int or long where the server expects whole
     * numbers.
     */
    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, Double value) {
        put(key, value == null ? null : String.valueOf(value));
    }

    public void add(String key, String value) {
        put(key, value);
    }

    public void add(String key, int value) {
        put(key, value);
    }

    public void add(String key, long value) {
        put(key, value);
    }

    public void add(String key, float value) {
        put(key, value);
    }

    public void add(String key, double value) {
        put(key, value);
    }

    public void add(String key, Double value) {
        put(key, value);
    }
}
