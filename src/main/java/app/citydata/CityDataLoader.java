/*
 * Builds a three-level province, city and area data set from the city.json asset, once per
 * process. getInstance creates the singleton. Its constructor posts MSG_START to a Handler bound
 * to the Looper of the constructing thread. That handler can show a loading dialog, then starts
 * one worker thread that waits two seconds, parses the asset, fills the lists and posts
 * MSG_LOADED. The public lists are parallel by index, and loaded turns true only when MSG_LOADED
 * is handled, so callers should check it before reading them.
 */
package app.citydata;

import com.alibaba.fastjson.JSON;
import com.seltaza.core.customdialog.CustomDialog;
import app.dialog.DialogFactory;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.entity.BeanJson;
import com.seltaza.partyboy.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class CityDataLoader {
    /**
     * Province beans in parse order, with the placeholder province at index 0. The worker thread
     * replaces this list as a whole.
     */
    public List<BeanJson> cities = new ArrayList<>();
    /**
     * cityNames.get(p) holds the city names of province p, using the same index as cities.
     */
    public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * areaNames.get(p).get(c) holds the area names of city c in province p.
     */
    public ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    /**
     * Written only on the handler's thread. While it is false, getInstance posts MSG_START again.
     */
    public boolean loaded = false;
    FragmentActivity activity;
    CustomDialog loadingDialog;
    private static final int MSG_LOADED = 2;
    private static final int MSG_START = 1;
    private static final int MSG_ERROR = 3;
    Thread loadThread;
    private boolean showLoading;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADED:
                    loaded = true;
                    hideLoading();
                    break;
                case MSG_START:
                    // The null check turns a repeated MSG_START into a no-op once a worker exists,
                    // so further getInstance calls never start a second thread or dialog.
                    // loadThread is never reset.
                    if (loadThread == null) {
                        if (showLoading) {
                            loadingDialog = DialogFactory.showLoadingDialog(R.string.http_msg_init, activity);
                        }
                        loadThread = new Thread(() -> {
                            try {
                                // The pause runs on the worker thread. An interrupt only cuts it
                                // short, and loading still proceeds.
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                            }
                            loadCityData();
                        });
                        loadThread.start();
                    }
                    break;
                case MSG_ERROR:
                    hideLoading();
                    break;
            }
        }
    };

    private CityDataLoader(FragmentActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
        // The first start is posted rather than run inline, so it runs on a later pass of the
        // handler's looper.
        handler.sendEmptyMessage(MSG_START);
    }

    private static CityDataLoader instance;

    /**
     * Uses double-checked creation. The activity and showLoading from the first call are kept and
     * later arguments are ignored. For an existing instance that has not loaded yet, another
     * MSG_START is posted.
     */
    public static CityDataLoader getInstance(FragmentActivity activity, boolean showLoading) {
        if (instance == null) {
            synchronized (CityDataLoader.class) {
                if (instance == null) {
                    instance = new CityDataLoader(activity, showLoading);
                }
            }
        } else {
            if (!instance.loaded) {
                instance.handler.sendEmptyMessage(MSG_START);
            }
        }
        return instance;
    }

    /**
     * 加载省市区的数据
     */
    private void loadCityData() {
        String address = new AssetReader().readAsset(activity, "city.json");
        // Re-serializes the "citylist" array of the asset's root object for parseCities. If that
        // parse fails, the result is the beans read before the failure, possibly none.
        cities = parseCities(JSON.parseObject(address).getJSONArray("citylist").toString());

        //添加保密信息
        BeanJson.AreaBean area = new BeanJson.AreaBean();
        area.setCode(512736);
        area.setS("保密");
        List<BeanJson.AreaBean> areas = new ArrayList<>();
        areas.add(area);
        BeanJson.CityBean city = new BeanJson.CityBean();
        city.setN("保密");
        city.setCode(512736);
        city.setA(areas);
        List<BeanJson.CityBean> cs = new ArrayList<>();
        cs.add(city);
        BeanJson province = new BeanJson();
        province.setP("保密");
        province.setCode(512736 + "");
        province.setC(cs);
        // After this insert, index 0 of all three lists is the 保密 entry, one city with one area,
        // all coded 512736, and real provinces start at index 1. For example, cityNames.get(0) is
        // [保密] and areaNames.get(0) is [[保密]].
        cities.add(0, province);
        // For a province whose two cities have 3 and 1 areas, cityNames gains a 2-entry list, and
        // areaNames gains a list holding a 3-entry list and a 1-entry list.
        for (int i = 0; i < cities.size(); i++) {   //遍历省份
            ArrayList<String> CityList_first = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < cities.get(i).getC().size(); c++) { //遍历该省份的所有城市
                CityList_first.add(cities.get(i).getC().get(c).getN());
                ArrayList<String> City_AreaList = new ArrayList<String>();    //该城市的所有地区列表
                for (BeanJson.AreaBean area1 : cities.get(i).getC().get(c).getA()) {
                    City_AreaList.add(area1.getS());
                }
                Province_AreaList.add(City_AreaList);
            }
            cityNames.add(CityList_first);
            areaNames.add(Province_AreaList);
        }
        // Posted from the worker. The handler then sets loaded and dismisses the dialog on its own
        // thread. The message is also sent after a parse failure, so loaded still becomes true.
        handler.sendEmptyMessage(MSG_LOADED);
    }

    /**
     * Parses each array element into a BeanJson with Gson. Any exception ends the loop, posts
     * MSG_ERROR and returns the beans parsed so far.
     */
    public ArrayList<BeanJson> parseCities(String jsonData) {
        ArrayList<BeanJson> result = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonData);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            for (int i = 0; i < array.length(); i++) {
                BeanJson infoBean = gson.fromJson(array.optJSONObject(i).toString(), BeanJson.class);
                result.add(infoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_ERROR);
        }
        return result;
    }

    /**
     * Dismisses the dialog only if one was requested and created. It also drops the activity
     * reference, so the activity is no longer held once loading ends or fails.
     */
    private void hideLoading() {
        if (showLoading && loadingDialog != null) {
            loadingDialog.dismiss();
        }
        activity = null;
    }
}
