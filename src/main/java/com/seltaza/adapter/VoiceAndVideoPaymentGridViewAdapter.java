/*
 * Binds one page of recharge options into a grid; each cell shows the recharge amount, the pay
 * amount and the bonus note count. The last two are filled into string resources by TextViewUtils.
 * As in the gift grid, the highlighted cell is the one whose global index matches the selection
 * held by IPositionUpdate. The global index is the page offset plus the local position. The
 * selected cell gets its own background and a visible check image, while other cells get the plain
 * background with the image hidden.
 */
package com.seltaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltaza.agency.IPositionUpdate;
import com.seltaza.entity.BeanSlipPaper;
import com.seltaza.partyboy.R;
import com.seltaza.utils.TextViewUtils;

import java.util.List;

/**
 * 用标准的BaseAdapter，进行二次封装成为GridViewAdapter
 */
public class VoiceAndVideoPaymentGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds only this page's options; positions index this slice.
     */
    private List<BeanSlipPaper> baseActions = null;
    private IPositionUpdate iPositionUpdate;
    private int page;
    private int item_count_grid;

    public VoiceAndVideoPaymentGridViewAdapter(Context context, List<BeanSlipPaper> baseActions, IPositionUpdate iPositionUpdate, int page, int item_count_grid) {
        this.context = context;
        this.baseActions = baseActions;
        this.iPositionUpdate = iPositionUpdate;
        this.page = page;
        this.item_count_grid = item_count_grid;
    }

    @Override
    public int getCount() {
        return baseActions.size();
    }

    @Override
    public Object getItem(int position) {
        return baseActions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A page-local ID, so the same values repeat across pages.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; all texts, the background and the check visibility are
        // rewritten below, so no earlier option leaks through.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_slip_paper, null);
        }
        BeanSlipPaper bean = baseActions.get(position);

        // 显示充值的金额
        TextView tvRechargeCurrency = (TextView) convertView.findViewById(R.id.tv_recharge_currency);
        tvRechargeCurrency.setText(bean.getRechargeAmount());

        // 显示付款的RMB货币
        TextView tvRmbCurrency = (TextView) convertView.findViewById(R.id.tv_rmb_currency);
        TextViewUtils.setTextFormat(tvRmbCurrency, R.string.wallet_rmb_paper,
                bean.getPayAmount(), context);

        // 显示赠送的纸币
        TextView tvPresentPaper = (TextView) convertView.findViewById(R.id.tv_present_paper);
        TextViewUtils.setTextFormat(tvPresentPaper, R.string.wallet_present_paper,
                bean.getSmallNoteCount(), context);

        // 设置selector选择框
        RelativeLayout slipPaper = (RelativeLayout) convertView.findViewById(R.id.container_slip_paper);
        ImageView selected = (ImageView) convertView.findViewById(R.id.iv_selected);

        // Global index check; for example page 1 with 6 per page and position 4 matches only
        // selection 10.
        if (page * item_count_grid + position == iPositionUpdate.getSelectPosition()) {
            slipPaper.setBackgroundResource(R.drawable.shape_slip_paper_selected_payment);
            selected.setVisibility(View.VISIBLE);
        } else {
            slipPaper.setBackgroundResource(R.drawable.shape_slip_paper);
            // Both branches set visibility, so a recycled cell never keeps a stale check mark;
            // GONE also drops the image from layout.
            selected.setVisibility(View.GONE);
        }
        return convertView;
    }

}
