// Stand-in for PictureSelector (com.luck.picture.lib.model.PictureConfig), written from the app's calls.
package com.luck.picture.lib.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yalantis.ucrop.entity.LocalMedia;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The gallery and the camera are a device: this stand-in hands back the files that a test gives with
 * setPickedFiles(...), or else the system property shop.pick.files (comma-separated paths). With none,
 * the user cancels and the callback is not called, as with the real picker. Each request is recorded
 * (getRequests()) so a run or test can read what the app asked for.
 */
public class PictureConfig {
    private static PictureConfig instance;
    private static List<String> pickedFiles;
    private static final List<String> requests = new ArrayList<>();

    private FunctionConfig config = new FunctionConfig();

    public static PictureConfig getInstance() {
        if (instance == null) {
            instance = new PictureConfig();
        }
        return instance;
    }

    public static void init(FunctionConfig config) {
        getInstance().config = config;
    }

    /** A test's own answer of the device: the files the user picks or shoots next (none: cancel). */
    public static void setPickedFiles(String... paths) {
        pickedFiles = paths == null ? null : Arrays.asList(paths);
    }

    /** What the app asked for, in order: "openPhoto max=<most picked>", "startOpenCamera", "externalPicturePreview <position> <count>". */
    public static List<String> getRequests() {
        return Collections.unmodifiableList(requests);
    }

    /** The gallery: the earlier selection stays picked and the given files join it, up to the most allowed. */
    public void openPhoto(Context context, OnSelectResultCallback callback) {
        int max = config.selectMode == FunctionConfig.MODE_SINGLE ? 1 : config.maxSelectNum;
        requests.add("openPhoto max=" + max);
        List<LocalMedia> result = new ArrayList<>(config.selectMedia);
        // The given paths are taken whatever config.type asks for, so a video can come back from a
        // picture-only request, where the library's gallery lists only the asked media type.
        for (String path : files()) {
            if (result.size() < max && !contains(result, path)) {
                result.add(media(path));
            }
        }
        deliver(callback, result, !files().isEmpty());
    }

    /** The camera: the first given file is the photo taken. */
    public void startOpenCamera(Context context, OnSelectResultCallback callback) {
        requests.add("startOpenCamera");
        List<String> files = files();
        List<LocalMedia> result = new ArrayList<>();
        if (!files.isEmpty()) {
            result.add(media(files.get(0)));
        }
        deliver(callback, result, !files.isEmpty());
    }

    /** The picker's own full-screen preview is a screen of the device's gallery: recorded only. */
    public void externalPicturePreview(Context context, int position, List<LocalMedia> medias) {
        requests.add("externalPicturePreview " + position + " " + (medias == null ? 0 : medias.size()));
    }

    private static List<String> files() {
        if (pickedFiles != null) {
            return pickedFiles;
        }
        String property = System.getProperty("shop.pick.files");
        List<String> files = new ArrayList<>();
        if (!TextUtils.isEmpty(property)) {
            for (String path : property.split(",")) {
                if (!path.trim().isEmpty()) {
                    files.add(path.trim());
                }
            }
        }
        return files;
    }

    private static boolean contains(List<LocalMedia> medias, String path) {
        for (LocalMedia media : medias) {
            if (path.equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    /** The file is handed on as it is: its compressed copy is the file itself. */
    private static LocalMedia media(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setCompressPath(path);
        media.setCompressed(true);
        String mime = URLConnection.guessContentTypeFromName(path);
        media.setType(mime != null && mime.startsWith("video/") ? 2 : 1);
        return media;
    }

    /** The result comes back after the call, as from the picker's screen; a cancel gives none. */
    private static void deliver(final OnSelectResultCallback callback, final List<LocalMedia> result, boolean picked) {
        if (!picked || callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSelectSuccess(result);
            }
        });
    }

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }
}
