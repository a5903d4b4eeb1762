/*
 * Shows a dialog where the buyer checks self-pickup details, enters a name and mobile, picks one
 * coupon and any number of stored-value cards, and submits the order. initData reads the arguments
 * bundle into fields, fills the views, computes a first payable amount and starts two independent
 * requests for usable coupons and cards. Confirming a coupon recomputes couponAmount and then
 * redistributes deductions over the selected cards, because the card base depends on the coupon.
 * Confirming cards rebuilds the joined id and deduction strings. After each change
 * updateGoodsAmount recomputes payAmount from the shared price fields, and submitOrder sends the
 * coupon item id with the joined card strings.
 */
package com.cysalor.app.feature.selfpickup.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.MathUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.Coupon.CanUseCard;
import com.cysalor.app.data.entity.response.Coupon.CanUseCoupon;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.api.CouponApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.dialog.BaseDialogFragment;
import com.cysalor.app.view.dialog.CardDialog;
import com.cysalor.app.view.dialog.CouponDialog;
import com.cysalor.app.view.dialog.ToastDialogShower;
import com.cysalor.app.view.widgets.AwesomeEditTextView;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.yalantis.ucrop.entity.LocalMedia;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自提点-核对提货信息Fragment
 */
public class SelfPurOrderDetailDialog extends BaseDialogFragment {
    @BindView(R.id.iv_dialog_dis)
    ImageView          mIvDialogDis;
    @BindView(R.id.tv_goods_price)
    MoneyTextView      mTvGoodsPrice;
    @BindView(R.id.tv_coupon_price)
    MoneyTextView      mTvCouponPrice;
    @BindView(R.id.tv_card_price)
    MoneyTextView      mTvCardPrice;
    @BindView(R.id.tv_logo)
    TextView           mTvLogo;
    @BindView(R.id.tv_location)
    TextView           mTvLocation;
    @BindView(R.id.iv_location_pic)
    ImageView          mIvLocationPic;
    @BindView(R.id.tv_time)
    TextView           mTvTime;
    @BindView(R.id.edt_user_name)
    AwesomeEditTextView           mEdtUserName;
    @BindView(R.id.edt_user_mobile)
    AwesomeEditTextView           mEdtUserMobile;
    @BindView(R.id.tv_coupon_ticket)
    TextView           mTvCouponTicket;
    @BindView(R.id.view_coupon)
    LinearLayout       mViewCoupon;
    @BindView(R.id.tv_card_ticket)
    TextView           mTvCardTicket;
    @BindView(R.id.view_card)
    LinearLayout       mViewCard;
    @BindView(R.id.tv_pay_now)
    RoundTextView      mTvPayNow;

    /**
     * Pickup address, time, point id and comma-separated picture paths, all copied from the
     * arguments in initData.
     */
    private String               deliveryAddress;
    private String               deliveryTime;
    private long                 selfPurchaseId;
    private String               deliveryPic;
    /**
     * Selected cart goods; submitOrder takes the pickup point id from the first entry, so it must
     * not be empty, and class or single-goods coupon limits sum amounts over it.
     */
    private List<ShoppingCartGood> goodsList = new ArrayList<>();
    /**
     * Positional request parameters: index 0 is the buy mode, 1 the order source, 2 the cart id.
     */
    private List<String>           cartParams   = new ArrayList<>();

    /*
        优惠券 一次只能使用一张
     */
    private List<CanUseCoupon> usableCoupons = new ArrayList<>();
    /**
     * Item id of the confirmed coupon, reset to 0 when the coupon is cleared; sent with the order.
     */
    private long               couponItemId;
    /**
     * Equals couponAmount only for a type 0 coupon, otherwise 0.
     */
    private double             couponDeduction;
    /**
     * True only while the confirmed coupon has type 0.
     */
    private boolean            isNoLimitCoupon;
    /**
     * Created on first open and reused, so its arguments keep the coupon list as it stood then.
     */
    private CouponDialog       couponDialog;

    /*
        一张或者多张，且考虑到余额抵扣多少的问题
     */
    private List<CanUseCard> usableCards = new ArrayList<>();
    /**
     * Comma-joined ids and matching deductions of selectedCards, rebuilt by refreshCardSelection;
     * null until the first rebuild.
     */
    private StringBuilder    cardItemIds;
    private StringBuilder    cardDeductions;
    /**
     * Set to the summed card deductions by refreshCardSelection, or 0 with no cards;
     * updateCardAmount compares it with the maximum card amount.
     */
    private double           cardLimit;

    /**
     * totalPrice comes from the arguments; the other amounts feed the payable, card-base and
     * coupon-base formulas below.
     */
    private double totalPrice     = 0;
    private double goodsDiscount  = 0;
    private double couponAmount   = 0;
    private double cardAmount     = 0;
    private double freightAmount  = 0;
    private double deliveryFee    = 0;
    private double extraDiscount  = 0;
    /**
     * Result of updateGoodsAmount, never below 0; the submit success path uses it to choose the
     * next screen.
     */
    private double payAmount      = 0;

    /*======用于确定用了多少余额=====*/
    private List<CanUseCard> selectedCards = new ArrayList<>();//所有选中的

    /**
     * Packs goods, request params, total, pickup place, time, pictures and point id under the keys
     * initData reads back.
     */
    public static SelfPurOrderDetailDialog newInstance(ArrayList<ShoppingCartGood> cartGoods,
                                                       ArrayList<String> params, double total
            , String place, String time, String deliveryPic, long selfPurchaseId) {
        SelfPurOrderDetailDialog selfPurOrderDetailDialog = new SelfPurOrderDetailDialog();
        Bundle args = new Bundle();
        args.putSerializable("shopping_cart_select_data", cartGoods);
        args.putStringArrayList("shopping_cart_params", params);
        args.putDouble("shopping_cart_total_price", total);
        args.putString("delivery_address", place);
        args.putString("delivery_time", time);
        args.putString("delivery_pic", deliveryPic);
        args.putLong("self_purchase_id", selfPurchaseId);
        selfPurOrderDetailDialog.setArguments(args);
        return selfPurOrderDetailDialog;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        deliveryAddress = bundle.getString("delivery_address");
        deliveryTime = bundle.getString("delivery_time");
        cartParams = bundle.getStringArrayList("shopping_cart_params");
        goodsList = (List<ShoppingCartGood>) bundle.getSerializable("shopping_cart_select_data");
        // Total and point id default to 0 when their keys are missing.
        totalPrice = bundle.getDouble("shopping_cart_total_price", 0);
        deliveryPic = bundle.getString("delivery_pic");
        selfPurchaseId = bundle.getLong("self_purchase_id",0);
        // Coupon and card rows start at zero and both ticket texts at the select prompt before any
        // choice.
        mTvCouponPrice.setAmount(0.00);
        mTvCardPrice.setAmount(0.00);
        mTvLocation.setText(TextUtils.isEmpty(deliveryAddress) ? "" : deliveryAddress);
        mTvTime.setText(TextUtils.isEmpty(deliveryTime) ? "" : deliveryTime);
        mEdtUserMobile.setText(TextUtils.isEmpty(CysaLorHelper.getUserLoginInfo().getUserMobile()) ? "" : CysaLorHelper.getUserLoginInfo().getUserMobile());
        mEdtUserName.setFilterEmoji(true);
        mTvCardTicket.setText(getString(R.string.pl_select));
        mTvCouponTicket.setText(getString(R.string.pl_select));
        // With no coupon or card chosen, payAmount starts equal to totalPrice.
        updateGoodsAmount();
        //获取用户可用券和卡
        loadCoupons();
        loadCards();
    }

    @OnClick({R.id.iv_dialog_dis, R.id.iv_location_pic
                 , R.id.tv_pay_now, R.id.view_coupon, R.id.view_card})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_dis:
                dismiss();
                break;
            case R.id.iv_location_pic://查看图片
                pickDeliveryPics();
                break;
            case R.id.tv_pay_now:
                submitOrder();
                break;
            case R.id.view_coupon:
                // The ticket text doubles as state: if it shows the error string from a failed
                // load, a tap reloads coupons instead of opening the picker.
                if (getString(R.string.get_error).equals(mTvCouponTicket.getText().toString())) {
                    //重新获取优惠券
                    loadCoupons();
                    return;
                }
                if (usableCoupons.size() == 0) {
                    ToastUtils.showShort(getString(R.string.no_can_sue_coupon));
                    return;
                }
                showCouponDialog();
                break;
            case R.id.view_card:
                if (getString(R.string.get_error).equals(mTvCardTicket.getText().toString())) {
                    //重新获取卡
                    loadCards();
                    return;
                }
                // A successful load that returned no cards leaves the list empty, so only a toast
                // is shown.
                if (usableCards.size() == 0) {
                    ToastUtils.showShort(getString(R.string.no_card));
                    return;
                }
                showCardDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Splits deliveryPic on commas, builds a full URL for each part and opens a preview at index
     * 0; for "a.jpg,b.jpg" two entries are shown, while null or empty shows a toast.
     */
    private void pickDeliveryPics() {
        List<LocalMedia> medias = new ArrayList<>();
        if (null != deliveryPic && !deliveryPic.isEmpty()){
            String[] spitStr = deliveryPic.split(",");
            List<String> picList= Arrays.asList(spitStr);
            for (String imgUrl : picList) {
                LocalMedia media = new LocalMedia();
                media.setPath(CysaLorHelper.toFullJossUrl(imgUrl));
                medias.add(media);
            }
            CysaLorHelper.openPicturePreview(activity, 0, medias);
        }else{
            ToastUtils.showShort("没有该自提点相关图片");
        }
    }

    /**
     * Validates name first, then mobile, each trimmed; an empty one shows its hint and stops
     * before any request.
     */
    private void submitOrder() {
        String buyerName = mEdtUserName.getText().toString().trim();
        String mobile = mEdtUserMobile.getText().toString().trim();
        //取第一个商品的自提点id
        long pointId = goodsList.get(0).getSelfPurchaseId();
        if (TextUtils.isEmpty(buyerName)) {
            ToastUtils.showShort(R.string.hint_input_delivery_name);
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort(R.string.hint_input_delivery_phone);
            return;
        }
        String buyMode = cartParams.get(0);
        String orderFrom = cartParams.get(1);
        String cartId = cartParams.get(2);
        // couponItemId is 0 when no coupon is chosen, and each card string falls back to "" when
        // empty.
        ApiRequests.addSelfPurchaseOrder(activity, buyMode, orderFrom, cartId, buyerName, mobile,
                pointId, couponItemId, StringUtils.isEmpty(cardItemIds) ? "" : cardItemIds.toString(), StringUtils.isEmpty(cardDeductions) ? "" : cardDeductions.toString(),
                new DialogCallback<BaseResponse<MyOrderResponse>>(activity, getString(R.string.submitting_order)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<MyOrderResponse>> response) {
                        final MyOrderResponse orderResponse = response.body().returnValue;
                        // After the success toast closes, the dialog is dismissed and event 1413
                        // carries the pickup point id; a payAmount of 0 opens the pay-success page
                        // and posts event 765, any other amount opens the order info dialog.
                        ToastDialogShower.showSuccess(activity, getString(R.string.submit_order_suc),
                                () -> {
                                        dismiss();
                                        EventBus.getDefault().post(new EventMessage<>(1413, selfPurchaseId));
                                        if (payAmount == 0.0) {
                                            CysaLorHelper.openPaySuccess(activity, orderResponse.getOrderId());
                                            EventBus.getDefault().post(new EventMessage<>(765));
                                        } else {
                                            SelfPurOrderInfoDialog selfPurOrderInfoDialog = SelfPurOrderInfoDialog.newInstance(orderResponse, deliveryAddress, deliveryTime);
                                            selfPurOrderInfoDialog.showDialog(getFragmentManager());
                                        }
                                });
                    }
                });
    }

    /**
     * 获取可用优惠券
     */
    private void loadCoupons() {
        //请求接口可用优惠券
        long userId = CysaLorHelper.getUserLoginInfo().getUserId();
        // With fewer than three params the request is skipped and the ticket text stays as it is.
        if (cartParams.size() < 3) {
            return;
        }
        String buyMode = cartParams.get(0);
        String orderFrom = cartParams.get(1);
        String cartId = cartParams.get(2);
        // The coupon query amount is total minus freight minus delivery fee, e.g. 100 - 0 - 5 =
        // 95; zero or less skips the request and shows the select prompt.
        double amount = MathUtils.subtract2(MathUtils.subtract2(totalPrice, freightAmount), deliveryFee);
        if(amount <= 0){
            mTvCouponTicket.setText(getString(R.string.pl_select));
            return;
        }
        CouponApi.getMyCanUseCouponsList(activity,buyMode,orderFrom,cartId,amount,
                new TypeResolvingCallback<BaseResponse<List<CanUseCoupon>>>() {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<List<CanUseCoupon>>> response) {
                        // Success resets the text even for an empty list; results are appended, so
                        // a retry adds to whatever the list already holds.
                        mTvCouponTicket.setText(getString(R.string.pl_select));
                        List<CanUseCoupon> coupons = response.body().returnValue;
                        if (coupons == null || coupons.size() == 0) {
                            return;
                        }
                        usableCoupons.addAll(coupons);

                    }

                    @Override
                    public void onError(HttpResponse<BaseResponse<List<CanUseCoupon>>> response) {
                        super.onError(response);
                        mTvCouponTicket.setText(getString(R.string.get_error));
                    }
                });

    }

    /**
     * Fetches the user's cards for the current supplier with fixed arguments 1, 0, 0, handling
     * success and error like loadCoupons.
     */
    private void loadCards() {
        long userId = CysaLorHelper.getUserLoginInfo().getUserId();
        long supplierId = CysaLorHelper.getSupplierId();
        ApiRequests.getMyRechargeCard(activity, userId, supplierId,
                1, 0, 0, new TypeResolvingCallback<BaseResponse<List<CanUseCard>>>() {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<List<CanUseCard>>> response) {
                        mTvCardTicket.setText(getString(R.string.pl_select));
                        List<CanUseCard> cards = response.body().returnValue;
                        if (cards == null || cards.size() == 0) {
                            return;
                        }
                        usableCards.addAll(cards);
                    }

                    @Override
                    public void onError(HttpResponse<BaseResponse<List<CanUseCard>>> response) {
                        super.onError(response);
                        mTvCardTicket.setText(getString(R.string.get_error));
                    }
                });
    }

    private void showCouponDialog() {
        if (usableCoupons.size() == 0) {
            return;
        }
        if (couponDialog == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("coupon_data", (ArrayList<? extends Parcelable>) usableCoupons);
            couponDialog = new CouponDialog();
            couponDialog.setArguments(bundle);
        }
        couponDialog.show(getFragmentManager(), "coupon");
        // The listener is set again on every open, replacing the previous one on the reused
        // dialog.
        couponDialog.setOnConfirmClickListener(new CouponDialog.ConfirmListener() {
            @Override
            public void onCouponConfirmed(int position) {
                // Position -1 clears the coupon.
                if (position == -1) {
                    couponItemId = 0;
                    couponAmount = 0;
                    isNoLimitCoupon = false;
                } else {
                    CanUseCoupon coupon = usableCoupons.get(position);
                    // Type 0 is a fixed-value coupon; any other type is a percentage taken off a
                    // base, see calculateCouponAmount.
                    if(coupon.getCouponsType() == 0){
                        isNoLimitCoupon = true;
                        LogUtils.i("SelfPurOrder","isNoLimitCoupon="+isNoLimitCoupon);
                    }else{
                        isNoLimitCoupon = false;
                    }
                    couponItemId = coupon.getCouponsItemId();
                    couponAmount = calculateCouponAmount(coupon);
                    //是否当做余额使用
                    if (isNoLimitCoupon) {
                        couponDeduction = couponAmount;
                    } else {
                        couponDeduction = 0;
                    }
                }
                //更新界面上优惠券和支付金额
                StringBuilder couponText = new StringBuilder();
                // A zero amount shows the prompt, so position -1 never reaches the list lookup; a
                // type 0 coupon shows its amount, any other type couponsVal times 0.1, e.g. 85
                // shows 8.5 with the discount label.
                if (couponAmount == 0.0) {
                    couponText.append("请选择");
                } else {
                    if(usableCoupons.get(position).getCouponsType() == 0){
                        couponText   .append(couponAmount)
                                .append(getString(R.string.price_coupon));
                    }else{
                        Double discount = MathUtils.multiply2(usableCoupons.get(position).getCouponsVal(), 0.1);
                        couponText   .append(discount)
                                    .append(getString(R.string.discount_coupon));
                    }
                }

                mTvCouponTicket.setText(couponText);
                mTvCouponPrice.setAmount(couponAmount);
                // Payable is refreshed first, then card deductions are redistributed because the
                // card base now includes the new couponAmount.
                updateGoodsAmount();
                //实时刷新卡的时候
                distributeCardDeductions();
            }
        });
    }

    /**
     * Builds a fresh dialog on each open with the usable cards, the current selection and the card
     * base as the order price.
     */
    private void showCardDialog() {
        if (usableCards.size() == 0) {
            return;
        }
        //放入数据bundle
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("coupon_data", (ArrayList<? extends Parcelable>) usableCards);
        arguments.putParcelableArrayList("select_card_list", (ArrayList<? extends Parcelable>) selectedCards);
        arguments.putDouble("current_order_price", calculateCardBase());
        CardDialog cardDialog = new CardDialog();
        cardDialog.setArguments(arguments);
        cardDialog.show(getFragmentManager(), "card");
        // Confirmation replaces the selection, then rebuilds strings, card amount and payable in
        // that order, since updateCardAmount reads cardLimit set by refreshCardSelection.
        cardDialog.setOnConfirmClickListener(cardList -> {
            selectedCards = cardList;
            refreshCardSelection();
            //更新界面上卡和支付金额
            updateCardAmount();
            updateGoodsAmount();
        });
    }

    /**
     * Picks the base by limit: 0 uses total minus freight and delivery fee, 1 sums goods in the
     * class named by the limit note, 2 sums the listed goods, any other value leaves 0.
     */
    private double calculateCouponAmount(CanUseCoupon coupon) {
        double total = 0;
        switch (coupon.getCouponsLimit()) {
            case 0://无使用门槛
                total = MathUtils.subtract2(MathUtils.subtract2(totalPrice, freightAmount), deliveryFee);
                break;
            case 1:// 分类
                total = CysaLorHelper.sumAmountByClassify(goodsList, coupon.getCouponsLimitNote());
                break;
            case 2: //单品
                total = CysaLorHelper.sumCouponGoodsAmount(goodsList, coupon.getCouponsGoods());
                break;
        }

        double couponAmount = 0;
        // Type 0 returns the face value whatever the base; other types return base times (1 - val
        // * 0.01), e.g. base 200 and val 80 give 200 * 0.2 = 40.
        if (coupon.getCouponsType() == 0) {
            couponAmount = coupon.getCouponsVal();
        } else {
            double couponAmountd = MathUtils.subtract2(1, MathUtils.multiply2(0.01, coupon.getCouponsVal()));
            couponAmount = MathUtils.multiply2(total, couponAmountd);
        }
        return couponAmount;
    }

    /**
     * @return 计算余额的基础
     */
    private double calculateCardBase() {
        // Total plus goods discount minus coupon, delivery fee and freight, e.g. 100 + 0 - 20 - 0
        // - 0 = 80; unlike calculateMaxCardAmount it is not clamped at 0.
        return MathUtils.subtract2(MathUtils.subtract2(MathUtils.subtract2(MathUtils.add2(totalPrice, goodsDiscount), couponAmount), deliveryFee), freightAmount);
    }

    private void updateCardAmount() {
        double price = calculateMaxCardAmount();
        LogUtils.i("SelfPurOrder","------price----------="+price);
        //抵扣额不超过可抵扣上限
        if (cardLimit >= price) {
            cardAmount = price;
        }
        mTvCardPrice.setAmount(cardAmount);
    }

    /**
     * Recomputed from totalPrice each time, so calls in any order give the same result for the
     * same fields.
     */
    private void updateGoodsAmount() {
        // 支付 = 商品 - 优惠券 - 会员卡
        payAmount = totalPrice;
        payAmount = MathUtils.subtract2(payAmount, couponAmount);
        payAmount = MathUtils.subtract2(payAmount, cardAmount);
        // Clamped at 0: total 100, coupon 20 and cards 90 give -10, shown as 0.
        if (payAmount < 0) {
            payAmount = 0;
        }
        mTvGoodsPrice.setAmount(payAmount);
    }


    /**
     * 选中卡的余额分发
     * 1.余额够  -> 用余额
     * 2.余额不够 -> 用完余额
     * 3.不能抵扣完，就算余额够也不能全部抵扣
     */
    private void distributeCardDeductions() {
        // Nothing to redistribute with no selected cards.
        if (StringUtils.isEmpty(selectedCards)) {
            return;
        }
        // The base is taken twice: calculateCardBase stays fixed for percentage caps, while
        // moneyPay shrinks as cards consume it.
        double calculateCardBase = calculateCardBase();
        double moneyPay = calculateCardBase();
        boolean isOver = false;
        Iterator<CanUseCard> iterator = selectedCards.iterator();
        while (iterator.hasNext()) {
            CanUseCard card = iterator.next();
            // Once the remainder is used up, every later card in selection order is removed from
            // the selection.
            if (isOver) {
                //已经抵扣完，移除剩余的卡
                iterator.remove();
                continue;
            }
            // Usable balance is card balance minus frozen balance.
            double cardBalance = MathUtils.subtract2(card.getCardBalance(), card.getFrozenBalance());//真实可用余额
            // A type 0 card takes its whole usable balance while the remainder covers it, else
            // takes the remainder and ends; with 80 to pay and cards of 50, 50 and 20, the first
            // takes 50, the second 30, the third is removed.
            if (card.getCardItemType() == 0) {
                if (moneyPay >= cardBalance) {
                    card.setDeductionPrice(cardBalance);
                    moneyPay = MathUtils.subtract2(moneyPay, cardBalance);
                } else {
                    //余额已经不够抵扣的时候
                    card.setDeductionPrice(moneyPay);
                    isOver = true;
                }
            } else {
                //可进行单卡使用比例抵扣的钱
                double amount = MathUtils.multiply2(calculateCardBase, MathUtils.divide2(card.getOrderPayLimit(),100));
                if(amount >= cardBalance){
                    // These branches compare against the fixed base, not moneyPay, and never set
                    // isOver.
                    if (calculateCardBase >= cardBalance) {
                        card.setDeductionPrice(cardBalance);
                        moneyPay = MathUtils.subtract2(moneyPay, cardBalance);
                    } else {
                        card.setDeductionPrice(calculateCardBase);
                    }
                }else{
                    if(calculateCardBase >= amount){
                        card.setDeductionPrice(amount);
                        moneyPay = MathUtils.subtract2(moneyPay, amount);
                    }else{
                        card.setDeductionPrice(calculateCardBase);
                    }
                }

            }
        }
        // Rebuilds strings and totals from the new deductions, then card amount and payable.
        refreshCardSelection();
        //更新界面上卡和支付金额
        updateCardAmount();
        updateGoodsAmount();
    }

    /**
     * 根据选中的卡生成卡id和抵扣金额，并更新卡的显示
     */
    private void refreshCardSelection() {
        // Fresh builders each time, so the strings always mirror the current selection.
        cardItemIds = new StringBuilder();
        cardDeductions = new StringBuilder();
        double totalAmount = 0;
        double totalDeductions = 0;
        for (CanUseCard card : selectedCards) {
            // Usable balance and deduction are each rounded half-up to two decimals before
            // summing, so a deduction of 10.1 is sent as 10.10.
            BigDecimal amount = new BigDecimal(MathUtils.subtract2(card.getCardBalance(), card.getFrozenBalance())).setScale(2, RoundingMode.HALF_UP);
            BigDecimal deduction = new BigDecimal(card.getDeductionPrice()).setScale(2, RoundingMode.HALF_UP);
            totalAmount = MathUtils.add2(totalAmount, amount.doubleValue());
            totalDeductions = MathUtils.add2(totalDeductions, deduction.doubleValue());
            // Ids and deductions are joined in the same order, e.g. "3,7" with "10.00,5.50".
            if (StringUtils.isEmpty(cardItemIds.toString())) {
                cardItemIds.append(card.getCardItemId() + "");
            } else {
                cardItemIds.append("," + card.getCardItemId());
            }
            if (StringUtils.isEmpty(cardDeductions.toString())) {
                cardDeductions.append(deduction + "");
            } else {
                cardDeductions.append("," + deduction);
            }
        }
        BigDecimal totalBalance = new BigDecimal(totalAmount).setScale(2, RoundingMode.HALF_UP);
        // The summed deductions become both the card amount and its limit.
        cardAmount = new BigDecimal(totalDeductions).setScale(2, RoundingMode.HALF_UP).doubleValue();
        cardLimit = cardAmount;
        // An empty selection resets both to 0 and restores the prompt.
        if (StringUtils.isEmpty(selectedCards)) {
            mTvCardTicket.setText(getString(R.string.pl_select));
            cardAmount = 0;
            cardLimit = 0;
        } else {
            // Shows the summed usable balance followed by the formatted count of selected cards.
            StringBuilder cardText = new StringBuilder(String.valueOf(totalBalance)).append(String.format(getString(R.string.card_count), selectedCards.size()));
            mTvCardTicket.setText(cardText);
        }
    }

    /**
     * @return 可用会员卡抵扣的最大金额，不小于0
     */
    private double calculateMaxCardAmount() {
        //减完优惠券
        double subPrice = MathUtils.subtract2(MathUtils.subtract2(MathUtils.subtract2(MathUtils.add2(totalPrice, goodsDiscount), couponAmount), freightAmount), deliveryFee);
        // Same formula as calculateCardBase except the order of subtractions, clamped at 0, e.g.
        // 100 + 0 - 120 - 0 - 0 = -20 returns 0.
        return subPrice < 0 ? 0 : subPrice;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_selfpur_order_detail;
    }
}
