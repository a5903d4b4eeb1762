/*
 * Builds three parallel lists (provinces, each province's cities, each city's districts) from a
 * JSON array. The JSON comes from the cached dictionary string or, when none is cached, from the
 * cityforaddress.json asset, which is then cached. parseCityData fills the static lists and passes
 * each one, plus a flat list of every city, to CysaLorHelper for saving. The indexOf methods then
 * map ids back to positions. indexOfProvince's result is meant as the province position for
 * indexOfCity and indexOfDistrict, and indexOfCity's result as the city position for
 * indexOfDistrict.
 */
package com.cysalor.app.util;

import android.content.res.AssetManager;

import com.blankj.utilcode.util.LogUtils;
import com.taldavio.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.data.entity.entity.AllBean;
import com.cysalor.app.data.entity.entity.BaseBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CityAddressLoader {
    /**
     * Position p here matches cities.get(p) and districts.get(p), because all three are appended
     * in the same loop iteration.
     */
    private static ArrayList<BaseBean> provinces = new ArrayList<>();
    private static ArrayList<ArrayList<BaseBean>> cities = new ArrayList<>();
    private static ArrayList<ArrayList<ArrayList<BaseBean>>> districts = new ArrayList<ArrayList<ArrayList<BaseBean>>>();

    private static ArrayList<BaseBean> allCities = new ArrayList<>();

    public static void loadCityData() {
        // With a cached dictionary the asset is not read. It is re-parsed only when one of the
        // three saved lists is empty; otherwise parseCityData is not called and the static lists
        // are left as they are.
        if(!StringUtils.isEmpty(CysaLorHelper.getAllDictionary())) {
            String result = CysaLorHelper.getAllDictionary();
            if(StringUtils.isEmpty(CysaLorHelper.getProvinceList())||StringUtils.isEmpty(CysaLorHelper.getCityList())||StringUtils.isEmpty(CysaLorHelper.getDistrictList())){
                parseCityData(result);
            }
        } else {
            BufferedReader bufferedReader = null;//缓冲流
            StringBuilder stringBuilder = new StringBuilder();
            try {
                AssetManager assetManager = CysaLorApplication.getInstance().getAssets();
                bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open("cityforaddress.json")));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                // After an IOException, execution continues with whatever text was read before it.
                e.printStackTrace();
            }

            String result = stringBuilder.toString();
            CysaLorHelper.saveAllDictionary(result);
            parseCityData(result);
        }
    }

    public static void parseCityData(String cityJson) {
        if (cityJson != null) {
            Gson gson = new Gson();

            List<AllBean> allBeanBeans = gson.fromJson(cityJson, new TypeToken<List<AllBean>>() {
            }.getType());
            for (AllBean allBean : allBeanBeans) {
                ArrayList<BaseBean> city_AreaList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<ArrayList<BaseBean>> province_AreaList = new ArrayList<ArrayList<BaseBean>>();//该省的所有地区列表（第三级）

                // Each province needs a non-null city list; only a city's district list is checked
                // for null below.
                for (AllBean.CityBean city : allBean.getCityList()) {
                    BaseBean baseBean = new BaseBean();
                    baseBean.setId(city.getId());
                    baseBean.setName(city.getCity());
                    city_AreaList.add(baseBean);
                    allCities.add(baseBean);

                    ArrayList<BaseBean> city_baseBeans = new ArrayList<>();

                    // A city with no district list still gets an empty entry, which keeps
                    // districts.get(p).get(c) aligned with cities.get(p).get(c).
                    if (city.getCountryList() != null) {
                        for (AllBean.CityBean.CountryBean area : city.getCountryList()) {
                            BaseBean areaData = new BaseBean();
                            areaData.setId(area.getId());
                            areaData.setName(area.getCountry());
                            city_baseBeans.add(areaData);
                        }
                    }
                    province_AreaList.add(city_baseBeans);
                }
                /**
                 * 添加城市数据
                 */
                districts.add(province_AreaList);
                cities.add(city_AreaList);
                /**
                 * 添加省份数据
                 */
                BaseBean provinceData = new BaseBean();
                provinceData.setId(allBean.getId());
                provinceData.setName(allBean.getProvince());
                provinces.add(provinceData);

            }
            CysaLorHelper.saveProvinceList(provinces);
            CysaLorHelper.saveCityList(cities);
            CysaLorHelper.saveDistrictList(districts);
            CysaLorHelper.saveCityCodeList(allCities);
        }
        LogUtils.i("dev", "parse ok... ");
    }

    /**
     * Linear search that returns the first matching position or -1. For example, ids ["11", "12"]
     * with provinceId "12" give 1. Stored ids must be non-null, since equals is called on them.
     */
    public static int indexOfProvince(String provinceId, ArrayList<BaseBean> mProvinceDatas) {
        for (int i = 0; i < mProvinceDatas.size(); i++) {
            if (mProvinceDatas.get(i).getId().equals(provinceId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * currentProvinceId is used as a list position, not an id, so a -1 from a failed
     * indexOfProvince makes get throw IndexOutOfBoundsException.
     */
    public static int indexOfCity(String cityID, int currentProvinceId, ArrayList<ArrayList<BaseBean>> mCitisDatasMap) {
        List<BaseBean> currentCities = mCitisDatasMap.get(currentProvinceId);
        for (int i = 0; i < currentCities.size(); i++) {
            if (currentCities.get(i).getId().equals(cityID)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Both int arguments are positions into the nested list: province first, then the city within
     * that province.
     */
    public static int indexOfDistrict(String districtId, int currentProvinceId, int currentCityId, ArrayList<ArrayList<ArrayList<BaseBean>>> mDistrictDatasMap) {
        List<BaseBean> currentDistricts = mDistrictDatasMap.get(currentProvinceId).get(currentCityId);
        for (int i = 0; i < currentDistricts.size(); i++) {
            if (currentDistricts.get(i).getId().equals(districtId)) {
                return i;
            }
        }
        return -1;
    }

}
