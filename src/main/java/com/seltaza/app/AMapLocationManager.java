/*
 * Wraps an AMap location client as a process-wide singleton that asks for a high-accuracy fix with
 * address details. startLocation begins requests, and the listener set in initAMapLocation passes
 * each result to executeMapLocation. That method stores a successful fix through
 * PageViewTools.saveAMapLocation and then stops the client, so each start saves at most one fix.
 * destroyLocation releases the client and clears the singleton, so the next getInstance builds a
 * fresh one.
 */
package com.seltaza.app;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.seltaza.debug.Console;
import com.seltaza.utils.PageViewTools;

/**
 * 高德定位
 */

public class AMapLocationManager {

    //默认30分钟间隔
    private static final long DEFAULT_INTERVAL = 30 * 60 * 1000;

    //默认请求超时 20 秒
    private static final long HTTP_TIME_OUT = 20 * 1000;

    private static AMapLocationManager instance;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    public AMapLocationManager(Context context) {
        initAMapLocation(context);
    }

    /**
     * Double-checked creation keeps only the context passed on the first call; later calls return
     * the existing object and ignore their context.
     */
    public static AMapLocationManager getInstance(Context context) {
        if (instance == null) synchronized (AMapLocationManager.class) {
            if (instance == null) instance = new AMapLocationManager(context);
        }
        return instance;
    }

    private void initAMapLocation(Context context) {
        locationOption = new AMapLocationClientOption();
        /**
         * 设置定位模式为 AMapLocationMode.Hight_Accuracy，高精度模式。
         * 设置定位模式为 AMapLocationMode.Device_Sensors，仅设备模式。
         * 设置定位模式为 AMapLocationMode.Battery_Saving，低功耗模式。
         * */
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息，默认为false
        locationOption.setNeedAddress(true);
        //设置定位间隔
        locationOption.setInterval(DEFAULT_INTERVAL);
        locationOption.setHttpTimeOut(HTTP_TIME_OUT);
        // The listener captures this context, so every fix is saved against the context given at
        // construction.
        locationClient = new AMapLocationClient(context);
        //设置定位监听
        locationClient.setLocationListener(location -> executeMapLocation(context, location));
        //设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**开启定位*/
    public void startLocation() {
        locationClient.startLocation();
        Console.println_default("开启定位");
    }

    /**停止定位*/
    public void stopLocation() {
        locationClient.stopLocation();
        Console.println_default("停止定位");
    }

    /**摧毁定位*/
    public void destroyLocation() {
        // The null check makes a repeated destroy do nothing. After destroy this object has no
        // client, so start and stop must go through a new getInstance.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
            instance = null;
            Console.println_default("摧毁定位服务");
        }
    }

    private void executeMapLocation(Context context, AMapLocation location) {
        if (location != null) {
            // Error code 0 is the success case. Because the client stops right after saving, a
            // later fix needs another startLocation call.
            if (location.getErrorCode() == 0) {
                PageViewTools.saveAMapLocation(context, location, true);
                stopLocation();
            } else {
                // 定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Console.println_default("location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
            }
        }
    }

}
