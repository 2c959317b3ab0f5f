package app.core.nim.kit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天页各模块（输入面板、消息列表、动作按钮）回调到会话页面。
 */
public interface ChatEventListener {

    /** 发送消息，返回是否已处理 */
    boolean sendMessage(IMMessage message);

    /** 输入框获得焦点/面板展开 */
    void onInputFocus();

    /** 收起输入面板 */
    void onPanelHidden();

    /** 是否允许输入（长按等操作） */
    boolean isInputEnabled();

    /** 点击消息条目底部（机器人消息） */
    void onMessageFooterClick(IMMessage message);
}
