/*
 * A picture list whose scroll offset is kept by hand in scrollY, summed from onScrolled deltas.
 * The scroll listener compares that sum with 200dp to notify a ScrollCallback parent, and
 * handleResultCode resets it when it jumps the list back to the start.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.taldavio.utils.DensityUtils;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.adapter.goodscategory.InfoBottomAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情图: the detail pictures of a goods, one under the other. Tells a parent that is a
 * ScrollCallback when the list has scrolled 200dp down and when it is back at the top; event 1404
 * scrolls it back to the top.
 */
public class GoodsInfoBottomInfoFragment extends CysaLorFragment {

    private RecyclerView mRcvGoodsPics;
    /**
     * Pixels scrolled down from the top; it stays right only while every move passes through
     * onScrolled or the reset in handleResultCode.
     */
    private int scrollY;

    public static GoodsInfoBottomInfoFragment newInstance(List<String> pics) {
        Bundle args = new Bundle();
        // Copied into an ArrayList, and null becomes empty, so the adapter never gets null.
        args.putStringArrayList("goods_pics", pics == null ? new ArrayList<>() : new ArrayList<>(pics));
        GoodsInfoBottomInfoFragment fragment = new GoodsInfoBottomInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_info_bottom;
    }

    @Override
    protected void initViews() {
        mRcvGoodsPics = getView().findViewById(R.id.rcv_goods_info_bottom);
        mRcvGoodsPics.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRcvGoodsPics.setAdapter(new InfoBottomAdapter(_mActivity, getArguments().getStringArrayList("goods_pics")));
        mRcvGoodsPics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Summed before the parent check, so the offset stays right even with no listening
                // parent.
                scrollY += dy;
                if (!(getParentFragment() instanceof ScrollCallback)) {
                    return;
                }
                ScrollCallback callback = (ScrollCallback) getParentFragment();
                // Example: at a density of 3, 200dp is 600px; once the sum reaches 650px,
                // onScrolledPastThreshold is called on every further scroll event, not just once.
                if (scrollY >= DensityUtils.dp2px(_mActivity, 200.0F)) {
                    callback.onScrolledPastThreshold();
                } else if (!recyclerView.canScrollVertically(-1)) {
                    callback.onScrolledToTop();
                }
            }
        });
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        if (message.getCode() == 1404) {
            // A jump does not report the distance moved, so scrollY is reset by hand and the
            // parent is told directly.
            mRcvGoodsPics.scrollToPosition(0);
            scrollY = 0;
            if (getParentFragment() instanceof ScrollCallback) {
                ((ScrollCallback) getParentFragment()).onScrolledToTop();
            }
        }
    }

    public interface ScrollCallback {
        void onScrolledPastThreshold();

        void onScrolledToTop();
    }
}
