/*
 * LocationProvider whose methods have empty bodies: requestLocation never invokes the callback,
 * and openMap ignores its coordinates and address.
 */
package com.seltaza.nim.app;

import android.content.Context;

import com.seltaza.nim.uikit.api.model.location.LocationProvider;

public class NimDemoLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(Context context, Callback callback) {
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {

    }
}
