/*
 * Shows one self-pickup site as a multi-section RecyclerView and keeps a bottom cart bar (badge
 * count and total price) in step with the server and with event messages from other screens.
 * loadData fetches the site and, depending on whether it is open, builds either a single
 * closed-site section or a stack of sub-adapters (title, configurable top and bottom content,
 * goods list or grid, code and image card) in one DelegateAdapter. cartNum and totalPrice are
 * shared by the event handler, the cart refresh and the add-to-cart callback, and each of them
 * rewrites the bar. A tab switch swaps the open-site sections for a spell-goods section. The
 * confirm button reloads the cart before it validates an order and opens the order dialog.
 */
package com.cysalor.app.feature.selfpickup.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.home.BaseHomeData;
import com.cysalor.app.data.entity.response.home.SupplierContent;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsStockInfo;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.data.entity.response.shoppingcart.ValidateOrder;
import com.cysalor.app.data.http.JsonUtil.GsonUtils;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.api.ClassifyApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.selfpickup.adapter.HomeAppGridsAdapter;
import com.cysalor.app.feature.selfpickup.adapter.HomeAppImgsAdapter;
import com.cysalor.app.feature.selfpickup.adapter.HomeAppMagicAdapter;
import com.cysalor.app.feature.selfpickup.adapter.HomeAppNoticeAdapter;
import com.cysalor.app.feature.selfpickup.adapter.HomeAppSliderAdapter;
import com.cysalor.app.feature.selfpickup.adapter.SelfSiteCodeAndImgAdapter;
import com.cysalor.app.feature.selfpickup.adapter.SelfSiteNoOpenAdapter;
import com.cysalor.app.feature.selfpickup.adapter.SelfSiteOpenGoodsGridAdapter;
import com.cysalor.app.feature.selfpickup.adapter.SelfSiteOpenGoodsListAdapter;
import com.cysalor.app.feature.selfpickup.adapter.SelfSiteOpenTitleAdapter;
import com.cysalor.app.feature.selfpickup.adapter.SelfSiteSpellGoodsAdapter;
import com.cysalor.app.feature.selfpickup.adapter.SelfSiteSwitchTitleAdapter;
import com.cysalor.app.feature.selfpickup.api.SelfPickUpApi;
import com.cysalor.app.feature.selfpickup.model.AddToCartBean;
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;
import com.cysalor.app.feature.ui.adapter.home.appimgs.HomeAppImgs;
import com.cysalor.app.feature.ui.adapter.home.grids.HomeAppGrids;
import com.cysalor.app.feature.ui.adapter.home.magic.HomeAppMagic;
import com.cysalor.app.feature.ui.adapter.home.notice.HomeAppNotice;
import com.cysalor.app.feature.ui.adapter.home.slider.HomeAppSlider;
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment;
import com.cysalor.app.util.BadgeUtils;
import com.cysalor.app.util.FlyAnimUtils;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.cysalor.app.view.widgets.MyRelativeLayout;
import com.melnykov.fab.FloatingActionButton;
import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.FloatingBuilder;
import com.ufreedom.floatingview.FloatingElement;
import com.ufreedom.floatingview.effect.ScaleFloatingTransition;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements TitleSwitchListener so a title tab can call onSwitch to swap which group of sections
 * follows the fixed sections at the top.
 */
public class SelfPickUpSiteDetailsFragment extends CysaLorMultiTypeFragment implements SelfSiteSwitchTitleAdapter.TitleSwitchListener {

    @BindView(R.id.iv_collection)
    ImageView mIvCollection;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.iv_trample)
    ImageView mIvTrample;
    @BindView(R.id.ll_operation)
    LinearLayout mLlOperation;
    @BindView(R.id.iv_add_to_cart)
    ImageView mIvAddToCart;
    @BindView(R.id.iv_cart_num)
    RoundTextView mIvCartNum;
    @BindView(R.id.rl_add_to_cart)
    RelativeLayout mRlAddToCart;
    @BindView(R.id.tv_total_money)
    MoneyTextView mTvTotalMoney;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.rl_bottom_view)
    RelativeLayout mRlBottomView;
    @BindView(R.id.fab)
    FloatingActionButton mFab;
    @BindView(R.id.rl_content)
    MyRelativeLayout mRlContent;
    /**
     * Set only in getLayoutManager; the scroll listener reads its start offset and
     * getDelegateAdapter passes it to the DelegateAdapter.
     */
    private VirtualLayoutManager layoutManager;
    private SelfSiteSwitchTitleAdapter switchTitleAdapter;
    /**
     * Last cart contents loaded from the server; showOrderDialog builds its order parameters from
     * this list, so it must be refreshed before validating.
     */
    private List<ShoppingCartGood> cartGoods = new ArrayList<>();

    private DelegateAdapter delegateAdapter;
    /**
     * Sections currently handed to the DelegateAdapter; loads append to it and never clear it.
     */
    private List<DelegateAdapter.Adapter> mainAdapters = new LinkedList<>();
    /**
     * Sections of the open-site tab, including the configurable home content; they are removed and
     * re-added as a group on tab switches.
     */
    private List<DelegateAdapter.Adapter> openAdapters = new LinkedList<>();
    /**
     * Sections of the second tab, built in showOpenSite but only attached when onSwitch receives
     * position 1.
     */
    private List<DelegateAdapter.Adapter> spellGoodsAdapters = new LinkedList<>();
    /**
     * Queried in onSwitch to decide whether to jump back to the top after a tab change.
     */
    private StickyLayoutHelper stickyHelper = new StickyLayoutHelper();
    /**
     * Site id from the arguments; 0 when absent. It filters incoming cart events and is cast to
     * int for several cart requests.
     */
    private long selfPurchaseId;
    private int selfPurchaseType;
    /**
     * Hosts the floating count label that rises from the like or trample icon after a successful
     * vote.
     */
    private Floating floatingView;
    /**
     * Icon that toggleCollect updates on success; it is assigned from the clicked view just before
     * each collect request.
     */
    private ImageView collectIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_pick_up_site_details_advanced;
    }

    protected void onFragmentShown() {

    }

    protected void onFragmentHidden() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // getDelegateAdapter creates the adapter from the layoutManager field, so getLayoutManager
        // must already have run or the adapter gets a null manager.
        mRcvLoadMore.setAdapter(getDelegateAdapter());
        // Both ids default to 0 when the argument is missing, and both are sent unchanged to the
        // detail request.
        selfPurchaseId = getArguments().getLong("self_purchase_id", 0);
        selfPurchaseType = getArguments().getInt("self_purchase_type", 0);
        // Starts hidden without animation; the scroll listener reveals it later.
        mFab.hide(false);
        // The button scrolls smoothly back to the first section.
        mFab.setOnClickListener(view -> {
            mRcvLoadMore.smoothScrollToPosition(0);
        });
        // Shows the back-to-top button while scrolling down far enough and hides it on any upward
        // scroll.
        mRcvLoadMore.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Integer maths: with a 1920 px screen the threshold is 1920 * 3 / 2 = 2880 px
                // from the start of the list.
                if (dy > 0) {
                    // only offer the back-to-top button once scrolled past one and a half screens
                    if (layoutManager.getOffsetToStart() >= CysaLorHelper.getScreenHeight() * 3 / 2) {
                        // The button may have been set to GONE for a closed site, and show() alone
                        // would not undo that.
                        if (mFab.getVisibility() == View.GONE) {
                            mFab.setVisibility(View.VISIBLE);
                        }
                        mFab.show();
                    }
                } else if (dy < 0) {
                    // Any upward movement hides it again, even when still far from the top.
                    mFab.hide();
                }
            }
        });
        // Created once per content setup and reused for every vote animation.
        floatingView = new Floating(_mActivity);
    }

    @Override
    protected void handleResultCode(EventMessage event) {
        // The base class handles the event first; the codes below are only those that affect this
        // site's cart or payment.
        super.handleResultCode(event);
        switch (event.getCode()) {
            // cart summary changed
            case 1410:
                SelfPurCartDialog.SelfPurchaseShoppingCart data = (SelfPurCartDialog.SelfPurchaseShoppingCart) event.getData();
                // The payload can come from another site's cart, so the id check keeps this bar
                // limited to its own site.
                if (data != null && data.selfSiteId == selfPurchaseId) {
                    cartNum = data.num;
                    totalPrice = data.price;
                    mTvTotalMoney.setAmount(totalPrice);
                    BadgeUtils.setBadge(mIvCartNum, cartNum);
                }
                break;
            // a listed good was added, data is its position
            case 1416:
                int position = (int) event.getData();
                // Counts one unit; the price comes from the site's goods list at the given
                // position and is skipped when the site has not loaded yet.
                BadgeUtils.setBadge(mIvCartNum, ++cartNum);
                if (siteBean != null) {
                    SelfPickUpSiteBean.SelfPurchaseGood good = siteBean.getSelfPurchaseGoodsList().get(position);
                    if (good != null) {
                        totalPrice += good.getPrice();
                        mTvTotalMoney.setAmount(totalPrice);
                    }
                }
                break;
            // order paid
            case 762:
                MyOrderResponse response = (MyOrderResponse) event.getData();
                CysaLorHelper.openPaySuccess(_mActivity, response.getOrderId());
                break;
            // cart of a site was reset, data is the site id
            case 1413:
                // If the payload is not a long the cast fails silently and value stays 0, so only
                // an id of 0 would then match.
                long value = 0;
                try {
                    value = (long) event.getData();
                } catch (Exception e) {
                }
                // Clears both totals and redraws the bar only for this site.
                if (value == selfPurchaseId) {
                    totalPrice = 0;
                    cartNum = 0;
                    mTvTotalMoney.setAmount(totalPrice);
                    BadgeUtils.setBadge(mIvCartNum, cartNum);
                }
                break;
            // add one good to the cart with a fly animation
            case 13704:
                AddToCartBean addToCartBean = (AddToCartBean) event.getData();
                if (addToCartBean != null && addToCartBean.getSelfPurchaseGood().getSelfPurchaseId() == selfPurchaseId) {
                    // Adds one unit of the good to the site cart, and only for a good of this site.
                    ApiRequests.setSelfPurchaseShoppingCart(
                            _mActivity,
                            selfPurchaseId,
                            addToCartBean.getSelfPurchaseGood().getGoodsId(),
                            addToCartBean.getSelfPurchaseGood().getGoodsSkuId(),
                            1,
                            0,
                            new DialogCallback<BaseResponse<GoodsStockInfo>>(_mActivity) {
                                @Override
                                public void onSuccess(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                                    // The icon image flies from the tapped good to the cart icon
                                    // inside the content layout, and the badge is bumped only when
                                    // the flight ends.
                                    FlyAnimUtils.playFlyAnimation(_mActivity,
                                            addToCartBean.getAnimType(),
                                            addToCartBean.getImageView(),
                                            mIvAddToCart,
                                            mRlContent, false, () -> {
                                                BadgeUtils.setBadge(mIvCartNum, ++cartNum);
                                            });
                                    // The price is added at once, before the animation finishes,
                                    // so the money text leads the badge briefly.
                                    totalPrice += addToCartBean.getSelfPurchaseGood().getPrice();
                                    mTvTotalMoney.setAmount(totalPrice);
                                }
                            });
                }
                break;
        }
    }

    /**
     * Running cart count and total shown in the bar; cart reloads recompute them from the server
     * list, while events adjust them in place.
     */
    private int cartNum = 0;
    private double totalPrice = 0;

    @Override
    public void loadData(int page, boolean pullToRefresh) {
        // The page argument is not sent, so each call asks for the whole site detail with the
        // current location.
        SelfPickUpApi.fetchSiteDetail(
                _mActivity,
                CysaLorHelper.getLatitude(),
                CysaLorHelper.getLongitude(),
                selfPurchaseId,
                selfPurchaseType,
                new DataLoadCallback<BaseResponse<SelfPickUpSiteBean>>(pullToRefresh) {

                    @Override
                    public void onRetry(View view) {
                        // A retry always loads again as a first, non-pull-to-refresh request.
                        loadData(1, false);
                    }

                    @Override
                    public void onData(BaseResponse<SelfPickUpSiteBean> returnValue, StateLayoutCallback callback) {
                        SelfPickUpSiteBean site = returnValue.returnValue;
                        // Stored even when null, so event handlers and votes see the latest
                        // result.
                        siteBean = returnValue.returnValue;
                        if (site == null) {
                            callback.showEmpty();
                        } else {
                            // An isOpen of 0 means the closed layout: one section, no cart bar, no
                            // back-to-top button and no bottom padding.
                            if (site.getIsOpen() == 0) {
                                showClosedSite(site);
                                mRlBottomView.setVisibility(View.GONE);
                                mRlAddToCart.setVisibility(View.GONE);
                                mFab.setVisibility(View.GONE);
                                mRcvLoadMore.setPadding(0, 0, 0, 0);
                            } else {
                                // Starts the async cart reload; its result overwrites the zero
                                // badge set just below once it arrives.
                                setupViews();
                                showOpenSite(site);
                                BadgeUtils.setBadge(mIvCartNum, 0);
                                // 60 dp of list padding keeps the last section clear of the cart
                                // bar.
                                setBottomVisible(true, CysaLorHelper.dpToPx(60.0F));
                                // Only an isEnshrine of exactly 1 counts as collected; this flag
                                // later picks whether the next tap collects or cancels.
                                isCollected = site.getIsEnshrine() == 1;
                                mIvCollection.setImageResource(isCollected ? R.drawable.ic_self_site_collected : R.drawable.ic_self_site_collect);
                            }
                            callback.hideState();
                            // Posted so the hide runs after the current layout pass.
                            mFab.post(() -> mFab.hide(false));
                        }
                    }
                }
        );
    }

    /**
     * Site loaded by the last successful request; null before that.
     */
    SelfPickUpSiteBean siteBean;
    boolean isCollected;

    private void showClosedSite(SelfPickUpSiteBean bean) {
        // A single full-width section holding the whole closed-site view.
        mainAdapters.add(new SelfSiteNoOpenAdapter(_mActivity, new SingleLayoutHelper(), 1, bean));
        delegateAdapter.setAdapters(mainAdapters);
    }

    /**
     * Section order is title, top content, goods, bottom content, then the code and image card;
     * every section after the title is added to openAdapters so it can be swapped as a group.
     */
    private void showOpenSite(SelfPickUpSiteBean bean) {
        mainAdapters.add(new SelfSiteOpenTitleAdapter(_mActivity, new SingleLayoutHelper(), 1, bean));
        // The top content arrives as a JSON string and is parsed into the same content model used
        // for the home page.
        SupplierContent homeContent = GsonUtils.fromJson(bean.getSelfTopJson(), SupplierContent.class);
        // Appends to openAdapters, so it must run before openAdapters is copied into mainAdapters
        // below.
        addHomeContentAdapters(homeContent);
        // A goodsShowType of 0 gives a one-column list, 1 gives a grid; any other value, or an
        // empty goods list, adds no goods section.
        if (bean.getGoodsShowType() == 0 && !StringUtils.isEmpty(bean.getSelfPurchaseGoodsList())) {
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            openAdapters.add(new SelfSiteOpenGoodsListAdapter(_mActivity, linearLayoutHelper, bean.getSelfPurchaseGoodsList().size(), bean.getSelfPurchaseGoodsList()));
        } else if (bean.getGoodsShowType() == 1 && !StringUtils.isEmpty(bean.getSelfPurchaseGoodsList())) {
            // Two columns with a 4 dp gap; autoExpand off keeps a lone last item at half width
            // instead of stretching it.
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
            gridLayoutHelper.setAutoExpand(false);
            gridLayoutHelper.setHGap(CysaLorHelper.dpToPx(4.0F));
            openAdapters.add(new SelfSiteOpenGoodsGridAdapter(_mActivity, gridLayoutHelper, bean.getSelfPurchaseGoodsList().size(), bean.getSelfPurchaseGoodsList()));
        }
        // The bottom content uses the same parsing and is placed after the goods section.
        homeContent = GsonUtils.fromJson(bean.getSelfButtonJson(), SupplierContent.class);
        addHomeContentAdapters(homeContent);
        // Margins of 20 dp left, 10 dp top, 20 dp right and none at the bottom inset the code and
        // image card.
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMargin(
                CysaLorHelper.dpToPx(20.0F),
                CysaLorHelper.dpToPx(10.0F),
                CysaLorHelper.dpToPx(20.0F),
                0);
        openAdapters.add(new SelfSiteCodeAndImgAdapter(_mActivity, singleLayoutHelper, 1, bean));
        // Open-site sections are attached only here, after the whole group is built.
        mainAdapters.addAll(openAdapters);
        delegateAdapter.setAdapters(mainAdapters);

        // Built with a fixed count of 15 items and kept detached until the second tab is chosen.
        spellGoodsAdapters.add(new SelfSiteSpellGoodsAdapter(_mActivity, new LinearLayoutHelper(), 15));
    }

    /**
     * Position 0 shows the open-site sections with the cart bar; position 1 shows the spell-goods
     * section without it. Other positions only update the selected tab.
     */
    @Override
    public void onSwitch(int position) {
        switchTitleAdapter.setSelectedTab(position);
        switch (position) {
            case 0:
                // Removing the other group first keeps only one group after the fixed title
                // section.
                delegateAdapter.removeAdapters(spellGoodsAdapters);
                delegateAdapter.addAdapters(openAdapters);
                setBottomVisible(true, CysaLorHelper.dpToPx(60.0F));
                ((RelativeLayout.LayoutParams) mFab.getLayoutParams()).bottomMargin = CysaLorHelper.dpToPx(50.0F);
                // When the sticky header is currently stuck the old scroll offset no longer fits
                // the new content, so the list jumps to the top and hides the button.
                if (stickyHelper.isStickyNow()) {
                    mRcvLoadMore.scrollToPosition(0);
                    mFab.hide(false);
                }
                break;
            case 1:
                delegateAdapter.removeAdapters(openAdapters);
                delegateAdapter.addAdapters(spellGoodsAdapters);
                setBottomVisible(false, CysaLorHelper.dpToPx(10.0F));
                ((RelativeLayout.LayoutParams) mFab.getLayoutParams()).bottomMargin = CysaLorHelper.dpToPx(10.0F);
                if (stickyHelper.isStickyNow()) {
                    mRcvLoadMore.scrollToPosition(0);
                    mFab.hide(false);
                }
                break;
        }
    }

    /**
     * Shows or hides the bar and the cart icon together and sets the list's bottom padding.
     */
    private void setBottomVisible(boolean visible, int bottomPadding) {
        mRlBottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mRlAddToCart.setVisibility(visible ? View.VISIBLE : View.GONE);
        mRcvLoadMore.setPadding(0, 0, 0, bottomPadding);
        // With clipping off, rows scroll through the padded area, yet the last row can still stop
        // above the bar.
        mRcvLoadMore.setClipToPadding(false);
    }

    /**
     * Turns each recognised content item into one section in openAdapters, in the order the
     * content lists them.
     */
    private void addHomeContentAdapters(SupplierContent homeContent) {
        if (homeContent == null) {
            return;
        }
        // A null content model, a null item, an unknown item type or an item with an empty data
        // list adds nothing.
        if (!StringUtils.isEmpty(homeContent.getSortable())) {
            for (BaseHomeData sortItem : homeContent.getSortable()) {
                if (sortItem != null) {
                    if (sortItem instanceof HomeAppSlider) {
                        HomeAppSlider appSlider = (HomeAppSlider) sortItem;
                        if (!StringUtils.isEmpty(appSlider.getData().getList()))
                            openAdapters.add(new HomeAppSliderAdapter(_mActivity, new SingleLayoutHelper(), 1, appSlider));
                    } else if (sortItem instanceof HomeAppImgs) {
                        HomeAppImgs imgs = (HomeAppImgs) sortItem;
                        if (!StringUtils.isEmpty(imgs.getData().getList()))
                            openAdapters.add(new HomeAppImgsAdapter(_mActivity, new SingleLayoutHelper(), 1, imgs, 0));
                    } else if (sortItem instanceof HomeAppGrids) {
                        HomeAppGrids appGrids = (HomeAppGrids) sortItem;
                        if (!StringUtils.isEmpty(appGrids.getData().getList())) {
                            // Four columns, one grid cell per list entry; for 6 entries that gives
                            // one full row and a second row of two.
                            GridLayoutHelper gridsLayoutHelper = new GridLayoutHelper(4);
                            gridsLayoutHelper.setAutoExpand(false);
                            openAdapters.add(new HomeAppGridsAdapter(_mActivity, gridsLayoutHelper, appGrids.getData().getList().size(), appGrids.getData().getList()));
                        }
                    } else if (sortItem instanceof HomeAppNotice) {
                        HomeAppNotice appNotice = (HomeAppNotice) sortItem;
                        if (!StringUtils.isEmpty(appNotice.getData().getList())) {
                            openAdapters.add(new HomeAppNoticeAdapter(_mActivity, new SingleLayoutHelper(), 1, appNotice));
                        }
                    } else if (sortItem instanceof HomeAppMagic) {
                        HomeAppMagic magic = (HomeAppMagic) sortItem;
                        if (!StringUtils.isEmpty(magic.getData().getList())) {
                            openAdapters.add(new HomeAppMagicAdapter(_mActivity, new SingleLayoutHelper(), 1, magic));
                        }
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        layoutManager = new VirtualLayoutManager(_mActivity);
        return layoutManager;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * Creates a fresh view pool and DelegateAdapter on every call and stores the adapter in the
     * field the other methods use.
     */
    public DelegateAdapter getDelegateAdapter() {
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mRcvLoadMore.setRecycledViewPool(recycledViewPool);
        // Keeps up to 20 recycled views for each of the view types 1, 2 and 3.
        recycledViewPool.setMaxRecycledViews(2, 20);
        recycledViewPool.setMaxRecycledViews(1, 20);
        recycledViewPool.setMaxRecycledViews(3, 20);
        // With false, DelegateAdapter gives each sub-adapter its own view types instead of sharing
        // item types between sub-adapters.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        return delegateAdapter;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    /**
     * Reloads the cart from the server and rebuilds the bar's count and total from it.
     */
    final void setupViews() {
        // The site id is narrowed to int for this request.
        ApiRequests.getSelfPurchaseShoppingCartList(_mActivity, (int) selfPurchaseId, new TypeResolvingCallback<BaseResponse<List<ShoppingCartGood>>>() {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<List<ShoppingCartGood>>> response) {
                List<ShoppingCartGood> returnValue = response.body().returnValue;
                cartGoods = returnValue;
                // Totals are reset before summing so earlier events are not counted twice.
                totalPrice = 0;
                cartNum = 0;
                if (!StringUtils.isEmpty(returnValue)) {
                    for (int i = 0; i < returnValue.size(); i++) {
                        ShoppingCartGood good = returnValue.get(i);
                        // Passes the running total, unit price and quantity to
                        // multiplyPriceByCount and keeps its result as the new total.
                        totalPrice = CysaLorHelper.multiplyPriceByCount(totalPrice, good.getPrice(), good.getNumber());
                        // The badge shows units, not lines: lines of 2 and 3 units give 5.
                        cartNum += good.getNumber();
                    }
                }
                mTvTotalMoney.setAmount(totalPrice);
                BadgeUtils.setBadge(mIvCartNum, cartNum);
            }
        });
    }

    /**
     * i is 0 for a like and 1 for a trample; the same value goes to the server and picks which
     * count the label shows.
     */
    private void showLikeAnimation(int i, View view) {
        SelfPickUpApi.giveSelfPurchase(_mActivity, selfPurchaseId, i, new DialogCallback<BaseResponse<Object>>(_mActivity) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                RoundTextView textView = (RoundTextView) LayoutInflater.from(_mActivity).inflate(R.layout.view_like_num, null);
                // Shows the loaded count plus one, e.g. 41 likes becomes "42+"; siteBean is not
                // updated, so repeated votes show the same number.
                textView.setText((i == 0 ? siteBean.getGoodNumber() + 1 : siteBean.getBadNumber() + 1) + "+");
                // The label starts at the tapped icon, rises 80 px and scales as it floats.
                FloatingElement floatingViewItem = new FloatingBuilder()
                        .anchorView(view)
                        .targetView(textView)
                        .offsetY(-80)
                        .floatingTransition(new ScaleFloatingTransition())
                        .build();
                floatingView.startFloating(floatingViewItem);
            }
        });
    }

    // select: 1 collects the site, 0 cancels the collection
    private void toggleCollect(int select) {
        // isCollected and the icon change only after the request succeeds, so a failed request
        // leaves both as they were.
        ClassifyApi.setUserEnshrine(_mActivity, select,
                CysaLorHelper.getUserLoginInfo().getUserId(),
                CysaLorHelper.getSupplierId(),
                2,
                siteBean.getShopId(),
                selfPurchaseId,
                0L,
                new DialogCallback<BaseResponse<Object>>(_mActivity) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                        // A select of 0 means the collection was cancelled; any other value sets
                        // the collected state.
                        if (select == 0) {
                            ToastUtils.showShort("取消收藏");
                            SelfPickUpSiteDetailsFragment.this.isCollected = false;
                            collectIcon.setImageResource(R.drawable.ic_self_site_collect);
                        } else {
                            ToastUtils.showShort("收藏成功");
                            SelfPickUpSiteDetailsFragment.this.isCollected = true;
                            collectIcon.setImageResource(R.drawable.ic_self_site_collected);
                        }
                    }
                });
    }

    /**
     * Handles the bottom bar and the action icons; the collect, like and trample actions first
     * require a login.
     */
    @OnClick({R.id.iv_collection, R.id.iv_like, R.id.iv_trample, R.id.rl_add_to_cart, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_collection:
                // Stored so toggleCollect's callback can update this icon.
                collectIcon = (ImageView) view;
                if (CysaLorHelper.ensureLoggedIn(true)) {
                    toggleCollect(isCollected ? 0 : 1);
                }
                break;
            case R.id.iv_like:
                if (CysaLorHelper.ensureLoggedIn(true)) {
                    showLikeAnimation(0, mIvLike);
                }
                break;
            case R.id.iv_trample:
                if (CysaLorHelper.ensureLoggedIn(true)) {
                    showLikeAnimation(1, mIvTrample);
                }
                break;
            case R.id.rl_add_to_cart:
                Bundle bundle = new Bundle();
                // The cart dialog gets the site id as an int under the same key the fragment reads
                // its own id from.
                bundle.putInt("self_purchase_id", (int) selfPurchaseId);
                SelfPurCartDialog dialog = SelfPurCartDialog.newInstance(bundle);
                dialog.showDialog(getChildFragmentManager());
                break;
            case R.id.tv_ok:
                // refresh the cart first, then validate the order with it
                ApiRequests.getSelfPurchaseShoppingCartList(_mActivity, (int) selfPurchaseId, new TypeResolvingCallback<BaseResponse<List<ShoppingCartGood>>>() {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<List<ShoppingCartGood>>> response) {
                        // Same cart rebuild as setupViews, done again here so the order uses the
                        // server's current cart.
                        List<ShoppingCartGood> returnValue = response.body().returnValue;
                        cartGoods = returnValue;
                        totalPrice = 0;
                        cartNum = 0;
                        if (!StringUtils.isEmpty(returnValue)) {
                            for (int i = 0; i < returnValue.size(); i++) {
                                ShoppingCartGood good = returnValue.get(i);
                                totalPrice = CysaLorHelper.multiplyPriceByCount(totalPrice, good.getPrice(), good.getNumber());
                                cartNum += good.getNumber();
                            }
                        }
                        mTvTotalMoney.setAmount(totalPrice);
                        BadgeUtils.setBadge(mIvCartNum, cartNum);
                        // An empty or null cart stops here with a toast and no request.
                        if (StringUtils.isEmpty(cartGoods)) {
                            ToastUtils.showShort("购物车还没有商品哦！");
                        } else {
                            // When the user is already logged in the order dialog opens at once.
                            if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.ValidateOrder.value)) {
                                showOrderDialog();
                            } else {
                                // Otherwise a listener on the shared LogicCodeBlock opens the
                                // dialog once it reports the ValidateOrder state.
                                LogicCodeBlock.getInstance().setListener(state -> {
                                    if (state == LogicCodeBlock.LogicState.ValidateOrder.value) {
                                        showOrderDialog();
                                    }
                                });
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Validates the current cartGoods on the server and, on success, opens the order detail dialog
     * with the cart, the parameters and the server's totals.
     */
    private void showOrderDialog() {
        // The first three entries of the returned list are sent as separate request parameters, so
        // it must hold at least three.
        List<String> list = CysaLorHelper.buildGoodsParamLists(cartGoods);
        ApiRequests.validateSelfPurchaseOrder(_mActivity, (int) selfPurchaseId, list.get(0), list.get(1), list.get(2), new DialogCallback<BaseResponse<ValidateOrder>>(_mActivity) {

            @Override
            public void onSuccess(HttpResponse<BaseResponse<ValidateOrder>> response) {
                ValidateOrder returnValue = response.body().returnValue;
                // The casts need cartGoods and the parameter list to be ArrayList instances at run
                // time.
                SelfPurOrderDetailDialog dialog = SelfPurOrderDetailDialog.newInstance((ArrayList<ShoppingCartGood>) cartGoods,
                        (ArrayList<String>) list,
                        returnValue.getTotalPrice(),
                        returnValue.getStrAddress(),
                        returnValue.getDeliveryTime(),
                        returnValue.getSelfSitePic(),
                        selfPurchaseId);
                // Shown with the fragment's own manager, unlike the cart dialog, which uses the
                // child manager.
                dialog.showDialog(SelfPickUpSiteDetailsFragment.this.getFragmentManager());
            }
        });
    }
}
