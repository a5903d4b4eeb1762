/*
 * Shows a count badge on a TextView: zero or negative counts hide it, and other counts show the
 * number with wrap-content size and 3dp horizontal padding, capped at "99+" from 100 upward.
 */
package com.cysalor.app.util;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BadgeUtils {
    public static void setBadge(TextView textView, int num) {
        if (textView == null) {
            return;
        }
        // The params object is changed in place and handed back through setLayoutParams at the
        // end, so the view lays out again with the new size.
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        DisplayMetrics metrics = textView.getResources().getDisplayMetrics();
        // Zero and negative counts both hide the badge, and GONE also takes it out of the layout.
        if (num <= 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            if (num < 10) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Density turns 3dp into pixels, so at density 2.0 each side gets 6px, with the
                // int cast truncating any fraction.
                textView.setPadding((int) (3 * metrics.density), 0, (int) (3 * metrics.density), 0);
                textView.setText(num + "");
            } else if (num < 100) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setPadding((int) (3 * metrics.density), 0, (int) (3 * metrics.density), 0);
                textView.setText(num + "");
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setPadding((int) (3 * metrics.density), 0, (int) (3 * metrics.density), 0);
                // Counts of 100 and above show fixed text, so 150 shows as "99+".
                textView.setText("99+");
            }

            textView.setLayoutParams(params);
        }
    }

}
