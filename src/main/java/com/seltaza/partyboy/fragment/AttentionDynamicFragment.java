/*
 * Shows a paged list of dynamics through PictureListFragment, with a header built from the
 * "attentionUserList" array of the response. parseItem turns each entry under the "dynamicList"
 * key into a BeanDynamic, parseExtra builds the header bean, and bindExtra inflates it into a
 * header view on the DynamicAdapter. getNextPageKey supplies the last item's id as the cursor for
 * the next page. Events of types 106, 107 and 118 reach onMessageEvent, which updates or removes
 * entries in the shared items list and then has the adapter redraw.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.adapter.DynamicAdapter;
import app.core.common.event.CityEvent;
import app.net.api.RequestApi;
import app.ui.fragment.PictureListFragment;

import android.view.View;
import android.widget.LinearLayout;

import com.seltaza.entity.BeanAttentionDynamic;
import com.seltaza.entity.BeanDynamic;
import com.seltaza.entity.ChildrenAttentionDynamic;
import com.seltaza.entity.IBeanAttention;
import com.seltaza.entity.IBeanLike;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Attention_Friend;
import com.seltaza.utils.AppUtils;
import com.seltaza.view.AttentionScrollH;

import retrofit2.Call;

import java.util.ArrayList;

//关注动态
public class AttentionDynamicFragment extends PictureListFragment<BeanDynamic,DynamicAdapter,BeanAttentionDynamic> {

    @Override
    protected int getLoadingMode() {
        return 1;
    }

    @Override
    public String getDataKey() {
        return "dynamicList";
    }

    @Override
    public String getNextPageKey() {
        int size=items.size();
        // The cursor is the id of the last loaded dynamic, so items must be non-empty here; with
        // no items, size-1 is -1 and get throws.
        return items.get(size-1).getId();
    }

    @Override
    public String getExtraParam() {
        return "dynamic/myAttentionlist";
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_dynamic;
    }

    @Override
    public BeanAttentionDynamic parseExtra(JSONObject jsonObject) {
        JSONArray jsonArray=jsonObject.getJSONArray("attentionUserList");
        // Returning null leaves the fragment with no header, and the deletion branch below treats
        // a null extra plus an empty list as a page with nothing to show.
        if(AppUtils.isEmptyList(jsonArray)){return null;}
        BeanAttentionDynamic header=new BeanAttentionDynamic();
        for(int i=0;i<jsonArray.size();i++){
            JSONObject object=jsonArray.getJSONObject(i);
            ChildrenAttentionDynamic entity= JSON.parseObject(object.toString(), ChildrenAttentionDynamic.class);
            // Children keep the order of the JSON array, so the header's users appear in the order
            // the server sent them.
            header.addItem(entity);
        }
        return header;
    }

    @Override
    public DynamicAdapter createAdapter() {
        // The fragment is passed twice: once as owner and once as the adapter's callback target.
        return new DynamicAdapter(this,items,this);
    }

    @Override
    protected ArrayList<Integer> getEventTypes() {
        ArrayList<Integer> types=new ArrayList<>();
        types.add(106);
        types.add(107);
        types.add(118);
        return types;
    }
    @Override
    protected void onMessageEvent(CityEvent event) {

        switch (event.getType()){
            case 107://点赞
                // Only items that implement IBeanLike are compared. The first one whose id matches
                // the event's like takes its status and count, and the loop stops there.
                for(int i=0;i<items.size();i++){
                    if(items.get(i) instanceof IBeanLike){
                        IBeanLike entity=items.get(i);
                        if(entity.getId().equals(event.getLike().getId())){
                            entity.setLikeStatus(event.getLike().getLikeStatus());
                            entity.setLikeCount(event.getLike().getLikeCount());
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case 106://关注
                // There is no break here, so every entry whose user id matches is updated, since
                // one followed user can own several dynamics in the list.
                for(int i=0;i<items.size();i++){
                    if(items.get(i) instanceof IBeanAttention){
                        IBeanAttention entity=items.get(i);
                        if(entity.getUserId().equals(event.getAttention().getUserId()))
                            entity.setAttention_flag(event.getAttention().getAttention_flag());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case 118://删除一条
                for(int i=0;i<items.size();i++){
                    // Removes the first item with the event's item id. Breaking right after the
                    // removal means the shifted indices are never read. If that leaves no items
                    // and no header, the retry view replaces the list.
                    if(items.get(i).getId().equals(event.getItemId())){
                        adapter.remove(i);
                        if(items.isEmpty()&&extra==null){showRetryView(R.id.core_base_view);}
                        break;
                    }
                }
                break;
        }
    }
    @Override
    protected void onItemClick(View v, int position) {
        AppUtils.openDynamicDetail(getActivity(),items.get(position));
    }

    @Override
    public Call<String> createRequest(String page, int limit, int max) {return RequestApi.getRankingByType(page,limit,max);}

    @Override
    public BeanDynamic parseItem(JSONObject object) {return JSON.parseObject(object.toString(), BeanDynamic.class);}

    @Override
    protected void bindExtra(BeanAttentionDynamic header) {
        //动态头文件
        View headPlaza= LinearLayout.inflate(getContext(), R.layout.head_plaza_attention,null);
        View headAttention=headPlaza.findViewById(R.id.container_attention_user);
        // Tapping the header opens Activity_Attention_Friend through openAttentionFriends.
        AppUtils.setupIconItem(headAttention, R.mipmap.icon_dynamic_attention,R.string.dynamic_attention_user,()->openAttentionFriends());
        AttentionScrollH attentionContainer=headPlaza.findViewById(R.id.scroll_attention);
        // Fills the horizontal strip from the header bean's children.
        attentionContainer.populateDynamics(getActivity(),header,12,12);
        // The header is added to the adapter as a view, so it sits above the dynamics and never
        // becomes part of items.
        adapter.addHeaderView(headPlaza);
    }

    private void openAttentionFriends() {
        AppUtils.startActivityWithBundle(getActivity(), Activity_Attention_Friend.class,null);
    }
}
