/*
 * Builds rows for a fund transaction history. Each row shows the fund name with its code, an
 * operation label, an amount or share figure with its unit, a status text, and the transaction
 * time to the minute. The transaction type code decides which bean field supplies the figure,
 * which unit follows it, and where the status comes from. Rows are recycled, with the ItemView
 * cached in each view's tag, so each call overwrites the views.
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
import com.cyvolio.tool.utils.NumberFormatUtil;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.list.BaseListAdapter;
import com.cyvolio.xunleijr.bean.FundTransactionRecordBean;
import com.cyvolio.xunleijr.option.FundDictionary;

public class FundTransatRecordAdapter extends BaseListAdapter<FundTransactionRecordBean.TransactionRecordsEntity> {

    public FundTransatRecordAdapter(Context context) {
        super(context);
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ItemView holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.list_item_fund_transat_record, null);
            holder = new ItemView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FundTransatRecordAdapter.ItemView) convertView.getTag();
        }
        //基金名称
        holder.textFundName.setText(getItem(position).getFundName() + " " + getItem(position).getFundCode());
        //交易类型
        String operText = FundDictionary.operationTypes.get(getItem(position).getTransactionType());
        //申购
        if (getItem(position).getTransactionType() == 1) {
            // Type 1 shows the amount in yuan (元). Its status is 支付失败 (payment failed) when
            // payStatus is 1; otherwise it comes from purchaseStatuses keyed by confirmStatus.
            String share = NumberFormatUtil.formatMoney(getItem(position).getAmount());
            holder.textShare.setText(share);
            holder.textUnit.setText("元");
            holder.textBuy.setText(operText);
            String purchase = "";
            if (getItem(position).getPayStatus() == 1) {
                purchase = "支付失败";
            } else {
                purchase = FundDictionary.purchaseStatuses.get(getItem(position).getConfirmStatus());
            }
            holder.textPayStatus.setText(purchase);
        } else if (getItem(position).getTransactionType() == 2) {
            // Type 2 shows shares (份) instead of money, and its status comes from redeemStatuses
            // keyed by confirmStatus.
            String share = NumberFormatUtil.formatMoney(getItem(position).getShare());
            holder.textShare.setText(share);
            holder.textUnit.setText("份");
            holder.textBuy.setText(operText);
            holder.textPayStatus.setText(FundDictionary.redeemStatuses.get(getItem(position).getConfirmStatus()));
        } else if (getItem(position).getTransactionType() == 3) {
            // Type 3 prefers the dividend amount in yuan and falls back to dividend shares only
            // when the amount is exactly 0; for example, amount 0 with shares 12.5 shows the
            // formatted 12.5 followed by 份.
            if (getItem(position).getDividAmount() != 0) {
                String share = NumberFormatUtil.formatMoney(getItem(position).getDividAmount());
                holder.textShare.setText(share);
                holder.textUnit.setText("元");
            } else {
                String share = NumberFormatUtil.formatMoney(getItem(position).getDividShare());
                holder.textShare.setText(share);
                holder.textUnit.setText("份");
            }
            holder.textBuy.setText(operText);
            holder.textPayStatus.setText("已发放");
        } else if (getItem(position).getTransactionType() == 4) {
            // Types 4, 5 and 6 all display dividShare in shares and differ only in their fixed
            // status text.
            String share = NumberFormatUtil.formatMoney(getItem(position).getDividShare());
            holder.textShare.setText(share);
            holder.textUnit.setText("份");
            holder.textBuy.setText(operText);
            holder.textPayStatus.setText("已调增");
        } else if (getItem(position).getTransactionType() == 5) {
            String share = NumberFormatUtil.formatMoney(getItem(position).getDividShare());
            holder.textShare.setText(share);
            holder.textUnit.setText("份");
            holder.textBuy.setText(operText);
            holder.textPayStatus.setText("已调减");
        } else if (getItem(position).getTransactionType() == 6) {
            String share = NumberFormatUtil.formatMoney(getItem(position).getDividShare());
            holder.textShare.setText(share);
            holder.textUnit.setText("份");
            holder.textBuy.setText(operText);
            holder.textPayStatus.setText("确认成功");
        } else if (getItem(position).getTransactionType() == 7) {
            // Type 7 takes its figure from successShare instead of the dividend fields.
            String share = NumberFormatUtil.formatMoney(getItem(position).getSuccessShare());
            holder.textShare.setText(share);
            holder.textUnit.setText("份");
            holder.textBuy.setText(operText);
            holder.textPayStatus.setText("已发放");
        }

        //交易日期
        holder.textTransactionDate.setText(DateUtil.formatMinute(getItem(position).getTransactionDate()));
        // For type codes outside 1 to 7 no branch runs, so only the name and date are rewritten
        // and the other four views keep a recycled row's text.
        return convertView;
    }

    public static final class ItemView {
        @Bind(R.id.textFundName)
        TextView textFundName;
        @Bind(R.id.textTransactionDate)
        TextView textTransactionDate;
        @Bind(R.id.textPayStatus)
        TextView textPayStatus;
        @Bind(R.id.textShare)
        TextView textShare;
        @Bind(R.id.textBuy)
        TextView textBuy;
        @Bind(R.id.textUnit)
        TextView textUnit;


        public ItemView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
