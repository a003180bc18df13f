/*
 * Shows one row for each activation code. Each row has the code, its source, its description, a
 * validity-date line, a copy button and a mark toggle. createItemView reuses a row's ItemView
 * holder through the view tag. It picks one of three states from the item's used and out-of-date
 * flags, and updateActivatedState sets the selected, checked and label state to match. A tap on
 * copy puts the code on the clipboard. A tap on mark goes to the registered OnMarkClickListener,
 * with the item stored as the view's tag.
 */
package com.cyvolio.xunleijr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvolio.tool.utils.ClipboardUtils;
import com.cyvolio.tool.utils.DateUtil;
import com.cyvolio.tool.utils.ToastUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.list.BaseListAdapter;
import com.cyvolio.xunleijr.bean.ActivationCodeBean;

public class ActivationCodeAdapter extends BaseListAdapter<ActivationCodeBean.MemberCodeListShareBean> {

    public ActivationCodeAdapter(Context context) {
        super(context);
    }

    /**
     * Read while rows are built, so it must be set before rows are shown for their mark toggles to
     * get click handlers.
     */
    OnMarkClickListener onMarkClickListener = null;


    @SuppressLint("InflateParams")
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ItemView holder;

        // A new row is inflated and given a new holder stored in its tag. A recycled row gets its
        // holder back from that tag.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.list_item_activation_code, parent, false);
            holder = new ItemView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        String date = DateUtil.formatDate(getItem(position).getEffectiveDate());
        String formatDate = "有效时间：" + date;

        // a recycled row may still be disabled from an expired item
        holder.textActivatedMark.setEnabled(true);
        // Used codes (isAlreadyUse 1) show the "mark as unused" state. Unused but expired codes
        // (isOutOfDate 1) show the same state, but the toggle is disabled and relabelled. Other
        // codes show the unused state.
        if (getItem(position).getIsAlreadyUse() == 1) {
            updateActivatedState(holder, false);
        } else if (getItem(position).getIsOutOfDate() == 1) {
            updateActivatedState(holder, false);
            holder.textActivatedMark.setEnabled(false);
            // Must come after updateActivatedState, which would otherwise overwrite this label.
            holder.textActivatedMark.setText("已过期");
        } else {
            updateActivatedState(holder, true);
        }
        holder.tvMemberCode.setText(getItem(position).getMemberCode());
        holder.tvMemberCodeFrom.setText(getItem(position).getMemberCodeFrom());
        holder.tvMemberCodeDesc.setText(getItem(position).getMemberCodeDesc());
        holder.tvActivatedDeadline.setText(formatDate);

        // Read back after setText and captured as final, so the click handler copies the code
        // shown in this row.
        final String memberCode = holder.tvMemberCode.getText().toString();
        holder.tvActivatedCopy.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v){
                ToastUtils.showToast(getContext(), "激活码已复制到粘贴板");
                ClipboardUtils.copyText(getContext(), memberCode);
            }
        } );

        if (onMarkClickListener != null) {
            final ItemView markHolder = holder;
            // The item is stored on the toggle, so a listener can recover the bean from the
            // CheckedTextView it is given.
            holder.textActivatedMark.setTag(getItem(position));
            markHolder.textActivatedMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMarkClickListener.onMarkClick(markHolder.textActivatedMark);
                }
            });
        }

        return convertView;
    }

    /**
     * isUnused true means the code is still unused. It selects and checks the row and offers "mark
     * as used". False offers "mark as unused".
     */
    public void updateActivatedState(ItemView holder, boolean isUnused) {
        holder.tvActivatedCopy.setSelected(isUnused);
        holder.llItemActivationCode.setSelected(isUnused);
        holder.textActivatedMark.setSelected(isUnused);
        holder.textActivatedMark.setChecked(isUnused);
        if (isUnused) {
            holder.textActivatedMark.setText("标记为已使用");
        } else {
            holder.textActivatedMark.setText("标记为未使用");
        }
    }

    public void setOnMarkClickListener(OnMarkClickListener listener) {
        onMarkClickListener = listener;
    }

    /**
     * Holds one row's views. ButterKnife fills them through the binder when the holder is built.
     */
    public static final class ItemView {
        @Bind(R.id.tvMemberCode)
        public TextView tvMemberCode;//激活码
        @Bind(R.id.tvmemberCodeFrom)
        public TextView tvMemberCodeFrom;//激活码的来源
        @Bind(R.id.tvMemberCodeDesc)
        public TextView tvMemberCodeDesc;//激活码描述
        @Bind(R.id.tvActivatedDeadline)
        public TextView tvActivatedDeadline;//有效时间
        @Bind(R.id.textActivatedCopy)
        public TextView tvActivatedCopy;//复制
        @Bind(R.id.textActivatedMark)
        public CheckedTextView textActivatedMark;//标记
        @Bind(R.id.llItemActivationCode)
        public LinearLayout llItemActivationCode;//整个item对应的根布局

        public ItemView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Gets the mark toggle of the tapped row. Its tag holds that row's MemberCodeListShareBean.
     */
    public interface OnMarkClickListener {
        void onMarkClick(CheckedTextView textView);
    }
}
