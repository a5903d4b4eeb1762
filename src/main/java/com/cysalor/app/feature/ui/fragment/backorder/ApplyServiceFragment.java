/*
 * Pages through the orders open to after-sale service. initContent builds the adapter over the
 * shared orders list and gives BackOrderListFragment.initList a refresh action (page 1) and a
 * load-more action (pageNo + 1). onLazyLoad and code 1392 both start again from page 1. Each reply
 * goes through parseOrderItems, then showPage merges it into orders and returns the page number
 * kept in pageNo.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.backorder.ApplyServiceOrderItem;
import com.cysalor.app.data.entity.response.backorder.CustomerServiceListResponse;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.backorder.ApplyServiceAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后申请：可申请售后的订单（参数 order_id 不为 0 时只有该订单），售后提交后（1392）重新加载。
 */
public class ApplyServiceFragment extends CysaLorFragment {

    private final List<CustomerServiceListResponse> orders = new ArrayList<>();
    private ApplyServiceAdapter adapter;
    /**
     * 0 when the arguments lack it or are absent. It is passed to the request as it is.
     */
    private long orderId;
    /**
     * The last page shown. Load-more asks for the next one, so after page 2 it requests page 3.
     */
    private int pageNo = 1;

    public static ApplyServiceFragment newInstance(Bundle bundle) {
        ApplyServiceFragment fragment = new ApplyServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_ptr_load;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (getArguments() != null) {
            orderId = getArguments().getLong("order_id");
        }
        adapter = new ApplyServiceAdapter(_mActivity, orders);
        BackOrderListFragment.initList(getView(), adapter, () -> loadOrders(1), () -> loadOrders(pageNo + 1));
    }

    @Override
    protected void onLazyLoad() {
        loadOrders(1);
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        if (message.getCode() == 1392) {
            loadOrders(1);
        }
    }

    private void loadOrders(int page) {
        ApiRequests.getCustomerServiceList(this, CysaLorHelper.getSupplierId(), orderId, page, BackOrderListFragment.PAGE_SIZE,
                new StateLayoutCallback<BaseResponse<List<CustomerServiceListResponse>>>(getView(), page > 1) {
                    @Override
                    public void onData(BaseResponse<List<CustomerServiceListResponse>> response, StateLayoutCallback callback) {
                        // Parsing comes before showPage, so the merged orders already carry
                        // orderItem when the adapter draws them.
                        parseOrderItems(response.returnValue);
                        pageNo = BackOrderListFragment.showPage(getView(), page, response.returnValue, orders, adapter, callback);
                    }

                    @Override
                    public void onRetry(View view) {
                        // Retry repeats the same page, not page 1.
                        loadOrders(page);
                    }
                });
    }

    /**
     * The goods of an order come as orderItemJson; the cards and the after-sale screens read them as orderItem.
     */
    static void parseOrderItems(List<CustomerServiceListResponse> orders) {
        // A null page leaves nothing to parse.
        if (orders == null) {
            return;
        }
        for (CustomerServiceListResponse order : orders) {
            // Each order's orderItemJson becomes a list of ApplyServiceOrderItem. The TypeToken
            // keeps the element type, which a plain class literal would lose to erasure.
            order.setOrderItem(JsonUtil.GsonUtils.fromJson(order.getOrderItemJson(), new TypeToken<ArrayList<ApplyServiceOrderItem>>() {
            }.getType()));
        }
    }
}
