/*
 * Lists recharge cards for sale in a two-column grid and opens the card detail screen for a tapped
 * card. The fragment owns the cards list that the adapter also reads, so loading clears and
 * refills it in place before notifying. One request for 20 cards is made on first load and again
 * on retry.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.RechargeSaleCard;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.CardDetailActivity;
import com.cysalor.app.feature.ui.adapter.me.RechargeSaleCardAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @类说明 充值卡售卖列表：点击一张卡进入购卡详情
 */
public class RechargeSaleCardFragment extends CysaLorFragment {

    /**
     * Final and shared with the adapter. Item clicks index into it, so positions must stay in step
     * with what the adapter shows.
     */
    private final List<RechargeSaleCard> cards = new ArrayList<>();
    private RechargeSaleCardAdapter adapter;

    public static RechargeSaleCardFragment newInstance() {
        return new RechargeSaleCardFragment();
    }

    @Override
    protected int getLayoutId() {
        // Uses the same generic list layout as the coupon center; this screen sets its own title
        // and grid.
        return R.layout.fragment_account_list;
    }

    @Override
    protected void initViews() {
        mTitleView.setCenterText(getString(R.string.recharge_sale_card));
        mTitleView.setOnLeftIconClickListener(_mActivity::onBackPressed);
        LoadMoreRecyclerView list = getView().findViewById(R.id.rcv_account_list);
        list.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        adapter = new RechargeSaleCardAdapter(_mActivity, cards);
        list.setAdapter(adapter);
        list.setOnItemClickListener((holder, position) -> {
            Bundle bundle = new Bundle();
            // The whole card object travels in the bundle as a Serializable under
            // "recharge_sale_card".
            bundle.putSerializable("recharge_sale_card", cards.get(position));
            CysaLorHelper.startActivityWithBundle(_mActivity, CardDetailActivity.class, bundle);
        });
    }

    @Override
    protected void initData() {
        loadCards();
    }

    private void loadCards() {
        // Page 1 with size 20 and no further paging, so only the first 20 cards are listed.
        ApiRequests.getRechargeSaleCardList(this, CysaLorHelper.getCurrentUserId(), CysaLorHelper.getSupplierId(), 1, 20,
                new StateLayoutCallback<BaseResponse<List<RechargeSaleCard>>>(getView(), false) {
                    @Override
                    public void onRetry(View view) {
                        loadCards();
                    }

                    @Override
                    public void onData(BaseResponse<List<RechargeSaleCard>> data, StateLayoutCallback callback) {
                        cards.clear();
                        // A null list leaves cards empty, and the empty state is then shown below.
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
