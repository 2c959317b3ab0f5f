/*
 * Ranking page whose constructor calls requestPage with 3.
 */
package com.seltaza.partyboy.fragment;

public class Fragment_Ranking_Treasure extends Fragment_Ranking_Time {
    public Fragment_Ranking_Treasure(){
        requestPage(3);
    }
}
