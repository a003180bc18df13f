/*
 * Shows one row for each fund in a list. A row has the unit value, the profit rate, a min purchase
 * amount, a type label and the name with its code. Row views are reused through an ItemView holder
 * kept in the view tag. The rate unit is coloured by the sign of the profit rate. The fund type
 * code becomes a label through FundDictionary.fundTypes.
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
import com.cyvolio.xunleijr.bean.FundsListBean;
import com.cyvolio.xunleijr.option.FundDictionary;
import com.cyvolio.xunleijr.widget.textview.ProfitTextView;

public class FundListAdapter extends BaseListAdapter<FundsListBean.FundsArrayFundsListBean> {

	public FundListAdapter(Context context) {
		super(context);
	}

	@SuppressLint({"InflateParams", "SetTextI18n"})
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		ItemView holder;

		if (convertView == null) {
			// Inflated with no parent, so the layout params on the row's root element are not
			// applied.
			convertView = getInflater().inflate(R.layout.list_item_fund, null);
			holder = new ItemView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		// Positive, negative and zero rates use three different colours, so an exact 0 gets grey.
		if (getItem(position).getProfitRate() > 0) {
			holder.textRateUnit.setTextColor(getContext().getResources().getColor(R.color.fund_profit_rate_plus));
		} else if (getItem(position).getProfitRate() < 0) {
			holder.textRateUnit.setTextColor(getContext().getResources().getColor(R.color.fund_profit_rate_minus));
		} else {
			holder.textRateUnit.setTextColor(getContext().getResources().getColor(R.color.grey));
		}


		// The rate is scaled to a percentage, so 0.0523 is passed as 5.23.
		holder.textRateAnnu.setCurrentTextValue(getItem(position).getProfitRate() * 100);

		String unitValue = NumberFormatUtil.formatFourDecimals(getItem(position).getUnitValue());
		holder.textUnitValue.setText(unitValue);

		// The cast drops the fraction, so 1000.9 is shown as "1000".
		int purchaseMinAmount = (int) getItem(position).getPurchaseMinAmount();
		holder.textPurchaseMinAmount.setText("" + purchaseMinAmount);
		// SparseArray.get gives null for a code not in the table, such as 10, and TextView shows
		// null as empty text.
		holder.textFundType.setText(FundDictionary.fundTypes.get(getItem(position).getFundType()));
		// The name and code are joined with one space, so "A" and "001" give "A 001".
		holder.textFundName.setText(getItem(position).getFundName() + " " + getItem(position).getFundCode());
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
