/*
 * Shows the self-purchase cart for the site id passed in the arguments, loads it from the server,
 * and lets the user change quantities, clear the cart or go to checkout. initData wires the
 * adapter and starts the first load, and every successful load ends in onCartLoaded, which refills
 * the adapter and recomputes totals in updateSummary. Quantity edits, increments and deletions all
 * go through updateCartItem, which sends the new count to the server and changes the adapter only
 * after success. New totals are broadcast on the default EventBus as an EventMessage with code
 * 1410 carrying a SelfPurchaseShoppingCart snapshot.
 */
package com.cysalor.app.feature.selfpickup.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsStockInfo;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.data.entity.response.shoppingcart.ValidateOrder;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.selfpickup.activity.SelfPayOrderActivity;
import com.cysalor.app.feature.ui.adapter.selfpurchasing.SelfPurShoppingCartGoodsAdapter;
import com.cysalor.app.util.BadgeUtils;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;
import com.cysalor.app.view.dialog.BaseDialogFragment;
import com.cysalor.app.view.dialog.CommonDialog;
import com.cysalor.app.view.dialog.QuantityInputDialog;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.refresh.ultraptr.PtrClassicFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrRefreshListener;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自助购物车
 */
public class SelfPurCartDialog extends BaseDialogFragment implements SelfPurShoppingCartGoodsAdapter.OnEditClickListener,
        SelfPurShoppingCartGoodsAdapter.OnNumChangeListener {
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.rcv_load_more)
    LoadMoreRecyclerView mRcvLoadMore;
    @BindView(R.id.prt_layout)
    PtrClassicFrameLayout mPrtLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_goods_price)
    TextView mTvGoodsPrice;
    @BindView(R.id.tv_calculate)
    TextView tvCalculate;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.rtv_cart_num)
    RoundTextView mRtvCartNum;
    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;
    @BindView(R.id.ll_bottom_bar)
    RelativeLayout llBottomBar;
    @BindView(R.id.stateLayout)
    MultiStateTypeLayout stateLayout;

    /**
     * Starts as the list handed to the adapter, and every load points it at the adapter's list.
     * Adapter positions are used to index it in onRightClick and updateCartItem.
     */
    private List<ShoppingCartGood> goodsList = new ArrayList<>();
    /**
     * Created once in initData; its list is what totals, checkout parameters and the pay screen
     * bundle are built from.
     */
    private SelfPurShoppingCartGoodsAdapter cartAdapter;
    /**
     * Read from the int argument "self_purchase_id", 0 when absent; it is sent with every cart
     * request and copied into each 1410 event payload.
     */
    private int selfPurchaseId;
    /**
     * The callback of the latest load, stored in onCartLoaded so updateCartItem can switch to the
     * empty state after the last item is deleted; it stays null until a load reaches onData.
     */
    private StateLayoutCallback requestCallback;

    /**
     * Callers put the site id under the int key "self_purchase_id"; initData reads it from these
     * arguments.
     */
    public static SelfPurCartDialog newInstance(Bundle bundle) {
        SelfPurCartDialog fragment = new SelfPurCartDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Resets the badge to 0 before the first load so no count shows while data is loading.
        BadgeUtils.setBadge(mRtvCartNum, 0);
        if (getArguments() != null) {
            selfPurchaseId = getArguments().getInt("self_purchase_id", 0);
        }
        // Pull-to-refresh runs reload, which loads with the indicator shown; horizontal drags are
        // ignored so they do not start a refresh.
        if (mPrtLayout != null) {
            mPrtLayout.disableWhenHorizontalMove(true);
            mPrtLayout.setOnRefreshListener(new PtrRefreshListener() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    reload();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return super.checkCanDoRefresh(frame, content, header);
                }
            });
        }
        mRcvLoadMore.setHideLoadingView(true);
        // The adapter starts with the same list object as goodsList; onCartLoaded later repoints
        // goodsList at the adapter's list so positions from adapter callbacks index the right
        // item.
        cartAdapter = new SelfPurShoppingCartGoodsAdapter(activity, goodsList);
        mRcvLoadMore.setAdapter(cartAdapter);
        mRcvLoadMore.setLayoutManager(new LinearLayoutManager(activity));
        cartAdapter.setOnEditClickListener(this);
        cartAdapter.setOnNumChangeListener(this);
        // The first load passes false, so no loading indicator is requested; only reload and the
        // checkout error path pass true.
        loadCartData(false);
    }

    private void reload() {
        loadCartData(true);
    }

    /**
     * showIndicator goes to the StateLayoutCallback together with contentView; the cart response
     * is handed to onCartLoaded.
     */
    public void loadCartData(boolean showIndicator) {
        ApiRequests.getSelfPurchaseShoppingCartList(activity, selfPurchaseId, new StateLayoutCallback<BaseResponse<List<ShoppingCartGood>>>(contentView, showIndicator) {

            @Override
            public boolean shouldShowRetryButton() {
                return true;
            }

            @Override
            public void onRetry(View view) {
                // The same button serves both the empty state and the retry state. If its text
                // equals the empty_go string, which defaultReloadText supplies, the dialog is
                // dismissed; any other text reloads without an indicator.
                if (view instanceof TextView) {
                    TextView tvView = (TextView) view;
                    if (tvView.getText().toString().equals(getString(R.string.empty_go))) {
                        SelfPurCartDialog.this.dismiss();
                    } else
                        loadCartData(false);
                }
            }

            @Override
            public String emptyText() {
                return getString(R.string.empty_cart);
            }

            @Override
            public String defaultReloadText() {
                return getString(R.string.empty_go);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh animation after the base finish handling, so a refresh
                // started by a pull always completes.
                stopRefresh();
            }

            @Override
            public void onData(BaseResponse<List<ShoppingCartGood>> response, StateLayoutCallback stateLayout) {
                //购物车数据获取完毕
                onCartLoaded(response.returnValue, stateLayout);
            }
        });
    }

    public void stopRefresh() {
        if (mPrtLayout != null)
            mPrtLayout.refreshComplete();
    }

    /**
     * The adapter's items are cleared; a null or empty list then shows the empty state, otherwise
     * the new items are added. Both paths recompute the summary from the adapter.
     */
    public void onCartLoaded(List<ShoppingCartGood> list, StateLayoutCallback stateLayout) {
        // Kept for updateCartItem, which needs it to show the empty state later.
        this.requestCallback = stateLayout;
        // Clearing first makes a reload replace the items instead of appending to them.
        cartAdapter.clear();
        if (list == null || list.size() == 0) {
            stateLayout.showEmpty();
        } else {
            LogUtils.i("list.size = " + list.size());
            cartAdapter.addAll(list);
        }
        this.goodsList = cartAdapter.getGoodList();
        updateSummary();
    }

    //更新购物总结
    private void updateSummary() {
        // Sums quantity and price over every adapter item. For example, items with quantities 2
        // and 3 give a badge of 5. The price total is carried through
        // CysaLorHelper.multiplyPriceByCount, which receives the running total, the unit price and
        // the quantity.
        final List<ShoppingCartGood> goodList = cartAdapter.getGoodList();
        double goodsPriceCount = 0;
        int goodsNumberCount = 0;

        for (int i = 0; i < goodList.size(); i++) {
            ShoppingCartGood good = goodList.get(i);
            goodsPriceCount = CysaLorHelper.multiplyPriceByCount(goodsPriceCount,
                    good.getPrice(), good.getNumber());
            goodsNumberCount += good.getNumber();
        }

        // The double total is turned straight into text, with no number formatting.
        mTvGoodsPrice.setText(goodsPriceCount + "");
        BadgeUtils.setBadge(mRtvCartNum, goodsNumberCount);

        SelfPurchaseShoppingCart selfPurchaseShoppingCart = new SelfPurchaseShoppingCart();
        selfPurchaseShoppingCart.num = goodsNumberCount;
        selfPurchaseShoppingCart.price = goodsPriceCount;
        selfPurchaseShoppingCart.selfSiteId = selfPurchaseId;

        // Posted on every recompute, including after each successful quantity change.
        EventBus.getDefault().post(new EventMessage<>(1410, selfPurchaseShoppingCart));
    }

    @OnClick({R.id.tv_calculate, R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_calculate://点击结算
                //确认下单
                if (StringUtils.isEmpty(cartAdapter.getGoodList())) {
                    ToastUtils.showShort("购物车还没有商品哦！");
                    return;
                }
                // If the login check passes for the ValidateOrder logic code, the order is
                // submitted now. Otherwise a listener is set on the LogicCodeBlock singleton, and
                // it submits once that same code is reported.
                if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.ValidateOrder.value)) {
                    submitOrder();
                } else {
                    LogicCodeBlock.getInstance().setListener(new LogicCodeBlock.LogicStateListener() {
                        @Override
                        public void onStateChanged(int logicStateCode) {
                            if (logicStateCode == LogicCodeBlock.LogicState.ValidateOrder.value) {
                                submitOrder();
                            }
                        }
                    });
                }
                break;

            case R.id.tv_clear:
                // Clearing needs confirmation: only the right button calls clearCart, and the left
                // button just closes the prompt.
                final CommonDialog dialog = CommonDialog.createWithContent("确定清空购物车吗");
                dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        clearCart();
                        dialog.dismiss();
                    }

                    @Override
                    public void onMiddleClick() {

                    }
                });
                dialog.show(getFragmentManager(), "clear_dialog");
                break;
            default:
                break;
        }

    }

    private void submitOrder() {
        // The helper turns the cart items into a list of strings. Its first three entries are the
        // validation request arguments, and the whole list is forwarded to the pay screen.
        final List<String> params = CysaLorHelper.buildGoodsParamLists(cartAdapter.getGoodList());
        ApiRequests.validateSelfPurchaseOrder(activity, selfPurchaseId, params.get(0), params.get(1), params.get(2), new DialogCallback<BaseResponse<ValidateOrder>>(activity) {

            @Override
            public void onSuccess(HttpResponse<BaseResponse<ValidateOrder>> response) {
                BaseResponse<ValidateOrder> baseResponse = response.body();
                final ValidateOrder validateOrder = baseResponse.returnValue;
                // On success the dialog closes before SelfPayOrderActivity starts. The bundle
                // carries the cart items, the parameter list, the site id and the validated order.
                SelfPurCartDialog.this.dismiss();
                Bundle bundle = new Bundle();
                // These casts need the adapter list and the params list to be ArrayLists; any
                // other List type throws ClassCastException here.
                bundle.putSerializable("shopping_cart_select_data", (ArrayList) cartAdapter.getGoodList());
                bundle.putStringArrayList("shopping_cart_params", (ArrayList<String>) params);
                bundle.putInt("self_purchase_id", selfPurchaseId);
                bundle.putSerializable("self_purchase_order", validateOrder);
                CysaLorHelper.startActivityWithBundle(activity, SelfPayOrderActivity.class, bundle);
            }

            @Override
            public void onError(HttpResponse<BaseResponse<ValidateOrder>> response) {
                // After the base error handling, a non-null response triggers a cart reload with
                // the indicator, so the list reflects the server state again.
                super.onError(response);
                if (response!=null)
                //刷新购物车商品列表
                    loadCartData(true);
            }
        });
    }

    private void clearCart() {
        // On success, zero totals are posted for this site and the dialog closes.
        // dismissAllowingStateLoss lets the close happen even if the response arrives after the
        // state was saved.
        ApiRequests.emptySelfPurchaseShoppingCart(activity, selfPurchaseId, new DialogCallback<BaseResponse<Object>>(activity) {

            @Override
            public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                SelfPurchaseShoppingCart selfPurchaseShoppingCart = new SelfPurchaseShoppingCart();
                selfPurchaseShoppingCart.num = 0;
                selfPurchaseShoppingCart.price = 0;
                selfPurchaseShoppingCart.selfSiteId = selfPurchaseId;

                EventBus.getDefault().post(new EventMessage<>(1410, selfPurchaseShoppingCart));
                SelfPurCartDialog.this.dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onEditConfirmed(int thisCount, final int position) {
        // Opens a quantity dialog seeded with the current count, with 0 and 200 as its numeric
        // arguments.
        final QuantityInputDialog dialog = QuantityInputDialog.newInstance(thisCount, 0, 200, "修改购买数量", "最多售后200件哦~");
        dialog.setOnButtonClickListener(new QuantityInputDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(int count) {
                dialog.dismiss();

                // Confirming the unchanged quantity, or a result of -1, sends nothing. For
                // example, if an item holds 3 and the user confirms 3, the method returns early.
                int goodsNum = goodsList.get(position).getNumber();

                if (goodsNum == count || count == -1) {
                    return;
                } else
                    updateCartItem(count, position);
            }
        });
        dialog.show(getFragmentManager(), "input_dialog");
    }

    @Override
    public void onCountIncreased(final int count, final int position) {
        // An increase is sent to the server without confirmation.
        updateCartItem(count, position);

    }

    @Override
    public void onCountChanged(final int count, int action, final int position) {
        // A positive count is sent at once. A count of 0 or less first needs confirmation, and
        // then that count is sent, which removes the item on success.
        if (count > 0) {
            updateCartItem(count, position);
        } else {
            final CommonDialog dialog = CommonDialog
                    .createWithContent(getString(R.string.sure_del_goods));
            dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    dialog.dismiss();
                    updateCartItem(count, position);
                }

                @Override
                public void onMiddleClick() {
                }
            });

            dialog.show(getFragmentManager(), "common_dialog");
        }

    }

    /**
     * Looks up the goods and SKU ids by adapter position in goodsList and sends the absolute
     * count, with 1 as the next argument (addToCart in the detail dialog passes 0). The adapter
     * changes only in onSuccess, so a failed request leaves the list as shown.
     */
    private void updateCartItem(final int count, final int position) {
        ApiRequests.setSelfPurchaseShoppingCart(activity, selfPurchaseId, goodsList.get(position).getGoodsId(),
                goodsList.get(position).getGoodsSkuId(), count, 1, new DialogCallback<BaseResponse<GoodsStockInfo>>(activity) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                        // A count of 0 removes the row. Removing the last row shows the empty
                        // state, posts zero totals and closes the dialog.
                        if (count == 0) {
                            cartAdapter.removeItem(position);
                            if (cartAdapter.getItemCount() == 0) {
                                requestCallback.showEmpty();
                                SelfPurchaseShoppingCart selfPurchaseShoppingCart = new SelfPurchaseShoppingCart();
                                selfPurchaseShoppingCart.num = 0;
                                selfPurchaseShoppingCart.price = 0;
                                selfPurchaseShoppingCart.selfSiteId = selfPurchaseId;

                                EventBus.getDefault().post(new EventMessage<>(1410, selfPurchaseShoppingCart));
                                SelfPurCartDialog.this.dismissAllowingStateLoss();
                            }

                        } else {
                            cartAdapter.updateGoodNumber(count, position);
                        }
                        // Runs on both branches, so the price, the badge and the 1410 event follow
                        // every successful change.
                        updateSummary();
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_selfpur_shopping_cart_new;
    }


    @Override
    protected float getDimAmount() {
        // Dims the screen behind the dialog by a factor of 0.2.
        return 0.2f;
    }


    @Override
    protected boolean isCanceledOnTouchOutside() {
        // A touch outside the dialog cancels it.
        return true;
    }

    /**
     * Payload of the 1410 event: num is the total quantity, price is the total price, and
     * selfSiteId is the site id widened from int to long.
     */
    public class SelfPurchaseShoppingCart implements Serializable {
        public int num;
        public double price;
        public long selfSiteId;
    }
}
