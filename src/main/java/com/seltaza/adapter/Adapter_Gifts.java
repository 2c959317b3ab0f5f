/*
 * Binds gift entries into item_gift rows. Each row shows a center-cropped image with rounded
 * corners, the gift name and its coin price.
 */
package com.seltaza.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanGifts;
import com.seltaza.glide.ImageLoader;
import com.seltaza.glide.glide_transform.RoundCornerTransformation;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageTools;

import java.util.List;

/**
 * 礼物 列表
 */
public class Adapter_Gifts extends BaseQuickAdapter<BeanGifts, BaseViewHolder> {
    /**
     * Host fragment, used both to start image loads and to read the corner radius dimension.
     */
    private Fragment context;

    public Adapter_Gifts(Fragment context, @Nullable List<BeanGifts> data) {
        super(R.layout.item_gift, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, BeanGifts item) {

        //===== 礼物图片 =====
        ImageView iv_gift_image = helper.getView(R.id.iv_gift_image);
        // The corner radius is read from the dynamic_photo_round dimension on every bind and
        // passed with true to RoundCornerTransformation. default_square covers both loading and
        // load errors.
        new ImageLoader.Builder(context)
                .setImageView(iv_gift_image)
                .setUrl(item.getImg())
                .setCenterCrop(true)
                .addTransformation( new RoundCornerTransformation(
                        PageTools.getDimensPx(context.getContext(), R.dimen.dynamic_photo_round), true))
                .setHolderImage(R.mipmap.default_square)
                .setErrorImage(R.mipmap.default_square)
                .build();

        //===== 礼物名称 =====
        helper.setText(R.id.tv_gift_name, item.getName());

        //===== 礼物价格 =====
        helper.setText(R.id.tv_gift_number, "" + item.getCoins());
    }
}
