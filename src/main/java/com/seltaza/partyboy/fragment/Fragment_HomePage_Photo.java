/*
 * Lists a user's photos on a profile page, asking for one photo group per request and wrapping
 * each response page into a single BeanUserPhoto row. It chooses own or other-user endpoints by
 * comparing otherUserId with "mark_party_boy". It overrides addListData, so rows are built here
 * rather than one per JSON object.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.seltaza.adapter.Adapter_UserPhoto;
import com.seltaza.core.fragment.BaseImageWatchFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanUserPhoto;
import com.seltaza.entity.EntityUserPhoto;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;

import retrofit2.Call;

public class Fragment_HomePage_Photo extends BaseImageWatchFragment<BeanUserPhoto, Adapter_UserPhoto, Integer> {

    private String otherUserId; // 其他用户userId

    public Fragment_HomePage_Photo(String otherUserId){
        this.otherUserId =  otherUserId;
    }

    @Override
    public void addListData(JSONArray jsonArray) {
        // An empty or missing array adds no row, which also keeps the get(0) below in range.
        if(PageTools.arrayJsonEmpty(jsonArray)) return;
        BeanUserPhoto beanUserPhoto = new BeanUserPhoto();
        for(int i=0; i<jsonArray.size(); i++){
           EntityUserPhoto photo = JSON.parseObject(jsonArray.getJSONObject(i).toString(), EntityUserPhoto.class);
            beanUserPhoto.addItem(photo);
        }
        // The row takes its date from the first photo in the page; with three photos, photo 0's
        // createDate is used.
        beanUserPhoto.setCreateDate(((EntityUserPhoto) beanUserPhoto.getUserPhotoList().get(0)).getCreateDate());
        listData.add(beanUserPhoto);
    }

    @Override
    public String getURL() {
        if(otherUserId.equals("mark_party_boy")){
            return "dynamic/photoList";
        }else{
            return "dynamic/other/photoList";
        }
    }

    @Override
    public Call<String> getCallAPI(String lastId, int limitCount, int page) {
        // Both the log and the request use a fixed limit of 1 instead of limitCount.
        Console.println_default("lastId -> "+lastId+"; limit -> "+1+"; page -> "+page);
        if(otherUserId.equals("mark_party_boy")){
            return API_Tools.requestDynamicPhotoList(lastId, 1, page);
        }else{
            return API_Tools.requestDynamicOtherPhotoList(lastId, 1, page, otherUserId);
        }
    }

    @Override
    public Adapter_UserPhoto getAdapter() {
        // Unlike the dynamic adapter, this adapter also receives otherUserId.
        return new Adapter_UserPhoto(this, listData, this, otherUserId);
    }

    @Override
    protected int getLoadingStatus() {
        return 5;
    }

    @Override
    public int getListDataHead() {
        return 9999;
    }


    @Override
    public int getErrorDrawableId() {
        return R.mipmap.empty_photo;
    }

    @Override
    public int getErrorMsgId() {
        return R.string.http_no_photo;
    }

    @Override
    public boolean isLinkage() {
        return true;
    }
}
