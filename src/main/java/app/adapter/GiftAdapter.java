/*
 * Binds each gift to item_gift, showing its image with rounded corners, its name and its coin
 * price.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.image.ImageLoader;
import app.image.transform.RoundCornerTransformation;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanGifts;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<BeanGifts, BaseViewHolder> {

    private Fragment fragment;

    public GiftAdapter(Fragment fragment, @Nullable List<BeanGifts> data) {
        super(R.layout.item_gift, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanGifts item) {
        ImageView ivImage = helper.getView(R.id.iv_gift_image);
        // The corner radius is the dynamic_photo_round dimension in pixels. The placeholder and
        // the error image are the same default square.
        new ImageLoader.Builder(fragment)
                .into(ivImage)
                .setUrl(item.getImg())
                .skipMemoryCache(true)
                .addTransformation(new RoundCornerTransformation(AppUtils.getDimenPixelSize(fragment.getContext(), R.dimen.dynamic_photo_round), true))
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();
        helper.setText(R.id.tv_gift_name, item.getName());
        // Appending "" shows the coins as text and keeps them from being passed as a string
        // resource id.
        helper.setText(R.id.tv_gift_number, item.getCoins() + "");
    }

}
