/*
 * Lists suppliers by name in item_select_address rows and marks the currently selected one with a
 * tick.
 */
package com.cysalor.app.feature.ui.adapter.home;

import android.content.Context;
import android.view.View;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.home.SupplierInfo;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

public class SwitchClientAdapter extends QuickRcvAdapter<SupplierInfo> {
    public SwitchClientAdapter(Context context, List<SupplierInfo> mDatas) {
        super(context, mDatas, R.layout.item_select_address);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, SupplierInfo o) {

        holder.setText2(R.id.tv_shop,o.getSupplierName());
        // The tick shows only on the row whose supplier id equals CysaLorHelper.getSupplierId().
        // Other rows set it INVISIBLE rather than GONE, so names stay aligned, and recycled rows
        // lose any earlier tick.
        if (CysaLorHelper.getSupplierId() == o.getSupplierId()) {
            holder.setVisible(R.id.iv_tick, true);
        } else {
            holder.getView(R.id.iv_tick).setVisibility(View.INVISIBLE);
        }

    }
}
