/*
 * Checks whether the caller runs on the main looper's thread. ensureUiThread throws
 * IllegalStateException when it does not.
 */
package com.taldavio.utils;

import android.os.Looper;

public class ThreadCheckUtils {
    /**
     * 验证当前线程是否为UI(主)线程, 若不是则抛出异常
     *
     */
    public static void ensureUiThread() {
        if (!isUiThread()) {
            throw new IllegalStateException("ensureUiThread: thread check failed");
        }
    }
    /**
     * 检查当前线程是否为UI(主)线程
     *
     */
    public static boolean isUiThread() {
        return Looper.getMainLooper().equals(Looper.myLooper());
    }
}
