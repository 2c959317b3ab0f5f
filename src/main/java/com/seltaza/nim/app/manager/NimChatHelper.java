/*
 * Static helpers for chat screens, with no state of their own. They build NimChattingInfo values,
 * look up user info and load avatars, swap fragments, and turn picked image paths into GLImage
 * items that go on to SendImageHelper. They also compose display text for video call records and
 * gift messages, comparing an account against ActiveCallTracker.getAccountId() to tell the user's
 * own side from the other side. updateHomePage parses a home-page response and passes it to
 * NimNoteManager, which caches it.
 */
package com.seltaza.nim.app.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.util.image.ImageLoader;
import app.log.Logger;
import app.chat.call.CallLauncher;
import app.core.im.session.ActiveCallTracker;
import com.core.nim.common.record.model.CallRecord;
import com.seltaza.nim.uikit.common.util.file.FileUtil;
import com.seltaza.nim.uikit.impl.NimUIKitImpl;
import app.ui.fragment.BaseLazyFragment;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.seltaza.app.PartyBoyManager;
import com.seltaza.entity.BeanHomePage;
import com.seltaza.entity.BeanUserMine;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.uikit.business.session.helper.SendImageHelper;
import com.seltaza.nim.uikit.common.media.model.GLImage;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.FileUtils;
import com.seltaza.utils.ScreenUtils;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;
import java.util.ArrayList;

import org.raphets.roundimageview.RoundImageView;

public class NimChatHelper {

    /**
     * Copies each argument into a new object; price goes into the guard price and may be null, as
     * buildChattingInfoNoGuard passes.
     */
    public static NimChattingInfo buildChattingInfo(String price, String otherId, String pic, String name, int coinVioce, int coinVideo, int priceVioce, int priceVideo, int sex, int attentStatus) {
        NimChattingInfo chattingInfo = new NimChattingInfo();
        chattingInfo.setGuardPrice(price);
        chattingInfo.setUserId(otherId);
        chattingInfo.setAvatar(pic);
        chattingInfo.setName(name);
        chattingInfo.setVoiceFeeCoins(coinVioce); //剩余语音金币数
        chattingInfo.setVideoFeeCoins(coinVideo);  //剩余视频金币数
        chattingInfo.setVoiceFee(priceVioce);  //语音价格
        chattingInfo.setVideoFee(priceVideo);  //视频价格
        chattingInfo.setSex(sex);  //性别
        chattingInfo.setAttentionStatus(attentStatus); //是否关注
        return chattingInfo;
    }

    public static NimUserInfo getNimUserInfo(String ac) {
        // Delegates to the UIKit user info provider for the given account.
        return NimUIKitImpl.getUserInfoProvider().getUserInfo(ac);
    }

    /**
     * Falls back to 0 when PartyBoyManager holds no user info.
     */
    public static int getMySex() {
        BeanUserMine mine = PartyBoyManager.getInstance().getUserInfo();
        if (null != mine) {
            return mine.getSex();
        } else {
            return 0;
        }
    }

    public static NimChattingInfo buildChattingInfoNoGuard(String otherId, String pic, String name, int coinVioce, int coinVideo, int priceVioce, int priceVideo, int sex, int attentStatus) {
        // Same as buildChattingInfo with a null guard price.
        return buildChattingInfo(null, otherId, pic, name, coinVioce, coinVideo, priceVioce, priceVideo, sex, attentStatus);


    }

    public static NimChattingInfo buildBlankChattingInfo(String otherId) {
        NimChattingInfo chattingInfo = new NimChattingInfo();
        chattingInfo.setUserId(otherId);
        // Only the user id is real; attention status and all four fee and coin fields get -99, and
        // avatar, name, sex and guard price keep NimChattingInfo defaults.
        chattingInfo.setAttentionStatus(-99);
        chattingInfo.setVideoFee(-99);
        chattingInfo.setVideoFeeCoins(-99);

        chattingInfo.setVoiceFee(-99);

        chattingInfo.setVoiceFeeCoins(-99);

        return chattingInfo;

    }


    public static BaseLazyFragment replaceFragment(FragmentActivity activity, BaseLazyFragment fragment) {
        // Replaces without adding a back-stack entry.
        return replaceFragmentOptionalBackStack(activity, fragment, false);
    }


    public static BaseLazyFragment replaceFragmentOptionalBackStack(FragmentActivity activity, BaseLazyFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The container id is fragment.getPageIndex(), so that value must be a view id present in
        // the activity's layout; whatever fragment sits there is replaced.
        transaction.replace(fragment.getPageIndex(), fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        try {
            // Commits even after state has been saved; any exception is swallowed and the fragment
            // is still returned, committed or not.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
        return fragment;


    }


    public static void loadAvatar(Context context, RoundImageView view, String otherId) {
        // The avatar URL comes from CallLauncher's user info; the placeholder and error image are
        // the same default picture.
        UserInfo userInfo = CallLauncher.getInstance().getUserInfo(otherId);
        new ImageLoader.Builder(context)
                .into(view)
                .setUrl(userInfo.getAvatar())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();
    }

    /**
     * Appends one GLImage per path to pickedList, in path order; FileUtils.getImageSize gives
     * width at index 0 and height at index 1.
     */
    public static void buildPickedImages(ArrayList<GLImage> pickedList, ArrayList<String> imagePathList) {
        for (int i = 0; i < imagePathList.size(); i++) {
            String imagePath = imagePathList.get(i);
            int[] imageSize = FileUtils.getImageSize(imagePath);
            String imageName = FileUtil.getFileNameFromPath(imagePath);
            long imageSize2 = FileUtils.getFileSize(new File(imagePath));
            int imageWidth = imageSize[0];
            int imageHeight = imageSize[1];
            String imageMimeType = FileUtil.getMimeType(imagePath);
            long imageAddTime = FileUtil.getFileCreateTime(imagePath);

            // Logged at error level so the picked file details show in the log.
            Logger.logError("imagePath->" + imagePath + " ;imageName->" + imageName + " ;imageSize->" + imageSize2
                    + " ;imageWidth->" + imageWidth + " ;imageHeight->" + imageHeight
                    + " ;imageMimeType->" + imageMimeType + " ;imageAddTime->" + imageAddTime);

            pickedList.add(GLImage.Builder.newBuilder()
                    .setName(imageName)
                    .setPath(imagePath)
                    .setSize(imageSize2)
                    .setWidth(imageWidth)
                    .setHeight(imageHeight)
                    .setMimeType(imageMimeType)
                    .setAddTime(imageAddTime)
                    .build());
        }

    }

    public static void handlePickedImages(FragmentActivity activity, Intent intent, SendImageHelper.Callback callback) {
        // A null intent or a missing or empty "data" list shows the picker error toast and returns
        // without calling the callback.
        if (null == intent) {

            AppUtils.showToastRes(R.string.picker_image_error);
            return;
        }
        ArrayList<String> imagePathList = intent.getStringArrayListExtra("data");
        if (null == imagePathList || imagePathList.isEmpty()) {
            AppUtils.showToastRes(R.string.picker_image_error);
            return;
        }


        ArrayList<GLImage> pickedList = new ArrayList<>();
        buildPickedImages(pickedList, imagePathList);

        // These extra keys are what SendImageHelper.sendImageAfterSelfImagePicker receives. Picked images are
        // always marked as not original.
        Intent data = new Intent();
        data.putExtra("is_original", false);
        data.putExtra("extra_result_items", pickedList);

        // SendImageHelper does the actual sending and reports through callback.
        SendImageHelper.sendImageAfterSelfImagePicker(activity, data, callback);

    }

    /**
     * Width and height become 6dp each with 4dp margins left and right; the WRAP_CONTENT values
     * passed to the constructor are overwritten right after.
     */
    public static LinearLayout.LayoutParams createImageLayoutParams() {
        int sideImg = ScreenUtils.dpToPx(4f);
        int all = ScreenUtils.dpToPx(6f);
        int w = LinearLayout.LayoutParams.WRAP_CONTENT;
        int h = LinearLayout.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        layoutParams.width = all;
        layoutParams.height = all;
        layoutParams.setMargins(sideImg, 0, sideImg, 0);

        return layoutParams;

    }


    public static String getVideoCallText(String ac, CallRecord callRec) {
        // State 0 shows the call duration whoever made the call; every other state gets a
        // direction or missed label instead.
        if (callRec.getState() == 0) {
            return "[视频电话]: " + callRec.getDuration();
        }
        StringBuilder builder = new StringBuilder();
        // When ac is not the current account: states 1 and 3 read as a missed video call, others
        // as outgoing. When ac is the current account: states 1 and 3 read as outgoing, others as
        // incoming. For example ac equal to the account with state 2 gives the incoming label.
        if (!ac.equals(ActiveCallTracker.getAccountId())) {
            if (callRec.getState() == 3 || callRec.getState() == 1) {
                //un connected
                builder.append("[未接视频电话]");
            } else {
                builder.append("[视频电话]: 呼出");
            }
        } else {
            if (callRec.getState() == 3 || callRec.getState() == 1) {
                //un connected
                builder.append("[视频电话]: 呼出");
            } else {
                builder.append("[视频电话]: 呼入");
            }

        }
        return builder.toString();
    }

    public static String getRewardGiftText(Context context, boolean meSend, String name) {
        // The other-sender text is formatted even when meSend is true and goes unused in that
        // case.
        String otherSend = String.format(context.getResources().getString(R.string.nim_reward_gift_other), name);
        if (meSend) {
            return String.format(context.getResources().getString(R.string.nim_reward_gift_me), name);

        } else {
            return otherSend;
        }
    }

    public static String getGiftMessage(String ac, String note, String giftName) {
        // A gift counts as the other side's when ac differs from the current account id.
        boolean isOtherSend = !ac.equals(ActiveCallTracker.getAccountId());
        return buildGiftMessage(isOtherSend, note, giftName);
    }

    public static String buildGiftMessage(boolean isOtherSend, String note, String giftName) {
        String content = "送出一个“" + giftName + "”礼物";
        // An empty note drops the trailing word for gift: with giftName "Rose", an empty note and
        // the user as sender, the result is 我送出一个“Rose”.
        if (AppUtils.isEmpty(note)) {
            content = "送出一个“" + giftName + "”";
        }
        if (isOtherSend) {
            // Prefixed with the word for the other side, or with the word for me when the user
            // sent it.
            return "对方" + content;
        } else {
            return "我" + content;
        }
    }

    public static void updateHomePage(JSONObject resp) {
        // Reads the "data" object of the response into BeanHomePage; NimNoteManager then
        // overwrites its cached note with it.
        BeanHomePage bean = JSON.parseObject(resp.getJSONObject("data").toString(), BeanHomePage.class);

        NimNoteManager.getInstance().saveFromHomePage(bean);
    }


    public static void onLogoutLeave(FragmentActivity activity) {
        // Only writes a log line.
        Logger.logError("OnLogout --> Leave");
    }


}
