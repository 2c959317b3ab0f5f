/*
 * Calls requestPage(1) when constructed; everything else comes from Fragment_Ranking_Time.
 */
package com.seltaza.partyboy.fragment;

//榜单展示
public class RankingTimeOneFragment extends Fragment_Ranking_Time{
    public RankingTimeOneFragment() {
        requestPage(1);
    }
}
