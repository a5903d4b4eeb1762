/*
 * Progress dialog that picks a vertical or horizontal layout, binds its progress bar and text with
 * ButterKnife and gives the view a rounded background. While it is showing the back key is
 * ignored.
 */
package com.cysalor.app.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldavio.materialprogressbar.MaterialProgressBar;
import com.taldavio.variousdialog.widget.base.BaseDialog;
import com.cysalor.app.R;

public class ProgressDialog extends BaseDialog<ProgressDialog> {
    @BindView(R.id.loadingProgressBar)
    MaterialProgressBar mLoadingProgressBar;

    @BindView(R.id.loadingText)
    TextView mLoadingText;

    private boolean indeterminate;

    private ProgressDialog.STYLE style;

    public enum STYLE {
        HORIZONTAL, VERTICAL;
        private STYLE() {
        }
    }

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        this.widthScale(0.0F);
        View inflate;
        // Only VERTICAL selects the vertical layout. HORIZONTAL, and a style that is still null,
        // both use the horizontal one.
        if (style == STYLE.VERTICAL) {
            inflate = View.inflate(this.mContext, R.layout.dialog_progress_vertical, null);
        } else {
            inflate = View.inflate(this.mContext, R.layout.dialog_progress_horizontal, null);
        }
        boolean indeterminate = this.indeterminate;
        ButterKnife.bind(this, inflate);
        // Replaces the layout's background with a fixed-color drawable whose corner radius is 5
        // dp, converted with dp2px.
        inflate.setBackgroundDrawable(com.taldavio.variousdialog.utils.CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), this.dp2px(5.0F)));
        return inflate;
    }
    @Override
    public void setUiBeforeShow() {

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
