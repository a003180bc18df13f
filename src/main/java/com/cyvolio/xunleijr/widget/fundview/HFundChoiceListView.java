/*
 * Shows a horizontal fund-pick card: a title, a text and up to three fund slots, each with profit
 * rate, profit type label and short name. The constructor inflates the layout into this view and
 * binds its fields. setTextFundsChoiceContent then stores the entry and fills the slots. Clicks on
 * the three row containers take the fund at index 0, 1 or 2 of that stored entry and pass it to a
 * VFundChoiceListView.OnItemClickListener. Clicks do nothing until both an entry and a listener
 * are set.
 */
package com.cyvolio.xunleijr.widget.fundview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.option.FundDictionary;
import com.cyvolio.xunleijr.bean.FundsChoiceBean;
import com.cyvolio.xunleijr.widget.textview.ProfitTextView;

/**
 * 基金精选横刊
 */
public class HFundChoiceListView extends LinearLayout {
    @Bind(R.id.textFundsChoiceTitel)
    TextView textFundsChoiceTitel;
    @Bind(R.id.textFundsChoiceContent)
    TextView textFundsChoiceContent;
    @Bind(R.id.textProfitRate1)
    ProfitTextView textProfitRate1;
    @Bind(R.id.textProfitType1)
    TextView textProfitType1;
    @Bind(R.id.textFundShortName1)
    TextView textFundShortName1;
    @Bind(R.id.textProfitRate2)
    ProfitTextView textProfitRate2;
    @Bind(R.id.textProfitType2)
    TextView textProfitType2;
    @Bind(R.id.textFundShortName2)
    TextView textFundShortName2;
    @Bind(R.id.textProfitRate3)
    ProfitTextView textProfitRate3;
    @Bind(R.id.textProfitType3)
    TextView textProfitType3;
    @Bind(R.id.textFundShortName3)
    TextView textFundShortName3;
    
    /**
     * Last entry accepted by setTextFundsChoiceContent; onClick reads the fund rows from it.
     */
    private FundsChoiceBean.FundsChoiceArrayEntity item;

    private VFundChoiceListView.OnItemClickListener onItemClickListener;

    public HFundChoiceListView(Context context) {
        this(context, null);
    }

    public HFundChoiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true puts the layout under this LinearLayout, and binding
        // must happen before any field is used.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_fund_choice_list_h, this, true));
    }

    public void setOnItemClickListener(VFundChoiceListView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateUI(ProfitTextView textProfitRate,TextView textProfitType,TextView textFundShortName,FundsChoiceBean.FundsChoiceArrayEntity.FundsArrayEntity entity){
        // The rate is scaled by 100 before display, so 0.0523 is passed as 5.23.
        textProfitRate.setCurrentTextValue(entity.getProfitRate()*100.0);
        textProfitType.setText(FundDictionary.rangeLabels.get(entity.getProfitType()));
        textFundShortName.setText(entity.getFundShortName());
    }
    
    public void setTextFundsChoiceContent(FundsChoiceBean.FundsChoiceArrayEntity item){
        // A null entry or fund list leaves the earlier content and the stored entry unchanged.
        if(null == item || item.getFundsArray()==null) return;
        this.item = item;
        textFundsChoiceTitel.setText(item.getFundsChoiceTitel());
        textFundsChoiceContent.setText(item.getFundsChoiceContent());
        // Slots past the list size are not touched, so with two funds the third slot keeps
        // whatever it showed before.
        if (item.getFundsArray().size() >= 1) {
            updateUI(textProfitRate1,textProfitType1,textFundShortName1,item.getFundsArray().get(0));
        }
        if (item.getFundsArray().size() >= 2) {
            updateUI(textProfitRate2,textProfitType2,textFundShortName2,item.getFundsArray().get(1));
        }
        if (item.getFundsArray().size() >= 3) {
            updateUI(textProfitRate3,textProfitType3,textFundShortName3,item.getFundsArray().get(2));
        }
    }

    @OnClick({R.id.llHFundChoice1, R.id.llHFundChoice2, R.id.llHFundChoice3})
    public void onClick(View view) {
        // ClickUtils.isFastClick decides whether this click is dropped, on top of the binder's
        // debouncing.
        if (ClickUtils.isFastClick()) return;
        if(null == item || onItemClickListener==null || item.getFundsArray()==null) return;
        switch (view.getId()) {
            case R.id.llHFundChoice1:
                // Each row checks the list size, so tapping a row with no fund behind it does
                // nothing.
                if (item.getFundsArray().size() >= 1) {
                    onItemClickListener.onClick(item.getFundsArray().get(0));
                }
                break;
            case R.id.llHFundChoice2:
                if (item.getFundsArray().size() >= 2) {
                    onItemClickListener.onClick(item.getFundsArray().get(1));
                }
                break;
            case R.id.llHFundChoice3:
                if (item.getFundsArray().size() >= 3) {
                    onItemClickListener.onClick(item.getFundsArray().get(2));
                }
                break;
        }
    }
}
