/*
 * Reads an activity id, a type and an optional cart item from its arguments, then lists that
 * activity's gift goods (type 0) or exchange goods, checking the one that matches the cart item.
 * The adapter reports a chosen goods through onActionClick. That call either swaps the cart item
 * for the chosen goods or adds it to the cart, then posts 1482 and closes the activity.
 * initContent has to run before initViews and initData, because both read type and the request
 * also needs activityId.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.shoppingcart.FullSendGoodInfo;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.data.http.api.ActivityApi;
import com.cysalor.app.data.http.api.CartApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.adapter.shoppingcart.FullGoodsListAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift (activity_type 0) or exchange goods of one cart activity. Choosing one puts it in the cart
 * (in place of full_good, the activity's item already there, when given) and asks the cart to
 * reload (1482).
 */
public class FullGoodsListFragment extends CysaLorFragment implements FullGoodsListAdapter.OnActionBtnClickListener {

    /**
     * Shared with the adapter and refilled in place on every load.
     */
    private final List<FullSendGoodInfo> goods = new ArrayList<>();
    private FullGoodsListAdapter adapter;
    private long activityId;
    /**
     * 0 means gifts and any other value means exchange goods. It picks the title, the request and
     * the adapter's mode.
     */
    private int type;
    /**
     * Null when the cart holds no item of this activity, which makes a choice an addition rather
     * than a swap.
     */
    private ShoppingCartGood fullGood;

    public static FullGoodsListFragment newInstance(Bundle args) {
        FullGoodsListFragment fragment = new FullGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_full_goods_list;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Missing keys read as 0 or null, so an absent activity_type lists gifts.
        activityId = getArguments().getLong("activity_id");
        type = getArguments().getInt("activity_type");
        fullGood = (ShoppingCartGood) getArguments().getSerializable("full_good");
    }

    @Override
    protected void initViews() {
        mTitleView.setCenterText(getString(type == 0 ? R.string.full_goods_gift_title : R.string.full_goods_exchange_title));
        // getView() is already non-null here, and the list is loaded whole with no paging.
        LoadMoreRecyclerView recyclerView = getView().findViewById(R.id.rcv_full_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setCanLoadMore(false);
        adapter = new FullGoodsListAdapter(_mActivity, goods, type);
        adapter.setOnActionBtnClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        mTitleView.setOnLeftIconClickListener(() -> _mActivity.onBackPressed());
    }

    @Override
    protected void initData() {
        DialogCallback<BaseResponse<List<FullSendGoodInfo>>> callback = new DialogCallback<BaseResponse<List<FullSendGoodInfo>>>(_mActivity) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<List<FullSendGoodInfo>>> response) {
                goods.clear();
                // A null returnValue leaves the list empty.
                if (response.body().returnValue != null) {
                    goods.addAll(response.body().returnValue);
                }
                // The activity's item already in the cart shows checked.
                for (FullSendGoodInfo good : goods) {
                    // A match needs both the goods id and the SKU id, and without a cart item
                    // nothing is checked.
                    good.setCheck(fullGood != null && good.getGoodsId() == fullGood.getGoodsId()
                            && good.getGoodsSkuId() == CysaLorHelper.getGoodsSkuId(fullGood));
                }
                adapter.notifyDataSetChanged();
            }
        };
        // One callback serves both requests; only the endpoint differs.
        if (type == 0) {
            ActivityApi.getActivityGiftList(_mActivity, activityId, CysaLorHelper.getCurrentUserId(), callback);
        } else {
            ActivityApi.getActivityExchangeGoodsList(_mActivity, activityId, CysaLorHelper.getCurrentUserId(), callback);
        }
    }

    @Override
    public void onActionClick(FullSendGoodInfo good, int type) {
        // Cart source types: 1 exchange, 2 gift.
        int sourcesType = type == 0 ? 2 : 1;
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(_mActivity) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                // Posted before finishing, so the cart reloads by the time it shows again.
                EventBus.getDefault().post(new EventMessage<>(1482));
                _mActivity.finish();
            }
        };
        long userId = CysaLorHelper.getCurrentUserId();
        long supplierId = CysaLorHelper.getSupplierId();
        if (fullGood != null) {
            // Replaces the cart item, given by its shop, goods, SKU and sources type, with the
            // chosen goods and SKU at quantity 1.
            CartApi.exchangeCartGoods(_mActivity, userId, supplierId, fullGood.getShopId(), fullGood.getGoodsId(),
                    CysaLorHelper.getGoodsSkuId(fullGood), fullGood.getGoodsSourcesType(),
                    good.getGoodsId(), good.getGoodsSkuId(), 1, sourcesType, callback);
        } else {
            // Adds the chosen goods with quantity 1. The argument order differs from
            // exchangeCartGoods, with goods id before supplier id.
            CartApi.setShoppingCart(_mActivity, userId, good.getGoodsId(), supplierId, good.getShopId(),
                    good.getGoodsSkuId(), 1, 1, sourcesType, callback);
        }
    }
}
