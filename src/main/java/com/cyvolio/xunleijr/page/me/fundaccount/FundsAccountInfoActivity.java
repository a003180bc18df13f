/*
 * Shows the user's fund account summary: total amount, yesterday's and cumulative profit or loss,
 * held and confirming fund counts, and risk grade, plus links to detail screens. initView first
 * renders a summary bean passed in the launching intent. Each onResume then fetches fresh data,
 * saves the account statuses into the shared AccountState singleton and renders again. onPause
 * cancels the in-flight request by TAG, which limits stale callbacks to the foreground period.
 * Whether the "open account" prompt or the details panel is shown comes from AccountState, not
 * from the bean itself.
 */
package com.cyvolio.xunleijr.page.me.fundaccount;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.tool.utils.NumberFormatUtil;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.bean.AssetsUserTotalInfoBean;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.configuration.account.YeePayStatus;
import com.cyvolio.xunleijr.configuration.account.YingMiStatus;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.option.FundDictionary;
import com.cyvolio.xunleijr.page.me.fundaccount.fundsprofitorloss.FundsProfitOrLossActivity;
import com.cyvolio.xunleijr.page.webview.WebViewHelper;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.textview.ShowTextView;
import com.cyvolio.xunleijr.widget.textview.ProfitTextView;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class FundsAccountInfoActivity extends BaseSwipeActivity {
    @Bind(R.id.tbTitleBar)
    TitleBar tbTitleBar;
    @Bind(R.id.textFundAmount)
    ShowTextView textFundAmount;
    @Bind(R.id.textFundsDayProfitOrLoss)
    ProfitTextView textFundsDayProfitOrLoss;
    @Bind(R.id.textFundsProfitOrLoss)
    ProfitTextView textFundsProfitOrLoss;
    @Bind(R.id.textHoldFundsCount)
    TextView textHoldFundsCount;
    @Bind(R.id.textConfirmFundsCount)
    TextView textConfirmFundsCount;
    @Bind(R.id.textRiskGrade)
    TextView textRiskGrade;


    @Bind(R.id.llFundsAccountEmpty)
    LinearLayout llFundsAccountEmpty;
    @Bind(R.id.llFundsAccountOpen)
    LinearLayout llFundsAccountOpen;

    /**
     * Renders a summary bean onto the bound views. A null bean leaves every view as it was.
     */
    private void showAssetsInfo(AssetsUserTotalInfoBean bean) {
        if (bean != null) {
            // Panel choice reads the shared account state, so callers must update AccountState
            // before calling this if the bean carries new statuses.
            if (AccountState.getInstance().getYingMiStatus() == YingMiStatus.AccountNotOpened) {
                llFundsAccountEmpty.setVisibility(View.VISIBLE);
                llFundsAccountOpen.setVisibility(View.GONE);
            } else {
                llFundsAccountEmpty.setVisibility(View.GONE);
                llFundsAccountOpen.setVisibility(View.VISIBLE);
            }
            // Only the total amount is passed through formatMoney. The two profit values go to
            // ProfitTextView as returned by the bean.
            textFundAmount.setCurrentTextValue(NumberFormatUtil.formatMoney(bean.getFundTotalMoney()));
            textFundsDayProfitOrLoss.setCurrentTextValue(bean.getFundYesterdayProfit());
            textFundsProfitOrLoss.setCurrentTextValue(bean.getFundTotalProfit());
            // The counts are placed inside fixed Chinese labels. For example, 3 held funds gives
            // "持有3支,".
            textHoldFundsCount.setText("持有" + bean.getFundHoldAccount() + "支,");
            textConfirmFundsCount.setText("确认中" + bean.getFundConfirmingAccount() + "笔");
            // The label text is looked up in FundDictionary.riskLevels using the bean's risk level
            // as the key.
            textRiskGrade.setText(FundDictionary.riskLevels.get(bean.getRiskLevel()));
        }
    }

    private void initBackButton() {
        tbTitleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_funds_account_info;
    }

    @Override
    public void initView() {
        initBackButton();

        // If the extra was not supplied, getParcelableExtra yields null and showAssetsInfo does
        // nothing, so the screen stays as inflated until loadAccountInfo responds.
        showAssetsInfo((AssetsUserTotalInfoBean) getIntent().getParcelableExtra("mAssetsUserTotalInfoBean"));

    }

    /**
     * Requests the user's total assets with the default post parameters, tagged with TAG so
     * onPause can cancel it.
     */
    public void loadAccountInfo() {
        RequestManager.getInstance().getAssetsUserTotalInfo(TAG, PostParaMap.getInitPostParaMap(), new Response.Listener<AssetsUserTotalInfoBean>() {
            @Override
            public void onResponse(AssetsUserTotalInfoBean response) {
                // A result of 0 is ignored entirely: statuses stay unchanged and the views keep
                // their previous values.
                if (response.getResult() != 0) {
                    // Both statuses are stored before showAssetsInfo runs, because it decides
                    // which panel is visible from AccountState's YingMi status.
                    AccountState.getInstance().setYeePayStatus(YeePayStatus.valueOf(response.getYeePayStatus()));
                    AccountState.getInstance().setYingMiStatus(YingMiStatus.valueOf(response.getFundOpenAccountStatus()));
                    showAssetsInfo(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast is shown. The views keep whatever the intent bean or an
                // earlier response put there.
                RequestManager.showErrorToast(mContext, error);
            }
        });
    }

    /**
     * One handler for all clickable rows, dispatched on the clicked view's id.
     */
    @OnClick({R.id.llFundsProfitOrLoss, R.id.llFundsDayProfitOrLoss, R.id.llHoldFunds, R.id.llTransactionRecord, R.id.llRiskGradeTest, R.id.llFundsAccountEmpty})
    public void onClick(View v) {
        // Extra guard on top of the binder's debouncing, so rapid taps do not open the same screen
        // twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.llFundsProfitOrLoss:
                Intent intent = new Intent(this, FundsProfitOrLossActivity.class);
                // The same profit screen serves both rows. Index 1 is used for cumulative profit
                // and index 0 for yesterday's profit.
                intent.putExtra("index", 1);
                startActivity(intent);
                break;
            case R.id.llFundsDayProfitOrLoss:
                intent = new Intent(this, FundsProfitOrLossActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
            case R.id.llHoldFunds:
                startActivity(new Intent(this, HoldOnFundsActivity.class));
                break;
            case R.id.llTransactionRecord:
                startActivity(new Intent(this, FundTransactionRecordActivity.class));
                break;
            case R.id.llRiskGradeTest:
                WebViewHelper.openWebViewActivity(mContext, "风险等级测评", ApiUrls.RISK_GRADE_TEST_URL);
                break;
            case R.id.llFundsAccountEmpty:
                // Shown only while the account is not opened, so this opens the account-opening
                // web page.
                WebViewHelper.openWebViewActivity(mContext, "开通基金账户", ApiUrls.OPEN_FUND_ACCOUNT_URL);
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the summary request so its callback does not touch this screen while it is
        // paused.
        RequestManager.getInstance().cancelRequests(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen entry event on every resume. The following call refreshes the data, so
        // returning from a detail screen re-renders updated figures.
        MobclickAgent.a(mContext, "enterFundsAccountInfo");
        loadAccountInfo();
    }
}
