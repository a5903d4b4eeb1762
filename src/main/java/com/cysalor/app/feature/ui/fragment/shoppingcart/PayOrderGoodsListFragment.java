/*
 * Shows the cart goods passed in through arguments. newInstance stores the caller's bundle, and
 * initContent reads the list from it and hands it to a PayOrderGoodsAdapter on a vertical
 * LoadMoreRecyclerView.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.feature.ui.adapter.shoppingcart.PayOrderGoodsAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PayOrderGoodsListFragment extends CysaLorFragment {

  @BindView(R.id.rcv_load_more) LoadMoreRecyclerView mRcvLoadMore;
  /**
   * Starts empty but is replaced in initContent by the list from the arguments, which is null if
   * the bundle lacks the key.
   */
  private List<ShoppingCartGood> goodsList = new ArrayList<>();

  /**
   * The bundle must carry a Serializable list of ShoppingCartGood under shopping_cart_select_data;
   * no other key is read.
   */
  public static PayOrderGoodsListFragment newInstance(Bundle bundle) {
    PayOrderGoodsListFragment fragment = new PayOrderGoodsListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_goods_list;
  }

  @Override protected void initContent(Bundle savedInstanceState) {
    // The cast is unchecked, so a list holding another element type is not caught here.
    goodsList = (List<ShoppingCartGood>) getArguments().getSerializable("shopping_cart_select_data");
    mRcvLoadMore.setLayoutManager(new LinearLayoutManager(_mActivity));
    mRcvLoadMore.setAdapter(new PayOrderGoodsAdapter(_mActivity, goodsList));
  }

  @Override protected void initListeners() {

  }

  @Override protected void releaseResources() {

  }
}
