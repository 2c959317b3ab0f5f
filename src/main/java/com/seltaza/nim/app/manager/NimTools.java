/*
 * Static helpers for the chat layer, with no state of their own. They read user details from the
 * UIKit and AVChatKit providers, build NimChattingInfo objects, swap fragments and load avatars.
 * They also format gift hints, store a home-page note and read the current user's sex from the
 * PartyBoyManager cache. Picked images follow one path: onPickImageActivityResult reads the path
 * list from the result intent, transferGLImageArray turns each path into a GLImage, and the list
 * goes to SendImageHelper together with the caller's callback.
 */
package com.seltaza.nim.app.manager;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.app.PartyBoyManager;
import com.seltaza.core.fragment.BaseFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanHomePage;
import com.seltaza.entity.BeanUserMine;
import com.seltaza.glide.ImageLoader;
import com.seltaza.nim.app.AppCache;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.avchatkit.AVChatKit;
import com.seltaza.nim.uikit.business.session.helper.SendImageHelper;
import com.seltaza.nim.uikit.common.media.model.GLImage;
import com.seltaza.nim.uikit.common.util.file.FileUtil;
import com.seltaza.nim.uikit.impl.NimUIKitImpl;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.FileUtils;
import com.seltaza.utils.PageTools;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;
import java.util.ArrayList;

import org.raphets.roundimageview.RoundImageView;

public class NimTools {

    public static void onLogout(FragmentActivity activity) {
    }

    /**
     * 根据 ID 获取云信用户的信息
     *
     * @param account
     * @return
     */
    public static NimUserInfo getNimUserInfo(String account) {
        // 获取用户的信息，因为用户信息是动态的，更改了 后会在这里发生更改
        // 但是聊天界面的 MessageInfo 是不变的
        return (NimUserInfo) NimUIKitImpl.getUserInfoProvider().getUserInfo(account);
    }

    /**
     * Copies each argument into a new NimChattingInfo, one setter per field; nickname is stored as
     * the name, and guardPrice may be null.
     */
    public static NimChattingInfo getNimChattingInfo(String guardPrice, String userId, String avatar, String nickname
            , int voiceFeeCoins, int videoFeeCoins, int voiceFee, int videoFee, int sex, int attentionStatus) {
        NimChattingInfo nimChattingInfo = new NimChattingInfo();
        nimChattingInfo.setGuardPrice(guardPrice);
        nimChattingInfo.setUserId(userId);
        nimChattingInfo.setAvatar(avatar);
        nimChattingInfo.setName(nickname);
        nimChattingInfo.setVoiceFeeCoins(voiceFeeCoins);
        nimChattingInfo.setVideoFeeCoins(videoFeeCoins);
        nimChattingInfo.setVoiceFee(voiceFee);
        nimChattingInfo.setVideoFee(videoFee);
        nimChattingInfo.setSex(sex);
        nimChattingInfo.setAttentionStatus(attentionStatus);
        return nimChattingInfo;
    }

    /**
     * Same as the full overload, but leaves guardPrice null.
     */
    public static NimChattingInfo getNimChattingInfo(String userId, String avatar, String nickname
            , int voiceFeeCoins, int videoFeeCoins, int voiceFee, int videoFee, int sex, int attentionStatus) {
        return getNimChattingInfo(null, userId, avatar, nickname, voiceFeeCoins, videoFeeCoins, voiceFee, videoFee,sex,attentionStatus);
    }

    /**
     * 切换 FragmentActivity 的代码块
     *
     * @param fragmentActivity
     * @param fragment
     * @return
     */
    public static BaseFragment switchContent(FragmentActivity fragmentActivity, BaseFragment fragment) {
        // Replaces without adding to the back stack.
        return switchContent(fragmentActivity, fragment, false);
    }

    /**
     * The fragment picks its own container through getContainerId, and whatever occupies that
     * container is replaced. With addToBackStack true, pressing back restores the previous
     * fragment. The same fragment that was passed in is returned, so callers can chain or keep it.
     */
    public static BaseFragment switchContent(FragmentActivity fragmentActivity, BaseFragment current, boolean addToBackStack) {
        FragmentManager manager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(current.getContainerId(), current);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        try {
            // commitAllowingStateLoss lets the commit proceed after the activity has saved its
            // state, where a plain commit would throw; the change can then be lost if the activity
            // is restored.
            transaction.commitAllowingStateLoss();
        } catch (java.lang.Exception e) {
        }
        return current;
    }

    /**
     * 加载头像
     *
     * @param circularImageView
     * @param account
     */
    public static void loadBuddyAvatar(Context context, RoundImageView circularImageView, String account) {
        // The avatar URL comes from the AVChatKit user info provider; default_square is shown
        // while loading and again if loading fails.
        UserInfo userInfo = AVChatKit.getUserInfoProvider().getUserInfo(account);
        new ImageLoader.Builder(context).setImageView(circularImageView)
                .setUrl(userInfo.getAvatar())
                .setHolderImage(R.mipmap.default_square)
                .setErrorImage(R.mipmap.default_square)
                .build();
    }

    /**
     * Appends one GLImage per path, in path order, to the caller's list without clearing it first;
     * an empty path list adds nothing. Width and height come from indexes 0 and 1 of the size
     * array returned by FileUtils.getImageSize.
     */
    public static void transferGLImageArray(ArrayList<GLImage> images, ArrayList<String> paths) {
        for (int i = 0; i < paths.size(); i++) {
            String imagePath = paths.get(i);
            int[] pictureFileRectangle = FileUtils.getImageSize(imagePath);
            String imageName = FileUtil.getFileNameFromPath(imagePath);
            long imageSize = FileUtils.getFileSize(new File(imagePath));
            int imageWidth = pictureFileRectangle[0];
            int imageHeight = pictureFileRectangle[1];
            String imageMimeType = FileUtil.getMimeType(imagePath);
            long imageAddTime = FileUtil.getFileCreateTime(imagePath);
            Console.println_default("imagePath->" + imagePath + " ;imageName->" + imageName + " ;imageSize->" + imageSize
                    + " ;imageWidth->" + imageWidth + " ;imageHeight->" + imageHeight + " ;imageMimeType->" + imageMimeType
                    + " ;imageAddTime->" + imageAddTime);
            GLImage glImage = GLImage.Builder.newBuilder()
                    .setName(imageName)
                    .setPath(imagePath)
                    .setSize(imageSize)
                    .setWidth(imageWidth)
                    .setHeight(imageHeight)
                    .setMimeType(imageMimeType)
                    .setAddTime(imageAddTime)
                    .build();
            images.add(glImage);
        }
    }

    /**
     * A null intent, a missing "data" string list or an empty one all show the picker_image_error
     * toast and send nothing. Otherwise the paths become GLImages and are sent through
     * SendImageHelper, which receives the caller's callback.
     */
    public static void onPickImageActivityResult(FragmentActivity activity, Intent data,
                                                 SendImageHelper.Callback callback) {
        if (data == null) {
            PageTools.makeTextToast(R.string.picker_image_error);
            return;
        }
        ArrayList<String> image_paths = data.getStringArrayListExtra("data");
        if (image_paths == null || image_paths.isEmpty()) {
            PageTools.makeTextToast(R.string.picker_image_error);
        } else {
            ArrayList<GLImage> images = new ArrayList<>();
            transferGLImageArray(images, image_paths);
            // A new intent is built instead of forwarding the picker's intent, carrying the
            // converted images and an is_original flag of false.
            Intent intent = new Intent();
            intent.putExtra("is_original", false);
            intent.putExtra("extra_result_items", images);
            SendImageHelper.sendImageAfterSelfImagePicker(activity,
                    intent,
                    callback);
        }
    }

    /**
     * Returns new params on each call: a 6dp square with 4dp margins on the left and right and
     * none above or below. The WRAP_CONTENT sizes passed to the constructor are overwritten just
     * after.
     */
    public static LinearLayout.LayoutParams getParams() {
        int left_right_margin = ScreenUtils.dpToPx(4);
        int width_height = ScreenUtils.dpToPx(6);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width_height;
        layoutParams.height = width_height;
        layoutParams.setMargins(left_right_margin, 0, left_right_margin, 0);
        return layoutParams;
    }

    public static String getChattingGiftHint(String from, String headLine, String giftName) {
        // from must be non-null, since equals is called on it; any sender other than the logged-in
        // account counts as the other side.
        return getChattingGiftHint(!from.equals(AppCache.getAccount()), headLine, giftName);
    }

    /**
     * headLine only chooses between two wordings; its text is never included. With other true, an
     * empty headLine and giftName "Rose", the result is 对方送出一个“Rose”. A non-empty headLine adds
     * 礼物, and other false starts the hint with 我.
     */
    public static String getChattingGiftHint(boolean other, String headLine, String giftName) {
        String hint = "送出一个“" + giftName + "”礼物";
        if (PageTools.isEmpty(headLine)) {
            hint = "送出一个“" + giftName + "”";
        }
        return other ? ("对方" + hint) : ("我" + hint);
    }

    /**
     * Expects the response to hold a nested "data" object, which is parsed into BeanHomePage by
     * fastjson through its string form. If the key is missing, data1 is null and the toString call
     * throws.
     */
    public static void saveNotePager(JSONObject data) {
        JSONObject data1 = data.getJSONObject("data");
        BeanHomePage beanHomePage = JSON.parseObject(data1.toString(), BeanHomePage.class);
        NimPagerManager.getInstance().savePagerNote(beanHomePage);
    }

    /**
     * Returns 0 when no user info is cached yet.
     */
    public static int getSexMine() {
        BeanUserMine userInfo = PartyBoyManager.getInstance().getUserInfo();
        if (userInfo != null) {
            return userInfo.getSex();
        }
        return 0;
    }

}
