/*
 * Configures a one-to-one chat session with a single options button that opens the peer's home
 * page. Activity results go straight to the base class, and no sticker attachment is ever built.
 */
package com.seltaza.nim.uikit.impl.customization;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.nim.uikit.api.model.session.SessionCustomization;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageTools;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;

public class DefaultP2PSessionCustomization extends SessionCustomization {

    public DefaultP2PSessionCustomization() {
         // A fresh list is assigned, so after construction the options button is its only entry.
         buttons = new ArrayList<>();
        OptionsButton optionsButton=new OptionsButton() {
            @Override
            public void onClick(FragmentActivity context, View view, String sessionId) {
                // In a one-to-one chat the session id is the peer's account, so it is passed on as
                // the user id together with the "mark_from_im" marker.
                PageTools.gotoHomePage(context,sessionId, "mark_from_im");
            }
        };
        optionsButton.iconId= R.drawable.click_user_bg;
        buttons.add(optionsButton);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public MsgAttachment createStickerAttachment(String category, String item) {
        // Returns null for every category and item, so callers never get an attachment from this
        // class.
        return null;
    }

}
