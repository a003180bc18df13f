/*
 * Backs a list of profit-or-loss entries. Position 0 always shows a header layout, and every other
 * position shows a row with a date, a signed amount and an animated bar. The bar's length is the
 * entry's absolute amount divided by progressScale. progressScale is recomputed from all current
 * items each time refresh or loadMore hands over data. getItemViewType and getViewTypeCount keep
 * header and row views in separate recycle pools, so a row view's tag is always an ItemView.
 */
package com.cyvolio.xunleijr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvolio.tool.utils.DateUtil;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.list.BaseListAdapter;
import com.cyvolio.xunleijr.bean.FundsProfitOrLossBean;
import com.cyvolio.xunleijr.widget.progressbar.MagicProgressBar;
import com.cyvolio.xunleijr.widget.textview.ProfitTextView;

import java.util.List;

public class FundsProfitOrLossAdapter extends BaseListAdapter<FundsProfitOrLossBean.ProfitOrLossArrayEntity> {



    /**
     * Row holder stored in the row view's tag, so a recycled view reuses its bound fields instead
     * of looking them up again.
     */
    class ItemView {
        @Bind(R.id.magicProgressBar)
        MagicProgressBar magicProgressBar;
        @Bind(R.id.textProfitOrLossDate)
        TextView textProfitOrLossDate;
        @Bind(R.id.textProfitOrLossMoney)
        ProfitTextView textProfitOrLossMoney;

        public ItemView(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public FundsProfitOrLossAdapter(Context context) {
        super(context);
    }
    /**
     * Divisor for bar fill. It is set to 1.5 times the largest absolute amount, so the largest
     * entry fills 1/1.5 of the bar and no bar can exceed full.
     */
    private double progressScale = 1;

    /**
     * Scans every item, skipping nulls, for the largest absolute amount. An empty list or all-zero
     * amounts return 0, which makes progressScale 0 and triggers the zero guard in createItemView.
     */
    private double getMaxAmount() {
        double max = 0;
        for (FundsProfitOrLossBean.ProfitOrLossArrayEntity entity : getItems()) {
            if (entity != null) {
                max = Math.abs(entity.getAmount()) > max ? Math.abs(entity.getAmount()) : max;
            }
        }
        return max;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        // The header gets no holder and no data binding. Its recycled view comes only from the
        // type-0 pool, so it never needs a tag.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.list_item_funds_profit_or_loss_head, null);
            }
        } else {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.list_item_funds_profit_or_loss, null);
                itemView = new ItemView(convertView);
                convertView.setTag(itemView);
            } else {
                // Recycled type-1 views were created in the branch above, so the tag cast always
                // finds an ItemView.
                itemView = (ItemView)convertView.getTag();
            }

            FundsProfitOrLossBean.ProfitOrLossArrayEntity profitOrLoss = getItem(position);
            // The colour encodes the sign: positive and negative amounts get their own colours,
            // and exactly zero gets grey.
            int valueColor = 0;
            if(profitOrLoss.getAmount()>0){
                valueColor = getContext().getResources().getColor(R.color.fund_profit_rate_plus);
            }else if(profitOrLoss.getAmount()<0){
                valueColor = getContext().getResources().getColor(R.color.fund_profit_rate_minus);
            }else{
                valueColor = getContext().getResources().getColor(R.color.grey);
            }

            // Bars show magnitude and the colour carries the sign. With amounts 30, -60 and 20 the
            // divisor is 90, so -60 fills about 0.67 and 30 about 0.33. All amounts 0 give empty bars.
            double scale = progressScale == 0 ? 0 : Math.abs(profitOrLoss.getAmount()) / progressScale;
            // The bar animates to its new fill over 1000 ms each time the row is bound.
            itemView.magicProgressBar.setSmoothPercent((float) scale, 1000L);
            itemView.magicProgressBar.setFillColor(valueColor);
            itemView.textProfitOrLossDate.setText(DateUtil.formatDateString(profitOrLoss.getDate()));

            itemView.textProfitOrLossMoney.setCurrentTextValue(profitOrLoss.getAmount());
        }
        return convertView;
    }

    @Override
    public void refresh(List<FundsProfitOrLossBean.ProfitOrLossArrayEntity> data) {
        super.refresh(data);
        // The scale is recomputed after the base class has taken the data, so the maximum covers
        // the new items. Without this, bars would keep the previous scale.
        progressScale = getMaxAmount()*1.5;
    }

    @Override
    public void loadMore(List<FundsProfitOrLossBean.ProfitOrLossArrayEntity> data) {
        super.loadMore(data);
        // Same recomputation as refresh, so rows already shown are redrawn against the scale of
        // the combined items.
        progressScale = getMaxAmount()*1.5;
    }

    /**
     * Only position 0 is type 0. This must stay within the range 0 to getViewTypeCount() minus 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
