/*
 * Holds app-wide state as a lazily created singleton: cached user and location beans, the gift and
 * charge lists, and the config bean. initApp must run first, because it creates the two tables
 * that the save and get methods use. User data and location data each live as one DES-encrypted
 * JSON string in record 0 of their own table. The save methods insert or overwrite that record,
 * and the get methods decrypt and parse it once, then return the cached bean until it is cleared.
 * exitApp tears down location, finishes activities and drops the singleton.
 */
package com.seltaza.app;

import com.alibaba.fastjson.JSON;
import com.seltaza.constant.KeyValues;
import com.seltaza.debug.Console;
import app.crypto.DesCipher;
import com.seltaza.entity.BeanAMapLocation;
import com.seltaza.entity.BeanConfig;
import com.seltaza.entity.BeanGifts;
import com.seltaza.entity.BeanSlipPaper;
import com.seltaza.entity.BeanUserMine;
import com.seltaza.rmsm.DataBase;
import com.seltaza.rmsm.Record;
import com.seltaza.utils.StorageUtils;
import com.seltaza.utils.PageTools;
import com.seltaza.utils.PrefsUtils;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 整个App管理工具类
 */

public class PartyBoyManager implements KeyValues {

    private static PartyBoyManager instance;

    /**
     * Both lists are handed out as the live objects, so a caller that adds to or clears them
     * changes the shared state.
     */
    List<BeanGifts> giftDataList = new ArrayList<>();
    List<BeanSlipPaper> chargeDataList = new ArrayList<>();

    public List<BeanSlipPaper> getChargeDataList() {
        return chargeDataList;
    }


    BeanUserMine mUserInfo;
    BeanAMapLocation aMapLocationBean;

    public List<BeanGifts> getGiftDataList() {
        return giftDataList;
    }

    private PartyBoyManager() {

    }

    public static PartyBoyManager getInstance() {
        if (instance == null) synchronized (PartyBoyManager.class) {
            if (instance == null) instance = new PartyBoyManager();
        }
        return instance;
    }

    /**
     * 数据库
     */
    protected void initDB() {
        // Creates one single-field table for user info and one for location; initApp calls this
        // before any record is read or written.
        DataBase db = getDB();
        byte[] user_info_1 = {6};
        db.createTable("T_User_Info", user_info_1, new String[]{"F_User_Info"});
        byte[] user_info_2 = {6};
        db.createTable("T_LOCATION", user_info_2, new String[]{"F_LOCATION"});
    }

    /**
     * 初始化第三方平台配置
     */
    protected void initPlatformConfig() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    BeanConfig config;

    public BeanConfig getConfig() {
        return config;
    }

    public void setConfig(BeanConfig config) {
        this.config = config;
    }

    public void initApp() {
        // Resets KEY_SKIP whenever the stored version differs from the running one. For example,
        // stored 1.0.0 and running 1.2.0 writes 1.2.0 and sets the flag false. A first run with no
        // stored value compares against the default 1.0.0.
        String versionName = PrefsUtils.getPreferences("store_update_version", "1.0.0");
        if (!versionName.equals(PageTools.getVersionName())) {
            PrefsUtils.writePreferences("store_update_version", PageTools.getVersionName());
            PrefsUtils.writePreferences("KEY_SKIP", false);
        }
        initPlatformConfig();
        initDB();
        StorageUtils.getCacheFolder();
        StorageUtils.getApkFolder();
        StorageUtils.getPicSaveFolder();
        AMapLocationManager.getInstance(PartyBoyApp.getInstance()).startLocation();
    }
    /**
     * 退出App
     */
    public void exitApp() {
        // Location is destroyed and activities finished before the cached beans and the singleton
        // are dropped, so the next getInstance starts with empty caches.
        AMapLocationManager.getInstance(PartyBoyApp.getInstance()).destroyLocation();
        ActivityStack.getInstance().finishAll();
        aMapLocationBean = null;
        mUserInfo = null;
        config = null;
        instance = null;
    }


    /**
     * 保存位置信息
     */
    public void saveLocationInfo(String info) {
        // The cache is cleared first so the next getLocationBean reloads from the table.
        aMapLocationBean = null;
        String userInfo = "";
        // If encryption throws, the empty string is what gets stored.
        try {
            userInfo = DesCipher.encrypt(info);
        } catch (Exception e) {

        }
        int num = getDB().getRecordsNum("T_LOCATION");
        // Keeps at most one row: the first save inserts it, and later saves overwrite the field of
        // record 0 and submit it.
        if (num <= 0) {
            getDB().insertRecord("T_LOCATION", new Object[]{userInfo});
        } else {
            Record[] record = getDB().getRecords("T_LOCATION");
            Record temp = (Record) record[0];
            temp.setField("F_LOCATION", userInfo);
            temp.submit();
        }
    }

    /**
     * 得到位置详细信息
     */
    public BeanAMapLocation getLocationBean() {
        // Loads lazily: when nothing is cached and the table has a row, record 0 is decrypted and
        // parsed. If that fails, the error is logged, null is returned and the next call tries
        // again.
        if (aMapLocationBean == null) {
            int num = getDB().getRecordsNum("T_LOCATION");
            if (num > 0) {
                Record[] record = getDB().getRecords("T_LOCATION");
                Record temp = (Record) record[0];
                Object info = temp.getField("F_LOCATION");
                String param = info.toString();
                try {
                    param = DesCipher.decrypt(param);
                    aMapLocationBean = JSON.parseObject(param, BeanAMapLocation.class);
                } catch (Exception e) {
                    Console.println_default(e.getMessage());
                }
            }
        }
        return aMapLocationBean;
    }


    /**
     * 保存用户信息
     */
    public void saveUserInfo(String info) {
        String userInfo = "";
        try {
            userInfo = DesCipher.encrypt(info);
        } catch (Exception e) {

        }
        // This is the same single-row insert-or-overwrite as saveLocationInfo, applied to the user
        // table.
        int num = getDB().getRecordsNum("T_User_Info");
        if (num <= 0) {
            getDB().insertRecord("T_User_Info", new Object[]{userInfo});
        } else {
            Record[] record = getDB().getRecords("T_User_Info");
            Record temp = (Record) record[0];
            temp.setField("F_User_Info", userInfo);
            temp.submit();
        }
        // 写入之后再清缓存：其他线程在写入期间读到的旧资料不会留在缓存里
        mUserInfo = null;
    }

    /**
     * 得到用户信息
     */
    public BeanUserMine getUserInfo() {
        // Uses the same lazy decrypt-and-parse path as getLocationBean; an empty table also
        // returns null.
        if (mUserInfo == null) {
            int num = getDB().getRecordsNum("T_User_Info");
            if (num > 0) {
                Record[] record = getDB().getRecords("T_User_Info");
                Record temp = (Record) record[0];
                Object info = temp.getField("F_User_Info");
                String param = info.toString();
                try {
                    param = DesCipher.decrypt(param);
                    mUserInfo = JSON.parseObject(param, BeanUserMine.class);
                } catch (Exception e) {
                    Console.println_default(e.getMessage());
                }
            }
        }
        return mUserInfo;
    }

    /**
     * Every table access goes through here and fetches the database with the application instance
     * as context.
     */
    public DataBase getDB() {
        return DataBase.getInstance(PartyBoyApp.getInstance());
    }
}
