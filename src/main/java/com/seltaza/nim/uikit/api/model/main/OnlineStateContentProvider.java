package com.seltaza.nim.uikit.api.model.main;

/**
 * 在线状态文案。
 */
public interface OnlineStateContentProvider {

    /** 最近联系人列表中的简短文案 */
    String getSimpleDisplay(String account);

    /** 聊天页标题下的详细文案 */
    String getDetailDisplay(String account);
}
