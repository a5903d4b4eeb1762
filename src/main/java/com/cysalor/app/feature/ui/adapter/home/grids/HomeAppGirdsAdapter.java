/*
 * Fills each cell of the home shortcut grid with an operation entry's icon and name, and on tap
 * hands the entry's operate type to CysaLorHelper.openHomeEntry. HomeAppGridsBinder creates it
 * with the nested RecyclerView's context and an empty list, then swaps in the data on each bind.
 */
package com.cysalor.app.feature.ui.adapter.home.grids;

import android.content.Context;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.home.OperateSetInfo;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

public class HomeAppGirdsAdapter extends QuickRcvAdapter<OperateSetInfo> {
    public HomeAppGirdsAdapter(Context context, List<OperateSetInfo> data) {
        // Every cell inflates item_home_column, which must contain the iv_column_icon,
        // tv_column_title and rl_item views that convert looks up.
        super(context, data, R.layout.item_home_column);
    }

    @Override
    protected void convert(QuickRcvHolder holder, final int position, final OperateSetInfo itemData) {
        GlideImageLoader.loadAvatarPlain(itemData.getOperateIcon(), (ImageView) holder.getView(R.id.iv_column_icon));
        holder.setText2(R.id.tv_column_title, itemData.getOperateName());
        // The context used here must be a CysaLorActivity, or the cast throws ClassCastException
        // when the item is tapped.
        holder.getView(R.id.rl_item).setOnClickListener(v -> {
            CysaLorHelper.openHomeEntry((CysaLorActivity) context, itemData.getOperateType());
        });
    }

}
