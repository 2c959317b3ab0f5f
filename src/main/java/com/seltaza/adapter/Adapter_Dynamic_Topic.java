/*
 * Renders a topic's post list with two row types registered in the constructor. Type 0 binds an
 * empty-state notice from the item's nothing entity. Type 1 binds a full post through
 * PageTools.initDynamic with the topic flag on. convert switches on each row's view type, and
 * types other than 0 and 1 fall through the switch and bind nothing.
 */
package com.seltaza.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanDynamicTopicDetail;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.PageTools;
import com.seltaza.view.DynamicPicturesLayout;

import java.util.List;

/**
 * 话题 - 动态详情列表
 */
public class Adapter_Dynamic_Topic extends BaseMultiItemQuickAdapter<BeanDynamicTopicDetail, BaseViewHolder> {
    Fragment context;
    DynamicPicturesLayout.Callback mCallback;



    public Adapter_Dynamic_Topic(Fragment context,
                                 @Nullable List<BeanDynamicTopicDetail> data,
                                 DynamicPicturesLayout.Callback callback) {
        super(data);
        // These type values must match the item type that BeanDynamicTopicDetail reports, since
        // convert switches on the same numbers.
        addItemType(0, R.layout.item_empty_nothing);
        addItemType(1, R.layout.item_dynamic);
        this.context = context;
        this.mCallback = callback;
    }




    @Override
    protected void convert(BaseViewHolder helper, BeanDynamicTopicDetail item) {
        switch(helper.getItemViewType()){
            case 0:
                //===== 什么都没有 - 抢沙发 =====
                helper.setText(R.id.tv_nothing_msg, item.getEntityNothing().getStringNothing());
                helper.setImageResource(R.id.iv_nothing_drawable, item.getEntityNothing().getDrawableNothing());
                // The tv_rob_sofa view is hidden, so only the message and image show.
                helper.setVisible(R.id.tv_rob_sofa, false);
                break;

            case 1:
                //===== 顶部动态块 宽度 =====
                LinearLayout dynamic_block =  helper.getView(R.id.dynamic_block);
                LinearLayout.LayoutParams layoutParams_dynamic = (LinearLayout.LayoutParams) dynamic_block.getLayoutParams();
                // The first row gets a 5 dp top margin converted to pixels; every later row uses
                // the plaza_head_top dimension instead.
                if( helper.getLayoutPosition() == 0 ){
                    layoutParams_dynamic.topMargin = ScreenUtils.dpToPx( 5 );
                }else{
                    layoutParams_dynamic.topMargin = PageTools.getDimensPx(context.getContext(), R.dimen.plaza_head_top );
                }

                View dynamic_distance =  helper.getView(R.id.dynamic_distance);
                View container_user =  helper.getView(R.id.container_user);
                View container_content =  helper.getView(R.id.container_content);

                //===== 进入 动态详情 =====
                PageTools.initDynamic(context.getActivity(),
                        item.getBeanDynamic(), dynamic_distance, container_user, container_content,
                        true, true,
                        mCallback, ()->{
                            //跳转至 对方的个人主页
                            Console.print_sms_receiver("AdapterDynamicTopic -> "+item.getBeanDynamic().getUserId());
                            PageTools.gotoHomePage(context.getActivity(), item.getBeanDynamic().getUserId());
                        } );
                break;
        }
    }
}
