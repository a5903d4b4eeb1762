/*
 * Shows collected goods in a swipe-menu list, each row with a picture, title, description, price,
 * an optional activity label and an add-to-cart button. The swipe adapter first asks
 * onCreateContentView for the row layout, then onCompatCreateViewHolder wraps that view in a
 * holder, and onBindViewHolder hands the holder the context, the current add-to-cart listener and
 * the item at that position. The listener lives in the adapter and is copied into each holder only
 * when it binds, so setOnAddCartClickListener takes effect on rows bound after the call.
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
import com.cysalor.app.data.entity.response.me.MyRecommendResponse;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

/**
 * <p> 我的收藏列表的列表 Adapter </p>
 */
public class MyCollectionAdapter extends SwipeMenuAdapter {

    /**
     * Passed to every holder on bind; while it is null, add-to-cart taps do nothing.
     */
    private ImageBinder cartListener;
    private Context              context;
    private List<MyRecommendResponse> items;

    public MyCollectionAdapter(Context context, List<MyRecommendResponse> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets layout params from
        // the parent while the RecyclerView attaches the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collection, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return createHolder(realContentView, viewType);
    }

    public MyCollectionAdapter.MyCollectionViewHolder createHolder(View itemView, int viewType) {
        return new MyCollectionAdapter.MyCollectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyCollectionAdapter.MyCollectionViewHolder) holder, position);
    }

    public void bindHolder(MyCollectionAdapter.MyCollectionViewHolder holder, int position) {
        // The position is used directly as an index, so the list must hold at least as many
        // entries as getItemCount last reported.
        holder.bind(context, cartListener, items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    static class MyCollectionViewHolder extends RecyclerView.ViewHolder {

        private MoneyTextView priceView;   // 价格
        private ImageView     iconView;     // 图标
        private TextView      titleView;    // 标题
        private TextView      descView;      // 描述
        private ImageView     addCartButton;
        private ImageBinder cartListener;
        private final RoundTextView labelView;

        public MyCollectionViewHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.tv_account_price);
            addCartButton = itemView.findViewById(R.id.iv_add);
            iconView = itemView.findViewById(R.id.product_detail_icon);
            titleView = itemView.findViewById(R.id.tv_goods_title);
            descView = itemView.findViewById(R.id.tv_goods_desc);
            labelView = itemView.findViewById(R.id.rv_label);
        }

        public void bind(Context context, ImageBinder cartListener, MyRecommendResponse item) {
            this.cartListener = cartListener;

            GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(item.getGoodsPic()), iconView);
            titleView.setText(item.getGoodsName());
            descView.setText(item.getGoodsDesc());
            priceView.setAmount(item.getPrice());


            // Both branches set visibility because holders are reused: a row whose item has no
            // activity sign must hide a label that an earlier item made visible.
            if (StringUtils.isEmpty(item.getGoodsActivitySign())) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(item.getGoodsActivitySign());
            }

            // The handler reads the holder's listener field when tapped and passes the bound item
            // together with this row's icon view.
            addCartButton.setOnClickListener(v -> {
                if (this.cartListener != null) {
                    this.cartListener.bindImage(item, iconView);
                }
            });

        }
    }

    public void setOnAddCartClickListener(ImageBinder listener) {
        this.cartListener = listener;
    }
}
