/*
 * Fills each row of item_same_city_friend with a nearby user. A row shows the avatar loaded via
 * ImageLoader with square defaults, the name, a VIP icon from status and type, an age badge styled
 * by sex, a personal mark with a fallback string, and an online or offline label. Each conditional
 * sets its view in both branches, so recycled rows carry nothing over from a previous user.
 */
package app.adapter;

import app.util.image.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanSameCityFriend;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class SameCityFriendAdapter extends BaseQuickAdapter<BeanSameCityFriend, BaseViewHolder> {

    private Fragment fragment;

    public SameCityFriendAdapter(Fragment fragment, @Nullable List<BeanSameCityFriend> data) {
        super(R.layout.item_same_city_friend, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanSameCityFriend item) {
        RoundImageView imageView = helper.getView(R.id.iv_user_photo);
        new ImageLoader.Builder(fragment)
                .into(imageView)
                .setUrl(item.getAvatar())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();
        helper.setText(R.id.tv_nickname, item.getName());
        AppUtils2.showVipIcon(helper.getView(R.id.iv_vip_level),
                item.getVipStatus(), item.getVipType());
        TextView textView = helper.getView(R.id.tv_gender);
        // The age becomes the badge's text; the branches below change only its background and left
        // icon, resolved through the fragment's activity.
        AppUtils2.setNumberText(textView, item.getAge());
        // Sex 1 gets the boy style; every other value, including 0, falls through to the girl
        // style.
        if (item.getSex() == 1) {
            textView.setBackgroundResource(R.drawable.shape_gender_boy);
            AppUtils.setDrawableLeft(fragment.getActivity(), textView, R.mipmap.boy);
        } else {
            textView.setBackgroundResource(R.drawable.shape_gender_girl);
            AppUtils.setDrawableLeft(fragment.getActivity(), textView, R.mipmap.girl);
        }

        // An empty mark is replaced by the remark string resource, so the label is never left
        // blank.
        if (AppUtils.isEmpty(item.getMark())) {
            helper.setText(R.id.tv_mark, R.string.remark);
        } else {
            helper.setText(R.id.tv_mark, item.getMark());
        }

        // The row reads online only when AppUtils.isEqualOne accepts the status; any other status
        // reads offline.
        if (AppUtils.isEqualOne(item.getOnlineStatus())) {
            helper.setText(R.id.tv_online_status, R.string.online);

        } else {
            helper.setText(R.id.tv_online_status, R.string.offline);
        }
    }
}
