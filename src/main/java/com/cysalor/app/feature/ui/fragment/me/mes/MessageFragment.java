/*
 * Acts as the entry list of the message section, giving the swipe-refresh base a MesAdapter over
 * the inherited dataList, a vertical LinearLayoutManager and no swipe menu, with swiping turned
 * off. Taps are routed by row position through start to the system-message or coupon screens.
 * Refresh and load-more both reach loadData, which stores the page in pageIndex and does nothing
 * more.
 */
package com.cysalor.app.feature.ui.fragment.me.mes;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.taldavio.recyclerview.swipe.SwipeMenuCreator;
import com.cysalor.app.feature.ui.adapter.me.MesAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorSwipeRefreshFragment;

public class MessageFragment extends CysaLorSwipeRefreshFragment{
    MesAdapter mesAdapter;

    public void onItemRangeInserted(int positionStart, int itemCount) {

    }

    public void onItemRangeRemoved(int positionStart, int itemCount) {

    }

    @Override
    public SwipeMenuAdapter getAdapter() {
        // Returns null until initAdapter has set the field.
        return mesAdapter;
    }

    @Override
    public SwipeMenuCreator getSwipeMenuCreator() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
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
        // Routing depends only on the position, so the adapter must keep the system-message row at
        // 0 and the coupon row at 1. Any other position, such as 2, does nothing.
        if (position == 0) {
            /**
             * 跳到系统消息
             */
            start(SysMesFragment.newInstance());
        } else if (position == 1) {
            /**
             * 跳到优惠券
             */
            start(CouponMesFragment.newInstance());
        }
    }

    @Override
    public void loadData(int page, boolean isRefresh) {
        this.pageIndex = page;
    }

    @Override
    public void loadMore() {
        // Passes the stored pageIndex unchanged, so loading more does not move to a later page.
        loadData(pageIndex, true);
    }

    @Override
    protected void initAdapter(Bundle savedInstanceState) {
        mesAdapter = new MesAdapter(_mActivity, dataList);
    }
}
