/*
 * Renders a charm ranking with two row kinds. A head row's BeanRanking list holds the top three
 * entries, each drawn by PageTools.initRankingHeader with its own view id, sizes, badge and label.
 * Each list row shows one entry with rank number, avatar, masked nickname, coins and follow icon.
 * Rank numbers are layout position plus an offset chosen by isMoreItem and headNumber, so callers
 * must set these to fit the rows above.
 */
package com.seltaza.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanRanking;
import com.seltaza.entity.BeanRankingChildren;
import com.seltaza.glide.ImageLoader;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageTools;
import com.seltaza.utils.PageViewTools;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * 魅力值 排行榜
 */
public class Adapter_Ranking extends BaseMultiItemQuickAdapter<BeanRanking, BaseViewHolder> {
    Fragment context;
    /**
     * Added to a list row's layout position when isMoreItem is true, e.g. position 1 with
     * headNumber 3 shows rank 4.
     */
    int headNumber;
    /**
     * Chooses the rank offset: true uses headNumber, false uses 1.
     */
    boolean isMoreItem;



    //===== 排行榜 =====
    public Adapter_Ranking(Fragment context, @Nullable List<BeanRanking> data, int headNumber, boolean isMoreItem) {
        super(data);
        // Items must report RANKING_HEAD or RANKING_LIST as their type to get these layouts.
        addItemType(BeanRanking.RANKING_HEAD, R.layout.item_ranking_head);
        addItemType(BeanRanking.RANKING_LIST, R.layout.item_ranking);

        this.context = context;
        this.headNumber = headNumber;
        setMoreItem(isMoreItem);
    }


    //===== 设置是否 多出一个头部 =====
    public void setMoreItem(boolean moreItem) {
        // Only updates the flag; rows already bound keep their numbers until rebound.
        isMoreItem = moreItem;
    }




    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanRanking item) {
        switch (helper.getItemViewType()){
            //===== 头部 =====
            case BeanRanking.RANKING_HEAD:
                // The head row reads entries 0, 1 and 2, so its list must hold at least three
                // children or List.get throws IndexOutOfBoundsException.
                BeanRankingChildren datameta = item.getList().get(0);


                //===== 用户备注 =====
                if( PageTools.isEmpty( datameta.getMark() ) ){
                    helper.setText(R.id.ranking_mark, R.string.remark);
                }else{
                    helper.setText(R.id.ranking_mark, datameta.getMark());
                }

                //===== 昵称 =====
                helper.setText(R.id.ranking_nickname, datameta.getName());

                // The remark and nickname views above are filled only from first place. Each
                // initRankingHeader call gets its own head view id plus per-place height, cover
                // offset, badge image, photo size, nickname offset and label.
                PageTools.initRankingHeader(context.getActivity(), helper, R.id.number_one_head, datameta,
                        R.dimen.ranking_number_one_h,
                        R.dimen.number_one_cover_top,
                        R.mipmap.ranking_number_1,
                        R.dimen.photo_size_70,
                        R.dimen.number_one_nickname_top,
                        R.string.ranking_number_one
                );




                //===== 第二名 =====
                //===== 头像相框 =====
                datameta = item.getList().get(1);

                // Second place reads entry 1 with the number_two resources.
                PageTools.initRankingHeader(context.getActivity(), helper, R.id.number_two_head, datameta,
                        R.dimen.ranking_number_two_h,
                        R.dimen.number_two_cover_top,
                        R.mipmap.ranking_number_2,
                        R.dimen.photo_size_60,
                        R.dimen.number_two_nickname_top,
                        R.string.ranking_number_two
                );




                //===== 第三名 =====
                //===== 头像相框 =====
                datameta = item.getList().get(2);

                // Third place reads entry 2 with the number_three resources.
                PageTools.initRankingHeader(context.getActivity(), helper, R.id.number_three_head, datameta,
                        R.dimen.ranking_number_three_h,
                        R.dimen.number_three_cover_top,
                        R.mipmap.ranking_number_3,
                        R.dimen.photo_size_52,
                        R.dimen.number_three_nickname_top,
                        R.string.ranking_number_three
                );
                break;


            //===== 列表 =====
            case BeanRanking.RANKING_LIST:
                // A list row uses only its child at index 0; datameta is declared in the head case
                // and reused here because both cases share one switch scope.
                datameta = item.getList().get(0);


                //===== 设置 排行榜 序号 =====
                if(isMoreItem){
                    // With isMoreItem the rank is position plus headNumber, otherwise position
                    // plus 1, e.g. position 0 without the flag shows 1. String.valueOf keeps
                    // setText from treating the int as a string resource id.
                    helper.setText(R.id.ranking_number, String.valueOf( ( helper.getLayoutPosition() + headNumber)) );
                }else{
                    helper.setText(R.id.ranking_number, String.valueOf( ( helper.getLayoutPosition() + 1 )) );
                }


                //===== 头像 =====
                RoundImageView iv_user_photo = helper.getView(R.id.iv_user_photo);
                // default_square covers both loading and failed avatar loads.
                new ImageLoader.Builder(context)
                        .setImageView(iv_user_photo)
                        .setUrl(datameta.getAvatar())
                        .setHolderImage(R.mipmap.default_square)
                        .setErrorImage(R.mipmap.default_square)
                        .build();

                //===== 昵称 =====
                helper.setText(R.id.tv_nickname, PageViewTools.hideNickName(datameta.getName()) );

                //===== 魅力值 =====
                helper.setText(R.id.tv_coins, "" + datameta.getCoins() );

                //===== 关注 =====
                ImageView iv_attention = helper.getView(R.id.iv_attention);
                // The follow icon is handed to PageTools.initAttentionRanking together with this
                // row's entry.
                PageTools.initAttentionRanking(context.getActivity(), iv_attention, datameta);
                break;
        }
    }
}
