/*
 * Shows each city name as one row of item_switch_city, written into the view with id tag.
 */
package com.cysalor.app.feature.ui.adapter.home;

import android.content.Context;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;

import java.util.List;

/**
 * The protected no-argument constructor passes no context, data or layout to the base adapter.
 */
public class SwitchCityAdapter  extends QuickRcvAdapter<String>{

    protected SwitchCityAdapter() {
        super(null, null, null);
    }

    public SwitchCityAdapter(Context context, List<String> cities) {
        super(context, cities, R.layout.item_switch_city);
    }
    @Override
    protected void convert(QuickRcvHolder holder, int position, String o) {
        holder.setText2(R.id.tag, o);
    }
}
