package com.cysalor.app.util;

import com.blankj.utilcode.util.SPUtils;

public class FirstLaunchPrefs {
    private static SPUtils getPrefs() {
        return PrefsHolder.spUtils;
    }

    public static void setFirstLaunch(boolean isFirst) {
        getPrefs().put("sp_is_first_launch", isFirst);
    }

    public static boolean isFirstLaunch() {
        // Returns false when the key was never written. A fresh install therefore reads as not
        // first launch until setFirstLaunch(true) is called.
        return getPrefs().getBoolean("sp_is_first_launch", false);
    }

    /**
     * The holder class defers creating SPUtils until getPrefs is first called.
     */
    private static class PrefsHolder {
        private static SPUtils spUtils = SPUtils.getInstance("CysaLor");
    }
}
