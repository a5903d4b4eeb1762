/*
 * Supplies a coupon-message list screen to the swipe-refresh fragment base. It hands over a
 * CouponMesAdapter built over the inherited dataList, a vertical LinearLayoutManager and no swipe
 * menu, and it turns swiping off. getAdapter returns null until initAdapter has run.
 * Pull-to-refresh and load-more both end in loadData, which only records the requested page in
 * pageIndex.
 */
package com.cysalor.app.feature.ui.fragment.me.mes;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.taldavio.recyclerview.swipe.SwipeMenuCreator;
import com.cysalor.app.feature.ui.adapter.me.CouponMesAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorSwipeRefreshFragment;

public class CouponMesFragment extends CysaLorSwipeRefreshFragment{
    CouponMesAdapter couponAdapter;

    public static CouponMesFragment newInstance() {
        return new CouponMesFragment();
    }

    public void onItemRangeInserted(int positionStart, int itemCount) {

    }

    public void onItemRangeRemoved(int positionStart, int itemCount) {

    }

    @Override
    public SwipeMenuAdapter getAdapter() {
        return couponAdapter;
    }

    @Override
    public SwipeMenuCreator getSwipeMenuCreator() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A new manager is built from _mActivity on each call.
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Refreshing always passes page 1, so afterwards pageIndex is 1.
        loadData(1, true);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // Shows a short toast with the tapped position appended to the text, so tapping the fourth
        // row adds 3.
        Toast.makeText(_mActivity, "点击了条目" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadData(int page, boolean isRefresh) {
        this.pageIndex = page;
    }

    @Override
    public void loadMore() {
        // Passes the stored pageIndex unchanged, so the value it holds stays the same.
        loadData(pageIndex, true);
    }

    @Override
    protected void initAdapter(Bundle savedInstanceState) {
        couponAdapter = new CouponMesAdapter(_mActivity, dataList);
    }
}
