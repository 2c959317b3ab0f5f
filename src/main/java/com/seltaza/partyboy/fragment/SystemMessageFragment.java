/*
 * A UserPhotoFragment that reacts to CityEvent code 109 by calling reloadFloatingData.
 * getEventTypes lists only 109, and onMessageEvent ignores any other code it receives.
 */
package com.seltaza.partyboy.fragment;

import app.core.common.event.CityEvent;

import java.util.ArrayList;

public class SystemMessageFragment extends UserPhotoFragment {
    public SystemMessageFragment(String title) {
        super(title);
    }

    @Override
    protected void onMessageEvent(CityEvent event) {
        if (event.getCode() == 109) {
            reloadFloatingData();
        }
    }

    @Override
    protected ArrayList<Integer> getEventTypes() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(109);
        return arrayList;
    }
}
