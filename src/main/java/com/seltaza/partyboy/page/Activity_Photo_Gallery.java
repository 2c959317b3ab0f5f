/*
 * Hosts the image picker: a gallery fragment that lists photos, and a preview fragment that is
 * added on top of it in the same container when needed. Both fragments call back through
 * PhotoListView, whose generally named methods are used here to select, deselect, preview,
 * complete and take photos. The shared state is the photos map, kept in insertion order, which
 * holds each path's selection number starting at 1. Completing returns the selected paths. For
 * single pick with cropping on, the first path goes through Activity_UCrop first and the cropped
 * file is returned instead. Camera shots are added to the gallery and selected.
 */
package com.seltaza.partyboy.page;

import app.callback.PhotoListView;
import app.net.api.PermissionHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.partyboy.R;
import com.telvebex.wq.photo.Fragment_WX_ImagePreview;
import com.telvebex.wq.photo.Fragment_WX_PhotoGallery;
import com.telvebex.wq.photo.mode.PhotoSelection;
import com.telvebex.wq.photo.widget.PickConfig;
import com.telvebex.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 图片选择页: 承载图片列表 Fragment_WX_PhotoGallery 和预览 Fragment_WX_ImagePreview,
 * 记录已选图片 (路径 -> 序号), 拍照, 单选需要裁剪时进入 Activity_UCrop.
 * 结果: RESULT_OK, 路径列表在 "data" 中.
 */
public class Activity_Photo_Gallery extends BaseActivity implements PhotoListView {

    /**
     * Request codes that tell camera and crop results apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 10608;
    private static final int REQUEST_CROP = 69;

    ImageView iv_close;
    LinearLayout mSelector;
    TextView mPageTitle;
    ImageView mPageArrow;
    TextView tvPreviewTitle;
    ImageView ivBaseLine;

    /** 已选图片: 路径 -> 选择序号 (从1开始) */
    private final LinkedHashMap<String, PhotoSelection> photos = new LinkedHashMap<>();
    private Fragment_WX_PhotoGallery galleryFragment;
    private Fragment_WX_ImagePreview previewFragment;

    private int pickMode;
    private int maxSize;
    private int aspectRatio;
    private boolean needCrop;
    private Bundle ucropOptions;
    private File cameraFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_gallery;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras == null) extras = new Bundle();
        // Missing extras fall back to single pick, at most 9 images, a square ratio and no
        // cropping.
        pickMode = extras.getInt(PickConfig.EXTRA_PICK_MODE, PickConfig.MODE_SINGLE_PICK);
        maxSize = extras.getInt(PickConfig.EXTRA_MAX_SIZE, 9);
        aspectRatio = extras.getInt(PickConfig.EXTRA_ASPECT_RATIO, PickConfig.SQUARE);
        needCrop = extras.getBoolean(PickConfig.EXTRA_IS_NEED_CROP, false);
        ucropOptions = extras.getBundle(PickConfig.EXTRA_UCROP_OPTIONS);
        // Without supplied options, a default uCrop options bundle is used, so startCrop always
        // has one to copy.
        if (ucropOptions == null) ucropOptions = new UCrop.Options().getOptionBundle();

        // 标题栏和状态栏颜色
        if (Build.VERSION.SDK_INT >= 21 && extras.containsKey(PickConfig.EXTRA_STATUSBAR_COLOR)) {
            getWindow().setStatusBarColor(extras.getInt(PickConfig.EXTRA_STATUSBAR_COLOR));
        }
        if (extras.containsKey(PickConfig.EXTRA_ACTIONBAR_COLOR) && iv_close.getParent() instanceof View) {
            ((View) iv_close.getParent()).setBackgroundColor(extras.getInt(PickConfig.EXTRA_ACTIONBAR_COLOR));
        }

        mPageTitle.setText(R.string.title_all_photo);
        tvPreviewTitle.setVisibility(View.GONE);
        ivBaseLine.setVisibility(View.VISIBLE);
        ClickFilter_Tool.setClickFilter_Listener(iv_close, v -> handleBackPress());
        ClickFilter_Tool.setClickFilter_Listener(mSelector, v -> {
            if (galleryFragment != null) galleryFragment.toggleFolderPopup(null);
        });

        galleryFragment = Fragment_WX_PhotoGallery.newInstance(this);
        Bundle args = new Bundle();
        args.putInt(PickConfig.EXTRA_PICK_MODE, pickMode);
        args.putInt(PickConfig.EXTRA_MAX_SIZE, maxSize);
        // The column count is forced to at least 1, so 0 or a negative value becomes 1; the
        // default is 3.
        args.putInt(PickConfig.EXTRA_SPAN_COUNT, Math.max(1, extras.getInt(PickConfig.EXTRA_SPAN_COUNT, 3)));
        args.putBoolean(PickConfig.EXTRA_IS_NEED_CAMERA, extras.getBoolean(PickConfig.EXTRA_IS_NEED_CAMERA, false));
        galleryFragment.setArguments(args);
        // The preview is later added to this same container, so it sits above the gallery.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_photo_container, galleryFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void handleBackPress() {
        // 预览中先关闭预览, 文件夹列表展开时先收起, 否则取消选择
        if (previewFragment != null) {
            popFragment();
        } else if (galleryFragment != null && galleryFragment.isFolderPopupVisible()) {
            galleryFragment.toggleFolderPopup(null);
        } else {
            setResult(RESULT_CANCELED);
            super.handleBackPress();
        }
    }

    private String getCompleteText() {
        // For example, 2 of 9 selected gives the complete label followed by "(2/9)".
        return getString(R.string.wx_btn_complete) + "(" + photos.size() + "/" + maxSize + ")";
    }

    /**
     * Also callable when no preview is open; then only the selector and the title are reset.
     */
    private void popFragment() {
        if (previewFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(previewFragment).commitAllowingStateLoss();
            previewFragment = null;
        }
        mSelector.setVisibility(View.VISIBLE);
        tvPreviewTitle.setVisibility(View.GONE);
    }

    // ~ PhotoListView ~

    /**
     * 取消选择: 移除该图, 序号在其后的依次前移
     */
    @Override
    public void showProgress(String path, int count) {
        // Renumbering example: with a=1, b=2 and c=3, removing b with count 2 lowers c to 2, so
        // the numbers stay 1..n. The caller passes the removed item's own number.
        photos.remove(path);
        for (PhotoSelection selection : photos.values()) {
            if (selection.getCount() > count) selection.decrement();
        }
    }

    /**
     * 预览 photos 中的图片, 从 current 开始
     */
    @Override
    public void showPhotos(LinkedHashMap<String, PhotoSelection> photos, String current) {
        // The list is built from the map that was passed in, which need not be this.photos.
        ArrayList<String> images = new ArrayList<>(photos.keySet());
        if (images.isEmpty()) return;
        // If current is not in the list, indexOf gives -1 and the preview starts at the first
        // image.
        int position = Math.max(0, images.indexOf(current));
        // Only one preview exists at a time; an open one is removed before the new one is added.
        if (previewFragment != null) popFragment();
        previewFragment = Fragment_WX_ImagePreview.newInstance(this, images, position);
        // The complete button state and the title count use this activity's own selection, not the
        // map that was passed in.
        previewFragment.setCompleteState(!this.photos.isEmpty(), getCompleteText());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_photo_container, previewFragment)
                .commitAllowingStateLoss();
        mSelector.setVisibility(View.GONE);
        tvPreviewTitle.setVisibility(View.VISIBLE);
        tvPreviewTitle.setText(this.photos.size() + "/" + maxSize);
    }

    /**
     * 文件夹列表收起: title 不为空时为选中的文件夹名
     */
    @Override
    public void showError(String title) {
        // A null title keeps the current folder name.
        if (title != null) mPageTitle.setText(title);
        mPageArrow.setRotation(0);
    }

    /**
     * 选择图片, 序号为当前已选数量+1
     */
    @Override
    public void showMessage(String path) {
        // The new number is the current size plus 1. maxSize is not checked here; the camera
        // branch in onActivityResult checks it before calling.
        photos.put(path, new PhotoSelection(path, photos.size() + 1));
    }

    /**
     * 预览中的图片删完了
     */
    @Override
    public void refreshView() {
        // Closes the preview and asks the gallery to redraw, so removals made in the preview show
        // in the list.
        popFragment();
        if (galleryFragment != null) galleryFragment.notifyAdapter();
    }

    /**
     * 拍照
     */
    @Override
    public void showLoading() {
        // The camera starts only in the callback that runs once the permission request succeeds.
        PermissionHelper.requestAllPermissions(this, () -> {
            File dir = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
            // Falls back to the internal files directory when no external pictures directory is
            // available.
            if (dir == null) dir = getFilesDir();
            if (!dir.exists()) dir.mkdirs();
            // The timestamped name gives each shot a new file; it is kept in a field so
            // onActivityResult can find it.
            cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri;
            // Above API 23 the camera gets a content URI from the FileProvider whose authority is
            // the package name plus ".fileProvider"; older versions get a file URI. The grant
            // flags let the camera app write to it.
            if (Build.VERSION.SDK_INT > 23) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", cameraFile);
            } else {
                uri = Uri.fromFile(cameraFile);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        }, null);
    }

    /**
     * 完成: 单选且需要裁剪时先裁剪, 否则直接返回已选图片
     */
    @Override
    public void hideLoading() {
        ArrayList<String> paths = new ArrayList<>(photos.keySet());
        // Completing with nothing selected does nothing.
        if (paths.isEmpty()) return;
        // Cropping applies only outside multi-pick, and only to the first selected path.
        if (needCrop && pickMode != PickConfig.MODE_MULTIP_PICK) {
            startCrop(paths.get(0));
        } else {
            finishWithPaths(paths);
        }
    }

    @Override
    public LinkedHashMap<String, PhotoSelection> getPhotos() {
        // Returns the field itself, so the fragments read and change the same selection this
        // activity keeps.
        return photos;
    }

    /**
     * 文件夹列表展开
     */
    @Override
    public void showEmpty() {
        mPageArrow.setRotation(180);
    }

    /**
     * 预览中删除当前图片
     */
    @Override
    public void onRetry() {
        if (previewFragment == null) return;
        // A null or unknown path leaves the selection as it is; otherwise the path is deselected
        // with its stored number so later items renumber.
        String removed = previewFragment.removeCurrent(this);
        if (removed != null && photos.containsKey(removed)) {
            showProgress(removed, photos.get(removed).getCount());
            onClear();
        }
    }

    /**
     * 已选图片有变化: 刷新完成按钮和列表中的序号
     */
    @Override
    public void onClear() {
        // The complete button is enabled only while at least one image is selected.
        boolean enable = !photos.isEmpty();
        if (galleryFragment != null) {
            galleryFragment.updateBottomBar(enable, getCompleteText());
            // Tells the gallery to redraw the selection numbers shown on its items.
            galleryFragment.sendHandlerMessage(Fragment_WX_PhotoGallery.MSG_UPDATE_SELECTED);
        }
        if (previewFragment != null) {
            previewFragment.setCompleteState(enable, getCompleteText());
            tvPreviewTitle.setText(photos.size() + "/" + maxSize);
        }
    }

    private void startCrop(String path) {
        Intent intent = new Intent(this, Activity_UCrop.class);
        intent.putExtra(UCrop.EXTRA_INPUT_URI, Uri.fromFile(new File(path)));
        // The crop output goes to a new timestamped file in the cache directory.
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(out));
        // The stored options are copied, so the extras for one crop do not change the saved
        // bundle.
        intent.putExtra(UCrop.EXTRA_OPTIONS, new Bundle(ucropOptions));
        // 正方形固定1:1, 原图比例固定为图片自身比例, 其他由用户在裁剪页选择
        if (aspectRatio == PickConfig.SQUARE) {
            intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_SET, true);
            intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1);
            intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1);
        } else if (aspectRatio == PickConfig.FIXED_ORIGINAL) {
            intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_SET, true);
            intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
            intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        }
        startActivityForResult(intent, REQUEST_CROP);
    }

    private void finishWithPaths(ArrayList<String> paths) {
        Intent data = new Intent();
        // The paths are returned under PickConfig.EXTRA_RESULT.
        data.putStringArrayListExtra(PickConfig.EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finishPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CROP) {
            if (resultCode == RESULT_OK && data != null) {
                // The cropped file becomes the only result; a cancelled crop or a missing URI
                // leaves the picker open.
                Uri output = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                if (output != null) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(output.getPath());
                    finishWithPaths(paths);
                }
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // A cancelled shot, or one whose file does not exist, is ignored.
            if (resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
                String path = cameraFile.getAbsolutePath();
                // 通知媒体库, 并加入列表
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraFile)));
                if (galleryFragment != null) galleryFragment.addPhoto(path);
                if (pickMode == PickConfig.MODE_MULTIP_PICK) {
                    // In multi-pick the shot is selected only if there is room; with 9 of 9
                    // already selected it appears in the gallery but is not selected.
                    if (photos.size() < maxSize) {
                        showMessage(path);
                        onClear();
                    }
                } else {
                    // In single pick the shot replaces any earlier selection and completes at
                    // once, so with cropping on it goes straight to the crop page.
                    photos.clear();
                    showMessage(path);
                    hideLoading();
                }
            }
        }
    }
}
