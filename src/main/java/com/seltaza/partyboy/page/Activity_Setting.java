/*
 * Builds the settings menu from rows configured through AppUtils, each with a click action.
 * Navigation rows open the account, notice, privacy and about sub-pages. Clearing chat history,
 * call records and cache, and logging out, are each handed to DialogFactory.showConfirmDialogById
 * as a method reference. Logout asks the server first and signs out locally only in the success
 * callback.
 */
package com.seltaza.partyboy.page;

import app.dialog.DialogFactory;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.RetryApi;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.nim.app.session.extension.CallStateAttachment;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.FileUtils;

import java.util.List;

public class Activity_Setting extends Base_BackWhiteActivity {

    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_setting;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_setting;
    }

    @Override
    protected void onWhiteContent() {
        AppUtils.setupTextItem(this, R.id.setting_account, R.string.setting_account, () -> {
            AppUtils.startActivityWithBundle(Activity_Setting.this, Activity_Setting_Account.class, null);
        }, true);
        AppUtils.setupTextItem(this, R.id.setting_notice, R.string.setting_notice, () -> {
            AppUtils.startActivityWithBundle(Activity_Setting.this, Activity_Setting_Notice.class, null);
        }, true);

        AppUtils.setupTextItem(this, R.id.setting_privacy, R.string.setting_privacy, () -> {
            AppUtils.startActivityWithBundle(Activity_Setting.this, Activity_Setting_Privacy.class, null);
        }, false);

        AppUtils.setupTextItem(this, R.id.setting_clear_chatting_records, R.string.setting_clear_chatting_records, () -> {
            DialogFactory.showConfirmDialogById(Activity_Setting.this,
                    this::clearChattingRecords, R.string.hint_clear_chatting_records);
        }, true);

        AppUtils.setupTextItem(this, R.id.setting_clear_call_records, R.string.setting_clear_call_records, () -> {
            DialogFactory.showConfirmDialogById(Activity_Setting.this,
                    this::clearCallRecords, R.string.hint_clear_call_records);
        }, true);

        AppUtils.setupTextItem(this, R.id.setting_clear_cache, R.string.setting_clear_cache, () -> {
            DialogFactory.showConfirmDialogById(Activity_Setting.this,
                    this::clearCache, R.string.hint_clear_cache);
        }, false);
        AppUtils.setupTextItem(this, R.id.setting_about_me, R.string.setting_about_me, () -> {
            AppUtils.startActivityWithBundle(Activity_Setting.this, Activity_Setting_About.class, null);
        }, false);
        AppUtils.setupButtonItemRes(this, R.id.btn_exit_login, R.string.btn_exit_login, () -> {
            DialogFactory.showConfirmDialogById(Activity_Setting.this,
                    this::logout, R.string.hint_exit_login);
        }, false);
    }


    private void clearChattingRecords() {
        // Clearing chat history is left entirely to AppUtils.
        AppUtils.clearMsgHistory();
    }

    private void clearCache() {
        // Everything under the app cache directory is cleared, and the toast follows immediately.
        FileUtils.clearDirectory(getCacheDir().getPath());
        AppUtils.showToastRes(R.string.clear_cache_success);
    }

    /** Call records are the avchat messages and the CallStateAttachment messages that calls leave in the chat. */
    private void clearCallRecords() {
        MsgService msgService = NIMClient.getService(MsgService.class);
        // The two queries run on their own asynchronous callbacks: every avchat message is
        // deleted, while custom messages are deleted only when their attachment is a
        // CallStateAttachment.
        for (MsgTypeEnum type : new MsgTypeEnum[]{MsgTypeEnum.avchat, MsgTypeEnum.custom}) {
            // The null anchor and the Integer.MAX_VALUE limit ask for every stored message of the
            // type.
            msgService.queryMessageListByType(type, null, Integer.MAX_VALUE).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                @Override
                public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                    // With a null list nothing is deleted, and for the custom query the success
                    // toast is then skipped as well.
                    if (messages == null) return;
                    for (IMMessage message : messages) {
                        if (type == MsgTypeEnum.avchat || message.getAttachment() instanceof CallStateAttachment) msgService.deleteChattingHistory(message);
                    }
                    // The toast is tied only to the custom query's callback, so it does not wait
                    // for the avchat deletions.
                    if (type == MsgTypeEnum.custom) AppUtils.showToastRes(R.string.clear_call_records_success);
                }
            });
        }
    }

    private void logout() {
        // The LoadState carries the progress message and the "user/logout" tag. The local sign-out
        // in logout happens only when the request succeeds; on failure nothing changes and the
        // user stays on this page.
        LoadState loadState = new LoadState<>(R.string.http_msg_logout, 0, "user/logout");
        // Only onSuccess acts; the failure, hide and progress hooks are empty.
        RetryApi.request(RequestApi.logout(), new DialogCallback() {

            @Override
            public void onSuccess(LoadState loadState, JSONObject data) {
                AppUtils.logout(Activity_Setting.this);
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

}
