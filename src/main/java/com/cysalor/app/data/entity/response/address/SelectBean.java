/*
 * Holds the full three-level answer of the region picker, as names and ids. It is immutable, and
 * every value is set at once by the constructor.
 */
package com.cysalor.app.data.entity.response.address;

import java.io.Serializable;

/**
 * The region picker's answer: the names and ids of the province, city and district.
 */
public class SelectBean implements Serializable {
    private String provinceName;
    private String cityName;
    private String distinctName;
    private String provinceId;
    private String cityId;
    private String distinctId;

    /**
     * Six positional Strings: the three names first, then the three ids in the same order. The
     * compiler cannot catch swapped arguments, so keep the order when calling it.
     */
    public SelectBean(String provinceName, String cityName, String distinctName, String provinceId, String cityId, String distinctId) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.distinctName = distinctName;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.distinctId = distinctId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistinctName() {
        return distinctName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistinctId() {
        return distinctId;
    }
}
