/*
 * Describes the device for the white-list requests: model, OS release and a ROM version string. It
 * also lists the hardware decoder names for AVC and HEVC. Decoders come from MediaCodecList, minus
 * encoders and names matching a fixed set of patterns. The ROM string comes from a brand-specific
 * system property, falls back to Build.DISPLAY and is URL-encoded. Properties are read through the
 * getprop command on API 28 and later, and by reflection before that.
 */
package com.netease.neliveplayer.hwdec.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URLEncoder;

public final class DeviceInfo {
    /**
     * Returns null when context is null or JSON building fails; otherwise context is not read.
     */
    public static String buildDeviceInfoJson(Context context) {
        if (context == null) {
            return null;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("model", android.os.Build.MODEL);
            jo.put("osversion", android.os.Build.VERSION.RELEASE);
            jo.put("rominfo", getRomInfo());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jo.toString();
    }

    /**
     * Form-encodes the text, so spaces become plus signs, for example "V11 release" gives
     * "V11+release". Empty input or any encoding error gives null.
     */
    private static String encodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return URLEncoder.encode(
                    new String(url.getBytes(), "UTF-8"),
                    "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    // support avc decode
    public synchronized static JSONArray getAvcDecoders() {
        return findDecoders("video/avc");
    }

    @TargetApi(16)
    private static JSONArray findDecoders(String videoMimeType) {
        // index counts only the names that were added, so skipped codecs leave no gaps in the
        // array.
        int index = 0;
        // Stays null when no decoder passes, and buildInfoJson turns that null into an empty
        // string.
        JSONArray ja = null;
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
            if (mediaCodecInfo.isEncoder()) {
                continue;
            }
            String[] types = mediaCodecInfo.getSupportedTypes();
            if (types == null) {
                continue;
            }
            // A codec that lists the matching type more than once is added once per match.
            for (int j = 0; j < types.length; j++) {
                String type = types[j];
                if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase(videoMimeType)) {
                    String codecName = mediaCodecInfo.getName();
                    // These checks are case-sensitive, except the packet-video prefix check.
                    if (codecName.contains("ffmpeg")
                            || codecName.contains("avcodec")
                            || codecName.contains("google")
                            || codecName.contains(".sw")
                            || codecName.toLowerCase().startsWith("omx.pv")) {
                        continue;
                    }
                    if (ja == null) {
                        ja = new JSONArray();
                    }
                    try {
                        ja.put(index, mediaCodecInfo.getName());
                        index++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ja;
    }

    // support hevc decode
    public synchronized static JSONArray getHevcDecoders() {
        return findDecoders("video/hevc");
    }

    public synchronized static String getRomInfo() {
        String id = "";
        String device = android.os.Build.DISPLAY;
        String property = null;
        // Brands are matched exactly after lowercasing; any other brand leaves property null and
        // falls back to Build.DISPLAY.
        String manufacturer = android.os.Build.BRAND.toLowerCase();
        switch (manufacturer) {
            case "huawei":
                property = getSystemProperty("ro.build.version.emui");
                break;
            case "xiaomi":
                property = android.os.Build.VERSION.INCREMENTAL;
                break;
            case "oppo":
                property = getSystemProperty("ro.build.version.opporom");
                break;
            case "vivo":
                property = getSystemProperty("ro.vivo.os.build.display.id");
                break;
            case "letv":
                property = getSystemProperty("ro.letv.release.version");
                break;
        }
        // On the reflection path a missing property yields "unknown", which is not empty, so
        // "unknown" is used rather than DISPLAY.
        if (!TextUtils.isEmpty(property)) {
            id = property;
        } else {
            id = device;
        }
        // An empty id makes encodeUrl return null, so rominfo may be null.
        id = encodeUrl(id);
        return id;
    }

    private static String getSystemProperty(String propName) {
        if (TextUtils.isEmpty(propName)) {
            return null;
        }

        String s = "unknown";

        // On API 28 and later, the first line printed by getprop is returned, or null if there is
        // no output or an IOException occurs.
        if (Build.VERSION.SDK_INT >= 28) {
            BufferedReader input = null;
            try {
                Process p = Runtime.getRuntime().exec("getprop " + propName);
                input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
                return input.readLine();
            } catch (IOException ex) {
                String l = "Unable to read rom prop " + propName;
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        } else {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                // The method is static, so the receiver passed to invoke is ignored; "unknown" is
                // the default for an unset property, and any reflection failure gives null.
                s = (String) (get.invoke(c, propName, "unknown"));
            } catch (Exception e) {
                s = null;
            }
            return s;
        }
    }
}
