/*
 * Shows held fund positions, one row per fund, with the name, a type label, yesterday's profit,
 * total shares, total asset value and total profit. Rows reuse their view and the cached ItemView1
 * holder, and each call rewrites all six views so no value from a previous fund remains.
 */
package com.cyvolio.xunleijr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvolio.tool.utils.NumberFormatUtil;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.list.BaseListAdapter;
import com.cyvolio.xunleijr.bean.FundsHoldOnBean;
import com.cyvolio.xunleijr.option.FundDictionary;
import com.cyvolio.xunleijr.widget.textview.ProfitTextView;

public class FundsHoldOnAdapter2 extends BaseListAdapter<FundsHoldOnBean.HoldOnFundsArrayEntity> {

    public FundsHoldOnAdapter2(Context ctx) {
        super(ctx);
    }

    @SuppressLint("InflateParams")
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ItemView1 holder = null;
        if (convertView == null) {
            // Passing null as the parent skips the root's layout params; the matching lint warning
            // is suppressed on the method.
            convertView = getInflater().inflate(R.layout.list_item_fund_holdon2,
                    null);
            holder = new ItemView1(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemView1) convertView.getTag();
        }

        holder.textFundName.setText(getItems().get(position).getFundName());
        holder.textFundType.setText(FundDictionary.fundTypes.get(getItem(position).getFundType()));
        // Yesterday's profit goes to the ProfitTextView as a number and is not formatted here,
        // unlike the three money figures below.
        holder.textYesterdayProfit.setCurrentTextValue(getItem(position).getYesterdayProfit());
        // Only the share total carries the 份 (shares) suffix; the asset and profit totals are
        // formatted the same way but get no unit.
        String totalShareText = NumberFormatUtil.formatMoney(getItem(position).getTotalShare()) + "份";
        holder.textTotalShare.setText(totalShareText);
        String totalShareAssetText = NumberFormatUtil.formatMoney(getItem(position).getTotalShareAsset());
        holder.textTotalShareAsset.setText(totalShareAssetText);
        String totalProfitText = NumberFormatUtil.formatMoney(getItem(position).getTotalProfit());
        holder.textTotalProfit.setText(totalProfitText);
        return convertView;
    }

    /**
     * The fields are package-private so the binder class in this package can assign them.
     */
    public static final class ItemView1 {

        @Bind(R.id.textFundName)
        TextView textFundName;
        @Bind(R.id.textFundType)
        TextView textFundType;
        @Bind(R.id.textYesterdayProfit)
        ProfitTextView textYesterdayProfit;
        @Bind(R.id.textTotalShare)
        TextView textTotalShare;
        @Bind(R.id.textTotalShareAsset)
        TextView textTotalShareAsset;
        @Bind(R.id.textTotalProfit)
        TextView textTotalProfit;

        public ItemView1(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
