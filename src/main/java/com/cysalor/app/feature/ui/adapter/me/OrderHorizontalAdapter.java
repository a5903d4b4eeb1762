/*
 * Shows only the pictures of an order's goods, one per cell of a swipe-menu list.
 * onCreateContentView inflates the cell, onCompatCreateViewHolder wraps it in a holder, and
 * bindHolder loads the picture for the item at that position; a null list yields no cells.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

/**
 * <p> 自定义的RecyclerView列表的样式 的 Adapter </p>
 */
public class OrderHorizontalAdapter extends SwipeMenuAdapter {

    private Context context;
    private List<MyOrderResponse.OrderItemBean> items;

    public OrderHorizontalAdapter(Context context, List<MyOrderResponse.OrderItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false so the list itself attaches the inflated cell.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_order, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return createHolder(realContentView, viewType);
    }

    public OrderHorizontalAdapter.GoodsIconViewHolder createHolder(View itemView, int viewType) {
        return new OrderHorizontalAdapter.GoodsIconViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OrderHorizontalAdapter.GoodsIconViewHolder) holder, position);
    }

    public void bindHolder(OrderHorizontalAdapter.GoodsIconViewHolder holder, int position) {
        // The position indexes the list directly, so the list must match the last reported item
        // count.
        holder.bind(context, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Holds only the image view, looked up once at creation so that binding does not search the
     * view tree again.
     */
    static class GoodsIconViewHolder extends RecyclerView.ViewHolder {

        private ImageView     iconView;     // 图标

        public GoodsIconViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.goods_icon);
        }

        public void bind(Context context, MyOrderResponse.OrderItemBean item) {

            // The stored picture name is turned into a full URL by toFullJossUrl before the loader
            // puts it into this cell.
            GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(item.getGoodsPic()), iconView);

        }
    }


}
