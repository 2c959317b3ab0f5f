/*
 * Builds a configurable dialog through chained setters. create stores a FragmentManager, the
 * setters record layout, size, dim, gravity, theme, style, tag and flags in fields, and show()
 * displays the dialog under the stored manager and tag. The base class reads these fields back
 * through the overridden hooks in onCreateView and onStart. Layout, theme, size, dim, cancel and
 * transparency values are written in onSaveInstanceState and read back in onCreate when the
 * fragment is recreated. The inflated view is passed to whichever bind listeners are set.
 */
package com.seltaza.core.customdialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.seltaza.partyboy.R;

public class CustomDialog extends BaseDialogFragment {

    /**
     * The manager kept here is the one that show() without arguments uses, so create or
     * setFragmentManager must be called before it.
     */
    public static CustomDialog create(FragmentManager manager){
        CustomDialog customDialog = new CustomDialog();
        customDialog.setFragmentManager(manager);
        return customDialog;
    }

    @Override
    public int setDialogGravity() {
        // No other gravity can be returned, because mGravity is written only by setGravityTop,
        // setGravityBottom and setGravityCenter.
        return mGravity;
    }

    @Override
    public void onStart() {
        // super.onStart writes the window attributes first; the background is changed afterwards
        // so the transparent color replaces the window's background.
        super.onStart();

        if(backTransparent){    //背景透明
            getDialog().getWindow().setBackgroundDrawableResource(R.color.colorTransparent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //动画
        if(getAnimationAction() != -1) {//-1 为默认样式
            // setStyle must run before the dialog is built, which is why it lives in onCreate; a
            // theme set below replaces this style because its setStyle call comes later.
            setStyle(DialogFragment.STYLE_NO_FRAME, getAnimationAction());
        }

        if(null != savedInstanceState) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mHeight = savedInstanceState.getInt(KEY_HEIGHT);
            mWidth = savedInstanceState.getInt(KEY_WIDTH);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
            backTransparent = savedInstanceState.getBoolean(KEY_BACK_TRANSPARENT);
            // A missing theme key reads back as -1, the no-theme value, while the other keys fall
            // back to the Bundle defaults of 0 or false.
            mTheme = savedInstanceState.getInt(KEY_THEME_RES, -1);
        }

        if(mTheme != -1) {  //自定义主题
            setStyle(DialogFragment.STYLE_NORMAL, mTheme);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (holdBackPress) {
            // Returning true only for the back key consumes it, so back does not dismiss the
            // dialog, while every other key is left to normal handling.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) { //系统回收时保存
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putInt(KEY_THEME_RES, mTheme);
        outState.putInt(KEY_HEIGHT, mHeight);
        outState.putInt(KEY_WIDTH, mWidth);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        outState.putBoolean(KEY_BACK_TRANSPARENT, backTransparent);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void bindView(View view) {
        // Both listeners may be set: the data listener runs first, then the one that also receives
        // this dialog.
        if(null != mViewListener) { //方式1 数据回传绑定
            mViewListener.bindView(view);
        }

        if(null != mDialogViewListener){ //方式2 直接在fragment中绑定
            mDialogViewListener.bindView(view, this);
        }
    }
    /**
     * -----------------
     * bind view by data
     * -----------------
     */
    /**
     * 数据回传绑定
     */
    private ViewListener mViewListener;
    /**
     * 直接在fragment中绑定
     */
    private DialogViewListener mDialogViewListener;

    public interface ViewListener {void bindView(View view); }
    public interface DialogViewListener {void bindView(View view, CustomDialog dialog); }

    /*----------------------------------------*/
    /*--------------自定义参数-----------------*/
    /*----------------------------------------*/

    private static final String KEY_LAYOUT_RES = "custom_layout_res";
    private static final String KEY_THEME_RES = "custom_theme_res";
    private static final String KEY_HEIGHT = "custom_height";
    private static final String KEY_WIDTH = "custom_width";
    private static final String KEY_DIM = "custom_dim";
    private static final String KEY_CANCEL_OUTSIDE = "custom_cancel_outside";
    private static final String KEY_BACK_TRANSPARENT = "custom_back_transparent";
    /**
     * Style resource passed to setStyle with STYLE_NO_FRAME in onCreate; -1 leaves the default
     * style.
     */
    private int animationAction = -1;
    /**
     * 布局控件属性
     */
    @LayoutRes private int mLayoutRes = -1;    //布局文件
    @StyleRes
    private int mTheme = -1; //布局主题 默认无样式
    /**
     * These are initialised through super so the base defaults are read: MATCH_PARENT width,
     * WRAP_CONTENT height, 0.7 dim and cancel-on-outside true. Calling the overridden getters here
     * would return these fields before they are set.
     */
    private int mWidth = super.getWidth();      //Dialog 宽
    private int mHeight = super.getHeight();    //Dialog 高
    private float mDimAmount = super.getDimAmount(); //透明度
    private int mGravity = Gravity.CENTER;    //内容控件的位置  默认 居中
    private boolean mIsCancelOutside = super.getCancelOutside(); //点击外部是否可取消
    private boolean backTransparent = false;                     //背景透明
    private boolean holdBackPress = false;                        //阻截返回按键
    /*----------------------------------------*/
    /*--------------自定义参数-----------------*/
    /*----------------------------------------*/

    private FragmentManager mFragmentManager;
    /** dialog标识 默认值为该类名称 */
    private String mTag = super.getFragmentTag();

    /*------------------------------------------*/
    /*-------------可供外部调用的方法--------------*/
    /*------------------------------------------*/

    @Override
    public int getLayoutRes() {
        // Stays -1 unless setLayoutRes is called; the base class inflates whatever this returns.
        return mLayoutRes;
    }

    //设置布局
    public CustomDialog setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public CustomDialog setHoldBackPress(boolean holdBackPress) {
        this.holdBackPress = holdBackPress;
        return this;
    }

    public CustomDialog setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    public CustomDialog setViewListener(ViewListener viewListener) {
        mViewListener = viewListener;
        return this;
    }

    public CustomDialog setDialogViewListener(DialogViewListener viewListener) {
        mDialogViewListener = viewListener;
        return this;
    }

    public CustomDialog setAnimationAction(int animationAction) {
        this.animationAction = animationAction;
        return this;
    }

    public int getAnimationAction() {
        return animationAction;
    }

    //Tag标识
    public CustomDialog setTag(String tag) {
        mTag = tag;
        return this;
    }
    // 自定义主题
    public CustomDialog setTheme(@StyleRes int theme){
        mTheme = theme;
        return this;
    }

    // 设置位置
    public CustomDialog setGravityTop(){
        mGravity = Gravity.TOP;
        return this;
    }
    public CustomDialog setGravityBottom(){
        mGravity = Gravity.BOTTOM;
        return this;
    }
    public CustomDialog setGravityCenter(){
        mGravity = Gravity.CENTER;
        return this;
    }

    //透明度
    @Override
    public float getDimAmount() {
        return mDimAmount;
    }
    public CustomDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    //设置高度
    @Override
    public int getHeight() {
        return mHeight;
    }
    //设置宽度
    @Override
    public int getWidth() {
        return mWidth;
    }

    public CustomDialog setHeight(int height) {
        // A height of zero or less is replaced by WRAP_CONTENT in the base onStart, while the
        // width is applied as given.
        mHeight = height;
        return this;
    }
    public CustomDialog setWidth(int width) {
        mWidth = width;
        return this;
    }
    public CustomDialog setBackTransparent(boolean backTransparent) {
        this.backTransparent = backTransparent;
        return this;
    }

    @Override
    public boolean getCancelOutside() {
        return mIsCancelOutside;
    }
    public CustomDialog setCancelOutside(boolean isCancelOutside) {
        mIsCancelOutside = isCancelOutside;
        return this;
    }
    @Override
    public String getFragmentTag() {
        return mTag;
    }

    public CustomDialog show() {
        // Uses the base show, so an IllegalStateException from a late commit leaves the dialog
        // unshown without an error.
        show(mFragmentManager);
        return this;
    }

    /*------------- 同一操作的其他调用名 (app.dialog 调用方) -------------*/
    public CustomDialog gravityCenter() {
        return setGravityCenter();
    }

    public CustomDialog gravityBottom() {
        return setGravityBottom();
    }

    public CustomDialog setKeyListenerEnabled(boolean holdBackPress) {
        return setHoldBackPress(holdBackPress);
    }

    public CustomDialog setContentCallback(ViewListener viewListener) {
        return setViewListener(viewListener);
    }

    public CustomDialog setViewCallback(ViewListener viewListener) {
        return setViewListener(viewListener);
    }

    public CustomDialog setThemeRes(@StyleRes int theme) {
        return setTheme(theme);
    }

    /**
     * Despite its name, this sets the animation style, not the theme; the value ends up in the
     * STYLE_NO_FRAME setStyle call.
     */
    public CustomDialog setStyleRes(@StyleRes int style) {
        return setAnimationAction(style);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only forwards to DialogFragment; cancellation itself runs no extra logic here.
        super.onCancel(dialog);
    }
}
