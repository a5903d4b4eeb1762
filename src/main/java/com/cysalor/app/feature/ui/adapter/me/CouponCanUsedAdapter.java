/*
 * Fills a swipe-menu list of goods a coupon can be used on. onCreateContentView inflates each row,
 * onCompatCreateViewHolder wraps it in a CouponViewHolder, and onBindViewHolder gives that holder
 * the goods at its position plus the add-to-cart listener. The holder loads the picture and, for
 * SKU goods, shows the SKU price and SKU values in place of the plain price and description. It
 * shows the activity label only when one is set, and reports add-button taps with the goods and
 * its image view.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.binding.ImageBinder;
import com.cysalor.app.data.entity.response.me.CouponCanUsedGoodsResponse;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

/**
 * 优惠券可用商品列表适配器
 * <p/>
 */
public class CouponCanUsedAdapter extends SwipeMenuAdapter {

    private List<CouponCanUsedGoodsResponse> goodsList;
    private Context context;
    /**
     * Copied into each holder at bind time, so a listener set later reaches a row only after that
     * row is bound again.
     */
    private ImageBinder addCartListener;

    public CouponCanUsedAdapter(Context context, List<CouponCanUsedGoodsResponse> goodsList) {
        this.goodsList = goodsList;
        this.context = context;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_collection, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return buildViewHolder(realContentView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCompatCreateViewHolder only creates CouponViewHolder.
        bindItem((CouponViewHolder) holder, position);
    }

    public CouponViewHolder buildViewHolder(View realContentView, int viewType) {
        return new CouponViewHolder(realContentView);
    }

    public void bindItem(CouponViewHolder holder, int position) {
        holder.bind(context, addCartListener, goodsList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return goodsList == null ? 0 : goodsList.size();
    }

    public void setOnAddCartClickListener(ImageBinder listener) {
        addCartListener = listener;
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {
        private final RoundTextView labelView;
        private ImageView addCartButton;
        private ImageView goodsImage;
        private MoneyTextView priceView;
        private TextView titleView;
        private TextView descView;
        private ImageBinder addCartListener;

        public CouponViewHolder(View itemView) {
            super(itemView);
            priceView = (MoneyTextView) itemView.findViewById(R.id.tv_account_price);
            addCartButton = (ImageView) itemView.findViewById(R.id.iv_add);
            goodsImage = (ImageView) itemView.findViewById(R.id.product_detail_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_goods_title);
            descView = (TextView) itemView.findViewById(R.id.tv_goods_desc);
            labelView = (RoundTextView) itemView.findViewById(R.id.rv_label);
        }

        public void bind(Context context, ImageBinder listener, CouponCanUsedGoodsResponse response) {
            // Kept in a holder field and read when the button is tapped, so a tap uses the
            // listener from the latest bind of this holder.
            addCartListener = listener;

            GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(response.getGoodsPic()), goodsImage);
            titleView.setText(response.getGoodsName());
            descView.setText(response.getGoodsDesc());

            // 设置商品价格
            Double price = response.getPrice();
            // For goods type 1 with a non-zero SKU id the SKU price is used. For example, type 1
            // with SKU 7 shows getSkuPrice, while type 1 with SKU 0, or any other type, shows
            // getPrice.
            if (response.getGoodsType() == 1 && response.getGoodsSkuId() != 0) {
                price = response.getSkuPrice();
            }
            priceView.setAmount(price);

            if (!StringUtils.isEmpty(response.getGoodsActivitySign())) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(response.getGoodsActivitySign());
            } else {
                // Hidden explicitly because holders are reused; a row with no label must not keep
                // the label of the goods it showed before.
                labelView.setVisibility(View.GONE);
            }


            // 设置商品描述
            if (response.getGoodsType() == 1 && response.getGoodsSkuId() != 0) {
                // Same SKU test as the price: SKU goods replace the description set above with
                // their item values.
                String itemVals = response.getItemVals();
                descView.setText(itemVals);
            }

            addCartButton.setOnClickListener(v -> {
                if (addCartListener != null) {
                    // A tap does nothing if no listener had been set when this row was bound.
                    addCartListener.bindImage(response, goodsImage);
                }
            });
        }
    }
}
