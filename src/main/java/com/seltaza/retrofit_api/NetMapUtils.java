/*
 * Builds HashMap<String,Object> request parameter maps, merging the login token and user id with
 * the caller's parameters and logging them. It also has a helper that joins picture names with
 * commas.
 */
package com.seltaza.retrofit_api;

import com.seltaza.debug.Console;
import com.seltaza.nim.app.AppCache;
import com.seltaza.utils.PageTools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * map 包裝器
 */
public class NetMapUtils {
    /**
     * 图片列表 转 逗号分隔的字符串
     */
    public static String getPicsTransform(ArrayList<String> pics) {
        // For ["a","b","c"] the result is "a,b,c"; an empty list gives "".
        String netStringPic = "";
        for (int i = 0; i < pics.size(); i++) {
            if (i == 0) {
                netStringPic = pics.get(i);
            } else {
                netStringPic = netStringPic + "," + pics.get(i);
            }
        }
        return netStringPic;
    }

    // userLogin  是否登录
    public static HashMap<String, Object> getNetHashMap(boolean userLogin, HashMap<String, Object> map) {
        HashMap<String, Object> loginMap = getBaseMap();
        String mapText = "";
        // 需要登录参数
        if (userLogin) {
            // When userLogin is true, the empty base map is discarded and the token map starts the
            // result. A missing token or id is left out of the map but shows as "null" in the log
            // text.
            loginMap = getUserTokenMap();
            String tokenText = "token=" + String.valueOf(loginMap.get("token")) + "&";
            mapText = tokenText + "userId=" + String.valueOf(loginMap.get("userId")) + "&";
        }
        // 参数列表
        if (map != null && !map.isEmpty()) {
            for (String key : map.keySet()) {
                Object value = map.get(key);
                // Caller keys override token or userId of the same name, and a null value throws
                // NullPointerException here. With token t, account 7 and {page=1}, the result is
                // {token=t, userId=7, page=1}, a new map separate from the caller's.
                mapText += key + "=" + value.toString() + "&";
                loginMap.put(key, value);
            }
        }
        // Drops the trailing & before printing. Nothing is printed when there is neither login
        // data nor any parameter.
        if (!PageTools.isEmpty(mapText))
            Console.print_http(mapText.substring(0, mapText.length() - 1));
        return loginMap;
    }

    // 默认需要登录 参数
    public static HashMap<String, Object> getNetHashMap(HashMap<String, Object> map) {
        return getNetHashMap(true, map);
    }

    /**
     * For an empty lastId, limit 20 and page 1, the map is {limit=20, page=1}, with both numbers
     * boxed as Integer.
     */
    public static HashMap<String, Object> getLimitPageHashMap(String lastId, int limit, int page) {
        HashMap<String, Object> limitPage = new HashMap<>();
        if (!PageTools.isEmpty(lastId)) {
            limitPage.put("lastId", lastId);
        }

        limitPage.put("limit", limit);
        limitPage.put("page", page);

        return limitPage;
    }

    private static HashMap<String, Object> getUserTokenMap() {
        HashMap<String, Object> tokenMap = new HashMap<>();
        String token = AppCache.getToken();
        if (!PageTools.isEmpty(token)) {
            tokenMap.put("token", token);
        }
        String useId = AppCache.getAccount();
        if (!PageTools.isEmpty(useId)) {
            tokenMap.put("userId", useId);
        }
        return tokenMap;
    }

    private static HashMap<String, Object> getBaseMap() {
        return new HashMap<>();
    }
}
