/*
 * Collects device facts for the player: the last known location and its geocoded address, a
 * network class label, the mobile carrier from the IMSI, and a device identifier. One instance,
 * reached through SingletonHolder, must get a Context and a storage directory through init before
 * other calls. Without a Context, the system-service getters return null and the location calls
 * return null. Location lookups are synchronized and cache the fix in lastLocation. The address is
 * filled in later on the "Default" handler thread and read back through getCurrentAddress. When no
 * usable IMEI exists, the identifier comes from a file in the storage directory, which is
 * generated and written on first use.
 */
package com.netease.neliveplayer.proxy.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.netease.neliveplayer.proxy.upload.log.debug.DebugLogger;
import com.netease.neliveplayer.util.handler.HandlerManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

public final class DeviceInfo {

    private Context context;
    private TelephonyManager telephonyManager;
    private ConnectivityManager connectivityManager;

    /**
     * Written by the geocoding task on the handler thread and read under the lock in
     * getCurrentAddress; volatile makes that write visible across threads even though the task
     * does not take the lock.
     */
    volatile String currentAddress;

    /**
     * Reset on every call to loadOrCreadDeviceId to storageDir plus "/deviceId.txt".
     */
    private String deviceIdPath;
    private String storageDir;

    /**
     * Holds the last non-null fix from the network provider; a later lookup that returns null
     * leaves it unchanged.
     */
    private Location lastLocation;

    private DeviceInfo() {
    }

    /**
     * Must run before the other methods; nothing here checks the arguments, and a null storagePath
     * makes the file-based device id come back null.
     */
    public void init(Context context, String storagePath) {
        this.context = context;
        storageDir = storagePath;
    }

    /**
     * Stays null until a location has been found and the posted geocoding task has finished, so a
     * call straight after getLocation can still see the previous address or null.
     */
    public synchronized String getCurrentAddress() {
        DebugLogger.e("NEDeviceInfo", "getCurrentAddress");
        return currentAddress;
    }

    public synchronized Location getCurrentLocation() {
        DebugLogger.e("NEDeviceInfo", "getCurrentLocation");
        // Queries only when nothing is cached; once a fix exists it is returned without being
        // refreshed.
        if (lastLocation == null) {
            return getLocation();
        }
        return lastLocation;
    }

    public synchronized Location getLocation() {
        DebugLogger.e("NEDeviceInfo", "getLocation");

        // 检查权限
        if (context == null || !hasLocationPermission()) {
            return null;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            DebugLogger.e("NEDeviceInfo", "locationManager is null");
            return null;
        }

        Location location = null;
        // network
        try {
            // Only the network provider's cached fix is read; no location request is made, so this
            // is null on a device that has no cached network fix.
            location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Throwable throwable) {
            // A SecurityException or any other failure leaves location null, and the method falls
            // back to the cached value.
            DebugLogger.warn("NEDeviceInfo",
                    "getLastKnownLocation get NETWORK_PROVIDER error");
        }
        DebugLogger.d("NEDeviceInfo", "getLocation location=" + location);

        // Geocoding is posted to the "Default" handler instead of running here, because
        // Geocoder.getFromLocation blocks on a lookup.
        if (location != null) {
            lastLocation = location;
            // Copied into a final local because the anonymous Runnable can only capture final or
            // effectively final variables.
            final Location finalLocation = location;
            HandlerManager.getInstance().getHandler("Default").post(new Runnable() {
                @Override
                public void run() {
                    //获取地址信息
                    currentAddress = getAddressFromLocation(finalLocation);
                }
            });
        }
        // Returns the cached fix, so a failed lookup still yields the previous location, or null
        // if none was ever found.
        return lastLocation;
    }

    /**
     * 获取地址信息
     */
    String getAddressFromLocation(Location location) {
        if (location == null) {
            return null;
        }
        String addr = null;
        List<Address> list = null;

        try {
            Geocoder geocoder = new Geocoder(context);
            // Asks for at most one result; the first address line of that result becomes the
            // return value.
            list = geocoder.getFromLocation(
                    location.getLatitude(), location.getLongitude(), 1);
        } catch (Exception e) {
            // Any exception leaves list null, so the method returns null, just as it does when the
            // geocoder finds nothing.
            DebugLogger.warn("NEDeviceInfo", "get address failed!");
        }
        if (list != null && list.size() > 0) {
            Address address = list.get(0);
            String addressLine = address.getAddressLine(0);
            DebugLogger.d("NEDeviceInfo", "addr: " + addressLine);
            addr = addressLine;
        }
        return addr;
    }

    /**
     * Returns "WIFI", "2G", "3G", "4G" or "wap"; "no" when there is no available active network;
     * "unknown" when the manager is missing or the network is neither Wi-Fi nor mobile; otherwise
     * the subtype name, which can be null.
     */
    public String getNetworkType2() {
        if (getConnectivityManager() == null) {
            return "unknown";
        }
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String name = null;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subType = info.getSubtype();
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                        // 子类型未知时按网络类型名判断
                        String typeName = info.getTypeName();
                        if (typeName.equalsIgnoreCase("WIFI")) {
                            name = "WIFI";
                        } else if (typeName.equalsIgnoreCase("MOBILE")) {
                            // With the subtype unknown and the type name "MOBILE", a set default
                            // proxy host gives "wap"; otherwise the telephony network type picks
                            // 3G or 2G. A type name that is neither leaves name null.
                            if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                                if (is3GNetworkType()) {
                                    name = "3G";
                                } else {
                                    name = "2G";
                                }
                            } else {
                                name = "wap";
                            }
                        }
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        name = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        name = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        name = "4G";
                        break;

                    // Subtypes not listed above go by their subtype name: for example "TD-SCDMA"
                    // returns "3G", and any other name is returned unchanged.
                    default:
                        if (info != null) {
                            name = info.getSubtypeName();
                        }
                        if (name != null) {
                            if (name.equalsIgnoreCase("TD-SCDMA")
                                    || name.equalsIgnoreCase("WCDMA")
                                    || name.equalsIgnoreCase("CDMA2000")) {
                                return "3G";
                            }
                        }
                }
                return name;
            }
        } else {
            // Reached when there is no active network or it is not available.
            return "no";
        }

        // Reached only for an available network whose type is neither Wi-Fi nor mobile.
        return "unknown";
    }

    /**
     * 是否是3G网络
     */
    private boolean is3GNetworkType() {
        TelephonyManager manager = getTelephonyManager();
        int networkType;
        // Any exception from the query counts as 3G, including the NullPointerException thrown
        // when no TelephonyManager could be obtained.
        try {
            networkType = manager.getNetworkType();

        } catch (Exception e) {
            return true;
        }
        // LTE, EVDO, EHRPD, the HSPA family and UMTS give true; the 2G types, unknown and any
        // unlisted type give false.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

    /**
     * Returns the string "null" when there is no TelephonyManager, no IMSI, or the lookup throws.
     * It returns a real null when the IMSI prefix is not one of the listed codes, so callers must
     * handle both.
     */
    public String getOperator() {
        String operator = "null";
        if (getTelephonyManager() != null) {
            try {
                String imsi = getTelephonyManager().getSubscriberId();
                if (imsi == null || imsi.equals("")) {
                    return operator;
                }
                // IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信
                if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                    operator = "中国移动";
                } else if (imsi.startsWith("46001")) {
                    operator = "中国联通";
                } else if (imsi.startsWith("46003") || imsi.startsWith("46011")) {
                    operator = "中国电信";
                } else {
                    operator = null;
                }
            } catch (Exception e) {
                DebugLogger.warn("NEDeviceInfo", "getOperators error");
            }
        }

        return operator;
    }

    /**
     * Uses the IMEI unless it is null or starts with "0000". In that case, and when there is no
     * TelephonyManager or the call throws, it returns the id from loadOrCreadDeviceId, which is
     * null when init gave no storage path.
     */
    public String getDeviceId2() {
        if (getTelephonyManager() != null) {
            try {
                String imei = getTelephonyManager().getDeviceId();
                if (imei == null || imei.startsWith("0000")) {
                    imei = loadOrCreadDeviceId();
                }
                return imei;
            } catch (Exception e) {
                return loadOrCreadDeviceId();
            }
        } else {
            return loadOrCreadDeviceId();
        }
    }

    /**
     * 文件存放为 storagePath/deviceId.txt
     */
    private String loadOrCreadDeviceId() {
        String storagePath = this.storageDir;
        if (storagePath == null) {
            return null;
        }

        String diFileName = "/deviceId.txt";
        deviceIdPath = storagePath + diFileName;
        String deviceId = null;
        try {
            File file = new File(deviceIdPath);
            // The whole file is read and decoded as GB2312. A missing file is marked with the
            // string "null" so that the code below generates a new id.
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);
                int length = inputStream.available();
                byte[] buf = new byte[length];
                inputStream.read(buf);
                deviceId = new String(buf, "GB2312");
                inputStream.close();
            } else {
                deviceId = "null";
            }
        } catch (IOException e) {
            // If reading throws, deviceId stays a real null, which does not equal "null", so the
            // method returns null without generating or writing an id.
            e.printStackTrace();
        }

        if (!"null".equals(deviceId)) {
            return deviceId;
        }

        // Four random parts are joined without padding, so the length varies. For example, parts
        // 42, 1234, 7 and 99 give "421234799"; the longest result is 4+4+4+3 = 15 digits.
        int i1 = randomInt(9999);
        int i2 = randomInt(9999);
        int i3 = randomInt(9999);
        int i4 = randomInt(999);
        String result = Integer.toString(i1) + Integer.toString(i2) + Integer.toString(i3)
                + Integer.toString(i4);
        // A failed write is only logged and the generated id is still returned, so a later call
        // that finds no file may generate a different one.
        try {
            File file = new File(deviceIdPath);
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(result.getBytes());
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int randomInt(int upper) {
        Random random = new Random();
        // nextInt(upper) already gives 0 to upper-1, so the modulo by upper+1 leaves the value
        // unchanged: randomInt(9999) yields 0..9998. A non-positive upper makes nextInt throw
        // IllegalArgumentException.
        return random.nextInt(upper) % (upper + 1);
    }

    /**
     * 判断位置权限是否打开
     */
    @SuppressLint("MissingPermission")
    @SuppressWarnings("ResourceType")
    private boolean hasLocationPermission() {
        try {
            // Checks against this process's own pid and uid. Either fine or coarse permission is
            // enough, and any throwable counts as not granted.
            int location_fine = context.checkPermission("android.permission.ACCESS_FINE_LOCATION",
                    Process.myPid(), Process.myUid());
            int location_coarse
                    = context.checkPermission("android.permission.ACCESS_COARSE_LOCATION",
                    Process.myPid(), Process.myUid());
            if (PackageManager.PERMISSION_GRANTED == location_fine
                    || PackageManager.PERMISSION_GRANTED == location_coarse) {
                return true;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Holds the single instance, created when the holder class is first accessed; with the
     * constructor private, this is the only way to get one.
     */
    public static final class SingletonHolder {
        public final static DeviceInfo DeviceInfo = new DeviceInfo();
    }

    private TelephonyManager getTelephonyManager() {
        // Fetched lazily and cached; while context is unset it stays null and is tried again on
        // the next call.
        if (context != null && telephonyManager == null) {
            telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }

    private ConnectivityManager getConnectivityManager() {
        // Uses the same lazy caching as getTelephonyManager.
        if (context != null && connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }
}
