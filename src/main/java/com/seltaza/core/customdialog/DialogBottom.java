/*
 * Shows a bottom-anchored sheet that can hold a clickable list, a hint line and a cancel row.
 * create stores the FragmentManager and show() displays the dialog with it. onCreate fixes the
 * frameless bottom style and restores saved settings, and the base onCreateView calls bindView,
 * which shows or hides each part depending on whether its data or string resource was set. List
 * clicks and cancel clicks go to one ClickListener and then dismiss the dialog. Settings and list
 * data live in fields that onSaveInstanceState writes out.
 */
package com.seltaza.core.customdialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltaza.core.customdialog.adapter.Adapter_DialogBottom;
import com.seltaza.core.customdialog.bean.Bean_DialogBottom;
import com.seltaza.debug.Console;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.partyboy.R;

import java.util.ArrayList;

/**
 * 底部对话框--列表 和提示信息的选项
 * 默认样式: DialogFragment.STYLE_NO_FRAME + R.style.BottomDialog
 */
public class DialogBottom extends BaseDialogFragment {

    /**
     * Null hides the list entirely. The list must be set through setMBeanList before the view is
     * built, and its element type must be Parcelable for the saved-state call to compile.
     */
    private ArrayList<Bean_DialogBottom> mBeanList; //列表数据源

    //—————————————点击事件—————————————
    private ClickListener mClickListener;   //列表项
    //—————————————————————————————————

    public static DialogBottom create(FragmentManager manager) {
        DialogBottom dialog = new DialogBottom();
        dialog.setFragmentManager(manager);
        return dialog;
    }

    /*--------------设置布局及动画、主题-----------------*/
    private FragmentManager mFragmentManager;
    @Override
    public int getAnimationId() {   //设置窗口动画
        // The base onCreateView applies this window animation, since the value is not -1.
        return R.style.bottom_animation_style;
    }

    @Override
    public int setDialogGravity() { return Gravity.BOTTOM; }

    /*---------------可定制化参数-----------------*/
    private static final String KEY_LAYOUT_RES = "bottom_layout_res";
    private static final String KEY_HEIGHT = "bottom_height";
    private static final String KEY_DIM = "bottom_dim";             //透明度
    private static final String KEY_CANCEL_OUTSIDE = "bottom_cancel_outside";
    private static final String KEY_CANCEL_RES = "bottom_cancel_res"; //取消编辑的字符串
    private static final String KEY_HINT_RES = "bottom_hint_res";     //提示信息的字符串
    private static final String KEY_LIST_DATA = "bottom_list_data";     //列表数据源
    //基本属性
    private @LayoutRes int mLayoutRes = R.layout.dialog_core_bottom;  //布局文件
    private int mHeight = super.getHeight();
    /**
     * -1 means no cancel row; any other value is a string resource id.
     */
    private int mCancel = -1;   //取消符
    private int mHint = -1;     //提示信息
    private float mDimAmount = super.getDimAmount();  //透明度
    private boolean mIsCancelOutside = super.getCancelOutside();  //外部点击是否可取消
    private String mTag = super.getFragmentTag();   //标识
    /*—————————————————————————————————————*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, before the dialog exists, so the frameless bottom style always
        // applies.
        setStyle(DialogFragment.STYLE_NO_FRAME,
                R.style.BottomDialog);

        if(null != savedInstanceState) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mHeight = savedInstanceState.getInt(KEY_HEIGHT);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
            mCancel = savedInstanceState.getInt(KEY_CANCEL_RES);
            mHint = savedInstanceState.getInt(KEY_HINT_RES);
            // Restoring the list means a recreated dialog rebuilds the same items in bindView.
            mBeanList = savedInstanceState.getParcelableArrayList(KEY_LIST_DATA);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putInt( KEY_HEIGHT, mHeight);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        outState.putInt(KEY_CANCEL_RES, mCancel);
        outState.putInt(KEY_HINT_RES, mHint);
        outState.putParcelableArrayList(KEY_LIST_DATA, mBeanList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void bindView(View view) {
        View v_head = view.findViewById(R.id.dialog_head);
        View round = view.findViewById(R.id.round_view);
        // The hint text is looked up inside the header view, not in the whole layout.
        TextView tv_hint = v_head.findViewById(R.id.tv_dialog_bottom_hint);
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.dialog_recycler);

        if(null == mBeanList){
            setViewGone(recyclerView);
        }else{
            setViewVisible(recyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            Adapter_DialogBottom adapter = new Adapter_DialogBottom(getContext(), mBeanList, mHint);
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            adapter.isFirstOnly(true);
            adapter.setOnItemClickListener((adp, v, position) -> {
                // Debounce: a click counts only if 300 ms have passed since the last accepted one.
                // With last_click at 0, the first click always passes; if one click is accepted at
                // 5000 ms, a second at 5200 ms gives 200 and is only logged.
                if ((System.currentTimeMillis() - last_click >= 300)){
                    if(null != mClickListener){
                        mClickListener.onItemClick(adp, v, position);
                    }
                    // The time is recorded only for accepted clicks, and the dialog closes right
                    // after the listener runs.
                    last_click = System.currentTimeMillis();
                    dismiss();
                }else{
                    Console.println_default("底端对话框列表 -> 重复点击");
                }
            });
            recyclerView.setAdapter(adapter);      //设置适配器
        }
        //提示
        View v_line = view.findViewById(R.id.line_dialog_bottom);
        TextView tv_cancel = (TextView)view.findViewById(R.id.tv_dialog_bottom_cancel_id);

        // The round view is tied to the hint and is shown or hidden with it.
        if(mHint != -1){
            setViewVisible(round);
            setViewVisible(tv_hint);
            tv_hint.setText(mHint);
        }else{
            setViewGone(round);
            setViewGone(tv_hint);
        }
        //取消
        if(mCancel != -1){
            setViewVisible(v_line);
            setViewVisible(tv_cancel);
            tv_cancel.setText(mCancel);
            // Cancel calls the listener's Cancel before closing; if the listener is null, the row
            // only dismisses.
            ClickFilter_Tool.setClickFilter_Listener(tv_cancel, v -> {
                if(null != mClickListener){
                    mClickListener.Cancel();
                }
                dismiss();
            });
        }else{
            setViewGone(v_line);
            setViewGone(tv_cancel);
            ClickFilter_Tool.setClickFilter_Listener(tv_cancel, null);
        }
    }
    /**
     * Time of the last accepted list click in milliseconds; it stays 0 until the first such click.
     */
    private long last_click;

    public interface ClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
        void Cancel();
    }

    /**
     * Unlike the other setters, this does not return the dialog, so it cannot sit in a chain.
     */
    public void setMBeanList(ArrayList<Bean_DialogBottom> beanList){
        mBeanList = beanList;
    }

    private void setViewGone(View view){
        view.setVisibility(View.GONE);
    }
    private void setViewVisible(View view){
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutRes() {
        // Read by the base onCreateView for inflation; restored from the bundle after recreation.
        return mLayoutRes;
    }

    public DialogBottom setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        return this;
    }

    public DialogBottom setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    //Tag标识
    public DialogBottom setTag(String tag) {
        // Used as the FragmentManager tag when show() runs.
        this.mTag = tag;
        return this;
    }


    public DialogBottom setCancel(int resId){
        mCancel = resId;
        return this;
    }
    public DialogBottom setHint(int resId){
        mHint = resId;
        return this;
    }
    public DialogBottom setClickListener(ClickListener listener){
        mClickListener = listener;
        return this;
    }

    //透明度
    @Override
    public float getDimAmount() {
        return mDimAmount;
    }
    public DialogBottom setDimAmount(float dimAmount) {
        this.mDimAmount = dimAmount;
        return this;
    }

    //设置高度
    @Override
    public int getHeight() {
        return mHeight;
    }
    /**
     * Only positive values take effect; the base onStart turns anything else into WRAP_CONTENT.
     */
    public DialogBottom setHeight(int height) {
        this.mHeight = height;
        return this;
    }


    @Override
    public boolean getCancelOutside() {
        return mIsCancelOutside;
    }
    public DialogBottom setCancelOutside(boolean isCancelOutside) {
        this.mIsCancelOutside = isCancelOutside;
        return this;
    }

    @Override
    public String getFragmentTag() {
        return mTag;
    }

    public DialogBottom show() {
        // Relies on the manager from create or setFragmentManager, and inherits the base behaviour
        // of swallowing IllegalStateException.
        show(mFragmentManager);
        return this;
    }
}
