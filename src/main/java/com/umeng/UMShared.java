/*
 * Shares images and links through the social SDK, and saves or shares bitmaps without it. The
 * public check methods run a permission request and, once it is granted, call the private share
 * method; the shorter overloads pass a null callback. Each share method first checks that the
 * target app is installed, then builds the media and starts a ShareAction whose listener reports
 * start, success, failure and cancel as toasts. saveImg writes a bitmap to a file through
 * ImageSaver, and shareImg hands the bitmap to the system share chooser through the media store.
 */
package com.umeng;

import app.callback.ActionCallback;
import com.seltaza.utils.AppUtils;
import app.net.api.PermissionHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.entity.BeanShareWeiXin;
import com.seltaza.utils.ToastUtils;
import com.seltaza.utils.bitmap.ImageSaver;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * description: 友盟第三方分享操作类
 */
public class UMShared {
    public static void checkImageSharedPermission(FragmentActivity context, SHARE_MEDIA sMedia, Bitmap bitmap) {
        // Same as the four-argument form with a null ActionCallback.
        checkImageSharedPermission(context, sMedia, bitmap, null);
    }


    public static void checkLinkSharedPermission(FragmentActivity context, SHARE_MEDIA sMedia,
                                                 BeanShareWeiXin shareWeiXin) {
        // Same as the four-argument form with a null ActionCallback.
        checkLinkSharedPermission(context, sMedia, shareWeiXin, null);
    }

    public static void saveImg(Context context, Bitmap bitmap) {
        // The name is "qr_" plus the current time in milliseconds, so repeated saves do not reuse
        // one name unless they fall in the same millisecond.
        String filename = "qr_" + System.currentTimeMillis() + ".jpg";
        boolean result = ImageSaver.saveBitmap(context, bitmap, filename);
        // ImageSaver reports success as a boolean; either outcome only shows a toast.
        if (result) {
            AppUtils.showToastRes(com.seltaza.partyboy.R.string.hint_photo_save_success);
        } else {
            AppUtils.showToastRes(com.seltaza.partyboy.R.string.hint_photo_save_fail);
        }
    }


    public static void shareImg(Context ctx, Bitmap bitmap) {

        // insertImage returns a content URI string for the new media store entry, or null if the
        // insert failed.
        String path = MediaStore.Images.Media.insertImage(ctx.getContentResolver(), bitmap, null, null);
        if (path == null) {
            AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_shared_failed);
            return;
        }
        Uri uri = Uri.parse(path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        ctx.startActivity(Intent.createChooser(intent,
                ctx.getResources().getString(com.seltaza.partyboy.R.string.shared_ad)));
    }

    /****************************** private function ******************************/

    private static void shareUMImage(FragmentActivity context, SHARE_MEDIA mSMedia, Bitmap bitmap) {
        // WEIXIN_CIRCLE shares through the WEIXIN app, so both check that app; every other
        // platform, not only QQ, is gated on the QQ app being installed.
        if (mSMedia == SHARE_MEDIA.WEIXIN_CIRCLE || mSMedia == SHARE_MEDIA.WEIXIN) {
            if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
                AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_uninstall_WX);
                return;
            }
        } else if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
            AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_uninstall_QQ);
            return;
        }
        UMImage image = new UMImage(context, bitmap);
        // Sets PNG as the format the SDK uses when encoding this image.
        image.compressFormat = Bitmap.CompressFormat.PNG;
        // The listener only reports status as toasts; nothing is returned to the caller.
        new ShareAction(context)
                .setPlatform(mSMedia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_shared_start);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_shared_success);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_shared_failed);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_shared_cancel);
                    }
                })
                .withMedia(image).share();
    }


    private static void shareUMLink(FragmentActivity context, SHARE_MEDIA mSMedia, BeanShareWeiXin beanShareWeiXin) {
        if (mSMedia == SHARE_MEDIA.WEIXIN_CIRCLE || mSMedia == SHARE_MEDIA.WEIXIN) {
            if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
                AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_uninstall_WX);
                return;
            }
        } else if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
            AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_uninstall_QQ);
            return;
        }
        // The link card takes its picture, URL, title and description from the bean; getPic
        // supplies the thumbnail.
        UMImage image = new UMImage(context, beanShareWeiXin.getPic());
        image.compressFormat = Bitmap.CompressFormat.PNG;
        UMWeb web = new UMWeb(beanShareWeiXin.getUrl());
        web.setTitle(beanShareWeiXin.getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(beanShareWeiXin.getDescribe());//描述
        new ShareAction(context).setPlatform(mSMedia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_shared_start);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_shared_success);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_shared_failed);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_shared_cancel);
                    }
                })
                .withMedia(web).share();
    }

    public static void checkImageSharedPermission(FragmentActivity activity, SHARE_MEDIA mSMedia, Bitmap bitmap, ActionCallback mActionCallback) {
        // Sharing runs only from PermissionHelper's grant callback; mActionCallback is passed to
        // it unchanged.
        PermissionHelper.requestAllPermissions(activity, () -> {
            shareUMImage(activity, mSMedia, bitmap);
        }, mActionCallback);
    }

    public static void checkLinkSharedPermission(FragmentActivity activity, SHARE_MEDIA mSMedia, BeanShareWeiXin shareWeiXin, ActionCallback mActionCallback) {
        // Same flow as the image check, ending in shareUMLink.
        PermissionHelper.requestAllPermissions(activity, () -> {
            shareUMLink(activity, mSMedia, shareWeiXin);
        }, mActionCallback);
    }
}
