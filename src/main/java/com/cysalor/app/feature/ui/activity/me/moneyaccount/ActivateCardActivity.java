/*
 * Lets the user activate a recharge card by typing its serial number and password. A tap on the
 * activate button runs submitActivation, which trims both inputs, checks them in order, and sends
 * them to the server with the logged-in user id and the supplier id. On success the screen closes
 * and event code 3000 is posted on the EventBus so that other screens can react. On error, focus
 * returns to the serial field.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.CysaLorHelper;

import org.greenrobot.eventbus.EventBus;

public class ActivateCardActivity extends CysaLorActivity {

    /**
     * These three fields are filled in by ActivateCardActivity_ViewBinding and set back to null
     * when it unbinds.
     */
    @BindView(R.id.card_voucher_list)
    EditText mCardVoucherList;
    @BindView(R.id.card_voucher_pwd)
    EditText mCardVoucherPwd;
    @BindView(R.id.tv_activate)
    TextView mTvActivate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activate_card;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
    }

    @OnClick(R.id.tv_activate)
    public void onClick() {
        submitActivation();
    }

    private void submitActivation() {
        String voucherSerial = mCardVoucherList.getText().toString().trim();
        String voucherPwd = mCardVoucherPwd.getText().toString().trim();
        // Both ids are read before validation, so a user login info object must exist even when
        // the form is incomplete.
        long userId = CysaLorHelper.getUserLoginInfo().getUserId();
        long supplierId = CysaLorHelper.getSupplierId();
        // The serial is checked before the password, so if both are blank only the serial prompt
        // shows and focus goes to that field.
        if (voucherSerial == null || voucherSerial.equals("")) {
            ToastUtils.showShort("请输入卡券序列号");
            mCardVoucherList.requestFocus();
        } else if (voucherPwd == null || voucherPwd.equals("")) {
            ToastUtils.showShort("请输入卡券密码");
            mCardVoucherPwd.requestFocus();
        } else {
            // The request runs only when both trimmed values are non-empty.
            ApiRequests.activateRechargeCard(this, userId, supplierId, voucherSerial, voucherPwd
                    , new DialogCallback<BaseResponse<Object>>(this) {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<Object>> objectHttpResponse) {
                            ToastUtils.showShort("卡券激活成功");
                            // finish() only schedules the activity to close, so the event post
                            // below still runs.
                            finish();
                            EventBus.getDefault().post(new EventMessage<>(3000));
                        }

                        @Override
                        public void onError(HttpResponse<BaseResponse<Object>> response) {
                            // The base error handling runs first, and then focus moves to the
                            // serial field so the user can correct it.
                            super.onError(response);
                            mCardVoucherList.requestFocus();
                        }
                    });
        }
    }
}
