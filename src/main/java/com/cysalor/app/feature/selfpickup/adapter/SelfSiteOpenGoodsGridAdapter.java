/*
 * Lays out the goods of an open pickup site as a two-column grid of item_goods_grid cards. Each
 * bind sizes the picture to a square half the screen wide and fills name, picture and two prices
 * from goodsList. It also wires two taps: the add button posts an AddToCartBean on EventBus with
 * code 13704, and the card opens the goods detail through the Activity's support fragment manager.
 * getItemViewType reports 1 for every position.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.model.AddToCartBean;
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelfSiteOpenGoodsGridAdapter extends CommonDelegateAdapter {

    /**
     * Goods in display order. position indexes straight into this list, so each bound position
     * must be below its size.
     */
    private List<SelfPickUpSiteBean.SelfPurchaseGood> goodsList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelfSiteOpenGoodsGridHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelfSiteOpenGoodsGridAdapter(Context context, LayoutHelper layoutHelper, int viewType, List<SelfPickUpSiteBean.SelfPurchaseGood> goodsList) {
        super(context, layoutHelper, viewType);
        this.goodsList = goodsList;
    }

    public SelfSiteOpenGoodsGridHolder createHolder(ViewGroup parent, int viewType) {
        return new SelfSiteOpenGoodsGridHolder(
                LayoutInflater.from(context).inflate(R.layout.item_goods_grid, parent, false)
        );
    }


    @Override
    public int getItemViewType(int position) {
        // Returns 1 for every position. The viewType given to the constructor goes only to the
        // superclass.
        return 1;
    }

    public void bindHolder(SelfSiteOpenGoodsGridHolder holder, int position) {
        // Two cards share the screen width with a 4dp gap. At 1080px wide and 3x density the gap
        // is 12px, so each picture becomes (1080 - 12) / 2 = 534px square.
        int distance = CysaLorHelper.dpToPx(4);
        int goodWidth = (CysaLorHelper.getScreenWidth() - distance) / 2;
        ViewGroup.LayoutParams params = holder.goodsImage.getLayoutParams();
        // The picture's existing params object is changed in place. No new params object is set on
        // the view.
        params.width = goodWidth;
        params.height = goodWidth;
        // The good is captured as final so both listeners below use the item bound here.
        final SelfPickUpSiteBean.SelfPurchaseGood good = goodsList.get(position);
        holder.goodsName.setText(good.getGoodsName());
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(good.getGoodsPic()), holder.goodsImage);
        holder.accountPrice.setAmount(good.getPrice());
        holder.originPrice.setAmount(good.getGoodsPrice());

        holder.addToCart.setOnClickListener(v -> {
            // The event carries the good, the picture view and the values 1 and 4. The list
            // adapter posts the same code with 3 in place of 4.
            EventBus.getDefault().post(new EventMessage<>(13704, new AddToCartBean(good, holder.goodsImage, 1, 4)));
        });

        // The adapter's own context must be an AppCompatActivity for this cast. The position is
        // passed along with the purchase, goods and SKU ids.
        holder.itemView.setOnClickListener(v -> CysaLorHelper.showSelfPurGoodsDetail(
                ((AppCompatActivity) context).getSupportFragmentManager(),
                good.getSelfPurchaseId(), good.getGoodsId(), good.getGoodsSkuId(), position));
    }

    static class SelfSiteOpenGoodsGridHolder extends RecyclerView.ViewHolder {

        private TextView goodsName;
        private LinearLayout tagLayout;
        private RoundTextView tag1;
        private RoundTextView tag2;
        private RoundTextView addToCart;
        private ImageView goodsImage;
        private MoneyTextView accountPrice;
        private MoneyTextView originPrice;
        private LinearLayout bottomLayout;

        SelfSiteOpenGoodsGridHolder(View itemView) {
            super(itemView);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            goodsImage = itemView.findViewById(R.id.iv_goods);
            accountPrice = itemView.findViewById(R.id.tv_account_price);
            originPrice = itemView.findViewById(R.id.tv_origin_price);
            tagLayout = itemView.findViewById(R.id.ll_tag);
            tag1 = itemView.findViewById(R.id.rtv_tag_1);
            tag2 = itemView.findViewById(R.id.rtv_tag_2);
            bottomLayout = itemView.findViewById(R.id.root);
            // The add button is hidden in the layout, which the search grid shares.
            addToCart = itemView.findViewById(R.id.rtv_add_to_cart);
            addToCart.setVisibility(View.VISIBLE);

        }
    }
}
