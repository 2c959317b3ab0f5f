/*
 * A VoidCallback whose second choice stores the captured content string through
 * AppUtils2.saveCitySelection; the first choice does nothing, and the plaza reference is kept but
 * not read here.
 */
package com.seltaza.partyboy.fragment;

import app.callback.VoidCallback;

import com.seltaza.utils.AppUtils2;

class PlazaActionListener implements VoidCallback {
    final     Fragment_Main_Plaza plaza;
    final     String              content;

    PlazaActionListener(Fragment_Main_Plaza plaza, String content) {
        this.plaza = plaza;
        this.content = content;
    }

    @Override
    public void onFirst() {
    }

    @Override
    public void onSecond() {
        AppUtils2.saveCitySelection(content);
    }
}
