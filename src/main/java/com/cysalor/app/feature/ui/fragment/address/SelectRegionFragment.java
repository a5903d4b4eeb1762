/*
 * Shows one level's regions and reports taps. newInstance stores the list in the arguments,
 * initContent fills the shared regions list from it, and initViews wires the adapter. A tap writes
 * the level's index into UnsetValues, redraws the rows and posts the pick. updateRegions lets the
 * dialog replace the list later.
 */
package com.cysalor.app.feature.ui.fragment.address;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.constants.UnsetValues;
import com.cysalor.app.data.entity.entity.BaseBean;
import com.cysalor.app.data.entity.response.address.RegionBean;
import com.cysalor.app.feature.ui.adapter.me.SelectRegionAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of SelectCityDialog: the regions of one level (pageIndex 0 province, 1 city, 2
 * district). A tap stores its position as that level's index in UnsetValues and posts 1488 with
 * the RegionBean.
 */
public class SelectRegionFragment extends CysaLorFragment {

    /**
     * Backing list for the adapter. It is only changed in place.
     */
    private final List<BaseBean> regions = new ArrayList<>();
    private SelectRegionAdapter adapter;
    private int pageIndex;

    public static SelectRegionFragment newInstance(List<BaseBean> regions, int pageIndex) {
        Bundle bundle = new Bundle();
        // An ArrayList copy is stored, because a Bundle needs a Serializable value. Later changes
        // to the caller's list don't reach the page, and null stays null.
        bundle.putSerializable("region_list", regions == null ? null : new ArrayList<>(regions));
        bundle.putInt("page_index", pageIndex);
        SelectRegionFragment fragment = new SelectRegionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_region;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initContent(Bundle savedInstanceState) {
        pageIndex = getArguments().getInt("page_index");
        Serializable list = getArguments().getSerializable("region_list");
        // Filled only when empty, so a list that updateRegions has already set, or a second
        // initContent, isn't overwritten or doubled.
        if (list != null && regions.isEmpty()) {
            regions.addAll((List<BaseBean>) list);
        }
    }

    @Override
    protected void initViews() {
        LoadMoreRecyclerView recyclerView = getView().findViewById(R.id.rcv_region);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setCanLoadMore(false);
        adapter = new SelectRegionAdapter(_mActivity, regions, pageIndex);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener((holder, position) -> {
            // Any pageIndex other than 0 or 1 writes unsetValueC, so 2 and anything above it share
            // the district slot.
            if (pageIndex == 0) {
                UnsetValues.unsetValueA = position;
            } else if (pageIndex == 1) {
                UnsetValues.unsetValueB = position;
            } else {
                UnsetValues.unsetValueC = position;
            }
            adapter.notifyDataSetChanged();
            BaseBean region = regions.get(position);
            // The RegionBean carries the level with the id and name, so one 1488 listener can tell
            // the levels apart. For example, a tap at position 3 on page 1 sets unsetValueB to 3
            // and posts (1, id, name) of regions.get(3).
            EventBus.getDefault().post(new EventMessage<>(1488, new RegionBean(pageIndex, region.getId(), region.getName())));
        });
    }

    /**
     * The dialog hands a level its new list after the level above changed.
     */
    public void updateRegions(List<BaseBean> list) {
        regions.clear();
        if (list != null) {
            regions.addAll(list);
        }
        // Before initViews the adapter is still null. The list is still replaced and shows once
        // the adapter is built over it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
