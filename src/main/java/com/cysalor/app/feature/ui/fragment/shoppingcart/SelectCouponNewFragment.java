/*
 * Requests the user's coupons that can be used for the goods and price given in its arguments, and
 * lists them. Tapping a coupon, or the not-use button, posts the choice as 1437 and closes the
 * activity. The list and the adapter share coupons, which is refilled in place when the response
 * arrives.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.CouponResponse;
import com.cysalor.app.data.http.api.CouponApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.adapter.shoppingcart.SelectCouponAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons usable for an order (goodsParams: goods ids, SKU ids, numbers; goodsPrice). The
 * chosen one, or null for none, is posted as 1437 and the page closes.
 */
public class SelectCouponNewFragment extends CysaLorFragment {

    private final List<CouponResponse> coupons = new ArrayList<>();
    private SelectCouponAdapter adapter;

    public static SelectCouponNewFragment newInstance(Bundle args) {
        SelectCouponNewFragment fragment = new SelectCouponNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_coupon;
    }

    @Override
    protected void initViews() {
        // The list is loaded whole, so paging is switched off.
        LoadMoreRecyclerView recyclerView = getView().findViewById(R.id.rcv_coupon);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setCanLoadMore(false);
        adapter = new SelectCouponAdapter(_mActivity, coupons);
        recyclerView.setAdapter(adapter);
        // The position indexes coupons directly, which holds because the adapter shows that same
        // list.
        recyclerView.setOnItemClickListener((holder, position) -> choose(coupons.get(position)));
    }

    @Override
    protected void initListeners() {
        mTitleView.setOnLeftIconClickListener(() -> _mActivity.onBackPressed());
        // Posts 1437 with a null payload, the same way as choosing a coupon.
        getView().findViewById(R.id.tv_not_use).setOnClickListener(v -> choose(null));
    }

    @Override
    protected void initData() {
        // goodsParams needs at least three strings, in order: goods ids, SKU ids and numbers.
        // Fewer strings make get() throw, and a missing goodsPrice reads as 0.0.
        ArrayList<String> params = getArguments().getStringArrayList("goodsParams");
        double price = getArguments().getDouble("goodsPrice");
        CouponApi.getMyCanUseCouponsList(_mActivity, params.get(0), params.get(1), params.get(2), price,
                new DialogCallback<BaseResponse<List<CouponResponse>>>(_mActivity) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<List<CouponResponse>>> response) {
                        coupons.clear();
                        // A null returnValue leaves the list empty.
                        if (response.body().returnValue != null) {
                            coupons.addAll(response.body().returnValue);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void choose(CouponResponse coupon) {
        // Posted before finishing, so the receiver has the choice by the time its page shows
        // again.
        EventBus.getDefault().post(new EventMessage<>(1437, coupon));
        _mActivity.finish();
    }
}
