/*
 * Shopping cart screen: it loads the signed-in user's cart, sorts the goods into valid and invalid
 * groups, applies the shops' promotional activities, and shows the result as one flat list in a
 * two-column grid. Control flows from loadData to onData, then processGoods, groupShops,
 * loadShopActivities, applyActivities (one applyActivity per activity) and finally
 * buildDisplayList, which fills dataList and recomputes discount, total and select-all state. The
 * goods lists are fields shared by these steps, and each step adds to lists that clearGoodLists
 * emptied at the start of the load. Unselected goods are remembered as keys and saved through
 * saveUnselected, so a reload keeps the user's choices. Most server changes (delete, quantity,
 * add) end in reloadIfNeeded, which runs the whole load again.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.taldavio.recyclerview.swipe.SwipeMenuCreator;
import com.taldavio.recyclerview.swipe.SwipeMenuItem;
import com.taldavio.utils.AsyncTaskUtils;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.MathUtils;
import com.taldavio.utils.StringUtils;
import com.taldavio.utils.ThreadUtils;
import com.google.gson.Gson;
import com.cysalor.app.R;
import com.cysalor.app.data.binding.ImageBinder;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.shoppingcart.ActivityFullExchange;
import com.cysalor.app.data.entity.response.shoppingcart.ActivityFullSend;
import com.cysalor.app.data.entity.response.shoppingcart.ActivityPromotion;
import com.cysalor.app.data.entity.response.shoppingcart.CutPriceInfo;
import com.cysalor.app.data.entity.response.shoppingcart.FullNumberInfo;
import com.cysalor.app.data.entity.response.shoppingcart.FullPriceInfo;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsSKU;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsStockInfo;
import com.cysalor.app.data.entity.response.shoppingcart.ShopActivityInfo;
import com.cysalor.app.data.entity.response.shoppingcart.ShopInfo2;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.data.entity.response.shoppingcart.ValidateOrder;
import com.cysalor.app.data.http.api.ActivityApi;
import com.cysalor.app.data.http.api.CartApi;
import com.cysalor.app.data.http.api.OrderApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.ui.activity.MainActivity;
import com.cysalor.app.feature.ui.activity.home.SpecialActivityDetailsActivity;
import com.cysalor.app.feature.ui.activity.shoppingcart.PayOrderActivity;
import com.cysalor.app.feature.ui.adapter.shoppingcart.ShoppingCartAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorSwipeRefreshFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;
import com.cysalor.app.view.dialog.CommonDialog;
import com.cysalor.app.view.dialog.QuantityInputDialog;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车模块
 */
public class ShoppingCartFragment extends CysaLorSwipeRefreshFragment<ShoppingCartGood> implements ImageBinder<ShoppingCartGood>,
        ShoppingCartAdapter.CheckChangeListener, ShoppingCartAdapter.NumChangeListener,
        ShoppingCartAdapter.EditClickListener, ShoppingCartAdapter.DelClickListener,
        ShoppingCartAdapter.GoClickListener {

    /**
     * Select-all checkbox. onClick flips it by hand and then applies the new state through
     * toggleSelectAll; updateSelectAll sets it from allValidChecked after each rebuild.
     */
    @BindView(R.id.checkbox)
    public AnimationCheckBox mCheckBox;
    /**
     * 合计价格
     */
    @BindView(R.id.tv_total_money)
    public TextView mTotalMoneyTv;
    /**
     * 优惠金额
     */
    @BindView(R.id.tv_coupon_price)
    TextView mCouponPriceTv;
    /**
     * Price area in the bottom bar. setEditMode hides it in edit mode, so that only the delete
     * button is left.
     */
    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;
    @BindView(R.id.ll_select_all)
    LinearLayout mLlSelectAll;
    @BindView(R.id.stateTypeLayout)
    MultiStateTypeLayout mStateTypeLayout;
    /**
     * Bottom bar with select-all, price and action button. It is shown whenever the loaded cart
     * has goods, and hidden when the cart is empty or the user is not logged in.
     */
    @BindView(R.id.ll_bottom_bar)
    LinearLayout mLlBottomBar;
    /**
     * Action button. Its text, "结算" or "删除", is also the mode flag that onClick reads to choose
     * between checkout and deleting the selected goods.
     */
    @BindView(R.id.tv_calculate)
    TextView calculateTv;
    /**
     * Confirmation dialog for deleting a single row. It is created once and reused, and
     * showDeleteConfirm sets a fresh listener on each show so that the captured position is the
     * current one.
     */
    private CommonDialog deleteDialog;
    /**
     * 全部有效商品选中
     */
    private boolean allSelected;
    /**
     * 是否点击了复选框
     */
    private boolean selectAllTriggered;
    /**
     * Adapter built over dataList itself, so any change made to dataList shows only after a notify
     * call on this adapter.
     */
    private ShoppingCartAdapter cartAdapter;
    /**
     * Number of rows that applyActivity placed at the front of displayGoods: headers, grouped
     * goods, moved gift or exchange rows and buttons. applyActivities uses it as the insert index
     * of the divider row.
     */
    private int activityGoodsCount;
    /**
     * Last cart count posted through postCartCount; changeQuantity moves it up or down by one
     * after a successful step.
     */
    private int totalQuantity;
    /**
     * Read from the fragment arguments; when true, the back icon is shown and pull-to-refresh is
     * turned off.
     */
    private boolean showBack;//显示返回键
    /**
     * Shop id sent with delete requests. loadShopActivities sets it from the first shop in the
     * response, and deleteGoods fills it from the first deleted good only while it is still 0.
     */
    private long shopId;
    /**
     * Stubs for gifts that are missing from the cart, queued by the full-send case of
     * applyActivity. applyActivities recreates the list on every run and sends it to deleteGoods
     * as type 1.
     */
    private List<ShoppingCartGood> giftGoods;
    /**
     * Gift or exchange items (source type 1 or 2) that no longer fit their activity's rules.
     * applyActivities removes them on the server before anything else is shown.
     */
    private List<ShoppingCartGood> unmatchedGoods;
    /**
     * 未选中商品的key
     */
    private List<String> unselectedKeys = new ArrayList<>();
    /**
     * 显示出来的数据，包括活动，前部分活动，中间部分普通商品 和 失效商品
     */
    private List<ShoppingCartGood> displayGoods = new ArrayList<>();
    /**
     * 有效的商品列表
     */
    private List<ShoppingCartGood> validGoods = new ArrayList<>();
    /**
     * 有效的普通商品
     */
    private List<ShoppingCartGood> normalGoods = new ArrayList<>();
    /**
     * 失效商品
     */
    private List<ShoppingCartGood> invalidGoods = new ArrayList<>();
    /**
     * 选中的商品
     */
    private List<ShoppingCartGood> selectedGoods = new ArrayList<>();
    private List<ShoppingCartGood> keptGoods = new ArrayList<>();
    /**
     * Selected goods grouped per activity id by updateDiscount. checkoutOrder serializes it to
     * JSON for order validation, so it reflects the selection as of the last updateDiscount.
     */
    private LongSparseArray<List<ShoppingCartGood>> activityGroups = new LongSparseArray<>();
    /**
     * Activities of every shop in the cart, flattened into one list by loadShopActivities.
     * refreshActivityState reapplies this cached list without a new request.
     */
    private List<ShopActivityInfo> shopActivities = new ArrayList<>();
    /**
     * 购物车中商家的id，逗号分隔
     */
    private String shopIds;
    /**
     * Free-shipping threshold of the first shop in the activity response, passed on to the pay
     * page.
     */
    private double shopFreePrice;
    /**
     * Result of the last updateDiscount. openPayOrder reads freeExpress from it, so at least one
     * display build must have run before checkout.
     */
    private DiscountInfo discountInfo;
    /**
     * 到结算页面的接口参数，商品id，商品sku_id，商品数量
     */
    ArrayList<String> goodsParams = new ArrayList<>();
    /**
     * When true, setGoods skips appending kept goods and notifies only if none are kept; onRefresh
     * sets it again.
     */
    private boolean firstLoad = true;
    /**
     * Set by the first loadData call. reloadIfNeeded does nothing until then, so events that
     * arrive before the first load do not start a request.
     */
    private boolean loadStarted = false;
    /**
     * 保存个按钮的状态，默认为编辑状态
     */
    boolean editable = true;
    private boolean firstVisible = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    /**
     * The flag is stored in the arguments and read back in initAdapter(Bundle); passing true shows
     * the back icon and turns off pull-to-refresh.
     */
    public static ShoppingCartFragment newInstance(boolean showBack) {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        Bundle b = new Bundle();
        b.putBoolean("showBack", showBack);
        fragment.setArguments(b);
        return fragment;
    }

    public void onEmptyLoad() {

    }

    /**
     * Dispatches on the row type set while building the list: 1 goods, 2 activity header, 5 "go
     * fill the order" button, and 10 or 11 items opened by goods and SKU id. Any other type does
     * nothing here.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int i) {
        ShoppingCartGood good = dataList.get(i);
        Bundle bundle = new Bundle();
        switch (good.getType()) {
            case 1://点击商品，进入详情
                // Only goods with source type 0 open their detail page; gift and exchange rows in
                // the same list stay closed.
                if (good.getGoodsSourcesType() == 0) {
                    CysaLorHelper.openGoodsDetails(_mActivity, good.getGoodsId(), CysaLorHelper.getGoodsSkuId(good));
                }
                break;
            case 2://点击活动，进入特惠活动详情
                bundle.putLong("activity_id", good.getActivityId());
                bundle.putBoolean("is_from_shopping_cart", true);//购物车
                CysaLorHelper.startActivityWithBundle(_mActivity, SpecialActivityDetailsActivity.class, bundle);
                break;
            // Looks for the first displayed row with the same activity id and type and source type
            // 1, and passes it to the goods list page, or passes null when there is none.
            case 5://去凑单
                ShoppingCartGood cartGood = new ShoppingCartGood();
                boolean hasActivityGood = false;
                for (ShoppingCartGood good1 : displayGoods) {
                    if (good.getActivityId() == good1.getActivityId() && good.getActivityType() == good1.getActivityType() &&
                            good1.getGoodsSourcesType() == 1) {
                        hasActivityGood = true;
                        cartGood = good1;
                        break;
                    }
                }
                CysaLorHelper.openFullGoodsList(_mActivity, good.getActivityId(), 1,
                        !hasActivityGood ? null : cartGood);

                break;
            case 10:
            case 11:
                CysaLorHelper.openGoodsDetails(_mActivity, good.getGoodsId(), good.getGoodsSkuId());
                break;
        }
        // Once a cart is shown, any row click puts the screen back into checkout mode after a
        // one-second delay.
        if (!StringUtils.isEmpty(displayGoods)) {
            ThreadUtils.postToUiDelayed(() -> setEditMode(false), 1000);
        }
    }

    /**
     * Redraws the rows on resume whenever goods are displayed, so that changes made on other
     * screens show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!StringUtils.isEmpty(displayGoods)) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public SwipeMenuAdapter getAdapter() {
        return cartAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two-column grid. Rows of type 10 and 11 take one column, so two of them sit side by
        // side, while every other row spans both columns. For example, types [1, 10, 11] give
        // spans 2, 1, 1.
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (dataList.get(position).getType() == 10 || dataList.get(position).getType() == 11) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        return layoutManager;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return !showBack;//如果显示返回键则不可下拉刷新
    }

    /**
     * Registers this fragment for every adapter callback and turns on adapter notifications.
     * Load-more is switched off because the whole cart comes in one request.
     */
    public void initAdapter() {
        cartAdapter = new ShoppingCartAdapter(_mActivity, dataList, this);
        cartAdapter.setOnCheckChangeListener(this);
        cartAdapter.setOnNumChangeListener(this);
        cartAdapter.setOnEditClickListener(this);
        cartAdapter.setOnDelClickListener(this);
        cartAdapter.setOnGoClickListener(this);
        enableNotify();
        mRcvLoadMoreSwipe.setHideLoadingView(true);//不显示加载更多
        mRcvLoadMoreSwipe.setCanLoadMore(false);//不能加载更多
    }

    /**
     * Replaces the in-memory unselected keys with the saved ones. A null result leaves the list
     * empty, so groupShops then selects every valid good.
     */
    final void restoreUnselected() {
        List<String> keys = CysaLorHelper.getCheckedCartIds();
        unselectedKeys.clear();
        if (keys != null) {
            unselectedKeys.addAll(keys);
        }
    }

    /**
     * Reads showBack from the arguments and wires the title's right text as the mode toggle.
     */
    @Override
    protected void initAdapter(Bundle savedInstanceState) {
        showBack = getArguments().getBoolean("showBack", false);
        mTitleView.getIvLeft().setVisibility(!showBack ? View.GONE : View.VISIBLE);
        // The right text is both label and state: "编辑" enters edit mode and "完成" leaves it. Any
        // other text, such as the empty text set for an empty cart, does nothing.
        mTitleView.setOnRightTextClickListener(() -> {
            String flag = mTitleView.getRightString();
            if (StringUtils.equals(flag, "编辑")) {
                setEditMode(true);
            } else if (StringUtils.equals(flag, "完成")) {
                setEditMode(false);
            }
        });
        initAdapter();
    }

    @Override
    public SwipeMenuCreator getSwipeMenuCreator() {
        // Only the item at adapter position 1 gets a right-side delete menu item; every other
        // position gets no swipe menu.
        return (leftMenu, rightMenu, position) -> {
            if (position == 1) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(_mActivity)
                        .setBackgroundColor(getResources().getColor(R.color.color_title_view_bg))
                        .setText(getString(R.string.delete))
                        .setTextColor(Color.WHITE)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.size70));
                rightMenu.addMenuItem(deleteItem);
            }
        };
    }

    @Override
    public void onDeleteClick(int position, int menuIndex) {
        showDeleteConfirm(position);
    }

    /**
     * Confirms deletion of the row at position. On confirm, selectActivityGroup deletes that row
     * together with its linked exchange or gift item.
     */
    private void showDeleteConfirm(int position) {
        if (deleteDialog == null) {
            deleteDialog = CommonDialog.createWithContent(getString(R.string.sure_del_goods));
        }
        deleteDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                selectActivityGroup(position);
                deleteDialog.dismiss();
            }

            @Override
            public void onMiddleClick() {

            }
        });
        deleteDialog.show(getFragmentManager(), "delete");
    }

    /**
     * Confirms deletion of every selected good. A new dialog is built on each call, unlike the
     * single-row dialog.
     */
    private void showDeleteSelectedConfirm() {
        CommonDialog deleteDialog = CommonDialog.createWithContent(getString(R.string.sure_del_select_goods));
        deleteDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // Deletes with the dialog callback and a success toast; deselectGoods then drops
                // the keys of the deleted goods.
                deleteGoods(true, true, 0, selectedGoods);
                deleteDialog.dismiss();
            }

            @Override
            public void onMiddleClick() {

            }
        });
        deleteDialog.show(getFragmentManager(), "deleteSelect");
    }

    //type == 0 删除购物车商品
    //type == 1 删除赠送商品
    private void deleteGoods(boolean hasDeselect, boolean hasToast, int type, List<ShoppingCartGood> list) {
        // Builds four comma-joined lists aligned by position. Example: two goods give ids "11,12",
        // numbers "2,1" and matching SKU and source-type lists. An empty list sends four
        // empty strings.
        StringBuilder goodsIds = new StringBuilder();
        StringBuilder goodsSKUIds = new StringBuilder();
        StringBuilder numbers = new StringBuilder();
        StringBuilder sourcesTypes = new StringBuilder();
        for (ShoppingCartGood good : list) {
            // shopId is taken from the first good only while it is 0, so a shop id already set
            // from the activity response is kept.
            if (shopId == 0) {
                shopId = good.getShopId();
            }
            // The builder being empty marks the first value, which is added without a leading
            // comma; each later value gets a comma in front, and the other three lists follow the
            // same rule.
            if (StringUtils.isEmpty(goodsIds.toString())) {
                goodsIds.append(good.getGoodsId() + "");
            } else {
                goodsIds.append("," + good.getGoodsId());
            }

            if (StringUtils.isEmpty(goodsSKUIds.toString())) {
                goodsSKUIds.append(CysaLorHelper.getGoodsSkuId(good) + "");
            } else {
                goodsSKUIds.append("," + CysaLorHelper.getGoodsSkuId(good));
            }

            if (StringUtils.isEmpty(numbers.toString())) {
                numbers.append(good.getNumber() + "");
            } else {
                numbers.append("," + good.getNumber());
            }

            if (StringUtils.isEmpty(sourcesTypes.toString())) {
                sourcesTypes.append(good.getGoodsSourcesType() + "");
            } else {
                sourcesTypes.append("," + good.getGoodsSourcesType());
            }
        }
        // With false the request runs without a progress dialog and never toasts; applyActivities
        // takes this path for its automatic cleanup whenever selectAllTriggered is false.
        if (hasDeselect == false) {
            CartApi.deleteCartGoods(_mActivity, shopId, goodsIds.toString(), goodsSKUIds.toString(),
                    numbers.toString(), sourcesTypes.toString(), new TypeResolvingCallback<BaseResponse<Object>>() {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                            // Type 0 clears the deleted goods' keys from the unselected list. Gift
                            // stubs (type 1) were never selectable, so their keys are left alone.
                            // Either way the cart is then reloaded from the server.
                            if (type == 0) {//如果是赠送的商品则不用取消选中
                                deselectGoods(list);
                            }
                            reloadIfNeeded();
                        }
                    });
        } else {
            CartApi.deleteCartGoods(_mActivity, shopId, goodsIds.toString(), goodsSKUIds.toString(),
                    numbers.toString(), sourcesTypes.toString(), new DialogCallback<BaseResponse<Object>>(_mActivity) {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                            if (type == 0) {//如果是赠送的商品则不用取消选中
                                deselectGoods(list);
                                // The toast also needs type 0, so deleting gift stubs never shows
                                // it even when hasToast is true.
                                if (hasToast) {
                                    ToastUtils.showShort(getString(R.string.address_del_success));
                                }
                            }
                            reloadIfNeeded();
                        }
                    });
        }
    }

    /**
     * Pull-to-refresh restarts from page 1 with firstLoad set, so setGoods clears dataList before
     * adding the new rows.
     */
    @Override
    public void onRefresh() {
        firstLoad = true;
        enableNotify();
        pageIndex = 1;
        loadData(pageIndex, true);
    }

    /**
     * Loads the whole cart in one request; the pageIndex argument is not passed to getCartList,
     * and only the refresh flag reaches the list callback.
     */
    @Override
    public void loadData(int pageIndex, boolean refresh) {
        loadStarted = true;

        //检查登录
        if (!CysaLorHelper.ensureLoggedIn(false)) {
            // Logged-out users get the empty-cart layout, and a cart count of 0 is posted.
            showEmptyCart();
            return;
        }

        long userId = CysaLorHelper.getCurrentUserId();
        long supplierId = CysaLorHelper.getSupplierId();

        CartApi.getCartList(_mActivity, userId, supplierId, new ListLoadCallback<BaseResponse<List<ShoppingCartGood>>>(refresh) {
            @Override
            public String emptyText() {
                return getString(R.string.empty_cart);
            }

            @Override
            public String defaultReloadText() {
                return getString(R.string.empty_go);
            }

            @Override
            public boolean shouldShowRetryButton() {
                return true;
            }

            @Override
            public void onRetry(View v) {
                // Retry always asks for page 1 with refresh set to false.
                loadData(1, false);
            }

            @Override
            public void onData(BaseResponse<List<ShoppingCartGood>> listBaseResponse, StateLayoutCallback callback) {
                // Order matters here: the saved unselected keys are restored before processGoods,
                // because groupShops reads them to decide which goods start checked.
                List<ShoppingCartGood> list = listBaseResponse.returnValue;
                //刷新购物车数量
                int count = CysaLorHelper.countCartItems(true, list);
                // The count comes from the full server list, invalid goods included, depending on
                // countCartItems.
                postCartCount(count);
                //还原之前的选择状态
                restoreUnselected();
                // Empties the working lists so that goods from the previous load are not added
                // twice; dataList itself is cleared later in setGoods.
                clearGoodLists();
                //参数放入结算页面
                goodsParams = CysaLorHelper.buildGoodsParamLists(list);
                if (!StringUtils.isEmpty(list)) {
                    // Each non-empty load puts the screen back into checkout mode before
                    // processGoods rebuilds the list.
                    setEditMode(false);
                    mLlBottomBar.setVisibility(View.VISIBLE);
                    processGoods(list);
                } else {
                    // Empty cart: the mode toggle text is removed, and buildDisplayList runs with
                    // empty lists so that setGoods adds the empty placeholder row.
                    setTitleRightText("");
                    mLlBottomBar.setVisibility(View.GONE);
                    editable = false;
                    buildDisplayList();
                }
            }
        });
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Switches between checkout and delete modes. For example, edit = true sets the title to "完成"
     * and the button to "删除", makes editable false, and hides the price area; edit = false does
     * the reverse.
     */
    public void setEditMode(boolean edit) {
        setTitleRightText(edit ? "完成" : "编辑");
        calculateTv.setText(edit ? "删除" : "结算");
        editable = !edit;
        mLlPrice.setVisibility(edit ? View.GONE : View.VISIBLE);
    }

    /**
     * Clears only the goods lists. dataList, shopActivities and activityGroups are kept and are
     * replaced later by setGoods, loadShopActivities and updateDiscount.
     */
    final void clearGoodLists() {
        validGoods.clear();
        normalGoods.clear();
        invalidGoods.clear();
        displayGoods.clear();
        selectedGoods.clear();
    }

    protected void setTitleRightText(String text) {
        mTitleView.setRightText(text);
    }

    /**
     * Outside MainActivity the host activity is finished. Inside it, event 1500 is posted on the
     * EventBus instead.
     */
    private void goBack() {
        if (!(_mActivity instanceof MainActivity)) {
            _mActivity.finish();
        } else {
            EventBus.getDefault().post(new EventMessage<>(1500));
        }
    }

    /**
     * Stores the count and broadcasts it as event 1206 with the count as payload.
     */
    private void postCartCount(int count) {
        totalQuantity = count;
        EventBus.getDefault().post(new EventMessage<>(1206, Integer.valueOf(totalQuantity)));
    }

    /**
     * Shows whatever displayGoods holds (the placeholder when it is empty), hides the bottom bar,
     * removes the mode toggle and posts a count of 0.
     */
    private void showEmptyCart() {
        setGoods(displayGoods);
        mLlBottomBar.setVisibility(View.GONE);
        editable = false;
        setTitleRightText("");
        postCartCount(0);
    }

    /**
     * Only the selected goods are sent to validation, not the goodsParams field, which onData
     * fills from the whole cart.
     */
    private void checkoutOrder() {
        //参数放入结算页面
        ArrayList<String> goodsParams = CysaLorHelper.buildGoodsParamLists(selectedGoods);
        // activityGroups holds the state as of the last updateDiscount, and that call runs after
        // every selection change.
        String activity_str = CysaLorHelper.buildActivityJson(activityGroups);
        // The first three entries of goodsParams are passed in the order given on the field: goods
        // ids, SKU ids, quantities.
        OrderApi.validateOrder(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(), goodsParams.get(0), goodsParams.get(1), goodsParams.get(2),
                activity_str, new DialogCallback<BaseResponse<ValidateOrder>>(_mActivity) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<ValidateOrder>> response) {
                        ValidateOrder data = response.body().returnValue;
                        // The prices returned by validation are written back into selectedGoods
                        // before the same list is passed on to the pay page.
                        CysaLorHelper.syncOrderItemPrices(selectedGoods, data.getOrderItem());
                        openPayOrder(activity_str, goodsParams,
                                data.getActivityPrice(),
                                data.getVipPrice(),
                                data.getAlterPriceNote(),
                                data.getTotalPrice(),
                                data.getScore(),
                                data.getDecVal1(),
                                data.getJimiBean());
                    }
                });
    }

    @OnClick({R.id.checkbox, R.id.tv_calculate, R.id.ll_select_all})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox:
            case R.id.ll_select_all:
                // The new state is applied by toggleSelectAll; the adapter is then refreshed and
                // event 1494 is posted.
                selectAllTriggered = true;
                mCheckBox.setChecked(!mCheckBox.isChecked(), false);

                allSelected = mCheckBox.isChecked();
                toggleSelectAll();
                cartAdapter.refresh();//刷新
                EventBus.getDefault().post(new EventMessage<>(1494));
                break;
            case R.id.tv_calculate:
                // With nothing selected, a toast is shown and neither checkout nor delete runs.
                if (selectedGoods.size() == 0) {
                    ToastUtils.showShort(getString(R.string.select_good));
                    return;
                }
                // The button's current text decides the action, so setEditMode must keep the text
                // and the mode in step.
                if (StringUtils.equals(calculateTv.getText().toString(), "结算")) {
                    checkoutOrder();
                } else if (StringUtils.equals(calculateTv.getText().toString(), "删除")) {
                    showDeleteSelectedConfirm();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Sends the selected goods, parameters, activity JSON and the validated amounts to the pay
     * page.
     */
    private void openPayOrder(String activity_str, ArrayList<String> goodsParams, double discount,
                              double vipDiscount, String vipDes, double totalPrice, int score, double rebate, int bean) {
        Bundle bundle = new Bundle();
        // selectedGoods is created as an ArrayList, which is Serializable, so the cast holds.
        bundle.putSerializable("shopping_cart_select_data", (Serializable) selectedGoods);
        bundle.putStringArrayList("shopping_cart_params", goodsParams);
        bundle.putString("shopping_cart_activity_json", activity_str);
        bundle.putDouble("shopping_cart_total_price", totalPrice);
        bundle.putDouble("shopping_cart_shop_free_price", shopFreePrice);
        // discountInfo is set by updateDiscount during buildDisplayList, so checkout relies on a
        // list build having run first.
        bundle.putBoolean("shopping_cart_free_express", discountInfo.freeExpress);
        bundle.putDouble("shopping_cart_activity_discount", discount);
        //vip折扣
        bundle.putDouble("shopping_cart_vip_discount", vipDiscount);
        bundle.putString("shopping_cart_vip_des", vipDes);
        bundle.putInt("order_score", score);
        bundle.putDouble("order_rebate", rebate);
        bundle.putInt("order_bean", bean);
        CysaLorHelper.startActivityWithBundle(_mActivity, PayOrderActivity.class, bundle);
    }

    /**
     * Sorts the loaded goods. Every item becomes row type 1 with its price kept as fixed price,
     * then gets state 4 (delisted), 2 (status invalid), 3 (no stock) or 1 (valid). Valid goods go
     * to normalGoods, the others to invalidGoods.
     */
    private void processGoods(List<ShoppingCartGood> goods) {
        if (goods != null && goods.size() > 0) {
            for (int i = 0; i < goods.size(); i++) {

                ShoppingCartGood good = goods.get(i);

                good.setType(1);
                good.setFixedPrice(good.getPrice());
                // Goods types 0 and 2 are checked at goods level only. Type 1 is also checked
                // against its first SKU, and any other goods type is taken as valid without
                // checks.
                switch (good.getGoodsType()) {
                    case 0:
                    case 2:
                        if (good.getDeleteFlag() == 1) { // 已下架
                            goods.get(i).setState(4);
                            invalidGoods.add(good);
                            continue;
                        }

                        // For example, a good with status code 1 but zero available stock gets
                        // state 3 and is listed as invalid.
                        if (good.getStatusCode() == 0 || CysaLorHelper.getAvailableStock(good) == 0) { // 商品无效 库存小于0等
                            good.setState(good.getStatusCode() == 0 ? 2 : 3);
                            invalidGoods.add(good);
                            continue;
                        }
                        break;
                    case 1:
                        if (good.getDeleteFlag() == 1) { // 已下架
                            goods.get(i).setState(4);
                            invalidGoods.add(good);
                            continue;
                        } else if (good.getStatusCode() == 0) { // 商品无效
                            good.setState(2);
                            invalidGoods.add(good);
                            continue;
                        }

                        // SKU goods that pass the goods-level checks are then judged by their
                        // first SKU's delete flag, status code and the good's available stock.
                        GoodsSKU sku = CysaLorHelper.getFirstSku(good);
                        if (sku != null) {
                            if (sku.getDeleteFlag() == 1) { // sku已下架
                                good.setState(4);
                                invalidGoods.add(good);
                                continue;
                            }
                            if (sku.getStatusCode() == 1 || CysaLorHelper.getAvailableStock(good) == 0) { // sku无效 库存小于0等
                                good.setState(sku.getStatusCode() == 1 ? 2 : 3);
                                invalidGoods.add(good);
                                continue;
                            }
                        } else break;
                        break;
                    default:
                        break;
                }

                // Only goods that reached this line are valid. After the loop validGoods keeps a
                // copy of them, because applyActivity later removes items from normalGoods and
                // refreshActivityState restores them from validGoods.
                good.setState(1);
                normalGoods.add(goods.get(i));
            }
            //保存有效商品
            validGoods.addAll(normalGoods);
            //分组
            groupShops();
            // shopIds is built by groupShops; when it is empty, no activity request is made and
            // the plain list is shown.
            if (!StringUtils.isEmpty(shopIds)) {//请求活动
                loadShopActivities();
            } else {
                //普通数据
                buildDisplayList();
            }
        }
    }

    /**
     * Collects the distinct shop ids of the valid goods as a comma-terminated string (shops 5, 5,
     * 7 give "5,7,") and sets each good's checked state.
     */
    private void groupShops() {
        // With no valid goods, the saved unselected keys are cleared and the method returns before
        // shopIds is assigned.
        if (normalGoods.size() == 0) {
            //清空选中
            CysaLorHelper.clearCheckedCartIds();
            return;
        }
        List<Long> shopList = new ArrayList<>();
        StringBuilder shopIdStr = new StringBuilder("");
        int i;
        for (i = 0; i < normalGoods.size(); i++) {
            ShoppingCartGood item = normalGoods.get(i);
            if (!shopList.contains(item.getShopId())) {
                shopList.add(item.getShopId());
                shopIdStr.append(item.getShopId()).append(",");
            }
            //初始时候，默认全部选中
            normalGoods.get(i).setChecked(true);
            //上一次未选中的商品，取消选中
            if (unselectedKeys.contains(CysaLorHelper.buildGoodKey(item))) {
                // Goods whose key was saved as unselected start unchecked; all others start
                // checked and go into selectedGoods.
                normalGoods.get(i).setChecked(false);
            } else {
                selectedGoods.add(normalGoods.get(i));
            }
        }
        shopIds = shopIdStr.toString();
    }

    /**
     * 加载活动
     */
    private void loadShopActivities() {
        // Requests the activities for every shop id in shopIds, for the current user, with the
        // fixed argument 1.
        ActivityApi.getActivityList(_mActivity, CysaLorHelper.getCurrentUserId(), shopIds, 1, new TypeResolvingCallback<BaseResponse<List<ShopInfo2>>>() {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<List<ShopInfo2>>> response) {
                shopActivities.clear();
                List<ShopInfo2> list = response.body().returnValue;
                // All shops' activity lists are merged into one, while the free-shipping threshold
                // and shopId come from the first shop only.
                if (!StringUtils.isEmpty(list)) {
                    for (ShopInfo2 shopInfo : list) {
                        shopActivities.addAll(shopInfo.getActivityList());
                    }
                    shopFreePrice = list.get(0).getShopFreePrice();
                    shopId = list.get(0).getShopId();
                    applyActivities(shopActivities);
                } else {
                    // With no activities, or on an error, the list is built from plain goods, so
                    // the cart still shows.
                    buildDisplayList();
                }
            }

            @Override
            public void onError(HttpResponse<BaseResponse<List<ShopInfo2>>> response) {
                super.onError(response);
                buildDisplayList();
            }
        });
    }

    /**
     * 组装展示列表
     */
    final void buildDisplayList() {
        //放入有效的普通商品
        displayGoods.addAll(normalGoods);
        // Invalid goods follow the valid ones, with one type 8 tag row after them. Any activity
        // groups were already placed at the front by applyActivity.
        if (invalidGoods.size() > 0) {
            //放入失效的商品
            displayGoods.addAll(invalidGoods);
            ShoppingCartGood good = new ShoppingCartGood();
            good.setType(8);//失效商品Tag
            displayGoods.add(good);
        }

        // setGoods must run before updateSelectAll, because allValidChecked scans dataList rather
        // than the working lists.
        setGoods(displayGoods);
        // Discount and total are computed from selectedGoods, so they do not depend on the rows
        // shown.
        updateDiscount();

        //计算结果
        updateTotalPrice();

        //更新全选
        updateSelectAll();
    }

    /**
     * Puts goods into dataList. An empty list is replaced by one type 12 placeholder row. On page
     * 1 the old rows are cleared first; on other pages the rows are appended.
     */
    public void setGoods(List<ShoppingCartGood> goods) {
        if (goods.size() == 0) {
            dataList.clear();
            addEmptyPlaceholder();
        } else {
            if (pageIndex == 1) {
                dataList.clear();
            }
            dataList.addAll(goods);
        }

        // On the first load the adapter is notified only when no goods are kept. Later loads add
        // any kept goods not already present and always notify.
        if (firstLoad) {
            if (StringUtils.isEmpty(keptGoods)) {
                cartAdapter.notifyDataSetChanged();
            }
            firstLoad = false;
        } else {
            if (!StringUtils.isEmpty(keptGoods) && !dataList.containsAll(keptGoods)) {
                dataList.addAll(keptGoods);
            }
            cartAdapter.notifyDataSetChanged();
        }
        // Each list build ends by clearing selectAllTriggered.
        if (selectAllTriggered) {
            selectAllTriggered = false;
        }
    }

    private void addEmptyPlaceholder() {
        ShoppingCartGood good = new ShoppingCartGood();
        good.setType(12);
        dataList.add(good);
    }

    /**
     * Applies every cached activity to the current selection, then either deletes goods that no
     * longer fit or finishes the display list. Because each applyActivity inserts at index 0,
     * later activities appear above earlier ones.
     */
    private void applyActivities(List<ShopActivityInfo> list) {
        activityGoodsCount = 0;
        giftGoods = new ArrayList<>();
        unmatchedGoods = new ArrayList<>();

        //调用活动
        for (ShopActivityInfo activityInfo : list) {
            applyActivity(activityInfo);
        }
        // Gift or exchange goods (source type 1 or 2) that are still in normalGoods after all
        // activities ran belong to no group, so they are queued for removal.
        if (!StringUtils.isEmpty(normalGoods)) {//存在赠送商品不符合活动规则
            for (ShoppingCartGood goods : normalGoods) {
                if (goods.getGoodsSourcesType() == 1 || goods.getGoodsSourcesType() == 2) {
                    unmatchedGoods.add(goods);
                }
            }
        }
        if (!StringUtils.isEmpty(unmatchedGoods)) {
            // Goods that do not fit are removed first and the method returns; the reload after the
            // delete rebuilds the list, so missing-gift stubs wait until the next pass.
            deleteGoods(selectAllTriggered, false, 0, unmatchedGoods);
            return;
        }
        if (!StringUtils.isEmpty(giftGoods)) {
            // Only when nothing was unmatched are the missing-gift stubs sent, as delete type 1.
            deleteGoods(selectAllTriggered, false, 1, giftGoods);
            return;
        }
        // The divider goes at index activityGoodsCount, which is the end of the activity rows,
        // before buildDisplayList appends the normal goods. For example, one group of header plus
        // two goods puts the divider at index 3.
        if (activityGoodsCount != 0 && normalGoods.size() > 0) {
            ShoppingCartGood good = new ShoppingCartGood();
            good.setType(3);
            displayGoods.add(activityGoodsCount, good);//分割活动分组和普通商品
        }
        buildDisplayList();
    }

    /**
     * Parses the activity's JSON by its type, matches it against normalGoods through
     * applyActivityToCart, and puts the matched goods at the front of displayGoods behind a type 2
     * header row. Nothing is added when no goods match.
     */
    private void applyActivity(ShopActivityInfo activityInfo) {
        Gson gson = new Gson();
        switch (activityInfo.getActivityType()) {
            case 1://满减
                ActivityPromotion fullReductionInfo = gson.fromJson(activityInfo.getActivityJson(),
                        FullPriceInfo.class);
                // The activity type number (1 here) is passed along with the parsed rules; the
                // header row gets the same activity id and type so that onItemClick can open the
                // activity.
                ActivityMatch fullReduction = CysaLorHelper.applyActivityToCart(false, activityInfo.getActivityId(), fullReductionInfo, 1, normalGoods);
                if (fullReduction.goods.size() > 0) {
                    ShoppingCartGood good = new ShoppingCartGood();
                    good.setType(2);
                    good.setActivityId(activityInfo.getActivityId());
                    good.setActivityType(1);
                    good.setTitle(getString(R.string.scale));
                    good.setTitleDes(activityInfo.getActivityFullName());
                    // Full-reduction, full-discount and n-price activities are always marked as
                    // met; only activity types 3, 4, 5 and 6 compare the matched amount with a
                    // threshold.
                    good.setMatch(true);
                    fullReduction.goods.add(0, good);
                    displayGoods.addAll(0, fullReduction.goods);
                    // The count includes the header row, so the divider index in applyActivities
                    // lands after the whole group.
                    activityGoodsCount += fullReduction.goods.size();
                }
                break;

            case 2://满折
                ActivityPromotion fullDiscountInfo = gson.fromJson(activityInfo.getActivityJson(),
                        FullPriceInfo.class);
                ActivityMatch fullDiscount = CysaLorHelper.applyActivityToCart(false, activityInfo.getActivityId(),
                        fullDiscountInfo, 2, normalGoods);
                if (fullDiscount.goods.size() > 0) {
                    ShoppingCartGood good = new ShoppingCartGood();
                    good.setType(2);
                    good.setActivityId(activityInfo.getActivityId());
                    good.setActivityType(2);
                    good.setTitle(getString(R.string.new_use));
                    good.setTitleDes(activityInfo.getActivityFullName());
                    good.setMatch(true);
                    fullDiscount.goods.add(0, good);
                    displayGoods.addAll(0, fullDiscount.goods);
                    activityGoodsCount += fullDiscount.goods.size();
                }
                break;
            case 3://满包邮
                FullPriceInfo fullPriceInfo = gson.fromJson(activityInfo.getActivityJson(),
                        FullPriceInfo.class);
                ActivityMatch fullFreePostMatch = CysaLorHelper.applyActivityToCart(false, activityInfo.getActivityId(), fullPriceInfo, 3, normalGoods);
                if (fullFreePostMatch.goods.size() > 0) {
                    ShoppingCartGood good = new ShoppingCartGood();
                    good.setType(2);
                    good.setActivityId(activityInfo.getActivityId());
                    good.setActivityType(3);
                    good.setTitle(getString(R.string.free));
                    //全部满足
                    if (fullFreePostMatch.amount >= fullPriceInfo.getFullPrice()) {
                        good.setTitleDes(activityInfo.getActivityFullName());
                        good.setDiffer(0);
                        good.setMatch(true);
                    } else {
                        // Otherwise the missing amount is shown in the title. For example, a
                        // threshold of 99 and a matched amount of 80 give a difference of 19, and
                        // the double is printed as "19.0" between the two text resources.
                        double differ = MathUtils.subtract2(fullPriceInfo.getFullPrice(), fullFreePostMatch.amount);
                        good.setDiffer(differ);
                        good.setTitleDes(activityInfo.getActivityFullName() +
                                getString(R.string.differ_of) + differ + getString(R.string.money));
                        good.setMatch(false);
                    }
                    fullFreePostMatch.goods.add(0, good);
                    displayGoods.addAll(0, fullFreePostMatch.goods);
                    activityGoodsCount += fullFreePostMatch.goods.size();
                }
                break;
            case 7://n元购
                FullNumberInfo fullNumberInfo = gson.fromJson(activityInfo.getActivityJson(),
                        FullNumberInfo.class);
                ActivityMatch fullNumberMatch = CysaLorHelper.applyActivityToCart(false, activityInfo.getActivityId(),
                        fullNumberInfo, 7, normalGoods);
                if (fullNumberMatch.goods.size() > 0) {
                    ShoppingCartGood good = new ShoppingCartGood();
                    good.setType(2);
                    good.setActivityId(activityInfo.getActivityId());
                    good.setActivityType(7);
                    good.setTitle(getString(R.string.n_sale));
                    good.setTitleDes(activityInfo.getActivityFullName());
                    good.setMatch(true);
                    fullNumberMatch.goods.add(0, good);
                    displayGoods.addAll(0, fullNumberMatch.goods);
                    activityGoodsCount += fullNumberMatch.goods.size();
                }
                break;
            case 4://减现金
                CutPriceInfo cutPriceInfo1 = gson.fromJson(activityInfo.getActivityJson(),
                        CutPriceInfo.class);
                ActivityMatch cutPriceMatch = CysaLorHelper.applyActivityToCart(false, activityInfo.getActivityId(),
                        cutPriceInfo1, 4, normalGoods);
                if (cutPriceMatch.goods.size() > 0) {
                    ShoppingCartGood good = new ShoppingCartGood();
                    good.setType(2);
                    good.setActivityId(activityInfo.getActivityId());
                    good.setActivityType(4);
                    good.setTitle(getString(R.string.subtract));
                    // Cash-cut uses the same threshold check as free shipping: met gives
                    // difference 0, not met shows the missing amount.
                    if (cutPriceMatch.amount >= cutPriceInfo1.getFullPrice()) {
                        good.setTitleDes(activityInfo.getActivityFullName());
                        good.setDiffer(0);
                        good.setMatch(true);
                    } else {
                        double differ = MathUtils.subtract2(cutPriceInfo1.getFullPrice(), cutPriceMatch.amount);
                        good.setMatch(false);
                        good.setDiffer(differ);
                        good.setTitleDes(activityInfo.getActivityFullName() +
                                getString(R.string.differ_of) + differ + getString(R.string.money));
                    }
                    cutPriceMatch.goods.add(0, good);
                    displayGoods.addAll(0, cutPriceMatch.goods);
                    activityGoodsCount += cutPriceMatch.goods.size();
                }
                break;
            case 5://满送
                ActivityFullSend fullSendInfo1 = gson.fromJson(activityInfo.getActivityJson(),
                        ActivityFullSend.class);
                ActivityMatch fullSendMatch = CysaLorHelper.applyActivityToCart(false, activityInfo.getActivityId(),
                        fullSendInfo1, 5, normalGoods);
                // Full-send with matched goods. When the threshold is met, only the first gift is
                // checked for presence; when it is not met, any gift already in the cart for this
                // activity is queued for removal.
                if (fullSendMatch.goods.size() > 0) {            //满送有商品
                    ShoppingCartGood good = new ShoppingCartGood();
                    good.setType(2);
                    good.setActivityId(activityInfo.getActivityId());
                    good.setActivityType(5);
                    good.setTitle(getString(R.string.full_send));
                    if (fullSendMatch.amount >= fullSendInfo1.getFullPrice()) {
                        good.setTitleDes(activityInfo.getActivityFullName());
                        good.setDiffer(0);
                        good.setMatch(true);
                        if (!StringUtils.isEmpty(fullSendInfo1.getGiveGoods())) {//一个商品
                            // Only the first entry of the gift list is checked here. A match needs
                            // the same activity id, goods id and SKU id in validGoods.
                            ActivityFullSend.GiveGoodsBean giveGoodsBean = fullSendInfo1.getGiveGoods().get(0);
                            boolean hasGoods = false;
                            for (ShoppingCartGood cartGood : validGoods) {
                                if (cartGood.getActivityId() == activityInfo.getActivityId()
                                        && cartGood.getGoodsId() == giveGoodsBean.getGoodsId()
                                        && CysaLorHelper.getGoodsSkuId(cartGood) == giveGoodsBean.getGoodsSkuId()) {
                                    hasGoods = true;
                                    break;
                                }

                            }
                            // If the first gift is not yet in the cart, a stub with only its goods
                            // id and source type 2 is queued. applyActivities later sends the
                            // queue through deleteGoods as type 1.
                            if (!hasGoods) {
                                ShoppingCartGood cartGood = new ShoppingCartGood();
                                cartGood.setGoodsId(giveGoodsBean.getGoodsId());
                                cartGood.setGoodsSourcesType(2);
                                giftGoods.add(cartGood);
                            }

                        }
                    } else {//不满足
                        // Threshold not met: every valid good matching the first gift by activity,
                        // goods and SKU is queued as unmatched, so the gift leaves the cart on the
                        // next pass.
                        ActivityFullSend.GiveGoodsBean giveGoodsBean = fullSendInfo1.getGiveGoods().get(0);
                        for (ShoppingCartGood cartGood : validGoods) {
                            if (activityInfo.getActivityId() == cartGood.getActivityId() &&
                                    giveGoodsBean.getGoodsId() == cartGood.getGoodsId()
                                    && giveGoodsBean.getGoodsSkuId() == CysaLorHelper.getGoodsSkuId(cartGood)) {
                                unmatchedGoods.add(cartGood);
                            }
                        }

                        double differ = MathUtils.subtract2(fullSendInfo1.getFullPrice(),
                                fullSendMatch.amount);
                        good.setMatch(false);
                        good.setDiffer(differ);
                        good.setTitleDes(activityInfo.getActivityFullName() +
                                getString(R.string.differ_of) + differ + getString(R.string.money));
                    }

                    // The header row goes first, and the gift row found below is appended at the
                    // end of the group.
                    fullSendMatch.goods.add(0, good);
                    //查找是否存在赠送商品，优化体验
                    int pos = 0;
                    boolean isExist = false;
                    // Searches normalGoods for any listed gift with source type 2. If several
                    // match, the last one found wins, because pos is overwritten.
                    for (ActivityFullSend.GiveGoodsBean giveGoodsBean : fullSendInfo1.getGiveGoods()) {
                        for (int i = 0; i < normalGoods.size(); i++) {
                            if (giveGoodsBean.getGoodsId() == normalGoods.get(i).getGoodsId() &&
                                    giveGoodsBean.getGoodsSkuId() == CysaLorHelper.getGoodsSkuId(normalGoods.get(i)) && normalGoods.get(i).getGoodsSourcesType() == 2) {
                                pos = i;
                                isExist = true;
                            }
                        }
                    }
                    if (isExist) {//存在
                        ShoppingCartGood cartGood = normalGoods.get(pos);
                        // The gift row becomes type 7 and takes this activity's type and id;
                        // removing it from normalGoods keeps it from also appearing among the
                        // plain goods.
                        cartGood.setType(7);//满送赠送商品
                        cartGood.setActivityType(5);
                        cartGood.setActivityId(activityInfo.getActivityId());
                        //删除普通分组里的商品，在有效商品组中的商品不变
                        normalGoods.remove(pos);
                        fullSendMatch.goods.add(cartGood);
                    }

                    displayGoods.addAll(0, fullSendMatch.goods);
                    activityGoodsCount += fullSendMatch.goods.size();
                } else {//满送没有商品
                    // No goods match the full-send activity, so a gift for it that is still in the
                    // cart is queued as unmatched; only the first such item is taken.
                    for (ShoppingCartGood cartGood : validGoods) {           // 有可能是满送的赠送商品，但活动下没有商品
                        if (activityInfo.getActivityId() == cartGood.getActivityId() && fullSendInfo1.getGiveGoods().get(0).getGoodsId() == cartGood.getGoodsId()
                                && fullSendInfo1.getGiveGoods().get(0).getGoodsSkuId() == CysaLorHelper.getGoodsSkuId(cartGood)) {
                            unmatchedGoods.add(cartGood);
                            break;
                        }
                    }
                }
                break;
            case 6://满换
                ActivityFullExchange fullExchange = gson.fromJson(activityInfo.getActivityJson(),
                        ActivityFullExchange.class);
                ActivityMatch exchangeMatch = CysaLorHelper.applyActivityToCart(false, activityInfo.getActivityId(),
                        fullExchange, 6, normalGoods);
                if (exchangeMatch.goods.size() > 0) {
                    ShoppingCartGood good = new ShoppingCartGood();
                    good.setType(2);
                    good.setActivityId(activityInfo.getActivityId());
                    good.setActivityType(6);
                    good.setTitle(getString(R.string.full_exchange));
                    if (exchangeMatch.amount >= fullExchange.getFullPrice()) {
                        good.setTitleDes(activityInfo.getActivityFullName());
                        good.setDiffer(0);
                        good.setMatch(true);
                    } else {
                        // Threshold not met: exchange items (source type 1) in this group are
                        // queued for removal, so they are deleted before the list is shown.
                        for (ShoppingCartGood cartGood : exchangeMatch.goods) {
                            if (cartGood.getGoodsSourcesType() == 1) {
                                unmatchedGoods.add(cartGood);
                            }
                        }
                        double differ = MathUtils.subtract2(fullExchange.getFullPrice(), exchangeMatch.amount);
                        good.setMatch(false);
                        good.setDiffer(differ);
                        good.setTitleDes(activityInfo.getActivityFullName() +
                                getString(R.string.differ_of) + differ + getString(R.string.money));
                    }
                    // The header sits at index 0, so the search below starts at index 1.
                    exchangeMatch.goods.add(0, good);
                    //查找兑换商品优化用户体验
                    double exchangeGoodsPrice = 0.0;
                    int pos = 0;
                    boolean isExist = false;
                    for (ActivityFullExchange.ExchangeListBean exchangeListBean : fullExchange.getExchangeList()) {
                        // Finds the exchanged item (source type 1) matching an entry of the
                        // exchange list; the last match wins, and its exchange price is taken from
                        // that entry.
                        for (int i = 1; i < exchangeMatch.goods.size(); i++) {
                            if (exchangeListBean.getGoodsId() == exchangeMatch.goods.get(i).getGoodsId()
                                    && exchangeListBean.getGoodsSkuId() == CysaLorHelper.getGoodsSkuId(exchangeMatch.goods.get(i))
                                    && exchangeMatch.goods.get(i).getGoodsSourcesType() == 1) {
                                exchangeGoodsPrice = exchangeListBean.getPrice();
                                pos = i;
                                isExist = true;
                            }
                        }
                    }
                    // The exchanged item gets its exchange price and is moved to the end of the
                    // group, after the regular goods.
                    if (isExist) {
                        ShoppingCartGood cartGood = exchangeMatch.goods.get(pos);
                        cartGood.setExchangePrice(exchangeGoodsPrice);//兑换商品设置兑换的价格
                        exchangeMatch.goods.remove(pos);
                        exchangeMatch.goods.add(cartGood);
                    }
                    //添加去凑单的按钮
                    if (good.isMatch()) {
                        // When the threshold is met, a type 5 "go fill the order" button row
                        // closes the group; onItemClick opens the activity's goods list from it.
                        ShoppingCartGood btnGood = new ShoppingCartGood();
                        btnGood.setType(5);
                        btnGood.setActivityType(6);
                        btnGood.setActivityId(activityInfo.getActivityId());
                        exchangeMatch.goods.add(btnGood);
                    }
                    displayGoods.addAll(0, exchangeMatch.goods);
                    activityGoodsCount += exchangeMatch.goods.size();
                }
                break;

        }

    }

    /**
     * Sets the checkbox from the list without going through the click path, so toggleSelectAll is
     * not triggered.
     */
    private void updateSelectAll() {
        allSelected = allValidChecked();
        mCheckBox.setChecked(allSelected, false, false);
    }

    /**
     * Sets every valid row (type 1, state 1) to the checkbox state and rebuilds selectedGoods and
     * unselectedKeys from scratch. Activity rows of other types are left unchanged.
     */
    private void toggleSelectAll() {
        unselectedKeys.clear();
        selectedGoods.clear();
        for (int i = 0; i < dataList.size(); i++) {
            ShoppingCartGood good = dataList.get(i);
            if (good.getType() == 1 && good.getState() == 1) {
                good.setChecked(allSelected);
                if (allSelected) {
                    selectedGoods.add(good);
                } else {
                    unselectedKeys.add(CysaLorHelper.buildGoodKey(good));
                }
            }
        }
        // Reapplies the cached activities so that groups and totals match the new selection.
        refreshActivityState();
        // When all are selected, the saved keys are cleared outright; otherwise the new list of
        // unselected keys is saved.
        if (allSelected) {
            CysaLorHelper.clearCheckedCartIds();
        } else {
            saveUnselected();
        }
    }

    /**
     * 供外部修改
     */
    public void setAllSelected(boolean flag) {
        // Acts only when the state changes. Turning it off updates only the flag and checkbox;
        // turning it on also clears and saves the unselected keys.
        if (allSelected && !flag) {
            allSelected = false;

            mCheckBox.setChecked(false, false);
        } else if (!allSelected && flag) {
            allSelected = true;

            mCheckBox.setChecked(true, false);

            unselectedKeys.clear();
            saveUnselected();
        }
    }


    /**
     * True only when there is at least one valid good and every type 1 row with state 1 in
     * dataList is checked. For example, three valid rows with one unchecked give false, and an
     * empty cart gives false.
     */
    private boolean allValidChecked() {

        if (validGoods.size() == 0) {
            return false;
        }
        for (int i = 0; i < dataList.size(); i++) {
            ShoppingCartGood good = dataList.get(i);
            if (good.getType() == 1) {//商品
                if (good.getState() == 1) {//有效商品
                    if (!good.isChecked()) {//没选中，有部分未选...
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Keeps selectedGoods and unselectedKeys in step without duplicates, updates the select-all
     * state and saves the keys.
     */
    @Override
    public void onCheckChanged(boolean flag, int position) {
        //判断是否全选
        selectAllTriggered = true;
        // The row at position is read from dataList, which matches the adapter's positions.
        ShoppingCartGood good = dataList.get(position);
        String key = CysaLorHelper.buildGoodKey(good);
        if (flag) {
            if (!selectedGoods.contains(good)) {
                selectedGoods.add(good);
            }
            if (unselectedKeys.contains(key)) {
                unselectedKeys.remove(key);
            }
        } else {
            selectedGoods.remove(good);
            if (!unselectedKeys.contains(key)) {
                unselectedKeys.add(key);
            }
        }
        setAllSelected(allValidChecked());

        //保存未选中的商品
        saveUnselected();

        // Checking an activity good rebuilds the whole display through refreshActivityState, which
        // ends in updateDiscount and updateTotalPrice; other goods only recompute discount and
        // total.
        if (good.isActivity()) {
            //更新活动状态
            refreshActivityState();
        } else {
            //刷新折扣计算
            updateDiscount();

            //显示新的总价
            updateTotalPrice();
        }
        EventBus.getDefault().post(new EventMessage<>(1494));
    }

    /**
     * Increases go through increaseQuantity, which may ask for confirmation first.
     */
    @Override
    public void onNumIncreased(int num, int position) {
        increaseQuantity(num, position);
    }

    @Override
    public void onEditClick(int num, int position) {
        // Opens a number input prefilled with the current quantity.
        QuantityInputDialog dialog = QuantityInputDialog.newInstance(num);
        dialog.setOnButtonClickListener(new QuantityInputDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(int num) {
                dialog.dismiss();
                // An unchanged number or -1 from the dialog ends here without a request.
                if (dataList.get(position).getNumber() == num) {
                    return;
                }
                if (num == -1) {
                    return;
                }

                updateQuantity(num, position, true);
            }
        });
        dialog.show(getFragmentManager(), "input_dialog");
    }

    /**
     * Sends the new absolute quantity for the row's goods and SKU. With feedback a progress dialog
     * is shown; the automatic correction calls pass false and run without one.
     */
    private void updateQuantity(int num, int position, boolean feedback) {
        selectAllTriggered = false;
        if (feedback) {
            CartApi.setShoppingCart(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(),
                    dataList.get(position).getGoodsId(), CysaLorHelper.getSupplierId(),
                    dataList.get(position).getShopId(), CysaLorHelper.getGoodsSkuId(dataList.get(position)),
                    num, 1, 0, new DialogCallback<BaseResponse<GoodsStockInfo>>(_mActivity) {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                            // A missing body shows the fail toast, and nothing else changes.
                            GoodsStockInfo stockInfo = response.body().returnValue;
                            if (StringUtils.isEmpty(stockInfo)) {
                                ToastUtils.showShort(getString(R.string.fail));
                                return;
                            }
                            //库存不足
                            if (stockInfo.getErrorCode() == 10020) {
                                // Out of stock: when more was asked than is in stock, the request
                                // is sent again with the smaller of stock and limit. For example,
                                // num 10, stock 6 and limit 8 retry with 6.
                                ToastUtils.showShort(getString(R.string.stock_no));
                                if (num > stockInfo.getStockNumber()) {
                                    //改成最大的数量
                                    updateQuantity(Math.min(stockInfo.getStockNumber(),
                                            stockInfo.getLimitNumber()), position, false);
                                }
                                //超过限购
                            } else if (stockInfo.getErrorCode() == 10051) {
                                ToastUtils.showShort(getString(R.string.buy_limit));
                                // Over the purchase limit: the shown total is refreshed and the
                                // request is sent again with the capped amount. For example, num
                                // 10, stock 20 and limit 5 retry with 5.
                                refreshCart();
                                if (num > stockInfo.getLimitNumber()) {
                                    updateQuantity(Math.min(stockInfo.getStockNumber(),
                                            stockInfo.getLimitNumber()), position, false);
                                }

                            } else {
                                // Any other code means the change was accepted, and the cart is
                                // reloaded from the server.
                                reloadIfNeeded();
                            }
                        }

                        @Override
                        public void onError(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                            super.onError(response);
                            // On a network error, adapter notifications are turned back on so that
                            // later changes redraw.
                            enableNotify();
                        }
                    });
        } else {
            // Same request without a dialog, used for the retry. The retried number is no greater
            // than either bound, so the same error cannot cause a further retry unless the server
            // reports new bounds.
            CartApi.setShoppingCart(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(),
                    dataList.get(position).getGoodsId(), CysaLorHelper.getSupplierId(),
                    dataList.get(position).getShopId(), CysaLorHelper.getGoodsSkuId(dataList.get(position)),
                    num, 1, 0, new TypeResolvingCallback<BaseResponse<GoodsStockInfo>>() {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<GoodsStockInfo>> response) {

                            GoodsStockInfo stockInfo = response.body().returnValue;
                            if (StringUtils.isEmpty(stockInfo)) {
                                ToastUtils.showShort(getString(R.string.fail));
                                return;
                            }
                            //库存不足
                            if (stockInfo.getErrorCode() == 10020) {
                                ToastUtils.showShort(getString(R.string.stock_no));
                                if (num > stockInfo.getStockNumber()) {
                                    //改成最大的数量
                                    updateQuantity(Math.min(stockInfo.getStockNumber(),
                                            stockInfo.getLimitNumber()), position, false);
                                }
                                //超过限购
                            } else if (stockInfo.getErrorCode() == 10051) {
                                ToastUtils.showShort(getString(R.string.buy_limit));
                                refreshCart();
                                if (num > stockInfo.getLimitNumber()) {
                                    updateQuantity(Math.min(stockInfo.getStockNumber(),
                                            stockInfo.getLimitNumber()), position, false);
                                }

                            } else {
                                reloadIfNeeded();
                            }
                        }

                        @Override
                        public void onError(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                            super.onError(response);
                            enableNotify();
                        }
                    });
        }

    }

    @Override
    public void onNumReduced(int num, int type, int position) {
        // The adapter's type argument is not used; a reduction always runs changeQuantity with
        // type 2.
        changeQuantity(num, position, 2, true);
    }

    /**
     * Sends a step change: type 1 is an increase and type 2 a reduction. With feedback, success
     * updates the row in place; without feedback, success reloads the cart.
     */
    private void changeQuantity(int num, int position, int type, boolean feedback) {
        selectAllTriggered = false;
        long supplier_id = CysaLorHelper.getSupplierId();
        if (feedback) {
            CartApi.setShoppingCart(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(),
                    dataList.get(position).getGoodsId(), supplier_id,
                    dataList.get(position).getShopId(), CysaLorHelper.getGoodsSkuId(dataList.get(position)),
                    num, 1, 0,
                    new DialogCallback<BaseResponse<GoodsStockInfo>>(_mActivity) {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                            // Notifications are turned on again before any result is handled.
                            enableNotify();
                            GoodsStockInfo stockInfo = response.body().returnValue;
                            if (StringUtils.isEmpty(stockInfo)) {
                                ToastUtils.showShort(getString(R.string.fail));
                                refreshCart();
                                return;
                            }
                            //库存不足
                            if (stockInfo.getErrorCode() == 10020) {
                                ToastUtils.showShort(getString(R.string.stock_no));
                                refreshCart();
                                if (num > stockInfo.getStockNumber()) {
                                    //改成最大的数量
                                    changeQuantity(Math.min(stockInfo.getStockNumber(),
                                            stockInfo.getLimitNumber()), position, type, false);
                                }
                                //超过限购
                            } else if (stockInfo.getErrorCode() == 10051) {
                                ToastUtils.showShort(getString(R.string.buy_limit));
                                refreshCart();
                                if (num > stockInfo.getLimitNumber()) {
                                    changeQuantity(Math.min(stockInfo.getStockNumber(),
                                            stockInfo.getLimitNumber()), position, type, false);
                                }

                            } else {
                                //正确的修改数量
                                if (type == 1) {
                                    // The cart count moves by exactly one whatever num is, and a
                                    // decrease stops at 0.
                                    totalQuantity++;
                                } else {
                                    if (totalQuantity >= 1) {
                                        totalQuantity--;
                                    }
                                }
                                postCartCount(totalQuantity);
                                // Activity goods go through setQuantity, which decides whether the
                                // groups must be rebuilt; plain goods only update their number and
                                // the totals.
                                if (dataList.get(position).isActivity()) {
                                    setQuantity(num, position, type);
                                } else {
                                    dataList.get(position).setNumber(num);
                                    refreshCart();
                                }
                                //更新总价
                                EventBus.getDefault().post(new EventMessage<>(1425));
                            }

                        }

                        @Override
                        public void onError(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                            super.onError(response);
                            enableNotify();
                            refreshCart();
                        }
                    });
        } else {
            // Retry path without a dialog: its success does not touch the local count and reloads
            // the cart instead.
            CartApi.setShoppingCart(_mActivity, CysaLorHelper.getUserLoginInfo().getUserId(),
                    dataList.get(position).getGoodsId(), supplier_id,
                    dataList.get(position).getShopId(), CysaLorHelper.getGoodsSkuId(dataList.get(position)),
                    num, 1, 0,
                    new TypeResolvingCallback<BaseResponse<GoodsStockInfo>>() {
                        @Override
                        public void onSuccess(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                            enableNotify();
                            GoodsStockInfo stockInfo = response.body().returnValue;
                            if (StringUtils.isEmpty(stockInfo)) {
                                ToastUtils.showShort(getString(R.string.fail));
                                return;
                            }
                            //库存不足
                            if (stockInfo.getErrorCode() == 10020) {
                                ToastUtils.showShort(getString(R.string.stock_no));
                                refreshCart();
                                if (num > stockInfo.getStockNumber()) {
                                    //改成最大的数量
                                    changeQuantity(Math.min(stockInfo.getStockNumber(),
                                            stockInfo.getLimitNumber()), position, type, false);
                                }
                                //超过限购
                            } else if (stockInfo.getErrorCode() == 10051) {
                                ToastUtils.showShort(getString(R.string.buy_limit));
                                refreshCart();
                                if (num > stockInfo.getLimitNumber()) {
                                    changeQuantity(Math.min(stockInfo.getStockNumber(),
                                            stockInfo.getLimitNumber()), position, type, false);
                                }

                            } else {
                                reloadIfNeeded();
                            }

                        }

                        @Override
                        public void onError(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                            super.onError(response);
                            enableNotify();
                        }
                    });
        }
    }

    @Override
    public void onSwipeChanged(int swipeState, int position) {
    }

    /**
     * Redraws rows and recomputes discount and total from selectedGoods, without rebuilding the
     * display list.
     */
    private void refreshCart() {
        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
        updateDiscount();
        updateTotalPrice();
    }

    /**
     * For activity types 1, 2 and 4, an increase at exactly the limit count asks for confirmation
     * first. For example, limit 2 and number 2 open the dialog, while number 1 changes at once.
     */
    private void increaseQuantity(int num, int position) {
        int type = dataList.get(position).getActivityType();
        if (type == 1 || type == 2 || type == 4) {
            //普通商品数量达到了当前活动规定数量
            if (dataList.get(position).getNumber() == dataList.get(position).getLimitCount()) {
                //弹出确认按钮
                confirmAddActivityGoods(num, position, 1);
            } else {
                changeQuantity(num, position, 1, true);
            }
        } else {
            changeQuantity(num, position, 1, true);
        }
    }

    /**
     * For types 1 and 2, the groups are rebuilt only when the change crosses the limit or the
     * limit is 0. An increase checks the old number before it is set, a decrease checks the new
     * one. For example, with limit 3, going from 3 to 4 or from 4 to 3 rebuilds, but 1 to 2 only
     * refreshes the totals.
     */
    private void setQuantity(int num, int position, int type) {
        int activityType = dataList.get(position).getActivityType();
        if (activityType == 1 || activityType == 2) {
            if (type == 1) {//增加
                //普通商品数量达到了当前活动规定数量
                if (dataList.get(position).getNumber() == dataList.get(position).getLimitCount() ||
                        dataList.get(position).getLimitCount() == 0) {
                    dataList.get(position).setNumber(num);
                    refreshActivityState();
                } else {
                    dataList.get(position).setNumber(num);
                    refreshCart();
                }
            } else {//减少
                dataList.get(position).setNumber(num);
                if (num == dataList.get(position).getLimitCount() ||
                        dataList.get(position).getLimitCount() == 0) {
                    refreshActivityState();
                } else {
                    refreshCart();
                }
            }
        } else {
            // Every other activity type always rebuilds, because its thresholds depend on the
            // quantities.
            dataList.get(position).setNumber(num);
            refreshActivityState();
        }
    }

    /**
     * The text depends on the activity type: type 1 uses one resource and all others another, each
     * formatted with the limit count.
     */
    private void confirmAddActivityGoods(int num, int position, int type) {
        int limitCount = dataList.get(position).getLimitCount();
        String activityDes;
        if (dataList.get(position).getActivityType() == 1) {
            activityDes = getString(R.string.sure_add_goods_sale);
            activityDes = String.format(activityDes, limitCount);
        } else {
            activityDes = getString(R.string.sure_add_goods);
            activityDes = String.format(activityDes, limitCount);
        }


        CommonDialog activityDialog = CommonDialog.createWithContent(activityDes);
        activityDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                // Cancel sends nothing and only turns adapter notifications back on.
                enableNotify();
                activityDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // Confirm sends the change with the type passed in and a progress dialog.
                changeQuantity(num, position, type, true);
                activityDialog.dismiss();
            }

            @Override
            public void onMiddleClick() {

            }
        });
        activityDialog.show(getFragmentManager(), "add");
    }

    /**
     * Restores normalGoods from the validGoods copy and reruns the cached activities locally. No
     * request is made unless goods are queued for deletion.
     */
    private void refreshActivityState() {
        normalGoods.clear();
        normalGoods.addAll(validGoods);
        displayGoods.clear();

        applyActivities(shopActivities);
    }

    private void enableNotify() {
        if (cartAdapter != null) {
            cartAdapter.setNotifyEnabled(true);
        }
    }


    /**
     * Groups the selected goods per activity only when the shops have activities; otherwise the
     * discount is computed from an empty map.
     */
    private void updateDiscount() {
        activityGroups.clear();
        if (shopActivities.size() > 0) {
            activityGroups = CysaLorHelper.buildActivityGoodsMap(selectedGoods, shopActivities);
        }
        discountInfo = CysaLorHelper.calculateActivityTotals(activityGroups);

        // Shows the activity discount as resource text, then the amount, then the money unit.
        StringBuilder temp = new StringBuilder(getString(R.string.activity_discount));
        temp.append(discountInfo.discount).append(getString(R.string.money));
        mCouponPriceTv.setText(temp);
    }

    /**
     * Result of matching one activity against the cart. amount is compared with the activity's
     * threshold, and goods holds the group rows, to which applyActivity adds the header at index
     * 0.
     */
    public static class ActivityMatch {
        public double amount = 0;
        public List<ShoppingCartGood> goods;
        public int quantity;
    }

    /**
     * Sums the payable amount over selectedGoods only, per activity type, then applies the
     * cash-cut rule and shows the total.
     */
    private void updateTotalPrice() {
        double totalFullCut = 0, totalActivity = 0, totalFullPrice = 0,
                totalM = 0, totalCutFullPrice = 0, payment;
        // Each helper call takes the running total together with a price and a count.
        for (ShoppingCartGood good : selectedGoods) {
            if (good.getActivityType() == 1 || good.getActivityType() == 2) {
                //判断购买的数量和参与活动的数量的大小
                if (good.getNumber() > good.getLimitCount() && good.getLimitCount() != 0) {
                    //超过部分用原价计算;
                    totalM = CysaLorHelper.multiplyPriceByCount(totalM, CysaLorHelper.getDiscountPrice(good), good.getLimitCount());
                    // For types 1 and 2 with a non-zero limit, units up to the limit use the
                    // discount price and the rest use the unit price. For example, number 5 and
                    // limit 3 apply the discount price to 3 units and the unit price to 2.
                    totalM = CysaLorHelper.multiplyPriceByCount(totalM, CysaLorHelper.getUnitPrice(good), good.getNumber() - good.getLimitCount());
                } else {
                    //未超出部分参与活动计算
                    totalM = CysaLorHelper.multiplyPriceByCount(totalM, CysaLorHelper.getDiscountPrice(good), good.getNumber());
                }
            } else if (good.getActivityType() == 4) {//减现金
                // Cash-cut goods are summed on their own, once by quantity and once by limit
                // count. The threshold and cut amount come from the last such good in the list.
                totalActivity = CysaLorHelper.multiplyPriceByCount(totalActivity, CysaLorHelper.getUnitPrice(good), good.getNumber());
                totalFullCut = CysaLorHelper.multiplyPriceByCount(totalFullCut, CysaLorHelper.getUnitPrice(good), good.getLimitCount());
                totalFullPrice = good.getCutFullPrice();
                totalCutFullPrice = good.getCutPrice();
            } else if (good.getActivityType() == 7) {//n元购
                // n-price goods below the required number pay full price; from that number on, the
                // good's discount price is subtracted once from the running total.
                if (good.getNumber() < good.getnPriceNumber()) {//小于活动
                    totalM = CysaLorHelper.multiplyPriceByCount(totalM, CysaLorHelper.getUnitPrice(good), good.getNumber());
                } else {
                    totalM = CysaLorHelper.multiplyPriceByCount(totalM, CysaLorHelper.getUnitPrice(good), good.getNumber());
                    totalM = MathUtils.subtract2(totalM, good.getDiscountPrice());
                }
            } else if (good.getActivityType() == 5) {//满送
                // Full-send gifts (source type other than 0) add nothing to the total.
                if (good.getGoodsSourcesType() == 0) {
                    totalM = CysaLorHelper.multiplyPriceByCount(totalM, CysaLorHelper.getUnitPrice(good), good.getNumber());
                }
            } else if (good.getActivityType() == 6) { //满换
                if (good.getGoodsSourcesType() == 0) {
                    totalM = CysaLorHelper.multiplyPriceByCount(totalM, CysaLorHelper.getUnitPrice(good), good.getNumber());
                } else {
                    // Exchanged items (source type other than 0) are charged at their exchange
                    // price.
                    totalM = CysaLorHelper.multiplyPriceByCount(totalM, good.getExchangePrice(), good.getNumber());
                }
            } else {
                totalM = CysaLorHelper.multiplyPriceByCount(totalM, CysaLorHelper.getUnitPrice(good), good.getNumber());
            }
        }

        // Without cash-cut goods all three values are 0, so the threshold test passes and 0 is
        // subtracted, which leaves the payment at totalM.
        if (totalFullCut == 0) {
            if (totalActivity >= totalFullPrice) {
                payment = MathUtils.add2(totalM, MathUtils.subtract2(totalActivity, totalCutFullPrice));
            } else {
                payment = MathUtils.add2(totalM, totalActivity);
            }
        } else if (totalFullCut >= totalActivity && totalActivity >= totalFullPrice || totalFullCut < totalActivity && totalFullCut >= totalFullPrice) {
            // The two-part condition comes down to: the smaller of the limit sum and the quantity
            // sum must reach the threshold. For example, a limit sum of 50, a quantity sum of 80
            // and a threshold of 60 give no cut.
            payment = MathUtils.add2(totalM, MathUtils.subtract2(totalActivity, totalCutFullPrice));
        } else {
            payment = MathUtils.add2(totalM, totalActivity);
        }
        // Shows the total with the "总计:¥" prefix, formatted without trailing zeros.
        mTotalMoneyTv.setText("总计:¥" + CysaLorHelper.formatPriceNoTrailingZero(payment));
    }

    /**
     * Activity totals from calculateActivityTotals: discount is shown in the coupon text, and
     * freeExpress is passed to the pay page.
     */
    public static class DiscountInfo {

        public double discount = 0;
        public boolean freeExpress = false;
    }

    /**
     * Saves the current unselected keys on a background task. The task receives the field itself,
     * so it writes whatever the list holds when it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveUnselected() {
        // 保存未选中的商品id
        AsyncTask saveTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                CysaLorHelper.saveCheckedCartIds(unselectedKeys);
                return null;
            }
        };
        AsyncTaskUtils.execute(saveTask, new Void[0]);
    }

    /**
     * Deletes the row at position. A regular good (source type 0) in an exchange activity also
     * takes the first exchanged item of that activity, and one in a full-send activity also takes
     * the first gift. Every path uses the dialog and toast.
     */
    private void selectActivityGroup(int position) {
        List<ShoppingCartGood> goodList = new ArrayList<>();
        goodList.add(dataList.get(position));

        if (dataList.get(position).getActivityType() == 6 && dataList.get(position).getGoodsSourcesType() == 0) {//满换商品，同时删除换购商品
            boolean exchangeIsMatch = false;
            ShoppingCartGood cartGood = null;
            // The linked item is looked up in validGoods by activity id and source type 1; only
            // the first match is added.
            for (ShoppingCartGood good : validGoods) {
                if (good.getActivityId() == dataList.get(position).getActivityId() && good.getGoodsSourcesType() == 1) {
                    exchangeIsMatch = true;
                    cartGood = good;
                    break;
                }
            }

            if (exchangeIsMatch) {
                goodList.add(cartGood);
            }
            deleteGoods(true, true, 0, goodList);
        } else if (dataList.get(position).getActivityType() == 5
                && dataList.get(position).getGoodsSourcesType() == 0) {
            //满送：删除商品的同时删除赠品
            boolean sendGoodsIsMatch = false;
            ShoppingCartGood cartGood = null;
            // The gift is looked up the same way, with source type 2.
            for (ShoppingCartGood good : validGoods) {//查找对应的赠送商品
                if (good.getActivityId() == dataList.get(position).getActivityId() &&
                        good.getGoodsSourcesType() == 2) {
                    sendGoodsIsMatch = true;
                    cartGood = good;
                    break;
                }
            }
            if (sendGoodsIsMatch) {//若匹配则添加进去后一起删除
                goodList.add(cartGood);
            }
            deleteGoods(true, true, 0, goodList);
        } else {
            deleteGoods(true, true, 0, goodList);
        }
    }


    /**
     * Removes the keys of deleted goods from the unselected list and saves it, so no stale keys
     * remain; a null or empty list changes nothing.
     */
    private void deselectGoods(List<ShoppingCartGood> list) {
        if (!StringUtils.isEmpty(list)) {
            for (ShoppingCartGood good : list) {
                if (unselectedKeys.contains(CysaLorHelper.buildGoodKey(good))) {
                    unselectedKeys.remove(CysaLorHelper.buildGoodKey(good));
                }
            }
            saveUnselected();
        }
    }


    @Override
    protected void handleResultCode(EventMessage event) {
        super.handleResultCode(event);
        // Reacts to EventBus codes. The first group reloads the cart once a load has started, 345
        // empties the cart locally, and the last group reloads only when no pull-to-refresh is
        // running.
        switch (event.getCode()) {
            case 315:
            case 342:
            case 354:
            case 768:
            case 1215:
            case 1428:
            case 1482:
                reloadIfNeeded();
                break;
            case 345: {
                // Clears the lists and rows first, so that refreshCart computes the discount and
                // total from an empty selection before the empty layout is shown.
                clearGoodLists();
                dataList.clear();
                refreshCart();
                if (_mActivity instanceof MainActivity) {
                    ((MainActivity) _mActivity).updateCartBadge(0);
                }
                showEmptyCart();
                break;
            }
            case 1425:
            case 1443:
            case 1494:
                if (!mPrtLayout.isRefreshing()) {
                    reloadIfNeeded();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Adapter callback that asks before removing all invalid goods.
     */
    @Override
    public void onDelClick() {
        showDeleteInvalidDialog();
    }

    /**
     * Adapter callback that leaves the cart through goBack.
     */
    @Override
    public void onGoClick() {
        goBack();
    }

    /**
     * 删除失效宝贝
     */
    private void showDeleteInvalidDialog() {
        // Deletes every invalid good in one request; when there are none, confirm only closes the
        // dialog.
        CommonDialog deleteDialog = CommonDialog.createWithContent(getString(R.string.sure_del_un_use_goods));
        deleteDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                if (!StringUtils.isEmpty(invalidGoods)) {
                    deleteGoods(true, true, 0, invalidGoods);
                }
                deleteDialog.dismiss();
            }

            @Override
            public void onMiddleClick() {
            }
        });
        deleteDialog.show(getFragmentManager(), "delete");
    }

    /**
     * Adds the good with quantity 1. When the login check with the AddToCart logic code fails, the
     * add is put off to a listener that runs it once that same logic value is reported back.
     */
    @Override
    public void bindImage(ShoppingCartGood good, ImageView imageView) {
        if (!CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.AddToCart.value)) {
            LogicCodeBlock.getInstance().setListener(i -> {
                if (i == LogicCodeBlock.LogicState.AddToCart.value)
                    addToCart(good, imageView);
            });
            return;
        } else {
            addToCart(good, imageView);
        }
    }

    /**
     * Reloads page 1 with refresh set, but only after loadData has run once.
     */
    private void reloadIfNeeded() {
        if (loadStarted) {
            loadData(1, true);
        }
    }


    /**
     * Sends quantity 1 for the good's goods and SKU, shows a success toast and reloads the cart.
     */
    private void addToCart(ShoppingCartGood good, ImageView imageView) {
        CartApi.setShoppingCart(_mActivity, CysaLorHelper.getCurrentUserId(), good.getGoodsId(), CysaLorHelper.getSupplierId(),
                good.getShopId(), CysaLorHelper.getGoodsSkuId(good), 1, 0, 0, new DialogCallback<BaseResponse<GoodsStockInfo>>(_mActivity) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<GoodsStockInfo>> response) {
                        ToastUtils.showShort(R.string.msg_add_to_shoppingCart_sucs);
                        reloadIfNeeded();
                    }
                });
    }

}
