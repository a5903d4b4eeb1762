/*
 * Shows a progress dialog while an upload runs, rewriting its message with a percentage on each
 * progress event and dismissing it when the request finishes. The dialog is created in the
 * constructor and cannot be dismissed by a touch outside it. Response parsing is inherited from
 * `TypeResolvingCallback`.
 */
package com.cysalor.app.data.http.callback;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.http.base.model.Progress;
import com.cysalor.app.data.http.base.request.base.Request;
import com.cysalor.app.view.dialog.LeProgressDialog;

public abstract class UploadDialogCallback<T> extends TypeResolvingCallback<T> {

    private LeProgressDialog dialog;
    //当前的文件位置，从1开始
    private int current = 1;
    //上传文件的总数
    private int total = 1;

    public UploadDialogCallback(Context context) {
        initDialog(context);
    }

    public UploadDialogCallback(Context context, int current, int total) {
        // The caller passes a zero-based index, which is stored one-based, so passing 0 stores 1.
        this.current = current + 1;
        this.total = total;
        initDialog(context);
    }

    public void initDialog(Context context) {
        if (dialog == null) {
            dialog = new LeProgressDialog(context);
        }
        // This is applied on every call, including when the dialog already existed.
        dialog.setCanceledOnTouchOutside(false);

    }

    public void showDialog(String message) {
        // Unlike `DialogCallback`, the message is updated even when the dialog is already showing;
        // this is how progress updates reach it.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        if (!StringUtils.isEmpty(message)) {
            dialog.showLoading(message);
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // The dialog starts at "0%" before any progress event arrives.
        showDialog(CysaLorApplication.getInstance().getString(R.string.uploading_please_wait, "0%"));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        dismissDialog();
    }

    @Override
    public void onProgress(Progress progress) {
        super.onProgress(progress);
        LogUtils.i("progress = " + progress.fraction * 100.0F);
        // The fraction is scaled to a percentage, so a fraction of 0.5 produces the text "50.0%".
        showDialog(CysaLorApplication.getInstance().getString(R.string.uploading_please_wait, progress.fraction * 100.0F + "%"));

    }
}
