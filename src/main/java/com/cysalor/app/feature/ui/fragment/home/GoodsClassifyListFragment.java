/*
 * Lists the goods of one custom category in a two-column grid, page by page, and lets a row's cart
 * icon add the goods to the cart. initContent reads activity_id and activity_title, sets the
 * title, attaches the adapter and makes a row tap open the goods page. loadData fetches a page for
 * the current supplier and hands it to the shared showPage. The fragment passes itself to the
 * adapter as the ImageBinder, so bindImage is the cart action for a row.
 */
package com.cysalor.app.feature.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.binding.ImageBinder;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.category.GoodsInfo;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsStockInfo;
import com.cysalor.app.data.http.api.ClassifyApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.home.GoodsClassifyListAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类列表: the goods of a custom category (arguments activity_id, activity_title) in two
 * columns; a row opens the goods page, its cart icon adds the goods to the cart.
 */
public class GoodsClassifyListFragment extends CysaLorMultiTypeFragment implements ImageBinder<GoodsInfo> {
    private GoodsClassifyListAdapter goodsAdapter;
    /**
     * Read from activity_id once (getLong gives 0 if the key is absent); loadData passes it to the
     * API as an int.
     */
    private long classifyId;

    public static GoodsClassifyListFragment newInstance(Bundle bundle) {
        GoodsClassifyListFragment fragment = new GoodsClassifyListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two goods per grid row.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        classifyId = getArguments().getLong("activity_id");
        mTitleView.setCenterText(getArguments().getString("activity_title"));
        goodsAdapter = new GoodsClassifyListAdapter(_mActivity, new ArrayList<>(), this);
        mRcvLoadMore.setAdapter(goodsAdapter);
        // The clicked position indexes the adapter's items directly; the goods page gets that
        // row's goods id and SKU id.
        mRcvLoadMore.setOnItemClickListener((holder, position) -> {
            GoodsInfo goods = goodsAdapter.getItem(position);
            CysaLorHelper.openGoodsActivity(_mActivity, goods.getGoodsId(), goods.getGoodsSkuId(), false);
        });
    }

    @Override
    public void loadData(int page, boolean isRefresh) {
        ClassifyApi.getCustomClassifyGoodsList(_mActivity, CysaLorHelper.getSupplierId(), (int) classifyId, page, mPageSize,
                new DataLoadCallback<BaseResponse<List<GoodsInfo>>>(isRefresh) {
                    @Override
                    public void onData(BaseResponse<List<GoodsInfo>> data, StateLayoutCallback callback) {
                        // The requested page number goes to showPage together with the returned
                        // list and the callback, so paging and the empty case are handled there
                        // rather than here.
                        showPage(goodsAdapter, page, data.returnValue, callback);
                    }
                });
    }

    /**
     * The cart icon of a row: one piece of the goods (its listed SKU) goes into the cart.
     */
    @Override
    public void bindImage(GoodsInfo goods, ImageView view) {
        // If the login check fails, the method returns without any request; the check receives the
        // AddToCart logic code.
        if (!CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.AddToCart.value)) {
            return;
        }
        // The row's own goods id, shop id and listed SKU are sent, with quantity 1.
        ClassifyApi.setShoppingCart(_mActivity, goods.getGoodsId(), goods.getShopId(), goods.getGoodsSkuId(), 1, 0, 0,
                new DialogCallback<BaseResponse<GoodsStockInfo>>(_mActivity) {
                    @Override
                    public void handleResult(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                        ToastUtils.showShort(R.string.msg_add_to_shoppingCart_sucs);
                        // Runs only in handleResult: after the success toast, posts event code
                        // 1215 on the default EventBus.
                        EventBus.getDefault().post(new EventMessage<>(1215));
                    }
                });
    }
}
