// Stand-in for the AgentWeb library (com.just.agentweb), written from the app's calls.
package com.just.agentweb;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
