/*
 * Lists the supplier's coupons that can be taken and reloads them when a coupon-taken event
 * arrives. The fragment owns the coupons list and shares it with the adapter, so each load clears
 * and refills it in place. Only one page of 20 is fetched, whether on first load, on retry or
 * after an event.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.TakeCoupon;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.me.TakeCouponAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @类说明 领券中心：商城的优惠券，领取后 (1434) 重新加载
 */
public class TakeCouponCenterFragment extends CysaLorFragment {

    /**
     * Final and handed to the adapter by reference, so it is only cleared and refilled.
     */
    private final List<TakeCoupon> coupons = new ArrayList<>();
    private TakeCouponAdapter adapter;

    public static TakeCouponCenterFragment newInstance() {
        return new TakeCouponCenterFragment();
    }

    @Override
    protected int getLayoutId() {
        // Shares the generic list layout with the recharge card screen.
        return R.layout.fragment_account_list;
    }

    @Override
    protected void initViews() {
        mTitleView.setCenterText(getString(R.string.take_coupon_center));
        mTitleView.setOnLeftIconClickListener(_mActivity::onBackPressed);
        // A plain RecyclerView here, with no load-more paging attached.
        RecyclerView list = getView().findViewById(R.id.rcv_account_list);
        list.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new TakeCouponAdapter(_mActivity, coupons);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadCoupons();
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        // All other event codes are ignored here.
        if (message.getCode() == 1434) {
            loadCoupons();
        }
    }

    private void loadCoupons() {
        // shopId 0: the supplier's own coupons, not a pick-up shop's
        ApiRequests.getCouponsList(this, 0, CysaLorHelper.getSupplierId(), 1, 20,
                new StateLayoutCallback<BaseResponse<List<TakeCoupon>>>(getView(), false) {
                    @Override
                    public void onRetry(View view) {
                        loadCoupons();
                    }

                    @Override
                    public void onData(BaseResponse<List<TakeCoupon>> data, StateLayoutCallback callback) {
                        coupons.clear();
                        // A null list leaves the screen empty and shows the empty state.
                        if (data.returnValue != null) {
                            coupons.addAll(data.returnValue);
                        }
                        // Notifies after the clear even when nothing came back, so coupons from an
                        // earlier load leave the screen.
                        adapter.notifyDataSetChanged();
                        if (coupons.isEmpty()) {
                            callback.showEmpty();
                        }
                    }
                });
    }
}
