/*
 * Renders one page of a paged gift grid, where each cell shows a gift image with rounded corners,
 * the gift's name and its coin price. The page number and page size turn a cell's position on this
 * page into an index in the full gift list. That index is compared with the value from the
 * IntValueProvider to choose a selected or unselected background. The provider is read on every
 * getView, so a notifyDataSetChanged after its value changes is what moves the highlight.
 */
package app.adapter;

import app.util.image.ImageLoader;
import app.image.transform.RoundCornerTransformation;
import app.callback.IntValueProvider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltaza.entity.BeanGifts;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import java.util.List;

public class GiftGridAdapter extends BaseAdapter {
    private Context context;
    private List<BeanGifts> gifts;
    private IntValueProvider listener;
    /**
     * Zero-based page number; multiplied by pageSize it gives the full-list index of this page's
     * first gift.
     */
    private int page;
    private int pageSize;



    /**
     * gifts holds only this page's items and is stored as given, so items are looked up by
     * page-local position.
     */
    public GiftGridAdapter(Context context, List<BeanGifts> gifts, IntValueProvider listener, int page, int pageSize) {
        this.context = context;
        this.gifts = gifts;
        this.listener = listener;
        this.page=page;
        this.pageSize=pageSize;
    }


    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when one is offered; otherwise a new cell is inflated with no
        // parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chatting_gift, null);
        }
        BeanGifts item = gifts.get(position);
        LinearLayout llContainer = convertView.findViewById(R.id.chatting_gift_container);

        // highlight the gift whose overall index is the selected one
        if (this.page * pageSize + position == listener.getValue()) {
            // Example: on page 1 with pageSize 8, position 3 maps to overall index 11, so this
            // cell is highlighted only while the provider returns 11.
            llContainer.setBackgroundResource(R.drawable.shape_gift_select_bg);
        } else {
            llContainer.setBackgroundResource(R.drawable.shape_gift_unselect_bg);
        }

        ImageView ivGift = convertView.findViewById(R.id.iv_gift_image);
        // The memory cache is skipped, corners are rounded by a dimension resource, and the
        // default square image is shown while loading and on error.
        new ImageLoader.Builder(context).into(ivGift).setUrl(item.getImg()).skipMemoryCache(true)
                .addTransformation(new RoundCornerTransformation(AppUtils.getDimenPixelSize(context, R.dimen.dynamic_photo_round), true))
                .setPlaceholder(R.mipmap.default_square).setError(R.mipmap.default_square).build();
        TextView tvName = convertView.findViewById(R.id.tv_gift_name);
        tvName.setText(item.getName());
        TextView tvPrice = convertView.findViewById(R.id.tv_gift_number);
        // The coin count is followed directly by the currency string, with no separator.
        tvPrice.setText(item.getCoins() + context.getResources().getString(R.string.wallet_top_up_currency));
        return convertView;
    }
}
