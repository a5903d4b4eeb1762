/*
 * Draws one avatar per group member in a QuickRcvAdapter list. The member whose getMemberUserId()
 * equals the constructor's currentUserId gets the leader icon and a red frame; everyone else gets
 * a gray frame without the icon.
 */
package com.cysalor.app.feature.ui.adapter.group;

import android.content.Context;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.group.SpellGroupDetails;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

public class SpellGroupAvatarAdapter extends QuickRcvAdapter<SpellGroupDetails.GrouponOpenItemBean> {

    private long currentUserId;
    public SpellGroupAvatarAdapter(Context context, List<SpellGroupDetails.GrouponOpenItemBean> list, long currentUserId) {
        super(context, list, R.layout.item_spell_group_avatar);
        this.currentUserId = currentUserId;
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, SpellGroupDetails.GrouponOpenItemBean item) {
        String url = CysaLorHelper.toFullJossUrl(item.getUserPic());
        GlideImageLoader.loadUserAvatar(url, (ImageView) holder.getView(R.id.iv_user_avatar));
        // Both branches set the icon and background, so a recycled row never keeps another
        // member's styling. For example, with currentUserId 7, member 7 shows red and member 8
        // gray.
        if(currentUserId == item.getMemberUserId()){
            holder.setVisible(R.id.iv_leader_icon, true);
            holder.getView(R.id.rl_avatar).setBackgroundResource(R.drawable.corner_avatar_red);
        }else{
            holder.setVisible(R.id.iv_leader_icon, false);
            holder.getView(R.id.rl_avatar).setBackgroundResource(R.drawable.corner_avatar_gray);
        }
    }

}
