/*
 * Binds one page of gifts into a grid cell by cell: a rounded-corner image, the gift name, and its
 * coin price with a currency suffix. The highlight does not come from the page itself but from the
 * shared IPositionUpdate, which holds one selected index over the whole gift list. So each cell
 * first turns its page-local position into that global index and then compares. Calling
 * notifyDataSetChanged after the selection moves is what repaints the highlight.
 */
package com.seltaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltaza.agency.IPositionUpdate;
import com.seltaza.entity.BeanGifts;
import com.seltaza.glide.ImageLoader;
import com.seltaza.glide.glide_transform.RoundCornerTransformation;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageTools;

import java.util.List;

/**
 * 用标准的BaseAdapter，进行二次封装成为GridViewAdapter
 */
public class VoiceAndVideoGiftGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds only this page's gifts, so every position argument below indexes this slice, not the
     * full list.
     */
    private List<BeanGifts> baseActions = null;
    private IPositionUpdate iPositionUpdate;
    /**
     * page and item_count_grid together give the global index of this page's first item.
     */
    private int page;
    private int item_count_grid;

    public VoiceAndVideoGiftGridViewAdapter(Context context, List<BeanGifts> baseActions, IPositionUpdate iPositionUpdate, int page, int item_count_grid) {
        this.context = context;
        this.baseActions = baseActions;
        this.iPositionUpdate = iPositionUpdate;
        this.page = page;
        this.item_count_grid = item_count_grid;
    }

    @Override
    public int getCount() {
        return baseActions.size();
    }

    @Override
    public Object getItem(int position) {
        return baseActions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the page-local position, so the same IDs repeat on every page.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; background, image and both texts are rewritten below
        // on every call, so nothing from a previous gift stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chatting_gift, null);
        }
        BeanGifts bean = baseActions.get(position);

        LinearLayout llContainer = (LinearLayout) convertView.findViewById(R.id.chatting_gift_container);

        // Global index is page times items per page plus local position; for example page 1 with 8
        // per page and position 3 gives 11, highlighted only if the selection is 11.
        if (page * item_count_grid + position == iPositionUpdate.getSelectPosition()) {
            llContainer.setBackgroundResource(R.drawable.shape_gift_select_bg);
        } else {
            llContainer.setBackgroundResource(R.drawable.shape_gift_unselect_bg);
        }

        ImageView giftImage = (ImageView) convertView.findViewById(R.id.iv_gift_image);
        // The default square shows both while loading and when the URL fails.
        new ImageLoader.Builder(context).setImageView(giftImage)
                .setUrl(bean.getImg())
                .setCenterCrop(true)
                .addTransformation(new RoundCornerTransformation(
                        PageTools.getDimensPx(context, R.dimen.dynamic_photo_round), true))
                .setHolderImage(R.mipmap.default_square)
                .setErrorImage(R.mipmap.default_square)
                .build();

        TextView giftName = (TextView) convertView.findViewById(R.id.tv_gift_name);
        giftName.setText(bean.getName());

        TextView giftPrice = (TextView) convertView.findViewById(R.id.tv_gift_number);
        // The coin count and the currency string are joined with no separator.
        String string = bean.getCoins() + context.getResources().getString(R.string.wallet_top_up_currency);
        giftPrice.setText(string);
        return convertView;
    }

}
