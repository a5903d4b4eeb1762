/*
 * Shows the detail of one after-sale request (cancel, refund only, return and refund, or
 * exchange), which arrives as a serialized BackOrderDetailResponse under the argument key
 * "after_sale_details". initContent reads it and hands it to bindDetail. bindDetail first runs
 * resolveStatus to fill the shared status fields, then fills every labelled row, the delivery
 * block and the description line. While the request is still pending, bindDescription runs a
 * CountDownTimer toward the server deadline; when it finishes, the detail is fetched again and
 * bound again. Tapping the waybill row opens AddExpressNoFragment, and an event with code 1395
 * writes the entered number back into that row.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.taldavio.commonrow.CommonListRow;
import com.taldavio.utils.DateUtils;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.backorder.BackOrderDetailResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;

import java.util.Date;

/**
 * 售后申请详情
 */

public class CustomerServiceDetailFragment extends CysaLorFragment {

    /**
     * Views are assigned by CustomerServiceDetailFragment_ViewBinding when the layout is bound.
     * ll_delivery_no is the container of the waybill row and is hidden when no waybill applies.
     */
    @BindView(R.id.ll_delivery_no) LinearLayout mLlDeliveryNo;
    @BindView(R.id.tv_backorder_status) TextView mTvBackorderStatus;
    @BindView(R.id.iv_backorder_status) ImageView mIvBackorderStatus;
    @BindView(R.id.tv_backorder_desc) TextView mTvBackorderDesc;
    @BindView(R.id.label_backorder_type) TextView mLabelBackorderType;
    @BindView(R.id.tv_backorder_type) TextView mTvBackorderType;
    @BindView(R.id.tv_backorder_amount) TextView mTvBackorderAmount;
    @BindView(R.id.tv_backorder_reason) TextView mTvBackorderReason;
    @BindView(R.id.tv_backorder_note) TextView mTvBackorderNote;
    @BindView(R.id.tv_delivery_type) TextView mTvDeliveryType;
    @BindView(R.id.tv_backorder_no) TextView mTvBackorderNo;
    @BindView(R.id.tv_backorder_date) TextView mTvBackorderDate;
    @BindView(R.id.tv_delivery_address) TextView mTvDeliveryAddress;
    @BindView(R.id.clr_delivery_no) CommonListRow mClrDeliveryNo;
    @BindView(R.id.tv_original_backorder_no) TextView mTvOriginalOrderNo;
    @BindView(R.id.view_divider) View mViewDivider;


    /**
     * Assigned only in initContent. onClick reads the back-order id from this field, while the
     * refresh in onFinish passes its result straight to bindDetail without storing it here.
     */
    private BackOrderDetailResponse backOrderDetail;
    /**
     * Set by resolveStatus from the type and status codes and read by bindDetail right after, so
     * they must be resolved before the views are filled.
     */
    private String statusText,descText,backOrderTypeName;
    private int statusIconRes;
    /**
     * True for types 1 to 3 and false for type 4; it picks refund wording or exchange wording for
     * the labels.
     */
    private boolean isRefund;
    /**
     * Created only when the countdown description applies, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;


    /**
     * The bundle must carry the detail under "after_sale_details", the key that initContent reads.
     */
    public static CustomerServiceDetailFragment newInstance(Bundle data) {
        CustomerServiceDetailFragment fragment = new CustomerServiceDetailFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Without arguments the field stays null and is still passed on to bindDetail.
        if (getArguments()!=null)
            backOrderDetail =(BackOrderDetailResponse)getArguments().getSerializable("after_sale_details");
        LogUtils.i("initViews");
        bindDetail(backOrderDetail);
    }
    /**
     * resolveStatus must run first, because the icon, status text, type label and every isRefund
     * choice below read the fields it sets. This method is also called again with the refreshed
     * response when the countdown ends.
     */
    private void bindDetail(BackOrderDetailResponse backOrderDetail) {
        resolveStatus(backOrderDetail);
        mIvBackorderStatus.setImageResource(statusIconRes);
        bindDescription(backOrderDetail);
        mTvBackorderStatus.setText(statusText);
        mLabelBackorderType.setText(isRefund?"退款申请:":"售后申请:");

        // Each row keeps its label in the default colour and paints only the value, through
        // setColoredText.
        setColoredText(mTvBackorderType, isRefund?"退款类型:  ":"售后类型:  ", backOrderTypeName);
        // The amount is shown as a yuan sign followed by the price in two-decimal form.
        setColoredText(mTvBackorderAmount,
                "退款金额:  ",
                "￥" + CysaLorHelper.formatPriceTwoDecimals(backOrderDetail.getActualRefundAmount()));
        setColoredText(mTvBackorderReason,isRefund?"退款原因:  ":"换货原因:  ",backOrderDetail.getReason() );
        // A null note is replaced by an empty string because string concatenation would otherwise
        // render the word "null" after the label.
        setColoredText(mTvBackorderNote, isRefund?"退款说明:  ":"换货说明:  ",
                backOrderDetail.getRefundNote()==null?"":backOrderDetail.getRefundNote());
        bindDeliveryInfo(backOrderDetail);
        setColoredText(mTvBackorderNo, isRefund?"退款编号:  ":"换货编号:  ", backOrderDetail.getBackOrderNo());
        setColoredText(mTvOriginalOrderNo, "订单编号:  ", backOrderDetail.getOrderNo());
        // createdDtm is a string of epoch milliseconds. Long.parseLong throws
        // NumberFormatException if it is null or not numeric.
        setColoredText(mTvBackorderDate, "申请时间:  ", DateUtils.format(
                new Date(Long.parseLong(backOrderDetail.getCreatedDtm())), "yyyy-MM-dd HH:mm"));
    }

    @OnClick({R.id.clr_delivery_no})
    public void onClick(View view) {
        // Opens the waybill entry screen for this back order. bindDeliveryInfo makes the row
        // clickable only while no express number is stored.
        if (view.getId() == R.id.clr_delivery_no) {
            start(AddExpressNoFragment.newInstance(backOrderDetail.getBackOrderId()));
        }
    }

    @Override
    protected void handleResultCode(EventMessage event) {
        super.handleResultCode(event);
        // Code 1395 carries the entered waybill number as a String. The row then shows it as fixed
        // text with no arrow and no click, and the description line is hidden.
        if (event.getCode() == 1395) {
            mClrDeliveryNo.setStatusText((String) event.getData());
            mClrDeliveryNo.setArrowVisible(false);
            mClrDeliveryNo.setClickable(false);
            mTvBackorderDesc.setVisibility(View.GONE);
        }
    }

    private void bindDeliveryInfo(BackOrderDetailResponse backOrderDetail) {
        // Only types 3 and 4 send goods back. Every other type hides the delivery method, address
        // and waybill rows.
        if (backOrderDetail.getBackOrderType() == 3
                || backOrderDetail.getBackOrderType() == 4) {

            // Pick-up: shows the pickup contact name, phone and the address built by joining
            // province, city, area and street. The waybill row is hidden in this case.
            if (backOrderDetail.getBackType() == 1) { //上门取件
                BackOrderDetailResponse.BackPickupEntity pickup = backOrderDetail.getBackPickup();
                mTvDeliveryAddress.setText(String.format(getString(R.string.backorder_detail_backorder_address),
                                        pickup.getAdName(), pickup.getAdPhone(),
                                        pickup.getStrProvince() +pickup.getStrCity()+pickup.getStrArea()+pickup.getStrAddress()));
                mLlDeliveryNo.setVisibility(View.GONE);
            } else if (backOrderDetail.getBackType() == 2) { //自寄
                BackOrderDetailResponse.BackExpressEntity express = backOrderDetail.getBackExpress();
                mTvDeliveryAddress.setText(String.format(getString(R.string.backorder_detail_backorder_address),
                                        express.getReceiverUserName(), express.getMobilePhone(),
                                        express.getStrProvince()+express.getStrCity()+express.getStrArea()+express.getStrAddress()));
                mClrDeliveryNo.setStatusText(TextUtils.isEmpty(backOrderDetail.getBackExpress().getExpressNo()) ?"自寄请填写运单号" : backOrderDetail.getBackExpress().getExpressNo());
                mClrDeliveryNo.setArrowVisible(TextUtils.isEmpty(backOrderDetail.getBackExpress().getExpressNo()));
                mClrDeliveryNo.setClickable(TextUtils.isEmpty(backOrderDetail.getBackExpress().getExpressNo()));
            }
            // Any backType other than 1, including values matched by neither branch above, is
            // labelled as self-send here.
            setColoredText(mTvDeliveryType, "寄货方式:  ", backOrderDetail.getBackType()==1?"上门取件":"用户自寄");
        } else {
            mLlDeliveryNo.setVisibility(View.GONE);
            mTvDeliveryType.setVisibility(View.GONE);
            mTvDeliveryAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses one of three outcomes for the description line: a countdown, a success message, or
     * hiding it. Because && binds tighter than ||, the countdown condition reads status 1 for any
     * type, or types 2 to 4 with status 2, 3 or 4.
     */
    private void bindDescription(BackOrderDetailResponse backOrderDetail) {

        LogUtils.i("OverDtm = "+backOrderDetail.getOverDtm()+"  nowDtm = "+backOrderDetail.getNowDtm());

        if (backOrderDetail.getStatusCode() == 1 || (backOrderDetail.getBackOrderType() == 2 || backOrderDetail.getBackOrderType() == 3 || backOrderDetail.getBackOrderType() == 4) &&
                (backOrderDetail.getStatusCode() == 2 || backOrderDetail.getStatusCode() == 3 || backOrderDetail.getStatusCode() == 4)) {
            // Both times come from the server, so the device clock plays no part. Example: overDtm
            // 10800000 minus nowDtm 7200000 gives 3600000 ms, one hour left.
            long overDtm = Long.parseLong(backOrderDetail.getOverDtm()) - Long.parseLong(backOrderDetail.getNowDtm());
            if (overDtm <= 0) { // 时间已经到了
                String desc;
                // Type 2 uses the refund-applying text and every other type, type 1 included, uses
                // the return-applying text. Types 3 and 4 with status 2 to 4 then switch to the
                // return-processing text.
                desc = String.format(
                                getString(backOrderDetail.getBackOrderType() == 2
                                                ? R.string.backorder_detail_desc_refund_applying
                                                : R.string.backorder_detail_desc_return_applying),
                                CysaLorHelper.formatDurationHms(0L));
                if ((backOrderDetail.getBackOrderType() == 3 || backOrderDetail.getBackOrderType() == 4) &&
                        (backOrderDetail.getStatusCode() == 2 || backOrderDetail.getStatusCode() == 3 || backOrderDetail.getStatusCode() == 4)) {
                    desc =  String.format(getString(R.string.backorder_detail_desc_return_processing),
                            CysaLorHelper.formatDurationHms(0L));
                }
                // The zero duration string is passed as the part of desc to highlight in red.
                CysaLorHelper.highlightText(mTvBackorderDesc, desc,CysaLorHelper.formatDurationHms(0L), Color.RED);
            } else {
                // The countdown interval is 60000 ms, so the remaining time on screen changes once
                // a minute rather than every second.
                countDownTimer = new CountDownTimer(overDtm, 1000 * 60) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // getString needs an attached fragment, and the timer keeps running until
                        // onDestroy cancels it.
                        if (isAdded()) {
                            String desc;
                            desc = String.format(getString(backOrderDetail.getBackOrderType() == 2
                                                    ? R.string.backorder_detail_desc_refund_applying
                                                    : R.string.backorder_detail_desc_return_applying),
                                            CysaLorHelper.formatDurationHms(millisUntilFinished));
                            // Uses the same text choice as the expired branch, so the wording
                            // stays the same when the deadline is reached.
                            if ((backOrderDetail.getBackOrderType() == 3 || backOrderDetail.getBackOrderType() == 4) &&
                                    (backOrderDetail.getStatusCode() == 2 || backOrderDetail.getStatusCode() == 3 || backOrderDetail.getStatusCode() == 4)) {
                                desc =  String.format(getString(R.string.backorder_detail_desc_return_processing),
                                        CysaLorHelper.formatDurationHms(millisUntilFinished));
                            }
                            CysaLorHelper.highlightText(mTvBackorderDesc, desc,
                                    CysaLorHelper.formatDurationHms(millisUntilFinished), Color.RED);
                        }
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onFinish() {
                        //刷新
                        countDownTimer.cancel();
                        // Fetches the detail again by id. A progress dialog is shown on subscribe
                        // and dismissed on terminate, and the subscription is handed to
                        // addDisposable. Errors and completion are ignored.
                        ApiRequests.getBackOrderDetail(backOrderDetail.getBackOrderId())
                                .doOnSubscribe(disposable -> {
                                    ((CysaLorActivity)_mActivity).showProgress("");
                                })
                                .doOnTerminate(()->{
                                    ((CysaLorActivity)_mActivity).dismissProgress();
                                })
                                .subscribe(result -> {
                                    // Binding the new response can start a new timer that replaces
                                    // countDownTimer if the request is still pending.
                                    bindDetail(result.returnValue);
                                }, throwable -> {

                                }, () -> {

                                }, disposable -> {
                                    addDisposable(disposable);
                                });
                    }
                };
                countDownTimer.start();
            }
        } else if (backOrderDetail.getStatusCode() == 6) {
            // Status 6 for types 2 and 3 shows the success text with the refunded amount and the
            // lastDtm time. Types 1 and 4 hide the line and show the divider instead.
            if (backOrderDetail.getBackOrderType() == 2
                    || backOrderDetail.getBackOrderType() == 3) {
                mTvBackorderDesc.setText(String.format(getString(R.string.backorder_detail_desc_refund_success),
                                CysaLorHelper.formatPriceTwoDecimals(backOrderDetail.getActualRefundAmount()),
                                DateUtils.format(Long.parseLong(backOrderDetail.getLastDtm()), "yyyy-MM-dd HH:mm")));
            } else {
                mTvBackorderDesc.setVisibility(View.GONE);
                mViewDivider.setVisibility(View.VISIBLE);
            }
        } else if (backOrderDetail.getStatusCode() != 2 && backOrderDetail.getStatusCode() != 3
                && backOrderDetail.getStatusCode() != 4) {
            // Statuses other than 2, 3 and 4 hide the line. Type 1 with status 2 to 4 matches no
            // branch, so the line keeps its layout text.
            mTvBackorderDesc.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps type 1 cancel, 2 refund only, 3 return and refund and 4 exchange, with status 1
     * processing, 5 failed and 6 success, to text and icon. Other statuses mean in progress,
     * except for type 1, which sets nothing for them. Unmatched combinations keep the previous
     * field values.
     */
    private void resolveStatus(BackOrderDetailResponse backOrderDetail) {
        int backOrderType = backOrderDetail.getBackOrderType();
        int statusCode = backOrderDetail.getStatusCode();
        switch (backOrderType) {
            case 1:      //取消订单
                if (statusCode == 1) {
                    statusText = "商家处理中";
                    statusIconRes = R.drawable.icon_backorder_processing;
                } else if (statusCode == 5) {
                    statusText = "退款失败";
                    statusIconRes = R.drawable.icon_backorder_failed;
                    descText = "";
                } else if (statusCode == 6) {
                    statusText = "退款成功";
                    statusIconRes = R.drawable.icon_backorder_succeed;
                    descText = String.format(getString(R.string.backorder_detail_desc_refund_success), "", "");
                }
                backOrderTypeName = "取消";
                isRefund = true;
                break;
            case 2://退款申请   退款
                if (statusCode == 5) {
                    statusText = "退款失败";
                    statusIconRes = R.drawable.icon_backorder_failed;
                    descText = "";
                } else if (statusCode == 6) {
                    statusText = "退款成功";
                    statusIconRes = R.drawable.icon_backorder_succeed;
                    descText = String.format(getString(R.string.backorder_detail_desc_refund_success), "", "");
                } else {
                    statusText = "商家处理中";
                    statusIconRes = R.drawable.icon_backorder_processing;
                    descText = String.format(getString(R.string.backorder_detail_desc_refund_applying), "");
                }
                backOrderTypeName = "仅退款";
                isRefund = true;
                break;
            case 3: //退货并退款
                if (statusCode == 1) {
                    statusText = "商家处理中";
                    statusIconRes = R.drawable.icon_backorder_processing;
                    descText = String.format(getString(R.string.backorder_detail_desc_return_applying), "");
                } else if (statusCode == 5) {
                    statusText = "退款退货失败";
                    statusIconRes = R.drawable.icon_backorder_failed;
                    descText = "";
                } else if (statusCode == 6) {
                    statusText = "退款退货成功";
                    statusIconRes = R.drawable.icon_backorder_succeed;
                    descText = String.format(getString(R.string.backorder_detail_desc_refund_success), "", "");
                } else {
                    statusText = "退款退货中";
                    statusIconRes = R.drawable.icon_backorder_processing;
                    descText = getString(R.string.backorder_detail_desc_return_processing);
                }
                isRefund = true;
                backOrderTypeName = "退款退货";
                break;
            case 4: //换货
                if (statusCode == 1) {
                    statusText = "商家处理中";
                    statusIconRes = R.drawable.icon_backorder_processing;
                    descText = String.format(getString(R.string.backorder_detail_desc_return_applying), "");
                } else if (statusCode == 5) {
                    statusText = "换货失败";
                    statusIconRes = R.drawable.icon_backorder_failed;
                    descText = "";
                } else if (statusCode == 6) {
                    statusText = "换货成功";
                    statusIconRes = R.drawable.icon_backorder_succeed;
                    descText = "";
                } else {
                    statusText = "换货中";
                    statusIconRes = R.drawable.icon_backorder_processing;
                    descText = getString(R.string.backorder_detail_desc_return_processing);
                }
                // The only case that sets isRefund to false, which turns the labels in bindDetail
                // to exchange wording.
                isRefund = false;
                backOrderTypeName = "换货";
                break;
        }
    }

    /**
     * The colour span covers only the value. Example: the label "订单编号:  " has 7 characters, so
     * with the value "123" the span runs from 7 to 10. SPAN_EXCLUSIVE_INCLUSIVE would also colour
     * text appended at the end.
     */
    private void setColoredText(TextView textView, String label, String value) {
        String text = label + value;
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(text);
        builder.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.color_333333)),
                label.length(), text.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks and the refresh fetch once the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Left empty because all binding happens in initContent from the passed arguments.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * The layout must contain every id bound in CustomerServiceDetailFragment_ViewBinding, or
     * binding throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_service_detail;
    }




}
