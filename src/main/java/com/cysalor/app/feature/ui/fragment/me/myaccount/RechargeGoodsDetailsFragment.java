/*
 * Shows a recharge goods page and takes the user through buying and paying for it. initContent
 * loads the goods named by the "goodsId" argument, fills a non-scrolling item list, and enables
 * the buy button. Buying runs a login gate, then checkStock, then a bottom pay-method dialog, plus
 * an address and express check when card items ship. createRechargeOrder's response then starts
 * WeChat or Alipay payment, and both paths end in a pay-password check and a dialog that finishes
 * the activity. The fields payType, selectedAddress, hasCardItems, outOfStock, shopId and
 * payDialog carry state between these steps, so showPayDialog must run before any handler that
 * uses payDialog or its views.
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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.taldavio.utils.ThreadUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.address.Address;
import com.cysalor.app.data.entity.response.me.BalanceResponse;
import com.cysalor.app.data.entity.response.me.RechargeResponse;
import com.cysalor.app.data.entity.response.shoppingcart.ExpressInfo;
import com.cysalor.app.data.entity.response.shoppingcart.WXPay;
import com.cysalor.app.data.http.api.AddressApi;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.api.OrderApi;
import com.cysalor.app.data.http.api.PayApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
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

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 充值卡 -》 按钮-立即充值
 *
 */
public class RechargeGoodsDetailsFragment extends CysaLorFragment implements View.OnClickListener, CardDetailAdapter.OnItemClickListener {

    /**
     * Pay method chosen: 1 is WeChat and 2 is Alipay, as the comments in onPayNow mark them; 0
     * means none. showPayDialog and the dialog icons set it, and submitByPayType and the order
     * callback read it.
     */
    private int payType;

    @BindView(R.id.tv_details_card_name)
    TextView mTvDetailsCardName;
    @BindView(R.id.tv_details_card_price)
    MoneyTextView mTvDetailsCardPrice;
    @BindView(R.id.rcv_detail)
    RecyclerView mRcvDetail;
    @BindView(R.id.rl_detail_container)
    RelativeLayout mRlDetailContainer;
    @BindView(R.id.tv_buy_card_now)
    TextView mTvBuyCardNow;
    @BindView(R.id.iv_goods_pic)
    ImageView mIvGoodsPic;

    /**
     * Built fresh by each showPayDialog call; the view fields below always point into its most
     * recent layout.
     */
    private AlertDialog payDialog;
    private TextView adPhoneView;
    private TextView adNameView;
    private TextView strAddressView;
    private LinearLayout selectAddressLayout;
    private LinearLayout addAddressLayout;
    private LinearLayout notSetAddressLayout;
    /**
     * Address the order ships to. It is set by loadDefaultAddress's response, by the fallback in
     * updateAddressSection and by events 324 and 2700, and its id is sent with the order.
     */
    private Address selectedAddress;
    private ImageView dismissButton;
    private ImageView wxPayView;
    private ImageView aliPayView;
    private TextView payNowView;
    private long goodsId;
    /**
     * Computed by checkStock together with outOfStock; the address section and the express check
     * apply only when hasCardItems is true and outOfStock is false.
     */
    private boolean hasCardItems;
    private boolean outOfStock;
    private BalanceResponse goodsDetail;
    /**
     * Shop of the last type-1 item that checkStock scanned; passed to OrderApi.getExpress.
     */
    private long shopId;
    /**
     * The same list given to the adapter, so positions in onItemClick index straight into it.
     */
    private List<BalanceResponse.RechargeGoodsItemListBean> itemList;


    /**
     * The bundle is expected to carry a long under "goodsId", read in initContent.
     */
    public static RechargeGoodsDetailsFragment newInstance(Bundle bundle) {
        RechargeGoodsDetailsFragment fragment = new RechargeGoodsDetailsFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_goods_details;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initContent(Bundle bundle) {
        // A missing key gives 0, which is then sent as the goods id.
        goodsId = getArguments().getLong("goodsId", 0);
        // Prefetches and caches the default address for a logged-in user with autoSelect false,
        // because the pay dialog views it would fill do not exist yet.
        if (CysaLorHelper.ensureLoggedIn(false)) {
            loadDefaultAddress(false);
        }
        loadGoodsDetail();
    }


    private void loadGoodsDetail() {
        // onRetry reissues the same request after a failure; onData stores the response and builds
        // the list.
        ApiRequests.getRechargeGoodsDetail(_mActivity, goodsId, new StateLayoutCallback<BaseResponse<BalanceResponse>>(getView(), false) {
            @Override
            public void onRetry(View v) {
                loadGoodsDetail();
            }

            @Override
            public void onData(BaseResponse<BalanceResponse> data, StateLayoutCallback helper) {
                goodsDetail = data.returnValue;
                setupRecycler();
            }
        });
    }

    private void setupRecycler() {

        // Turns off the list's own vertical scrolling.
        mRcvDetail.setLayoutManager(new LinearLayoutManager(_mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        bindGoodsDetail();

    }

    private void bindGoodsDetail() {
        CardDetailAdapter cardDetailAdapter = new CardDetailAdapter(_mActivity);
        mRcvDetail.setAdapter(cardDetailAdapter);
        //分隔线
        mRcvDetail.addItemDecoration(new SpaceItemDecoration(
                _mActivity,
                8,
                12,
                12,
                12,
                true,
                true
        ));

        // itemList must stay the adapter's list so that onItemClick positions line up with it.
        itemList = goodsDetail.getRechargeGoodsItemList();
        cardDetailAdapter.replaceData(itemList);
        cardDetailAdapter.setOnItemClickListener(this);

        // The stored picture path is expanded to a full URL before Glide loads it.
        GlideImageLoader.loadRoundedGoodsImage(CysaLorHelper.toFullJossUrl(goodsDetail.getGoodsPic()), mIvGoodsPic);

        mTvDetailsCardName.setText(goodsDetail.getGoodsName());
        mTvDetailsCardPrice.setAmount(goodsDetail.getTopUpAmount());
        // The buy button gets its listener only here, after the detail has loaded, so every
        // purchase path can rely on goodsDetail being non-null.
        mTvBuyCardNow.setOnClickListener(this);

    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the goods page for the tapped item's goods id and SKU.
        BalanceResponse.RechargeGoodsItemListBean item = itemList.get(position);
        CysaLorHelper.openGoodsActivity(_mActivity, item.getGoodsGoodsId(), item.getGoodsSkuId(), false);
    }

    @Override
    public void onClick(View v) {
        // Handles both the page's buy button and the pay dialog's views, since showPayDialog and
        // the address rows register this fragment as their listener.
        switch (v.getId()) {
            case R.id.iv_ali_pay:
                // Picking an icon only changes payType and the highlight; nothing is charged until
                // tv_pay_now is tapped.
                payType = 2;
                togglePayMode();
                break;
            case R.id.iv_dismiss:
                payDialog.dismiss();
                break;
            case R.id.iv_wx_pay:
                payType = 1;
                togglePayMode();
                break;
            case R.id.ll_add_name:
                // Opens the address picker so the shown address can be changed.
                // The pay dialog is dismissed either way.
                start(ReceiveAddressFragment.newInstance(true));
                payDialog.dismiss();
                break;
            case R.id.ll_not_set_ad_name:
                if (CysaLorHelper.ensureLoggedIn(true)) {
                    start(ReceiveAddressFragment.newInstance(true));
                }
                payDialog.dismiss();
                break;
            case R.id.tv_pay_now:
                onPayNow();
                break;
            case R.id.tv_buy_card_now:
                // Logged-in users go straight to onBuyNow; otherwise a LogicCodeBlock listener is
                // registered so onBuyNow runs later if the block reports the AddToCart state.
                if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.AddToCart.value)) {
                    onBuyNow();
                } else {
                    LogicCodeBlock.getInstance().setListener(new LogicCodeBlock.LogicStateListener() {
                        @Override
                        public void onStateChanged(int state) {
                            if (state == LogicCodeBlock.LogicState.AddToCart.value) {
                                onBuyNow();
                            }
                        }
                    });
                }

                break;
        }
    }

    /**
     * Both pay methods go through confirmPayment; 0 or any other value only shows a toast asking
     * the user to choose a recharge method.
     */
    private void onPayNow() {
        switch (payType) {
            case 0://未定义
            default:
                ToastUtils.showShort("请选择充值方式");
                break;
            case 1://wx
                confirmPayment();
                break;
            case 2://alipay
                confirmPayment();
                break;
        }
    }

    /**
     * Scans the items. Each type-1 item sets hasCardItems and shopId, and the first type-1 item
     * with zero stock sets outOfStock and stops the loop. Example: [type 2, type 1 stock 3, type 1
     * stock 0] gives hasCardItems true, shopId from the third item and outOfStock true. A null or
     * empty list sets hasCardItems false and leaves outOfStock as it was.
     */
    private void checkStock() {
        List<BalanceResponse.RechargeGoodsItemListBean> items = goodsDetail.getRechargeGoodsItemList();
        if (items != null && items.size() > 0) {
            outOfStock = false;
            for (int i = 0; i < items.size(); i++) {
                BalanceResponse.RechargeGoodsItemListBean item = items.get(i);
                if (item.getItemType() == 1) {
                    hasCardItems = true;
                    shopId = item.getShopId();
                    if (item.getStockNumber() == 0) {
                        outOfStock = true;
                        break;
                    }
                }
            }
        } else {
            hasCardItems = false;
        }
    }


    /**
     * An out-of-stock gift leads to a warning that can still continue to the pay dialog; otherwise
     * the pay dialog opens at once.
     */
    private void onBuyNow() {
        checkStock();
        if (outOfStock) {
            showLowStockDialog();
        } else {
            showPayDialog();
        }
    }

    private void showLowStockDialog() {
        String message = getString(R.string.buy_card_warn_confirm);
        message = getString(R.string.buy_recharge_warn_confirm);
        String stockTip = getString(R.string.refund_card_gift_low_stocks);
        stockTip = getString(R.string.refund_recharge_gift_low_stocks);
        // Left button cancels. The right button continues to payment, and with outOfStock true
        // that payment skips the address and express steps.
        CommonDialog dialog = CommonDialog.createWithButtons(getString(R.string.cancel), message, stockTip);
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // The pay dialog is opened before this warning is dismissed.
                showPayDialog();
                dialog.dismiss();
            }

            @Override
            public void onMiddleClick() {

            }
        });
        dialog.show(getFragmentManager(), "cancel");
    }

    private void showPayDialog() {
        // Each call inflates a new layout and replaces payDialog, so anything typed or chosen in
        // an earlier dialog is not carried over.
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity, R.style.Dialog);
        View view = View.inflate(_mActivity, R.layout.dialog_balance_confirm_select_pay_method, null);

        builder.setView(view);
        payDialog = builder.create();
        // The window attributes are set after show: full screen width, anchored at the bottom,
        // with the dialog animation.
        payDialog.show();
        Window window = payDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CysaLorHelper.getScreenWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);

        selectAddressLayout = (LinearLayout) view.findViewById(R.id.ll_select_receive_address);
        addAddressLayout = (LinearLayout) view.findViewById(R.id.ll_add_name);
        notSetAddressLayout = (LinearLayout) view.findViewById(R.id.ll_not_set_ad_name);
        adNameView = (TextView) view.findViewById(R.id.tv_ad_name);
        adPhoneView = (TextView) view.findViewById(R.id.tv_ad_phone_num);
        strAddressView = (TextView) view.findViewById(R.id.tv_str_address);
        dismissButton = (ImageView) view.findViewById(R.id.iv_dismiss);
        wxPayView = (ImageView) view.findViewById(R.id.iv_wx_pay);
        aliPayView = (ImageView) view.findViewById(R.id.iv_ali_pay);
        payNowView = (TextView) view.findViewById(R.id.tv_pay_now);

        // The shared layout's pay button is relabelled with the recharge text.
        payNowView.setText(getString(R.string.recharge_now));

        wxPayView.setOnClickListener(this);
        aliPayView.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        payNowView.setOnClickListener(this);

        //默认充值类型
        if (CysaLorHelper.getLastRechargeType() == 0) {
            payType = 1;
        } else {
            payType = CysaLorHelper.getLastRechargeType();
        }
        togglePayMode();

        // Depends on hasCardItems and outOfStock, so checkStock must have run first, as onBuyNow
        // ensures.
        updateAddressSection();

    }

    /**
     * The chosen icon gets its _p image and the other its _n image; any other payType leaves both
     * icons unchanged.
     */
    private void togglePayMode() {
        if (payType == 1) {
            wxPayView.setImageResource(R.drawable.pay_wechat_p);
            aliPayView.setImageResource(R.drawable.pay_alipay_n);
        } else if (payType == 2) {
            aliPayView.setImageResource(R.drawable.pay_alipay_p);
            wxPayView.setImageResource(R.drawable.pay_wechat_n);
        }
    }


    private void updateAddressSection() {

        // Nothing ships, so the address rows are hidden and confirmPayment will skip the address
        // step.
        if (!hasCardItems || outOfStock) {
            selectAddressLayout.setVisibility(View.GONE);
        } else {
            // This fetch only runs when no default is cached. Its response fills the views later
            // through showAddress, while the lines below use whatever is cached now.
            loadDefaultAddress(true);
            selectAddressLayout.setVisibility(View.VISIBLE);
            Address address = CysaLorHelper.getDefaultAddress();
            // With neither a cached default nor a chosen address, the "not set" row is shown;
            // tapping it goes through the login check and then to the picker.
            if (address == null && selectedAddress == null) {
                notSetAddressLayout.setVisibility(View.VISIBLE);
                notSetAddressLayout.setOnClickListener(this);
                addAddressLayout.setVisibility(View.GONE);
            } else {
                // An address the user already chose wins over the cached default; e.g. with B
                // picked through event 324 and A cached, B is shown.
                selectedAddress = selectedAddress != null ? selectedAddress : address;
                notSetAddressLayout.setVisibility(View.GONE);
                addAddressLayout.setVisibility(View.VISIBLE);
                addAddressLayout.setOnClickListener(this);
                adNameView.setText(selectedAddress.getAdName());
                adPhoneView.setText(selectedAddress.getAdPhone());
                strAddressView.setText(selectedAddress.getStrAddress() + selectedAddress.getAddress());
            }

        }

    }

    /**
     * Runs only when no default address is cached. It takes the first address returned, caches it
     * and makes it selectedAddress, replacing any earlier choice. With autoSelect true it also
     * writes the address into the dialog views, which needs showPayDialog to have run. A null or
     * empty result changes nothing.
     */
    private void loadDefaultAddress(boolean autoSelect) {
        if (CysaLorHelper.getDefaultAddress() == null) {
            AddressApi.getUserAddress(_mActivity,
                    CysaLorHelper.getUserLoginInfo().getUserId(),
                    CysaLorHelper.getSupplierId(),
                    1,
                    new TypeResolvingCallback<BaseResponse<List<Address>>>() {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<List<Address>>> response) {
                            if (response.body().returnValue == null) {
                                return;
                            }
                            if (response.body().returnValue.size() == 0) {
                                return;
                            }
                            selectedAddress = response.body().returnValue.get(0);
                            CysaLorHelper.saveDefaultAddress(selectedAddress);
                            if (autoSelect) {
                                showAddress(selectedAddress);
                            }
                        }
                    });
        }

    }

    /**
     * With nothing to ship, the order is submitted and the dialog closed; otherwise delivery to
     * the address is checked first.
     */
    private void confirmPayment() {
        if (!hasCardItems || outOfStock) {
            submitByPayType();
            payDialog.dismiss();
        } else {
            requestExpressOrder();
        }
    }

    private void requestExpressOrder() {
        long supplierId = goodsDetail.getSupplierId();
        // A missing address or an id of 0 stops the order and prompts the user to pick an address.
        if (selectedAddress == null || selectedAddress.getAddressId() == 0) {
            showSelectAddressDialog();
            payDialog.dismiss();
        } else {
            // The server checks whether this shop can deliver to the address. On success the order
            // is submitted, and the returned ExpressInfo is not read. On error the base handling
            // runs and the user is sent to choose another address.
            OrderApi.getExpress(
                    _mActivity,
                    CysaLorHelper.getUserLoginInfo().getUserId(),
                    supplierId,
                    selectedAddress.getAddressId(),
                    shopId,
                    new TypeResolvingCallback<BaseResponse<ExpressInfo>>() {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<ExpressInfo>> response) {
                            submitByPayType();
                            payDialog.dismiss();
                        }

                        @Override
                        public void onError(HttpResponse<BaseResponse<ExpressInfo>> response) {
                            super.onError(response);
                            showAddressNotExpressDialog();
                            payDialog.dismiss();
                        }
                    });

        }
    }

    private void showAddress(Address address) {
        // The "not set" row is swapped for the address row only while it is on screen; the region
        // text and the detail address are joined into one line.
        if (notSetAddressLayout.isShown()) {
            notSetAddressLayout.setVisibility(View.GONE);
            addAddressLayout.setOnClickListener(this);
            addAddressLayout.setVisibility(View.VISIBLE);
        }
        adNameView.setText(address.getAdName());
        adPhoneView.setText(address.getAdPhone());
        strAddressView.setText(address.getStrAddress() + address.getAddress());
    }

    /**
     * One-button prompt, with the message that no delivery address has been set. Its middle button
     * opens the address picker and closes the pay dialog; the event 324 handler reopens that
     * dialog.
     */
    private void showSelectAddressDialog() {
        CommonDialog dialog = CommonDialog.createWithMiddle(getString(R.string.go_sel_address),
                "您还没有设置收货地址");
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {


            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onMiddleClick() {
                dialog.dismiss();
                start(ReceiveAddressFragment.newInstance(true));
                payDialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "address");
    }

    /**
     * Same flow as showSelectAddressDialog, with the message that the address is outside the
     * delivery area.
     */
    private void showAddressNotExpressDialog() {
        CommonDialog dialog = CommonDialog.createWithMiddle(getString(R.string.go_sel_address),
                getString(R.string.address_not_express));
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {


            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onMiddleClick() {
                dialog.dismiss();
                start(ReceiveAddressFragment.newInstance(true));
                payDialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "address");
    }


    /**
     * WeChat orders are created only when PayManager reports WeChat available, and Alipay orders
     * always. Any other payType creates nothing.
     */
    private void submitByPayType() {
        switch (payType) {
            case 1://wx
                if (PayManager.isWxAvailable()) {
                    createRechargeOrder();
                }
                break;
            case 2://alipay
                createRechargeOrder();
                break;
        }
    }

    private void createRechargeOrder() {
        // Sends address id 0 when nothing ships. Otherwise selectedAddress is non-null here,
        // because requestExpressOrder stops on a missing address.
        long addressId = !hasCardItems || outOfStock ? 0 : selectedAddress.getAddressId();
        ApiRequests.recharge(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(),
                goodsDetail.getGoodsId(), addressId,
                new DialogCallback<BaseResponse<RechargeResponse>>(_mActivity,
                        getString(R.string.submitting_order)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<RechargeResponse>> response) {
                        // On success the local stock is lowered and event 1203 is posted. Once the
                        // success toast closes, payment starts for the chosen type with the
                        // order's payment price and no discount.
                        decreaseStock();
                        EventBus.getDefault()
                                .post(new EventMessage<>(1203));
                        ToastDialogShower.showSuccess(_mActivity, getString(R.string.submit_order_suc), () -> {
                            if (payType == 1) {
                                payWeixin(response.body().returnValue, response.body().returnValue.getPaymentPrice(), null);
                            } else if (payType == 2) {
                                payAlipay(response.body().returnValue, response.body().returnValue.getPaymentPrice(), null);
                            }
                        });
                    }
                });
    }

    /**
     * Lowers every item's stock by one with a floor of 0 (3 becomes 2, and 0 stays 0) in the
     * in-memory list only, so a later checkStock on this screen sees the new counts.
     */
    private void decreaseStock() {
        List<BalanceResponse.RechargeGoodsItemListBean> items = goodsDetail.getRechargeGoodsItemList();
        for (int i = 0; i < items.size(); i++) {

            BalanceResponse.RechargeGoodsItemListBean item = items.get(i);
            item.setStockNumber(item.getStockNumber() != 0 ? item.getStockNumber() - 1 : 0);
        }
    }

    /**
     * Fetches WeChat pay parameters for the order and hands them to PayManager.payWeChat. The
     * result comes back later as event 768 in handleResultCode, not through this callback.
     */
    private void payWeixin(RechargeResponse order, double totalPrice, Double discount) {
        PayApi.payByWeixin(
                _mActivity,
                order.getSupplierId(),
                order.getUserId(),
                CysaLorHelper.getUserLoginInfo().getUserAlias(),
                1,
                totalPrice,
                discount,
                order.getOrderId(),
                order.getOrderNo(),
                new DialogCallback<BaseResponse<WXPay>>(_mActivity,
                        getString(R.string.get_wxpay_info)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<WXPay>> response) {
                        //调起微信支付
                        PayManager.payWeChat(response.body().returnValue);
                    }
                });
    }

    /**
     * Fetches the Alipay order info string for the order and passes it to startAlipayPay.
     */
    private void payAlipay(RechargeResponse order, double totalPrice, Double discount) {
        PayApi.payByAlipay(
                _mActivity,
                order.getSupplierId(),
                order.getUserId(),
                CysaLorHelper.getUserLoginInfo().getUserAlias(),
                1,
                totalPrice,
                discount,
                order.getOrderId(),
                order.getOrderNo(),
                new DialogCallback<BaseResponse<String>>(_mActivity,
                        getString(R.string.get_alipay_info)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<String>> response) {
                        //调起支付宝支付
                        startAlipayPay(response.body().returnValue);
                    }
                });
    }


    /**
     * Success posts event 1377 and starts the delayed password check. Failure, pending
     * confirmation and cancel each show a fail toast with their own message.
     */
    private void startAlipayPay(String info) {
        PayManager.create(_mActivity, info)
                .pay(new PayCallback() {
                    @Override
                    public void onSuccess() {
                        // The password check and the recharge-type save run here; the activity
                        // finishes once the result dialog is closed.
                        EventBus.getDefault().post(new EventMessage<>(1377));
                        //校验是否设置密码
                        verifyPayEnvironment();
                        // Stores Alipay as the type to preselect in the next pay dialog.
                        saveRechargeType(2);
                    }

                    @Override
                    public void onFailure() {
                        ToastDialogShower
                                .showFail(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_failed));
                    }

                    @Override
                    public void onProcessing() {
                        ToastDialogShower.showFail(_mActivity,
                                CysaLorApplication.getInstance().getString(R.string.pay_wait_to_confirm));
                    }

                    @Override
                    public void onCancel() {
                        ToastDialogShower
                                .showFail(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_cancel));
                    }
                });
    }

    /**
     * Persists the pay type; showPayDialog reads it back to preselect the method.
     */
    private void saveRechargeType(int i) {
        CysaLorHelper.saveLastRechargeType(i);
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        super.handleResultCode(message);
        switch (message.getCode()) {
            case 768:
                //接收微信支付结果
                EventBus.getDefault()
                        .post(new EventMessage<>(1377));
                //校验是否设置密码
                verifyPayEnvironment();
                // Stores WeChat as the type to preselect in the next pay dialog.
                saveRechargeType(1);
                break;
            case 324:
                //选择地址返回
                Address address = null;
                // Only an Address payload is accepted; anything else ends the handler without
                // changing state.
                if (message.getData() != null) {
                    if (message.getData() instanceof Address) {
                        address = (Address) message.getData();
                    }
                }
                if (address == null) return;
                // Reopens the pay dialog that was dismissed when the picker opened. It assumes
                // showPayDialog has created payDialog.
                payDialog.show();
                selectedAddress = address;
                LogUtils.i("defaultAddress === " + selectedAddress.getStrAddress());
                showAddress(selectedAddress);
                break;
            case 2700:
                // Reopens the pay dialog if it is hidden, then rebuilds the address rows from the
                // cached default, which replaces selectedAddress; with no default the "not set"
                // row is shown.
                if (!payDialog.isShowing()) {
                    payDialog.show();
                }
                Address defaultAddress = CysaLorHelper.getDefaultAddress();
                if (defaultAddress != null) {
                    notSetAddressLayout.setVisibility(View.GONE);
                    addAddressLayout.setVisibility(View.VISIBLE);
                    addAddressLayout.setOnClickListener(this);
                    selectedAddress = defaultAddress;
                    showAddress(selectedAddress);
                } else {
                    notSetAddressLayout.setVisibility(View.VISIBLE);
                    addAddressLayout.setVisibility(View.GONE);
                    notSetAddressLayout.setOnClickListener(this);
                }
                break;
        }
    }

    /**
     * The password check runs 300 ms after payment success, and the activity is closed once its
     * result dialog is closed.
     */
    private void verifyPayEnvironment() {
        //延时请求
        ThreadUtils.postToUiDelayed(() -> PayApi.hasSetPayPassword(_mActivity, new DialogCallback<BaseResponse<String>>(_mActivity, getString(R.string.verify_pay_environment)) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<String>> response) {
                // A returned value equal to the string "10046" leads to the set-password prompt;
                // any other value shows the recharge success dialog.
                if (StringUtils.equals(response.body().returnValue, "10046")) {
                    showSetPayPasswordDialog();
                } else {
                    //显示充值成功
                    showRechargeSuccessDialog();
                }
            }
        }), 300);
    }

    /**
     * Both buttons close the dialog and schedule finishAfterDelay; the right one first opens
     * SetPwdActivity.
     */
    private void showSetPayPasswordDialog() {
        CommonDialog dialog = CommonDialog
                .createWithWarning("稍后", "前往设置", "您还未设置支付密码,前往设置",
                        "充值成功");
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
                finishAfterDelay();
            }

            @Override
            public void onRightClick() {
                CysaLorHelper.startActivity2(_mActivity, SetPwdActivity.class);
                dialog.dismiss();
                finishAfterDelay();

            }

            @Override
            public void onMiddleClick() {

            }
        });
        dialog.show(getFragmentManager(), "goto_set_pwd");
    }

    private void showRechargeSuccessDialog() {
        CommonDialog dialog = CommonDialog
                .createWithMiddle("完成", "充值成功");
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onMiddleClick() {
                dialog.dismiss();
                finishAfterDelay();
            }
        });
        dialog.show(getFragmentManager(), "goto_set_pwd");
    }


    public void finishAfterDelay() {
        // The Handler is created on the calling thread's looper; the callers here are UI click
        // handlers. After 500 ms the whole host activity finishes, not only this fragment.
        Handler goHandler = new Handler();
        goHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                _mActivity.finish();
            }
        }, 500);
    }


}
