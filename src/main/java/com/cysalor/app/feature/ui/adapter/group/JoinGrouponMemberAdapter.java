/*
 * Shows the avatars of a group's members as one section of a delegate layout. Each position reads
 * the matching GrouponOpenItemBean from members and draws its avatar. The member whose id equals
 * currentUserId gets the leader icon and a red frame. onCreateViewHolder and onBindViewHolder only
 * forward to createHolder and bindHolder.
 */
package com.cysalor.app.feature.ui.adapter.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.group.SpellGroupDetails;
import com.cysalor.app.feature.selfpickup.adapter.CommonDelegateAdapter;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

public class JoinGrouponMemberAdapter extends CommonDelegateAdapter {

    /**
     * Whatever id the caller passes here, the member with an equal getMemberUserId() receives the
     * leader icon and red frame.
     */
    private long currentUserId;
    private List<SpellGroupDetails.GrouponOpenItemBean> members;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MemberViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * bindHolder indexes members by position, so every position this adapter binds needs a
     * matching entry in members.
     */
    public JoinGrouponMemberAdapter(Context context, LayoutHelper helper, int count, List<SpellGroupDetails.GrouponOpenItemBean> members, long currentUserId) {
        super(context, helper, count);
        this.currentUserId = currentUserId;
        this.members = members;
    }

    public MemberViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.item_spell_group_avatar, parent, false));
    }

    public void bindHolder(MemberViewHolder holder, int position) {
        SpellGroupDetails.GrouponOpenItemBean dto = members.get(position);
        String avatar = CysaLorHelper.toFullJossUrl(dto.getUserPic());
        GlideImageLoader.loadUserAvatar(avatar, holder.avatar);
        // Both branches set the icon visibility and the background, which matters because holders
        // are recycled. For example, a holder first bound to the matching member and then to
        // another is reset to GONE and the gray frame.
        if(currentUserId == dto.getMemberUserId()){
            holder.leaderIcon.setVisibility(View.VISIBLE);
            holder.avatarContainer.setBackgroundResource(R.drawable.corner_avatar_red);
        }else{
            holder.leaderIcon.setVisibility(View.GONE);
            holder.avatarContainer.setBackgroundResource(R.drawable.corner_avatar_gray);
        }
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder{
        private ImageView leaderIcon;
        private RelativeLayout avatarContainer;
        private ImageView avatar;

        MemberViewHolder(View v){
            super(v);
            leaderIcon = (ImageView) v.findViewById(R.id.iv_leader_icon);
            avatar = (ImageView) v.findViewById(R.id.iv_user_avatar);
            avatarContainer = (RelativeLayout) v.findViewById(R.id.rl_avatar);
        }
    }
}
