package com.cysalor.app.data.entity.response.backorder;

import java.io.Serializable;

/**
 * An address the shop takes returned goods back at.
 */
public class BackAddressResponse implements Serializable {
    private long backAddressId;
    private String receiverUserName;
    private String mobilePhone;
    private String strProvince;
    private String strCity;
    private String strArea;
    private String strAddress;

    public long getBackAddressId() {
        return backAddressId;
    }

    public String getReceiverUserName() {
        return receiverUserName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getStrProvince() {
        return strProvince;
    }

    public String getStrCity() {
        return strCity;
    }

    public String getStrArea() {
        return strArea;
    }

    public String getStrAddress() {
        return strAddress;
    }
}
