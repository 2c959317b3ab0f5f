/*
 * Shows a user's photos grouped into entries, and the listType given to the constructor picks the
 * endpoints. getExtraParam and createRequest both switch on "mark_party_boy"; other types send
 * listType along with the member id. Each call to parseGroupedData folds a whole JSON array into
 * one BeanUserPhoto, which is appended to items.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import app.adapter.UserPhotoAdapter;
import app.net.api.RequestApi;
import app.ui.fragment.PictureListFragment;

import com.seltaza.entity.BeanUserPhoto;
import com.seltaza.entity.EntityUserPhoto;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import retrofit2.Call;

public class UserPhotoFragment extends PictureListFragment<BeanUserPhoto, UserPhotoAdapter, Integer> {
    private String listType;

    public UserPhotoFragment(String listType) {
        this.listType = listType;
    }

    @Override
    public String getExtraParam() {
        return listType.equals("mark_party_boy") ? "dynamic/photoList" : "dynamic/other/photoList";
    }

    @Override
    public Call<String> createRequest(String memberId, int pageIndex, int pageSize) {
        if (listType.equals("mark_party_boy")) {
            // Both branches pass 1 instead of pageIndex, so the page number sent stays the same on
            // every request.
            return RequestApi.getDynamicDetail(memberId, 1, pageSize);
        } else {
            return RequestApi.getCommentsByUser(memberId, 1, pageSize, listType);
        }
    }

    @Override
    public int getDataMode() {
        return 9999;
    }

    // Collects the whole array into one entry, dated by its first photo
    @Override
    public void parseGroupedData(JSONArray content) {
        // When the array is empty, no entry is added, which also keeps get(0) below from running
        // on an empty list.
        if (AppUtils.isEmptyList(content)) {
            return;
        }
        BeanUserPhoto beanPhoto = new BeanUserPhoto();
        // For example, an array of four photos becomes one entry holding all four, dated with the
        // first photo's createDate.
        for (int i = 0; i < content.size(); i++) {
            EntityUserPhoto photo = JSON.parseObject(content.getJSONObject(i).toString(), EntityUserPhoto.class);
            beanPhoto.addItem(photo);
        }
        EntityUserPhoto photo0 = (EntityUserPhoto) beanPhoto.getUserPhotoList().get(0);
        beanPhoto.setCreateDate(photo0.getCreateDate());
        items.add(beanPhoto);
    }

    @Override
    public int getPageSize() {
        return 5;
    }

    @Override
    public UserPhotoAdapter createAdapter() {
        return new UserPhotoAdapter(this, items, this, listType);
    }

    @Override
    public boolean shouldShowLoadingDialog() {
        return true;
    }

    @Override
    public int getEmptyImageRes() {
        return R.mipmap.empty_photo;
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_photo;
    }
}
