/*
 * Interface for getting the current position through a callback and for showing a place on a map;
 * coordinates are passed longitude first, then latitude.
 */
package com.seltaza.nim.uikit.api.model.location;

import android.content.Context;

/**
 * 位置提供者：取当前位置、打开地图。
 */
public interface LocationProvider {

    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}
