/*
 * Shows one ranking list chosen by rankType and rankScope, which the constructor stores and
 * createRequest passes to getFilteredUsers. parseGroupedData wraps each ranked user in a
 * BeanRanking. When a page has at least getDataMode() entries, the first three are merged into a
 * single RANKING_HEAD item and the rest become one-child RANKING_LIST items. hasHeader records
 * which layout was used and reaches the adapter either at creation or through setReverseRank.
 * Follow events of type 106 update the attention flag of matching children in place.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.adapter.RankingAdapter;
import app.core.common.event.CityEvent;
import app.log.Logger;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment2;

import android.view.View;

import com.seltaza.entity.BeanRanking;
import com.seltaza.entity.BeanRankingChildren;
import com.seltaza.entity.IBeanAttention;

import retrofit2.Call;

import java.util.ArrayList;

//榜单展示
public class RankingFragment extends PageListFragment2<BeanRanking, RankingAdapter, Integer> {

    private int rankType;
    private int rankScope;

    public RankingFragment(int rankType, int rankScope) {
        this.rankType=rankType;
        this.rankScope=rankScope;
    }

    /**
     * Set only by parseGroupedData, so it stays false until a page has been parsed.
     */
    private boolean hasHeader;

    //前几名合并为一个头部条目
    @Override
    public int getDataMode() {
        return 3;
    }

    @Override
    protected int getLoadingMode() {
        return 3;
    }

    @Override
    public String getExtraParam() {
        return "rank/list";
    }

    @Override
    public void parseGroupedData(JSONArray objects) {
        // For example, 2 entries is below 3, so both become list items and hasHeader is false.
        // With 10 entries, one header holds entries 0 to 2 and 7 list items follow, 8 items in
        // all.
        if(objects.size()<getDataMode()){//单榜单
            for (int i = 0; i < objects.size(); i++) {
                BeanRanking userEntity =parseItem(objects.getJSONObject(i));
                if(userEntity!=null){items.add(userEntity);}else Logger.logDebug("getEntity="+i);
            }
            hasHeader=false;
        }else {
            BeanRanking header=new BeanRanking();
            header.setItemType(BeanRanking.RANKING_HEAD);
            for (int i = 0; i < getDataMode(); i++) {
                 // Header children are parsed directly with fastjson rather than through
                 // parseItem, so they are not each wrapped in their own BeanRanking.
                 header.addItem(JSON.parseObject(objects.getJSONObject(i).toString(), BeanRankingChildren.class));
            }
            items.add(header);
            for (int i = getDataMode(); i < objects.size(); i++) {
                BeanRanking userEntity =parseItem(objects.getJSONObject(i));
                if(userEntity!=null){items.add(userEntity);}else Logger.logDebug("getEntity="+i);
            }
            hasHeader=true;
        }
        // The adapter may not exist yet. In that case createAdapter passes hasHeader when it
        // creates the adapter.
        if(adapter!=null)
            adapter.setReverseRank(hasHeader);
    }

    @Override
    public String getNextPageKey() {
        int size=items.size();
        ArrayList<BeanRankingChildren> children=items.get(size-1).getList();
        // A header item holds several children and a list item holds one, and the cursor is the
        // user id of the last child. For example, a three-child header gives index 2, and a list
        // item gives index 0.
        int index=children.size()>1?children.size()-1:0;
        return children.get(index).getUserId();
    }

    @Override
    protected void onItemClick(View v, int position) {

    }

    @Override
    protected ArrayList<Integer> getEventTypes() {
        ArrayList<Integer> types=new ArrayList<>();
        types.add(106);
        return types;
    }
    @Override
    protected void onMessageEvent(CityEvent event) {
        switch (event.getType()){
            case 106://关注
                for(int i=0;i<items.size();i++){
                    // Children are checked inside every item, the header included. The break
                    // leaves only the inner loop, so the same user is still updated in later
                    // items.
                    for(int j=0;j<items.get(i).getList().size();j++){
                        if(items.get(i).getList().get(j) instanceof IBeanAttention){
                            IBeanAttention entity= (IBeanAttention) items.get(i).getList().get(j);
                            if(entity.getUserId().equals(event.getAttention().getUserId())) {
                                entity.setAttention_flag(event.getAttention().getAttention_flag());
                                break;
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public RankingAdapter createAdapter() {
        // Passes getDataMode() and the current hasHeader; parseGroupedData updates the adapter
        // later through setReverseRank when the layout is known.
        return new RankingAdapter(this,items,getDataMode(),hasHeader);
    }

    @Override
    public Call<String> createRequest(String page, int limit, int max) {
        return RequestApi.getFilteredUsers(page,limit,max,rankType,rankScope);
    }

    @Override
    public BeanRanking parseItem(JSONObject object) {
        // Each plain entry becomes a BeanRanking of type RANKING_LIST holding exactly one child.
        BeanRankingChildren obj= JSON.parseObject(object.toString(), BeanRankingChildren.class);
        BeanRanking entity=new BeanRanking();
        entity.setItemType(BeanRanking.RANKING_LIST);
        entity.addItem(obj);
        return entity;
    }
}
