/*
 * Renders the expand/collapse control of a multitype list for an ExpandState item, with the arrow
 * up when expanded and down otherwise. A tap sends the opposite of the bound state to
 * OnExpandListener. The binder never changes the state itself, so the listener's owner must supply
 * a new ExpandState and refresh the list for the arrow to flip.
 */
package com.cysalor.app.feature.ui.adapter.backorder.goods;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cysalor.app.R;

/**
 * Description: 服务政策展开
 */
public class ExpandServiceViewBinder extends me.drakeet.multitype.ItemViewBinder<ExpandState, ExpandServiceViewBinder.ViewHolder> {

    /**
     * If this is null, taps are ignored.
     */
    private OnExpandListener listener;


    public ExpandServiceViewBinder(OnExpandListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView arrowView;
        private final RelativeLayout containerView;

        ViewHolder(View view) {
            super(view);
            arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
            containerView = (RelativeLayout) view.findViewById(R.id.container);
        }

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_refund_service_expand, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ExpandState expandState) {
        // 更改展开收缩箭头图标
        holder.arrowView.setImageResource(expandState.isExpanded() ? R.drawable.icon_refund_service_expand_up :
                R.drawable.icon_refund_service_expand_down);
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The value comes from the state captured at bind time: if the row was bound
                    // with expanded false, a tap reports true.
                    listener.onExpandChanged(!expandState.isExpanded());
                }
            }
        });
    }

    public interface OnExpandListener {

        void onExpandChanged(boolean isNeedExpand);

    }
}
