/*
 * Serializes any object with Gson's pretty printer, then removes most line breaks.
 */
package com.seltaza.utils;

import com.google.gson.GsonBuilder;

public class LocationParamsUtils {
    /**
     * 自动将数据类型转成json，并格式化
     * 去掉换行及每行的前两个空格
     */
    public static String toFormattedJson(Object paramObj) {
        GsonBuilder jsonBuilder = new GsonBuilder();
        jsonBuilder.setPrettyPrinting();
        String result = jsonBuilder.create().toJson(paramObj);
        //去掉换行符
        result = result.replace("\n  ", "").replace("\n}", "}").replace("\n]", "]");
        return result;
    }
}
