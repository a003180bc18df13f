/*
 * Fills list rows for a fund topic listing. Each row shows the profit rate coloured by its sign,
 * the unit value to four decimals, the minimum purchase amount, a fund type label, and the name
 * with its code. Rows are recycled through the ItemView kept in each view's tag, so every call
 * rewrites every field it shows.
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
import com.cyvolio.xunleijr.bean.FundsTopicBean;
import com.cyvolio.xunleijr.option.FundDictionary;
import com.cyvolio.xunleijr.widget.textview.ProfitTextView;

public class FundTopicAdapter extends BaseListAdapter<FundsTopicBean.FundsArrayEntity> {

    public FundTopicAdapter(Context ctx) {
        super(ctx);
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ItemView holder = null;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.list_item_fund, null);
            holder = new ItemView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        // The colour depends only on the sign: a rate above 0 uses fund_profit_rate_plus, below 0
        // fund_profit_rate_minus, and exactly 0 grey. All three branches set a colour, so a
        // recycled row never keeps the previous one.
        if (getItem(position).getProfitRate() > 0) {
            holder.textRateUnit.setTextColor(getContext().getResources().getColor(R.color.fund_profit_rate_plus));
        } else if (getItem(position).getProfitRate() < 0) {
            holder.textRateUnit.setTextColor(getContext().getResources().getColor(R.color.fund_profit_rate_minus));
        } else {
            holder.textRateUnit.setTextColor(getContext().getResources().getColor(R.color.grey));
        }
        // The stored rate is multiplied by 100 before display, so 0.0352 is passed as 3.52.
        holder.textRateAnnu.setCurrentTextValue(getItem(position).getProfitRate() * 100);
        String unitValue = NumberFormatUtil.formatFourDecimals(getItem(position).getUnitValue());
        holder.textUnitValue.setText(unitValue);
        // The cast truncates toward zero, so 1000.75 shows as 1000, and concatenating an empty
        // string turns the int into text.
        int amount = (int) getItem(position).getPurchaseMinAmount();
        holder.textPurchaseMinAmount.setText(amount + "");
        holder.textFundType.setText(FundDictionary.fundTypes.get(getItem(position).getFundType()));
        // The short name and the code are joined by a single space.
        holder.textFundName.setText(getItem(position).getFundShortName() + " " + getItem(position).getFundCode());
        return convertView;
    }

    public static final class ItemView {

        @Bind(R.id.textUnitValue)
        TextView textUnitValue;
        @Bind(R.id.textRateAnnu)
        ProfitTextView textRateAnnu;
        @Bind(R.id.textRateUnit)
        TextView textRateUnit;
        @Bind(R.id.textPurchaseMinAmount)
        TextView textPurchaseMinAmount;
        @Bind(R.id.textFundType)
        TextView textFundType;
        @Bind(R.id.textFundName)
        TextView textFundName;


        public ItemView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
