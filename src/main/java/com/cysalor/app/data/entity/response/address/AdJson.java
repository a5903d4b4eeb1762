/*
 * A read-only snapshot of a delivery address. strAddress holds the region names and address holds
 * the street, as in Address, but here province, city and area are plain strings.
 */
package com.cysalor.app.data.entity.response.address;

import java.io.Serializable;

/**
 * The address an order or after-sale was sent to, as its JSON carries it.
 */
public class AdJson implements Serializable {
    private String adName;
    private String adPhone;
    private String province;
    private String city;
    private String area;
    private String strAddress;
    private String address;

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
}
