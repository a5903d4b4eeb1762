/*
 * Hosts a three-page goods screen: a ViewPager of info, details and comments fragments under a
 * sliding tab bar, plus a bottom bar for collect, cart, service, add-to-cart and buy-now.
 * initContent builds the pages with tabs, paging and most actions disabled. A goods-details event
 * (330) enables them, but only while the fragment is not hidden; 327 records a failed request.
 * Other event codes update the cart badge, change page, replace the sku id or finish the activity.
 * Collecting calls ClassifyApi, and when login is needed it retries through a LogicCodeBlock
 * listener.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.tablayout.SlidingTabLayout;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.category.GoodsDetails;
import com.cysalor.app.data.entity.response.me.UserDetailsInfo;
import com.cysalor.app.data.http.api.ClassifyApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.activity.shoppingcart.ShoppingCartActivity;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.BadgeUtils;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;
import com.cysalor.app.view.widgets.CustomViewPager;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：商品详情
 */
public class GoodsFragment extends CysaLorFragment {
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.ll_left_container)
    LinearLayout mLlLeftContainer;
    @BindView(R.id.tv_details_toolbar)
    TextView mTvDetailsToolbar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager mViewpager;
    @BindView(R.id.iv_collect_goods)
    ImageView mIvCollectGoods;
    @BindView(R.id.view_divider)
    View mViewDivider;
    @BindView(R.id.tv_collect_goods)
    TextView mTvCollectGoods;
    @BindView(R.id.ll_collect_goods)
    LinearLayout mLlCollectGoods;
    @BindView(R.id.rtv_cart_num)
    RoundTextView mRtvCartNum;
    @BindView(R.id.ll_shopping_cart)
    LinearLayout mLlShoppingCart;
    @BindView(R.id.ll_service)
    LinearLayout mLlService;
    @BindView(R.id.tv_add_to_cart)
    TextView mTvAddToCart;
    @BindView(R.id.tv_buy_now)
    TextView mTvBuyNow;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_goods_off_the_shelf)
    TextView mTvGoodsOffTheShelf;

    /**
     * Count shown on the cart badge by updateCartNum; the cart posts it with 1206.
     */
    private int cartNum = 0;


    /**
     * Three pages in tab order: 0 info, 1 details, 2 comments. handleResultCode relies on these
     * indices when 1386 selects 2 and 1389 selects 0.
     */
    private Fragment[] pages;
    /**
     * getPageTitle indexes this array by page position, so it needs at least as many entries as
     * there are pages.
     */
    private String[] tabTitles;
    private boolean fromShoppingCart;
    /**
     * Whether the goods is collected. It is set from getIsEnshrine when details load and follows
     * isCollect after a successful request. It decides the next request flag (true sends 0, false
     * sends 1) and the icon and text color.
     */
    private boolean collected;
    /**
     * Null until the first 330 event handled while not hidden. showServiceEntry, bindGoodsStatus,
     * collectGoods and the 1212 branch all read it, so details must have arrived first.
     */
    private GoodsDetails goodsDetails;
    private Disposable commentsDisposable;

    /**
     * Set by 327 and cleared by the next 330 that is handled. While it is true, tapping collect
     * does nothing.
     */
    private boolean requestFailed = false;
    private String serviceTitle;
    private String serviceText;
    private UserDetailsInfo userInfo;

    private int currentPage;

    /**
     * The bundle becomes the fragment's arguments. initContent reads is_from_shopping_cart from it
     * and passes the whole bundle to GoodsInfoFragment.
     */
    public static GoodsFragment newInstance(Bundle extras) {
        GoodsFragment fragment = new GoodsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        LogUtils.i("initViews=============");
        Bundle bundle = getArguments();
        // With no arguments the method stops here. pages stays null, no adapter is set, and none
        // of the buttons are disabled.
        if (bundle == null) {
            return;
        }
        fromShoppingCart = bundle.getBoolean("is_from_shopping_cart", false);
        pages = new Fragment[]{
                GoodsInfoFragment.newInstance(bundle),
                GoodsDetailsFragment.newInstance(),
                GoodsCommentsFragment.newInstance()};
        //三个子页面的标题
        tabTitles = getResources().getStringArray(R.array.Goods_TabLayout_Title);


        // The adapter is given the activity's support FragmentManager, not this fragment's child
        // manager, so the page fragments are held at activity level.
        GoodsViewPagerAdapter viewPagerAdapter = new GoodsViewPagerAdapter(_mActivity.getSupportFragmentManager());

        mViewpager.setAdapter(viewPagerAdapter);
        mViewpager.setPagingEnabled(true);
        //与Viewpager绑定
        mViewpager.setOffscreenPageLimit(pages.length);
        mTabLayout.setViewPager(mViewpager);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tabs, swiping and the bottom actions start disabled. The 330 branch of handleResultCode
        // turns them back on, so these actions wait until goodsDetails exists.
        setTabsClickable(false);
        setPagingEnabled(false);

        mIvShare.setEnabled(false);

        mLlCollectGoods.setEnabled(false);

        mLlShoppingCart.setEnabled(false);

        mTvAddToCart.setEnabled(false);

        mLlService.setEnabled(false);


        // Shows the starting count of 0; a 1206 event later supplies the real one.
        updateCartNum();
    }

    /**
     * The cast requires the tab layout's first child to be the LinearLayout that holds one view
     * per tab. Swiping is controlled separately by setPagingEnabled.
     */
    private void setTabsClickable(boolean clickable) {
        LinearLayout mOneTabs = (LinearLayout) mTabLayout.getChildAt(0);
        for (int i = 0; i < mOneTabs.getChildCount(); i++) {
            View mTabView = mOneTabs.getChildAt(i);
            if (mTabView != null) {
                mTabView.setClickable(clickable);
            }
        }
    }

    private void updateCartNum() {
        LogUtils.i("cartNum=======================" + cartNum);

        BadgeUtils.setBadge(mRtvCartNum, cartNum);
    }

    @OnClick({R.id.ll_left_container, R.id.iv_share, R.id.ll_collect_goods, R.id.ll_shopping_cart, R.id.tv_add_to_cart, R.id.tv_buy_now, R.id.ll_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_service:
                enterService();
                break;
            case R.id.ll_collect_goods:
                LogUtils.d("neterror = " + requestFailed);
                // After a 327 failure this tap is ignored until a later 330 is handled. The flag
                // sent is the opposite of the current state, e.g. collected true sends 0 to
                // cancel.
                if (!requestFailed) {
                    collectGoods(collected ? 0 : 1);
                }
                break;
            case R.id.ll_left_container:
                _mActivity.onBackPressed();
                break;
            case R.id.ll_shopping_cart:
                CysaLorHelper.startActivity2(_mActivity, ShoppingCartActivity.class);
                break;
            case R.id.tv_add_to_cart:
                if (CysaLorHelper.isClickAllowed()) {
                    postAddToCartEvent();
                }
                break;
            case R.id.tv_buy_now:
                if (CysaLorHelper.isClickAllowed()) {
                    postBuyNowEvent();
                }
                break;
        }
    }

    /**
     * This fragment posts 1407 and 1224 but its own handleResultCode handles neither code.
     */
    private void postBuyNowEvent() {
        EventBus.getDefault().post(new EventMessage(1407));
    }

    /**
     * Shows the service entry and its divider only if all three checks pass: the helper string is
     * non-empty, splitting it gives at least two parts, and getStrVal1 is non-empty. The second
     * part becomes serviceText and getStrVal1 becomes serviceTitle. If any check fails, the method
     * returns early and the entry keeps its layout visibility.
     */
    private void showServiceEntry() {
        String service = CysaLorHelper.getRongyunId();
        LogUtils.i("运营商智齿数据 ：" + service);
        if (TextUtils.isEmpty(service)) {
            return;
        }
        String[] serviceId = CysaLorHelper.splitCommaList(service);
        if (serviceId.length < 2) {
            return;
        }

        if (TextUtils.isEmpty(goodsDetails.getStrVal1())) {
            return;
        }

        serviceText = serviceId[1];
        serviceTitle = goodsDetails.getStrVal1();

        mLlService.setVisibility(View.VISIBLE);
        mViewDivider.setVisibility(View.VISIBLE);
    }

    private void enterService() {
        // The state value passed here is the same one the fallback listener compares against,
        // which ties the retry to this action. When logged in, the method only reads userInfo.
        if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.EnterService.value)) {
            userInfo = CysaLorHelper.getUserDetailsInfo();
        } else {
            // retry once the login flow reports the matching state
            LogicCodeBlock.getInstance().setListener(new LogicCodeBlock.LogicStateListener() {
                @Override
                public void onStateChanged(int state) {
                    if (state == LogicCodeBlock.LogicState.EnterService.value) {
                        enterService();
                    }
                }
            });
        }
    }

    /**
     * isCollect is 1 to collect and 0 to cancel. The request carries the user and supplier ids,
     * the constant 1, and the shop, goods and sku ids from goodsDetails. On success, collected
     * follows isCollect, the icon pulses and event 1800 is posted.
     */
    private void collectGoods(final int isCollect) {
        if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.CollectGoods.value)) {
            ClassifyApi.setUserEnshrine(_mActivity, isCollect, CysaLorHelper.getUserLoginInfo().getUserId(), CysaLorHelper.getSupplierId(), 1, goodsDetails.getShopId(), goodsDetails.getGoodsId(), goodsDetails.getGoodsSkuId(), new DialogCallback<BaseResponse<Object>>(_mActivity) {
                @Override
                public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                    if (isCollect == 1) {
                        ToastUtils.showShort(R.string.msg_collect_sucs);
                        collected = true;
                    } else {
                        ToastUtils.showShort(R.string.msg_cancle_collect_sucs);
                        collected = false;
                    }
                    animateCollectIcon();
                    EventBus.getDefault().post(new EventMessage(1800));
                }
            });
        } else {
            // The retry after login always passes 1, so a deferred request always collects,
            // whatever isCollect was.
            LogicCodeBlock.getInstance().setListener(state -> {
                if (state == LogicCodeBlock.LogicState.CollectGoods.value) {
                    collectGoods(1);
                }
            });
        }
    }

    private void postAddToCartEvent() {
        EventBus.getDefault().post(new EventMessage(1224));
    }

    public void setPagingEnabled(boolean enabled) {
        mViewpager.setPagingEnabled(enabled);
    }

    /**
     * Both views move by the tab bar's measured height. With show true the toolbar goes from 0 to
     * +height while the tab bar comes from -height to 0; false runs both the other way. For a 48px
     * tab bar, show ends with the toolbar at 48 and the tabs at 0. Before layout the height is 0
     * and nothing moves.
     */
    public void animateToolbar(boolean show) {

        int toolbarHeight = mTabLayout.getMeasuredHeight();

        mTvDetailsToolbar.setVisibility(View.VISIBLE);

        if (show) {
            animateTranslationY(mTvDetailsToolbar, 0, toolbarHeight);
            animateTranslationY(mTabLayout, -toolbarHeight, 0);
        } else {
            animateTranslationY(mTvDetailsToolbar, toolbarHeight, 0);
            animateTranslationY(mTabLayout, 0, -toolbarHeight);
        }
    }

    public void animateTranslationY(final View view, float from, float to) {
        ObjectAnimator animator = new ObjectAnimator().ofFloat(view, "translationY", from, to);

        animator.setDuration(500);
        animator.start();

    }

    /**
     * The icon scales about its centre to 1.2 over 200 ms and back through one reversed repeat,
     * 400 ms in all. Icon and text color switch to the new collected state at the repeat, which is
     * the largest size.
     */
    public void animateCollectIcon() {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(200);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        mIvCollectGoods.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                mIvCollectGoods.setImageResource(collected ? R.drawable.icon_collection_selected : R.drawable.icon_collection);
                mTvCollectGoods.setTextColor(collected ? getResources().getColor(R.color.tv_red_login_bg) : getResources().getColor(R.color.color_707070));

            }
        });
    }

    /**
     * The same pulse as the collect icon, but up to 1.3 and with no listener.
     */
    private void animateCartNum() {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(200);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        mRtvCartNum.startAnimation(animation);
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        super.handleResultCode(message);
        if (message==null){
            return;
        }
        switch (message.getCode()) {
            // goods details loaded
            case 330:
                // Details that arrive while the fragment is hidden are dropped: controls stay
                // disabled and goodsDetails keeps its earlier value.
                if (!hidden) {
                    mViewpager.setPagingEnabled(true);
                    setTabsClickable(true);
                    requestFailed = false;
                    goodsDetails = (GoodsDetails) message.getData();
                    bindGoodsStatus();
                    showServiceEntry();
                }

                break;
            // goods details request failed
            case 327:
                requestFailed = true;
                break;
            case 1206:
                // For 1206 the data must be an Integer. The new count updates the badge, which
                // then pulses.
                cartNum = (Integer) message.getData();
                updateCartNum();
                animateCartNum();
                break;

            case 1209:
                // Redraws the badge with the stored count and leaves the count unchanged.
                updateCartNum();
                break;
            case 1386:
                // Index 2 is the comments page; index 0 below is the info page, following the
                // order of pages.
                mViewpager.setCurrentItem(2, true);
                break;
            case 1389:
                mViewpager.setCurrentItem(0, true);
                break;
            case 1212:
                // The data carried by 1212 is a Long. It replaces the sku id that collectGoods
                // sends.
                goodsDetails.setGoodsSkuId((Long) message.getData());
                break;
            case 1218:
                // Closes the hosting activity, not just this fragment.
                _mActivity.finish();
                break;
        }
    }

    /**
     * Status code 1 shows and enables add-to-cart and buy-now and hides the off-the-shelf notice;
     * any other code does the reverse. Share, collect, cart and service are enabled whatever the
     * status. Collect state comes from getIsEnshrine, where 1 means collected.
     */
    private void bindGoodsStatus() {
        mTvAddToCart.setVisibility(goodsDetails.getStatusCode() == 1 ? View.VISIBLE : View.GONE);
        mTvBuyNow.setVisibility(goodsDetails.getStatusCode() == 1 ? View.VISIBLE : View.GONE);
        mTvGoodsOffTheShelf.setVisibility(goodsDetails.getStatusCode() == 1 ? View.GONE : View.VISIBLE);

        mTvAddToCart.setEnabled(goodsDetails.getStatusCode() == 1);
        mTvBuyNow.setEnabled(goodsDetails.getStatusCode() == 1);

        mIvShare.setEnabled(true);

        mLlCollectGoods.setEnabled(true);

        mLlShoppingCart.setEnabled(true);

        mLlService.setEnabled(true);

        collected = goodsDetails.getIsEnshrine() == 1;
        mIvCollectGoods.setImageResource(collected ? R.drawable.icon_collection_selected : R.drawable.icon_collection);
        mTvCollectGoods.setTextColor(collected ? getResources().getColor(R.color.tv_red_login_bg) : getResources().getColor(R.color.color_707070));
    }

    /**
     * Updated by onHiddenChanged. It starts false, so a fragment that has never been hidden
     * handles 330 normally.
     */
    private boolean hidden = false;

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commentsDisposable != null) {
            commentsDisposable.dispose();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    /**
     * Serves the pages array. getCount is 0 while pages is null, and getPageTitle uses the same
     * position to index tabTitles.
     */
    public class GoodsViewPagerAdapter extends FragmentPagerAdapter {
        public GoodsViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages != null ? pages.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
