/*
 * Shows the signed-in user's collected goods as a swipe-refresh list and lets the user remove
 * entries or add them to the cart. `loadData` asks the server for one page of 10 entries, and its
 * callback passes the result to the base class's `showPageData`, which fills `dataList`, the list
 * the adapter also shows. Swiping a row reveals a delete item that opens a confirm dialog;
 * confirming calls the server and removes the row only after the call succeeds. The adapter's
 * add-to-cart taps come back through `bindImage`, which posts the item to the cart API and then
 * animates the item image toward the cart button. Event codes handled in `handleResultCode` can
 * close the screen or reload page 1.
 */
package com.cysalor.app.feature.ui.fragment.me;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.recyclerview.swipe.SwipeMenu;
import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.taldavio.recyclerview.swipe.SwipeMenuCreator;
import com.taldavio.recyclerview.swipe.SwipeMenuItem;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.binding.ImageBinder;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.MyRecommendResponse;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsStockInfo;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.api.CartApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.activity.shoppingcart.ShoppingCartActivity;
import com.cysalor.app.feature.ui.adapter.me.MyCollectionAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorSwipeRefreshFragment;
import com.cysalor.app.util.FlyAnimUtils;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.dialog.CommonDialog;
import com.cysalor.app.view.widgets.MyRelativeLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements `ImageBinder` so the adapter can hand add-to-cart taps back to this fragment; see
 * `initAdapter`.
 */
public class MyCollectionFragment extends CysaLorSwipeRefreshFragment<MyRecommendResponse>
        implements ImageBinder<MyRecommendResponse> {
    @BindView(R.id.rl_collection_container)
    MyRelativeLayout mRlCollectionContainer;
    @BindView(R.id.iv_add_to_cart)
    ImageView ivAddToCart;
    @BindView(R.id.iv_cart_num)
    RoundTextView mIvCartNum;
    @BindView(R.id.rl_add_to_cart)
    RelativeLayout mRlAddToCart;


    /**
     * Built in `initAdapter` around the same `dataList` the base class fills, so changes to that
     * list must be followed by adapter notifications.
     */
    MyCollectionAdapter adapter;
    /**
     * Created on the first delete request and reused afterwards; its button listener is replaced
     * on every call to `showDeleteDialog`.
     */
    private CommonDialog dialog;
    /**
     * Page number of the latest request, read back in `onData` so that `showPageData` knows which
     * page arrived.
     */
    private int page;

    public static MyCollectionFragment newInstance() {
        return new MyCollectionFragment();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collection;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Paging on scroll is off, so in normal use only page 1 is requested.
        return false;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // The goods id is narrowed from `long` to `int` before the details screen is opened.
        CysaLorHelper.openGoodsActivity(_mActivity, (int) dataList.get(position).getGoodsId(), dataList.get(position).getGoodsSkuId(), false);
    }

    @Override
    public SwipeMenuAdapter getAdapter() {
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public SwipeMenuCreator getSwipeMenuCreator() {
        // Adds a single delete item to the right-hand menu of every row, whatever the view type; a
        // tap on it arrives in `onDeleteClick`.
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                rightMenu.addMenuItem(new SwipeMenuItem(_mActivity)
                        .setBackgroundColor(getResources().getColor(R.color.color_f91c4c))
                        .setText(R.string.modify_delete)
                        .setTextColor(Color.WHITE)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.size70)));
            }
        };
    }

    @Override
    public void onDeleteClick(int position, int direction) {
        showDeleteDialog(position);
    }

    private void showDeleteDialog(final int position) {
        if (dialog == null) {
            dialog = CommonDialog.createWithButtons(getString(R.string.confirm), getString(R.string.cancel), getString(R.string.sure_cancel_collection_goods));
        }
        // The listener is set again on each call so that the captured `position` is the row just
        // swiped, not the one from the first time the dialog was shown.
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                // The left button is "confirm", so it starts the server call; the row leaves the
                // list only when that call succeeds.
                MyCollectionFragment.this.cancelCollection(position);
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }

            @Override
            public void onMiddleClick() {

            }
        });
        dialog.show(getFragmentManager(), "delete");
    }

    private void cancelCollection(final int position) {
        MyRecommendResponse item = dataList.get(position);
        // The request sends the collected item's own ids and fields back to the server; the row is
        // taken from `dataList` at `position` before the call, so the list must not change in
        // between.
        ApiRequests.setUserEnshrine(_mActivity, 0, item.getUserId(), item.getSupplierId(), item.getEnshrineType(), item.getShopId(), item.getGoodsId(), item.getGoodsSkuId(), item.getSetSign(), item.getComments(), new DialogCallback<BaseResponse<MyRecommendResponse>>(_mActivity) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<MyRecommendResponse>> response) {
                ToastUtils.showShort("取消商品收藏成功");
                // The item is removed from the data first and the adapter notified afterwards, so
                // the adapter never reports a row that is missing from `dataList`.
                dataList.remove(position);
                adapter.notifyItemRemoved(position);
                // Rebinds the rows from `position` onward so each one picks up its new, lower
                // position for later clicks.
                adapter.notifyItemRangeChanged(position, dataList.size());
                // Removing the last row reloads page 1, which lets the base class show the
                // empty-collection state with its icon and text.
                if (dataList.size() == 0) {
                    loadData(1, false);
                }
            }
        });
    }

    public void loadFirstPage() {
        loadData(1, true);
    }

    @Override
    public void loadData(int page, boolean loadMore) {
        // Stored before the request so that `onData` in the callback hands `showPageData` the page
        // that was asked for.
        this.page = page;
        long supplierId = CysaLorHelper.getSupplierId();
        // Requests `page` with a page size of 10 for the signed-in user and the current supplier
        // id.
        ApiRequests.getUserEnshrineList(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(), supplierId, 1, page, 10,
                new ListLoadCallback<BaseResponse<List<MyRecommendResponse>>>(loadMore) {
                    @Override
                    public void onRetry(View view) {
                        TextView textView = (TextView) view;
                        // If the retry button shows the `empty_go` text, a tap posts event 1500
                        // and closes the screen; any other retry text reloads page 1.
                        if (textView.getText().toString().trim().equals(defaultReloadText())) {
                            EventBus.getDefault().post(new EventMessage<>(1500));
                            MyCollectionFragment.this._mActivity.finish();
                        } else {
                            MyCollectionFragment.this.loadData(1, false);
                        }
                    }

                    @Override
                    public void onData(BaseResponse<List<MyRecommendResponse>> returnValue,
                                          StateLayoutCallback stateLayoutCallback) {
                        // The floating cart button is shown only when the returned page has items.
                        updateAddToCartVisibility(returnValue.returnValue);
                        MyCollectionFragment.this.showPageData(MyCollectionFragment.this.page, stateLayoutCallback,
                                returnValue.returnValue);
                    }

                    @Override
                    public Drawable emptyIcon() {
                        return MyCollectionFragment.this.getResources().getDrawable(R.drawable.img_collection_is_empty);
                    }

                    @Override
                    public String emptyText() {
                        return MyCollectionFragment.this.getString(R.string.empty_collection);
                    }

                    @Override
                    public String defaultReloadText() {
                        return MyCollectionFragment.this.getString(R.string.empty_go);
                    }

                    @Override
                    public boolean shouldShowRetryButton() {
                        return true;
                    }
                });

    }

    /**
     * Expects a non-null list, since it calls `size()` on it directly.
     */
    private void updateAddToCartVisibility(List<MyRecommendResponse> returnValue) {
        if (returnValue.size() == 0) {
            mRlAddToCart.setVisibility(View.GONE);
        } else {
            mRlAddToCart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadMore() {
        // Requests the stored page again with the load-more flag set; it does not move to the next
        // page.
        loadData(page, true);
    }

    @Override
    protected void initAdapter(Bundle savedInstanceState) {
        adapter = new MyCollectionAdapter(_mActivity, dataList);
        // Passes this fragment as the adapter's add-to-cart callback, which leads to `bindImage`.
        adapter.setOnAddCartClickListener(this);
    }

    @OnClick(R.id.rl_add_to_cart)
    public void onClick() {
        CysaLorHelper.startActivity2(_mActivity, ShoppingCartActivity.class);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

    }

    @Override
    public void bindImage(final MyRecommendResponse response, final ImageView view) {
        // Items that `isSpecialTrigger` matches by goods type and sku are sent to `onAddCartDone`
        // rather than to the cart API.
        if (CysaLorHelper.isSpecialTrigger(response.getGoodsType(), response.getGoodsSkuId())) {
            onAddCartDone(view, response);
        } else {
            // The sku is kept in a field, and `addToCart` reads that field rather than the item,
            // so this assignment must come before the call.
            goodsSkuId = response.getGoodsSkuId();
            addToCart(response, view, 1);
        }
    }

    private long goodsSkuId;

    private void addToCart(MyRecommendResponse response, final ImageView view, int carCamount) {
        // Adds the item with the quantity passed in (1 from `bindImage`), using the sku stored in
        // `goodsSkuId`.
        CartApi.setShoppingCart(_mActivity, response.getUserId(),
                response.getGoodsId(),
                response.getSupplierId(),
                response.getShopId(),
                goodsSkuId,
                carCamount,
                0,
                0, new DialogCallback<BaseResponse<GoodsStockInfo>>(_mActivity) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                // On success the tapped item image is animated toward `ivAddToCart` inside the
                // collection container; nothing runs when the animation ends.
                FlyAnimUtils.playFlyAnimation(_mActivity, 0, view, ivAddToCart, mRlCollectionContainer, true, () -> {
                });
            }
        });
    }


    @Override
    protected void handleResultCode(EventMessage event) {
        super.handleResultCode(event);
        // Code 1218 closes the hosting activity and 1800 reloads page 1; every other code is
        // handled only by the base class.
        switch (event.getCode()) {
            case 1218:
                _mActivity.finish();
                break;
            case 1800:
                loadData(1, false);
                break;
        }
    }

    private void onAddCartDone(ImageView view, MyRecommendResponse item) {
    }

}
