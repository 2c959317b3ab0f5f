/*
 * Fills each topic card of item_topic_square with the topic image, loaded through ImageLoader with
 * the square default image as placeholder and on error. It also sets the hot count, title, detail
 * and a formatted browse count. The fragment is both the image loader's owner and the source of
 * the context used to resolve the format string.
 */
package app.adapter;

import app.util.image.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanTopic;
import com.seltaza.partyboy.R;
import com.seltaza.utils.TextViewUtils;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class TopicSquareAdapter extends BaseQuickAdapter<BeanTopic, BaseViewHolder> {

    private Fragment fragment;

    public TopicSquareAdapter(Fragment fragment, @Nullable List<BeanTopic> data) {
        super(R.layout.item_topic_square, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanTopic item) {
        RoundImageView imageView = helper.getView(R.id.iv_image);
        new ImageLoader.Builder(fragment)
                .into(imageView)
                .setUrl(item.getTopicImg())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();
        // Concatenating with an empty string yields a String, so the text overload of setText is
        // used rather than the string-resource one; a count of 120 shows as "120".
        helper.setText(R.id.tv_topic_number, item.getHotCount() + "");
        helper.setText(R.id.tv_topic_title, item.getTopic());
        helper.setText(R.id.tv_topic_detail, item.getTopicDetail());
        TextView tvDynamicNumber = helper.getView(R.id.tv_dynamic_number);
        TextViewUtils.setFormattedNumberText(tvDynamicNumber, R.string.dynamic_number,
                item.getBrowseCount(), fragment.getContext());
    }
}
