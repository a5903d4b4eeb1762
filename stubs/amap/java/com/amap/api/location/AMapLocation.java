// Stand-in for the AMap location SDK (com.amap.api.location; the location is a device), written from the app's calls.
package com.amap.api.location;

import android.location.Location;

/** A position fix: errorCode 0 with latitude, longitude and city, or an error code and its reason. */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No wifi or cell information to locate by: what a device with no position gives. */
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
