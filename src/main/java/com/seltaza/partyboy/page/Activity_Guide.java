/*
 * Shows a swipeable four-page introduction with a row of dots and a sliding cursor image that
 * follows the selected page. initData builds the page views first and the dots second, because the
 * dot count and the cursor's start offset come from pageViews. GuidePagerAdapter serves the shared
 * pageViews list to the ViewPager. GuidePageChangeListener moves the cursor between dot positions,
 * using currentPage as the start point. Only the last page has a button, which saves the skip
 * flag, goes through the login check and closes the guide.
 */
package com.seltaza.partyboy.page;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seltaza.core.page.Base_ExitActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.PrefsUtils;
import com.seltaza.utils.ScreenUtils;
import app.util.image.ImageLoader;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import java.util.ArrayList;

/**
 * 引导页界面
 */
public class Activity_Guide extends Base_ExitActivity {

    @BindView(R.id.guidePagers)
    ViewPager viewPager;

    @BindView(R.id.viewPoints)
    ViewGroup viewPoints;

    @BindView(R.id.cursorPoints)
    ImageView cursorPoints;

    /**
     * Holds one image per guide page; initDots fills it and adds each image to viewPoints.
     */
    private ImageView[] dots;

    //记录当前选中位置
    private int currentPage = 0;

    private ArrayList<View> pageViews;
    /**
     * Pixel width of the selected-dot bitmap, set in initDots; it is zero until then, so
     * getItemWidth and the start offset are only valid afterwards.
     */
    private int cursorWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.page_guide;
    }

    // 光标每移动一页的距离
    private int getItemWidth() {
        int margin = ScreenUtils.dpToPx(4.0F);
        return cursorWidth + 2 * margin;
    }

    private void initDots() {
        dots = new ImageView[pageViews.size()];
        int padding = ScreenUtils.dpToPx(4.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(padding, 0, padding, 0);
        // 循环取得小点图片
        for (int i = 0; i < dots.length; i++) {
            ImageView dot = new ImageView(this);
            dot.setImageDrawable(loadDrawable(R.mipmap.navigation_round));
            dots[i] = dot;
            viewPoints.addView(dots[i], layoutParams);
        }
        cursorPoints.setImageDrawable(loadDrawable(R.mipmap.navigation_round_sel));
        // MATRIX scale type is what lets setImageMatrix below shift the cursor image inside its
        // view.
        cursorPoints.setScaleType(ImageView.ScaleType.MATRIX);
        // The width is decoded from the bitmap so it is known before layout; the step size and the
        // start offset both depend on it.
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.navigation_round_sel).getWidth();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Left offset of the first dot when the row is centered. The outer margins of the end dots
        // are left out. With a 1080px screen, 4 pages, 12px padding and a 20px cursor, the offset
        // is (1080 - 3*24 - 4*20) / 2 = 464px.
        int marginScreen = (screenWidth - (pageViews.size() - 1) * 2 * padding - pageViews.size() * cursorWidth) / 2;
        Matrix matrix = new Matrix();
        // 设置光标初始位置
        matrix.postTranslate(marginScreen, 0);
        cursorPoints.setImageMatrix(matrix);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: initDots reads pageViews.size(), and pageViews is null until initPages
        // runs.
        initPages();
        initDots();
    }

    private void initPages() {
        pageViews = new ArrayList<>();
        pageViews.add(createPageView(R.mipmap.pic1));
        pageViews.add(createPageView(R.mipmap.pic2));
        pageViews.add(createPageView(R.mipmap.pic3));
        // The last page uses its own layout, which carries the start button.
        pageViews.add(createEndPageView(R.mipmap.pic4));
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setCurrentItem(currentPage);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());
    }

    private View createPageView(@DrawableRes int drawableId) {
        View pageView = getLayoutInflater().inflate(R.layout.page_guide_cover, null);
        ImageView imageView = pageView.findViewById(R.id.iv_nav);
        ImageLoader.Builder builder = new ImageLoader.Builder(this)
                .into(imageView)
                .setFromResource()
                .setResourceId(drawableId);
        builder.build();
        return pageView;
    }

    private View createEndPageView(@DrawableRes int drawableId) {
        View pageView = getLayoutInflater().inflate(R.layout.page_guide_cover_end, null);
        ImageView imageView = pageView.findViewById(R.id.iv_nav);
        ImageLoader.Builder builder = new ImageLoader.Builder(this)
                .into(imageView)
                .setFromResource()
                .setResourceId(drawableId);
        builder.build();
        Button button = pageView.findViewById(R.id.btn_immediate_use);
        ClickFilter_Tool.setClickFilter_Listener(button, v -> {
            PrefsUtils.putBooleanPref("KEY_SKIP", true);//保存跳过标志
            AppUtils.checkLoginAndNavigate(this);
            finishPage();
        });
        return pageView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the page list held by the activity once it is destroyed.
        pageViews.clear();
    }

    private Drawable loadDrawable(@DrawableRes int resId) {
        return getResources().getDrawable(resId);
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //把当前选中位置转换为移动后的结果变换的图片大小
            int itemWidth = getItemWidth();
            // Both ends are offsets from the matrix start position: going from page 1 to 2 with a
            // 44px step animates from 44px to 88px.
            Animation animation = new TranslateAnimation(
                    currentPage * itemWidth,
                    position * itemWidth,
                    0, 0
            );
            // Updated only after the start offset is read, so the next animation begins where this
            // one ends.
            currentPage = position;
            // Keeps the cursor at its end position; without it the image would jump back to the
            // first dot after each animation.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursorPoints.startAnimation(animation);
        }

    }

    class GuidePagerAdapter extends PagerAdapter {

        //销毁position位置的界面
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            // 返回视图的数量
            return pageViews.size();
        }

        //初始化position位置的界面
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            // The page view itself is returned as the key object, which is why isViewFromObject
            // compares by identity.
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // 判断是否由对象生成界面
            return arg0 == arg1;
        }

    }

    @Override
    public int getThemeMode() {
        return 21;
    }

}
