/*
 * Hosts the detail screen for a group-buy item: a three-page pager (group info, goods details,
 * comments) under a sliding tab bar, plus a bottom bar for the cart, collecting, single purchase,
 * opening a group and service. initContent builds the pages and disables tabs, paging and buttons.
 * They stay disabled until handleResultCode receives event 1383 carrying a GrouponDetailReponse,
 * which becomes the shared detail read by refreshBottomButtons, showServiceInfo and the click
 * handlers. Actions that need a login run at once when logged in; otherwise they register a
 * LogicCodeBlock listener that replays them when the matching state is reported.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.tablayout.SlidingTabLayout;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.MathUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse;
import com.cysalor.app.data.entity.response.me.UserDetailsInfo;
import com.cysalor.app.data.http.api.ClassifyApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.activity.shoppingcart.ShoppingCartActivity;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.feature.ui.fragment.goodscategory.GoodsCommentsFragment;
import com.cysalor.app.feature.ui.fragment.goodscategory.GoodsDetailsFragment;
import com.cysalor.app.util.BadgeUtils;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;
import com.cysalor.app.view.widgets.CustomViewPager;
import com.cysalor.app.view.widgets.MoneyTextView;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class GrouponFragment extends CysaLorFragment {

    /**
     * Serves the fixed pages and tabTitles arrays by index. getCount reports 0 while pages is
     * null, which happens when initContent returned early because there were no arguments.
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
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return pages != null ? pages.length : 0;
        }
    }

    @BindView(R.id.viewpager)
    CustomViewPager mViewpager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.tv_details_toolbar)
    TextView mTvDetailsToolbar;
    @BindView(R.id.ll_left_container)
    LinearLayout mLlLeftContainer;
    @BindView(R.id.ll_shopping_cart)
    LinearLayout mLlShoppingCart;
    @BindView(R.id.ll_collect_goods)
    LinearLayout mLlCollectGoods;
    @BindView(R.id.tv_collect_goods)
    TextView mTvCollectGoods;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.rtv_cart_num)
    RoundTextView mRtvCartNum;
    @BindView(R.id.iv_collect_goods)
    ImageView mIvCollectGoods;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.ll_buy_single)
    LinearLayout mLlBuySingle;
    @BindView(R.id.ll_open_group)
    LinearLayout mLlOpenGroup;
    @BindView(R.id.tv_single_price)
    MoneyTextView mTvSinglePrice;
    @BindView(R.id.tv_details_open_price)
    MoneyTextView mTvOpenPrice;
    @BindView(R.id.tv_group_type)
    TextView mTvGroupType;
    @BindView(R.id.ll_service)
    LinearLayout mLlService;
    @BindView(R.id.view_divider)
    View mViewDivider;

    /**
     * Loaded from a string array resource and paired with pages by index, so the resource needs at
     * least as many entries as there are pages.
     */
    private String[] tabTitles;
    private Fragment[] pages;
    private int currentPage;
    private boolean isFromShoppingCart;
    private int cartNum = 0;
    private boolean isCollected;
    /**
     * Set by event 1380 and cleared by event 1383. While it is true, collect clicks are ignored.
     */
    private boolean netError = false;
    /**
     * Mirrors onHiddenChanged so that detail updates from event 1383 are dropped while the
     * fragment is hidden.
     */
    private boolean isHidden = false;
    private Disposable disposable;

    /**
     * Null until the first event 1383. onClick, requestCollect and showServiceInfo dereference it,
     * which is why the bottom buttons start disabled.
     */
    private GrouponDetailReponse detail;
    private UserDetailsInfo userDetails;
    private String serviceName;
    private String serviceNumber;

    /**
     * Builds the pages, wires the pager to the tabs and locks the UI until detail arrives. The
     * arguments bundle goes unchanged to the group info page; without arguments nothing is set up
     * and no adapter is attached.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        LogUtils.i("initViews=============");
        Bundle args = getArguments();
        if (args == null) return;
        isFromShoppingCart = args.getBoolean("is_from_shopping_cart", false);
        pages = new Fragment[]{
                GrouponInfoFragment.newInstance(args),
                GoodsDetailsFragment.newInstance(),
                GoodsCommentsFragment.newInstance()
        };
        tabTitles = getResources().getStringArray(R.array.Goods_TabLayout_Title);
        GoodsViewPagerAdapter adapter = new GoodsViewPagerAdapter(
                _mActivity.getSupportFragmentManager());
        mViewpager.setAdapter(adapter);
        mViewpager.setPagingEnabled(true);
        // A limit equal to the page count (3) keeps every page's view alive instead of destroying
        // the distant ones.
        mViewpager.setOffscreenPageLimit(pages.length);
        mTabLayout.setViewPager(mViewpager);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the selected page index whenever the user swipes or a tab or event
                // changes the page.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Tabs, swiping and every bottom button stay off until event 1383 supplies detail; that
        // handler and refreshBottomButtons turn them back on.
        setTabsClickable(false);
        setViewPagerEnabled(false);
        mIvShare.setEnabled(false);
        mLlCollectGoods.setEnabled(false);
        mLlShoppingCart.setEnabled(false);
        mLlBuySingle.setEnabled(false);
        mLlOpenGroup.setEnabled(false);
        // Shows the initial badge for cartNum, which starts at 0.
        refreshCartNum();
    }

    /**
     * Assumes the tab layout's first child is a LinearLayout strip holding one view per tab; the
     * cast fails if that structure differs.
     */
    private void setTabsClickable(boolean enabled) {
        LinearLayout tabStrip = (LinearLayout) mTabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(enabled);
            }
        }
    }

    private void refreshCartNum() {
        LogUtils.i("cartNum=======================" + cartNum);
        BadgeUtils.setBadge(mRtvCartNum, cartNum);
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Single handler for the back area and the bottom bar; clicks reach it through the generated
     * binding, which debounces them.
     */
    @OnClick({R.id.ll_left_container, R.id.ll_shopping_cart, R.id.ll_collect_goods,
            R.id.iv_share, R.id.ll_buy_single, R.id.ll_open_group, R.id.ll_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left_container:
                _mActivity.onBackPressed();
                break;
            case R.id.ll_shopping_cart:
                CysaLorHelper.startActivity2(_mActivity, ShoppingCartActivity.class);
                break;
            case R.id.ll_collect_goods:
                LogUtils.d("neterror = " + netError);
                if (!netError) {
                    // Toggles the state: 0 asks to remove an existing collection and 1 asks to add
                    // one.
                    requestCollect(isCollected ? 0 : 1);
                }
                break;
            case R.id.ll_buy_single:
                // The goods and SKU ids are narrowed from long to int for the goods screen.
                CysaLorHelper.openGoodsActivity(_mActivity, (int) detail.getGoodsId(),
                        (int) detail.getGoodSkuId(), false);
                break;
            case R.id.ll_open_group:
                // A group item must be chosen, through event 1446 or already present in detail,
                // before a group can be opened.
                if (detail.getCheckItem() == null) {
                    ToastUtils.showShort("拼团商品异常，请稍候重试");
                    break;
                }
                // When logged in, payment opens at once; otherwise the listener opens it after the
                // OpenSpellGroup state is reported.
                if (CysaLorHelper.ensureLoggedInWithLogicCode(true,
                        LogicCodeBlock.LogicState.OpenSpellGroup.value)) {
                    CysaLorHelper.openGrouponPayment(_mActivity, detail);
                } else {
                    LogicCodeBlock.getInstance().setListener(state -> {
                        if (state == LogicCodeBlock.LogicState.OpenSpellGroup.value) {
                            CysaLorHelper.openGrouponPayment(_mActivity, detail);
                        }
                    });
                }
                break;
            case R.id.ll_service:
                enterService();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the service entry only when the stored id splits into at least two parts through
     * splitCommaList and detail has a non-empty service number. The second part becomes
     * serviceName.
     */
    private void showServiceInfo() {
        String rongyunId = CysaLorHelper.getRongyunId();
        LogUtils.i("运营商智齿数据 ：" + rongyunId);
        if (TextUtils.isEmpty(rongyunId)) {
            return;
        }
        String[] objectId_name = CysaLorHelper.splitCommaList(rongyunId);
        if (objectId_name.length < 2) {
            return;
        }
        if (TextUtils.isEmpty(detail.getServiceNumber())) {
            return;
        }
        serviceName = objectId_name[1];
        serviceNumber = detail.getServiceNumber();
        mLlService.setVisibility(View.VISIBLE);
        mViewDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Needs a login. When logged in it only loads userDetails; otherwise it calls itself again
     * once the EnterService state is reported.
     */
    private void enterService() {
        if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.EnterService.value)) {
            userDetails = CysaLorHelper.getUserDetailsInfo();
        } else {
            // Retry once the user has logged in.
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
     * collectType is 1 to collect and 0 to cancel. The request sends the user, supplier, shop,
     * goods and SKU ids, with a constant 1 as the fifth argument.
     */
    private void requestCollect(final int collectType) {
        if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.CollectGoods.value)) {
            ClassifyApi.setUserEnshrine(
                    _mActivity,
                    collectType,
                    CysaLorHelper.getUserLoginInfo().getUserId(),
                    CysaLorHelper.getSupplierId(),
                    1,
                    detail.getShopId(),
                    detail.getGoodsId(),
                    detail.getGoodSkuId(),
                    new DialogCallback<BaseResponse<Object>>(_mActivity) {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                            // isCollected follows the confirmed request type, so the icon swap
                            // inside animateCollectIcon shows the new state.
                            if (collectType == 1) {
                                ToastUtils.showShort(R.string.msg_collect_sucs);
                                isCollected = true;
                            } else {
                                ToastUtils.showShort(R.string.msg_cancle_collect_sucs);
                                isCollected = false;
                            }
                            animateCollectIcon();
                            // Posts event 1800 on the default EventBus after each successful
                            // change.
                            EventBus.getDefault().post(new EventMessage<>(1800));
                        }

                    });
        } else {
            // After login the retry always collects (type 1), whatever type was first requested.
            ToastUtils.showShort(R.string.msg_login_to_collect_goods);
            LogicCodeBlock.getInstance().setListener(new LogicCodeBlock.LogicStateListener() {
                @Override
                public void onStateChanged(int state) {
                    if (state == LogicCodeBlock.LogicState.CollectGoods.value) {
                        requestCollect(1);
                    }
                }
            });
        }
    }

    /**
     * super inflates the layout from getLayoutId; binding has to come after it because it needs
     * that view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    public void setViewPagerEnabled(boolean enabled) {
        mViewpager.setPagingEnabled(enabled);
    }

    /**
     * Swaps the toolbar text and the tab bar by sliding both by the tab bar's measured height.
     * With a height of 48, showing moves the toolbar 0→48 and the tabs -48→0, and hiding reverses
     * both. The toolbar is made visible in both cases.
     */
    public void toggleTitleBar(boolean show) {
        int height = mTabLayout.getMeasuredHeight();
        mTvDetailsToolbar.setVisibility(View.VISIBLE);
        if (show) {
            animateTranslationY(mTvDetailsToolbar, 0, height);
            animateTranslationY(mTabLayout, -height, 0);
        } else {
            animateTranslationY(mTvDetailsToolbar, height, 0);
            animateTranslationY(mTabLayout, 0, -height);
        }
    }

    /**
     * Runs a 500 ms translationY animation from one offset to the other.
     */
    public void animateTranslationY(View view, float from, float to) {
        ObjectAnimator animator = new ObjectAnimator();
        animator = animator.ofFloat(view, "translationY", from, to);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Pulses the icon to 1.2x around its centre for 200 ms and back once. The icon and text colour
     * switch on the repeat, at the peak of the pulse, to match isCollected.
     */
    public void animateCollectIcon() {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(200);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        mIvCollectGoods.startAnimation(animation);
        // The listener is attached after start but before the first repeat, which comes 200 ms
        // later, so the repeat callback still fires.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                mIvCollectGoods.setImageResource(isCollected ? R.drawable.icon_collection_selected : R.drawable.icon_collection);
                mTvCollectGoods.setTextColor(isCollected ? getResources().getColor(R.color.tv_red_login_bg)
                        : getResources().getColor(R.color.color_707070));
            }
        });
    }

    /**
     * Same pulse as the collect icon, scaled to 1.3x, with no state change.
     */
    private void animateCartNum() {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(200);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        mRtvCartNum.startAnimation(animation);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_groupon_goods;
    }

    /**
     * Event codes drive the screen. The casts assume each code carries its expected type: Integer
     * for 1206, GrouponDetailReponse for 1383, the item entity for 1446.
     */
    @Override
    protected void handleResultCode(EventMessage event) {
        super.handleResultCode(event);
        switch (event.getCode()) {
            case 1206:
                // Stores the new cart count, then redraws and pulses the badge.
                cartNum = (Integer) event.getData();
                refreshCartNum();
                animateCartNum();
                break;
            case 1209:
                refreshCartNum();
                break;
            case 1212:
                // Assumes detail is already set and the event carries a Long.
                detail.setGoodSkuId((Long) event.getData());
                break;
            case 1218:
                _mActivity.finish();
                break;
            case 1380:
                netError = true;
                break;
            case 1383:
                // Returning while hidden drops this update; it is not queued for later.
                if (isHidden) {
                    return;
                }
                mViewpager.setPagingEnabled(true);
                setTabsClickable(true);
                netError = false;
                // The first event stores the whole response. Later ones copy only the collected
                // flag, which keeps the SKU and group item choices made through events 1212 and
                // 1446.
                if (detail == null) {
                    detail = (GrouponDetailReponse) event.getData();
                } else {
                    GrouponDetailReponse tmp = (GrouponDetailReponse) event.getData();
                    detail.setIsEnshrine(tmp.getIsEnshrine());
                }
                refreshBottomButtons();
                showServiceInfo();
                break;
            case 1386:
                // Index 2 is the comments page and index 0 the group info page, matching the order
                // in pages.
                mViewpager.setCurrentItem(2, true);
                break;
            case 1389:
                mViewpager.setCurrentItem(0, true);
                break;
            case 1419:
                _mActivity.finish();
                break;
            case 1446:
                GrouponDetailReponse.ActivityTypeItemListEntity item = (GrouponDetailReponse.ActivityTypeItemListEntity) event.getData();
                // A null item is ignored. Otherwise it becomes the chosen group item, and the
                // label and open price are recomputed from leaderPrice and its buy number.
                if (item != null) {
                    detail.setCheckItem(item);
                    mTvGroupType.setText(item.getItemName());
                    mTvOpenPrice.setAmount(MathUtils.multiply2(detail.getLeaderPrice(), item.getBuyNumber()));
                }
                break;
        }
    }

    /**
     * Enables the bottom bar and fills it from detail. An isEnshrine value of 1 means collected;
     * any other value means not collected.
     */
    private void refreshBottomButtons() {
        mIvShare.setEnabled(true);
        mLlCollectGoods.setEnabled(true);
        mLlShoppingCart.setEnabled(true);
        mLlBuySingle.setEnabled(true);
        mLlOpenGroup.setEnabled(true);
        isCollected = detail.getIsEnshrine() == 1;
        mIvCollectGoods.setImageResource(isCollected ? R.drawable.icon_collection_selected : R.drawable.icon_collection);
        mTvCollectGoods.setTextColor(isCollected ? getResources().getColor(R.color.tv_red_login_bg)
                : getResources().getColor(R.color.color_707070));
        mTvSinglePrice.setAmount(detail.getSalePrice());

        // The open price defaults to the first group item, so activityTypeItemList must be
        // non-empty; a chosen checkItem overrides it just below.
        mTvOpenPrice.setAmount(MathUtils.multiply2(detail.getLeaderPrice(), detail.getActivityTypeItemList()
                .get(0).getBuyNumber()));

        if (detail.getCheckItem() != null) {
            mTvGroupType.setText(detail.getCheckItem().getItemName());
            mTvOpenPrice.setAmount(MathUtils.multiply2(detail.getLeaderPrice(), detail.getCheckItem().getBuyNumber()));
        }
    }

    /**
     * Disposes the stored subscription, if any, when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }
}
