/*
 * Lists region names for one selection level and marks the selected row with a tick and red text.
 * selectType, fixed at construction, says which of three static positions in UnsetValues holds the
 * selection for this list, so changing the selection means updating that value and rebinding the
 * rows.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.constants.UnsetValues;
import com.cysalor.app.data.entity.entity.BaseBean;

import java.util.List;

/**
 * <p>区域选择</p>
 */
public class SelectRegionAdapter extends QuickRcvAdapter<BaseBean> {

    /**
     * Only 0, 1 and 2 are handled, each mapped to its own stored position.
     */
    private int selectType;

    public SelectRegionAdapter(Context context, List<BaseBean> list, int selectType) {
        super(context, list, R.layout.item_select_region);
        this.selectType = selectType;
    }

    @Override
    protected void convert(QuickRcvHolder helper, int position, BaseBean item) {

        TextView textView = (TextView) helper.getView(R.id.tv_region);

        switch (selectType) {
            case 0:
                // The row whose position equals the stored value gets the tick and red text, and
                // every other row loses the tick and turns grey; a stored value of 2 marks the
                // third row.
                helper.setVisible(R.id.iv_tick, UnsetValues.unsetValueA == position);
                textView.setTextColor(UnsetValues.unsetValueA == position ? ContextCompat.getColor(context, R.color.color_f91c4c) : ContextCompat.getColor(context, R.color.color_333333));
                break;
            case 1:
                helper.setVisible(R.id.iv_tick, UnsetValues.unsetValueB == position);
                textView.setTextColor(UnsetValues.unsetValueB == position ? ContextCompat.getColor(context, R.color.color_f91c4c) : ContextCompat.getColor(context, R.color.color_333333));
                break;
            case 2:
                helper.setVisible(R.id.iv_tick, UnsetValues.unsetValueC == position);
                textView.setTextColor(UnsetValues.unsetValueC == position ? ContextCompat.getColor(context, R.color.color_f91c4c) : ContextCompat.getColor(context, R.color.color_333333));
                break;
            // Any other selectType leaves the tick and colour as the layout or the previous
            // binding set them; only the name below is updated.
            default:
                break;
        }

        textView.setText(item.getName());
    }


}
