/*
 * Lists the user's receiving addresses with name, phone, full address and a default badge. The
 * edit icon hands the address and its position to the modify listener.
 */
package com.cysalor.app.feature.ui.adapter.shoppingcart;

import android.content.Context;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.address.Address;

import java.util.List;

public class ReceiveAddressAdapter extends QuickRcvAdapter<Address> {

    private OnModifyListener modifyListener;

    public ReceiveAddressAdapter(Context context, List<Address> data) {
        super(context, data, R.layout.item_receive_address);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, Address item) {
        holder.setText2(R.id.tv_name, item.getAdName())
                .setText2(R.id.tv_phone, item.getAdPhone())
                .setText2(R.id.tv_address, item.getStrAddress() + item.getAddress());
        // The default badge shows only when isDefault is 1.
        holder.setVisible(R.id.tv_default, item.getIsDefault() == 1);

        // Does nothing until setModifyListener has been called.
        holder.getView(R.id.iv_edit_address).setOnClickListener(view -> {
            if (modifyListener != null) {
                modifyListener.onModify(item,position);
            }
        });
    }

    public void setModifyListener(OnModifyListener modifyListener) {
        this.modifyListener = modifyListener;
    }

    public interface OnModifyListener {
        /**
         * 修改地址监听
         * @param item 修改的地址
         * @param position 点击修改按钮所在的position
         */
        void onModify(Address item,int position);
    }

}
