/*
 * Keeps a single shared record of hardware decoding support and refreshes it from a server.
 * WhiteListFetchTask posts the device description from DeviceInfo to the URL given as its first
 * argument. It sets state from the HTTP outcome, parses the h264 and h265 support values from the
 * reply and stores them with the update time. Only after that does it tell decodeListener whether
 * h265 is supported. buildInfoJson reports the same fields and state, and context must be set
 * before a fetch for the post and the storing to work.
 */
package com.netease.neliveplayer.hwdec;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.netease.neliveplayer.hwdec.device.DeviceInfo;
import com.netease.neliveplayer.hwdec.device.SupportPrefs;
import com.netease.neliveplayer.proxy.upload.common.log.DebugLogger;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.util.ConnectionHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * Used to manage hwdec white list
 */
public final class WhiteListManager {

    // 0: initial, 2: fetched, 3: fetch failed
    public int state = 0;
    public WhiteListConfig config;

    public Context context;

    // support values as reported by the server, 1 means supported
    public int h265Supported = 2;
    public int h264Supported = 2;

    public NELivePlayer.OnSupportDecodeListener decodeListener;

    // singleton instance
    private static WhiteListManager instance = null;
    private WhiteListManager(){};

    public WhiteListFetchTask fetchTask = null;

    /**
     * Created lazily on first call; every caller then shares the same fields.
     */
    public static WhiteListManager getInstance() {
        if (instance == null) {
            instance = new WhiteListManager();
        }
        return instance;
    }

    /**
     * Forwards only a boolean, so callers learn about h265 support but never about h264.
     */
    public final void notifyDecodeSupport(boolean support) {
        if (decodeListener != null) {
            decodeListener.onSupportDecode(support);
        }
    }

    /**
     * The decoder fields carry only the first matching decoder name, or an empty string when
     * findDecoders returns null because nothing matched. On a JSONException the error is logged
     * and the partly filled object is still returned.
     */
    public final JSONObject buildInfoJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("model", Build.MODEL);
            jo.put("osversion", Build.VERSION.RELEASE);
            JSONArray jaAvc = DeviceInfo.getAvcDecoders();
            jo.put("avcinfo", (jaAvc == null || jaAvc.opt(0) == null) ? "" : jaAvc.opt(0).toString());
            JSONArray jaHevc = DeviceInfo.getHevcDecoders();
            jo.put("hevcinfo", (jaHevc == null || jaHevc.opt(0) == null) ? "" : jaHevc.opt(0).toString());
            jo.put("rominfo", DeviceInfo.getRomInfo());
            jo.put("h264", h264Supported);
            jo.put("h265", h265Supported);
            jo.put("state", state);
        } catch (JSONException e) {
            DebugLogger.d("NEMediaWhiteListManager", "build Hwdec Url info json object exception, e=" + e.getMessage());
        }
        return jo;
    }


    /**
     * Network work runs in doInBackground off the main thread, and onPostExecute then applies the
     * result on the main thread.
     */
    public final class WhiteListFetchTask extends AsyncTask<String, Integer, String> {

        private WhiteListFetchTask() {}

        @Override
        protected final String doInBackground(String... params) {
            HttpURLConnection conn = null;
            BufferedReader reader = null;
            String ret = null;
            try {
                URL url = new URL(params[0]);
                // open connection
                conn = (HttpURLConnection) url.openConnection();
                // With 3-second connect and read timeouts, a stalled server raises an IOException
                // and ends in state 3.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);

                // set request param
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                ConnectionHelper.prepare(conn);
                conn.setRequestProperty("Content-Type", "application/json");
                // post device info
                String actionValue = DeviceInfo.buildDeviceInfoJson(context);
                OutputStream os = conn.getOutputStream();
                os.write(actionValue.getBytes());
                os.flush();

                int code = conn.getResponseCode();
                StringBuilder response = null;
                // Only a 200 reply reads the body; any other code returns null, so onPostExecute
                // skips parsing and only notifies.
                if (code == 200) {
                    // success
                    response = new StringBuilder();
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    ret = response.toString();
                    state = 2;
                } else {
                    // fail, client error or server error
                    if (code == 618) {
                        state = 2;
                    } else {
                        state = 3;
                    }
                }
            } catch (MalformedURLException e) {
                state = 3;
                e.printStackTrace();
            } catch (ProtocolException e) {
                state = 3;
                e.printStackTrace();
            } catch (IOException e) {
                state = 3;
                e.printStackTrace();
            } catch (Exception e) {
                state = 3;
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return ret;
        }

        @Override
        protected final void onPostExecute(String result) {
            // A null or empty result skips parsing and storing, and the listener still gets the
            // current h265 value.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    // getString followed by a fresh parse accepts data either as a nested object
                    // or as a JSON-encoded string.
                    JSONObject data = new JSONObject(json.getString("data"));
                    // The h265 read is the last call that can throw, so either both support fields
                    // change or neither does.
                    int h264 = data.getJSONObject("h264").getInt("support");
                    h265Supported = data.getJSONObject("h265").getInt("support");
                    h264Supported = h264;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure skips storing, keeps the current support values and
                    // notifies the listener with them.
                    notifyDecodeSupport((h265Supported == 1));
                    return;
                }
                // The values are stored even when context is null; only the timestamp write below
                // is guarded.
                SupportPrefs.putInt(context, "key_support_h264", h264Supported);
                SupportPrefs.putInt(context, "key_support_h265", h265Supported);
                long currentTimeMillis = System.currentTimeMillis();
                if (context != null) {
                    // Mode 0 is a private preferences file, and commit writes synchronously on the
                    // main thread.
                    SharedPreferences.Editor editor = context.getSharedPreferences("key_white_list", 0).edit();
                    editor.putLong("key_last_update_time", currentTimeMillis);
                    editor.commit();
                }
            }
            notifyDecodeSupport((h265Supported == 1));
        }
    }
}
