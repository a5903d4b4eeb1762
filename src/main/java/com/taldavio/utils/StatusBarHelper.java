/*
 * Changes the window's status-bar flags by platform level and pads views by the status-bar height
 * when content is drawn behind the bar. KitKat can only make the bar translucent, while Lollipop
 * and later also colour it. A view tag records which views have already been padded, so repeated
 * calls do not add the height twice.
 */
package com.taldavio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and transparency, and views that make room for it when the content is drawn
 * below it.
 */
public class StatusBarHelper {

    /** The content is drawn below the status bar, which gets a black layer of the given alpha (0-1). */
    public static void setStatusBarAlpha(Activity activity, float alpha) {
        // Before KitKat, content cannot be drawn behind the status bar, so nothing changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop, setStatusBarColor only takes effect while FLAG_TRANSLUCENT_STATUS is
            // clear and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Lays the content out under the status bar. This call replaces the whole visibility
            // value, so other flags set earlier are cleared.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // An alpha of 0.3 gives 76 after the cast, a black bar about 30% opaque.
            window.setStatusBarColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        } else {
            // On KitKat the system draws its own translucent bar, and alpha is not used.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Does nothing below Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /** Adds the status bar height to the view's top padding (once). */
    public static void setStatusBarPadding(Activity activity, View view) {
        // Returns early for null or for a view already tagged, so the padding is added once per
        // view.
        if (view == null || Boolean.TRUE.equals(view.getTag(R.id.status_bar_view))) {
            return;
        }
        view.setTag(R.id.status_bar_view, Boolean.TRUE);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Like setStatusBarPadding, and a view of fixed height grows by the status bar height too. */
    public static void fitStatusBar(Activity activity, View view) {
        if (view == null || Boolean.TRUE.equals(view.getTag(R.id.status_bar_view))) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only fixed pixel heights grow. MATCH_PARENT and WRAP_CONTENT are negative and stay as
        // they are.
        if (params != null && params.height > 0) {
            params.height += getStatusBarHeight(activity);
            view.setLayoutParams(params);
        }
        // The padding then pushes the content below the status bar inside the taller view.
        setStatusBarPadding(activity, view);
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the framework's status_bar_height dimension. An id of 0 means it was not found,
        // and the height is taken as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
