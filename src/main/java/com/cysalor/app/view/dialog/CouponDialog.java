/*
 * Lists usable coupons in a dialog laid out by BaseCouponDialog and reports the chosen position on
 * confirm. The list comes from the coupon_data parcelable arguments. The adapter reports checks
 * through onCheckChanged, which only records selectedIndex, and onConfirm passes that index to the
 * ConfirmListener and dismisses.
 */
package com.cysalor.app.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.Coupon.CanUseCoupon;
import com.cysalor.app.feature.ui.adapter.shoppingcart.CouponCanUseAdapter;

import java.util.List;

public class CouponDialog extends BaseCouponDialog implements
        CouponCanUseAdapter.OnCheckChangeListener, CouponCanUseAdapter.OnUseClickListener {

    private List<CanUseCoupon> couponList;
    /**
     * -1 means nothing is selected. It is also the initial selection handed to the adapter, and
     * what onConfirm reports if no coupon was ever checked.
     */
    private int selectedIndex = -1;
    private ConfirmListener confirmListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponList = getArguments().getParcelableArrayList("coupon_data");

    }

    @Override
    void initContent() {
        // couponList must be non-null here, so the arguments need a coupon_data list.
        LogUtils.i("dialog_log", "mList=" + couponList.size());
        mCenterTv.setText(getString(R.string.coupon_ticket));
        CouponCanUseAdapter mAdapter = new CouponCanUseAdapter(getActivity(), couponList, selectedIndex);
        mAdapter.setOnUseClickListener(this);
        mAdapter.setOnCheckChangeListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    String getTitle() {
        return getString(R.string.use_one_time);
    }


    @Override
    public void onCheckChanged(int position) {
        selectedIndex = position;
    }

    @Override
    protected void onConfirm() {
        super.onConfirm();
        if (confirmListener != null)
            confirmListener.onCouponConfirmed(selectedIndex);
        dismiss();
    }

    public void setOnConfirmClickListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public interface ConfirmListener {
        void onCouponConfirmed(int position);
    }
}
