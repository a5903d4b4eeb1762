/*
 * Draws the header of the join-group screen from one SpellGroupDetails. It shows the goods image,
 * name and description, the quantity from the first open-group entry, the price that applies to
 * the logged-in user, and a status line with an icon chosen by getSpellStatus(). createHolder and
 * bindHolder do the work, and the RecyclerView overrides only forward to them.
 */
package com.cysalor.app.feature.ui.adapter.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.group.SpellGroupDetails;
import com.cysalor.app.feature.selfpickup.adapter.CommonDelegateAdapter;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

public class JoinGrouponTitleAdapter extends CommonDelegateAdapter {

    /**
     * One details object drives the whole header and is read on every bind.
     */
    private SpellGroupDetails spellDetails;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TitleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public JoinGrouponTitleAdapter(Context context, LayoutHelper helper, int count, SpellGroupDetails spellDetails) {
        super(context, helper, count);
        this.spellDetails = spellDetails;
    }

    public TitleViewHolder createHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_groupon_title, parent, false));
    }

    public void bindHolder(TitleViewHolder holder, int position) {
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(spellDetails.getGoodsPic()),
                holder.goodsImage);
        holder.goodsTitle.setText(spellDetails.getGoodsName());
        holder.goodsSubTitle.setText(spellDetails.getGoodsDesc());
        // get(0) and the cast assume getGrouponOpenItemList() is non-empty and holds
        // GrouponOpenItemBean objects. For example, a buyNumber of 2 shows x2.
        SpellGroupDetails.GrouponOpenItemBean bean = (SpellGroupDetails.GrouponOpenItemBean) spellDetails.getGrouponOpenItemList().get(0);
        holder.goodsNum.setText("x" + bean.getBuyNumber());
        // getUserLoginInfo() is dereferenced directly, so login info must exist here. When the
        // user id equals getLeaderUserId() the leader price shows, otherwise the member price. For
        // example, user 7 viewing a group led by 9 sees getMemberPrice().
        long currentUserId = CysaLorHelper.getUserLoginInfo().getUserId();
        holder.groupPrice.setAmount(spellDetails.getLeaderUserId() == currentUserId
                ? spellDetails.getLeaderPrice()
                : spellDetails.getMemberPrice());
        // Each status from 0 to 4 sets its own text and icon. Any other value leaves the tip as
        // the layout or a previous bind left it.
        switch (spellDetails.getSpellStatus()){
            case 0 : //拼团过期
                holder.setTips(context, "该拼团已过期", R.drawable.ic_spell_failed);
                break;
            case 1 : //拼团成功
                holder.setTips(context, "该拼团已成团", R.drawable.ic_spell_suc);
                break;
            case 2: // 团长
                holder.setTips(context, "您是该团团长，不能参团", R.drawable.ic_spell_suc);
                break;
            case 3: //已参团
                holder.setTips(context, "您已参团，不能重复参团", R.drawable.ic_spell_suc);
                break;
            case 4: // 我要参团
                holder.setTips(context, "拼团活动开始啦", R.drawable.ic_spell_open);
                break;
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder{
        private TextView tipsText;
        private ImageView goodsImage;
        private TextView goodsTitle;
        private TextView goodsSubTitle;
        private TextView goodsNum;
        private MoneyTextView groupPrice;

        TitleViewHolder(View v){
            super(v);
            tipsText = (TextView) v.findViewById(R.id.tv_tips);
            goodsImage = (ImageView) v.findViewById(R.id.iv_goods);
            goodsTitle = (TextView) v.findViewById(R.id.tv_goods_title);
            goodsSubTitle = (TextView) v.findViewById(R.id.tv_goods_sub_title);
            goodsNum = (TextView) v.findViewById(R.id.tv_goods_num);
            groupPrice = (MoneyTextView) v.findViewById(R.id.tv_group_price);
        }

        /**
         * setCompoundDrawables uses the drawable's existing bounds, so they are first set to its
         * minimum width and height. Without that step the left icon would have empty bounds and
         * not appear.
         */
        private void setTips(Context context, String tips, int leftDrawable){
            Drawable drawable = context.getResources().getDrawable(leftDrawable);
            drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tipsText.setText(tips);
            tipsText.setCompoundDrawables(drawable, null, null, null);
        }

    }
}
