// Stand-in for the AMap 3D map SDK (the map is a renderer whose native code can't load here), written from the app's calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A move of the camera, made from where it is and the size of the view. */
public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current, int width, int height, float density);
}
