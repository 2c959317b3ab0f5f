/*
 * Reuses Fragment_Ranking_Time, calling requestPage(2) from its constructor.
 */
package com.seltaza.partyboy.fragment;

public class Fragment_Ranking_Guard extends Fragment_Ranking_Time {


    public Fragment_Ranking_Guard(){
        requestPage(2);
    }
}
