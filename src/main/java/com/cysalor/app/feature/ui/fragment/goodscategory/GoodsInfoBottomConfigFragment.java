/*
 * Shows a goods' properties in a vertical list through GoodsConfigAdapter, with the list handed
 * over as a serializable fragment argument.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.PropertyEntity;
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsConfigAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格参数: the goods properties, one key/value row each.
 */
public class GoodsInfoBottomConfigFragment extends CysaLorFragment {

    public static GoodsInfoBottomConfigFragment newInstance(List<PropertyEntity> properties) {
        Bundle args = new Bundle();
        // Copied into an ArrayList, which is Serializable, and null becomes empty, so initViews
        // never reads a missing list.
        args.putSerializable("goods_property", properties == null ? new ArrayList<>() : new ArrayList<>(properties));
        GoodsInfoBottomConfigFragment fragment = new GoodsInfoBottomConfigFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_info_bottom;
    }

    @Override
    protected void initViews() {
        // Shares its layout and list id with the picture tab; getView() must already exist when
        // initViews runs.
        RecyclerView rcvConfig = getView().findViewById(R.id.rcv_goods_info_bottom);
        rcvConfig.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Raw List cast, since the Serializable comes back untyped.
        rcvConfig.setAdapter(new GoodsConfigAdapter(_mActivity, (List) getArguments().getSerializable("goods_property")));
    }
}
