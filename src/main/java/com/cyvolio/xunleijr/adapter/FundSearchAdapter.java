/*
 * Renders fund search results as list rows that show a fund code and name, and hides the divider
 * under the final row. createItemView inflates a row only when no recycled view is offered, and
 * caches its ItemView in the view tag so later calls skip the view lookups.
 */
package com.cyvolio.xunleijr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.list.BaseListAdapter;
import com.cyvolio.xunleijr.bean.FundsListBean;

public class FundSearchAdapter extends BaseListAdapter<FundsListBean.FundsArrayFundsListBean> {

    public FundSearchAdapter(Context ctx) {
        super(ctx);
    }

    @SuppressLint("InflateParams")
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ItemView holder = null;
        if (convertView == null){
            // Inflating with a null parent means the root's layout attributes are not applied; the
            // lint warning for this is suppressed on the method.
            convertView = getInflater().inflate(R.layout.list_item_search, null);
            holder = new ItemView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemView)convertView.getTag();
        }

        holder.tvFundCode.setText(getItem(position).getFundCode());
        holder.tvFundName.setText(getItem(position).getFundName());
        // Both branches set the visibility because a recycled row may carry the other state; with
        // 3 items, only position 2 hides its divider.
        if (position == getItems().size() - 1) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * The fields are package-private so the binder class in this package can assign them.
     */
    public static final class ItemView {
        @Bind(R.id.tvFundCode)
        TextView tvFundCode;
        @Bind(R.id.tvFundName)
        TextView tvFundName;
        @Bind(R.id.dividerLine)
        View dividerLine;

        public ItemView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
