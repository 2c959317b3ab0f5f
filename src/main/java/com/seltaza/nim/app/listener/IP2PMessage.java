package com.seltaza.nim.app.listener;

import com.seltaza.agency.IDealWith_Action;
import com.seltaza.nim.app.entity.NimChattingInfo;

/**
 * 私聊消息界面，用户信息初始化接口
 */

public interface IP2PMessage {

    // 向界面提供IM聊天所需的其他用户信息
    NimChattingInfo getNimChattingInfo();

    //请求其它用户主页信息
    void requestUserHomePage(IDealWith_Action nextAction);
}
