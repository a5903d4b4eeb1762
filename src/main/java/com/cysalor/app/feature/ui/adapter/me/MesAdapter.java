/*
 * Builds the message center as a swipe-menu list with exactly two rows, each inflated from
 * fragment_message. Position 0 is the system message entry and position 1 is the coupon message
 * entry. MesViewHolder writes in each entry's title, preview text, icon and count.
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
import com.cysalor.app.R;

import java.util.List;

/**
 * 消息列表适配器
 * <p/>
 */
public class MesAdapter extends SwipeMenuAdapter {

    private List items;
    private Context context;

    public MesAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_message, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return buildViewHolder(realContentView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCompatCreateViewHolder only creates MesViewHolder.
        bindItem((MesViewHolder) holder, position);
    }

    public MesViewHolder buildViewHolder(View realContentView, int viewType) {
        return new MesViewHolder(realContentView);
    }

    public void bindItem(MesViewHolder holder, int position) {
        holder.bind(context, position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 2 to match the two positions bind handles. If it grows, bind needs
        // more branches, or the extra rows keep whatever a recycled holder last showed.
        return 2;
    }

    static class MesViewHolder extends RecyclerView.ViewHolder {
        private final TextView contentView;
        private final TextView titleView;
        private final TextView countView;
        private final ImageView iconView;

        public MesViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_mes_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_mes_content);
            countView = (TextView) itemView.findViewById(R.id.tv_mes_num);
            iconView = (ImageView) itemView.findViewById(R.id.iv_mes_icon);
        }

        public void bind(Context context, int position) {
            // Both branches set every view, so a holder reused between the two positions keeps
            // nothing from its previous row.
            if (position == 0) {
                titleView.setText("系统消息");
                contentView.setText("大家快点来");
                iconView.setImageResource(R.drawable.ic_message_system);
                countView.setText("3");
            } else if (position == 1) {
                titleView.setText("优惠券消息");
                contentView.setText("您的优惠券快过期,请您快点使用");
                iconView.setImageResource(R.drawable.ic_message_privilege);
                countView.setText("24");
            }
        }
    }
}
