/*
 * Shows one status of the user's recharge cards as a plain list. The status comes from the
 * fragment arguments. The first lazy load fetches that status, and a retry or a 3000 event fetches
 * it again. Each request asks for page 1 with 20 rows, and each response replaces the whole list,
 * which is shared with the adapter.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.MyCardVoucherResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.me.CardVoucherNewAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @类说明 卡券分页：按 getStatus() 加载我的卡券，激活新卡后 (3000) 重新加载
 */
public class BaseCardVoucherFragment extends CysaLorFragment {

    private final List<MyCardVoucherResponse> cards = new ArrayList<>();
    private CardVoucherNewAdapter adapter;

    /**
     * The status lives in the arguments, which Android keeps when it recreates the fragment, so a
     * recreated page still asks for the same status.
     */
    public static BaseCardVoucherFragment newInstance(int status) {
        BaseCardVoucherFragment fragment = new BaseCardVoucherFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The type getMyRechargeCard asks for: 1 usable, 2 used, 3 expired.
     */
    public int getStatus() {
        // Falls back to 1 when the key is absent.
        return getArguments().getInt("status", 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_list;
    }

    @Override
    protected void initViews() {
        // The base fragment's title bar is hidden on this page.
        mTitleView.setVisibility(View.GONE);
        RecyclerView list = getView().findViewById(R.id.rcv_account_list);
        list.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new CardVoucherNewAdapter(_mActivity, cards);
        list.setAdapter(adapter);
    }

    @Override
    protected void onLazyLoad() {
        loadCards();
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        // No super call is made, so other codes get no handling here.
        if (message.getCode() == 3000) {
            loadCards();
        }
    }

    private void loadCards() {
        // Always page 1 of 20 rows; nothing asks for a later page.
        ApiRequests.getMyRechargeCard(this, CysaLorHelper.getCurrentUserId(), CysaLorHelper.getSupplierId(), getStatus(), 1, 20,
                new StateLayoutCallback<BaseResponse<List<MyCardVoucherResponse>>>(getView(), false) {
                    @Override
                    public void onRetry(View view) {
                        loadCards();
                    }

                    @Override
                    public void onData(BaseResponse<List<MyCardVoucherResponse>> data, StateLayoutCallback callback) {
                        // Cleared on every response, so a reload after 3000 replaces the rows
                        // instead of adding them twice.
                        cards.clear();
                        if (data.returnValue != null) {
                            cards.addAll(data.returnValue);
                        }
                        adapter.notifyDataSetChanged();
                        if (cards.isEmpty()) {
                            callback.showEmpty();
                        }
                    }
                });
    }
}
