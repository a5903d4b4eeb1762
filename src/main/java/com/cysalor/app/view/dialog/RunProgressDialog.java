/*
 * Shows a loading indicator that cannot be cancelled: the back key is ignored, and cancel and
 * outside touches are disabled. onCreateView inflates and binds the layout. setUiBeforeShow
 * removes background dimming and starts a frame animation on the image, and onDetachedFromWindow
 * stops it.
 */
package com.cysalor.app.view.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldavio.variousdialog.widget.base.BaseDialog;
import com.cysalor.app.R;
import com.zhilianbao.marqueeview.MarqueeView;

/**
 * 加载框
 */

public class RunProgressDialog extends BaseDialog<RunProgressDialog> {
    private AnimationDrawable animationDrawable;

    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.loading_textView)
    MarqueeView mLoadingTextView;

    @Override
    public View onCreateView() {
        // Passes 0.55 to the base dialog's width scaling before the view is inflated.
        widthScale(0.55f);
        View inflate = View.inflate(mContext, R.layout.dialog_run_progress, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void setUiBeforeShow() {
        getWindow().setDimAmount(0.0f);
        mIvLoading.setBackgroundResource(R.drawable.loading);

        // The cast requires R.drawable.loading to be an animation drawable; any other drawable
        // throws ClassCastException here.
        animationDrawable = (AnimationDrawable) mIvLoading.getBackground();
        //不让AnimationDrawable跟着别的drawable一起改变透明度
        animationDrawable.mutate();
        animationDrawable.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is null if setUiBeforeShow has not run.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * Left empty so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    public RunProgressDialog(Context context) {
        super(context);
    }
}
