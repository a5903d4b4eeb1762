/*
 * Shows an order's express company and waybill number and lists its tracking entries. initContent
 * reads the order from the arguments. initViews then uses it for the header texts and
 * loadLogistics for the query, so "order_info" must hold a MyOrderResponse before the view is
 * built. The fragment owns the entries, shares them with the adapter and replaces them on each
 * load.
 */
package com.cysalor.app.feature.ui.fragment.me.myorder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.LogisticsInfo;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.http.api.OrderApi;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.me.LogisticsInfoAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息: the express company and waybill number of the order in "order_info", and the tracking
 * entries the server gives for them, newest first.
 */
public class LogisticsInfoFragment extends CysaLorFragment {

    private MyOrderResponse order;
    /**
     * Shared with the adapter by reference; it is only cleared and refilled, never reassigned.
     */
    private final List<LogisticsInfo.DataBean> entries = new ArrayList<>();
    private LogisticsInfoAdapter adapter;

    public static LogisticsInfoFragment newInstance(Bundle bundle) {
        LogisticsInfoFragment fragment = new LogisticsInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_logistics_info;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The cast expects the Serializable stored under "order_info" to be a MyOrderResponse.
        order = (MyOrderResponse) getArguments().getSerializable("order_info");
    }

    @Override
    protected void initViews() {
        ((TextView) getView().findViewById(R.id.tv_express_company)).setText(getString(R.string.express_company, order.getExpressCompanyName()));
        ((TextView) getView().findViewById(R.id.tv_express_no)).setText(getString(R.string.express_no, order.getExpressNo()));
        RecyclerView recyclerView = getView().findViewById(R.id.rv_logistics);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new LogisticsInfoAdapter(_mActivity, entries);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadLogistics();
    }

    private void loadLogistics() {
        // The query uses the company code while the header shows the company name; the waybill
        // number is used for both.
        OrderApi.queryExpress(_mActivity, order.getExpressCompanyNo(), order.getExpressNo(), new StateLayoutCallback<BaseResponse<LogisticsInfo>>(getView(), false) {
            @Override
            public void onRetry(View view) {
                loadLogistics();
            }

            @Override
            public void onData(BaseResponse<LogisticsInfo> data, StateLayoutCallback callback) {
                entries.clear();
                // A null payload and a payload with no data list both leave the entries empty.
                if (data.returnValue != null && data.returnValue.getData() != null) {
                    entries.addAll(data.returnValue.getData());
                }
                // Notifies even when the list is empty, so entries from an earlier load disappear.
                adapter.notifyDataSetChanged();
                if (entries.isEmpty()) {
                    callback.showEmpty();
                }
            }
        });
    }
}
