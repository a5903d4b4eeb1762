// Stand-in for the AMap 3D map SDK (the map is a renderer whose native code can't load here), written from the app's calls.
package com.autonavi.amap.mapcore;

import android.location.Location;

/** The map's own my-location fix: errorCode 0 when it has a position. */
public class Inner_3dMap_location extends Location {
    private int errorCode;

    public Inner_3dMap_location(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
