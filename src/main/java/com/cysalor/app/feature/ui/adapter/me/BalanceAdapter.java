/*
 * Shows recharge offers in a swipe-menu RecyclerView. The adapter inflates each row's content view
 * and wraps it in a BalanceViewHolder, which fills the picture, amount and description from one
 * BalanceResponse. A tap on a row's recharge button sends the row's position to the listener set
 * through setOnRechargeClickListener. That listener sits in a static field, so it is shared by
 * every BalanceAdapter and by every holder any of them creates.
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
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.BalanceResponse;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

public class BalanceAdapter extends SwipeMenuAdapter<BalanceAdapter.BalanceViewHolder> {
    /**
     * Static, so setting a listener on any adapter replaces it for all of them; rows already on
     * screen report to the newest one.
     */
    private static OnRechargeClickListener rechargeClickListener;
    private List<BalanceResponse> balanceList;
    private Context context;

    public BalanceAdapter(Context context, List<BalanceResponse> balanceList) {
        this.context = context;
        this.balanceList = balanceList;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; attaching it
        // here as well would add it twice.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_add_online, parent, false);
    }

    @Override
    public BalanceViewHolder onCompatCreateViewHolder(View view, int viewType) {
        return new BalanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BalanceViewHolder holder, int position) {
        // Context and position are passed along, but bind only reads the BalanceResponse.
        holder.bind(context, position, balanceList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder, which is only asked for positions
        // below this count, never reaches the null list.
        return balanceList == null ? 0 : balanceList.size();
    }

    public void setOnRechargeClickListener(OnRechargeClickListener listener) {
        this.rechargeClickListener = listener;
    }

    public interface OnRechargeClickListener {
        void onRechargeClick(View v, int position);
    }

    public static class BalanceViewHolder extends RecyclerView.ViewHolder {
        private final ImageView goodsPic;
        private final MoneyTextView priceText;
        private final TextView descText;
        private final RoundTextView rechargeButton;

        public BalanceViewHolder(View itemView) {
            super(itemView);
            goodsPic = findItemView(R.id.iv_goods_pic);
            priceText = findItemView(R.id.mtv_price);
            descText = findItemView(R.id.tv_desc);
            rechargeButton = findItemView(R.id.rtv_recharge);

            // The listener is wired once per holder and looked up at click time, so a listener set
            // after rows were created still gets clicks. getPosition() is also read at click time,
            // giving the row's current position rather than the one it was bound at.
            rechargeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rechargeClickListener != null) {
                        rechargeClickListener.onRechargeClick(v, getPosition());
                    }
                }
            });
        }

        /**
         * Unchecked cast: an id whose view is not of the assigned field's type throws
         * ClassCastException when the result is assigned.
         */
        private <T extends View> T findItemView(int id) {
            return (T) itemView.findViewById(id);
        }

        public void bind(Context context, int position, BalanceResponse balanceResponse) {
            // The stored picture path is turned into a full image URL before Glide loads it
            // rounded into the view.
            GlideImageLoader.loadRoundedGoodsImage(CysaLorHelper.toFullJossUrl(balanceResponse.getGoodsPic()),goodsPic);
            priceText.setAmount(balanceResponse.getTopUpAmount());
            descText.setText(balanceResponse.getGoodsName());
        }
    }

}
