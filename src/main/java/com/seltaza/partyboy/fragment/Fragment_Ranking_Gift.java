/*
 * Reuses Fragment_Ranking_Time, calling requestPage(1) from its constructor.
 */
package com.seltaza.partyboy.fragment;

public class Fragment_Ranking_Gift extends Fragment_Ranking_Time {


    public Fragment_Ranking_Gift(){
        requestPage(1);
    }
}
