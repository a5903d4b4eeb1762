/*
 * Lists groupon activity types as single-choice rows with an animated checkbox. Each row's checked
 * state comes from the entity's own check flag. Tapping either the row or the checkbox goes
 * through selectItem, which moves the flag, records the new choice, redraws the list and reports
 * it to the optional listener.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory;

import android.content.Context;

import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse;

import java.util.List;

public class GrouponTypeAdapter extends QuickRcvAdapter<GrouponDetailReponse.ActivityTypeItemListEntity> {

    /**
     * Holds the entity currently checked. The constructor only stores it and does not set any
     * check flags, so the caller must pass the entity whose flag is already true.
     */
    private GrouponDetailReponse.ActivityTypeItemListEntity selectedEntity;

    public GrouponTypeAdapter(Context context, List<GrouponDetailReponse.ActivityTypeItemListEntity> datas, GrouponDetailReponse.ActivityTypeItemListEntity selectedEntity) {
        super(context, datas, R.layout.item_groupon_type);
        this.selectedEntity = selectedEntity;
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, GrouponDetailReponse.ActivityTypeItemListEntity itemListEntity) {
        holder.setText2(R.id.tv_groupon_type_name, itemListEntity.getItemName());
        holder.setText2(R.id.tv_groupon_type_desc, itemListEntity.getItemDesc());
        AnimationCheckBox animCheckBox = (AnimationCheckBox) holder.getView(R.id.anim_check_box);
        // The checkbox follows the entity's flag on each bind, so a redraw after selectItem shows
        // the new choice.
        animCheckBox.setChecked(itemListEntity.isCheck(),false,false);
        holder.getView(R.id.ll_groupon_item).setOnClickListener(v -> {
            selectItem(itemListEntity);
        });
        animCheckBox.setOnClickListener(v -> {
            selectItem(itemListEntity);
        });
    }
    private void selectItem(GrouponDetailReponse.ActivityTypeItemListEntity itemListEntity){
        // Tapping the already-checked entry does nothing, so a selection can never be cleared by
        // tapping it again.
        if (itemListEntity.isCheck()) return;
        if (selectedEntity!=null) {
            selectedEntity.setCheck(false);
        }
        itemListEntity.setCheck(true);
        selectedEntity=itemListEntity;
        // The list is fully redrawn because the old row's position is not tracked, only its
        // entity.
        notifyDataSetChanged();
        if (listener !=null){
            listener.onSelected(selectedEntity);
        }
    }

    public interface OnSelectListener{
        void onSelected(GrouponDetailReponse.ActivityTypeItemListEntity itemListEntity);
    }
    private OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener l){
        this.listener = l;
    }
}
