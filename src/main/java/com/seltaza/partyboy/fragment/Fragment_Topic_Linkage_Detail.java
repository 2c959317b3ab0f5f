/*
 * Topic detail page hosted in a linkage container. Its rows are either dynamics (item type 1) or a
 * single placeholder row (item type 0) used when the topic's array is empty. initJsonArray
 * replaces listData from a JSON array, and getEntity wraps each object as a type 1 row. Only type
 * 1 rows take part in events, clicks and getLastId. Image viewing depends on initLinkageUI, which
 * creates the decoration layout and watcher that onImageClick and backPress use, and both of those
 * tolerate a null watcher.
 */
package com.seltaza.partyboy.fragment;

import android.net.Uri;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_Dynamic_Topic;
import com.seltaza.core.page.linkage.Base_LinkageRecyclerViewFragment;
import com.seltaza.core.page.linkage.ILinkageRefresh;
import com.seltaza.entity.BeanDynamic;
import com.seltaza.entity.BeanDynamicTopicDetail;
import com.seltaza.entity.IBeanAttention;
import com.seltaza.entity.IBeanLike;
import app.core.common.event.CityEvent;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageTools;
import com.seltaza.view.DecorationLayout;
import com.seltaza.view.DynamicPicturesLayout;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情页
 */
public class Fragment_Topic_Linkage_Detail extends Base_LinkageRecyclerViewFragment<BeanDynamicTopicDetail, Adapter_Dynamic_Topic> implements ImageWatcher.OnPictureLongPressListener, DynamicPicturesLayout.Callback {
    /**
     * Null until initLinkageUI runs; backPress and onImageClick check for that.
     */
    ImageWatcherHelper mImageWatcher;
    DecorationLayout layDecoration;

    /**
     * Stores the given refresh callback in the inherited mLinkageRefresh field.
     */
    public Fragment_Topic_Linkage_Detail(ILinkageRefresh mLinkageRefresh) {
        super();
        this.mLinkageRefresh = mLinkageRefresh;
    }

    @Override
    protected ArrayList<Integer> getActionList() {
        ArrayList<Integer> actionList = new ArrayList<>();
        actionList.add(106);
        actionList.add(107);
        return actionList;
    }

    @Override
    protected void receiveMessage(CityEvent mEvent) {
        switch (mEvent.getMsg_action()) {
            case 106:
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getItemType() == 1) {
                        if (listData.get(i).getBeanDynamic() instanceof IBeanAttention) {
                            IBeanAttention mData = listData.get(i).getBeanDynamic();
                            // No break: every row by the same user is updated, while the 107 case
                            // below stops at the first matching id.
                            if (mData.getUserId().equals(mEvent.getBeanAttention().getUserId())) {
                                mData.setAttention_flag(mEvent.getBeanAttention().getAttention_flag());
                            }
                        }
                    }
                }
                adapterRecyclerView.notifyDataSetChanged();
                break;
            case 107:
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getItemType() == 1) {
                        if (listData.get(i).getBeanDynamic() instanceof IBeanLike) {
                            IBeanLike mData = listData.get(i).getBeanDynamic();
                            if (mData.getId().equals(mEvent.getBeanLike().getId())) {
                                mData.setLikeStatus(mEvent.getBeanLike().getLikeStatus());
                                mData.setLikeCount(mEvent.getBeanLike().getLikeCount());
                                break;
                            }
                        }
                    }
                }
                adapterRecyclerView.notifyDataSetChanged();
                break;
        }
    }

    public boolean backPress(){
        // With no watcher yet this reports the back press as not handled; otherwise the watcher
        // decides.
        if (mImageWatcher == null) return false;
        return mImageWatcher.handleBackPressed();
    }



    @Override
    public String getLastId() {
        // 取最后一项动态的id
        int size = this.listData.size();
        // Returns null when the last row is the type 0 placeholder, as for a topic whose array was
        // empty.
        if (this.listData.get(size - 1).getItemType() == 1){
            return this.listData.get(size - 1).getBeanDynamic().getId();
        }
        return null;
    }


    @Override
    public void initLinkageUI() {
        // Base setup runs first. The watcher is then built around a new DecorationLayout, with the
        // boolean true on Lollipop and later, and the recycler view is set up last from the
        // content view.
        super.initLinkageUI();
        layDecoration = new DecorationLayout(getActivity());
        mImageWatcher = PageTools.getIWHelper(layDecoration, getActivity(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        initRecyclerView(getContentView());
    }


    @Override
    public BeanDynamicTopicDetail getEntity(JSONObject jsonObject) {
        BeanDynamic multiBanner = JSON.parseObject(jsonObject.toString(), BeanDynamic.class);
        BeanDynamicTopicDetail mEntity = new BeanDynamicTopicDetail();
        mEntity.setItemType(1);
        mEntity.setBeanDynamic(multiBanner);
        return mEntity;
    }

    public void initJsonArray(JSONArray jsonArray) {
        // A fresh list replaces any earlier rows, so each call discards what was loaded before.
        listData = new ArrayList<>();
        // An empty array yields one type 0 row, so the list is not left empty in that case.
        if (PageTools.arrayJsonEmpty(jsonArray)) {
            BeanDynamicTopicDetail mEntity_data = new BeanDynamicTopicDetail();
            mEntity_data.setItemType(0);
            listData.add(mEntity_data);
        } else {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject resultJson = jsonArray.getJSONObject(i);
                BeanDynamicTopicDetail mEntity = getEntity(resultJson);
                listData.add(mEntity);
            }
        }
    }


    @Override
    public Adapter_Dynamic_Topic getAdapter() {
        return new Adapter_Dynamic_Topic(this, listData, this);
    }

    @Override
    protected void onItemClick_RecyclerView(View view, int position) {
        // Clicks on the placeholder row are ignored.
        if (listData.get(position).getItemType() == 1) {
            PageTools.gotoDynamicDetail(getActivity(), listData.get(position).getBeanDynamic());
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.core_linkage_recyclerview;
    }

    @Override
    public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int position) {

    }

    @Override
    public void onImageClick(ImageView mView, SparseArray<ImageView> mArray, List<Uri> mUris) {
        // Shows the clicked image among the item's images and URIs, then fits the decoration
        // layout to the system window.
        if (mImageWatcher != null) mImageWatcher.show(mView, mArray, mUris);
        if (layDecoration != null) PageTools.fitsSystemWindow(getActivity(), layDecoration);
    }


}
