/*
 * Loads one special activity by the id in the arguments and fills two lists from the single
 * answer. The activity's pages go into a vertical list, and all goods of all its goods groups are
 * flattened into a two-column grid. Loading happens only on the first lazy load and on the state
 * layout's retry, and both run loadActivity. The grid adapter gets this fragment as its
 * ImageBinder, so a tap on a goods' cart icon comes back to bindImage, which checks login and then
 * calls the cart request.
 */
package com.cysalor.app.feature.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.binding.ImageBinder;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.home.SpecialActivityInfo;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsStockInfo;
import com.cysalor.app.data.http.api.ActivityApi;
import com.cysalor.app.data.http.api.ClassifyApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.home.SpecialActivityHotAdapter;
import com.cysalor.app.feature.ui.adapter.home.SpecialActivityListAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 专场活动详情 (arguments activity_id, is_from_shopping_cart): the activity's pictures with their
 * goods zones, then the activity's goods in two columns, each with a cart icon.
 */
public class SpecialActivityDetailsFragment extends CysaLorFragment
        implements ImageBinder<SpecialActivityInfo.MallActivityGoodsSignVoListBean.ActivityGoodsListBean> {
    /**
     * Read once in initContent and reused by every load and retry.
     */
    private long activityId;
    private SpecialActivityHotAdapter hotAdapter;
    private SpecialActivityListAdapter goodsAdapter;

    public static SpecialActivityDetailsFragment newInstance(Bundle bundle) {
        SpecialActivityDetailsFragment fragment = new SpecialActivityDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special_activity_details;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        activityId = getArguments().getLong("activity_id");
        RecyclerView hotView = getView().findViewById(R.id.rcv_activity_hot);
        // The is_from_shopping_cart flag is handed to the pages adapter only; the goods grid does
        // not receive it.
        hotAdapter = new SpecialActivityHotAdapter(_mActivity, new ArrayList<>(),
                getArguments().getBoolean("is_from_shopping_cart"));
        hotView.setLayoutManager(new LinearLayoutManager(_mActivity));
        hotView.setAdapter(hotAdapter);
        RecyclerView goodsView = getView().findViewById(R.id.rcv_activity_goods);
        // Passing this as the binder is how cart-icon taps reach bindImage.
        goodsAdapter = new SpecialActivityListAdapter(_mActivity, new ArrayList<>(), this);
        goodsView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        goodsView.setAdapter(goodsAdapter);
    }

    @Override
    protected void onLazyLoad() {
        loadActivity();
    }

    private void loadActivity() {
        // Both lists are refilled from this one request; the arguments 1 and 20 are fixed, so
        // every load and retry sends the same request.
        ActivityApi.getActivityDetail(_mActivity, activityId, 1, 20, new StateLayoutCallback<BaseResponse<SpecialActivityInfo>>(getView(), false) {
            @Override
            public void onRetry(View view) {
                loadActivity();
            }

            @Override
            public void onData(BaseResponse<SpecialActivityInfo> data, StateLayoutCallback callback) {
                SpecialActivityInfo info = data.returnValue;
                // A missing body shows the empty state and leaves both lists and the title as they
                // were.
                if (info == null) {
                    callback.showEmpty();
                    return;
                }
                mTitleView.setCenterText(info.getActivityName());
                // A null page list keeps whatever the pages adapter already holds instead of
                // clearing it.
                if (info.getMallActivityPageVoList() != null) {
                    hotAdapter.replaceAll(info.getMallActivityPageVoList());
                }
                // Goods of every group are joined in group order and groups with a null goods list
                // are skipped, so groups of 3, null and 2 goods give 5 cells.
                List<SpecialActivityInfo.MallActivityGoodsSignVoListBean.ActivityGoodsListBean> goods = new ArrayList<>();
                if (info.getMallActivityGoodsSignVoList() != null) {
                    for (SpecialActivityInfo.MallActivityGoodsSignVoListBean sign : info.getMallActivityGoodsSignVoList()) {
                        if (sign.getActivityGoodsList() != null) {
                            goods.addAll(sign.getActivityGoodsList());
                        }
                    }
                }
                // Unlike the page list, the grid is always replaced, with an empty list when no
                // group has goods.
                goodsAdapter.replaceAll(goods);
            }
        });
    }

    /**
     * The cart icon of a goods: one piece of it goes into the cart.
     */
    @Override
    public void bindImage(SpecialActivityInfo.MallActivityGoodsSignVoListBean.ActivityGoodsListBean goods, ImageView view) {
        // When the login check returns false nothing is sent; the AddToCart code is passed along
        // with the check.
        if (!CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.AddToCart.value)) {
            return;
        }
        // The goods, shop and SKU ids come from the tapped item, and a DialogCallback on the
        // activity wraps the request.
        ClassifyApi.setShoppingCart(_mActivity, goods.getGoodsId(), goods.getShopId(), goods.getGoodsSkuId(), 1, 0, 0,
                new DialogCallback<BaseResponse<GoodsStockInfo>>(_mActivity) {
                    @Override
                    public void handleResult(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                        // On the handled result a toast confirms the add, and an EventMessage with
                        // code 1215 is posted on the default EventBus for any subscribed screen.
                        ToastUtils.showShort(R.string.msg_add_to_shoppingCart_sucs);
                        EventBus.getDefault().post(new EventMessage<>(1215));
                    }
                });
    }
}
