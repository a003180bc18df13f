/*
 * Renders order-history rows. Each row shows the product name, the rate as a percent, the order
 * date, the amount net of any red envelope, and a status label. The cancel button appears only on
 * status 1, with the order stored in the button's tag for the shared click listener. Every branch
 * sets both outcomes, because recycled row views keep the state of the row they showed before.
 */
package com.cyvolio.xunleijr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvolio.tool.utils.DateUtil;
import com.cyvolio.tool.utils.NumberFormatUtil;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.list.BaseListAdapter;
import com.cyvolio.xunleijr.bean.OrderHistoryBean;
import com.cyvolio.xunleijr.widget.textview.ShowTextView;

public class OrderHistoryAdapter extends BaseListAdapter<OrderHistoryBean.OrderListEntity> {

    /**
     * Maps status codes 1 to 4 to display labels. SparseArray.get returns null for any other code.
     */
    public static final SparseArray<String> statusNames = new SparseArray<String>() {{
        put(1, "申购中");
        put(2, "购买成功");
        put(3, "申购失败");
        put(4, "已取消");
    }};
    /**
     * Shared by the cancel buttons of every pending row. A listener can find the order through the
     * clicked button's tag.
     */
    private View.OnClickListener cancelClickListener;


    public final static class ItemView {
        @Bind(R.id.textOrderHistoryTitle)
        TextView textOrderHistoryTitle;
        @Bind(R.id.textTransactionStatus)
        TextView textTransactionStatus;
        @Bind(R.id.textProfitRate)
        TextView textProfitRate;
        @Bind(R.id.textInvestAmount)
        ShowTextView textInvestAmount;
        @Bind(R.id.textRedEnvelopeAmount)
        TextView textRedEnvelopeAmount;
        @Bind(R.id.profitRateName)
        TextView profitRateName;
        @Bind(R.id.textTransactionDate)
        TextView textTransactionDate;
        @Bind(R.id.btnCancleTransaction)
        Button btnCancleTransaction;

        public ItemView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View createItemView(int position, View view, ViewGroup parent) {
        ItemView holder;
        if (view == null) {
            view = getInflater().inflate(R.layout.list_item_order_history, null);
            holder = new ItemView(view);
            view.setTag(holder);
        } else {
            holder = (ItemView) view.getTag();
        }
        OrderHistoryBean.OrderListEntity orderList = getItem(position);
        holder.textOrderHistoryTitle.setText(orderList.getProductName());
        String percentage = NumberFormatUtil.formatPercent(orderList.getInterestRate()) + "%";
        holder.textProfitRate.setText(percentage);
        holder.textTransactionDate.setText(DateUtil.formatDate(orderList.getOderDate()));
        holder.textInvestAmount.setCurrentTextValue(orderList.getAmount());


        double redEnvelopeAmount = orderList.getRedEnvelopeAmount();
        double amount = orderList.getAmount();
        // Each value is truncated to int before subtracting. Amount 1000.8 with envelope 50.6
        // shows 950 and "+50元红包". With no envelope the truncated amount is shown and the envelope
        // text is cleared.
        if (redEnvelopeAmount == 0) {
            holder.textInvestAmount.setCurrentTextValue((int) amount);
            holder.textRedEnvelopeAmount.setText("");
        } else {
            int realAmount = (int) amount - (int) redEnvelopeAmount;
            holder.textInvestAmount.setCurrentTextValue(realAmount);
            holder.textRedEnvelopeAmount.setText("+" + (int) redEnvelopeAmount + "元红包");
        }

        holder.textTransactionStatus.setText(statusNames.get(orderList.getStatus()));

        // Status 1 shows the cancel button, with the order as its tag. Other statuses hide it.
        if (orderList.getStatus() == 1) {
            holder.btnCancleTransaction.setVisibility(View.VISIBLE);
            holder.btnCancleTransaction.setTag(orderList);
            holder.btnCancleTransaction.setOnClickListener(cancelClickListener);
        } else {
            holder.btnCancleTransaction.setVisibility(View.GONE);
        }
        // Product type 8 gets its own rate label, and all other types share the default label.
        if (orderList.getProductType() == 8) {
            holder.profitRateName.setText("复合年化收益率:");
        } else {
            holder.profitRateName.setText("年化收益率:");
        }


        return view;
    }

    /**
     * Being protected, the adapter can only be created from this package or by a subclass.
     */
    protected OrderHistoryAdapter(Context context) {
        super(context);
    }
}
