/*
 * Read-only address record. adJson is text and has to be parsed before it can be used as an
 * AdJson.
 */
package com.cysalor.app.data.entity.response.address;

import java.io.Serializable;

/**
 * A receive address. province, city and area hold region ids, strAddress the region names,
 * address the street; isDefault is 1 for the default address; adJson is the address as JSON (AdJson).
 */
public class Address implements Serializable {
    private long addressId;
    private String adName;
    private String adPhone;
    private String province;
    private String city;
    private String area;
    private String strAddress;
    private String address;
    /**
     * An int rather than a boolean; any value other than 1 means not default.
     */
    private int isDefault;
    /**
     * Separate from the fields above, so it can differ from them.
     */
    private String adJson;

    public long getAddressId() {
        return addressId;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdPhone() {
        return adPhone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getAdJson() {
        return adJson;
    }
}
