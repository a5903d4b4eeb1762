/*
 * Unlike the other responses here, it is built by its constructor rather than from JSON. It has no
 * setters, so its four values are fixed once it is made.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

import java.io.Serializable;

/**
 * The supplier's province and city, and whether the user's location shares them.
 */
public class SupplierAreaCompare implements Serializable {
    private String province;
    private String city;
    private boolean sameProvince;
    private boolean sameCity;

    /**
     * Takes the two flags as given. Nothing here checks that sameCity agrees with sameProvince,
     * and no names are compared.
     */
    public SupplierAreaCompare(String province, String city, boolean sameProvince, boolean sameCity) {
        this.province = province;
        this.city = city;
        this.sameProvince = sameProvince;
        this.sameCity = sameCity;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public boolean isSameProvince() {
        return sameProvince;
    }

    public boolean isSameCity() {
        return sameCity;
    }
}
