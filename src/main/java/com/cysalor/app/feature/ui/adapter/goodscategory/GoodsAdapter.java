/*
 * Binds goods rows with name, description, price, picture, an add-to-cart button and an optional
 * activity label. Rows with goods type 1 and a non-zero SKU id show the SKU price and item values
 * instead of the plain price and description. The label source depends on type: 0 reads
 * activitySign, 1 reads goodsActivitySign, and any other value hides the label.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.binding.DebouncedClickListener;
import com.cysalor.app.data.entity.response.category.GoodsInfo;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

public class GoodsAdapter extends QuickRcvAdapter<GoodsInfo> {

    private OnAddToCartListener addToCartListener;
    /**
     * Starts at 0 and chooses which activity sign field convert reads.
     */
    private int type;

    @Override
    protected void convert(final QuickRcvHolder holder, final int position, GoodsInfo bean) {

        final long goodsSkuId = bean.getGoodsSkuId();
        int goodsType = bean.getGoodsType();
        holder.setText2(R.id.tv_goods_name, bean.getGoodsName());
        holder.setText2(R.id.tv_goods_desc, bean.getGoodsDesc());
        ((MoneyTextView) holder.getView(R.id.tv_goods_price_vip_value))
                .setAmount(goodsType == 1 && goodsSkuId != 0 ? bean.getSkuPrice() : bean.getPrice());

        ImageView goodsLogo = (ImageView) holder.getView(R.id.iv_goods_logo);
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(bean.getGoodsPic()), goodsLogo);
        // The debounced listener filters rapid repeat taps. addToCartListener is called without a
        // null check, so it must be set before a tap. The logo view is passed along with the
        // holder and position.
        holder.getView(R.id.iv_category_add_cart).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // 加入购物车
                addToCartListener.onAddToCart(goodsLogo, holder, position);
            }
        });


        // This overwrites the description set above. With goodsType 1 and goodsSkuId 5 the row
        // shows item values and the SKU price, but with goodsSkuId 0 it keeps goodsDesc and price.
        if (goodsType == 1 && goodsSkuId != 0) {
            holder.setText2(R.id.tv_goods_desc, bean.getItemVals());
        }

        if ((type == 0 && bean.getActivitySign() != null && !TextUtils.isEmpty(bean.getActivitySign()))
                || (type == 1 &&
                bean.getGoodsActivitySign() != null && !TextUtils.isEmpty(bean.getGoodsActivitySign()))

) {
            holder.getView(R.id.rtv_activity_label).setVisibility(View.VISIBLE);
            holder.setText2(R.id.rtv_activity_label,
                    type == 0 ? bean.getActivitySign() : bean.getGoodsActivitySign());
        } else {
            holder.getView(R.id.rtv_activity_label).setVisibility(View.GONE);
        }


    }


    public void setOnAddToCartClickListener(OnAddToCartListener listener) {
        this.addToCartListener = listener;
    }

    protected GoodsAdapter() {
        super(null, null, null);
    }


    public interface OnAddToCartListener {
        void onAddToCart(ImageView imageView, RecyclerView.ViewHolder holder, int position);
    }
}
