/*
 * Static helpers that build the HashMaps passed as query parameters to ApiService. When
 * authentication is requested, mergeParams starts from the current token and userId, puts the
 * caller's entries on top, and logs the result as a query-style string with the token masked.
 */
package app.net;

import app.log.Logger;

import com.seltaza.utils.AppUtils;

import app.core.im.session.ActiveCallTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class RequestParams {
    /**
     * Joins ids with commas, so [a, b, c] gives "a,b,c". An empty list gives "".
     */
    public static String joinIds(ArrayList<String> ids) {
        String joinString = "";
        for (int i = 0; i < ids.size(); i++) {
            if (i == 0) {
                joinString = ids.get(i);
            } else {
                joinString = joinString + "," + ids.get(i);
            }
        }
        return joinString;
    }

    /**
     * Leaves out optional values: a union id of 0 or less, an empty lastId, and -1 for limit or
     * page. For example, ("", 20, -1) with no union gives {limit=20}.
     */
    public static HashMap<String, Object> buildFeedParams(String lastId, int limit, int page) {
        HashMap<String, Object> params = newParamMap();
        int unionId = ActiveCallTracker.getUnionId();
        if (unionId > 0)
            params.put("unionId", unionId);
        if (!AppUtils.isEmpty(lastId))
            params.put("lastId", lastId);
        if (limit != -1)
            params.put("limit", limit);
        if (page != -1)
            params.put("page", page);
        return params;
    }

    /**
     * 封装接口的请求 参数
     */
    public static HashMap<String, Object> mergeParams(boolean authenticated, HashMap<String, Object> paramMap) {

        String params = "";
        HashMap<String, Object> attachParam = newParamMap();
        if (authenticated) {
            attachParam = buildAuthParams();
            if (attachParam.containsKey("token")) {
                // the token value is masked because this string is only logged
                params += "token=***&";
            }
            if (attachParam.containsKey("userId"))
                params += "userId=" + attachParam.get("userId").toString() + "&";
        }
        if (paramMap != null && !paramMap.isEmpty()) {
            // Caller entries are put after the auth entries, so a caller key "token" or "userId"
            // replaces them. A null value throws at toString.
            for (String key : paramMap.keySet()) {
                Object value = paramMap.get(key);
                params += key + "=" + value.toString() + "&";
                attachParam.put(key, value);
            }
        }

        // Cuts the trailing '&' before logging, so "token=***&page=1&" is logged as
        // "token=***&page=1".
        if (!AppUtils.isEmpty(params))
            Logger.logWarn(params.substring(0, params.length() - 1));
        return attachParam;
    }

    private static HashMap<String, Object> buildAuthParams() {
        HashMap<String, Object> paramMap = newParamMap();
        String token = ActiveCallTracker.getToken();
        if (!AppUtils.isEmpty(token))
            paramMap.put("token", token);
        String userID = ActiveCallTracker.getUserId();
        if (!AppUtils.isEmpty(userID))
            paramMap.put("userId", userID);
        return paramMap;
    }

    public static HashMap<String, Object> buildAuthenticatedParams(HashMap<String, Object> paramMap) {
        return mergeParams(true, paramMap);
    }

    /**
     * Unlike buildFeedParams, this always puts limit and page, even -1, and never adds a union id.
     */
    public static HashMap<String, Object> buildPagedParams(String lastId, int limit, int page) {
        HashMap<String, Object> params = newParamMap();
        if (!AppUtils.isEmpty(lastId))
            params.put("lastId", lastId);
        params.put("limit", limit);
        params.put("page", page);
        return params;
    }

    private static HashMap<String, Object> newParamMap() {
        return new HashMap<>();
    }
}
