/*
 * Shared key names for a shortcut's badge count and id.
 */
package com.seltaza.partyboy.shortcut;

/**
 * 用于快捷方式获取显示的参数
 */
public interface BadgeCountTag {
     String BADGE_TAG = "badgeCount";
     String ID_TAG = "id";
}
