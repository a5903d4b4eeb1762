/*
 * Handles a selection from a three-level linkage picker by reading the chosen province, city and
 * area from ModifyAddressFragment's parallel region lists at the picked indices. It writes their
 * names and ids back into that fragment's shared fields and shows the three names on one line in
 * the fragment's region row.
 */
package com.cysalor.app.feature.ui.fragment.address;

import com.blankj.utilcode.util.LogUtils;
import com.taldavio.pickerview.LinkageOptionsPickerView;

class CityPickerListener implements LinkageOptionsPickerView.OnOptionsSelectListener{

    /**
     * Must be assigned, with its region lists loaded, before a selection arrives; otherwise the
     * failure is caught below and only logged.
     */
    ModifyAddressFragment fragment;

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        try {

            fragment.provinceName = (fragment.provinceList.get(options1).getName());
            fragment.provinceId = (fragment.provinceList.get(options1).getId());
            // An empty city list for the chosen province gives "" for both city name and id, so
            // options2 is never used to index it.
            fragment.cityName = (fragment.cityList.get(options1).size() == 0 ? "" :
                    fragment.cityList.get(options1).get(options2).getName());
            fragment.cityId = (fragment.cityList.get(options1).size() == 0 ? "" :
                    fragment.cityList.get(options1).get(options2).getId());
            // The area becomes "" when either the province's area list or the chosen city's area
            // list is empty; options3 is read only when both have entries.
            fragment.areaName = (fragment.areaList.get(options1).size() == 0 || fragment.areaList.get(options1).get(options2).size() == 0
                    ? "" : fragment.areaList.get(options1).get(options2).get(options3).getName());
            fragment.areaId = (fragment.areaList.get(options1).size() == 0 || fragment.areaList.get(options1).get(options2).size() == 0
                    ? "" : fragment.areaList.get(options1).get(options2).get(options3).getId());

            LogUtils.i("devlog", "province=" + fragment.provinceId + "city=" + fragment.cityId + "area=" + fragment.areaId);

            // Names P, C and A give "P C A", and an empty city gives "P  A".
            StringBuilder sb = new StringBuilder(fragment.provinceName)
                    .append(" ")
                    .append(fragment.cityName)
                    .append(" ")
                    .append(fragment.areaName);
            fragment.mModifyViews.get(2).setModifyEditText(sb.toString());
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    @Override
    public void onOptionsCancel(int option1, int option2, int option3) {

    }
}
