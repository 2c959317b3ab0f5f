/*
 * Static helpers shared by the app's pages: text, number and phone formatting, page navigation,
 * login and logout state kept in preferences, keyboard and view animation, and binding of repeated
 * widgets such as setting rows, toggles, badges, tab bars, posts, like and follow buttons. Most UI
 * helpers find views by id, fill them and attach clicks through ClickFilter_Tool. Network helpers
 * build an HttpMsg and an IParse_ProgressDialog, hand both to RetrofitTask_ProgressDialog, and
 * change local beans and widgets only in the success callback. State is shared through PrefsUtils
 * keys, PartyBoyManager and AppCache, so several helpers read values that others write; for
 * example, saveUserData rewrites the privacy keys that the toggle rows and switchButton read back.
 */
package com.seltaza.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.adapter.Adapter_Empty;
import com.seltaza.agency.IAnim_Action;
import com.seltaza.agency.IAttentionAction;
import com.seltaza.agency.IBehaviorFooter;
import com.seltaza.agency.IDealWith_Action;
import com.seltaza.agency.IExecuteAction;
import com.seltaza.agency.IKeyBoard;
import com.seltaza.agency.ILikeAction;
import com.seltaza.agency.IPopupViewAction;
import com.seltaza.agency.IReloadAction;
import com.seltaza.apkupdate.AutoDownloadSetupAPK;
import com.seltaza.app.ActivityStack;
import com.seltaza.app.PartyBoyApp;
import com.seltaza.app.PartyBoyManager;
import com.seltaza.constant.Constant;
import com.seltaza.core.customdialog.CreateDialogTools;
import com.seltaza.core.customdialog.DialogUpGrade;
import com.seltaza.core.fragment.BasePageFragment;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.debug.Console;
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
import com.seltaza.glide.ImageLoader;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.nim.app.AppCache;
import com.seltaza.nim.app.SessionHelper;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.app.entity.NimUserInfoExc;
import com.seltaza.nim.app.manager.NimTools;
import com.seltaza.nim.app.preference.NimPreferences;
import com.seltaza.nim.app.preference.UserPreferences;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Ad;
import com.seltaza.partyboy.page.Activity_Bind_Phone;
import com.seltaza.partyboy.page.Activity_CityPicker;
import com.seltaza.partyboy.page.Activity_Dynamic_Detail;
import com.seltaza.partyboy.page.Activity_Give_Gifts;
import com.seltaza.partyboy.page.Activity_Guide;
import com.seltaza.partyboy.page.Activity_HomePage;
import com.seltaza.partyboy.page.Activity_HomePage_Mine;
import com.seltaza.partyboy.page.Activity_IM_HomePage;
import com.seltaza.partyboy.page.Activity_Main;
import com.seltaza.partyboy.page.Activity_Perfect_Profile;
import com.seltaza.partyboy.page.Activity_Recharge;
import com.seltaza.partyboy.page.Activity_Register_Login;
import com.seltaza.partyboy.page.Activity_Topic_Detail;
import com.seltaza.pickview.ProvinceJsonManager;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.common_api.API_PermissionTools;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.retrofit_api.common_task.IParse_ProgressDialog;
import com.seltaza.retrofit_api.common_task.RetrofitTask_Container;
import com.seltaza.retrofit_api.common_task.RetrofitTask_ProgressDialog;
import app.core.topic.TopicSpan;
import app.core.topic.TopicTextHelper;
import com.seltaza.utils.v2.StatusBarUtils;
import com.seltaza.view.ImageWatcherListener;
import com.seltaza.view.DecorationLayout;
import com.seltaza.view.DynamicPicturesLayout;
import com.seltaza.view.ImageWatcherLoader;
import com.seltaza.view.NoScrollViewPager;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.magic.indicators.HXLinePagerIndicator;
import com.magic.titles.ScaleTransitionPagerTitleView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telvebex.wq.photo.widget.PickConfig;
import com.telvebex.yalantis.ucrop.UCrop;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.IPageSelected;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;
import org.raphets.roundimageview.RoundImageView;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Implements Constant so its constants, such as the ANI_EFFECT_* types, REQUEST_CODE_PICK_CITY,
 * VALUE_NIM_DEFAULT and RADISH_VALUE, can be used without qualification; the class declares no
 * fields and every method is static, so callers never create an instance.
 */
public class PageTools implements Constant {

    // 根据m个图片进行计算每row行图片显示的区域空间， 平分区域
    public static int getImageWidth(int size, int row, int innerspace, int outspace) {
        // src 图片区域
        return (size - outspace * 2 - innerspace * (row - 1)) / row;
    }

    // 省市县 level省略的情况
    public static String getHometown(String name1, String name2, String name3) {
        // name1 must not be null. A first level equal to the second is dropped rather than
        // repeated: ("A", "A", "B") gives "AB", while ("A", "C", "B") gives "ACB". The parts are
        // joined with no separator.
        if (name1.equals(name2)) {
            return name2 + name3;
        } else {
            return name1 + name2 + name3;
        }
    }

    /**
     * Replaces whatever clip is currently on the system clipboard with msg as plain text, using a
     * null label.
     */
    public static void copy_text(Context context, String msg) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, msg);
        cm.setPrimaryClip(mClipData);
    }

    /**
     * Parses with "CN" as the default region, so a number written without a country code is read
     * as a number of that region. Returns null in two cases: when parse throws
     * NumberParseException, and when the parsed number fails isValidNumber. Callers therefore get
     * either a valid number or null, never an unchecked parse result.
     */
    public static Phonenumber.PhoneNumber getPhone(String content) {
        Phonenumber.PhoneNumber numberProto = null;
        boolean is_valid = false;
        try {
            numberProto = PhoneNumberUtil.getInstance().parse(content, "CN");
            is_valid = PhoneNumberUtil.getInstance().isValidNumber(numberProto);
        } catch (NumberParseException e) {

        }
        if (!is_valid) {
            return null;
        }
        return numberProto;
    }

    // 国际化
    public static String getPhoneUtilFormat(Phonenumber.PhoneNumber phoneNumber) {
        // E164 output is a plus sign, the country code and the national number with no spaces or
        // punctuation.
        return PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    public static String getPhoneNumber(String dataWorkAier) {
        // Drops the first three characters: for "+8613800000000" that removes "+86" and leaves
        // "13800000000". Input shorter than three characters throws
        // StringIndexOutOfBoundsException, and null throws NullPointerException.
        return dataWorkAier.substring(3);
    }

    // 隐藏phoneNumber中间四位
    public static String getHidePhone(String phone) {
        // The prefix is cut first, then the first run of three, four and four digits keeps its
        // outer groups: "+8613800001234" becomes "138****1234". When no eleven-digit run is found,
        // replaceAll returns the trimmed text unchanged.
        return getPhoneNumber(phone).replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static void init_app_page(FragmentActivity activity) {
        // Called from gotoNextPage before the guide, ad, main or login page is started, so the
        // manager is initialised and the province data is in memory before any of those pages
        // opens.
        PartyBoyManager.getInstance().initApp();
        ProvinceJsonManager.getInstance(activity, false);// 加载地址选择器json到内存
    }

    // 定位成功 - 切换城市 - default
    public static String getDisplayCity(FragmentActivity activity) {
        // Uses the first non-empty of three sources: the city chosen by hand, the city from the
        // last location fix, then the city_china string. isEmpty treats null and an empty string
        // alike, which also covers getLocationCity returning null when there is no fix yet.
        String key_city_selection = getSelectionCity();
        if (isEmpty(key_city_selection)) {
            key_city_selection = getLocationCity();
            if (isEmpty(key_city_selection)) {
                return activity.getResources().getString(R.string.city_china);
            }
        }
        return key_city_selection;
    }

    public static String getSelectionCity() {
        // 手动选择
        return PrefsUtils.getPreferences("KEY_CITY_SELECTION", "");
    }

    /**
     * Returns null when PartyBoyManager holds no location bean yet, for example before the first
     * fix arrives.
     */
    public static String getLocationCity() {
        // 定位获取
        BeanAMapLocation bean = PartyBoyManager.getInstance().getLocationBean();
        if (bean != null) {
            return bean.getCity();
        }
        return null;
    }

    /**
     * Joins the two coordinates with a comma and no space: latitude 31.2 and longitude 121.5 give
     * "31.2,121.5". Returns null when there is no fix.
     */
    public static String getLocationCoordinate() {
        // 定位获取
        BeanAMapLocation bean = PartyBoyManager.getInstance().getLocationBean();
        if (bean != null) {
            return bean.getLatitude() + "," + bean.getLongitude();
        }
        return null;
    }

    /**
     * True for null and for an array with no elements.
     */
    public static boolean arrayJsonEmpty(JSONArray array) {
        return (array == null || array.size() <= 0) ? true : false;
    }

    /**
     * Turns blank input into null: null, "" and text made only of spaces give null, any other
     * value comes back unchanged, spaces included. Only the space character is stripped for the
     * test, so text made of tabs or newlines is returned as it is.
     */
    public static String getEmptyString(String data) {
        if (data == null) {
            return null;
        }
        if (data.replace(" ", "").equals("")) {
            return null;
        }
        return data;
    }

    /**
     * Counts length only, so a string of spaces is not empty here; isStringEnable trims before
     * checking.
     */
    public static boolean isEmpty(String data) {
        return (data == null || data.length() <= 0) ? true : false;
    }

    public static boolean isNegative(String data) {
        // Exact comparison with "0": "0" gives true, while "00", "-1" or " 0" give false. data
        // must not be null.
        if (data.equals("0")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isStringEnable(String src) {
        // Trims before measuring, so "   " and null give false, while " a " gives true.
        if (src != null && src.trim().length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static int getDimensPx(Context context, @DimenRes int dimen_id) {
        // getDimensionPixelSize rounds the dimension to whole pixels and keeps a non-zero size at
        // least one pixel wide.
        return context.getResources().getDimensionPixelSize(dimen_id);
    }

    public static boolean isNumeric(String value) {
        boolean is_valid = false;
        // matches() needs the whole string to be digits: "123" passes, while "12a", "" and "-1"
        // fail. The pattern is compiled anew on each call, and value must not be null.
        Pattern p = Pattern.compile("[0-9]+");
        Matcher m = p.matcher(value);
        if (!m.matches()) {
            return is_valid;
        }

        return true;
    }

    public static boolean isMixedPassword(String value) {
        boolean is_valid = false;
        // The three lookaheads reject text made only of digits, only of ASCII letters, or only of
        // other characters; the tail then needs 6 to 20 characters of any kind except line breaks.
        // So "abc123" and "abc!@#" pass, while "abcdef", "123456" and "ab1" fail.
        Pattern p = Pattern.compile("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$");
        Matcher m = p.matcher(value);
        if (!m.matches()) {
            return is_valid;
        }

        return true;
    }

    public static String getDistance(int distance) {
        String msg;
        // Below 1000 the value is shown as metres unchanged, negatives included. From 1000 up it
        // is divided into kilometres through formatDouble3, which truncates: 1234 gives "1.23km",
        // 1999 gives "1.99km" and 2000 gives "2km".
        if (distance < 1000) {
            msg = distance + "m";
        } else {
            msg = formatDouble3((double) distance / 1000) + "km";// 2位小数精度
        }
        return msg;
    }

    /**
     * Values below 10000 come back as the original string, untouched. Larger ones are divided by
     * 10000 and get the ten_thousand suffix, truncated to two decimals: "123456" gives "12.34"
     * plus the suffix. Non-numeric text, and null, make parseDouble throw; the catch then returns
     * the input as passed.
     */
    public static String getFormatNumber(Context context, String number) {
        try {
            double value = Double.parseDouble(number);
            if (value < 10000) {
                return number;
            } else {
                double value2 = value / 10000;
                return formatDouble3(value2) + context.getResources().getString(R.string.ten_thousand);
            }

        } catch (Exception e) {
            return number;
        }
    }

    public static String formatDouble3(double d) {
        // Uses the default locale, so the grouping separator and decimal mark follow it. At most
        // two fraction digits are kept, trailing zeros are dropped, and RoundingMode.DOWN
        // truncates toward zero: 2.999 gives "2.99", 3.0 gives "3".
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        // 保留两位小数点,向下截断
        nf.setRoundingMode(RoundingMode.DOWN);
        return nf.format(d);
    }

    public static String getVersionName() {
        // The fallback is returned only if looking up the app's own package throws
        // NameNotFoundException; otherwise the manifest's versionName is returned.
        String versionName = "1.0.0";
        try {
            PackageManager pm = PartyBoyApp.getInstance().getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(PartyBoyApp.getInstance().getPackageName(),
                    0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public static int getVersionCode() {
        // Reads the int versionCode field of PackageInfo; any exception is printed and leaves the
        // fallback value 1.
        int versionCode = 1;
        try {
            PackageManager pm = PartyBoyApp.getInstance().getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(PartyBoyApp.getInstance().getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getPackageName() {
        // Looks up the app's own package and returns the packageName it reports; the literal is
        // kept only if the lookup throws.
        String _packageName = "com.seltaza.partyboy";
        PackageManager pm = PartyBoyApp.getInstance().getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(PartyBoyApp.getInstance().getPackageName(), 0);
            _packageName = pinfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return _packageName;
    }

    public static void pickPhoto(FragmentActivity activity, int pick_mode, int imgType, int maxSize, boolean isCrop) {
        // 开始打开相机
        API_PermissionTools.checkAPIPermission(activity, () -> {
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(100);
            options.setImageToCropBoundsAnimDuration(500);
            options.setOvalDimmedLayer(false);
            options.setDimmedLayerColor(activity.getResources().getColor(R.color.colorDimmed));

            // The builder receives the selection mode, whether to crop, the crop aspect mode, the
            // bar colours, a camera entry, the crop options, the maximum pick count and a
            // four-column grid.
            new PickConfig.Builder(activity)
                    .pickMode(pick_mode) // 单张选择SINGLE, 多张选择:MULTIPLE
                    .isNeedCrop(isCrop)
                    .setAspectRatioCrop(imgType) // ★裁剪宽高比SQUARE 1:1 ,FIXED_ORIGINAL 原始图
                    .actionBarColor(Color.parseColor("#333333")) // 相册
                    .statusBarColor(Color.parseColor("#333333"))
                    .isNeedCamera(true)
                    .setUropOptions(options)
                    .maxPickSize(maxSize)
                    .spanCount(4)
                    .build();
        }, null);
    }

    /**
     * Overload that passes true for isCrop.
     */
    public static void pickPhoto(FragmentActivity activity, int pick_mode, int imgType, int maxSize) {
        // 开始打开相机
        pickPhoto(activity, pick_mode, imgType, maxSize, true);
    }

    public static void makeTextToast(String msg) {
        // A null message is ignored instead of being shown.
        if (msg == null) {
            return;
        }
        ToastUtils.showToast(msg);
    }

    public static void makeTextToast(int msg) {
        // Generated resource ids are positive, so zero or a negative value is treated as no
        // message and skipped.
        if (msg <= 0) {
            return;
        }
        ToastUtils.showToast(msg);
    }

    public static String getLowerCase(String value) {

        // value must not be null; toLowerCase without arguments uses the default locale.
        return value.toLowerCase();
    }

    public static void setActivityAnimation(BaseActivity activity) {
        // Takes the animation type from the activity's getExtraFlags. overridePendingTransition
        // only takes effect when called right after startActivity or finish, so this must follow
        // one of those calls.
        setActivityAnimation(activity.getExtraFlags(), activity);
    }

    public static void setFinishAnimation(BaseActivity activity) {
        setFinishAnimation(activity.getExtraFlags(), activity);
    }

    public static void setActivityAnimation(int animation_type, Activity activity) {
        // Each ANI_EFFECT_* type maps to an enter and exit pair; any other value leaves the system
        // default transition.
        switch (animation_type) {
            case ANI_EFFECT_SLIDE_LR:
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case ANI_EFFECT_HOVERING_UD:
                activity.overridePendingTransition(R.anim.hovering_up_in, R.anim.hovering_up_out);
                break;
            case ANI_EFFECT_IMAGE_ALPHA:
                activity.overridePendingTransition(R.anim.alpha_image_finish_in, R.anim.alpha_image_finish_out);
                break;
            default:
                break;
        }
    }

    /**
     * Closing pairs mirror the opening ones: slide right and hover down. The alpha effect uses the
     * same pair when opening and closing.
     */
    public static void setFinishAnimation(int animation_type, Activity activity) {
        switch (animation_type) {
            case ANI_EFFECT_SLIDE_LR:
                activity.overridePendingTransition(R.anim.slide_right_out, R.anim.slide_right_in);
                break;
            case ANI_EFFECT_HOVERING_UD:
                activity.overridePendingTransition(R.anim.hovering_down_in, R.anim.hovering_down_out);
                break;
            case ANI_EFFECT_IMAGE_ALPHA:
                activity.overridePendingTransition(R.anim.alpha_image_finish_in, R.anim.alpha_image_finish_out);
                break;
            default:
                break;
        }
    }

    // Fragment -> Activity
    public static BaseActivity getBaseActivity(BaseActivity activity) {
        // Walks up getParent() until it reaches an activity with no parent and returns that one; a
        // page that is not embedded returns itself. Each parent must be a BaseActivity, or the
        // cast throws ClassCastException.
        Activity parentActivity = activity.getParent();
        if (parentActivity == null) {
            return activity;
        } else {
            return getBaseActivity((BaseActivity) parentActivity);
        }
    }


    public static void readyGoForResult(Activity activity, Class<?> clazz, int requestCode, Bundle bundle) {
        // The result comes back to this activity's onActivityResult with requestCode; a null
        // bundle starts the page without extras.
        Intent intent = new Intent(activity, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void readyGo(Activity activity, Class<?> clazz, Bundle bundle) {
        // Same as readyGoForResult, but no result is expected.
        Intent intent = new Intent(activity, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * Synchronized on the class and guarded by KEY_AUTHORIZED, so concurrent callers raise one
     * dialog. The first caller finds the key empty, shows the dialog and then marks the key; later
     * callers see it set and return at once. The dialog's callback logs out and then clears the
     * key, so a later session can raise the dialog again.
     */
    public static synchronized void gotoAuthorizedLogin(FragmentActivity activity) {
        String authorizedString = PrefsUtils.getPreferences("KEY_AUTHORIZED", null);
        if (isEmpty(authorizedString)) {
            // 开锁
            CreateDialogTools.createExitTokenDialog(activity, () -> {
                // 退出应用
                exitLoginPage(activity);
                PrefsUtils.writePreferences("KEY_AUTHORIZED", "");
            });

            // Written after the dialog is created but before any user action, which is what keeps
            // repeat calls from opening a second dialog.
            PrefsUtils.writePreferences("KEY_AUTHORIZED", "PartyBoy");
        }
    }

    /**
     * Clears the session step by step: the user table, the token, user id and OSS token keys, the
     * saved NIM account and token, the in-memory AppCache values, and then the NIM login itself.
     */
    public static void exitLoginPage(FragmentActivity activity) {
        // 清除本地缓存，回到登录页面
        // 帐号信息删除
        PartyBoyManager.getInstance().getDB().clearTable("T_User_Info");

        PrefsUtils.writePreferences("KEY_TOKEN", "");
        PrefsUtils.writePreferences("KEY_USER_ID", "");
        PrefsUtils.writePreferences("KEY_OSS_TOKEN", "");

        // 云信登录信息
        NimPreferences.saveUserAccount("");
        NimPreferences.saveUserToken("");
        // AppCache holds the account that other helpers compare with user ids, so it is nulled
        // here along with the saved preferences.
        AppCache.setAccount(null);
        AppCache.setToken(null);
        // 云信登出
        NIMClient.getService(AuthService.class).logout();

        // 回到注册登录页
        readyGo(activity, Activity_Register_Login.class, null);
        // The login page is requested first, then ActivityStack.finishAll closes the pages it
        // tracks.
        ActivityStack.getInstance().finishAll();
    }

    public static void gotoPageID(Activity activity, String id, Class<?> target) {
        Bundle bundle = new Bundle();
        // The String id goes under "key_value"; the int overload below uses the same key, so the
        // target page must read it with the getter that matches the type sent.
        bundle.putString("key_value", id);
        readyGo(activity, target, bundle);
    }

    /**
     * Int version of the "key_value" extra.
     */
    public static void gotoPageID(Activity activity, int id, Class<?> target) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_value", id);
        readyGo(activity, target, bundle);
    }

    public static void gotoMain(FragmentActivity activity) {
        readyGo(activity, Activity_Main.class, null);
    }


    public static void gotoCityPickerPage(FragmentActivity activity) {
        // The chosen city comes back to the caller's onActivityResult under
        // REQUEST_CODE_PICK_CITY.
        readyGoForResult(activity, Activity_CityPicker.class, REQUEST_CODE_PICK_CITY, null);
    }

    /**
     * data is the user object from a server response. With is_token the token and user id keys are
     * written first. The privacy keys are refreshed on every call, and then the whole object is
     * handed to PartyBoyManager as its JSON text.
     */
    public static void saveUserData(JSONObject data, boolean is_token) {

        if (is_token) {
            saveTokenAndUserId(data);
        }

        // 隐私设置
        savePrivacyKeyStore(data);

        // 保存对象
        String userInfo = data.toString();
        // This stored user info is what gotoRegisterMainPage later checks to decide whether a
        // session exists.
        PartyBoyManager.getInstance().saveUserInfo(userInfo);
    }

    /**
     * Reads "accessToken" and "userId" from data; a missing field comes back as null from fastjson
     * and is passed on to PrefsUtils as null.
     */
    public static void saveTokenAndUserId(JSONObject data) {
        // token
        PrefsUtils.writePreferences("KEY_TOKEN", data.getString("accessToken"));

        // 个人userId
        PrefsUtils.writePreferences("KEY_USER_ID", data.getString("userId"));
    }

    /**
     * Expects the response wrapper holding a "data" object. getIntValue gives 0 for a missing
     * "dataStatus", which loginDataStatus handles like an incomplete profile.
     */
    public static void executeLogin(JSONObject msgObject, FragmentActivity activity) {

        JSONObject data = msgObject.getJSONObject("data");
        int status = data.getIntValue("dataStatus");
        loginDataStatus(activity, status, data);
    }

    // 第三方登录
    public static void executePlatformData(JSONObject msgObject, FragmentActivity activity) {
        // Third-party login result. An empty mobile field sends the user to bind a phone first;
        // otherwise the same status handling as a normal login applies.
        JSONObject data = msgObject.getJSONObject("data");
        String mobile = data.getString("mobile");
        int status = data.getIntValue("dataStatus");

        if (isEmpty(mobile)) {
            // 绑定手机号
            if (status == 1) {
                // 保存对象
                saveUserData(data, true);
            } else {
                // Any status other than 1 saves only the token and user id, without the full user
                // object or the privacy keys.
                saveTokenAndUserId(data);
            }
            int newUser = data.getIntValue("newUser");

            // Activity_Bind_Phone receives newUser under "key_value" and the login status under
            // "key_status".
            Bundle bundle = new Bundle();
            bundle.putInt("key_value", newUser);
            bundle.putInt("key_status", status);
            readyGo(activity, Activity_Bind_Phone.class, bundle);
        } else {
            // 验证状态
            loginDataStatus(activity, status, data);
        }
    }

    /**
     * Status 0 saves only the token and id and opens Activity_Perfect_Profile with newUser as its
     * int "key_value", leaving this page open. Status 1 saves the full user, opens the main page
     * and finishes this page, so activity must then be a BaseActivity. Any other status does
     * nothing.
     */
    public static void loginDataStatus(FragmentActivity activity, int status, JSONObject data) {
        switch (status) {
            case 0:
                // 保存userId
                saveTokenAndUserId(data);

                // 完善资料界面
                int newUser = data.getIntValue("newUser");
                gotoPageID(activity, newUser, Activity_Perfect_Profile.class);
                break;
            case 1:
                // 保存对象
                saveUserData(data, true);
                // 进入主页
                gotoMain(activity);
                ((BaseActivity) activity).finishPage();// 结束自己
                break;
            default:
                break;
        }
    }

    // 进入广告页
    public static void gotoNextPage(FragmentActivity activity, BeanShare share) {
        // Logs version information, initialises app state, then routes. KEY_SKIP defaults to
        // false, so until it is set the guide page opens. Once it is set, the ad page opens when
        // share is present with display 1, and otherwise the main or login page opens. The current
        // page is finished on every branch, so activity must be a BaseActivity.
        Console.println_default("versionName -> " + getVersionName() + " ; versionCode -> " + getVersionCode() + " ; packageName -> " + getPackageName());
        // 1.全局变量的初始化 //
        init_app_page(activity);
        // 2.启动下一个界面
        boolean isSkip = PrefsUtils.getPreferences("KEY_SKIP", false);
        if (!isSkip) {
            // 引导页
            readyGo(activity, Activity_Guide.class, null);
            ((BaseActivity) activity).finishPage();
        } else {
            // 广告页
            if (share != null) {
                Bundle bundle = new Bundle();
                // The share bean is passed whole under "key_parcelable" for the ad page to read.
                bundle.putParcelable("key_parcelable", share);
                // 广告
                int status = share.getDisplay();
                if (status == 1) {

                    readyGo(activity, Activity_Ad.class, bundle);
                } else {
                    gotoRegisterMainPage(activity);
                }
            } else {
                gotoRegisterMainPage(activity);
            }
            ((BaseActivity) activity).finishPage();
        }

    }

    /**
     * A stored user info counts as a live session and opens the main page; without it the register
     * and login page opens. The caller is not finished here.
     */
    public static void gotoRegisterMainPage(FragmentActivity activity) {
        // 首页 or 注册登录页
        if (PartyBoyManager.getInstance().getUserInfo() != null) {
            gotoMain(activity);
        } else {
            readyGo(activity, Activity_Register_Login.class, null);
        }
    }

    /**
     * Compares otherUserId with the account in AppCache to decide whose page to open. Your own id
     * opens the mine page with the fixed value "mark_party_boy". Any other id opens the IM variant
     * when type is "mark_from_im" and the normal page otherwise. An empty account makes every id
     * count as someone else's.
     */
    public static void gotoHomePage(FragmentActivity activity, String otherUserId, String type) {
        Console.println_default("otherUserId -> " + otherUserId);
        // 判断是否是自己的主页
        String account = AppCache.getAccount();
        if (!isEmpty(account) && account.equals(otherUserId)) {

            // 自己的主页
            gotoPageID(activity, "mark_party_boy", Activity_HomePage_Mine.class);
        } else {
            if (type != null && type.equals("mark_from_im")) {
                // 聊天界面
                gotoPageID(activity, otherUserId, Activity_IM_HomePage.class);
            } else {
                // 别人的主页
                gotoPageID(activity, otherUserId, Activity_HomePage.class);
            }
        }
    }

    public static void gotoHomePage(FragmentActivity activity, String otherUserId) {
        gotoHomePage(activity, otherUserId, null);
    }

    /**
     * beanDynamic must not be null: its id is logged, then the whole bean is passed under
     * "key_parcelable".
     */
    public static void gotoDynamicDetail(FragmentActivity activity, BeanDynamic beanDynamic) {
        Console.println_default("dynamicId -> " + beanDynamic.getId());
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_parcelable", beanDynamic);
        readyGo(activity, Activity_Dynamic_Detail.class, bundle);
    }

    public static void gotoTopicDetail(FragmentActivity activity, String topic_title) {
        Console.println_default("topicTitle -> " + topic_title);
        // The topic title itself is the "key_value" passed to the topic page.
        gotoPageID(activity, topic_title, Activity_Topic_Detail.class);
    }

    // 礼物界面
    public static void gotoGiftPage(FragmentActivity activity, String dynamicId, String otherUserId) {
        // Wraps the post id and the receiver's user id in one parcelable for the gift page.
        EntityGiftParceble gift_parceble = new EntityGiftParceble();
        gift_parceble.setDynamicId(dynamicId);
        gift_parceble.setOtherUserId(otherUserId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_parcelable", gift_parceble);
        readyGo(activity, Activity_Give_Gifts.class, bundle);
    }

    // 获取充值
    public static void gotoChargePage(FragmentActivity activity) {
        readyGo(activity, Activity_Recharge.class, null);
    }

    public static void gotoHomePageSession(FragmentActivity activity, EntityHomePage mHeaderBean) {

        // Builds the chat info from the profile header: guard price, user id, avatar, name, the
        // voice and video fee fields, sex and follow status.
        NimChattingInfo NimChattingInfo = NimTools.getNimChattingInfo(mHeaderBean.getGuardPrice(),
                mHeaderBean.getUserId(), mHeaderBean.getAvatar(), mHeaderBean.getName(), mHeaderBean
                        .getVoiceFeeCoins(), mHeaderBean.getVideoFeeCoins(), mHeaderBean.getVoiceFee(),
                mHeaderBean.getVideoFee(), mHeaderBean.getSex(), mHeaderBean.getAttentionStatus());

        // 打开单聊页面
        SessionHelper.startP2PSession(activity, mHeaderBean.getUserId(), NimChattingInfo);
    }

    public static void gotoDynamicSession(FragmentActivity activity, BeanDynamic bean) {

        // A post carries no fee data, so the four fee arguments are VALUE_NIM_DEFAULT; this call
        // also uses the getNimChattingInfo overload that takes no guard price.
        NimChattingInfo NimChattingInfo = NimTools.getNimChattingInfo(bean.getUserId(),
                bean.getAvatar(), bean.getName(), VALUE_NIM_DEFAULT, VALUE_NIM_DEFAULT, VALUE_NIM_DEFAULT, VALUE_NIM_DEFAULT, bean.getSex(), bean
                        .getAttentionStatus());

        // 打开单聊页面
        SessionHelper.startP2PSession(activity, bean.getUserId(), NimChattingInfo);
    }

    public static void gotoRecentContactSession(FragmentActivity activity, String sessionId) {
        // Starts from the NIM user info for sessionId; that info must exist, or the next line
        // throws NullPointerException.
        NimUserInfo nimUserInfo = NimTools.getNimUserInfo(sessionId);

        String extensionMap = LocationParamsUtils.toFormattedJson(nimUserInfo.getExtensionMap());
        Console.println_default(extensionMap);
        // The extension map is turned into JSON text and parsed as NimUserInfoExc to get sex and
        // the fee fields; the follow status is passed as VALUE_NIM_DEFAULT.
        NimUserInfoExc nimUserInfoBody = JSON.parseObject(extensionMap, NimUserInfoExc.class);

        NimChattingInfo NimChattingInfo = NimTools.getNimChattingInfo(sessionId,
                nimUserInfo.getAvatar(), nimUserInfo.getName(), nimUserInfoBody.getVoiceFeeCoin(), nimUserInfoBody
                        .getVideoFeeCoins(), nimUserInfoBody.getVoiceFee(), nimUserInfoBody
                        .getVideoFee(), nimUserInfoBody.getSex(), VALUE_NIM_DEFAULT);

        // 打开单聊页面
        SessionHelper.startP2PSession(activity, sessionId, NimChattingInfo);
    }

    /**
     * Replaces the contents of a RelativeLayout, found by xml_id in this activity, with the layout
     * body_id. context must be that Activity, because it is cast to one.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void loadXmlToContainer(Context context, int xml_id, int body_id, IKeyBoard
            mKeyBoard, int background) {
        // A value of -1 in either id means there is nothing to load, so the container is left as
        // it is.
        if (xml_id == -1 || body_id == -1) {
            return;
        }

        RelativeLayout port_container = (RelativeLayout) ((Activity) context).findViewById(xml_id);

        // background is a color resource id; -1 keeps the current background.
        if (background != -1) {
            port_container.setBackgroundColor(context.getResources().getColor(background));
        }

        // Clearing first makes a repeated call replace the body instead of stacking a second copy.
        port_container.removeAllViews();// 再次进入 清除 add_view
        if (mKeyBoard != null) {
            // Each ACTION_DOWN on the container closes the keyboard. Returning false lets the
            // container's own touch handling still run.
            port_container.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 关闭键盘
                    mKeyBoard.close_init_keyboard();
                }
                return false;
            });
        }
        // The body is inflated without a parent and added so it fills the container in both
        // directions.
        port_container.addView(View.inflate(context, body_id, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Same steps as loadXmlToContainer, but for a ScrollView.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void loadXmlTo_ScrollContainer(Context context, int xml_id, int body_id, IKeyBoard mKeyBoard,
                                                 int background) {
        if (xml_id == -1 || body_id == -1) {
            return;
        }

        ScrollView port_container = (ScrollView) ((Activity) context).findViewById(xml_id);

        if (background != -1) {
            port_container.setBackgroundColor(context.getResources().getColor(background));
        }

        // A ScrollView accepts a single direct child and throws IllegalStateException on a second
        // addView, so this removal must come before the add.
        port_container.removeAllViews();// 再次进入 清除 add_view
        if (mKeyBoard != null) {
            port_container.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 关闭键盘
                    mKeyBoard.close_init_keyboard();
                }
                return false;
            });
        }
        port_container.addView(View.inflate(context, body_id, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // 底层软件监听状态
    public static void setListenerFotEditText(View view, IDealWith_Action mAction) {
        // A null view registers nothing. Each call creates its own KeyboardVisibilityObserver on
        // the view; the shown callback only logs, and the hidden callback does the work.
        if (view != null) {

            KeyboardVisibilityObserver helper = new KeyboardVisibilityObserver(view);
            helper.addListener(new KeyboardVisibilityObserver.KeyboardListener() {
                @Override
                public void onKeyboardShown(int keyboardHeightInPx) {
                    Console.println_default(view.getId() + ": 系统软键盘：打开");
                }

                @Override
                public void onKeyboardHidden() {
                    Console.println_default(view.getId() + ": 系统软键盘：关闭");
                    // When the keyboard hides, the view drops its focus first and then mAction
                    // runs, so the action sees a view without focus.
                    view.clearFocus();
                    if (mAction != null) {
                        mAction.page_go();
                    }
                }
            });
        }
    }

    public static void closeKeyBoard(View view, Activity mActivity, boolean closeImmediately) {

        // hideSoftInputFromWindow uses the view's window token, so the view must be attached to a
        // window. The delayed path waits 200 ms through ThreadUtils.postDelayed and checks the
        // view for null inside the runnable.
        if (closeImmediately) {
            if (view != null) {
                InputMethodManager imManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            ThreadUtils.postDelayed(() -> {
                if (view != null) {
                    InputMethodManager imManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }, 200);
        }
    }

    /**
     * Same immediate or 200 ms delayed choice as closeKeyBoard.
     */
    public static void openKeyBoard(View view, Activity mActivity, boolean openImmediately) {

        if (openImmediately) {
            openKeyBoard(view, mActivity);
        } else {
            ThreadUtils.postDelayed(() -> openKeyBoard(view, mActivity), 200);
        }
    }

    /**
     * The view is made focusable in touch mode and given focus before showSoftInput, because the
     * input method is shown only for the view that has focus. SHOW_FORCED keeps the keyboard open
     * until it is hidden explicitly.
     */
    private static void openKeyBoard(View view, Activity mActivity) {
        if (view != null) {
            // edittext 需要获得焦点才能显示 KeyBoard
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void loadViewAnimation(Context mContext, final View view, int animationIn, int
            animationOut, final IAnim_Action mAction, boolean existInterface) {

        // Toggles the view. Any state other than VISIBLE counts as hidden: the view is made
        // visible and animationIn plays. A visible view plays animationOut and becomes GONE when
        // that ends. existInterface decides when mAction hears of it: true waits for
        // onAnimationEnd, while false calls anim_in or anim_out at once, before the animation
        // finishes.
        if (view.getVisibility() != View.VISIBLE) {
            // 执行隐藏改为可见
            view.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(mContext, animationIn);
            view.startAnimation(animation);
            // The listener is set right after startAnimation; the animation only starts drawing on
            // a later frame, so its callbacks are still delivered.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (existInterface) {
                        if (mAction != null) {
                            mAction.anim_in();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Immediate notice, used when the caller does not need to wait for the animation.
            if (!existInterface) {
                if (mAction != null) {
                    mAction.anim_in();
                }
            }

        } else {

            // 执行显示改为隐藏
            Animation animation = AnimationUtils.loadAnimation(mContext, animationOut);
            // Fill-after is turned off so the view does not stay at the out animation's last
            // frame; it is set to GONE when the animation ends in any case.
            animation.setFillAfter(false);
            view.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is set here rather than before startAnimation, so the out animation
                    // stays visible while it runs.
                    view.setVisibility(View.GONE);

                    if (existInterface) {

                        if (mAction != null) {
                            mAction.anim_out();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (!existInterface) {
                if (mAction != null) {
                    mAction.anim_out();
                }
            }
        }
    }

    public static void loadViewAnimation(Context mContext, final View view, int animationIn, int
            animationOut, final IAnim_Action mAction) {

        // existInterface defaults to true, so the callbacks come only after the animation ends.
        loadViewAnimation(mContext, view, animationIn, animationOut, mAction, true);
    }

    // 加载空数据监听页面
    public static void generate_empty_page(BaseActivity mActivity, View mContainer, IReloadAction
            mAction, int status, int panel) {
        // Uses the shared empty-message constant, -99 as the layout argument, and shows the
        // picture.
        generate_empty_page(mActivity, mContainer, mAction, status, panel, BasePageFragment.EMPTY_STRING, -99,
                false);
    }

    /**
     * The view is built lazily inside the callback handed to
     * RetrofitTask_Container.load_Container, together with the container, panel and layout. The
     * callback returns a refresh layout with pull-to-refresh and load-more turned off. Its
     * RecyclerView gets a new Adapter_Empty with no data supplied, so it displays empty_page.
     */
    public static void generate_empty_page(FragmentActivity baseActivity, View mContainer, IReloadAction
            mAction, int status, int panel, String message, int layout, boolean isGone) {

        // 响应重新加载事件
        RetrofitTask_Container.load_Container(baseActivity, mContainer, panel, () -> {
            // xml-start
            int IMG_EMPTY = R.mipmap.empty_data;
            String show_msg = message;

            View message_list = View.inflate(baseActivity, R.layout
                    .core_smart_refreshview, null);
            View header_top = message_list.findViewById(R.id.iv_placed_top);
            header_top.setVisibility(View.GONE);// 隐藏topHead空白

            SmartRefreshLayout mRefreshLayout = message_list.findViewById(R.id.refreshLayout);
            mRefreshLayout.setEnableRefresh(false);// 取消刷新
            mRefreshLayout.setEnableLoadmore(false);// 取消加载更多

            // 默认 - empty
            View empty_page = View.inflate(baseActivity, R.layout.page_nodata, null);

            // xml-end

            switch (status) {
                // status picks the picture and text. 0 and 1 use the no-wifi picture with the
                // no-network and network-failure texts. 2 is the parse-failure text and 4 the
                // no-data text, both with the default picture. Other values, 3 included, keep
                // message and fall back to the no-data text when message is empty.
                case 0:
                    IMG_EMPTY = R.mipmap.empty_nowifi;
                    show_msg = baseActivity.getResources().getString(R.string.http_wifi_nothing);
                    break;
                case 1:
                    IMG_EMPTY = R.mipmap.empty_nowifi;
                    show_msg = baseActivity.getResources().getString(R.string.http_network_fail);
                    break;
                case 2:
                    show_msg = baseActivity.getResources().getString(R.string.http_json_fail);
                    break;
                case 4:
                    show_msg = baseActivity.getResources().getString(R.string.http_no_data);
                    break;
                default:
                    if (isEmpty(show_msg)) {
                        show_msg = baseActivity.getResources().getString(R.string.http_no_data);
                    }
                    break;
            }

            ImageView iv_nodata_msg = ((ImageView) empty_page.findViewById(R.id.iv_nodata_msg));
            iv_nodata_msg.setImageResource(IMG_EMPTY);
            // isGone hides the picture and leaves only the text.
            if (isGone) {
                iv_nodata_msg.setVisibility(View.GONE);
            } else {
                iv_nodata_msg.setVisibility(View.VISIBLE);
            }

            // show_msg
            TextView tv_nodata_msg = empty_page.findViewById(R.id.tv_nodata_msg);
            tv_nodata_msg.setText(show_msg);

            // 绑定点击事件
            LinearLayout ll_nodata = (LinearLayout) empty_page.findViewById(R.id.page_nodata_ll);
            TextView tv_nodata_hint = empty_page.findViewById(R.id.tv_nodata_hint);
            tv_nodata_hint.setText(R.string.http_msg_click_screen);

            // Only statuses 0, 1 and 2 offer tap-to-retry: the hint shows, and a tap on the panel
            // calls mAction.reload with the container and the action itself. For any other status
            // the hint is hidden and the panel's click is cleared.
            switch (status) {
                case 0:
                case 1:
                case 2:
                    tv_nodata_hint.setVisibility(View.VISIBLE);
                    ClickFilter_Tool.setClickFilter_Listener(ll_nodata, view -> {// 点击重新加载
                        if (mAction != null) {
                            mAction.reload(mContainer, mAction);// 开启request_server & xml
                        }
                    });
                    break;
                default:
                    tv_nodata_hint.setVisibility(View.GONE);
                    ClickFilter_Tool.setClickFilter_Listener(ll_nodata, null);
                    break;
            }

            // 适配器没有数据的时候，显示emptyView
            RecyclerView recyclerView = message_list.findViewById(R.id.recyclerView);
            // The adapter is given no data here, so setEmptyView makes the RecyclerView display
            // empty_page in place of rows.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
            Adapter_Empty mAdapter = new Adapter_Empty();
            mAdapter.bindToRecyclerView(recyclerView);
            recyclerView.setAdapter(mAdapter);

            mAdapter.setEmptyView(empty_page);
            return message_list;
        }, layout);
    }


    /**
     * mBadgeArray holds one badge per position and position must be within its bounds. The first
     * call with a non-null view creates, styles and binds the badge, capping the number through
     * getBadeCount. Later calls set count directly on the stored badge. A null view on the first
     * call stores nothing, so the next call tries to create the badge again.
     */
    public static void addBadgeAt(FragmentActivity activity, QBadgeView[] mBadgeArray, View view, int position, int count,
                                  Badge.OnDragStateChangedListener mDragStateChangedListener) {

        if (mBadgeArray[position] == null) {
            if (view != null) {
                QBadgeView badgeView = new QBadgeView(activity);
                badgeView.setBadgeNumber(getBadeCount(count));
                badgeView.setGravityOffset(7, 4, true);
                badgeView.setBadgeTextSize(10, true);
                badgeView.setShowShadow(true);
                badgeView.setBadgeBackgroundColor(activity.getResources().getColor(R.color.colorBadgeBg));
                badgeView.setBadgeTextColor(activity.getResources().getColor(R.color.colorWhite));

                // A bind failure is only logged; the badge is still stored below, so later calls
                // update it anyway.
                try {
                    badgeView.bindTarget(view);
                } catch (Exception e) {
                    Console.println_default(e.toString());
                }
                if (mDragStateChangedListener != null) {
                    badgeView.setOnDragStateChangedListener(mDragStateChangedListener);
                }

                // Stored only after a successful create, so the else branch never sees a
                // half-built slot.
                mBadgeArray[position] = badgeView;
            }
        } else {
            // 修改显示的数量
            mBadgeArray[position].setBadgeNumber(count);
        }
    }

    /**
     * hide(true) hides the badge but keeps it in the array, so a later addBadgeAt updates the same
     * object instead of creating a new one.
     */
    public static void removeBadgeAt(Badge[] mBadgeArray, int position) {
        if (mBadgeArray[position] != null) {
            mBadgeArray[position].hide(true);
        }
    }

    // 信息未读消息条数
    // 获取 QBadgeView 返回角标
    public static QBadgeView getQBadge(Context context, View target, String num,
                                       Badge.OnDragStateChangedListener mDragStateChangedListener) {

        // A new badge is created and bound to target on every call; it sits at the top start
        // corner, shifted 20 along x and 0 along y.
        QBadgeView mBadge = new QBadgeView(context);
        mBadge.bindTarget(target);
        mBadge.setBadgeTextSize(8, true);
        mBadge.setBadgeBackgroundColor(context.getResources().getColor(R.color.colorProgressThumb));
        mBadge.setBadgeTextColor(context.getResources().getColor(R.color.colorWhite));
        mBadge.setShowShadow(true);
        // 位于左上角
        mBadge.setBadgeGravity(Gravity.TOP | Gravity.START);
        mBadge.setGravityOffset(20, 0, true);// 向左向右移动，向上或向下移动

        // The text goes through getFormatNumber: "12345" shows as "1.23" plus the ten-thousand
        // suffix, and non-numeric text is shown unchanged.
        String badgeText = getFormatNumber(context, num);
        mBadge.setBadgeText(badgeText);

        if (mDragStateChangedListener != null) {
            // 外部拖拽事件处理
            mBadge.setOnDragStateChangedListener(mDragStateChangedListener);
        }

        return mBadge;
    }

    // invitation_code ; mobile Format
    public static void initPswHint(TextView tv, Context context, @StringRes int hint_res, @StringRes int link_res) {
        // Builds HTML with the hint in a colored font tag followed by the plain link text, and
        // Html.fromHtml turns it into styled text. Neither string is escaped, so a < or & inside
        // them is read as markup.
        String top_prompt = context.getResources().getString(hint_res);
        String link_prompt = context.getResources().getString(link_res);
        tv.setText(Html.fromHtml(getLinkString(top_prompt, "#8A94FF") + link_prompt));
    }

    // invitation_code ; mobile Format
    public static void initIdentity(TextView tv, Context context, @StringRes int hint_res, @StringRes int link_res) {
        // Same as initPswHint, with the plain text first and the colored part second.
        String top_prompt = context.getResources().getString(hint_res);
        String link_prompt = context.getResources().getString(link_res);
        tv.setText(Html.fromHtml(link_prompt + getLinkString(top_prompt, "#8A94FF")));
    }

    /**
     * link is the color value: ("Go", "#8A94FF") gives <font color='#8A94FF'>Go</font>. str is
     * inserted as it is.
     */
    public static String getLinkString(String str, String link) {
        return "<font color='" + link + "'>" + str + "</font>";
    }

    /**
     * Adds a size attribute holding dp as given, next to the color.
     */
    public static String getLinkString(String str, String link, int dp) {
        return "<font color='" + link + "' size='" + dp + "'>" + str + "</font>";
    }

    // 第三方登录及协议
    public static void platformLogin(FragmentActivity activity, View view, IUM_Action mAction) {
        // Binds four clicks in view. The two logos start UMLogin for the WEIXIN and QQ platforms,
        // passing mAction. The two text links open web dialogs for the service document and the
        // privacy document from API_Tools.
        ImageView shared_wechat = (ImageView) view.findViewById(R.id.shared_wechat);
        ClickFilter_Tool.setClickFilter_Listener(shared_wechat,
                v -> UMLogin.checkLoginPermission(activity, SHARE_MEDIA.WEIXIN, null, mAction));

        ImageView shared_qq = (ImageView) view.findViewById(R.id.shared_qq);
        ClickFilter_Tool.setClickFilter_Listener(shared_qq,
                v -> UMLogin.checkLoginPermission(activity, SHARE_MEDIA.QQ, null, mAction));

        TextView tv_server = (TextView) view.findViewById(R.id.tv_server);
        ClickFilter_Tool.setClickFilter_Listener(tv_server,
                v -> CreateDialogTools.createWebServiceDialog(activity, R.string.hint_server, API_Tools
                        .getDocService()));

        TextView tv_privacy = (TextView) view.findViewById(R.id.tv_privacy);
        ClickFilter_Tool.setClickFilter_Listener(tv_privacy,
                v -> CreateDialogTools.createWebServiceDialog(activity, R.string.hint_privacy,
                        API_Tools.getDocPrivacy()));
    }

    /**
     * Sends the platform's unionid and access token to the matching login request. A success
     * response goes to executePlatformData; the error, dismiss and loading callbacks do nothing
     * here.
     */
    public static void requestPlatformLogin(FragmentActivity mActivity, String unionid, String accessToken, SHARE_MEDIA platformMedia) {

        HttpMsg mHttpMsg = new HttpMsg<>(R.string.http_msg_login, 0, "user/auth/login");

        IParse_ProgressDialog mParse_ProgressDialog = new IParse_ProgressDialog() {

            @Override
            public void resultDataByJson(HttpMsg msg, JSONObject response) {

                // 第三方信息
                executePlatformData(response, mActivity);
            }

            @Override
            public void errorMessage(HttpMsg msg, int response) {
            }

            @Override
            public void dismissDialog() {

            }

            @Override
            public void loading_Dialog(int resource) {

            }
        };

        // WEIXIN uses its own request; any other platform value goes to the QQ request.
        if (platformMedia == SHARE_MEDIA.WEIXIN) {
            RetrofitTask_ProgressDialog.getServerData(API_Tools.requestWeiXin(unionid, accessToken)
                    , mParse_ProgressDialog, mHttpMsg, mActivity);
        } else {
            RetrofitTask_ProgressDialog.getServerData(API_Tools.requestQQLogin(unionid, accessToken)
                    , mParse_ProgressDialog, mHttpMsg, mActivity);
        }
    }

    // 根据控件ID 先绑定控件，然后绑定监听事件
    public static void initSettingPhoto(FragmentActivity activity, int xml_id, @StringRes int
            title_res, String imgUrl, IDealWith_Action mAction, boolean isLine) {

        // Unlike initSettingItem, the click listener is attached even when mAction is null; the
        // null check happens at click time.
        View item = activity.findViewById(xml_id);
        ClickFilter_Tool.setClickFilter_Listener(item, v -> {
            if (mAction != null) {
                mAction.page_go();// 切换状态
            }
        });

        TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
        tv_name.setText(title_res);

        // An empty url leaves whatever the layout already shows in the photo view.
        if (!isEmpty(imgUrl)) {
            RoundImageView iv_user_photo = (RoundImageView) item.findViewById(R.id.iv_user_photo);

            new ImageLoader.Builder(activity)
                    .setImageView(iv_user_photo)
                    .setUrl(imgUrl)
                    .setHolderImage(R.mipmap.default_square)
                    .setErrorImage(R.mipmap.default_square)
                    .build();
        }

        View lineView = item.findViewById(R.id.view_line);
        if (isLine) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
            // Without a divider the row gets a bottom margin of setting_space. The row's layout
            // params are cast to LinearLayout params, so the row must sit directly in a
            // LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
            lp.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.setting_space);
        }

    }

    /**
     * No listener is attached when mAction is null. The other steps match initSettingPhoto: title,
     * optional value text, then divider or margin.
     */
    public static void initSettingItem(FragmentActivity activity, int xml_id, @StringRes int title_res, String
            content, IDealWith_Action mAction, boolean isLine) {

        View item = activity.findViewById(xml_id);
        if (mAction != null) {
            ClickFilter_Tool.setClickFilter_Listener(item, v -> mAction.page_go());
        }

        TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
        tv_name.setText(title_res);

        TextView tv_content = (TextView) item.findViewById(R.id.tv_content);
        // Empty content both hides and clears the value text, so a row bound again drops its old
        // value.
        if (isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
            tv_content.setText("");
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }

        View lineView = item.findViewById(R.id.view_line);
        if (isLine) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
            // The margin is only ever set here; a later call with isLine true shows the divider
            // but leaves this margin in place.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
            lp.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.setting_space);
        }
    }

    /**
     * Overload without value text.
     */
    public static void initSettingItem(FragmentActivity activity, int xml_id, @StringRes int title_res, IDealWith_Action mAction, boolean isLine) {

        initSettingItem(activity, xml_id, title_res, null, mAction, isLine);
    }

    /**
     * Row with an icon and title; here isLine only toggles the divider, and no margin is added.
     */
    public static void initSettingImgItem(FragmentActivity activity, int xml_id, @DrawableRes
            int img_res, @StringRes int title_res, String content, IDealWith_Action mAction, boolean isLine) {

        View item = activity.findViewById(xml_id);
        ClickFilter_Tool.setClickFilter_Listener(item, v -> {
            if (mAction != null) {
                mAction.page_go();// 开启弹窗-监听
            }
        });

        ImageView iv_icon = (ImageView) item.findViewById(R.id.iv_icon);
        iv_icon.setImageResource(img_res);

        TextView tv_title = ((TextView) item.findViewById(R.id.tv_title));
        tv_title.setText(title_res);

        TextView tv_name = ((TextView) item.findViewById(R.id.tv_content));
        if (isEmpty(content)) {
            tv_name.setVisibility(View.GONE);
            tv_name.setText("");
        } else {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(content);
        }

        View item2 = item.findViewById(R.id.view_line);
        if (isLine) {
            item2.setVisibility(View.VISIBLE);
        } else {
            item2.setVisibility(View.GONE);
        }
    }

    public static void initSettingImgItem(FragmentActivity activity, int xml_id, @DrawableRes
            int img_res, @StringRes int title_res, IDealWith_Action mAction) {

        initSettingImgItem(activity, xml_id, img_res, title_res, null, mAction, false);
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public static void initSettingButton(FragmentActivity activity, int xml_id, @StringRes int
            title_res, IDealWith_Action mAction, boolean isLine) {

        initSettingButton(activity, xml_id, activity.getResources().getString(title_res),
                mAction, isLine);
    }

    /**
     * mAction decides both look and behaviour. With an action, the button gets the
     * water_white_selector background and the selected color and runs the action on click. Without
     * one, its click is cleared and it gets the white_button background with gray text.
     */
    public static void initSettingButton(FragmentActivity activity, int xml_id, String title, IDealWith_Action
            mAction, boolean isLine) {

        Button button_setting = (Button) activity.findViewById(xml_id);
        button_setting.setText(title);

        if (mAction != null) {
            ClickFilter_Tool.setClickFilter_Listener(button_setting, v -> mAction.page_go());// 开启弹窗-监听
            button_setting.setBackgroundResource(R.drawable.water_white_selector);
            button_setting.setTextColor(activity.getResources().getColor(R.color.colorTabSelected));
        } else {
            ClickFilter_Tool.setClickFilter_Listener(button_setting, null);
            button_setting.setBackgroundResource(R.drawable.white_button);
            button_setting.setTextColor(activity.getResources().getColor(R.color.colorNormalGray));
        }

        // Here isLine adds the bottom margin, the reverse of the setting rows, which add it when
        // isLine is false.
        if (isLine) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button_setting.getLayoutParams();
            lp.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.setting_space);
        }

    }

    /**
     * Binds a price row with a toggle. The toggle state comes from the preference key_store. The
     * value text shows key_price when on and the charge for "0" when off. A row tap opens the
     * price dialog only while key_store is on. mark "voiceFee" picks the voice price field and any
     * other mark the video field. A null mark makes the toggle purely local.
     */
    public static void initSlideImgButton(String mark, FragmentActivity activity, int xml_id, @DrawableRes
            int img_res, @StringRes int title_res, String key_price, boolean isLine, final String key_store,
                                          final int certification, String certification_message) {//认证类型

        // 根据控件ID 先绑定控件，然后绑定监听事件
        View view = activity.findViewById(xml_id);
        final TextView tv_content = view.findViewById(R.id.tv_content);

        // Receives the new price after settingPrice succeeds and writes its charge text into the
        // value view.
        IBehaviorFooter mBehaviorFooter = new IBehaviorFooter() {
            @Override
            public void behaviorAction(int priceFeeCoins) {
                String content = PageViewTools.getChargeNumber(activity, String.valueOf(priceFeeCoins));
                tv_content.setText(content);
            }
        };

        ClickFilter_Tool.setClickFilter_Listener(view, v -> {
            // 开启状态下才可以修改价格
            boolean key_store_status = PrefsUtils.getPreferences(key_store, false);
            if (key_store_status) {
                if ("voiceFee".equals(mark)) {
                    CreateDialogTools.createPriceSettingCustomDialog(activity,
                            value -> settingPrice(activity, "voiceFeeCoins", value, R.string.setting_voice_price, mBehaviorFooter),
                            R.string.setting_voice_price, key_price);
                } else {
                    CreateDialogTools.createPriceSettingCustomDialog(activity,
                            value -> settingPrice(activity, "videoFeeCoins", value, R.string.setting_video_price, mBehaviorFooter),
                            R.string.setting_video_price, key_price);
                }
            }
        });

        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        iv_icon.setImageResource(img_res);

        TextView tv_title = ((TextView) view.findViewById(R.id.tv_title));
        tv_title.setText(title_res);

        // Initial state and value color come from the stored key_store value, defaulting to off.
        ToggleButton slide_switch = view.findViewById(R.id.slide_switch);
        // 根据本地保存的状态初始化按钮
        if (PrefsUtils.getPreferences(key_store, false)) {
            slide_switch.setToggleOn();

            tv_content.setTextColor(activity.getResources().getColor(R.color.colorLink));
            String content = PageViewTools.getChargeNumber(activity, key_price);
            tv_content.setText(content);
        } else {
            slide_switch.setToggleOff();

            tv_content.setTextColor(activity.getResources().getColor(R.color.colorNormalGray));
            String content = PageViewTools.getChargeNumber(activity, "0");
            tv_content.setText(content);
        }

        // With a mark the toggle goes through the server. mFooter maps switchButton's result code
        // 0 to the off look and 1 to the on look, using the key_price captured when this row was
        // bound.
        if (mark != null) {
            // 需要同步服务器状态
            IBehaviorFooter mFooter = new IBehaviorFooter() {
                @Override
                public void behaviorAction(int cmd) {

                    // Codes other than 0 and 1 leave the value text unchanged.
                    switch (cmd) {
                        case 0:
                            tv_content.setTextColor(activity.getResources().getColor(R.color.colorNormalGray));
                            String content = PageViewTools.getChargeNumber(activity, "0");
                            tv_content.setText(content);
                            break;
                        case 1:
                            tv_content.setTextColor(activity.getResources().getColor(R.color.colorLink));
                            String content2 = PageViewTools.getChargeNumber(activity, key_price);
                            tv_content.setText(content2);
                            break;
                    }
                }
            };

            // The toggle's click is gated rather than flipping it directly; certification status 2
            // counts as certified.
            slide_switch.setOnEnableClick(() -> {
                final int userAuthen;
                userAuthen = PageViewTools.getCertificationSuccess(certification);
                // Uncertified users may still switch an enabled toggle off. Turning it on instead
                // opens a dialog whose callback sends status 1 to the certification progress page
                // and status 3 to the certification page; other statuses do nothing.
                if (userAuthen != 2) {// 未认证通过

                    // 已经开启的可以直接关闭
                    if (PrefsUtils.getPreferences(key_store, false)) {

                        // 修改服务器状态
                        switchButton(activity, slide_switch, title_res, key_store, mark, mFooter);
                    } else {
                        String MINUTE_PRICE_HINT = activity.getResources().getString(R.string.minute_price_hint);
                        // The dialog text holds the minute_price_hint string, the first two
                        // RADISH_VALUE entries joined by "~", and the minute_price suffix.
                        String exit_hint = MINUTE_PRICE_HINT + RADISH_VALUE[0] + "~" + RADISH_VALUE[1] + activity.getResources().getString(R.string.minute_price);

                        // 跳认证
                        CreateDialogTools.createExitDialog(activity, () -> {
                            switch (userAuthen) {

                                case 1:

                                    PageViewTools.gotoCertificationLoading(activity);
                                    break;
                                case 3:

                                    PageViewTools.gotoCertification(activity, certification, certification_message);
                                    break;
                            }
                        }, exit_hint);
                    }
                } else {// 已认证，直接开启 | 关闭
                    // 修改服务器状态
                    switchButton(activity, slide_switch, title_res, key_store, mark, mFooter);
                }
            });
        } else {
            // 仅本地保存
            slide_switch.setOnToggleChanged(isOn -> {

                // Local-only mode writes the new state before updating the text, so the row's
                // price dialog sees the change on its next tap.
                PrefsUtils.writePreferences(key_store, isOn);// 保存设置状态
                if (isOn) {
                    tv_content.setTextColor(activity.getResources().getColor(R.color.colorLink));
                    String content2 = PageViewTools.getChargeNumber(activity, key_price);
                    tv_content.setText(content2);
                } else {
                    tv_content.setTextColor(activity.getResources().getColor(R.color.colorNormalGray));
                    String content = PageViewTools.getChargeNumber(activity, "0");
                    tv_content.setText(content);
                }
            });
        }

        View mView = view.findViewById(R.id.view_line);
        if (isLine) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared body of the two public initSlideButton overloads; view is the row that holds the
     * title, toggle and divider.
     */
    private static void initSlideButton(FragmentActivity activity, String mark, View view, @StringRes int msg, boolean isLine, final String key_store) {
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(msg);

        ToggleButton slide_switch = view.findViewById(R.id.slide_switch);
        // Initial state: KEY_EARPHONE_MODE is read from UserPreferences. Other keys use the stored
        // value, which defaults to true for marks other than "secretFreePayment" and to false for
        // a null mark or that one.
        boolean isOn = PrefsUtils.getPreferences(key_store, true);
        if (key_store.equals("KEY_EARPHONE_MODE")) {
            isOn = UserPreferences.isEarPhoneModeEnable();
        } else {
            if (mark == null || mark.equals("secretFreePayment")) {
                isOn = PrefsUtils.getPreferences(key_store, false);
            }
        }
        if (isOn) {
            slide_switch.setToggleOn();// 更新按钮状态
        } else {
            slide_switch.setToggleOff();// 更新按钮状态
        }

        // With a mark each tap goes through switchButton and the server, with no footer. Without
        // one, each change is written to key_store directly.
        if (mark != null) {
            slide_switch.setOnEnableClick(() -> switchButton(activity, slide_switch, msg, key_store, mark, null));
        } else {
            // 暂时没限制控制
            slide_switch.setOnToggleChanged(on -> PrefsUtils.writePreferences(key_store, on));// 保存状态
        }

        View mView = view.findViewById(R.id.view_line);
        if (isLine) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the row among the activity's views.
     */
    public static void initSlideButton(String mark, FragmentActivity activity, int xml_id, @StringRes
            int msg, boolean isLine, final String key_store) {

        View mView = activity.findViewById(xml_id);

        initSlideButton(activity, mark, mView, msg, isLine, key_store);
    }

    /**
     * Finds the row inside contentView instead of the activity.
     */
    public static void initSlideButton(String mark, FragmentActivity activity, View contentView, int xml_id, @StringRes
            int msg, boolean isLine, final String key_store) {

        View mView = contentView.findViewById(xml_id);
        initSlideButton(activity, mark, mView, msg, isLine, key_store);
    }

    // 修改价格
    public static void settingPrice(FragmentActivity activity, String type, int value, @StringRes int msg, IBehaviorFooter mBehavior) {

        // type is the server field, "voiceFeeCoins" or "videoFeeCoins" when called from
        // initSlideImgButton.
        HttpMsg mHttpMsg = new HttpMsg<>(msg, 0, "user/setUp/chatPrice");
        IParse_ProgressDialog parseListener = new IParse_ProgressDialog() {
            @Override
            public void resultDataByJson(HttpMsg httpMsg, JSONObject response) {

                // On success the returned user is saved without touching the token, which also
                // rewrites the privacy keys. mBehavior then receives the value that was sent, not
                // one read back from the response.
                JSONObject data = response.getJSONObject("data");
                PageTools.saveUserData(data, false);
                if (mBehavior != null) {
                    mBehavior.behaviorAction(value);
                }
            }

            @Override
            public void errorMessage(HttpMsg httpMsg, int response) {
            }

            @Override
            public void dismissDialog() {

            }

            @Override
            public void loading_Dialog(int resource) {

            }
        };
        RetrofitTask_ProgressDialog.getServerData(API_Tools.requestSetUpChatPrice(type, value), parseListener, mHttpMsg, activity);
    }

    // 修改服务器上的开关状态
    public static void switchButton(FragmentActivity context, final ToggleButton slide_switch, @StringRes int
            msg, final String key_store, String mark, IBehaviorFooter mBehavior) {

        // number is the state being asked for, the opposite of what the toggle shows now: on gives
        // 0, off gives 1. The toggle is not flipped here.
        int number = slide_switch.getToggleOn() ? 0 : 1;//state
        HttpMsg mHttpMsg = new HttpMsg<>(R.string.http_msg_switch, 0, "user/update");
        IParse_ProgressDialog parseListener = new IParse_ProgressDialog() {
            @Override
            public void resultDataByJson(HttpMsg httpMsg, JSONObject response) {

                // After saveUserData rewrites the privacy keys, the toggle, the toast and the
                // footer code 1 or 0 follow the key_store value read back, so the server's answer
                // decides the final state. key_store must be one of the keys written by
                // initPrivacyKeyStore for that read-back to reflect the change.
                JSONObject data = response.getJSONObject("data");
                PageTools.saveUserData(data, false);// mark = update

                // update
                boolean isOn = PrefsUtils.getPreferences(key_store, false);
                String message = context.getResources().getString(msg);
                if (isOn) {
                    slide_switch.setToggleOn();// 更新按钮状态
                    String content = message + context.getResources().getString(R.string.toggle_on_complete);
                    makeTextToast(content);

                    if (mBehavior != null) {
                        mBehavior.behaviorAction(1);
                    }
                } else {
                    slide_switch.setToggleOff();//更新按钮状态

                    String content = message + context.getResources().getString(R.string.toggle_off_complete);
                    makeTextToast(content);

                    if (mBehavior != null) {
                        mBehavior.behaviorAction(0);
                    }
                }
            }

            @Override
            public void errorMessage(HttpMsg httpMsg, int response) {
            }

            @Override
            public void dismissDialog() {

            }

            @Override
            public void loading_Dialog(int resource) {

            }
        };
        RetrofitTask_ProgressDialog.getServerData(API_Tools.requestUpdateProfile(mark, number), parseListener, mHttpMsg, context);
    }

    /**
     * Missing fields read as 0 through getIntValue and are stored as false.
     */
    public static void savePrivacyKeyStore(JSONObject data) {

        // 隐私设置
        int magnateShow = data.getIntValue("magnateShow");
        int giftShow = data.getIntValue("giftShow");
        int guardShow = data.getIntValue("guardShow");
        int wealthShow = data.getIntValue("wealthShow");
        int voiceFee = data.getIntValue("voiceFee");
        int videoFee = data.getIntValue("videoFee");
        int secretFreePayment = data.getIntValue("secretFreePayment");
        // Passes the seven values on in the same order as initPrivacyKeyStore's parameters.
        initPrivacyKeyStore(magnateShow, giftShow, guardShow, wealthShow, voiceFee, videoFee,
                secretFreePayment);

    }

    /**
     * Each flag becomes a boolean key, and only 1 counts as on: magnateShow to KEY_LOCAL_TYRANT,
     * giftShow to KEY_GIFT, guardShow to KEY_GUARD, wealthShow to KEY_TREASURE, voiceFee to
     * KEY_SOUND_CHARGE, videoFee to KEY_VIDEO_CHARGE and secretFreePayment to KEY_AUTO_RECHARGE.
     * Values such as 2 or -1 store false.
     */
    public static void initPrivacyKeyStore(int magnateShow, int giftShow, int guardShow, int
            wealthShow, int voiceFee, int videoFee, int secretFreePayment) {

        // 隐私设置
        if (magnateShow == 1) {
            PrefsUtils.writePreferences("KEY_LOCAL_TYRANT", true);
        } else {
            PrefsUtils.writePreferences("KEY_LOCAL_TYRANT", false);
        }

        if (giftShow == 1) {
            PrefsUtils.writePreferences("KEY_GIFT", true);
        } else {
            PrefsUtils.writePreferences("KEY_GIFT", false);
        }

        if (guardShow == 1) {
            PrefsUtils.writePreferences("KEY_GUARD", true);
        } else {
            PrefsUtils.writePreferences("KEY_GUARD", false);
        }

        if (wealthShow == 1) {
            PrefsUtils.writePreferences("KEY_TREASURE", true);
        } else {
            PrefsUtils.writePreferences("KEY_TREASURE", false);
        }

        if (voiceFee == 1) {
            PrefsUtils.writePreferences("KEY_SOUND_CHARGE", true);
        } else {
            PrefsUtils.writePreferences("KEY_SOUND_CHARGE", false);
        }

        if (videoFee == 1) {
            PrefsUtils.writePreferences("KEY_VIDEO_CHARGE", true);
        } else {
            PrefsUtils.writePreferences("KEY_VIDEO_CHARGE", false);
        }

        if (secretFreePayment == 1) {
            PrefsUtils.writePreferences("KEY_AUTO_RECHARGE", true);
        } else {
            PrefsUtils.writePreferences("KEY_AUTO_RECHARGE", false);
        }
    }

    /**
     * Replaces the layout's header and footer with newly created ones on each call.
     */
    public static void configSmartRefresh(SmartRefreshLayout refreshLayout, FragmentActivity activity) {
        // Header
        MaterialHeader materialHeader = new MaterialHeader(activity);
        materialHeader.setShowBezierWave(false);
        // All five scheme colors are the same value, so the spinner keeps one color throughout.
        materialHeader.setColorSchemeColors(0xff8A94FF, 0xff8A94FF, 0xff8A94FF, 0xff8A94FF, 0xff8A94FF);
        refreshLayout.setRefreshHeader(materialHeader);

        int loading_color = activity.getResources().getColor(R.color.colorWaveRefresh);
        // The footer uses colorWaveRefresh for its indicator, normal and animating colors, so the
        // balls show one color.
        BallPulseFooter ballPulseFooter = new BallPulseFooter(activity);

        ballPulseFooter.setSpinnerStyle(SpinnerStyle.Scale);//设置 加载指示器 下拉出来后的样式
        ballPulseFooter.setIndicatorColor(loading_color);
        ballPulseFooter.setNormalColor(loading_color);
        ballPulseFooter.setAnimatingColor(loading_color);
        // Footer
        refreshLayout.setRefreshFooter(ballPulseFooter);
    }

    /**
     * Builds a tab bar from the string array titles_id, whose length sets the tab count. Each tab
     * scales on selection, and tapping it moves magic_vp to its index. When mBadgeList is given,
     * each tab is wrapped in a BadgePagerTitleView stored at its index, so the array must be at
     * least as long as the titles.
     */
    public static void configMagicIndicator(BadgePagerTitleView[] mBadgeList, FragmentActivity activity, NoScrollViewPager magic_vp, MagicIndicator magic_indicator, FragmentManager fm, List<Fragment> fragmentList, @ArrayRes int titles_id, IPageSelected mPageSelected, float textSize, int position) {

        final String[] plazaItems = activity.getResources().getStringArray(titles_id);
        // 广场
        CommonNavigator plaza_commonNavigator = new CommonNavigator(activity);
        // Adjust mode off lets each tab keep its own width and the bar scroll, instead of sharing
        // the width equally.
        plaza_commonNavigator.setAdjustMode(false);

        plaza_commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return plazaItems.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                //可缩放的 提示标题
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setBold(false);//不锁定粗体 - 不锁定粗体会出现抖动
                simplePagerTitleView.setText(plazaItems[index]);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.colorBlackTitle_80));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.colorBlackTitle));
                simplePagerTitleView.setTextSize(textSize);

                int indicator_space = context.getResources().getDimensionPixelSize(R.dimen.plaza_tab_space);
                simplePagerTitleView.setPadding(indicator_space, 0, indicator_space, 0);
                ClickFilter_Tool.setClickFilter_Listener(simplePagerTitleView, view -> magic_vp.setCurrentItem(index));

                if (mBadgeList != null) {

                    // Stored in the caller's array so badges can be attached to this tab later.
                    mBadgeList[index] = new BadgePagerTitleView(context);

                    // 外部初始化Badge, 调用setBadgeView(null)
                    mBadgeList[index].setBadgeView(null);

                    // setBadgeView(null) leaves the badge empty until the caller supplies one. The
                    // offsets put it 4 dp left of the content's right edge and 3 dp below its top,
                    // and auto-cancel is off so selecting the tab keeps the badge.
                    mBadgeList[index].setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 4)));//设置 badge 偏移量
                    mBadgeList[index].setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, 3)));
                    mBadgeList[index].setAutoCancelBadge(false);//选中时不自动取消角标
                    mBadgeList[index].setInnerPagerTitleView(simplePagerTitleView);


                    return mBadgeList[index];
                } else {
                    return simplePagerTitleView;
                }

            }

            // 动态下拉条
            @Override
            public IPagerIndicator getIndicator(Context context) {

                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);

                indicator.setMode(2);
                indicator.setLineHeight(context.getResources().getDimensionPixelSize(R.dimen.tab_indicator_h));
                indicator.setLineWidth(context.getResources().getDimensionPixelSize(R.dimen.tab_indicator_w_12));
                indicator.setRoundRadius(context.getResources().getDimensionPixelSize(R.dimen.shape_round_indicator));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));

                return indicator;
            }
        });

        magic_indicator.setNavigator(plaza_commonNavigator);

        // Without a fragment list, only the navigator is set and the pager is not linked. With
        // one, ViewPagerHelper links indicator, pager and fragments, starting at position.
        if (fragmentList != null && plazaItems != null) {

            ViewPagerHelper.setupWithIndicatorDefault(magic_indicator, magic_vp, fragmentList, Arrays.asList(plazaItems), fm, mPageSelected, position);
        }
    }

    /**
     * Passes null for the badge array, so the tabs are plain titles.
     */
    public static void configMagicIndicator(FragmentActivity activity, NoScrollViewPager magic_vp, MagicIndicator magic_indicator, FragmentManager fm, List<Fragment> fragmentList, @ArrayRes int titles_id, IPageSelected mPageSelected, float textSize, int position) {
        // 不显示角标
        configMagicIndicator(null, activity, magic_vp, magic_indicator, fm, fragmentList, titles_id, mPageSelected, textSize, position);
    }

    // 动态、评论
    public static ImageView getRedBadgeImageView(Context context) {

        // Inflated without a parent, so the root's layout attributes are not applied; the layout's
        // root must be an ImageView for the cast.
        return (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);
    }

    public static View getFadeView(FragmentActivity activity) {

        // Each call adds another full-screen overlay, hidden at first. backgroundAlpha shows and
        // hides it.
        View page_fade = LinearLayout.inflate(activity, R.layout.page_fade, null);
        page_fade.setVisibility(View.GONE);
        activity.addContentView(page_fade, new ViewGroup.LayoutParams(-1, -1));//添加遮罩
        return page_fade;
    }

    /**
     * Inflates the layout, lets popupViewAction fill it, and shows the window at full screen width
     * below anchor. condition is the overlay shown while the popup is open; dismissing the window
     * hides it again.
     */
    public static PopupWindow popupConfigWindows(FragmentActivity activity, View condition, View anchor, IPopupViewAction
            popupViewAction, @LayoutRes int view) {

        // 1.创建Pop对象
        View popView = LayoutInflater.from(activity).inflate(view, null);
        if (popupViewAction != null) {
            popupViewAction.initPopView(popView);//初始化数据，监听方法
        }
        PopupWindow mPopupWindow = new PopupWindow(popView, ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background drawable is what lets outside touches dismiss the window on some
        // platform releases.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 背景

        // 显示遮罩
        backgroundAlpha(condition, 0.8f);

        // 点击其他位置是否销毁
        mPopupWindow.setOutsideTouchable(true);// panel
        // 获取焦点
        mPopupWindow.setFocusable(true);

        // Passing 1f to backgroundAlpha on dismiss is what hides the overlay again.
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(condition, 1f));

        mPopupWindow.showAsDropDown(anchor);
        return mPopupWindow;
    }

    // 根据透明度显示或隐藏遮罩
    public static void backgroundAlpha(View condition, float bgAlpha) {
        // The value is only compared: exactly 1.0 hides condition and any other value shows it; no
        // alpha is applied. A null view is ignored.
        if (condition != null) {

            if (bgAlpha == 1.0f) {
                condition.setVisibility(View.GONE);
            } else {
                condition.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置drawableLeft图片大小
     *
     * @param context
     * @param textView
     * @param drawableResID
     */
    public static void setDrawableLeft(FragmentActivity context, TextView textView, int
            drawableResID) {
        // setCompoundDrawables uses the bounds already on the drawable, unlike the
        // WithIntrinsicBounds variant.
        Resources resources = context.getResources();
        // 通过 setBounds 设置 drawable 大小
        Drawable drawableLeft = resources.getDrawable(drawableResID);
        // Bounds come from the drawable's minimum size; with empty bounds the icon would not draw.
        // The other three sides are cleared.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        textView.setCompoundDrawables(drawableLeft, null, null, null);
    }

    public static View getEarningsHead(Context context, @DrawableRes int giftLL_background, int returns_piece, @StringRes int
            pieces_res, String returns_number, @StringRes int title_res) {
        // Inflates the earnings header without a parent and fills its background, count text,
        // number and title.
        View head = LinearLayout.inflate(context, R.layout.head_global_earnings, null);
        RelativeLayout background = head.findViewById(R.id.gift_background);
        background.setBackgroundResource(giftLL_background);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) background.getLayoutParams();
        // The height keeps a 112:343 ratio to the screen width minus two list_left margins. For a
        // 1080 px screen and 48 px margins, (1080 - 96) * 112 / 343 = 321 px in integer math.
        lp.height = (ScreenUtils.getScreenWidth() - getDimensPx(context, R.dimen.list_left) * 2) * 112 / 343;

        TextView tv_pieces = head.findViewById(R.id.gift_returns_piece);
        TextViewUtils.setTextFormat(tv_pieces, pieces_res, returns_piece, context);
        TextView tv_number = head.findViewById(R.id.gift_returns_number);
        tv_number.setText(returns_number);
        TextView tv_title_explain = head.findViewById(R.id.tv_title_explain);
        tv_title_explain.setText(title_res);
        return head;
    }

    public static void sendAttentionEventBus(IBeanAttention bean) {
        // Event code 106 carries the follow bean to subscribers.
        CityEvent msg = new CityEvent(106);
        msg.setBeanAttention(bean);
        EventBus.getDefault().post(msg);
    }

    private static void sendLikeEventBus(IBeanLike bean) {
        // Event code 107 carries the like bean in the same way.
        CityEvent msg = new CityEvent(107);
        msg.setBeanLike(bean);
        EventBus.getDefault().post(msg);
    }

    private static void initLikeView(FragmentActivity activity, IBeanLike remoteData, final LinearLayout
            container_like, ImageView iv_like_icon, TextView tv_like_number) {
        // Concatenating with "" hands setText text; an int passed alone would be read as a string
        // resource id. Only statuses 0 and 1 change the icon and color; other values keep the
        // previous look.
        tv_like_number.setText("" + remoteData.getLikeCount());
        switch (remoteData.getLikeStatus()) {
            case 0:
                iv_like_icon.setImageResource(R.mipmap.dynamic_like);
                tv_like_number.setTextColor(activity.getResources().getColor(R.color.colorNormalGray));
                break;
            case 1:// 已经点赞
                iv_like_icon.setImageResource(R.mipmap.dynamic_like_sel);
                tv_like_number.setTextColor(activity.getResources().getColor(R.color.colorLink));
                break;
            default:
                break;
        }

        // Runs after the success callback has updated the bean and rebound the views.
        IDealWith_Action mAction = () -> sendLikeEventBus(remoteData);

        ClickFilter_Tool.setClickFilter_Listener(container_like, v -> {

            requestLikeServer(activity, remoteData, new ILikeAction() {
                @Override
                public void updateUI(IBeanLike bean) {
                    initLikeView(activity, bean, container_like, iv_like_icon, tv_like_number);
                }
            }, mAction);
        });
    }

    /**
     * Asks for the opposite of the current status: any non-zero status asks for 0 with the liked
     * message, and 0 asks for 1 with the liking message.
     */
    private static void requestLikeServer(FragmentActivity activity, IBeanLike mBeanLike, ILikeAction
            mLikeAction,
                                          IDealWith_Action actionLike) {

        // 已点赞则取消，未点赞则点赞
        int status;
        int msg;
        // The status is captured here, before the request, so the success callback applies exactly
        // the change that was sent.
        if (mBeanLike.getLikeStatus() != 0) {
            status = 0;
            msg = R.string.http_msg_liked;
        } else {
            status = 1;
            msg = R.string.http_msg_liking;
        }

        HttpMsg mHttpMsg = new HttpMsg<>(msg, 0, "dynamic/add/like");
        IParse_ProgressDialog parseListener = new IParse_ProgressDialog() {
            @Override
            public void resultDataByJson(HttpMsg httpMsg, JSONObject response) {

                // The bean changes only on success: status first, then the count through
                // cancelLike or addLike, then the UI callback, then the extra action.
                mBeanLike.setLikeStatus(status);
                switch (status) {
                    case 0:
                        mBeanLike.cancelLike();
                        break;
                    case 1:
                        mBeanLike.addLike();
                        break;
                }
                if (mLikeAction != null) {
                    mLikeAction.updateUI(mBeanLike);
                }
                if (actionLike != null) {
                    actionLike.page_go();
                }
            }

            @Override
            public void errorMessage(HttpMsg httpMsg, int response) {
            }

            @Override
            public void dismissDialog() {

            }

            @Override
            public void loading_Dialog(int resource) {

            }
        };
        RetrofitTask_ProgressDialog.getServerData(API_Tools.requestDynamicAddLike(mBeanLike.getId(), status), parseListener, mHttpMsg, activity);
    }

    public static void initDynamicAttention(FragmentActivity activity, TextView tv_greeting, TextView
            tv_add_attention, IBeanAttention mIAttention, IDealWith_Action greetingAction,
                                            IDealWith_Action attentionAction) {

        // Any non-zero flag counts as followed: the follow button is hidden and its click cleared,
        // and the greeting button shows and runs greetingAction. Otherwise the follow button sends
        // a follow request and the greeting button is hidden.
        if (mIAttention.getAttention_flag() != 0) {

            tv_add_attention.setVisibility(View.GONE);
            ClickFilter_Tool.setClickFilter_Listener(tv_add_attention, null);

            tv_greeting.setVisibility(View.VISIBLE);

            if (greetingAction != null) {

                ClickFilter_Tool.setClickFilter_Listener(tv_greeting, v -> greetingAction.page_go());
            } else {
                ClickFilter_Tool.setClickFilter_Listener(tv_greeting, null);
            }


        } else {// 未关注的时候

            tv_add_attention.setVisibility(View.VISIBLE);
            ClickFilter_Tool.setClickFilter_Listener(tv_add_attention, view -> {
                // 关注
                requestAttentionServer(activity, mIAttention, new IAttentionAction() {
                    @Override
                    public void updateUI(IBeanAttention bean) {
                        // After following, this rebinds through initDynamicAttention, so the
                        // greeting button then runs greetingAction.
                        initDynamicAttention(activity, tv_greeting, tv_add_attention, bean, greetingAction, attentionAction);
                    }
                }, attentionAction);
            });

            tv_greeting.setVisibility(View.GONE);
            ClickFilter_Tool.setClickFilter_Listener(tv_greeting, null);
        }
    }

    public static void initAttention(FragmentActivity activity, TextView tv_greeting, TextView
            tv_add_attention, IBeanAttention mIAttention, IDealWith_Action actionAttention) {

        // Both buttons call requestAttentionServer, which flips the flag, so the greeting button
        // unfollows and the add button follows.
        if (mIAttention.getAttention_flag() != 0) {

            tv_add_attention.setVisibility(View.GONE);
            ClickFilter_Tool.setClickFilter_Listener(tv_add_attention, null);

            tv_greeting.setVisibility(View.VISIBLE);
            // The success callback rebinds through the four-argument overload, so after the first
            // change the extra action becomes the follow-event post instead of actionAttention.
            ClickFilter_Tool.setClickFilter_Listener(tv_greeting, v -> {
                // 取消关注
                requestAttentionServer(activity, mIAttention, new IAttentionAction() {
                    @Override
                    public void updateUI(IBeanAttention bean) {
                        initAttention(activity, tv_greeting, tv_add_attention, bean);
                    }
                }, actionAttention);
            });
        } else {// 未关注的时候

            tv_add_attention.setVisibility(View.VISIBLE);
            ClickFilter_Tool.setClickFilter_Listener(tv_add_attention, view -> {
                // 关注
                requestAttentionServer(activity, mIAttention, new IAttentionAction() {
                    @Override
                    public void updateUI(IBeanAttention bean) {
                        initAttention(activity, tv_greeting, tv_add_attention, bean);
                    }
                }, actionAttention);
            });

            tv_greeting.setVisibility(View.GONE);
            ClickFilter_Tool.setClickFilter_Listener(tv_greeting, null);
        }
    }

    // 默认添加关注
    // 1.本地局部刷新 2. EventBus 全局刷新
    public static void initAttention(FragmentActivity activity, TextView tv_greeting,
                                     TextView tv_add_attention, IBeanAttention remoteData) {

        // The default action posts the follow event after each successful change.
        initAttention(activity, tv_greeting, tv_add_attention, remoteData, new IDealWith_Action() {
            @Override
            public void page_go() {
                sendAttentionEventBus(remoteData);// 全局通知
            }
        });
    }

    public static void initAttentionRanking(FragmentActivity activity, final ImageView iv_attention,
                                            IBeanAttention mIAttention) {

        // Only flags 0 and 1 change the background and icon, while the click is attached for any
        // flag; each success rebinds the same view and then posts the follow event.
        switch (mIAttention.getAttention_flag()) {
            // 未关注的时候
            case 0:
                iv_attention.setBackgroundResource(R.drawable.shape_attention_add);
                iv_attention.setImageResource(R.mipmap.tick_white_add);
                break;
            case 1:// 已经关注
                iv_attention.setBackgroundResource(R.drawable.shape_attention_tick);
                iv_attention.setImageResource(R.mipmap.tick_white_ok);
                break;
        }
        // Built once per bind and passed to requestAttentionServer as the step that runs after the
        // UI update.
        IDealWith_Action mAction = () -> sendAttentionEventBus(mIAttention);

        ClickFilter_Tool.setClickFilter_Listener(iv_attention, v -> {
            // 关注
            requestAttentionServer(activity, mIAttention, new IAttentionAction() {
                @Override
                public void updateUI(IBeanAttention bean) {
                    initAttentionRanking(activity, iv_attention, bean);
                }
            }, mAction);
        });

    }

    // 发送关注消息
    public static void initAttentionRankingHead(FragmentActivity activity, final ImageView
            iv_ranking_attention, IBeanAttention mBeanAttention) {

        switch (mBeanAttention.getAttention_flag()) {
            case 0:// 未关注的时候
                iv_ranking_attention.setImageResource(R.mipmap.ranking_head_add);
                break;
            case 1:// 已经关注
                iv_ranking_attention.setImageResource(R.mipmap.ranking_head_tick);
                break;
            default:
                break;
        }

        // 动态 + 排行榜
        IDealWith_Action mAction = () -> sendAttentionEventBus(mBeanAttention);

        ClickFilter_Tool.setClickFilter_Listener(iv_ranking_attention, view -> {
            // 关注
            requestAttentionServer(activity, mBeanAttention, new IAttentionAction() {
                @Override
                public void updateUI(IBeanAttention bean) {
                    initAttentionRankingHead(activity, iv_ranking_attention, bean);
                }
            }, mAction);
        });
    }

    // 点击整个View 关注
    public static void initIMMessage(FragmentActivity mActivity, View ll_attention, IBeanAttention
            mBeanAttention, IDealWith_Action mAction) {

        // No UI callback: the view keeps its look and only mAction runs after success. Each tap
        // flips the bean's flag, so a second tap unfollows.
        ClickFilter_Tool.setClickFilter_Listener(ll_attention,
                view -> requestAttentionServer(mActivity, mBeanAttention, null, mAction));
    }

    private static void requestAttentionServer(FragmentActivity activity, IBeanAttention
            mBeanAttention, IAttentionAction uiUpdateAction, IDealWith_Action actionAttention) {

        int status;
        int msg;
        // Same toggle scheme as likes: a non-zero flag asks for 0 with the followed message, and 0
        // asks for 1 with the following message.
        if (mBeanAttention.getAttention_flag() != 0) {
            status = 0;
            msg = R.string.http_msg_followed;
        } else {
            status = 1;
            msg = R.string.http_msg_following;
        }

        HttpMsg mHttpMsg = new HttpMsg<>(msg, 0, "user/add/attention");
        IParse_ProgressDialog parseListener = new IParse_ProgressDialog() {
            @Override
            public void resultDataByJson(HttpMsg httpMsg, JSONObject response) {

                // 修改
                mBeanAttention.setAttention_flag(status);
                // The flag was set just before this, so the UI callback and then actionAttention
                // both see the new state.
                if (uiUpdateAction != null) {
                    uiUpdateAction.updateUI(mBeanAttention);
                }
                if (actionAttention != null) {
                    actionAttention.page_go();
                }
            }

            @Override
            public void errorMessage(HttpMsg httpMsg, int response) {
            }

            @Override
            public void dismissDialog() {

            }

            @Override
            public void loading_Dialog(int resource) {

            }
        };
        RetrofitTask_ProgressDialog.getServerData(API_Tools.requestAddAttention(mBeanAttention.getUserId(), status), parseListener, mHttpMsg, activity);
    }

    // 排行榜前三名头部
    public static void initRankingHeader(FragmentActivity activity, BaseViewHolder helper, int id, BeanRankingChildren mObject,
                                         @DimenRes int rankingRES, @DimenRes int coverTopRES, @DrawableRes int coverRES, @DimenRes
                                                 int IMG_WH, @DimenRes int nickNameRES, @StringRes int RankingSort) {

        // Fills one of the top-three slots found by id inside the row. A tap only logs the name.
        // The cover, avatar and name margin take their sizes from the dimension resources passed
        // in, so each slot can have its own sizes.
        View item = helper.getView(id);
        ClickFilter_Tool.setClickFilter_Listener(item, view -> {

            String hint = mObject.getName();

            Console.println_default(hint);
        });
        // Both values are converted to pixels before being written into the layout params.
        int cover_height = getDimensPx(activity, rankingRES);
        int cover_top = getDimensPx(activity, coverTopRES);
        //iv_ranking_cover
        ImageView iv_ranking_cover = item.findViewById(R.id.iv_ranking_cover);
        iv_ranking_cover.setImageResource(coverRES);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_ranking_cover
                .getLayoutParams();
        layoutParams.height = cover_height;
        layoutParams.topMargin = cover_top;

        ImageView iv_user_photo = (ImageView) item.findViewById(R.id.iv_user_photo);
        new ImageLoader.Builder(activity)
                .setImageView(iv_user_photo)
                .setUrl(mObject.getAvatar())
                .setHolderImage(R.mipmap.default_square)
                .setErrorImage(R.mipmap.default_square)
                .build();
        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) iv_user_photo
                .getLayoutParams();
        // The avatar is kept square by using one size for width and height.
        int IMG_WH1 = getDimensPx(activity, IMG_WH);
        headerParams.width = IMG_WH1;
        headerParams.height = IMG_WH1;

        TextView tv_nickname = item.findViewById(R.id.tv_nickname);
        tv_nickname.setText(PageViewTools.hideNickName(mObject.getName()));
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tv_nickname
                .getLayoutParams();
        layoutParams2.topMargin = PageTools.getDimensPx(activity, nickNameRES);

        // 排列名次
        TextView tv_ranking_sort = item.findViewById(R.id.tv_ranking_sort);
        tv_ranking_sort.setText(RankingSort);

        TextView tv_coins = item.findViewById(R.id.tv_coins);
        // The "" concatenation makes setText receive text rather than a resource id.
        tv_coins.setText("" + mObject.getCoins());

        // 关注
        final ImageView iv_attention = item.findViewById(R.id.iv_attention);
        initAttentionRankingHead(activity, iv_attention, mObject);
    }

    // 支付渠道
    public static void initRechargeMode(FragmentActivity activity, int payment_mode,
                                        BeanMyPurseBalance bean, @ColorRes int payment_mode_color,
                                        @StringRes int payment_mode_title, @StringRes int payment_mode_alipay, @StringRes int payment_mode_weixin,
                                        @StringRes int btn_recharge, IDealWith_Action mAlipayAction, IDealWith_Action mWeixinAction,
                                        IDealWith_Action mWithdrawAction, int loadMode) {

        // Binds a payment panel found by payment_mode. loadMode marks the starting choice, each
        // row tap re-marks the ticks and runs its own action, and the withdraw button runs
        // mWithdrawAction. The rules text shows only when bean is given.
        final View v_payment_mode = activity.findViewById(payment_mode);

        final ImageView alipay_tick = v_payment_mode.findViewById(R.id.alipay_tick);
        final ImageView weixin_tick = v_payment_mode.findViewById(R.id.weixin_tick);
        // loadMode 1 ticks WEIXIN, 2 ticks alipay, and other values leave both ticks as the layout
        // has them.
        initMode(alipay_tick, weixin_tick, loadMode);

        TextView tv_payment_mode = v_payment_mode.findViewById(R.id.tv_payment_mode);
        tv_payment_mode.setTextColor(activity.getResources().getColor(payment_mode_color));
        tv_payment_mode.setText(payment_mode_title);

        RelativeLayout rl_alipay = v_payment_mode.findViewById(R.id.payment_mode_alipay);
        ClickFilter_Tool.setClickFilter_Listener(rl_alipay, view -> {

            initMode(alipay_tick, weixin_tick, 2);
            if (mAlipayAction != null) {
                mAlipayAction.page_go();
            }
        });
        TextView tv_withdraw_alipay = v_payment_mode.findViewById(R.id.tv_withdraw_alipay);
        tv_withdraw_alipay.setText(payment_mode_alipay);

        RelativeLayout rl_weixin = v_payment_mode.findViewById(R.id.payment_mode_weixin);
        ClickFilter_Tool.setClickFilter_Listener(rl_weixin, view -> {

            initMode(alipay_tick, weixin_tick, 1);
            if (mWeixinAction != null) {
                mWeixinAction.page_go();
            }
        });
        TextView tv_withdraw_weixin = v_payment_mode.findViewById(R.id.tv_withdraw_weixin);
        tv_withdraw_weixin.setText(payment_mode_weixin);

        TextView tv_rule = v_payment_mode.findViewById(R.id.tv_rule);
        if (bean != null) {
            tv_rule.setVisibility(View.VISIBLE);
            // Both scopes are comma-separated lists, and indexes 0 and 1 are read, so each needs
            // at least two parts. The rate loses every "00" pair: "500" becomes "5", and "1000"
            // becomes "10".
            String[] withdrawScope = bean.getWithdrawScope().split(",");
            String[] withdrawCoinsScope = bean.getWithdrawCoinsScope().split(",");
            String withdrawRate = bean.getWithdrawRate().replace("00", "");
            String withdrawHighFee = bean.getWithdrawHighFee();

            String msg = activity.getResources().getString(R.string.wallet_withdraw_rule)
                    + withdrawScope[0] + activity.getResources().getString(R.string
                    .wallet_withdraw_rule_2) + withdrawCoinsScope[0] + activity.getResources()
                    .getString(R.string.wallet_withdraw_rule_3)

                    + withdrawScope[1] + activity.getResources().getString(R.string
                    .wallet_withdraw_rule_2) + withdrawCoinsScope[1] + activity.getResources()
                    .getString(R.string.wallet_withdraw_rule_4)

                    + withdrawRate + activity.getResources().getString(R.string
                    .wallet_withdraw_rule_5)

                    + withdrawHighFee + activity.getResources().getString(R.string
                    .wallet_withdraw_rule_6);

            // The text joins the lower bounds, then the upper bounds, the rate and the high fee,
            // each followed by its rule string.
            tv_rule.setText(msg);
        } else {
            tv_rule.setVisibility(View.GONE);
        }

        Button btn_wallet_withdraw = v_payment_mode.findViewById(R.id.btn_wallet_withdraw);
        btn_wallet_withdraw.setText(btn_recharge);
        ClickFilter_Tool.setClickFilter_Listener(btn_wallet_withdraw, view -> {
            if (mWithdrawAction != null) {
                mWithdrawAction.page_go();
            }
        });
    }

    // 模式
    private static void initMode(final ImageView alipay_tick, final ImageView weixin_tick, int
            item) {
        // 1 marks WEIXIN and clears the alipay tick, and 2 does the reverse; any other value
        // leaves both ticks unchanged.
        switch (item) {
            case 1:// 微信
                weixin_tick.setBackgroundResource(R.drawable.shape_tick_ok);
                weixin_tick.setImageResource(R.mipmap.tick_white_ok);

                alipay_tick.setBackgroundResource(R.drawable.shape_tick);
                alipay_tick.setImageDrawable(null);
                break;
            case 2:// 支付宝
                alipay_tick.setBackgroundResource(R.drawable.shape_tick_ok);
                alipay_tick.setImageResource(R.mipmap.tick_white_ok);

                weixin_tick.setBackgroundResource(R.drawable.shape_tick);
                weixin_tick.setImageDrawable(null);
                break;
            default:
                break;
        }
    }

    // 广场题目，最热、最新
    public static void initPlazaTitle(View item, @DrawableRes int icon, @StringRes int title,
                                      IDealWith_Action action) {

        // Without an action no listener is attached; the icon and title are set in either case.
        if (action != null) {
            ClickFilter_Tool.setClickFilter_Listener(item, v -> action.page_go());
        }

        ImageView iv_dynamic_icon = item.findViewById(R.id.iv_dynamic_icon);
        iv_dynamic_icon.setImageResource(icon);
        TextView tv_dynamic_title = item.findViewById(R.id.tv_dynamic_title);
        tv_dynamic_title.setText(title);
    }

    // 初始化一条动态
    public static void initDynamic(FragmentActivity activity, BeanDynamic item, View dynamic_body, View dynamic_head, View
            dynamic_foot, boolean isLimit, DynamicPicturesLayout.Callback mImageCallback,
                                   IDealWith_Action userAction) {

        // isTopic is false, so tapping the topic opens its detail page.
        initDynamic(activity, item, dynamic_body, dynamic_head, dynamic_foot, isLimit, false, mImageCallback, userAction);
    }

    // isTopic, 话题内部点击跳转
    public static void initDynamic(FragmentActivity activity, BeanDynamic item, View dynamic_body,
                                   View dynamic_head, View dynamic_foot, boolean isLimit, boolean isTopic, DynamicPicturesLayout
                                           .Callback mImageCallback, IDealWith_Action userAction) {

        // 动态 - 头部信息
        if (dynamic_head != null) {

            // Head part, skipped when dynamic_head is null. The avatar and nickname both run
            // userAction.
            RoundImageView iv_user_photo = (RoundImageView) dynamic_head.findViewById(R.id
                    .iv_user_photo);
            new ImageLoader.Builder(activity)
                    .setCenterCrop(true)
                    .setImageView(iv_user_photo)
                    .setUrl(item.getAvatar())
                    .setHolderImage(R.mipmap.default_square)
                    .setErrorImage(R.mipmap.default_square)
                    .build();

            ClickFilter_Tool.setClickFilter_Listener(iv_user_photo, v -> {

                if (userAction != null) {
                    userAction.page_go();
                }
            });

            TextView tv_nickname = (TextView) dynamic_head.findViewById(R.id.tv_nickname);
            tv_nickname.setText(item.getName());
            tv_nickname.setBackgroundResource(R.drawable.water_white_selector);
            ClickFilter_Tool.setClickFilter_Listener(tv_nickname, v -> {

                if (userAction != null) {
                    userAction.page_go();
                }
            });

            // Sex 1 uses the boy background and icon; any other value uses the girl ones.
            TextView tv_gender = (TextView) dynamic_head.findViewById(R.id.tv_gender);

            PageViewTools.initAge(tv_gender, item.getAge());
            if (item.getSex() == 1) {
                tv_gender.setBackgroundResource(R.drawable.shape_gender_boy);
                setDrawableLeft(activity, tv_gender, R.mipmap.boy);
            } else {
                tv_gender.setBackgroundResource(R.drawable.shape_gender_girl);
                setDrawableLeft(activity, tv_gender, R.mipmap.girl);
            }

            TextView tv_time = (TextView) dynamic_head.findViewById(R.id.tv_time);//时间换算
            tv_time.setText(DateTimeUtils.getRelativeTime(item.getCreateDate(), activity));

            FrameLayout frame_attention = (FrameLayout) dynamic_head.findViewById(R.id.frame_attention);
            // 自己的动态不显示关注
            String account = AppCache.getAccount();
            // The follow area is hidden on your own post. On others' posts, the greeting button
            // opens a chat about this post and each follow change posts the follow event.
            if (!isEmpty(account) && account.equals(item.getUserId())) {
                frame_attention.setVisibility(View.GONE);
            } else {
                frame_attention.setVisibility(View.VISIBLE);

                TextView tv_greeting = (TextView) dynamic_head.findViewById(R.id.tv_greeting);
                TextView tv_add_attention = (TextView) dynamic_head.findViewById(R.id
                        .tv_add_attention);
                initDynamicAttention(activity, tv_greeting, tv_add_attention, item, new IDealWith_Action() {
                    @Override
                    public void page_go() {
                        gotoDynamicSession(activity, item);
                    }
                }, new IDealWith_Action() {
                    @Override
                    public void page_go() {
                        sendAttentionEventBus(item);
                    }
                });
            }
        }

        // 动态 - 内容信息
        if (dynamic_foot != null) {

            // dynamic_body is shown first and hidden again only when there is neither topic nor
            // text, so it must not be null when dynamic_foot is given.
            dynamic_body.setVisibility(View.VISIBLE);

            JustifyTextView tv_content = (JustifyTextView) dynamic_foot.findViewById(R.id.tv_content);
            tv_content.setVisibility(View.VISIBLE);
            String content;
            // Null or empty text becomes "", so the later checks compare a non-null string.
            if (isEmpty(item.getContent())) {
                content = "";
            } else {
                content = item.getContent();
            }

            // 匹配标签内容
            if (isEmpty(item.getTopic())) {
                // 正文为空的时候，不显示内容区域
                if (content.equals("")) {
                    dynamic_body.setVisibility(View.GONE);
                    tv_content.setVisibility(View.GONE);
                } else {
                    // isLimit marks the list form: it passes false to setTextJustified, while the
                    // full form passes true.
                    if (isLimit) {
                        tv_content.setTextJustified(content, false);
                    } else {
                        tv_content.setTextJustified(content, true);
                    }
                }
            } else {
                // 有话题
                List<String> dataList = new ArrayList<>();
                // With a topic, TopicTextHelper marks it as a clickable span. The topic click
                // opens its detail page unless already on a topic page, and in the list form a tap
                // elsewhere in the text opens the post detail.
                dataList.add(item.getTopic());
                TopicTextHelper.bindTopicText(dataList, content, tv_content, new TopicSpan
                        .ClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isTopic) {// 话题界面内不再跳转
                            // 前往话题界面
                            gotoTopicDetail(activity, item.getTopic());
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setAntiAlias(true);
                        paint.setColor(activity.getResources().getColor(R.color.colorProgress));// 标签
                        // The topic span is drawn in colorProgress at 16 sp, converted to pixels.
                        paint.setTextSize(ScreenUtils.spToPx(16));
                    }
                }, () -> {// 点击话题以外的文本
                    if (isLimit) {// 进入动态详情
                        gotoDynamicDetail(activity, item);
                    }
                });
            }

            // The list form caps the text at three lines; the full form lifts the cap.
            if (isLimit) {
                tv_content.setMaxLines(3);
            } else {
                tv_content.setMaxLines(Integer.MAX_VALUE);
            }

            // 图片调用
            DynamicPicturesLayout dynamic_pictures_layout = (DynamicPicturesLayout) dynamic_foot
                    .findViewById(R.id.dynamic_pictures);
            dynamic_pictures_layout.setImages(activity, item.getPictureList(), mImageCallback);

            // 礼物
            ImageView iv_gift_image = dynamic_foot.findViewById(R.id.iv_gift_image);
            iv_gift_image.setImageResource(R.mipmap.dynamic_gift);

            TextView tv_gift = dynamic_foot.findViewById(R.id.tv_gift);
            // A zero gift count hides the number.
            if (item.getGiftCount() > 0) {
                tv_gift.setVisibility(View.VISIBLE);
                tv_gift.setText("" + item.getGiftCount());
            } else {
                tv_gift.setVisibility(View.GONE);
            }
            LinearLayout container_gift = dynamic_foot.findViewById(R.id.container_gift);
            TextView tv_give_gift = dynamic_foot.findViewById(R.id.tv_give_gift);
            String accountId = AppCache.getAccount();
            // Giving is offered only in the full form, with a logged-in account, on someone else's
            // post. Otherwise the count uses the link color and the give button and both
            // backgrounds are removed. item.getUserId() must not be null when an account is
            // present.
            if (isLimit || isEmpty(accountId) || item.getUserId().equals(accountId)) {//自有动态
                // 礼物
                tv_gift.setTextColor(activity.getResources().getColor(R.color.colorLink));
                tv_give_gift.setVisibility(View.GONE);

                iv_gift_image.setBackground(null);
                container_gift.setBackground(null);
            } else {
                tv_gift.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                tv_give_gift.setVisibility(View.VISIBLE);

                // 赠送礼物
                iv_gift_image.setBackgroundResource(R.drawable.shape_white_circle);
                container_gift.setBackgroundResource(R.drawable.shape_gifts);

                ClickFilter_Tool.setClickFilter_Listener(container_gift,
                        view -> gotoGiftPage(activity, item.getId(), item.getUserId()));
            }

            // 评论
            TextView tv_comments_number = dynamic_foot.findViewById(R.id.tv_comments_number);
            // The "" concatenation makes setText receive text rather than a resource id.
            tv_comments_number.setText("" + item.getCommentCount());

            // 点赞
            LinearLayout container_like = dynamic_foot.findViewById(R.id.container_like);
            ImageView iv_like_icon = dynamic_foot.findViewById(R.id.iv_like_icon);
            TextView tv_like_number = dynamic_foot.findViewById(R.id.tv_like_number);
            // Binds the like icon, count and click through initLikeView, which also rebinds after
            // each successful change.
            initLikeView(activity, item, container_like, iv_like_icon, tv_like_number);
        }
    }

    public static void setClickableView(View view, boolean clickable, View.OnClickListener
            mClickListener) {

        // Sets the clickable state, the background and the "LUO" tag together. The tag is present
        // only while clickable. With clickable false the click listener is removed.
        view.setClickable(clickable);
        if (clickable) {
            view.setBackgroundResource(R.drawable.state_button_comment);
            view.setTag("LUO");

            ClickFilter_Tool.setClickFilter_Listener(view, mClickListener);
            Console.println_default("tv_comment_send.setClickable(true)");
        } else {
            view.setBackgroundResource(R.drawable.state_button_comment_gray);
            view.setTag(null);

            ClickFilter_Tool.setClickFilter_Listener(view, null);
            Console.println_default("tv_comment_send.setClickable(false)");
        }
    }


    /**
     * Passes a null listener in both states.
     */
    public static void setClickableView(View view, boolean clickable) {
        setClickableView(view, clickable, null);
    }

    // 0:不升级 1:可选升级 2:强制升级
    public static void checkAppUpdate(FragmentActivity activity, BeanConfig mConfig, final IExecuteAction mAction) {

        // 0 skips the dialog and reports false with the share config. 1 is optional: unless this
        // version was ignored earlier, the dialog shows refuse and ignore buttons. 2 is forced:
        // exit replaces cancel and there is no ignore button. Other values show the dialog with a
        // plain cancel and no ignore.
        final int AndroidIsUpdate = mConfig.getAndroidIsUpdate();//是否升级
        if (AndroidIsUpdate == 0) {
            // 不需要升级
            if (mAction != null) {
                mAction.execute(false, mConfig.getShare());
            }
            return;
        }

        // ignore_res stays -1 unless the update is optional.
        int cancel_res = R.string.btn_dialog_cancel;
        int ignore_res = -1;
        if (AndroidIsUpdate == 1) {
            cancel_res = R.string.btn_dialog_refused;
            ignore_res = R.string.btn_dialog_ignore;

            // The ignored version is compared as a string with the server's version name, so a
            // newer version shows the dialog again.
            String serverUpdateVersion = PrefsUtils.getPreferences("server_update_version", null);
            if (serverUpdateVersion != null && serverUpdateVersion.equals(mConfig.getAndroidVersion())) {
                // 该版本已被忽略
                if (mAction != null) {
                    mAction.execute(false, mConfig.getShare());
                }
                return;
            }
        } else if (AndroidIsUpdate == 2) {
            cancel_res = R.string.btn_dialog_exit;
        }

        // The format string receives the server's version name.
        String message = String.format(activity.getResources().getString(R.string
                .btn_dialog_upgrade_title), mConfig.getAndroidVersion());

        // 1.创建DialogUpGrade对象
        DialogUpGrade mDialogUpGrade = DialogUpGrade.create(activity.getSupportFragmentManager());
        mDialogUpGrade.setTitle(message);
        mDialogUpGrade.setMessage(getConvertBr(mConfig.getAndroidUpdateText()));
        mDialogUpGrade.setConfirm(R.string.btn_dialog_update);
        mDialogUpGrade.setIgnore(ignore_res);
        mDialogUpGrade.setCancel(cancel_res);

        // Tapping outside does not close the dialog and back presses are held, so one of the
        // buttons must be used.
        mDialogUpGrade.setCancelOutside(false);//外部不可以取消
        mDialogUpGrade.setHoldBackPress(true);
        // 处理回调
        mDialogUpGrade.setClickListener(new DialogUpGrade.ClickListener() {
            @Override
            public void Confirm() {

                // Confirm asks for permission first. When granted, AutoDownloadSetupAPK starts
                // with the server URL and mAction is not called; when refused, mAction is called
                // with true.
                API_PermissionTools.checkAPIPermission(activity, () -> {
                    // 下载安装包
                    AutoDownloadSetupAPK mAutoDownload = new AutoDownloadSetupAPK(activity
                            , mConfig.getAndroidDownloadUrl());
                    mAutoDownload.downLoadSetupAPK();
                }, () -> {
                    if (mAction != null) {
                        mAction.execute(true, mConfig.getShare());
                    }
                });
            }

            @Override
            public void Cancel() {

                // Cancel in forced mode exits the app; in the other modes it reports true.
                if (AndroidIsUpdate == 2) {// 强制退出APP
                    PartyBoyManager.getInstance().exitApp();
                } else {
                    if (mAction != null) {
                        mAction.execute(true, mConfig.getShare());
                    }
                }
            }
        });

        // 忽略该版本
        mDialogUpGrade.setIgnoreListener(() -> {

            // Ignore stores this version so the optional check above skips it next time, then
            // notifies mAction.
            PrefsUtils.writePreferences("server_update_version", mConfig.getAndroidVersion());
            if (mAction != null) {
                mAction.execute(true, mConfig.getShare());
            }

            // Event code 101 carries the ignored version text.
            CityEvent mMessage_Event = new CityEvent(101);
            mMessage_Event.setMsg_note(mConfig.getAndroidVersion());
            EventBus.getDefault().post(mMessage_Event);
        });

        mDialogUpGrade.show();
    }

    // 服务器返回的"<br>"转换为换行
    public static String getConvertBr(String content) {

        // Only the exact lowercase "<br>" is replaced; content must not be null.
        return content.replace("<br>", "\n");
    }

    // 检查SD卡工具
    private static boolean checkSDCardAvailable() {

        // MEDIA_MOUNTED means external storage is present with read and write access.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void savePhotoToSDCard(Bitmap bitmap, String Directory, String fileName) {

        // Writes the bitmap as PNG named fileName.png inside Directory, creating the directory
        // when needed. An existing file is kept and nothing is written. Nothing happens when
        // storage is not mounted.
        if (checkSDCardAvailable()) {
            File dir = new File(Directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The ".png" suffix is added here, so fileName must not include it.
            File file = new File(Directory, fileName + ".png");
            if (file.exists()) {
                return;
            } else {
                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(file);
                    // A null bitmap skips compress, leaving the file just created empty.
                    if (null != bitmap) {
                        if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                            fOut.flush();
                        }
                    }
                } catch (FileNotFoundException e) {
                    file.delete();
                    e.printStackTrace();
                } catch (IOException e) {
                    file.delete();
                    e.printStackTrace();
                } finally {
                    // The stream is closed in finally on every path where it was opened; a close
                    // failure is only printed.
                    try {
                        if (null != fOut) {
                            fOut.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void fitsSystemWindow(Activity activity, View titleView) {

        // When the root content view has fitsSystemWindows, its padding holds the insets already
        // applied, and that padding is copied to titleView. Otherwise titleView asks for the
        // insets to be applied again.
        boolean fitContainerWindow = false;
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            // The first child of android.R.id.content is the root of the activity's own layout.
            View rootView = ((ViewGroup) contentView).getChildAt(0);
            if (rootView != null && ViewCompat.getFitsSystemWindows(rootView)) {
                fitContainerWindow = true;
                int paddingLeft = rootView.getPaddingLeft();
                int paddingTop = rootView.getPaddingTop();
                int paddingRight = rootView.getPaddingRight();
                int paddingBottom = rootView.getPaddingBottom();
                titleView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }

        if (!fitContainerWindow) {
            ViewCompat.requestApplyInsets(titleView);
        }
    }


    // IWImage
    public static ImageWatcherHelper getIWHelper(DecorationLayout layout, FragmentActivity activity, boolean isDetail) {
        // Creates the image watcher for activity with the app's loader and error picture, and
        // links it to layout in both directions: the layout is the watcher's overlay and page
        // listener, and receives the helper through setWatcherHolder.
        ImageWatcherHelper iwHelper = ImageWatcherHelper.with(activity, new ImageWatcherLoader());
        iwHelper.setTranslucentStatus(!isDetail ? StatusBarUtils.getStatusBarHeight(activity) : 0);// 如果 Activity 存在状态栏，则必须设置状态栏高度（px）
        iwHelper.setErrorImageRes(R.mipmap.error_picture);
        iwHelper.setOtherView(layout);
        iwHelper.addOnPageChangeListener(layout);// 滑动更新页码

        iwHelper.setLoadingUIProvider(new ImageWatcherListener());


        // Gives the layout the helper it was just registered with.
        layout.setWatcherHolder(iwHelper);
        return iwHelper;
    }

    // SessionMsg
    public static void clearSessionMsg() {
        // Clears the NIM message database with the argument true, then shows the success toast.
        NIMClient.getService(MsgService.class).clearMsgDatabase(true);
        makeTextToast(R.string.clear_msg_history_success);
    }

    /**
     * Caps at 999: 5 stays 5, and 1500 becomes 999.
     */
    public static int getBadeCount(int count) {
        return count < 999 ? count : 999;
    }

    /**
     * Only 1 gives true; 0, 2 and -1 give false.
     */
    public static boolean isPositive(int dataStatus) {
        return dataStatus == 1 ? true : false;
    }

}
