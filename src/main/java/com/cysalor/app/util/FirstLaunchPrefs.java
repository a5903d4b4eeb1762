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
        // Returns true when the key was never written: a fresh install is a first launch until the
        // guide calls setFirstLaunch(false).
        return getPrefs().getBoolean("sp_is_first_launch", true);
    }

    /**
     * The holder class defers creating SPUtils until getPrefs is first called.
     */
    private static class PrefsHolder {
        private static SPUtils spUtils = SPUtils.getInstance("CysaLor");
    }
}
