/*
 * Builds filled rectangles with rounded corners, for example as view backgrounds.
 */
package com.taldavio.variousdialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class CornerUtils {

    /** A rectangle of the colour with rounded corners (radius in px). */
    public static Drawable cornerDrawable(int bgColor, float radius) {
        // Each call returns a new drawable, so changing one does not affect the others.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
