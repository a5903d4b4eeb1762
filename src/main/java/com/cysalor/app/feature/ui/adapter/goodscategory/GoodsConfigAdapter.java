/*
 * Shows each PropertyEntity as a row of property name and item values.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory;

import android.content.Context;
import android.text.TextUtils;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.PropertyEntity;

import java.util.List;

public class GoodsConfigAdapter extends QuickRcvAdapter<PropertyEntity> {

    public GoodsConfigAdapter(Context mContext, List mData, int... mLayoutId) {
        // Any layout ids passed in are not used; every row inflates item_goods_config.
        super(mContext, mData, R.layout.item_goods_config);

    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, PropertyEntity item) {
        holder.setText2(R.id.tv_config_key, item.getPropertyName());
        // Null or empty item values are shown as an empty string.
        holder.setText2(R.id.tv_config_value, TextUtils.isEmpty(item.getItemVals()) ? "" : item.getItemVals());

    }

}
