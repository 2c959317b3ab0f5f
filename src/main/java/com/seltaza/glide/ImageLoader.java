/*
 * Loads an image into an ImageView with Glide, configured through the nested Builder. build()
 * creates the ImageLoader, whose constructor picks the Glide request scope and then starts the
 * load at once, so nothing needs calling afterwards. Any exception thrown during this is caught,
 * and build() returns null instead.
 */
package com.seltaza.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.seltaza.app.GlideApp;
import com.seltaza.app.GlideRequest;
import com.seltaza.app.GlideRequests;
import com.seltaza.app.PartyBoyApp;
import com.seltaza.debug.Console;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageLoader {
    private GlideRequests requests;
    /**
     * Scope priority is fragment, then activity, then context, then the application instance when
     * none was given.
     */
    public ImageLoader(Builder builder){
        if(builder.mFragment!=null){
            requests=GlideApp.with(builder.mFragment);
        } else if(builder.mActivity!=null){
            requests=GlideApp.with(builder.mActivity);
        } else if(builder.context!=null){
            requests=GlideApp.with(builder.context);
        }  else {
            requests=GlideApp.with(PartyBoyApp.getInstance());
        }
        InitImage(builder);
    }
    private void InitImage(Builder builder){
        GlideRequest<Drawable> load;
        // Source priority: onlyShowLocal uses the defaultImage resource even if a file or url is
        // set; otherwise a non-null file wins over the url.
        if(builder.showLocal){
            load=requests.load(builder.defaultImage);
        } else if(builder.file!=null){
            load=requests.load(builder.file);
        } else {
            load=requests.load(builder.url);
        }
        // A resource id of 0 means unset, so no placeholder or error image is applied.
        if (builder.holderImage!=0) {
            load=load.placeholder(builder.holderImage);//load加载过程图片
        }
        if (builder.errorImage!=0) {
            load=load.error(builder.errorImage);//load失败图片
        }
        // A null or empty list skips transforms; otherwise the list is copied into an array for
        // Glide.
        if (builder.mTransformations!=null && builder.mTransformations.size()>0) {
            load=load.transforms(builder.mTransformations.toArray(new Transformation[builder.mTransformations.size()]));//图片的几何变换
        }
        // Both sizes must be non-zero, so override(200, 0) leaves the size unchanged.
        if(builder.height!=0 && builder.width!=0){
            load = load.override(builder.width, builder.height);
        }
        if(builder.isCenterCrop){
            load.centerCrop();
        }
        load.priority(Priority.HIGH);
        // The target view comes from setImageView and must be set before build().
        load.into(builder.mImageView);
    }
    public static class Builder{
        private Fragment mFragment=null;
        private Activity mActivity=null;
        private Context context=null;

        private int height;
        private int width;

        private boolean showLocal=false;
        private int defaultImage;
        private int holderImage;
        private int errorImage;
        private String url;
        File file;
        private boolean isCenterCrop;

        private ImageView mImageView;
        private List<Transformation<Bitmap>> mTransformations;

        /**
         * Only the Activity constructor chains here, so Context and Fragment builders start with a
         * null transformation list; addTransformation and InitImage both accept that.
         */
        private Builder() {
            mTransformations = new ArrayList<>();
        }
        public Builder(Context context) {//仅context
            this.context=context;
        }
        public Builder(Fragment mFragment) {//fragment
            this.mFragment=mFragment;
        }
        public Builder(Activity mActivity) {//activity
            this();
            this.mActivity=mActivity;
        }

        public Builder onlyShowLocal(){
            this.showLocal=true;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addTransformation(Transformation<Bitmap> transformation) {
            // Creates the list on first use for builders that did not start with one.
            if (mTransformations==null) {
                mTransformations=new ArrayList<>();
            }
            mTransformations.add(transformation);
            return this;
        }

        public Builder setImageView(ImageView mImageView) {
            this.mImageView=mImageView;
            return this;
        }
        /**
         * Width comes first; both values must be non-zero for InitImage to apply them.
         */
        public Builder override(int width,int height){
            this.width=width;
            this.height=height;
            return this;
        }
        /**
         * Used only when onlyShowLocal() has been called.
         */
        public Builder setDefaultImage(int image) {
            defaultImage=image;
            return this;
        }
        public Builder setHolderImage(int image) {
            holderImage=image;
            return this;
        }
        public Builder setErrorImage(int image) {
            errorImage=image;
            return this;
        }
        public Builder setCenterCrop(boolean state) {
            isCenterCrop=state;
            return this;
        }
        /**
         * The load starts inside this call; callers must handle a null result when construction
         * throws.
         */
        public ImageLoader build() {
            try{
                return new ImageLoader(this);
            }catch(Exception e){
                Console.println_default("image:"+e.toString());
                return null;
            }
        }
    }
}
