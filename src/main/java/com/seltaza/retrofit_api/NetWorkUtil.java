/*
 * Answers questions about the device's current connection using the platform ConnectivityManager
 * and TelephonyManager, and opens or drives HTTP connections based on that answer. getType turns
 * the active, connected network into a lowercase label: the type name, or for mobile networks the
 * extra info when present. getHTTPConn switches on that label to decide whether a request goes
 * through a proxy host with an X-Online-Host header or opens directly. uploadFile builds a
 * multipart POST body by hand and returns the last line of a 200 reply. The class keeps no static
 * state besides constants, so its methods can be called in any order.
 */
package com.seltaza.retrofit_api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;

import com.seltaza.utils.FileUtils;
import com.seltaza.utils.PageTools;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Static network helpers, without static state.
 */
public class NetWorkUtil {
    /**
     * Labels compared against the result of getType; CMWAP, INTERNET and WIFI are switch cases in
     * getHTTPConn, and MOBILE and NET_TYPE_MOBILE hold the same text.
     */
    public static final String WIFI = "wifi";
    public static final String CMWAP = "cmwap";
    public static final String INTERNET = "internet";
    public static final String MOBILE = "mobile";
    public static final String NET_TYPE_MOBILE = "mobile"; // 移动网络
    /**
     * Fallbacks for getHTTPConn's CMWAP branch: the port is used when Proxy.getPort returns -1,
     * the host when Proxy.getHost returns null.
     */
    public static final int CMWAP_PORT = 80;
    public static final String CMWAP_PROXY = "10.0.0.172";

    /**
     * 功能：检测当前网络类型
     *
     * @param mContext
     *            上下文
     * @return 返回网络类型：wifi，cmwap，cmnet
     */
    public static String getType(Context mContext) {
        // Stays null when there is no active network, when it is not CONNECTED, or when an
        // exception is swallowed below; getHTTPConn treats that null as failure.
        String type = null;

        try {
            ConnectivityManager connectivity = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity.getActiveNetworkInfo() != null) {
                NetworkInfo mNetworkinfo = connectivity
                        .getActiveNetworkInfo();
                if (mNetworkinfo != null
                        && mNetworkinfo.getState() == NetworkInfo.State.CONNECTED) {
                    // The comparisons below and the switch in getHTTPConn use lowercase literals,
                    // which is why the label is passed through getLowerCase.
                    type = PageTools.getLowerCase(mNetworkinfo.getTypeName());

                    // 判断手机连接的方式为wifi还是2G/3G网络
                    if (type.equals("mobile")) {
                        String info = mNetworkinfo.getExtraInfo();
                        // On a mobile network, non-empty extra info replaces the label, so extra
                        // info reading cmwap sends getHTTPConn to its proxy branch; null or empty
                        // extra info leaves the label as mobile.
                        if (info != null && info.length() != 0) {
                            type = PageTools.getLowerCase(info); // cmwap|wap2wap|cmnet|3gwap|3gnet
                        } else {
                            type = NET_TYPE_MOBILE;
                        }
                    }
                    return type;
                }
            }
        } catch (Exception e) {
        }

        return type;
    }

    //返回网络状态,以区别不同的网络类型
    public static int getAPNType(Context context) {
        // 0 means no active network, and also any network type other than wifi or mobile; 1 is
        // wifi, and 2 to 4 rate mobile subtypes.
        int netWorkType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo == null) {
            return netWorkType;
        }

        int nType = networkInfo.getType();

        if (nType == ConnectivityManager.TYPE_WIFI) {
            netWorkType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            /**
             * 通过判断取得的subtype 即2G 3G 4G的网络类型
             */
            int nSubType = networkInfo.getSubtype();

            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // LTE counts as 4 only when not roaming; a roaming LTE connection matches none of the
            // later tests and gets 2 from the final else.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !mTelephony.isNetworkRoaming()) {
                netWorkType = 4;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !mTelephony.isNetworkRoaming()) {
                // Because && binds tighter than ||, the roaming test here applies only to EVDO_0,
                // so UMTS and HSDPA give 3 even while roaming.
                netWorkType = 3;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
                // GPRS, EDGE, non-roaming CDMA and every other subtype all yield 2, so 2 is the
                // result for any mobile subtype not matched above.
                netWorkType = 2;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA && !mTelephony.isNetworkRoaming()) {
                netWorkType = 2;
            } else {
                netWorkType = 2;
            }
        }
        return netWorkType;
    }

    /** 获取手机接入网络的方式 */
    public static HttpURLConnection getHTTPConn(Context context, String url, boolean mayWap)
            throws Exception {
        // 运营商网络的APN接入点设置，彩信wap接入点使用这个网络
        HttpURLConnection conn;

        // A null label, meaning no connected network or an error inside getType, is thrown as a
        // bare Exception before the URL is parsed.
        String apnCode = NetWorkUtil.getType(context);
        if (apnCode == null) {
            throw new Exception();
        }

        switch (apnCode) {
            case CMWAP:
                URL serverURL = new URL(url);

                // A null proxy host falls back to CMWAP_PROXY and a port of -1 to CMWAP_PORT;
                // either way curHost ends up as host:port.
                String curHost = Proxy.getHost(context);
                if (curHost == null) {
                    curHost = CMWAP_PROXY;
                }

                int curPort = Proxy.getPort(context);
                if (curPort != -1) {
                    curHost = curHost + ":" + curPort;
                } else {
                    curHost = curHost + ":" + CMWAP_PORT;
                }

                String serverHost = serverURL.getHost();
                int serverPort = serverURL.getPort();
                if (serverPort != -1) {
                    serverHost = serverHost + ":" + serverPort;
                }

                String targetURL = url.replace(serverHost, curHost);
                URL target = new URL(targetURL);
                conn = (HttpURLConnection) target.openConnection();
                // The connection now targets the proxy, so the original host:port is carried in
                // X-Online-Host instead.
                conn.setRequestProperty("X-Online-Host", serverHost);
                break;
            // INTERNET, WIFI and every other label, including mobile and other extra-info values,
            // open the URL directly; these three branches behave the same.
            case INTERNET:
                URL server = new URL(url);
                conn = (HttpURLConnection) server.openConnection();
                break;
            case WIFI:
                URL serveURL = new URL(url);
                conn = (HttpURLConnection) serveURL.openConnection();
                break;
            default:
                conn = (HttpURLConnection) (new URL(url)).openConnection();
                break;
        }
        // Both timeouts are 12 seconds for every branch; no method, headers or body are set here,
        // so the caller configures and connects the returned connection.
        conn.setConnectTimeout(12000);
        conn.setReadTimeout(12000);
        return conn;
    }

    /**
     * 上传文件
     * @param actionUrl 上传路径
     * @param file 需要上传的文件
     * @param fileKey 服务器获取文件时要用到的名称
     * @param params 与文件一起上传的参数列表
     */
    public static String uploadFile(String actionUrl, File file, String fileKey, Map<String, String> params, String mimeType) {
        // A fresh random UUID separates the parts; each part header and the closing marker are
        // built from PREFIX, BOUNDARY and LINE_END.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--";
        String LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";   //内容类型
        // Holds the result: the last line of a 200 body, the status code as text for any other
        // status, or null after an exception.
        String filename = "";
        HttpURLConnection uRLConnection = null;
        DataOutputStream dos = null;
        InputStream is = null;
        InputStream input = null;
        BufferedReader br = null;
        // An exception returns null, which no server reply gives, instead of throwing.
        try {
            URL uri = new URL(actionUrl);
            uRLConnection = (HttpURLConnection) uri.openConnection();
            uRLConnection.setDoInput(true);
            uRLConnection.setDoOutput(true);
            uRLConnection.setRequestMethod("POST");
            uRLConnection.setUseCaches(false);
            uRLConnection.setInstanceFollowRedirects(false);//设置不重定向
            uRLConnection.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            uRLConnection.setRequestProperty("connection", "keep-alive");
            uRLConnection.setRequestProperty("Charset", "UTF-8");
            uRLConnection.setConnectTimeout(10 * 1000); //超时
            // Only a connect timeout is set here; no read timeout is set, so reading the response
            // waits on the connection's default.
            uRLConnection.connect();

            dos = new DataOutputStream(uRLConnection.getOutputStream());
            //写入多个key&value对
            if (params != null && params.size() > 0) {
                // Each param becomes one part: a boundary line, a Content-Disposition with the key
                // as name, a blank line, then the value. keySet order decides part order, and
                // getBytes uses the platform default charset.
                Iterator it = params.keySet().iterator();
                while (it.hasNext()) {
                    StringBuffer sb = new StringBuffer();
                    String key = (String) it.next();
                    String value = params.get(key);
                    sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append(LINE_END);
                    sb.append(LINE_END);
                    sb.append(value).append(LINE_END);
                    dos.write(sb.toString().getBytes());
                }
            }
            if (file != null) {
                StringBuffer sb = new StringBuffer();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                // With no mimeType, the filename attribute is the file's own name; otherwise the
                // mimeType string is written there. The part's Content-Type is
                // application/octet-stream either way.
                if(mimeType==null || mimeType.isEmpty()){
                    sb.append("Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                }else{
                    sb.append("Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + mimeType + "\"" + LINE_END);
                }
                sb.append("Content-Type: " + "application/octet-stream; charset=UTF-8" + LINE_END);
                sb.append(LINE_END);
                dos.write(sb.toString().getBytes());
                is = new FileInputStream(file);
                // The file is copied in 1024-byte chunks, and a trailing LINE_END ends the part
                // before the next boundary or the closing marker.
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                dos.write(LINE_END.getBytes());
                is.close();
            }
            // The closing --BOUNDARY-- marker is written only if some part was written, so with no
            // file and no params the body is empty.
            if (file != null || (params != null && params.size() > 0)) {
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();   //数据结束标志
                dos.write(end_data);
            }
            dos.flush();
            /**
             * 获取响应码 200=成功
             * 当响应成功，获取响应的流
             */
            int res = uRLConnection.getResponseCode();
            // Only status 200 reads the body, and each line overwrites filename, so a two-line
            // reply returns only its second line and an empty body returns "". Any other status is
            // appended to the empty string, so 500 gives "500".
            if (res == 200) {

                input = uRLConnection.getInputStream();
                br = new BufferedReader(new InputStreamReader(input));
                String lineTxt = "";
                while ((lineTxt = br.readLine()) != null) {
                    filename = lineTxt;
                }
                input.close();
                br.close();
            } else {
                filename += uRLConnection.getResponseCode();
            }
            // disconnect runs again in finally, so the connection is released on both the normal
            // path and the exception path.
            uRLConnection.disconnect();

        } catch (Exception e) {
            filename = null;
        } finally {
            // The streams are closed again in finally so an exception midway still releases them;
            // the ones already closed above get a second close.
            FileUtils.closeQuietly(is);
            FileUtils.closeQuietly(br);
            FileUtils.closeQuietly(input);
            FileUtils.closeQuietly(dos);
            if (uRLConnection != null) {
                uRLConnection.disconnect();
            }
        }

        return filename;
    }

    /**
     * 检测网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetConnected(Context context) {
        // Returns true as soon as any network listed by getAllNetworkInfo is connected, not only
        // the active one; a null manager or a null array gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo[] NetworkInfoAll = connectivityManager.getAllNetworkInfo();

            if (NetworkInfoAll != null) {
                for (NetworkInfo net : NetworkInfoAll) {
                    if (net.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否是3G网络
     *
     * @param context
     * @return
     */
    public static boolean is3gConnected(Context context) {
        // Returns true for an active network of TYPE_MOBILE at any subtype; unlike getAPNType, the
        // subtype is not checked.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        }
        return false;
    }
}
