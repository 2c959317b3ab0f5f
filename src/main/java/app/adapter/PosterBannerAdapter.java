/*
 * Feeds a banner carousel in which each page's data is a drawable resource id used as the poster
 * background, with one shared QR-code bitmap drawn over every page. onCreateHolder inflates
 * item_poster_shared and the holder looks up its two views once, so onBindView only sets the
 * background and the bitmap.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltaza.partyboy.R;
import com.youth.banner.adapter.BannerAdapter;

public class PosterBannerAdapter extends BannerAdapter<Integer, PosterBannerAdapter.PosterViewHolder> {
    Context context;
    Bitmap bitmap;
    LayoutInflater inflater;

    public PosterBannerAdapter(Context context,Bitmap bitmap) {
        super(null);
        this.context=context;
        this.bitmap=bitmap;
        // The inflater is built once from the given context and reused for each new page.
        inflater= LayoutInflater.from(context);
    }

    @Override
    public PosterViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_poster_shared, parent, false);
        return new PosterViewHolder(view);
    }

    @Override
    public void onBindView(PosterViewHolder holder, Integer data, int position, int size) {
        // data is applied as a background resource, so it must be a valid drawable id.
        holder.photoLayout.setBackgroundResource(data);
        holder.qrCodeView.setImageBitmap(bitmap);


    }

    public static class PosterViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout photoLayout;
        private final ImageView qrCodeView;

        public PosterViewHolder(@NonNull View view) {
            super(view);

            photoLayout = view.findViewById(R.id.layPhoto);
            qrCodeView = view.findViewById(R.id.ivQRCode);

        }
    }
}
