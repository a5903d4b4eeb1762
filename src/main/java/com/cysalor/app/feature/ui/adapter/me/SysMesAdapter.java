/*
 * Shows a system message list in a swipe-menu list whose rows carry only the inflated item_sys_mes
 * layout.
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
 * <p> 系统信息列表的 Adapter </p>
 */
public class SysMesAdapter extends SwipeMenuAdapter {

    private Context           context;
    private List              messages;

    public SysMesAdapter(Context context, List messages) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sys_mes, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View convertView, int viewType) {
        return createHolder(convertView, viewType);
    }

    public SysMesAdapter.SysMesViewHolder createHolder(View itemView, int viewType) {
        return new SysMesAdapter.SysMesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter uses comes from createHolder.
        bindHolder((SysMesViewHolder) holder, position);
    }

    public void bindHolder(SysMesAdapter.SysMesViewHolder holder, int position) {
        holder.bind(context, position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 10 whatever the messages list holds, so the list always shows ten
        // rows, even when messages is null or empty.
        return 10;
    }

    static class SysMesViewHolder extends RecyclerView.ViewHolder {



        public SysMesViewHolder(View itemView) {
            super(itemView);

        }

        /**
         * Binding sets nothing, so each row shows its layout's default content for every position.
         */
        public void bind(Context context, int pos) {

        }
    }
}
