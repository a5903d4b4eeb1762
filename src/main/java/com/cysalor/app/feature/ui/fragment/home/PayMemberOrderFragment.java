/*
 * Runs the checkout of one goods, from the arguments to the payment. initContent reads the
 * arguments and fills the fixed rows. initListeners wires the deduction switch, the pay-type rows,
 * the address rows and the pay button. initData loads the balance and an address, and the address
 * in turn loads the postage. Every input change goes through updatePriceSummary, which keeps
 * deduction and payPrice current. submitOrder creates the order once and turns it into a pay
 * request, pay starts that payment, and handleResultCode reacts to address picks and to event 768.
 */
package com.cysalor.app.feature.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.MathUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.address.Address;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.data.entity.response.shoppingcart.WXPay;
import com.cysalor.app.data.http.api.AddressApi;
import com.cysalor.app.data.http.api.OrderApi;
import com.cysalor.app.data.http.api.PayApi;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.address.ModifyAddressNewFragment;
import com.cysalor.app.feature.ui.fragment.address.ReceiveAddressFragment;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.feature.ui.fragment.shoppingcart.PaySuccessFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.pay.PayManager;
import com.cysalor.app.util.pay.callback.PayCallback;
import com.cysalor.app.view.dialog.CommonDialog;
import com.cysalor.app.view.dialog.ToastDialogShower;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认订单 of one member goods (and, as PayReserveOrderFragment, the deposit of a reserve goods):
 * address, postage, balance deduction and WeChat/Alipay, as the cart's checkout. The arguments
 * come from the goods page: shopping_cart_select_data (the ShoppingCartGood), shopping_cart_total_price,
 * shopping_cart_free_express, order_score, order_bean, order_rebate, and for a reserve reserve_price
 * (what is paid now) and reserve_goodsId. The order is made with OrderApi.createVipOrder.
 */
public class PayMemberOrderFragment extends CysaLorFragment {
    private ShoppingCartGood good;
    /**
     * 0 when reserve_goodsId is absent. The value selects the title and is sent to createVipOrder
     * as it is.
     */
    private long reserveId;
    /**
     * The amount charged now. Example: a total of 300 with reserve_price 50 gives 50 here, while
     * the goods-price row still shows 300.
     */
    private double goodsPrice;
    private boolean freeExpress;
    /**
     * 0 until loadPostage sets it; free express always forces 0.
     */
    private double postage;
    /**
     * The available balance; 0 until it is fetched, and 0 when the reply has no value.
     */
    private double balance;
    /**
     * Derived only by updatePriceSummary. submitOrder sends it as the used balance while the
     * switch is on.
     */
    private double deduction;
    /**
     * Set only in updatePriceSummary, and compared with 0 in submitOrder to choose the
     * balance-only payment.
     */
    private double payPrice;
    private Address address;
    /**
     * The created order, reused on later submits so that a retry pays the same order. It is reset
     * to null when the address changes, so the new address gets a new order.
     */
    private MyOrderResponse order;
    /**
     * 1 WeChat Pay, 2 Alipay.
     */
    private int payType = 1;

    private SuperTextView mStvAddAddress;
    private SuperTextView mStvSelectAddress;
    private SuperTextView mStvPostage;
    private SuperTextView mStvDeduction;
    private SuperTextView mStvTotalPrice;
    private SuperTextView mStvPayWechat;
    private SuperTextView mStvPayAli;
    private TextView mTvNumPay;

    public static PayMemberOrderFragment newInstance(Bundle bundle) {
        PayMemberOrderFragment fragment = new PayMemberOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_groupon_order;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Bundle args = getArguments();
        good = (ShoppingCartGood) args.getSerializable("shopping_cart_select_data");
        reserveId = args.getLong("reserve_goodsId");
        double totalPrice = args.getDouble("shopping_cart_total_price");
        // containsKey decides, not getDouble's default of 0, so a reserve price of 0 is still used
        // when it is present.
        goodsPrice = args.containsKey("reserve_price") ? args.getDouble("reserve_price") : totalPrice;
        freeExpress = args.getBoolean("shopping_cart_free_express");
        View root = getView();
        mStvAddAddress = root.findViewById(R.id.mStvAddAddress);
        mStvSelectAddress = root.findViewById(R.id.mStvSelectAddress);
        mStvPostage = root.findViewById(R.id.mStvPostage);
        mStvDeduction = root.findViewById(R.id.mStvDeduction);
        mStvTotalPrice = root.findViewById(R.id.mStvTotalPrice);
        mStvPayWechat = root.findViewById(R.id.mStvPayWechat);
        mStvPayAli = root.findViewById(R.id.mStvPayAli);
        mTvNumPay = root.findViewById(R.id.mTvNumPay);

        // A nonzero reserve id selects the reserve title.
        mTitleView.setCenterText(getString(reserveId != 0 ? R.string.pay_reserve_order_title : R.string.pay_member_order_title));
        ((TextView) root.findViewById(R.id.tv_title)).setText(good.getGoodsName());
        ((TextView) root.findViewById(R.id.tv_sub_title)).setText(good.getGoodsDesc());
        ((TextView) root.findViewById(R.id.tv_count)).setText("x" + good.getNumber());
        ((TextView) root.findViewById(R.id.tv_goods_price)).setText("¥" + CysaLorHelper.formatPriceNoTrailingZero(good.getPrice()));
        GlideImageLoader.loadGoodsImage(good.getGoodsPic(), (ImageView) root.findViewById(R.id.iv_goods_img));
        root.findViewById(R.id.mStvCoupon).setVisibility(View.GONE);
        ((SuperTextView) root.findViewById(R.id.mStvGoodsPrice)).setRightString("¥" + CysaLorHelper.formatPriceNoTrailingZero(totalPrice));
        // At user level 2 the rebate row shows and beans stand for points, as on the other pay pages.
        boolean agency = CysaLorHelper.getUserLevel() == 2;
        SuperTextView mStvExpectRebate = root.findViewById(R.id.mStvExpectRebate);
        mStvExpectRebate.setVisibility(agency ? View.VISIBLE : View.GONE);
        mStvExpectRebate.setRightString("+¥" + CysaLorHelper.formatPriceNoTrailingZero(args.getDouble("order_rebate")));
        SuperTextView mStvIntegral = root.findViewById(R.id.mStvIntegral);
        mStvIntegral.setLeftString(getString(agency ? R.string.bean : R.string.integral));
        mStvIntegral.setRightString("+" + (agency ? args.getInt("order_bean") : args.getInt("order_score")));
        // Placeholder texts until the balance and postage replies arrive.
        mStvDeduction.setLeftString("可用抵扣余额¥0");
        mStvPostage.setRightString("免邮");
    }

    @Override
    protected void initListeners() {
        // Toggling the switch recomputes the deduction and the pay price.
        mStvDeduction.setSwitchCheckedChangeListener((buttonView, isChecked) -> updatePriceSummary());
        mStvPayWechat.setOnSuperTextViewClickListener(view -> selectPayType(1));
        mStvPayAli.setOnSuperTextViewClickListener(view -> selectPayType(2));
        mStvAddAddress.setOnSuperTextViewClickListener(view -> start(ModifyAddressNewFragment.Companion.newInstance(false, null, true)));
        mStvSelectAddress.setOnSuperTextViewClickListener(view -> start(ReceiveAddressFragment.newInstance(true)));
        getView().findViewById(R.id.mTvPayOrder).setOnClickListener(v -> {
            // No order is made without an address, which may still be loading from initData.
            if (address == null) {
                ToastUtils.showShort(getText(R.string.pay_select_address));
                return;
            }
            submitOrder();
        });
    }

    @Override
    protected void initData() {
        // WeChat is the default pay type, and its check icon is shown.
        selectPayType(1);
        addDisposable(PayApi.fetchMyBalance().subscribe(response -> {
            balance = response.returnValue == null ? 0 : response.returnValue.getAvailableBalance();
            mStvDeduction.setLeftString("可用抵扣余额¥" + CysaLorHelper.formatPriceNoTrailingZero(balance));
            updatePriceSummary();
        }, throwable -> {
        }));
        // Runs once at once with balance and postage still 0, so the price rows show the goods
        // price before any reply arrives.
        updatePriceSummary();
        // A stored default address is used first. Only when there is none is the first address of
        // the user's list fetched, saved as the default and used.
        address = CysaLorHelper.getDefaultAddress();
        if (address == null) {
            addDisposable(AddressApi.observeUserAddressList(1).subscribe(response -> {
                if (response.returnValue != null && !response.returnValue.isEmpty()) {
                    address = response.returnValue.get(0);
                    CysaLorHelper.saveDefaultAddress(address);
                    // Postage is loaded only when an address was found.
                    loadPostage();
                }
                // Refreshes the views again, because this reply arrives after the synchronous
                // refresh below has already run.
                refreshAddressViews();
            }, throwable -> {
            }));
        } else {
            loadPostage();
        }
        refreshAddressViews();
    }

    private void selectPayType(int type) {
        payType = type;
        mStvPayWechat.getRightIconIV().setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mStvPayAli.getRightIconIV().setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    private void refreshAddressViews() {
        mStvSelectAddress.setVisibility(address != null ? View.VISIBLE : View.GONE);
        mStvAddAddress.setVisibility(address != null ? View.GONE : View.VISIBLE);
        if (address != null) {
            mStvSelectAddress.setLeftTopString(address.getAdName() + "  " + address.getAdPhone());
            mStvSelectAddress.setLeftBottomString(address.getStrAddress() + address.getAddress());
        }
    }

    /**
     * The postage of the address; none when the goods page said the express is free. Code 10002:
     * the address is outside the delivery area.
     */
    private void loadPostage() {
        // Runs only after an address is set; the request sends the address id and the shop id of
        // the goods.
        addDisposable(OrderApi.fetchExpress(address.getAddressId(), good.getShopId()).subscribe(response -> {
            // In this case postage and the summary stay as they were; the dialog only leads to
            // another address.
            if ("10002".equals(response.errorCode)) {
                showAddressNotExpressDialog();
                return;
            }
            // Example: a fee of 8 with free express gives 0 and shows 免邮; without free express the
            // row shows ¥8.
            postage = freeExpress || response.returnValue == null ? 0 : response.returnValue.getExpressPrice();
            mStvPostage.setRightString(postage == 0 ? "免邮" : "¥" + CysaLorHelper.formatPriceNoTrailingZero(postage));
            updatePriceSummary();
        }, throwable -> {
        }));
    }

    private void showAddressNotExpressDialog() {
        CommonDialog dialog = CommonDialog.createWithMiddle(getString(R.string.go_sel_address), getString(R.string.address_not_express));
        // The dialog cannot be cancelled, and only its middle button acts, opening the address
        // list, so the user has to choose another address.
        dialog.setDialogCancelable(false);
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onMiddleClick() {
                start(ReceiveAddressFragment.newInstance(true));
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "address");
    }

    /**
     * The balance deduction (switch on): the balance, at most goods + postage. The pay price is
     * goods + postage - deduction, never below 0.
     */
    private void updatePriceSummary() {
        double subTotal = MathUtils.add2(goodsPrice, postage);
        // Example: goods 50, postage 8, balance 100, switch on gives a subtotal of 58, a deduction
        // of 58 and a pay price of 0. With a balance of 20, the deduction is 20 and the pay price
        // 38.
        deduction = mStvDeduction.getSwitchIsChecked() ? Math.min(balance, subTotal) : 0;
        payPrice = Math.max(MathUtils.subtract2(subTotal, deduction), 0);
        mStvTotalPrice.setRightString("¥" + CysaLorHelper.formatPriceNoTrailingZero(payPrice));
        // The count shows the goods number, and the total shows payPrice.
        mTvNumPay.setText("共" + good.getNumber() + "件，总计¥" + CysaLorHelper.formatPriceNoTrailingZero(payPrice));
    }

    /**
     * Makes the order once (a retry after a failed payment pays the same order), then pays it: an
     * order with nothing to pay goes to the success page, the balance alone pays through the shop,
     * else WeChat or Alipay with the deduction.
     */
    private void submitOrder() {
        // A kept order is wrapped as a response so that both paths share the flatMap below.
        Observable<BaseResponse<MyOrderResponse>> created = order == null
                ? OrderApi.createVipOrder(address.getAddressId(), good.getGoodsId(), good.getGoodsSkuId(), good.getNumber(), reserveId, 0)
                : Observable.just(new BaseResponse<>(true, "", "0", order));
        addDisposable(created.flatMap(response -> {
            // Creation can also fail the address check; in that case nothing is stored in order.
            if ("10002".equals(response.errorCode)) {
                showAddressNotExpressDialog();
                return Observable.empty();
            }
            order = response.returnValue;
            if (order == null) {
                ToastUtils.showShort(getString(R.string.pay_failed));
                return Observable.empty();
            }
            // Null while the switch is off, so the pay requests get no balance; otherwise the
            // current deduction.
            Double usedBalance = mStvDeduction.getSwitchIsChecked() ? deduction : null;
            // The order's payment price from the server, not the local payPrice, decides whether
            // anything is due.
            if (order.getPaymentPrice() == 0) {
                start(PaySuccessFragment.newInstance(order.getOrderId()));
                return Observable.empty();
            } else if (payPrice == 0 && usedBalance != null) {
                return PayApi.createAccountPayOrder(0, order.getPaymentPrice(), null, order.getOrderId(), order.getOrderNo());
            } else if (payType == 1) {
                // If WeChat is not available, nothing is requested, and the stream completes,
                // which closes the progress dialog.
                return PayManager.isWxAvailable()
                        ? PayApi.createWeixinOrder(0, order.getPaymentPrice(), usedBalance, order.getOrderId(), order.getOrderNo())
                        : Observable.empty();
            }
            return PayApi.createAlipayOrder(0, order.getPaymentPrice(), usedBalance, order.getOrderId(), order.getOrderNo());
        }).doOnSubscribe(disposable -> ((CysaLorActivity) _mActivity).showProgress(""))
                .doOnTerminate(() -> ((CysaLorActivity) _mActivity).dismissProgress())
                .subscribe(this::pay, throwable -> {
                }));
    }

    /**
     * Reads returnValue from the reply. A WXPay starts WeChat Pay, and a string containing app_id
     * goes to PayManager.create as an Alipay order. Anything else posts event 768 at once, which
     * handleResultCode turns into the success page.
     */
    private void pay(Object response) {
        Object value = ((BaseResponse<?>) response).returnValue;
        if (value instanceof WXPay) {
            // The outcome of WeChat Pay is not handled in this method.
            PayManager.payWeChat((WXPay) value);
        } else if (value instanceof String && ((String) value).contains("app_id")) {
            PayManager.create(_mActivity, (String) value).pay(new PayCallback() {
                @Override
                public void onSuccess() {
                    // On success, event 768 is posted after the toast dialog, which leads to the
                    // success page.
                    ToastDialogShower.showSuccess(_mActivity, getString(R.string.pay_success), () -> EventBus.getDefault().post(new EventMessage<>(768)));
                }

                @Override
                public void onProcessing() {
                }

                @Override
                public void onFailure() {
                    // Failure, and cancel below, post event 1428 after the dialog. order stays
                    // set, so the next submit pays the same order.
                    ToastDialogShower.showFailWithCallback(_mActivity, getString(R.string.pay_failed), () -> EventBus.getDefault().post(new EventMessage<>(1428)));
                }

                @Override
                public void onCancel() {
                    ToastDialogShower.showFailWithCallback(_mActivity, getString(R.string.pay_cancel), () -> EventBus.getDefault().post(new EventMessage<>(1428)));
                }
            });
        } else {
            EventBus.getDefault().post(new EventMessage<>(768));
        }
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        switch (message.getCode()) {
            // Codes 113 and 324 carry the chosen Address. The old order is dropped because it was
            // made for the previous address, and postage is loaded for the new one.
            case 113:
            case 324:
                address = (Address) message.getData();
                order = null;
                refreshAddressViews();
                loadPostage();
                break;
            case 768:
                // order is null only when no order was made, and then the success page gets id 0.
                start(PaySuccessFragment.newInstance(order == null ? 0 : order.getOrderId()));
                break;
            default:
                break;
        }
    }
}
