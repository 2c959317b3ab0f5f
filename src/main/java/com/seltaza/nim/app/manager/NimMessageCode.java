/*
 * String codes for NIM custom notification events, with INPUT_TIME set to 5000.
 */
package com.seltaza.nim.app.manager;

/**
 * NIM 系统通知： 事件类别:
 * '0': 清除 & 录入会话消息
 */

public interface NimMessageCode {

    String CLEAR_UNREAD_COUNT_SESSION = "0";
    String CLEAR_UNREAD_COUNT_SYSTEM = "1";

    String CUSTOM_NOTIFICATION_INPUT = "99";
    long INPUT_TIME = 5000;
}
