/*
 * Binds a ranking list with two row kinds: a head row that fills the first, second and third place
 * slots from one item, and ordinary rows that each show one ranked user. Both kinds read from the
 * item's child list. The rank number shown comes from the row's layout position plus an offset
 * chosen by reverseRank. Images load through ImageLoader built from the fragment, and user styling
 * goes through AppUtils helpers.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.seltaza.utils.AppUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.image.ImageLoader;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanRanking;
import com.seltaza.entity.BeanRankingChildren;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.ToastUtils;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class RankingAdapter extends BaseMultiItemQuickAdapter<BeanRanking, BaseViewHolder> {
    Fragment fragment;
    int startRank; //开始排名
    boolean reverseRank; //为true时排名从startRank开始计算

    public RankingAdapter(Fragment fragment, @Nullable List<BeanRanking> data, int startRank, boolean reverseRank) {
        super(data);
        // Items must report RANKING_HEAD or RANKING_LIST as their type, since the base class picks
        // the row layout from this mapping.
        addItemType(BeanRanking.RANKING_HEAD, R.layout.item_ranking_head);
        addItemType(BeanRanking.RANKING_LIST, R.layout.item_ranking);
        this.fragment = fragment;
        this.startRank = startRank;
        setReverseRank(reverseRank);
    }

    public void setReverseRank(boolean reverseRank) {
        this.reverseRank = reverseRank;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanRanking item) {
        switch (helper.getItemViewType()) {
            case BeanRanking.RANKING_HEAD://头部view
                // A head item needs at least three children; indexes 0 to 2 fill the three podium
                // slots, and a shorter list throws on get.
                BeanRankingChildren children0 = item.getList().get(0);
                // An empty mark falls back to the default remark string.
                if (AppUtils.isEmpty(children0.getMark())) {
                    helper.setText(R.id.ranking_mark, R.string.remark);
                } else {
                    helper.setText(R.id.ranking_mark, children0.getMark());
                }
                helper.setText(R.id.ranking_nickname, children0.getName());
                // Each slot gets its own height, cover offset, badge, photo size, nickname offset
                // and label; mark and nickname are set here only for first place.
                AppUtils.bindRankingItem(fragment.getActivity(), helper, R.id.number_one_head, children0,
                        R.dimen.ranking_number_one_h, R.dimen.number_one_cover_top, R.mipmap.ranking_number_1,
                        R.dimen.photo_size_70, R.dimen.number_one_nickname_top, R.string.ranking_number_one);
                BeanRankingChildren children1 = item.getList().get(1);
                AppUtils.bindRankingItem(fragment.getActivity(), helper, R.id.number_two_head, children1,
                        R.dimen.ranking_number_two_h, R.dimen.number_two_cover_top, R.mipmap.ranking_number_2,
                        R.dimen.photo_size_60, R.dimen.number_two_nickname_top, R.string.ranking_number_two);
                BeanRankingChildren children2 = item.getList().get(2);
                AppUtils.bindRankingItem(fragment.getActivity(), helper, R.id.number_three_head, children2,
                        R.dimen.ranking_number_three_h, R.dimen.number_three_cover_top, R.mipmap.ranking_number_3,
                        R.dimen.photo_size_52, R.dimen.number_three_nickname_top, R.string.ranking_number_three);
                break;
            case BeanRanking.RANKING_LIST://列表项view
                BeanRankingChildren children = item.getList().get(0);
                if (reverseRank) {
                    // Example: startRank 4 at layout position 2 shows 6; without reverseRank the
                    // same row shows 3.
                    helper.setText(R.id.ranking_number, String.valueOf(helper.getLayoutPosition() + startRank));
                } else {
                    helper.setText(R.id.ranking_number, String.valueOf(helper.getLayoutPosition() + 1));
                }
                RoundImageView iv_photo = helper.getView(R.id.iv_user_photo);
                new ImageLoader.Builder(fragment)
                        .into(iv_photo)
                        .setUrl(children.getAvatar())
                        .setPlaceholder(R.mipmap.default_square)
                        .setError(R.mipmap.default_square).build();
                helper.setText(R.id.tv_nickname, AppUtils2.maskFirstChar(children.getName()));
                // Concatenating with an empty string yields a String, so the text overload of
                // setText is used rather than one taking a string resource id.
                helper.setText(R.id.tv_coins, "" + children.getCoins());
                ImageView iv_attention = helper.getView(R.id.iv_attention);
                AppUtils.bindAttentionImage(fragment.getActivity(), iv_attention, children);
                break;
        }
    }
}
