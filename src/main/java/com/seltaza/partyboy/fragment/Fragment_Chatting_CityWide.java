/*
 * City-wide chat tab using select type 1. Unlike its sibling tabs, it passes the activity into
 * requestChatList. It registers event action 111 and reloads through reloadFloatingData when an
 * event with that action arrives.
 */
package com.seltaza.partyboy.fragment;

import com.seltaza.debug.Console;
import app.core.common.event.CityEvent;
import com.seltaza.retrofit_api.common_api.API_Tools;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Description:同城
 */
public class Fragment_Chatting_CityWide extends Fragment_Chatting {

  public Fragment_Chatting_CityWide() {
    setSelectType( 1);
  }

  @Override
  public Call<String> getCallAPI(String lastId, int limit, int page) {
    Console.println_default("lastId -> "+lastId+"; limit -> "+limit+"; page -> "+page);
    // Passing getActivity instead of null is this tab's only difference from the parent request.
    return API_Tools.requestChatList(getActivity(), lastId, limit, page, getSelectType(), filterBean.getGender(), filterBean.getAges());
  }

  @Override
  protected ArrayList<Integer> getActionList() {
    // Registers the single action 111, the same value receiveMessage checks for below.
    ArrayList<Integer> integerList = new ArrayList<>();
    integerList.add(111);
    return integerList;
  }

  @Override
  protected void receiveMessage(CityEvent message_event) {
    if(message_event.getMsg_action() == 111){
      //获得位置,开始请求同城
      reloadFloatingData();
    }
  }
}
