/*
 * Bottom sheet for picking between payment types 1 and 2. The type from the arguments gets the
 * pressed icon. Tapping an icon stores the new type and dismisses, and onDismiss reports payType
 * to the listener. Every dismissal reports, including the close icon, so an unchanged value means
 * no new choice was made.
 */
package com.cysalor.app.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.cysalor.app.R;

public class PayTypeSelectDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 0 when no arguments are given, in which case neither icon is highlighted.
     */
    private int payType;
    private ImageView wxPayView;
    private ImageView aliPayView;
    private PayTypeListener payTypeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            payType = getArguments().getInt("pay_type");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm_select_pay_method, null);
        mDialog.setContentView(view);

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        initViews(view);
        return mDialog;
    }

    public void initViews(View view) {
        wxPayView = view.findViewById(R.id.iv_wx_pay);
        aliPayView = view.findViewById(R.id.iv_ali_pay);
        wxPayView.setOnClickListener(this);
        aliPayView.setOnClickListener(this);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(this);

        if (payType == 1) {
            // Only the selected icon changes. The other keeps the layout's image.
            wxPayView.setImageResource(R.drawable.pay_wechat_p);
        } else if (payType == 2) {
            aliPayView.setImageResource(R.drawable.pay_alipay_p);
        }
    }

    /**
     * The close icon leaves payType unchanged. Every handled tap ends in dismiss, which in turn
     * reaches onDismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wx_pay:
                payType = 1;
                break;
            case R.id.iv_ali_pay:
                payType = 2;
                break;
            case R.id.iv_dismiss:
                break;
            default:
                break;
        }
        dismiss();
    }

    public void setPayTypeSelectListener(PayTypeListener listener) {
        this.payTypeListener = listener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (payTypeListener != null)
            payTypeListener.onPayTypeSelected(payType);
        LogUtils.i("dialog_log", "onDismiss..........");
    }

    public interface PayTypeListener {
        void onPayTypeSelected(int payType);
    }
}
