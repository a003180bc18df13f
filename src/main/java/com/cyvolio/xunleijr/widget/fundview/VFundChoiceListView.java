/*
 * Shows a vertical fund-pick item: a title, a banner image loaded from a URL, a text and two fund
 * slots. The constructor inflates the layout into this view and binds the fields, and
 * setTextFundsChoiceContent stores the entry and fills the views. Clicks on the title or rlContext
 * hand the whole entry to OnTitleClickListener. The two fund rows hand the fund at index 0 or 1 to
 * OnItemClickListener, an interface HFundChoiceListView also uses. Nothing is dispatched until an
 * entry has been stored.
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

import com.android.image.ImageCacheManager;
import com.android.volley.toolbox.NetworkImageView;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.option.FundDictionary;
import com.cyvolio.xunleijr.bean.FundsChoiceBean;
import com.cyvolio.xunleijr.widget.textview.ProfitTextView;

/**
 * 基金精选竖刊项
 */
public class VFundChoiceListView extends LinearLayout {
    @Bind(R.id.textFundsChoiceTitel)
    TextView textFundsChoiceTitel;
    @Bind(R.id.imageFundChoice)
    NetworkImageView imageFundChoice;
    @Bind(R.id.textContent)
    TextView textContent;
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

    /**
     * Entry last accepted by setTextFundsChoiceContent, read by onClick.
     */
    private FundsChoiceBean.FundsChoiceArrayEntity item;

    private OnTitleClickListener onTitleClickListener;
    private OnItemClickListener onItemClickListener;

    public VFundChoiceListView(Context context) {
        this(context, null);
    }

    public VFundChoiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_fund_choice_list_v, this, true));
        // The placeholder is set right after binding so the banner has the bundled image before
        // any URL is given.
        imageFundChoice.setDefaultImageResId(R.mipmap.banner1);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public void setTextFundsChoiceContent(FundsChoiceBean.FundsChoiceArrayEntity item) {
        if(null == item || item.getFundsArray()==null) return;
        this.item = item;
        textFundsChoiceTitel.setText(item.getFundsChoiceTitel());
        // The shared ImageLoader from ImageCacheManager fetches and caches the banner for this
        // URL.
        imageFundChoice.setImageUrl(item.getFundsChoiceUrl(), ImageCacheManager.getInstance().getImageLoader());
        imageFundChoice.setDefaultImageResId(R.mipmap.banner1);
        textContent.setText(item.getFundsChoiceContent());
        // Only two slots exist here, so funds past index 1 are not shown. Slots beyond the list
        // size keep their earlier content.
        if (item.getFundsArray().size() >= 1) {
            updateUI(textProfitRate1,textProfitType1,textFundShortName1,item.getFundsArray().get(0));
        }
        if (item.getFundsArray().size() >= 2) {
            updateUI(textProfitRate2,textProfitType2,textFundShortName2,item.getFundsArray().get(1));
        }
    }

    public void updateUI(ProfitTextView textProfitRate,TextView textProfitType,TextView textFundShortName,FundsChoiceBean.FundsChoiceArrayEntity.FundsArrayEntity entity){
        // A rate of 0.0523 becomes 5.23 on the ProfitTextView.
        textProfitRate.setCurrentTextValue(entity.getProfitRate()*100.0);
        textProfitType.setText(FundDictionary.rangeLabels.get(entity.getProfitType()));
        textFundShortName.setText(entity.getFundShortName());
    }

    /**
     * 竖刊标题及基金项点击
     * @param view
     */
    @OnClick({R.id.textFundsChoiceTitel, R.id.llVFundChoice1, R.id.llVFundChoice2, R.id.rlContext})
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) return;
        // Only the entry is required up front, since title clicks do not need the fund list. Each
        // row checks the listener, the list and its size itself.
        if(null == item) return;
        switch (view.getId()) {
            case R.id.textFundsChoiceTitel:
            // Both the title text and the rlContext container count as a title click.
            case R.id.rlContext:
                if (onTitleClickListener != null) {
                    onTitleClickListener.onClick(item);
                }
                break;
            case R.id.llVFundChoice1:
                if (onItemClickListener != null && item.getFundsArray()!=null && item.getFundsArray().size() >= 1) {
                    onItemClickListener.onClick(item.getFundsArray().get(0));
                }
                break;
            case R.id.llVFundChoice2:
                if (onItemClickListener != null && item.getFundsArray()!=null && item.getFundsArray().size() >= 2) {
                    onItemClickListener.onClick(item.getFundsArray().get(1));
                }
                break;
        }
    }

    /**
     * Receives one fund from a tapped row; used by both the horizontal and the vertical view.
     */
    public interface OnItemClickListener {
        void onClick(FundsChoiceBean.FundsChoiceArrayEntity.FundsArrayEntity fundsArrayEntity);
    }

    /**
     * Receives the whole entry when its title area is tapped.
     */
    public interface OnTitleClickListener {
        void onClick(FundsChoiceBean.FundsChoiceArrayEntity choiceEntity);
    }
}
