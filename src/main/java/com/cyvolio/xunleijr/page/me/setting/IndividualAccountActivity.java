/*
 * Shows the signed-in user's account details and sends taps on three rows to phone binding,
 * fund-account opening, or fund-card password setup and unbinding. Each onResume, each pull, and
 * result code 66 runs onRefresh, which fetches user detail through RequestManager. The response is
 * kept in userDatilInfoBean, its raw statuses are pushed into AccountState, and its values set the
 * text and visibility of the bound views. onClick later reads the stored bean, AccountState and
 * the phone text, so its branches follow the last response. Error code 105 hands off to
 * LoginHelper's relogin instead of updating views.
 */
package com.cyvolio.xunleijr.page.me.setting;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.GradationScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.bean.UserDatilInfoBean;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.account.AccountConstants;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.configuration.account.LoginType;
import com.cyvolio.xunleijr.configuration.account.YeePayStatus;
import com.cyvolio.xunleijr.configuration.account.YingMiStatus;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.login.LoginHelper;
import com.cyvolio.xunleijr.page.login.xunleibindPhone.BindPhoneNumActivity1;
import com.cyvolio.xunleijr.page.webview.WebViewHelper;
import com.cyvolio.xunleijr.pagebase.PullToRefreshBaseScrollViewActivity;
import com.cyvolio.xunleijr.widget.sweetdialog.DialogSimple;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class IndividualAccountActivity extends PullToRefreshBaseScrollViewActivity {

    @Bind(R.id.tbIndividualAccount)
    TitleBar tbTitleBar;

    @Bind(R.id.tvUserName)
    TextView tvUserName;

    @Bind(R.id.tvBindPhoneNumber)
    TextView tvBindPhoneNumber;

    @Bind(R.id.tvUserPhone)
    TextView tvUserPhone;

    @Bind(R.id.llUserPhone)
    LinearLayout llUserPhone;

    @Bind(R.id.tvUserPhoneLine)
    View tvUserPhoneLine;

    @Bind(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;

    @Bind(R.id.llPhoneNumber)
    LinearLayout llPhoneNumber;

    @Bind(R.id.viewPhoneNumberLine)
    View viewPhoneNumberLine;

    @Bind(R.id.tvRealNameAuthenticate)
    TextView tvRealNameAuthenticate;

    @Bind(R.id.tvRealName)
    TextView tvRealName;

    @Bind(R.id.tvIdentityCardNumber)
    TextView tvIdentityCardNumber;

    @Bind(R.id.llIdentityCardNumber)
    LinearLayout llIdentityCardNumber;

    @Bind(R.id.scrollView)
    PullToRefreshScrollView mPullRefreshScrollView;

    @Bind(R.id.tvFundBankCard)
    TextView tvFundBankCard;

    @Bind(R.id.tvChangeFundCard)
    TextView tvChangeFundCard;

    /**
     * Starts as a fresh bean, so a tap before the first response reads that bean's default
     * fund-password status. Every response replaces it wholesale, even one carrying error 105.
     */
    private UserDatilInfoBean userDatilInfoBean = new UserDatilInfoBean();

    /**
     * Registering this activity makes each pull on the scroll view call onRefresh below.
     */
    private void initRefreshListener() {
        mPullRefreshScrollView.setOnRefreshListener(this);
    }

    private void initTitleBar() {
        tbTitleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_individual_account;
    }

    @Override
    public void initView() {
        initTitleBar();
        initRefreshListener();
    }


    /**
     * Only resultCode is checked, never requestCode. Result 34 is passed up to this activity's own
     * caller before closing, and 66 reloads the details in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 55 || resultCode == 54) {

        } else if (resultCode == 34) {
            setResult(34);
            finish();
        } else if (resultCode == 66) {
            onRefresh(null);
        }
    }

    @OnClick({R.id.tvBindPhoneNumber, R.id.tvRealNameAuthenticate, R.id.tvChangeFundCard})
    public void onClick(View view) {
        // Acts as a second guard on top of the binder's debouncing listener; a tap judged too fast
        // is dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvBindPhoneNumber://绑定手机号
                // The bind screen opens only while the login-phone text is empty. That text is
                // filled by onRefresh, so after a response with a login number a tap here does
                // nothing.
                if (TextUtils.isEmpty(tvUserPhone.getText().toString())) {
                    startActivityForResult(new Intent(mContext, BindPhoneNumActivity1.class), 1);
                }
                break;
            case R.id.tvRealNameAuthenticate: //开通基金账户
                WebViewHelper.openWebViewActivity(mContext,"\u5f00\u901a\u57fa\u91d1\u8d26\u6237",ApiUrls.OPEN_FUND_ACCOUNT_URL);
                break;
            case R.id.tvChangeFundCard:
                // The status comes from AccountState as last set by onRefresh. AccountNotOpened
                // and AccountOpened both open the same page as the authenticate row, CardBind
                // leads to password setup or unbinding, and any other status makes the tap do
                // nothing.
                if (YingMiStatus.AccountNotOpened == AccountState.getInstance().getYingMiStatus() ||
                        YingMiStatus.AccountOpened == AccountState.getInstance().getYingMiStatus()) {
                    WebViewHelper.openWebViewActivity(mContext,"\u5f00\u901a\u57fa\u91d1\u8d26\u6237",ApiUrls.OPEN_FUND_ACCOUNT_URL);
                } else if (YingMiStatus.CardBind == AccountState.getInstance().getYingMiStatus()) {//已经绑卡
                    // Reads the bean stored by the last response; before any response arrives this
                    // is the fresh bean's default value.
                    if (userDatilInfoBean.getFundPasswordStatus() == AccountConstants.offValue) {//未开启基金密码
                        WebViewHelper.openWebViewActivity(mContext,"\u8bbe\u7f6e\u57fa\u91d1\u4ea4\u6613\u5bc6\u7801",ApiUrls.SET_FUND_PASSWORD_URL);
                    } else {//已开启基金密码
                        // Unbinding needs confirmation: only the positive button starts
                        // UnBindFundCardActivity. It is started without a result, so coming back
                        // goes through onResume's refresh, not onActivityResult.
                        new DialogSimple.Builder(mContext)
                                .setMessage("\u60a8\u786e\u5b9a\u8981\u89e3\u7ed1\u57fa\u91d1\u94f6\u884c\u5361\uff1f")
                                .setTitle("\u63d0\u793a")
                                .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(mContext,UnBindFundCardActivity.class));
                                    }
                                }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ending the refresh indicator here keeps the spinner from still showing on return. onResume
     * then starts a new load.
     */
    @Override
    public void onPause() {
        super.onPause();
        LoginHelper.getInstance().cancelRequests();
        mPullRefreshScrollView.onRefreshComplete();
    }

    /**
     * refreshView is never read, which is why onResume and onActivityResult can pass null. Both
     * callbacks end the refresh indicator first, so a pull never stays spinning whatever the
     * outcome.
     */
    @Override
    public void onRefresh(PullToRefreshBase<GradationScrollView> refreshView) {
        RequestManager.getInstance().getUserDetailInfo(TAG, PostParaMap.getInitPostParaMap(), new Response.Listener<UserDatilInfoBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(UserDatilInfoBean userDatilInfoBean) {
                mPullRefreshScrollView.onRefreshComplete();
                // Stored before the error check, so even a 105 response becomes what onClick
                // reads.
                IndividualAccountActivity.this.userDatilInfoBean = userDatilInfoBean;
                if (userDatilInfoBean.getErrorCode() == 105) {
                    LoginHelper.getInstance().refreshAfterRelogin(null, IndividualAccountActivity.this);
                } else {
                    String userName = userDatilInfoBean.getUserName();
                    String realName = userDatilInfoBean.getRealName();
                    // Converts the response's raw status numbers into the enums that onClick later
                    // compares against.
                    AccountState.getInstance().setYeePayStatus(YeePayStatus.valueOf(userDatilInfoBean.getYeePayStatus()));
                    AccountState.getInstance().setYingMiStatus(YingMiStatus.valueOf(userDatilInfoBean.getYingmiStatus()));
                    tvRealName.setText(realName);
                    tvUserName.setText(userName);
                    String phone = userDatilInfoBean.getMobileNum();
                    tvPhoneNumber.setText(phone);
                    String idCardNo = userDatilInfoBean.getRealId();
                    String userPhone = userDatilInfoBean.getLoginNum();
                    if (!TextUtils.isEmpty(userDatilInfoBean.getYingmiBankCard())) {//已绑卡
                        // Only the last four characters of the card value are shown. For a value
                        // "6222020012345678", substring(16 - 4) gives "5678", placed inside the
                        // escaped prefix and parentheses.
                        tvFundBankCard.setText("\u5c3e\u53f7(" + userDatilInfoBean.getYingmiBankCard().substring(userDatilInfoBean.getYingmiBankCard().length() - 4)
                                + ")");
                        tvChangeFundCard.setText("\u89e3\u7ed1");
                    } else {
                        tvFundBankCard.setText("\u672a\u7ed1\u5361");
                        tvChangeFundCard.setText("\u7ed1\u5361");
                    }

                    // The ID value is shown as received, not cut to four characters. An empty
                    // value leaves whatever text the view already had.
                    if (!TextUtils.isEmpty(idCardNo)) {
                        tvIdentityCardNumber.setText("\u5c3e\u53f7(" + idCardNo + ")");
                    }
                    // This decides the login-phone row's visibility once a response arrives,
                    // overriding the provisional choice onResume made from the login type.
                    if (userDatilInfoBean.getIsXunleiUser() == 1) {
                        llUserPhone.setVisibility(View.VISIBLE);
                        tvUserPhoneLine.setVisibility(View.VISIBLE);
                    } else {
                        llUserPhone.setVisibility(View.GONE);
                        tvUserPhoneLine.setVisibility(View.GONE);
                    }

                    // Compares the raw status against AccountNotOpened's numeric value. Not opened
                    // hides the fund phone, real name and ID rows and shows the authenticate row;
                    // any other status reverses that.
                    if (YingMiStatus.AccountNotOpened.getValue() == userDatilInfoBean.getYingmiStatus()) {//未开户
                        llPhoneNumber.setVisibility(View.GONE);
                        viewPhoneNumberLine.setVisibility(View.GONE);
                        llIdentityCardNumber.setVisibility(View.GONE);
                        tvPhoneNumber.setVisibility(View.GONE);
                        tvRealNameAuthenticate.setVisibility(View.VISIBLE);
                        tvRealName.setVisibility(View.GONE);
                    } else {
                        llPhoneNumber.setVisibility(View.VISIBLE);
                        viewPhoneNumberLine.setVisibility(View.VISIBLE);
                        tvPhoneNumber.setVisibility(View.VISIBLE);
                        tvRealName.setVisibility(View.VISIBLE);
                        tvRealNameAuthenticate.setVisibility(View.GONE);
                        tvIdentityCardNumber.setVisibility(View.VISIBLE);
                    }
                    // An empty login number shows the bind row and hides the phone text; otherwise
                    // the number is written into tvUserPhone, the text onClick tests before
                    // opening the bind screen.
                    if (TextUtils.isEmpty(userPhone)) {
                        tvBindPhoneNumber.setVisibility(View.VISIBLE);
                        tvUserPhone.setVisibility(View.GONE);
                    } else {
                        tvBindPhoneNumber.setVisibility(View.GONE);
                        tvUserPhone.setVisibility(View.VISIBLE);
                        tvUserPhone.setText(userPhone);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the views keep what the previous response set, and only a toast
                // reports the error.
                mPullRefreshScrollView.onRefreshComplete();
                RequestManager.showErrorToast(mContext, volleyError);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AccountState.getInstance().getLoginType() != LoginType.PhoneLogin) {//非手机登录
            llUserPhone.setVisibility(View.VISIBLE);
            tvUserPhoneLine.setVisibility(View.VISIBLE);
        } else {
            llUserPhone.setVisibility(View.GONE);
            tvUserPhoneLine.setVisibility(View.GONE);
        }
        onRefresh(null);
    }
}
