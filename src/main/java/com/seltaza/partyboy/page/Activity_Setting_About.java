/*
 * Shows the app version, two rows that open web dialogs, and an update row whose text and action
 * depend on a BeanConfig. A config already cached in PartyBoyManager is shown directly. Otherwise,
 * the row fetches it with getAuthHomePage(1), caches it, refreshes the row and runs
 * checkAppUpdate. Event 101 rewrites the row as an ignored-version label.
 */
package com.seltaza.partyboy.page;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import app.dialog.DialogFactory;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.RetryApi;
import app.core.common.event.CityEvent;

import android.widget.TextView;

import com.seltaza.app.PartyBoyManager;
import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.entity.BeanConfig;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.PrefsUtils;
import com.seltaza.utils.TextViewUtils;

import java.util.ArrayList;

public class Activity_Setting_About extends Base_BackWhiteActivity {

    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_setting_about;
    }

    @Override
    protected int getTitleRes() {
        return R.string.setting_about_me;
    }

    @Override
    protected void onWhiteContent() {
        final TextView tvVersion = findViewById(R.id.tv_version);
        // The installed version name is formatted into the about_version string.
        TextViewUtils.setFormattedText(tvVersion, R.string.about_version, AppUtils.getVersionName(), this);
        AppUtils.setupTextItem(this, R.id.setting_server, R.string.hint_server, () -> {
            showServerInfo();
        }, true);
        AppUtils.setupTextItem(this, R.id.setting_privacy, R.string.hint_privacy, () -> {
            DialogFactory.showWebServiceDialogSimple(Activity_Setting_About.this, R.string.hint_privacy, RequestApi.getH5BaseUrl());
        }, false);

        loadConfig();
    }

    /**
     * Uses the config cached in PartyBoyManager when present. Otherwise the row offers a manual
     * check that fetches the config.
     */
    private void loadConfig() {
        BeanConfig config = PartyBoyManager.getInstance().getConfig();
        if (config != null) {
            showUpdateState(config);
        } else {
            AppUtils.setupButtonItemRes(this, R.id.btn_check_update, R.string.btn_check_update, () -> {
                checkUpdate();
            }, false);
        }
    }

    private void checkUpdate() {
        LoadState loadState = new LoadState<>(R.string.http_msg_update, 0, "user/auth/homePage");
        RetryApi.request(RequestApi.getAuthHomePage(1), new DialogCallback() {

            @Override
            public void onSuccess(LoadState loadState, JSONObject data) {
                // The response's "data" object is parsed into a BeanConfig and cached, so later
                // visits take the cached branch of loadConfig.
                BeanConfig config = JSON.parseObject(data.getJSONObject("data").toString(), BeanConfig.class);
                PartyBoyManager.getInstance().setConfig(config);
                showUpdateState(config);
                AppUtils.checkAppUpdate(Activity_Setting_About.this, config, null);
            }

            @Override
            public void onFailure(LoadState loadState, int error) {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onProgress(int progress) {
            }
        }, loadState, this);
    }

    private void showServerInfo() {
        DialogFactory.showWebServiceDialogSimple(this, R.string.hint_server, RequestApi.getAgreementUrl());
    }

    private void showUpdateState(BeanConfig config) {
        // There are three outcomes. A zero update flag shows the latest-version label with no
        // action. A nonzero flag with the "server_update_version" preference equal to the server
        // version, say "2.1" and "2.1", shows the ignore label with no action. Any other case
        // shows a check button.
        if (config.getAndroidIsUpdate() != 0) {
            String key = PrefsUtils.getStringPref("server_update_version", null);
            if (key != null && key.equals(config.getAndroidVersion())) {
                AppUtils.setupButtonItem(this, R.id.btn_check_update,
                        String.format(getResources().getString(R.string.btn_ignore_version), config.getAndroidVersion()),
                        null, false);
            } else {
                AppUtils.setupButtonItemRes(this, R.id.btn_check_update, R.string.btn_check_update, () -> {
                    AppUtils.checkAppUpdate(this, config, null);
                }, false);
            }
        } else {
            AppUtils.setupButtonItemRes(this, R.id.btn_check_update, R.string.btn_latest_version, null, false);
        }
    }

    @Override
    protected ArrayList<Integer> getEventList() {
        ArrayList<Integer> eventList = new ArrayList<>();
        eventList.add(101);
        return eventList;
    }

    @Override
    protected void printEvent(CityEvent cityEvent) {
        // The version carried by the event fills the ignore label, and the row gets no click
        // action.
        if (cityEvent.getType() == 101) {
            AppUtils.setupButtonItem(Activity_Setting_About.this, R.id.btn_check_update,
                    String.format(getResources().getString(R.string.btn_ignore_version), cityEvent.getVersion()),
                    null, false);
        }
    }

}
