/*
 * Shows a bottom popup in which the buyer picks one spec item per category and a quantity, then
 * adds the goods to the cart or buys now. show stores the goods data, builds the content view,
 * dims the activity window and places the popup at the bottom of the anchor's window. The content
 * view adds one spec row per category, preselects the items of the default or given SKU, and
 * records each item click per category before trying to resolve a SKU. The resolved goodsSkuId,
 * together with the count last reported by the counter, is what the buttons hand to
 * GoodsSpecCallback. A layout listener watches the soft keyboard so that an empty count can be
 * reset to 1.
 */
package com.cysalor.app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.SkuEntity;
import com.cysalor.app.data.entity.response.category.SkuMapEntity;
import com.cysalor.app.view.widgets.CounterView;
import com.cysalor.app.view.widgets.GoodsSpecLayout;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;

public class GoodsSpecPopUtils implements View.OnClickListener, CounterView.OnCountChangeListener {
  @BindView(R.id.ll_container) LinearLayout mLlContainer;
  @BindView(R.id.rl_close) RelativeLayout mRlClose;
  private Context context;
  private PopupWindow popupWindow;
  private View anchorView;
  private GoodsSpecCallback callback;
  private String iconUrl;
  /**
   * Zero means no SKU is resolved; checkSkuSelected blocks both actions in that state whenever the
   * goods has SKUs.
   */
  private long goodsSkuId;
  private List<SkuEntity> skuList;
  private List<SkuMapEntity> skuMapList;
  private long goodsId;
  private TextView skuNameTv;
  @BindView(R.id.rl_outside) RelativeLayout mRlOutside;
  @BindView(R.id.rl_goods_pic) RelativeLayout mRlGoodsPic;
  @BindView(R.id.iv_goods_icon) ImageView mIvGoodsIcon;
  @BindView(R.id.mtv_price) MoneyTextView mMtvPrice;
  @BindView(R.id.ll_goods_info) RelativeLayout mLlGoodsInfo;
  @BindView(R.id.view_divider) View mViewDivider;
  @BindView(R.id.ll_goods_spec_layout) LinearLayout mLlGoodsSpecLayout;
  @BindView(R.id.tv_num) TextView mTvNum;
  @BindView(R.id.counter_view) CounterView mCounterView;
  /**
   * 0 shows one confirm button that adds to the cart, 1 shows one confirm button that buys now,
   * and 2 shows both buttons; any other value inflates neither stub.
   */
  private int popMode;
  @BindView(R.id.viewstub_spec_add_buy) ViewStub mViewstubSpecAddBuy;
  private TextView addToCartTv;
  private TextView buyNowTv;
  @BindView(R.id.viewstub_spec_sure) ViewStub mViewstubSpecSure;
  private TextView confirmTv;
  /**
   * Key is the category's index in skuMapList and value is the chosen item id, so choosing again
   * in a category replaces its earlier entry.
   */
  private Map<Integer, Long> selectedItemIds;
  private int stock;
  @BindView(R.id.tv_stock_num) TextView mTvStockNum;
  private int productType;
  private double goodsPrice;
  private boolean keyboardShowing;
  @BindView(R.id.layout_main) RelativeLayout mLayoutMain;
  private int count;
  ViewTreeObserver.OnGlobalLayoutListener layoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
          Rect r = new Rect();
          //r will be populated with the coordinates of your view that area still visible.
          mLayoutMain.getWindowVisibleDisplayFrame(r);
          int statusBarHeight = CysaLorHelper.getStatusBarHeight(context);

          // The keyboard height is estimated as the screen height minus the visible frame. For
          // example, a 1920 px screen, a 1100 px visible frame and a 60 px status bar give 820 -
          // 60 = 760, which is over 150, so the keyboard counts as shown.
          int heightDiff = CysaLorHelper.getScreenHeight() - (r.bottom - r.top);
          if (keyboardShowing) {
            if (heightDiff - statusBarHeight < 150) { // keyboard hidden: reset an empty count to 1
              keyboardShowing = false;
              if (mCounterView.getCount() == 0)
                mCounterView.setCount(1);
            }
          } else {
            if (heightDiff - statusBarHeight > 150) { // if more than 150 pixels, its probably a keyboard...
              keyboardShowing = true;
            }
          }
        }
      };
  private int initialCount;
  /**
   * When nonzero, this replaces goodsSkuId in updateSkuInfo and takes precedence for the
   * preselection.
   */
  private long defaultGoodsSkuId;

  /**
   * Reached only through getInstance, which makes a new object on every call, so no selection
   * state carries over between popups.
   */
  private GoodsSpecPopUtils() {
  }

  public static GoodsSpecPopUtils getInstance() {
    return new GoodsSpecPopUtils();
  }

  /**
   * 显示商品规格选择弹窗
   * @param mode 1:立即购买 0：加入购物车 2：包含 立即购买与加入购物车
   * @param skuList 加载规格的skuList
   * @param skuMapList 加载规格属性列表
   * @param goodsSkuId 加载规格中的skuid
   * @param goodsId 商品Id
   */
  public void show(Context context, View anchorView, int productType, String iconUrl,
      long goodsId, long goodsSkuId, long defaultGoodsSkuId, List<SkuEntity> skuList, List<SkuMapEntity> skuMapList,
      int stock,
      double goodsPrice, int mode, int count, GoodsSpecCallback callback) {
    this.context = context;
    this.goodsId = goodsId;
    this.goodsSkuId = goodsSkuId;
    this.defaultGoodsSkuId = defaultGoodsSkuId;
    this.anchorView = anchorView;
    this.callback = callback;
    this.iconUrl = iconUrl;
    this.skuList = skuList;
    this.skuMapList = skuMapList;
    this.productType = productType;
    this.stock = stock;
    this.goodsPrice = goodsPrice;
    this.popMode = mode;
    this.initialCount = count;
    // A new map per show, so choices from an earlier show are not reused.
    selectedItemIds = new HashMap<>();
    initPopupWindow();
    // Without an anchor view the popup is built, and the window dimmed, but it is never shown.
    if (popupWindow != null && this.anchorView != null)
      popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, 0);
  }

  private void initPopupWindow() {
    popupWindow = new PopupWindow(context);
    popupWindow = new PopupWindow(createContentView(), ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // 让若干控件获取焦点
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    popupWindow.setFocusable(true);
    popupWindow.setAnimationStyle(R.style.PopAnimation);
    // 设置背景透明度 popupWindow 消失时 恢复1.0f
    final WindowManager.LayoutParams layoutParams = ((SupportActivity) context).getWindow()
        .getAttributes();
    layoutParams.alpha = 0.5f;
    ((SupportActivity) context).getWindow().setAttributes(layoutParams);
    // Dismissal restores full opacity through the same params object and removes the keyboard
    // listener that createContentView added.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        layoutParams.alpha = 1.0f;
        ((SupportActivity) context).getWindow().setAttributes(layoutParams);
        mLayoutMain.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
      }
    });
  }

  private View createContentView() {
    View currentView = View.inflate(context, R.layout.view_pop_goods_spec, null);

    // Must run before any @BindView field is used below, since it fills those fields from this
    // inflated view.
    ButterKnife.bind(this, currentView);
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    GlideImageLoader.loadRoundedGoodsImage(CysaLorHelper.toFullJossUrl(iconUrl), mIvGoodsIcon);
    mCounterView.setOnCountChangeListener(this);
    mCounterView.setCount(initialCount);
    // Added here and removed in the dismiss listener, so the watch lasts exactly as long as the
    // popup.
    mLayoutMain.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

   // The buttons exist only after their stub is inflated, so they are looked up in the inflated
   // view right after inflate.
   if (popMode == 1 || popMode == 0) {
     mViewstubSpecSure.inflate();
     confirmTv = (TextView) currentView.findViewById(R.id.tv_confirm);
     confirmTv.setOnClickListener(this);
  } else if (popMode == 2) {
     mViewstubSpecAddBuy.inflate();
     addToCartTv = (TextView) currentView.findViewById(R.id.tv_add_to_cart);
     buyNowTv = (TextView) currentView.findViewById(R.id.tv_buy_now);
     addToCartTv.setOnClickListener(this);
     buyNowTv.setOnClickListener(this);
    }

    mRlOutside.setOnClickListener(this);
    mRlClose.setOnClickListener(this);

    // The spec area is hidden when the goods has no SKUs, and only the goods-level price and stock
    // are shown.
    mLlGoodsSpecLayout.setVisibility(
        skuList == null || skuList.isEmpty() ? View.GONE : View.VISIBLE);

    if (skuList == null || skuList.isEmpty()) {
      updateSkuInfo(false);
    } else {
      updateSkuInfo(true);
      // Requires skuMapList to be non-null whenever skuList is non-empty; each entry becomes one
      // row whose title is the category's SKU name.
      for (int i = 0; i < skuMapList.size(); i++) {
        // i 为规格分类的下标
        final List<SkuMapEntity.GoodsSkuMapItemEntity> itemList = skuMapList.get(i).getGoodsSkuMapItemResponse();
        View goodsSpecView = View.inflate(context, R.layout.view_pop_goods_spec_layout, null);
        // Reassigned on every pass, so after the loop this field refers to the last row's title.
        skuNameTv = (TextView) goodsSpecView.findViewById(R.id.tv_sku_name);
        GoodsSpecLayout goodsSpecLayout =
            (GoodsSpecLayout) goodsSpecView.findViewById(R.id.spec_layout);
        skuNameTv.setText(skuMapList.get(i).getSkuName());
        goodsSpecLayout.setItemData(itemList);
        mLlGoodsSpecLayout.addView(goodsSpecView, layoutParams);
        // The loop index is copied so each row's listener records its choice under its own
        // category.
        final int index = i;
        goodsSpecLayout.setOnSpecItemClickListener(new GoodsSpecLayout.OnSpecItemClickListener() {
          @Override public void onSpecItemClick(View view, int position) {
            long id = itemList.get(position).getItemId();
            // After recording the item, the code tries to resolve a SKU and resets the counter to
            // 1 for the new selection.
            selectedItemIds.put(index, id);
            selectSkuByItems();
            mCounterView.setCount(1);
          }
        });
      }
    }

    return currentView;
  }

  private void updateSkuInfo(boolean skuExisted) {
    LogUtils.i("mgoodsSkuId = " +goodsSkuId);

    // A nonzero default SKU wins over the goodsSkuId passed in.
    if (defaultGoodsSkuId!=0){
      goodsSkuId = defaultGoodsSkuId;
    }

    String skuIds = "";
    if (!skuExisted) {
      LogUtils.i("goodsSelcetedPrice = " +Double.MAX_VALUE);
      // With no SKUs, price and stock come from the goods-level values given to show.
      mMtvPrice.setAmount(CysaLorHelper.formatPriceTwoDecimals(goodsPrice));
      mTvStockNum.setText(context.getString(R.string.goods_stock_num, stock));
    } else {
      if (goodsSkuId!=0){
        // The first SKU with a matching id supplies the item ids, price and stock. If none
        // matches, price and stock are left as they were, and only categories whose items match
        // the SKU's ids get preselected.
        for (SkuEntity skuEntity : skuList) {
          if (skuEntity.getGoodsSkuId() == goodsSkuId) {
            skuIds = skuEntity.getItemIds();
            LogUtils.i("goodsSelcetedPrice = " + skuEntity.getPrice());
            mMtvPrice.setAmount(CysaLorHelper.formatPriceTwoDecimals(skuEntity.getPrice()));
            mTvStockNum.setText(
                context.getString(R.string.goods_stock_num, skuEntity.getStockNumber()));
            break;
          }
        }
      }
      else {
        mMtvPrice.setAmount(CysaLorHelper.formatPriceTwoDecimals(goodsPrice));
        mTvStockNum.setText(context.getString(R.string.goods_stock_num,stock));
      }
      // SKU item ids are joined by "-". For example, "12-35" splits to ["12", "35"], so spec items
      // with id 12 or 35 are marked selected and recorded under their category index.
      List<String> skuItemIds = Arrays.asList(skuIds.split("-"));
      for (int i = 0; i < skuMapList.size(); i++) {
        List<SkuMapEntity.GoodsSkuMapItemEntity> itemList =
          skuMapList.get(i).getGoodsSkuMapItemResponse();
        for (SkuMapEntity.GoodsSkuMapItemEntity skuMapItemEntity : itemList) {
          if (skuItemIds.contains(String.valueOf(skuMapItemEntity.getItemId()))) {
            LogUtils.i("goodsSkuMapItemIds = " + skuMapItemEntity.getItemId());
            skuMapItemEntity.setSelected(true);
            selectedItemIds.put(i, skuMapItemEntity.getItemId());
          }
        }
      }
      // If the preselection covered every category, this resolves the SKU again, which also fires
      // onSkuSelected.
      selectSkuByItems();
      LogUtils.i("selected_item_id = " +selectedItemIds.toString()
      +"  mapsize = " + selectedItemIds.size());
    }
  }

  /**
   * Acts only once every category has a choice. Takes the first SKU whose itemIds contain all
   * chosen ids, then updates goodsSkuId, price and stock and notifies the callback. With no match,
   * goodsSkuId is reset to 0.
   */
  public void selectSkuByItems() {
    if (selectedItemIds.size() == skuMapList.size()) {
      goodsSkuId = 0;
      for (int i = 0; i < skuList.size(); i++) {
        SkuEntity skuEntity = skuList.get(i);
        // Order does not matter. For example, with choices {0: 12, 1: 35}, the itemIds "35-12"
        // match, but "12-36" fails because 35 is absent.
        List<String> skuItemIds = Arrays.asList(skuEntity.getItemIds().split("-"));
        boolean isItemSelected = true;
        for (long item_id : selectedItemIds.values()) {
          isItemSelected = isItemSelected && skuItemIds.contains(String.valueOf(item_id));
        }

        if (isItemSelected) {
          goodsSkuId = skuEntity.getGoodsSkuId();
          mMtvPrice.setAmount(CysaLorHelper.formatPriceTwoDecimals(skuEntity.getPrice()));
          mTvStockNum.setText(context.getString(R.string.goods_stock_num, skuEntity.getStockNumber()));
          if (callback != null) {
            callback.onSkuSelected(skuEntity);
          }
          LogUtils.i("spec = " +skuEntity.getGoodsSkuName());
          break;
        }
      }
    }
  }

  /**
   * Confirm dispatches by popMode: 0 adds to the cart and 1 buys now. The close area and the
   * outside area only dismiss the popup.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_add_to_cart:
        if (checkSkuSelected()) {
          onAddToCart(v);
        }
        break;
      case R.id.tv_buy_now:
        if (checkSkuSelected()) {
          onBuyNow(v);
        }
        break;
      case R.id.tv_confirm:
        if (checkSkuSelected()) {
          if (popMode == 0) {
            onAddToCart(v);
          } else if (popMode == 1) {
            onBuyNow(v);
          }
        }
        break;
      case R.id.rl_close:
      case R.id.rl_outside:
        if (popupWindow != null) popupWindow.dismiss();
        break;
    }
  }

  private boolean checkSkuSelected() {
    // Goods without SKUs always pass; otherwise a nonzero goodsSkuId is required, and the user is
    // shown a prompt to pick a spec.
    if (skuList != null && !skuList.isEmpty() && goodsSkuId == 0) {
      ToastUtils.showShort(R.string.msg_select_goods_spec);
      return false;
    }
    return true;
  }

  private void onAddToCart(View v) {
    LogUtils.i("add to cart");
    if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    // The popup is dismissed first, and the callback runs only once the popup reports that it is
    // no longer showing.
    if (callback != null && !popupWindow.isShowing()) callback.onAddToCart(v, goodsSkuId, count);
  }

  private void onBuyNow(View v) {
    if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    LogUtils.i("buy now");
    // Unlike add-to-cart, buy now notifies the callback regardless of the popup's state after
    // dismissal.
    if (callback != null) callback.onBuyNow(v, goodsSkuId, count);
  }

  /**
   * Caching the count lets the action buttons send the counter's latest value; each change is also
   * forwarded to the callback.
   */
  @Override public void onCountChanged(int count) {
    this.count = count;
    if (callback != null) {
      callback.onCountChanged(this.count);
    }
  }

  /**
   * Implementers must handle SKU selection and add-to-cart; buy now and count changes default to
   * doing nothing, so callers override them only when they use them.
   */
  public static abstract class GoodsSpecCallback {

    /**
     * sku变动回调
     *
     * @param selectedSkuEntity 当前选择的skuEntity
     */
    public abstract void onSkuSelected(SkuEntity selectedSkuEntity);

    /**
     * 点击加入购物车
     *
     * @param goodsSkuId 当前选中的skuId
     * @param count      商品加入购物车的数量
     * @param view       点击的控件
     */
    public abstract void onAddToCart(View view, long goodsSkuId, int count);

    /**
     * 点击立即购买
     *
     * @param goodsSkuId 当前选中的skuId
     * @param count      商品的数量
     * @param view       点击的控件
     */
    public void onBuyNow(View view, long goodsSkuId, int count) {
    }

    /**
     * 改变数量回调
     *
     * @param count 当前的数量
     */
    public void onCountChanged(int count) {
    }
  }
}
