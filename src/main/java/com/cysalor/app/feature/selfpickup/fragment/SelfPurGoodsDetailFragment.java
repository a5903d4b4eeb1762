/*
 * Dialog that shows the file images of one goods item and adds one unit of it to the self-purchase
 * cart. initData reads the goods, SKU and site ids and a list position from the arguments, then
 * fetches the goods files. On success, an adapter is built from the MD5 values of files of type 1.
 * A successful add shows a toast and posts EventMessage code 1416 carrying the stored position,
 * and the dialog stays open.
 */
package com.cysalor.app.feature.selfpickup.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.category.GoodsFileEntity;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsStockInfo;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.selfpickup.adapter.SelfPurGoodsDetailAdapter;
import com.cysalor.app.feature.selfpickup.api.SelfPickUpApi;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.dialog.BaseDialogFragment;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情
 */
public class SelfPurGoodsDetailFragment extends BaseDialogFragment {

    @BindView(R.id.iv_dismiss)
    ImageView mIvDismiss;
    @BindView(R.id.rcv_goods_details)
    LoadMoreRecyclerView mRcvGoodsDetails;
    @BindView(R.id.tv_add_to_cart)
    RoundTextView mTvAddToCart;

    /**
     * Not used for any request; it is only echoed back in the 1416 event.
     */
    private int position;
    private long selfPurchaseId;
    private long goodsId;
    private long goodsSkuId;

    public static SelfPurGoodsDetailFragment newInstance(Bundle bundle) {
        SelfPurGoodsDetailFragment fragment = new SelfPurGoodsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The arguments must be present, since they are read without a null check. Missing keys
        // give 0, and the site id is read here as a long.
        Bundle bundle = getArguments();
        goodsId = bundle.getLong("goodsId");
        goodsSkuId = bundle.getLong("goodsSkuId");
        selfPurchaseId = bundle.getLong("self_purchase_id");
        position = bundle.getInt("position");
        loadGoodsDetail(goodsId, goodsSkuId);
    }

    private void loadGoodsDetail(final long goodsId, final long goodsSkuId) {
        // The callback is created without a loading indicator. Retrying repeats the request with
        // the same ids captured by the final parameters.
        SelfPickUpApi.fetchGoodsFileDetail(activity, selfPurchaseId, goodsId, goodsSkuId, new StateLayoutCallback<BaseResponse<List<GoodsFileEntity>>>(contentView, false) {
            @Override
            public void onRetry(View view) {
                loadGoodsDetail(goodsId, goodsSkuId);
            }

            @Override
            public void onData(BaseResponse<List<GoodsFileEntity>> response, StateLayoutCallback stateLayout) {
                // A new adapter is built for each successful load, from the file MD5s that
                // CysaLorHelper picks out for type 1.
                SelfPurGoodsDetailAdapter adapter = new SelfPurGoodsDetailAdapter(activity,
                        CysaLorHelper.getFileMd5sByType(response.returnValue, 1));
                mRcvGoodsDetails.setAdapter(adapter);
                mRcvGoodsDetails.setLayoutManager(new LinearLayoutManager(activity));
            }
        });
    }

    @Override
    protected boolean isFullWidth() {
        // Returns false for the base dialog's full-width option.
        return false;
    }

    @OnClick({R.id.tv_add_to_cart, R.id.iv_dismiss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_to_cart:
                addToCart();
                break;

            case R.id.iv_dismiss:
                dismiss();
                break;
        }
    }

    private void addToCart() {
        // Always sends a count of 1, with 0 as the next argument where the cart dialog's updates
        // pass 1. The dialog does not close after a successful add.
        ApiRequests.setSelfPurchaseShoppingCart(activity, selfPurchaseId, goodsId, goodsSkuId, 1, 0, new DialogCallback<BaseResponse<GoodsStockInfo>>(activity) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                ToastUtils.showShort("成功加入购物车");
                // The position from the arguments is posted unchanged with code 1416.
                EventBus.getDefault().post(new EventMessage<>(1416, position));
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_selfpur_goods_detail;
    }

}
