/*
 * Shows the binding state of phone, WeChat and QQ from the user info cached in PartyBoyManager,
 * plus a password row that opens Activity_Find_Password. The three binding rows are given empty
 * click actions.
 */
package com.seltaza.partyboy.page;

import com.google.i18n.phonenumbers.Phonenumber;

import com.seltaza.app.PartyBoyManager;
import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.entity.BeanUserMine;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

public class Activity_Setting_Account extends Base_BackWhiteActivity {
    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_setting_account;
    }

    @Override
    protected int getTitleRes() {
        return R.string.setting_account;
    }

    @Override
    protected void onWhiteContent() {
        BeanUserMine user = PartyBoyManager.getInstance().getUserInfo();
        // The cached user info must already be loaded; when parsing yields null the phone becomes
        // "" and the row shows the unbind label.
        Phonenumber.PhoneNumber phoneNumber = AppUtils.parsePhoneNumber(user.getMobile());
        String formattedPhone = phoneNumber != null ? AppUtils.formatE164Phone(phoneNumber) : "";
        if (AppUtils.isEmpty(formattedPhone)) {
            AppUtils.setupLoginAndSettings(this, R.id.setting_bind_phone, R.string.setting_bind_phone,
                    getResources().getString(R.string.btn_unbind), () -> {
                    }, true);
        } else {
            // A parsed number is shown in E.164 form, passed through maskPhone.
            AppUtils.setupLoginAndSettings(this, R.id.setting_bind_phone, R.string.setting_bind_phone,
                    AppUtils.maskPhone(formattedPhone), () -> {
                    }, true);
        }
        String unbindText = getResources().getString(R.string.btn_unbind);
        // An empty WeChat token shows the unbind label; otherwise the WeChat nickname is shown,
        // and QQ follows the same rule with its own token and nickname.
        boolean isUnWeChat = AppUtils.isEmpty(user.getWeChatToken());
        AppUtils.setupLoginAndSettings(this, R.id.setting_bind_wechat, R.string.setting_bind_wechat,
                isUnWeChat ? unbindText : user.getWeixinNickName(), () -> {
                }, true);

        String unbindQqText = getResources().getString(R.string.btn_unbind);
        boolean isUnQq = AppUtils.isEmpty(user.getQQToken());
        AppUtils.setupLoginAndSettings(this, R.id.setting_bind_qq, R.string.setting_bind_qq,
                isUnQq ? unbindQqText : user.getQqNickName(), () -> {
                }, false);

        AppUtils.setupTextItem(this, R.id.setting_psw_modify, R.string.setting_psw_modify, () -> {
            AppUtils.startActivityWithBundle(Activity_Setting_Account.this, Activity_Find_Password.class, null);
        }, true);
    }

}
