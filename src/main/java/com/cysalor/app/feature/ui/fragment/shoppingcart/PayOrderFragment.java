/*
 * Runs the order-confirmation and payment screen for goods chosen in the shopping cart.
 * initContent reads the goods, prices and discounts from the fragment arguments, then loads the
 * shipping address, express fee, usable coupons and usable cards over the network. Every change to
 * the fee, coupon or card selection flows through the same chain of cap-and-recompute methods into
 * payableTotal. The pay button submits the order once and caches the response; payment by WeChat,
 * Alipay or account balance then runs against that cached order. Address changes, invoice edits
 * and payment results arrive as EventMessage codes in handleResultCode.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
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

import com.blankj.utilcode.util.LogUtils;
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
import com.cysalor.app.data.entity.response.Coupon.CanUseCoupon;
import com.cysalor.app.data.entity.response.address.Address;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.entity.response.shoppingcart.ExpressInfo;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsSKU;
import com.cysalor.app.data.entity.response.shoppingcart.MyBalance;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.data.entity.response.shoppingcart.VipPrivilege;
import com.cysalor.app.data.entity.response.shoppingcart.WXPay;
import com.cysalor.app.data.http.api.AddressApi;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.api.CouponApi;
import com.cysalor.app.data.http.api.OrderApi;
import com.cysalor.app.data.http.api.PayApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.MyWalletActivity;
import com.cysalor.app.feature.ui.activity.me.setting.SetPwdActivity;
import com.cysalor.app.feature.ui.adapter.shoppingcart.HorizontalGoodsAdapter;
import com.cysalor.app.feature.ui.fragment.address.ModifyAddressFragment;
import com.cysalor.app.feature.ui.fragment.address.ReceiveAddressFragment;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.pay.PayManager;
import com.cysalor.app.util.pay.callback.PayCallback;
import com.cysalor.app.view.dialog.CardDialog;
import com.cysalor.app.view.dialog.CommonDialog;
import com.cysalor.app.view.dialog.ConfirmPayDialog;
import com.cysalor.app.view.dialog.CouponDialog;
import com.cysalor.app.view.dialog.PayTypeSelectDialog;
import com.cysalor.app.view.dialog.ToastDialogShower;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.cysalor.app.view.widgets.SelectPayMethodView;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Response;

/**
 * Fragment that shows the order summary, lets the user pick address, invoice, coupon and cards,
 * and drives order submission and payment. Money values are plain doubles combined through
 * MathUtils, and the several price fields are kept consistent by calling the update methods in a
 * fixed order.
 */
public class PayOrderFragment extends CysaLorFragment implements View.OnClickListener {

    @BindView(R.id.tv_vip_title)
    TextView mTvVipTitle;
    @BindView(R.id.iv_address)
    ImageView mIvAddress;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_pay_total)
    MoneyTextView mTvPayTotal;
    @BindView(R.id.tv_pay_goods_total)
    MoneyTextView mTvPayGoodsTotal;
    @BindView(R.id.tv_pay_logistic)
    MoneyTextView mTvPayLogistic;
    @BindView(R.id.view_invoice)
    LinearLayout mViewInvoice;
    @BindView(R.id.tv_coupon)
    MoneyTextView mTvCoupon;
    @BindView(R.id.tv_balance)
    MoneyTextView mTvBalance;
    @BindView(R.id.tv_vip)
    MoneyTextView mTvVip;
    @BindView(R.id.tv_credits)
    MoneyTextView mTvCredits;
    @BindView(R.id.tv_real_pay)
    MoneyTextView mTvRealPay;
    @BindView(R.id.tv_go_pay)
    TextView mTvGoPay;
    @BindView(R.id.view_empty)
    View mViewEmpty;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.view_card)
    LinearLayout mViewCard;
    @BindView(R.id.tv_invoice)
    TextView mTvInvoice;
    @BindView(R.id.view_coupon)
    LinearLayout mViewCoupon;
    @BindView(R.id.tv_card_ticket)
    TextView mTvCardTicket;
    @BindView(R.id.tv_coupon_ticket)
    TextView mTvCouponTicket;
    @BindView(R.id.view_pay_method)
    SelectPayMethodView mViewPayMethod;
    @BindView(R.id.iv_goods_img)
    ImageView mIvGoodsImg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @BindView(R.id.tv_sale_price)
    MoneyTextView mTvSalePrice;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.ll_single_goods)
    LinearLayout mLlSingleGoods;
    @BindView(R.id.view_select_address)
    LinearLayout mViewSelectAddress;
    @BindView(R.id.view_address)
    RelativeLayout mViewAddress;
    @BindView(R.id.view_deliver_time)
    LinearLayout mViewDeliverTime;
    @BindView(R.id.tv_receive_time)
    TextView mTvReceiveTime;
    @BindView(R.id.tv_account_price)
    TextView mTvAccountPrice;
    @BindView(R.id.tv_credits_minus)
    TextView mTvCreditsMinus;
    @BindView(R.id.tv_coupon_minus)
    TextView mTvCouponMinus;
    @BindView(R.id.tv_balance_title)
    TextView mTvBalanceTitle;
    @BindView(R.id.tv_balance_minus)
    TextView mTvBalanceMinus;
    @BindView(R.id.tv_vip_minus)
    TextView mTvVipMinus;
    @BindView(R.id.tv_vip_right)
    TextView mTvVipDes;
    @BindView(R.id.rcv_load_more)
    LoadMoreRecyclerView mRcvLoadMore;
    @BindView(R.id.ll_multi_goods)
    LinearLayout mLlMultiGoods;
    @BindView(R.id.tv_goods_total_num)
    TextView mTvGoodsTotalNum;
    @BindView(R.id.rl_image)
    RelativeLayout mRlImage;
    @BindView(R.id.rv_label)
    RoundTextView mRvLabel;
    @BindView(R.id.ll_vip)
    RelativeLayout mRlVip;
    /**
     * Balance fetched by payByBalance; showPayTypeDialog reads it to reopen the confirm dialog, so
     * it is null until a balance payment has been attempted.
     */
    private MyBalance balance;
    /**
     * Amount still owed after the available balance is used, e.g. payment 100 with balance 30
     * gives 70; the confirm dialog can overwrite it through onBalanceCheckChanged.
     */
    private double balanceShortfall;
    private long userId;
    private long supplierId;
    /**
     * Goods amount at or above which the express fee is waived; zero disables the threshold in
     * resetLogisticFeeIfFree.
     */
    private double shopFreePrice; //满额包邮价
    /**
     * Id of the chosen coupon sent with the order; 0 means no coupon is used.
     */
    private long couponItemId;
    private List<ShoppingCartGood> goodsList = new ArrayList<>();
    /**
     * Cart parameters read by index 0, 1 and 2 for both the coupon query and order submission, so
     * fewer than three entries stops loadCoupons from querying.
     */
    private List<String> cartParams = new ArrayList<>();
    /**
     * Activity data passed unchanged to addOrder as the cart parameter string.
     */
    private String activityJson = "";
    /**
     * Order created by the first successful submit; later pay attempts reuse it instead of
     * creating another order, and every payment and exit path reads its id.
     */
    private MyOrderResponse orderResponse;
    private InvoiceFragment.InvoiceInfo invoiceInfo;
    private List<CanUseCoupon> couponList = new ArrayList<>();
    private List<CanUseCard> cardList = new ArrayList<>();
    private double totalPrice = 0;//商品总价
    private double logisticFee = 0;//物流费用
    /**
     * Coupon amount subtracted from the total; for amount coupons it may be capped by
     * updateCouponDiscount.
     */
    private double couponDiscount = 0;//优惠券优惠
    /**
     * Sum of card deductions currently applied; updateCreditsDeduction caps it at the price left
     * after the coupon.
     */
    private double creditsDeduction = 0;//代金券抵扣
    /**
     * Starts equal to the activity discount from the arguments and is reset to that value when the
     * current address is deleted.
     */
    private double balanceDeduction = 0;//余额抵扣
    private double vipDiscount = 0;//vip折扣
    private double activityDiscount = 0;//活动折扣
    private double payableTotal = 0;//实付
    /**
     * Sum of per-card deductions computed in updateCardSummary, used as the uncapped ceiling for
     * creditsDeduction.
     */
    private double cardTotalPrice;//代金券合计价格
    private List<CanUseCard> selectedCards = new ArrayList<>();
    /**
     * True when the chosen coupon is an amount coupon (type 0), which makes updateCouponDiscount
     * cap it against the remaining price.
     */
    private boolean noLimitCoupon;
    /**
     * Face value of the chosen amount coupon, kept so the cap can be recomputed; 0 when the chosen
     * coupon is a discount coupon.
     */
    private double noLimitCouponPrice;
    /**
     * Checked by submitOrder; when false the user is asked to pick another address instead of
     * submitting.
     */
    private boolean expressAvailable = true;
    /**
     * Secondary payment method for the unpaid part of a balance payment: 1 routes to payByWechat
     * and 2 to payByAlipay in onConfirmPay.
     */
    private int balancePayType = 1; //余额不足时选择支付的方式，默认微信
    private boolean balanceChecked = true;  //是否勾选“是否使用零钱”的复选框
    /**
     * Set only by the leave button of the confirm dialog so the next back press is no longer
     * intercepted.
     */
    private boolean leaveConfirmed = false;
    /**
     * Whether the server returned any saved address; decides if tapping the empty address row
     * opens the address list or the new-address form.
     */
    private boolean hasSavedAddress;
    /**
     * Comma-separated card item ids sent with the order, rebuilt by updateCardSummary; null until
     * cards are chosen.
     */
    private StringBuilder cardItemIds;
    /**
     * Comma-separated per-card deductions in the same order as cardItemIds.
     */
    private StringBuilder cardDeductions;
    private Address address;
    /**
     * Lets onDismissed tell a user dismissal of the confirm dialog (leave the page) from a
     * dismissal caused by its own buttons (stay and continue).
     */
    private boolean confirmPayEnabled = true;
    private PayTypeSelectDialog payTypeDialog;
    private ConfirmPayDialog confirmPayDialog;
    private CouponDialog couponDialog;
    private AlertDialog mDialog;
    private ImageView iPayView;
    private ImageView mDimissView;
    private TextView tPayView;
    private ImageView aliPayView;
    private ImageView balancePayView;
    /**
     * When true the express fee is forced to zero whatever the server returns.
     */
    private boolean freeExpress;
    /**
     * Direct-buy orders skip the free-shipping threshold check and send a flag of 1 to addOrder.
     */
    private boolean directOrder;
    /**
     * Main payment method: 1 WeChat, 2 Alipay, 3 balance; showPayDialog maps a stored value of -1
     * to 1.
     */
    private int payType;
    private String vipDes;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_order;
    }

    @Override
    protected void initListeners() {

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // User and supplier ids are read once here and reused by every request in this fragment.
        userId = CysaLorHelper.getUserLoginInfo().getUserId();
        payType = CysaLorHelper.getLastPayType();

        supplierId = CysaLorHelper.getSupplierId();

        Bundle bundle = getArguments();
        // Without arguments the screen shows no goods and all prices stay zero.
        if (bundle != null) {
            //商品
            List<ShoppingCartGood> list = (List<ShoppingCartGood>) bundle.getSerializable("shopping_cart_select_data");
            if (list != null) {
                goodsList.addAll(list);
            }
            //cart 参数
            ArrayList<String> arrayList = bundle.getStringArrayList("shopping_cart_params");
            if (arrayList != null) {
                cartParams.addAll(arrayList);
            }

            totalPrice = bundle.getDouble("shopping_cart_total_price", 0);
            shopFreePrice = bundle.getDouble("shopping_cart_shop_free_price", 0);
            activityJson = bundle.getString("shopping_cart_activity_json");
            freeExpress = bundle.getBoolean("shopping_cart_free_express", false);//商品包邮
            // Both the activity discount and the starting balance deduction take the same argument
            // value, so the activity discount appears in the balance row.
            activityDiscount = balanceDeduction = bundle.getDouble("shopping_cart_activity_discount");
            vipDiscount = bundle.getDouble("shopping_cart_vip_discount");//vip
            directOrder = bundle.getBoolean("shopping_cart_is_direct_order", false);//是否为立即下单
            vipDes = bundle.getString("shopping_cart_vip_des","");
        }

        if (!StringUtils.isEmpty(goodsList)) {
            // One item shows its own detail row; several items show a horizontal strip with a
            // total count, and tapping it opens the full list.
            if (goodsList.size() == 1) {
                mLlMultiGoods.setVisibility(View.GONE);
                mLlSingleGoods.setVisibility(View.VISIBLE);
                //显示商品
                ShoppingCartGood good = goodsList.get(0);
                mTvTitle.setText(good.getGoodsName());
                mTvCount.setText("X " + good.getNumber());
                String subTitle = "";
                // Goods of type 1 take their subtitle from the first SKU's item values; other
                // goods use their description.
                if (good.getGoodsType() == 1) {
                    GoodsSKU firstSku = CysaLorHelper.getFirstSku(good);
                    if (!StringUtils.isEmpty(firstSku)) {
                        subTitle = firstSku.getItemVals();
                    }
                } else {
                    subTitle = good.getGoodsDesc();
                }
                mTvSubTitle.setText(subTitle);
                mTvSalePrice.setAmount(CysaLorHelper.getUnitPrice(good));//售价
                GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(good.getGoodsPic()), mIvGoodsImg);
            } else {
                mLlMultiGoods.setVisibility(View.VISIBLE);
                mLlSingleGoods.setVisibility(View.GONE);
                //显示商品
                mTvGoodsTotalNum.setText(getString(R.string.goods_num_format, "" + CysaLorHelper.countCartItems(false, goodsList)));
                mRcvLoadMore.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
                mRcvLoadMore.setNestedScrollingEnabled(false);
                mRcvLoadMore.setOnItemClickListener((holder, position) -> {
                    showGoodsList(goodsList);
                });
                mRcvLoadMore.setAdapter(new HorizontalGoodsAdapter(_mActivity, goodsList));
            }
        }
        // The VIP note row is hidden when the description argument is missing or empty.
        mTvVipDes.setVisibility(StringUtils.isEmpty(vipDes)?View.GONE: View.VISIBLE);
        mTvVipDes.setText(vipDes);
        //显示基本信息
        mTvPayGoodsTotal.setAmount(totalPrice);
        mTvBalance.setAmount(balanceDeduction);
        mTvVip.setAmount(vipDiscount);
        mTvInvoice.setText(getString(R.string.invoice_not_need));
        mTvCardTicket.setText(getString(R.string.pl_select));
        mTvCouponTicket.setText(getString(R.string.pl_select));
        // Minus signs and the VIP row are shown only when the matching amount is non-zero.
        mTvBalanceMinus.setVisibility(balanceDeduction == 0 ? View.GONE : View.VISIBLE);
        mTvVipMinus.setVisibility(vipDiscount == 0 ? View.GONE : View.VISIBLE);
        mRlVip.setVisibility(vipDiscount == 0 ? View.GONE : View.VISIBLE);

        //计算得到付价格
        recalculatePayTotal();

        // A cached default address skips the address request and fetches the express fee directly;
        // otherwise loadAddresses does both once the server replies.
        address = CysaLorHelper.getDefaultAddress();
        LogUtils.i("PayOrder","mAddress="+address);
        if (address != null){
            LogUtils.i("PayOrder","mAddress.getAdName()="+address.getAdName());
        }
        //地址
        if (StringUtils.isEmpty(address)) {
            loadAddresses();
        } else {
            loadExpressFee(true, false);
            refreshAddressView();
        }

        //优惠券
        loadCoupons();

        //代金券
        loadCards();
    }

    private void showGoodsList(List<ShoppingCartGood> goodsList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopping_cart_select_data", (Serializable) goodsList);
        start(PayOrderGoodsListFragment.newInstance(bundle));
    }

    /**
     * Returns total plus express fee minus coupon, VIP and balance deductions, leaving out card
     * deductions and without clamping at zero, so it is the amount cards may still cover. Example:
     * 100 + 10 − 20 − 10 − 5 = 75.
     */
    private double calculatePayPrice() {
        double price = MathUtils.add2(totalPrice, logisticFee);
        price = MathUtils.subtract2(price, couponDiscount);
        price = MathUtils.subtract2(price, vipDiscount);
        price = MathUtils.subtract2(price, balanceDeduction);
        return price;
    }

    @OnClick({R.id.tv_vip_title, R.id.view_empty, R.id.tv_goods_total_num, R.id.view_select_address, R.id.view_address,
            R.id.view_coupon, R.id.view_card, R.id.view_invoice, R.id.tv_go_pay})
    @Override
    public void onClick(View v) {
        // Pay-dialog views (iv_wx_pay, iv_ali_pay, iv_yue_pay, tv_pay_now, iv_dismiss) are not in
        // the OnClick list; they reach this method because showPayDialog registers this fragment
        // as their listener.
        switch (v.getId()) {
            //发票
            case R.id.view_invoice:
                start(InvoiceFragment.newInstance(invoiceInfo));
                break;
            //选择地址
            case R.id.view_select_address:
                if (hasSavedAddress) {
                    openReceiveAddress();
                } else {
                    start(ModifyAddressFragment.newInstance(false, null));
                }
                break;
            //已选择地址
            case R.id.view_address:
                openReceiveAddress();
                break;
            //选择代金券
            case R.id.view_card:
                // The label text doubles as the failure state: when it shows the error string,
                // tapping retries the request instead of opening the list.
                if (getString(R.string.get_error).equals(mTvCardTicket.getText().toString())) {
                    loadCards();//如果获取代金券失败，则重新发起获取代金券的请求，而不打开代金券列表
                } else {
                    if (cardList.size() == 0) {
                        ToastUtils.showShort(getString(R.string.no_card));
                    }else{
                        showCardDialog();
                    }
                }
                break;
            //选择优惠券
            case R.id.view_coupon:
                if (getString(R.string.get_error).equals(mTvCouponTicket.getText().toString())) {
                    loadCoupons();//如果获取优惠券失败，则重新发起获取优惠券的请求，而不打开优惠券列表
                } else {
                    if (couponList.size() == 0) {
                        ToastUtils.showShort(getString(R.string.no_can_sue_coupon));
                    }else{
                        showCouponDialog();
                    }
                }
                break;
            //查看商品详情
            case R.id.view_empty:
            case R.id.tv_goods_total_num:
                showGoodsList(goodsList);
                break;
            //微信支付方式
            case R.id.iv_wx_pay:
                payType = 1;
                refreshPayMethodIcons();
                break;
            //支付宝支付方式
            case R.id.iv_ali_pay:
                payType = 2;
                refreshPayMethodIcons();
                break;
            //余额支付方式
            case R.id.iv_yue_pay:
                payType = 3;
                refreshPayMethodIcons();
                break;
            case R.id.tv_pay_now:
                // Dismisses the pay dialog first; when WeChat is chosen but unavailable, the order
                // is not submitted and nothing else happens.
                mDialog.dismiss();
                if (payableTotal == 0) {
                    submitOrder();
                } else {
                    if (payType == 1) {//微信支付
                        if (PayManager.isWxAvailable()) {
                            submitOrder();
                        }
                    } else {
                        submitOrder();
                    }
                }
                break;
            //取消
            case R.id.iv_dismiss:
                mDialog.dismiss();
                break;
            //去支付
            case R.id.tv_go_pay:
                if (address == null) {
                    ToastUtils.showShort(getString(R.string.pay_select_address));
                } else {
                    // A zero payable total needs no method choice and submits straight away;
                    // otherwise the method sheet is shown first.
                    if (payableTotal == 0) {
                        submitOrder();
                    } else {
                        showPayDialog();
                    }
                }
                break;
            //Vip权益
            case R.id.tv_vip_title:
                // Fetches the VIP privilege list each time the title is tapped and shows it in a
                // dialog on success.
                ApiRequests.getVipPrivilegeList(_mActivity, new DialogCallback<BaseResponse<List<VipPrivilege>>>(_mActivity) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<List<VipPrivilege>>> response) {
                        CysaLorHelper.showVipPrivilegeDialog(_mActivity,response.body().returnValue);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void refreshAddressView() {
        if (address != null) {
            mViewAddress.setVisibility(View.VISIBLE);
            mViewSelectAddress.setVisibility(View.GONE);
            mTvName.setText(address.getAdName());
            mTvPhone.setText(address.getAdPhone());
            // Avoids printing the same text twice: if the region string already contains the
            // detail (e.g. "City District Street 1" contains "Street 1") only it is shown, the
            // reverse case shows the detail, and otherwise both are joined.
            if (address.getStrAddress().contains(address.getAddress())) {
                mTvAddress.setText(address.getStrAddress());
            } else {
                if (address.getAddress().contains(address.getStrAddress())) {
                    mTvAddress.setText(address.getAddress());
                } else {
                    mTvAddress.setText(address.getStrAddress() + address.getAddress());
                }
            }
        } else {
            mViewAddress.setVisibility(View.GONE);
            mViewSelectAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a full-width bottom sheet each time it is called and stores its views in fields, so
     * refreshPayMethodIcons and the pay-dialog click cases must run after this method.
     */
    private void showPayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity, R.style.Dialog);
        View view = View.inflate(_mActivity, R.layout.dialog_select_pay, null);
        builder.setView(view);
        mDialog = builder.create();
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CysaLorHelper.getScreenWidth();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);

        iPayView = view.findViewById(R.id.iv_wx_pay);
        aliPayView = view.findViewById(R.id.iv_ali_pay);
        balancePayView = view.findViewById(R.id.iv_yue_pay);
        tPayView = view.findViewById(R.id.tv_pay_now);
        mDimissView = view.findViewById(R.id.iv_dismiss);
        iPayView.setOnClickListener(this);
        aliPayView.setOnClickListener(this);
        balancePayView.setOnClickListener(this);
        tPayView.setOnClickListener(this);
        mDimissView.setOnClickListener(this);

        // Reselects the last saved method each time the sheet opens, discarding any choice made in
        // an earlier sheet.
        payType = CysaLorHelper.getLastPayType() == -1 ? 1 : CysaLorHelper.getLastPayType();

        refreshPayMethodIcons();
    }

    /**
     * Highlights exactly one of the three icons for payType 1, 2 or 3; any other value leaves the
     * icons unchanged.
     */
    private void refreshPayMethodIcons() {
        //根据上一次的支付方式选择支付方式
        if (payType == 1) {
            iPayView.setImageResource(R.drawable.pay_wechat_p);
            aliPayView.setImageResource(R.drawable.pay_alipay_n);
            balancePayView.setImageResource(R.drawable.pay_card_n);
        } else if (payType == 2) {
            aliPayView.setImageResource(R.drawable.pay_alipay_p);
            iPayView.setImageResource(R.drawable.pay_wechat_n);
            balancePayView.setImageResource(R.drawable.pay_card_n);
        } else if (payType == 3) {
            balancePayView.setImageResource(R.drawable.pay_card_p);
            aliPayView.setImageResource(R.drawable.pay_alipay_n);
            iPayView.setImageResource(R.drawable.pay_wechat_n);
        }
    }

    /**
     * Recomputes payableTotal from all six amounts and refreshes the totals and minus signs.
     * Example: 100 + 10 − 20 − 30 − 5 − 10 = 45; if the deductions exceed the sum the result is
     * clamped to 0.
     */
    private void recalculatePayTotal() {
        payableTotal = MathUtils.add2(totalPrice, logisticFee);
        payableTotal = MathUtils.subtract2(payableTotal, couponDiscount);
        payableTotal = MathUtils.subtract2(payableTotal, creditsDeduction);
        payableTotal = MathUtils.subtract2(payableTotal, balanceDeduction);
        payableTotal = MathUtils.subtract2(payableTotal, vipDiscount);

        //正常情况 payTotal 不会小于零，兼容后台数据问题进行修正
        if (payableTotal < 0) {
            payableTotal = 0;
        }
        mTvPayTotal.setAmount(payableTotal);
        mTvRealPay.setAmount(payableTotal);
        mTvCouponMinus.setVisibility(couponDiscount == 0 ? View.GONE : View.VISIBLE);
        mTvCreditsMinus.setVisibility(creditsDeduction == 0 ? View.GONE : View.VISIBLE);
        // The savings label adds coupon, card, balance and VIP amounts and is hidden when that sum
        // is zero.
        double accountPrice = MathUtils.add2(MathUtils.add2(MathUtils.add2(couponDiscount, creditsDeduction), balanceDeduction), vipDiscount);
        mTvAccountPrice.setVisibility(accountPrice == 0 ? View.GONE : View.VISIBLE);
        mTvAccountPrice.setText("共优惠" + (accountPrice) + "元");
    }

    /**
     * Price left after every deduction except cards, clamped at zero; updateCreditsDeduction caps
     * the card total against it.
     */
    private double getPriceAfterCoupon() {
        double price = MathUtils.subtract2(MathUtils.subtract2(MathUtils.subtract2(MathUtils.add2(totalPrice, logisticFee), couponDiscount), balanceDeduction), vipDiscount);
        if (price < 0) {
            price = 0;
        }
        return price;
    }

    /**
     * Price left after every deduction except the coupon, clamped at zero; updateCouponDiscount
     * caps an amount coupon against it.
     */
    private double getPriceAfterCredits() {
        double price = MathUtils.subtract2(MathUtils.subtract2(MathUtils.subtract2(MathUtils.add2(totalPrice, logisticFee), creditsDeduction), balanceDeduction), vipDiscount);
        if (price < 0) {
            price = 0;
        }
        return price;
    }

    /**
     * Goods price after coupon, balance and VIP, without the express fee, clamped at zero; used
     * for the free-shipping threshold.
     */
    private double getGoodsPriceAfterDiscount() {
        double price = MathUtils.subtract2(MathUtils.subtract2(MathUtils.subtract2(totalPrice, couponDiscount), balanceDeduction), vipDiscount);
        if (price < 0) {
            price = 0;
        }
        return price;
    }

    /**
     * Zeroes the fee when the discounted goods price reaches the threshold, e.g. threshold 99 and
     * goods 120 gives a fee of 0; a threshold of 0 or freeExpress set leaves the fee as it is.
     */
    private void resetLogisticFeeIfFree() {
        double price = getGoodsPriceAfterDiscount();
        if (!freeExpress) {
            if (shopFreePrice != 0) {
                if (price >= shopFreePrice) {
                    logisticFee = 0;
                    mTvPayLogistic.setAmount(logisticFee);
                }
            }
        }
    }

    /**
     * 获取用户地址，并加载运费
     */
    private void loadAddresses() {
        //订单提交需要默认地址
        AddressApi.getUserAddress(_mActivity, userId, supplierId, 0, new DialogCallback<BaseResponse<List<Address>>>(_mActivity) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<List<Address>>> response) {
                // Takes the first address flagged as default and caches it; if addresses exist but
                // none is default, address stays null and the fee request below returns early.
                if (response.body().returnValue != null && response.body().returnValue.size() > 0) {
                    hasSavedAddress = true;
                    for (Address address : response.body().returnValue) {
                        if (address.getIsDefault() == 1) {
                            PayOrderFragment.this.address = address;
                            CysaLorHelper.saveDefaultAddress(address);
                            break;
                        }
                    }
                } else {
                    hasSavedAddress = false;
                }
                loadExpressFee(true, false);
                refreshAddressView();
            }

            // On failure only the address area is refreshed, so the select-address row stays
            // visible.
            @Override
            public void onError(HttpResponse<BaseResponse<List<Address>>> response) {
                super.onError(response);
                refreshAddressView();
            }
        });
    }

    //获取用户可以用的优惠券列表
    private void loadCoupons() {
        CysaLorHelper.getUserLoginInfo().getUserId();
        if (cartParams.size() < 3) {
            return;
        }
        // Coupons are queried against goods total minus balance and VIP deductions; a non-positive
        // base skips the request and leaves the label at its select text.
        double price = MathUtils.subtract2(MathUtils.subtract2(totalPrice, balanceDeduction), vipDiscount);
        if (price <= 0) {
            mTvCouponTicket.setText(getString(R.string.pl_select));
            return;
        }
        CouponApi.getMyCanUseCouponsList(_mActivity, cartParams.get(0), cartParams.get(1), cartParams.get(2), price, new DialogCallback<BaseResponse<List<CanUseCoupon>>>(_mActivity) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<List<CanUseCoupon>>> response) {
                mTvCouponTicket.setText(getString(R.string.pl_select));
                // Each successful response appends its coupons to couponList; an empty or null
                // list leaves it as before.
                if (response.body().returnValue != null) {
                    if (response.body().returnValue.size() == 0) {
                        return;
                    }
                    couponList.addAll(response.body().returnValue);
                }
            }

            @Override
            public void onError(HttpResponse<BaseResponse<List<CanUseCoupon>>> response) {
                super.onError(response);
                // Puts the error text on the label, which onClick detects to retry.
                mTvCouponTicket.setText(getString(R.string.get_error));
            }
        });
    }

    //获取用户可以使用的代金券列表
    private void loadCards() {
        ApiRequests.getMyRechargeCard(_mActivity, userId, supplierId, 1, 0, 0, new DialogCallback<BaseResponse<List<CanUseCard>>>(_mActivity) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<List<CanUseCard>>> response) {
                mTvCardTicket.setText(getString(R.string.pl_select));
                if (response.body().returnValue != null) {
                    if (response.body().returnValue.size() == 0) {
                        return;
                    }
                    // Usable cards are appended to cardList for showCardDialog; an empty response
                    // leaves the list unchanged.
                    cardList.addAll(response.body().returnValue);
                }
            }

            @Override
            public void onError(HttpResponse<BaseResponse<List<CanUseCard>>> response) {
                super.onError(response);
                //获取失败，点击重新获取
                mTvCardTicket.setText(getString(R.string.get_error));
            }
        });
    }

    /**
     * Requests the express fee for the current address and the first item's shop, then recomputes
     * every amount. Returns without a request when there is no address or no goods.
     */
    private void loadExpressFee(boolean isLoadExpressInfoOnly, boolean isForce) {
        if (address == null || goodsList.size() == 0) {
            return;
        }
        long shopId = goodsList.get(0).getShopId();
        //查询邮费
        OrderApi.getExpress(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(), supplierId, address.getAddressId(), shopId, new DialogCallback<BaseResponse<ExpressInfo>>(_mActivity) {
            @Override
            public boolean shouldDismissOnFinish() {
                return super.shouldDismissOnFinish();
            }

            @Override
            public void onSuccess(HttpResponse<BaseResponse<ExpressInfo>> response) {
                ExpressInfo expressInfo = response.body().returnValue;
                // An empty reply falls back to a zero fee and returns before the coupon, card and
                // total recalculation below.
                if (StringUtils.isEmpty(expressInfo)) {
                    ToastUtils.showShort(getString(R.string.express_error));
                    logisticFee = 0;
                    mTvReceiveTime.setText(String.valueOf(logisticFee));
                    return;
                }
                if (StringUtils.isEmpty(expressInfo.getComments())) {
                    mViewDeliverTime.setVisibility(View.GONE);
                } else {
                    mViewDeliverTime.setVisibility(View.VISIBLE);
                    mTvReceiveTime.setText(expressInfo.getComments());
                }

                //是否需要判断免邮
                logisticFee = expressInfo.getExpressPrice();
                if(freeExpress){
                    logisticFee = 0;//包邮
                }
                if (!directOrder) {
                    resetLogisticFeeIfFree();
                }
                // Order matters: the coupon cap reads card deductions, the card cap reads the
                // coupon, the total reads both, and card allocation then redistributes against the
                // new pay price.
                updateCouponDiscount();
                updateCreditsDeduction();
                recalculatePayTotal();
                allocateCardDeductions();
                mTvPayLogistic.setAmount(logisticFee);
                if (!expressAvailable) {
                    expressAvailable = true;
                }
            }

            public BaseResponse<ExpressInfo> parseExpress(Response response) {
                return null;
            }
        });
    }

    /**
     * 重新计算无门槛优惠券金额
     */
    private void updateCouponDiscount() {
        LogUtils.i("PayOrder","isNoLimitCoupon="+noLimitCoupon);
        // Only amount coupons are capped; discount coupons keep the value from
        // calculateCouponAmount. When the face value is at least the remaining price, e.g. coupon
        // 50 against 30 left, the discount becomes 30; otherwise the current discount is kept.
        if (!noLimitCoupon) {
            return;
        }
        double price = getPriceAfterCredits();
        LogUtils.i("PayOrder","noLimitCouponCalculate------price----------="+price);
        if (noLimitCouponPrice >= price) {
            couponDiscount = price;
        }
        mTvCoupon.setAmount(couponDiscount);
    }

    //提交订单
    private void submitOrder() {
        if (address == null) {
            ToastUtils.showShort(getString(R.string.pay_select_address));
            return;
        }
        if (!expressAvailable) {
            showSelectAddressDialog();
            return;
        }

        // The first call creates the order; once orderResponse is set, later calls skip creation
        // and go straight to payment, so repeated taps do not submit the order again.
        if (orderResponse == null) {
            int isInvoice = 0;
            String invoiceTitle = "";
            int invoiceType = -1;
            // An invoice is requested only when invoice info exists and its type is not -1; title
            // and type are sent only in that case.
            if (invoiceInfo != null && invoiceInfo.type != -1) {//参数转化
                isInvoice = 1;
            }
            if (isInvoice != 0) {
                invoiceTitle = invoiceInfo.title;
                invoiceType = invoiceInfo.type;
            }

            //获取CartParams
            String cartParamsStr = activityJson;

            //提交新订单
            OrderApi.addOrder(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(), cartParams.get(0), cartParams.get(1), cartParams.get(2),
                    address.getAddressId(), 0, cartParamsStr, 0, couponItemId,
                    StringUtils.isEmpty(cardItemIds) ? "" : cardItemIds.toString(),
                    StringUtils.isEmpty(cardDeductions) ? "" : cardDeductions.toString(),
                    isInvoice, 0, invoiceTitle, invoiceType, directOrder ? 1 : null,
                    new DialogCallback<BaseResponse<MyOrderResponse>>(_mActivity, getString(R.string.submitting_order)) {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<MyOrderResponse>> response) {
                            final MyOrderResponse orderInfo = response.body().returnValue;
                            // Posts event 354 before the success toast, then stores the order for
                            // later payment attempts.
                            EventBus.getDefault().post(new EventMessage<>(354));
                            orderResponse = orderInfo;
                            LogUtils.i("PayOrder", "mAddedOrderInfo price=" + orderResponse.getPaymentPrice());

                            ToastDialogShower.showSuccess(_mActivity, getString(R.string.submit_order_suc), () -> {
                                // The branch uses the locally computed payableTotal, while the
                                // amount charged is the payment price returned by the server.
                                if (payableTotal == 0) {
                                    start(PaySuccessFragment.newInstance(orderInfo.getOrderId()));
                                } else {
                                    if (payType == 1) {
                                        payByWechat(orderInfo, orderInfo.getPaymentPrice(), null);
                                    } else if (payType == 2) {
                                        payByAlipay(orderInfo, orderInfo.getPaymentPrice(), null);
                                    } else if (payType == 3) {
                                        payByBalance(orderInfo);
                                    }
                                }
                            });
                        }
                    });
        } else {
            //支付跳转
            if (payableTotal == 0) {
                start(PaySuccessFragment.newInstance(orderResponse.getOrderId()));
            } else {
                if (payType == 1) {//微信支付
                    payByWechat(orderResponse, orderResponse.getPaymentPrice(), null);
                } else if (payType == 2) {//支付宝支付
                    payByAlipay(orderResponse, orderResponse.getPaymentPrice(), null);
                } else if (payType == 3) {//余额支付
                    payByBalance(orderResponse);
                }
            }
        }
    }

    private void payByBalance(MyOrderResponse orderInfo) {
        String hintMsg = getString(R.string.get_available_balance);
        // Fetches the balance and picks one of three paths: enough balance goes to the password
        // page, zero balance offers recharge, and a partial balance opens the confirm dialog for
        // the shortfall.
        PayApi.getMyBalance(_mActivity, orderInfo.getSupplierId(), orderInfo.getUserId(), new DialogCallback<BaseResponse<MyBalance>>(_mActivity, hintMsg) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<MyBalance>> response) {
                MyBalance myBalance = response.body().returnValue;
                balancePayType = 1;
                //初始化余额，调到充值的时候，把余额返回
                balance = myBalance;
                balanceChecked = true;
                balanceShortfall = MathUtils.subtract2(orderInfo.getPaymentPrice(), myBalance.getAvailableBalance());
                // Enough balance leads to the password page. An error code of "10046" means no
                // pay password is set yet, so the user is sent to set one first.
                if (myBalance.getAvailableBalance() >= orderInfo.getPaymentPrice()) {//跳到输入密码的页面
                    // The password-status check runs 300 ms later on the UI thread.
                    ThreadUtils.postToUiDelayed(() ->
                            PayApi.hasSetPayPassword(_mActivity, new DialogCallback<BaseResponse<String>>(_mActivity, getString(R.string.verify_pay_environment)) {
                                @Override
                                public void onSuccess(HttpResponse<BaseResponse<String>> response) {
                                    if (StringUtils.equals(response.body().errorCode, "10046")) {
                                        ToastUtils.showShort(getString(R.string.set_pay_pwd_first));
                                        CysaLorHelper.startActivity2(_mActivity, SetPwdActivity.class);
                                    } else {
                                        //选择余额支付
                                        start(PayByBalanceFragment.newInstance(orderResponse, 1));
                                    }
                                }
                            }), 300);
                } else {
                    // Exactly zero balance cannot contribute, so only the recharge dialog is
                    // offered.
                    if (myBalance.getAvailableBalance() == 0) {
                        showRechargeDialog();   //不能选择余额支付
                    } else {
                        balanceShortfall = MathUtils.subtract2(orderInfo.getPaymentPrice(), myBalance.getAvailableBalance());
                        ToastDialogShower.showFailWithCallback(_mActivity, getString(R.string.balance_not_enough),
                                () -> showConfirmPayDialog(balancePayType, orderInfo.getPaymentPrice(), myBalance.getAvailableBalance(), balanceShortfall, balanceChecked));
                    }
                }
            }
        });
    }

    //微信支付
    private void payByWechat(MyOrderResponse orderInfo, double amt, Double sumBalance) {
        // Requests WeChat payment parameters for the order and hands them to PayManager;
        // sumBalance is the balance to combine with it, or null for none. The result arrives later
        // as event 768 in handleResultCode.
        PayApi.payByWeixin(_mActivity, orderInfo.getSupplierId(), orderInfo.getUserId(), CysaLorHelper.getUserLoginInfo().getUserAlias(),
                0, amt, sumBalance, orderInfo.getOrderId(), orderInfo.getOrderNo(),
                new DialogCallback<BaseResponse<WXPay>>(_mActivity, getString(R.string.get_wxpay_info)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<WXPay>> response) {
                        PayManager.payWeChat(response.body().returnValue);
                    }
                });
    }

    //支付宝支付
    private void payByAlipay(MyOrderResponse orderInfo, double amt, Double sumBalance) {
        // Requests an Alipay order string and passes it to handlePayResult, which reports the
        // outcome through PayCallback.
        PayApi.payByAlipay(_mActivity, orderInfo.getSupplierId(), orderInfo.getUserId(),
                CysaLorHelper.getUserLoginInfo().getUserAlias(), 0, amt, sumBalance, orderInfo.getOrderId(), orderInfo.getOrderNo(),
                new DialogCallback<BaseResponse<String>>(_mActivity, getString(R.string.get_alipay_info)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<String>> response) {
                        handlePayResult(response.body().returnValue);
                    }
                });
    }

    private void openReceiveAddress() {
        start(ReceiveAddressFragment.newInstance(true));
    }

    @Override
    protected void handleResultCode(EventMessage event) {
        super.handleResultCode(event);
        // The address is taken from the event data only when it is an Address; other codes use the
        // data as their own type.
        Address address = null;
        if (event.getData() != null && event.getData() instanceof Address) {
            address = (Address) event.getData();
        }
        switch (event.getCode()) {
            //订单发票信息变化
            case 2400:
                // Invoice type -1 means no invoice; any other type shows the remark text.
                invoiceInfo = (InvoiceFragment.InvoiceInfo) event.getData();
                mTvInvoice.setText(invoiceInfo.type == -1 ?
                        getString(R.string.invoice_not_need) : invoiceInfo.remark);
                break;
            //地址更新
            case 318:
                if (address == null) {
                    return;
                }
                // The incoming address replaces the current one when none is set, when it is the
                // same address edited, or when it is now the default; the fee is reloaded either
                // way.
                if (this.address == null || address.getAddressId() == this.address.getAddressId()
                        || address.getIsDefault() == 1) {//判断是默认则更新列表 以上两个地址不对应则更新原地址
                    this.address = address;
                }
                ThreadUtils.postToUi(() -> loadExpressFee(false, true));
                break;
            //更新选择的地址
            case 324:
                if (address == null) {
                    return;
                }
                this.address = address;
                ThreadUtils.postToUi(() -> loadExpressFee(false, false));
                break;
            //删除地址时
            case 321:
                if (address == null) {
                    return;
                }
                if (this.address != null) {
                    // Deleting the address in use clears it, zeroes the fee and restores the
                    // balance deduction to the activity discount before recalculating.
                    if (address.getAddressId() == this.address.getAddressId()) {//如果删除的地址是当前使用的地址，则需要更新vip和运费
                        this.address = null;
                    }
                }
                logisticFee = 0;
                balanceDeduction = activityDiscount;
                mTvBalance.setAmount(balanceDeduction);
                mTvPayLogistic.setAmount(logisticFee);
                mTvBalanceMinus.setVisibility(balanceDeduction == 0 ? View.GONE : View.VISIBLE);
                updateCouponDiscount();
                updateCreditsDeduction();
                recalculatePayTotal();
                break;

            //用于微信支付回调处理
            case 768:
                // WeChat success saves method 1 as the last payment type and opens the success
                // page for the cached order.
                CysaLorHelper.saveLastPayType(1);
                start(PaySuccessFragment.newInstance(orderResponse.getOrderId()));
                break;


            case 777:
                ToastDialogShower.showFailWithCallback(_mActivity, getString(R.string.pay_cancel),() -> exitPayPage());
                break;

            case 774:
                // Leaves the page after a 10 ms delay on the UI thread.
                ThreadUtils.postToUiDelayed(() -> exitPayPage(), 10);
                break;
            default:
                break;
        }
        // Runs for every code except the address cases that return early on missing data.
        refreshAddressView();
    }

    /**
     * Shows the dialog for paying a shortfall with a second method; type picks WeChat or Alipay,
     * and balanceChecked decides whether the available balance is combined with it.
     */
    private void showConfirmPayDialog(int type, double payTotal, double availableBalance, double needToRecharge, boolean balanceChecked) {
        confirmPayDialog = new ConfirmPayDialog();
        Bundle args = new Bundle();
        args.putInt("pay_type", type);
        args.putDouble("pay_total_price", payTotal);
        args.putDouble("pay_available_balance", availableBalance);
        args.putDouble("pay_need_to_pay_price", needToRecharge);
        args.putBoolean("balance_checkbox_state", balanceChecked);
        confirmPayDialog.setArguments(args);
        confirmPayDialog.setPayTypeSelectListener(new ConfirmPayDialog.PayActionListener() {
            @Override
            public void onDismissed() {
                // Buttons in this dialog clear confirmPayEnabled before dismissing, so only a user
                // dismissal exits; otherwise the flag is restored for the next dialog.
                if (confirmPayEnabled) {
                    exitPayPage();
                } else {
                    confirmPayEnabled = true;
                }
            }

            @Override
            public void onBalanceCheckChanged(AnimationCheckBox checkBox, boolean checked, double needToRecharge) {
                PayOrderFragment.this.balanceChecked = checked;
                balanceShortfall = needToRecharge;
            }

            @Override
            public void onConfirmPay() {
                confirmPayEnabled = false;
                confirmPayDialog.dismiss();
                switch (balancePayType) {
                    case 1:
                        if (PayManager.isWxAvailable()) {
                            // Charges the full payment price, passing the available balance as
                            // sumBalance only when the balance box is checked; an unavailable
                            // WeChat leaves the dialog closed with no charge.
                            payByWechat(orderResponse, payTotal, PayOrderFragment.this.balanceChecked ? availableBalance : null);
                        }
                        break;
                    case 2:
                        payByAlipay(orderResponse, payTotal, PayOrderFragment.this.balanceChecked ? availableBalance : null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPayMethodClick() {
                confirmPayEnabled = false;
                confirmPayDialog.dismiss();
                showPayTypeDialog();
            }
        });
        confirmPayDialog.show(getFragmentManager(), "ConfirmPayDialog");
    }

    /**
     * Lets the user switch the secondary method, then reopens the confirm dialog with it; needs
     * orderResponse and balance set by payByBalance.
     */
    private void showPayTypeDialog() {
        payTypeDialog = new PayTypeSelectDialog();
        Bundle args = new Bundle();
        args.putInt("pay_type", balancePayType);
        payTypeDialog.setArguments(args);
        payTypeDialog.setPayTypeSelectListener((payType) -> {
            balancePayType = payType;
            showConfirmPayDialog(balancePayType, orderResponse.getPaymentPrice(),
                    balance.getAvailableBalance(), balanceShortfall, balanceChecked);
        });

        payTypeDialog.show(getFragmentManager(), "PayTypeSelectDialog");
    }

    private void showCouponDialog() {
        if (couponList.size() == 0) {
            return;
        }
        //优惠券选择
        if (couponDialog == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("coupon_data", (ArrayList<? extends Parcelable>) couponList);
            couponDialog = new CouponDialog();
            couponDialog.setArguments(bundle);
        }
        couponDialog.show(getFragmentManager(), "coupon");
        couponDialog.setOnConfirmClickListener(new CouponDialog.ConfirmListener() {
            @Override
            public void onCouponConfirmed(int position) {
                // Position -1 clears the coupon; couponDiscount is then 0, so
                // couponList.get(position) below is reached only for a real position.
                if (position == -1) {
                    //代表不使用优惠券
                    couponItemId = 0;
                    couponDiscount = 0;
                    noLimitCoupon = false;
                } else {
                    CanUseCoupon canUseCoupon = couponList.get(position);
                    CanUseCoupon coupon = canUseCoupon;
                    prepareForCouponDiscount(coupon);
                    couponItemId = coupon.getCouponsItemId();
                    couponDiscount = calculateCouponAmount(coupon);
                    if (noLimitCoupon) {
                        noLimitCouponPrice = couponDiscount;//当为无门槛优惠券的时候，需要保存
                    } else {
                        //如果选择的不是无门槛优惠券，则清空原金额
                        noLimitCouponPrice = 0;
                    }
                }
                StringBuilder ticketStr = new StringBuilder();
                if (couponDiscount == 0) {
                    ticketStr.append("请选择");
                } else {
                    //0 金额券  1  折扣券
                    if (couponList.get(position).getCouponsType() == 0) {
                        ticketStr.append(couponDiscount);
                        ticketStr.append(getString(R.string.price_coupon));
                    } else {
                        //折扣 十减几
                        ticketStr.append(MathUtils.multiply2(couponList.get(position).getCouponsVal(), 0.1));
                        ticketStr.append(getString(R.string.discount_coupon));
                    }
                }
                mTvCouponTicket.setText(ticketStr);
                mTvCoupon.setAmount(couponDiscount);
                // The new total is computed before allocateCardDeductions redistributes cards
                // against the lower pay price.
                recalculatePayTotal();
                allocateCardDeductions();
            }
        });
    }

    private double calculateCouponAmount(CanUseCoupon coupon) {
        double price = 0.00;
        // Chooses the base the coupon applies to: limit 0 uses total minus balance and VIP, 1 sums
        // goods of the listed classes, 2 sums the listed goods.
        switch (coupon.getCouponsLimit()) {
            case 0:
                //全部商品可用，减去余额和vip
                price = MathUtils.subtract2(MathUtils.subtract2(totalPrice, balanceDeduction), vipDiscount);
                break;
            case 1:
                price = CysaLorHelper.sumAmountByClassify(goodsList, coupon.getCouponsLimitNote());
                break;
            case 2:
                price = CysaLorHelper.sumCouponGoodsAmount(goodsList, coupon.getCouponsGoods());
                break;
            default:
                break;
        }

        double amount = 0;
        // Type 0 gives its face value; otherwise couponsVal is a percentage paid, e.g. base 200
        // and value 80 gives 200 × (1 − 0.8) = 40, rounded half-up to two decimals.
        if (coupon.getCouponsType() == 0) {
            amount = coupon.getCouponsVal();
        } else {
            amount = MathUtils.multiply2(price, MathUtils.subtract2(1, MathUtils.multiply2(0.01, coupon.getCouponsVal())));
        }
        BigDecimal bigDecimal = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    //根据优惠券类型标记是否为无门槛优惠券
    private void prepareForCouponDiscount(CanUseCoupon coupon) {
        // Type 0 (amount) coupons are flagged for capping; type 1 (discount) coupons are not.
        if (coupon.getCouponsType() == 0) {
            noLimitCoupon = true;
            LogUtils.i("PayOrder","isNoLimitCoupon="+noLimitCoupon);
        } else {
            noLimitCoupon = false;
        }
    }

    private void showCardDialog() {
        if (cardList.size() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("coupon_data", (ArrayList<? extends Parcelable>) cardList);
        bundle.putParcelableArrayList("select_card_list", (ArrayList<? extends Parcelable>) selectedCards);
        // Passes the list, current selection and the card-coverable price so the dialog can decide
        // deductions; on confirm the chosen list replaces selectedCards and the summary and totals
        // are rebuilt.
        bundle.putDouble("current_order_price", calculatePayPrice());

        CardDialog dialog = new CardDialog();
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "card");
        dialog.setOnConfirmClickListener(list -> {
            selectedCards = list;
            updateCardSummary();
            updateCreditsDeduction();
            recalculatePayTotal();
        });
    }

    /**
     * 代金券选好后的总金额，展示，抵扣额
     */
    private void updateCardSummary() {
        //itemId = 566,567,……,610
        //deductionPrice = 78.0,78.2,……,80
        cardItemIds = new StringBuilder();
        cardDeductions = new StringBuilder();

        double total = 0;
        double deduction = 0;
        for (CanUseCard card : selectedCards) {

            // Usable value of a card is balance minus frozen balance; the label shows the sum of
            // these, while creditsDeduction uses the sum of per-card deductions.
            BigDecimal balance = new BigDecimal(MathUtils.subtract2(card.getCardBalance(), card.getFrozenBalance()));
            BigDecimal payment = new BigDecimal(card.getDeductionPrice());
            balance = balance.setScale(2, BigDecimal.ROUND_HALF_UP);
            payment = payment.setScale(2, BigDecimal.ROUND_HALF_UP);
            total = MathUtils.add2(total, balance.doubleValue());
            deduction = MathUtils.add2(deduction, payment.doubleValue());

            // Builds parallel comma lists, e.g. ids 566 and 567 with deductions 78.0 and 78.2 give
            // "566,567" and "78.00,78.20", since each payment has scale 2.
            if (StringUtils.isEmpty(cardItemIds.toString())) {
                cardItemIds.append(card.getCardItemId() + "");
            } else {
                cardItemIds.append("," + card.getCardItemId());
            }
            if (StringUtils.isEmpty(cardDeductions.toString())) {
                cardDeductions.append(payment + "");
            } else {
                cardDeductions.append("," + payment);
            }
        }
        BigDecimal totalNum = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal deductionNum = new BigDecimal(deduction).setScale(2, BigDecimal.ROUND_HALF_UP);
        cardTotalPrice = deductionNum.doubleValue();
        this.creditsDeduction = cardTotalPrice;
        // An empty selection resets the label and both totals to zero after the loop.
        if (StringUtils.isEmpty(selectedCards)) {
            mTvCardTicket.setText(getString(R.string.pl_select));
            creditsDeduction = 0;
            cardTotalPrice = 0;
        } else {
            StringBuilder builder = new StringBuilder("" + totalNum);
            builder.append(String.format(getString(R.string.card_count), selectedCards.size()));
            mTvCardTicket.setText(builder);
        }
    }

    /**
     * Walks the selected cards in order against the card-coverable price. Amount cards (type 0)
     * take their usable value while it fits; when one does not fit it takes the remainder and
     * every later card is removed. Example: price 60, cards 40 then 30 gives 40 then 20.
     * Percentage cards take the smaller of their value and the limit share of the price, e.g. 50 %
     * of 100 is 50, compared against the price captured before the loop.
     */
    private void allocateCardDeductions() {
        if (StringUtils.isEmpty(selectedCards)) {
            return;
        }
        //每分配一个代金券，都重新总体扣减，并存储
        double payPrice = calculatePayPrice();
        double tmpPayPrice = calculatePayPrice();
        int position = 0;
        for (Iterator<CanUseCard> it = selectedCards.iterator(); it.hasNext(); ) {
            if (position != 0) {
                it.next();
                it.remove();
                continue;
            }
            CanUseCard card = it.next();
            double val = MathUtils.subtract2(card.getCardBalance(), card.getFrozenBalance());
            if (card.getCardItemType() == 0) {
                if (payPrice >= val) {
                    card.setDeductionPrice(val);
                    payPrice = MathUtils.subtract2(payPrice, val);
                } else {
                    card.setDeductionPrice(payPrice);
                    position = 1; //已使用完所有的代金券，之后的删除
                }
            } else {
                double price = MathUtils.multiply2(calculatePayPrice(), MathUtils.divide2(card.getOrderPayLimit(), 100.0));
                if (price >= val) {//代金券可支付大于代金券余额
                    if (tmpPayPrice >= val) {
                        card.setDeductionPrice(val);
                        payPrice = MathUtils.subtract2(payPrice, val);
                    } else {
                        card.setDeductionPrice(tmpPayPrice);
                    }
                } else {
                    if (tmpPayPrice >= price) {
                        card.setDeductionPrice(price);
                        payPrice = MathUtils.subtract2(payPrice, price);
                    } else {
                        card.setDeductionPrice(tmpPayPrice);
                    }
                }
            }
        }
        updateCardSummary();
        updateCreditsDeduction();
        recalculatePayTotal();
    }

    /**
     * Caps the card deduction at the price left after the coupon, e.g. cards 80 against 50 left
     * gives 50; a smaller card total stays as computed.
     */
    private void updateCreditsDeduction() {
        double price = getPriceAfterCoupon();
        LogUtils.i("PayOrder","------price----------="+price);
        if (cardTotalPrice >= price) {
            creditsDeduction = price;
        }
        mTvCredits.setAmount(creditsDeduction);
    }

    private void handlePayResult(String orderList) {
        PayManager.create(_mActivity, orderList).pay(new PayCallback() {
            @Override
            public void onSuccess() {
                // Success saves method 2 as the last payment type, posts event 765 and opens the
                // success page.
                ToastDialogShower.showSuccess(_mActivity, getString(R.string.pay_success), () -> {
                    start(PaySuccessFragment.newInstance(orderResponse.getOrderId()));
                    EventBus.getDefault().post(new EventMessage<>(765));
                    CysaLorHelper.saveLastPayType(2);
                });
            }

            @Override
            public void onFailure() {
                ToastDialogShower.showFailWithCallback(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_failed), () -> exitPayPage());
            }

            @Override
            public void onProcessing() {
                // A pending result only shows a message and keeps the user on this page.
                ToastDialogShower.showFail(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_wait_to_confirm));
            }

            @Override
            public void onCancel() {
                ToastDialogShower.showFailWithCallback(_mActivity, CysaLorApplication.getInstance().getString(R.string.pay_cancel), () -> exitPayPage());
            }
        });
    }

    /**
     * Opens the detail page of the submitted order and closes the activity; needs orderResponse to
     * be set.
     */
    private void exitPayPage() {
        CysaLorHelper.openOrderDetail(_mActivity, orderResponse.getOrderId(), false);
        _mActivity.finish();
    }

    private void showLeaveConfirmDialog() {
        final CommonDialog dialog = CommonDialog.createWithButtons(
                getString(R.string.leave), getString(R.string.go_on), getString(R.string.coupon_not_wait));
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                // Sets the flag before calling onBackPressed so that onBackPressedSupport lets
                // this back press through.
                leaveConfirmed = true;
                dialog.dismiss();
                _mActivity.onBackPressed();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "confirm_leave");
    }

    private void showRechargeDialog() {
        final CommonDialog dialog = CommonDialog.createWithButtons(
                getString(R.string.select_pay_type), getString(R.string.go_recharge), getString(R.string.yue_not_enough));
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                // Actions run from the dismiss listener so they start only after the dialog has
                // closed.
                dialog.getDialog().setOnDismissListener(dialog -> exitPayPage());
                dialog.dismiss();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {
                // Leaves for the order detail page and also opens the wallet to recharge.
                dialog.getDialog().setOnDismissListener(dialog -> {
                    exitPayPage();
                    CysaLorHelper.startActivity2(_mActivity, MyWalletActivity.class);
                });
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "recharge");
    }

    private void showSelectAddressDialog() {
        final CommonDialog dialog = CommonDialog.createWithMiddle(getString(R.string.go_sel_address),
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
                // Opens the address list so the user can choose an address the express service
                // covers.
                PayOrderFragment.this.openReceiveAddress();
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "address");
    }

    private void confirmLeave() {
        showLeaveConfirmDialog();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press and shows the leave dialog; after the user
        // confirms leaving, false lets normal back handling run.
        if (leaveConfirmed) return false;
        confirmLeave();
        return true;
    }

    @Override
    protected void releaseResources() {

    }
}
