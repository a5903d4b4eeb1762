/*
 * Shows the cities that have suppliers in a three-column grid and hands a tapped city to the
 * hosting SelectSupplierActivity, which shows that city's suppliers. The city list is requested
 * with the user's location on the first lazy load, and again only through the state layout's
 * retry. The first_select_supplier argument decides whether the title bar's back icon may close
 * the activity.
 */
package com.cysalor.app.feature.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.http.api.SupplierApi;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.activity.home.SelectSupplierActivity;
import com.cysalor.app.feature.ui.adapter.home.SwitchCityAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of the supplier choice: the cities (receive zones) that have suppliers; a city
 * opens the supplier menu of SelectSupplierActivity. On a first choice the screen can't be left
 * before a supplier is chosen.
 */
public class SwitchSupplierMainFragment extends CysaLorFragment {
    private SwitchCityAdapter cityAdapter;
    /**
     * True when no supplier has been chosen yet; set once from the arguments.
     */
    private boolean firstSelect;

    public static SwitchSupplierMainFragment newInstance(boolean firstSelect) {
        SwitchSupplierMainFragment fragment = new SwitchSupplierMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("first_select_supplier", firstSelect);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_switch_supplier_main;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        firstSelect = getArguments().getBoolean("first_select_supplier");
        mTitleView.setOnLeftIconClickListener(() -> {
            // On a first choice the back icon only shows a toast and keeps the activity open.
            if (firstSelect) {
                ToastUtils.showShort(getString(R.string.please_select_receive_zone));
            } else {
                _mActivity.finish();
            }
        });
        LoadMoreRecyclerView cityView = getView().findViewById(R.id.rcv_city);
        cityAdapter = new SwitchCityAdapter(_mActivity, new ArrayList<>());
        cityView.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        cityView.setAdapter(cityAdapter);
        // All cities arrive in one answer, so load-more is off.
        cityView.setCanLoadMore(false);
        // The cast requires the host activity to be SelectSupplierActivity; any other host throws
        // ClassCastException on the first tap.
        cityView.setOnItemClickListener((holder, position) ->
                ((SelectSupplierActivity) _mActivity).showSuppliers(cityAdapter.getItem(position)));
    }

    @Override
    protected void onLazyLoad() {
        loadCities();
    }

    private void loadCities() {
        SupplierApi.getSupplierCityList(_mActivity, CysaLorHelper.getLocation(), new StateLayoutCallback<BaseResponse<List<String>>>(getView(), false) {
            @Override
            public void onRetry(View view) {
                loadCities();
            }

            @Override
            public void onData(BaseResponse<List<String>> data, StateLayoutCallback callback) {
                // A null answer is replaced by an empty list so the adapter is cleared, and an
                // empty adapter then switches the layout to its empty state.
                cityAdapter.replaceAll(data.returnValue == null ? new ArrayList<>() : data.returnValue);
                if (cityAdapter.getItemCount() == 0) {
                    callback.showEmpty();
                }
            }
        });
    }
}
