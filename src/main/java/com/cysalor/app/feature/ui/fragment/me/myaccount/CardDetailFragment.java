/*
 * Shows the detail page of a recharge sale card and takes the user from the buy button to a
 * third-party payment. The card arrives as a serialized bundle argument and is bound into the
 * header views and a one-row gift list. The buy button runs a stock check, which leads either to a
 * low-stock warning or to a bottom dialog for choosing WeChat Pay or Alipay and a shipping
 * address. The fields hasItem, lowStock, payType, address and dialog are shared state:
 * updateStockState sets the first two before the dialog is built, and the click handlers and event
 * codes read them later. Paying creates a server order, first checking express delivery when a
 * gift must be shipped, then fetches payment parameters, and on success posts EventBus codes and
 * finishes the host activity.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.os.Bundle;
import android.os.Handler;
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
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.DateUtils;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.taldavio.utils.ThreadUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.address.Address;
import com.cysalor.app.data.entity.response.me.BalanceResponse;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.entity.response.me.RechargeResponse;
import com.cysalor.app.data.entity.response.me.RechargeSaleCard;
import com.cysalor.app.data.entity.response.shoppingcart.WXPay;
import com.cysalor.app.data.entity.response.shoppingcart.ExpressInfo;
import com.cysalor.app.data.http.api.AddressApi;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.api.OrderApi;
import com.cysalor.app.data.http.api.PayApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.ui.activity.me.setting.SetPwdActivity;
import com.cysalor.app.feature.ui.adapter.me.CardDetailAdapter;
import com.cysalor.app.feature.ui.fragment.address.ReceiveAddressFragment;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;
import com.cysalor.app.util.pay.PayManager;
import com.cysalor.app.util.pay.callback.PayCallback;
import com.cysalor.app.view.decoration.SpaceItemDecoration;
import com.cysalor.app.view.dialog.CommonDialog;
import com.cysalor.app.view.dialog.ToastDialogShower;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.ArrayList;
import java.util.List;

public class CardDetailFragment extends CysaLorFragment implements View.OnClickListener {

    @BindView(R.id.iv_goods_pic) ImageView mIvGoodsPic;
    @BindView(R.id.rcv_detail) RecyclerView mRcvDetail;
    @BindView(R.id.rl_detail_container) RelativeLayout mRlDetailContainer;
    @BindView(R.id.tv_buy_card_now) TextView mTvBuyCardNow;
    @BindView(R.id.tv_card_expiry) TextView mTvCardExpiry;
    @BindView(R.id.tv_details_card_name) TextView mTvDetailsCardName;
    @BindView(R.id.tv_details_card_price) MoneyTextView mTvDetailsCardPrice;
    @BindView(R.id.tv_details_card_rule) TextView mTvDetailsCardRule;
    @BindView(R.id.tv_label) TextView mTvLabel;
    private LinearLayout addAddressLayout;

    private TextView addressView;
    /**
     * True when the purchase includes a gift goods item that needs a shipping address; set by
     * updateStockState before the pay dialog is built.
     */
    private boolean hasItem;
    /**
     * The current pay-method dialog. showPayMethodDialog replaces it on each call, and the
     * address, payment and event handlers dismiss or reopen it, so they expect it to have been
     * created already.
     */
    private AlertDialog dialog;
    private TextView adNameView;
    /**
     * Shop of the gift. In the recharge flow it comes from updateStockState; in the card flow
     * submitCardOrder overwrites it from the card.
     */
    private long shopId;
    /**
     * Chosen payment method: 1 is WeChat Pay and 2 is Alipay, the same values setPayStatus stores.
     * Any other value makes confirmPayment ask the user to choose.
     */
    private int payType;
    /**
     * True when the gift cannot be supplied. The purchase can still go ahead from the warning, but
     * then no address is collected and createOrder sends addressId 0.
     */
    private boolean lowStock;
    private TextView payNowView;
    private TextView adPhoneView;
    /**
     * Shipping address for the gift. It is whichever of the first fetched address, a picker result
     * or the cached default was stored last.
     */
    private Address address;
    private ImageView wxPayView;
    private ImageView dismissView;
    private ImageView aliPayView;
    private LinearLayout selectAddressLayout;
    private LinearLayout notSetAddressLayout;
    private RechargeSaleCard rechargeSaleCard;
    private BalanceResponse balanceResponse;
    /**
     * Selects the recharge branch wherever it is tested; that branch uses balanceResponse instead
     * of rechargeSaleCard for stock, supplier and order calls.
     */
    private boolean isRecharge;

    /**
     * Callers put the RechargeSaleCard under the key "recharge_sale_card"; initContent reads
     * nothing else from the bundle.
     */
    public static CardDetailFragment newInstance(Bundle bundle) {
        CardDetailFragment fragment = new CardDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_detail;
    }

    @Override
    protected void initContent(Bundle bundle) {
        // Without arguments the method returns before initCardViews, so the card views stay
        // unfilled and rechargeSaleCard stays null.
        Bundle arg = getArguments();
        if (arg == null) {
            return;
        }
        rechargeSaleCard = (RechargeSaleCard) arg.getSerializable("recharge_sale_card");
        // This call passes false, unlike the click handlers, which pass true. For a logged-in
        // user, requestAddress(false) fetches and caches the first address without touching dialog
        // views, which do not exist yet.
        if (CysaLorHelper.ensureLoggedIn(false)) {
            requestAddress(false);
        }
        initCardViews();
    }

    private void initCardViews() {
        // Vertical scrolling is turned off for the gift list, so the list does not scroll by
        // itself inside the page.
        mRcvDetail.setLayoutManager(new LinearLayoutManager(_mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The same label choice is repeated on the dialog's pay button in showPayMethodDialog.
        mTvBuyCardNow.setText(getString(isRecharge ? R.string.recharge_now : R.string.buy_card_now));
        bindCardInfo();
    }

    // Works out whether a gift item comes with the purchase and whether its stock is insufficient.
    private void updateStockState() {
        if (isRecharge) {
            // Every item of type 1 in the recharge list counts as a gift. lowStock is cleared
            // first and then set if any such item has zero stock.
            List<BalanceResponse.RechargeGoodsItemListBean> goodsItemList = balanceResponse.getRechargeGoodsItemList();
            if (goodsItemList != null && goodsItemList.size() > 0) {
                lowStock = false;
                for (int i = 0; i < goodsItemList.size(); i++) {
                    BalanceResponse.RechargeGoodsItemListBean item = goodsItemList.get(i);
                    if (item.getItemType() == 1) {
                        hasItem = true;
                        // shopId ends up as the shop of the last type-1 item scanned, or of the
                        // first one out of stock, since the loop breaks there.
                        shopId = item.getShopId();
                        if (item.getStockNumber() == 0) {
                            lowStock = true;
                            break;
                        }
                    }
                }
            } else {
                // A null or empty list clears hasItem. A non-empty list without type-1 items
                // leaves hasItem as it was.
                hasItem = false;
            }
        } else {
            // A goodsId of 0 means the card has no gift. In this branch lowStock is only ever set
            // to true and never cleared, so a value left by an earlier call carries over.
            hasItem = rechargeSaleCard.getGoodsId() != 0;

            int rechargeCardNumber = rechargeSaleCard.getNumber();
            int stockNumber = rechargeSaleCard.getGoodsStockNumber();

            if (hasItem) {
                // Zero stock is caught here before the comparison below. For example, with number
                // 0 and stock 0 the comparison 0 < 0 would not fire, but this check still marks
                // low stock.
                if (stockNumber == 0) {
                    lowStock = true;
                    return;
                }
            }

            // For a card with a gift, stock is also compared with the card's number. For example,
            // number 3 with stock 2 is low stock, and number 3 with stock 3 is not.
            if (hasItem && stockNumber < rechargeCardNumber) {
                lowStock = true;
            }


        }

    }


    /**
     * Fills the header and the gift list from rechargeSaleCard. It is called once, from
     * initCardViews; a second call would add a second item decoration.
     */
    private void bindCardInfo() {
        CardDetailAdapter cardDetailAdapter = new CardDetailAdapter(_mActivity);
        mRcvDetail.setAdapter(cardDetailAdapter);
        mRcvDetail.addItemDecoration(new SpaceItemDecoration(_mActivity, 8, 12, 12, 12, true, true));

        List<BalanceResponse.RechargeGoodsItemListBean> itemList = new ArrayList<>();
        // The label and the gift row appear only when the card has a gift (goodsId not 0);
        // otherwise the adapter is given no data.
        mTvLabel.setVisibility(rechargeSaleCard.getGoodsId() != 0 ? View.VISIBLE : View.GONE);
        if (rechargeSaleCard.getGoodsId() != 0) {
            BalanceResponse.RechargeGoodsItemListBean item = new BalanceResponse.RechargeGoodsItemListBean();
            item.setGoodsId(rechargeSaleCard.getGoodsId());
            item.setGoodsName(rechargeSaleCard.getGoodsName());
            item.setGoodsPic(rechargeSaleCard.getGoodsPic());
            item.setGoodsDesc(rechargeSaleCard.getGoodsDesc());
            // The row shows the gift's market price and gets item type 1, the type
            // updateStockState treats as a gift in the recharge list.
            item.setPrice(rechargeSaleCard.getMarketPrice());
            item.setItemType(1);
            itemList.add(item);
            cardDetailAdapter.replaceData(itemList);
        }

        String beginDay = DateUtils.format(rechargeSaleCard.getBeginDay(), "yyyy.MM.dd");
        String endDay = DateUtils.format(rechargeSaleCard.getEndDay(), "yyyy.MM.dd");

        // A timeLimitType of 0 shows a fixed window as the two formatted dates joined by "-". Any
        // other type shows the day count through the day_limit_format string.
        String cardExpiry = rechargeSaleCard.getTimeLimitType() == 0 ? "有效期: " + beginDay + "-" + endDay : getString(R.string.day_limit_format, "" + rechargeSaleCard.getDayNumber());
        mTvCardExpiry.setText(cardExpiry);

        GlideImageLoader.loadRoundedGoodsImage(CysaLorHelper.toFullJossUrl(rechargeSaleCard.getSaleCardPic()), mIvGoodsPic);
        // The name line shows cardPrice with two decimals, while the large price widget shows
        // salePrice, so the two figures can differ.
        mTvDetailsCardName.setText(getString(R.string.card_detail_price, CysaLorHelper.formatPriceTwoDecimals(rechargeSaleCard.getCardPrice())));
        mTvDetailsCardRule.setText(rechargeSaleCard.getSaleCardUseRule());
        mTvDetailsCardPrice.setAmount(rechargeSaleCard.getSalePrice());
    }

    @Override
    @OnClick({R.id.tv_buy_card_now})
    public void onClick(View v) {
        // ButterKnife binds only the buy button through @OnClick. The other ids reach this method
        // because showPayMethodDialog and updateAddressView register this fragment as their click
        // listener.
        switch (v.getId()) {
            case R.id.iv_ali_pay:
                // Choosing a method only updates payType and the icons; nothing is charged until
                // the pay button is tapped.
                payType = 2;
                updatePayMethodIcons();
                break;
            case R.id.iv_dismiss:
                dialog.dismiss();
                break;
            case R.id.iv_wx_pay:
                payType = 1;
                updatePayMethodIcons();
                break;
            case R.id.ll_add_name:
                // Opens the address picker so the shown address can be changed. The pay dialog is
                // dismissed as well.
                start(ReceiveAddressFragment.newInstance(true));
                dialog.dismiss();
                break;
            // The not-set row asks for login with a prompt before opening the picker. The pay
            // dialog closes whether or not the picker opens.
            case R.id.ll_not_set_ad_name:
                if (CysaLorHelper.ensureLoggedIn(true)) {
                    start(ReceiveAddressFragment.newInstance(true));
                }
                dialog.dismiss();
                break;
            case R.id.tv_buy_card_now:
                // A logged-in user starts the purchase at once. Otherwise a listener is left on
                // the LogicCodeBlock singleton, and it starts the purchase when the AddToCart
                // state is reported.
                if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.AddToCart.value)) {
                    onBuyNow();
                    break;
                }

                LogicCodeBlock.getInstance().setListener(new LogicCodeBlock.LogicStateListener() {
                    @Override
                    public void onStateChanged(int state) {
                        if (state == LogicCodeBlock.LogicState.AddToCart.value) {
                            onBuyNow();
                        }
                    }
                });
                break;
            case R.id.tv_pay_now:
                confirmPayment();
                break;
            default:
                break;
        }
    }


    /**
     * Both valid methods go through handlePayment; the method itself is read later, in
     * payWithSelectedMethod.
     */
    private void confirmPayment() {
        switch (payType) {
            case 1:
                handlePayment();
                break;
            case 2:
                handlePayment();
                break;
            // Reached when payType is neither 1 nor 2, for example when the stored last method is
            // outside those values. The dialog stays open and a toast asks for a recharge method.
            default:
                ToastUtils.showShort("请选择充值方式");
                break;
        }
    }

    private void onBuyNow() {
        // The stock state is recomputed on every tap, so the choice between the warning and the
        // dialog uses the current values.
        updateStockState();

        if (lowStock) {
            showLowStockWarning();
        } else {
            showPayMethodDialog();
        }
    }

    private void showLowStockWarning() {

        String buyCardWarnText = getString(R.string.buy_card_warn_confirm);
        String buyRechargeWarnText = getString(R.string.buy_recharge_warn_confirm);
        String cardLowStockText = getString(R.string.refund_card_gift_low_stocks);
        String rechargeLowStockText = getString(R.string.refund_recharge_gift_low_stocks);

        // The left button cancels. The right button accepts buying without the gift and opens the
        // pay dialog, where updateAddressView hides the address section because lowStock is true.
        final CommonDialog commonDialog = CommonDialog.createWithButtons(getString(R.string.cancel),
                isRecharge ? buyRechargeWarnText : buyCardWarnText,
                isRecharge ? rechargeLowStockText : cardLowStockText);
        commonDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                commonDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                showPayMethodDialog();
                commonDialog.dismiss();
            }

            @Override
            public void onMiddleClick() {
            }
        });
        commonDialog.show(getFragmentManager(), "cancel");
    }

    /**
     * Builds a new dialog on each call, so its views are looked up again and the view fields
     * always refer to the latest dialog.
     */
    private void showPayMethodDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity, R.style.Dialog);
        View view = View.inflate(_mActivity, R.layout.dialog_balance_confirm_select_pay_method, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        // The window is adjusted after show(): full screen width, placed at the bottom, and
        // animated with the DialogAnimation style.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CysaLorHelper.getScreenWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);

        selectAddressLayout = (LinearLayout) view.findViewById(R.id.ll_select_receive_address);
        addAddressLayout = (LinearLayout) view.findViewById(R.id.ll_add_name);
        notSetAddressLayout = (LinearLayout) view.findViewById(R.id.ll_not_set_ad_name);
        adNameView = (TextView) view.findViewById(R.id.tv_ad_name);                 //收货人AD
        adPhoneView = (TextView) view.findViewById(R.id.tv_ad_phone_num);   //收货人的电话号码
        addressView = (TextView) view.findViewById(R.id.tv_str_address);     //收货地址address


        dismissView = (ImageView) view.findViewById(R.id.iv_dismiss);
        wxPayView = (ImageView) view.findViewById(R.id.iv_wx_pay);
        aliPayView = (ImageView) view.findViewById(R.id.iv_ali_pay);
        payNowView = (TextView) view.findViewById(R.id.tv_pay_now);
        payNowView.setText(getString(isRecharge ? R.string.recharge_now : R.string.buy_card_now));

        wxPayView.setOnClickListener(this);
        aliPayView.setOnClickListener(this);
        dismissView.setOnClickListener(this);
        payNowView.setOnClickListener(this);

        // Preselects the last method that succeeded; 0 means none was saved and falls back to
        // WeChat Pay (1). For example, after an Alipay success setPayStatus stored 2, so Alipay is
        // preselected next time.
        int lastRechargeType = CysaLorHelper.getLastRechargeType();
        payType = lastRechargeType == 0 ? 1 : lastRechargeType;
        // payType must be set before the icons are drawn, and the views looked up above must exist
        // before updateAddressView fills them.
        updatePayMethodIcons();
        updateAddressView();
    }

    /**
     * Only payType values 1 and 2 change the icons; any other value leaves both icons as they are.
     */
    private void updatePayMethodIcons() {
        if (payType == 1) {
            wxPayView.setImageResource(R.drawable.pay_wechat_p);
            aliPayView.setImageResource(R.drawable.pay_alipay_n);
        } else if (payType == 2) {
            aliPayView.setImageResource(R.drawable.pay_alipay_p);
            wxPayView.setImageResource(R.drawable.pay_wechat_n);

        }
    }

    private void updateAddressView() {
        // With no gift, or a gift out of stock, no address is needed: the section is hidden and
        // createOrder sends addressId 0.
        if (!hasItem || lowStock) {
            selectAddressLayout.setVisibility(View.GONE);
            return;
        }

        // Starts a fetch only when no default is cached; if it returns an address, showAddress
        // fills the rows.
        requestAddress(true);
        selectAddressLayout.setVisibility(View.VISIBLE);
        Address defaultAddress = CysaLorHelper.getDefaultAddress();
        // The not-set row appears only when there is neither a cached default nor an address
        // chosen earlier.
        if (defaultAddress == null && address == null) {
            notSetAddressLayout.setVisibility(View.VISIBLE);
            notSetAddressLayout.setOnClickListener(this);
            addAddressLayout.setVisibility(View.GONE);
        } else {
            // An address already chosen or fetched wins over the cached default.
            address = address != null ? address : defaultAddress;
            notSetAddressLayout.setVisibility(View.GONE);
            addAddressLayout.setVisibility(View.VISIBLE);
            addAddressLayout.setOnClickListener(this);

            adNameView.setText(address.getAdName());
            adPhoneView.setText(address.getAdPhone());
            addressView.setText(address.getStrAddress() + address.getAddress());
        }
    }

    private void requestAddress(boolean autoShow) {
        if (CysaLorHelper.getDefaultAddress() == null) {
            AddressApi.getUserAddress(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(), CysaLorHelper.getSupplierId(), 1, new TypeResolvingCallback<BaseResponse<List<Address>>>() {
                @Override
                public void onSuccess(HttpResponse<BaseResponse<List<Address>>> body) {
                    // A null or empty result leaves address unchanged and shows nothing.
                    if (body.body().returnValue == null || body.body().returnValue.size() == 0) return;
                    // The first returned address becomes both the field and the cached default, so
                    // later calls skip the request.
                    address = body.body().returnValue.get(0);
                    CysaLorHelper.saveDefaultAddress(address);
                    // autoShow must be false before the dialog exists, because showAddress writes
                    // to the dialog's views. initContent passes false and updateAddressView passes
                    // true.
                    if (autoShow) {
                        showAddress(address);
                    }
                }
            });
        }
    }

    private void handlePayment() {
        // Only a deliverable gift needs the address and express checks. Otherwise payment starts
        // at once with addressId 0 and the dialog closes.
        if (hasItem && !lowStock) {
            submitCardOrder();
        } else {
            payWithSelectedMethod();
            dialog.dismiss();
        }
    }

    private void submitCardOrder() {
        // The supplier comes from balanceResponse in the recharge flow and from the card
        // otherwise.
        long supplierId = isRecharge ? balanceResponse.getSupplierId() : rechargeSaleCard.getSupplierId();
        shopId = isRecharge ? shopId : rechargeSaleCard.getShopId();

        // A null address and an address id of 0 both count as missing. The user is sent to pick an
        // address and the pay dialog closes.
        if (address == null || address.getAddressId() == 0L) {
            showSelectAddressDialog();
            dialog.dismiss();
        } else {
            // The express lookup only gates the payment and its result is not read. A success goes
            // on to pay; an error shows the not-deliverable prompt.
            OrderApi.getExpress(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(),
                    supplierId, address.getAddressId(), shopId,
                    new TypeResolvingCallback<BaseResponse<ExpressInfo>>() {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<ExpressInfo>> body) {
                            payWithSelectedMethod();
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(HttpResponse<BaseResponse<ExpressInfo>> body) {
                            super.onError(body);
                            showAddressNotExpressDialog();
                            dialog.dismiss();
                        }
                    });
        }

    }


    private void showAddress(Address address) {
        // If the not-set row is visible, it is swapped for the address row, which then takes the
        // clicks. The address text is getStrAddress followed by getAddress, with no separator.
        if (notSetAddressLayout.isShown()) {
            notSetAddressLayout.setVisibility(View.GONE);
            addAddressLayout.setOnClickListener(this);
            addAddressLayout.setVisibility(View.VISIBLE);
        }

        adNameView.setText(address.getAdName());
        adPhoneView.setText(address.getAdPhone());
        addressView.setText(address.getStrAddress() + address.getAddress());
    }

    private void showSelectAddressDialog() {
        final CommonDialog commonDialog = CommonDialog.createWithMiddle(
                getString(R.string.go_sel_address),
                "您还没有设置收货地址");
        commonDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onMiddleClick() {
                // The single middle button closes the prompt, opens the picker and closes the pay
                // dialog. handleResultCode's case 324 reopens the dialog when an Address arrives.
                commonDialog.dismiss();
                start(ReceiveAddressFragment.newInstance(true));
                dialog.dismiss();
            }

            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }
        });
        commonDialog.show(getFragmentManager(), "address");
    }

    /**
     * The picker opens, and the prompt closes together with the pay dialog.
     */
    private void showAddressNotExpressDialog() {
        // Uses the same button flow as showSelectAddressDialog; it is shown when the express
        // lookup fails for the chosen address.
        final CommonDialog commonDialog = CommonDialog.createWithMiddle(
                getString(R.string.go_sel_address),
                getString(R.string.address_not_express));
        commonDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onMiddleClick() {
                commonDialog.dismiss();
                start(ReceiveAddressFragment.newInstance(true));
                dialog.dismiss();
            }

            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }
        });
        commonDialog.show(getFragmentManager(), "address");
    }

    private void payWithSelectedMethod() {
        // With WeChat Pay selected, nothing happens here when PayManager reports WeChat
        // unavailable. Alipay always goes on to createOrder.
        switch (payType) {
            case 1:
                if (PayManager.isWxAvailable()) {
                    createOrder();
                }
                break;
            case 2:
                createOrder();
                break;
            default:
                break;
        }
    }

    private void createOrder() {
        // The address id is sent only for a deliverable gift; otherwise 0 is sent, matching the
        // hidden address section.
        long addressId = hasItem && !lowStock ? address.getAddressId() : 0L;
        if (isRecharge) {
            ApiRequests.recharge(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(), balanceResponse.getGoodsId(), addressId, new DialogCallback<BaseResponse<RechargeResponse>>(_mActivity, getString(R.string.submitting_order)) {
                @Override
                public void onSuccess(HttpResponse<BaseResponse<RechargeResponse>> body) {
                    // The local stock is lowered as soon as the order is accepted, before payment,
                    // so a further tap on the still-shown page sees the reduced number.
                    decreaseRechargeGoodsStock();
                    EventBus.getDefault().post(new EventMessage<>(1203));
                    // Payment parameters are requested only once the success toast has finished.
                    // They use the order's paymentPrice and no coupon discount (null).
                    ToastDialogShower.showSuccess(_mActivity, getString(R.string.submit_order_suc), () -> {
                        if (payType == 1) {
                            requestWxPayRecharge(body.body().returnValue, body.body().returnValue.getPaymentPrice(), null);
                        } else if (payType == 2) {
                            requestAlipayRecharge(body.body().returnValue, body.body().returnValue.getPaymentPrice(), null);
                        }
                    });
                }
            });

        } else {
            // Buys the card by its cardId; the response supplies the order id, order number and
            // payment price used by the payment requests.
            ApiRequests.purchaseRechargeSaleCard(_mActivity, rechargeSaleCard.getCardId(), addressId, new DialogCallback<BaseResponse<MyOrderResponse>>(_mActivity, getString(R.string.submitting_order)) {
                @Override
                public void onSuccess(HttpResponse<BaseResponse<MyOrderResponse>> body) {
                    // Mirrors the recharge branch but lowers the card stock and posts 1374 instead
                    // of 1203.
                    decreaseCardStock();

                    EventBus.getDefault().post(new EventMessage<>(1374));
                    ToastDialogShower.showSuccess(_mActivity, getString(R.string.submit_order_suc), () -> {
                        if (payType == 1) {
                            requestWxPayOrder(body.body().returnValue, body.body().returnValue.getPaymentPrice(), null);
                        } else if (payType == 2) {
                            requestAlipayOrder(body.body().returnValue, body.body().returnValue.getPaymentPrice(), null);
                        }
                    });
                }
            });
        }
    }

    private void decreaseCardStock() {
        int stockNumber = rechargeSaleCard.getStockNumber();
        int cardNumber = rechargeSaleCard.getNumber();
        // Example: stock 10 and number 3 leave 7, while with lowStock set the stock stays 10. This
        // reads getStockNumber, not the getGoodsStockNumber that updateStockState checks.
        rechargeSaleCard.setStockNumber(lowStock ? stockNumber : stockNumber - cardNumber);
    }

    private void decreaseRechargeGoodsStock() {
        List<BalanceResponse.RechargeGoodsItemListBean> itemList = balanceResponse.getRechargeGoodsItemList();
        for (int i = 0; i < itemList.size(); i++) {
            BalanceResponse.RechargeGoodsItemListBean itemListBean = itemList.get(i);
            int stockNumber = itemListBean.getStockNumber();
            // Each item drops by one but never below zero: 5 becomes 4, and 0 stays 0.
            itemListBean.setStockNumber(stockNumber == 0 ? stockNumber : stockNumber - 1);
        }
    }

    /**
     * Requests WeChat Pay parameters for a recharge order and hands them to PayManager.payWeChat;
     * success comes back later as event 768 in handleResultCode. The recharge variants pass 1 as
     * the fifth argument, the order variants 0.
     */
    private void requestWxPayRecharge(RechargeResponse response, double totalAmount, Double couponDiscountAmount) {
        PayApi.payByWeixin(_mActivity, response.getSupplierId(), response.getUserId(), CysaLorHelper.getUserLoginInfo().getUserAlias(), 1, totalAmount,
                couponDiscountAmount, response.getOrderId(), response.getOrderNo(),
                new DialogCallback<BaseResponse<WXPay>>(_mActivity, getString(R.string.get_wxpay_info)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<WXPay>> body) {
                        PayManager.payWeChat(body.body().returnValue);
                    }
                });
    }

    /**
     * The Alipay counterpart: the server returns a parameter string, which startAlipayPay passes
     * to PayManager.
     */
    private void requestAlipayRecharge(RechargeResponse response, double totalAmount, Double couponDiscountAmount) {
        PayApi.payByAlipay(_mActivity, response.getSupplierId(), response.getUserId(), CysaLorHelper.getUserLoginInfo().getUserAlias(), 1, totalAmount,
                couponDiscountAmount, response.getOrderId(), response.getOrderNo(),
                new DialogCallback<BaseResponse<String>>(_mActivity, getString(R.string.get_alipay_info)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<String>> body) {
                        startAlipayPay(body.body().returnValue);
                    }
                });
    }

    /**
     * Same request as requestWxPayRecharge, but for a card order and with 0 as the fifth argument.
     */
    private void requestWxPayOrder(MyOrderResponse response, double totalAmount, Double couponDiscountAmount) {
        PayApi.payByWeixin(_mActivity, response.getSupplierId(), response.getUserId(), CysaLorHelper.getUserLoginInfo().getUserAlias(), 0, totalAmount,
                couponDiscountAmount, response.getOrderId(), response.getOrderNo(),
                new DialogCallback<BaseResponse<WXPay>>(_mActivity, getString(R.string.get_wxpay_info)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<WXPay>> body) {
                        PayManager.payWeChat(body.body().returnValue);
                    }
                });
    }

    /**
     * Same as requestAlipayRecharge, but for a card order and with 0 as the fifth argument.
     */
    private void requestAlipayOrder(MyOrderResponse response, double totalAmount, Double couponDiscountAmount) {
        PayApi.payByAlipay(_mActivity, response.getSupplierId(), response.getUserId(), CysaLorHelper.getUserLoginInfo().getUserAlias(), 0, totalAmount,
                couponDiscountAmount, response.getOrderId(), response.getOrderNo(),
                new DialogCallback<BaseResponse<String>>(_mActivity, getString(R.string.get_alipay_info)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<String>> body) {
                        startAlipayPay(body.body().returnValue);
                    }
                });
    }


    private void startAlipayPay(String alipayParams) {
        // Unlike WeChat Pay, whose success arrives as an event, Alipay reports its outcome through
        // this callback.
        PayManager.create(_mActivity, alipayParams).pay(new PayCallback() {
            @Override
            public void onSuccess() {
                // A card purchase posts 3003. A recharge posts 1377 and then checks the pay
                // password. Both paths save 2 as the last method and finish after 500 ms.
                if (!isRecharge) {
                    EventBus.getDefault().post(new EventMessage<>(3003));
                } else {
                    EventBus.getDefault().post(new EventMessage<>(1377));
                    checkPayPassword();
                }
                setPayStatus(2);
                finishWithDelay();
            }

            @Override
            public void onFailure() {
                // Failure, pending confirmation and cancel each show a fail toast and leave the
                // page open, so the user can try again.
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

    private void setPayStatus(int status) {
        // Saves the method that just succeeded (1 for WeChat Pay, 2 for Alipay), so the next
        // showPayMethodDialog preselects it.
        CysaLorHelper.saveLastRechargeType(status);
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void handleResultCode(EventMessage event) {
        // Codes not listed below get only the base class handling.
        super.handleResultCode(event);
        switch (event.getCode()) {
            case 324:
                Address userAddress = null;
                // Only an Address payload is used; anything else ends the case without reopening
                // the dialog.
                if (event.getData() != null && event.getData() instanceof Address) {
                    userAddress = (Address) event.getData();
                }

                if (userAddress == null) {
                    return;
                }

                // The pay dialog was dismissed when the picker opened, so it is shown again here
                // with the picked address.
                dialog.show();
                address = userAddress;
                LogUtils.i("defaultAddress === " + address.getStrAddress());
                showAddress(userAddress);
                break;
            case 768:
                // WeChat payment succeeded
                if (!isRecharge) {
                    EventBus.getDefault().post(new EventMessage<>(3003));
                } else {
                    EventBus.getDefault().post(new EventMessage<>(1377));
                    checkPayPassword();
                }
                // Mirrors the Alipay success path in startAlipayPay, but stores 1 as the last
                // method.
                setPayStatus(1);
                finishWithDelay();
                break;
            case 2700:
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                // Redraws the address rows from the cached default. With none cached it shows the
                // not-set row, but the address field keeps its earlier value.
                Address defaultAddress = CysaLorHelper.getDefaultAddress();
                if (defaultAddress != null) {
                    notSetAddressLayout.setVisibility(View.GONE);
                    addAddressLayout.setVisibility(View.VISIBLE);
                    addAddressLayout.setOnClickListener(this);
                    address = defaultAddress;
                    showAddress(address);
                } else {
                    notSetAddressLayout.setVisibility(View.VISIBLE);
                    addAddressLayout.setVisibility(View.GONE);
                    notSetAddressLayout.setOnClickListener(this);
                }
                break;
        }
    }


    private void checkPayPassword() {
        // The check runs 300 ms later on the UI thread. finishWithDelay, called right after this,
        // finishes the activity at 500 ms.
        ThreadUtils.postToUiDelayed(() -> {
            PayApi.hasSetPayPassword(_mActivity, new DialogCallback<BaseResponse<String>>(_mActivity, getString(R.string.verify_pay_environment)) {
                @Override
                public void onSuccess(HttpResponse<BaseResponse<String>> body) {
                    // The string "10046" leads to the set-password prompt; any other value leads
                    // to the plain success dialog.
                    if (StringUtils.equals(body.body().returnValue, "10046")) {
                        showSetPwdDialog();
                    } else {
                        showRechargeSuccessDialog();
                    }
                }
            });

        }, 300);
    }

    private void showSetPwdDialog() {
        // The left button only closes the prompt; the right button opens SetPwdActivity and then
        // closes it.
        final CommonDialog commonDialog = CommonDialog.createWithWarning("稍后", "前往设置",
                "您还未设置支付密码,前往设置", "充值成功");
        commonDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                commonDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                CysaLorHelper.startActivity2(_mActivity, SetPwdActivity.class);
                commonDialog.dismiss();
            }

            @Override
            public void onMiddleClick() {
            }
        });
        commonDialog.show(getFragmentManager(), "goto_set_pwd");
    }

    private void showRechargeSuccessDialog() {
        // Only the middle button acts, and it only dismisses. This dialog uses the same
        // "goto_set_pwd" tag as showSetPwdDialog.
        final CommonDialog commonDialog = CommonDialog.createWithMiddle("完成",
                "充值成功");
        commonDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onMiddleClick() {
                commonDialog.dismiss();
            }

            @Override
            public void onRightClick() {

            }
        });
        commonDialog.show(getFragmentManager(), "goto_set_pwd");
    }


    public void finishWithDelay() {
        // Finishes the whole host activity, not only this fragment, 500 ms later. The Handler is
        // created without a looper argument, so it posts to the calling thread's looper.
        new Handler().postDelayed(() -> _mActivity.finish(), 500);
    }

}
