/*
 * Photo list that behaves like Fragment_HomePage_Photo and also reloads its data through
 * reloadFloatingData when an event with action 109 arrives.
 */
package com.seltaza.partyboy.fragment;

import app.core.common.event.CityEvent;

import java.util.ArrayList;

public class Fragment_HomePage_Photo_Mine extends Fragment_HomePage_Photo {

    public Fragment_HomePage_Photo_Mine(String otherUserId) {
        super(otherUserId);
    }

    @Override
    protected ArrayList<Integer> getActionList() {
        ArrayList<Integer> actionList = new ArrayList<>();
        actionList.add(109);
        return actionList;
    }

    @Override
    protected void receiveMessage(CityEvent event) {
        // Any other action is ignored.
        if(event.getMsg_action() == 109){
            reloadFloatingData();
        }
    }

}
