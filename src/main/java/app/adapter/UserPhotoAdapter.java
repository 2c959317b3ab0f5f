/*
 * Binds a user's photo groups into rows. Each row shows the year and month of the group's creation
 * date above a PhotoLayout holding that group's photos. Every PhotoLayout receives the shared
 * click listener and a flag that is true only when mode equals "mark_party_boy".
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanUserPhoto;
import com.seltaza.partyboy.R;
import com.seltaza.utils.DateTimeUtils;
import com.seltaza.view.DynamicPicturesLayout;
import com.seltaza.view.PhotoLayout;

import java.util.List;

public class UserPhotoAdapter extends BaseQuickAdapter<BeanUserPhoto, BaseViewHolder> {

    Fragment fragment;
    DynamicPicturesLayout.PictureClickListener photoListener;
    String mode;

    public UserPhotoAdapter(Fragment fragment, @Nullable List<BeanUserPhoto> data, DynamicPicturesLayout.PictureClickListener photoListener, String mode) {
        super(R.layout.item_user_photo, data);
        this.fragment = fragment;
        this.photoListener = photoListener;
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanUserPhoto item) {
        // The result is read at indexes 0 and 1 as year and month, so splitDateParts must return
        // at least two parts; the month gets the localized month suffix appended.
        String[] times = DateTimeUtils.splitDateParts(item.getCreateDate());

        helper.setText(R.id.time_year, times[0]);
        helper.setText(R.id.time_month, times[1] + fragment.getResources().getString(R.string.month));
        // 设置照片
        PhotoLayout photoLayout = helper.getView(R.id.photo_pictures);

        // mode must not be null, because equals is called on it.
        if (mode.equals("mark_party_boy")) {
            photoLayout.setPhotos(fragment.getActivity(),item.getUserPhotoList(), photoListener, true);
        } else {
            photoLayout.setPhotos(fragment.getActivity(),item.getUserPhotoList(), photoListener, false);
        }

    }

}
