/*
 * Shows a ranking as a recycler list, and when a batch holds enough entries the first three are
 * grouped into one head row. addListData turns each JSON batch into BeanRanking rows, wrapping
 * every other child in its own RANKING_LIST row, and records in isMoreItem whether a head was
 * built. The adapter gets that flag when it is created, and later changes through setMoreItem.
 * Requests carry the rankingType and timeType fixed in the constructor. An attention event (action
 * 106) rewrites matching children in place and then redraws.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_Ranking;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanRanking;
import com.seltaza.entity.BeanRankingChildren;
import com.seltaza.entity.IBeanAttention;
import app.core.common.event.CityEvent;
import com.seltaza.retrofit_api.common_api.API_Tools;

import java.util.ArrayList;

import retrofit2.Call;

public class Fragment_Ranking_List extends BaseRecyclerViewFragment<BeanRanking, Adapter_Ranking, Integer> {
    /**
     * rankingType and timeType are set once by the constructor and passed unchanged on every list
     * request.
     */
    private int rankingType;
    private int timeType;
    /**
     * True after a batch of at least getListDataHead() items, when the first three were folded
     * into a head row; false after a shorter batch.
     */
    private boolean isMoreItem;

    public Fragment_Ranking_List(int rankingType, int timeType) {
        this.rankingType = rankingType;
        this.timeType = timeType;
    }

    @Override
    protected ArrayList<Integer> getActionList() {
        ArrayList<Integer> actionList = new ArrayList<>();
        actionList.add(106);
        return actionList;
    }

    @Override
    protected void receiveMessage(CityEvent mEvent) {
        switch (mEvent.getMsg_action()){
            case 106:
                for (int i = 0; i < listData.size(); i++) {
                    for (int j = 0; j < listData.get(i).getList().size(); j++) {
                        if (listData.get(i).getList().get(j) instanceof IBeanAttention){
                            IBeanAttention mData = (IBeanAttention) listData.get(i).getList().get(j);
                            if (mData.getUserId().equals(mEvent.getBeanAttention().getUserId())){
                                mData.setAttention_flag(mEvent.getBeanAttention().getAttention_flag());
                                break;
                            }
                        }
                    }
                }
                adapterRecyclerView.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void addListData(JSONArray jsonArray) {
        // Example: a batch of 10 gives one RANKING_HEAD row holding items 0 to 2, then seven
        // RANKING_LIST rows, so listData grows by 8; a batch of 2 gives two RANKING_LIST rows and
        // no head.
        if (jsonArray.size() < getListDataHead()){
            for (int i = 0; i < jsonArray.size(); i++) {
                BeanRanking mEntity = getEntity(jsonArray.getJSONObject(i));
                if (mEntity != null){
                    listData.add(mEntity);
                }else{
                    Console.print_fragment("getEntity=" + i);
                }
            }
            isMoreItem = false;
        }else {
            BeanRanking mEntity_data = new BeanRanking();
            mEntity_data.setItemType(BeanRanking.RANKING_HEAD);
            for (int i = 0; i < getListDataHead(); i++) {
                // Head children are parsed here directly rather than through getEntity, so all
                // three sit in the one head row instead of each getting its own row.
                BeanRankingChildren multiBanner = JSON.parseObject(jsonArray.getJSONObject(i).toString(), BeanRankingChildren.class);
                mEntity_data.addItem(multiBanner);
            }
            listData.add(mEntity_data);
            for (int i = getListDataHead(); i < jsonArray.size(); i++) {
                BeanRanking mEntity = getEntity(jsonArray.getJSONObject(i));
                if (mEntity != null){
                    listData.add(mEntity);
                }else{
                    Console.print_fragment("getEntity=" + i);
                }
            }
            isMoreItem = true;
        }

        // The adapter may not exist yet; in that case getAdapter reads isMoreItem when it builds
        // the adapter.
        if (adapterRecyclerView != null) {
            adapterRecyclerView.setMoreItem(isMoreItem);
        }
    }


    @Override
    public String getLastId() {
        // 取最后一项中最后一个子项的userId
        int size = listData.size();
        ArrayList<BeanRankingChildren> beanRankingChildren = listData.get(size - 1).getList();
        return beanRankingChildren.get(beanRankingChildren.size() > 1? beanRankingChildren.size() - 1:0).getUserId();
    }

    @Override
    public Call<String> getCallAPI(String lastId, int listStatus, int page) {
        Console.println_default("lastId -> " + lastId + "; limit -> " + listStatus + "; page -> " + page);
        return API_Tools.requestRankList(lastId, listStatus, page, rankingType, timeType);
    }

    @Override
    public BeanRanking getEntity(JSONObject jsonObject) {
        BeanRankingChildren multiBanner = JSON.parseObject(jsonObject.toString(), BeanRankingChildren.class);
        BeanRanking mEntity = new BeanRanking();
        mEntity.setItemType(BeanRanking.RANKING_LIST);
        mEntity.addItem(multiBanner);
        return mEntity;
    }

    @Override
    public Adapter_Ranking getAdapter() {
        return new Adapter_Ranking(this, listData, getListDataHead(), isMoreItem);
    }

    @Override
    public int getListDataHead() {
        return 3;
    }

    @Override
    protected void onItemClick_RecyclerView(View view, int position) {

    }

    @Override
    protected int getLoadingStatus() {
        return 3;
    }

    @Override
    public String getURL() {
        return "rank/list";
    }
}
