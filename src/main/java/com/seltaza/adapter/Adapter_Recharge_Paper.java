/*
 * Shows recharge packages in an AdapterView and marks one of them as the current choice. The
 * selection is held both in currentPosition and in each BeanSlipPaper's selected flag. The
 * constructor marks index 0, a tap goes through clickPaper, which clears every flag, sets the
 * tapped one and redraws, and getView reads the flag to style each row. Callers read the choice
 * through getCurrentPaper.
 */
package com.seltaza.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.entity.BeanSlipPaper;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.partyboy.R;
import com.seltaza.utils.TextViewUtils;

import java.util.List;

public class Adapter_Recharge_Paper extends BaseAdapter {
    LayoutInflater inflater;
    List<BeanSlipPaper> data;
    FragmentActivity context;
    /**
     * Index into data of the chosen package; it starts at 0 and changes only in clickPaper.
     */
    private int currentPosition = 0;

    public Adapter_Recharge_Paper(List<BeanSlipPaper> data, FragmentActivity context) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The list must hold at least one entry, since index 0 is read here before anything is
        // shown.
        this.data.get(currentPosition).setSelected(true);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int positon, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when no recycled one is offered; its ViewHolder is stored as
        // the tag, so reused views skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_slip_paper, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BeanSlipPaper beanSlipPaper = data.get(positon);
        holder.tv_recharge_currency.setText(beanSlipPaper.getRechargeAmount());
        TextViewUtils.setTextFormat(holder.tv_rmb_currency, R.string.wallet_rmb_paper, beanSlipPaper.getPayAmount(), context);
        TextViewUtils.setTextFormat(holder.tv_present_paper, R.string.wallet_present_paper, beanSlipPaper.getSmallNoteCount(), context);

        if (beanSlipPaper.isSelected()) {
            holder.container_slip_paper.setBackgroundResource(R.drawable.shape_slip_paper_selected);
            holder.iv_selected.setVisibility(View.VISIBLE);
        } else {
            holder.container_slip_paper.setBackgroundResource(R.drawable.shape_slip_paper);
            holder.iv_selected.setVisibility(View.GONE);
        }
        // The listener is set on every bind, so a tap on a recycled view refers to the position it
        // now shows and not the one it was first inflated for.
        ClickFilter_Tool.setClickFilter_Listener(holder.container_slip_paper, v -> clickPaper(positon));
        return convertView;
    }

    /**
     * Example: with three packages and a tap on position 2, all three flags become false, entry 2
     * becomes true and currentPosition becomes 2. notifyDataSetChanged then makes getView restyle
     * every visible row.
     */
    private void clickPaper(int position) {
        currentPosition = position;
        for (int i = 0; i < data.size(); i++)
            data.get(i).setSelected(false);
        data.get(currentPosition).setSelected(true);
        notifyDataSetChanged();

    }

    public BeanSlipPaper getCurrentPaper() {
        return data.get(currentPosition);
    }

    public class ViewHolder {
        final TextView tv_present_paper; //赠送面值
        final TextView tv_rmb_currency;  //人民币面值
        final TextView tv_recharge_currency; //充值币数
        final ImageView iv_selected;
        final RelativeLayout container_slip_paper;

        public ViewHolder(View convertView) {
            tv_present_paper = convertView.findViewById(R.id.tv_present_paper);
            tv_rmb_currency = convertView.findViewById(R.id.tv_rmb_currency);
            tv_recharge_currency = convertView.findViewById(R.id.tv_recharge_currency);
            iv_selected = convertView.findViewById(R.id.iv_selected);
            container_slip_paper = convertView.findViewById(R.id.container_slip_paper);
        }
    }
}
