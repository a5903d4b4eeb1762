/*
 * Cancels a paid order for a full refund. It shows the paid amount, loads the cancel reasons for
 * the order's shop into a picker, and submits the chosen reason with an optional note. initContent
 * reads the order from the arguments, and the base class runs it before initData, which needs the
 * order. Reasons arrive asynchronously and are offered through SelectDialog, whose OK callback
 * writes the reason text that cancelOrder later reads. On success the page posts 1479 and closes.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.backorder.BackReasonResponse;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.api.OrderApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.dialog.SelectDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 取消已付款的订单（参数 order_response）：选取消原因，全额退款；成功后 1479 让订单详情重新加载。
 */
public class CancelOrderFragment extends CysaLorFragment implements SelectDialog.OnOkClickListener {

    /**
     * Empty until the reason request returns; each index matches the picker position reported to
     * onOkClick.
     */
    private final ArrayList<String> reasons = new ArrayList<>();
    private MyOrderResponse order;
    private TextView mTvCancelReason;
    /**
     * Last chosen index, 0 at first, passed to the dialog as its preselected row.
     */
    private int reasonIndex;

    public static CancelOrderFragment newInstance(Bundle bundle) {
        CancelOrderFragment fragment = new CancelOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cancel_order;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        order = (MyOrderResponse) getArguments().getSerializable("order_response");
        ((TextView) getView().findViewById(R.id.tv_refund_amount)).setText("退款金额：¥" + CysaLorHelper.formatPriceTwoDecimals(order.getPaymentPrice()));
        mTvCancelReason = getView().findViewById(R.id.tv_cancel_reason);
        mTvCancelReason.setOnClickListener(v -> {
            SelectDialog selectDialog = SelectDialog.newInstance("取消原因", reasonIndex, reasons);
            selectDialog.show(getFragmentManager(), "cancel_reason_dialog");
            // The listener is set right after show, and it is in place before the user can tap OK.
            selectDialog.setOnOkClickListener(this);
        });
        getView().findViewById(R.id.tv_commit).setOnClickListener(v -> cancelOrder());
    }

    @Override
    protected void initData() {
        // The request needs the order, which initContent has already read, for its shop id.
        ApiRequests.getBackReason(this, order.getShopId(), 1, new TypeResolvingCallback<BaseResponse<ArrayList<BackReasonResponse>>>() {
            @Override
            public void handleResult(HttpResponse<BaseResponse<ArrayList<BackReasonResponse>>> response) {
                // Only the reason text is kept, in response order.
                for (BackReasonResponse backReason : response.body().returnValue) {
                    reasons.add(backReason.getReason());
                }
            }
        });
    }

    @Override
    public void onOkClick(String title, int position) {
        reasonIndex = position;
        mTvCancelReason.setText(reasons.get(position));
    }

    private void cancelOrder() {
        // The check depends on the reason view staying empty until onOkClick fills it.
        String reason = mTvCancelReason.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showShort(R.string.msg_select_refund_reason);
            return;
        }
        String refundNote = ((EditText) getView().findViewById(R.id.edt_refund_note)).getText().toString().trim();
        // The whole payment price is sent as the refund amount, together with the trimmed note,
        // which may be empty.
        OrderApi.cancelOrder(this, order.getOrderId(), reason, refundNote, order.getPaymentPrice(),
                new DialogCallback<BaseResponse<Object>>(_mActivity, getString(R.string.committing)) {
                    @Override
                    public void handleResult(HttpResponse<BaseResponse<Object>> response) {
                        ToastUtils.showShort(R.string.commit_sucs);
                        // The event is posted before finish, so the screen beneath already has it
                        // when this one closes.
                        EventBus.getDefault().post(new EventMessage<>(1479));
                        _mActivity.finish();
                    }
                });
    }
}
