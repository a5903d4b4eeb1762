/*
 * Wraps a request in a progress dialog. The dialog is created in the constructor, shown in
 * `onStart` with the optional message, and dismissed in `onFinish` unless a subclass makes
 * `shouldDismissOnFinish` return false. Response parsing is inherited from
 * `TypeResolvingCallback`.
 */
package com.cysalor.app.data.http.callback;

import android.content.Context;

import com.taldavio.utils.StringUtils;
import com.cysalor.app.data.http.base.request.base.Request;
import com.cysalor.app.view.dialog.LeProgressDialog;

public abstract class DialogCallback<T> extends TypeResolvingCallback<T> {
    private LeProgressDialog progressDialog;
    /**
     * An empty message makes `showDialog` hide the loading text and use large padding instead of
     * compact padding.
     */
    private String message = "";

    public DialogCallback(Context context, String message) {
        // Delegating first means the dialog already exists by the time the message is stored.
        this(context);
        this.message = message;
    }

    public DialogCallback(Context context) {
        initDialog(context);
    }

    public void initDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new LeProgressDialog(context);
        }
    }

    public void showDialog(String message) {
        // The visibility check stops a second `show` and restyle if `onStart` runs while the
        // dialog is still open.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            if (!StringUtils.isEmpty(message)) {
                progressDialog.showLoading(message);
                progressDialog.setCompactPadding();
            } else {
                progressDialog.hideLoading();
                progressDialog.setLargePadding();
            }
        }
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // The progress bar is released before dismissing, so both happen only for a dialog
            // that is actually showing.
            progressDialog.releaseProgressBar();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);

        showDialog(message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (shouldDismissOnFinish())
            dismissDialog();
    }

    /**
     * Return false to keep the dialog open after the request ends; the caller must then call
     * `dismissDialog` itself.
     */
    public boolean shouldDismissOnFinish() {
        return true;
    }
}
