/*
 * Calls requestPage(0) when constructed; everything else comes from Fragment_Ranking_Time.
 */
package com.seltaza.partyboy.fragment;

//榜单展示
public class RankingTimeZeroFragment extends Fragment_Ranking_Time {
    public RankingTimeZeroFragment() {
        requestPage(0);
    }
}
