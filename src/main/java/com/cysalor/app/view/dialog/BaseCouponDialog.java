/*
 * Fills in the shared coupon layout in initData(): it looks up the views, sets the title from
 * getTitle(), gives the list a vertical LinearLayoutManager and routes the confirm button to
 * onConfirm(). Subclasses fill in the heading and the adapter in initContent().
 */
package com.cysalor.app.view.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cysalor.app.R;

/**
 * Bottom picker of an order's coupons or cards: a heading (mCenterTv), the subclass's title line,
 * the list (mRecyclerView) and a confirm button that calls onConfirm().
 */
public abstract class BaseCouponDialog extends BaseDialogFragment {

    TextView mCenterTv;
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_coupon_select;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mCenterTv = contentView.findViewById(R.id.tv_coupon_dialog_center);
        ((TextView) contentView.findViewById(R.id.tv_coupon_dialog_title)).setText(getTitle());
        mRecyclerView = contentView.findViewById(R.id.rcv_coupon_dialog);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentView.findViewById(R.id.tv_coupon_dialog_confirm).setOnClickListener(v -> onConfirm());
        // Must stay after the lookups above, since subclasses use mCenterTv and mRecyclerView
        // here.
        initContent();
    }

    abstract void initContent();

    abstract String getTitle();

    /**
     * Empty by default, so confirming does nothing, not even closing, unless a subclass overrides
     * it.
     */
    protected void onConfirm() {
    }
}
