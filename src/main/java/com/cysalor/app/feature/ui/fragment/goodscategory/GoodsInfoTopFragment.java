/*
 * Shows the upper part of a product page from a GoodsDetails passed in the arguments: banner
 * images, name, prices, stock and sales, activity row, recharge notes, tags, the first comment and
 * a horizontal list of recommended goods fetched from the server. initContent copies fields out of
 * the details and runs the bind methods, and the spec popup's callback feeds SKU and quantity
 * changes back to rebind the price, stock and spec text and to update goodsDetails. Add-to-cart
 * and buy-now go through a login check. When the user is not logged in, they register a listener
 * on LogicCodeBlock that repeats the action once its matching state code arrives. A buy-now
 * response is turned into cart goods and a bundle for PayOrderActivity.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.EventMessage;
import com.taldavio.variousbanner.widget.loopviewpager.ViewPagerCompat;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.category.DirectOrderResponse;
import com.cysalor.app.data.entity.response.category.GoodsCommentResponse;
import com.cysalor.app.data.entity.response.category.GoodsDetails;
import com.cysalor.app.data.entity.response.category.GoodsInfo;
import com.cysalor.app.data.entity.response.category.SkuEntity;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsSKU;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsStockInfo;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.api.ClassifyApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.ui.activity.goodscategory.GrouponActivity;
import com.cysalor.app.feature.ui.activity.group.DaySpellGroupActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.MyWalletActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.RechargeSaleCardActivity;
import com.cysalor.app.feature.ui.activity.shoppingcart.PayOrderActivity;
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsCommentsAdapter;
import com.cysalor.app.feature.ui.adapter.goodscategory.RecommendGoodsAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.GoodsSpecPopUtils;
import com.cysalor.app.util.LogicCodeBlock;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.decoration.ListLineDecoration;
import com.cysalor.app.view.decoration.SpaceItemDecoration;
import com.cysalor.app.view.refresh.loadmoreview.HeaderAndFooterRecyclerViewAdapter;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.widgets.DetailsTopBanner;
import com.cysalor.app.view.widgets.GoodsLabelLayout;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.cysalor.app.view.widgets.RightMoreLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment serves as the click listener for its bound views, the page listener for the banner,
 * and the item listener for both the recommended goods adapter and the comment list; the two
 * onItemClick overloads are told apart by their parameter types.
 */
public class GoodsInfoTopFragment extends CysaLorFragment implements View.OnClickListener, ViewPagerCompat.OnPageChangeListener, RecommendGoodsAdapter.OnItemClickListener, HeaderAndFooterRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.goods_details_top_banner)
    DetailsTopBanner mGoodsDetailsTopBanner;
    @BindView(R.id.tv_details_goods_name)
    TextView mTvDetailsGoodsName;
    @BindView(R.id.tv_details_goods_desc)
    TextView mTvDetailsGoodsDesc;
    @BindView(R.id.tv_details_goods_price_vip)
    MoneyTextView mTvDetailsGoodsPriceVip;
    @BindView(R.id.tv_details_goods_price_normal)
    MoneyTextView mTvDetailsGoodsPriceNormal;
    @BindView(R.id.rtv_price_label)
    RoundTextView mRtvActivitySign;
    @BindView(R.id.rml_activity)
    RightMoreLayout mRmlActivity;
    @BindView(R.id.rml_goods_spec)
    RightMoreLayout mRmlGoodsSpec;
    @BindView(R.id.view_divider_sign_top)
    View mDividerSignTop;
    @BindView(R.id.tv_activity_recharge)
    TextView mTvActivityRecharge;
    @BindView(R.id.tv_activity_buy_card)
    TextView mTvActivityBuyCard;
    @BindView(R.id.ll_activity)
    LinearLayout mLlActivity;
    @BindView(R.id.rcv_goods_comments)
    LoadMoreRecyclerView mRcvGoodsComments;
    @BindView(R.id.tv_comments_num)
    TextView mTvCommentNum;
    @BindView(R.id.tv_praiseRate)
    TextView mTvPraiseRate;
    @BindView(R.id.ll_comments)
    LinearLayout mLlComments;
    @BindView(R.id.gsl_goods_sign)
    GoodsLabelLayout mGslGoodsSign;
    @BindView(R.id.ll_sign)
    LinearLayout mLlSign;
    @BindView(R.id.view_divider_sign_bottom)
    View mViewDividerSign;
    @BindView(R.id.rtv_goods_label)
    RoundTextView mRtvGoodsLabel;
    @BindView(R.id.ll_header)
    RelativeLayout mLlHeader;
    @BindView(R.id.tv_see_all_comment)
    RoundTextView mTvSeeAllComment;
    @BindView(R.id.tv_stock_count)
    TextView mTvStockCount;
    @BindView(R.id.tv_sale_count)
    TextView mTvSaleCount;
    @BindView(R.id.rcv_recommend_goods)
    RecyclerView mRcvRecommendGoods;
    @BindView(R.id.ll_recommend_container)
    LinearLayout mLlRecommendContainer;
    @BindView(R.id.view_divider_pull_up)
    View mDividerPullUp;
    @BindView(R.id.tv_indicator)
    TextView mTvIndicator;
    @BindView(R.id.ll_ad_container)
    LinearLayout mLlAdContainer;
    @BindView(R.id.view_divider_ad)
    View mViewDividerAd;

    private String goodsName;
    /**
     * Id of the SKU currently shown. It starts from goodsDetails and is replaced in onSkuSelected,
     * and refreshActivityInfo looks it up in skuList when goodsType is 1.
     */
    private long goodsSkuId;
    /**
     * A goodsType of 1 is handled with per-SKU data throughout; any other value uses the
     * goods-level price, stock and activity fields of goodsDetails.
     */
    private long goodsType;
    private List<SkuEntity> skuList;
    private String goodsSign;
    private GoodsDetails goodsDetails;
    private String praiseRate;
    private long activityId;
    /**
     * SKU entity matching goodsSkuId. buildCartGoods reads it when goodsType is 1, so
     * refreshActivityInfo or onSkuSelected must set it before a buy-now for such goods.
     */
    private SkuEntity selectedSku;
    /**
     * When true, a successful add to cart also posts an event with code 1215.
     */
    private boolean fromShoppingCart;
    /**
     * Its sign picks the group-buy screen opened from the label: above zero opens GrouponActivity,
     * below zero opens DaySpellGroupActivity, and zero hides the label.
     */
    private long grouponActivityId;
    private long goodsId;
    private long shopId;

    /**
     * Packs the details as a Parcelable and the cart flag into the arguments; initContent reads
     * them back under the same two keys, so the keys must stay in step.
     */
    public static GoodsInfoTopFragment newInstance(GoodsDetails goodsDetails,  boolean fromShoppingCart) {
        GoodsInfoTopFragment goodsInfoTopFragment = new GoodsInfoTopFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_goods_details", goodsDetails);
        bundle.putBoolean("is_from_shopping_cart", fromShoppingCart);
        goodsInfoTopFragment.setArguments(bundle);
        return goodsInfoTopFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_info_content;
    }

    /**
     * Returns early without binding anything when there are no arguments.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initContent(Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments == null) return;
        goodsDetails = arguments.getParcelable("bundle_goods_details");
        fromShoppingCart = arguments.getBoolean("is_from_shopping_cart");

        // These fields have to be copied before the bind calls below, because refreshActivityInfo
        // and bindGoodsSigns read goodsType, goodsSkuId, skuList and goodsSign from the fields
        // rather than from goodsDetails.
        goodsName = goodsDetails.getGoodsName();
        goodsSkuId = goodsDetails.getGoodsSkuId();
        goodsType = goodsDetails.getGoodsType();
        skuList = goodsDetails.getSku();
        goodsSign = goodsDetails.getGoodsSign();
        goodsId = goodsDetails.getGoodsId();
        shopId = goodsDetails.getShopId();

        bindGoodsInfo();
        refreshActivityInfo();
        bindRechargeNotes();
        bindGoodsSigns();
        initComments();
        loadRecommendGoods();
    }

    /**
     * Requests goods to recommend for this shop, goods and SKU, using the supplier id as the user
     * id. A null or empty result hides the whole container; otherwise showRecommendGoods fills it.
     */
    private void loadRecommendGoods() {
        long userId = CysaLorHelper.getSupplierId();

        ClassifyApi.getRecommendGoodsList(_mActivity, userId, shopId, goodsId, goodsSkuId, new TypeResolvingCallback<BaseResponse<List<GoodsInfo>>>() {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<List<GoodsInfo>>> response) {
                List<GoodsInfo> goodsList = response.body().returnValue;
                if (goodsList == null || goodsList.size() == 0) {
                    mLlRecommendContainer.setVisibility(View.GONE);
                    return;
                }

                showRecommendGoods(goodsList);
            }
        });
    }

    /**
     * Lays the recommended goods out in one horizontal row with spacing decoration. Taps come back
     * to onItemClick(View, int, GoodsInfo), which opens that goods' own page.
     */
    private void showRecommendGoods(List<GoodsInfo> goodsList) {
        if (mLlRecommendContainer != null)
            mLlRecommendContainer.setVisibility(View.VISIBLE);
        mRcvRecommendGoods.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        RecommendGoodsAdapter goodsAdapter = new RecommendGoodsAdapter();
        mRcvRecommendGoods.addItemDecoration(new SpaceItemDecoration(_mActivity, 10, 5, 5, 10, false, false));
        mRcvRecommendGoods.setAdapter(goodsAdapter);
        goodsAdapter.setGoods(goodsList);
        goodsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position, GoodsInfo goods) {
        CysaLorHelper.openGoodsActivity(_mActivity, goods.getGoodsId(), goods.getGoodsSkuId(), false);
    }

    /**
     * Hides the comments block when the voucher or its list is null or empty. Otherwise it uses a
     * layout manager that refuses vertical scrolling, so the list does not scroll by itself inside
     * the page, and then fills in the count and praise rate.
     */
    private void initComments() {
        GoodsCommentResponse goodsVoucher = goodsDetails.getGoodVoucher();
        if (goodsVoucher == null || goodsVoucher.getVoucherList() == null || goodsVoucher.getVoucherList().size() == 0) {
            mLlComments.setVisibility(View.GONE);
            return;
        }
        mRcvGoodsComments.setLayoutManager(new LinearLayoutManager(_mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // only the first comment is shown here
        List newData = new ArrayList<>();
        newData.add(goodsVoucher.getVoucherList().get(0));
        GoodsCommentsAdapter goodsCommentsAdapter = new GoodsCommentsAdapter(_mActivity, newData);
        mRcvGoodsComments.setAdapter(goodsCommentsAdapter);
        mRcvGoodsComments.addItemDecoration(new ListLineDecoration());
        // Tapping the comment list lands in onItemClick, which posts the same event as the header.
        mRcvGoodsComments.setOnItemClickListener(this);
        mLlComments.setVisibility(View.VISIBLE);
        showCommentInfo();

    }

    /**
     * Posts an event with code 1386. The header, the see-all button and any tap on the comment
     * list all go through here.
     */
    private void postEvent() {
        EventBus.getDefault().post(new EventMessage<>(1386));
    }

    /**
     * The count comes from the first entry of the voucher type list and is formatted into the
     * customer_comments_num string; praiseRate is kept in its field as well as shown.
     */
    private void showCommentInfo() {
        mTvCommentNum.setText(String.format(CysaLorApplication.getInstance().getString(R.string.customer_comments_num), goodsDetails.getGoodVoucher().getVoucherTypeList().get(0).getCount()));
        praiseRate = goodsDetails.getGoodVoucher().getPraiseRate();
        mTvPraiseRate.setText(getString(R.string.customer_comments_praise_rate, praiseRate));
    }

    /**
     * For goodsType 1 with a non-zero SKU id, scans skuList for the matching SKU, binds its price,
     * stock, activity and spec text, and records it as selectedSku. If no SKU matches, nothing is
     * rebound and activityId keeps its previous value. For other goods the goods-level fields of
     * goodsDetails are used. onCountChanged also calls this method so the quantity text follows
     * the popup.
     */
    private void refreshActivityInfo() {
        if (goodsType == 1 && goodsSkuId != 0) {
            for (SkuEntity entity : skuList) {
                if (entity.getGoodsSkuId() == goodsSkuId) {
                    selectedSku = entity;
                    grouponActivityId = entity.getGrouponActivityId();
                    bindPriceAndStock(entity.getPrice(), entity.getMPrice(), entity.getActivitySign(),
                            entity.getActivityName(), entity.getActivityType(),
                            entity.getGrouponActivityId(), entity.getStockNumber(), entity.getSaleNumber());
                    bindSkuSpec(entity);
                    activityId = entity.getActivityId();
                    break;
                }
            }
        } else {
            activityId = goodsDetails.getActivityId();
            grouponActivityId = goodsDetails.getGrouponActivityId();
            bindPriceAndStock(goodsDetails.getPrice(), goodsDetails.getmPrice(),
                    goodsDetails.getActivitySign(), goodsDetails.getActivityName(),
                    goodsDetails.getActivityType(),
                    goodsDetails.getGrouponActivityId(), goodsDetails.getStockNumber(), goodsDetails.getSaleNumber());

            // selectNum starts at 1 from its field initializer, so the first bind shows a count of
            // 1.
            mRmlGoodsSpec.setMidText("已选" + selectNum + "件");
        }

        LogUtils.i("activityId = " + activityId);
    }

    /**
     * Prices are formatted to two decimals. The sign badge and the activity row are complementary:
     * with activityType 1, 2 or 7 and a non-empty sign the badge shows, and for any other type
     * with a non-empty name the activity row shows. For example, type 2 with a sign shows the
     * badge and hides the row, while type 3 with a name shows the row and hides the badge.
     */
    private void bindPriceAndStock(double vipPrice, double normalPrice, String activitySign, String activityName, int activityType, long grouponActivityId, int stockNumber, int saleNumber) {
        mTvDetailsGoodsPriceVip.setAmount(CysaLorHelper.formatPriceTwoDecimals(vipPrice));
        mTvDetailsGoodsPriceNormal.setAmount(CysaLorHelper.formatPriceTwoDecimals(normalPrice));

        mRtvActivitySign.setVisibility(shouldShowSign(activityType, activitySign) || TextUtils.isEmpty(activitySign) ? View.GONE : View.VISIBLE);
        mRtvActivitySign.setText(activitySign);

        mRmlActivity.setVisibility(shouldShowSign(activityType, activityName) ? View.VISIBLE : View.GONE);
        mRmlActivity.setMidText(activityName);
        mRmlActivity.setLeftText(CysaLorHelper.getOrderStatusLabel(activityType));

        mTvStockCount.setText(getString(R.string.goods_stock_num, stockNumber));
        mTvSaleCount.setText(getString(R.string.goods_sale_num, saleNumber));

        // The group-buy label is hidden only when grouponActivityId is zero; negative and positive
        // values both show it and are routed separately in onClick.
        mRtvGoodsLabel.setVisibility(grouponActivityId == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * True for any activity type other than 1, 2 and 7 when the text is non-empty.
     */
    private boolean shouldShowSign(int activityType, String activitySign) {
        return activityType != 1
                && activityType != 2
                && activityType != 7
                && !TextUtils.isEmpty(activitySign);
    }

    /**
     * Hides the whole row when both notes are empty. Otherwise each text view shows only when its
     * own note is non-empty, and that note is underlined in the red_main color.
     */
    private void bindRechargeNotes() {
        String rechargeNote = goodsDetails.getRechargeNote();
        String rechargeCardNote = goodsDetails.getRechargeCardNote();
        if (TextUtils.isEmpty(rechargeNote) && TextUtils.isEmpty(rechargeCardNote)) {
            mLlActivity.setVisibility(View.GONE);
        } else {
            mTvActivityRecharge.setVisibility(TextUtils.isEmpty(goodsDetails.getRechargeNote()) ? View.GONE : View.VISIBLE);
            mTvActivityBuyCard.setVisibility(TextUtils.isEmpty(goodsDetails.getRechargeCardNote()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(rechargeNote))
                CysaLorHelper.underlineText(mTvActivityRecharge, rechargeNote, _mActivity.getResources().getColor(R.color.red_main));
            if (!TextUtils.isEmpty(rechargeCardNote))
                CysaLorHelper.underlineText(mTvActivityBuyCard, rechargeCardNote, _mActivity.getResources().getColor(R.color.red_main));
        }
    }

    /**
     * Splits the comma-separated sign string into tags, so "new,hot" gives two tags. String.split
     * drops trailing empty pieces, so "new," gives one.
     */
    private void bindGoodsSigns() {
        if (!TextUtils.isEmpty(goodsSign)) {
            List<String> sign = Arrays.asList(goodsSign.split(","));
            mGslGoodsSign.setSignData(sign);
            mLlSign.setVisibility(View.VISIBLE);
        } else {
            mLlSign.setVisibility(View.GONE);
        }
    }

    /**
     * Banner sources are the file md5s of type 0 from the goods files. If there are none, the
     * single main picture is used so the banner never starts from an empty list. The page listener
     * added afterwards drives onPageSelected.
     */
    private void bindGoodsInfo() {
        mTvDetailsGoodsName.setText(goodsName);
        mTvDetailsGoodsDesc.setText(goodsDetails.getGoodsDesc());

        List<String> fileMd5s = CysaLorHelper.getFileMd5sByType(goodsDetails.getGoodsFile(), 0);
        if (fileMd5s == null || fileMd5s.size() == 0) {
            fileMd5s = new ArrayList<>();
            fileMd5s.add(goodsDetails.getGoodsPic());
        }
        mGoodsDetailsTopBanner.setSource(fileMd5s).startScroll();
        mGoodsDetailsTopBanner.addOnPageChangeListener(this);

    }

    /**
     * For goodsType 1 the spec row shows the SKU values, prefixed by the bracketed comments when
     * present, followed by the selected count. Other types show only the count.
     */
    public void bindSkuSpec(SkuEntity entity) {
        String itemVals = entity.getItemVals();
        String comments = entity.getComments();
        if (goodsType == 1) {
            if (TextUtils.isEmpty(comments)) {
                mRmlGoodsSpec.setMidText(itemVals + " ，已选" + selectNum + "件");
            } else {
                mRmlGoodsSpec.setMidText("[ " + comments + " ] " + itemVals + " ，已选" + selectNum + "件");
            }
        } else {
            mRmlGoodsSpec.setMidText("已选" + selectNum + "件");
        }

    }

    /**
     * Butter Knife routes the listed ids here. Header and see-all post the comment event, the spec
     * row opens the popup in mode 2, the activity row opens the details for activityId, and the
     * recharge link goes through the login check in onRechargeClick.
     */
    @Override
    @OnClick({R.id.rml_goods_spec, R.id.rml_activity, R.id.tv_activity_recharge,
            R.id.tv_activity_buy_card, R.id.rtv_goods_label,
            R.id.tv_see_all_comment, R.id.ll_header, R.id.ll_comments, R.id.tv_comments_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_header:
            case R.id.tv_see_all_comment:
                postEvent();
                break;
            case R.id.rml_goods_spec:
                showSpecDialog(2);
                break;
            case R.id.rml_activity:
                CysaLorHelper.openSpecialActivityDetails(_mActivity, activityId, false);
                break;
            case R.id.tv_activity_recharge:
                onRechargeClick();
                break;
            case R.id.tv_activity_buy_card:
                CysaLorHelper.startActivity2(_mActivity, RechargeSaleCardActivity.class);

                break;
            // A zero grouponActivityId matches neither branch, so nothing opens; bindPriceAndStock
            // hides the label in that case anyway.
            case R.id.rtv_goods_label:
                Bundle bundle = new Bundle();

                if (grouponActivityId > 0) {
                    bundle.putLong("activity_id", grouponActivityId);
                    bundle.putLong("goodsId", goodsId);
                    CysaLorHelper.startActivityWithBundle(_mActivity, GrouponActivity.class, bundle);
                } else if (grouponActivityId < 0) {
                    bundle.putLong("goodsId", goodsId);
                    bundle.putLong("goodsSkuId", goodsSkuId);
                    CysaLorHelper.startActivityWithBundle(_mActivity, DaySpellGroupActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * When the user is not logged in, registers a listener that calls this method again once the
     * Recharge state code arrives, so the wallet opens after login. Other state codes are ignored.
     */
    private void onRechargeClick() {
        boolean isLogin = CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.Recharge.value);

        if (isLogin)
            CysaLorHelper.startActivity2(_mActivity, MyWalletActivity.class);
        else
            LogicCodeBlock.getInstance().setListener(new LogicCodeBlock.LogicStateListener() {
                @Override
                public void onStateChanged(int logicCode) {
                    if (logicCode == LogicCodeBlock.LogicState.Recharge.value) {
                        onRechargeClick();
                    }
                }
            });
    }

    /**
     * Passes the current goods, SKU, stock, price and quantity to the shared spec popup. popupMode
     * is 2 from the spec row, 0 when addToCart needs a SKU choice and 1 when directOrder does. The
     * callbacks write the chosen SKU id and quantity into goodsDetails and the fields before any
     * request is sent.
     */
    private void showSpecDialog(int popupMode) {
        CysaLorHelper.showGoodsSpecPopup(_mActivity,
                getView(),
                goodsDetails.getGoodsType(),
                goodsDetails.getGoodsPic(),
                goodsId,
                goodsDetails.getGoodsSkuId(),
                goodsDetails.getSelectedSkuId(),
                goodsDetails.getSku(),
                goodsDetails.getSkuMap(),
                goodsDetails.getStockNumber(),
                goodsDetails.getPrice(),
                popupMode,
                goodsDetails.getSelectNum(),
                new GoodsSpecPopUtils.GoodsSpecCallback() {
                    @Override
                    public void onAddToCart(View view, long skuId, int number) {
                        // The quantity and SKU are stored first because addToCart reads them from
                        // selectNum and goodsDetails, including when it runs later after login.
                        selectNum = number;
                        goodsDetails.setGoodsSkuId(skuId);
                        if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.AddToCart.value)) {
                            addToCart(false);
                        } else {
                            LogicCodeBlock.getInstance().setListener(new LogicCodeBlock.LogicStateListener() {
                                @Override
                                public void onStateChanged(int logicCode) {
                                    if (logicCode == LogicCodeBlock.LogicState.AddToCart.value) {
                                        addToCart(false);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onBuyNow(View view, long skuId, int number) {
                        super.onBuyNow(view, skuId, number);
                        // Same order as onAddToCart: directOrder reads selectNum and goodsDetails'
                        // SKU id, so both are written before it runs.
                        selectNum = number;
                        goodsDetails.setGoodsSkuId(skuId);
                        if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.DirectOrder.value)) {
                            directOrder(false);
                        } else {
                            LogicCodeBlock.getInstance().setListener(new LogicCodeBlock.LogicStateListener() {
                                @Override
                                public void onStateChanged(int logicCode) {
                                    if (logicCode == LogicCodeBlock.LogicState.DirectOrder.value) {
                                        directOrder(false);
                                    }
                                }
                            });
                        }
                    }

                    // Keeps the fields, goodsDetails and the displayed price, stock and spec text
                    // in step with the new SKU, then posts code 1212 with the SKU id. Only the
                    // selected SKU id of goodsDetails is set here; its goods SKU id is written
                    // when add or buy is confirmed.
                    @Override
                    public void onSkuSelected(SkuEntity skuBean) {
                        selectedSku = skuBean;
                        goodsSkuId = skuBean.getGoodsSkuId();
                        grouponActivityId = skuBean.getGrouponActivityId();
                        LogUtils.i("=====================skuId = " + skuBean.getGoodsSkuId());

                        goodsDetails.setSelectedSkuId(skuBean.getGoodsSkuId());
                        goodsDetails.setActivityId(skuBean.getActivityId());

                        bindPriceAndStock(skuBean.getPrice(), skuBean.getMPrice(), skuBean.getActivitySign(), skuBean.getActivityName(), skuBean.getActivityType(), skuBean.getGrouponActivityId(), skuBean.getStockNumber(), skuBean.getSaleNumber());
                        bindSkuSpec(skuBean);
                        activityId = skuBean.getActivityId();
                        grouponActivityId = skuBean.getGrouponActivityId();

                        EventBus.getDefault().post(new EventMessage<>(1212, skuBean.getGoodsSkuId()));
                    }

                    // Stores the quantity in both goodsDetails and the field, then rebinds so the
                    // spec row shows the new count.
                    @Override
                    public void onCountChanged(int selectNum) {
                        goodsDetails.setSelectNum(selectNum);
                        GoodsInfoTopFragment.this.selectNum = selectNum;
                        refreshActivityInfo();
                    }
                });
    }

    /**
     * Shared quantity sent by addToCart and directOrder and shown in the spec row. It stays 1
     * until the popup reports a change.
     */
    private int selectNum = 1;

    /**
     * needVerify is true only on the paths that come back from login or from an event. On those
     * paths, goods of type 1 reopen the spec popup in mode 0 instead of sending the request, so a
     * SKU is chosen first. Otherwise the cart request goes out with goodsDetails' ids and
     * selectNum.
     */
    private void addToCart(boolean needVerify) {
        if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.AddToCart.value)) {
            long goodsId = goodsDetails.getGoodsId();
            long shopId = goodsDetails.getShopId();
            long skuId = goodsDetails.getGoodsSkuId();
            int goodsType = goodsDetails.getGoodsType();
            LogUtils.d("goodsSkuId = " + skuId);

            if (goodsType == 1 && needVerify) {
                showSpecDialog(0);
            } else {
                // On success a toast confirms the add, and only a page opened from the shopping
                // cart posts code 1215.
                ClassifyApi.setShoppingCart(_mActivity, goodsId, shopId, skuId, selectNum, 0, 0, new DialogCallback<BaseResponse<GoodsStockInfo>>(_mActivity) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                        ToastUtils.showShort(R.string.msg_add_to_shoppingCart_sucs);

                        if (fromShoppingCart)
                            EventBus.getDefault().post(new EventMessage<>(1215));
                    }
                });
            }
        } else {
            LogicCodeBlock.getInstance().setListener(new LogicCodeBlock.LogicStateListener() {
                @Override
                public void onStateChanged(int logicCode) {
                    if (logicCode == LogicCodeBlock.LogicState.AddToCart.value) {
                        addToCart(true);
                    }
                }
            });
        }
    }

    /**
     * Set in onResume and cleared in onPause. handleResultCode acts on codes 1224 and 1407 only
     * while it is true, so a paused instance does not start a cart or order request.
     */
    private boolean resumed;

    @Override
    protected void handleResultCode(EventMessage msg) {
        super.handleResultCode(msg);
        switch (msg.getCode()) {
            case 1224:
                if (resumed) {
                    addToCart(true);
                }
                break;
            case 1407:
                if (resumed) {
                    directOrder(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With needVerify set, goods of type 1 that have no SKU id in goodsDetails open the popup in
     * mode 1 and stop; the popup's buy-now then calls back with needVerify false. On success the
     * response's returnValue goes to goToPayOrder. If the user is not logged in, the retry keeps
     * the same needVerify.
     */
    private void directOrder(boolean needVerify) {
        if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.DirectOrder.value)) {

            if (goodsDetails.getGoodsType() == 1 && goodsDetails.getGoodsSkuId() == 0 && needVerify) {
                showSpecDialog(1);
                return;
            }

            ApiRequests.directOrder(_mActivity, goodsDetails.getGoodsId(), goodsDetails.getGoodsSkuId(), selectNum, 0L, new DialogCallback<BaseResponse<DirectOrderResponse>>(_mActivity) {
                @Override
                public void onSuccess(HttpResponse<BaseResponse<DirectOrderResponse>> response) {
                    DirectOrderResponse res = response.body().returnValue;
                    goToPayOrder(res);
                }
            });

        } else {
            LogicCodeBlock.getInstance().setListener(new LogicCodeBlock.LogicStateListener() {
                @Override
                public void onStateChanged(int logicCode) {
                    if (logicCode == LogicCodeBlock.LogicState.DirectOrder.value) {
                        directOrder(needVerify);
                    }
                }
            });
        }
    }

    /**
     * Builds the PayOrderActivity bundle from the response: the converted goods and their
     * parameter list, the comments as activity JSON, the computed total, a shop free price of
     * zero, and free express when the post price is exactly 0.0. It also carries the activity and
     * vip discounts and the vip note, and flags the order as direct.
     */
    private void goToPayOrder(DirectOrderResponse res) {
        Bundle bundle = new Bundle();
        List<ShoppingCartGood> newGoods = buildCartGoods(res);

        bundle.putSerializable("shopping_cart_select_data", (Serializable) newGoods);
        bundle.putStringArrayList("shopping_cart_params", CysaLorHelper.buildGoodsParamLists(newGoods));
        bundle.putString("shopping_cart_activity_json", res.getComments());
        bundle.putDouble("shopping_cart_total_price", sumCartPrice(newGoods));
        bundle.putDouble("shopping_cart_shop_free_price", 0.0);
        bundle.putBoolean("shopping_cart_free_express", res.getPostPrice() == 0.0);
        bundle.putDouble("shopping_cart_activity_discount", res.getActivityPrice());
        bundle.putDouble("shopping_cart_vip_discount", res.getVipPrice());
        bundle.putString("shopping_cart_vip_des", res.getAlterPriceNote());
        bundle.putBoolean("shopping_cart_is_direct_order", true);

        CysaLorHelper.startActivityWithBundle(_mActivity, PayOrderActivity.class, bundle);
    }

    /**
     * Adds up only goods with source type 0 or 1, passing the running sum, the unit price and the
     * count to multiplyPriceByCount. buildCartGoods marks itemType 1 entries as source type 2, so
     * with one goods line and one itemType 1 line, only the goods line enters the total.
     */
    private double sumCartPrice(List<ShoppingCartGood> newGoods) {
        double sumPrice = 0.0;
        for (int i = 0; i < newGoods.size(); i++) {
            ShoppingCartGood good = newGoods.get(i);
            if (good.getGoodsSourcesType() == 0
                    || good.getGoodsSourcesType() == 1) {
                sumPrice = CysaLorHelper.multiplyPriceByCount(sumPrice, CysaLorHelper.getUnitPrice(good), good.getNumber());
            }
        }
        return sumPrice;
    }

    /**
     * Creates one cart good per order item. Entries with itemType 1 get goods type 0 and source
     * type 2; the others take this page's goods type and source type 0. For goodsType 1 each entry
     * carries selectedSku's id and values with the item's unit price, so selectedSku must be set
     * then. Other types get SKU id 0 and an empty SKU list.
     */
    private List<ShoppingCartGood> buildCartGoods(DirectOrderResponse res) {
        List<ShoppingCartGood> newGoods = new ArrayList<>();

        for (int i = 0; i < res.getOrderItem().size(); i++) {
            DirectOrderResponse.OrderItemEntity orderItemEntity = res.getOrderItem().get(i);
            boolean isTnsulatedFees = orderItemEntity.getItemType() == 1;

            ShoppingCartGood newGood = new ShoppingCartGood();
            newGood.setGoodsName(orderItemEntity.getGoodsName());
            newGood.setGoodsPic(orderItemEntity.getGoodsPic());
            newGood.setShopId(res.getShopId());
            newGood.setGoodsType(isTnsulatedFees ? 0 : goodsDetails.getGoodsType());
            newGood.setGoodsDesc(orderItemEntity.getGoodsDesc());
            newGood.setGoodsSourcesType(isTnsulatedFees ? 2 : 0);
            newGood.setNumber(orderItemEntity.getNumber());
            newGood.setPrice(orderItemEntity.getUnitPrice());
            newGood.setGoodsId(orderItemEntity.getGoodsId());
            newGood.setGoodsSkuId(goodsDetails.getGoodsType() == 1 ? selectedSku.getGoodsSkuId() : 0);

            List<GoodsSKU> skus = new ArrayList<>();
            if (goodsDetails.getGoodsType() == 1) {
                GoodsSKU sku = new GoodsSKU();
                sku.setItemVals(selectedSku.getItemVals());
                sku.setPrice(orderItemEntity.getUnitPrice());
                sku.setGoodsSkuId(selectedSku.getGoodsSkuId());
                skus.add(sku);
            }
            newGood.setSku(skus);

            newGoods.add(newGood);
        }

        return newGoods;
    }

    /**
     * Switches the hint text and icon between the pull-up and pull-down states. setBounds is
     * needed because setCompoundDrawables draws the drawable at its existing bounds, which start
     * out empty.
     */
    public void setPullIndicator(boolean isPullUp) {
        if (isPullUp) {
            mTvIndicator.setText("上拉查看商品详情");

            Drawable gestureDrawable = getResources().getDrawable(R.drawable.ic_up_pull);
            gestureDrawable.setBounds(0, 0, gestureDrawable.getMinimumWidth(), gestureDrawable.getMinimumHeight());
            mTvIndicator.setCompoundDrawables(gestureDrawable, null, null, null);

        } else {
            mTvIndicator.setText("下拉查看商品信息");

            Drawable gestureDrawable = getResources().getDrawable(R.drawable.ic_down_pull);
            gestureDrawable.setBounds(0, 0, gestureDrawable.getMinimumWidth(), gestureDrawable.getMinimumHeight());
            mTvIndicator.setCompoundDrawables(gestureDrawable, null, null, null);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Any page selection makes the banner's indicator container visible.
     */
    @Override
    public void onPageSelected(int position) {
        LogUtils.i("onPageSelected" + position);
        mGoodsDetailsTopBanner.getIndicatorContainer().setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }


    /**
     * The holder and position are ignored, so every row leads to the same event.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        postEvent();
    }
}
