/*
 * Calls requestPage(2) when constructed; everything else comes from Fragment_Ranking_Time.
 */
package com.seltaza.partyboy.fragment;

//榜单展示
public class RankingTimeTwoFragment extends Fragment_Ranking_Time {

    public RankingTimeTwoFragment() {
        requestPage(2);
    }
}
