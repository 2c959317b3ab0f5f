/*
 * Shows one topic's detail page: it requests the topic's dynamics using the key_value intent
 * extra, and when the response arrives it parses the dynamicTopic object and inflates the page. It
 * then fills the header with the image, the counters and the justified description, whose arrow
 * button switches between one line and full height. Below the header, a pager hosts a single
 * TopicDynamicFragment built from the same key. The back press is offered to that fragment before
 * the default handling runs.
 */
package com.seltaza.partyboy.page;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.util.image.ImageLoader;
import app.ui.fragment.BaseLazyFragment;
import app.net.LayoutUtils;
import app.net.LoadState;
import app.net.api.RequestApi;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltaza.core.page.linkage.Base_LinkageRecyclerViewActivity;
import com.seltaza.entity.BeanTopic;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.TopicDynamicFragment;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.ViewPagerHelper;
import com.seltaza.view.NoScrollViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.calviria.JustifyTextView;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * 话题介绍界面
 */
public class Activity_Topic_Detail extends Base_LinkageRecyclerViewActivity {
    /**
     * Line count that counts as collapsed; applyMaxLines shows the down arrow only for this value,
     * and toggleExpanded checks against the same value 1.
     */
    public static final int COLLAPSED_LINES = 1;
    @Override
    public Call<String> getDataSource() {
        // The key comes from the key_value intent extra, the same key that onItemReady later
        // passes to TopicDynamicFragment.
        return RequestApi.getDynamicsByTopic(null,Integer.MAX_VALUE,1,getKeyValue()) ;
    }

    @Override
    public String getRequestTag() {
        return "dynamic/topic/dynamicList";
    }

    private String getKeyValue(){
        // Assumes the launching intent has extras; when it has none, getExtras() returns null and
        // this call throws.
        return getIntent().getExtras().getString("key_value") ;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_topic_detail;
    }

    /**
     * Builds the whole page from the response and expects data.dynamicTopic in it; the layout must
     * be inflated before any findViewById below, because every view lookup depends on it.
     */
    @Override
    protected void onItemReady(LoadState state, JSONObject data, int groupCount) {
        // 先获取普通实体
        JSONObject dataObj = data.getJSONObject("data") ;
        JSONObject topicObj = dataObj.getJSONObject("dynamicTopic") ;
        final BeanTopic topic = JSON.parseObject(topicObj.toString(),BeanTopic.class) ;

        // 设置标题名称
        setTitleText(topic.getTopic());
        // Title text is set from the parsed topic before the layout is inflated.
        setTitleStyle(false) ;

        // 加载页面
        LayoutUtils.inflateActivityLayout(this, groupCount, R.layout.page_topic_detail, new RelativeLayout.LayoutParams(-1, -1));

        // 发布动态
        ImageView exchangeChange = (ImageView) findViewById(R.id.iv_release);
        // The release button opens the upload screen and passes the topic name as its string
        // extra.
        ClickFilter_Tool.setClickFilter_Listener(exchangeChange,v -> AppUtils.startActivityWithStringExtra(this,topic.getTopic(),Activity_Dynamic_Upload.class));

        // 折叠事件的监听
        AppBarLayout appBarLayout = (AppBarLayout)findViewById(R.id.appbar_topic);
        // Registers this activity as the offset listener of the collapsing header.
        appBarLayout.addOnOffsetChangedListener(this);


        // 话题界面顶部图片
        RoundImageView topImg = (RoundImageView)findViewById(R.id.top_image);
        // Skips the memory cache so the image is fetched again, and default_square covers both the
        // loading and the failure state.
        new ImageLoader.Builder(this).into(topImg)
                .setUrl(topic.getTopicImg()).skipMemoryCache(true).setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square).build() ;

        // 话题头部标题和相关数字信息
        ((TextView)findViewById(R.id.tv_topic_title)).setText(topic.getTopic());
        // Each counter row gets its own icon and the matching number from the topic.
        AppUtils2.setNumberItem(findViewById(R.id.topic_release_count),R.mipmap.topic_release_count,topic.getReleaseCount());
        AppUtils2.setNumberItem(findViewById(R.id.topic_hot_count),R.mipmap.topic_hot_count,topic.getHotCount());
        AppUtils2.setNumberItem(findViewById(R.id.topic_browse_count),R.mipmap.topic_reading_count,topic.getBrowseCount());

        // 为话题内容设置文本
        final JustifyTextView topicContent = (JustifyTextView)findViewById(R.id.tv_topic_content) ;
        topicContent.setTextJustified(topic.getTopicDetail(),true);

        // 展开和收起话题内容
        final ImageView topicArrow = (ImageView)findViewById(R.id.tv_topic_arrow) ;
        ClickFilter_Tool.setClickFilter_Listener(topicArrow,100L,null,v -> toggleExpanded(topicArrow,topicContent));
        // Starts expanded: MAX_VALUE is not COLLAPSED_LINES, so the up arrow shows, and the first
        // tap then collapses the text to one line.
        applyMaxLines(topicArrow,topicContent,Integer.MAX_VALUE) ;


        // 动态列表页
        NoScrollViewPager magicVp = ((NoScrollViewPager) findViewById(R.id.magic_vp));
        // Kept in a field so that handleBackPress can offer the back press to it first.
        dynamicFragment = new TopicDynamicFragment(getKeyValue());
        List<BaseLazyFragment> list = new ArrayList<>();
        list.add(dynamicFragment);
        // The pager holds this one fragment only.
        ViewPagerHelper.setupPager(magicVp,list,getSupportFragmentManager(),null,-1,0);
    }




    /**
     * 应用行数选择
     */
    private void applyMaxLines(ImageView topicArrow,JustifyTextView topicContent,int maxLines) {
        // Only a limit of 1 counts as collapsed; any other value, such as MAX_VALUE, gets the up
        // arrow.
        topicContent.setMaxLines(maxLines);
        if (maxLines == COLLAPSED_LINES) {
            // 切换按钮
            topicArrow.setImageResource(R.mipmap.topic_arrow_down);
        } else {
            topicArrow.setImageResource(R.mipmap.topic_arrow_up);
        }
    }

    /**
     * 扩张收起内容
     */
    private void toggleExpanded(ImageView topicArrow,TextView topicContent) {

        final int maxLines = 1;

        // Decides from the current limit: at 1 line it expands to MAX_VALUE with the up arrow,
        // otherwise it collapses to 1 with the down arrow.
        if (topicContent.getMaxLines() == maxLines) {
            // 展开
            topicContent.setMaxLines(Integer.MAX_VALUE);
            topicArrow.setImageResource(R.mipmap.topic_arrow_up);
        } else {
            topicContent.setMaxLines(maxLines);
            topicArrow.setImageResource(R.mipmap.topic_arrow_down);
        }

    }

    @Override
    public int getLoadingStringRes() {
        return R.string.http_msg_top_detail;
    }

    /**
     * The fragment gets the back press first; the default handling runs only when it returns
     * false, or when onItemReady has not yet created it.
     */
    @Override
    public void handleBackPress() {
        // 动态列表已处理返回时不再继续
        if(dynamicFragment != null && dynamicFragment.backPress() == true){
            return ;
        }
        super.handleBackPress();
    }

    /**
     * Stays null until onItemReady builds the pager.
     */
    TopicDynamicFragment dynamicFragment ;


}
