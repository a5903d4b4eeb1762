/*
 * Binds one row per group member: avatar, alias, creation time and a status line. The row whose
 * member user id matches the id given at construction is styled as the opener. The base class
 * inflates item_spell_group_member and calls convert for each position.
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

/**
 * @description :拼团活动团列表
 */
public class SpellGroupMemberAdapter extends QuickRcvAdapter<SpellGroupDetails.GrouponOpenItemBean> {
    /**
     * Compared with each item's member user id to choose the opener styling; it is fixed for the
     * adapter's lifetime.
     */
    private long currentUserId;

    public SpellGroupMemberAdapter(Context context, List<SpellGroupDetails.GrouponOpenItemBean> datas, long userId) {
        super(context, datas, R.layout.item_spell_group_member);
        this.currentUserId = userId;
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, SpellGroupDetails.GrouponOpenItemBean item) {
        GlideImageLoader.loadUserAvatar(CysaLorHelper.toFullJossUrl(item.getUserPic()), (ImageView) holder.getView(R.id.iv_user_avatar));
        holder.setText2(R.id.tv_user_name, item.getUserAlias());
        holder.setText2(R.id.tv_create_time, com.taldavio.utils.DateUtils.format(item.getCreatedDtm(), "yyyy-MM-dd HH:mm:ss"));
        // Both branches set the status text, the leader icon and the avatar background, so a
        // recycled row never keeps the other branch's look.
        if(currentUserId == item.getMemberUserId()){
            holder.setText2(R.id.tv_status, context.getString(R.string.open_group));
            holder.setVisible(R.id.iv_leader_icon,true);
            holder.getView(R.id.rl_avatar).setBackgroundResource(R.drawable.corner_avatar_red);
        }else{
            holder.setText2(R.id.tv_status, context.getString(R.string.join_group));
            holder.setVisible(R.id.iv_leader_icon,false);
            holder.getView(R.id.rl_avatar).setBackgroundResource(R.drawable.corner_avatar_gray);
        }
    }
}
