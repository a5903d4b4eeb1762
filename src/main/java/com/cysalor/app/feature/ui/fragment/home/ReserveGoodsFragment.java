/*
 * Lists reserve goods in one linear column. The base multi-type fragment drives paging by calling
 * loadData with a page number and a refresh flag. Each server answer is handed back to the base
 * through showPage, together with the adapter created in initContent.
 */
package com.cysalor.app.feature.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.home.ReserveInfo;
import com.cysalor.app.data.http.api.ClassifyApi;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.home.ReserveGoodsAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预定商品列表: the reserve goods of the supplier, page by page; a row opens its details.
 */
public class ReserveGoodsFragment extends CysaLorMultiTypeFragment {
    private ReserveGoodsAdapter goodsAdapter;

    public static ReserveGoodsFragment newInstance() {
        return new ReserveGoodsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        mTitleView.setCenterText(getString(R.string.reserve_goods_title));
        // The adapter starts empty and is filled only through showPage, so initContent has to run
        // before the first loadData answer arrives.
        goodsAdapter = new ReserveGoodsAdapter(_mActivity, new ArrayList<>());
        mRcvLoadMore.setAdapter(goodsAdapter);
    }

    @Override
    public void loadData(int page, boolean isRefresh) {
        // The refresh flag goes to DataLoadCallback and mPageSize from the base sets the page
        // length, so both paging values come from the base class.
        ClassifyApi.getReserveGoodsList(_mActivity, page, mPageSize, new DataLoadCallback<BaseResponse<List<ReserveInfo>>>(isRefresh) {
            @Override
            public void onData(BaseResponse<List<ReserveInfo>> data, StateLayoutCallback callback) {
                showPage(goodsAdapter, page, data.returnValue, callback);
            }
        });
    }
}
