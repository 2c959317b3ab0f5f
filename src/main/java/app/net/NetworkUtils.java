/*
 * Classifies the device's connection and opens HTTP connections to match. getNetworkName reports
 * the active type name or, for mobile, the APN (both passed through AppUtils.toLower), or null.
 * openConnection switches on that name and sends "cmwap" traffic through a gateway by rewriting
 * the host, then sets 12 s timeouts. getNetworkType maps the active network to a code from 0 to 4,
 * and the three is*Connected checks query the system directly. uploadFile builds a
 * multipart/form-data body by hand.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;

import com.seltaza.utils.AppUtils;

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

public class NetworkUtils {
    public static final String WIFI_TYPE = "wifi";
    public static final String MOBILE_TYPE = "mobile";
    public static final String MOBILE_LABEL = "mobile";
    public static final String CMWAP_APN = "cmwap";
    public static final String INTERNET_APN = "internet";

    /**
     * Fallback gateway address and port, used only in the cmwap branch of openConnection when the
     * system reports no proxy.
     */
    public static final String PROXY_HOST = "10.0.0.172";
    public static final int PROXY_PORT = 80;

    /**
     * Returns 0 when there is no active network, or when the active one is neither Wi-Fi nor
     * mobile. Wi-Fi gives 1. Mobile gives 3 for UMTS, HSDPA and home EVDO_0, 4 for home LTE, and 2
     * for everything else.
     */
    public static int getNetworkType(Context ctx) {
        int current_type = 0;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            current_type = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            current_type = 1;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = info.getSubtype();
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

            // Roaming lowers LTE and EVDO_0 to 2. For example, LTE while roaming gives 2, and LTE
            // on the home network gives 4.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                    if (tm.isNetworkRoaming()) {
                        current_type = 2;
                    } else {
                        current_type = 4;
                    }
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    if (tm.isNetworkRoaming()) {
                        current_type = 2;
                    } else {
                        current_type = 3;
                    }
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    current_type = 3;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    if (tm.isNetworkRoaming()) {
                        current_type = 2;
                    } else {
                        current_type = 2;
                    }
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    tm.isNetworkRoaming();
                    current_type = 2;
                    break;
                default:
                    current_type = 2;
            }
        }

        return current_type;
    }

    /**
     * Returns null when there is no active network, when it is not CONNECTED, or when any
     * exception occurs. For mobile it returns the processed APN, or MOBILE_LABEL if the APN is
     * null or empty. Otherwise it returns the processed type name, which openConnection compares
     * with WIFI_TYPE.
     */
    public static String getNetworkName(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() == null) {
                return null;
            }
            NetworkInfo result = cm.getActiveNetworkInfo();
            if (result == null || result.getState() != NetworkInfo.State.CONNECTED) {
                return null;
            }

            String typeStr = AppUtils.toLower(result.getTypeName());
            if (typeStr.equals(MOBILE_TYPE)) {
                String apn = result.getExtraInfo();
                if (apn != null && apn.length() != 0) {
                    return AppUtils.toLower(apn);
                } else {
                    return MOBILE_LABEL;
                }
            } else {
                return typeStr;
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Checks only that the active network is mobile. Unlike isWifiConnected, it does not also
     * require isConnected().
     */
    public static boolean isMobileConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }

        return false;
    }

    public static boolean isWifiConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }

        return false;
    }

    /**
     * Scans every network, not just the active one, and returns true as soon as any reports
     * isConnected().
     */
    public static boolean isAnyNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo i : info) {
                    if (i.isConnected()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Throws a plain Exception before parsing the URL when getNetworkName gives null. Wi-Fi, the
     * "internet" APN and any unlisted name all connect directly.
     */
    public static HttpURLConnection openConnection(Context ctx, String urlSpec, boolean useProxy) throws Exception {
        HttpURLConnection conn = null;

        String type = getNetworkName(ctx);

        if (type == null) {
            throw new Exception();
        }

        switch (type) {
            case WIFI_TYPE:
                conn = (HttpURLConnection) new URL(urlSpec).openConnection();
                break;
            case INTERNET_APN:
                conn = (HttpURLConnection) new URL(urlSpec).openConnection();
                break;
            case CMWAP_APN:
                // For cmwap, the URL's host-and-port text is swapped for the gateway's. For
                // example, a host part "h:8080" with no system proxy becomes PROXY_HOST + ":80".
                URL url = new URL(urlSpec);
                String useHost = Proxy.getHost(ctx);
                if (useHost == null) {
                    useHost = PROXY_HOST;
                }
                int usePort = Proxy.getPort(ctx);
                String host = "";
                // A port of -1 means the system reported no proxy port, so PROXY_PORT is used
                // instead.
                if (usePort != -1) {
                    host = useHost + ":" + usePort;
                } else {
                    host = useHost + ":" + PROXY_PORT;
                }
                String urlHost = url.getHost();
                int port = url.getPort();
                String urlHostAndPort = urlHost;
                if (port != -1) {
                    urlHostAndPort = urlHost + ":" + port;
                }
                // String.replace swaps every occurrence of the host-and-port text anywhere in the
                // URL string, not only in the authority.
                String finalUrl = urlSpec.replace(urlHostAndPort, host);
                conn = (HttpURLConnection) new URL(finalUrl).openConnection();
                // Carries the original host and port, which the rewritten URL no longer contains.
                conn.setRequestProperty("X-Online-Host", urlHostAndPort);
                break;
            default:
                conn = (HttpURLConnection) new URL(urlSpec).openConnection();
                break;
        }

        // Both timeouts are 12 seconds and apply to every branch above.
        conn.setConnectTimeout(12 * 1000);
        conn.setReadTimeout(12 * 1000);

        return conn;
    }

	/**
	 * Writes one text part per params entry, then the optional file part, then the closing
	 * delimiter. On HTTP 200 it returns the response's last line; on any other status it returns
	 * the code as text, e.g. "404".
	 */
	public static String uploadFile(String actionUrl, File uploadFile, String field, Map<String, String> params, String fileName) {
		// A random UUID as the boundary keeps it from appearing inside the field values or file
		// bytes.
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";
		String buffer = "";
		HttpURLConnection currentConnection = null;
		try {
			URL url = new URL(actionUrl);
			currentConnection = (HttpURLConnection) url.openConnection();

			currentConnection.setDoInput(true);
			currentConnection.setDoOutput(true);
			currentConnection.setRequestMethod("POST");
			currentConnection.setUseCaches(false);
			currentConnection.setInstanceFollowRedirects(false);
			currentConnection.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			currentConnection.setRequestProperty("connection", "keep-alive");
			currentConnection.setRequestProperty("Charset", "UTF-8");
			// Unlike openConnection, no proxy handling is done and only a 10 s connect timeout is
			// set.
			currentConnection.setConnectTimeout(10 * 1000);

			currentConnection.connect();
			DataOutputStream dos = new DataOutputStream(currentConnection.getOutputStream());

			if (params != null && params.size() > 0) {
				Iterator<String> it = params.keySet().iterator();
				while (it.hasNext()) {
					StringBuffer sb = new StringBuffer();
					String key = it.next();
					String value = params.get(key);
					// Each field becomes "--boundary", CRLF, a Content-Disposition line naming the
					// key, an empty line, the value and CRLF. getBytes() uses the platform default
					// charset.
					sb.append(PREFIX).append(BOUNDARY).append(LINE_END).append("Content-Disposition: form-data; name=\"").append(key).append("\"").append(LINE_END).append(LINE_END).append(value).append(LINE_END);
					dos.write(sb.toString().getBytes());
				}
			}

			if (uploadFile != null) {
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				// A null or empty fileName falls back to the File's own name, so uploading
				// photo.jpg with no fileName sends filename="photo.jpg".
				if (fileName == null || fileName.isEmpty()) {
					sb.append("Content-Disposition: form-data; name=\"" + field + "\"; filename=\"" + uploadFile.getName() + "\"" + LINE_END);
				} else {
					sb.append("Content-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName + "\"" + LINE_END);
				}
				sb.append("Content-Type: " + "application/octet-stream; charset=UTF-8" + LINE_END);

				sb.append(LINE_END);
				dos.write(sb.toString().getBytes());

				InputStream is = new FileInputStream(uploadFile);
				try {
					// The file is streamed in 1 KB chunks, so it is never held in memory whole.
					byte[] bytes = new byte[1024];
					int len = 0;
					while ((len = is.read(bytes)) != -1) {
						dos.write(bytes, 0, len);
					}
				} finally {
					is.close();
				}
				// This CRLF ends the file part so that the closing delimiter starts on its own
				// line.
				dos.write(LINE_END.getBytes());
			}
			// The trailing "--" after the boundary marks the end of the multipart body.
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
			dos.write(end_data);
			dos.flush();

			// getResponseCode completes the request and reads the status; only a 200 response has
			// its body read.
			if (currentConnection.getResponseCode() == 200) {
				InputStream input = currentConnection.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(input));
				String line;
				// keeps only the last line of the response
				while ((line = br.readLine()) != null) {
					buffer = line;
				}

				input.close();
				br.close();
			} else {
				buffer = "" + currentConnection.getResponseCode();
			}
		} catch (Exception e) {
			// A failed upload returns null, which no server reply gives.
			return null;
		} finally {
			if (currentConnection != null) {
				currentConnection.disconnect();
			}
		}

		return buffer;
	}
}
