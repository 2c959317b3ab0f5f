// Stand-in for the Umeng share/login SDK (com.umeng.socialize): no platform client (WeChat, QQ) can be reached, so every platform answers as not installed.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Result of a share. */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
