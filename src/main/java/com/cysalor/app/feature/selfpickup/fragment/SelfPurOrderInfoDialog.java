/*
 * Shows a self-pickup order summary in a dialog that outside touches do not close, lets the user
 * pick one of three payment options, and drives the payment through server requests followed by a
 * client-side pay step. The pay button dispatches on payType: the WeChat and Alipay paths fetch
 * pay data from PayApi and hand it to PayManager. The balance path first loads the user's balance,
 * then either charges the account, offers a recharge, or opens a ConfirmPayDialog for a split
 * payment. ConfirmPayDialog and PayTypeSelectDialog reopen each other and share the fields
 * selectedPayType, balanceChecked, amountToPay and balance with this dialog. Results that arrive
 * later over EventBus are handled in handleResultCode, and several failure or cancel paths end in
 * cancelPayment, which opens the order detail and closes this dialog.
 */
package com.cysalor.app.feature.selfpickup.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.MathUtils;
import com.taldavio.utils.ThreadUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.entity.response.shoppingcart.MyBalance;
import com.cysalor.app.data.entity.response.shoppingcart.WXPay;
import com.cysalor.app.data.http.api.PayApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.MyWalletActivity;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.pay.PayManager;
import com.cysalor.app.util.pay.callback.PayCallback;
import com.cysalor.app.view.dialog.BaseDialogFragment;
import com.cysalor.app.view.dialog.CommonDialog;
import com.cysalor.app.view.dialog.ConfirmPayDialog;
import com.cysalor.app.view.dialog.PayTypeSelectDialog;
import com.cysalor.app.view.dialog.ToastDialogShower;

import org.greenrobot.eventbus.EventBus;

/**
 * 自提支付弹窗
 */
public class SelfPurOrderInfoDialog extends BaseDialogFragment {
    /**
     * Filled in by SelfPurOrderInfoDialog_ViewBinding from the layout returned by getLayoutResId;
     * the three image views also act as the payment option buttons.
     */
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_ali_pay)
    ImageView mIvAliPay;
    @BindView(R.id.iv_wx_pay)
    ImageView mIvWxPay;
    @BindView(R.id.iv_yue_pay)
    ImageView mIvYuePay;
    /**
     * Option chosen in this dialog, 1, 2 or 3 as listed in initData; updatePayIcons and
     * payBySelectedType do nothing for any other value.
     */
    private int payType;
    /**
     * Read from the arguments in initData, so every method that uses it assumes initData has
     * already run.
     */
    private MyOrderResponse order;

    /**
     * Stores the order and two display strings in the fragment arguments; the keys must match the
     * ones initData reads back, and the order goes through putSerializable.
     */
    public static SelfPurOrderInfoDialog newInstance(MyOrderResponse order, String location, String time) {
        SelfPurOrderInfoDialog dialog = new SelfPurOrderInfoDialog();
        Bundle args = new Bundle();
        args.putSerializable("order_response", order);
        args.putString("delivery_address", location);
        args.putString("delivery_time", time);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_selfpur_order_info;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isFullWidth() {
        return false;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    /**
     * Assumes the arguments were set through newInstance; a missing bundle or order would throw on
     * its first dereference.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        order = (MyOrderResponse) bundle.getSerializable("order_response");
        String location = bundle.getString("delivery_address");
        String time = bundle.getString("delivery_time");

        mTvOrderNo.setText(order.getOrderNo());
        mTvLocation.setText(location);
        mTvTime.setText(time);

        mTvTitle.setBackgroundResource(R.drawable.icon_selfpur_orderinfo_bg);

        // 1: WeChat, 2: Alipay, 3: balance
        payType = CysaLorHelper.getLastPayType() == -1 ? 1 : CysaLorHelper.getLastPayType();

        // Sync the icons with the payType just chosen; a stored value of -1 falls back to 1, so
        // some option is always preselected.
        updatePayIcons();
    }

    /**
     * 更新支付方式图标
     */
    private void updatePayIcons() {
        // Exactly one icon gets its selected drawable; a payType outside 1 to 3 leaves the
        // previous drawables in place.
        if (payType == 1) {
            mIvWxPay.setImageResource(R.drawable.icon_wechat_pay_small_y);
            mIvAliPay.setImageResource(R.drawable.icon_ali_pay_small_n);
            mIvYuePay.setImageResource(R.drawable.icon_balance_pay_small_n);
        } else if (payType == 2) {
            mIvWxPay.setImageResource(R.drawable.icon_wechat_pay_small_n);
            mIvAliPay.setImageResource(R.drawable.icon_ali_pay_small_y);
            mIvYuePay.setImageResource(R.drawable.icon_balance_pay_small_n);
        } else if (payType == 3) {
            mIvWxPay.setImageResource(R.drawable.icon_wechat_pay_small_n);
            mIvAliPay.setImageResource(R.drawable.icon_ali_pay_small_n);
            mIvYuePay.setImageResource(R.drawable.icon_balance_pay_small_y);
        }
    }

    /**
     * Picking one of the three icons only updates state and icons; no request is sent until
     * tv_right is clicked.
     */
    @OnClick({R.id.iv_wx_pay, R.id.iv_ali_pay, R.id.iv_yue_pay, R.id.tv_left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wx_pay:
                payType = 1;
                updatePayIcons();
                break;
            case R.id.iv_ali_pay:
                payType = 2;
                updatePayIcons();
                break;
            case R.id.iv_yue_pay:
                payType = 3;
                updatePayIcons();
                break;
            case R.id.tv_left:
                // The left button closes the dialog and opens the order's detail screen without
                // paying.
                dismissAllowingStateLoss();
                CysaLorHelper.openOrderDetail(activity, order.getOrderId(), false);
                break;
            case R.id.tv_right:
                payBySelectedType();
                break;
        }
    }

    /**
     * Both online options send the full payment price with no used balance; if WeChat is
     * unavailable, the click does nothing here.
     */
    private void payBySelectedType() {
        if (payType == 1) {
            if (PayManager.isWxAvailable()) {
                requestWxPay(order, order.getPaymentPrice(), null);
            }

        } else if (payType == 2) {
            requestAlipay(order, order.getPaymentPrice(), null);
        } else if (payType == 3) {
            payWithBalance(order);
        }
    }

    /**
     * The DialogCallback shows a progress message while the request runs; on success the returned
     * WXPay payload goes to PayManager.payWeChat, and this method handles no result of that step.
     */
    private void requestWxPay(MyOrderResponse order, double paymentPrice, Double usedBalance) {
        PayApi.payByWeixin(
                activity,
                CysaLorHelper.getSupplierId(),
                order.getUserId(),
                CysaLorHelper.getUserLoginInfo().getUserAlias(),
                0,
                paymentPrice,
                usedBalance,
                order.getOrderId(),
                order.getOrderNo(),
                new DialogCallback<BaseResponse<WXPay>>(activity, getString(R.string.get_wxpay_info)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<WXPay>> response) {
                        WXPay wxPay = response.body().returnValue;
                        PayManager.payWeChat(wxPay);
                    }
                });
    }

    /**
     * Same request shape as requestWxPay; the server returns a string that payWithAlipay passes to
     * PayManager to run the Alipay step.
     */
    private void requestAlipay(MyOrderResponse order, double paymentPrice, Double usedBalance) {
        PayApi.payByAlipay(
                activity,
                CysaLorHelper.getSupplierId(),
                order.getUserId(),
                CysaLorHelper.getUserLoginInfo().getUserAlias(),
                0,
                paymentPrice,
                usedBalance,
                order.getOrderId(),
                order.getOrderNo(),
                new DialogCallback<BaseResponse<String>>(activity, getString(R.string.get_alipay_info)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<String>> response) {
                        payWithAlipay(response.body().returnValue);
                    }
                });
    }

    /**
     * Maps the four PayCallback outcomes: success, failure and cancel each close this dialog by
     * different routes, while processing only shows a message.
     */
    private void payWithAlipay(String response) {
        PayManager.create(activity, response)
                .pay(new PayCallback() {
                    @Override
                    public void onSuccess() {
                        // The work runs in the toast's callback, so the dialog stays visible until
                        // the success message is done; event code 765 is posted after the success
                        // screen opens.
                        ToastDialogShower.showSuccess(activity, getString(R.string.pay_success), () -> {
                            dismissAllowingStateLoss();
                            CysaLorHelper.openPaySuccess(activity, order.getOrderId());
                            EventBus.getDefault().post(new EventMessage<>(765));
                        });
                    }

                    @Override
                    public void onFailure() {
                        // Failure and cancel both fall back to cancelPayment once their message is
                        // dismissed.
                        ToastDialogShower.showFailWithCallback(activity,
                                CysaLorApplication.getInstance().getString(R.string.pay_failed),
                                () -> cancelPayment());
                    }

                    @Override
                    public void onProcessing() {
                        // No callback here, so the user stays in this dialog and can try again.
                        ToastDialogShower.showFail(activity,
                                CysaLorApplication.getInstance().getString(R.string.pay_wait_to_confirm));
                    }

                    @Override
                    public void onCancel() {
                        ToastDialogShower.showFailWithCallback(activity,
                                CysaLorApplication.getInstance().getString(R.string.pay_cancel),
                                () -> cancelPayment());
                    }
                });
    }

    /**
     * Shared exit for abandoned or failed payments: opens the order detail first, then closes this
     * dialog.
     */
    private void cancelPayment() {
        CysaLorHelper.openOrderDetail(activity, order.getOrderId(), false);
        dismissAllowingStateLoss();
    }

    /**
     * State for the balance flow, set when the balance request succeeds and later updated by the
     * confirm and pay-type dialogs; selectedPayType uses 1 and 2 as payType does.
     */
    private double amountToPay;
    private boolean balanceChecked;
    private int selectedPayType;

    /**
     * Fetches the current balance first and then branches three ways on it.
     */
    private void payWithBalance(MyOrderResponse order) {
        PayApi.getMyBalance(
                activity,
                CysaLorHelper.getSupplierId(),
                order.getUserId(),
                new DialogCallback<BaseResponse<MyBalance>>(activity, getString(R.string.get_available_balance)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<MyBalance>> response) {
                        MyBalance balance = response.body().returnValue;
                        // The confirm dialog opens with WeChat preselected and the balance
                        // checkbox ticked; the balance is kept in a field because
                        // showPayTypeSelectDialog needs it later.
                        selectedPayType = 1;
                        balanceChecked = true;
                        SelfPurOrderInfoDialog.this.balance = balance;
                        // For example, a price of 50.00 with 20.00 available gives 30.00; when the
                        // balance covers the price, the result is zero or negative and that branch
                        // does not use it.
                        amountToPay = MathUtils.subtract2(order.getPaymentPrice(), balance.getAvailableBalance());
                        if (balance.getAvailableBalance() >= order.getPaymentPrice()) { //余额足够付款,直接扣款
                            // Charges the whole price to the account with no used balance; for
                            // example, 60.00 available against a 50.00 price charges 50.00.
                            PayApi.payByAccount(
                                    activity,
                                    CysaLorHelper.getSupplierId(),
                                    order.getUserId(),
                                    CysaLorHelper.getUserLoginInfo().getUserAlias(),
                                    0,
                                    order.getPaymentPrice(),
                                    null,
                                    order.getOrderId(),
                                    order.getOrderNo(),
                                    new DialogCallback<BaseResponse<Object>>(activity) {
                                        @Override
                                        public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                                            // Code 762 is also handled in handleResultCode, where
                                            // it dismisses this dialog.
                                            EventBus.getDefault().post(new EventMessage<>(762, order));

                                        }
                                    });
                        } else if (balance.getAvailableBalance() == 0.0) {
                            // A balance of exactly zero offers a recharge instead of a split
                            // payment; any balance between zero and the price goes to the else
                            // branch.
                            showRechargeDialog();
                        } else {
                            // The confirm dialog opens only after the not-enough toast is
                            // dismissed, using the remainder computed here.
                            amountToPay = MathUtils.subtract2(order.getPaymentPrice(), balance.getAvailableBalance());
                            ToastDialogShower.showFailWithCallback(activity,
                                    getString(R.string.balance_not_enough),
                                    () -> showConfirmPayDialog(selectedPayType, order.getPaymentPrice(), balance.getAvailableBalance(), amountToPay, balanceChecked));
                        }
                    }
                });
    }

    private ConfirmPayDialog confirmPayDialog;

    /**
     * Builds a new ConfirmPayDialog on each call; the parameters shadow fields of the same names,
     * so the listener uses SelfPurOrderInfoDialog.this to write the user's choices back into the
     * fields.
     */
    private void showConfirmPayDialog(int payType, double paymentPrice, double availableBalance, double amountToPay, boolean balanceChecked) {
        confirmPayDialog = new ConfirmPayDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("pay_type", payType);
        bundle.putDouble("pay_total_price", paymentPrice);
        bundle.putDouble("pay_available_balance", availableBalance);
        bundle.putDouble("pay_need_to_pay_price", amountToPay);
        bundle.putBoolean("balance_checkbox_state", balanceChecked);
        confirmPayDialog.setArguments(bundle);
        confirmPayDialog.setPayTypeSelectListener(new ConfirmPayDialog.PayActionListener() {
            @Override
            public void onDismissed() {
                // A plain dismissal, with the flag still true, abandons the payment through
                // cancelPayment; a dismissal caused by onConfirmPay or onPayMethodClick finds the
                // flag false and only resets it to true.
                if (ignoreNextDismiss) {
                    cancelPayment();
                } else {
                    ignoreNextDismiss = true;
                }
            }

            @Override
            public void onBalanceCheckChanged(AnimationCheckBox mCheckbox, boolean isChecked, double paybalPrice) {
                SelfPurOrderInfoDialog.this.balanceChecked = isChecked;
                SelfPurOrderInfoDialog.this.amountToPay = paybalPrice;
            }

            @Override
            public void onConfirmPay() { //付款
                // Clear the flag before dismissing, so the onDismissed call this triggers does not
                // cancel the payment.
                ignoreNextDismiss = false;
                confirmPayDialog.dismissAllowingStateLoss();
                // Only 1 and 2 start a request; the full price is sent along with the available
                // balance if the checkbox is ticked, or null if not, e.g. a 50.00 price with 20.00
                // ticked sends 50.00 and 20.00.
                switch (selectedPayType) {
                    case 1:
                        if (PayManager.isWxAvailable()) {
                            requestWxPay(SelfPurOrderInfoDialog.this.order, paymentPrice,
                                    SelfPurOrderInfoDialog.this.balanceChecked ? availableBalance : null);
                        }
                        break;
                    case 2:
                        requestAlipay(SelfPurOrderInfoDialog.this.order, paymentPrice,
                                SelfPurOrderInfoDialog.this.balanceChecked ? availableBalance : null);
                        break;
                }
            }

            @Override
            public void onPayMethodClick() { //更换支付方式
                // Same flag handling as onConfirmPay, then the pay-type picker replaces the
                // confirm dialog.
                ignoreNextDismiss = false;
                confirmPayDialog.dismissAllowingStateLoss();
                showPayTypeSelectDialog();
            }
        });
        confirmPayDialog.show(getFragmentManager(), "ConfirmPayDialog");
    }

    /**
     * Starts true, so closing the confirm dialog by any route other than its two buttons leads to
     * cancelPayment.
     */
    private boolean ignoreNextDismiss = true;
    private MyBalance balance;
    private PayTypeSelectDialog payTypeDialog;

    /**
     * Opens with the current selectedPayType; the choice is stored and a new confirm dialog is
     * shown with the saved balance, remainder and checkbox state, so earlier choices carry over.
     */
    private void showPayTypeSelectDialog() {
        payTypeDialog = new PayTypeSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("pay_type", selectedPayType);
        payTypeDialog.setArguments(bundle);
        payTypeDialog.setPayTypeSelectListener((payType) -> {
            selectedPayType = payType;
            showConfirmPayDialog(selectedPayType, order.getPaymentPrice(), balance.getAvailableBalance(), amountToPay, balanceChecked);
        });
        payTypeDialog.show(getFragmentManager(), "PayTypeSelectDialog");
    }

    /**
     * Each outer button sets a dismiss listener on the underlying Dialog before dismissing it, so
     * its action runs only after the dialog has actually closed.
     */
    private void showRechargeDialog() {
        CommonDialog dialog = CommonDialog.createWithButtons(
                getString(R.string.select_pay_type), getString(R.string.go_recharge), getString(R.string.yue_not_enough));
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                dialog.getDialog().setOnDismissListener(dialogInterface -> {
                    cancelPayment();
                });
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onRightClick() {
                // Cancels the payment first, then opens the wallet screen.
                dialog.getDialog().setOnDismissListener(dialogInterface -> {
                    cancelPayment();
                    CysaLorHelper.startActivity2(activity, MyWalletActivity.class);
                });
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onMiddleClick() {

            }
        });
        dialog.show(getFragmentManager(), "recharge");
    }

    /**
     * Base handling runs first; 762 and 768 dismiss at once, while 777 waits for its toast to be
     * dismissed before cancelPayment runs.
     */
    @Override
    protected void handleResultCode(EventMessage message) {
        super.handleResultCode(message);
        switch (message.getCode()) {
            case 762:
                dismissAllowingStateLoss();
                break;
            case 768:
                dismissAllowingStateLoss();
                CysaLorHelper.openPaySuccess(activity, order.getOrderId());
                break;
            case 777:
                ToastDialogShower.showFailWithCallback(activity,
                        getString(R.string.pay_cancel),
                        () -> cancelPayment());
                break;
            case 1428:
                // cancelPayment is posted to the UI thread with a delay of 10 rather than called
                // directly.
                ThreadUtils.postToUiDelayed(() -> cancelPayment(), 10);
                break;
        }
    }
}
