/*
 * Files are kept apart from text fields and sent after them, in the order they were put; a second
 * file under the same key replaces the first.
 */
package com.cysalor.app.data.http.base.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields that may hold files: a request with files goes out as multipart/form-data.
 */
public class HttpParams extends RequestParams {
    public final Map<String, File> files = new LinkedHashMap<>();

    public void put(String key, File file) {
        files.put(key, file);
    }
}
