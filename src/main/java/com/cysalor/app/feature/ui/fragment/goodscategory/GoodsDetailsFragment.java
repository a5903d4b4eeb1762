/*
 * A two-tab page, goods info and goods spec, whose child fragments are swapped inside the
 * container. handleResultCode accepts details of a regular goods (330) or a groupon goods (1383)
 * and stores the images, id and properties. showPages then builds the info and config children and
 * shows the info child first. Tapping a tab recolors the tabs and hides the current child while
 * showing, or first adding, the chosen one. Scroll callbacks show or hide the go-top button. That
 * button and the back key only post EventBus messages (1404, 1389) and do nothing else here.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.GoodsDetails;
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse;
import com.cysalor.app.data.entity.response.category.PropertyEntity;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailsFragment extends CysaLorFragment implements GoodsInfoBottomInfoFragment.ScrollCallback {
    /**
     * 商品信息
     */
    @BindView(R.id.tv_goods_info)
    TextView mTvGoodsInfo;
    /**
     * 商品规格
     */
    @BindView(R.id.tv_goods_spec)
    TextView mTvGoodsSpec;

    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.fab_go_top)
    FloatingActionButton mFabGoTop;


    /**
     * Order matters: index 0 is the info tab and index 1 the spec tab, matching the numbers
     * onClick passes to highlightTab.
     */
    private List<TextView> tabViews = new ArrayList<>();

    private GoodsInfoBottomInfoFragment infoFragment;
    private GoodsInfoBottomConfigFragment configFragment;

    /**
     * The child now shown in the container. It is null until showPages runs, and it is updated
     * after each tab switch.
     */
    private Fragment currentFragment;

    private boolean paused;

    private List<PropertyEntity> properties;

    private List<String> goodsImages;

    private long goodsId;

    public static GoodsDetailsFragment newInstance() {
        return new GoodsDetailsFragment();
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        tabViews.add(mTvGoodsInfo);
        tabViews.add(mTvGoodsSpec);
        highlightTab(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_details;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * The tab at the given index gets red_main and every other tab gets color_333333. An index
     * outside 0..size-1 leaves all tabs in the plain color.
     */
    private void highlightTab(int tab) {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView textView = tabViews.get(i);
            textView.setTextColor(tab == i ? getResources().getColor(R.color.red_main) : getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Passing the same fragment twice does nothing. A child not yet added is added to the
     * container; an added one is just shown. Either way the old child is only hidden, so it keeps
     * its state. commitAllowingStateLoss does not throw after the host has saved its state.
     */
    private void switchFragment(Fragment originFragment, Fragment destFragment) {
        if (originFragment == destFragment) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        if (!destFragment.isAdded()) {
            fragmentManager.beginTransaction().hide(originFragment).add(R.id.container, destFragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().hide(originFragment).show(destFragment).commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.tv_goods_info, R.id.tv_goods_spec, R.id.fab_go_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_go_top:
                EventBus.getDefault().post(new EventMessage(1404));
                break;
            // Before the first details event, currentFragment and both children are null.
            // switchFragment then gets two equal nulls and returns, so a tap only recolors the
            // tab.
            case R.id.tv_goods_info:
                highlightTab(0);
                switchFragment(currentFragment, infoFragment);
                currentFragment = infoFragment;
                break;
            case R.id.tv_goods_spec:
                highlightTab(1);
                switchFragment(currentFragment, configFragment);
                currentFragment = configFragment;
                break;
        }
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        super.handleResultCode(message);
        // While paused, events are ignored. goodsImages, goodsId and properties keep the values
        // from the last event received before onPause.
        if (paused) {
            return;
        }
        switch (message.getCode()) {
            // regular goods details loaded
            case 330:
                // For code 330 the data must be a GoodsDetails; for 1383 it must be a
                // GrouponDetailReponse. Otherwise the cast throws.
                GoodsDetails goodsInfo = (GoodsDetails) message.getData();
                // The list returned for type 1 is what showPages builds the info page from.
                goodsImages = CysaLorHelper.getFileMd5sByType(goodsInfo.getGoodsFile(), 1);
                goodsId = goodsInfo.getGoodsId();
                properties = goodsInfo.getGoodsProperty();
                showPages();
                break;
            // groupon goods details loaded
            case 1383:
                GrouponDetailReponse grouponGoodsInfo = (GrouponDetailReponse) message.getData();
                goodsImages = CysaLorHelper.getFileMd5sByType(grouponGoodsInfo.getGoodsFile(), 1);
                goodsId = grouponGoodsInfo.getGoodsId();
                properties = grouponGoodsInfo.getGoodsProperty();
                showPages();
                break;
        }
    }

    /**
     * The first details make the two tab pages and show the pictures.
     */
    private void showPages() {
        // infoFragment also serves as the flag that the pages exist. Later events update the
        // fields but do not rebuild the children. configFragment is created here but only added to
        // the container when the spec tab is first chosen.
        if (infoFragment == null) {
            infoFragment = GoodsInfoBottomInfoFragment.newInstance(goodsImages);
            configFragment = GoodsInfoBottomConfigFragment.newInstance(properties);
            currentFragment = infoFragment;
            loadRootFragment(R.id.container, infoFragment);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks the back press as handled. GoodsFragment.handleResultCode reacts to
        // 1389 by selecting its first page.
        EventBus.getDefault().post(new EventMessage(1389));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }


    @Override
    public void onScrolledPastThreshold() {
        // The button is made visible before show(true) animates it in. onScrolledToTop only
        // animates it out.
        mFabGoTop.setVisibility(View.VISIBLE);
        mFabGoTop.show(true);
    }

    @Override
    public void onScrolledToTop() {
        mFabGoTop.hide(true);
    }
}
