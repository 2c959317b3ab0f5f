/*
 * Shows one statistics card for a member; the statisticsType string given to the constructor
 * decides which. The same string picks the request in getPageSize (income, commission, or invite
 * for any other value) and the layout in onItemLoaded. The invite path shows the girl and boy
 * counts, and every other value, commission included, uses the income layout. The page index is
 * fixed at construction.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSONObject;
import app.callback.ViewPositionCallback;
import app.net.LayoutUtils;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltaza.partyboy.R;

import retrofit2.Call;

public class StatisticsFragment extends PageListFragment {
    private String memberId;
    private String statisticsType;
    /**
     * Passed unchanged to every request, so each load asks for the same page.
     */
    private int pageIndex2;

    public StatisticsFragment(String memberId, String statisticsType, int pageIndex2) {
        this.memberId = memberId;
        this.statisticsType = statisticsType;
        this.pageIndex2 = pageIndex2;
    }

    @Override
    public String getDataMode() {
        return statisticsType;
    }

    @Override
    public void onItemLoaded(JSONObject json, ViewPositionCallback viewPos, View itemView, int position) {
        // Commission statistics take the else branch, so they appear in the income layout and read
        // its "income" field.
        if (statisticsType.equals("app/surbordinate/anchor/invite/statistics")) {
            showInviteItem(json, itemView, position);
        } else {
            showIncomeItem(json, itemView, position);
        }
    }

    @Override
    public Call<String> getPageSize() {
        if (statisticsType.equals("app/surbordinate/anchor/income/statistics")) {
            return RequestApi.getIncomeStatistics(memberId, pageIndex2);
        } else if (statisticsType.equals("app/surbordinate/anchor/commission/statistics")) {
            return RequestApi.getCommissionStatistics(memberId, pageIndex2);
        } else {
            return RequestApi.getInviteStatistics(memberId, pageIndex2);
        }
    }

    private void showIncomeItem(JSONObject json, View itemView, int position) {
        JSONObject datas = json.getJSONObject("data");
        // fastjson's getIntValue returns 0 when the key is absent, so a missing income shows as
        // "0".
        int income = datas.getIntValue("income");
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The layout must be inflated into itemView before the findViewById call below can find
        // its TextView.
        LayoutUtils.inflateLayout(getActivity(), itemView, position, R.layout.item_statistics_income, itemParams);
        TextView tvUnionBalance = (TextView) findViewById(R.id.tv_union_balance);
        // Appending "" selects setText(CharSequence). A bare int would go to setText(int), which
        // treats it as a string resource id.
        tvUnionBalance.setText(income + "");
    }

    private void showInviteItem(JSONObject json, View itemView, int position) {
        JSONObject data = json.getJSONObject("data");
        int femaleCount = data.getIntValue("femaleCount");
        int maleCount = data.getIntValue("maleCount");
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LayoutUtils.inflateLayout(getActivity(), itemView, position, R.layout.item_statistics_invite, itemParams);

        TextView tvUnionGirl = (TextView) findViewById(R.id.tv_union_girl);
        TextView tvUnionBoy = (TextView) findViewById(R.id.tv_union_boy);
        // The counts are converted to strings for the same reason as the income text, so they are
        // not read as resource ids.
        tvUnionGirl.setText(femaleCount + "");
        tvUnionBoy.setText(maleCount + "");
    }
}
