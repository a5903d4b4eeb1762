/*
 * Shows two paged lists in one RecyclerView behind a tab bar: orders open to after-sale service on
 * tab 0, and back orders on tab 1. Both lists and adapters exist the whole time. A tab switch
 * swaps the adapter and reloads page 1, and loadData picks the request from the current tab.
 * Paging and the empty state reuse BackOrderListFragment's helpers, with one pageNo for both tabs.
 * A detail opens through the back order detail request, either straight from a back order or
 * through the back orders of an order.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.os.Bundle;
import android.view.View;

import com.taldavio.tablayout.CommonTabLayout;
import com.taldavio.tablayout.listener.CustomTabEntity;
import com.taldavio.tablayout.listener.OnTabSelectListener;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.entity.TabEntity;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.backorder.CustomerServiceListResponse;
import com.cysalor.app.data.entity.response.backorder.EnquiryProgressResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.activity.backorder.AfterSaleDetailsActivity;
import com.cysalor.app.feature.ui.adapter.backorder.AfterSaleAdapter;
import com.cysalor.app.feature.ui.adapter.backorder.CheckProgressAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.TabResources;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 我的售后：售后申请（订单）与进度查询（售后单）两页，申请提交后（1461）重新加载。
 */
public class MyAfterSaleFragment extends CysaLorFragment implements OnTabSelectListener,
        AfterSaleAdapter.OnAfterSaleActionListener, CheckProgressAdapter.OnBackOrderSelectedListener {

    /**
     * Each tab keeps its own rows, so after a switch the old rows stay in their list until that
     * tab's page 1 is loaded again.
     */
    private final List<CustomerServiceListResponse> orders = new ArrayList<>();
    private final List<EnquiryProgressResponse> backOrders = new ArrayList<>();
    private AfterSaleAdapter afterSaleAdapter;
    private CheckProgressAdapter checkProgressAdapter;
    private CommonTabLayout mTabLayout;
    /**
     * Both tabs share this value; each page 1 response sets it back to 1, so after a switch
     * load-more continues from the new tab's pages.
     */
    private int pageNo = 1;

    public static MyAfterSaleFragment newInstance() {
        return new MyAfterSaleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_after_sale;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : TabResources.getMyAfterSaleTabs()) {
            tabs.add(new TabEntity(title, 0, 0));
        }
        mTabLayout = getView().findViewById(R.id.tab_layout);
        mTabLayout.setTabData(tabs);
        mTabLayout.setOnTabSelectListener(this);
        afterSaleAdapter = new AfterSaleAdapter(_mActivity, orders, this);
        checkProgressAdapter = new CheckProgressAdapter(_mActivity, backOrders, this);
        // afterSaleAdapter is attached first, matching loadData's tab 0 branch.
        BackOrderListFragment.initList(getView(), afterSaleAdapter, () -> loadData(1), () -> loadData(pageNo + 1));
    }

    @Override
    protected void onLazyLoad() {
        loadData(1);
    }

    @Override
    public void onTabSelect(int position, int oldPosition) {
        ((LoadMoreRecyclerView) getView().findViewById(R.id.rcv_load_more)).setAdapter(position == 0 ? afterSaleAdapter : checkProgressAdapter);
        loadData(1);
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        // After an application is submitted, page 1 of whichever tab is current is reloaded.
        if (message.getCode() == 1461) {
            loadData(1);
        }
    }

    private void loadData(int page) {
        // The tab is read when the call is made; a response that arrives after a switch still
        // fills the list it was requested for.
        if (mTabLayout.getCurrentTab() == 0) {
            ApiRequests.getCustomerServiceList(this, CysaLorHelper.getSupplierId(), 0, page, BackOrderListFragment.PAGE_SIZE,
                    new StateLayoutCallback<BaseResponse<List<CustomerServiceListResponse>>>(getView(), page > 1) {
                        @Override
                        public void onData(BaseResponse<List<CustomerServiceListResponse>> response, StateLayoutCallback callback) {
                            // The order items are parsed before showPage adds and shows the rows.
                            ApplyServiceFragment.parseOrderItems(response.returnValue);
                            pageNo = BackOrderListFragment.showPage(getView(), page, response.returnValue, orders, afterSaleAdapter, callback);
                        }

                        @Override
                        public void onRetry(View view) {
                            loadData(page);
                        }
                    });
        } else {
            // An order id of 0 asks for all back orders, as the list fragment does when it has no
            // arguments.
            ApiRequests.getBackOrderList(this, 0, page, BackOrderListFragment.PAGE_SIZE,
                    new StateLayoutCallback<BaseResponse<List<EnquiryProgressResponse>>>(getView(), page > 1) {
                        @Override
                        public void onData(BaseResponse<List<EnquiryProgressResponse>> response, StateLayoutCallback callback) {
                            pageNo = BackOrderListFragment.showPage(getView(), page, response.returnValue, backOrders, checkProgressAdapter, callback);
                        }

                        @Override
                        public void onRetry(View view) {
                            loadData(page);
                        }
                    });
        }
    }

    /**
     * An order's after-sale: its latest back order, opened in the detail screen.
     */
    @Override
    public void onCheckAfterSale(long orderId) {
        // Each back order in the response starts its own detail request and screen; an empty
        // response opens nothing.
        addDisposable(ApiRequests.getEnquiryProgress(orderId)
                .flatMap(response -> Observable.fromIterable(response.returnValue))
                .subscribe(backOrder -> onBackOrderSelected(backOrder.getBackOrderId()), throwable -> {
                }));
    }

    @Override
    public void onApplyAfterSale(long orderId, String orderNo, double totalPrice) {
    }

    @Override
    public void onBackOrderSelected(long backOrderId) {
        // The detail opens in AfterSaleDetailsActivity, and the request is disposed with this
        // view.
        addDisposable(BackOrderListFragment.openBackOrderDetail(_mActivity, backOrderId, AfterSaleDetailsActivity.class));
    }
}
