/*
 * Loads the current supplier's help and flattens it into one list of questions and answers: every
 * top-level entry, then every child classification, then its contents, all appended in server
 * order. The list is created once and shared with the adapter, so each load clears and refills it
 * and then notifies the adapter instead of building a new one. Loading starts from initData and
 * repeats only through the state layout's retry.
 */
package com.cysalor.app.feature.ui.fragment.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.HelpResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.me.HelpCenterAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心: every question and answer of the current supplier's help, all classifications in one
 * list, in the order the server gives them.
 */
public class HelpCenterFragment extends CysaLorFragment {

    /**
     * The same instance the adapter reads; it is never reassigned, only cleared and refilled.
     */
    private final List<HelpResponse.ChildClassify.HelpContent> helpContents = new ArrayList<>();
    private HelpCenterAdapter adapter;

    public static HelpCenterFragment newInstance() {
        return new HelpCenterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_center;
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = getView().findViewById(R.id.rv_help);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new HelpCenterAdapter(_mActivity, helpContents);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadHelp();
    }

    private void loadHelp() {
        ApiRequests.getHelp(_mActivity, CysaLorHelper.getSupplierId(), new StateLayoutCallback<BaseResponse<List<HelpResponse>>>(getView(), false) {
            @Override
            public void onRetry(View view) {
                loadHelp();
            }

            @Override
            public void onData(BaseResponse<List<HelpResponse>> data, StateLayoutCallback callback) {
                // Clearing first makes a retry replace old contents instead of appending
                // duplicates.
                helpContents.clear();
                if (data.returnValue != null) {
                    for (HelpResponse help : data.returnValue) {
                        // Entries and classifications with null lists are skipped instead of
                        // failing the whole list.
                        if (help.getChildrenClassifyList() == null) continue;
                        for (HelpResponse.ChildClassify classify : help.getChildrenClassifyList()) {
                            if (classify.getSupplierHelpContentList() != null) {
                                helpContents.addAll(classify.getSupplierHelpContentList());
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // The adapter is notified even for an empty result, so old rows disappear before
                // the empty state shows.
                if (helpContents.isEmpty()) {
                    callback.showEmpty();
                }
            }
        });
    }
}
