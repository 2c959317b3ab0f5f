/*
 * Shows a paged list of dynamics through PictureListFragment, with a header of topics built from
 * the "dynamicTopiclist" array of the response. parseItem turns each entry under the "dynamicList"
 * key into a BeanDynamic, parseExtra builds the header bean, and bindExtra inflates it into a
 * header view on the DynamicAdapter. getNextPageKey uses the last dynamic's id as the next-page
 * cursor. onMessageEvent patches items in place for events 106, 107 and 118, and reloads the whole
 * list for events 108 and 111.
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

import com.seltaza.entity.BeanDynamic;
import com.seltaza.entity.BeanDynamicTopic;
import com.seltaza.entity.ChildrenDynamicTopic;
import com.seltaza.entity.IBeanAttention;
import com.seltaza.entity.IBeanLike;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Topic_Square;
import com.seltaza.utils.AppUtils;
import com.seltaza.view.TopicScrollH;

import retrofit2.Call;

import java.util.ArrayList;

//主题动态——附近。
public class TopicDynamicFragment2 extends PictureListFragment<BeanDynamic, DynamicAdapter,BeanDynamicTopic> {

    @Override
    protected int getLoadingMode() {
        return 1;
    }

    @Override
    public String getDataKey() {
        return "dynamicList";
    }

    @Override
    public String getExtraParam() {
        return "dynamic/sameCitylist";
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_dynamic;
    }

    @Override
    public String getNextPageKey() {
        int size=items.size();
        // Needs at least one loaded dynamic; with an empty list, size-1 is -1 and get throws.
        return items.get(size-1).getId();
    }

    @Override
    public BeanDynamicTopic parseExtra(JSONObject jsonObject) {
        JSONArray jsonArray=jsonObject.getJSONArray("dynamicTopiclist");
        // A null header means no topic strip. The deletion branch below then treats a null extra
        // plus an empty list as a page with nothing to show.
        if(AppUtils.isEmptyList(jsonArray)){return null;}
        BeanDynamicTopic header=new BeanDynamicTopic();
        for(int i=0;i<jsonArray.size();i++){
            JSONObject object=jsonArray.getJSONObject(i);
            ChildrenDynamicTopic entity= JSON.parseObject(object.toString(), ChildrenDynamicTopic.class);
            // Topics keep the order of the JSON array, so the strip shows them in the order the
            // server sent them.
            header.addItem(entity);
        }
        return header;
    }

    @Override
    public DynamicAdapter createAdapter() {
        // The fragment is both the adapter's owner and its callback target.
        return new DynamicAdapter(this,items,this);
    }


    @Override
    protected ArrayList<Integer> getEventTypes() {
        ArrayList<Integer> types=new ArrayList<>();
        types.add(106);
        types.add(107);
        types.add(108);
        types.add(111);
        types.add(118);
        return types;
    }
    @Override
    protected void onMessageEvent(CityEvent event) {

        switch (event.getType()){
            case  107://点赞
                // Only IBeanLike items are compared. The first one whose id matches the event's
                // like takes the new status and count, and the loop stops there.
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
                // There is no break here, so every dynamic by the followed user gets the new
                // attention flag.
                for(int i=0;i<items.size();i++){
                    if(items.get(i) instanceof IBeanAttention){
                        IBeanAttention entity=items.get(i);
                        if(entity.getUserId().equals(event.getAttention().getUserId()))
                            entity.setAttention_flag(event.getAttention().getAttention_flag());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // Both event types fall through to the same reload of the list.
            case 111:
            case 108:
                // Unlike the other branches, no field of the event is read; the list is reloaded
                // rather than patched in place.
                reloadFloatingData();
                break;
            case 118://删除一条
                for(int i=0;i<items.size();i++){
                    // Removes the first item with the event's item id and stops at once, so the
                    // indices shifted by the removal are never read. If that leaves no items and
                    // no header, the retry view replaces the list.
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
    public Call<String> createRequest(String page, int limit, int max) {return RequestApi.getNearbyByCity(getActivity(),page,limit,max);}

    @Override
    public BeanDynamic parseItem(JSONObject object) {return JSON.parseObject(object.toString(), BeanDynamic.class);}

    @Override
    protected void bindExtra(BeanDynamicTopic header) {
        //动态头文件
        View headPlaza= LinearLayout.inflate(getContext(), R.layout.head_plaza_dynamic,null);
        View headTopic=headPlaza.findViewById(R.id.container_hot_topic);
        // Tapping the header opens Activity_Topic_Square through openTopicSquare.
        AppUtils.setupIconItem(headTopic, R.mipmap.icon_dynamic_topic,R.string.dynamic_hot_topic,()->openTopicSquare());
        TopicScrollH topicContainer=headPlaza.findViewById(R.id.scroll_hot_topic);
        // Fills the horizontal topic strip from the header bean's children.
        topicContainer.populateTopics(getActivity(),header,12,6);
        // The header is added to the adapter as a view, so it sits above the dynamics and never
        // becomes part of items.
        adapter.addHeaderView(headPlaza);
    }
    private void openTopicSquare() {
        AppUtils.startActivityWithBundle(getActivity(), Activity_Topic_Square.class,null);
    }
}
