/*
 * Lists an order's items, each with a comment action. A tap opens the comment screen with that
 * item and its row index. When that screen reports success with EventBus code 1398 and the same
 * index, the row is marked commented and redrawn. The index goes out under "postion" and must come
 * back unchanged as the event's Integer data, and goodsList must keep its order in between.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.constants.CommentKeys;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.feature.ui.activity.backorder.CustomerCommentActivity;
import com.cysalor.app.feature.ui.adapter.backorder.GoodsToCommentListAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

/**
 * 待评价的商品：订单（参数 goods_to_comment）的商品，逐个去评价；评价成功（1398，行号）后该行显示已评价。
 */
public class GoodsToCommentListFragment extends CysaLorFragment implements GoodsToCommentListAdapter.CommentClickListener {

    /**
     * Kept so that both the click and the result event can find an item by its row.
     */
    private List<MyOrderResponse.OrderItemBean> goodsList;
    private GoodsToCommentListAdapter adapter;

    public static GoodsToCommentListFragment newInstance(Bundle bundle) {
        GoodsToCommentListFragment fragment = new GoodsToCommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_to_comment;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        MyOrderResponse order = (MyOrderResponse) getArguments().getSerializable(CommentKeys.goodsToCommentKey);
        goodsList = order.getOrderItem();
        adapter = new GoodsToCommentListAdapter(_mActivity, goodsList);
        adapter.setOnCommentClickListener(this);
        RecyclerView rcvGoods = getView().findViewById(R.id.rcv_goods);
        rcvGoods.setLayoutManager(new LinearLayoutManager(_mActivity));
        rcvGoods.setAdapter(adapter);
    }

    @Override
    public void onCommentClick(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("to_comment_goods", goodsList.get(position));
        bundle.putInt("postion", position);
        CysaLorHelper.startActivityWithBundle(_mActivity, CustomerCommentActivity.class, bundle);
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        // Other codes are ignored, since every EventBus message reaches this page while its view
        // exists.
        if (message.getCode() == 1398) {
            // The cast assumes the sender of 1398 puts an Integer row index in the data; any other
            // type throws ClassCastException.
            int position = (Integer) message.getData();
            // 1 marks the item as commented; only that row is rebound.
            goodsList.get(position).setIsComment(1);
            adapter.notifyItemChanged(position);
        }
    }
}
