/*
 * Feeds one page's slice of recharge options to a GridView. Each option is drawn as an
 * item_slip_paper cell with the recharge amount, the pay amount and the bonus small-note count.
 * The selection is not stored here. The adapter asks its owner, an IntValueProvider, for the
 * selected global index and compares it with page * pageSize + position to pick the highlighted
 * background and tick.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltaza.entity.BeanSlipPaper;
import com.seltaza.partyboy.R;
import com.seltaza.utils.TextViewUtils;

import java.util.List;

import app.callback.IntValueProvider;

public class SlipPaperAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * The list holds only this page's items, so positions are local to the page.
     */
    private List<BeanSlipPaper> papers;
    private IntValueProvider owner;
    /**
     * Together with pageSize, this converts a local position into an index across all pages.
     */
    private int page;
    private int pageSize;

    public SlipPaperAdapter2(Context context, List<BeanSlipPaper> papers, IntValueProvider owner, int page, int pageSize) {
        this.context = context;
        this.papers = papers;
        this.owner = owner;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        return papers.size();
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled, so every view below is reset on each call, including both highlight
        // states.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_slip_paper, null);
        }
        BeanSlipPaper paper = papers.get(position);
        TextView tvRechargeCurrency = convertView.findViewById(R.id.tv_recharge_currency);
        tvRechargeCurrency.setText(paper.getRechargeAmount());
        TextView tvRmbCurrency = convertView.findViewById(R.id.tv_rmb_currency);
        TextViewUtils.setFormattedText(tvRmbCurrency, R.string.wallet_rmb_paper, paper.getPayAmount(), context);
        TextView tvPresentPaper = convertView.findViewById(R.id.tv_present_paper);
        TextViewUtils.setFormattedNumberText(tvPresentPaper, R.string.wallet_present_paper, paper.getSmallNoteCount(), context);
        RelativeLayout container = convertView.findViewById(R.id.container_slip_paper);
        ImageView ivSelected = convertView.findViewById(R.id.iv_selected);
        // compare the item's index across all pages with the selected one
        if (page * pageSize + position == owner.getValue()) {
            // For example, page 2, position 1 and pageSize 8 give 17, which is highlighted only
            // when the owner's value is 17.
            container.setBackgroundResource(R.drawable.shape_slip_paper_selected_payment);
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            container.setBackgroundResource(R.drawable.shape_slip_paper);
            ivSelected.setVisibility(View.GONE);
        }
        return convertView;
    }

}
