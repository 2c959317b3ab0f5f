/*
 * Shows a list of image path strings as swipeable pages, with a row of dots and a sliding cursor
 * dot that marks the current page. newInstance puts the images and start index into the arguments
 * and keeps the callback on the instance. onCreate reads them back, and initData calls loadImages,
 * which inflates one page per image, installs a fresh adapter and listener, reapplies the button
 * state and rebuilds the dots. Selecting a page animates the cursor from the stored position to
 * the new one. removeCurrent drops the shown image and runs loadImages again, so the pages,
 * adapter and dots are always rebuilt together.
 */
package com.telvebex.wq.photo;

import app.callback.PhotoListView;
import app.util.image.ImageLoader;
import app.ui.fragment.BaseLazyFragment;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seltaza.partyboy.R;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.view.BounceBackViewPager;
import com.telvebex.wq.photo.mode.Images;

import com.seltaza.listen.viewclick.ClickFilter_Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class Fragment_WX_ImagePreview extends BaseLazyFragment {
    /**
     * Bundle keys that are written in newInstance and read back in onCreate.
     */
    private static final String ARG_IMAGES = "images";
    private static final String ARG_POS = "pos";

    @BindView(R.id.wx_pager)
    BounceBackViewPager wx_pager;

    @BindView(R.id.tv_preview_delete)
    TextView mPreviewDelete;

    @BindView(R.id.tv_preview_complete)
    TextView mPreviewComplete;

    @BindView(R.id.ll_points)
    RelativeLayout ll_points;

    @BindView(R.id.viewPoints)
    LinearLayout viewPoints;

    @BindView(R.id.cursorPoints)
    ImageView cursorPoints;

    /**
     * Raw list of image strings from the arguments; loadImages reads each entry with toString, and
     * removeCurrent casts the removed entry to String.
     */
    ArrayList images;

    private ImageView[] points;

    /**
     * Pixel width of the selected-dot bitmap, set in buildPoints; until then it is 0, so
     * getPointStep gives only the margins.
     */
    private int dotWidth;
    PhotoListView callback;

    /**
     * One inflated page per image, cleared and refilled by loadImages; the adapter holds this same
     * list.
     */
    List<View> pageViews = new ArrayList<>();

    PreviewPagerAdapter pagerAdapter;

    /**
     * Button text and state are kept so that loadImages can apply them again once the views are
     * bound.
     */
    String completeText;

    boolean completeEnabled;

    /**
     * Index of the current page, which is also the cursor's last slot and the start point of the
     * next cursor animation.
     */
    private int position = 0;

    private final PageChangeListener pageChangeListener = new PageChangeListener();

    public class PreviewPagerAdapter extends PagerAdapter {
        List<View> views;
        /**
         * Number of upcoming getItemPosition calls that answer POSITION_NONE, forcing the pager to
         * drop and re-create every current page after a data change.
         */
        private int pendingResets = 0;

        public PreviewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After a removal the list can be shorter than the index the pager is destroying, so
            // the lookup is skipped.
            if (this.views.size() > position) {
                container.removeView(this.views.get(position));
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Each call uses up one reset; once they run out, the default answer is given.
            if (pendingResets > 0) {
                pendingResets--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void notifyDataSetChanged() {
            // With 3 views, the next three getItemPosition calls return POSITION_NONE.
            pendingResets = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the view itself, so identity is enough.
            return arg0 == arg1;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.core_wx_image_preview;
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            moveCursor(arg0);
        }
    }

    private void moveCursor(int arg0) {
        int pointStep = getPointStep();
        // The cursor slides from the old slot to the new one; with a step of 20 px, moving from
        // page 1 to page 3 animates from 20 to 60.
        TranslateAnimation animation = new TranslateAnimation(position * pointStep, arg0 * pointStep, 0, 0);
        position = arg0;
        // Keeps the cursor at the end point, because the view itself does not move.
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursorPoints.startAnimation(animation);
    }

    private int getPointStep() {
        int margin = ScreenUtils.dpToPx(4);
        // One slot is a dot plus the left and right margins, matching the layout margins used in
        // buildPoints.
        return dotWidth + 2 * margin;
    }

    private void buildPoints() {
        // Does nothing while the views are unbound.
        if (viewPoints == null || ll_points == null || cursorPoints == null) {
            return;
        }
        viewPoints.removeAllViews();
        // With zero or one image the indicator row is hidden and no dots are built.
        if (images.size() <= 1) {
            ll_points.setVisibility(View.GONE);
        } else {
            ll_points.setVisibility(View.VISIBLE);
            points = new ImageView[images.size()];

            int margin = ScreenUtils.dpToPx(4);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);

            for (int i = 0; i < images.size(); i++) {
                ImageView point = new ImageView(getContext());
                point.setImageResource(R.mipmap.navigation_round);
                points[i] = point;
                viewPoints.addView(points[i], lp);
            }
            // 设置cursorPoints图片和初始位置
            cursorPoints.setImageResource(R.mipmap.navigation_round_sel);
            cursorPoints.setScaleType(ImageView.ScaleType.MATRIX);
            dotWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.navigation_round_sel).getWidth();
            // Left offset that centres the cursor row; with a 1080 px screen, 8 px margin, 3
            // images and a 20 px dot this is (1080 - 32 - 60) / 2 = 494.
            int startX = (ScreenUtils.getScreenWidth() - 2 * margin * (images.size() - 1) - dotWidth * images.size()) / 2;
            Matrix matrix = new Matrix();
            matrix.postTranslate(startX, 0);
            cursorPoints.setImageMatrix(matrix);
            // Animates from position to itself, so the cursor jumps to the slot of the current
            // page.
            moveCursor(position);
        }
    }

    @Override
    protected void initData() {
        loadImages(images);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the images stay null, and loadImages then only sets the complete
        // button to disabled.
        if (getArguments() != null) {
            images = getArguments().getStringArrayList(ARG_IMAGES);
            position = getArguments().getInt(ARG_POS);
        }
    }

    public static Fragment_WX_ImagePreview newInstance(PhotoListView callback, ArrayList<String> images, int position) {
        Fragment_WX_ImagePreview fragment = new Fragment_WX_ImagePreview();
        // The callback does not go into the bundle, so only this instance holds it.
        fragment.callback = callback;
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_IMAGES, images);
        args.putInt(ARG_POS, position);
        fragment.setArguments(args);
        return fragment;
    }

    public String removeCurrent(PhotoListView callback) {
        String image = null;

        // 选择删除
        if (pageViews.size() <= 0) {
            callback.refreshView();
            return image;
        }

        // Removing the last page moves the stored index back by one, e.g. from 2 to 1 with three
        // images; with a single image it becomes -1, and loadImages then skips setCurrentItem.
        if (position == images.size() - 1) {
            position = images.size() - 2;
        }

        // 从图片集合中移除
        image = (String) images.remove(wx_pager.getCurrentItem());

        // 重新加载
        loadImages(images);

        // When the last image has been removed, the reload leaves no pages, and the list is asked
        // to refresh.
        if (pageViews.size() == 0) {
            callback.refreshView();
        }

        return image;
    }

    private void loadImages(List<Images> images) {
        if (images == null) {
            setCompleteState(false, null);
            return;
        }

        pageViews.clear();
        // The loop is bounded by the parameter, but each URL is read from the images field.
        for (int i = 0; i < images.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_wx_preview, null);

            ImageView iv = view.findViewById(R.id.iv_image);

            ImageLoader.Builder ib = new ImageLoader.Builder(this);
            ib.setUrl(this.images.get(i).toString())
                    .setPlaceholder(R.mipmap.default_square)
                    .into(iv).build();
            pageViews.add(view);
        }

        // Clears the pager's child views before the new adapter adds its own.
        wx_pager.removeAllViews();

        pagerAdapter = new PreviewPagerAdapter(pageViews);
        wx_pager.setAdapter(pagerAdapter);
        // Index 0 is left out because a new adapter already starts on the first page.
        if (position > 0 && position < images.size()) {
            wx_pager.setCurrentItem(position, false);
        }

        // Removing before adding keeps a single registration across repeated reloads.
        wx_pager.removeOnPageChangeListener(pageChangeListener);
        wx_pager.addOnPageChangeListener(pageChangeListener);

        // 设置按钮状态
        setCompleteState(completeEnabled, completeText);

        // 点
        buildPoints();
    }

    /**
     * The state is stored before the null check, so a call made before binding still takes effect
     * on the next loadImages.
     */
    public void setCompleteState(boolean enabled, String str) {
        completeText = str;
        completeEnabled = enabled;

        if (mPreviewDelete == null || mPreviewComplete == null) {
            return;
        }
        mPreviewDelete.setClickable(true);
        // The delete button always stays clickable and reports through onRetry.
        ClickFilter_Tool.setClickFilter_Listener(mPreviewDelete, v -> {
            if (callback != null) {
                callback.onRetry();
            }
        });
        // When enabled, the button shows the given text and active style and reports through
        // hideLoading; otherwise it shows the default text and dimmed style, and its listener is
        // cleared.
        if (enabled) {
            mPreviewComplete.setText(str);
            mPreviewComplete.setBackgroundResource(R.drawable.wx_complete_bg);
            mPreviewComplete.setTextColor(getContext().getResources().getColorStateList(R.color.color_white_bg));

            ClickFilter_Tool.setClickFilter_Listener(mPreviewComplete, v -> {
                if (callback != null) {
                    callback.hideLoading();
                }
            });
        } else {
            mPreviewComplete.setText(R.string.wx_btn_complete);
            mPreviewComplete.setBackgroundResource(R.drawable.wx_disenable_bg);
            mPreviewComplete.setTextColor(getContext().getResources().getColor(R.color.color_dim_button));

            ClickFilter_Tool.setClickFilter_Listener(mPreviewComplete, null);
        }
    }
}
