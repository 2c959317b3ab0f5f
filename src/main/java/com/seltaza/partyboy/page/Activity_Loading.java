/*
 * Startup screen that requests the server configuration once and routes onward from the result. On
 * success the config is stored in the PartyBoyManager singleton. When the config has a share
 * section, its brand picture is downloaded in the background to the AD_IMG target. An update check
 * then runs, and its callback opens the guide or main page with the share data. On failure the
 * download and update check are skipped, and the guide or main page opens with no share data.
 */
package com.seltaza.partyboy.page;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.app.PartyBoyManager;
import com.seltaza.app.RobbyCode;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanConfig;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import app.image.ImageDownloadTask;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.PlainApi;
import app.network.ResultCallback;

/**
 * 启动页：取服务器配置、预下载广告图、检查更新，然后进入引导页、广告页、登录或主界面
 */
public class Activity_Loading extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.page_loading;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The path string names the same endpoint that the request below calls.
        LoadState loadState = new LoadState<>(0, 0, "user/auth/homePage");
        PlainApi.request(this, RequestApi.getAuthHomePage(1), new ResultCallback() {
            @Override
            public void onSuccess(LoadState state, JSONObject data) {
                BeanConfig config = JSON.parseObject(data.getJSONObject("data").toString(), BeanConfig.class);
                PartyBoyManager.getInstance().setConfig(config);
                if (config.getShare() != null) {
                    new ImageDownloadTask().execute(config.getShare().getBrandPic(), RobbyCode.AD_IMG);
                }
                // Leaving this page happens only inside the update check's callback, so navigation
                // waits until that check reports back.
                AppUtils.checkAppUpdate(Activity_Loading.this, config,
                        (isDismiss, share) -> AppUtils.openGuideOrMain(Activity_Loading.this, share));
            }

            @Override
            public void onFailure(LoadState state, int error) {
                AppUtils.openGuideOrMain(Activity_Loading.this, null);
            }
        }, loadState);
    }
}
