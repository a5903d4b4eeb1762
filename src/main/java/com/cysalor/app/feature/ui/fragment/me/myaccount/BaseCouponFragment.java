/*
 * Base for the coupon tabs: a subclass gives the status, and the first lazy load fetches page 1
 * with 20 coupons for it. The coupons go into a list shared with the adapter. A retry runs the
 * same request. Each response replaces the list, and an empty result switches the state layout to
 * its empty view.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.CouponResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.me.CouponAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @类说明 优惠券分页：按 getStatus() 加载我的优惠券
 */
public abstract class BaseCouponFragment extends CysaLorFragment {

    private final List<CouponResponse> coupons = new ArrayList<>();
    private CouponAdapter adapter;

    /**
     * The type getMyCouponsList asks for: 1 usable, 2 used, 3 expired.
     */
    public abstract int getStatus();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_list;
    }

    @Override
    protected void initViews() {
        mTitleView.setVisibility(View.GONE);
        RecyclerView list = getView().findViewById(R.id.rcv_account_list);
        list.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new CouponAdapter(_mActivity, coupons);
        list.setAdapter(adapter);
    }

    @Override
    protected void onLazyLoad() {
        loadCoupons();
    }

    private void loadCoupons() {
        // getStatus is asked on each request, so a subclass does not need to store its value.
        ApiRequests.getMyCouponsList(this, getStatus(), 1, 20, new StateLayoutCallback<BaseResponse<List<CouponResponse>>>(getView(), false) {
            @Override
            public void onRetry(View view) {
                loadCoupons();
            }

            @Override
            public void onData(BaseResponse<List<CouponResponse>> data, StateLayoutCallback callback) {
                // Clearing first makes a retry replace the rows rather than repeat them.
                coupons.clear();
                if (data.returnValue != null) {
                    coupons.addAll(data.returnValue);
                }
                adapter.notifyDataSetChanged();
                if (coupons.isEmpty()) {
                    callback.showEmpty();
                }
            }
        });
    }
}
