/*
 * Displays held-fund purchase records, each row showing the name, a type label, the trade amount,
 * the purchase time to the minute and a fixed paid status. Each row view is inflated once and
 * reused, with its ItemView2 holder stored in the view tag.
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
import com.cyvolio.xunleijr.bean.FundsHoldOnBean;
import com.cyvolio.xunleijr.option.FundDictionary;
import com.cyvolio.xunleijr.widget.textview.ShowTextView;

public class FundsHoldOnAdapter1 extends
        BaseListAdapter<FundsHoldOnBean.HoldOnFundsArrayEntity> {

    public FundsHoldOnAdapter1(Context ctx) {
        super(ctx);
    }


    @SuppressLint("InflateParams")
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ItemView2 holder = null;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.list_item_fund_holdon1,
                    null);
            holder = new ItemView2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemView2) convertView.getTag();
        }

        holder.textFundName.setText(getItems().get(position).getFundName());
        // The fund type code is turned into a label through FundDictionary.fundTypes, the same
        // lookup the other fund adapters use.
        holder.textFundType.setText(FundDictionary.fundTypes.get(getItem(position).getFundType()));
        // The trade amount is passed raw to ShowTextView; no scaling happens here.
        holder.textTradeAmount.setCurrentTextValue(getItem(position).getTradeAmount());

        holder.textPurchaseDate.setText(DateUtil.formatMinute(getItem(position).getPurchaseDate()));
        // Every row shows the fixed text 支付成功 (payment successful), whatever the bean's fields
        // hold.
        holder.textPurchaseStatus.setText("支付成功");
        return convertView;
    }

    /**
     * The fields stay package-private so the binder in this package can assign them, and
     * textTradeAmount must be a ShowTextView in the layout.
     */
    public static final class ItemView2 {

        @Bind(R.id.textFundName)
        TextView textFundName;
        @Bind(R.id.textFundType)
        TextView textFundType;
        @Bind(R.id.textTradeAmount)
        ShowTextView textTradeAmount;
        @Bind(R.id.textPurchaseDate)
        TextView textPurchaseDate;
        @Bind(R.id.textPurchaseStatus)
        TextView textPurchaseStatus;

        public ItemView2(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
