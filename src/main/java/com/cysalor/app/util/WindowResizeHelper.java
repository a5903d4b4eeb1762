/*
 * Shrinks an activity's content view to the visible window area while the soft keyboard is open,
 * and restores full height when it closes. attach registers a global-layout listener on the
 * content view, and that listener's method reference keeps the instance reachable.
 */
package com.cysalor.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;

/**
 * Android软键盘弹出软键盘调整布局
 *
 */
public class WindowResizeHelper {
    private View           contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private        int               lastVisibleBottom;

    /**
     * 创建窗口的辅助
     *
     * @param activity the activity
     */
    public static void attach(Activity activity) {
        new WindowResizeHelper(activity);
    }

    private WindowResizeHelper(Activity activity) {
        FrameLayout fl_content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = fl_content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this::adjustContentHeight);
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int visibleBottom = getVisibleBottom();
        // Skips unchanged frames, which also stops the requestLayout below from looping, since the
        // re-layout sees the same bottom. The first call always proceeds because lastVisibleBottom
        // starts at 0.
        if (visibleBottom == lastVisibleBottom) return;
        int fullHeight;

        if (CysaLorHelper.hasNavigationBar()) {
            fullHeight=contentView.getRootView().getHeight() - BarUtils.getNavBarHeight();
        } else {
            fullHeight = contentView.getRootView().getHeight();
        }
        int heightDifference = fullHeight - visibleBottom;

        // Example: with fullHeight 2000 and visibleBottom 1200, the difference is 800, which is
        // above 500, so the height becomes 1200.
        if (heightDifference > fullHeight / 4) {
            // 软键盘弹出, 高度差超过屏幕的 1/4 ...
            contentLayoutParams.height = fullHeight - heightDifference;
        } else {
            // 键盘已关闭 ...
            contentLayoutParams.height = fullHeight;
        }
        contentView.requestLayout();// 重新布局
        lastVisibleBottom = visibleBottom;// 记录每次变化后的底部
    }

    private int getVisibleBottom() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);// 获取窗口可见区域
        return r.bottom;// 可见区域的底部
    }

}
