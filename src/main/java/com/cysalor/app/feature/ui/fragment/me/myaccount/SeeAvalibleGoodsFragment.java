/*
 * Lists the goods a coupon can be used on, opens goods details for a tapped row and adds a row's
 * goods to the cart from its button. Paging, dataList and refresh come from the swipe-refresh base
 * class. This class supplies the adapter, the layout manager, a null swipe menu creator and the
 * request for each page. The coupon id and title are read from the arguments each time they are
 * needed, so the bundle given to newInstance must carry "couponsId" and "couponsTitle".
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.taldavio.recyclerview.swipe.SwipeMenuCreator;
import com.cysalor.app.R;
import com.cysalor.app.data.binding.ImageBinder;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsStockInfo;
import com.cysalor.app.data.entity.response.me.CouponCanUsedGoodsResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.api.CartApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.me.CouponCanUsedAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorSwipeRefreshFragment;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

/**
 * @类说明 优惠券可用商品 (couponsId, couponsTitle)：点击进入商品详情，可直接加入购物车
 */
public class SeeAvalibleGoodsFragment extends CysaLorSwipeRefreshFragment<CouponCanUsedGoodsResponse>
        implements ImageBinder<CouponCanUsedGoodsResponse> {

    private CouponCanUsedAdapter adapter;

    public static SeeAvalibleGoodsFragment newInstance(Bundle bundle) {
        SeeAvalibleGoodsFragment fragment = new SeeAvalibleGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_see_avalible_goods;
    }

    @Override
    protected void initAdapter(Bundle savedInstanceState) {
        // The fragment itself, as an ImageBinder, is the add-to-cart listener, and its bindImage
        // runs the cart request.
        adapter = new CouponCanUsedAdapter(_mActivity, dataList);
        adapter.setOnAddCartClickListener(this);
    }

    @Override
    protected void initViews() {
        mTitleView.setCenterText(getArguments().getString("couponsTitle"));
        mTitleView.setOnLeftIconClickListener(_mActivity::onBackPressed);
    }

    @Override
    public SwipeMenuAdapter getAdapter() {
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public SwipeMenuCreator getSwipeMenuCreator() {
        return null;
    }

    @Override
    public void loadData(final int page, boolean isRefresh) {
        // page and pageSize come from the base class, and the coupon id is read fresh from the
        // arguments on each load.
        ApiRequests.getCouponsGoodsList(this, getArguments().getLong("couponsId"), CysaLorHelper.getCurrentUserId(), page, pageSize,
                new ListLoadCallback<BaseResponse<List<CouponCanUsedGoodsResponse>>>(isRefresh) {
                    @Override
                    public void onRetry(View view) {
                        // A retry starts again from the first page rather than repeating the page
                        // that failed.
                        loadData(1, false);
                    }

                    @Override
                    public void onData(BaseResponse<List<CouponCanUsedGoodsResponse>> data, StateLayoutCallback callback) {
                        // page is final, so the anonymous callback can pass the requested page on
                        // together with its results.
                        showPageData(page, callback, data.returnValue);
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // position indexes dataList directly, the same list the adapter was built on.
        CouponCanUsedGoodsResponse goods = dataList.get(position);
        CysaLorHelper.openGoodsDetails(_mActivity, goods.getGoodsId(), goods.getGoodsSkuId());
    }

    /**
     * The row's add button: one of the goods (its SKU when it has one) into the cart.
     */
    @Override
    public void bindImage(CouponCanUsedGoodsResponse goods, ImageView view) {
        // Adds a quantity of 1 with the row's own supplier, shop and SKU ids. Only success is
        // handled here, with a toast.
        CartApi.setShoppingCart(_mActivity, CysaLorHelper.getCurrentUserId(), goods.getGoodsId(), goods.getSupplierId(),
                goods.getShopId(), goods.getGoodsSkuId(), 1, 0, 0, new DialogCallback<BaseResponse<GoodsStockInfo>>(_mActivity) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                        ToastUtils.showShort(R.string.msg_add_to_shoppingCart_sucs);
                    }
                });
    }
}
