/*
 * Loads a province, city and area hierarchy from the province.json asset into three index-aligned
 * lists for a three-level picker. The private constructor posts a load message. The handler then
 * optionally shows a loading dialog and starts one background thread. That thread waits two
 * seconds, parses the asset, fills the lists and posts success, which sets isLoaded and closes the
 * dialog.
 */
package com.seltaza.pickview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.core.customdialog.CreateDialogTools;
import com.seltaza.core.customdialog.CustomDialog;
import com.seltaza.entity.BeanJson;
import com.seltaza.partyboy.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ProvinceJsonManager {
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * The activity and dialog flag given to later getInstance calls are ignored; the first
     * caller's values are kept.
     */
    private static ProvinceJsonManager instance;
    CustomDialog mDialog;
    Thread thread;
    /**
     * options2Items.get(i) holds the city names of province options1Items.get(i), and
     * options3Items.get(i).get(c) holds the area names of its city c. These two lists are appended
     * to, while options1Items is replaced.
     */
    public List<BeanJson> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    public boolean isLoaded = false;

    private boolean isShowDialog;
    FragmentActivity fragmentActivity;

    private ProvinceJsonManager(FragmentActivity activity, boolean isShowDialog) {
        this.fragmentActivity = activity;
        this.isShowDialog = isShowDialog;
        // mHandler is a field initializer, so it already exists here even though it is declared
        // below.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    public static ProvinceJsonManager getInstance(FragmentActivity activity, boolean isShowDialog) {
        // 数据未加载完成时重新触发加载
        if (instance == null) {
            synchronized (ProvinceJsonManager.class) {
                if (instance == null) {
                    instance = new ProvinceJsonManager(activity, isShowDialog);
                }
            }
        } else if (!instance.isLoaded) {
            // The handler starts a thread only while thread is null and never clears it, so this
            // re-post matters only before a loader thread exists.
            instance.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

        return instance;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object. The
     * first getInstance call therefore needs a Looper thread, such as the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOAD_DATA:
                    if (thread == null) {
                        if (isShowDialog)
                            mDialog = CreateDialogTools.createLoadingCustomDialog(R.string.http_msg_init, fragmentActivity);

                        thread = new Thread(() -> {
                            try {
                                // An interrupt only ends the two-second wait early; loading still
                                // proceeds.
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                            }
                            initJsonData();
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    dialogDismiss();
                    break;

                // Sent by parseData; it closes the dialog but leaves isLoaded false.
                case MSG_LOAD_FAILED:
                    dialogDismiss();
                    break;
            }
        }
    };


    /**
     * Re-serializes each array element and hands it to Gson. On any exception it posts
     * MSG_LOAD_FAILED and returns the entries parsed before the failure. Examples are text that is
     * not a JSON array, or a non-object element whose optJSONObject is null.
     */
    public ArrayList<BeanJson> parseData(String result) {//Gson 解析
        ArrayList<BeanJson> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                BeanJson entity = gson.fromJson(data.optJSONObject(i).toString(), BeanJson.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


    private void initJsonData() {//解析数据

        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(fragmentActivity, "province.json");//获取assets目录下的json文件数据

        ArrayList<BeanJson> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // A province with two cities holding three and one areas adds a two-name list to
        // options2Items. It also adds two area lists, sized 3 and 1, to options3Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());//添加该城市所有地区数据

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    private void dialogDismiss() {
        if (isShowDialog && mDialog != null) mDialog.dismiss();
    }
}
