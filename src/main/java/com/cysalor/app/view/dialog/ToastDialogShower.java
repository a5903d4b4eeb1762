/*
 * Static helpers that show a ToastDialog as a success or failure notice that closes itself after a
 * delay. The default delay is 1200 ms; the ...For variants accept another. Each call builds a new
 * dialog, so nothing is shared between calls. The optional callback is passed on as the dialog's
 * auto-dismiss listener.
 */
package com.cysalor.app.view.dialog;

import android.app.Activity;
import android.content.Context;

import com.taldavio.variousdialog.widget.base.BaseDialog;

public class ToastDialogShower {

    public static void showSuccess(Context context, String message, final BaseDialog.OnAutoDismissListener callback) {
        showSuccessFor(context, message, callback, 1200L);
    }

    public static void showSuccessFor(Context context, String message, final BaseDialog.OnAutoDismissListener callback, long delay) {
        // only shown on an Activity that is still alive
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        new ToastDialog(context)
                .markSuccess()
                .setMessage(message)
                .autoDismiss(true)
                .autoDismissDelay(delay)
                .setOnAutoDismissListener(callback).show();
    }

    public static void showFail(Context context, String message) {
        // Passes a null listener, so nothing runs after the fail notice closes.
        showFailFor(context, message, null, 1200L);
    }

    public static void showFailWithCallback(Context context, String message, final BaseDialog.OnAutoDismissListener callback) {
        showFailFor(context, message, callback, 1200L);
    }

    public static void showFailFor(Context context, String message, final BaseDialog.OnAutoDismissListener callback, long delay) {
        // only shown on an Activity that is still alive
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        new ToastDialog(context)
                .markFail()
                .setMessage(message)
                .autoDismiss(true)
                .autoDismissDelay(delay)
                .setOnAutoDismissListener(callback).show();
    }
}
