/*
 * Fills each item_topic_square card from a topic: a cover image loaded through ImageLoader with a
 * default placeholder, the hot count, the title, the detail text, and the browse count formatted
 * into the dynamic_number string resource. The Fragment supplies the image loading scope and,
 * through getContext, the context for formatting.
 */
package com.seltaza.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanTopic;
import com.seltaza.glide.ImageLoader;
import com.seltaza.partyboy.R;
import com.seltaza.utils.TextViewUtils;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class Adapter_Topic_Square extends BaseQuickAdapter<BeanTopic, BaseViewHolder> {
    private Fragment context;

    public Adapter_Topic_Square(Fragment context, @Nullable List<BeanTopic> data) {
        super(R.layout.item_topic_square, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanTopic item) {
        RoundImageView roundImageView = helper.getView(R.id.iv_image);
        new ImageLoader.Builder(context).setImageView(roundImageView).setUrl(item.getTopicImg()).setHolderImage(R.mipmap.default_square).setErrorImage(R.mipmap.default_square).build();
        // Joining the count to an empty string makes it text, so setText does not read it as a
        // string resource id.
        helper.setText(R.id.tv_topic_number, "" + item.getHotCount());
        helper.setText(R.id.tv_topic_title, item.getTopic());
        helper.setText(R.id.tv_topic_detail, item.getTopicDetail());
        TextView tv_dynamic_number = helper.getView(R.id.tv_dynamic_number);
        TextViewUtils.setTextFormat(tv_dynamic_number, R.string.dynamic_number, item.getBrowseCount(), context.getContext());
    }
}
