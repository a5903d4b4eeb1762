/*
 * Lists the return addresses handed in through the arguments, with the current choice marked, and
 * reports which one the user taps. initContent builds the adapter from the arguments and registers
 * this fragment as its click listener. onItemClick posts code 1401 with the row index on EventBus
 * and finishes the host activity, so one tap is the only choice this screen returns.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.backorder.BackAddressResponse;
import com.cysalor.app.feature.ui.adapter.backorder.BackAddressAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 选择自寄退货地址：列表来自参数 back_address，选中项为 postion；点选后以 1401 传回下标并关闭。
 */
public class BackAddressFragment extends CysaLorFragment implements BackAddressAdapter.AddressClickListener {

    public static BackAddressFragment newInstance(Bundle bundle) {
        BackAddressFragment fragment = new BackAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_back_address;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Both arguments are read without a null check, so the caller must always supply the
        // bundle; the "postion" key holds the row the adapter starts with as selected.
        ArrayList<BackAddressResponse> backAddresses = getArguments().getParcelableArrayList("back_address");
        BackAddressAdapter adapter = new BackAddressAdapter(_mActivity, backAddresses, getArguments().getInt("postion"));
        adapter.setOnItemClickListener(this);
        RecyclerView rcvBackAddress = getView().findViewById(R.id.rcv_back_address);
        rcvBackAddress.setLayoutManager(new LinearLayoutManager(_mActivity));
        rcvBackAddress.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The data is the adapter position, so the receiver must index the same address list it
        // passed in.
        EventBus.getDefault().post(new EventMessage<>(1401, position));
        _mActivity.finish();
    }
}
