/*
 * Gives dialog fragments a shared setup. onCreateView drops the title bar, applies the
 * outside-touch rule and an optional window animation, then inflates the subclass layout and hands
 * it to bindView. onStart then sizes, dims and positions the window. Subclasses supply the layout
 * and the binding, and may override the width, height, dim, gravity, animation, cancel and tag
 * hooks that these two callbacks read.
 */
package com.seltaza.core.customdialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseDialogFragment extends DialogFragment {

    private static final float DEFAULT_DIM = 0.7f;
    private static final String TAG = "BaseDialogFragment";

    @LayoutRes
    public abstract int getLayoutRes();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //设置无标题
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        //dialog外部点击取消
        getDialog().setCanceledOnTouchOutside(getCancelOutside());

        //动画
        if(getAnimationId() != -1) {    //-1 为默认样式
            getDialog().getWindow().setWindowAnimations(getAnimationId());
        }

        // Inflated with attachToRoot false, because DialogFragment places the returned view in the
        // dialog itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    public abstract void bindView(View view);

    @Override
    public void onStart() {
        super.onStart();

        //设置窗口属性
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();  //设置背景不透明度
        params.width = getWidth();          //设置宽度
        // Only a positive pixel height is applied; any other value, including MATCH_PARENT, falls
        // back to WRAP_CONTENT, while the width is used as returned.
        if(getHeight() > 0){
            params.height = getHeight();
        }else{
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度自定义
        }
        params.gravity = setDialogGravity();
        window.setAttributes(params); //属性设置结束
    }

    /**
     * 显示对话框, 忽略状态异常
     * @param manager
     */
    public void show(FragmentManager manager) {
        // A show that fails with IllegalStateException, for example when committing after the
        // state was saved, is swallowed, so the dialog is silently not shown.
        try {
            show(manager, getFragmentTag());
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getHeight(){
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getWidth(){
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public String getFragmentTag(){
        return TAG;
    }

    /*-------------可重写方法---------------*/
    /**
     * 动画
     * @return
     */
    public int getAnimationId() {
        return -1;
    }
    /**
     * 是否外部点击取消
     * @return canceledOnTouchOutside
     */
    public boolean getCancelOutside() {
        return true;
    }
    /**
     * 对话框透明度
     * @return
     */
    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public int setDialogGravity() {
        return Gravity.CENTER;
    }
}
