/*
 * Shows one order's details and runs the actions its state allows. initContent reads the order id
 * and the current user id, and loadOrderDetails fetches the order, stores it in the order field
 * and hands it to bindOrder. bindOrder fills in the address, item list, price breakdown, paid-with
 * summary, status text, countdown and three bottom buttons. Every later action reads that stored
 * order, so none of them works before the first load returns. Paying opens a method sheet driven
 * by payType or, for balance, a balance check that can lead on to a confirm dialog and a method
 * selector sharing payType2, balance, needToPayPrice and balanceCheckboxState; cancel, delete and
 * confirm receipt go through ApiRequests.setOrder and post EventBus codes.
 */
package com.cysalor.app.feature.ui.fragment.me.myorder;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.DateUtils;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.MathUtils;
import com.taldavio.utils.StringUtils;
import com.taldavio.utils.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.constants.CommentKeys;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.address.AdJson;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.entity.response.me.PaymentInfo;
import com.cysalor.app.data.entity.response.shoppingcart.MyBalance;
import com.cysalor.app.data.entity.response.shoppingcart.VipPrivilege;
import com.cysalor.app.data.entity.response.shoppingcart.WXPay;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.api.PayApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.activity.backorder.CustomerServiceActivity;
import com.cysalor.app.feature.ui.activity.backorder.GoodsToCommentListActivity;
import com.cysalor.app.feature.ui.activity.me.ServiceAndHelpActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.MyWalletActivity;
import com.cysalor.app.feature.ui.activity.me.setting.SetPwdActivity;
import com.cysalor.app.feature.ui.adapter.me.OrderItemAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.feature.ui.fragment.group.SpellGroupPaySuccessFragment;
import com.cysalor.app.feature.ui.fragment.shoppingcart.PayByBalanceFragment;
import com.cysalor.app.feature.ui.fragment.shoppingcart.PaySuccessFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.pay.PayManager;
import com.cysalor.app.util.pay.callback.PayCallback;
import com.cysalor.app.view.countdown.CountdownView;
import com.cysalor.app.view.dialog.CommonDialog;
import com.cysalor.app.view.dialog.ConfirmPayDialog;
import com.cysalor.app.view.dialog.PayTypeSelectDialog;
import com.cysalor.app.view.dialog.ToastDialogShower;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment that is also the click listener for the pay-method sheet's views and the VIP title;
 * onClick tells them apart by view id, so any new view given this listener needs its own case
 * there.
 */
public class OrderDetailsFragment extends CysaLorFragment implements View.OnClickListener {


    @BindView(R.id.rcv_goods)
    RecyclerView mRcvGoods;

    @BindView(R.id.tv_place_order_time)
    TextView mTvPlaceOrderTime;

    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;

    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;

    @BindView(R.id.tv_ticket_title)
    TextView mTvTicketTitle;

    @BindView(R.id.tv_left_time)
    TextView mTvLeftTime;

    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;

    @BindView(R.id.tv_handle_status)
    TextView mTvHandleStatus;

    @BindView(R.id.tv_handle_time)
    TextView mTvHandleTime;

    @BindView(R.id.tv_vip_title)
    TextView mTvVipTitle;

    @BindView(R.id.tv_ad_name)
    TextView mTvAdName;

    @BindView(R.id.tv_ad_phone)
    TextView mTvAdPhone;

    @BindView(R.id.tv_str_address)
    TextView mTvStrAddress;

    @BindView(R.id.tv_pay_goods_total)
    MoneyTextView mTvPayGoodsTotal;

    @BindView(R.id.tv_pay_logistic)
    MoneyTextView mTvPayLogistic;

    @BindView(R.id.tv_coupon_minus)
    TextView mTvCouponMinus;

    @BindView(R.id.tv_coupon)
    MoneyTextView mTvCoupon;

    @BindView(R.id.tv_vip_minus)
    TextView mTvVipMinus;

    @BindView(R.id.tv_vip)
    MoneyTextView mTvVip;

    @BindView(R.id.tv_modify_minus)
    TextView mTvMOdifyMinus;

    @BindView(R.id.tv_modify)
    MoneyTextView mTvModify;

    @BindView(R.id.tv_credits_minus)
    TextView mTvCreditsMinus;

    @BindView(R.id.tv_credits)
    MoneyTextView mTvCredits;

    @BindView(R.id.tv_balance_minus)
    TextView mTvBalanceMinus;

    @BindView(R.id.tv_balance)
    MoneyTextView mTvBalance;

    @BindView(R.id.tv_pay_total)
    MoneyTextView mTvPayTotal;

    @BindView(R.id.ll_name_address)
    LinearLayout mLlNameAddress;

    @BindView(R.id.ll_ticket_title)
    LinearLayout mLlTicketTitle;

    @BindView(R.id.ll_vip)
    RelativeLayout mRlVip;

    @BindView(R.id.ll_modify)
    LinearLayout mLlModify;

    /**
     * ButterKnife binds these in the listed order, and setBottomButtons pairs list index i with
     * visibilities[i] and texts[i]; index 2 is the slot that gets restyled when its label is
     * check_logistics.
     */
    @BindViews({R.id.tv_one_normal, R.id.tv_two_normal, R.id.tv_three_red})
    public List<RoundTextView> mBottomButtonList;

    @BindView(R.id.state_layout)
    MultiStateTypeLayout mStateLayout;

    @BindView(R.id.ll_order_handle_status)
    LinearLayout mLlOrderHandleStatus;

    @BindView(R.id.ll_send_time)
    LinearLayout mLlSendTime;

    @BindView(R.id.tv_send_time)
    TextView mTvSendTime;

    @BindView(R.id.tv_send_time_title)
    TextView mTvSendTimeTitle;

    /**
     * Method chosen in the pay-method sheet: 1 marks the WeChat image, 2 the Alipay image and 3
     * the balance image, and onClick's pay-now branch dispatches on the same three values.
     * bindOrder also writes it, and showPayDialog sets it again before the sheet is shown.
     */
    private int payType;

    /**
     * Null until the first successful load; replaced on each reload, and read by every button,
     * dialog and payment callback in this class.
     */
    private MyOrderResponse order;

    /**
     * Both are set once in initContent; orderId drives every reload and is passed on to the
     * after-sales screen, while userId is sent only with the detail request.
     */
    private long userId, orderId;

    /**
     * Read only for cancelled orders (code 99), where true swaps the delete button for a
     * contact-service button.
     */
    private boolean isFromGroup;

    /**
     * Rebuilt on every showPayDialog call; onClick dismisses it on close and on pay-now.
     */
    private AlertDialog payDialog;

    /**
     * Looked up from the sheet's inflated layout in showPayDialog, so they stay null until the
     * sheet has been shown once; updatePayTypeImages relies on them.
     */
    private ImageView wxPayImage, aliPayImage, yuePayImage;
    private TextView payNowButton;
    private LinearLayout yuePayLayout;
    private ImageView dismissImage;

    private PayTypeSelectDialog payTypeSelectDialog;

    private ConfirmPayDialog confirmPayDialog;

    /**
     * Method for the balance-shortfall flow, where onConfirmPay acts only on 1 and 2; reset to 1
     * on each balance check and changed by the method selector.
     */
    private int payType2 = 1;
    /**
     * Balance from the latest check; showPayTypeSelectDialog reads it when it reopens the confirm
     * dialog.
     */
    private MyBalance balance;
    /**
     * Amount left after the balance. It is first computed as payment price minus available
     * balance, then replaced by the value the confirm dialog reports whenever its checkbox
     * changes.
     */
    private double needToPayPrice;
    /**
     * Whether the balance is applied in the confirm dialog; reset to true on each balance check
     * and kept when the dialog is reopened.
     */
    private boolean balanceCheckboxState = true;

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_details;
    }

    /**
     * The fragment needs arguments holding order_id and is_from_group, and Bundle returns 0 or
     * false for a missing key. The first load runs without the refresh flag.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        userId = CysaLorHelper.getCurrentUserId();
        orderId = getArguments().getLong("order_id");
        isFromGroup = getArguments().getBoolean("is_from_group");
        loadOrderDetails(false);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * refresh is forwarded to StateLayoutCallback; first loads and retries pass false, while
     * reloads after cancel, confirm receipt or an event pass true. returnValue is stored before
     * binding so every later action sees the latest order.
     */
    private void loadOrderDetails(boolean refresh) {

        ApiRequests.getOrderDetail(_mActivity, orderId, userId, new StateLayoutCallback<BaseResponse<MyOrderResponse>>(getView(), refresh) {
            @Override
            public void onRetry(View view) {
                loadOrderDetails(false);
            }

            @Override
            public void onData(BaseResponse<MyOrderResponse> response, StateLayoutCallback state) {

                order = response.returnValue;
                bindOrder(order);
            }
        });
    }

    /**
     * Builds the pay-method sheet anew on each call, wires its views to onClick and preselects a
     * method.
     */
    private void showPayDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity, R.style.Dialog);
        View view = View.inflate(_mActivity, R.layout.dialog_select_pay, null);
        builder.setView(view);
        payDialog = builder.create();
        payDialog.show();
        // The window is adjusted after show(): its width is set to the screen width, its gravity
        // to the bottom and a window animation is applied, so the sheet spans the screen and sits
        // on the bottom edge.
        Window window = payDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = CysaLorHelper.getScreenWidth();
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);

        wxPayImage = view.findViewById(R.id.iv_wx_pay);
        aliPayImage = view.findViewById(R.id.iv_ali_pay);
        yuePayImage = view.findViewById(R.id.iv_yue_pay);
        payNowButton = view.findViewById(R.id.tv_pay_now);
        yuePayLayout = view.findViewById(R.id.ll_pay_yue);
        dismissImage = view.findViewById(R.id.iv_dismiss);

        wxPayImage.setOnClickListener(this);
        aliPayImage.setOnClickListener(this);
        yuePayImage.setOnClickListener(this);
        payNowButton.setOnClickListener(this);
        dismissImage.setOnClickListener(this);

        // The last saved method is the default, with -1 (nothing saved) mapped to 1. Example: a
        // saved 3 on an order of type 6 hides the balance row, and the check below turns the
        // default into 1, so the hidden option is never the selected one.
        payType = CysaLorHelper.getLastPayType() == -1 ? 1 : CysaLorHelper.getLastPayType();
        if (order.getOrderType() == 2 || order.getOrderType() == 6) {
            yuePayLayout.setVisibility(View.GONE);
            if (payType == 3)
                payType = 1;
        }
        updatePayTypeImages();
    }

    /**
     * Shows the pressed drawable for the selected method and the normal drawable for the other
     * two; a value outside 1 to 3, such as -1, leaves all three images as they were.
     */
    private void updatePayTypeImages() {

        if (payType == 1) {
            wxPayImage.setImageResource(R.drawable.pay_wechat_p);
            aliPayImage.setImageResource(R.drawable.pay_alipay_n);
            yuePayImage.setImageResource(R.drawable.pay_card_n);
        } else if (payType == 2) {
            aliPayImage.setImageResource(R.drawable.pay_alipay_p);
            wxPayImage.setImageResource(R.drawable.pay_wechat_n);
            yuePayImage.setImageResource(R.drawable.pay_card_n);

        } else if (payType == 3) {
            yuePayImage.setImageResource(R.drawable.pay_card_p);
            aliPayImage.setImageResource(R.drawable.pay_alipay_n);
            wxPayImage.setImageResource(R.drawable.pay_wechat_n);
        }
    }

    /**
     * Shared handler for the pay sheet's views and the VIP title; any other id falls to the
     * default case and does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_wx_pay:
                payType = 1;
                updatePayTypeImages();
                break;
            case R.id.iv_ali_pay:
                payType = 2;
                updatePayTypeImages();
                break;
            case R.id.iv_yue_pay:
                payType = 3;
                updatePayTypeImages();
                break;
            case R.id.iv_dismiss:
                payDialog.dismiss();
                break;
            case R.id.tv_pay_now:
                // The sheet closes before paying. A WeChat choice returns without any request when
                // PayManager.isWxAvailable() is false. WeChat and Alipay get the full payment
                // price with a null usedBalance, the same null onConfirmPay sends when the balance
                // checkbox is off, while a balance choice first checks the balance in
                // checkBalanceAndPay.
                payDialog.dismiss();
                if (payType == 1 && !PayManager.isWxAvailable())
                    return;
                if (payType == 1)
                    payByWechat(order, order.getPaymentPrice(), null);
                else if (payType == 2)
                    payByAlipay(order, order.getPaymentPrice(), null);
                else if (payType == 3)
                    checkBalanceAndPay(order);
                break;
            case R.id.tv_vip_title:
                // The privilege list is fetched again on every tap and shown through
                // CysaLorHelper.showVipPrivilegeDialog.
                ApiRequests.getVipPrivilegeList(_mActivity, new DialogCallback<BaseResponse<List<VipPrivilege>>>(_mActivity) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<List<VipPrivilege>>> response) {
                        CysaLorHelper.showVipPrivilegeDialog(_mActivity, response.body().returnValue);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Writes the whole order into the views; it runs again on every reload and creates a fresh
     * adapter and fresh bottom-button listeners each time.
     */
    private void bindOrder(MyOrderResponse bean) {

        // The VIP title's click goes to onClick, which loads the privilege list.
        mTvVipTitle.setOnClickListener(this);

        mTvAdName.setVisibility(StringUtils.isEmpty(bean.getAdName()) ? View.GONE : View.VISIBLE);
        mTvAdName.setText(bean.getAdName());
        mTvAdPhone.setVisibility(StringUtils.isEmpty(bean.getAdPhone()) ? View.GONE : View.VISIBLE);
        mTvAdPhone.setText(bean.getAdPhone());
        mTvStrAddress.setVisibility(StringUtils.isEmpty(bean.getStrAddress()) ? View.GONE : View.VISIBLE);

        // An empty adJson, or the literal text null, hides the name and address block. Otherwise
        // the address line is adJson's strAddress, or the order's strAddress when that is empty,
        // followed directly by adJson's address with no separator. Example: strAddress "North
        // District" and address "5 Lake Road" give "North District5 Lake Road"; if both are empty
        // the line is hidden.
        if (StringUtils.isEmpty(bean.getAdJson()) || bean.getAdJson().equals("null")) {
            mLlNameAddress.setVisibility(View.GONE);
        } else {
            mLlNameAddress.setVisibility(View.VISIBLE);
            AdJson adJson = (AdJson) JsonUtil.GsonUtils.fromJson(bean.getAdJson(), AdJson.class);
            StringBuilder sb = new StringBuilder();
            if (!StringUtils.isEmpty(adJson.getStrAddress())) {
                sb.append(adJson.getStrAddress());
            } else if (!StringUtils.isEmpty(bean.getStrAddress())) {
                sb.append(bean.getStrAddress());
            }
            if (!StringUtils.isEmpty(adJson.getAddress())) {
                sb.append(adJson.getAddress());
            }
            mTvStrAddress.setText(sb.toString());
            mTvStrAddress.setVisibility(sb.length() == 0 ? View.GONE : View.VISIBLE);
        }


        // Item rows come from orderItemJson, and the TypeToken keeps the List element type for
        // Gson. The adapter also receives the order type and code.
        List<MyOrderResponse.OrderItemBean> goodsList = (List<MyOrderResponse.OrderItemBean>) JsonUtil.GsonUtils.fromJson
                (bean.getOrderItemJson(), new TypeToken<List<MyOrderResponse.OrderItemBean>>() {
                }.getType());
        OrderItemAdapter orderItemAdapter = new OrderItemAdapter(_mActivity, goodsList, true,
                bean.getOrderType(), bean.getOrderCode());
        mRcvGoods.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Nested scrolling is turned off so the item list scrolls together with the page around
        // it.
        mRcvGoods.setNestedScrollingEnabled(false);
        mRcvGoods.setAdapter(orderItemAdapter);

        // strVal1 holds the time text. Order type 9 titles it with self_pick_up_time and every
        // other type with deliver_time, and an empty value hides the row.
        if (StringUtils.isEmpty(bean.getStrVal1())) {
            mLlSendTime.setVisibility(View.GONE);
        } else {
            mLlSendTime.setVisibility(View.VISIBLE);
            mTvSendTimeTitle.setText(getString(bean.getOrderType() == 9 ? R.string.self_pick_up_time : R.string.deliver_time));
            mTvSendTime.setText(bean.getStrVal1());
        }

        // hasInvoice 0 shows a fixed text and 1 shows the invoice title; any other value leaves
        // the text unchanged.
        if (bean.getHasInvoice() == 0) {
            mTvTicketTitle.setText("不开发票");
        } else if (bean.getHasInvoice() == 1) {
            mTvTicketTitle.setText(bean.getInvoiceTitle());
        }

        mTvOrderNo.setVisibility(StringUtils.isEmpty(bean.getOrderNo()) ? View.GONE : View.VISIBLE);
        mTvOrderNo.setText(getString(R.string.order_no_format, bean.getOrderNo()));
        // A createdDtm of 0 hides the order time; otherwise it is formatted with the pattern
        // yyyy-MM-dd HH:mm:ss.
        mTvPlaceOrderTime.setVisibility(bean.getCreatedDtm() == 0 ? View.GONE : View.VISIBLE);
        mTvPlaceOrderTime.setText(getString(R.string.order_time,
                DateUtils.format(bean.getCreatedDtm(), "yyyy-MM-dd HH:mm:ss")));

        // Pay type 0 lists what the order was paid with, taken from the paymentBack JSON; 1 shows
        // pay_on_delivery; any other value hides the row.
        if (bean.getPayType() == 0) {
            String paymentBack = bean.getPaymentBack();
            if (StringUtils.isEmpty(paymentBack)) {
                mTvPayType.setVisibility(View.GONE);
            } else {
                mTvPayType.setVisibility(View.VISIBLE);
                PaymentInfo paymentInfo = new Gson().fromJson(paymentBack, PaymentInfo.class);
                String account = paymentInfo.getPayItems().getACCOUNT();
                String alipay = paymentInfo.getPayItems().getALIPAY();
                String weixin = paymentInfo.getPayItems().getWEIXIN();
                String rechargecard = paymentInfo.getPayItems().getRECHARGECARD();
                // Each non-empty entry of payItems adds its label in the order balance, Alipay,
                // WeChat, recharge card, with a plus sign before every label after the first.
                // Example: ACCOUNT and WEIXIN set give pay_by_yue+pay_by_wx; if all four are empty
                // the row is hidden.
                StringBuilder stringBuilder = new StringBuilder();
                if (StringUtils.isEmpty(account) && StringUtils.isEmpty(alipay) && StringUtils.isEmpty(weixin) && StringUtils.isEmpty(rechargecard)) {
                    mTvPayType.setVisibility(View.GONE);
                } else {
                    if (!StringUtils.isEmpty(account)) {
                        stringBuilder.append(getString(R.string.pay_by_yue));
                    }
                    if (!StringUtils.isEmpty(alipay)) {
                        stringBuilder.append(StringUtils.isEmpty(stringBuilder.toString()) ? getString(R.string.pay_by_ali) : "+" + getString(R.string.pay_by_ali));
                    }
                    if (!StringUtils.isEmpty(weixin)) {
                        stringBuilder.append(StringUtils.isEmpty(stringBuilder.toString()) ? getString(R.string.pay_by_wx) : "+" + getString(R.string.pay_by_wx));
                    }
                    if (!StringUtils.isEmpty(rechargecard)) {
                        stringBuilder.append(StringUtils.isEmpty(stringBuilder.toString()) ? getString(R.string.pay_credits_discount) : "+" +
                                getString(R.string.pay_credits_discount));
                    }

                    mTvPayType.setText("支付方式:" + stringBuilder.toString());
                }

            }

        } else if (bean.getPayType() == 1) {
            mTvPayType.setText(R.string.pay_on_delivery);
        } else
            mTvPayType.setVisibility(View.GONE);

        // Goods, postage, coupon, credits and balance amounts are always set. A discount's minus
        // sign is hidden only when its amount is exactly 0.00, since these checks use == on
        // doubles.
        mTvPayGoodsTotal.setAmount(bean.getTotalPrice());
        mTvPayLogistic.setAmount(bean.getPostPrice());
        mTvCoupon.setAmount(bean.getCouponsPrice());
        if (bean.getCouponsPrice() == 0.00) {
            mTvCouponMinus.setVisibility(View.GONE);
        }
        // The VIP and modify rows hide as a whole at exactly 0.00; otherwise they show with their
        // amount and minus sign.
        if (bean.getVipPrice() == 0.00) {
            mRlVip.setVisibility(View.GONE);
        } else {
            mRlVip.setVisibility(View.VISIBLE);
            mTvVipMinus.setVisibility(View.VISIBLE);
            mTvVip.setAmount(bean.getVipPrice());
        }
        if (bean.getAlterPrice() == 0.00) {
            mLlModify.setVisibility(View.GONE);
        } else {
            mLlModify.setVisibility(View.VISIBLE);
            mTvMOdifyMinus.setVisibility(View.VISIBLE);
            mTvModify.setAmount(bean.getAlterPrice());
        }

        // The credits row shows rechargeCardPrice and the balance row shows activityPrice.
        mTvCredits.setAmount(bean.getRechargeCardPrice());
        if (bean.getRechargeCardPrice() == 0.00) {
            mTvCreditsMinus.setVisibility(View.GONE);
        }

        mTvBalance.setAmount(bean.getActivityPrice());
        if (bean.getActivityPrice() == 0.00) {
            mTvBalanceMinus.setVisibility(View.GONE);
        }

        mTvPayTotal.setAmount(bean.getPaymentPrice());
        // Because && binds tighter than ||, payType becomes -1 for every order of type 6, and for
        // type 7 only when the saved method is 3. Example: a type 7 order with a saved 1 keeps 1.
        payType = CysaLorHelper.getLastPayType();
        if (bean.getOrderType() == 6 || bean.getOrderType() == 7 && payType == 3) {
            payType = -1;
        }

        // Each handled code sets the countdown line, the status text and the three bottom buttons,
        // and hides the handle-status block; a code not listed here leaves those views untouched.
        switch (bean.getOrderCode()) {
            case 99:

                mTvLeftTime.setVisibility(View.GONE);
                mTvOrderStatus.setText(R.string.deal_cancel);
                mLlOrderHandleStatus.setVisibility(View.GONE);
                // For a cancelled order, isFromGroup true shows only contact_service in the middle
                // slot, and false shows only del_order in the first slot.
                setBottomButtons(mBottomButtonList,
                        new int[]{isFromGroup ? View.GONE : View.VISIBLE, isFromGroup ? View.VISIBLE : View.GONE, View.GONE},
                        new String[]{getString(R.string.del_order), getString(R.string.contact_service), ""});
                break;
            case 1:
            case 2:
            case 3:

                mTvLeftTime.setVisibility(View.VISIBLE);
                // The remaining time is the server's overDtm minus its nowDtm, so the device clock
                // plays no part.
                startCountdown(bean.getOverDtm() - bean.getNowDtm(), "自动关闭");
                mTvOrderStatus.setText(R.string.wait_buyer_to_pay);
                mLlOrderHandleStatus.setVisibility(View.GONE);
                // All three buttons show; pay_order on the red one starts payment or, for a zero
                // payment price, opens the success page directly.
                setBottomButtons(mBottomButtonList, new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE},
                        new String[]{getString(R.string.contact_service), getString(R.string.order_canel), getString(R.string.pay_order)});

                break;
            case 4:

                mTvLeftTime.setVisibility(View.GONE);
                mTvOrderStatus.setText(bean.getOrderType() == 5 ?
                        R.string.buyer_have_payed_have_group : R.string.buyer_have_payed);
                mLlOrderHandleStatus.setVisibility(View.GONE);
                mTvHandleStatus.setText(R.string.order_have_handled);
                // The middle cancel button hides when getSupplierIntVal() is 0 or the order type
                // is 2, 3, 6 or 7; check_logistics is given as the third label, but its button
                // stays hidden. Cancelling in this state goes through openCancelOrder instead of
                // the confirm dialog.
                setBottomButtons(mBottomButtonList,
                        new int[]{View.VISIBLE, CysaLorHelper.getSupplierIntVal() == 0 ||
                                bean.getOrderType() == 2 || bean.getOrderType() == 3 || bean.getOrderType() == 6 || bean.getOrderType() == 7 ?
                                View.GONE : View.VISIBLE, View.GONE},
                        new String[]{getString(R.string.contact_service), getString(R.string.order_canel), getString(R.string.check_logistics)});

                break;
            case 5:

                mTvLeftTime.setVisibility(View.VISIBLE);
                // Uses the same countdown as unpaid orders, with the confirm suffix. The first
                // button, apply_for_service, follows the same hide rule as code 4's cancel button,
                // and the red one confirms receipt.
                startCountdown(bean.getOverDtm() - bean.getNowDtm(), "自动确认");
                mTvOrderStatus.setText(R.string.seller_have_delivered);
                mLlOrderHandleStatus.setVisibility(View.GONE);
                mTvHandleStatus.setText(R.string.order_have_handled);
                setBottomButtons(mBottomButtonList,
                        new int[]{CysaLorHelper.getSupplierIntVal() == 0 ||
                                bean.getOrderType() == 2 || bean.getOrderType() == 3 || bean.getOrderType() == 6 || bean.getOrderType() == 7 ?
                                View.GONE : View.VISIBLE, View.VISIBLE, View.VISIBLE},
                        new String[]{getString(R.string.apply_for_service), getString(R.string.contact_service), getString(R.string.sure_to_receive)});

                break;
            case 6:

                mTvLeftTime.setVisibility(View.GONE);
                mTvOrderStatus.setText(R.string.deal_success);
                mLlOrderHandleStatus.setVisibility(View.GONE);
                mTvHandleStatus.setText(R.string.order_have_handled);
                // Shows apply_for_service under that same hide rule, plus contact_service; the
                // third slot is hidden.
                setBottomButtons(mBottomButtonList,
                        new int[]{CysaLorHelper.getSupplierIntVal() == 0 ||
                                bean.getOrderType() == 2 || bean.getOrderType() == 3 || bean.getOrderType() == 6 || bean.getOrderType() == 7 ?
                                View.GONE : View.VISIBLE, View.VISIBLE, View.GONE},
                        new String[]{getString(R.string.apply_for_service), getString(R.string.contact_service), getString(R.string.check_logistics)});

                break;
            case 7:

                mTvLeftTime.setVisibility(View.GONE);
                mTvOrderStatus.setText(R.string.buyer_have_payed_wait_to_group);
                mLlOrderHandleStatus.setVisibility(View.GONE);
                mTvHandleStatus.setText(R.string.order_have_handled);
                // Only contact_service shows; the other two slots are hidden.
                setBottomButtons(mBottomButtonList,
                        new int[]{View.VISIBLE, View.GONE, View.GONE},
                        new String[]{getString(R.string.contact_service), "", ""});

                break;
        }

    }

    /**
     * Writes the starting text at once so the line is not blank before the first tick, and a
     * duration of exactly 0 stops there. Otherwise a CountdownView, which is not added to any
     * layout here, supplies ticks every 1000 and each tick rewrites the text with the remaining
     * time. The null checks skip updates once the bound view is gone.
     */
    private void startCountdown(long duration, String suffix) {

        if (mTvLeftTime != null)
            mTvLeftTime.setText("剩" + CysaLorHelper.formatDurationText(duration) + suffix);

        if (duration == 0) {
            return;
        }

        CountdownView countdownView = new CountdownView(_mActivity);
        countdownView.start(duration);
        countdownView.setOnTickListener(1000, (cv, remainTime) -> {
            if (mTvLeftTime != null)
                mTvLeftTime.setText("剩" + CysaLorHelper.formatDurationText(remainTime) + suffix);
        });
    }

    /**
     * Returns when the list is empty or either array is null. Both arrays need at least as many
     * entries as there are buttons (three here), because visibility and text are applied index by
     * index.
     */
    private void setBottomButtons(List<RoundTextView> bottomButtons, int[] visibilities, String[] texts) {

        if (StringUtils.isEmpty(bottomButtons))
            return;
        if (visibilities == null || texts == null)
            return;

        for (int i = 0; i < bottomButtons.size(); i++) {
            bottomButtons.get(i).setVisibility(visibilities[i]);
            bottomButtons.get(i).setText(StringUtils.isEmpty(texts[i]) ? "" : texts[i]);
            // Slot 2 with the check_logistics label is restyled with a white background, a grey
            // stroke and dark text.
            if (i == 2 && StringUtils.equals(texts[2], getString(R.string.check_logistics))) {
                bottomButtons.get(i).getDelegate().setBackgroundColor
                        (getResources().getColor(R.color.color_FFFFFF));
                bottomButtons.get(i).getDelegate().setStrokeColor
                        (getResources().getColor(R.color.color_bbbbbb));
                bottomButtons.get(i).setTextColor(getResources().getColor(R.color.color_333333));
            }
            // The handler matches the button's current label, not its slot, so the same button
            // does different things in different order states; a label that matches none of the
            // strings does nothing.
            bottomButtons.get(i).setOnClickListener(v -> {

                if (v instanceof TextView) {
                    String s = ((TextView) v).getText().toString().trim();
                    if (StringUtils.equals(s, getString(R.string.contact_service))) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_service_from_order", true);
                        // The shop id goes under the key is_service_from_detail, next to
                        // is_service_from_order set to true.
                        bundle.putLong("is_service_from_detail", order.getShopId());
                        CysaLorHelper.startActivityWithBundle(_mActivity, ServiceAndHelpActivity.class, bundle);
                    } else if (StringUtils.equals(s, getString(R.string.order_canel))) {
                        // A code 4 order is cancelled through CysaLorHelper.openCancelOrder; every
                        // other state asks for confirmation first in showCancelOrderDialog.
                        if (order.getOrderCode() == 4) {
                            CysaLorHelper.openCancelOrder(_mActivity, order);
                        } else {
                            showCancelOrderDialog();
                        }
                    } else if (StringUtils.equals(s, getString(R.string.pay_order))) {
                        // A zero payment price skips payment: type 5 opens the group success page
                        // keyed by order number, and every other type opens the normal success
                        // page keyed by order id.
                        if (order.getPaymentPrice() == 0.00) {
                            start(order.getOrderType() == 5 ? SpellGroupPaySuccessFragment.newInstance(order.getOrderNo()) :
                                    PaySuccessFragment.newInstance(order.getOrderId()));
                        } else
                            showPayDialog();
                    } else if (StringUtils.equals(s, getString(R.string.sure_to_receive))) {
                        showConfirmReceiveDialog();
                    } else if (StringUtils.equals(s, getString(R.string.del_order))) {
                        showDeleteDialog();
                    } else if (StringUtils.equals(s, getString(R.string.check_logistics))) {
                        ToastUtils.showShort("功能暂未开放");
                    } else if (StringUtils.equals(s, getString(R.string.evaluate))) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(CommentKeys.goodsToCommentKey, order);
                        CysaLorHelper.startActivityWithBundle(_mActivity, GoodsToCommentListActivity.class, bundle);
                    } else if (StringUtils.equals(s, getString(R.string.apply_for_service))) {
                        Bundle bundle = new Bundle();
                        // The after-sales screen receives the orderId field read in initContent.
                        bundle.putLong("order_id", orderId);
                        CysaLorHelper.startActivityWithBundle(_mActivity, CustomerServiceActivity.class, bundle);
                    }
                }
            });
        }
    }

    /**
     * Confirm-before-delete dialog; the left button carries the confirm label and sends setOrder
     * with action 0.
     */
    private void showDeleteDialog() {
        CommonDialog dialog = CommonDialog.createWithButtons(getString(R.string.confirm), getString(R.string.cancel), "删除后无法恢复," +
                "确定要删除吗?");
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onLeftClick() {

                ApiRequests.setOrder(_mActivity, order.getOrderId(), order.getUserId(), 0, new DialogCallback<BaseResponse<Object>>(_mActivity) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                        // After a delete, event code 783 is posted and the host activity closes
                        // instead of reloading.
                        ToastUtils.showShort("订单删除成功");
                        EventBus.getDefault().post(new EventMessage<>(783));
                        _mActivity.finish();
                    }
                });

                // The dialog closes as soon as the request is sent, not when the response arrives.
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "delete");
    }

    /**
     * Confirm-receipt dialog; the left button sends setOrder with action 2, then reloads with the
     * refresh flag and posts event code 786.
     */
    private void showConfirmReceiveDialog() {
        CommonDialog dialog = CommonDialog.createWithButtons(getString(R.string.confirm), getString(R.string.cancel), "确认收货后,资金将转入卖家," +
                "确认收货吗?");
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onLeftClick() {

                ApiRequests.setOrder(_mActivity, order.getOrderId(), order.getUserId(), 2, new DialogCallback<BaseResponse<Object>>(_mActivity) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                        ToastUtils.showShort("收货完成");
                        loadOrderDetails(true);
                        EventBus.getDefault().post(new EventMessage<>(786));
                    }
                });
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "sure_receive");
    }

    /**
     * Asks the server for WeChat pay parameters. The flag argument is 1 for order type 2 and 0
     * otherwise, and usedBalance is null when no balance is applied. The reply goes to
     * PayManager.payWeChat; no outcome is handled here, and handleResultCode reacts to the WeChat
     * success event.
     */
    private void payByWechat(MyOrderResponse bean, double paymentPrice, Double usedBalance) {
        PayApi.payByWeixin(_mActivity, bean.getSupplierId(), bean.getUserId(),
                CysaLorHelper.getUserLoginInfo().getUserAlias(),
                bean.getOrderType() == 2 ? 1 : 0, paymentPrice, usedBalance,
                bean.getOrderId(), bean.getOrderNo(), new DialogCallback<BaseResponse<WXPay>>(_mActivity, getString(R.string.get_wxpay_info)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<WXPay>> response) {
                        PayManager.payWeChat(response.body().returnValue);
                    }

                });
    }

    /**
     * Sends the same request shape as payByWechat; the reply's returnValue string is handed to
     * handleAlipayPayment.
     */
    private void payByAlipay(MyOrderResponse bean, double paymentPrice, Double usedBalance) {
        PayApi.payByAlipay(_mActivity, bean.getSupplierId(), bean.getUserId(),
                CysaLorHelper.getUserLoginInfo().getUserAlias(),
                bean.getOrderType() == 2 ? 1 : 0, paymentPrice, usedBalance,
                bean.getOrderId(), bean.getOrderNo(), new DialogCallback<BaseResponse<String>>(_mActivity, getString(R.string.get_alipay_info)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<String>> response) {
                        handleAlipayPayment(response.body().returnValue);
                    }

                });
    }

    private void handleAlipayPayment(String aliPayInfo) {
        // Only success opens a success page, posts event code 765 and saves 2 as the last method,
        // all inside the success toast's callback. Failure, processing and cancel each show their
        // own fail toast and stay on this page.
        PayManager.create(_mActivity, aliPayInfo).pay(new PayCallback() {
            @Override
            public void onSuccess() {
                ToastDialogShower.showSuccess(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_success),
                        () -> {
                            start(order.getOrderType() == 5 ? SpellGroupPaySuccessFragment.newInstance(order.getOrderNo()) :
                                    PaySuccessFragment.newInstance(order.getOrderId()));
                            EventBus.getDefault().post(new EventMessage<>(765));
                            CysaLorHelper.saveLastPayType(2);
                        });
            }

            @Override
            public void onFailure() {
                ToastDialogShower.showFail(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_failed));
            }

            @Override
            public void onProcessing() {
                ToastDialogShower.showFail(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_wait_to_confirm));
            }

            @Override
            public void onCancel() {
                ToastDialogShower.showFail(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_cancel));
            }
        });
    }

    /**
     * Fetches the balance, resets the confirm-flow fields (payType2 1, checkbox on, balance
     * stored, needToPayPrice = price minus balance) and picks one of three paths. A balance of at
     * least the price goes to the password check, a balance of 0 opens the recharge dialog, and
     * anything between leads to the confirm dialog. Example: price 100.00 and balance 30.00 give
     * 70.00, a not-enough toast, then the confirm dialog showing 100.00, 30.00 and 70.00 with the
     * checkbox on.
     */
    private void checkBalanceAndPay(MyOrderResponse bean) {

        PayApi.getMyBalance(_mActivity, bean.getSupplierId(), bean.getUserId(), new
                DialogCallback<BaseResponse<MyBalance>>(_mActivity, getString(R.string.get_available_balance)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<MyBalance>> response) {

                        MyBalance myBalance = response.body().returnValue;

                        payType2 = 1;
                        balance = myBalance;
                        balanceCheckboxState = true;
                        needToPayPrice = MathUtils.subtract2(bean.getPaymentPrice(), myBalance.getAvailableBalance());

                        if (myBalance.getAvailableBalance() >= bean.getPaymentPrice()) {

                            // The password check is posted to the UI thread after a delay of 300.
                            // If the reply does not carry the no-password code,
                            // PayByBalanceFragment opens with 2 for order type 5 and 1 otherwise;
                            // if it does, a fail toast leads on to SetPwdActivity.
                            ThreadUtils.postToUiDelayed(() -> PayApi.hasSetPayPassword(_mActivity, new
                                    DialogCallback<BaseResponse<String>>(_mActivity, getString(R.string.verify_pay_environment)) {
                                        @Override
                                        public void onSuccess(HttpResponse<BaseResponse<String>> response) {
                                            // "10046": no pay password has been set yet
                                            if (StringUtils.equals(response.body().errorCode, "10046")) {
                                                ToastDialogShower.showFailWithCallback(_mActivity, getString(R.string.set_pay_pwd_first),
                                                        () -> {
                                                            CysaLorHelper.startActivity2(_mActivity, SetPwdActivity.class);
                                                        });
                                            } else {
                                                start(PayByBalanceFragment.newInstance(order, order.getOrderType() == 5 ? 2 : 1));
                                            }
                                        }

                                    }), 300);

                        } else {

                            // Only an exact zero balance goes to recharge; any positive balance
                            // below the price continues to the confirm dialog.
                            if (myBalance.getAvailableBalance() == 0) {

                                showRechargeDialog();
                            } else {

                                needToPayPrice = MathUtils.subtract2
                                        (bean.getPaymentPrice(), myBalance.getAvailableBalance());

                                // The confirm dialog opens only from the toast's callback, using
                                // payType2 and the checkbox state as just reset.
                                ToastDialogShower.showFailWithCallback(_mActivity, getString(R.string.balance_not_enough),
                                        () -> {
                                            showConfirmPayDialog(payType2, bean.getPaymentPrice(),
                                                    myBalance.getAvailableBalance(), needToPayPrice, balanceCheckboxState);
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * One-button dialog whose middle button opens MyWalletActivity; only the middle button acts.
     */
    private void showRechargeDialog() {
        CommonDialog dialog = CommonDialog.createWithMiddle(getString(R.string.go_recharge), getString(R.string.yue_not_enough));
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onMiddleClick() {
                CysaLorHelper.startActivity2(_mActivity, MyWalletActivity.class);
            }

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        dialog.show(getFragmentManager(), "confirm_leave");

    }

    /**
     * Each call makes a new ConfirmPayDialog and passes the values as arguments. The listener
     * copies checkbox changes into the fragment's fields, so reopening the dialog after a method
     * change restores them.
     */
    private void showConfirmPayDialog(int payType, double paymentPrice, double availableBalance,
                                       double needToPayPrice, boolean balanceCheckboxState) {

        confirmPayDialog = new ConfirmPayDialog();
        Bundle args = new Bundle();
        args.putInt("pay_type", payType);
        args.putDouble("pay_total_price", paymentPrice);
        // availableBalance is the whole balance. onConfirmPay passes this whole balance as
        // usedBalance only while the balance checkbox is ticked.
        args.putDouble("pay_available_balance", availableBalance);
        args.putDouble("pay_need_to_pay_price", needToPayPrice);
        args.putBoolean("balance_checkbox_state", balanceCheckboxState);
        confirmPayDialog.setArguments(args);
        confirmPayDialog.setPayTypeSelectListener(new ConfirmPayDialog.PayActionListener() {
            @Override
            public void onBalanceCheckChanged(AnimationCheckBox checkBox, boolean state, double needToPay) {
                OrderDetailsFragment.this.balanceCheckboxState = state;
                OrderDetailsFragment.this.needToPayPrice = needToPay;
            }

            @Override
            public void onDismissed() {
            }

            @Override
            public void onConfirmPay() {

                confirmPayDialog.dismiss();

                // The switch reads the payType2 field, not the payType parameter: 1 pays by WeChat
                // only when PayManager.isWxAvailable() is true, 2 pays by Alipay, and any other
                // value does nothing; the full paymentPrice is sent either way.
                Double usedBalance = OrderDetailsFragment.this.balanceCheckboxState ? availableBalance : null;
                switch (payType2) {

                    case 1:
                        if (PayManager.isWxAvailable())
                            payByWechat(order, paymentPrice, usedBalance);
                        break;

                    case 2:
                        payByAlipay(order, paymentPrice, usedBalance);
                        break;
                }
            }

            @Override
            public void onPayMethodClick() {

                // Closing before the selector opens keeps one dialog on screen at a time; the
                // selector then reopens a fresh confirm dialog.
                confirmPayDialog.dismiss();
                showPayTypeSelectDialog();
            }
        });
        confirmPayDialog.show(getFragmentManager(), ConfirmPayDialog.class.getSimpleName());
    }

    /**
     * Opens with payType2 preselected. A pick stores the code and reopens the confirm dialog with
     * the order's payment price, the stored balance and the remembered remainder and checkbox
     * state; balance has already been set by checkBalanceAndPay, which starts the only call path
     * leading here.
     */
    private void showPayTypeSelectDialog() {

        payTypeSelectDialog = new PayTypeSelectDialog();
        Bundle args = new Bundle();
        args.putInt("pay_type", payType2);
        payTypeSelectDialog.setArguments(args);
        payTypeSelectDialog.setPayTypeSelectListener(payTypeCode -> {

            payType2 = payTypeCode;
            showConfirmPayDialog(payType2, order.getPaymentPrice(), balance.getAvailableBalance(), needToPayPrice, balanceCheckboxState);
        });
        payTypeSelectDialog.show(getFragmentManager(), PayTypeSelectDialog.class.getSimpleName());
    }

    /**
     * Confirm-before-cancel dialog; the left button sends setOrder with action 1, then reloads
     * with the refresh flag and posts event code 780.
     */
    private void showCancelOrderDialog() {

        CommonDialog dialog = CommonDialog.createWithButtons(getString(R.string.confirm), getString(R.string.cancel), "优惠不等人，确定要取消吗?");

        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onLeftClick() {

                ApiRequests.setOrder(_mActivity, order.getOrderId(), order.getUserId(), 1, new DialogCallback<BaseResponse<Object>>(_mActivity) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                        ToastUtils.showShort("订单取消成功");
                        loadOrderDetails(true);
                        EventBus.getDefault().post(new EventMessage<>(780));
                    }
                });
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "cancel");
    }

    /**
     * The base handling runs first. Codes 1398 and 1479 reload with the refresh flag; 768 saves 1
     * as the last method and opens the success page chosen by order type, as elsewhere, which
     * needs order to be loaded.
     */
    @Override
    protected void handleResultCode(EventMessage event) {
        super.handleResultCode(event);

        switch (event.getCode()) {

            case 1398:
            case 1479:
                loadOrderDetails(true);
                break;
            // WeChat pay finished successfully
            case 768:
                CysaLorHelper.saveLastPayType(1);
                start(order.getOrderType() == 5 ? SpellGroupPaySuccessFragment.newInstance(order.getOrderNo()) :
                        PaySuccessFragment.newInstance(order.getOrderId()));
                break;
        }
    }
}
