/*
 * Used as a request's fallback converter, it runs on okhttp's thread and streams the body to disk
 * in 8 KB chunks, posting each progress step to the main thread. The returned file then reaches
 * onSuccess through the request.
 */
package com.cysalor.app.data.http.base.callback;

import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.data.http.base.RequestFactory;
import com.cysalor.app.data.http.base.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the body into the app's cache folder, named after the URL's last path segment, and
 * reports onDownloadProgress on the way; onSuccess receives the file.
 */
public abstract class FileCallback extends HttpCallback<File> {
    @Override
    public File convert(Response response) throws Exception {
        ResponseBody body = response.body();
        // A non-2xx status or a missing body throws, and the request turns that into onError.
        if (!response.isSuccessful() || body == null)
            throw new IllegalStateException("download failed: " + response.code());
        File dir = CysaLorApplication.getContext().getExternalCacheDir();
        // The external cache can be unavailable, in which case the internal cache is used.
        if (dir == null) dir = CysaLorApplication.getContext().getCacheDir();
        List<String> segments = response.request().url().pathSegments();
        File file = new File(dir, segments.get(segments.size() - 1));
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        // FileOutputStream replaces any earlier file of the same name, and both streams close even
        // when a read fails.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // A new Progress is made for each chunk because the runnable runs later and a
                // shared object would be changed by then. Example: 16384 bytes read as two
                // 8192-byte chunks report 0.5, then 1.0; an unknown length (-1) reports 0
                // throughout.
                Progress progress = new Progress(total > 0 ? (float) done / total : 0F);
                RequestFactory.runOnMain(() -> onDownloadProgress(progress));
            }
        }
        return file;
    }
}
