/*
 * Loading dialog with a material progress bar and an optional caption inside a rounded container.
 * Views are bound in onCreateView, so the padding and caption methods check for null. They do
 * nothing before binding, and the bar methods do nothing after release. The bar is released either
 * through releaseProgressBar or when the window detaches. Both paths null the field, so release
 * runs at most once per bound bar.
 */
package com.cysalor.app.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldavio.materialprogressbar.MaterialProgressBar;
import com.taldavio.roundview.RoundLinearLayout;
import com.taldavio.variousdialog.widget.base.BaseDialog;
import com.cysalor.app.R;

public class LeProgressDialog extends BaseDialog<LeProgressDialog> {
    @BindView(R.id.loadingProgressBar)
    MaterialProgressBar mMaterialProgressBar;
    @BindView(R.id.tv_loading)
    TextView mTvLoading;
    @BindView(R.id.rl_content)
    RoundLinearLayout mRoundLinearLayout;

    public LeProgressDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        this.widthScale(0.0F);
        View inflate = View.inflate(this.mContext, R.layout.dialog_le_progress, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // Dims what lies behind to 0.25 and blocks cancel by touching outside. The back key is
        // handled in onBackPressed.
        this.getWindow().setDimAmount(0.25F);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 20 dp left and right and 15 dp top and bottom, converted with dp2px. setLargePadding uses 25
     * dp on all sides.
     */
    public void setCompactPadding() {
        if (mRoundLinearLayout != null) {
            mRoundLinearLayout.setPadding(dp2px(20), dp2px(15), dp2px(20), dp2px(15));
        }
    }

    public void setLargePadding() {
        if (mRoundLinearLayout != null) {
            mRoundLinearLayout.setPadding(dp2px(25), dp2px(25), dp2px(25), dp2px(25));
        }
    }

    /**
     * Makes the caption visible and sets its text. hideLoading uses GONE, so the caption takes no
     * space afterward.
     */
    public void showLoading(String text) {
        if (mTvLoading != null) {
            mTvLoading.setVisibility(View.VISIBLE);
            mTvLoading.setText(text);
        }
    }

    public void hideLoading() {
        if (mTvLoading != null) {
            mTvLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Nulling the field after release makes a later releaseProgressBar do nothing.
        super.onDetachedFromWindow();
        if (mMaterialProgressBar != null) {
            mMaterialProgressBar.release();
            mMaterialProgressBar = null;
        }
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

    public void releaseProgressBar() {
        if (mMaterialProgressBar != null) {
            mMaterialProgressBar.release();
            mMaterialProgressBar = null;
        }
    }
}
