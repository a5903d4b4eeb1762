/*
 * Renders a two-button title row for a delegate list and styles it from selectedTab, which the
 * host sets through setSelectedTab before binding. On each bind, TitleViewHolder.updateStyle
 * colours the buttons and bindItem reattaches both click handlers. Tapping the special button
 * while it is not already selected notifies switchListener with tab 0 and restyles the row in
 * place. Tapping the spell button only shows a short toast. The click handler never writes
 * selectedTab, so the host must call setSelectedTab to keep later binds and clicks consistent with
 * what is shown.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;

public class SelfSiteSwitchTitleAdapter extends CommonDelegateAdapter {

    public interface TitleSwitchListener {

        void onSwitch(int tab);
    }

    private int selectedTab;
    /**
     * While this is null, taps on the special button change neither the listener state nor the
     * styling.
     */
    private TitleSwitchListener switchListener;

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    /**
     * Hands the base a null context, a null layout helper and a count of 0; createItemHolder and
     * bindItem both read context, so it must be non-null by the time rows are created or bound.
     */
    protected SelfSiteSwitchTitleAdapter() {
        super(null, null, 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TitleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public TitleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_self_site_switch_title, parent, false));
    }

    public void bindItem(TitleViewHolder holder, int position) {
        holder.updateStyle(context, selectedTab);

        // The early return uses the field's value at tap time, so tapping the special button while
        // selectedTab is 0 does nothing.
        holder.specialButton.setOnClickListener(view -> {
            if (selectedTab == 0) {
                return;
            }

            // Styling follows only after the listener is told, and selectedTab is left unchanged.
            // For example, with selectedTab at 1, a tap calls onSwitch(0) and restyles the row; a
            // second tap calls onSwitch(0) again unless the host has called setSelectedTab(0) in
            // between.
            if (switchListener != null) {
                switchListener.onSwitch(0);
                holder.updateStyle(context, 0);
            }
        });

        // Neither the selection, the styling nor the listener is touched here.
        holder.spellButton.setOnClickListener(view -> {

            ToastUtils.showShort("敬请期待");
        });
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        private RoundTextView specialButton;
        private RoundTextView spellButton;

        TitleViewHolder(View itemView) {
            super(itemView);

            specialButton = (RoundTextView) itemView.findViewById(R.id.rtv_self_site_special);
            spellButton = (RoundTextView) itemView.findViewById(R.id.rtv_self_site_spell);
        }

        // 0 代表商品自提; 1 代表拼团商品
        private void updateStyle(Context context, int tab) {
            // A tab other than 0 or 1 changes no colours, so a recycled holder keeps whatever
            // style it last had.
            if (tab == 0) {
                specialButton.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_ff3f68));
                specialButton.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF));

                spellButton.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF));
                spellButton.setTextColor(ContextCompat.getColor(context, R.color.color_ff3f68));

            } else if (tab == 1){
                spellButton.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_ff3f68));
                spellButton.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF));

                specialButton.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF));
                specialButton.setTextColor(ContextCompat.getColor(context, R.color.color_ff3f68));
            }
        }
    }
}
