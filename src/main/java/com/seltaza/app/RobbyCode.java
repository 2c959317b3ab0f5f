/*
 * The image paths resolve against PartyBoyApp's files directory on first use, so the app instance
 * must exist by then.
 */
package com.seltaza.app;

import com.seltaza.partyboy.R;

public interface RobbyCode {

    // 加载页默认图片
    int LAUCH_IMG = R.mipmap.page_loading;

    // 广告图片
    String AD_IMG = PartyBoyApp.getInstance().getFilesDir() + "//ad_img.jpg";
    String LAUCH_IMG2 = PartyBoyApp.getInstance().getFilesDir() + "//luanch_img.jpg";

}
