/*
 * Binds received-guardian rows with the same avatar, name and sex-styled age badge as the gift
 * list, plus a date and the guard count. The fragment provides the activity for the drawable
 * helper and is passed to ImageLoader.Builder.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltaza.utils.AppUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.image.ImageLoader;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanReceiveGuardian;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.DateTimeUtils;
import com.seltaza.utils.ToastUtils;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * 收到的守护列表
 *
 */
public class ReceiveGuardianAdapter extends BaseQuickAdapter<BeanReceiveGuardian, BaseViewHolder> {
    private Fragment fragment;

    public ReceiveGuardianAdapter(Fragment fragment, @Nullable List<BeanReceiveGuardian> data) {
        super(R.layout.item_receive_guardian, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanReceiveGuardian item) {
        RoundImageView iv_photo = helper.getView(R.id.iv_user_photo);
        new ImageLoader.Builder(fragment)
                .into(iv_photo)
                .setUrl(item.getAvatar())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square).build();
        helper.setText(R.id.tv_nickname, item.getName());
        TextView tv_gender = helper.getView(R.id.tv_gender);
        AppUtils2.setNumberText(tv_gender, item.getAge());
        // Sex 1 selects the boy style; any other value falls to the girl style.
        if (item.getSex() == 1) {
            tv_gender.setBackgroundResource(R.drawable.shape_gender_boy);
            AppUtils.setDrawableLeft(fragment.getActivity(), tv_gender, R.mipmap.boy);
        } else {
            tv_gender.setBackgroundResource(R.drawable.shape_gender_girl);
            AppUtils.setDrawableLeft(fragment.getActivity(), tv_gender, R.mipmap.girl);
        }
        // The date shown comes from getBirthday, formatted with format style 1 like the gift
        // times.
        helper.setText(R.id.tv_guardian_time, DateTimeUtils.formatDate(item.getBirthday(), 1));
        // The count is turned into a String so setText does not read it as a string resource id.
        helper.setText(R.id.guard_degree_number, item.getGuardCount() + "");
    }
}
