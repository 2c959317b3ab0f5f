/*
 * Ranking page whose constructor calls requestPage with 0.
 */
package com.seltaza.partyboy.fragment;

public class Fragment_Ranking_Tyrant extends Fragment_Ranking_Time {
    public Fragment_Ranking_Tyrant(){
        requestPage(0);
    }
}
