package com.cysalor.app.feature.ui.adapter.home;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;

/**
 * Each item is a plain string, shown unchanged in the tag view.
 */
public class SwitchCityAdapter  extends QuickRcvAdapter<String>{

    protected SwitchCityAdapter() {
        super(null, null, null);
    }
    @Override
    protected void bindData(QuickRcvHolder holder, int position, String o) {
        holder.setText2(R.id.tag, o);
    }
}
