/*
 * Hides the navigation bar on a view only when the device reports a smart bar. It calls
 * setSystemUiVisibility and reads SYSTEM_UI_FLAG_HIDE_NAVIGATION through reflection, and it prints
 * or ignores any failure instead of throwing.
 */
package com.taldavio.utils;

import android.os.Build;
import android.view.View;


import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NavBarUtils {
    public static void hideNavigationBar(View v) {
        if (!hasSmartBar()) {
            return;
        }

        try {
            Method method = View.class.getMethod("setSystemUiVisibility", int.class);
            Field f = View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
            Object value = null;
            try {
               value = f.get(null);
            } catch(Exception e) {
            }
            method.invoke(v, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasSmartBar() {
        try {
            // Looks up a static hasSmartBar() on Build by name. Where that fails, the exception is
            // swallowed and the device checks below decide, with only "mx2" giving true.
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return ((Boolean)method.invoke(null)).booleanValue();
        } catch (Exception e) {
        
        }

        // 处理一些特殊机型
        if(android.os.Build.DEVICE.equals("mx2")){
             return true;
        } else if (android.os.Build.DEVICE.equals("mx") || android.os.Build.DEVICE.equals("m9")){
             return false;
        }
        return false;
    }
}
