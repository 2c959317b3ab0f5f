/*
 * Base for the input panel's More actions. It holds fixed icon and title resources, a flag, and a
 * transient ChatContext that the panel sets before use. The getters and sendMessage read that
 * context, so they return null or do nothing until setContainer has run.
 */
package com.seltaza.nim.uikit.business.session.actions;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.core.nim.kit.business.session.module.ChatContext;

import com.seltaza.nim.app.entity.NimChattingInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * 聊天输入面板“更多”里的一个动作按钮：图标、标题，点击后由子类发消息或打开页面。
 * 随会话定制一起放进 Intent，所以可序列化；所在会话 (ChatContext) 由输入面板设置，不序列化。
 */
public abstract class BaseAction implements Serializable {

    private final int iconResId;

    private final int titleId;

    /** 点击前需要先取全对方资料（如费用），由输入面板通过 ChatInfoProvider.onSessionSelected 完成 */
    private boolean clickP2PMessage;

    /**
     * Transient, so serializing the action inside SessionCustomization leaves out the activity and
     * the proxy; after deserialization it stays null until setContainer runs again.
     */
    private transient ChatContext container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public boolean isClickP2PMessage() {
        return clickP2PMessage;
    }

    public void setClickP2PMessage(boolean clickP2PMessage) {
        this.clickP2PMessage = clickP2PMessage;
    }

    public void setContainer(ChatContext container) {
        this.container = container;
    }

    public ChatContext getContainer() {
        return container;
    }

    public FragmentActivity getActivity() {
        return container == null ? null : container.activity;
    }

    public String getAccount() {
        return container == null ? null : container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container == null ? null : container.sessionType;
    }

    /**
     * 交给会话发送（检查、推送设置后发出并显示在消息列表）。
     */
    public void sendMessage(IMMessage message) {
        // Without a container or proxy the message is dropped silently.
        if (container != null && container.proxy != null) {
            container.proxy.sendMessage(message);
        }
    }

    public abstract void onClick(NimChattingInfo nimChattingInfo);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 需要处理页面返回结果的子类覆盖
    }
}
