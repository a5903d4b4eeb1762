/*
 * Binds each GrouponInfo to an item_day_spell_group row, showing the goods image, activity name,
 * description, leader price and an origin price. The image and the open-group button share one
 * click path, which opens the groupon screen for the row's activity and goods.
 */
package com.cysalor.app.feature.ui.adapter.group;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.group.GrouponInfo;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

public class DaySpellGroupAdapter extends QuickRcvAdapter<GrouponInfo> {

    public DaySpellGroupAdapter(Context context, List<GrouponInfo> list) {
        super(context, list, R.layout.item_day_spell_group);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, GrouponInfo grouponInfo) {
        GlideImageLoader.loadSpellGroupImage(CysaLorHelper.toFullJossUrl(grouponInfo.getGoodsPic()), (ImageView) holder.getView(R.id.iv_spell_group));
        holder.setText2(R.id.tv_group_name, grouponInfo.getActivityName());
        holder.setText2(R.id.tv_group_des, grouponInfo.getGoodsDesc());
        MoneyTextView moneyTextViewGroupPrice = (MoneyTextView) holder.getView(R.id.tv_group_price);
        moneyTextViewGroupPrice.setAmount(grouponInfo.getLeaderPrice());
        MoneyTextView moneyTextViewOriginPrice = (MoneyTextView) holder.getView(R.id.tv_origin_price);
        // The origin price follows the SKU only when the item has one. For example, a goodSkuId of
        // 12 shows getSkuPrice(), while 0 or any negative id falls back to getSalePrice().
        moneyTextViewOriginPrice.setAmount(grouponInfo.getGoodSkuId() > 0 ? grouponInfo.getSkuPrice() : grouponInfo.getSalePrice());
        holder.getView(R.id.iv_spell_group).setOnClickListener(view -> {
            openGroupDetail(grouponInfo.getGoodsId(), grouponInfo.getActivityId(), grouponInfo.getGoodSkuId());
        });
        holder.getView(R.id.tv_open_group).setOnClickListener(view -> {
            openGroupDetail(grouponInfo.getGoodsId(), grouponInfo.getActivityId(), grouponInfo.getGoodSkuId());
        });
    }

    /**
     * Both click targets call this method. It takes goodsId first, but openGrouponActivity
     * receives activityId before goodsId, and goodSkuId is not passed on. The cast needs the
     * adapter's context to be an Activity.
     */
    private void openGroupDetail(long goodsId, long activityId, long goodSkuId) {
        CysaLorHelper.openGrouponActivity((Activity) context, activityId, goodsId);
    }
}
