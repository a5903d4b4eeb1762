/*
 * Builds the home list from three requests combined with zip, so the list is rebuilt only once
 * banners, entries and goods have all arrived. Each non-empty reply adds its section in a fixed
 * order. A separate request fills the search hint. initContent registers one binder per row type
 * before any data arrives. Load-more is off, so the page argument is ignored and only the first
 * mPageSize goods are ever shown. handleResultCode refreshes the supplier label and reloads.
 */
package com.cysalor.app.feature.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.HotWordBean;
import com.cysalor.app.data.entity.response.category.GoodsInfo;
import com.cysalor.app.data.entity.response.home.BannerInfo;
import com.cysalor.app.data.entity.response.home.OperateSetInfo;
import com.cysalor.app.data.entity.response.home.SupplierInfo;
import com.cysalor.app.data.http.api.ClassifyApi;
import com.cysalor.app.feature.ui.activity.home.SelectSupplierActivity;
import com.cysalor.app.feature.ui.activity.search.SearchActivity;
import com.cysalor.app.feature.ui.adapter.home.applista.HomeTopicTitle;
import com.cysalor.app.feature.ui.adapter.home.applista.HomeTopicTitleBinder;
import com.cysalor.app.feature.ui.adapter.home.goodslist.GoodsGrids;
import com.cysalor.app.feature.ui.adapter.home.goodslist.GoodsGridsBinder;
import com.cysalor.app.feature.ui.adapter.home.grids.HomeAppGridsBinder;
import com.cysalor.app.feature.ui.adapter.home.grids.HomeAppGridsList;
import com.cysalor.app.feature.ui.adapter.home.slider.HomeBanner;
import com.cysalor.app.feature.ui.adapter.home.slider.HomeBannerBinder;
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment;
import com.cysalor.app.util.CysaLorHelper;

import io.reactivex.Observable;

import java.util.List;

/**
 * 首页 (MainActivity's tab 0): the supplier box (opens SelectSupplierActivity), the search box
 * (SearchActivity, hinting the first hot word), then the banner, the entry grid, and the goods
 * under a topic title. Reloads when the supplier changes (event 1482).
 */
public class HomeTabFragment extends CysaLorMultiTypeFragment {
    private TextView mTvSupplier;
    private TextView mTvSearchHint;

    public static HomeTabFragment newInstance() {
        return new HomeTabFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        mTvSupplier = getView().findViewById(R.id.tv_supplier);
        mTvSearchHint = getView().findViewById(R.id.tv_search_hint);
        // Every row type that loadData can add gets its binder here, before any data arrives.
        adapter.register(HomeBanner.class, new HomeBannerBinder());
        adapter.register(HomeAppGridsList.class, new HomeAppGridsBinder());
        adapter.register(HomeTopicTitle.class, new HomeTopicTitleBinder());
        adapter.register(GoodsGrids.class, new GoodsGridsBinder());
        // The label comes from the stored supplier, not from the network, so it shows before
        // loadData runs.
        showSupplier();
    }

    @Override
    protected void initListeners() {
        mTvSupplier.setOnClickListener(v -> CysaLorHelper.startActivity2(_mActivity, SelectSupplierActivity.class));
        getView().findViewById(R.id.ll_search_box).setOnClickListener(v -> CysaLorHelper.startActivity2(_mActivity, SearchActivity.class));
    }

    private void showSupplier() {
        SupplierInfo supplier = CysaLorHelper.getSupplierInfo();
        // With no stored supplier, the label asks the user to choose one.
        mTvSupplier.setText(supplier == null ? getString(R.string.home_select_supplier) : supplier.getSupplierName());
    }

    @Override
    public void loadData(int page, boolean isRefresh) {
        // This request is separate from the zip below, so a failed hot-word request does not hold
        // back the list; its errors are ignored and leave the hint as it was.
        addDisposable(ClassifyApi.observeHotWord().subscribe(response -> {
            List<HotWordBean> words = response.returnValue;
            // A null or empty list gives the default hint text; otherwise the first hot word is
            // shown.
            mTvSearchHint.setText(StringUtils.isEmpty(words) ? getString(R.string.home_search_hint) : words.get(0).getHotWords());
        }, throwable -> {
        }));
        // zip waits for one value from each of the three requests. If any request fails, the whole
        // zip fails, and because the error handler does nothing, the list keeps its old rows.
        addDisposable(Observable.zip(ClassifyApi.observeBannerList(0), ClassifyApi.observeOperateSet(), ClassifyApi.observeGoodsList(0, 1, mPageSize),
                (BaseResponse<List<BannerInfo>> banners, BaseResponse<List<OperateSetInfo>> entries, BaseResponse<List<GoodsInfo>> goods) -> {
                    // The list is rebuilt from scratch on each load, so a refresh never duplicates
                    // sections.
                    items.clear();
                    if (!StringUtils.isEmpty(banners.returnValue)) {
                        items.add(new HomeBanner(banners.returnValue));
                    }
                    if (!StringUtils.isEmpty(entries.returnValue)) {
                        items.add(new HomeAppGridsList(entries.returnValue));
                    }
                    // The topic title is added only together with goods, so an empty goods reply
                    // leaves no title without goods under it.
                    if (!StringUtils.isEmpty(goods.returnValue)) {
                        items.add(new HomeTopicTitle(getString(R.string.home_goods_topic)));
                        items.add(new GoodsGrids(goods.returnValue));
                    }
                    // Returns the same items list that the adapter shows, so the subscriber only
                    // has to notify.
                    return items;
                })
                .doFinally(() -> {
                    // doFinally runs on both success and error; mPrtLayout is checked for null
                    // before use.
                    if (mPrtLayout != null) {
                        mPrtLayout.refreshComplete();
                    }
                })
                .subscribe(rows -> adapter.notifyDataSetChanged(), throwable -> {
                }));
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        if (message.getCode() == 1482) {
            showSupplier();
            // Reloads page 1 as a refresh after the label is updated.
            loadData(1, true);
        }
    }
}
