/*
 * Supplies a swipe-menu list whose rows are inflated from item_coupon_mes and wrapped in
 * CouponMesViewHolder. Binding passes only the context and position, and the holder sets no data,
 * so each row shows the layout as inflated.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.cysalor.app.R;

import java.util.List;

/**
 * 优惠券消息列表适配器
 * <p/>
 */
public class CouponMesAdapter extends SwipeMenuAdapter {

    private List items;
    private Context context;

    public CouponMesAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coupon_mes, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return buildViewHolder(realContentView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCompatCreateViewHolder only creates CouponMesViewHolder.
        bindItem((CouponMesViewHolder) holder, position);
    }

    public CouponMesViewHolder buildViewHolder(View realContentView, int viewType) {
        return new CouponMesViewHolder(realContentView);
    }

    public void bindItem(CouponMesViewHolder holder, int position) {
        holder.bind(context, position);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 10 and does not follow the size of the list given to the
        // constructor.
        return 10;
    }

    static class CouponMesViewHolder extends RecyclerView.ViewHolder {

        public CouponMesViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(Context context, int position) {
        }
    }
}
