/*
 * Shows a centered toast built from a custom layout, with an optional picture and a message. It
 * reuses one Toast: the first call inflates the view with the given context, and later calls only
 * update duration, picture and text before show().
 */
package com.taldavio.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils2 {
    private static Toast toast;

    public static void showToast(Context context, int drawableRes, String msg, int duration) {
        if (toast == null) {
            View gView = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
            toast = new Toast(context);
            toast.setView(gView);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setDuration(duration);

        // -1 means no picture, so the image view is hidden. Any other value shows the image view
        // and sets it to drawableRes, which must name a drawable.
        if (drawableRes == -1) {
            toast.getView().findViewById(R.id.iv_picture).setVisibility(View.GONE);
        } else {
            toast.getView().findViewById(R.id.iv_picture).setVisibility(View.VISIBLE);
            ((ImageView)toast.getView().findViewById(R.id.iv_picture)).setImageResource(drawableRes);
        }

        ((TextView)toast.getView().findViewById(R.id.tv_message)).setText(msg);

        toast.show();
    }

    public static void showShortToast(Context context, String msg) {
        showToast(context, -1, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        showToast(context, -1, msg, Toast.LENGTH_LONG);
    }
}
