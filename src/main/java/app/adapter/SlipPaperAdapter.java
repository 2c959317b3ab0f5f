/*
 * Lists the slip-paper packages in a plain BaseAdapter with single selection. The selection is
 * held in two places that selectPaper keeps in step: the selectedIndex field and a selected flag
 * on each BeanSlipPaper in the caller's list, which getView reads to style rows. Clicking a row
 * selects it and redraws the list. getSelectedPaper returns the package at selectedIndex.
 */
package app.adapter;

import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.entity.BeanSlipPaper;
import com.seltaza.partyboy.R;
import com.seltaza.utils.TextViewUtils;

import java.util.List;

public class SlipPaperAdapter extends BaseAdapter {


    /**
     * This is the caller's list, not a copy, and the adapter writes the selected flags on its
     * entries.
     */
    List<BeanSlipPaper> papers;
    LayoutInflater inflater;
    FragmentActivity activity;
    //默认选中第一个
    private int selectedIndex = 0;

    /**
     * The list must hold at least one entry, because the first paper is flagged as selected here;
     * with an empty list, get(0) throws IndexOutOfBoundsException.
     */
    public SlipPaperAdapter(List<BeanSlipPaper> papers, FragmentActivity activity) {
        this.papers = papers;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.papers.get(selectedIndex).setSelected(true);
    }

    /**
     * Stored on the row with setTag, so a recycled row reuses its looked-up child views.
     */
    public class ViewHolder {
        final TextView presentText, rmbText, rechargeText;
        final ImageView checkIcon;
        final RelativeLayout container;

        public ViewHolder(View view) {
            presentText = (TextView) view.findViewById(R.id.tv_present_paper);
            rmbText = (TextView) view.findViewById(R.id.tv_rmb_currency);
            rechargeText = (TextView) view.findViewById(R.id.tv_recharge_currency);
            checkIcon = (ImageView) view.findViewById(R.id.iv_selected);
            container = (RelativeLayout) view.findViewById(R.id.container_slip_paper);
        }

    }

    @Override
    public int getCount() {
        return papers.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View viewConvert, ViewGroup parent) {
        final ViewHolder holder;
        if (viewConvert == null) {
            viewConvert = inflater.inflate(R.layout.item_slip_paper, parent, false);
            holder = new ViewHolder(viewConvert);
            viewConvert.setTag(holder);
        } else {
            holder = (ViewHolder) viewConvert.getTag();
        }

        final BeanSlipPaper paper = papers.get(i);
        holder.rechargeText.setText(paper.getRechargeAmount());
        TextViewUtils.setFormattedText(holder.rmbText, R.string.wallet_rmb_paper, paper.getPayAmount(), activity);
        TextViewUtils.setFormattedNumberText(holder.presentText, R.string.wallet_present_paper, paper.getSmallNoteCount(), activity);
        // Both branches set the background and the check icon, so a reused row never keeps another
        // paper's selected look.
        if (paper.isSelected()) {
            holder.container.setBackgroundResource(R.drawable.shape_slip_paper_selected);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackgroundResource(R.drawable.shape_slip_paper);
            holder.checkIcon.setVisibility(View.GONE);
        }

        // The listener is reattached on every bind, so it captures this row's current position i.
        ClickFilter_Tool.setClickFilter_Listener(holder.container, view -> {
            selectPaper(i);
        });
        return viewConvert;
    }

    private void selectPaper(int position) {
        this.selectedIndex = position;
        // Clearing every flag first leaves exactly one paper selected. For example, moving from
        // index 0 to index 2 clears 0 and sets 2, and notifyDataSetChanged then redraws all rows.
        for (int i = 0; i < papers.size(); i++) {
            papers.get(i).setSelected(false);
        }
        papers.get(selectedIndex).setSelected(true);
        notifyDataSetChanged();
    }

    public BeanSlipPaper getSelectedPaper() {
        return papers.get(selectedIndex);
    }

}
