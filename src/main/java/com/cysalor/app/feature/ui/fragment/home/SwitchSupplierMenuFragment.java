/*
 * Lists the suppliers of one city and makes a tapped supplier the app's current one. The host
 * calls loadSuppliers with a city, and that city is kept in a field because both the retry and the
 * area calculation read it later. chooseSupplier saves the supplier data and derives the area
 * comparison from the region lists. It then registers the user with the supplier when logged in,
 * posts the change event and closes the activity, in that order.
 */
package com.cysalor.app.feature.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.entity.BaseBean;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.home.SupplierInfo;
import com.cysalor.app.data.entity.response.shoppingcart.SupplierAreaCompare;
import com.cysalor.app.data.http.api.SupplierApi;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.ui.adapter.home.SwitchClientAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The supplier menu (end drawer) of SelectSupplierActivity: the suppliers of the chosen city. A
 * supplier tapped becomes the app's supplier (supplier_info, supplier_id, supplier_area), the user
 * joins it when signed in, event 1482 tells the screens and the choice screen closes.
 */
public class SwitchSupplierMenuFragment extends CysaLorFragment {
    private SwitchClientAdapter supplierAdapter;
    private TextView mTvCity;
    /**
     * Last city passed to loadSuppliers; saveSupplierArea matches it against the region names.
     */
    private String city;

    public static SwitchSupplierMenuFragment newInstance() {
        return new SwitchSupplierMenuFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_switch_supplier_menu;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        mTvCity = getView().findViewById(R.id.tv_city);
        LoadMoreRecyclerView supplierView = getView().findViewById(R.id.rcv_supplier);
        supplierAdapter = new SwitchClientAdapter(_mActivity, new ArrayList<>());
        supplierView.setLayoutManager(new LinearLayoutManager(_mActivity));
        supplierView.setAdapter(supplierAdapter);
        supplierView.setCanLoadMore(false);
        supplierView.setOnItemClickListener((holder, position) -> chooseSupplier(supplierAdapter.getItem(position)));
    }

    /**
     * mTvCity is set in initContent, so this must not be called before the fragment's content is
     * initialised; the current user id is sent along with the city.
     */
    public void loadSuppliers(String city) {
        this.city = city;
        mTvCity.setText(city);
        SupplierApi.getSupplierList(_mActivity, city, CysaLorHelper.getCurrentUserId(), new StateLayoutCallback<BaseResponse<List<SupplierInfo>>>(getView(), false) {
            @Override
            public void onRetry(View view) {
                loadSuppliers(city);
            }

            @Override
            public void onData(BaseResponse<List<SupplierInfo>> data, StateLayoutCallback callback) {
                // A null answer clears the list like an empty one does and shows the empty state.
                supplierAdapter.replaceAll(data.returnValue == null ? new ArrayList<>() : data.returnValue);
                if (supplierAdapter.getItemCount() == 0) {
                    callback.showEmpty();
                }
            }
        });
    }

    private void chooseSupplier(SupplierInfo supplier) {
        // All stored values are written before event 1482 is posted, so subscribers that read them
        // see the new supplier.
        CysaLorHelper.saveSupplierInfo(supplier);
        CysaLorHelper.saveSupplierId(supplier.getSupplierId());
        CysaLorHelper.saveRongyunId(supplier.getRongyunId());
        saveSupplierArea();
        if (CysaLorHelper.ensureLoggedIn(false)) {
            // The request uses the application context because the activity is finished two lines
            // later; its callback overrides nothing, so the result is not acted on.
            SupplierApi.addSupplierUser(CysaLorApplication.getContext(), new TypeResolvingCallback<BaseResponse<Object>>() {
            });
        }
        EventBus.getDefault().post(new EventMessage<>(1482));
        _mActivity.finish();
    }

    /**
     * "supplier_area": the province and city ids (region data) of the chosen city, and whether the
     * user's located city is in the same province, and is the same city.
     */
    private void saveSupplierArea() {
        // The chosen city's index pair locates both stored ids; the located pair only feeds the
        // two comparisons.
        int[] zone = findCity(city);
        int[] located = findCity(CysaLorHelper.getLocation());
        // When the chosen city is not in the region data, a supplier_area left from an earlier
        // choice is removed rather than kept.
        if (zone == null) {
            CysaLorApplication.getCache().remove("supplier_area");
            return;
        }
        // The outer index of the city list is used as the province index, so both region lists
        // must share their province order. Example: zone {2, 5} and located {2, 3} store same
        // province true and same city false, and a located city that is not found stores both
        // false.
        CysaLorApplication.getCache().putObject("supplier_area", new SupplierAreaCompare(
                CysaLorHelper.getProvinceList().get(zone[0]).getId(),
                CysaLorHelper.getCityList().get(zone[0]).get(zone[1]).getId(),
                located != null && located[0] == zone[0],
                located != null && located[0] == zone[0] && located[1] == zone[1]));
    }

    /**
     * The province and city positions of a city name in the region data, or null.
     */
    private int[] findCity(String cityName) {
        ArrayList<ArrayList<BaseBean>> cities = CysaLorHelper.getCityList();
        // An empty name or missing region data gives null, which the caller treats as not found.
        if (StringUtils.isEmpty(cityName) || cities == null) {
            return null;
        }
        for (int i = 0; i < cities.size(); i++) {
            for (int j = 0; j < cities.get(i).size(); j++) {
                // Matching is by prefix, so a city given without its suffix still matches the
                // longer region name, and the first match in province order wins.
                if (cities.get(i).get(j).getName().startsWith(cityName)) {
                    return new int[]{i, j};
                }
            }
        }
        return null;
    }
}
