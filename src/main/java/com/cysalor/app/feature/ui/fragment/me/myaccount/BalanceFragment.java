/*
 * Shows the account's available balance above a list of recharge packages, and runs a recharge
 * purchase through a bottom payment dialog. Tapping a package leads to checkRechargeStock, then
 * showPaySelectDialog, whose views route clicks back into onClick. Paying flows through
 * handlePayment, optionally submitGiftOrder with a delivery check, then submitPayByPayType,
 * createRechargeOrder and finally payWithWechat or payWithAlipay. These steps share state through
 * fields (selectedPosition, hasGiftItem, outOfStock, payType, selectedBalance, payDialog), so the
 * stock check and dialog must come before any payment step. Event-bus codes handled in
 * handleResultCode resume the flow after address selection, order creation and WeChat payment.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.recyclerview.swipe.SwipeMenuCreator;
import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StatusBarHelper;
import com.taldavio.utils.StringUtils;
import com.taldavio.utils.ThreadUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.entity.response.address.Address;
import com.cysalor.app.data.entity.response.me.BalanceResponse;
import com.cysalor.app.data.entity.response.me.RechargeResponse;
import com.cysalor.app.data.entity.response.shoppingcart.ExpressInfo;
import com.cysalor.app.data.entity.response.shoppingcart.MyBalance;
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
import com.cysalor.app.feature.ui.adapter.me.BalanceAdapter;
import com.cysalor.app.feature.ui.fragment.address.ReceiveAddressFragment;
import com.cysalor.app.feature.ui.fragment.base.CysaLorSwipeRefreshFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.StatusBarUtils;
import com.cysalor.app.util.pay.PayManager;
import com.cysalor.app.util.pay.callback.PayCallback;
import com.cysalor.app.view.dialog.CommonDialog;
import com.cysalor.app.view.dialog.ToastDialogShower;
import com.cysalor.app.view.widgets.MoneyTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 我的余额列表
 * <p>
 * 充值注意：
 * 1. 充值有 gift 商品时，必须选地址
 * 2. 充值无 gift 商品时，不显示地址
 */
public class BalanceFragment extends CysaLorSwipeRefreshFragment<BalanceResponse> implements View.OnClickListener, BalanceAdapter.OnRechargeClickListener {
    /**
     * Filled only by showBalance, with the available balance from the last successful
     * loadMyBalance.
     */
    @BindView(R.id.balance)
    MoneyTextView mBalance;
    BalanceAdapter adapter;
    /**
     * Replaced wholesale by each successful loadBalance; selectedPosition indexes into this list,
     * so a reload between tapping and paying changes which package a position refers to.
     */
    List<BalanceResponse> balanceList;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.balance_history)
    TextView balanceHistory;
    @BindView(R.id.balance_back)
    ImageView balanceBack;

    /**
     * Rebuilt on every showPaySelectDialog call; the address picker, bus handlers and pay steps
     * dismiss or re-show this same instance, so they assume a dialog has already been built.
     */
    private AlertDialog payDialog;
    /**
     * The view fields from here to payNowText point into the current payDialog layout and are
     * rebound each time showPaySelectDialog runs.
     */
    private ImageView wxPayIcon;
    private ImageView aliPayIcon;
    private TextView adNameText;
    private TextView adPhoneText;
    private TextView addressText;
    private LinearLayout notSetAddressLayout;
    private LinearLayout addNameLayout;
    private LinearLayout addressLayout;
    private ImageView dismissIcon;
    private TextView payNowText;
    /**
     * Set in updateAddressView to the tapped package; it carries the chosen address into
     * submitGiftOrder and handleResultCode.
     */
    private BalanceResponse selectedBalance;
    /**
     * A value other than 1 or 2 makes onPayClick show a prompt instead of paying, and makes
     * submitPayByPayType do nothing.
     */
    private int payType; // 1=微信，2=支付宝
    /**
     * True when a gift item (itemType 1) of the tapped package has zero stock; recomputed on every
     * stock check.
     */
    private boolean outOfStock;
    private int selectedPosition;
    /**
     * Supplier id from CysaLorHelper, sent with the package list, balance, address and express
     * requests.
     */
    private long shopId;
    /**
     * Read by the history click; the history view stays disabled until this is first loaded.
     */
    private MyBalance myBalance;

    // init data
    private UserLoginInfo userLoginInfo;
    /**
     * Together with outOfStock, decides whether the dialog shows the address row and whether
     * payment goes through the delivery check.
     */
    private boolean hasGiftItem = false;

    /**
     * Packages that list goods items open their goods details screen instead of the payment flow;
     * only packages with no items (null or empty) go straight to the stock check, which then
     * always opens the pay dialog.
     */
    @Override
    public void onRechargeClick(View v, int position) {
        selectedPosition = position;
        List<BalanceResponse.RechargeGoodsItemListBean> rechargeGoodsItemList = balanceList.get(position).getRechargeGoodsItemList();
        if (rechargeGoodsItemList == null || rechargeGoodsItemList.isEmpty()) {
            checkRechargeStock(position);
        } else {
            CysaLorHelper.openRechargeGoodsDetails(_mActivity, balanceList.get(position).getGoodsId());
        }
    }

    @Override
    public SwipeMenuAdapter getAdapter() {
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void onRefresh() {
        // Always restarts from the first page with a forced refresh.
        loadData(1, true);
    }

    /**
     * pageIndex is assigned before the requests, because loadBalance and its callback read the
     * field. Both requests run independently.
     */
    @Override
    public void loadData(int currentPage, boolean forceRefresh) {
        this.pageIndex = currentPage;
        // 获取我的余额
        loadMyBalance();
        // 加载充值信息
        loadBalance(forceRefresh);
    }

    /**
     * Requests one page of recharge packages for shopId; onData stores the page in balanceList
     * before passing it to showPageData, and a retry restarts from page 1.
     */
    private void loadBalance(boolean forceRefresh) {
        ApiRequests.getRechargeGoodsList(_mActivity, shopId, pageIndex, pageSize,
                new ListLoadCallback<BaseResponse<List<BalanceResponse>>>(forceRefresh) {
                    @Override
                    public void onRetry(View v) {
                        loadData(1, true);
                    }

                    @Override
                    public void onData(BaseResponse<List<BalanceResponse>> data, StateLayoutCallback stateLayoutCallback) {
                        balanceList = data.returnValue;
                        showPageData(pageIndex, stateLayoutCallback, balanceList);
                    }
                });
    }

    private void loadMyBalance() {
        // Disabled first because the history click reads myBalance, which is null until the
        // request below succeeds; it is re-enabled only on success.
        balanceHistory.setEnabled(false);
        PayApi.getMyBalance(_mActivity, shopId, userLoginInfo.getUserId(), new TypeResolvingCallback<BaseResponse<MyBalance>>() {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<MyBalance>> response) {
                myBalance = response.body().returnValue;
                showBalance(myBalance);
                balanceHistory.setEnabled(true);
            }
        });
    }

    private void showBalance(MyBalance myBalance) {
        mBalance.setAmount(myBalance.getAvailableBalance());
    }

    /**
     * Reloads the current page rather than the next one; isLoadMoreEnabled returns false for this
     * screen.
     */
    @Override
    public void loadMore() {
        loadData(pageIndex, true);
    }

    @Override
    protected void initAdapter(Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarAlpha(_mActivity, 0f);
        StatusBarUtils.getStatusBarHeight(_mActivity);
        adapter = new BalanceAdapter(_mActivity, dataList);
        adapter.setOnRechargeClickListener(this);
        // 初始化数据
        initUserInfo();
        if (CysaLorHelper.ensureLoggedIn(false)) {
            // load address
            loadDefaultAddress(false);
        }
    }

    private void initUserInfo() {
        userLoginInfo = CysaLorHelper.getUserLoginInfo();
        shopId = CysaLorHelper.getSupplierId();
    }

    /**
     * Does nothing when CysaLorHelper already returns a default address; otherwise it fetches the
     * user's addresses, stores the first one as the default, and shows it only when show is true.
     */
    private void loadDefaultAddress(final boolean show) {
        Address defaultAddress = CysaLorHelper.getDefaultAddress();
        // 本地无地址时，从服务器获取
        if (defaultAddress == null) {
            AddressApi.getUserAddress(_mActivity, userLoginInfo.getUserId(), shopId, 1, new TypeResolvingCallback<BaseResponse<List<Address>>>() {
                @Override
                public void onSuccess(HttpResponse<BaseResponse<List<Address>>> response) {
                    // An empty or missing list leaves no default address stored, so the dialog
                    // later shows the not-set row.
                    if (response.body().returnValue != null && response.body().returnValue.size() != 0) {
                        Address address = response.body().returnValue.get(0);
                        // 保存默认地址
                        CysaLorHelper.saveDefaultAddress(address);
                        if (show) {
                            showAddress(address);
                        }
                    }
                }
            });
        }
    }

    @Override
    @OnClick({2131296366, 2131296368, 2131296783})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balance_back:
                getActivity().finish();
                break;
            case R.id.balance_history:
                start(HistoryFragment.newInstance(myBalance.getAvailableBalance()));
                break;
            // 微信支付
            case R.id.iv_wx_pay:
                // Choosing a method only updates the icons; payment starts only from tv_pay_now.
                payType = 1;
                // 支付图片
                updatePayMethodIcons();
                break;
            // 未设置地址
            case R.id.ll_not_set_ad_name:
                // 新增地址
                start(ReceiveAddressFragment.newInstance(true));
                payDialog.dismiss();
                break;
            // 支付宝支付
            case R.id.iv_ali_pay:
                payType = 2;
                updatePayMethodIcons();
                break;
            // Opens the address picker so the shown address can be changed.
            case R.id.ll_add_name:
                start(ReceiveAddressFragment.newInstance(true));
                payDialog.dismiss();
                break;
            case R.id.tv_pay_now:
                onPayClick();
                break;
            case R.id.iv_dismiss:
                payDialog.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        selectedPosition = position;
        // 判断商品，选地址
        checkRechargeStock(position);
    }

    /**
     * 检查当前充值商品的赠品库存，库存不足时先弹出提示
     */
    private void checkRechargeStock(int position) {
        LogUtils.i("recharge position= " + position);
        hasGiftItem = false;
        outOfStock = false;
        List<BalanceResponse.RechargeGoodsItemListBean> rechargeGoodsItemList = balanceList.get(position).getRechargeGoodsItemList();
        if (rechargeGoodsItemList != null && rechargeGoodsItemList.size() > 0) {
            for (int i = 0; i < rechargeGoodsItemList.size(); i++) {
                BalanceResponse.RechargeGoodsItemListBean rechargeGoods = rechargeGoodsItemList.get(i);
                if (rechargeGoods.getItemType() == 1) { // 有赠品
                    hasGiftItem = true;
                    if (rechargeGoods.getStockNumber() == 0) { // 没有库存
                        outOfStock = true;
                        break;
                    }
                }
            }
            if (outOfStock) { // 库存不足
                showLowStockDialog();
            } else { // 库存充足
                showPaySelectDialog();
            }
        } else { // 空数组
            hasGiftItem = false;
            // 没有赠品
            showPaySelectDialog();
        }
    }

    /**
     * Lets the user continue anyway; confirming opens the pay dialog with outOfStock still true,
     * so the address row stays hidden and handlePayment recharges directly without the delivery
     * check.
     */
    private void showLowStockDialog() {
        final CommonDialog dialog = CommonDialog.createWithButtons(getString(R.string.cancel), getString(R.string.buy_recharge_warn_confirm), getString(R.string.refund_recharge_gift_low_stocks));
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onMiddleClick() {
            }

            @Override
            public void onLeftClick() {
                // cancel
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // ok
                showPaySelectDialog();
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "cancel");
    }

    /**
     * Both methods share handlePayment; payType only matters later, in submitPayByPayType and
     * createRechargeOrder.
     */
    private void onPayClick() {
        switch (payType) {
            case 1:
                handlePayment();
                break;
            case 2:
                handlePayment();
                break;
            default:
                ToastUtils.showShort("请选择充值方式");
                break;
        }
    }

    /**
     * Builds a new dialog each time, stretched to screen width and pinned to the bottom with its
     * own animation. Only the method icons, close and pay views get listeners here;
     * updateAddressView wires whichever address row it shows.
     */
    private void showPaySelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity, R.style.Dialog);
        View dialogLayout = View.inflate(_mActivity, R.layout.dialog_balance_confirm_select_pay_method, null);
        builder.setView(dialogLayout);
        payDialog = builder.create();
        payDialog.show();
        Window window = payDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CysaLorHelper.getScreenWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);

        // dialog
        addressLayout = (LinearLayout) dialogLayout.findViewById(R.id.ll_select_receive_address);
        addNameLayout = (LinearLayout) dialogLayout.findViewById(R.id.ll_add_name);
        notSetAddressLayout = (LinearLayout) dialogLayout.findViewById(R.id.ll_not_set_ad_name);
        adNameText = (TextView) dialogLayout.findViewById(R.id.tv_ad_name);
        adPhoneText = (TextView) dialogLayout.findViewById(R.id.tv_ad_phone_num);
        addressText = (TextView) dialogLayout.findViewById(R.id.tv_str_address);
        dismissIcon = (ImageView) dialogLayout.findViewById(R.id.iv_dismiss);
        wxPayIcon = (ImageView) dialogLayout.findViewById(R.id.iv_wx_pay);
        aliPayIcon = (ImageView) dialogLayout.findViewById(R.id.iv_ali_pay);
        payNowText = (TextView) dialogLayout.findViewById(R.id.tv_pay_now);

        wxPayIcon.setOnClickListener(this);
        aliPayIcon.setOnClickListener(this);
        dismissIcon.setOnClickListener(this);
        payNowText.setOnClickListener(this);
        // 默认微信支付
        payType = (CysaLorHelper.getLastRechargeType() == 0) ? 1 : CysaLorHelper.getLastRechargeType();
        // 支付图片
        updatePayMethodIcons();
        // 显示地址
        updateAddressView();
    }

    /**
     * 设置支付方式图标
     */
    private void updatePayMethodIcons() {
        if (payType == 1) {
            wxPayIcon.setImageResource(R.drawable.pay_wechat_p);
            aliPayIcon.setImageResource(R.drawable.pay_alipay_n);
        } else if (payType == 2) {
            aliPayIcon.setImageResource(R.drawable.pay_alipay_p);
            wxPayIcon.setImageResource(R.drawable.pay_wechat_n);
        }
    }

    /**
     * 显示地址，根据地址状态设置界面
     */
    private void updateAddressView() {
        selectedBalance = balanceList.get(selectedPosition);
        if (hasGiftItem && !outOfStock) {
            addressLayout.setVisibility(View.VISIBLE);
            Address address = CysaLorHelper.getDefaultAddress();
            // 未设置地址
            if (address == null) {
                notSetAddressLayout.setVisibility(View.VISIBLE);
                notSetAddressLayout.setOnClickListener(this);
                addNameLayout.setVisibility(View.GONE);
            } else { // 已设置地址
                notSetAddressLayout.setVisibility(View.GONE);
                addNameLayout.setOnClickListener(this);
                addNameLayout.setVisibility(View.VISIBLE);
                // 显示地址
                selectedBalance.setAddress(address);
                showAddress(address);
            }
        } else {
            addressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The gift path dismisses the dialog itself in every branch, after the address prompt or the
     * express request; the direct path dismisses it right after starting the recharge.
     */
    private void handlePayment() {
        if (hasGiftItem && !outOfStock) {
            submitGiftOrder();
        } else {
            //  直接充值
            submitPayByPayType();
            payDialog.dismiss();
        }
    }

    /**
     * Swaps the not-set row for the filled address row if it is still on screen, then joins
     * getStrAddress and getAddress with no separator.
     */
    private void showAddress(Address address) {
        if (notSetAddressLayout.isShown()) {
            notSetAddressLayout.setVisibility(View.GONE);
            addNameLayout.setOnClickListener(this);
            addNameLayout.setVisibility(View.VISIBLE);
        }
        adNameText.setText(address.getAdName());
        adPhoneText.setText(address.getAdPhone());
        addressText.setText(address.getStrAddress() + address.getAddress());
    }

    /**
     * Uses the shop id of the first gift item (left at 0 if no item has itemType 1). Without an
     * attached address the user is sent to pick one; otherwise the express request must succeed
     * before payment starts, and a failure shows the not-deliverable dialog instead.
     */
    private void submitGiftOrder() {
        List<BalanceResponse.RechargeGoodsItemListBean> rechargeGoodsItemList = selectedBalance.getRechargeGoodsItemList();
        long goodsShopId = 0;

        for (int i = 0; i < rechargeGoodsItemList.size(); i++) {
            BalanceResponse.RechargeGoodsItemListBean rechargeGoods = rechargeGoodsItemList.get(i);
            if (rechargeGoods.getItemType() == 1) { // 有赠品
                goodsShopId = rechargeGoods.getShopId();
                break;
            }
        }

        if (selectedBalance.getAddress() == null) { // 尚未设置地址
            showSelectAddressDialog();
            payDialog.dismiss();
        } else { // 校验地址是否支持配送
            OrderApi.getExpress(_mActivity, userLoginInfo.getUserId(), shopId, selectedBalance.getAddress().getAddressId(), goodsShopId, new TypeResolvingCallback<BaseResponse<ExpressInfo>>() {
                @Override
                public void onSuccess(HttpResponse<BaseResponse<ExpressInfo>> response) {
                    submitPayByPayType();
                    payDialog.dismiss();
                }

                @Override
                public void onFailure(HttpResponse<BaseResponse<ExpressInfo>> response) {
                    super.onFailure(response);
                    showAddressNotExpressDialog();
                    payDialog.dismiss();
                }
            });
        }
    }

    /**
     * Only the middle button acts: it opens the address picker in add mode and closes the pay
     * dialog as well.
     */
    private void showSelectAddressDialog() {
        final CommonDialog dialog = CommonDialog.createWithMiddle(getString(R.string.go_sel_address), "您还没有设置收货地址");
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onMiddleClick() {
                dialog.dismiss();
                // 收货地址
                start(ReceiveAddressFragment.newInstance(true));
                payDialog.dismiss();
            }

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        dialog.show(getFragmentManager(), "address");
    }

    /**
     * Same flow as showSelectAddressDialog, shown when the express check rejects the chosen
     * address.
     */
    private void showAddressNotExpressDialog() {
        final CommonDialog dialog = CommonDialog.createWithMiddle(getString(R.string.go_sel_address), getString(R.string.address_not_express));
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onMiddleClick() {
                dialog.dismiss();
                // 收货地址
                start(ReceiveAddressFragment.newInstance(true));
                payDialog.dismiss();
            }

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        dialog.show(getFragmentManager(), "address");
    }

    /**
     * For WeChat the order is created only when PayManager.isWxAvailable returns true, otherwise
     * nothing happens here; Alipay always proceeds, and any other payType does nothing.
     */
    private void submitPayByPayType() {
        switch (payType) {
            case 1:
                if (PayManager.isWxAvailable()) {
                    createRechargeOrder();
                }
                break;
            case 2:
                createRechargeOrder();
                break;
        }
    }

    /**
     * Sends address id 0 when no address is attached to the package, as on the no-gift path. On
     * success it posts bus code 1203, which handleResultCode turns into decreaseStock, and starts
     * payment only after the success toast's callback, using the server's payment price and a null
     * buyPrice.
     */
    private void createRechargeOrder() {
        // 创建订单
        BalanceResponse balance = balanceList.get(selectedPosition);
        long addressId = balance.getAddress() == null ? 0 : balance.getAddress().getAddressId();
        LogUtils.i("buy balance addressId = " + addressId);
        ApiRequests.recharge(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(), balance.getGoodsId(), addressId, new DialogCallback<BaseResponse<RechargeResponse>>(_mActivity, getString(R.string.submitting_order)) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<RechargeResponse>> result) {
                final RechargeResponse rechargeResponse = result.body().returnValue;
                // 订单创建成功 (its handler below takes the stock down)
                EventBus.getDefault().post(new EventMessage<>(1203));
                ToastDialogShower.showSuccess(_mActivity, getString(R.string.submit_order_suc), () -> {
                    if (payType == 1) {
                        payWithWechat(rechargeResponse, rechargeResponse.getPaymentPrice(), null);
                    } else if (payType == 2) {
                        payWithAlipay(rechargeResponse, rechargeResponse.getPaymentPrice(), null);
                    }
                });
            }
        });
    }

    /**
     * 创建充值订单成功后，减库存
     */
    private void decreaseStock() {
        List<BalanceResponse.RechargeGoodsItemListBean> rechargeGoodsItemList = balanceList.get(selectedPosition).getRechargeGoodsItemList();
        if (rechargeGoodsItemList == null) {
            return;
        }
        for (int i = 0; i < rechargeGoodsItemList.size(); i++) {
            BalanceResponse.RechargeGoodsItemListBean rechargeGoods = rechargeGoodsItemList.get(i);
            rechargeGoods.setStockNumber(rechargeGoods.getStockNumber() != 0 ? rechargeGoods.getStockNumber() - 1 : 0);
        }
    }

    /**
     * 微信支付
     *
     * @param rechargeResponse response data
     * @param paymentPrice     total
     */
    private void payWithWechat(RechargeResponse rechargeResponse, double paymentPrice, Double buyPrice) {
        // Only fetches WeChat payment data and hands it to PayManager.payWeChat; this callback
        // does not handle the payment result.
        PayApi.payByWeixin(_mActivity, rechargeResponse.getSupplierId(), rechargeResponse.getUserId(), CysaLorHelper.getUserLoginInfo().getUserAlias(), 1, paymentPrice, buyPrice, rechargeResponse.getOrderId(), rechargeResponse.getOrderNo(), new DialogCallback<BaseResponse<WXPay>>(_mActivity, getString(R.string.get_wxpay_info)) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<WXPay>> result) {
                WXPay wxPay = result.body().returnValue;
                PayManager.payWeChat(wxPay);
            }
        });
    }

    /**
     * 支付宝支付
     * 1. send post to server
     * 2. start alipay-sdk
     *
     * @param rechargeResponse 订单
     * @param paymentPrice     总价
     */
    private void payWithAlipay(final RechargeResponse rechargeResponse, double paymentPrice, Double buyPrice) {
        // http request
        PayApi.payByAlipay(_mActivity, rechargeResponse.getSupplierId(), rechargeResponse.getUserId(), CysaLorHelper.getUserLoginInfo().getUserAlias(), 1, paymentPrice, buyPrice, rechargeResponse.getOrderId(), rechargeResponse.getOrderNo(), new DialogCallback<BaseResponse<String>>(_mActivity, getString(R.string.get_alipay_info)) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<String>> result) {
                // The server's return value is the order string the Alipay SDK needs; it is passed
                // on unchanged.
                String orderInfo = result.body().returnValue;
                // 调用支付宝
                payWithAlipaySdk(orderInfo);
            }
        });
    }

    /**
     * start alipay-sdk
     *
     * @param orderInfo 支付宝的订单 orderInfo
     */
    private void payWithAlipaySdk(String orderInfo) {
        // On success it posts bus code 3003, saves Alipay (2) as the default, reloads the balance,
        // and 300 ms later asks the server about the payment password. A return value of "10046"
        // leads to the set-password dialog; any other value leads to the success dialog. Failure,
        // processing and cancel each show a fail toast with their own message.
        PayManager.create(_mActivity, orderInfo).pay(new PayCallback() {
            @Override
            public void onSuccess() {
                // 充值成功发送事件
                EventBus.getDefault().post(new EventMessage<>(3003));
                // 记录支付方式为支付宝
                saveDefaultPayType(2);
                // 刷新界面
                loadMyBalance();
                // 判断用户是否设置了支付密码
                ThreadUtils.postToUiDelayed(() -> PayApi.hasSetPayPassword(_mActivity,
                        new DialogCallback<BaseResponse<String>>(_mActivity, CysaLorApplication.getInstance().getString(R.string.verify_pay_environment)) {
                            @Override
                            public void onSuccess(HttpResponse<BaseResponse<String>> result) {
                                if (StringUtils.equals(result.body().returnValue, "10046")) {
                                    // 未设置支付密码
                                    showSetPasswordDialog();
                                } else {
                                    // 充值成功
                                    showRechargeSuccessDialog();
                                }
                            }
                        }), 300);
            }

            @Override
            public void onFailure() {
                // 充值失败
                ToastDialogShower.showFail(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_failed));
            }

            @Override
            public void onProcessing() {
                // 等待结果或支付中
                ToastDialogShower.showFail(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_wait_to_confirm));
            }

            @Override
            public void onCancel() {
                // 充值取消
                ToastDialogShower.showFail(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_cancel));
            }
        });
    }

    /**
     * 保存默认支付方式
     *
     * @param payType 支付方式
     */
    private void saveDefaultPayType(int payType) {
        // The saved type becomes the preselected method the next time showPaySelectDialog runs.
        CysaLorHelper.saveLastRechargeType(payType);
    }

    /**
     * The right button opens SetPwdActivity; the left button only closes the dialog.
     */
    private void showSetPasswordDialog() {
        final CommonDialog dialog = CommonDialog.createWithWarning("稍后", "前往设置", "您还未设置支付密码,前往设置", "充值成功");
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onMiddleClick() {
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                CysaLorHelper.startActivity2(_mActivity, SetPwdActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "goto_set_pwd");
    }

    /**
     * 充值成功弹窗
     */
    private void showRechargeSuccessDialog() {
        // Single middle button, which only closes the dialog.
        final CommonDialog dialog = CommonDialog.createWithMiddle("完成", "充值成功");
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onMiddleClick() {
                dialog.dismiss();
            }

            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }
        });
        dialog.show(getFragmentManager(), "goto_set_pwd");
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // 不处理
    }

    @Override
    public void onItemSwipe(int position, int direction) {
        // 不处理
    }


    @Override
    protected void handleResultCode(EventMessage message) {
        super.handleResultCode(message);
        switch (message.getCode()) {
            // 收货地址改变|切换到选择地址界面
            case 324:
                Address address = null;
                if (message.getData() != null && message.getData() instanceof Address) {
                    address = (Address) message.getData();
                }
                if (address == null) {
                    return;
                }
                payDialog.show();
                selectedBalance.setAddress(address);
                showAddress(address);
                break;
            // 微信支付成功
            case 768:
                // 充值成功发送事件
                EventBus.getDefault().post(new EventMessage<>(3003));
                // 记录支付方式为微信
                saveDefaultPayType(1);
                // 判断用户是否设置了支付密码
                ThreadUtils.postToUiDelayed(() -> PayApi.hasSetPayPassword(_mActivity,
                        new DialogCallback<BaseResponse<String>>(_mActivity, getString(R.string.verify_pay_environment)) {
                            @Override
                            public void onSuccess(HttpResponse<BaseResponse<String>> result) {
                                if (StringUtils.equals(result.body().returnValue, "10046")) {
                                    // 未设置支付密码
                                    showSetPasswordDialog();
                                } else {
                                    // 充值成功
                                    showRechargeSuccessDialog();
                                }
                            }
                        }), 300);
                // 刷新界面
                loadMyBalance();
                break;
            case 1203:
                // 减库存
                decreaseStock();
                break;
            case 2700:
                // Cases 324 and 2700 both rely on selectedBalance and payDialog from an earlier
                // showPaySelectDialog.
                if (!payDialog.isShowing()) payDialog.show();
                // load address
                Address defaultAddress = CysaLorHelper.getDefaultAddress();
                if (defaultAddress != null) {
                    notSetAddressLayout.setVisibility(View.GONE);
                    addNameLayout.setVisibility(View.VISIBLE);
                    addNameLayout.setOnClickListener(this);
                    selectedBalance.setAddress(defaultAddress);
                    // 显示地址
                    showAddress(defaultAddress);
                } else {
                    notSetAddressLayout.setVisibility(View.VISIBLE);
                    addNameLayout.setVisibility(View.GONE);
                    notSetAddressLayout.setOnClickListener(this);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_balance;
    }

    @Override
    public SwipeMenuCreator getSwipeMenuCreator() {
        // No swipe menu is attached to the rows.
        return null;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // With paging and refresh both off, onRefresh and loadMore are the only paths here that
        // call loadData again.
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }
}
