/*
 * Lists after-sales return addresses, ticks only the row whose position was given at construction,
 * and reports row taps to one listener. The checkbox is display-only, so selection changes reach
 * the host only through the row click. Because the selected position is final, showing a new
 * selection needs a new adapter.
 */
package com.cysalor.app.feature.ui.adapter.backorder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.backorder.BackAddressResponse;

import java.util.List;

/**
 * 售后单申请地址
 */
public class BackAddressAdapter extends QuickRcvAdapter<BackAddressResponse> {
    private AddressClickListener itemClickListener;
    private final int selectedPosition;

    public BackAddressAdapter(Context context, List<BackAddressResponse> data, int selectedPosition) {
        super(context, data, R.layout.item_back_address);
        this.selectedPosition = selectedPosition;
    }


    @Override
    protected void convert(QuickRcvHolder holder, final int position, final BackAddressResponse addressResponse) {
        holder.setText2(R.id.tv_name, addressResponse.getReceiverUserName());
        holder.setText2(R.id.tv_phone, addressResponse.getMobilePhone());
        // Province, city, area and street are joined with no separator.
        holder.setText2(R.id.tv_address, addressResponse.getStrProvince() + addressResponse.getStrCity() + addressResponse.getStrArea() + addressResponse.getStrAddress());
        CheckBox checkBox = (CheckBox) holder.getView(R.id.anim_check_box);
        checkBox.setChecked(position == selectedPosition);
        // Disabled so the box cannot be toggled on its own; the row click is the only input.
        checkBox.setEnabled(false);
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here: setOnItemClickListener must be called before any
                // row is tapped, or this throws a NullPointerException.
                itemClickListener.onItemClick(v,position);
            }
        });
    }

    public void setOnItemClickListener(AddressClickListener listener){
        this.itemClickListener = listener;
    }

    public interface AddressClickListener{
        void onItemClick(View view,int position);
    }
}
