/*
 * Per-session settings object that travels in an Intent, so it and everything it holds must be
 * Serializable; BaseAction and OptionsButton implement Serializable for that reason. The default
 * hooks ignore activity results, allow every message and return no sticker attachment, so
 * subclasses override only what they change.
 */
package com.seltaza.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.List;

/**
 * 一类会话的界面定制：输入面板的动作、标题栏按钮、背景、贴图和发送前检查。随 Intent 传给聊天页。
 */
public class SessionCustomization implements Serializable {

    /** 输入面板“更多”里的动作 */
    public List<BaseAction> actions;

    /** 标题栏右侧按钮 */
    public List<OptionsButton> buttons;

    /** 是否显示贴图 */
    public boolean withSticker;

    /** 聊天背景图 uri，空时用 backgroundColor */
    public String backgroundUri;

    /** 聊天背景色，0 时不设 */
    public int backgroundColor;

    /**
     * 标题栏按钮。
     */
    public static abstract class OptionsButton implements Serializable {

        /** 图标 */
        public int iconId;

        /**
         * Subclasses should hold only serializable fields, since the button travels inside the
         * customization.
         */
        public abstract void onClick(FragmentActivity activity, View view, String sessionId);
    }

    /**
     * 聊天页的 onActivityResult 会转到这里。
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * 发送前检查，返回 false 时不发送。
     */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    /**
     * 选中贴图时创建贴图附件，返回 null 表示不支持贴图。
     */
    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }
}
