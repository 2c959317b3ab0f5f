/*
 * Image crop screen: it reads the colours, the compression settings, the gesture sets and the
 * overlay options from the launching intent. It then loads the input URI into a
 * GestureCropImageView that sits under an OverlayView. Three tabs (scale, rotate, aspect ratio)
 * each show their own control panel and enable their own gestures, and the wheels and buttons
 * transform the image while the listeners echo the scale and angle as text. On submit the image is
 * cropped, compressed to the output URI and returned as the activity result. Setup order matters:
 * the views are bound first, the option and intent handling then configures them, and the scale
 * tab is selected last.
 */
package com.seltaza.partyboy.page;

import app.log.Logger;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.seltaza.core.page.Base_BackActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ThreadUtils;
import com.telvebex.yalantis.ucrop.util.BitmapLoadUtils;
import com.telvebex.yalantis.ucrop.util.SelectedStateListDrawable;
import com.telvebex.yalantis.ucrop.view.GestureCropImageView;
import com.telvebex.yalantis.ucrop.view.OverlayView;
import com.telvebex.yalantis.ucrop.view.TransformImageView;
import com.telvebex.yalantis.ucrop.view.UCropView;
import com.telvebex.yalantis.ucrop.view.widget.AspectRatioTextView;
import com.telvebex.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * UCrop裁剪界面
 */
public class Activity_UCrop extends Base_BackActivity {



    /**
     * Defaults used when the options bundle is absent or leaves these keys out.
     */
    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    /**
     * Values stored in mAllowedGestures: NONE disables both gestures, SCALE and ROTATE enable one,
     * and ALL enables both.
     */
    public static final int GESTURE_NONE = 0;
    public static final int GESTURE_SCALE = 1;
    public static final int GESTURE_ROTATE = 2;
    public static final int GESTURE_ALL = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface GestureModeDef {
    }

    private static final int DEFAULT_GESTURE_ALL = 3;
    /**
     * Rotation wheel delta is divided by this, so a scroll delta of 84 rotates by 2.
     */
    private static final int ROTATE_WHEEL_SENSITIVITY = 42; // 调节旋转敏感度
    /**
     * Scale step is delta times (maxScale − minScale) / 15000; with a max of 10 and a min of 1, a
     * delta of 100 adds 0.06 to the current scale.
     */
    private static final int SCALE_WHEEL_SENSITIVITY = 15000; // 调节缩放敏感度
    /**
     * Tint for the wheel middle lines, the aspect ratio labels and the selected tab icons.
     */
    private int activeColor;
    /**
     * Colour filter applied to the submit icon in onContentReady.
     */
    private int toolbarTitleColor;

    private GestureCropImageView cropImageView;
    private OverlayView overlayView;
    private TextView textViewRotateAngle, textViewScalePercent;
    private ViewGroup stateAspectRatio, stateRotate, stateScale;
    private ViewGroup layoutAspectRatio, layoutRotate, layoutScale;
    private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
    private int mCompressQuality = DEFAULT_COMPRESS_QUALITY;
    /**
     * Indexed by tab: 0 scale, 1 rotate, 2 aspect ratio. The default allows only scaling on the
     * scale tab, only rotation on the rotate tab, and both on the aspect tab.
     */
    private int[] mAllowedGestures = {GESTURE_SCALE, GESTURE_ROTATE, GESTURE_ALL};
    /**
     * Destination that cropAndSave writes to and returns in the result.
     */
    private Uri mOutputUri;
    /**
     * Wrappers of the five ratio buttons; a selection change walks this list so that exactly one
     * stays selected.
     */
    private List<ViewGroup> aspectRatioViews = new ArrayList<>();

    @Override
    protected int getContentLayoutRes() {
        return R.layout.ucrop_activity_photobox;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_activity_crop_image;
    }

    @Override
    protected void onContentReady(Bundle savedInstanceState) {
        // Header styling comes from the base activity's title views.
        hdx_title.setBackgroundColor(getResources().getColor(R.color.colorTitleBg_WX));
        iv_baseline.setVisibility(View.VISIBLE);
        // Must run before processInputIntent, because applyCropOptions and the aspect ratio
        // handling use cropImageView and overlayView, which initViews binds.
        readOptionsAndSetup();
        processInputIntent();
        // Selecting the scale tab here also applies its gesture set, so the gestures match the
        // visible panel from the start.
        selectScaleTab();
        // 设置确定图片颜色
        Drawable d = getResources().getDrawable(getSubmitImageRes());
        // mutate() keeps the colour filter from altering the drawable shared with other users of
        // the same resource.
        d.mutate();
        int tintColorValue = toolbarTitleColor;
        d.setColorFilter(tintColorValue, PorterDuff.Mode.SRC_ATOP);
        iv_title_submit.setImageDrawable(d);
    }

    @Override
    protected int getSubmitImageRes() {
        return R.mipmap.ucrop_ic_done;
    }

    @Override
    protected void onImageSubmit() {
        cropAndSave();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops running wrap or zoom animations when the screen is no longer visible; the null
        // check covers a stop before the views were bound.
        if (cropImageView != null) {
            cropImageView.cancelAllAnimations();
        }
    }

    private void readOptionsAndSetup() {

        Intent intent = getIntent();
        // A missing options bundle is treated as empty, so the defaults below apply, as in
        // applyCropOptions.
        Bundle bundle = intent.getBundleExtra("com.wq.photo.Options");
        if (bundle == null) {
            bundle = new Bundle();
        }

        // 设置选择部件的颜色
        activeColor = bundle.getInt(
                "com.wq.photo.UcropColorWidgetActive",
                Color.parseColor("#FF6E40")
        );

        // 设置顶部title的头部颜色
        toolbarTitleColor = bundle.getInt(
                "com.wq.photo.UcropToolbarTitleColor",
                Color.parseColor("#ffffff")
        );

        // 初始化界面
        initViews();

        setupAspectRatioButtons();

        setupRotateControls();

        setupScaleControls();

        setupStateViews();
    }


    /**
     * 设置状态按钮
     */
    private void setupStateViews() {

        ImageView imageViewState1 = (ImageView) findViewById(R.id.image_view_state_scale);
        TextView textViewState1 = (TextView) findViewById(R.id.tv_view_state_scale);
        ImageView imageViewState2 = (ImageView) findViewById(R.id.image_view_state_rotate);
        TextView textViewState2 = (TextView) findViewById(R.id.tv_view_state_rotate);

        ImageView imageViewState3 = (ImageView) findViewById(R.id.image_view_state_aspect_ratio);
        TextView textViewState3 = (TextView) findViewById(R.id.tv_view_state_aspect_ratio);

        // Each tab icon is wrapped so that its selected state shows in activeColor, while the
        // labels follow the selector colour list.
        imageViewState1.setImageDrawable(new SelectedStateListDrawable(imageViewState1.getDrawable(), activeColor));
        textViewState1.setTextColor(getResources().getColorStateList(R.color.ucrop_state_view_selector));

        imageViewState2.setImageDrawable(new SelectedStateListDrawable(imageViewState2.getDrawable(), activeColor));
        textViewState2.setTextColor(getResources().getColorStateList(R.color.ucrop_state_view_selector));

        imageViewState3.setImageDrawable(new SelectedStateListDrawable(imageViewState3.getDrawable(), activeColor));
        textViewState3.setTextColor(getResources().getColorStateList(R.color.ucrop_state_view_selector));
    }

    /**
     * 设置缩放的控制部件
     */

    private void setupScaleControls() {
        textViewScalePercent = (TextView) findViewById(R.id.text_view_scale);
        ((HorizontalProgressWheelView) findViewById(R.id.scale_scroll_wheel))
                .setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
                    @Override
                    public void onScroll(float delta, float totalDistance) {
                        // Positive deltas zoom in and the others zoom out, in both cases to the
                        // current scale plus the scaled step.
                        if (delta > 0) {
                            cropImageView.zoomInImage(cropImageView.getCurrentScale() + delta * ((cropImageView.getMaxScale() - cropImageView.getMinScale()) / SCALE_WHEEL_SENSITIVITY));
                        } else {
                            cropImageView.zoomOutImage(cropImageView.getCurrentScale() + delta * ((cropImageView.getMaxScale() - cropImageView.getMinScale()) / SCALE_WHEEL_SENSITIVITY));
                        }
                    }

                    @Override
                    public void onScrollEnd() {
                        // When the scroll ends, the image is pulled back so it still covers the
                        // crop bounds after the wheel moved it.
                        cropImageView.setImageToWrapCropBounds();
                    }

                    @Override
                    public void onScrollStart() {
                        // A new scroll cancels any running animation so it does not fight the
                        // user's input.
                        cropImageView.cancelAllAnimations();
                    }
                });
        ((HorizontalProgressWheelView) findViewById(R.id.scale_scroll_wheel)).setMiddleLineColor(activeColor);
    }

    /**
     * 设置旋转控制的部件
     */
    private void setupRotateControls() {

        textViewRotateAngle = (TextView) findViewById(R.id.text_view_rotate);
        ((HorizontalProgressWheelView) findViewById(R.id.rotate_scroll_wheel))
                .setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
                    @Override
                    public void onScroll(float delta, float totalDistance) {
                        // Rotation is applied incrementally, one small step per scroll event,
                        // rather than from totalDistance.
                        cropImageView.postRotate(delta / ROTATE_WHEEL_SENSITIVITY);
                    }

                    @Override
                    public void onScrollEnd() {
                        cropImageView.setImageToWrapCropBounds();
                    }

                    @Override
                    public void onScrollStart() {
                        cropImageView.cancelAllAnimations();
                    }
                });
        ((HorizontalProgressWheelView) findViewById(R.id.rotate_scroll_wheel))
                .setMiddleLineColor(activeColor);

        // Both rotation buttons pass through the click filter and re-wrap the crop bounds after
        // rotating.
        ClickFilter_Tool.setClickFilter_Listener(findViewById(R.id.wrapper_reset_rotate), view -> resetRotation());
        //旋转 90°
        ClickFilter_Tool.setClickFilter_Listener(findViewById(R.id.wrapper_rotate_by_angle), view -> rotateByAngle(90));
    }

    /**
     * 设置宽高比的按钮，及其选择事件
     *
     */
    private void setupAspectRatioButtons() {
        ((AspectRatioTextView) ((ViewGroup) findViewById(R.id.crop_aspect_ratio_1_1)).getChildAt(0))
                .setActiveColor(activeColor);
        ((AspectRatioTextView) ((ViewGroup) findViewById(R.id.crop_aspect_ratio_3_4)).getChildAt(0))
                .setActiveColor(activeColor);
        ((AspectRatioTextView) ((ViewGroup) findViewById(R.id.crop_aspect_ratio_original)).getChildAt(0))
                .setActiveColor(activeColor);
        ((AspectRatioTextView) ((ViewGroup)findViewById(R.id.crop_aspect_ratio_3_2)).getChildAt(0))
                .setActiveColor(activeColor);
        ((AspectRatioTextView)((ViewGroup)findViewById(R.id.crop_aspect_ratio_16_9)).getChildAt(0))
                .setActiveColor(activeColor);



        aspectRatioViews.add((ViewGroup) findViewById(R.id.crop_aspect_ratio_1_1));
        aspectRatioViews.add((ViewGroup) findViewById(R.id.crop_aspect_ratio_3_4));
        aspectRatioViews.add((ViewGroup) findViewById(R.id.crop_aspect_ratio_original));
        aspectRatioViews.add((ViewGroup)findViewById(R.id.crop_aspect_ratio_3_2));
        aspectRatioViews.add((ViewGroup)findViewById(R.id.crop_aspect_ratio_16_9));

        // Index 2 is the original ratio button, so that ratio starts marked as selected.
        aspectRatioViews.get(2).setSelected(true);

        for (ViewGroup aspectRatioView : aspectRatioViews) {
            ClickFilter_Tool.setClickFilter_Listener(aspectRatioView,v -> {
                // The button's current selection state is passed to getAspectRatio before the
                // selection changes, so it sees the state from before this click.
                cropImageView.setTargetAspectRatio(
                        ((AspectRatioTextView)((ViewGroup)v).getChildAt(0)).getAspectRatio(v.isSelected()));
                cropImageView.setImageToWrapCropBounds();
                // Only a newly chosen button changes the selection; the loop leaves exactly the
                // clicked wrapper selected.
                if (!v.isSelected()) {
                    for (ViewGroup view : aspectRatioViews) {
                        view.setSelected(view == v);
                    }
                }
            });
        }

    }

    /**
     * 初始化界面
     */
    private void initViews() {

        // 获取到裁剪的视图
        UCropView uCropView = (UCropView) findViewById(R.id.ucrop);
        // 获取到裁剪的图片界面
        cropImageView = uCropView.getCropImageView();
        // 获取到裁剪的遮罩界面
        overlayView = uCropView.getOverlayView();
        // 设置监听，视图调整后，出现变动角度和变动比例
        cropImageView.setTransformImageListener(new TransformImageView.TransformImageListener() {
            // The transform listener drives the angle and scale labels through the show methods.
            @Override
            public void onRotate(float rotateAngle) {
                // 显示旋转角度
                showRotationAngle(rotateAngle);
            }

            @Override
            public void onScale(float currentScale) {
                // 显示缩放比例
                showScalePercent(currentScale);
            }
        });

        stateAspectRatio = (ViewGroup) findViewById(R.id.state_aspect_ratio);
        // All three tabs share stateClickListener; it is a field initialised at construction, so
        // it is already set when this runs.
        ClickFilter_Tool.setClickFilter_Listener(stateAspectRatio,stateClickListener);

        stateRotate = (ViewGroup) findViewById(R.id.state_rotate);
        ClickFilter_Tool.setClickFilter_Listener(stateRotate,stateClickListener);

        stateScale = (ViewGroup) findViewById(R.id.state_scale);
        ClickFilter_Tool.setClickFilter_Listener(stateScale,stateClickListener);

        layoutAspectRatio = (ViewGroup) findViewById(R.id.layout_aspect_ratio);
        layoutRotate = (ViewGroup) findViewById(R.id.layout_rotate_wheel);
        layoutScale = (ViewGroup) findViewById(R.id.layout_scale_wheel);
    }

    /**
     * 对裁剪图片，进行保存
     */
    private void cropAndSave() {
        // Declared outside the try so that the finally block can close it on both the success and
        // the failure path.
        OutputStream outputStream = null;
        try {
            // The crop uses the current transform, the aspect ratio and any max result size set
            // from the intent.
            final Bitmap cropBitmap = cropImageView.cropImage();
            if (cropBitmap != null) {

                outputStream = getContentResolver().openOutputStream(mOutputUri);
                // Compression uses the format and quality from applyCropOptions, JPEG at 90 when
                // none were given.
                cropBitmap.compress(mCompressFormat, mCompressQuality, outputStream);
                // The bitmap is recycled right after writing, since it is not used again.
                cropBitmap.recycle();
                finishWithResult(mOutputUri);
                finishPage();
            } else {

                finishWithError(new NullPointerException("CropImageView.cropImage() returned null."));
            }
        } catch (Exception e) {
            // Any failure, whether opening the stream, compressing or cropping, is returned as the
            // error result and the page closes.
            finishWithError(e);
            finishPage();
        } finally {
            BitmapLoadUtils.close(outputStream);
        }
    }

    /**
     * 显示百分比
     *
     * @param currentScale 当前的百分比
     */
    private void showScalePercent(float currentScale) {
        if (textViewScalePercent != null) {
            //需要在主线程中进行
            String percentStr = String.format("%d%%", (int) (currentScale * 100));
            ThreadUtils.post(() -> textViewScalePercent.setText(percentStr));
        }
    }

    /**
     * 显示角度
     *
     * @param rotateAngle 显示角度
     */
    private void showRotationAngle(float rotateAngle) {
        if (textViewRotateAngle != null) {
            // One decimal place, so 12.34 shows as "12.3°"; the decimal separator follows the
            // default locale.
            String rotateStr = String.format("%.1f°", rotateAngle);
            ThreadUtils.post(() -> textViewRotateAngle.setText(rotateStr));
        }
    }

    /**
     * 返回图片保存的位置
     */
    private void finishWithResult(Uri data) {
        // Only sets the result; callers close the page themselves.
        setResult(Activity.RESULT_OK, new Intent().putExtra("com.wq.photo.OutputUri", data));
    }

    /**
     * 返回错误异常
     */
    private void finishWithError(Throwable t) {
        // Uses result code 96 and carries the Throwable in the Error extra.
        setResult(96, new Intent().putExtra("com.wq.photo.Error", t));
    }

    /**
     * 初始化界面参数
     */
    private void processInputIntent() {
        Intent intent = getIntent();
        // Both URIs are required; the input is loaded into the crop view and the output is kept
        // for cropAndSave.
        Uri mInputUri = intent.getParcelableExtra("com.wq.photo.InputUri");
        mOutputUri = intent.getParcelableExtra("com.wq.photo.OutputUri");

        // Runs before the image loads, so the max bitmap size and the overlay options are in place
        // when loading starts.
        applyCropOptions(intent);
        if (mInputUri != null && mOutputUri != null) {
            try {
                cropImageView.setImageUri(mInputUri);
            } catch (Exception e) {
                finishWithError(e);
                finishPage();
            }
        } else {
            // A missing input or output URI returns an error result and closes the page.
            finishWithError(new NullPointerException(getString(R.string.hint_error_input_data_is_absent)));
            finishPage();
        }

        // A fixed ratio from the caller hides the aspect ratio tab; 4 and 3 give 1.333, while a
        // zero or negative side passes 0.
        if (intent.getBooleanExtra("com.wq.photo.AspectRatioSet", false)) {
            stateAspectRatio.setVisibility(View.GONE);
            int ratioX = intent.getIntExtra("com.wq.photo.AspectRatioX", 0);
            int ratioY = intent.getIntExtra("com.wq.photo.AspectRatioY", 0);
            if (ratioX > 0 && ratioY > 0) {
                cropImageView.setTargetAspectRatio(((float) ratioX / ratioY));
            } else {
                cropImageView.setTargetAspectRatio(0);
            }
        }
        // Max result size is applied only when both sides are positive; otherwise it logs and
        // leaves the crop view's limits unchanged.
        if (intent.getBooleanExtra("com.wq.photo.MaxSizeSet", false)) {
            int maxSizeX = intent.getIntExtra("com.wq.photo.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("com.wq.photo.MaxSizeY", 0);
            if (maxSizeX > 0 && maxSizeY > 0) {
                cropImageView.setMaxResultImageSizeX(maxSizeX);
                cropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Logger.logError("EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    private void applyCropOptions(@NonNull Intent intent) {
        Bundle bundle = intent.getBundleExtra("com.wq.photo.Options");
        if (bundle != null) {
            // A non-empty name goes through Enum.valueOf, so "PNG" selects PNG, and a name that
            // matches no constant throws IllegalArgumentException out of this method.
            String compressFormatName = bundle.getString("com.wq.photo.CompressionFormatName");
            Bitmap.CompressFormat compressFormat = null;
            if (!TextUtils.isEmpty(compressFormatName)) {
                compressFormat = Bitmap.CompressFormat.valueOf(compressFormatName);
            }
            this.mCompressFormat = (compressFormat == null) ? DEFAULT_COMPRESS_FORMAT : compressFormat;
            this.mCompressQuality = bundle.getInt("com.wq.photo.CompressionQuality", DEFAULT_COMPRESS_QUALITY);
            int[] allowedGestures = bundle.getIntArray("com.wq.photo.AllowedGestures");
            // A gesture array replaces the default only when it has exactly three entries, one per
            // tab; any other length is ignored.
            if (allowedGestures != null && allowedGestures.length == 3) {
                this.mAllowedGestures = allowedGestures;
            }
            // Every crop view and overlay setting has an inline default, so a partial bundle only
            // overrides the keys it contains.
            cropImageView.setMaxBitmapSize(bundle.getInt("com.wq.photo.MaxBitmapSize", 0));
            cropImageView.setMaxScaleMultiplier(bundle.getFloat("com.wq.photo.MaxScaleMultiplier", 10.0f));
            cropImageView.setImageToWrapCropBoundsAnimDuration(bundle.getInt("com.wq.photo.ImageToCropBoundsAnimDuration", 500));
            overlayView.setDimmedColor(bundle.getInt("com.wq.photo.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
            overlayView.setOvalDimmedLayer(bundle.getBoolean("com.wq.photo.OvalDimmedLayer", false));
            overlayView.setShowCropFrame(bundle.getBoolean("com.wq.photo.ShowCropFrame", true));
            overlayView.setCropFrameColor(bundle.getInt("com.wq.photo.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
            overlayView.setCropFrameStrokeWidth(bundle.getInt("com.wq.photo.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
            overlayView.setShowCropGrid(bundle.getBoolean("com.wq.photo.ShowCropGrid", true));
            overlayView.setCropGridRowCount(bundle.getInt("com.wq.photo.CropGridRowCount", 2));
            overlayView.setCropGridColumnCount(bundle.getInt("com.wq.photo.CropGridColumnCount", 2));
            overlayView.setCropGridColor(bundle.getInt("com.wq.photo.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
            overlayView.setCropGridStrokeWidth(bundle.getInt("com.wq.photo.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));
        }
    }


    /**
     * 选择区域旋转角度
     */
    private void rotateByAngle(int rotateAngle) {

        // Rotates by the given degrees and then re-wraps, so the rotated image still fills the
        // crop area.
        cropImageView.postRotate(rotateAngle);
        cropImageView.setImageToWrapCropBounds();
    }

    /**
     * 重置旋转
     */
    private void resetRotation() {
        // Rotates by the negative of the current angle, so 37.5 becomes a rotation of −37.5 back
        // to 0.
        cropImageView.postRotate(-cropImageView.getCurrentAngle());
        cropImageView.setImageToWrapCropBounds();
    }

    private void selectState(@IdRes int stateViewId) {
        // Marks only the matching tab as selected and shows only its panel; every other tab and
        // panel is hidden.
        stateAspectRatio.setSelected(stateViewId == R.id.state_aspect_ratio);
        stateRotate.setSelected(stateViewId == R.id.state_rotate);
        stateScale.setSelected(stateViewId == R.id.state_scale);

        layoutAspectRatio.setVisibility(stateViewId == R.id.state_aspect_ratio ? View.VISIBLE : View.GONE);
        layoutRotate.setVisibility(stateViewId == R.id.state_rotate ? View.VISIBLE : View.GONE);
        layoutScale.setVisibility(stateViewId == R.id.state_scale ? View.VISIBLE : View.GONE);

        // 参数为手势配置数组中的下标
        if (stateViewId == R.id.state_scale) {
            // Any id that is not scale or rotate falls through to index 2, the aspect ratio entry.
            applyAllowedGestures(0);
        } else if (stateViewId == R.id.state_rotate) {
            applyAllowedGestures(1);
        } else {
            applyAllowedGestures(2);
        }
    }

    private void applyAllowedGestures(int index) {
        // Each gesture is enabled when the entry is ALL or its own type; NONE disables both.
        cropImageView.setScaleEnabled(mAllowedGestures[index] == GESTURE_ALL || mAllowedGestures[index] == GESTURE_SCALE);
        cropImageView.setRotateEnabled(mAllowedGestures[index] == GESTURE_ALL || mAllowedGestures[index] == GESTURE_ROTATE);
    }

    private void selectScaleTab() {
        selectState(R.id.state_scale);
    }

    /**
     * 处理多个选择按钮
     */
    private final View.OnClickListener stateClickListener =  v -> {
        // A click on the tab that is already selected does nothing.
        if (!v.isSelected()) {
            selectState(v.getId());
        }
    };

    @Override
    public int getThemeMode() {
        return 10 ;
    }
}
