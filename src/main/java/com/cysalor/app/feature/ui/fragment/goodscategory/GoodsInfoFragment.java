/*
 * Loads one goods' details by the goodsId and goodsSkuId arguments, then builds the page around a
 * SlideDetailsLayout. GoodsInfoTopFragment fills the top, and opening the slide reveals a bottom
 * container with the picture and spec tabs. The slide listener keeps the parent GoodsFragment, the
 * go-top button and the top fragment's pull indicator in step with the open or closed state. The
 * bottom fragments are created on the first open only, and the tabs then swap them with
 * switchFragment, which hides rather than removes. Back while open closes the slide instead of
 * leaving.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.taldavio.slidedetails.SlideDetailsLayout;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.category.GoodsDetails;
import com.cysalor.app.data.http.api.ClassifyApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * First page of the goods page: loads the goods details (posts 330, or 327 on failure), shows
 * GoodsInfoTopFragment on top and, once the details are pulled open, the pictures and the specs.
 */
public class GoodsInfoFragment extends CysaLorFragment {
    @BindView(R.id.slide_details)
    SlideDetailsLayout mSlideDetails;
    @BindView(R.id.tv_goods_info)
    TextView mTvGoodsInfo;
    @BindView(R.id.tv_goods_spec)
    TextView mTvGoodsSpec;
    @BindView(R.id.fab_go_top)
    FloatingActionButton mFabGoTop;

    /**
     * Set on the first successful load; while it is non-null, later loads do not build the page
     * again.
     */
    private GoodsInfoTopFragment infoTopFragment;
    /**
     * Both bottom fragments stay null until the slide first opens.
     */
    private GoodsInfoBottomInfoFragment infoFragment;
    private GoodsInfoBottomConfigFragment configFragment;
    /**
     * The bottom tab fragment now shown; switchFragment hides it before showing the next.
     */
    private Fragment currentFragment;
    /**
     * A view's index here is the tab position that selectTab colors by.
     */
    private List<TextView> tabViews = new ArrayList<>();

    public static GoodsInfoFragment newInstance(Bundle bundle) {
        GoodsInfoFragment fragment = new GoodsInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_info;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        tabViews.add(mTvGoodsInfo);
        tabViews.add(mTvGoodsSpec);
        selectTab(0);
        // Without arguments no request is made.
        if (getArguments() != null) {
            loadDetail();
        }
    }

    private void loadDetail() {
        ClassifyApi.getGoodsDetail(_mActivity, getArguments().getLong("goodsId"), getArguments().getLong("goodsSkuId"),
                new StateLayoutCallback<BaseResponse<GoodsDetails>>(getView(), false) {
            @Override
            public void onData(BaseResponse<GoodsDetails> response, StateLayoutCallback callback) {
                GoodsDetails details = response.returnValue;
                // Posted on every successful load, before the guard below, so listeners get the
                // details even when the page is already built.
                EventBus.getDefault().post(new EventMessage<>(330, details));
                if (infoTopFragment != null) {
                    return;
                }
                infoTopFragment = GoodsInfoTopFragment.newInstance(details, getArguments().getBoolean("is_from_shopping_cart"));
                loadRootFragment(R.id.slide_details_Top, infoTopFragment);
                // Set once, when the page is built; it keeps these details for creating the bottom
                // fragments later.
                mSlideDetails.setOnSlideDetailsListener(status -> {
                    // Closed: paging on, button hidden, toolbar and pull indicator told true;
                    // open: the reverse.
                    boolean isClose = status == SlideDetailsLayout.Status.CLOSE;
                    mFabGoTop.setVisibility(isClose ? View.GONE : View.VISIBLE);
                    GoodsFragment goodsFragment = findFragment(GoodsFragment.class);
                    if (goodsFragment != null) {
                        goodsFragment.setPagingEnabled(isClose);
                        goodsFragment.animateToolbar(isClose);
                    }
                    infoTopFragment.setPullIndicator(isClose);
                    if (!isClose && infoFragment == null) {
                        infoFragment = GoodsInfoBottomInfoFragment.newInstance(CysaLorHelper.getFileMd5sByType(details.getGoodsFile(), 1));
                        configFragment = GoodsInfoBottomConfigFragment.newInstance(details.getGoodsProperty());
                        currentFragment = infoFragment;
                        // Only the picture tab is loaded now; configFragment is first added when
                        // the spec tab is tapped, through switchFragment.
                        loadRootFragment(R.id.container, infoFragment);
                    }
                });
            }

            @Override
            public void onFailure(HttpResponse<BaseResponse<GoodsDetails>> response) {
                super.onFailure(response);
                // Posted after the base failure handling, so the page's listeners learn that the
                // details failed.
                EventBus.getDefault().post(new EventMessage<>(327));
            }

            @Override
            public void onRetry(View view) {
                // A retry repeats the whole request with the same arguments.
                loadDetail();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_go_top:
                scrollToTop();
                break;
            case R.id.tv_goods_info:
                selectTab(0);
                // Before the slide has first opened, infoFragment and currentFragment are null, so
                // a tab tap only recolors the tabs.
                switchFragment(currentFragment, infoFragment);
                break;
            case R.id.tv_goods_spec:
                selectTab(1);
                switchFragment(currentFragment, configFragment);
                break;
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            // The selected tab is red_main, the others color_333333.
            tabViews.get(i).setTextColor(getResources().getColor(position == i ? R.color.red_main : R.color.color_333333));
        }
    }

    /**
     * Adds the tab's fragment on first use, later only hides and shows, so each keeps its views.
     */
    private void switchFragment(Fragment from, Fragment to) {
        // Nothing happens before the first open or when the tab already shown is tapped.
        if (from == null || to == null || from == to) {
            return;
        }
        if (!to.isAdded()) {
            // commitAllowingStateLoss lets a tap after the state is saved go through without an
            // IllegalStateException, though the change may then be lost on restore.
            getChildFragmentManager().beginTransaction().hide(from).add(R.id.container, to).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().hide(from).show(to).commitAllowingStateLoss();
        }
        currentFragment = to;
    }

    /**
     * Back to the goods info: the top scrolls up and the details close.
     */
    public void scrollToTop() {
        ((ViewGroup) mSlideDetails.getTopView()).getChildAt(0).scrollTo(0, 0);
        mSlideDetails.smoothClose(true);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes back so the page stays; when closed, the default back handling
        // runs.
        if (mSlideDetails.getStatus() == SlideDetailsLayout.Status.OPEN) {
            scrollToTop();
            return true;
        }
        return super.onBackPressedSupport();
    }
}
