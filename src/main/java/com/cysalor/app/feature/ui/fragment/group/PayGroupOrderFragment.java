/*
 * Runs checkout for a group-buy order. initContent reads the group details from the fragment
 * arguments and picks a delivery address: the group's own fixed address, the cached default, or
 * one fetched from the server. It then loads usable cards and shows the goods and totals. The pay
 * button leads to checkExpress and then submitOrder, which creates the order once, keeps it in
 * `order` and reuses it on later attempts, then starts WeChat, Alipay or balance payment. Card
 * choices feed cardDeduction and payTotal. Address changes and payment results arrive as event
 * codes in handleResultCode, and back presses go through a leave confirmation.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.MathUtils;
import com.taldavio.utils.StringUtils;
import com.taldavio.utils.ThreadUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.Coupon.CanUseCard;
import com.cysalor.app.data.entity.response.address.Address;
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.entity.response.shoppingcart.ExpressInfo;
import com.cysalor.app.data.entity.response.shoppingcart.MyBalance;
import com.cysalor.app.data.entity.response.shoppingcart.WXPay;
import com.cysalor.app.data.http.api.AddressApi;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.api.GrouponApi;
import com.cysalor.app.data.http.api.OrderApi;
import com.cysalor.app.data.http.api.PayApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.MyWalletActivity;
import com.cysalor.app.feature.ui.activity.me.setting.SetPwdActivity;
import com.cysalor.app.feature.ui.fragment.address.ModifyAddressFragment;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.feature.ui.fragment.shoppingcart.PayByBalanceFragment;
import com.cysalor.app.feature.ui.fragment.shoppingcart.PaySuccessFragment;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.pay.PayManager;
import com.cysalor.app.util.pay.callback.PayCallback;
import com.cysalor.app.view.dialog.CardDialog;
import com.cysalor.app.view.dialog.CommonDialog;
import com.cysalor.app.view.dialog.ConfirmPayDialog;
import com.cysalor.app.view.dialog.PayTypeSelectDialog;
import com.cysalor.app.view.dialog.ToastDialogShower;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 拼团订单支付
 */

public class PayGroupOrderFragment extends CysaLorFragment implements View.OnClickListener {
    //支付方式
    private static final int PAY_TYPE_WX = 1;
    /**
     * The values match what saveLastPayType writes in this class (1 after a WeChat success, 2
     * after an Alipay success), so a stored last type compares directly against these constants;
     * nothing here saves 3.
     */
    private static final int PAY_TYPE_ALIPAY = 2;
    private static final int PAY_TYPE_BALANCE = 3;

    /**
     * Read from the "groupon_details" argument; isFixedAddressGroup, getOrderPrice and
     * refreshPayTotal use it without a null check, so it must be supplied.
     */
    private GrouponDetailReponse grouponDetail;
    @BindView(R.id.view_select_address)
    LinearLayout mViewSelectAddress;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    /**
     * Set only by loadAddresses; it decides whether tapping the select-address prompt goes to
     * checkAddress or opens ModifyAddressFragment to create an address.
     */
    private boolean hasAddress;
    /**
     * The user's delivery address, or null when none is chosen; it starts from the cached default
     * and can be replaced by loadAddresses or by the address events in handleResultCode.
     */
    private Address address;
    @BindView(R.id.view_address)
    RelativeLayout mViewAddress;
    @BindView(R.id.tv_go_pay_now)
    TextView mTvGoPayNow;
    @BindView(R.id.tv_card_ticket)
    TextView mTvCardTicket;
    @BindView(R.id.iv_goods_img)
    ImageView mIvGoodsImg;
    @BindView(R.id.rv_label)
    RoundTextView mRvLabel;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sale_price)
    MoneyTextView mTvSalePrice;
    @BindView(R.id.tv_origin_price)
    MoneyTextView mTvOriginPrice;
    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_pay_goods_total)
    MoneyTextView mTvPayGoodsTotal;
    @BindView(R.id.tv_credits)
    MoneyTextView mTvCredits;
    @BindView(R.id.tv_credits_minus)
    TextView mTvCreditsMinus;
    //实付款
    @BindView(R.id.tv_pay_total)
    MoneyTextView mTvPayTotal;
    /**
     * Non-null once submitOrder has created the order; later pay attempts take submitOrder's else
     * branch and pay this order instead of creating another.
     */
    private MyOrderResponse order;//去支付保存的订单
    /**
     * The chosen payment channel; initContent loads the stored last type, which can be -1, and
     * showPayDialog turns -1 into PAY_TYPE_WX.
     */
    private int payType;
    //应付金额
    private double needToPay;
    //余额
    private MyBalance myBalance;
    //微信，支付宝，余额支付弹窗
    private AlertDialog payDialog;
    /**
     * The pay-sheet views below exist only after showPayDialog inflates them; refreshPayIcons
     * depends on them.
     */
    private ConfirmPayDialog confirmPayDialog;
    private PayTypeSelectDialog payTypeDialog;
    private ImageView wxPayIcon, alipayIcon, yuePayIcon, dismissIcon;
    private TextView payNowView;
    //卡券抵扣
    private double cardDeduction = 0;
    //实付金额
    private double payTotal = 0;
    //可用的卡券列表
    private List<CanUseCard> coupons = new ArrayList<>();
    //选择的卡券列表
    private List<CanUseCard> selectedCards = new ArrayList<>();
    /**
     * Comma-joined card item ids and prices in the same order, built by updateSelectedCards and
     * sent with the order; both stay null until the card dialog is first confirmed.
     */
    private StringBuilder cardItemIds;
    private StringBuilder cardPrices;
    //确认支付弹窗中的支付方式
    private int dialogPayType = PAY_TYPE_WX;
    /**
     * When true, the available balance goes to payByWechat/payByAlipay as the balance part; when
     * false, null is passed.
     */
    private boolean balanceChecked = true;
    //正常点击支付dismiss弹窗按钮，不需要重置业务逻辑
    private boolean skipPayDismiss = true;
    /**
     * Set by the leave dialog just before it calls onBackPressed, so onBackPressedSupport lets
     * that back press through instead of asking again.
     */
    private boolean leaveConfirmed = false;

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        grouponDetail = (GrouponDetailReponse) getArguments().getSerializable("groupon_details");
        // May be -1 when nothing is stored; only the paths after showPayDialog, which normalizes
        // it, rely on it.
        payType = CysaLorHelper.getLastPayType();
        address = CysaLorHelper.getDefaultAddress();
        // Unless the group delivers to its own address, the user picks a delivery address.
        if (!isFixedAddressGroup()) {
            // With no cached default the address list is fetched; otherwise the cached address is
            // shown at once without a request.
            if (address == null) {
                loadAddresses();
            } else {
                refreshAddressView();
            }
        } else {//定点团使用拼团指定的地址
            showFixedAddress();
        }
        // bindGoodsInfo runs refreshPayTotal while cardDeduction is still 0, so the first payTotal
        // shown is the full goods total.
        loadCoupons();
        bindGoodsInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_group_order;
    }

    private void showPayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity, R.style.Dialog);
        View payView = View.inflate(_mActivity, R.layout.dialog_select_pay, null);
        builder.setView(payView);
        payDialog = builder.create();
        payDialog.show();
        Window dialogWindow = payDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Full screen width and bottom gravity make the dialog show as a sheet across the bottom
        // of the screen.
        lp.width = CysaLorHelper.getScreenWidth();//设置宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);  //显示在底部
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);  //添加动画
        wxPayIcon = payView.findViewById(R.id.iv_wx_pay);
        alipayIcon = payView.findViewById(R.id.iv_ali_pay);
        yuePayIcon = payView.findViewById(R.id.iv_yue_pay);
        payNowView = payView.findViewById(R.id.tv_pay_now);
        dismissIcon = payView.findViewById(R.id.iv_dismiss);
        wxPayIcon.setOnClickListener(this);
        alipayIcon.setOnClickListener(this);
        yuePayIcon.setOnClickListener(this);
        payNowView.setOnClickListener(this);
        dismissIcon.setOnClickListener(this);
        payType = CysaLorHelper.getLastPayType() == -1 ? PAY_TYPE_WX : CysaLorHelper.getLastPayType();
        refreshPayIcons();
    }

    /**
     * Gives exactly one of the three icons its pressed (_p) drawable and the other two the normal
     * (_n) one; any other payType value leaves the icons as they were.
     */
    private void refreshPayIcons() {
        if (payType == PAY_TYPE_WX) {//微信
            wxPayIcon.setImageResource(R.drawable.pay_wechat_p);
            alipayIcon.setImageResource(R.drawable.pay_alipay_n);
            yuePayIcon.setImageResource(R.drawable.pay_card_n);
        } else if (payType == PAY_TYPE_ALIPAY) {//支付宝
            alipayIcon.setImageResource(R.drawable.pay_alipay_p);
            wxPayIcon.setImageResource(R.drawable.pay_wechat_n);
            yuePayIcon.setImageResource(R.drawable.pay_card_n);
        } else if (payType == PAY_TYPE_BALANCE) {//余额
            yuePayIcon.setImageResource(R.drawable.pay_card_p);
            alipayIcon.setImageResource(R.drawable.pay_alipay_n);
            wxPayIcon.setImageResource(R.drawable.pay_wechat_n);
        }
    }

    /**
     * 绑定商品信息
     */
    private void bindGoodsInfo() {
        if (grouponDetail != null) {
            GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(grouponDetail.getGoodsPic()), mIvGoodsImg);
            // A SKU id above 0 means a specific SKU was chosen, so the SKU name and SKU price are
            // shown instead of the goods name and sale price.
            mTvTitle.setText(grouponDetail.getGoodSkuId() > 0 ? grouponDetail.getGoodSkuName() : grouponDetail.getGoodsName());
            mTvSubTitle.setText(grouponDetail.getGoodsDesc());
            mTvSalePrice.setAmount(grouponDetail.getLeaderPrice());
            mTvOriginPrice.setAmount(grouponDetail.getGoodSkuId() > 0 ? grouponDetail.getSkuPrice() : grouponDetail.getSalePrice());
            mTvNum.setText("x" + grouponDetail.getCheckItem().getBuyNumber());
            // The goods total is the leader price times the buy number, e.g. 19.90 × 3 = 59.70;
            // getOrderPrice and refreshPayTotal compute the same product.
            mTvPayGoodsTotal.setAmount(MathUtils.multiply2(grouponDetail.getLeaderPrice(), grouponDetail.getCheckItem().getBuyNumber()));
            refreshPayTotal();
        }
    }

    /**
     * On success the label shows the select prompt and the returned cards are appended to coupons;
     * on error the label shows the get_error text, which onClick compares against to trigger a
     * retry.
     */
    private void loadCoupons() {
        ApiRequests.getMyRechargeCard(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(), CysaLorHelper.getSupplierId(), 1, 0, 0, new DialogCallback<BaseResponse<List<CanUseCard>>>(_mActivity) {

            @Override
            public void onSuccess(HttpResponse<BaseResponse<List<CanUseCard>>> response) {
                mTvCardTicket.setText(getString(R.string.pl_select));
                if (!StringUtils.isEmpty(response.body().returnValue)) {
                    coupons.addAll(response.body().returnValue);
                }
            }

            @Override
            public void onError(HttpResponse<BaseResponse<List<CanUseCard>>> response) {
                super.onError(response);
                mTvCardTicket.setText(getString(R.string.get_error));
            }
        });
    }

    /**
     * Takes the first entry with isDefault == 1 and caches it as the default. If the list has
     * entries but none is default, hasAddress becomes true while address stays null. On error the
     * view is redrawn from whatever address is already set.
     */
    private void loadAddresses() {
        AddressApi.getUserAddress(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(), CysaLorHelper.getSupplierId(), 0, new DialogCallback<BaseResponse<List<Address>>>(_mActivity) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<List<Address>>> response) {
                if (response.body().returnValue != null && response.body().returnValue.size() > 0) {
                    hasAddress = true;
                    for (Address address : response.body().returnValue) {
                        if (address.getIsDefault() == 1) {
                            // Qualified with PayGroupOrderFragment.this because the loop variable
                            // shadows the field.
                            PayGroupOrderFragment.this.address = address;
                            CysaLorHelper.saveDefaultAddress(PayGroupOrderFragment.this.address);
                            break;
                        }
                    }
                } else {
                    hasAddress = false;
                }
                refreshAddressView();
            }

            @Override
            public void onError(HttpResponse<BaseResponse<List<Address>>> response) {
                super.onError(response);
                refreshAddressView();
            }
        });
    }

    /**
     * A fixed-address group (定点团) delivers to its own address: it has a non-zero addressId and the
     * checked item id is 1.
     */
    private boolean isFixedAddressGroup() {
        // Both parts must hold: addressId 12 with item id 1 gives a fixed-address group, while
        // addressId 12 with item id 2 or addressId 0 with item id 1 falls back to the user's
        // address.
        return grouponDetail.getAddressId() != 0 && grouponDetail.getCheckItem().getItemId() == 1;
    }

    /**
     * 查询配送信息，成功后下单
     */
    private void checkExpress() {
        // Does nothing without an address, the group's own or the user's. The order is submitted
        // only when delivery info comes back non-empty.
        boolean fixedAddress = isFixedAddressGroup();
        if (!fixedAddress && address == null) return;
        // A fixed-address group sends the group's address id as the consignee and ignores the
        // user's address.
        long consigneeId = fixedAddress ? grouponDetail.getAddressId() : address.getAddressId();
        long shopId = grouponDetail.getShopId();
        OrderApi.getExpress(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(), CysaLorHelper.getSupplierId(), consigneeId, shopId,
                new DialogCallback<BaseResponse<ExpressInfo>>(_mActivity) {
                    @Override
                    public boolean shouldDismissOnFinish() {
                        return super.shouldDismissOnFinish();
                    }

                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<ExpressInfo>> response) {
                        // Both the cards-only path and the pay-sheet path reach order submission
                        // only through this check, so empty delivery info stops checkout with a
                        // toast.
                        ExpressInfo expressInfo = response.body().returnValue;
                        if (StringUtils.isEmpty(expressInfo)) {
                            ToastUtils.showShort(getString(R.string.express_error));
                            return;
                        }
                        submitOrder();
                    }

                    @Override
                    public BaseResponse<ExpressInfo> convert(Response response) {
                        return null;
                    }
                });
    }

    private void checkAddress() {
        long consigneeId = 0;
        if (!StringUtils.isEmpty(address)) {
            consigneeId = address.getAddressId();
        }
    }

    /**
     * Switches between the address card and the select-address prompt. To avoid showing the same
     * text twice, the display keeps whichever string contains the other. If neither contains the
     * other, the two are joined without a separator, e.g. "District B" and "Building 3" become
     * "District BBuilding 3".
     */
    private void refreshAddressView() {
        if (address != null) {
            mViewAddress.setVisibility(View.VISIBLE);
            mViewSelectAddress.setVisibility(View.GONE);
            mTvName.setText(address.getAdName());
            mTvPhone.setText(address.getAdPhone());
            if (address.getStrAddress().contains(address.getAddress())) {
                mTvAddress.setText(address.getStrAddress());
            } else if (address.getAddress().contains(address.getStrAddress())) {
                mTvAddress.setText(address.getAddress());
            } else
                mTvAddress.setText(address.getStrAddress() + address.getAddress());
        } else {
            mViewAddress.setVisibility(View.GONE);
            mViewSelectAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示拼团指定的地址
     */
    private void showFixedAddress() {
        // Fills the same address views with the group's name, phone and address and hides the
        // select prompt.
        mViewAddress.setVisibility(View.VISIBLE);
        mViewSelectAddress.setVisibility(View.GONE);
        mTvName.setText(grouponDetail.getAdName());
        mTvPhone.setText(grouponDetail.getAdPhone());
        mTvAddress.setText(grouponDetail.getAddress());
    }

    @Override
    @OnClick({R.id.view_select_address, R.id.view_address, R.id.view_card, R.id.tv_go_pay_now})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_address:
                if (!isFixedAddressGroup()) {
                    checkAddress();
                } else {
                    ToastUtils.showShort("该拼团为定点团，不能修改地址");
                }
                break;
            case R.id.view_card:
                // When the card label still shows the load-error text, a tap reloads cards instead
                // of opening the dialog.
                if (getString(R.string.get_error).equals(mTvCardTicket.getText().toString())) {
                    loadCoupons();
                    return;
                }
                if (coupons.size() == 0) {
                    ToastUtils.showShort(getString(R.string.no_card));
                    return;
                }
                showCardDialog();
                break;
            case R.id.view_select_address:
                if (hasAddress) {
                    checkAddress();
                } else {
                    // With no saved address at all, the address form opens so the user can create
                    // one.
                    start(ModifyAddressFragment.newInstance(false, null));
                }
                break;
            case R.id.tv_go_pay_now://去完成付款
                if (address == null && !isFixedAddressGroup()) {
                    ToastUtils.showShort(getString(R.string.pay_select_address));
                } else {
                    // payTotal is clamped to 0 when cards cover the whole price (e.g. total 50.00
                    // with 60.00 deducted), so no pay sheet is shown and the order goes straight
                    // through checkExpress.
                    if (payTotal == 0) { //只用卡券付款
                        checkExpress();
                    } else {
                        showPayDialog();
                    }
                }
                break;
            case R.id.iv_wx_pay:
                payType = PAY_TYPE_WX;
                refreshPayIcons();
                break;
            case R.id.iv_ali_pay:
                payType = PAY_TYPE_ALIPAY;
                refreshPayIcons();
                break;
            case R.id.iv_yue_pay:
                payType = PAY_TYPE_BALANCE;
                refreshPayIcons();
                break;
            case R.id.iv_dismiss:
                payDialog.dismiss();
                break;
            case R.id.tv_pay_now:
                // The sheet closes first; if WeChat is selected and PayManager reports it
                // unavailable, the method returns before any order is created.
                payDialog.dismiss();
                if (payType == PAY_TYPE_WX) {//微信支付
                    if (!PayManager.isWxAvailable()) return;
                }
                checkExpress();
                break;
            default:
                break;
        }
    }

    /**
     * Creates the order on the first call and stores it in `order`; later calls skip creation. In
     * both branches payment uses the order's server-side paymentPrice, not the local payTotal.
     */
    private void submitOrder() {
        if (order == null) {
            GrouponApi.setGroupon(_mActivity, grouponDetail.getActivityId(), grouponDetail.getTypeId(),
                    (int) grouponDetail.getCheckItem().getItemId(),
                    grouponDetail.getGoodsId(), grouponDetail.getGoodSkuId(),
                    grouponDetail.getCheckItem().getBuyNumber(),
                    isFixedAddressGroup() ? grouponDetail.getAddressId() : address.getAddressId(),
                    StringUtils.isEmpty(cardItemIds) ? "" : cardItemIds.toString(), StringUtils.isEmpty(cardPrices) ? "" : cardPrices.toString(),
                    new DialogCallback<BaseResponse<MyOrderResponse>>(_mActivity, getString(R.string.submitting_order)) {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<MyOrderResponse>> response) {
                            MyOrderResponse payGroupOrderResponse = response.body().returnValue;
                            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage<>(354));
                            // Stored before the success dialog, so a retry after a failed or
                            // cancelled payment reuses this order.
                            order = payGroupOrderResponse;
                            // The payment step starts only from the success dialog's callback,
                            // after the user has seen the confirmation.
                            ToastDialogShower.showSuccess(_mActivity, getString(R.string.submit_order_suc), () -> {
                                if (payTotal == 0) {
                                    start(SpellGroupPaySuccessFragment.newInstance(payGroupOrderResponse.getOrderNo()));
                                } else {
                                    if (payType == PAY_TYPE_WX) {
                                        payByWechat(payGroupOrderResponse, payGroupOrderResponse.getPaymentPrice(), null);
                                    } else if (payType == PAY_TYPE_ALIPAY) {
                                        payByAlipay(payGroupOrderResponse, payGroupOrderResponse.getPaymentPrice(), null);
                                    } else if (payType == PAY_TYPE_BALANCE) {
                                        checkBalance(payGroupOrderResponse);
                                    }
                                }
                            });
                        }
                    });
        } else {
            // Reuse path: the order already exists, so the same channel dispatch runs directly
            // against it.
            if (payTotal == 0) { //只用卡券付款
                start(PaySuccessFragment.newInstance(order.getOrderId()));
            } else {
                if (payType == PAY_TYPE_WX) {
                    payByWechat(order, order.getPaymentPrice(), null);
                } else if (payType == PAY_TYPE_ALIPAY) {
                    payByAlipay(order, order.getPaymentPrice(), null);
                } else if (payType == PAY_TYPE_BALANCE) {
                    checkBalance(order);
                }
            }
        }
    }

    /**
     * Fetches the balance, then resets the confirm-dialog state (WeChat, balance ticked) and
     * chooses one of three branches. Example: price 80.00 with balance 30.00 gives needToPay 50.00
     * and the partial branch. With balance 100.00 the full branch is taken and needToPay is
     * -20.00. A balance of 0 opens the recharge dialog.
     */
    private void checkBalance(MyOrderResponse order) {
        PayApi.getMyBalance(_mActivity, order.getSupplierId(), order.getUserId(), new DialogCallback<BaseResponse<MyBalance>>(_mActivity, getString(R.string.get_available_balance)) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<MyBalance>> response) {
                MyBalance balance = response.body().returnValue;
                dialogPayType = PAY_TYPE_WX;
                myBalance = balance;
                balanceChecked = true;
                needToPay = MathUtils.subtract2(order.getPaymentPrice(), balance.getAvailableBalance());
                //判断余额是否支持本次支付
                if (balance.getAvailableBalance() >= order.getPaymentPrice()) {
                    // The password check is posted to the UI thread with a 300 ms delay.
                    ThreadUtils.postToUiDelayed(() -> PayApi.hasSetPayPassword(_mActivity, new DialogCallback<BaseResponse<String>>(_mActivity, getString(R.string.verify_pay_environment)) {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<String>> response) {
                            // The return value is compared as a string to "10046"; any other value
                            // opens PayByBalanceFragment with the stored order, which is the same
                            // object passed in as the order parameter on both submitOrder paths.
                            if (StringUtils.equals(response.body().returnValue, "10046")) {//未设定支付密码则跳转到设置密码界面
                                ToastUtils.showShort(getString(R.string.set_pay_pwd_first));
                                CysaLorHelper.startActivity2(_mActivity, SetPwdActivity.class);
                            } else {//否则输入密码
                                start(PayByBalanceFragment.newInstance(PayGroupOrderFragment.this.order, 2));
                            }
                        }
                    }), 300);
                } else if (balance.getAvailableBalance() == 0) {//没有余额，显示引导充值弹窗
                    showRechargeDialog();
                } else {//余额不足本次支付，显示是否抵扣弹窗
                    needToPay = MathUtils.subtract2(order.getPaymentPrice(), balance.getAvailableBalance());
                    ToastDialogShower.showFailWithCallback(_mActivity, getString(R.string.balance_not_enough),
                            () -> showConfirmPayDialog(dialogPayType, order.getPaymentPrice(), balance.getAvailableBalance(), needToPay, balanceChecked));
                }
            }
        });
    }

    //弹出余额支付选择和确认弹窗
    private void showConfirmPayDialog(int payType, double totalPrice, double availableBalance, double needToPayPrice, boolean balanceCheckState) {
        // Builds a fresh dialog on each call, passing the current state under these argument keys,
        // so reopening from showPayTypeDialog restores the channel, the amounts and the checkbox.
        confirmPayDialog = new ConfirmPayDialog();
        Bundle args = new Bundle();
        args.putInt("pay_type", payType);
        args.putDouble("pay_total_price", totalPrice);
        args.putDouble("pay_available_balance", availableBalance);
        args.putDouble("pay_need_to_pay_price", needToPayPrice);
        args.putBoolean("balance_checkbox_state", balanceCheckState);
        confirmPayDialog.setArguments(args);
        confirmPayDialog.setPayTypeSelectListener(new ConfirmPayDialog.PayActionListener() {
            @Override
            public void onDismissed() {
                if (skipPayDismiss) {
                    finishPayment();
                } else {
                    skipPayDismiss = true;
                }
            }

            @Override
            public void onBalanceCheckChanged(AnimationCheckBox animationCheckBox, boolean isChecked, double needToPayPrice) {
                // Kept in fields so the state survives when the dialog is closed and rebuilt after
                // a channel change.
                balanceChecked = isChecked;
                needToPay = needToPayPrice;
            }

            @Override
            public void onConfirmPay() {
                // Cleared before dismiss so the onDismissed triggered by this dismiss does not
                // call finishPayment.
                skipPayDismiss = false;
                confirmPayDialog.dismiss();
                // Switches on the field dialogPayType. Only WeChat and Alipay start a payment,
                // with totalPrice as the full order price; for WeChat nothing starts when
                // PayManager reports it unavailable.
                switch (dialogPayType) {
                    case PAY_TYPE_WX:
                        if (PayManager.isWxAvailable())
                            payByWechat(order, totalPrice, balanceChecked ? availableBalance : null);
                        break;
                    case PAY_TYPE_ALIPAY:
                        payByAlipay(order, totalPrice, balanceChecked ? availableBalance : null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPayMethodClick() {
                // Closes the confirm dialog without ending the payment and opens the channel
                // selector; a selection there rebuilds the confirm dialog.
                skipPayDismiss = false;
                confirmPayDialog.dismiss();
                showPayTypeDialog();
            }
        });
        confirmPayDialog.show(getFragmentManager(), "ConfirmPayDialog");
    }

    /**
     * The lambda's payType shadows the field, so only dialogPayType changes. myBalance is set here
     * because this dialog is reached only after checkBalance succeeds.
     */
    private void showPayTypeDialog() {
        payTypeDialog = new PayTypeSelectDialog();
        Bundle args = new Bundle();
        args.putInt("pay_type", dialogPayType);
        payTypeDialog.setArguments(args);
        payTypeDialog.setPayTypeSelectListener(payType -> {
            dialogPayType = payType;
            showConfirmPayDialog(dialogPayType, order.getPaymentPrice(), myBalance.getAvailableBalance(), needToPay, balanceChecked);
        });
        payTypeDialog.show(getFragmentManager(), "PayTypeSelectDialog");
    }

    //显示充值弹窗引导
    private void showRechargeDialog() {
        CommonDialog dialog = CommonDialog.createWithButtons(getString(R.string.select_pay_type),
                getString(R.string.go_recharge),
                getString(R.string.yue_not_enough));
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                dialog.getDialog().setOnDismissListener(di -> finishPayment());
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.getDialog().setOnDismissListener(di -> {
                    finishPayment();
                    CysaLorHelper.startActivity2(_mActivity, MyWalletActivity.class);
                });
                dialog.dismiss();
            }

            @Override
            public void onMiddleClick() {

            }
        });
        dialog.show(getFragmentManager(), "recharge");
    }

    /**
     * Opens the detail page of the created order and finishes the host activity, so it needs
     * `order` to be set.
     */
    private void finishPayment() {
        CysaLorHelper.openOrderDetail(_mActivity, order.getOrderId(), true);
        _mActivity.finish();
    }

    /**
     * 微信支付
     */
    private void payByWechat(MyOrderResponse order, double payTotal, Double availableBalance) {
        PayApi.payByWeixin(_mActivity, order.getSupplierId(), order.getUserId(), CysaLorHelper.getUserLoginInfo().getUserAlias(),
                0, payTotal, availableBalance, order.getOrderId(), order.getOrderNo(), new DialogCallback<BaseResponse<WXPay>>(_mActivity, getString(R.string.get_wxpay_info)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<WXPay>> response) {
                        WXPay wxPay = response.body().returnValue;
                        PayManager.payWeChat(wxPay);
                    }
                });
    }

    /**
     * 阿里支付
     */
    private void payByAlipay(MyOrderResponse order, double payTotal, Double availableBalance) {
        // The server returns the Alipay order-info string, which goes straight to launchAlipaySdk.
        PayApi.payByAlipay(_mActivity, order.getSupplierId(), order.getUserId(), CysaLorHelper.getUserLoginInfo().getUserAlias(),
                0, payTotal, availableBalance, order.getOrderId(), order.getOrderNo(), new DialogCallback<BaseResponse<String>>(_mActivity, getString(R.string.get_alipay_info)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<String>> response) {
                        String aliInfo = response.body().returnValue;
                        launchAlipaySdk(aliInfo);
                    }
                });
    }

    //拉起支付宝进行支付
    private void launchAlipaySdk(String aliInfo) {
        // Success shows a dialog, then opens the success page, posts event 765 and stores Alipay
        // as the last pay type. Failure and cancel lead to finishPayment and the order detail
        // page. Processing only shows a message and leaves the user on this page.
        PayManager.create(_mActivity, aliInfo).pay(new PayCallback() {
            @Override
            public void onSuccess() {//支付成功
                ToastDialogShower.showSuccess(_mActivity, getString(R.string.pay_success), () -> {
                    // Reads the order number from the field `order`, not from a parameter.
                    start(SpellGroupPaySuccessFragment.newInstance(order.getOrderNo()));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage<>(765));
                    CysaLorHelper.saveLastPayType(2);
                });
            }

            @Override
            public void onFailure() {
                ToastDialogShower.showFailWithCallback(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_failed), () -> {
                    finishPayment();
                });
            }

            @Override
            public void onProcessing() {//支付结果待确认
                ToastDialogShower.showFail(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_wait_to_confirm));
            }

            @Override
            public void onCancel() {
                ToastDialogShower.showFailWithCallback(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_cancel), () -> {
                    finishPayment();
                });
            }
        });
    }

    /**
     * 显示卡券选择对话框
     */
    private void showCardDialog() {
        // Also guarded here because onClick is not the only check that could fail later; an empty
        // list opens nothing.
        if (coupons.size() == 0) {
            return;
        }
        Bundle args = new Bundle();
        // The casts need ArrayList instances at runtime; the field initializers create them, and
        // selectedCards is later replaced with the list the dialog returns.
        args.putParcelableArrayList("coupon_data", (ArrayList<? extends Parcelable>) coupons);
        args.putParcelableArrayList("select_card_list", (ArrayList<? extends Parcelable>) selectedCards);
        // The dialog gets the undiscounted price (leader price × quantity), not the current
        // payTotal.
        args.putDouble("current_order_price", getOrderPrice());
        CardDialog cardDialog = new CardDialog();
        cardDialog.setArguments(args);
        cardDialog.show(getFragmentManager(), "card");
        // On confirm the chosen cards are re-summed first, so refreshPayTotal uses the new
        // cardDeduction.
        cardDialog.setOnConfirmClickListener(cardList -> {
            selectedCards = cardList;
            updateSelectedCards();
            refreshPayTotal();
        });
    }

    private double getOrderPrice() {
        return MathUtils.multiply2(grouponDetail.getLeaderPrice(), grouponDetail.getCheckItem().getBuyNumber());
    }

    /**
     * 刷新实付款
     */
    private void refreshPayTotal() {
        // Goods total minus card deduction, clamped at 0. Example: 25.00 × 2 = 50.00 minus 60.00
        // gives -10.00, stored as 0. That 0 makes the pay button use the cards-only path.
        payTotal = MathUtils.subtract2(MathUtils.multiply2(grouponDetail.getLeaderPrice(), grouponDetail.getCheckItem().getBuyNumber()), cardDeduction);
        if (payTotal < 0) {
            payTotal = 0;
        }
        mTvCredits.setAmount(cardDeduction);
        mTvPayTotal.setAmount(payTotal);
        // The minus sign next to the deduction is shown only when a deduction exists.
        mTvCreditsMinus.setVisibility(cardDeduction == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds the id and price strings from scratch on every confirm. For each card it sums the
     * usable balance (card balance minus frozen balance) and the deduction price, each rounded
     * HALF_UP to 2 places. Example: ids 7 and 9 with deductions 30 and 12.5 give "7,9",
     * "30.00,12.50" and cardDeduction 42.5.
     */
    private void updateSelectedCards() {
        cardItemIds = new StringBuilder();
        cardPrices = new StringBuilder();
        double totalCount = 0;
        double deductionTotalCount = 0;
        for (CanUseCard card : selectedCards) {
            BigDecimal b = new BigDecimal(MathUtils.subtract2(card.getCardBalance(), card.getFrozenBalance())).setScale(2, RoundingMode.HALF_UP);
            BigDecimal c = new BigDecimal(card.getDeductionPrice()).setScale(2, RoundingMode.HALF_UP);
            totalCount = MathUtils.add2(totalCount, b.doubleValue());
            deductionTotalCount = MathUtils.add2(deductionTotalCount, c.doubleValue());
            if (StringUtils.isEmpty(cardItemIds.toString())) {
                cardItemIds.append(card.getCardItemId() + "");
            } else {
                cardItemIds.append("," + card.getCardItemId());
            }
            if (StringUtils.isEmpty(cardPrices.toString())) {
                // A BigDecimal with scale 2 prints with two decimals, so 30 is sent as "30.00".
                cardPrices.append(c + "");
            } else {
                cardPrices.append("," + c);
            }
        }
        BigDecimal t = new BigDecimal(totalCount).setScale(2, RoundingMode.HALF_UP);
        cardDeduction = new BigDecimal(deductionTotalCount).setScale(2, RoundingMode.HALF_UP).doubleValue();
        // With no cards selected the label returns to the select prompt and the deduction is
        // forced to 0.
        if (StringUtils.isEmpty(selectedCards)) {
            mTvCardTicket.setText(getString(R.string.pl_select));
            cardDeduction = 0;
        } else {
            // The label shows the summed usable balance followed by the formatted card count.
            StringBuilder cardSummary = new StringBuilder(String.valueOf(t));
            cardSummary.append(String.format(getString(R.string.card_count), selectedCards.size()));
            mTvCardTicket.setText(cardSummary);
        }
    }

    /**
     * The left button sets leaveConfirmed and then calls onBackPressed, so the next
     * onBackPressedSupport returns false and the normal back handling runs; the right button only
     * closes the dialog.
     */
    private void showLeaveConfirm() {
        CommonDialog dialog = CommonDialog.createWithButtons(getString(R.string.leave),
                getString(R.string.go_on),
                getString(R.string.coupon_not_wait));
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                leaveConfirmed = true;
                dialog.dismiss();
                _mActivity.onBackPressed();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }

            @Override
            public void onMiddleClick() {

            }
        });
        dialog.show(getFragmentManager(), "confirm_leave");
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * The address events carry an Address in their data and return early without one, which also
     * skips the final refresh. Code 318 adopts the address when none is set, when it has the same
     * id (an update) or when it is now the default. Code 321 clears the address only if it is the
     * current one. The other codes handle payment results; 774 calls finishPayment after a 10 ms
     * delay.
     */
    @Override
    protected void handleResultCode(EventMessage event) {
        super.handleResultCode(event);
        Address temp = null;
        if (event.getData() != null && event.getData() instanceof Address) {
            temp = (Address) event.getData();
        }
        switch (event.getCode()) {
            case 318://设置默认地址
                if (temp == null) return;
                if (address == null || temp.getAddressId() == address.getAddressId() || temp.getIsDefault() == 1) {
                    address = temp;
                }
                break;
            case 321://删除地址
                if (temp == null) return;
                if (address != null && temp.getAddressId() == address.getAddressId()) {
                    address = null;
                }
                break;
            case 324://选择地址
                if (temp == null) return;
                address = temp;
                break;
            case 768://微信支付成功
                CysaLorHelper.saveLastPayType(1);
                // Uses the stored order's number, so this code is expected only after submitOrder
                // has set `order`.
                start(SpellGroupPaySuccessFragment.newInstance(order.getOrderNo()));
                break;
            case 777://支付取消
                ToastDialogShower.showFailWithCallback(_mActivity, getString(R.string.pay_cancel), () -> {
                    finishPayment();
                });
                break;
            case 774:
                ThreadUtils.postToUiDelayed(() -> finishPayment(), 10);
                break;
            default:
                break;
        }
        // Runs for every event that gets past the early returns, including the payment codes.
        refreshAddressView();
    }

    private void handleBackPress() {
        showLeaveConfirm();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press and shows the leave dialog; false lets the
        // default back handling run.
        if (leaveConfirmed) return false;
        handleBackPress();
        return true;
    }
}
