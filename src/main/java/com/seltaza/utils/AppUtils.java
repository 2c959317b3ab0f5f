/*
 * Static helpers shared by the app's screens: text and number formatting, input checks, phone
 * parsing, page navigation through intents, binding of reusable rows, badges, tabs and feed items,
 * and requests for follow, like, switch, price and delete actions. Requests to the app's API go
 * through RetryApi with a DialogCallback; on success they update the passed bean or the saved
 * prefs and rebind views through callbacks, and some also post a CityEvent on the default EventBus
 * for any subscriber. Login and registration handlers write tokens to PrefsUtils and
 * ActiveCallTracker, store the user record through PartyBoyManager, then pick the next page from
 * dataStatus, mobile and sex. Settings switches read the same PrefsUtils keys that
 * saveSwitchSettings writes, so a server reply must be saved before a switch reads its state back.
 */
package com.seltaza.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EmptyAdapter;
import app.callback.ActionCallback;
import app.callback.AttentionCallback;
import app.callback.IndexCallback;
import app.callback.IntentProvider;
import app.callback.LikeCallback;
import app.callback.RefreshCallback;
import app.callback.ShareCallback;
import app.callback.ViewCallback;
import app.callback.ViewPositionCallback;
import app.callback.VoidCallback;
import app.citydata.CityDataLoader;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.constant.Constant;
import app.net.LoadState;
import app.net.api.PermissionHelper;
import app.net.api.RequestApi;
import app.network.DialogApi;
import app.network.DialogCallback;
import app.network.RetryApi;
import app.core.im.session.ActiveCallTracker;
import com.seltaza.nim.app.SessionHelper;
import app.nim.prefs.AccountPrefs;
import app.nim.prefs.AppPrefs;
import app.util.image.ImageLoader;
import app.log.Logger;
import app.core.topic.TopicSpan;
import app.core.topic.TopicTextHelper;
import com.seltaza.core.customdialog.CustomDialog;
import app.dialog.DialogFactory;
import app.dialog.UpgradeDialog;
import app.ui.fragment.PageListFragment;
import app.download.ApkDownloader;

import com.seltaza.app.ActivityStack;
import com.seltaza.app.PartyBoyManager;
import com.seltaza.app.PartyBoyApp;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanAMapLocation;
import com.seltaza.entity.BeanConfig;
import com.seltaza.entity.BeanDynamic;
import com.seltaza.entity.BeanMyPurseBalance;
import com.seltaza.entity.BeanRankingChildren;
import com.seltaza.entity.BeanShare;
import com.seltaza.entity.EntityGiftParceble;
import com.seltaza.entity.EntityHomePage;
import com.seltaza.entity.IBeanAttention;
import com.seltaza.entity.IBeanLike;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.app.entity.NimPagerNote;
import com.seltaza.nim.app.entity.NimUserInfoExc;
import com.seltaza.nim.app.manager.NimChatHelper;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Ad;
import com.seltaza.partyboy.page.Activity_Bind_Phone;
import com.seltaza.partyboy.page.Activity_CityPicker;
import com.seltaza.partyboy.page.Activity_Dynamic_Detail;
import com.seltaza.partyboy.page.Activity_Give_Gifts;
import com.seltaza.partyboy.page.Activity_Guide;
import com.seltaza.partyboy.page.Activity_HomePage;
import com.seltaza.partyboy.page.Activity_HomePage_IM;
import com.seltaza.partyboy.page.Activity_HomePage_Mine;
import com.seltaza.partyboy.page.Activity_Main;
import com.seltaza.partyboy.page.Activity_Perfect_Profile;
import com.seltaza.partyboy.page.Activity_Recharge;
import com.seltaza.partyboy.page.Activity_Register_Login;
import com.seltaza.partyboy.page.Activity_Report;
import com.seltaza.partyboy.page.Activity_Topic_Detail;
import com.seltaza.utils.v2.StatusBarUtils;
import com.seltaza.view.DecorationLayout;
import com.seltaza.view.DynamicPicturesLayout;
import com.seltaza.view.ImageWatcherListener;
import com.seltaza.view.ImageWatcherLoader;
import com.seltaza.view.NoScrollViewPager;
import com.magic.indicators.HXLinePagerIndicator;
import com.magic.indicators.LinePagerIndicatorEx;
import com.magic.titles.ScaleTransitionPagerTitleView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telvebex.yalantis.ucrop.UCrop;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.calviria.JustifyTextView;
import com.umeng.IUM_Action;
import com.umeng.UMLogin;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.raphets.roundimageview.RoundImageView;

import q.rorbin.badgeview.QBadgeView;

/**
 * Implementing Constant puts its constants, such as RADISH_VALUE read in setupSwitchWithPrice, in
 * scope unqualified. The class declares no fields; the state it reads and writes is kept
 * elsewhere, mainly in PrefsUtils, PartyBoyManager and ActiveCallTracker.
 */
public class AppUtils implements Constant {

    /**
     * Package-private entry to postStringEvent; deleteDynamic calls it with the removed dynamic's
     * id, which goes out as the data of a CityEvent with code 118.
     */
    static void postEvent(String str) {
        AppUtils.postStringEvent(str);
    }

    /**
     * 判断当前应用程序处于前台还是后台.
     */
    private static boolean isAppForeground(Context ctx) {
        ActivityManager activityManager =
                (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0) {
            return false;
        }
        // Only the first process reported with IMPORTANCE_FOREGROUND is checked: the result is
        // true only if that process is this package, so when another process is listed first as
        // foreground the answer is false. A null or empty process list also gives false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return appProcess.processName.equals(ctx.getPackageName());
            }
        }

        return false;
    }

    /**
     * Returns null for null or for a string made only of ' ' characters; other whitespace counts
     * as content, so "  " gives null but "\t" is returned as is.
     */
    public static String nullIfBlank(String str) {
        if (str == null) {
            return null;
        }
        if (str.replace(" ", "").equals("")) {
            return null;
        }
        return str;
    }

    /**
     * stripPrefix drops the first three characters, then any run of eleven digits keeps its first
     * three and last four. Example: "+8613812345678" becomes "13812345678", then "138****5678".
     * The pattern is not anchored, so it also acts inside longer strings, and input shorter than
     * three characters throws from substring.
     */
    public static String maskPhone(String str) {
        return stripPrefix(str).replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Longitude first, then latitude, joined by a comma with no space; null until PartyBoyManager
     * holds a location bean.
     */
    public static String getLocationLonLat() {
        BeanAMapLocation location = PartyBoyManager.getInstance().getLocationBean();
        if (location == null) {
            return null;
        }
        return location.getLongitude() + "," + location.getLatitude();
    }

    public static Phonenumber.PhoneNumber parsePhoneNumber(String str) {
        boolean phoneValid;
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            // The "CN" region is used only for numbers without a leading '+': "13812345678" is
            // read as a Chinese mobile number, while a number starting with '+' keeps its own
            // country code.
            phoneNumber = PhoneNumberUtil.getInstance().parse(str, "CN");
            phoneValid = PhoneNumberUtil.getInstance().isValidNumber(phoneNumber);
        } catch (NumberParseException unused) {
            phoneValid = false;
        }
        // Returns null both for a NumberParseException thrown while parsing and for a parsed value that fails the
        // check.
        if (!phoneValid) {
            phoneNumber = null;
        }
        return phoneNumber;
    }

    /**
     * Cuts the first three characters with no check of what they are; this matches the "+86"
     * prefix that formatE164Phone gives a CN number, e.g. "+8613812345678" becomes "13812345678".
     * A string shorter than three characters throws StringIndexOutOfBoundsException.
     */
    public static String stripPrefix(String str) {
        return str.substring(3);
    }

    /**
     * Runs PartyBoyManager.initApp and then asks CityDataLoader for its instance with false;
     * openGuideOrMain calls this before deciding which page to open.
     */
    public static void resetSession(FragmentActivity fragmentActivity) {
        PartyBoyManager.getInstance().initApp();
        CityDataLoader.getInstance(fragmentActivity, false);
    }

    public static boolean isValidPassword(String str) {
        // The lookaheads reject strings made only of digits, only of ASCII letters, or only of
        // other characters; the body then needs 6 to 20 characters of any kind. "abc123" and
        // "abc!!!" pass, while "123456", "abcdef" and "abc12" fail. A null argument throws.
        if (!Pattern.compile("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$").matcher(str).matches()) {
            return false;
        }
        return true;
    }

    /**
     * Exact match on "0": "00", " 0" and "0.0" give false, and null throws.
     */
    public static boolean isEqualZero(String str) {
        if (str.equals("0")) {
            return true;
        }
        return false;
    }

    /**
     * matches() needs the whole string to be ASCII digits, so "" and "12a" give false; a null
     * argument throws.
     */
    public static boolean isDigits(String str) {
        if (!Pattern.compile("[0-9]+").matcher(str).matches()) {
            return false;
        }
        return true;
    }

    /**
     * trim() strips every character up to U+0020, so tabs and newlines count as blank here, unlike
     * nullIfBlank, which strips only spaces.
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * Null is dropped silently; an empty string is still passed on to ToastUtils.
     */
    public static void showToast(String str) {
        if (str == null) {
            return;
        }
        ToastUtils.showToast(str);
    }

    /**
     * Wraps the string as the data of a CityEvent with code 118 and posts it on the default
     * EventBus, reaching every subscriber registered for that event type.
     */
    private static void postStringEvent(String str) {
        CityEvent cityEvent = new CityEvent(118);
        cityEvent.setData(str);
        org.greenrobot.eventbus.EventBus.getDefault().post(cityEvent);
    }

    /**
     * Handles an incoming audio or video call. In the foreground it only runs actionCallback; in
     * the background it first tries to raise the app's task, then on API 29 and above posts a call
     * notification and returns without running actionCallback, while below 29 it runs
     * actionCallback. A null actionCallback means nothing more happens on the callback paths.
     */
    public static void showIncomingCallNotification(Context context, ActionCallback actionCallback, AVChatType aVChatType, String callerName, IntentProvider contentIntentProvider, IntentProvider fullScreenIntentProvider) {
        if (!AppUtils.isAppForeground(context)) {
            // Bring the app's task back to the front
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Before API 21 the task list, up to 100 tasks, comes from the deprecated
                // getRunningTasks; from 21 on getAppTasks lists only this app's own tasks.
                if (Build.VERSION.SDK_INT < 21) {
                    Iterator<ActivityManager.RunningTaskInfo> it2 = activityManager.getRunningTasks(100).iterator();
                    while (it2.hasNext()) {
                        ActivityManager.RunningTaskInfo task = it2.next();
                        // Tasks are matched by the top activity's package against
                        // getPackageName(), and only the first match is raised.
                        if (task.topActivity.getPackageName().equals(AppUtils.getPackageName())) {
                            activityManager.moveTaskToFront(task.id, 1);
                            break;
                        }
                    }
                } else {
                    // Only the first AppTask returned is moved to the front; with no tasks nothing
                    // moves.
                    Iterator<ActivityManager.AppTask> it3 = activityManager.getAppTasks().iterator();
                    if (it3.hasNext()) {
                        ActivityManager.AppTask task2 = it3.next();
                        task2.moveToFront();
                    }
                }
            } catch (Exception th) {
            } finally {
                // Runs whether or not moving the task worked, so this log line does not show that
                // the task reached the front.
                Logger.logError("moveToFront -> " + "后台切入前台Task");
            }
            // The SDK check comes after the attempt to raise the task, so on API 29 and above both
            // the task move and the notification are tried.
            if (Build.VERSION.SDK_INT >= 29) {
                // Background activity starts are restricted, so the call is announced by a notification
                NotificationHelper notificationHelper = new NotificationHelper(context);
                // Called before showNotification, so whatever it clears is cleared before the new
                // call notice is posted.
                notificationHelper.cancelAllNotifications();
                // The message is a fixed lead, the caller name, then one of two wordings:
                // AVChatType.AUDIO picks the voice wording and any other type the video wording,
                // followed by a fixed ending.
                StringBuilder sg = new StringBuilder("来自" + callerName + "的");
                if (aVChatType == AVChatType.AUDIO) {
                    sg.append("语音");
                } else {
                    sg.append("视频");
                }
                sg.append("通话");
                // The app_name string from the com.umeng.R resources is the title; the built
                // message, the "notification" string and both intent providers are handed to
                // NotificationHelper as given.
                notificationHelper.showNotification(context.getResources().getString(com.umeng.R.string.app_name), sg.toString(), "notification", contentIntentProvider, fullScreenIntentProvider);
                Logger.logError(sg.toString());
                return;
            } else if (actionCallback != null) {
                actionCallback.onAction();
                return;
            } else {
                return;
            }
        } else {
            // Foreground path: no task move and no notification, only actionCallback when it is
            // non-null.
            Logger.logError("moveToFront -> " + "前台运行Task");
            if (actionCallback != null) {
                actionCallback.onAction();
            }
        }
    }

    /**
     * City name from the stored location bean; null when no location bean is held.
     */
    public static String getCity() {
        BeanAMapLocation location = PartyBoyManager.getInstance().getLocationBean();
        if (location == null) {
            return null;
        }
        return location.getCity();
    }

    /**
     * City the user picked, stored under KEY_CITY_SELECTION; "" is passed as the default for when
     * nothing was saved.
     */
    public static String getSavedCity() {
        return PrefsUtils.getStringPref("KEY_CITY_SELECTION", "");
    }

    /**
     * Posts a CityEvent with code 109 and no data; deletePhoto sends it after a successful delete.
     */
    public static void postRefreshEvent() {
        CityEvent cityEvent = new CityEvent(109);
        org.greenrobot.eventbus.EventBus.getDefault().post(cityEvent);
    }

    public static String getChannel() {
        String channel = "official";
        try {
            // Reads the APP_CHANNEL meta-data entry of the application; a missing key gives
            // "official", and an absent meta-data bundle throws a NullPointerException that the
            // catch also turns into "official".
            channel = PartyBoyApp.getInstance().getPackageManager().getApplicationInfo(PartyBoyApp.getInstance().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("APP_CHANNEL", "official");
            Logger.logError("CHANNEL Value -> " + channel);
            return channel;
        } catch (Exception e) {
            Logger.logError("CHANNEL Exception -> " + e.getMessage());
            return channel;
        }
    }

    /**
     * Uses the default locale's case rules and throws on null.
     */
    public static String toLower(String str) {
        return str.toLowerCase();
    }

    /**
     * Reads the package name back from PackageInfo for the app's own name; the literal is returned
     * only on NameNotFoundException. showIncomingCallNotification compares each task's package
     * against this value.
     */
    public static String getPackageName() {
        String packageName = "com.seltaza.partyboy";
        PackageManager pm = PartyBoyApp.getInstance().getPackageManager();
        try {
            packageName = pm.getPackageInfo(PartyBoyApp.getInstance().getPackageName(), 0).packageName;
            return packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return packageName;
        }
    }

    /**
     * Routes by the stored user: none leads to the register/login page; a user with an empty
     * mobile and sex 0 goes to the bind-phone page with that sex value; every other user goes to
     * the main page. The current page is not finished here; openGuideOrMain finishes it
     * afterwards.
     */
    public static void checkLoginAndNavigate(FragmentActivity fragmentActivity) {
        if (PartyBoyManager.getInstance().getUserInfo() != null) {
            String phone = PartyBoyManager.getInstance().getUserInfo().getMobile();
            int gender = PartyBoyManager.getInstance().getUserInfo().getSex();
            if (isEmpty(phone) && gender == 0) {
                openBindPhone(fragmentActivity, gender);
            } else {
                openMain(fragmentActivity);
            }
        } else {
            AppUtils.startActivityWithBundle(fragmentActivity, Activity_Register_Login.class, null);
        }
    }

    /**
     * Null and "" are empty, but " " is not; isNotBlank treats whitespace as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    /**
     * Values of zero or below are ignored, so 0 can be passed for no message.
     */
    public static void showToastRes(int resId) {
        if (resId <= 0) {
            return;
        }
        ToastUtils.showToast(resId);
    }

    /**
     * Starts the city picker with request code 1005; the chosen result comes back to the caller's
     * onActivityResult under that code.
     */
    public static void openCityPicker(FragmentActivity fragmentActivity) {
        AppUtils.startActivityForResultWithBundle(fragmentActivity, Activity_CityPicker.class, 1005, null);
    }

    /**
     * Returns the int versionCode from PackageInfo, or 1 when any exception occurs.
     */
    public static int getVersionCode() {
        try {
            return PartyBoyApp.getInstance().getPackageManager().getPackageInfo(PartyBoyApp.getInstance().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Only a NameNotFoundException yields the "1.0.0" fallback; other exceptions propagate.
     */
    public static String getVersionName() {
        String versionName = "1.0.0";
        try {
            return PartyBoyApp.getInstance().getPackageManager().getPackageInfo(PartyBoyApp.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return versionName;
        }
    }

    /**
     * The topic title goes to the topic page as the "key_value" string extra.
     */
    public static void openTopicDetail(FragmentActivity fragmentActivity, String str) {
        Logger.logError("topicTitle -> " + str);
        AppUtils.startActivityWithStringExtra(fragmentActivity, str, Activity_Topic_Detail.class);
    }

    /**
     * Tries three sources in order: the saved city, the located city, then the city_china string
     * resource. Example: nothing saved and no location bean gives the city_china text; a saved ""
     * counts as not saved.
     */
    public static String getCityOrDefault(FragmentActivity fragmentActivity) {
        String str = getSavedCity();
        if (AppUtils.isEmpty(str)) {
            str = AppUtils.getCity();
            if (AppUtils.isEmpty(str)) {
                str = fragmentActivity.getResources().getString(R.string.city_china);
            }
        }
        return str;
    }

    /**
     * getExtraFlags on the activity picks the animation type, and applyExitAnimation acts only on
     * 0, 1 or 2.
     */
    public static void finishWithTransition(BaseActivity baseActivity) {
        AppUtils.applyExitAnimation(baseActivity.getExtraFlags(), baseActivity);
    }

    public static void openRecharge(FragmentActivity fragmentActivity) {
        AppUtils.startActivityWithBundle(fragmentActivity, Activity_Recharge.class, null);
    }

    public static void openMain(FragmentActivity fragmentActivity) {
        AppUtils.startActivityWithBundle(fragmentActivity, Activity_Main.class, null);
    }

    /**
     * Posts a CityEvent with code 106 carrying the bean whose attention flag just changed; the
     * follow helpers below use it as their refresh step.
     */
    public static void postAttentionEvent(IBeanAttention iBeanAttention) {
        CityEvent cityEvent = new CityEvent(106);
        cityEvent.setData(iBeanAttention);
        org.greenrobot.eventbus.EventBus.getDefault().post(cityEvent);
    }

    /**
     * Opens a one-to-one chat with the given account id. Three cases set what the chat screen
     * receives: NIM user info with a parsable extension gives its fees and sex; user info whose
     * extension parses to null gives -99 for every fee and 0 for sex; no user info gives
     * NimChatHelper.buildBlankChattingInfo. Each case sets VIP type, VIP status and charge coins
     * to -99 before starting the session.
     */
    public static void openChatWithUser(FragmentActivity fragmentActivity, String str) {
        NimUserInfo userInfo2 = NimChatHelper.getNimUserInfo(str);
        if (userInfo2 != null) {
            String s = LocationParamsUtils.toFormattedJson(userInfo2.getExtensionMap());
            Logger.logError(s);
            // The extension map is turned into JSON text by LocationParamsUtils.toFormattedJson
            // and read back by fastjson into NimUserInfoExc, so only keys that match that class's
            // properties are carried over.
            NimUserInfoExc nimUserInfoExc = com.alibaba.fastjson.JSON.parseObject(s, NimUserInfoExc.class);
            if (nimUserInfoExc != null) {
                NimChattingInfo nimChattingInfo = NimChatHelper.buildChattingInfoNoGuard(str, userInfo2.getAvatar(), userInfo2.getName(), nimUserInfoExc.getVoiceFeeCoin(), nimUserInfoExc.getVideoFeeCoins(), nimUserInfoExc.getVoiceFee(), nimUserInfoExc.getVideoFee(), nimUserInfoExc.getSex(), -99);
                nimChattingInfo.setVipType(-99);
                nimChattingInfo.setVipStatus(-99);
                nimChattingInfo.setChargeCoins(-99);
                SessionHelper.startP2PSession(fragmentActivity, str, nimChattingInfo);
                return;
            }
            // Fallback when the extension did not parse: avatar and name from the user info are
            // kept, the four fee arguments and the attention argument are -99, and sex is 0.
            NimChattingInfo nimChattingInfo2 = NimChatHelper.buildChattingInfoNoGuard(str, userInfo2.getAvatar(), userInfo2.getName(), -99, -99, -99, -99, 0, -99);
            nimChattingInfo2.setVipType(-99);
            nimChattingInfo2.setVipStatus(-99);
            nimChattingInfo2.setChargeCoins(-99);
            SessionHelper.startP2PSession(fragmentActivity, str, nimChattingInfo2);
            return;
        }
        NimChattingInfo nimChattingInfo3 = NimChatHelper.buildBlankChattingInfo(str);
        nimChattingInfo3.setVipType(-99);
        nimChattingInfo3.setVipStatus(-99);
        nimChattingInfo3.setChargeCoins(-99);
        SessionHelper.startP2PSession(fragmentActivity, str, nimChattingInfo3);
    }

    /**
     * Below 1000 the value is shown in metres as given, e.g. 850 gives "850m", and negatives stay
     * in this branch. From 1000 up it is divided by 1000 and formatted by formatMoney, which
     * truncates to two decimals: 1234 gives "1.23km" and 1999 gives "1.99km".
     */
    public static String formatDistance(int i) {
        if (i < 1000) {
            return i + "m";
        }
        double d = i;
        return AppUtils.formatMoney(d / 1000.0d) + "km";
    }

    /**
     * Counts below 10000 return the original string unchanged, e.g. "9999.5". Larger counts are
     * divided by 10000 and truncated to two decimals before the ten_thousand suffix: "123456"
     * gives "12.34" plus the suffix. A null or non-numeric string throws inside parseDouble and is
     * returned unchanged by the catch.
     */
    public static String formatCount(Context context, String str) {
        try {
            double count = Double.parseDouble(str);
            if (count < 10000.0d) {
                return str;
            }
            return AppUtils.formatMoney(count / 10000.0d) + context.getResources().getString(R.string.ten_thousand);
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * getExtraFlags selects the pair through applyEnterAnimation, so the enter-direction
     * transitions run here, not the ones finishWithTransition uses.
     */
    public static void finishWithDefaultAnim(BaseActivity baseActivity) {
        AppUtils.applyEnterAnimation(baseActivity.getExtraFlags(), baseActivity);
    }

    /**
     * overridePendingTransition only affects the transition just requested, so this must run right
     * after the activity's finish or startActivity call. Type 0 uses the slide_right pair, 1 the
     * hovering_down pair and 2 the alpha_image_finish pair; any other value keeps the default
     * transition.
     */
    public static void applyExitAnimation(int animationType, Activity context) {
        if (animationType == 0) {
            context.overridePendingTransition(R.anim.slide_right_out, R.anim.slide_right_in);
        } else if (animationType == 1) {
            context.overridePendingTransition(R.anim.hovering_down_in, R.anim.hovering_down_out);
        } else {
            if (animationType != 2) {
                return;
            }
            context.overridePendingTransition(R.anim.alpha_image_finish_in, R.anim.alpha_image_finish_out);
        }
    }

    /**
     * Fixed arguments: showMsg true, name index 1 and no third-party id or token, so the profile
     * page receives only key_value, key_boolean and key_text.
     */
    public static void openPerfectProfileByStatus(Activity activity, int dataStatus) {
        AppUtils.openPerfectProfile(activity, dataStatus, true, 1, null, null);
    }

    /**
     * Each field is written only when its key is present, so a reply without accessToken keeps the
     * previously saved token. unionId is read with getIntValue and kept on ActiveCallTracker, not
     * in prefs.
     */
    public static void saveLoginInfo(JSONObject jSONObject) {
        if (jSONObject.containsKey("accessToken")) {
            PrefsUtils.putStringPref("KEY_TOKEN", jSONObject.getString("accessToken"));
        }
        if (jSONObject.containsKey("userId")) {
            PrefsUtils.putStringPref("KEY_USER_ID", jSONObject.getString("userId"));
        }
        if (jSONObject.containsKey("unionId")) {
            ActiveCallTracker.setUnionId(jSONObject.getIntValue("unionId"));
        }
    }

    /**
     * Width per column after removing both side paddings and the gaps between columns. Example:
     * 1080 total, 3 columns, spacing 10, padding 20 gives (1080 - 40 - 20) / 3 = 340. Integer
     * division drops any remainder, and a columnCount of 0 throws ArithmeticException.
     */
    public static int calculateItemWidth(int totalWidth, int columnCount, int spacing, int paddingLeft) {
        return (totalWidth - (paddingLeft * 2) - (spacing * (columnCount - 1))) / columnCount;
    }

    /**
     * On a touch device requestFocus does nothing for a view that is not focusable in touch mode,
     * so both flags are set first. SHOW_FORCED asks the input method to show even where it would
     * not by default. A null view does nothing.
     */
    private static void requestFocusAndShowKeyboard(View view, Activity activity) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Joins region names while dropping repeats at the top: ("A","A","A") gives "A", ("A","A","B")
     * gives "AB", ("A","B","C") gives "ABC". Only province against city and city against area are
     * compared, so ("A","B","B") still gives "ABB". A null province throws.
     */
    public static String getHometown(String province, String city, String area) {
        String str4;
        if (province.equals(city)) {
            if (city.equals(area)) {
                return province;
            }
            str4 = city + area;
        } else {
            str4 = province + city + area;
        }
        return str4;
    }

    /**
     * The signed-in user's own id opens the Mine page, passing "mark_party_boy" instead of the id.
     * Otherwise from equal to "mark_from_im" picks the IM profile page and any other from, null
     * included, the regular one; both get the other user's id.
     */
    public static void openUserHomePage(FragmentActivity fragmentActivity, String otherUserId, String from) {
        Logger.logError("otherUserId -> " + otherUserId);
        String userId = ActiveCallTracker.getUserId();
        if (!AppUtils.isEmpty(userId) && userId.equals(otherUserId)) {
            AppUtils.startActivityWithStringExtra(fragmentActivity, "mark_party_boy", Activity_HomePage_Mine.class);
        } else if (from != null && from.equals("mark_from_im")) {
            AppUtils.startActivityWithStringExtra(fragmentActivity, otherUserId, Activity_HomePage_IM.class);
        } else {
            AppUtils.startActivityWithStringExtra(fragmentActivity, otherUserId, Activity_HomePage.class);
        }
    }

    /**
     * The clip has a null label and plain-text content, and it replaces whatever was on the
     * primary clip.
     */
    public static void copyToClipboard(Context context, String copyStr) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, copyStr));
    }

    /**
     * Inflates page_fade, hidden, as an extra full-size layer over the activity content and
     * returns it so the caller can show or hide it. Each call adds another layer.
     */
    public static View addFadeView(FragmentActivity fragmentActivity) {
        View fadeView = LinearLayout.inflate(fragmentActivity, R.layout.page_fade, null);
        fadeView.setVisibility(View.GONE);
        fragmentActivity.addContentView(fadeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return fadeView;
    }

    /**
     * E.164 has no spaces or separators: a CN mobile number becomes "+8613812345678", which
     * stripPrefix and maskPhone then trim and mask.
     */
    public static String formatE164Phone(Phonenumber.PhoneNumber phoneNumber) {
        return PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /**
     * Null or zero-size arrays count as empty.
     */
    public static boolean isEmptyList(com.alibaba.fastjson.JSONArray jsonArray) {
        return jsonArray == null || jsonArray.size() <= 0;
    }

    public static int getDimenPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Truncates toward zero instead of rounding: formatNumber(2.999, 2) gives "2.99" and
     * formatNumber(-1.239, 2) gives "-1.23". Trailing zeros are dropped (1.50 gives "1.5"), and
     * the default locale's grouping applies, e.g. 12345.6 gives "12,345.6" in an English locale.
     */
    public static String formatNumber(double d, int i) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(i);
        nf.setRoundingMode(RoundingMode.DOWN);
        return nf.format(d);
    }

    public static void openUserHome(FragmentActivity fragmentActivity, String userId) {
        AppUtils.openUserHomePage(fragmentActivity, userId, null);
    }

    /**
     * Builds chat info from the feed item: the four fee arguments are -99, while sex, attention
     * status, VIP status and VIP type come from the bean; charge coins is set to -99.
     */
    public static void openChatWithDynamicUser(FragmentActivity fragmentActivity, BeanDynamic beanDynamic) {
        NimChattingInfo nimChattingInfo = NimChatHelper.buildChattingInfoNoGuard(beanDynamic.getUserId(), beanDynamic.getAvatar(), beanDynamic.getName(), -99, -99, -99, -99, beanDynamic.getSex(), beanDynamic.getAttentionStatus());
        nimChattingInfo.setVipStatus(beanDynamic.getVipStatus());
        nimChattingInfo.setVipType(beanDynamic.getVipType());
        nimChattingInfo.setChargeCoins(-99);
        SessionHelper.startP2PSession(fragmentActivity, beanDynamic.getUserId(), nimChattingInfo);
    }

    /**
     * Two-decimal truncation through formatNumber: 3.456 gives "3.45" and 3.0 gives "3".
     */
    public static String formatMoney(double d) {
        return AppUtils.formatNumber(d, 2);
    }

    /**
     * The picker is configured only inside the first callback of
     * PermissionHelper.requestBasicPermissions; with null as the second callback nothing runs here
     * when permission is not given. Crops use JPEG at quality 100, no oval dimming, and the
     * colorDimmed resource outside the crop frame.
     */
    public static void openImagePicker(FragmentActivity fragmentActivity, boolean needCamera, int pickMode, int aspectRatio, int maxPickSize, boolean needCrop) {
        PermissionHelper.requestBasicPermissions(fragmentActivity, () -> {
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(100);
            options.setImageToCropBoundsAnimDuration(500);
            options.setOvalDimmedLayer(false);
            options.setDimmedLayerColor(fragmentActivity.getResources().getColor(R.color.colorDimmed));
            // PickConfig.Builder receives the pick mode, crop flag, aspect ratio, camera flag, max
            // count and the crop options, with a four-column grid; the built value is not stored
            // here.
            new com.telvebex.wq.photo.widget.PickConfig.Builder(fragmentActivity).pickMode(pickMode).isNeedCrop(needCrop).setAspectRatioCrop(aspectRatio).actionBarColor(Color.parseColor("#333333")).statusBarColor(Color.parseColor("#333333")).isNeedCamera(needCamera).setUropOptions(options).maxPickSize(maxPickSize).spanCount(4).build();
        }, null);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public static void initScrollViewWithLayout(Context context, int scrollViewId, int layoutResId, RefreshCallback refreshCallback, int backgroundColorRes) {
        // -1 is the skip value for both ids and for the color: with either id at -1 nothing
        // happens, and a color of -1 leaves the background. The context must be an Activity
        // because of the cast, and the ScrollView's old children are removed before the new layout
        // is added.
        if (scrollViewId != -1 && layoutResId != -1) {
            ScrollView scrollView = (ScrollView) ((Activity) context).findViewById(scrollViewId);
            if (backgroundColorRes != -1) {
                scrollView.setBackgroundColor(context.getResources().getColor(backgroundColorRes));
            }
            scrollView.removeAllViews();
            if (refreshCallback != null) {
                // Runs refreshCallback on each touch-down and returns false, so the ScrollView
                // still gets the event and scrolls normally.
                scrollView.setOnTouchListener((View v, MotionEvent event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        refreshCallback.onRefresh();
                    }
                    return false;
                });
            }
            scrollView.addView(View.inflate(context, layoutResId, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * flag true focuses the view and shows the keyboard at once; false posts the same work through
     * ThreadUtils to run 200 ms later.
     */
    public static void showKeyboard(View view, Activity activity, boolean flag) {
        if (flag) {
            AppUtils.requestFocusAndShowKeyboard(view, activity);
        } else {
            ThreadUtils.postDelayed(() -> AppUtils.requestFocusAndShowKeyboard(view, activity), 200L);
        }
    }

    /**
     * Colored part first and plain part after, both from string resources, rendered with
     * Html.fromHtml; setHtmlTextReversed swaps the order.
     */
    public static void setStyledTitle(TextView textView, Context context, int colouredRes, int plainRes) {
        String s1 = context.getResources().getString(colouredRes);
        String s2 = context.getResources().getString(plainRes);
        textView.setText(Html.fromHtml(AppUtils.wrapFontColor(s1, "#8A94FF") + s2));
    }

    public static void openImagePickerSimple(FragmentActivity activity, boolean needCamera, int pickMode, int aspectRatio, int maxPickSize) {
        AppUtils.openImagePicker(activity, needCamera, pickMode, aspectRatio, maxPickSize, true);
    }

    /**
     * Mirror of applyExitAnimation: type 0 uses the slide_left pair, 1 the hovering_up pair, 2 the
     * same alpha pair as on exit; other values keep the default.
     */
    public static void applyEnterAnimation(int animationType, Activity context) {
        if (animationType == 0) {
            context.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else if (animationType == 1) {
            context.overridePendingTransition(R.anim.hovering_up_in, R.anim.hovering_up_out);
        } else {
            if (animationType != 2) {
                return;
            }
            context.overridePendingTransition(R.anim.alpha_image_finish_in, R.anim.alpha_image_finish_out);
        }
    }

    /**
     * Binds a settings row with a photo. The name is a string resource id, and the photo is loaded
     * only for a non-empty URL, so an empty URL leaves the image as it was. The click listener is
     * set even when actionCallback is null and then does nothing.
     */
    public static void setupUserItemView(FragmentActivity activity, int viewId, int nameStr, String photoUrl, ActionCallback actionCallback, boolean showLine) {
        View itemView = activity.findViewById(viewId);
        ClickFilter_Tool.setClickFilter_Listener(itemView, v -> {
            if (actionCallback != null) {
                actionCallback.onAction();
            }
        });
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(nameStr);
        if (!AppUtils.isEmpty(photoUrl)) {
            RoundImageView imageView = (RoundImageView) itemView.findViewById(R.id.iv_user_photo);
            new ImageLoader.Builder(activity).into(imageView).setUrl(photoUrl).setPlaceholder(R.mipmap.default_square).setError(R.mipmap.default_square).build();
        }
        View lineView = itemView.findViewById(R.id.view_line);
        // Without the line the row gets a bottom margin of setting_space; the cast needs the row's
        // parent to be a LinearLayout, and the margin is kept if the row is later bound with
        // showLine true.
        if (showLine) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.setting_space);
        }
    }

    /**
     * Follows getParent recursively until an activity has no parent and returns that one; every
     * parent on the way must be a BaseActivity or the cast throws.
     */
    public static BaseActivity getRootActivity(BaseActivity baseActivity) {
        BaseActivity parent = (BaseActivity) baseActivity.getParent();
        if (parent == null) {
            return baseActivity;
        }
        return AppUtils.getRootActivity(parent);
    }

    /**
     * The bundle is optional; non-null extras are copied into the intent, and the result comes
     * back to this activity's onActivityResult with requestCode.
     */
    public static void startActivityForResultWithBundle(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shared by every navigation helper here; a null bundle starts the page with no extras.
     */
    public static void startActivityWithBundle(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    // Shows the forced-logout notice only once until it has been confirmed
    public static synchronized void authorizeOnce(FragmentActivity fragmentActivity, String str) {
        // The flag is absent (null default) or "" when no notice is open; any other value means a
        // notice was shown and not yet confirmed, and the call returns without showing another.
        if (AppUtils.isEmpty(PrefsUtils.getStringPref("KEY_AUTHORIZED", null))) {
            DialogFactory.showExitLoginNotice(fragmentActivity, () -> {
                AppUtils.logout(fragmentActivity);
                // The flag is reset to "" only after logout has run. isEmpty treats "" like a
                // missing value, so the next forced logout shows the notice again.
                PrefsUtils.putStringPref("KEY_AUTHORIZED", "");
            }, str);
            // Set right after the dialog is requested, before the user answers, so calls made
            // while it is open see the flag and show nothing. synchronized on the class keeps two
            // threads from both passing the check.
            PrefsUtils.putStringPref("KEY_AUTHORIZED", "PartyBoy");
        }
    }

    /**
     * Clears the stored user table, the saved token, user id and OSS token, the NIM account prefs
     * and the ActiveCallTracker fields, then signs out of NIM.
     */
    public static void logout(FragmentActivity fragmentActivity) {
        PartyBoyManager.getInstance().getDB().clearTable("T_User_Info");
        PrefsUtils.putStringPref("KEY_TOKEN", "");
        PrefsUtils.putStringPref("KEY_USER_ID", "");
        PrefsUtils.putStringPref("KEY_OSS_TOKEN", "");
        AccountPrefs.setAccount("");
        AccountPrefs.setToken("");
        ActiveCallTracker.setUserId(null);
        ActiveCallTracker.setToken(null);
        ActiveCallTracker.setUnionId(0);
        NIMClient.getService(AuthService.class).logout();
        // The login page is started before ActivityStack.finishAll runs, and
        // PartyBoyManager.exitApp is the last step.
        AppUtils.startActivityWithBundle(fragmentActivity, Activity_Register_Login.class, null);
        ActivityStack.getInstance().finishAll();
        PartyBoyManager.getInstance().exitApp();
    }

    /**
     * Passes null content, so the right-hand text of the row is hidden.
     */
    public static void setupTextItem(FragmentActivity activity, int viewId, int resStr, ActionCallback actionCallback, boolean showLine) {
        AppUtils.setupLoginAndSettings(activity, viewId, resStr, null, actionCallback, showLine);
    }

    /**
     * CityEvent code 107 carries the like bean after toggleLike succeeds.
     */
    private static void postLikeEvent(IBeanLike iBeanLike) {
        CityEvent cityEvent = new CityEvent(107);
        cityEvent.setData(iBeanLike);
        org.greenrobot.eventbus.EventBus.getDefault().post(cityEvent);
    }

    /**
     * Sets the icon for attention flag 0 (add) or 1 (tick); other values leave the icon unchanged.
     */
    public static void updateAttentionIcon(FragmentActivity fragmentActivity, ImageView imageView, IBeanAttention iBeanAttention) {
        int status = iBeanAttention.getAttention_flag();
        if (status != 0) {
            if (status == 1) {
                imageView.setImageResource(R.mipmap.ranking_head_tick);
            }
        } else {
            imageView.setImageResource(R.mipmap.ranking_head_add);
        }
        // A click sends the follow toggle; on success the bean is updated, this method binds the
        // same view again with it, and then an attention event is posted.
        ActionCallback refreshCallback = () -> AppUtils.postAttentionEvent(iBeanAttention);
        ClickFilter_Tool.setClickFilter_Listener(imageView, v -> AppUtils.toggleAttention(fragmentActivity, iBeanAttention, attention -> AppUtils.updateAttentionIcon(fragmentActivity, imageView, attention), refreshCallback));
    }

    /**
     * This and startActivityWithIntExtra store their value under the one extra key "key_value".
     */
    public static void startActivityWithStringExtra(Activity activity, String str, Class<?> cls) {
        Bundle bundle = new Bundle();
        bundle.putString("key_value", str);
        AppUtils.startActivityWithBundle(activity, cls, bundle);
    }

    public static void startActivityWithIntExtra(Activity activity, int i, Class<?> cls) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_value", i);
        AppUtils.startActivityWithBundle(activity, cls, bundle);
    }

    /**
     * Puts the status, the message flag and the name index under key_value, key_boolean and
     * key_text; the third-party id and value go under key_name and key_token only when non-empty,
     * so otherwise those keys are absent.
     */
    public static void openPerfectProfile(Activity activity, int dataStatus, boolean showMsg, int nameStrIndex, String thirdPartyId, String thirdPartyValue) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_value", dataStatus);
        bundle.putBoolean("key_boolean", showMsg);
        bundle.putInt("key_text", nameStrIndex);
        if (!AppUtils.isEmpty(thirdPartyId)) {
            bundle.putString("key_name", thirdPartyId);
        }
        if (!AppUtils.isEmpty(thirdPartyValue)) {
            bundle.putString("key_token", thirdPartyValue);
        }
        AppUtils.startActivityWithBundle(activity, Activity_Perfect_Profile.class, bundle);
    }

    /**
     * Only the exact lowercase "<br>" is replaced; "<br/>" and "<BR>" stay as they are, and a null
     * string throws.
     */
    public static String replaceBrWithNewline(String str) {
        return str.replace("<br>", "\n");
    }

    /**
     * clearMsgDatabase(true) is called on the NIM message service, and the success toast shows
     * right after the call returns.
     */
    public static void clearMsgHistory() {
        NIMClient.getService(MsgService.class).clearMsgDatabase(true);
        AppUtils.showToastRes(R.string.clear_msg_history_success);
    }

    /**
     * The sex value from checkLoginAndNavigate or handleRegisterResponse is passed under
     * "key_status".
     */
    public static void openBindPhone(Activity activity, int dataStatus) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_status", dataStatus);
        AppUtils.startActivityWithBundle(activity, Activity_Bind_Phone.class, bundle);
    }

    /**
     * With saveLogin false tokens and ids are left alone, but the switch prefs and the stored user record
     * are always rewritten.
     */
    public static void saveUserInfo(JSONObject jSONObject, boolean saveLogin) {
        if (saveLogin) {
            AppUtils.saveLoginInfo(jSONObject);
        }
        // Switch prefs are written from the same object before the user record is stored, so both
        // come from one server reply.
        AppUtils.saveSettingsFromJson(jSONObject);
        PartyBoyManager.getInstance().saveUserInfo(jSONObject.toString());
    }

    /**
     * Reads the "data" object of a login reply and passes its dataStatus and the object on.
     */
    public static void handleLoginResponse(JSONObject jSONObject, FragmentActivity fragmentActivity) {
        JSONObject data = jSONObject.getJSONObject("data");
        AppUtils.handleLoginDataStatus(fragmentActivity, data.getIntValue("dataStatus"), data);
    }

    /**
     * Routes a registration or third-party login reply by data.dataStatus. 0: only tokens are
     * saved and the profile page opens with newUser, currIndex and the third-party id and token.
     * 1: the full user is saved; with no mobile and sex 0 the bind-phone page opens, otherwise the
     * main page opens and this page finishes. Any other status does nothing.
     */
    public static void handleRegisterResponse(JSONObject jSONObject, FragmentActivity fragmentActivity, int currIndex, String thirdPartyId, String thirdPartyValue) {
        JSONObject data = jSONObject.getJSONObject("data");
        String phone = data.getString("mobile");
        int dataStatus = data.getIntValue("dataStatus");
        if (dataStatus != 0) {
            if (dataStatus == 1) {
                AppUtils.saveUserInfo(data, true);
                // Read after saveUserInfo so the sex comes from the record just stored; reading it
                // first would give the previous record.
                int gender = PartyBoyManager.getInstance().getUserInfo().getSex();
                if (AppUtils.isEmpty(phone) && gender == 0) {
                    AppUtils.openBindPhone(fragmentActivity, gender);
                } else {
                    AppUtils.openMain(fragmentActivity);
                    ((BaseActivity) fragmentActivity).finishPage();
                }
            }
        } else {
            // With dataStatus 0 the switch prefs and user record are not written, only the token,
            // user id and union id.
            AppUtils.saveLoginInfo(data);
            AppUtils.openPerfectProfile(fragmentActivity, data.getIntValue("newUser"), false, currIndex, thirdPartyId, thirdPartyValue);
        }
    }

    /**
     * Login counterpart of handleRegisterResponse: status 1 saves the user, opens the main page
     * and finishes this one without checking the phone; status 0 saves tokens and opens the
     * profile page with showMsg true; other statuses do nothing. The activity must be a
     * BaseActivity.
     */
    public static void handleLoginDataStatus(FragmentActivity fragmentActivity, int dataStatus, JSONObject jSONObject) {
        BaseActivity activity = (BaseActivity) fragmentActivity;
        if (dataStatus != 0) {
            if (dataStatus == 1) {
                AppUtils.saveUserInfo(jSONObject, true);
                AppUtils.openMain(fragmentActivity);
                activity.finishPage();
            }
        } else {
            AppUtils.saveLoginInfo(jSONObject);
            AppUtils.openPerfectProfileByStatus(fragmentActivity, jSONObject.getIntValue("newUser"));
        }
    }

    /**
     * Launch routing: KEY_SKIP false opens the guide; otherwise a share bean with display 1 opens
     * the ad page carrying that bean under key_parcelable, and every other case goes through
     * checkLoginAndNavigate. The current page finishes in all cases, after the next page is
     * started.
     */
    public static void openGuideOrMain(FragmentActivity fragmentActivity, BeanShare beanShare) {
        Logger.logError("versionName -> " + AppUtils.getVersionName() + " ; versionCode -> " + AppUtils.getVersionCode() + " ; packageName -> " + AppUtils.getPackageName());
        AppUtils.resetSession(fragmentActivity);
        // KEY_SKIP defaults to false, so with nothing saved the guide is shown.
        if (!PrefsUtils.getBooleanPref("KEY_SKIP", false)) {
            AppUtils.startActivityWithBundle(fragmentActivity, Activity_Guide.class, null);
        } else if (beanShare != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_parcelable", beanShare);
            // The bundle is built for both branches but only the ad page receives it.
            if (beanShare.getDisplay() != 1) {
                AppUtils.checkLoginAndNavigate(fragmentActivity);
            } else {
                AppUtils.startActivityWithBundle(fragmentActivity, Activity_Ad.class, bundle);
            }
        } else {
            AppUtils.checkLoginAndNavigate(fragmentActivity);
        }
        ((BaseActivity) fragmentActivity).finishPage();
    }

    /**
     * The whole bean is passed as a Parcelable under key_parcelable; its id is only logged.
     */
    public static void openDynamicDetail(FragmentActivity fragmentActivity, BeanDynamic beanDynamic) {
        Logger.logError("dynamicId -> " + beanDynamic.getId());
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_parcelable", beanDynamic);
        AppUtils.startActivityWithBundle(fragmentActivity, Activity_Dynamic_Detail.class, bundle);
    }

    /**
     * Both ids travel inside one EntityGiftParceble under key_parcelable.
     */
    public static void openGiveGifts(FragmentActivity fragmentActivity, String dynamicId, String otherUserId) {
        EntityGiftParceble entityGiftParceble = new EntityGiftParceble();
        entityGiftParceble.setDynamicId(dynamicId);
        entityGiftParceble.setOtherUserId(otherUserId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_parcelable", entityGiftParceble);
        AppUtils.startActivityWithBundle(fragmentActivity, Activity_Give_Gifts.class, bundle);
    }

    /**
     * Unlike the other chat openers, this one uses buildChattingInfo with the guard price and
     * copies every fee, VIP and charge value from the profile, with no -99 fillers.
     */
    public static void startChatFromHomePage(FragmentActivity fragmentActivity, EntityHomePage entityHomePage) {
        NimChattingInfo nimChattingInfo = NimChatHelper.buildChattingInfo(entityHomePage.getGuardPrice(), entityHomePage.getUserId(), entityHomePage.getAvatar(), entityHomePage.getName(), entityHomePage.getVoiceFeeCoins(), entityHomePage.getVideoFeeCoins(), entityHomePage.getVoiceFee(), entityHomePage.getVideoFee(), entityHomePage.getSex(), entityHomePage.getAttentionStatus());
        nimChattingInfo.setVipType(entityHomePage.getVipType());
        nimChattingInfo.setVipStatus(entityHomePage.getVipStatus());
        nimChattingInfo.setChargeCoins(entityHomePage.getChargeCoins());
        SessionHelper.startP2PSession(fragmentActivity, entityHomePage.getUserId(), nimChattingInfo);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public static void initRelativeLayoutWithLayout(Context context, int layoutId, int layoutResId, RefreshCallback refreshCallback, int backgroundColorRes) {
        // Same flow as initScrollViewWithLayout for a RelativeLayout: -1 skips, old children are
        // removed, the touch-down refresh listener returns false, and the new layout fills the
        // container.
        if (layoutId != -1 && layoutResId != -1) {
            RelativeLayout layout = (RelativeLayout) ((Activity) context).findViewById(layoutId);
            if (backgroundColorRes != -1) {
                layout.setBackgroundColor(context.getResources().getColor(backgroundColorRes));
            }
            layout.removeAllViews();
            if (refreshCallback != null) {
                layout.setOnTouchListener((View v, MotionEvent event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        refreshCallback.onRefresh();
                    }
                    return false;
                });
            }
            layout.addView(View.inflate(context, layoutResId, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Logs keyboard show and hide with the view id; on hide the view loses focus before the
     * callback runs. A null view does nothing.
     */
    public static void setupWatcherAndRefresh(final View view, final ActionCallback callback) {
        if (view == null) {
            return;
        }
        final KeyboardVisibilityObserver keyboardObserver = new KeyboardVisibilityObserver(view);
        keyboardObserver.addListener(new KeyboardVisibilityObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                Logger.logError(view.getId() + ": 系统软键盘：打开");
            }

            @Override
            public void onKeyboardHidden() {
                Logger.logError(view.getId() + ": 系统软键盘：关闭");
                view.clearFocus();
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
    }

    /**
     * flag true hides at once; false hides 200 ms later through ThreadUtils, using the window
     * token the view has at that later time.
     */
    public static void hideKeyboard(View view, Activity activity, boolean flag) {
        if (flag) {
            if (view != null) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            ThreadUtils.postDelayed(() -> {
                if (view != null) {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }, 200L);
        }
    }

    /**
     * Shows or hides target with an animation based on its current visibility: VISIBLE means hide,
     * INVISIBLE or GONE means show. callback.onSecond marks the hide and onFirst the show; with
     * notifyAfterAnim true they run from onAnimationEnd, with false right after the animation
     * starts.
     */
    public static void toggleViewAnimation(Context context, View target, int showAnimId, int hideAnimId, VoidCallback callback, boolean notifyAfterAnim) {
        if (target.getVisibility() == View.VISIBLE) {
            Animation hideAnim = AnimationUtils.loadAnimation(context, hideAnimId);
            // setFillAfter(false) drops the final transform when the animation ends; the view then
            // leaves layout through the GONE set in onAnimationEnd.
            hideAnim.setFillAfter(false);
            target.startAnimation(hideAnim);
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                // The listener is removed and the animation cleared before the view goes GONE, so
                // the finished animation is not left on the view.
                public void onAnimationEnd(Animation animation) {
                    target.getAnimation().setAnimationListener(null);
                    target.clearAnimation();
                    target.setVisibility(View.GONE);
                    if (notifyAfterAnim && callback != null) {
                        callback.onSecond();
                    }
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            // With notifyAfterAnim false the caller hears of the hide at once, while the view
            // stays on screen until the animation ends.
            if (!notifyAfterAnim && callback != null) {
                callback.onSecond();
                return;
            }
            return;
        }
        // Made VISIBLE before the show animation starts; a GONE or INVISIBLE view would not be
        // drawn while it animates.
        target.setVisibility(View.VISIBLE);
        Animation showAnim = AnimationUtils.loadAnimation(context, showAnimId);
        target.startAnimation(showAnim);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                target.getAnimation().setAnimationListener(null);
                target.clearAnimation();
                if (notifyAfterAnim && callback != null) {
                    callback.onFirst();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (!notifyAfterAnim && callback != null) {
            callback.onFirst();
        }
    }

    /**
     * Defaults to calling back after the animation ends.
     */
    public static void toggleViewAnimationDefault(Context context, View target, int showAnimId, int hideAnimId, VoidCallback callback) {
        AppUtils.toggleViewAnimation(context, target, showAnimId, hideAnimId, callback, true);
    }

    /**
     * Passes offset as the container id, the static PageListFragment.searchKeyword as the hint,
     * -99 as the tip text size, and keeps the tip icon.
     */
    public static void setupRefreshView(BaseActivity activity, View target, ViewPositionCallback viewPositionCallback, int nodataIconType, int offset) {
        AppUtils.setupRefreshViewWithEmpty(activity, target, viewPositionCallback, nodataIconType, offset, PageListFragment.searchKeyword, -99, false);
    }

    /**
     * Gives DialogApi.showInContainer a factory that builds an empty-state page: a
     * SmartRefreshLayout with pull refresh and load-more off, holding a RecyclerView whose adapter
     * shows only the no-data view. Icon and message depend on nodataIconType, and only types 0, 1
     * and 2 offer tap-to-retry, which calls viewPositionCallback.onViewPosition with target and
     * the callback itself.
     */
    public static void setupRefreshViewWithEmpty(FragmentActivity activity, final View target, final ViewPositionCallback viewPositionCallback, int nodataIconType, int containerId, String emptyHintStr, int tipTextSize, boolean hideTipIcon) {
        DialogApi.showInContainer(activity, target, containerId, () -> {
            String bottomTip = emptyHintStr;
            View pageRefresh = View.inflate(activity, R.layout.core_smart_refreshview, null);
            ((ImageView) pageRefresh.findViewById(R.id.iv_placed_top)).setVisibility(View.GONE);
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) pageRefresh.findViewById(R.id.refreshLayout);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
            View nodataView = View.inflate(activity, R.layout.page_nodata, null);
            int emptyIcon = R.mipmap.empty_data;
            // By type: 0 gives http_wifi_nothing and 1 http_network_fail, both with the no-wifi
            // icon; 2 gives http_json_fail, 4 always http_no_data, and any other type keeps
            // emptyHintStr unless it is empty, then http_no_data. Types other than 0 and 1 keep
            // the empty_data icon. Example: type 3 with hint "No results" shows that hint with no
            // retry.
            if (nodataIconType != 0) {
                if (nodataIconType == 1) {
                    bottomTip = activity.getResources().getString(R.string.http_network_fail);
                    emptyIcon = R.mipmap.empty_nowifi;
                } else if (nodataIconType == 2) {
                    bottomTip = activity.getResources().getString(R.string.http_json_fail);
                } else if (nodataIconType != 4) {
                    if (AppUtils.isEmpty(bottomTip)) {
                        bottomTip = activity.getResources().getString(R.string.http_no_data);
                    }
                } else {
                    bottomTip = activity.getResources().getString(R.string.http_no_data);
                }
            } else {
                bottomTip = activity.getResources().getString(R.string.http_wifi_nothing);
                emptyIcon = R.mipmap.empty_nowifi;
            }
            ImageView empty_icon = (ImageView) nodataView.findViewById(R.id.iv_nodata_msg);
            empty_icon.setImageResource(emptyIcon);
            if (hideTipIcon) {
                empty_icon.setVisibility(View.GONE);
            } else {
                empty_icon.setVisibility(View.VISIBLE);
            }
            ((TextView) nodataView.findViewById(R.id.tv_nodata_msg)).setText(bottomTip);
            LinearLayout nodataLayout = (LinearLayout) nodataView.findViewById(R.id.page_nodata_ll);
            TextView tv_nodata_hint = (TextView) nodataView.findViewById(R.id.tv_nodata_hint);
            tv_nodata_hint.setText(R.string.http_msg_click_screen);
            // Retry types also show the http_msg_click_screen hint; for the rest the hint is
            // hidden and the click listener removed, so taps on the empty page do nothing.
            if (nodataIconType == 0 || nodataIconType == 1 || nodataIconType == 2) {
                tv_nodata_hint.setVisibility(View.VISIBLE);
                ClickFilter_Tool.setClickFilter_Listener(nodataLayout, v -> {
                    if (viewPositionCallback != null) {
                        viewPositionCallback.onViewPosition(target, viewPositionCallback);
                    }
                });
            } else {
                tv_nodata_hint.setVisibility(View.GONE);
                ClickFilter_Tool.setClickFilter_Listener(nodataLayout, null);
            }
            RecyclerView recyclerView = (RecyclerView) pageRefresh.findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // No items are added, so after setEmptyView the list shows the no-data view.
            com.chad.library.adapter.base.BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> baseAdapter = new EmptyAdapter();
            baseAdapter.bindToRecyclerView(recyclerView);
            recyclerView.setAdapter(baseAdapter);
            baseAdapter.setEmptyView(nodataView);
            return pageRefresh;
        }, tipTextSize);
    }

    /**
     * Keeps one badge per tab position in the caller's array. On the first call for a slot with a
     * non-null target, a badge is created, styled, given the count capped by capAt999, bound and
     * stored; later calls only set the new count as passed. With a null target on the first call
     * nothing is stored, so the next call tries to create it again.
     */
    public static void setupBadgeView(FragmentActivity activity, QBadgeView[] qBadgeViews, View targetView, int position, int unreadCount, q.rorbin.badgeview.Badge.OnDragStateChangedListener badgeDragListener) {
        if (qBadgeViews[position] == null) {
            if (targetView != null) {
                QBadgeView qba = new QBadgeView(activity);
                qba.setBadgeNumber(AppUtils.capAt999(unreadCount));
                qba.setGravityOffset(7.0f, 4.0f, true);
                qba.setBadgeTextSize(10f, true);
                qba.setShowShadow(true);
                qba.setBadgeBackgroundColor(activity.getResources().getColor(R.color.colorBadgeBg));
                qba.setBadgeTextColor(activity.getResources().getColor(R.color.colorWhite));
                // A bind failure is only logged; the badge is still stored and reused by later
                // calls.
                try {
                    qba.bindTarget(targetView);
                } catch (Exception e) {
                    Logger.logError(e.toString());
                }
                if (badgeDragListener != null) {
                    qba.setOnDragStateChangedListener(badgeDragListener);
                }
                qBadgeViews[position] = qba;
            }
        } else {
            qBadgeViews[position].setBadgeNumber(unreadCount);
        }
    }

    /**
     * hide(true) animates the badge away but keeps it in its slot, so a later setupBadgeView call
     * updates that same badge.
     */
    public static void hideBadge(q.rorbin.badgeview.Badge[] qBadgeViews, int position) {
        if (qBadgeViews[position] != null) {
            qBadgeViews[position].hide(true);
        }
    }

    /**
     * Creates a new badge on every call, anchored top-start with a horizontal offset of 20 and
     * 8-size text. The number goes through formatCount, so "12345" shows as "1.23" plus the
     * ten_thousand suffix and "98" stays "98".
     */
    public static QBadgeView createBadgeView(Context context, View targetView, String number, q.rorbin.badgeview.Badge.OnDragStateChangedListener badgeDragListener) {
        QBadgeView badgeView = new QBadgeView(context);
        badgeView.bindTarget(targetView);
        badgeView.setBadgeTextSize(8f, true);
        badgeView.setBadgeBackgroundColor(context.getResources().getColor(R.color.colorProgressThumb));
        badgeView.setBadgeTextColor(context.getResources().getColor(R.color.colorWhite));
        badgeView.setShowShadow(true);
        badgeView.setBadgeGravity(Gravity.START | Gravity.TOP);
        badgeView.setGravityOffset(20f, 0f, true);
        badgeView.setBadgeText(AppUtils.formatCount(context, number));
        if (badgeDragListener != null) {
            badgeView.setOnDragStateChangedListener(badgeDragListener);
        }
        return badgeView;
    }

    /**
     * Plain part first, then the colored part; the reverse order of setStyledTitle.
     */
    public static void setHtmlTextReversed(TextView view, Context context, int colouredRes, int plainRes) {
        String s1 = context.getResources().getString(colouredRes);
        String s2 = context.getResources().getString(plainRes);
        view.setText(Html.fromHtml(s2 + AppUtils.wrapFontColor(s1, "#8A94FF")));
    }

    /**
     * wrapFontColor("VIP", "#8A94FF") gives "<font color='#8A94FF'>VIP</font>". text is inserted as
     * is, so any markup in it is kept.
     */
    public static String wrapFontColor(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    /**
     * Example: ("5", "#FF0000", 3) gives "<font color='#FF0000' size='3'>5</font>"; the size is
     * written as given.
     */
    public static String wrapFontColorSize(String text, String color, int size) {
        return "<font color='" + color + "' size='" + size + "'>" + text + "</font>";
    }

    /**
     * Wires four controls in container: the shared_wechat and shared_qq images call
     * UMLogin.checkLoginPermission with SHARE_MEDIA.WEIXIN and SHARE_MEDIA.QQ and the given
     * listener, and the tv_server and tv_privacy texts open a web dialog with RequestApi's
     * agreement URL and H5 base URL.
     */
    public static void setupShareButtons(FragmentActivity activity, View container, IUM_Action umListener) {
        ClickFilter_Tool.setClickFilter_Listener((ImageView) container.findViewById(R.id.shared_wechat), v -> UMLogin.checkLoginPermission(activity, SHARE_MEDIA.WEIXIN, null, umListener));
        ClickFilter_Tool.setClickFilter_Listener((ImageView) container.findViewById(R.id.shared_qq), v -> UMLogin.checkLoginPermission(activity, SHARE_MEDIA.QQ, null, umListener));
        ClickFilter_Tool.setClickFilter_Listener((TextView) container.findViewById(R.id.tv_server), v -> DialogFactory.showWebServiceDialogSimple(activity, R.string.hint_server, RequestApi.getAgreementUrl()));
        ClickFilter_Tool.setClickFilter_Listener((TextView) container.findViewById(R.id.tv_privacy), v -> DialogFactory.showWebServiceDialogSimple(activity, R.string.hint_privacy, RequestApi.getH5BaseUrl()));
    }

    /**
     * Sends the third-party login with openId and accessToken through RetryApi, picking the
     * request by platform. On success the reply goes to handleRegisterResponse with index 2 for
     * SHARE_MEDIA.WEIXIN and 3 for any other platform, and openId and accessToken become the
     * profile page's key_name and key_token.
     */
    public static void loginByThirdParty(FragmentActivity fragmentActivity, String openId, String accessToken, SHARE_MEDIA shareMedia) {
        LoadState loadState = new LoadState<>(R.string.http_msg_login, 0, "user/auth/login");
        DialogCallback callback = new DialogCallback() {
            public void onProgress(int statusCode) {
            }

            public void onHide() {
            }

            public void onSuccess(LoadState loadState, JSONObject jSONObject) {
                if (shareMedia == SHARE_MEDIA.WEIXIN) {
                    AppUtils.handleRegisterResponse(jSONObject, fragmentActivity, 2, openId, accessToken);
                } else {
                    AppUtils.handleRegisterResponse(jSONObject, fragmentActivity, 3, openId, accessToken);
                }
            }

            public void onFailure(LoadState loadState, int retryCount) {
            }
        };
        if (shareMedia == SHARE_MEDIA.WEIXIN) {
            RetryApi.request(RequestApi.loginWithWeChat(openId, accessToken), callback, loadState, fragmentActivity);
        } else {
            RetryApi.request(RequestApi.loginWithQq(openId, accessToken), callback, loadState, fragmentActivity);
        }
    }

    /**
     * A row with a title and optional right-hand text. The click listener is set only for a
     * non-null callback, so a null callback keeps any listener set earlier. Empty content hides
     * and clears the right text. Without the line the row gets a setting_space bottom margin,
     * which needs a LinearLayout parent.
     */
    public static void setupLoginAndSettings(FragmentActivity activity, int viewId, int resStr, String content, ActionCallback actionCallback, boolean showLine) {
        View itemView = activity.findViewById(viewId);
        if (actionCallback != null) {
            ClickFilter_Tool.setClickFilter_Listener(itemView, v -> actionCallback.onAction());
        }
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(resStr);
        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        if (AppUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
            tv_content.setText("");
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
        View lineView = itemView.findViewById(R.id.view_line);
        if (showLine) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.setting_space);
        }
    }

    /**
     * Same row pattern with an icon; here the listener is always set, and hiding the line changes
     * no margin.
     */
    public static void showInfoItemWithIcon(FragmentActivity fragmentActivity, int viewId, int iconResId, int strId, String content, ActionCallback actionCallback, boolean showLine) {
        View itemView = fragmentActivity.findViewById(viewId);
        ClickFilter_Tool.setClickFilter_Listener(itemView, v -> {
            if (actionCallback != null) {
                actionCallback.onAction();
            }
        });
        ((ImageView) itemView.findViewById(R.id.iv_icon)).setImageResource(iconResId);
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(strId);
        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        if (AppUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
            tv_content.setText("");
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
        View lineView = itemView.findViewById(R.id.view_line);
        if (showLine) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * No right-hand text and no divider line.
     */
    public static void showInfoItemIconOnly(FragmentActivity fragmentActivity, int viewId, int iconResId, int strId, ActionCallback actionCallback) {
        AppUtils.showInfoItemWithIcon(fragmentActivity, viewId, iconResId, strId, null, actionCallback, false);
    }

    /**
     * Resolves the string resource and hands off to setupButtonItem.
     */
    public static void setupButtonItemRes(FragmentActivity activity, int viewId, int resStr, ActionCallback actionCallback, boolean showMargin) {
        AppUtils.setupButtonItem(activity, viewId, activity.getResources().getString(resStr), actionCallback, showMargin);
    }

    /**
     * With a callback the button gets the click, the water_white_selector background and the
     * tab-selected text color. Without one the listener is removed and it gets the white_button
     * background and gray text.
     */
    public static void setupButtonItem(FragmentActivity activity, int viewId, String content, ActionCallback actionCallback, boolean showMargin) {
        Button btn_item = (Button) activity.findViewById(viewId);
        btn_item.setText(content);
        if (actionCallback != null) {
            ClickFilter_Tool.setClickFilter_Listener(btn_item, v -> actionCallback.onAction());
            btn_item.setBackgroundResource(R.drawable.water_white_selector);
            btn_item.setTextColor(activity.getResources().getColor(R.color.colorTabSelected));
        } else {
            ClickFilter_Tool.setClickFilter_Listener(btn_item, null);
            btn_item.setBackgroundResource(R.drawable.white_button);
            btn_item.setTextColor(activity.getResources().getColor(R.color.colorNormalGray));
        }
        // The margin is only ever added, so a button bound once with showMargin true keeps it on
        // later binds.
        if (showMargin) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_item.getLayoutParams();
            params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.setting_space);
        }
    }

    /**
     * Binds a paid-chat switch row. prefKeyOrField "voiceFee" selects the voice fields and
     * anything else the video ones. The text shows defaultPrice while prefKey is on and "0" while
     * off, and tapping the row opens the price dialog only while it is on. With a non-null
     * prefKeyOrField the switch goes through certification and the server; with null it only flips
     * prefKey locally.
     */
    public static void setupSwitchWithPrice(final String prefKeyOrField, final FragmentActivity activity, int viewId, int resIcon, int resStr, final String defaultPrice, boolean showLine, String prefKey, final int typeCertification, final String nodeName) {
        View itemView = activity.findViewById(viewId);
        final TextView tv_content = itemView.findViewById(R.id.tv_content);
        // Runs after a price update succeeds: shows the new price and records it in
        // NimNoteManager's note as the voice or video fee coins.
        final IndexCallback indexCallback = (int price) -> {
            String price2 = AppUtils2.formatVoiceCharge(activity, "" + price);
            tv_content.setText(price2);
            if (prefKeyOrField.equals("voiceFee")) {
                NimNoteManager.getInstance().updateNoteField(NimNoteManager.TYPE_VOICE_FEE_COINS, price);
            } else {
                NimNoteManager.getInstance().updateNoteField(NimNoteManager.TYPE_VIDEO_FEE_COINS, price);
            }
        };
        // The switch state is read when the row is tapped, not when it is bound, so turning the
        // switch on later makes the row open the dialog. The chosen price goes to updateChatPrice
        // under voiceFeeCoins or videoFeeCoins.
        ClickFilter_Tool.setClickFilter_Listener(itemView, v -> {
            boolean enabled = PrefsUtils.getBooleanPref(prefKey, false);
            if (enabled) {
                if (prefKeyOrField.equals("voiceFee")) {
                    DialogFactory.showSettingPriceDialog(activity, price -> AppUtils.updateChatPrice(activity, "voiceFeeCoins", price, R.string.setting_voice_price, indexCallback), R.string.setting_voice_price, defaultPrice);
                } else {
                    DialogFactory.showSettingPriceDialog(activity, price -> AppUtils.updateChatPrice(activity, "videoFeeCoins", price, R.string.setting_video_price, indexCallback), R.string.setting_video_price, defaultPrice);
                }
            }
        });
        ((ImageView) itemView.findViewById(R.id.iv_icon)).setImageResource(resIcon);
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(resStr);
        final ToggleButton slideButton = (ToggleButton) itemView.findViewById(R.id.slide_switch);
        // The initial display comes only from prefKey, read with default false.
        boolean toggle = PrefsUtils.getBooleanPref(prefKey, false);
        if (toggle) {
            slideButton.setToggleOn();
            tv_content.setTextColor(activity.getResources().getColor(R.color.colorLink));
            tv_content.setText(AppUtils2.formatVoiceCharge(activity, defaultPrice));
        } else {
            slideButton.setToggleOff();
            tv_content.setTextColor(activity.getResources().getColor(R.color.colorNormalGray));
            tv_content.setText(AppUtils2.formatVoiceCharge(activity, "0"));
        }
        // For server-backed switches the toggle uses setOnEnableClick instead of
        // setOnToggleChanged, and indexCallback2 recolors the text after the server answers, with
        // 1 for on and 0 for off.
        if (prefKeyOrField != null) {
            final IndexCallback indexCallback2 = (int index) -> {
                switch (index) {
                    case 0:
                        tv_content.setTextColor(activity.getResources().getColor(R.color.colorNormalGray));
                        tv_content.setText(AppUtils2.formatVoiceCharge(activity, "0"));
                        break;
                    case 1:
                        tv_content.setTextColor(activity.getResources().getColor(R.color.colorLink));
                        tv_content.setText(AppUtils2.formatVoiceCharge(activity, defaultPrice));
                        break;
                }
            };
            // A mapTypeCode result of 2 always sends the toggle to the server. For any other code
            // the switch can be turned off, but turning it on shows a confirm dialog with the
            // price range; confirming opens the certification-loading page for code 1 or the
            // certification page for code 3, and does nothing for other codes.
            slideButton.setOnEnableClick(() -> {
                int mTypeCertification = AppUtils2.mapTypeCode(typeCertification);
                if (mTypeCertification != 2) {
                    if (PrefsUtils.getBooleanPref(prefKey, false)) {
                        AppUtils.toggleAttentionStateSwitch(activity, slideButton, resStr, prefKey, prefKeyOrField, indexCallback2);
                    } else {
                        // RADISH_VALUE comes from Constant. Its first two entries form the
                        // "min~max" range shown in the hint.
                        final String msg = activity.getResources().getString(R.string.minute_price_hint) + RADISH_VALUE[0] + "~" + RADISH_VALUE[1] + activity.getResources().getString(R.string.minute_price);
                        DialogFactory.showConfirmDialog(activity, () -> {
                            switch (mTypeCertification) {
                                case 1:
                                    AppUtils2.openCertificationLoading(activity);
                                    break;
                                case 3:
                                    AppUtils2.openCertification(activity, typeCertification, nodeName);
                                    break;
                            }
                        }, msg);
                    }
                } else {
                    AppUtils.toggleAttentionStateSwitch(activity, slideButton, resStr, prefKey, prefKeyOrField, indexCallback2);
                }
            });
        } else {
            // Local-only switch: the new state is saved under prefKey and the price text
            // recolored, with no server call.
            slideButton.setOnToggleChanged((boolean on) -> {
                PrefsUtils.putBooleanPref(prefKey, on);
                if (on) {
                    tv_content.setTextColor(activity.getResources().getColor(R.color.colorLink));
                    tv_content.setText(AppUtils2.formatVoiceCharge(activity, defaultPrice));
                } else {
                    tv_content.setTextColor(activity.getResources().getColor(R.color.colorNormalGray));
                    tv_content.setText(AppUtils2.formatVoiceCharge(activity, "0"));
                }
            });
        }
        View lineView = itemView.findViewById(R.id.view_line);
        if (showLine) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by setupSwitchItem and setupSwitchItemInView. The initial state is read from prefKey
     * with default true; KEY_EARPHONE_MODE is then taken from AppPrefs.isEarphoneMode, and a null
     * field or "secretFreePayment" is read again with default false. Example: field "giftShow"
     * with no stored KEY_GIFT starts on, while a null field with nothing stored starts off.
     */
    private static void setupSwitchItemCore(final FragmentActivity activity, final String prefKeyOrField, View itemView, int resStr, boolean showLine, String prefKey) {
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(resStr);
        final ToggleButton slideButton = (ToggleButton) itemView.findViewById(R.id.slide_switch);
        boolean toggle = true;
        toggle = PrefsUtils.getBooleanPref(prefKey, toggle);
        if (prefKey.equals("KEY_EARPHONE_MODE")) {
            toggle = AppPrefs.isEarphoneMode();
        } else if (prefKeyOrField == null || prefKeyOrField.equals("secretFreePayment")) {
            toggle = PrefsUtils.getBooleanPref(prefKey, false);
        }
        if (toggle) {
            slideButton.setToggleOn();
        } else {
            slideButton.setToggleOff();
        }
        // A non-null field sends each tap to the server through toggleAttentionStateSwitch with no
        // index callback; a null field just stores the new value under prefKey.
        if (prefKeyOrField != null) {
            slideButton.setOnEnableClick(() -> AppUtils.toggleAttentionStateSwitch(activity, slideButton, resStr, prefKey, prefKeyOrField, null));
        } else {
            slideButton.setOnToggleChanged((boolean on) -> PrefsUtils.putBooleanPref(prefKey, on));
        }
        View lineView = itemView.findViewById(R.id.view_line);
        if (showLine) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the row in the activity; setupSwitchItemInView finds it inside nodeView instead.
     */
    public static void setupSwitchItem(final String prefKeyOrField, FragmentActivity activity, int viewId, int resStr, boolean showLine, String prefKey) {
        View itemView = activity.findViewById(viewId);
        AppUtils.setupSwitchItemCore(activity, prefKeyOrField, itemView, resStr, showLine, prefKey);
    }

    public static void setupSwitchItemInView(final String prefKeyOrField, FragmentActivity activity, View nodeView, int viewId, int resStr, boolean showLine, String prefKey) {
        View itemView = nodeView.findViewById(viewId);
        AppUtils.setupSwitchItemCore(activity, prefKeyOrField, itemView, resStr, showLine, prefKey);
    }

    /**
     * Posts the new price for field. On success the returned data is saved with saveUserInfo(...,
     * false), which rewrites the switch prefs and the user record but keeps tokens, and
     * indexCallback then receives the price that was sent, not a value read from the reply.
     */
    public static void updateChatPrice(FragmentActivity activity, String field, int price, int resStr, IndexCallback indexCallback) {
        LoadState loadState = new LoadState<>(resStr, 0, "user/setUp/chatPrice");
        RetryApi.request(RequestApi.updateSwitch(field, price), new DialogCallback() {
            public void onProgress(int statusCode) {
            }

            public void onHide() {
            }

            public void onSuccess(LoadState loadState, JSONObject jSONObject) {
                AppUtils.saveUserInfo(jSONObject.getJSONObject("data"), false);
                if (indexCallback != null) {
                    indexCallback.onIndex(price);
                }
            }

            public void onFailure(LoadState loadState, int retryCount) {
            }
        }, loadState, activity);
    }

    /**
     * Sends the opposite of the toggle's shown state and sets the toggle only from the server's
     * reply. prefKey must be the key saveSwitchSettings writes for prefField, e.g. "giftShow" with
     * KEY_GIFT, because the new state is read from that pref after saving; the toast is the row
     * title plus the on or off suffix.
     */
    public static void toggleAttentionStateSwitch(final FragmentActivity activity, final ToggleButton toggleButton, int resStr, final String prefKey, final String prefField, final IndexCallback indexCallback) {
        boolean on = toggleButton.getToggleOn();
        // Shown on sends 0, shown off sends 1.
        final int switchState = !on ? 1 : 0;
        LoadState loadState = new LoadState<>(R.string.http_msg_switch, 0, "user/update");
        RetryApi.request(RequestApi.updateIntField(prefField, switchState), new DialogCallback() {
            public void onProgress(int statusCode) {
            }

            public void onHide() {
            }

            public void onSuccess(LoadState loadState, JSONObject jSONObject) {
                // Saving first rewrites every switch pref from the reply, so the read on the next
                // line sees the server's value, not the one sent.
                AppUtils.saveUserInfo(jSONObject.getJSONObject("data"), false);
                boolean newState = PrefsUtils.getBooleanPref(prefKey, false);
                String toastInfo = activity.getResources().getString(resStr);
                if (newState) {
                    toggleButton.setToggleOn();
                    toastInfo += activity.getResources().getString(R.string.toggle_on_complete);
                    if (indexCallback != null) {
                        indexCallback.onIndex(1);
                    }
                } else {
                    toggleButton.setToggleOff();
                    toastInfo += activity.getResources().getString(R.string.toggle_off_complete);
                    if (indexCallback != null) {
                        indexCallback.onIndex(0);
                    }
                }
                AppUtils.showToast(toastInfo);
            }

            public void onFailure(LoadState loadState, int retryCount) {
            }
        }, loadState, activity);
    }

    /**
     * fastjson's getIntValue returns 0 for a missing key, so a reply lacking a field turns that
     * switch off.
     */
    public static void saveSettingsFromJson(JSONObject jSONObject) {
        AppUtils.saveSwitchSettings(jSONObject.getIntValue("magnateShow"), jSONObject.getIntValue("giftShow"), jSONObject.getIntValue("guardShow"), jSONObject.getIntValue("wealthShow"), jSONObject.getIntValue("voiceFee"), jSONObject.getIntValue("videoFee"), jSONObject.getIntValue("secretFreePayment"));
    }

    /**
     * Only the exact value 1 counts as on; 0, 2 or a missing field store false. Mapping:
     * magnateShow to KEY_LOCAL_TYRANT, giftShow to KEY_GIFT, guardShow to KEY_GUARD, wealthShow to
     * KEY_TREASURE, voiceFee to KEY_SOUND_CHARGE, videoFee to KEY_VIDEO_CHARGE, secretFreePayment
     * to KEY_AUTO_RECHARGE.
     */
    public static void saveSwitchSettings(int magnateShow, int giftShow, int guardShow, int wealthShow, int voiceFee, int videoFee, int secretFreePayment) {
        if (magnateShow == 1) {
            PrefsUtils.putBooleanPref("KEY_LOCAL_TYRANT", true);
        } else {
            PrefsUtils.putBooleanPref("KEY_LOCAL_TYRANT", false);
        }
        if (giftShow == 1) {
            PrefsUtils.putBooleanPref("KEY_GIFT", true);
        } else {
            PrefsUtils.putBooleanPref("KEY_GIFT", false);
        }
        if (guardShow == 1) {
            PrefsUtils.putBooleanPref("KEY_GUARD", true);
        } else {
            PrefsUtils.putBooleanPref("KEY_GUARD", false);
        }
        if (wealthShow == 1) {
            PrefsUtils.putBooleanPref("KEY_TREASURE", true);
        } else {
            PrefsUtils.putBooleanPref("KEY_TREASURE", false);
        }
        if (voiceFee == 1) {
            PrefsUtils.putBooleanPref("KEY_SOUND_CHARGE", true);
        } else {
            PrefsUtils.putBooleanPref("KEY_SOUND_CHARGE", false);
        }
        if (videoFee == 1) {
            PrefsUtils.putBooleanPref("KEY_VIDEO_CHARGE", true);
        } else {
            PrefsUtils.putBooleanPref("KEY_VIDEO_CHARGE", false);
        }
        if (secretFreePayment == 1) {
            PrefsUtils.putBooleanPref("KEY_AUTO_RECHARGE", true);
        } else {
            PrefsUtils.putBooleanPref("KEY_AUTO_RECHARGE", false);
        }
    }

    /**
     * Gives the refresh layout a MaterialHeader without the bezier wave and a BallPulseFooter with
     * the Scale spinner style.
     */
    public static void setupRefreshHeaderFooter(SmartRefreshLayout refreshLayout, FragmentActivity activity) {
        MaterialHeader refreshHeader = new MaterialHeader(activity);
        refreshHeader.setShowBezierWave(false);
        // One color int for all five scheme entries, so the spinner keeps one color while turning.
        refreshHeader.setColorSchemeColors(-7695105, -7695105, -7695105, -7695105, -7695105);
        refreshLayout.setRefreshHeader(refreshHeader);
        // Animating and normal colors are the same, so the footer balls keep one color.
        int colorRefresh = activity.getResources().getColor(R.color.colorWaveRefresh);
        BallPulseFooter ballPulseFooter = new BallPulseFooter(activity);
        ballPulseFooter.setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale);
        ballPulseFooter.setAnimatingColor(colorRefresh);
        ballPulseFooter.setNormalColor(colorRefresh);
        refreshLayout.setRefreshFooter(ballPulseFooter);
    }

    /**
     * Builds a non-adjusting CommonNavigator whose title count and texts come from the string
     * array tabTextsResId. Each title has the normal and selected colors, the given text size and
     * plaza_tab_space side padding, and a tap moves viewPager to its index. The indicator line
     * uses mode 2 with fixed height, width and radius, accelerating at its start and decelerating
     * at its end.
     */
    public static void setupMagicIndicator(BadgePagerTitleView[] badgeViews, FragmentActivity activity, NoScrollViewPager viewPager, MagicIndicator magicIndicator, FragmentManager fm, List<Fragment> fragmentList, int tabTextsResId, net.lucode.hackware.magicindicator.IPageSelected
            pageSelectCallback, float textSize, int containerSpace) {
        final String[] titleTexts = activity.getResources().getStringArray(tabTextsResId);
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleTexts.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setBold(false);
                titleView.setText(titleTexts[index]);
                titleView.setNormalColor(context.getResources().getColor(R.color.colorBlackTitle_80));
                titleView.setSelectedColor(context.getResources().getColor(R.color.colorBlackTitle));
                titleView.setTextSize(textSize);
                int padding = context.getResources().getDimensionPixelSize(R.dimen.plaza_tab_space);
                titleView.setPadding(padding, 0, padding, 0);
                ClickFilter_Tool.setClickFilter_Listener(titleView, v -> viewPager.setCurrentItem(index));
                // With a badgeViews array each title is wrapped in a BadgePagerTitleView stored at
                // its index, so the array needs at least as many slots as titles; the badge starts
                // empty and auto-cancel is off, so selecting the tab does not remove it.
                if (badgeViews != null) {
                    badgeViews[index] = new BadgePagerTitleView(context);
                    badgeViews[index].setBadgeView(null);
                    badgeViews[index].setXBadgeRule(new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule(net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor.CONTENT_RIGHT, -net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 4.0)));
                    badgeViews[index].setYBadgeRule(new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule(net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor.CONTENT_TOP, net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3.0)));
                    badgeViews[index].setAutoCancelBadge(false);
                    badgeViews[index].setInnerPagerTitleView(titleView);
                    return badgeViews[index];
                }
                return titleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicatorEx linePagerIndicator = new HXLinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineHeight(context.getResources().getDimensionPixelSize(R.dimen.tab_indicator_h));
                linePagerIndicator.setLineWidth(context.getResources().getDimensionPixelSize(R.dimen.tab_indicator_w_12));
                linePagerIndicator.setRoundRadius(context.getResources().getDimensionPixelSize(R.dimen.shape_round_indicator));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Fragments are attached through ViewPagerHelper only when fragmentList is non-null;
        // otherwise only the indicator is set.
        if (fragmentList != null && titleTexts != null) {
            ViewPagerHelper.setupWithIndicatorDefault(magicIndicator, viewPager, fragmentList, Arrays.asList(titleTexts), fm, pageSelectCallback, containerSpace);
        }
    }

    public static void setupMagicIndicatorSimple(FragmentActivity activity, NoScrollViewPager viewPager, MagicIndicator magicIndicator, FragmentManager fm, List<Fragment> fragmentList, int tabTextsResId, net.lucode.hackware.magicindicator.IPageSelected pageSelectCallback, float textSize, int containerSpace) {
        AppUtils.setupMagicIndicator(null, activity, viewPager, magicIndicator, fm, fragmentList, tabTextsResId, pageSelectCallback, textSize, containerSpace);
    }

    /**
     * Inflated with a null parent, so the root's layout params in the layout file are not applied
     * until the caller attaches it.
     */
    public static ImageView createRedDotBadge(Context context) {
        return (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);
    }

    /**
     * The callback gets the inflated view before the window exists, to fill it in. The popup spans
     * the screen width below anchorView and takes focus; dimmedView is shown while it is open and
     * hidden on dismiss.
     */
    public static PopupWindow showPopupWindow(FragmentActivity fragmentActivity, View dimmedView, View anchorView, ViewCallback callback, int resLayout) {
        View popupView = LayoutInflater.from(fragmentActivity).inflate(resLayout, null);
        if (callback != null) {
            callback.onView(popupView);
        }
        PopupWindow popupWindow = new PopupWindow(popupView, ScreenUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set because, on older platform versions, a PopupWindow without
        // one does not react to outside touches or the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        AppUtils.setVisibilityByAlpha(dimmedView, 0.8f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> AppUtils.setVisibilityByAlpha(dimmedView, 1.0f));
        popupWindow.showAsDropDown(anchorView);
        return popupWindow;
    }

    /**
     * alpha only selects visibility: exactly 1.0 hides dimmedView and any other value shows it;
     * the value is never applied as view alpha. A null view does nothing.
     */
    public static void setVisibilityByAlpha(View dimmedView, float alpha) {
        if (dimmedView == null) {
            return;
        }
        if (alpha == 1.0f) {
            dimmedView.setVisibility(View.GONE);
        } else {
            dimmedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
     * first; the top, right and bottom drawables are cleared.
     */
    public static void setDrawableLeft(FragmentActivity activity, TextView textView, int resDrawable) {
        Drawable drawable = activity.getResources().getDrawable(resDrawable);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Inflates the earnings header with the background resource, the count text through
     * TextViewUtils.setFormattedNumberText, the money text and the explanation text.
     */
    public static View createGlobalEarningsHead(Context context, int resId, int number, int resStr, String money, int resExplain) {
        View headView = LinearLayout.inflate(context, R.layout.head_global_earnings, null);
        RelativeLayout gift_background = (RelativeLayout) headView.findViewById(R.id.gift_background);
        gift_background.setBackgroundResource(resId);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gift_background.getLayoutParams();
        // Keeps a 343:112 width-to-height shape over the screen width minus both list_left
        // margins; multiplying before dividing keeps integer precision. Example: 1080 wide with
        // list_left 45 gives 990 * 112 / 343 = 323.
        params.height = (ScreenUtils.getScreenWidth() - AppUtils.getDimenPixelSize(context, R.dimen.list_left) * 2) * 112 / 343;
        TextView gift_returns_piece = (TextView) headView.findViewById(R.id.gift_returns_piece);
        TextViewUtils.setFormattedNumberText(gift_returns_piece, resStr, number, context);
        TextView gift_returns_number = (TextView) headView.findViewById(R.id.gift_returns_number);
        gift_returns_number.setText(money);
        TextView tv_title_explain = (TextView) headView.findViewById(R.id.tv_title_explain);
        tv_title_explain.setText(resExplain);
        return headView;
    }

    /**
     * Shows the like count and, for status 0 or 1, the plain or selected icon with gray or link
     * color; other statuses leave icon and color. A tap sends the toggle; on success the same
     * views are bound again with the updated bean and then a like event is posted.
     */
    private static void setupLikeView(final FragmentActivity activity, final IBeanLike iBeanLike, final LinearLayout container_like, final ImageView iv_like_icon, final TextView tv_like_number) {
        tv_like_number.setText("" + iBeanLike.getLikeCount());
        int likeStatus = iBeanLike.getLikeStatus();
        if (likeStatus != 0) {
            if (likeStatus == 1) {
                iv_like_icon.setImageResource(R.mipmap.dynamic_like_sel);
                tv_like_number.setTextColor(activity.getResources().getColor(R.color.colorLink));
            }
        } else {
            iv_like_icon.setImageResource(R.mipmap.dynamic_like);
            tv_like_number.setTextColor(activity.getResources().getColor(R.color.colorNormalGray));
        }
        ActionCallback refreshCallback = () -> AppUtils.postLikeEvent(iBeanLike);
        ClickFilter_Tool.setClickFilter_Listener(container_like, v -> AppUtils.toggleLike(activity, iBeanLike, like -> AppUtils.setupLikeView(activity, like, container_like, iv_like_icon, tv_like_number), refreshCallback));
    }

    /**
     * A non-zero current status sends 0 with the http_msg_liked label; zero sends 1 with
     * http_msg_liking.
     */
    private static void toggleLike(final FragmentActivity activity, final IBeanLike iBeanLike, final LikeCallback likeCallback, final ActionCallback refreshCallback) {
        final int newState = iBeanLike.getLikeStatus();
        int liked, liking;
        if (newState != 0) {
            liked = R.string.http_msg_liked;
            liking = 0;
        } else {
            liked = R.string.http_msg_liking;
            liking = 1;
        }
        final int newStatus = liking;
        LoadState loadState = new LoadState<>(liked, 0, "dynamic/add/like");
        RetryApi.request(RequestApi.likeDynamic(iBeanLike.getId(), newStatus), new DialogCallback() {
            public void onProgress(int statusCode) {
            }

            public void onHide() {
            }

            // The bean is updated before either callback, so the rebind and the posted event both
            // see the new status and count. Example: status 0 sends 1, then setLikeStatus(1) and
            // addLike run, then the views rebind.
            public void onSuccess(LoadState loadState, JSONObject jSONObject) {
                iBeanLike.setLikeStatus(newStatus);
                switch (newStatus) {
                    case 0:
                        iBeanLike.cancelLike();
                        break;
                    case 1:
                        iBeanLike.addLike();
                        break;
                }
                if (likeCallback != null) {
                    likeCallback.onLike(iBeanLike);
                }
                if (refreshCallback != null) {
                    refreshCallback.onAction();
                }
            }

            public void onFailure(LoadState loadState, int retryCount) {
            }
        }, loadState, activity);
    }

    /**
     * Two-view follow binding. A non-zero flag shows followView, whose click runs greetingCallback
     * (or nothing when it is null), and hides followedView. Flag 0 shows only followedView, whose
     * click follows the user and on success binds both views again with the same callbacks,
     * switching to followView. No unfollow path is wired here.
     */
    public static void bindAttentionTextViews(final FragmentActivity activity, TextView followView, TextView followedView, final IBeanAttention iBeanAttention, ActionCallback greetingCallback, final ActionCallback refreshCallback) {
        if (iBeanAttention.getAttention_flag() != 0) {
            followedView.setVisibility(View.GONE);
            ClickFilter_Tool.setClickFilter_Listener(followedView, null);
            followView.setVisibility(View.VISIBLE);
            if (greetingCallback != null) {
                ClickFilter_Tool.setClickFilter_Listener(followView, v -> greetingCallback.onAction());
            } else {
                ClickFilter_Tool.setClickFilter_Listener(followView, null);
            }
        } else {
            followedView.setVisibility(View.VISIBLE);
            ClickFilter_Tool.setClickFilter_Listener(followedView, v -> AppUtils.toggleAttention(activity, iBeanAttention, attention -> AppUtils.bindAttentionTextViews(activity, followView, followedView, attention, greetingCallback, refreshCallback), refreshCallback));
            followView.setVisibility(View.GONE);
            ClickFilter_Tool.setClickFilter_Listener(followView, null);
        }
    }

    /**
     * Both states toggle the follow on click. Each success binds again through
     * bindAttentionWithDefault, which swaps refreshCallback for one that posts an attention event,
     * so the caller's refreshCallback only runs for the first toggle.
     */
    public static void bindAttentionTextViewsSimple(final FragmentActivity activity, final TextView followView, final TextView followedView, final IBeanAttention iBeanAttention, final ActionCallback refreshCallback) {
        if (iBeanAttention.getAttention_flag() != 0) {
            followedView.setVisibility(View.GONE);
            ClickFilter_Tool.setClickFilter_Listener(followedView, null);
            followView.setVisibility(View.VISIBLE);
            ClickFilter_Tool.setClickFilter_Listener(followView, v -> AppUtils.toggleAttention(activity, iBeanAttention, attention -> AppUtils.bindAttentionWithDefault(activity, followView, followedView, attention), refreshCallback));
        } else {
            followedView.setVisibility(View.VISIBLE);
            ClickFilter_Tool.setClickFilter_Listener(followedView, v -> AppUtils.toggleAttention(activity, iBeanAttention, attention -> AppUtils.bindAttentionWithDefault(activity, followView, followedView, attention), refreshCallback));
            followView.setVisibility(View.GONE);
            ClickFilter_Tool.setClickFilter_Listener(followView, null);
        }
    }

    /**
     * Binds the pair with a refresh step that posts an attention event for the bean.
     */
    public static void bindAttentionWithDefault(FragmentActivity fragmentActivity, TextView textView, TextView textView2, IBeanAttention iBeanAttention) {
        ActionCallback refreshCallback = () -> {
            AppUtils.postAttentionEvent(iBeanAttention);
        };
        AppUtils.bindAttentionTextViewsSimple(fragmentActivity, textView, textView2, iBeanAttention, refreshCallback);
    }

    /**
     * Image version: flag 0 shows the add background and icon, 1 the tick; other values leave the
     * view. A click toggles and on success binds this image again and posts an attention event.
     */
    public static void bindAttentionImage(final FragmentActivity activity, final ImageView tv_add_attention, final IBeanAttention iBeanAttention) {
        int status = iBeanAttention.getAttention_flag();
        if (status != 0) {
            if (status == 1) {
                tv_add_attention.setBackgroundResource(R.drawable.shape_attention_tick);
                tv_add_attention.setImageResource(R.mipmap.tick_white_ok);
            }
        } else {
            tv_add_attention.setBackgroundResource(R.drawable.shape_attention_add);
            tv_add_attention.setImageResource(R.mipmap.tick_white_add);
        }
        ActionCallback refreshCallback = () -> AppUtils.postAttentionEvent(iBeanAttention);
        ClickFilter_Tool.setClickFilter_Listener(tv_add_attention, v -> AppUtils.toggleAttention(activity, iBeanAttention, attention -> AppUtils.bindAttentionImage(activity, tv_add_attention, attention), refreshCallback));
    }

    /**
     * Only sets the click; the view is not bound again after the toggle, so any visual change has
     * to come from refreshCallback.
     */
    public static void setupAttentionClick(final FragmentActivity activity, final View view, final IBeanAttention iBeanAttention, final ActionCallback refreshCallback) {
        ClickFilter_Tool.setClickFilter_Listener(view, v -> AppUtils.toggleAttention(activity, iBeanAttention, null, refreshCallback));
    }

    /**
     * A non-zero flag sends 0 with the http_msg_followed label; zero sends 1 with
     * http_msg_following. On success the bean's flag is set to the sent value before
     * attentionCallback and then refreshCallback run, so both see the new state.
     */
    private static void toggleAttention(final FragmentActivity activity, final IBeanAttention iBeanAttention, final AttentionCallback attentionCallback, final ActionCallback refreshCallback) {
        final int newState = iBeanAttention.getAttention_flag();
        int followed, following;
        if (newState != 0) {
            followed = R.string.http_msg_followed;
            following = 0;
        } else {
            followed = R.string.http_msg_following;
            following = 1;
        }
        final int newStatus = following;
        LoadState loadState = new LoadState<>(followed, 0, "user/add/attention");
        RetryApi.request(RequestApi.setUserFlag(iBeanAttention.getUserId(), newStatus), new DialogCallback() {
            public void onProgress(int statusCode) {
            }

            public void onHide() {
            }

            public void onSuccess(LoadState loadState, JSONObject jSONObject) {
                iBeanAttention.setAttention_flag(newStatus);
                if (attentionCallback != null) {
                    attentionCallback.onAttention(iBeanAttention);
                }
                if (refreshCallback != null) {
                    refreshCallback.onAction();
                }
            }

            public void onFailure(LoadState loadState, int retryCount) {
            }
        }, loadState, activity);
    }

    /**
     * index is the view id looked up in the holder. Sizes arrive as dimension resource ids and are
     * read with getDimenPixelSize. A click only logs the name; the shown name goes through
     * AppUtils2.maskFirstChar, and the attention icon is bound through updateAttentionIcon with
     * the ranking bean.
     */
    public static void bindRankingItem(final FragmentActivity activity, com.chad.library.adapter.base.BaseViewHolder baseViewHolder, int index, BeanRankingChildren beanRankingChildren, int resRankingCoverHeight, int resRankingCoverTopMargin, int resIdCover, int resUserPhotoSize, int resNickNameTopMargin, int resIdSort) {
        View layout = baseViewHolder.getView(index);
        ClickFilter_Tool.setClickFilter_Listener(layout, v -> Logger.logError(beanRankingChildren.getName()));
        int rankingCoverHeight = AppUtils.getDimenPixelSize(activity, resRankingCoverHeight);
        int rankingCoverTopMargin = AppUtils.getDimenPixelSize(activity, resRankingCoverTopMargin);
        ImageView iv_ranking_cover = (ImageView) layout.findViewById(R.id.iv_ranking_cover);
        iv_ranking_cover.setImageResource(resIdCover);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_ranking_cover.getLayoutParams();
        params.height = rankingCoverHeight;
        params.topMargin = rankingCoverTopMargin;
        ImageView iv_user_photo = (ImageView) layout.findViewById(R.id.iv_user_photo);
        new ImageLoader.Builder(activity).into(iv_user_photo).setUrl(beanRankingChildren.getAvatar()).setPlaceholder(R.mipmap.default_square).setError(R.mipmap.default_square).build();
        params = (RelativeLayout.LayoutParams) iv_user_photo.getLayoutParams();
        params.width = AppUtils.getDimenPixelSize(activity, resUserPhotoSize);
        params.height = AppUtils.getDimenPixelSize(activity, resUserPhotoSize);
        TextView tv_nickname = (TextView) layout.findViewById(R.id.tv_nickname);
        tv_nickname.setText(AppUtils2.maskFirstChar(beanRankingChildren.getName()));
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tv_nickname.getLayoutParams();
        params2.topMargin = AppUtils.getDimenPixelSize(activity, resNickNameTopMargin);
        ((TextView) layout.findViewById(R.id.tv_ranking_sort)).setText(resIdSort);
        ((TextView) layout.findViewById(R.id.tv_coins)).setText("" + beanRankingChildren.getCoins());
        AppUtils.updateAttentionIcon(activity, (ImageView) layout.findViewById(R.id.iv_attention), beanRankingChildren);
    }

    /**
     * Binds the withdraw panel. modeSelected sets the starting tick; the payment_mode_alipay row
     * ticks code 2 and runs actionCallback, and the payment_mode_weixin row, hidden with its line
     * when showDark is true, ticks code 1 and runs withdrawByWeixin. The rule text is built from
     * the balance bean, or hidden when the bean is null.
     */
    public static void bindWalletPayment(final FragmentActivity activity, int viewId, BeanMyPurseBalance beanMyPurseBalance, int resTextColor, int resText, int resIdAlipay, int resIdWeixin, int resIdWithDraw, ActionCallback actionCallback, ActionCallback withdrawByWeixin, ActionCallback withdrawCallback, int modeSelected, boolean showDark) {
        View itemView = activity.findViewById(viewId);
        final ImageView alipay_tick = (ImageView) itemView.findViewById(R.id.alipay_tick);
        final ImageView weixin_tick = (ImageView) itemView.findViewById(R.id.weixin_tick);
        AppUtils.setPaymentTick(alipay_tick, weixin_tick, modeSelected);
        final TextView tv_payment_mode = (TextView) itemView.findViewById(R.id.tv_payment_mode);
        tv_payment_mode.setTextColor(activity.getResources().getColor(resTextColor));
        tv_payment_mode.setText(resText);
        final RelativeLayout payment_mode_alipay = (RelativeLayout) itemView.findViewById(R.id.payment_mode_alipay);
        ClickFilter_Tool.setClickFilter_Listener(payment_mode_alipay, (View v) -> {
            AppUtils.setPaymentTick(alipay_tick, weixin_tick, 2);
            if (actionCallback != null) {
                actionCallback.onAction();
            }
        });
        ((TextView) itemView.findViewById(R.id.tv_withdraw_alipay)).setText(resIdAlipay);
        final RelativeLayout payment_mode_weixin = (RelativeLayout) itemView.findViewById(R.id.payment_mode_weixin);
        final View withdrawLine = itemView.findViewById(R.id.view_line);
        if (showDark) {
            payment_mode_weixin.setVisibility(View.GONE);
            withdrawLine.setVisibility(View.GONE);
        } else {
            ClickFilter_Tool.setClickFilter_Listener(payment_mode_weixin, (View v) -> {
                AppUtils.setPaymentTick(alipay_tick, weixin_tick, 1);
                if (withdrawByWeixin != null) {
                    withdrawByWeixin.onAction();
                }
            });
            ((TextView) itemView.findViewById(R.id.tv_withdraw_weixin)).setText(resIdWeixin);
        }
        TextView tv_rule = (TextView) itemView.findViewById(R.id.tv_rule);
        if (beanMyPurseBalance != null) {
            // Both scopes are comma-separated and need at least two parts, read as [0] and [1]:
            // withdrawScope "10,500" with withdrawCoinsScope "100,5000" puts 10 and 100, then 500
            // and 5000, between the wallet_withdraw_rule strings.
            String[] withdrawScopeArr = beanMyPurseBalance.getWithdrawScope().split(",");
            String[] coinsScopeArr = beanMyPurseBalance.getWithdrawCoinsScope().split(",");
            // The rate string is a fraction shown as a percentage number: "0.25" becomes 25.0,
            // then "25" after formatMoney.
            String withdrawRate = AppUtils.formatMoney(Double.parseDouble(beanMyPurseBalance.getWithdrawRate()) * 100);
            String withdrawHighFee = beanMyPurseBalance.getWithdrawHighFee();
            String ruleStr = activity.getResources().getString(R.string.wallet_withdraw_rule) + withdrawScopeArr[0] + activity.getResources().getString(R.string.wallet_withdraw_rule_2) + coinsScopeArr[0] + activity.getResources().getString(R.string.wallet_withdraw_rule_3) + withdrawScopeArr[1] + activity.getResources().getString(R.string.wallet_withdraw_rule_2) + coinsScopeArr[1] + activity.getResources().getString(R.string.wallet_withdraw_rule_4) + withdrawRate + activity.getResources().getString(R.string.wallet_withdraw_rule_5) + withdrawHighFee + activity.getResources().getString(R.string.wallet_withdraw_rule_6);
            tv_rule.setText(ruleStr);
        } else {
            tv_rule.setVisibility(View.GONE);
        }
        Button btn_wallet_withdraw = (Button) itemView.findViewById(R.id.btn_wallet_withdraw);
        btn_wallet_withdraw.setText(resIdWithDraw);
        ClickFilter_Tool.setClickFilter_Listener(btn_wallet_withdraw, v -> {
            if (withdrawCallback != null) {
                withdrawCallback.onAction();
            }
        });
    }

    /**
     * Only an enabled button gets the btn_getting_code text; disabling leaves the text as it was.
     */
    public static void setupGetCodeButton(Button button, boolean enabled) {
        button.setEnabled(enabled);
        if (enabled) {
            button.setText(R.string.btn_getting_code);
        }
    }

    // selectCode: 1 = WeChat, 2 = Alipay
    public static void setPaymentTick(ImageView alipayTick, ImageView weixinTick, int selectCode) {
        // Any code other than 1 or 2 leaves both ticks unchanged. The chosen tick gets the ok
        // background and white tick image, the other the plain background and no image.
        switch (selectCode) {
            case 1:
                weixinTick.setBackgroundResource(R.drawable.shape_tick_ok);
                weixinTick.setImageResource(R.mipmap.tick_white_ok);
                alipayTick.setBackgroundResource(R.drawable.shape_tick);
                alipayTick.setImageDrawable(null);
                break;
            case 2:
                alipayTick.setBackgroundResource(R.drawable.shape_tick_ok);
                alipayTick.setImageResource(R.mipmap.tick_white_ok);
                weixinTick.setBackgroundResource(R.drawable.shape_tick);
                weixinTick.setImageDrawable(null);
                break;
        }
    }

    /**
     * The click is set only for a non-null callback; icon and title come from resource ids.
     */
    public static void setupIconItem(View view, int iconResId, int titleResId, ActionCallback actionCallback) {
        if (actionCallback != null) {
            ClickFilter_Tool.setClickFilter_Listener(view, v -> actionCallback.onAction());
        }
        ((ImageView) view.findViewById(R.id.iv_dynamic_icon)).setImageResource(iconResId);
        ((TextView) view.findViewById(R.id.tv_dynamic_title)).setText(titleResId);
    }

    /**
     * Binds a feed item. The head part (avatar, VIP mark, name, age and sex, time, follow area)
     * and the content part (text or topic, pictures, gifts, comments, likes, delete or report) are
     * each skipped when their view is null. clickable marks the list form: text limited to three
     * lines, text taps opening the detail, and no give-gift button.
     */
    public static void bindDynamicItem(final FragmentActivity activity, final BeanDynamic beanDynamic, View bottomLine, View dynamicHead, View dynamicContent, boolean clickable, boolean canNotLink, DynamicPicturesLayout.PictureClickListener pictureClickListener, final ActionCallback actionCallback) {
        if (dynamicHead != null) {
            RoundImageView iv_user_photo = (RoundImageView) dynamicHead.findViewById(R.id.iv_user_photo);
            new ImageLoader.Builder(activity).into(iv_user_photo).skipMemoryCache(true).setUrl(beanDynamic.getAvatar()).setPlaceholder(R.mipmap.default_square).setError(R.mipmap.default_square).build();
            ImageView ivUserVIP = (ImageView) dynamicHead.findViewById(R.id.ivUserVIP);
            // A non-zero vipStatus shows the mark; vipType 0 picks icon_vip and any other type
            // icon_vip_life.
            if (beanDynamic.getVipStatus() != 0) {
                ivUserVIP.setVisibility(View.VISIBLE);
                ivUserVIP.setImageResource(beanDynamic.getVipType() == 0 ? R.mipmap.icon_vip : R.mipmap.icon_vip_life);
            } else {
                ivUserVIP.setVisibility(View.GONE);
            }
            ClickFilter_Tool.setClickFilter_Listener(iv_user_photo, v -> {
                if (actionCallback != null) {
                    actionCallback.onAction();
                }
            });
            final TextView tv_nickname = (TextView) dynamicHead.findViewById(R.id.tv_nickname);
            tv_nickname.setText(beanDynamic.getName());
            tv_nickname.setBackgroundResource(R.drawable.water_white_selector);
            ClickFilter_Tool.setClickFilter_Listener(tv_nickname, v -> {
                if (actionCallback != null) {
                    actionCallback.onAction();
                }
            });
            TextView tv_gender = (TextView) dynamicHead.findViewById(R.id.tv_gender);
            AppUtils2.setNumberText(tv_gender, beanDynamic.getAge());
            // sex 1 gets the boy styling; every other value, 0 included, gets the girl styling.
            if (beanDynamic.getSex() == 1) {
                tv_gender.setBackgroundResource(R.drawable.shape_gender_boy);
                AppUtils.setDrawableLeft(activity, tv_gender, R.mipmap.boy);
            } else {
                tv_gender.setBackgroundResource(R.drawable.shape_gender_girl);
                AppUtils.setDrawableLeft(activity, tv_gender, R.mipmap.girl);
            }
            TextView tv_time = (TextView) dynamicHead.findViewById(R.id.tv_time);
            tv_time.setText(DateTimeUtils.getRelativeTime(beanDynamic.getCreateDate(), activity));
            FrameLayout frame_attention = (FrameLayout) dynamicHead.findViewById(R.id.frame_attention);
            String userId = ActiveCallTracker.getUserId();
            // The follow area is hidden on the signed-in user's own items; for others the greeting
            // view opens a chat and the add view follows, each follow posting an attention event.
            if (!AppUtils.isEmpty(userId) && userId.equals(beanDynamic.getUserId())) {
                frame_attention.setVisibility(View.GONE);
            } else {
                frame_attention.setVisibility(View.VISIBLE);
                TextView tv_add_attention = (TextView) dynamicHead.findViewById(R.id.tv_add_attention);
                TextView tv_greeting = (TextView) dynamicHead.findViewById(R.id.tv_greeting);
                ActionCallback actionCallback1 = () -> {
                    AppUtils.openChatWithDynamicUser(activity, beanDynamic);
                };
                ActionCallback refreshCallback = () -> {
                    AppUtils.postAttentionEvent(beanDynamic);
                };
                AppUtils.bindAttentionTextViews(activity, tv_greeting, tv_add_attention, beanDynamic, actionCallback1, refreshCallback);
            }
        }
        // bottomLine is made visible first and must be non-null whenever dynamicContent is
        // non-null.
        if (dynamicContent != null) {
            bottomLine.setVisibility(View.VISIBLE);
            final JustifyTextView tv_content = (JustifyTextView) dynamicContent.findViewById(R.id.tv_content);
            tv_content.setVisibility(View.VISIBLE);
            String strContent;
            if (AppUtils.isEmpty(beanDynamic.getContent())) {
                strContent = "";
            } else {
                strContent = beanDynamic.getContent();
            }
            // Without a topic, empty text hides both the text and bottomLine; otherwise
            // setTextJustified gets false in list form and true in detail form. With a topic,
            // TopicTextHelper draws it in colorProgress at 16sp; tapping the topic opens the topic
            // page unless canNotLink, and the other tap callback opens the detail only in list
            // form.
            if (AppUtils.isEmpty(beanDynamic.getTopic())) {
                if (strContent.equals("")) {
                    bottomLine.setVisibility(View.GONE);
                    tv_content.setVisibility(View.GONE);
                } else if (clickable) {
                    tv_content.setTextJustified(strContent, false);
                } else {
                    tv_content.setTextJustified(strContent, true);
                }
            } else {
                List<String> topicNames = new ArrayList<>();
                topicNames.add(beanDynamic.getTopic());
                TopicTextHelper.bindTopicText(topicNames, strContent, tv_content, new TopicSpan.ClickListener() {
                    @Override
                    public void onClick(View widget) {
                        if (!canNotLink) {
                            AppUtils.openTopicDetail(activity, beanDynamic.getTopic());
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setAntiAlias(true);
                        ds.setColor(activity.getResources().getColor(R.color.colorProgress));
                        ds.setTextSize(ScreenUtils.spToPx(16.0f));
                    }
                }, () -> {
                    if (clickable) {
                        AppUtils.openDynamicDetail(activity, beanDynamic);
                    }
                });
            }
            if (clickable) {
                tv_content.setMaxLines(3);
            } else {
                tv_content.setMaxLines(Integer.MAX_VALUE);
            }
            DynamicPicturesLayout dynamic_pictures = (DynamicPicturesLayout) dynamicContent.findViewById(R.id.dynamic_pictures);
            dynamic_pictures.setImages(activity, beanDynamic.getPictureList(), pictureClickListener);
            ImageView iv_gift_image = (ImageView) dynamicContent.findViewById(R.id.iv_gift_image);
            iv_gift_image.setImageResource(R.mipmap.dynamic_gift);
            final TextView tv_gift = (TextView) dynamicContent.findViewById(R.id.tv_gift);
            if (beanDynamic.getGiftCount() > 0) {
                tv_gift.setVisibility(View.VISIBLE);
                tv_gift.setText("" + beanDynamic.getGiftCount());
            } else {
                tv_gift.setVisibility(View.GONE);
            }
            final LinearLayout container_gift = (LinearLayout) dynamicContent.findViewById(R.id.container_gift);
            TextView tv_give_gift = (TextView) dynamicContent.findViewById(R.id.tv_give_gift);
            String otherUserId = beanDynamic.getUserId();
            String userId = ActiveCallTracker.getUserId();
            // The give-gift button appears only in detail form, with a user signed in and the item
            // belonging to someone else; otherwise the gift area loses its backgrounds, the count
            // uses the link color, and no new listener is set.
            if (!clickable && !AppUtils.isEmpty(userId) && !otherUserId.equals(userId)) {
                tv_gift.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                tv_give_gift.setVisibility(View.VISIBLE);
                iv_gift_image.setBackgroundResource(R.drawable.shape_white_circle);
                container_gift.setBackgroundResource(R.drawable.shape_gifts);
                ClickFilter_Tool.setClickFilter_Listener(container_gift, v -> AppUtils.openGiveGifts(activity, beanDynamic.getId(), otherUserId));
            } else {
                tv_gift.setTextColor(activity.getResources().getColor(R.color.colorLink));
                tv_give_gift.setVisibility(View.GONE);
                iv_gift_image.setBackground(null);
                container_gift.setBackground(null);
            }
            TextView tv_comments_number = (TextView) dynamicContent.findViewById(R.id.tv_comments_number);
            tv_comments_number.setText("" + beanDynamic.getCommentCount());
            final LinearLayout container_like = (LinearLayout) dynamicContent.findViewById(R.id.container_like);
            final ImageView iv_like_icon = (ImageView) dynamicContent.findViewById(R.id.iv_like_icon);
            final TextView tv_like_number = (TextView) dynamicContent.findViewById(R.id.tv_like_number);
            AppUtils.setupLikeView(activity, beanDynamic, container_like, iv_like_icon, tv_like_number);
            LinearLayout container_more = (LinearLayout) dynamicContent.findViewById(R.id.container_more);
            ImageView iv_more = (ImageView) dynamicContent.findViewById(R.id.iv_more);
            // Own items show a delete icon that asks for confirmation and then calls deleteDynamic
            // with clickable; other items show a report icon opening Activity_Report with type 2
            // and the item id.
            if (!AppUtils.isEmpty(userId) && userId.equals(beanDynamic.getUserId())) {
                iv_more.setImageResource(R.mipmap.dynamic_delete);
                ClickFilter_Tool.setClickFilter_Listener(container_more, v -> DialogFactory.showDeleteConfirmDialog(activity, () -> AppUtils.deleteDynamic(activity, clickable, beanDynamic.getId()), R.string.dynamic_delete));
            } else {
                iv_more.setImageResource(R.mipmap.dynamic_report);
                ClickFilter_Tool.setClickFilter_Listener(container_more, v -> Activity_Report.open(activity, 2, beanDynamic.getId()));
            }
        }
    }

    /**
     * Sends the request built by RequestApi.getPhotosByIds with the id as a string, labelled with
     * http_msg_delete and the user/delete/photo path. On success a refresh event with code 109 is
     * posted and a success dialog shows for 2 seconds.
     */
    public static void deletePhoto(final FragmentActivity activity, int photoId) {
        LoadState loadState = new LoadState<>(R.string.http_msg_delete, 0, "user/delete/photo");
        RetryApi.request(RequestApi.getPhotosByIds("" + photoId), new DialogCallback() {
            public void onProgress(int statusCode) {
            }

            public void onHide() {
            }

            public void onSuccess(LoadState loadState, JSONObject jSONObject) {
                AppUtils.postRefreshEvent();
                final CustomDialog customDialog = DialogFactory.showUploadSuccessDialog(activity, R.string.comment_success_delete);
                ThreadUtils.postDelayed(() -> customDialog.dismiss(), 2000L);
            }

            public void onFailure(LoadState loadState, int retryCount) {
            }
        }, loadState, activity);
    }

    /**
     * On success posts the dynamic id through postEvent (code 118), shows a success dialog and
     * closes it after 2 seconds. The page also finishes then, only when isDetail is false;
     * bindDynamicItem passes clickable here, so a delete from the non-clickable full view closes
     * the page and one from a list keeps it.
     */
    public static void deleteDynamic(final FragmentActivity activity, final boolean isDetail, final String dynamicId) {
        LoadState loadState = new LoadState<>(R.string.http_msg_delete, 0, "dynamic/delete");
        RetryApi.request(RequestApi.favoriteDynamic(dynamicId), new DialogCallback() {
            public void onProgress(int statusCode) {
            }

            public void onHide() {
            }

            public void onSuccess(LoadState loadState, JSONObject jSONObject) {
                AppUtils.postEvent(dynamicId);
                final CustomDialog customDialog = DialogFactory.showUploadSuccessDialog(activity, R.string.comment_success_delete);
                ThreadUtils.postDelayed(() -> {
                    customDialog.dismiss();
                    if (!isDetail) {
                        ((BaseActivity) activity).finishPage();
                    }
                }, 2000L);
            }

            public void onFailure(LoadState loadState, int retryCount) {
            }
        }, loadState, activity);
    }

    /**
     * Keeps the clickable flag, background, "SEND_TAG" tag and click listener in step: clickable
     * sets all four, otherwise the gray background is used, the tag cleared and the listener
     * removed.
     */
    public static void setupCommentSendState(View tv_comment_send, boolean clickable, View.OnClickListener commentCallback) {
        tv_comment_send.setClickable(clickable);
        if (clickable) {
            tv_comment_send.setBackgroundResource(R.drawable.state_button_comment);
            tv_comment_send.setTag("SEND_TAG");
            ClickFilter_Tool.setClickFilter_Listener(tv_comment_send, commentCallback);
            Logger.logError("tv_comment_send.setClickable(true)");
        } else {
            tv_comment_send.setBackgroundResource(R.drawable.state_button_comment_gray);
            tv_comment_send.setTag(null);
            ClickFilter_Tool.setClickFilter_Listener(tv_comment_send, null);
            Logger.logError("tv_comment_send.setClickable(false)");
        }
    }

    /**
     * With clickable true the active look and the tag are set, while the listener passed on is
     * null.
     */
    public static void setCommentSendStateNoListener(View tv_comment_send, boolean clickable) {
        setupCommentSendState(tv_comment_send, clickable, null);
    }

    /**
     * Shows the upgrade dialog for status 1 (optional) or 2 (forced) and calls callback.onShare
     * with the share data when the flow ends. The boolean is false when no dialog is shown (status
     * 0, or an optional version already ignored) and true when the dialog closes by cancel, ignore
     * or denied permission; confirming with permission starts the download and calls no callback.
     * Other non-zero statuses get the default cancel text and no ignore id.
     */
    public static void checkAppUpdate(final FragmentActivity activity, final BeanConfig config, final ShareCallback callback) {
        final int status = config.getAndroidIsUpdate();
        if (status != 0) {
            int cancelId = R.string.btn_dialog_cancel;
            int stringId = -1;
            if (status == 1) {
                cancelId = R.string.btn_dialog_refused;
                stringId = R.string.btn_dialog_ignore;
                // An optional update the user already chose to ignore
                String tempVersion = PrefsUtils.getStringPref("server_update_version", null);
                if (tempVersion != null && tempVersion.equals(config.getAndroidVersion())) {
                    if (callback != null) {
                        callback.onShare(false, config.getShare());
                    }
                    return;
                }
            } else if (status == 2) {
                // Forced updates keep stringId at -1 as the ignore text id, and the cancel button
                // reads as exit.
                cancelId = R.string.btn_dialog_exit;
            }
            // String.format puts the server's Android version into the upgrade title; each <br> in
            // the update text becomes a newline.
            String title = String.format(activity.getResources().getString(R.string.btn_dialog_upgrade_title), config.getAndroidVersion());
            final UpgradeDialog upgradeDialog = UpgradeDialog.newInstance(activity.getSupportFragmentManager());
            upgradeDialog.setTitle(title);
            upgradeDialog.setMessage(AppUtils.replaceBrWithNewline(config.getAndroidUpdateText()));
            upgradeDialog.setConfirmText(R.string.btn_dialog_update);
            upgradeDialog.setIgnoreText(stringId);
            upgradeDialog.setCancelText(cancelId);
            upgradeDialog.setCancelOutside(false);
            upgradeDialog.setBlockBack(true);
            // Confirm asks for basic permissions first; granted starts ApkDownloader on the
            // Android download URL, denied continues with onShare(true).
            upgradeDialog.setConfirmListener(new UpgradeDialog.ConfirmButtonListener() {
                public void onConfirm() {
                    PermissionHelper.requestBasicPermissions(activity, () -> {
                        new ApkDownloader(activity, config.getAndroidDownloadUrl()).startDownload();
                    }, () -> {
                        if (callback != null) {
                            callback.onShare(true, config.getShare());
                        }
                    });
                }

                // Cancel on a forced update exits the app; on any other status it continues with
                // onShare(true).
                public void onCancel() {
                    if (status == 2) {
                        PartyBoyManager.getInstance().exitApp();
                    } else if (callback != null) {
                        callback.onShare(true, config.getShare());
                    }
                }
            });
            // Ignore stores the version under server_update_version, which the status 1 check
            // above compares on later calls, then continues with onShare(true) and posts a
            // CityEvent with code 101 carrying the version.
            upgradeDialog.setIgnoreListener(() -> {
                PrefsUtils.putStringPref("server_update_version", config.getAndroidVersion());
                if (callback != null) {
                    callback.onShare(true, config.getShare());
                }
                CityEvent cityEvent = new CityEvent(101);
                cityEvent.setData(config.getAndroidVersion());
                org.greenrobot.eventbus.EventBus.getDefault().post(cityEvent);
            });
            upgradeDialog.show();
        } else if (callback != null) {
            callback.onShare(false, config.getShare());
        }
    }

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED.
     */
    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Saves bitmap as savePath/fileName.png. Nothing is written when external storage is not
     * mounted or the file already exists, so an existing file is never replaced; missing
     * directories are created first.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String savePath, String fileName) {
        FileOutputStream fileOutputStream = null;
        if (!isExternalStorageMounted()) {
            return;
        }
        File filePath = new File(savePath);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        File path = new File(savePath, fileName + ".png");
        if (path.exists()) {
            return;
        }
        try {
            fileOutputStream = new FileOutputStream(path);
            // PNG is lossless, so compress ignores the quality value 100; the stream is flushed
            // only when compression reports success.
            if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                fileOutputStream.flush();
            }
        } catch (FileNotFoundException e) {
            // A failed open or write deletes the partly written file; the stream is still closed
            // after the try.
            path.delete();
            e.printStackTrace();
        } catch (IOException e2) {
            path.delete();
            e2.printStackTrace();
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e5) {
                e5.printStackTrace();
            }
        }
    }

    /**
     * If the first child of the content view has fitsSystemWindows, the system has already padded
     * it for the window insets, and that padding is copied to rootView. Otherwise a new dispatch
     * of insets is requested for rootView.
     */
    public static void applyWindowInsetsPadding(Activity activity, View rootView) {
        boolean statusAvailable = false;
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            View insetsView = ((ViewGroup) contentView).getChildAt(0);
            if (insetsView != null && ViewCompat.getFitsSystemWindows(insetsView)) {
                rootView.setPadding(insetsView.getPaddingLeft(), insetsView.getPaddingTop(), insetsView.getPaddingRight(), insetsView.getPaddingBottom());
                statusAvailable = true;
            }
        }
        if (!statusAvailable) {
            ViewCompat.requestApplyInsets(rootView);
        }
    }

    /**
     * isFullScreen passes 0 as the translucent status offset, otherwise the status bar height.
     * decorationLayout serves as the overlay view and the page-change listener and gets the helper
     * back through setWatcherHolder, linking the two both ways.
     */
    public static com.github.ielse.imagewatcher.ImageWatcherHelper createImageWatcher(DecorationLayout decorationLayout, FragmentActivity activity, boolean isFullScreen) {
        com.github.ielse.imagewatcher.ImageWatcherHelper imageWatcher = com.github.ielse.imagewatcher.ImageWatcherHelper.with(activity, new ImageWatcherLoader())
                .setTranslucentStatus(isFullScreen ? 0 : StatusBarUtils.getStatusBarHeight(activity))
                .setErrorImageRes(R.mipmap.error_picture)
                .setOtherView(decorationLayout)
                .addOnPageChangeListener(decorationLayout)
                .setLoadingUIProvider(new ImageWatcherListener());
        decorationLayout.setWatcherHolder(imageWatcher);
        return imageWatcher;
    }

    /**
     * Only chat info with sex 0 triggers the coin check; every other value goes straight to
     * actionCallbackEnough. The price is the video fee coins, or the voice fee coins for
     * AVChatType.AUDIO, compared with chargeCoins of NimNoteManager's cached note, which must be
     * non-null.
     */
    public static void checkCallCoinsEnough(final FragmentActivity activity, AVChatType avChatType, NimChattingInfo nimChattingInfo, final ActionCallback actionCallbackEnough, final ActionCallback actionCallbackNotEnough) {
        if (nimChattingInfo.getSex() == 0) {
            NimPagerNote nimPagerNote = NimNoteManager.getInstance().getCachedNote();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(activity.getResources().getString(R.string.chat_enough_coin));
            int chatCoin = nimChattingInfo.getVideoFeeCoins();
            if (avChatType == AVChatType.AUDIO) {
                chatCoin = nimChattingInfo.getVoiceFeeCoins();
                stringBuilder.append(activity.getResources().getString(R.string.input_panel_audio_call));
            } else {
                stringBuilder.append(activity.getResources().getString(R.string.input_panel_video_call));
            }
            stringBuilder.append(chatCoin).append(activity.getResources().getString(R.string.chat_enough_coin1));
            // Equal amounts pass: 10 charge coins against a price of 10 runs the enough callback.
            // Below the price a notice opens, and its go action runs actionCallbackNotEnough and
            // then opens the recharge page 1 second later.
            if (nimPagerNote.getChargeCoins() < chatCoin) {
                final String content = stringBuilder.toString();
                final ActionCallback actionCallbackGo = () -> {
                    if (actionCallbackNotEnough != null) {
                        actionCallbackNotEnough.onAction();
                    }
                    ThreadUtils.postDelayed(() -> {
                        AppUtils.openRecharge(activity);
                    }, 1000L);
                };
                DialogFactory.showRechargeGoNotice(activity, content, actionCallbackGo);
            } else if (actionCallbackEnough != null) {
                actionCallbackEnough.onAction();
            }
        } else if (actionCallbackEnough != null) {
            actionCallbackEnough.onAction();
        }
    }

    /**
     * 999 and above give 999, e.g. 1500 gives 999; smaller values, negatives included, are
     * returned unchanged.
     */
    public static int capAt999(int num) {
        return num < 999 ? num : 999;
    }

    /**
     * True only for 1; 2 or -1 give false.
     */
    public static boolean isEqualOne(int num) {
        return num == 1;
    }

    /**
     * 监听软键盘：收起时清除焦点，再回调（可为 null）。
     */
    public static void setupKeyboardListener(View view, ActionCallback actionCallback) {
        // A null view does nothing. Keyboard-shown events are ignored and nothing is logged,
        // unlike setupWatcherAndRefresh.
        if (view == null) {
            return;
        }
        new KeyboardVisibilityObserver(view).addListener(new KeyboardVisibilityObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
            }

            @Override
            public void onKeyboardHidden() {
                view.clearFocus();
                if (actionCallback != null) {
                    actionCallback.onAction();
                }
            }
        });
    }
}
