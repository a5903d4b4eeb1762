/*
 * Shows a list of local images, where each item is a drawable resource id placed on an ImageView
 * in item_member_pic.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.content.Context;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;

import java.util.List;

public class MemberPicsAdapter extends QuickRcvAdapter<Integer> {

    public MemberPicsAdapter(Context context, List<Integer> pics) {
        super(context, pics, R.layout.item_member_pic);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, Integer res) {
        ImageView mTvPic = (ImageView) holder.getView(R.id.mTvPic);
        // The resource is set as the background, so it is stretched to the view's bounds rather
        // than following the view's scale type.
        mTvPic.setBackgroundResource(res);
    }
}
