/*
 * Lays out chat partner cards in a grid whose cell width is computed once from the screen width,
 * the column count and two dimension resources. convert forces each card to that width and gives
 * its image area the same height. It sets the left margin by even or odd position, then fills in
 * the avatar, VIP icon, note, online state, an age and distance line, the sex icon and the connect
 * count.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.image.ImageLoader;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanChatting;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.ScreenUtils;

import java.util.List;

public class ChattingAdapter extends BaseQuickAdapter<BeanChatting, BaseViewHolder> {

    private Fragment fragment;

    /**
     * These are computed once in the constructor and shared by every row, so a screen size change
     * after construction is not reflected.
     */
    int screenWidth;
    int spacing;
    int itemWidth;
    int leftPadding;

    public ChattingAdapter(Fragment fragment, @Nullable List<BeanChatting> data, int column) {
        super(R.layout.item_chatting, data);
        this.fragment = fragment;
        screenWidth = ScreenUtils.getScreenWidth();
        spacing = AppUtils.getDimenPixelSize(fragment.getActivity(), R.dimen.item_chatting_space);
        leftPadding = AppUtils.getDimenPixelSize(fragment.getActivity(), R.dimen.item_chatting_left);
        itemWidth = AppUtils.calculateItemWidth(screenWidth, column, spacing, leftPadding);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanChatting item) {
        LinearLayout containerItem = helper.getView(R.id.container_item);
        // The cast requires container_item to sit inside a FrameLayout, otherwise binding throws
        // ClassCastException.
        FrameLayout.LayoutParams containerItemParams = (FrameLayout.LayoutParams) containerItem.getLayoutParams();
        containerItemParams.width = itemWidth;
        containerItemParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Even positions get the outer leftPadding and odd positions get half the spacing. For
        // example, leftPadding 16 and spacing 10 give position 0 a 16 px margin and position 1 a 5
        // px margin. The alternation depends only on parity, not on the column count given to the
        // constructor.
        if (helper.getLayoutPosition() % 2 == 0) {
            containerItemParams.leftMargin = leftPadding;
        } else {
            containerItemParams.leftMargin = spacing / 2;
        }

        RelativeLayout containerImage = helper.getView(R.id.container_image);
        LinearLayout.LayoutParams containerImageParams = (LinearLayout.LayoutParams) containerImage.getLayoutParams();
        containerImageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is set to itemWidth, the card's width, so the image area is as tall as the
        // card is wide.
        containerImageParams.height = itemWidth;

        ImageView ivImage = helper.getView(R.id.iv_image);
        new ImageLoader.Builder(fragment)
                .into(ivImage)
                .setUrl(item.getAvatar())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();
        ImageView ivVipLevel = helper.getView(R.id.iv_vip_level);
        AppUtils2.showVipIcon(ivVipLevel, item.getVipStatus(), item.getVipType());
        helper.setText(R.id.tv_nickname, item.getName());
        if (AppUtils.isEmpty(item.getMark())) {
            helper.setText(R.id.tv_mark, R.string.remark);
        } else {
            helper.setText(R.id.tv_mark, item.getMark());
        }
        // Status 1, as judged by isEqualOne, shows online text with the online dot. Anything else
        // shows offline.
        if (AppUtils.isEqualOne(item.getOnlineStatus())) {
            helper.setText(R.id.tv_online_status, R.string.online);
            helper.setBackgroundRes(R.id.label_online_status, R.drawable.shape_circle_online);
        } else {
            helper.setText(R.id.tv_online_status, R.string.offline);
            helper.setBackgroundRes(R.id.label_online_status, R.drawable.shape_circle_offline);
        }
        // Builds a line such as "25" + the user_age text + " · " + the formatted distance.
        helper.setText(R.id.tv_information, item.getAge() + fragment.getResources().getString(R.string
                .user_age) + " · " + AppUtils.formatDistance(item.getDistance()));
        if (item.getSex() == 1) {
            helper.setBackgroundRes(R.id.iv_sex, R.drawable.shape_circle_boy);
            helper.setImageResource(R.id.iv_sex, R.mipmap.boy);
        } else {
            helper.setBackgroundRes(R.id.iv_sex, R.drawable.shape_circle_girl);
            helper.setImageResource(R.id.iv_sex, R.mipmap.girl);
        }
        // Appending "" makes the count a String, so it is shown as text and not passed to the
        // setText overload that takes a resource id.
        helper.setText(R.id.tv_connect_count, item.getConnectCount() + "");
    }

}
