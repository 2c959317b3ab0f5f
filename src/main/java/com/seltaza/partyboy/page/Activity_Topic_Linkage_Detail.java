/*
 * Shows one topic's detail page: one request fetches the topic and its posts, then a header is
 * inflated with the topic's image, counts and collapsible description. The post list goes to a
 * single fragment inside a non-swiping pager. The base linkage activity calls getDataSource for
 * the request and onItemReady with the parsed reply. The fragment created there is kept so back
 * presses can be offered to it first. The refresh, load-more and enable-load-more callbacks have
 * empty bodies.
 */
package com.seltaza.partyboy.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.core.fragment.BaseFragment;
import com.seltaza.core.page.linkage.Base_LinkageRecyclerViewActivity;
import com.seltaza.core.page.linkage.ILinkageRefresh;
import com.seltaza.entity.BeanTopic;
import com.seltaza.glide.ImageLoader;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.Fragment_Topic_Linkage_Detail;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.NetXmlUtils;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;
import com.seltaza.utils.PageViewTools;
import com.seltaza.utils.ViewPagerHelper;
import com.seltaza.view.NoScrollViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.calviria.JustifyTextView;

import java.util.ArrayList;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

import retrofit2.Call;

public class Activity_Topic_Linkage_Detail extends Base_LinkageRecyclerViewActivity implements ILinkageRefresh {
    /**
     * Set in onItemReady, so it stays null until the first reply arrives; handleBackPress checks
     * for that.
     */
    Fragment_Topic_Linkage_Detail mTopicDetail;
    /**
     * Line count of the collapsed description; initContent and initArrow treat any other max-lines
     * value as expanded.
     */
    final static public int MAX_LINE_ONE = 1;

    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void setEnableLoadMore(boolean enabled) {

    }

    @Override
    public void handleBackPress() {
        // The fragment gets the back press first, and normal back handling runs only when it
        // returns false or has not been created yet.
        if (mTopicDetail != null) {
            if (mTopicDetail.backPress()) {
                return;
            }
        }
        super.handleBackPress();
    }

    @Override
    public int getLoadingStringRes() {
        return R.string.http_msg_top_detail;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_topic_detail;
    }

    @Override
    public String getRequestTag() {
        return "dynamic/topic/dynamicList";
    }

    @Override
    protected void onItemReady(app.net.LoadState resultMsg, com.alibaba.fastjson.JSONObject object, int errcode) {
        // The reply's data object must hold both dynamicTopic, parsed into the header bean, and
        // dynamicList, passed unparsed to the fragment.
        JSONObject js = object.getJSONObject("data");
        BeanTopic _BeanTopic = JSON.parseObject(js.getJSONObject("dynamicTopic").toString(), BeanTopic.class);
        JSONArray _JSONArray = js.getJSONArray("dynamicList");
        setTitleText(_BeanTopic.getTopic());
        setHeadAlpha(100, 0);
        setTitleStyle(false);
        // Inflates the detail layout into the page container at match-parent size (-1, -1); every
        // findViewById below depends on this having run first.
        NetXmlUtils.loadXmlToContainer(this, errcode, R.layout.page_topic_detail, new RelativeLayout.LayoutParams(-1, -1));
        ImageView imgRelease = findViewById(R.id.iv_release);
        // The release button opens the upload page, passing this topic's name as the page value.
        ClickFilter_Tool.setClickFilter_Listener(imgRelease, v -> {
            PageTools.gotoPageID(this, _BeanTopic.getTopic(), Activity_Dynamic_Upload.class);
        });
        AppBarLayout appbar_topic = findViewById(R.id.appbar_topic);
        // The activity itself receives the header's collapse offsets.
        appbar_topic.addOnOffsetChangedListener(this);
        RoundImageView top_image = findViewById(R.id.top_image);
        new ImageLoader.Builder(this).setImageView(top_image)
                .setUrl(_BeanTopic.getTopicImg())
                .setCenterCrop(true)
                .setHolderImage(R.mipmap.default_square)
                .setErrorImage(R.mipmap.default_square)
                .build();
        TextView tv_topic_title = findViewById(R.id.tv_topic_title);
        tv_topic_title.setText(_BeanTopic.getTopic());
        View topic_release_count = findViewById(R.id.topic_release_count);
        PageViewTools.initTopicCount(topic_release_count, R.mipmap.topic_release_count, _BeanTopic.getReleaseCount());
        View topic_hot_count = findViewById(R.id.topic_hot_count);
        PageViewTools.initTopicCount(topic_hot_count, R.mipmap.topic_hot_count, _BeanTopic.getHotCount());
        View topic_browse_count = findViewById(R.id.topic_browse_count);
        PageViewTools.initTopicCount(topic_browse_count, R.mipmap.topic_reading_count, _BeanTopic.getBrowseCount());
        JustifyTextView tv_topic_content = findViewById(R.id.tv_topic_content);
        tv_topic_content.setTextJustified(_BeanTopic.getTopicDetail(), true);
        ImageView tv_topic_arrow = findViewById(R.id.tv_topic_arrow);
        // Arrow taps toggle the description between one line and unlimited lines, with a 100 ms
        // interval given to the click filter.
        ClickFilter_Tool.setClickFilter_Listener(tv_topic_arrow, 100L, null, v -> initArrow(tv_topic_arrow, tv_topic_content));
        // Starts expanded: Integer.MAX_VALUE differs from MAX_LINE_ONE, so the up arrow is shown.
        initContent(tv_topic_arrow, tv_topic_content, Integer.MAX_VALUE);
        NoScrollViewPager magic_vp = findViewById(R.id.magic_vp);
        // The fragment holds this activity and is given the already fetched post array before it
        // is placed in the pager.
        mTopicDetail = new Fragment_Topic_Linkage_Detail(this);
        mTopicDetail.initJsonArray(_JSONArray);
        List<BaseFragment> list = new ArrayList<>();
        list.add(mTopicDetail);
        ViewPagerHelper.setupPager(magic_vp, list,
                getSupportFragmentManager(), null, -1, 0);
    }

    /**
     * Applies a max-line count and picks the matching arrow: down when collapsed to one line, up
     * for any other count.
     */
    private void initContent(ImageView tv_topic_arrow, JustifyTextView tv_topic_content, int maxLine) {
        tv_topic_content.setMaxLines(maxLine);
        if (maxLine == MAX_LINE_ONE) {
            tv_topic_arrow.setImageResource(R.mipmap.topic_arrow_down);
        } else {
            tv_topic_arrow.setImageResource(R.mipmap.topic_arrow_up);
        }
    }

    /**
     * Flips the state from the current max lines, e.g. 1 becomes Integer.MAX_VALUE with the up
     * arrow, and anything else becomes 1 with the down arrow.
     */
    private void initArrow(ImageView tv_topic_arrow, TextView tv_topic_content) {
        if (tv_topic_content.getMaxLines() == MAX_LINE_ONE) {
            tv_topic_content.setMaxLines(Integer.MAX_VALUE);
            tv_topic_arrow.setImageResource(R.mipmap.topic_arrow_up);
        } else {
            tv_topic_content.setMaxLines(MAX_LINE_ONE);
            tv_topic_arrow.setImageResource(R.mipmap.topic_arrow_down);
        }
    }

    @Override
    public Call<String> getDataSource() {
        // The topic value comes from the launching intent, so the activity must be started with a
        // key_value extra.
        return API_Tools.requestDynamicTopicDynamicList(null, Integer.MAX_VALUE, 1, getValueTopic());
    }

    private String getValueTopic() {
        // getExtras is used without a check, so the intent must carry an extras bundle.
        Bundle _Bundle = getIntent().getExtras();
        return _Bundle.getString("key_value");
    }
}
