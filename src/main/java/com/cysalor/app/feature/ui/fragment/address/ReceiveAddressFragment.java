/*
 * Lists the user's addresses through one unpaged request. newInstance stores the select flag in
 * the arguments, and initContent reads it. initViews builds the adapter over the shared addresses
 * list. loadAddresses refills that list in place and refreshes the adapter. The list loads once at
 * start and again each time handleResultCode sees one of the reload codes.
 */
package com.cysalor.app.feature.ui.fragment.address;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.address.Address;
import com.cysalor.app.data.http.api.AddressApi;
import com.cysalor.app.feature.ui.adapter.shoppingcart.ReceiveAddressAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's receive addresses. In select mode a tapped address is posted (324) and the page
 * closes; the edit icon and the add button open ModifyAddressNewFragment, whose results (113, 114,
 * 318, 321) reload the list.
 */
public class ReceiveAddressFragment extends CysaLorFragment implements ReceiveAddressAdapter.OnModifyListener {

    /**
     * Shared with the adapter. It is cleared and refilled in place and never replaced, so the
     * adapter always sees the current rows.
     */
    private final List<Address> addresses = new ArrayList<>();
    private ReceiveAddressAdapter adapter;
    /**
     * False unless the arguments say otherwise. When it is false, a tap on a row does nothing
     * here.
     */
    private boolean select;

    public static ReceiveAddressFragment newInstance(boolean select) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("select", select);
        ReceiveAddressFragment fragment = new ReceiveAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receive_address;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        select = getArguments() != null && getArguments().getBoolean("select", false);
    }

    @Override
    protected void initViews() {
        LoadMoreRecyclerView recyclerView = getView().findViewById(R.id.rcv_address);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // All addresses come in one response, so load-more is off.
        recyclerView.setCanLoadMore(false);
        adapter = new ReceiveAddressAdapter(_mActivity, addresses);
        adapter.setModifyListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener((holder, position) -> {
            if (select) {
                EventBus.getDefault().post(new EventMessage<>(324, addresses.get(position)));
                // The page closes right after the post, so the address goes out before this page
                // leaves.
                _mActivity.onBackPressed();
            }
        });
    }

    @Override
    protected void initListeners() {
        mTitleView.setOnLeftIconClickListener(() -> _mActivity.onBackPressed());
        getView().findViewById(R.id.tv_add_address).setOnClickListener(v ->
                start(ModifyAddressNewFragment.Companion.newInstance(false, null, addresses.isEmpty())));
    }

    @Override
    protected void initData() {
        loadAddresses();
    }

    private void loadAddresses() {
        // The request asks for page 0. The error and completion handlers are empty, so after a
        // failure the current list stays as it was.
        AddressApi.observeUserAddressList(0).subscribe(response -> {
            // Cleared before adding, so a reload never duplicates rows. A null returnValue leaves
            // the list empty.
            addresses.clear();
            if (response.returnValue != null) {
                addresses.addAll(response.returnValue);
            }
            adapter.notifyDataSetChanged();
        }, throwable -> {
        }, () -> {
        }, this::addDisposable);
    }

    @Override
    public void onModify(Address item, int position) {
        // Opens the editor in edit mode for the tapped address. The position isn't passed on.
        start(ModifyAddressNewFragment.Companion.newInstance(true, item));
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        switch (message.getCode()) {
            case 113:
            case 114:
            case 318:
            case 321:
                loadAddresses();
                break;
            default:
                break;
        }
    }
}
