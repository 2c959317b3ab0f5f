/*
 * Renders post items into item_dynamic rows by handing each BeanDynamic and three of its sub-views
 * to PageTools.initDynamic, which fills them. Per row the adapter decides two things. Whether the
 * list is a topic list is fixed at construction. Whether tapping the user opens that user's home
 * page is suppressed once setFromHomePage(true) has been called.
 */
package com.seltaza.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.agency.IDealWith_Action;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanDynamic;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageTools;
import com.seltaza.view.DynamicPicturesLayout;

import java.util.List;

/**
 * 动态列表
 */
public class Adapter_Dynamic extends BaseQuickAdapter<BeanDynamic, BaseViewHolder> {
    Fragment context;
    /**
     * Passed through unchanged to initDynamic for every row.
     */
    DynamicPicturesLayout.Callback mCallback;
    /**
     * Starts false because neither constructor sets it; only setFromHomePage changes it, and the
     * new value applies to rows bound afterwards.
     */
    boolean isFromHomePage;
    boolean isFromTopic;

    public Adapter_Dynamic(Fragment context, @Nullable List<BeanDynamic> data, DynamicPicturesLayout.Callback callback, boolean isFromTopic){
        super(R.layout.item_dynamic, data);
        this.context = context;
        this.mCallback = callback;
        this.isFromTopic = isFromTopic;
    }

    /**
     * This form passes false for isFromTopic.
     */
    public Adapter_Dynamic(Fragment context, @Nullable List<BeanDynamic> data, DynamicPicturesLayout.Callback callback){
        this(context, data, callback, false);
    }

    public boolean isFromHomePage() {
        return isFromHomePage;
    }

    public void setFromHomePage(boolean fromHomePage) {
        isFromHomePage = fromHomePage;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanDynamic item) {
        //===== 可能性 距离 =====
        View dynamic_distance =  helper.getView(R.id.dynamic_distance);

        //===== 可能性 用户 =====
        View container_user =  helper.getView(R.id.container_user);

        //===== 内容 =====
        View container_content =  helper.getView(R.id.container_content);

        //===== 捕获 用户id =====
        IDealWith_Action idw =null;
        // On a home page the action stays null, so initDynamic gets no user-tap handler; elsewhere
        // the lambda captures this row's item, so the tap opens that post's author by user id.
        if( !isFromHomePage() ){
            idw = ()->{
                //跳转至 对方的个人主页
                Console.print_sms_receiver("AdapterDynamic -> "+item.getUserId());
                PageTools.gotoHomePage(context.getActivity(), item.getUserId());
            };
        }

        //===== 进入 动态详情 =====
        PageTools.initDynamic(context.getActivity(),
                item, dynamic_distance, container_user, container_content,
                true, isFromTopic,
                mCallback, idw);
    }
}
