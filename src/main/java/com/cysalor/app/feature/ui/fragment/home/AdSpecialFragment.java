/*
 * Loads one ad by the ad_id argument and lists its pages. The pages arrive as a JSON array string
 * inside the ad and are parsed into AdSpecialItem rows. initContent reads the arguments, sets the
 * title and attaches the adapter. loadData fetches the whole ad on every load; load-more is off,
 * so page is never used. A missing ad or a null parse result ends in the empty state.
 */
package com.cysalor.app.feature.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.home.AdSpecial;
import com.cysalor.app.data.entity.response.home.AdSpecialItem;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.data.http.api.SupplierApi;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.home.AdSpecialAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告专场: the pages of a marketing ad (arguments ad_id, ad_name), read from the ad's adJson; each
 * page's hot zones open their targets.
 */
public class AdSpecialFragment extends CysaLorMultiTypeFragment {
    private AdSpecialAdapter pageAdapter;
    /**
     * Read once in initContent; Bundle.getLong gives 0 when ad_id is absent.
     */
    private long adId;

    public static AdSpecialFragment newInstance(Bundle bundle) {
        AdSpecialFragment fragment = new AdSpecialFragment();
        fragment.setArguments(bundle);
        return fragment;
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
    protected boolean isLoadMoreEnabled() {
        // All of the ad's pages come in one response, so there is no second page to fetch.
        return false;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        adId = getArguments().getLong("ad_id");
        mTitleView.setCenterText(getArguments().getString("ad_name"));
        pageAdapter = new AdSpecialAdapter(_mActivity, new ArrayList<>());
        mRcvLoadMore.setAdapter(pageAdapter);
    }

    @Override
    public void loadData(int page, boolean isRefresh) {
        SupplierApi.getMallSaleAdById(_mActivity, adId, new DataLoadCallback<BaseResponse<AdSpecial>>(isRefresh) {
            @Override
            public void onData(BaseResponse<AdSpecial> data, StateLayoutCallback callback) {
                // adJson holds the pages as a JSON array. The TypeToken keeps the
                // List<AdSpecialItem> element type for Gson, which a plain List class would lose.
                List<AdSpecialItem> pages = data.returnValue == null ? null
                        : JsonUtil.GsonUtils.fromJson(data.returnValue.getAdJson(), new TypeToken<List<AdSpecialItem>>() {
                }.getType());
                // replaceAll rather than append, so a refresh swaps the previous pages out instead
                // of duplicating them.
                pageAdapter.replaceAll(pages == null ? new ArrayList<>() : pages);
                if (pageAdapter.getItemCount() == 0) {
                    callback.showEmpty();
                }
            }
        });
    }
}
