/*
 * Chat list tab that requests select type 0, fixed in its constructor.
 */
package com.seltaza.partyboy.fragment;

/**
 * Description:推荐
 */
public class Fragment_Chatting_Recommend extends Fragment_Chatting {

  public Fragment_Chatting_Recommend() {
    setSelectType( 0);
  }
}
