/*
 * Holds the constants for server addresses, the OSS prefix, a debug switch and the network
 * timeouts. AppClient passes each timeout to OkHttp as 12 000 milliseconds.
 */
package com.seltaza.retrofit_api;

public interface HTTP_Parameter {

    String SERVER_IP = "dev.server.example";
    String NET_HTTP = "http://";
    String SERVER_FELLOW = "/api/";

    int NO_HTTP_MSG = 0;

    /**
     * oss文件下载地址
     */
    String OSS_HTTPS = "https://oss-bucket.";

    // 服务器地址
    String WEB_IP = "dev.server.example";
    String WEB_HTTP = "http://";

    boolean DEBUG_ON = false; //上線時 設置爲false

    /**
     * 网络超时时间设置
     */
    int WRITE_TIMEOUT = 12 * 1000;//WRITETIMEOUT
    int READ_TIMEOUT = 12 * 1000;//READTIMEOUT
    int CONNECT_TIMEOUT = 12 * 1000;//CONNECTTIMEOUT

}
