/*
 * Customizes the IM session screen with a single options button. Tapping the button opens the
 * other party's home page, tagged with the source mark "mark_from_im". Activity results are passed
 * straight to the base class, and no sticker attachment is ever built.
 */
package app.im.plugin;

import com.seltaza.nim.uikit.api.model.session.SessionCustomization;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;

/**
 * IM会话窗口的按钮：点击打开对方主页。
 */

public class ImMessagePlugin extends SessionCustomization {

    public ImMessagePlugin() {
        // A new list is assigned here, so whatever list the base class held is replaced by one
        // that contains only this button.
        buttons = new ArrayList<>();
        OptionsButton button = new OptionsButton() {
            @Override
            public void onClick(FragmentActivity fragmentActivity, View view, String account) {
                AppUtils.openUserHomePage(fragmentActivity, account, "mark_from_im");
            }
        };
        button.iconId = R.drawable.click_user_bg;
        buttons.add(button);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public MsgAttachment createStickerAttachment(String category, String item) {
        // Returning null means no sticker attachment is produced for any category or item.
        return null;
    }

}
