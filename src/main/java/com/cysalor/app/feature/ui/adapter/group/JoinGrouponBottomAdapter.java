/*
 * Renders the bottom block of the join-group screen from a single SpellGroupDetails. The block
 * holds a member-count or waiting line with an optional countdown, plus an operate button whose
 * text and visibility follow getSpellStatus(). CommonDelegateAdapter supplies the context and item
 * count. onCreateViewHolder and onBindViewHolder only forward to createHolder and bindHolder,
 * which is why the bind cast to BottomViewHolder holds. When the status is 4, a tap builds a
 * GrouponDetailReponse from the details and opens the payment screen for this group.
 */
package com.cysalor.app.feature.ui.adapter.group;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse;
import com.cysalor.app.data.entity.response.group.SpellGroupDetails;
import com.cysalor.app.feature.selfpickup.adapter.CommonDelegateAdapter;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.countdown.CountdownView;

public class JoinGrouponBottomAdapter extends CommonDelegateAdapter {

    /**
     * Read by bindHolder at bind time and read again by the click listener at tap time. A change
     * to this object between the two is therefore seen by the click.
     */
    private SpellGroupDetails spellDetails;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BottomViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public JoinGrouponBottomAdapter(Context context, LayoutHelper helper, int count, SpellGroupDetails details) {
        super(context, helper, count);
        this.spellDetails = details;
    }

    public BottomViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BottomViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.item_groupon_bottom, parent, false));
    }

    public void bindHolder(BottomViewHolder holder, int position) {
        // Group type 2 always shows the full text with 1 and hides the countdown, without
        // consulting the member or join counts.
        if(spellDetails.getGrouponType() == 2){
            holder.numInfoText.setText(context.getString(R.string.spell_group_full_format,"1"));
            holder.countdownLayout.setVisibility(View.GONE);
        }else{
            // Otherwise the group counts as full only when the two counts are exactly equal. For
            // example, memberCount 3 and joinCount 1 show the countdown, start it at
            // getExpireDateTime() minus getCurDateTime(), and format the waiting text with 2.
            if(spellDetails.getMemberCount() == spellDetails.getJoinCount()){
                holder.countdownLayout.setVisibility(View.GONE);
                holder.numInfoText.setText(context.getString(R.string.spell_group_full_format,spellDetails.getMemberCount()+""));
            }else{
                holder.countdownLayout.setVisibility(View.VISIBLE);
                holder.countdownView.start(spellDetails.getExpireDateTime() - spellDetails.getCurDateTime());
                holder.numInfoText.setText(context.getString(R.string.spell_group_wait_format,
                        (spellDetails.getMemberCount() - spellDetails.getJoinCount())+""));
            }
        }

        // Only status 4 leaves the operate button visible; 0 to 3 set a text but hide the view.
        // Any other value changes neither, so a recycled holder keeps its previous text and
        // visibility.
        switch (spellDetails.getSpellStatus()){
            case 0 : //拼团过期
                holder.operateText.setText("该拼团已过期");
                holder.operateText.setVisibility(View.GONE);
                break;
            case 1 : //拼团成功
                holder.operateText.setText("该拼团已成团");
                holder.operateText.setVisibility(View.GONE);
                break;
            case 2: // 团长
                holder.operateText.setText("您是该团团长，不能参团");
                holder.operateText.setVisibility(View.GONE);
                break;
            case 3: //已参团
                holder.operateText.setText("您已参团，不能重复参团");
                holder.operateText.setVisibility(View.GONE);
                break;
            case 4: // 我要参团
                holder.operateText.setText("我也要参团");
                holder.operateText.setVisibility(View.VISIBLE);
                break;
        }
        // The listener re-reads getSpellStatus() when tapped instead of using the value seen at
        // bind time. Only case 4 acts; the others do nothing.
        holder.operateText.setOnClickListener(view -> {
            switch (spellDetails.getSpellStatus()){
                case 0 : //拼团过期
                    break;
                case 1 : //拼团成功
                    break;
                case 2: // 团长
                    break;
                case 3: //已参团
                    break;
                case 4: // 我要参团
                    // Copies goods, address, shop, activity and price fields into a fresh
                    // GrouponDetailReponse. getGrouponId() goes into the type id and getPrice()
                    // into the sale price.
                    GrouponDetailReponse grouponDetailsReponse = new GrouponDetailReponse();
                    grouponDetailsReponse.setGoodsPic(spellDetails.getGoodsPic());
                    grouponDetailsReponse.setGoodsName(spellDetails.getGoodsName());
                    grouponDetailsReponse.setGoodSkuId(spellDetails.getGoodSkuId());
                    grouponDetailsReponse.setGoodSkuName(spellDetails.getGoodsDesc());
                    // This second setGoodSkuName call overwrites the first, so the SKU name ends
                    // up as getGoodsName().
                    grouponDetailsReponse.setGoodSkuName(spellDetails.getGoodsName());
                    grouponDetailsReponse.setAddressId(spellDetails.getAddressId());
                    grouponDetailsReponse.setAdName(spellDetails.getAdName());
                    grouponDetailsReponse.setAdPhone(spellDetails.getAdPhone());
                    grouponDetailsReponse.setAddress(spellDetails.getAddress());
                    grouponDetailsReponse.setGoodsDesc(spellDetails.getGoodsDesc());
                    // A joiner pays the member price.
                    grouponDetailsReponse.setMemberPrice(spellDetails.getMemberPrice());
                    grouponDetailsReponse.setShopId(spellDetails.getShopId());
                    grouponDetailsReponse.setTypeId(spellDetails.getGrouponId());
                    grouponDetailsReponse.setActivityId(spellDetails.getActivityId());
                    grouponDetailsReponse.setGoodsId(spellDetails.getGoodsId());
                    grouponDetailsReponse.setSalePrice(spellDetails.getPrice());// 原价
                    grouponDetailsReponse.setSkuPrice(spellDetails.getSkuPrice()); //原价

                    GrouponDetailReponse.ActivityTypeItemListEntity checkItem = new GrouponDetailReponse.ActivityTypeItemListEntity();
                    // The buy quantity comes from the first open-group entry, so
                    // getGrouponOpenItemList() must be non-empty and hold GrouponOpenItemBean
                    // objects for get(0) and the cast to succeed. The check item's id carries the
                    // group type.
                    SpellGroupDetails.GrouponOpenItemBean bean = (SpellGroupDetails.GrouponOpenItemBean) spellDetails.getGrouponOpenItemList().get(0);
                    checkItem.setBuyNumber(bean.getBuyNumber());
                    checkItem.setItemId(spellDetails.getGrouponType());
                    grouponDetailsReponse.setCheckItem(checkItem);
                    // The view's context must be an Activity, because it is cast here. The group's id
                    // makes the order join this group instead of opening a new one.
                    CysaLorHelper.openGrouponPaymentWithId((Activity) holder.operateText.getContext(), grouponDetailsReponse, spellDetails.getGrouponId());

                    break;
            }
        });

    }

    /**
     * Holds the views looked up once per inflated row, so bindHolder reaches them without
     * findViewById.
     */
    static class BottomViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout countdownLayout;
        private TextView numInfoText;
        private CountdownView countdownView;
        private TextView operateText;
        private LinearLayout memberCountLayout;

        BottomViewHolder(View v){
            super(v);
            numInfoText = (TextView) v.findViewById(R.id.tv_num_info);
            operateText = (TextView) v.findViewById(R.id.tv_operate);
            memberCountLayout = (LinearLayout) v.findViewById(R.id.ll_member_count_info);
            countdownLayout = (LinearLayout) v.findViewById(R.id.ll_countdown);
            countdownView = (CountdownView) v.findViewById(R.id.view_count_down);
        }
    }
}
