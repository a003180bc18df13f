/*
 * Shows the account summary tab: the total fund amount, which can be masked, yesterday's and total
 * profit, counts of held and confirming funds, the risk grade, and entry points to related
 * screens. initView sets up pull-to-refresh and restores the mask setting, and both onResume and
 * the pull gesture run onRefresh. onRefresh either shows the logged-out state or requests the
 * asset totals. A successful response writes the payment and fund account statuses into the shared
 * AccountState before showFundsInfo reads the fund status back to choose between the empty panel
 * and the open account panel. onPause cancels requests carrying logTag, so callbacks from a paused
 * fragment are not delivered.
 */
package com.cyvolio.xunleijr.page.main;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.page.login.LoginHelper;
import com.cyvolio.xunleijr.page.me.fundaccount.FundTransactionRecordActivity;
import com.cyvolio.xunleijr.page.me.fundaccount.HoldOnFundsActivity;
import com.cyvolio.xunleijr.page.me.fundaccount.fundsprofitorloss.FundsProfitOrLossActivity;
import com.cyvolio.xunleijr.page.me.messagecenter.MessageCenterListActivity;
import com.cyvolio.xunleijr.page.me.more.MoreActivity;
import com.cyvolio.xunleijr.page.me.setting.SettingActivity;
import com.cyvolio.xunleijr.page.webview.WebViewHelper;
import com.cyvolio.xunleijr.pagebase.PullToRefreshBaseScrollViewFragment;
import com.cyvolio.xunleijr.widget.textview.ProfitTextView;
import com.cyvolio.xunleijr.widget.textview.RoundButton;
import com.cyvolio.xunleijr.widget.textview.ShowTextView;

public class FragmentMe extends PullToRefreshBaseScrollViewFragment {
    /**
     * Holds the latest response; it is assigned before the error code is checked, so it can hold a
     * relogin response as well.
     */
    private AssetsUserTotalInfoBean assetsUserTotalInfo;
    /**
     * These fields are filled by FragmentMe$$ViewBinder and set to null again by its unbind.
     */
    @Bind(R.id.cbPasswordSwitch)
    CheckedTextView cbPasswordSwitch;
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
    @Bind(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView mToRefreshScrollView;
    @Bind(R.id.btnLogin)
    RoundButton btnLogin;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView(View rootView) {
        // The activity field is used later by click handlers and network callbacks, so it is
        // captured once the view exists.
        activity = getActivity();
        // Only a downward pull from the top starts a refresh, and it calls this fragment's
        // onRefresh.
        mToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mToRefreshScrollView.setOnRefreshListener(this);
        // The switch's checked state is the saved hide-money preference; it is restored before the
        // amount is first drawn.
        cbPasswordSwitch.setChecked(UserPrefs.isHideMoney(activity));
        setPasswordVisible(cbPasswordSwitch.isChecked());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a(activity, logTag);
        // onRefresh never reads its argument, so null is fine here; every resume reloads the
        // summary.
        onRefresh(null);
    }

    @OnClick({R.id.chtextNewMessage, R.id.cbPasswordSwitch, R.id.llMore, R.id.imgSettting, R.id.btnLogin,
            R.id.llRiskGradeTest, R.id.textFundsAccountEmpty,
            R.id.llFundsDayProfitOrLoss, R.id.llFundsProfitOrLoss, R.id.llHoldFunds, R.id.llTransactionRecord})
    public void onClick(View view) {
        // A click that ClickUtils judges too fast is dropped before the switch.
        if (!ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.llFundsDayProfitOrLoss:
                    Intent intentDay = new Intent(activity, FundsProfitOrLossActivity.class);
                    // Both profit rows open the same activity and differ only in this extra: 0 for
                    // the daily row, 1 for the total row.
                    intentDay.putExtra("index", 0);
                    startActivity(intentDay);
                    break;
                case R.id.llFundsProfitOrLoss:
                    Intent intentProfit = new Intent(activity, FundsProfitOrLossActivity.class);
                    intentProfit.putExtra("index", 1);
                    startActivity(intentProfit);
                    break;
                case R.id.llHoldFunds:
                    startActivity(new Intent(activity, HoldOnFundsActivity.class));
                    break;
                case R.id.llTransactionRecord:
                    startActivity(new Intent(activity, FundTransactionRecordActivity.class));
                    break;

                case R.id.llRiskGradeTest:
                    WebViewHelper.openWebViewActivity(activity, "风险等级测评", ApiUrls.RISK_GRADE_TEST_URL);
                    break;
                case R.id.imgSettting:
                    // The settings screen starts only inside onLoginSuccess, so it opens only when
                    // LoginHelper calls the callback.
                    LoginHelper.launchLogin(activity, new LoginHelper.LoginCallback() {
                        @Override
                        public void onLoginSuccess(int flag) {
                            startActivity(new Intent(activity, SettingActivity.class));
                        }
                    });

                    break;
                case R.id.chtextNewMessage:
                    LoginHelper.launchLogin(activity, new LoginHelper.LoginCallback() {
                        @Override
                        public void onLoginSuccess(int flag) {
                            startActivity(new Intent(activity, MessageCenterListActivity.class));
                        }
                    });
                    break;
                // The view is toggled here by hand, then the mask is applied, then the new state
                // is saved, so the preference always matches what is shown.
                case R.id.cbPasswordSwitch:
                    cbPasswordSwitch.toggle();
                    setPasswordVisible(cbPasswordSwitch.isChecked());
                    UserPrefs.setHideMoney(activity, cbPasswordSwitch.isChecked());
                    break;
                case R.id.textFundsAccountEmpty:
                    WebViewHelper.openWebViewActivity(activity, "开通基金账户", ApiUrls.OPEN_FUND_ACCOUNT_URL);
                    break;
                case R.id.llMore:
                    startActivity(new Intent(activity, MoreActivity.class));
                    break;
                case R.id.btnLogin:
                    // The callback is empty: nothing here redraws the summary after login, which
                    // happens only on a later onRefresh.
                    LoginHelper.startLogin(activity, new LoginHelper.LoginCallback() {
                        @Override
                        public void onLoginSuccess(int flag) {

                        }
                    });
                    break;
            }
        }
    }

    /**
     * When noLogin is true, the login button is shown and the open account panel hidden. When
     * false, only the button is hidden and the panels are left for showFundsInfo to set. Either
     * way the mask is applied again.
     */
    public void updateLoginState(boolean noLogin) {
        if (!noLogin) {
            btnLogin.setVisibility(View.GONE);
        } else {
            btnLogin.setVisibility(View.VISIBLE);
            llFundsAccountOpen.setVisibility(View.GONE);
        }
        setPasswordVisible(cbPasswordSwitch.isChecked());
    }

    /**
     * The argument goes straight to ShowTextView; the callers pass the switch's checked state,
     * which is the hide-money preference.
     */
    public void setPasswordVisible(boolean passwordVisible) {
        textFundAmount.passwordShowOrHide(passwordVisible);
    }

    /**
     * A null response changes nothing and the previous values stay on screen. The fund status
     * comes from AccountState, which onRefresh updates from this same response just before calling
     * here.
     */
    private void showFundsInfo(AssetsUserTotalInfoBean assetsUserTotalInfo) {
        if (assetsUserTotalInfo != null) {
            // With an unopened fund account, the empty panel replaces the open one and the amount
            // shows a fixed label instead of a number; the profit and count rows below are still
            // filled in either branch.
            if (AccountState.getInstance().getYingMiStatus() == YingMiStatus.AccountNotOpened) {
                llFundsAccountEmpty.setVisibility(View.VISIBLE);
                llFundsAccountOpen.setVisibility(View.GONE);
                textFundAmount.setCurrentTextValue("未开户");
            } else {
                llFundsAccountEmpty.setVisibility(View.GONE);
                llFundsAccountOpen.setVisibility(View.VISIBLE);
                textFundAmount.setCurrentTextValue(NumberFormatUtil.formatMoney(assetsUserTotalInfo.getFundTotalMoney()));
            }
            textFundsDayProfitOrLoss.setCurrentTextValue(assetsUserTotalInfo.getFundYesterdayProfit());
            textFundsProfitOrLoss.setCurrentTextValue(assetsUserTotalInfo.getFundTotalProfit());
            // The two counts are joined into one phrase, for example 3 held and 2 confirming give
            // "持有3支," followed by "确认中2笔", so the trailing comma is intended.
            String holdFundsCount = "持有" + assetsUserTotalInfo.getFundHoldAccount() + "支,";
            textHoldFundsCount.setText(holdFundsCount);
            String confirmFundsCount = "确认中" + assetsUserTotalInfo.getFundConfirmingAccount() + "笔";
            textConfirmFundsCount.setText(confirmFundsCount);
            textRiskGrade.setText(FundDictionary.riskLevels.get(assetsUserTotalInfo.getRiskLevel()));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // A cancelled request calls neither listener, so the refresh spinner is stopped here
        // directly.
        RequestManager.getInstance().cancelRequests(logTag);
        mToRefreshScrollView.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The argument is the negated login flag, so a logged-out user passes true.
        updateLoginState(!AccountState.getInstance().isLoggedIn());
        // With no user logged in, no request is sent, so the spinner is stopped at once and the
        // amount shows the not-logged-in label; updateLoginState has already hidden the open
        // account panel.
        if (!AccountState.getInstance().isLoggedIn()) {
            textFundAmount.setCurrentTextValue("未登录");
            llFundsAccountEmpty.setVisibility(View.GONE);
            mToRefreshScrollView.onRefreshComplete();
        } else {
            // The request is tagged with logTag so that onPause can cancel it.
            RequestManager.getInstance().getAssetsUserTotalInfo(logTag, PostParaMap.getInitPostParaMap(), new Response.Listener<AssetsUserTotalInfoBean>() {
                @Override
                public void onResponse(AssetsUserTotalInfoBean response) {
                    assetsUserTotalInfo = response;
                    // error code 105 sends the user through login again
                    if (response.getErrorCode() == 105) {
                        // This branch does not stop the spinner; it hands this fragment to
                        // refreshAfterRelogin.
                        LoginHelper.getInstance().refreshAfterRelogin(null, FragmentMe.this);
                    } else {

                        mToRefreshScrollView.onRefreshComplete();
                        // When the result is 0, only the spinner is stopped: the statuses and the
                        // displayed figures keep their previous values.
                        if (response.getResult() != 0) {
                            // The statuses are stored before showFundsInfo runs, because it reads
                            // the fund account status from AccountState.
                            AccountState.getInstance().setYeePayStatus(YeePayStatus.valueOf(response.getYeePayStatus()));
                            AccountState.getInstance().setYingMiStatus(YingMiStatus.valueOf(response.getFundOpenAccountStatus()));

                            showFundsInfo(assetsUserTotalInfo);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the spinner is stopped and a toast is shown; the figures
                    // already on screen stay as they were.
                    mToRefreshScrollView.onRefreshComplete();
                    RequestManager.showErrorToast(activity, error);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Casting to MainActivity requires that this fragment is hosted by MainActivity; any other
        // host would throw here when result code 34 arrives.
        if (resultCode == 34) {
            ((MainActivity) activity).selectStockTab();
        }
    }
}
