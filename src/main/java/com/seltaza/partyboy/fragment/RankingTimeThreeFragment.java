/*
 * Calls requestPage(3) when constructed; everything else comes from Fragment_Ranking_Time.
 */
package com.seltaza.partyboy.fragment;

//榜单展示
public class RankingTimeThreeFragment extends Fragment_Ranking_Time {

    public RankingTimeThreeFragment() {
        requestPage(3);
    }
}
