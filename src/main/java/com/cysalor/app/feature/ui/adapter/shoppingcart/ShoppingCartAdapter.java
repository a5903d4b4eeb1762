/*
 * Drives a swipeable shopping-cart list from one flat list of ShoppingCartGood rows, where each
 * row's getType() value picks the layout, the holder and the binding: section titles, cart items,
 * grid product cards, spacers, footer prompts and delete or go buttons. onCreateContentView and
 * onCompatCreateViewHolder map the same type values to a view and a holder, and onBindViewHolder
 * dispatches on them to bindTitle, bindGoodsItem, bindGoodsGrid or inline code. User actions leave
 * through the listener interfaces. Checking an item changes the shared model and then rebinds the
 * whole list. Quantity steps from AddOrMinusView are throttled by notifyEnabled, which the adapter
 * turns off and only setNotifyEnabled turns back on.
 */
package com.cysalor.app.feature.ui.adapter.shoppingcart;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.binding.ImageBinder;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsSKU;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.AddOrMinusView;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.cysalor.app.view.widgets.QuantityView;

import java.util.List;

public class ShoppingCartAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    /**
     * Stored as passed, not copied. Rows are read by position on every bind, and toggleChecked
     * flips their checked flag in place, so the caller and this adapter share the same objects.
     */
    private List<ShoppingCartGood> goods;
    private Context context;
    private CheckChangeListener checkListener;
    private EditClickListener editClickListener;
    private NumChangeListener numChangeListener;
    /**
     * Receives the grid card's good and image view when that card's add button is tapped.
     */
    private ImageBinder cartActionListener;
    private DelClickListener delClickListener;
    private GoClickListener goClickListener;
    /**
     * Gates the AddOrMinusView callbacks. Each callback that notifies clears it, so later taps
     * reach no listener until setNotifyEnabled(true) is called. The QuantityView callbacks ignore
     * it.
     */
    private boolean notifyEnabled = true;

    /**
     * callback may be null; the grid add button checks for it on each tap.
     */
    public ShoppingCartAdapter(Context context, List<ShoppingCartGood> goods, ImageBinder callback) {

        this.context = context;
        this.goods = goods;
        cartActionListener = callback;
    }

    /**
     * Rebinds every row; call it after changing the shared goods list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 是否允许触发数量点击回调，默认为true，防止快速点击
     *
     * @param enabled boolean
     */
    public void setNotifyEnabled(boolean enabled) {
        this.notifyEnabled = enabled;
    }

    // view types are the values of ShoppingCartGood.getType()
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {

        // Types 1 and 7, and any value not listed, fall through to the cart goods layout. Types 3
        // and 4 get a plain full-width spacer, sized from pay_order_deliver and coloured
        // common_bg_color_4, with no inflated layout. Type 9 inflates the guess title layout but
        // is given an EmptyHolder, so nothing in it is bound here.
        if (viewType == 2) {
            return LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_title, parent, false);
        } else if (viewType == 3 || viewType == 4) {
            View view = new View(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.pay_order_deliver)));
            view.setBackgroundColor(context.getResources().getColor(R.color.common_bg_color_4));
            return view;
        } else if (viewType == 5 || viewType == 6) {
            return LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_full_bottom, parent, false);
        } else if (viewType == 8) {
            return LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_del_btn, parent, false);
        } else if (viewType == 9) {
            return LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_guess_title, parent, false);
        } else if (viewType == 12) {
            return LayoutInflater.from(context).inflate(R.layout.view_shoppingcart_empty_header, parent, false);
        } else if (viewType == 10 || viewType == 11) {
            return LayoutInflater.from(context).inflate(R.layout.item_special_activity_list, parent, false);
        } else {
            return LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_goods, parent, false);
        }
    }

    /**
     * Must stay in step with onCreateContentView, because each holder looks up IDs in the layout
     * inflated for the same type; a wrong pairing would leave its fields null. Types 3, 4 and 9
     * and unknown values get EmptyHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {

        if (viewType == 2) {
            return new TitleHolder(realContentView);
        } else if (viewType == 1 || viewType == 7) {
            return new CartItemHolder(realContentView);
        } else if (viewType == 5 || viewType == 6) {
            return new FullBottomHolder(realContentView);
        } else if (viewType == 8) {
            return new DeleteHolder(realContentView);
        } else if (viewType == 12) {
            return new GoHolder(realContentView);
        } else if (viewType == 10 || viewType == 11) {
            return new GoodsGridHolder(realContentView);
        } else {
            return new EmptyHolder(realContentView);
        }
    }

    /**
     * The binding is chosen by the row's own type, which is also the view type that created the
     * holder, so each cast matches its holder. Type 5 fills the footer format with the trade-in
     * word and type 6 with the gift word. Rows with no binding of their own (3, 4, 9, unknown) are
     * hidden only at position 0, so a leading spacer takes no room, and are made visible elsewhere
     * to undo that on a recycled view.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ShoppingCartGood good = goods.get(position);
        if (good.getType() == 1 || good.getType() == 7) {
            bindGoodsItem(holder, good, position);
        } else if (good.getType() == 2) {
            bindTitle(holder, good, position);
        } else if (good.getType() == 10 || good.getType() == 11) {
            bindGoodsGrid(holder, good, position);
        } else if (good.getType() == 5 || good.getType() == 6) {
            ((FullBottomHolder) holder).fullText.setText(context.getString(R.string.select_good_format,
                    good.getType() == 5 ? "换购" : "赠送"));
        } else if (good.getType() == 8) {
            ((DeleteHolder) holder).deleteButton.setOnClickListener(view -> {
                // The field is read at click time, so a listener set after binding still gets the
                // tap; with none set, the tap does nothing.
                if (delClickListener != null) {
                    delClickListener.onDelClick();
                }
            });
        } else if (good.getType() == 12) {
            ((GoHolder) holder).goButton.setOnClickListener(view -> {
                if (goClickListener != null) {
                    goClickListener.onGoClick();
                }
            });
        } else if (position == 0) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills a section header. The spacer above it is hidden on the first row so the list does not
     * open with a gap.
     */
    private void bindTitle(RecyclerView.ViewHolder holder, final ShoppingCartGood good, int position) {

        TitleHolder titleHolder = (TitleHolder) holder;

        if (position == 0) {
            titleHolder.deliverView.setVisibility(View.GONE);
        } else {
            titleHolder.deliverView.setVisibility(View.VISIBLE);
        }

        titleHolder.titleText.setText(good.getTitleDes());

        // Activity types 1, 2 and 7 clear the action text. Types 3 to 6 show the match text when
        // isMatch() is true and the go-add-order prompt otherwise. Any other value leaves buyText
        // and tagView as a recycled holder last set them.
        switch (good.getActivityType()) {

            case 7:
            case 2:
            case 1:
                titleHolder.buyText.setText("");
                titleHolder.tagView.setText(good.getTitle());
                break;

            case 6:
            case 5:
            case 4:
            case 3:
                titleHolder.buyText.setText(good.isMatch() ? context.getString(R.string.match)
                        : context.getString(R.string.go_add_order));
                titleHolder.tagView.setText(good.getTitle());
                break;
            default:
        }

        // Stores the adapter position on the header root so that code reading the view's tag can
        // find this row.
        titleHolder.rootView.setTag(position);
    }

    /**
     * Binds a product card. The margin casts assume the list uses a GridLayoutManager, and the
     * image is sized as a square.
     */
    private void bindGoodsGrid(RecyclerView.ViewHolder holder, final ShoppingCartGood good, int position) {

        GoodsGridHolder goodsHolder = (GoodsGridHolder) holder;

        // Type 11 cards get a 4dp left margin and type 10 cards none. Both cases are set
        // explicitly on each bind.
        if (good.getType() == 11) {
            ((GridLayoutManager.LayoutParams) goodsHolder.rootLayout.getLayoutParams())
                    .leftMargin = CysaLorHelper.dpToPx(4.0f);
        } else {
            ((GridLayoutManager.LayoutParams) goodsHolder.rootLayout.getLayoutParams())
                    .leftMargin = 0;
        }

        ViewGroup.LayoutParams layoutParams = goodsHolder.goodsImage.getLayoutParams();
        // Half the screen width less a 4dp gap. Example: a 1080px screen where 4dp converts to
        // 12px gives (1080 - 12) / 2 = 534px, and the next line makes the height match.
        layoutParams.width = (CysaLorHelper.getScreenWidth() - CysaLorHelper.dpToPx(4.0f)) / 2;
        layoutParams.height = layoutParams.width;

        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl
                (good.getGoodsPic()), goodsHolder.goodsImage);
        goodsHolder.goodsName.setText(good.getGoodsName());
        // The label is shown only when getActivitySign() is non-empty. Otherwise it is cleared, so
        // a recycled card shows no stale text.
        goodsHolder.labelView.setVisibility(StringUtils.isEmpty(good.getActivitySign()) ? View.GONE
                : View.VISIBLE);
        goodsHolder.labelView.setText(!StringUtils.isEmpty(good.getActivitySign()) ?
                good.getActivitySign() : "");
        goodsHolder.goodsDesc.setText(good.getGoodsDesc());

        // SKU goods (goods type 1) with a non-zero SKU id show the SKU price; all other cases show
        // the base price.
        goodsHolder.accountPrice.setAmount(good.getGoodsType() == 1 && good.getGoodsSkuId() != 0
                ? good.getSkuPrice() : good.getPrice());

        goodsHolder.addButton.setOnClickListener(view -> {
                    if (cartActionListener != null) {
                        cartActionListener.bindImage(good, goodsHolder.goodsImage);
                    }
                }
        );
    }

    /**
     * Binds a cart item row in a fixed order. updateState first sets visibility for the stock
     * state, then text, price, image, checkbox, limit and divider are filled. Unavailable rows
     * stop at the state check below. Buyable rows (state 1) go on to the quantity controls and the
     * source-type switch, which overrides some of the visibility that updateState set.
     */
    private void bindGoodsItem(RecyclerView.ViewHolder holder, final ShoppingCartGood good, final int position) {

        final CartItemHolder itemHolder = (CartItemHolder) holder;
        updateState(good.getState(), itemHolder);

        // state 1: the item can be bought
        if (good.getState() == 1) {
            updateShortage(itemHolder, good);
        } else {
            // Unavailable rows never show the shortage hint, even when their number exceeds stock.
            itemHolder.shortageText.setVisibility(View.GONE);
        }

        itemHolder.titleText.setText(good.getGoodsName());
        String descText = "";
        // SKU goods show the first SKU's item values, and stay blank when StringUtils.isEmpty
        // reports that SKU as empty. Other goods show their plain description.
        if (good.getGoodsType() == 1) {
            GoodsSKU sku = CysaLorHelper.getFirstSku(good);
            if (!StringUtils.isEmpty(sku)) {
                descText = sku.getItemVals();
            }
        } else {
            descText = good.getGoodsDesc();
        }
        itemHolder.descText.setText(descText);
        // Activity types 1 and 2 show the discount price. All others show
        // CysaLorHelper.getUnitPrice.
        itemHolder.accountPrice.setAmount(CysaLorHelper.formatPriceNoTrailingZero
                (good.getActivityType() == 1
                        || good.getActivityType() == 2 ?
                        good.getDiscountPrice() : CysaLorHelper.getUnitPrice(good)));
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl
                (good.getGoodsPic()), itemHolder.goodsImage);

        // Only buyable rows get check handlers. The small checkbox and the larger check area both
        // toggle the same row. For other states the area's listener is cleared.
        if (good.getState() == 1) {
            if (good.isChecked()) {
                itemHolder.checkBox.setChecked(true, false, false);
            } else {
                itemHolder.checkBox.setChecked(false, false, false);
            }
            // position is captured at bind time; the handlers use it to index goods when tapped.
            itemHolder.checkBox.setTag(position);
            itemHolder.checkBox.setOnClickListener(view -> toggleChecked(position));

            itemHolder.checkArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleChecked(position);
                }
            });
        } else {
            itemHolder.checkArea.setOnClickListener(null);
        }
        // The limit hint shows only when a limit is set (non-zero) and the number has not passed
        // it. Example: with a limit of 5, a number of 3 shows "5" in the hint, and a number of 6
        // hides it.
        if (good.getLimitCount() != 0 && good.getNumber() <= good.getLimitCount()) {
            itemHolder.limitText.setVisibility(View.VISIBLE);
            itemHolder.limitText.setText(String.format(context.getString
                    (R.string.limit_count), good.getLimitCount()));
        } else {
            itemHolder.limitText.setText("");
            itemHolder.limitText.setVisibility(View.GONE);
        }

        // The divider is hidden on the last row and on a row followed by a spacer (types 3, 4) or
        // a title (type 2); whenever a next row exists, the second check decides. Example: in
        // [title, item, item, spacer], the first item keeps its line and the second hides it.
        if (position == goods.size() - 1) {
            itemHolder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            itemHolder.dividerView.setVisibility(View.VISIBLE);
        }
        if (position + 1 < goods.size()) {
            if (goods.get(position + 1).getType() == 3
                    || goods.get(position + 1).getType() == 4
                    || goods.get(position + 1).getType() == 2) {
                itemHolder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        // Everything below, including the quantity controls, listeners and source-type styling,
        // applies only to buyable rows.
        if (good.getState() != 1) {
            return;
        }

        /* add or minus **/
        itemHolder.minusView.setTagData(position);
        itemHolder.minusView.setShowerCount(good.getNumber());
        // Each callback notifies only while notifyEnabled is true and clears it first, so fast
        // repeated taps send a single event. onPrepareAdd passes changedCount and the tagged
        // position. onPrepareMinus passes changedCount, curCount and the position. Both always
        // return true.
        itemHolder.minusView.setOnPrepareCountAddOrMinusListener(new AddOrMinusView.OnPrepareCountListener() {
            @Override
            public boolean onPrepareAdd(Object tagData, int curCount, int changedCount, boolean needChange) {
                if (numChangeListener != null && notifyEnabled) {
                    notifyEnabled = false;
                    numChangeListener.onNumIncreased(changedCount, (Integer) tagData);
                }
                return true;
            }

            @Override
            public boolean onPrepareMinus(Object tagData, int curCount, int changedCount, boolean needChange) {
                if (numChangeListener != null && notifyEnabled) {
                    notifyEnabled = false;
                    numChangeListener.onNumReduced(changedCount, curCount, (Integer) tagData);
                }
                return true;
            }
        });

        /** edit quantity */
        itemHolder.quantityView.setEditCount(good.getNumber());
        // These callbacks ignore notifyEnabled and use the bind-time position. onDecrease passes
        // curCount with 0 as the second argument.
        itemHolder.quantityView.setCountChangeListener(new QuantityView.CountChangeListener() {
            @Override
            public void onIncrease(int curCount) {
                if (numChangeListener != null) {
                    numChangeListener.onNumIncreased(curCount, position);
                }
            }

            @Override
            public void onDecrease(int curCount) {
                if (numChangeListener != null) {
                    numChangeListener.onNumReduced(curCount, 0, position);
                }
            }

            @Override
            public void onCountChanged(int curCount) {

            }
        });
        // Shown when QuantityView raises its count warning; the message states a 200-item cap.
        itemHolder.quantityView.setCountWarningListener(() -> ToastUtils.showShort("最多购买200件哦~"));

        // Hands the editor's value and this row's position to editClickListener, if one is set.
        itemHolder.quantityView.setEditClickListener(value -> {
            if (editClickListener != null) {
                editClickListener.onEditClick(value, position);
            }
        });

        // This runs after updateState, so for source types 1 and 2 it hides the quantity editor
        // that state 1 showed. Type 0 is a plain item. Type 1 replaces the main price with the
        // exchange price and shows the unit price as the origin price. Type 2 shows only the
        // origin price, hides the checkbox and disables the check area, so the row cannot be
        // toggled. Other values change nothing.
        switch (good.getGoodsSourcesType()) {
            case 0:
                itemHolder.quantityView.setVisibility(View.VISIBLE);
                itemHolder.typeText.setVisibility(View.GONE);
                itemHolder.originPrice.setVisibility(View.GONE);
                itemHolder.accountPrice.setVisibility(View.VISIBLE);
                itemHolder.labelView.setVisibility(View.GONE);
                itemHolder.checkBox.setVisibility(View.VISIBLE);
                itemHolder.checkArea.setEnabled(true);
                break;
            case 1:
                itemHolder.quantityView.setVisibility(View.GONE);
                itemHolder.typeText.setVisibility(View.VISIBLE);
                itemHolder.originPrice.setVisibility(View.VISIBLE);
                itemHolder.accountPrice.setVisibility(View.VISIBLE);
                itemHolder.typeText.setText("换购价");
                itemHolder.accountPrice.setAmount(good.getExchangePrice());
                itemHolder.originPrice.setAmount(CysaLorHelper.getUnitPrice(good));
                itemHolder.labelView.setVisibility(View.VISIBLE);
                itemHolder.labelView.setText("换购");
                itemHolder.checkBox.setVisibility(View.VISIBLE);
                itemHolder.checkArea.setEnabled(true);
                break;
            case 2:
                itemHolder.quantityView.setVisibility(View.GONE);
                itemHolder.typeText.setVisibility(View.VISIBLE);
                itemHolder.accountPrice.setVisibility(View.GONE);
                itemHolder.originPrice.setVisibility(View.VISIBLE);
                itemHolder.typeText.setText("赠品");
                itemHolder.originPrice.setAmount(good.getPrice());
                itemHolder.labelView.setVisibility(View.VISIBLE);
                itemHolder.labelView.setText("赠品");
                itemHolder.checkBox.setVisibility(View.GONE);
                itemHolder.checkArea.setEnabled(false);
                break;
            default:
        }

        // getHeight() is 0 until layout, so this waits for the first global layout and removes
        // itself so that it runs once. It then sets the check area's height to alignLayout's
        // measured height, so the tap target spans the row content. A new listener is added each
        // time a buyable row is bound.
        itemHolder.alignLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                itemHolder.alignLayout.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                itemHolder.checkArea.getLayoutParams().height = itemHolder.alignLayout.getHeight();
            }
        });
    }

    /**
     * Flips the model flag first, then rebinds every row so the checkbox redraws, then reports the
     * new value. The listener therefore sees the state after the toggle.
     */
    private void toggleChecked(int position) {
        ShoppingCartGood good = goods.get(position);
        good.setChecked(!good.isChecked());
        notifyDataSetChanged();

        if (checkListener != null) {
            checkListener.onCheckChanged(good.isChecked(), position);
        }
    }

    /**
     * State 1 restores the normal look (white background, dark title, price and quantity shown),
     * which a recycled greyed row needs. States 2, 3 and 4 each set their own reason string, then
     * grey the row through showUnavailable. Other states change nothing.
     */
    private void updateState(int state, CartItemHolder holder) {

        switch (state) {
            case 1:
                holder.outText.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.outDesText.setVisibility(View.GONE);
                holder.accountPrice.setVisibility(View.VISIBLE);
                holder.quantityView.setVisibility(View.VISIBLE);
                holder.descText.setVisibility(View.VISIBLE);
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.titleText.setTextColor(context.getResources().getColor(R.color.color_333333));
                break;
            case 2:
                holder.outDesText.setText(context.getString(R.string.out_stock));
                showUnavailable(holder);
                break;
            case 3:
                holder.outDesText.setText(context.getString(R.string.not_more));
                showUnavailable(holder);
                break;
            case 4:
                holder.outDesText.setText(context.getString(R.string.del_flag));
                showUnavailable(holder);
                break;
            default:
        }
    }

    /**
     * The checkbox becomes INVISIBLE rather than GONE, so it keeps its space and the rest of the
     * row does not shift.
     */
    private void showUnavailable(CartItemHolder holder) {
        holder.priceLayout.setVisibility(View.GONE);
        holder.outText.setVisibility(View.VISIBLE);
        holder.checkBox.setVisibility(View.INVISIBLE);
        holder.outDesText.setVisibility(View.VISIBLE);
        holder.accountPrice.setVisibility(View.GONE);
        holder.labelView.setVisibility(View.GONE);
        holder.quantityView.setVisibility(View.GONE);
        holder.descText.setVisibility(View.VISIBLE);
        holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.color_f2f2f2));
        holder.titleText.setTextColor(context.getResources().getColor(R.color.color_cccccc));
    }

    /**
     * Short means the number is strictly above the available stock from getAvailableStock. With
     * stock 3, a number of 3 hides the hint and 4 shows it.
     */
    private void updateShortage(CartItemHolder itemHolder, ShoppingCartGood good) {

        if (good.getNumber() > CysaLorHelper.getAvailableStock(good)) {
            itemHolder.shortageText.setVisibility(View.VISIBLE);
        } else {
            itemHolder.shortageText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter. Other methods index goods directly and assume it is
        // non-null once rows exist.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type is the view type, so a new type must be handled in both
        // onCreateContentView and onCompatCreateViewHolder; unknown values get the goods layout
        // with an EmptyHolder.
        return goods.get(position).getType();
    }

    /**
     * Every handler reads its listener field when the event fires, so listeners can be set or
     * replaced after binding.
     */
    public void setOnGoClickListener(GoClickListener listener) {
        this.goClickListener = listener;
    }

    public void setOnDelClickListener(DelClickListener listener) {
        this.delClickListener = listener;
    }

    public void setOnCheckChangeListener(CheckChangeListener listener) {
        this.checkListener = listener;
    }

    public void setOnEditClickListener(EditClickListener listener) {
        this.editClickListener = listener;
    }

    public void setOnNumChangeListener(NumChangeListener listener) {
        this.numChangeListener = listener;
    }

    public interface CheckChangeListener {
        void onCheckChanged(boolean curChecked, int position);
    }

    public interface EditClickListener {
        void onEditClick(int curNum, int position);
    }

    /**
     * The AddOrMinusView path calls onNumReduced with changedCount then curCount. The QuantityView
     * path passes curCount then 0.
     */
    public interface NumChangeListener {
        void onNumIncreased(int increasedNum, int position);

        void onNumReduced(int curNum, int reducedNum, int position);
    }

    public interface DelClickListener {
        void onDelClick();
    }

    public interface GoClickListener {
        void onGoClick();
    }

    /**
     * Looks up the header's views once; rootView is the whole item view.
     */
    private static class TitleHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public View deliverView;
        public TextView buyText;
        public RoundTextView tagView;
        public View rootView;

        public TitleHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.tv_des);
            this.deliverView = view.findViewById(R.id.deliver);
            this.buyText = view.findViewById(R.id.tv_buy);
            this.tagView = view.findViewById(R.id.iv_tag);
            this.rootView = view;
        }
    }

    /**
     * Caches every view of the cart item layout once per holder, so binding does no lookups.
     */
    private static class CartItemHolder extends RecyclerView.ViewHolder {

        public QuantityView quantityView;
        public LinearLayout rootView;
        public RoundTextView labelView;
        public MoneyTextView accountPrice, originPrice;
        public TextView typeText, descText;
        public AnimationCheckBox checkBox;
        public View checkArea;
        public View dividerView;
        public TextView shortageText;
        public TextView outText, outDesText;
        public TextView titleText;
        public TextView limitText;
        public ImageView goodsImage;
        public AddOrMinusView minusView;
        private LinearLayout alignLayout;
        private RelativeLayout contentLayout;
        private LinearLayout priceLayout;

        public CartItemHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.rl_content);
            priceLayout = view.findViewById(R.id.ll_price);
            titleText = view.findViewById(R.id.tv_title);
            descText = view.findViewById(R.id.tv_desc);
            accountPrice = view.findViewById(R.id.tv_account_price);
            goodsImage = view.findViewById(R.id.iv_goods);
            checkBox = view.findViewById(R.id.anim_check_box);
            minusView = view.findViewById(R.id.add_or_minus_view);
            checkArea = view.findViewById(R.id.fl_acb);
            alignLayout = view.findViewById(R.id.ll_align);
            shortageText = view.findViewById(R.id.tv_not_enough);
            outText = view.findViewById(R.id.tv_out);
            outDesText = view.findViewById(R.id.tv_out_des);
            limitText = view.findViewById(R.id.tv_limit_count);
            dividerView = view.findViewById(R.id.line);
            typeText = view.findViewById(R.id.tv_type);
            originPrice = view.findViewById(R.id.tv_origin_price);
            rootView = view.findViewById(R.id.root_view);
            labelView = view.findViewById(R.id.rv_label);
            quantityView = view.findViewById(R.id.qv_view);
        }
    }

    /**
     * Footer prompt for types 5 and 6.
     */
    private static class FullBottomHolder extends RecyclerView.ViewHolder {

        public TextView fullText;

        public FullBottomHolder(View view) {
            super(view);
            this.fullText = view.findViewById(R.id.tv_full);
        }
    }

    /**
     * Holds the delete button row for type 8.
     */
    private static class DeleteHolder extends RecyclerView.ViewHolder {

        public TextView deleteButton;

        public DeleteHolder(View view) {
            super(view);
            this.deleteButton = view.findViewById(R.id.rv_del);
        }
    }

    /**
     * Used for rows that need no bound views: spacers, the guess title and unknown types.
     */
    private static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View view) {
            super(view);
        }
    }

    /**
     * Card views of item_special_activity_list, used for types 10 and 11.
     */
    private static class GoodsGridHolder extends RecyclerView.ViewHolder {

        public ImageView goodsImage;
        public ImageView addButton;
        public TextView goodsName, goodsDesc;
        public TextView labelView;
        public MoneyTextView accountPrice, originPrice;
        public LinearLayout rootLayout;

        public GoodsGridHolder(View view) {
            super(view);
            this.rootLayout = view.findViewById(R.id.ll_root);
            this.goodsImage = view.findViewById(R.id.iv_goods);
            this.addButton = view.findViewById(R.id.iv_add_cart);
            this.goodsName = view.findViewById(R.id.tv_goods_name);
            this.goodsDesc = view.findViewById(R.id.tv_goods_desc);
            this.labelView = view.findViewById(R.id.rv_label);
            this.accountPrice = view.findViewById(R.id.tv_account_price);
            this.originPrice = view.findViewById(R.id.tv_origin_price);
        }
    }

    /**
     * Holds the button in the empty-cart header (type 12).
     */
    private static class GoHolder extends RecyclerView.ViewHolder {

        public TextView goButton;

        public GoHolder(View view) {
            super(view);
            this.goButton = view.findViewById(R.id.tv_go);
        }
    }

}
