/*
 * Loads the device's JPEG, PNG and GIF images from the media store into a grid, and lets the user
 * narrow the grid to one folder through a sliding popup list. initData builds the grid adapter
 * over selectedPhotos and calls loadPhotos. loadPhotos runs on a background thread: it fills
 * allPhotos, posts a copy into selectedPhotos on the main thread, and then starts scanFolders to
 * collect the folders. Background work reports back through the Handler made in onCreate; its
 * messages refresh the grid, build the folder popup, or redraw items whose keys are in the
 * callback's photo map. Pick mode, maximum selection, column count and the camera flag are read
 * from the fragment arguments in onAttach.
 */
package com.telvebex.wq.photo;

import app.callback.PhotoListView;
import app.callback.VoidCallback;
import app.log.Logger;
import app.ui.fragment.BaseLazyFragment;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import com.telvebex.wq.photo.adapter.FolderAdapter;
import com.telvebex.wq.photo.adapter.PhotoGridAdapter;
import com.telvebex.wq.photo.mode.PhotoFolder;
import com.telvebex.wq.photo.mode.PhotoSelection;
import com.telvebex.wq.photo.mode.PhotoItem;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Photo_Gallery;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ScreenUtils;
import com.telvebex.wq.photo.widget.PickConfig;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 图片选择器，支持多选、单选
 *
 */
public class Fragment_WX_PhotoGallery extends BaseLazyFragment
    implements Handler.Callback {

    /**
     * Filled by the binding class and set back to null by its unbind; updateBottomBar returns
     * early when its two text views are null.
     */
    @BindView(R.id.image_recycler) RecyclerView image_recycler;
    @BindView(R.id.multiply_choose) RelativeLayout multiply_choose;
    @BindView(R.id.tv_wx_preview) TextView tv_wx_preview;
    @BindView(R.id.tv_wx_complete) TextView tv_wx_complete;
    @BindView(R.id.pop_widows) FrameLayout pop_widows;
    @BindView(R.id.frame_page) FrameLayout frame_page;
    @BindView(R.id.folder_recycler) RecyclerView folder_recycler;
    /**
     * Stays null until the folder scan finishes and showFolderPopup builds it.
     */
    FolderAdapter folderAdapter;
    /**
     * Replaced by a new adapter each time a folder is picked in the popup; handleMessage and
     * notifyAdapter check it for null.
     */
    PhotoGridAdapter imageAdapter;
    /**
     * Built over this fragment in onCreate, so its messages reach handleMessage on the main
     * thread; sendHandlerMessage does nothing while it is null.
     */
    Handler handler;
    /**
     * Set only by newInstance; the click handlers and refreshChangedItems call it without a null
     * check.
     */
    PhotoListView callback;
    /**
     * readArguments overwrites these defaults whenever arguments exist, and a missing key then
     * reads as 0 or false.
     */
    public int maxSize = 9;
    private int spanCount = 3;
    private int pickMode = 1;
    public boolean needCamera = false;
    /**
     * Newest first, because the query sorts by date added in descending order; addPhoto puts new
     * shots at index 0.
     */
    ArrayList<PhotoItem> allPhotos = new ArrayList<>();//存放的为扫描手机得到的所有的图片
    /**
     * This is the list the grid adapter shows, not the user's picks: it holds either every photo
     * or the file names of one folder.
     */
    List<PhotoItem> selectedPhotos = new ArrayList<>();//文件夹中的
    /**
     * Guards against adding the same folder twice during one scan, and is set to null when the
     * scan ends.
     */
    HashSet<String> dirPaths = new HashSet<>();
    /**
     * Filled by scanFolders; showFolderPopup puts the all-photos entry at index 0.
     */
    List<PhotoFolder> folders = new ArrayList<>();

    /**
     * The handleMessage switch looks these codes up by value.
     */
    public static final int MSG_REFRESH_ADAPTER = 0;
    public static final int MSG_SHOW_FOLDERS = 1;
    public static final int MSG_UPDATE_SELECTED = 2;

    /**
     * Sets no arguments, so readArguments returns early and the field defaults stay in place.
     */
    public static Fragment_WX_PhotoGallery newInstance(PhotoListView callback){
        Fragment_WX_PhotoGallery fragment = new Fragment_WX_PhotoGallery();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.core_wx_photo_gallery;
    }

    @Override
    protected void initData() {
        // The host activity is cast to Activity_Photo_Gallery, so any other host fails here. The
        // adapter gets selectedPhotos itself, so later changes to that list appear after a notify.
        imageAdapter = new PhotoGridAdapter(getActivity(), (Activity_Photo_Gallery)getActivity(), selectedPhotos, spanCount, pickMode);
        imageAdapter.setCurrentPath("");
        imageAdapter.showCamera(needCamera);
        imageAdapter.setMaxSelect(maxSize);
        imageAdapter.openLoadAnimation(1);
        imageAdapter.isFirstOnly(true);
        GridLayoutManager pinsLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        image_recycler.setLayoutManager(pinsLayoutManager);
        image_recycler.setAdapter(imageAdapter);
        // The empty view gets a 500 ms click filter that calls callback.showLoading.
        imageAdapter.setEmptyView(createEmptyView());
        // The bottom bar starts in its disabled state before any photo loads.
        refreshBottomBar();
        loadPhotos();
    }

    @Override
    protected void lazyLoad() {

    }

    public boolean isFolderPopupVisible(){
        return pop_widows.getVisibility() == View.VISIBLE;
    }

    /**
     * Removes every separator, not just the leading one: "/Camera" becomes "Camera", and "/a/b"
     * becomes "ab".
     */
    private String removeSeparator(String filepath){
        return filepath.replace(File.separator, "");
    }
    private PhotoItem createPhotoItem(String path){
        return new PhotoItem(PhotoItem.TYPE_PHOTO, path);
    }

    /**
     * The view is inflated with no parent, and a new one is made each time an adapter is built.
     */
    private View createEmptyView(){
        View nothing = LayoutInflater.from(getContext()).inflate(R.layout.item_wx_nothing, null);
        //防抖动点击
        ClickFilter_Tool.setClickFilter_Listener((ImageView) nothing.findViewById(R.id.iv_no_data), 500L, null, view -> {
            callback.showLoading();
        });

        return nothing;
    }

    /**
     * 便利sdcard下的图片,获得文件夹,存储对应关系为：
     *      HashSet<String> dirPaths：存放包含图片的文件夹路径
     */
    private void scanFolders() {
        // If the fragment has lost its activity, the thread returns before the folder message is
        // sent, so no folder popup is built.
        new Thread(() -> {
            String firstImage = null;

            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Activity activity = getActivity();
            if (activity == null) return;
            ContentResolver mContentResolver = activity.getContentResolver();

            //只查询jpeg和png和gif的图片  即使sdcard上手机相册功能的传图
            Cursor mCursor = mContentResolver.query(mImageUri, null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png", "image/jpg", "image/gif"}, MediaStore.Images.Media.DATE_MODIFIED);


            //模式：内容查询  getContentResolver().query() 传入提供者、uri 、还有各种条件
            Logger.logDebug("" + mCursor.getCount());
            // Each row yields one file path; the folder list is built from the parents of these
            // paths.
            while (mCursor.moveToNext()) {
                //获取图片的路径
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

                if (firstImage == null) firstImage = path;

                //获取该图片的父路径名
                String parentName = new File(path).getParentFile().getAbsolutePath();

                //存储对应关系
                File file = new File(parentName);
                // A parent that is not a directory on disk is skipped, even though the media store
                // lists it.
                if (!file.isDirectory()) {
                    continue;
                }

                String[] list = file.list();
                // Skips folders whose listing is empty.
                if (list.length <= 0) {
                    continue;
                }

                // A folder already seen is skipped, so each folder gives one PhotoFolder, with the
                // cover taken from its first row.
                if (dirPaths.contains(parentName)) {
                    continue;
                } else {
                    dirPaths.add(parentName);
                    PhotoFolder photoDirectory = new PhotoFolder();
                    photoDirectory.setPath(parentName);
                    photoDirectory.setCover(path);

                    // Counts files in the folder by a case-sensitive suffix match, so "A.JPG" is
                    // not counted. The count can therefore differ from the number of media-store
                    // rows.
                    int picSize = file.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (filename == null) return false;
                            if (filename.endsWith(".jpg") || filename.endsWith(".gif") || filename.endsWith(".png") || filename.endsWith(".jpeg"))
                                return true;
                            else
                                return false;
                        }
                    }).length;
                    photoDirectory.setCount(picSize);
                    folders.add(photoDirectory);
                }
            }
            mCursor.close();

            //释放内存
            dirPaths = null;

            //扫描完成，处理数据
            handler.sendEmptyMessage(MSG_SHOW_FOLDERS);
        }).start();
    }

    /**
     * Below API 23 this overload reads the arguments. readArguments may run from both overloads,
     * but it only assigns fields, so a second run gives the same values.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23)
            readArguments();
    }

    @Override
    public void onAttach(Context context) {
        readArguments();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here, before initData runs, because loadPhotos and its threads send through it.
        handler = new Handler(this);
    }

    /**
     * Keys must match those the caller puts in the argument Bundle; getInt and getBoolean return 0
     * and false for absent keys.
     */
    private void readArguments(){
        Bundle arguments = getArguments();
        if (arguments == null) return;
        pickMode = arguments.getInt("extra_pick_mode");
        maxSize = arguments.getInt("extra_max_size");
        spanCount = arguments.getInt("extra_span_count");
        needCamera = arguments.getBoolean("extra_is_need_camera");
    }

    /**
     * If external storage is not mounted, it shows a toast and returns, so the grid stays empty
     * and no folder scan starts.
     */
    public void loadPhotos() {
        if (!(android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED))) {

            AppUtils.showToastRes(R.string.hint_external_storage);
            return;
        }


        new Thread(new Runnable() {
            @Override
            public void run() {
                // 图片的路径和id，还有什么呢？
                String[] projection = new String[]{
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.MIME_TYPE,
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATE_MODIFIED,
                };

                //按添加时间倒序显示图片
                Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or " // 还行指定更多格式
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png", "image/gif"},//显示SD卡中所有图片，若不希望其他格式图片，可以修改查询语句等
                        MediaStore.Images.Media.DATE_ADDED + " DESC");

                // The index of the path column is looked up once, before the loop.
                int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(idx);
                    // Skips rows with no path and files no longer on disk.
                    if (path != null && new File(path).exists()) allPhotos.add(createPhotoItem(path));
                }
                if (cursor != null) {
                    cursor.close();
                }

                // The list is changed on the main thread because the adapter reads it there. When
                // needCamera is set, the list is not cleared, so whatever it already holds stays
                // ahead of the loaded photos.
                handler.post(() -> {
                    if (!needCamera)selectedPhotos.clear();
                    selectedPhotos.addAll(allPhotos);
                });

                // Queued after the post above on the same handler, so the grid refresh runs after
                // the list is filled.
                sendHandlerMessage(MSG_REFRESH_ADAPTER);

                // The folder scan starts its own thread from this one, only after all photos are
                // read.
                scanFolders();
            }
        }).start();

    }

    /**
     * Runs on the main thread. The file must exist and be over 10 bytes. It goes to index 1 when
     * needCamera is set, which keeps position 0 in place, and to index 0 otherwise.
     */
    public void addPhoto(String path){
        handler.post(() -> {
            File file = new File(path);
            if (new File(path).exists() && new File(path).length() > 10){
                selectedPhotos.add(needCamera ? 1 : 0, createPhotoItem(path));
                allPhotos.add(0, createPhotoItem(path));
                imageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns false, so the Handler's own handleMessage also runs after this one.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case MSG_REFRESH_ADAPTER:{
                if (imageAdapter != null) imageAdapter.notifyDataSetChanged();
                break;
            }
            case MSG_SHOW_FOLDERS:{
                showFolderPopup();
                break;
            }
            case MSG_UPDATE_SELECTED:{
                refreshChangedItems();
                break;
            }
        }
        return false;
    }

    /**
     * Time of the last folder click that was acted on; clicks within 500 ms of it are ignored.
     */
    private long lastClickTime = 0;
    /**
     * 显示文件夹列表弹窗
     */
    private void showFolderPopup() {
        if (getActivity() == null) return;
        if (getActivity().isFinishing()) return;

        // The popup starts hidden; tapping its backdrop calls toggleFolderPopup with a null title.
        pop_widows.setVisibility(View.GONE);
        ClickFilter_Tool.setClickFilter_Listener(pop_widows, view -> toggleFolderPopup(null));

        PhotoFolder folder = new PhotoFolder();
        String titleAll = "/" + getContext().getResources().getString(R.string.title_all_photo);
        folder.setPath(titleAll);
        // The count is the total number of photos, and the cover is the newest photo when any
        // exist.
        folder.setCount(allPhotos.size());
        if (allPhotos.size() > 0){
            folder.setCover(allPhotos.get(0).getPath());
        }
        folders.add(0, folder);

        folderAdapter = new FolderAdapter(getContext(), folders);
        folderAdapter.openLoadAnimation(1);
        folderAdapter.isFirstOnly(true);
        folderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // lastClickTime is only set at the end of a click that was handled, so ignored clicks
            // do not extend the 500 ms window.
            if (System.currentTimeMillis() - lastClickTime < 500){
                Logger.logError("相册文件目录 -> 重复点击");
                return ;
            }

            PhotoFolder photoFolder = (PhotoFolder) adapter.getData().get(position);
            folderAdapter.setSelectedPosition(position);// 更改选中状态
            // Matching the entry's name to titleAll selects the all-photos path; any other entry
            // is listed from its folder on disk.
            if (photoFolder.getName().equals(titleAll)){
                selectedPhotos.clear();
                selectedPhotos.addAll(allPhotos);

                // A fresh adapter and layout manager are built instead of reusing the old ones,
                // with the camera flag from the arguments.
                imageAdapter = new PhotoGridAdapter(getActivity(), (Activity_Photo_Gallery)getActivity(), selectedPhotos, spanCount, pickMode);
                imageAdapter.setMaxSelect(maxSize);
                imageAdapter.setCurrentPath("");
                imageAdapter.showCamera(needCamera);
                GridLayoutManager pinsLayoutManager = new GridLayoutManager(getActivity(), spanCount);
                image_recycler.setLayoutManager(pinsLayoutManager);
                image_recycler.setAdapter(imageAdapter);
                imageAdapter.setEmptyView(createEmptyView());

                toggleFolderPopup(getContext().getResources().getString(R.string.title_all_photo));
            }else {
                // File.list returns bare file names, not paths, so the adapter gets the folder
                // through setCurrentPath. Unlike the scan, GIFs are not included here.
                List<String> list = Arrays.asList(new File(photoFolder.getPath()).list((dir, name) -> name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg")));

                selectedPhotos.clear();
                for (int i = 0; i < list.size(); i++) {
                    selectedPhotos.add(createPhotoItem(list.get(i)));
                }

                imageAdapter = new PhotoGridAdapter(getActivity(), (Activity_Photo_Gallery)getActivity(), selectedPhotos, spanCount, pickMode);
                imageAdapter.setMaxSelect(maxSize);
                imageAdapter.setCurrentPath(photoFolder.getPath());
                // Single-folder views never show the camera entry.
                imageAdapter.showCamera(false);
                GridLayoutManager pinsLayoutManager = new GridLayoutManager(getActivity(), spanCount);
                image_recycler.setLayoutManager(pinsLayoutManager);
                image_recycler.setAdapter(imageAdapter);
                imageAdapter.setEmptyView(createEmptyView());

                // The popup title is the folder name with its separators removed.
                toggleFolderPopup(removeSeparator(photoFolder.getName()));
            }

            lastClickTime = System.currentTimeMillis();
        });
        // Sets the folder list's height to the usable screen height minus two title bars, for
        // example 1920 − 2 × 144 = 1776 px.
        ViewGroup.LayoutParams lp = frame_page.getLayoutParams();
        lp.height = ScreenUtils.getUsableHeight() - AppUtils.getDimenPixelSize(getContext(), R.dimen.app_title_h) * 2;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        folder_recycler.setLayoutManager(manager);
        folder_recycler.setAdapter(folderAdapter);

    }

    /**
     * title can be null when the backdrop is tapped, and it is passed to callback.showError as it
     * is.
     */
    public void toggleFolderPopup(String title){
        AppUtils.toggleViewAnimation(getContext(), pop_widows, R.anim.translate_show_anim, R.anim.translate_hide_anim, new VoidCallback() {
            @Override
            public void onFirst() {
                callback.showEmpty();
            }

            @Override
            public void onSecond() {
                callback.showError(title);
            }
        }, false);
    }

    /**
     * Lets other classes ask for a refresh; it does nothing before onCreate has made the handler.
     */
    public void sendHandlerMessage(int what){
        if (handler != null) handler.sendEmptyMessage(what);
    }

    /**
     * Builds each key from the adapter's prefix plus the item's path, which for folder items is
     * only a file name. Only rows whose key is in the callback's map are redrawn.
     */
    private void refreshChangedItems(){
        if (imageAdapter == null)return;
        for (int i=0;i<imageAdapter.getData().size();i++){
            PhotoItem photoItem = (PhotoItem) imageAdapter.getData().get(i);
            String key = imageAdapter.getPathPrefix() + photoItem.getPath();
            if (callback.getPhotos().containsKey(key)) imageAdapter.notifyItemChanged(i);
        }
    }

    /**
     * The bar is visible only in multi-pick mode, and it always starts disabled.
     */
    private void refreshBottomBar() {
        // 多选模式下显示底部栏
        if (pickMode == PickConfig.MODE_MULTIP_PICK){
            multiply_choose.setVisibility(View.VISIBLE);
        }else {
            multiply_choose.setVisibility(View.GONE);
        }
        updateBottomBar(false, null);
    }
    /**
     * enable attaches click handlers and shows previewText on the complete button; disable removes
     * both handlers and restores the default label.
     */
    public void updateBottomBar(boolean enable, String previewText){
        if (tv_wx_preview == null || tv_wx_complete == null)return;
        if (enable){
            tv_wx_preview.setTextColor(getContext().getResources().getColorStateList(R.color.color_wx_ck_bg));
            ClickFilter_Tool.setClickFilter_Listener(tv_wx_preview, view -> showFirstFolderPhotos());

            tv_wx_complete.setText(previewText);
            tv_wx_complete.setBackgroundResource(R.drawable.wx_complete_bg);
            tv_wx_complete.setTextColor(getContext().getResources().getColorStateList(R.color.color_white_bg));
            ClickFilter_Tool.setClickFilter_Listener(tv_wx_complete, view -> callback.hideLoading());

        }else {
            tv_wx_preview.setTextColor(getContext().getResources().getColor(R.color.color_dim_button));
            ClickFilter_Tool.setClickFilter_Listener(tv_wx_preview, null);

            tv_wx_complete.setText(R.string.wx_btn_complete);
            tv_wx_complete.setBackgroundResource(R.drawable.wx_disenable_bg);
            tv_wx_complete.setTextColor(getContext().getResources().getColor(R.color.color_dim_button));
            ClickFilter_Tool.setClickFilter_Listener(tv_wx_complete, null);
        }
    }
    /**
     * The loop stops after one pass, so title is the name of the first entry in the map's
     * iteration order; when the map is empty, it stays "".
     */
    private void showFirstFolderPhotos(){
        int i = 0;
        String title = "";
        for (String key : callback.getPhotos().keySet()) {
            if (i > 0)break; else i ++;
            title = callback.getPhotos().get(key).getName();
        }

        callback.showPhotos(callback.getPhotos(), title);
    }

    /**
     * Does nothing before initData has built the adapter.
     */
    public void notifyAdapter(){
        if (imageAdapter != null)imageAdapter.notifyDataSetChanged();
    }
}
