/*
 * Shows an order's number and amount and takes a payment password, then chains two requests. The
 * first validates the password. Only on success does the second pay the order from the account
 * balance, and that success saves pay type 3, posts an event and, after a success dialog, opens a
 * success screen chosen by `orderType`. A failure at either step clears the password entry so it
 * can be typed again. Pressing back posts a separate event after a 300 ms delay.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldavio.utils.EventMessage;
import com.taldavio.utils.ThreadUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.http.api.PayApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.activity.me.setting.SetPwdActivity;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.feature.ui.fragment.group.SpellGroupPaySuccessFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.KeyboardUtils2;
import com.cysalor.app.view.dialog.ToastDialogShower;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.cysalor.app.view.widgets.PasswordView;

import org.greenrobot.eventbus.EventBus;

public class PayByBalanceFragment extends CysaLorFragment {

    private MyOrderResponse orderInfo;
    private int orderType;
    @BindView(com.yalantis.ucrop.R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.mt_pay_account)
    public MoneyTextView mMtPayAccount;
    @BindView(R.id.layout_password)
    public PasswordView mPasswordView;

    /**
     * `orderType` 1 later leads to `PaySuccessFragment`, and any other value leads to
     * `SpellGroupPaySuccessFragment`.
     */
    public static PayByBalanceFragment newInstance(MyOrderResponse orderInfo, int orderType) {
        PayByBalanceFragment fragment = new PayByBalanceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_info", orderInfo);
        bundle.putInt("order_type", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_by_balance;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        orderInfo = (MyOrderResponse) bundle.getSerializable("order_info");
        // Defaults to 1, the regular-order path, when the key is missing.
        orderType = bundle.getInt("order_type", 1);

        // Requires the serialized order from `newInstance`; a null order would fail here.
        mTitle.setText(orderInfo.getOrderNo());
        mMtPayAccount.setAmount(orderInfo.getPaymentPrice());

        // Toggles the keyboard so password entry can start at once.
        KeyboardUtils2.toggleKeyboard((Context) this._mActivity);
        // Runs when password entry completes; the lambda's `value` is ignored and the password is
        // read back from the view.
        mPasswordView.setEditCompleListener(value -> {
            PayApi.validatePayPassword(_mActivity, mPasswordView.getSecurityPassworde()
                    , new DialogCallback<BaseResponse<Object>>(_mActivity, getString(R.string.verifying_pwd)) {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<Object>> response) {

                            // The balance payment is sent only inside the validation success
                            // callback, and it charges the same `getPaymentPrice` value shown on
                            // screen.
                            PayApi.payByAccount(_mActivity, orderInfo.getSupplierId(), orderInfo.getUserId(), CysaLorHelper.getUserLoginInfo().getUserAlias(),
                                    0, orderInfo.getPaymentPrice(), null, orderInfo.getOrderId(), orderInfo.getOrderNo(),
                                    new DialogCallback<BaseResponse<Object>>(_mActivity) {
                                        @Override
                                        public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                                            CysaLorHelper.saveLastPayType(3);
                                            // Navigation waits for the success dialog's callback,
                                            // while the event on the next line is posted
                                            // immediately.
                                            ToastDialogShower.showSuccess(_mActivity, getString(R.string.pay_success), () -> start(orderType == 1 ? PaySuccessFragment.newInstance(orderInfo.getOrderId()) : SpellGroupPaySuccessFragment.newInstance(orderInfo.getOrderNo())));
                                            EventBus.getDefault().post(new EventMessage<>(762));
                                        }

                                        @Override
                                        public void onError(HttpResponse<BaseResponse<Object>> response) {
                                            super.onError(response);
                                            // Clears the entered password so a failed payment can
                                            // be retried.
                                            mPasswordView.clearText();
                                        }
                                    });
                        }

                        @Override
                        public void onError(HttpResponse<BaseResponse<Object>> response) {
                            super.onError(response);
                            // Clears the entered password so a failed validation can be retried.
                            mPasswordView.clearText();
                        }
                    });
        });
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Both bound views call this method, which branches on the clicked view's id.
     */
    @OnClick({R.id.tv_forget_password, R.id.rt_pay_now})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_forget_password) {
            CysaLorHelper.startActivity2(getActivity(), SetPwdActivity.class);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // The event is posted on an internal thread 300 ms later, while the back press itself is
        // handled at once by the superclass.
        ThreadUtils.postToInternalDelayed(()->{
            EventBus.getDefault().post(new EventMessage<>(777));
        },300);
        return super.onBackPressedSupport();
    }
}
