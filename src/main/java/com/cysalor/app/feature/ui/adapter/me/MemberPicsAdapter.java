package com.cysalor.app.feature.ui.adapter.me;

import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;

public class MemberPicsAdapter extends QuickRcvAdapter<Integer> {

    protected MemberPicsAdapter() {
        super(null, null, null);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, Integer res) {
        // Each item is a drawable resource id used as the background. A null item fails unboxing
        // with NullPointerException.
        ImageView mTvPic = (ImageView) holder.getView(R.id.mTvPic);
        mTvPic.setBackgroundResource(res);
    }
}
