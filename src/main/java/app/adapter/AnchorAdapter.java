/*
 * Binds each anchor entry to one row of the item_anchor layout. For every row, convert loads the
 * avatar through ImageLoader, tied to the stored fragment, with the same square default image as
 * placeholder and on error. It then fills the name, a certification label, the invite code and a
 * formatted join time from the entity.
 */
package app.adapter;

import app.util.image.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanAnchor;
import com.seltaza.partyboy.R;
import com.seltaza.utils.DateTimeUtils;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class AnchorAdapter extends BaseQuickAdapter<BeanAnchor, BaseViewHolder> {

    /**
     * Handed to ImageLoader for every row, so image requests are made on behalf of this fragment.
     */
    private Fragment fragment;

    public AnchorAdapter(Fragment fragment, @Nullable List<BeanAnchor> data) {
        super(R.layout.item_anchor, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanAnchor item) {
        RoundImageView imageView = helper.getView(R.id.iv_user_photo);
        new ImageLoader.Builder(fragment)
                .into(imageView)
                .setUrl(item.getAvatar())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();
        helper.setText(R.id.tv_nickname, item.getName());
        // Only status 2 shows the certified label; any other value, including 0, shows unverified.
        // Both branches set the text, so a recycled row never keeps the previous anchor's label.
        if (item.getIdentityStatus() == 2) {
            helper.setText(R.id.tv_certified, R.string.union_certified);
        } else {
            helper.setText(R.id.tv_certified, R.string.union_unverified);
        }
        // Prefixes the invite code, so a code of 12345 is shown as "ID:12345".
        helper.setText(R.id.tv_ID, "ID:" + item.getInvitateSelfCode());
        helper.setText(R.id.tv_join_time, DateTimeUtils.formatDate(item.getCreateTime(), 1));
    }
}
