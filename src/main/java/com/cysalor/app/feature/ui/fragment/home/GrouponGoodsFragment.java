/*
 * Lists the supplier's group-buy goods page by page under a fixed title. initContent sets the
 * title and attaches the adapter. loadData asks for the given page with mPageSize items and passes
 * the reply to showPage. Both the goods filter and the SKU filter are null, so the request is
 * never narrowed, unlike DaySpellGroupFragment when it receives those arguments.
 */
package com.cysalor.app.feature.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.group.GrouponInfo;
import com.cysalor.app.data.http.api.GrouponApi;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.home.GrouponGoodsAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团商品列表: the group-buy goods of the supplier, page by page; a row opens its group-buy page.
 */
public class GrouponGoodsFragment extends CysaLorMultiTypeFragment {
    private GrouponGoodsAdapter goodsAdapter;

    public static GrouponGoodsFragment newInstance() {
        return new GrouponGoodsFragment();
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
        mTitleView.setCenterText(getString(R.string.groupon_goods_title));
        goodsAdapter = new GrouponGoodsAdapter(_mActivity, new ArrayList<>());
        mRcvLoadMore.setAdapter(goodsAdapter);
    }

    @Override
    public void loadData(int page, boolean isRefresh) {
        // Null goodsId and goodsSkuId send the request with no goods or SKU filter.
        GrouponApi.getGrouponGoods(_mActivity, null, null, page, mPageSize, new DataLoadCallback<BaseResponse<List<GrouponInfo>>>(isRefresh) {
            @Override
            public void onData(BaseResponse<List<GrouponInfo>> data, StateLayoutCallback callback) {
                // The adapter, the page number, the returned list and the callback all go to the
                // shared showPage, which does the replace-or-append work.
                showPage(goodsAdapter, page, data.returnValue, callback);
            }
        });
    }
}
