// Stand-in for the Umeng share/login SDK (com.umeng.socialize): no platform client (WeChat, QQ) can be reached, so every platform answers as not installed.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/** App ids and keys of the platforms. */
public class PlatformConfig {
    private static final Map<String, String[]> configs = new HashMap<>();

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        configs.put("weixin", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put("qq", new String[]{appId, appKey});
    }

    /** The WeChat app id, or null when setWeixin was not called. */
    public static String getWeixinAppId() {
        String[] c = configs.get("weixin");
        return c == null ? null : c[0];
    }
}
