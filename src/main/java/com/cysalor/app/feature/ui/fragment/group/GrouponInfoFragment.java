/*
 * Shows a group-buy detail page split into a top section and a bottom section that slides open.
 * initContent reads a goods id and an activity id from the arguments, requests the detail and
 * highlights the first of two tabs. The first successful response mounts a GrouponInfoTopFragment
 * in the top area and installs a slide listener. The first time the panel opens, that listener
 * builds two bottom fragments, one for pictures and one for properties, and shows the picture one.
 * Tab clicks then swap between the two by hiding and showing them, while back and the go-top
 * button scroll up and close the panel.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.taldavio.slidedetails.SlideDetailsLayout;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.feature.ui.fragment.goodscategory.GoodsInfoBottomConfigFragment;
import com.cysalor.app.feature.ui.fragment.goodscategory.GoodsInfoBottomInfoFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GrouponInfoFragment extends CysaLorFragment {
    @BindView(R.id.slide_details) SlideDetailsLayout mSlideDetails;
    @BindView(R.id.tv_goods_info) TextView mTvGoodsInfo;
    @BindView(R.id.tv_goods_spec) TextView mTvGoodsSpec;
    @BindView(R.id.fab_go_top) FloatingActionButton mFabGoTop;

    /**
     * Both bottom fragments stay null until the panel first opens; currentFragment records which
     * one is shown, so switchFragment knows what to hide.
     */
    private GoodsInfoBottomInfoFragment goodsInfoFragment;
    private GoodsInfoBottomConfigFragment configFragment;
    private Fragment currentFragment;

    /**
     * Holds the tab views in index order, 0 for info and 1 for spec, matching the positions passed
     * to selectTab.
     */
    private List<TextView> tabTextViews;

    /**
     * Set to false after the bottom fragments are built, so opening the panel again reuses them
     * instead of rebuilding.
     */
    private boolean firstLoad = true;
    /**
     * Guards mounting the top fragment and the slide listener, so later responses from a retry or
     * event 342 only repost event 1383.
     */
    private boolean loaded = false;
    /**
     * Bundle.getLong returns 0 when a key is absent, so a missing argument leaves the id at 0.
     */
    private long goodsId;
    private long activityId;

    /**
     * The bundle is expected to carry the longs "goodsId" and "activity_id", which initContent
     * reads.
     */
    public static GrouponInfoFragment newInstance(Bundle bundle) {
        GrouponInfoFragment fragment = new GrouponInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created in the constructor so the list exists before initContent fills it.
     */
    public GrouponInfoFragment() {
        tabTextViews = new ArrayList<>();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_info;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Without arguments nothing is requested and no tab is highlighted.
        if (getArguments() != null) {
            goodsId = getArguments().getLong("goodsId");
            activityId = getArguments().getLong("activity_id");
            // The request is asynchronous, so the tabs below are set up before any response
            // arrives.
            loadDetail();
            tabTextViews.add(mTvGoodsInfo);
            tabTextViews.add(mTvGoodsSpec);
            selectTab(0);
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @OnClick({R.id.fab_go_top, R.id.tv_goods_info, R.id.tv_goods_spec})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.fab_go_top:
                scrollToTop();
                break;
            case R.id.tv_goods_info:
                selectTab(0);
                // The switch runs before currentFragment is reassigned, so "from" is still the
                // fragment being left.
                switchFragment(currentFragment, goodsInfoFragment);
                currentFragment = goodsInfoFragment;
                break;
            case R.id.tv_goods_spec:
                selectTab(1);
                switchFragment(currentFragment, configFragment);
                currentFragment = configFragment;
                break;
        }
    }

    /**
     * Colours the tab at position red_main and every other tab color_333333; for example, position
     * 1 turns spec red and info gray.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabTextViews.size(); i++) {
            final TextView textView = tabTextViews.get(i);
            textView.setTextColor(position == i ? getResources().getColor(R.color.red_main) : getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * If from equals to, nothing is committed, so tapping the active tab again does nothing. The
     * first visit to a fragment adds it to the container, and later visits only show it, so both
     * fragments keep their state.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if (from != to) {
            final FragmentManager fm = getChildFragmentManager();
            if (!to.isAdded()) {
                fm.beginTransaction().hide(from).add(R.id.container, to).commitAllowingStateLoss();
            } else {
                fm.beginTransaction().hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    private void loadDetail() {
        ApiRequests.getGrouponDetail(_mActivity, activityId, goodsId, new StateLayoutCallback<BaseResponse<GrouponDetailReponse>>(getView(), false) {
            @Override
            public void onData(BaseResponse<GrouponDetailReponse> response, StateLayoutCallback callback) {
                final GrouponDetailReponse data = response.returnValue;
                // Posts event 1383 with the detail on every successful response, including
                // reloads.
                EventBus.getDefault().post(new EventMessage(1383, data));

                if (!loaded) {
                    GrouponInfoTopFragment infoTopFragment = GrouponInfoTopFragment.newInstance(data);
                    loadRootFragment(R.id.slide_details_Top, infoTopFragment);
                    loaded = true;

                    // A closed panel hides the go-top button and re-enables the parent
                    // GrouponFragment's pager and title bar; an open panel does the reverse.
                    mSlideDetails.setOnSlideDetailsListener(status -> {
                        final boolean isClose = status == SlideDetailsLayout.Status.CLOSE;
                        mFabGoTop.setVisibility(isClose ? View.GONE : View.VISIBLE);
                        GrouponFragment fragment = findFragment(GrouponFragment.class);
                        fragment.setViewPagerEnabled(isClose);
                        fragment.toggleTitleBar(isClose);

                        if (!isClose) {
                            if (firstLoad) {
                                // Takes the files of type 1 for the picture tab, while the top
                                // fragment's banner uses type 0.
                                final List<String> goodsPic = CysaLorHelper.getFileMd5sByType(data.getGoodsFile(), 1);
                                LogUtils.i("goodsPicSize = " + goodsPic.size());
                                goodsInfoFragment = GoodsInfoBottomInfoFragment.newInstance(goodsPic);
                                configFragment = GoodsInfoBottomConfigFragment.newInstance(data.getGoodsProperty());
                                currentFragment = goodsInfoFragment;
                                // Mounted as the root of the container; later tab changes go
                                // through switchFragment.
                                loadRootFragment(R.id.container, goodsInfoFragment);
                                firstLoad = false;
                            }
                        }
                    });
                }
            }


            @Override
            public void onFailure(HttpResponse<BaseResponse<GrouponDetailReponse>> response) {
                super.onFailure(response);
                // After the base failure handling, posts event 1380 with no payload.
                EventBus.getDefault().post(new EventMessage(1380));
            }

            @Override
            public boolean shouldLoadOnStart() {
                return true;
            }

            @Override
            public void onRetry(View view) {
                // Retry repeats the whole detail request.
                loadDetail();
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the details are open, back scrolls up, closes the panel and consumes the press;
        // otherwise the base class decides.
        if (mSlideDetails.getStatus() == SlideDetailsLayout.Status.OPEN) {
            scrollToTop();
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    protected void handleResultCode(EventMessage msgEvent) {
        super.handleResultCode(msgEvent);
        switch (msgEvent.getCode()) {
            // Event 342 requests the detail again; because loaded is already true, only event 1383
            // is reposted.
            case 342:
                loadDetail();
                break;
            default:
                break;
        }
    }

    /**
     * 回到顶部
     */
    public void scrollToTop() {

        // Expects the top view to be a FrameLayout whose first child is a ScrollView; any other
        // layout makes these casts throw.
        ScrollView scrollView = (ScrollView) ((FrameLayout) mSlideDetails.getTopView()).getChildAt(0);
        // The scroll is queued on the view's message queue rather than run at once, while the
        // panel close below starts immediately.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        mSlideDetails.smoothClose(true);
    }
}
