/*
 * Shows a full-width bottom sheet summarizing a payment: the total, the balance that can be
 * deducted, the amount still due and the chosen payment method. onCreate reads the amounts and the
 * initial checkbox state from the arguments. initViews fills the views and wires a checkbox
 * listener that recomputes the amount due and tells the PayActionListener. Confirm and the
 * payment-method row only notify the listener, while the close icon dismisses the sheet. onResume
 * routes every dismissal to onDismissed as well.
 */
package com.cysalor.app.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.taldavio.utils.MathUtils;
import com.cysalor.app.R;
import com.cysalor.app.view.widgets.MoneyTextView;

public class ConfirmPayDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Values 1, 2 and 3 select the label in initViews. Any other value leaves the layout's own
     * text.
     */
    private int payType;
    private double totalPrice;
    private double availableBalance;
    /**
     * Shown as received until the checkbox is toggled. After that, the view shows an amount
     * computed from totalPrice and availableBalance instead.
     */
    private double needToPayPrice;
    private boolean balanceChecked = true;
    private MoneyTextView discountView, totalView, needPayView;
    private TextView payMethodView;
    private AnimationCheckBox balanceCheckBox;
    private PayActionListener payActionListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their Java defaults: payType 0, amounts 0.0 and
        // balance checked. With arguments, a missing pay_type key gives 1.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            payType = arguments.getInt("pay_type", 1);
            totalPrice = arguments.getDouble("pay_total_price", 0);
            availableBalance = arguments.getDouble("pay_available_balance", 0);
            needToPayPrice = arguments.getDouble("pay_need_to_pay_price", 0);
            balanceChecked = arguments.getBoolean("balance_checkbox_state", true);
            LogUtils.i("dialog_log", "payType=" + payType);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm_pay, null);
        mDialog.setContentView(view);

        // Full width, wrapped height, bottom gravity and the DialogAnimation style give the
        // bottom-sheet placement.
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

    /**
     * Installed on every resume, replacing the dismiss listener that DialogFragment registers for
     * itself. Forwarding to onDismiss first keeps the fragment's own dismiss handling, and
     * onDismissed fires after it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            getDialog().setOnDismissListener(dialogInterface -> {
                ConfirmPayDialog.this.onDismiss(dialogInterface);
                if (payActionListener != null)
                    payActionListener.onDismissed();
            });
        }
    }

    public void initViews(View view) {
        discountView = view.findViewById(R.id.mt_discount);
        totalView = view.findViewById(R.id.mt_total_account);
        needPayView = view.findViewById(R.id.mt_need_pay);
        payMethodView = view.findViewById(R.id.tv_pay_method);
        balanceCheckBox = view.findViewById(R.id.anim_check_box);
        // The initial state is set before the change listener is attached, so building the view
        // never calls onBalanceCheckChanged.
        balanceCheckBox.setChecked(balanceChecked, false);
        totalView.setAmount(totalPrice);
        discountView.setAmount(availableBalance);
        // A leading minus on the currency symbol marks the balance as deducted. Unchecked shows
        // the plain symbol.
        discountView.setSymbol(balanceChecked ? "-" + getString(R.string.price_symbol) : getString(R.string.price_symbol));
        needPayView.setAmount(needToPayPrice);
        balanceCheckBox.setOnCheckedChangeListener((checkBox, isChecked) -> {
            // Checked shows MathUtils.subtract2(totalPrice, availableBalance). Unchecked shows the
            // full total, so a total of 50 is shown as 50.
            if (isChecked) {
                needPayView.setAmount(MathUtils.subtract2(totalPrice, availableBalance));
            } else {
                needPayView.setAmount(totalPrice);
            }
            discountView.setSymbol(isChecked ? "-" + getString(R.string.price_symbol) : getString(R.string.price_symbol));
            if (payActionListener != null) {
                // The listener gets the same amount the view now shows, computed again rather than
                // read back from the view.
                payActionListener.onBalanceCheckChanged(checkBox, isChecked, isChecked ? MathUtils.subtract2(totalPrice, availableBalance) : totalPrice);
            }
        });
        payMethodView.setOnClickListener(this);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm_pay).setOnClickListener(this);
        // Tapping the fl_acb frame also toggles the checkbox, animated, through onClick.
        view.findViewById(R.id.fl_acb).setOnClickListener(this);

        LogUtils.i("dialog_log", "switch--payType=" + payType);
        switch (payType) {
            case 1:
                payMethodView.setText(getString(R.string.pay_detail_wx_pay));
                break;
            case 2:
                payMethodView.setText(getString(R.string.pay_detail_ali_pay));
                break;
            case 3:
                payMethodView.setText(getString(R.string.pay_detail_yue));
                break;
            default:
                break;
        }
    }

    /**
     * Confirm and payment-method taps only notify the listener and leave the sheet open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_pay:
                if (payActionListener != null)
                    payActionListener.onConfirmPay();
                break;
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.tv_pay_method:
                if (payActionListener != null)
                    payActionListener.onPayMethodClick();
                break;
            case R.id.fl_acb:
                balanceCheckBox.setChecked(!balanceCheckBox.isChecked(), true);
                break;
        }
    }

    /**
     * Sets the listener for all four callbacks. It lives only in the field, so a re-created
     * fragment starts without one.
     */
    public void setPayTypeSelectListener(PayActionListener listener) {
        payActionListener = listener;
    }

    public interface PayActionListener {
        void onDismissed();

        void onBalanceCheckChanged(AnimationCheckBox checkBox, boolean isChecked, double price);

        void onConfirmPay();

        void onPayMethodClick();
    }

}
