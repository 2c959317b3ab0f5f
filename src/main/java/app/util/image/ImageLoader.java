/*
 * Wraps Glide loading behind a builder. Builder collects the lifecycle owner, the image source,
 * the options and the target ImageView. build() creates an ImageLoader whose constructor picks a
 * request manager and starts a high-priority load into the target at once. Any exception raised
 * while setting up the load is caught in build(), logged, and turned into a null return, so
 * callers cannot count on a non-null loader.
 */
package app.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.log.Logger;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.seltaza.app.GlideApp;
import com.seltaza.app.GlideRequest;
import com.seltaza.app.GlideRequests;

import com.seltaza.app.PartyBoyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载
 */
public class ImageLoader {
    private GlideRequests requestManager;

    /**
     * Uses the first non-null of fragment, activity and context, falling back to the app context;
     * Glide then follows that owner's lifecycle.
     */
    public ImageLoader(Builder builder) {
        // 生命周期感知
        if (builder.fragment != null) {
            requestManager = GlideApp.with(builder.fragment);
        } else if (builder.activity != null) {
            requestManager = GlideApp.with(builder.activity);
        } else if (builder.context != null){
            requestManager = GlideApp.with(builder.context);
        } else {
            requestManager = GlideApp.with(PartyBoyApp.getAppContext());
        }
        // Loading starts inside the constructor, so building is the only step a caller needs.
        loadInto(builder);
    }

    public static class Builder {
        private Fragment fragment = null;
        private Activity activity = null;
        private Context context = null;
        private int placeholderId;
        private int resourceId;
        private int errorId;
        private int overrideHeight;
        private int overrideWidth;
        private String url;
        File file;
        // 本地资源
        private boolean fromResource;
        private ImageView target;
        private List<Transformation<Bitmap>> transformations;
        private boolean skipMemoryCache;

        /**
         * Only the Activity constructor chains here, so Fragment and Context builders keep
         * transformations null until addTransformation creates the list.
         */
        private Builder() {
            fromResource = false;
            transformations = new ArrayList<>();
        }

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder(Activity activity) {
            this();
            this.activity = activity;
        }

        public Builder(Context context){
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        // 占位图
        public Builder setPlaceholder(int errorId) {
            // The argument is stored as placeholderId; 0 leaves the request without a placeholder.
            this.placeholderId = errorId;
            return this;
        }

        // 错误图
        public Builder setError(int errorId) {
            // 0 leaves the request without an error image.
            this.errorId = errorId;
            return this;
        }

        // 覆写尺寸
        public Builder setOverrideSize(int width, int height) {
            // The override is applied only when both values are non-zero.
            this.overrideWidth = width;
            this.overrideHeight = height;
            return this;
        }

        // 添加变换
        public Builder addTransformation(Transformation<Bitmap> transformation) {
            if (this.transformations == null) {
                this.transformations = new ArrayList<>();
            }
            this.transformations.add(transformation);
            return this;
        }

        // 从本地资源获取图片
        public Builder setResourceId(int resourceId) {
            // Read only after setFromResource has been called.
            this.resourceId = resourceId;
            return this;
        }

        // 从本地资源获取图片
        public Builder setFromResource() {
            this.fromResource = true;
            return this;
        }

        // 从本地文件获取图片
        public Builder setFile(File file) {
            // Takes effect only when fromResource is false, and a non-null file then takes
            // precedence over url.
            this.file = file;
            return this;
        }

        // 跳过内存缓存
        public Builder skipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        // 目标
        public Builder into(ImageView target) {
            this.target = target;
            return this;
        }

        /**
         * Instead of throwing, build() logs a failed setup and returns null.
         */
        public ImageLoader build() {
            try {
                return new ImageLoader(this);
            } catch (Exception e) {
                Logger.logError("image:" + e.toString());
            }
            return null;
        }

    }

    private void loadInto(Builder builder) {
        GlideRequest request;
        // The source is the resource id if fromResource is set, else the file if set, else url,
        // which may itself be null.
        if(builder.fromResource){
            request = requestManager.load(builder.resourceId);
        }
        else if(builder.file!=null){
            request= requestManager.load(builder.file);
        }
        else {
            request = requestManager.load(builder.url);
        }
        if (builder.placeholderId!=0) {
            request = request.placeholder(builder.placeholderId);
        }
        if (builder.errorId!=0) {
            request = request.error(builder.errorId);
        }

        if(builder.transformations != null && builder.transformations.size() > 0){
            int size = builder.transformations.size();
            // The transformations go to Glide as one array, in the order they were added.
            request = request.transform(builder.transformations.toArray(new Transformation[size]));
        }

        // 覆写尺寸
        if (builder.overrideHeight!=0 && builder.overrideWidth!=0) {
            // Passed as width, then height.
            request = request.override(builder.overrideWidth, builder.overrideHeight);
        }

        // 跳过内存缓存
        if (builder.skipMemoryCache) {
            request.skipMemoryCache(true);
        }

        // 指定优先级
        request.priority(Priority.HIGH);

        // Exceptions raised here propagate out of the constructor to build().
        request.into(builder.target);
    }
}
