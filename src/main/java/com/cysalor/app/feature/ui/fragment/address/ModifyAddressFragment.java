/*
 * Drives a form that either adds a new user address or edits an existing one, with four ModifyView
 * rows for name, phone, region and detail. initContent fills the rows from the arguments and
 * starts CheckRegionDataTask. That task uses the cached province, city and district lists, or
 * falls back to LoadRegionDataTask. applyRegionData then resolves the lists into names, ids and
 * the UnsetValues indices and sets regionDataReady, which gates the region dialog. Region choices
 * come back through handleResultCode events or CityPickerListener, both of which write the
 * package-private name and id fields. onClick validates the rows and sends them through addAddress
 * or updateAddress.
 */
package com.cysalor.app.feature.ui.fragment.address;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.pickerview.LinkageOptionsPickerView;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.AsyncTaskUtils;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.taldavio.utils.ThreadUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.constants.UnsetValues;
import com.cysalor.app.data.entity.entity.BaseBean;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.address.Address;
import com.cysalor.app.data.entity.response.address.RegionBean;
import com.cysalor.app.data.entity.response.address.SelectBean;
import com.cysalor.app.data.entity.response.shoppingcart.SupplierAreaCompare;
import com.cysalor.app.data.http.api.AddressApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CityAddressLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.dialog.SelectCityDialog;
import com.cysalor.app.view.widgets.ModifyView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ModifyAddressFragment extends CysaLorFragment implements ModifyView.OnModifyActionListener {
    /**
     * The rows keep this order everywhere in the class: 0 name, 1 phone, 2 region (select only), 3
     * detail.
     */
    @BindViews({R.id.mv_receive_name, R.id.mv_phone, R.id.mv_city, R.id.mv_address})
    public List<ModifyView> mModifyViews;
    @BindView(R.id.switch_use_default)
    public SwitchCompat mSwitchCompat;
    @BindView(R.id.tv_add_address)
    RoundTextView mRoundTextView;
    /**
     * True when editing an existing address; it comes from the "change" argument, which defaults
     * to true.
     */
    private boolean isChangeMode;
    /**
     * Whether the edited address was the default when the screen opened; updateAddress uses it to
     * decide whether to clear the locally saved default.
     */
    private boolean isDefaultAddress;
    private Address address;
    private LinkageOptionsPickerView pickerView;
    private long supplierId;
    private long userId;
    /**
     * Each region name starts as the same placeholder text and is passed to the selection dialog
     * as its initial label until a real choice replaces it.
     */
    String provinceName = "请选择";
    String cityName = "请选择";
    String areaName = "请选择";
    /**
     * A null city or area id at submit makes both submit methods replace all three ids with the
     * default* ids.
     */
    String provinceId;
    String cityId;
    String areaId;

    /**
     * The three lists are parallel: cityList.get(p) holds the cities of province p, and
     * areaList.get(p).get(c) holds the areas of city c; the UnsetValues indices point into them.
     */
    ArrayList<BaseBean> provinceList;
    ArrayList<ArrayList<BaseBean>> cityList;


    ArrayList<ArrayList<ArrayList<BaseBean>>> areaList;

    /**
     * Kept so that onDestroy can cancel them.
     */
    private AsyncTask<Void, Void, Boolean> checkRegionTask;
    private AsyncTask<Void, Void, Void> loadRegionTask;

    private SelectCityDialog selectCityDialog;
    /**
     * Cleared when a region task starts and set when applyRegionData finishes; onModifyAction
     * opens the dialog only while it is true.
     */
    private boolean regionDataReady;

    /**
     * Filled from the stored address in edit mode, or from a full selection event, and used as the
     * fallback ids at submit.
     */
    private String defaultProvinceId;
    private String defaultCityId;
    private String defaultAreaId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_address;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Resets the shared UnsetValues indices to -1, which this class treats as "nothing
        // chosen", so that indices left from an earlier use do not preselect a region.
        UnsetValues.unsetValueA = -1;
        UnsetValues.unsetValueB = -1;
        UnsetValues.unsetValueC = -1;

        // Edit mode requires a Serializable "data" Address; newInstance stores it only when
        // editing.
        isChangeMode = getArguments().getBoolean("change", true);
        if (isChangeMode) {
            address = (Address) getArguments().getSerializable("data");
            isDefaultAddress = address.getIsDefault() == 1;

            mSwitchCompat.setChecked(address.getIsDefault() == 1);
        }

        // Row 2 is select-only and not editable, and it reports taps to onModifyAction with
        // position 2.
        mModifyViews.get(0).showEditMode();
        mModifyViews.get(0).setTitleText(getString(R.string.modify_name));
        mModifyViews.get(1).showEditMode();
        mModifyViews.get(1).setTitleText(getString(R.string.modify_phone));
        mModifyViews.get(1).setModifyEtInputType(InputType.TYPE_CLASS_PHONE);
        // Phone input is capped at 11 characters.
        mModifyViews.get(1).setModifyEtLength(11);
        mModifyViews.get(2).showSelectMode();
        mModifyViews.get(2).setTitleText(getString(R.string.modify_city));
        mModifyViews.get(2).setEditable(false);
        mModifyViews.get(2).setOnModifyActionListener(this, 2);
        mModifyViews.get(3).showEditMode();
        mModifyViews.get(3).setTitleText(getString(R.string.modify_detail));

        //设置modify_edit_t（默认提示语）
        mModifyViews.get(0).setHintText(getString(R.string.modify_hint_name));
        mModifyViews.get(1).setHintText(getString(R.string.modify_hint_phone));
        mModifyViews.get(2).setHintText(getString(R.string.modify_hint_city));
        mModifyViews.get(3).setHintText(getString(R.string.modify_hint_detail));

        // A new address prefills only the phone, with the logged-in user's mobile; an edit fills
        // every row and copies the stored region ids.
        if (!isChangeMode) {
            mModifyViews.get(1).setModifyEditText(CysaLorHelper.getUserLoginInfo().getUserMobile());
        } else {
            mModifyViews.get(0).setModifyEditText(address.getAdName());
            mModifyViews.get(1).setModifyEditText(address.getAdPhone());
            mModifyViews.get(3).setModifyEditText(address.getAddress());

            provinceId = (address.getProvince());
            cityId = (address.getCity());
            areaId = (address.getArea());

            mModifyViews.get(2).setModifyEditText(StringUtils.isEmpty(address.getStrAddress()) ? "" : address.getStrAddress());

            // In edit mode, submit stays unclickable until applyRegionData finishes resolving the
            // stored region and re-enables it.
            setSubmitEnabled(false);
        }

        // Region data is prepared asynchronously, so a tap on the region row shows a loading toast
        // until it is ready.
        checkRegionData();

        supplierId = CysaLorHelper.getSupplierId();
        userId = CysaLorHelper.getUserLoginInfo().getUserId();
    }

    private void checkRegionData() {
        checkRegionTask = new CheckRegionDataTask();
        AsyncTaskUtils.execute(checkRegionTask);
    }

    private void addAddress() {
        // The default flag is sent as 1 when the switch is on and 0 otherwise.
        int i;
        if (mSwitchCompat.isChecked()) {
            i = 1;
        } else {
            i = 0;
        }


        // The region row's displayed text is sent as the textual region alongside the three ids.
        String province = mModifyViews.get(2).getModifyEditText();

        //如果用户没有选择城市 就法本省的
        if (cityId == null || areaId == null) {
            // The fallback replaces all three ids, including a province the user did choose; in
            // add mode the default ids are set only by a 1491 event.
            provinceId = defaultProvinceId;
            cityId = defaultCityId;
            areaId = defaultAreaId;
        }

        AddressApi.addUserAddress(_mActivity, userId, supplierId,
                i,
                mModifyViews.get(0).getModifyEditText(),
                mModifyViews.get(1).getModifyEditText(),
                provinceId,
                cityId,
                areaId,
                province,
                mModifyViews.get(3).getModifyEditText(),
                new DialogCallback<BaseResponse<Address>>(_mActivity) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<Address>> response) {
                        // The response's returnValue is the saved address, and it is cached as the
                        // default only when the switch is on.
                        BaseResponse<Address> body = response.body();
                        Address address = body.returnValue;
                        if (mSwitchCompat.isChecked()) {
                            cacheAddress(address);
                        }

                        // Subscribers receive the saved address under event code 318 before the
                        // screen pops 800 ms later.
                        EventMessage<Address> message = new EventMessage<Address>(318, address);
                        EventBus.getDefault().post(message);
                        ToastUtils.showShort(getString(R.string.address_save_success));
                        popBackStackDelayed();
                    }

                    @Override
                    public void onError(HttpResponse<BaseResponse<Address>> response) {
                        // The button disabled in onClick is re-enabled so that the user can submit
                        // again.
                        super.onError(response);
                        ToastUtils.showShort(getString(R.string.address_save_fail));
                        setSubmitEnabled(true);
                    }
                });
    }

    private void updateAddress() {
        int i;
        if (mSwitchCompat.isChecked()) {
            i = 1;
        } else {
            i = 0;
        }

        // address is non-null here, because only edit mode calls this method and edit mode loads
        // it in initContent.
        long addressId = address.getAddressId();
        String province = mModifyViews.get(2).getModifyEditText();

        //如果用户没有选择城市 就法本省的
        if (cityId == null || areaId == null) {
            provinceId = defaultProvinceId;
            cityId = defaultCityId;
            areaId = defaultAreaId;
        }

        AddressApi.updateUserAddress(_mActivity, userId, supplierId,
                addressId,
                i,
                mModifyViews.get(0).getModifyEditText(),
                mModifyViews.get(1).getModifyEditText(),
                provinceId,
                cityId,
                areaId,
                province,
                mModifyViews.get(3).getModifyEditText(),
                new DialogCallback<BaseResponse<Address>>(_mActivity) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<Address>> response) {
                        BaseResponse<Address> body = response.body();
                        Address address = body.returnValue;
                        if (mSwitchCompat.isChecked()) {
                            cacheAddress(address);
                        }
                        //该地址原为默认地址 并且用户取消默认时 清除本地保存的默认地址
                        if (isDefaultAddress && !mSwitchCompat.isChecked()) {
                            clearDefaultAddress();
                        }

                        // The same event code 318 as for adding, so subscribers can handle both
                        // cases alike.
                        EventMessage<Address> message = new EventMessage<Address>(318, address);
                        EventBus.getDefault().post(message);
                        ToastUtils.showShort(getString(R.string.address_modify_success));
                        popBackStackDelayed();
                    }

                    @Override
                    public void onError(HttpResponse<BaseResponse<Address>> response) {
                        super.onError(response);
                        ToastUtils.showShort(getString(R.string.address_modify_fail));
                        setSubmitEnabled(true);
                    }
                });
    }

    private void clearDefaultAddress() {
        // Runs the clear on a background task; nothing waits for it before the screen pops.
        AsyncTaskUtils.execute(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                CysaLorHelper.clearDefaultAddress();
                return null;
            }
        });
    }

    private void cacheAddress(Address address) {
        CysaLorHelper.saveDefaultAddress(address);
    }

    private void setSubmitEnabled(boolean isEnabled) {
        // unbind sets the bound view to null, and a network callback can arrive after that.
        if (mRoundTextView != null) {
            mRoundTextView.setClickable(isEnabled);
        }
    }

    private void popBackStackDelayed() {
        // When the delay ends, the fragment pops only if it still has a FragmentManager.
        ThreadUtils.postToUiDelayed(() -> {
            if (getFragmentManager() != null) {
                pop();
            }
        }, 800);
    }

    @OnClick({R.id.tv_add_address})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_address) {
            //检查修改文本的合法性
            if (StringUtils.isEmpty(mModifyViews.get(0).getModifyEditText())) {
                ToastUtils.showShort(getString(R.string.modify_name_warn));
                return;
            }
            if (StringUtils.isEmpty(mModifyViews.get(1).getModifyEditText())) {

                ToastUtils.showShort(getString(R.string.modify_phone_warn));
                return;
            }

            if (!StringUtils.isMobile(mModifyViews.get(1).getModifyEditText())) {
                ToastUtils.showShort(getString(R.string.wrong_phone_number));
                return;
            }

            if (StringUtils.isEmpty(mModifyViews.get(2).getModifyEditText())) {
                ToastUtils.showShort(getString(R.string.modify_province_warn));
                return;
            }
            if (StringUtils.isEmpty(mModifyViews.get(3).getModifyEditText())) {
                ToastUtils.showShort(getString(R.string.modify_detail_warn));
                return;
            }



            if (isChangeMode) {
                updateAddress();
            } else {
                addAddress();
            }
            // Disabled right after the request starts, so repeated taps cannot send it twice; both
            // error callbacks turn it back on.
            setSubmitEnabled(false);
        }
    }

    @Override
    public void onModifyAction(int position) {
        if (position == 2) {
            //显示城市选择框
            if (regionDataReady) {
                // The dialog gets the current names as labels and the province list. It also gets
                // the cities of province unsetValueA and the areas of city unsetValueB; -1 falls
                // back to the first province's list.
                selectCityDialog = SelectCityDialog.newInstance(new String[]{provinceName, cityName, areaName},
                        provinceList,
                        UnsetValues.unsetValueA == -1 ?
                                cityList.get(0) : cityList.get(UnsetValues.unsetValueA),
                        UnsetValues.unsetValueB == -1 ?
                                areaList.get(0).get(0) : areaList.get(UnsetValues.unsetValueA).get(UnsetValues.unsetValueB));


                hideSoftInput();
                selectCityDialog.show(getFragmentManager(), "select_city");
            } else {
                // Shown until a region task has run applyRegionData.
                ToastUtils.showShort(_mActivity.getResources().getString(R.string.loading_province_data));
            }
        }
    }

    private void loadRegionData() {
        loadRegionTask = new LoadRegionDataTask();
        AsyncTaskUtils.execute(loadRegionTask);
    }

    private void applyRegionData() {
        if (isChangeMode){

            // The views are null once the bindings are cleared, which can happen before a region
            // task finishes.
            if(mModifyViews == null){
                return;
            }

            // 省市区在列表中的下标，未找到时为 -1
            int provinceIndex;
            int cityIndex;
            int areaIndex = -1;

            // An empty stored province id skips the lookup, so province, city and area all keep
            // their placeholder names.
            if (!StringUtils.isEmpty(address.getProvince())) {
                provinceIndex = CityAddressLoader.indexOfProvince(address.getProvince(), provinceList);
                UnsetValues.unsetValueA = provinceIndex;
            } else {
                provinceIndex = -1;
            }

            // Only a province that is found is looked up further. Its name and id come from
            // CysaLorHelper's list at that index, and the id is also stored as the fallback
            // default.
            if (provinceIndex != -1) {
                provinceName = CysaLorHelper.getProvinceList().get(provinceIndex).getName();
                defaultProvinceId = provinceId = CysaLorHelper.getProvinceList().get(provinceIndex).getId();
                if (!StringUtils.isEmpty(address.getCity())) {
                    cityIndex = CityAddressLoader.indexOfCity(address.getCity(), provinceIndex, cityList);
                    UnsetValues.unsetValueB = cityIndex;
                } else {
                    cityIndex = -1;
                }
            } else {
                provinceIndex = 0;
                cityIndex = -1;
            }

            // The city is resolved only within the found province, and the area only within the
            // found city, so each level depends on the one above it.
            if (cityIndex != -1) {
                cityName = CysaLorHelper.getCityList().get(provinceIndex).get(cityIndex).getName();
                defaultCityId = cityId = CysaLorHelper.getCityList().get(provinceIndex).get(cityIndex).getId();
                if (!StringUtils.isEmpty(address.getArea())) {
                    areaIndex = CityAddressLoader.indexOfDistrict(address.getArea(), provinceIndex, cityIndex, areaList);
                    UnsetValues.unsetValueC = areaIndex;
                } else {
                    areaIndex = -1;
                }

                if (areaIndex != -1) {
                    areaName = CysaLorHelper.getDistrictList().get(provinceIndex).get(cityIndex).get(areaIndex).getName();
                    defaultAreaId = areaId = CysaLorHelper.getDistrictList().get(provinceIndex).get(cityIndex).get(areaIndex).getId();
                } else {
                    areaIndex = 0;
                }
            } else {
                cityIndex = 0;
            }

            LogUtils.i("devlog", "index1 = "+provinceIndex+"--index2 = "+cityIndex+"--index3 = "+areaIndex);

            new StringBuilder(provinceName)
                    .append(" ")
                    .append(cityName)
                    .append(" ")
                    .append(areaName);

            if(mModifyViews == null){
                return;
            }

            // Re-enables the submit button that initContent disabled for edit mode.
            setSubmitEnabled(true);

        } else {
            // Add mode only preselects the region where the supplier comparison says it matches
            // the user's: the province when they share one, and the city only when they also share
            // a city.
            SupplierAreaCompare spc = CysaLorHelper.getSupplierAreaCompare();
            if(spc==null){
                regionDataReady = true;
                return;
            }

            //地址联动菜单根据供应商的地址判断
            {
                // A supplier in another province leaves every name as a placeholder and only marks
                // the data ready.
                if(spc!=null && !spc.isSameProvince()){
                    regionDataReady = true;
                    return;
                }


                //spc确认供应商地址和用户地址有同属省份
                UnsetValues.unsetValueA = CityAddressLoader.indexOfProvince(spc.getProvince(), provinceList);
                // -1 means the supplier's province is not in provinceList, so nothing is
                // preselected.
                if(UnsetValues.unsetValueA == -1){
                    regionDataReady = true;
                    return;
                }
                provinceName = CysaLorHelper.getProvinceList().get(UnsetValues.unsetValueA).getName();

                // Without a shared city, only the province name and unsetValueA are preselected.
                if(spc==null || !spc.isSameCity()){
                    regionDataReady = true;
                    return;
                }

                //spc确认供应商地址和用户地址有同属城市
                UnsetValues.unsetValueB = CityAddressLoader.indexOfCity(spc.getCity(), UnsetValues.unsetValueA, cityList);
                if(UnsetValues.unsetValueB == -1){
                    regionDataReady = true;
                    return;
                }
                cityName = CysaLorHelper.getCityList().get(UnsetValues.unsetValueA).get(UnsetValues.unsetValueB).getName();

            }
        }
        regionDataReady = true;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Always consumes back: a showing picker is dismissed first, otherwise the fragment pops.
        handleBackPress();
        return true;
    }

    private void handleBackPress() {
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        } else {
            pop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask skips onPostExecute, so neither applyRegionData nor loadRegionData
        // runs after the fragment is destroyed.
        if (checkRegionTask != null) {
            checkRegionTask.cancel(true);
        }
        if (loadRegionTask != null) {
            loadRegionTask.cancel(true);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        super.handleResultCode(message);

        // Code 1491 carries a complete SelectBean. All three names and ids are replaced and also
        // become the submit defaults, and row 2 shows "province city area".
        if(message.getCode() == 1491){
            SelectBean selectBean = (SelectBean) message.getData();
            //处理从列表选择过来的城市，设置成默认值
            if(selectBean!=null){
                provinceName = ( selectBean.getProvinceName());
                cityName = (selectBean.getCityName());
                areaName = (selectBean.getDistinctName());

                defaultProvinceId = provinceId = (selectBean.getProvinceId());
                defaultCityId = cityId = (selectBean.getCityId());
                defaultAreaId = areaId = (selectBean.getDistinctId());

                if(mModifyViews.get(2) == null){
                    return;
                }

                mModifyViews.get(2).setModifyEditText(new StringBuilder(provinceName)
                        .append(" ")
                        .append(cityName)
                        .append(" ")
                        .append(areaName).toString());
            }
        } else  if(message.getCode() == 1488){
            // Code 1488 carries one picker level in a RegionBean; pageIndex 2 is ignored here.
            if(message.getData() == null){
                return;
            }

            RegionBean regionBean = (RegionBean) message.getData();
            if(regionBean.getPageIndex() == 2){
                return;
            }

            //处理从picker页面过来的标志
            if(regionBean!=null){
                switch (regionBean.getPageIndex()){
                    // Choosing a province resets both lower names to the placeholder, clears
                    // cityId, and sets unsetValueB and unsetValueC back to -1.
                    case 0:
                        provinceName = (regionBean.getName());
                        provinceId = (regionBean.getId());

                        cityName = "请选择";
                        areaName = "请选择";

                        cityId = null;
                        UnsetValues.unsetValueB = -1;
                        UnsetValues.unsetValueC = -1;

                        break;
                    // Choosing a city resets only the area name, areaId and unsetValueC.
                    case 1:

                        cityName = (regionBean.getName());
                        cityId = (regionBean.getId());

                        areaName = "请选择";
                        areaId = null;
                        UnsetValues.unsetValueC = -1;

                        break;
                }
            }
        }

    }

    /**
     * Runs CityAddressLoader.loadCityData off the UI thread, then reads the lists from
     * CysaLorHelper on the UI thread and applies them.
     */
    private class LoadRegionDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            regionDataReady = false;
            CityAddressLoader.loadCityData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            provinceList = CysaLorHelper.getProvinceList();
            cityList = CysaLorHelper.getCityList();
            areaList = CysaLorHelper.getDistrictList();

            applyRegionData();
        }
    }


    /**
     * Reads the cached lists off the UI thread. Any null or empty list starts a full load;
     * otherwise the lists are applied directly on the UI thread.
     */
    private class CheckRegionDataTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            regionDataReady = false;
            provinceList = CysaLorHelper.getProvinceList();
            cityList = CysaLorHelper.getCityList();
            areaList = CysaLorHelper.getDistrictList();

            if (provinceList == null || provinceList.size() == 0 ||
                    cityList == null || cityList.size() == 0 ||
                    areaList == null || areaList.size() == 0) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isLoad) {
            super.onPostExecute(isLoad);
            if (!isLoad) {
                loadRegionData();
            } else {
                applyRegionData();
            }
        }
    }

    public static ModifyAddressFragment newInstance(boolean isEditAddress, Address address){
        Bundle b = new Bundle();
        b.putBoolean("change", isEditAddress);
        // "data" is written only for edits, which matches initContent reading it only in edit
        // mode.
        if(isEditAddress){
            b.putSerializable("data", address);
        }

        ModifyAddressFragment mf = new ModifyAddressFragment();
        mf.setArguments(b);
        return mf;
    }
}
