/*
 * vlayout section adapter for the home page icon grid. Each cell inflates item_home_column, loads
 * the icon from the bean's image URL, shows its name and opens the bean's menu target on tap. The
 * count comes from the constructor rather than from the list, and onCreateViewHolder and
 * onBindViewHolder only forward to the typed createHolder and bindHolder.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.taldavio.roundview.RoundLinearLayout;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.adapter.home.grids.HomeAppGrids;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

/**
 * desc app 首页 宫格
 */
public class HomeAppGridsAdapter extends CommonDelegateAdapter {

    /**
     * Indexed directly by adapter position, so it must hold at least the itemCount passed to the
     * constructor, or bindHolder throws IndexOutOfBoundsException.
     */
    private List<HomeAppGrids.HomeAppGridsData.HomeAppGridsBean> gridBeans;

    public HomeAppGridsAdapter(Context context, LayoutHelper layoutHelper, int itemCount, List<HomeAppGrids.HomeAppGridsData.HomeAppGridsBean> gridBeans) {
        super(context, layoutHelper, itemCount);
        this.gridBeans = gridBeans;
    }

    public GridViewHolder createHolder(ViewGroup parent, int viewType) {
        return new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_column, parent, false));
    }

    public void bindHolder(GridViewHolder holder, int position) {

        final HomeAppGrids.HomeAppGridsData.HomeAppGridsBean item = gridBeans.get(position);
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(item.getImg()), holder.icon);
        holder.title.setText(item.getName());

        // The ids are narrowed to int by the casts, and casting context to Activity requires an
        // Activity context.
        holder.container.setOnClickListener(v -> CysaLorHelper.openMenuTarget((Activity) context, item.getType(), (int) item.getId(), (int) item.getGoodsSkuId(), item.getName(), item.getWeburl()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so only GridViewHolder instances reach the cast in
        // onBindViewHolder.
        return 2;
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;
        private RoundLinearLayout container;

        GridViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_column_title);
            icon = itemView.findViewById(R.id.iv_column_icon);
            container = itemView.findViewById(R.id.rl_item);
        }
    }
}
