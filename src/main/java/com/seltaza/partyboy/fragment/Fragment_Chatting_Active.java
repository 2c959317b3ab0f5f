/*
 * Chat list tab that requests select type 2, fixed in its constructor.
 */
package com.seltaza.partyboy.fragment;

/**
 * Description:活跃
 */
public class Fragment_Chatting_Active extends Fragment_Chatting {

  public Fragment_Chatting_Active() {
    setSelectType( 2);
  }
}
