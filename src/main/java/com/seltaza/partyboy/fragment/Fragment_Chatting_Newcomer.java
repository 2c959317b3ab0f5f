/*
 * Chat list tab that requests select type 3, fixed in its constructor.
 */
package com.seltaza.partyboy.fragment;

/**
 * Description:最新交友
 */
public class Fragment_Chatting_Newcomer extends Fragment_Chatting {

  public Fragment_Chatting_Newcomer() {
    setSelectType( 3);
  }
}
