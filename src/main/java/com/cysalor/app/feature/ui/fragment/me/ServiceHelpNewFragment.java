/*
 * Shows the supplier's help classifications in a four-column grid and, below it, the question
 * groups of the selected classification. One getHelp answer fills the shared classifies list. The
 * first classification is shown at once, and later grid taps show others by position from the same
 * list. The contact button fetches a key from OrderApi and opens a customer service web page built
 * from it. Loading starts in initData and repeats only through the state layout's retry.
 */
package com.cysalor.app.feature.ui.fragment.me;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.ServiceHelpInfo;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.api.OrderApi;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.me.HelpListAdapter;
import com.cysalor.app.feature.ui.adapter.me.ServiceHelpGroup;
import com.cysalor.app.feature.ui.adapter.me.ServiceHelpNewAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服与帮助: the help classifications of the supplier as a grid; tapping one lists its question
 * groups, each opening to its questions (a question opens HelpDetailsActivity). The bottom button
 * opens the customer service page.
 */
public class ServiceHelpNewFragment extends CysaLorFragment {

    /**
     * Shared with the grid adapter and read by position in the click listener, so it is only
     * cleared and refilled, never replaced.
     */
    private final List<ServiceHelpInfo> classifies = new ArrayList<>();
    private ServiceHelpNewAdapter classifyAdapter;
    private LoadMoreRecyclerView mRvClassify;
    /**
     * Gets a new adapter each time a classification is shown.
     */
    private RecyclerView mRvHelpList;

    /**
     * The bundle says where the page was opened from (is_service_from_me, is_service_from_order,
     * is_service_from_detail); it is kept as the fragment's arguments.
     */
    public static ServiceHelpNewFragment newInstance(Bundle bundle) {
        ServiceHelpNewFragment fragment = new ServiceHelpNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_help_new;
    }

    @Override
    protected void initViews() {
        mRvClassify = getView().findViewById(R.id.rv_help_classify);
        mRvHelpList = getView().findViewById(R.id.rv_help_list);
        mRvClassify.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        // All classifications arrive in one answer, so load-more is off.
        mRvClassify.setCanLoadMore(false);
        classifyAdapter = new ServiceHelpNewAdapter(_mActivity, classifies);
        mRvClassify.setAdapter(classifyAdapter);
        mRvHelpList.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    @Override
    protected void initListeners() {
        mRvClassify.setOnItemClickListener((holder, position) -> showClassify(classifies.get(position)));
        // The subscription is added as a disposable of the fragment, and a failure only prints its
        // stack trace and opens nothing. A null returnValue still opens the page, passing null
        // info and key to buildCustomerServiceUrl.
        getView().findViewById(R.id.tv_contact_service).setOnClickListener(v -> addDisposable(OrderApi.fetchAliKeFuKey()
                .subscribe(response -> CysaLorHelper.openWebUrl(_mActivity, CysaLorHelper.buildCustomerServiceUrl(
                        response.returnValue == null ? null : response.returnValue.getCinfo(),
                        response.returnValue == null ? null : response.returnValue.getKey())), Throwable::printStackTrace)));
    }

    @Override
    protected void initData() {
        loadHelp();
    }

    private void loadHelp() {
        ApiRequests.getHelp(_mActivity, CysaLorHelper.getSupplierId(), new StateLayoutCallback<BaseResponse<List<ServiceHelpInfo>>>(getView(), false) {
            @Override
            public void onRetry(View view) {
                loadHelp();
            }

            @Override
            public void onData(BaseResponse<List<ServiceHelpInfo>> data, StateLayoutCallback callback) {
                // Cleared first so a retry replaces the grid instead of appending duplicates.
                classifies.clear();
                if (data.returnValue != null) {
                    classifies.addAll(data.returnValue);
                }
                classifyAdapter.notifyDataSetChanged();
                if (classifies.isEmpty()) {
                    callback.showEmpty();
                } else {
                    // The first classification's questions are shown without waiting for a tap.
                    showClassify(classifies.get(0));
                }
            }
        });
    }

    /**
     * One group per child classification, titled by its name, holding its questions.
     */
    private void showClassify(ServiceHelpInfo classify) {
        List<ServiceHelpGroup> groups = new ArrayList<>();
        if (classify.getChildrenClassifyList() != null) {
            for (ServiceHelpInfo.ChildrenClassifyListBean child : classify.getChildrenClassifyList()) {
                // A null question list becomes an empty group, so a child classification still
                // shows its title; a classification with no children shows an empty list.
                groups.add(new ServiceHelpGroup(child.getChildrenClassifyName(), child.getSupplierHelpContentList() == null
                        ? new ArrayList<>() : child.getSupplierHelpContentList()));
            }
        }
        // A new adapter replaces the previous one on every call instead of the old one being
        // updated.
        mRvHelpList.setAdapter(new HelpListAdapter(_mActivity, groups));
    }
}
