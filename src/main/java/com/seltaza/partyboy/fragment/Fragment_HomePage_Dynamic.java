/*
 * Shows a paged list of posts on a profile page, either the current user's or another user's,
 * depending on the id given to the constructor. The inherited list logic calls getURL and
 * getCallAPI to fetch a page, getEntity to turn each JSON object into a BeanDynamic, and getLastId
 * to get the cursor for the next page. Events with actions 106 and 107 change matching items in
 * the shared listData in place, then refresh the adapter.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_Dynamic;
import com.seltaza.core.fragment.BaseImageWatchFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanDynamic;
import com.seltaza.entity.IBeanAttention;
import com.seltaza.entity.IBeanLike;
import app.core.common.event.CityEvent;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;

import java.util.ArrayList;

import retrofit2.Call;

public class Fragment_HomePage_Dynamic extends BaseImageWatchFragment<BeanDynamic, Adapter_Dynamic, Integer> {

    /**
     * The value "mark_party_boy" selects the current user's endpoints; any other value is sent
     * with the other-user request as the user id.
     */
    private String otherUserId; // 其他用户userId

    public Fragment_HomePage_Dynamic(String otherUserId){
        this.otherUserId =  otherUserId;
    }

    @Override
    protected ArrayList<Integer> getActionList() {
        // receiveMessage below handles only these two action codes.
        ArrayList<Integer> actionList = new ArrayList<>();
        actionList.add(106);
        actionList.add(107);
        return actionList;
    }

    @Override
    protected void receiveMessage(CityEvent event) {
        switch (event.getMsg_action()){
            case 106:
                // Every item whose user id matches is updated, with no break, because one user can
                // have several posts in the list.
                for(int i=0; i<listData.size(); i++){
                    if(listData.get(i) instanceof IBeanAttention){
                        IBeanAttention iBeanAttention = (IBeanAttention) listData.get(i);
                        if(iBeanAttention.getUserId().equals(event.getBeanAttention().getUserId())){
                            iBeanAttention.setAttention_flag(event.getBeanAttention().getAttention_flag());
                        }
                    }
                }
                adapterRecyclerView.notifyDataSetChanged();
                break;
            case 107:
                // The loop stops at the first post with a matching id. The break leaves only the
                // for loop, so notifyDataSetChanged still runs.
                for(int i=0; i<listData.size(); i++){
                    if(listData.get(i) instanceof IBeanLike){
                        IBeanLike iBeanLike = (IBeanLike) listData.get(i);
                        if(iBeanLike.getId().equals(event.getBeanLike().getId())){
                            iBeanLike.setLikeStatus(event.getBeanLike().getLikeStatus());
                            iBeanLike.setLikeCount(event.getBeanLike().getLikeCount());
                            break;
                        }
                    }
                }
                adapterRecyclerView.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public String getLastId() {
        // Needs at least one loaded item, since it reads index size - 1; with three items it
        // returns the id of listData.get(2).
        int size = listData.size();
        return listData.get(size - 1).getId();
    }

    @Override
    public String getURL() {
        if(otherUserId.equals("mark_party_boy")){
            return "dynamic/list"; // 我的
        }else{
            return "dynamic/other/list"; // 他人的
        }
    }

    @Override
    public Call<String> getCallAPI(String lastId, int limitCount, int page) {
        Console.println_default("lastId -> "+lastId+"; limit -> "+limitCount+"; page -> "+page);
        // Only the other-user request carries otherUserId; lastId, limitCount and page pass
        // through unchanged in both branches.
        if(otherUserId.equals("mark_party_boy")){
            return API_Tools.requestDynamicList(lastId, limitCount, page);
        }else{
            return API_Tools.requestDynamicOtherList(lastId, limitCount, page, otherUserId);
        }
    }

    @Override
    public BeanDynamic getEntity(JSONObject responseData) {
        return JSON.parseObject(responseData.toString(), BeanDynamic.class);
    }

    @Override
    public Adapter_Dynamic getAdapter() {
        // setFromHomePage(true) is called only here; the plaza fragments build the same
        // Adapter_Dynamic without it.
        Adapter_Dynamic adapter_userDynamic = new Adapter_Dynamic(this, listData,this);
        adapter_userDynamic.setFromHomePage(true);
        return adapter_userDynamic;
    }

    @Override
    protected int getLoadingStatus() {
        return 5;
    }

    @Override
    protected void onItemClick_RecyclerView(View view, int position) {
        // position is used directly as an index into listData.
        PageTools.gotoDynamicDetail(getActivity(), listData.get(position));
    }

    @Override
    public int getErrorDrawableId() {
        return R.mipmap.empty_dynamic;
    }

    @Override
    public int getErrorMsgId() {
        return R.string.http_no_dynamic;
    }

    @Override
    public boolean isLinkage() {
        return true;
    }
}
