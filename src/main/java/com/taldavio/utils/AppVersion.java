/*
 * Reads the running app's own version name and version code from the package manager, and compares
 * two dotted version names numerically. A failed package lookup is printed and not thrown, so
 * callers get "" or 0 instead of an exception.
 */
package com.taldavio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;


public class AppVersion {

    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名，0表示不附加额外标志
        PackageInfo packInfo;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(version)) {
            return "";
        }
        return version;
    }

    public static int getVersionCode(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名，0表示不附加额外标志
        PackageInfo packInfo;
        int code = 0;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            code = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Compares dotted version names part by part as numbers, so "1.10" is newer than "1.9".
     * A part that isn't a number counts as 0; a missing part counts as 0.
     */
    public static int compareVersionNames(String first, String second) {
        // A null name becomes an empty array and so compares as all zeros, so
        // compareVersionNames(null, "0.0") returns 0.
        String[] a = first == null ? new String[0] : first.split("\\.");
        String[] b = second == null ? new String[0] : second.split("\\.");
        // The loop runs over the longer array and the shorter side supplies 0, so "1.2" and
        // "1.2.0" are equal. For "1.10" against "1.9" it stops at index 1, where 10 > 9, and
        // returns 1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? MathUtils.parseIntOrDefault(a[i].trim(), 0) : 0;
            int y = i < b.length ? MathUtils.parseIntOrDefault(b[i].trim(), 0) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
