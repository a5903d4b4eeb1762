// Stand-in for the AMap 3D map SDK (the map is a renderer whose native code can't load here), written from the app's calls.
package com.amap.api.maps;

public class AMapException extends Exception {
    public static final String AMAP_NOT_SUPPORT = "未安装高德地图，无法导航";
    public static final String ILLEGAL_AMAP_ARGUMENT = "导航目标为空";

    private final String errorMessage;

    public AMapException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
