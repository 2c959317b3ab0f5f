/*
 * Supplies pages for an image carousel. Each position is bound to one URL from adList and loaded
 * through ImageLoader into the RoundImageView of a recycled row. In infinite-loop mode, which is
 * the default, getCount reports Integer.MAX_VALUE and positions wrap with a modulo, so the
 * carousel never reaches an end. setInfiniteLoop(false) switches the adapter to the real list
 * size.
 */
package com.seltaza.lunbo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.glide.ImageLoader;
import com.seltaza.partyboy.R;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class BannerAdapter extends BaseAdapter {

    private List<String> adList;
    private LayoutInflater mInflater;
    private FragmentActivity context;
    private boolean isInfiniteLoop = true;

    public BannerAdapter(FragmentActivity context, List<String> adList) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adList = adList;
        this.context = context;
    }

    public class ViewHolder {
        RoundImageView iv;
    }

    @Override
    public int getCount() {
        // adList must not be empty: getItem and getView take position % adList.size(), which
        // throws ArithmeticException when the size is 0.
        return 
 isInfiniteLoop ? Integer.MAX_VALUE
                : adList.size();
    }

    @Override
    public Object getItem(int position) {
        // Wraps the position onto the list, e.g. with 3 URLs, position 7 gives 7 % 3 = 1, which is
        // the second URL.
        return adList.get(position % adList.size());
    }

    @Override
    public long getItemId(int position) {
        // Returns the raw position rather than the wrapped index, so the ids stay distinct even
        // though the items repeat.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_lunbo, null);
            holder.iv = (RoundImageView) convertView.findViewById(R.id.slideshow_image);
            // Keeping the holder as the tag lets a recycled convertView skip findViewById when it
            // is reused.
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // A load starts on every bind, recycled views included, so a reused row shows the URL for
        // its new position; default_square_big is shown while loading and on failure.
        ImageLoader.Builder builder = new ImageLoader.Builder(context)
                .setImageView(holder.iv);
        builder.setUrl(adList.get(position % adList.size()))
                .setHolderImage(R.mipmap.default_square_big)
                .setErrorImage(R.mipmap.default_square_big)
                .build();

        return convertView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        isInfiniteLoop = 
 infiniteLoop;
    }

}
