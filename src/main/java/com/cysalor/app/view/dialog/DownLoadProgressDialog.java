/*
 * Download progress dialog whose progress bar and two text views are bound by ButterKnife when the
 * view is created. Touching outside does not close it, and while it is showing the back key is
 * ignored.
 */
package com.cysalor.app.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldavio.variousdialog.widget.base.BaseDialog;
import com.cysalor.app.R;

public class DownLoadProgressDialog extends BaseDialog<DownLoadProgressDialog> {

    /**
     * Package-private so the binding class in the same package can assign them. They stay null
     * until onCreateView runs.
     */
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_download_progress)
    TextView tvDownloadProgress;
    @BindView(R.id.tv_download_max_progress)
    TextView tvDownloadMaxProgress;


    public DownLoadProgressDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        this.widthScale(0.0F);
        View inflate = View.inflate(this.mContext, R.layout.dialog_download_progress, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }


    @Override
    public void setUiBeforeShow() {
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        //这只是一个进度dialog，点击返回的时候不做任何处理
        if (this.isShowing()) {
            // super.onBackPressed runs only when the dialog is not showing.
            return;
        }

        super.onBackPressed();
    }
}
