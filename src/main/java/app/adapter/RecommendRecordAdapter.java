/*
 * Binds recommendation records into rows showing the user's avatar, name and creation time as
 * formatted by DateTimeUtils. The avatar loads through the hosting Fragment, with a default square
 * image shown while loading and on error.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.image.ImageLoader;

import com.seltaza.entity.BeanRecommendRecord;
import com.seltaza.partyboy.R;
import com.seltaza.utils.DateTimeUtils;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class RecommendRecordAdapter extends BaseQuickAdapter<BeanRecommendRecord, BaseViewHolder> {
    private Fragment fragment ;
    public RecommendRecordAdapter(Fragment fragment, @Nullable List<BeanRecommendRecord> data) {
        super(R.layout.item_recommend_record, data);
        this.fragment = fragment ;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanRecommendRecord item) {

        RoundImageView ivUserPhoto = helper.getView(R.id.ivUserPhoto);
        // Image loading is tied to the fragment given in the constructor.
        new ImageLoader.Builder(fragment).into(ivUserPhoto).setUrl(item.avatar).setPlaceholder(R.mipmap.default_square).setError(R.mipmap.default_square).build();
        helper.setText(R.id.tvNickName,item.name);
        helper.setText(R.id.tvTime, DateTimeUtils.formatDate(item.createTime,-1));
    }
}
