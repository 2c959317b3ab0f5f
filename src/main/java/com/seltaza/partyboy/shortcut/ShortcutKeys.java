/*
 * Holds two string keys, badgeCount and id, as interface constants.
 */
package com.seltaza.partyboy.shortcut;

public interface ShortcutKeys {
    String BADGE_COUNT_KEY = "badgeCount";
    String ID_KEY = "id";
}
