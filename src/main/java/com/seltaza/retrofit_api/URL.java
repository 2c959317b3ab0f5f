/*
 * Gives the web page addresses and the base URLs for the API, web pages and site root, all taken
 * from ApiConstants. The page constants copy ApiConstants values when this class is initialized,
 * while each getter asks ApiConstants again on every call.
 */
package com.seltaza.retrofit_api;

import app.net.ApiConstants;

/**
 * 服务器地址：接口、网页和下载页的根地址都取自 app.net.ApiConstants，
 * 所以 ApiConstants.API_BASE_PROPERTY 设置的服务器在这里同样生效。
 */
public class URL {

    public static final String WEB_RECOMMEND = ApiConstants.RECOMMEND_PAGE;//推荐页，后接 token=
    /**
     * Ends with "?", so callers can append a query such as "code=..." directly.
     */
    public static final String WEB_DOWNLOAD_PAGE = ApiConstants.PHONE_INDEX_PAGE + "?";//下载分享页，后接 code=
    public static final String WEB_PROBLEM = ApiConstants.COM_QUESTION_PAGE;//常见问题
    public static final String WEB_BEGINNER = ApiConstants.GUIDE_PAGE;//新人指导
    public static final String WEB_DOWN_LOAD = ApiConstants.PHONE_INDEX_PAGE;//下载页
    public static final String WEB_SERVICE = ApiConstants.SERVICE_DOC_PAGE;//服务协议
    public static final String WEB_PRIVACY = ApiConstants.PRIVACY_DOC_PAGE;//隐私政策
    public static final String WEB_DIRECTIONS = ApiConstants.DIRECTIONS_DOC_PAGE;//说明文档

    /**
     * 接口地址
     */
    public static String getBaseUrlAPI() {
        // Delegates on every call instead of caching, so it returns whatever ApiConstants reports
        // at that moment.
        return ApiConstants.getApiBaseUrl();
    }

    /**
     * 网页地址
     */
    public static String getBaseUrlWeb() {
        return ApiConstants.getWebBaseUrl();
    }

    /**
     * 下载页、协议页地址
     */
    public static String getDownLoadWeb() {
        return ApiConstants.getSiteRoot();
    }
}
