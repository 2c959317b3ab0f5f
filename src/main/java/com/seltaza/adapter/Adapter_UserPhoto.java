/*
 * Groups a user's photos by date: each row shows the year and month split from the item's creation
 * date, then hands the photo list, the picture callback and a flag to PhotoLayout.setPhotos.
 */
package com.seltaza.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanUserPhoto;
import com.seltaza.partyboy.R;
import com.seltaza.utils.DateTimeUtils;
import com.seltaza.view.DynamicPicturesLayout;
import com.seltaza.view.PhotoLayout;

import java.util.List;

public class Adapter_UserPhoto extends BaseQuickAdapter<BeanUserPhoto, BaseViewHolder> {
    Fragment context;
    /**
     * Passed unchanged to every PhotoLayout, so each row reports picture events to the same
     * callback.
     */
    DynamicPicturesLayout.Callback mCallback;
    String otherUserId;
    public Adapter_UserPhoto(Fragment context, @Nullable List<BeanUserPhoto> data, DynamicPicturesLayout.Callback mCallback,String otherUserId) {
        super(R.layout.item_user_photo, data);
        this.context = context;
        this.mCallback = mCallback;
        this.otherUserId = otherUserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanUserPhoto item) {
        // splitDateParts must return at least two parts: index 0 is shown as the year, and index 1
        // is shown as the month, followed by the localized month string.
        String[] strings= DateTimeUtils.splitDateParts(item.getCreateDate());
        helper.setText(R.id.time_year,strings[0]);
        helper.setText(R.id.time_month,strings[1]+context.getResources().getString(R.string.month));
        PhotoLayout photoLayout = helper.getView(R.id.photo_pictures);
        // The literal "mark_party_boy" selects true for the last argument of setPhotos. otherUserId must
        // not be null, or equals throws NullPointerException.
        if (otherUserId.equals("mark_party_boy"))
            photoLayout.setPhotos(context.getActivity(), item.getUserPhotoList(), mCallback,true);
        else photoLayout.setPhotos(context.getActivity(), item.getUserPhotoList(), mCallback,false);
    }
}
