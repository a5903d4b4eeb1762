/*
 * Colours and tints the status bar and switches its icons to dark. From API 19 it lets the window
 * draw under the status bar: it uses the translucent flag below API 21, and a system bar
 * background with a transparent bar from 21. It then marks the content root as fitting system
 * windows and places two status-bar-high views on the decor view, a coloured one and a black one
 * whose alpha sets the tint. Both views are looked up by id before being created, so repeated
 * calls recolour them instead of stacking new ones. Dark icons are tried through two vendor
 * reflection routes, then the API 23 light flag, and finally a grey bar.
 */
package com.cysalor.app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cysalor.app.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    private static float statusBarAlpha = 0.3f;
    static {
        // From API 21 the alpha is 0.2, and below that it is 0.3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarAlpha = 0.2f;
        } else {
            statusBarAlpha = 0.3f;
        }
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        setWindowStatusBarColor(activity.getWindow(), statusColor, alpha);
    }

    public static void setWindowStatusBarColor(Window window, @ColorInt int statusColor, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        // Below API 19 the window is left untouched.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A transparent system bar lets the coloured view underneath show through where the
            // status bar sits.
            window.setStatusBarColor(0);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        ViewGroup contentView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        View parentView = contentView.getChildAt(0);

        if (parentView != null) {
            // Fitting system windows pads the content root below the status bar, so it isn't drawn
            // beneath the added views.
            ViewCompat.setFitsSystemWindows(parentView, true);
        }
        // On the first call the colour view is appended before the tint view, so the black tint
        // draws above the colour.
        addStatusBarView(decorView, statusColor, true);
        addTranslucentView(decorView, alpha);
    }


    /**
     * 状态栏字体设置成黑色
     *
     * @param activity
     */
    public static void setStatusBarLightMode(Activity activity) {
        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        // Each vendor setter returns true only when its reflection succeeds, which ends the chain;
        // the empty branches just stop there.
        if (setMeizuDarkIcon(window, true)) { // 魅族状态栏
        } else if (setMiuiDarkIcon(window, true)) { // 小米状态栏
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBar(window);
        } else {
            // The last fallback, from API 19 to 22 when neither vendor route works, shows a grey
            // bar with a fully transparent tint.
            setStatusBarColor(activity, Color.parseColor("#bbbbbb"), 0);
        }
    }

    /**
     * 白底黑字状态栏
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBar(Window window) {
        // LAYOUT_FULLSCREEN lets content extend under the bar and LIGHT_STATUS_BAR makes the icons
        // dark; together they replace any other system UI flags on the decor view.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    /**
     * 设置状态栏深色浅色切换
     * 设置魅族状态栏字体
     */
    public static boolean setMeizuDarkIcon(Window window, boolean isBlackFont) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is read from a static field, hence the null receiver. It is then set or
                // cleared in a flags field of the window's own attributes, and those attributes
                // are written back.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isBlackFont) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                Log.e("StatusBar", "setStatusBarDarkIcon: failed");
            }
        }
        return result;
    }


    public static boolean setMiuiDarkIcon(Window window, boolean isBlackFont) {
        boolean result = false;
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // getField finds only public fields, and because the constant is static, the argument
            // to getInt is ignored.
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask: the mask is the dark-mode flag, and the
            // value sets it for black icons or is 0 to clear it.
            method.invoke(window, isBlackFont ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    private static void addStatusBarView(ViewGroup decorView, @ColorInt int statusBarColor, boolean alpha21) {
        // Passing false for animateChange appends the view at the end of the decor view.
        addStatusBarView(decorView, statusBarColor, alpha21, false);
    }

    private static void addTranslucentView(ViewGroup decorView, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (Build.VERSION.SDK_INT >= 19) {
            View fakeTranslucentView = decorView.findViewById(R.id.translucent_view);
            if (fakeTranslucentView == null) {
                fakeTranslucentView = new View(decorView.getContext());
                fakeTranslucentView.setId(R.id.translucent_view);
                // The height comes from the system status_bar_height dimension, or 0 if that can't
                // be found.
                decorView.addView(fakeTranslucentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(decorView.getContext())));
            }
            // alpha becomes the black view's alpha channel, so 0.3 gives (int) 76.5, which is 76
            // out of 255.
            fakeTranslucentView.setBackgroundColor(Color.argb((int) (255 * alpha), 0, 0, 0));
        }
    }

    private static void addStatusBarView(ViewGroup decorView, @ColorInt int statusBarColor, boolean alpha21, boolean animateChange) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }

        View fakeStatusBarView = decorView.findViewById(R.id.statusbar_view);
        if (fakeStatusBarView == null) {
            fakeStatusBarView = new View(decorView.getContext());
            fakeStatusBarView.setId(R.id.statusbar_view);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(decorView.getContext()));
            if (animateChange) {
                // With animateChange the view goes in at index 0, beneath the existing decor
                // content, instead of on top of it.
                decorView.addView(fakeStatusBarView, 0, layoutParams);
            } else {
                decorView.addView(fakeStatusBarView, layoutParams);
            }
        }
        fakeStatusBarView.setBackgroundColor(statusBarColor);
        // When alpha21 is false the view is hidden but kept, so a later call can show it again.
        fakeStatusBarView.setVisibility(alpha21 ? View.VISIBLE : View.GONE);
    }


    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the resource is missing, which leaves the height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
