/*
 * Small dialog with an icon and a message, used as a brief status notice. Callers set the message
 * and the success flag through the chained setters before show. setUiBeforeShow then fills the
 * views: it uses the loading string when the message is empty, and a success or fail icon unless
 * iconRes is non-zero. Back presses are ignored while it is showing, so it closes only from code
 * or through auto-dismiss.
 */
package com.cysalor.app.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldavio.utils.MiscUtils;
import com.taldavio.variousdialog.widget.base.BaseDialog;
import com.cysalor.app.R;

public class ToastDialog extends BaseDialog<ToastDialog> {

    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * Defaults to true, so a dialog that never calls markFail shows the success icon.
     */
    private boolean success = true;
    private String message;
    /**
     * Zero means no custom icon, and the success flag then picks one.
     */
    private int iconRes;

    public ToastDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.0f);
        View inflate = View.inflate(mContext, R.layout.dialog_toast, null);
        // Binding must happen here, before setUiBeforeShow, which reads both bound views.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        getWindow().setDimAmount(0.2f);
        // Touching outside does not close it either, which matches the swallowed back press below.
        setCanceledOnTouchOutside(false);
        mTvTips.setText(MiscUtils.defaultIfEmpty(message, mContext.getString(R.string.loading)));

        if (iconRes != 0) {
            mIvTips.setImageResource(iconRes);
        } else {
            mIvTips.setImageResource(success ? R.drawable.icon_success : R.drawable.icon_fail);
        }
    }

    public ToastDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ToastDialog markSuccess() {
        this.success = true;
        return this;
    }

    public ToastDialog markFail() {
        this.success = false;
        return this;
    }

    @Override
    public void onBackPressed() {
        if (isShowing()) {
            return;
        }
        super.onBackPressed();
    }

}
