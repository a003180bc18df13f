/*
 * Shows a web page in a transparent activity sized to 80% of the screen and turns certain page
 * links into native actions. newIntent packs the url extra, and initView reads it, configures the
 * web view and loads the page, or a local failure page when offline. Cookies are copied into the
 * web view for the base API url at setup and for each url on page start, finish and navigation.
 * DialogWebViewClient first offers each navigation to the inherited shouldOverrideUrl. It then
 * matches the url against ApiUrls markers to open screens, share, log in or close, and consumes
 * the load when one matches.
 */
package com.cyvolio.xunleijr.page.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.tool.utils.NetworkUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.ShareHelper;
import com.cyvolio.xunleijr.page.login.LoginHelper;
import com.cyvolio.xunleijr.page.login.xunleibindPhone.BindPhoneNumActivity1;
import com.cyvolio.xunleijr.page.me.ActivationCodeActivity;
import com.cyvolio.xunleijr.page.me.fundaccount.FundTransactionRecordActivity;
import com.cyvolio.xunleijr.page.me.fundaccount.HoldOnFundsActivity;
import com.cyvolio.xunleijr.page.me.setting.ChangeFundPasswordActivity;
import com.cyvolio.xunleijr.page.me.setting.SettingActivity;
import com.cyvolio.xunleijr.pagebase.BaseActivity;
import com.cyvolio.xunleijr.widget.webview.CookieProgressWebView;

public class WebviewDialog extends BaseActivity {
    @Bind(R.id.webView)
    CookieProgressWebView webView;

    @Bind(R.id.imageClose)
    ImageView imageClose;

    /**
     * getStringExtra returns null when the extra is absent, and initView then overwrites this
     * empty default with that null.
     */
    private String indexUrl = "";

    /**
     * 创建启动WebviewDialog的Intent
     *
     * @param context
     * @param url     地址
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, WebviewDialog.class);
        intent.putExtra("url", url);
        return intent;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void webViewSetting() {
        // A transparent color plus zero alpha on the background lets the window behind show around
        // the page content.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        // 同步cookie
        webView.synCookiesToWebView(mContext, ApiUrls.BASE_URL);
        WebSettings settings = webView.getSettings();
        // 支持js脚本
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "demo");
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        // A wide viewport together with overview mode applies the page's own viewport width and
        // zooms wider pages out to fit the dialog width.
        settings.setUseWideViewPort(true);
        // 字体大小
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 当页面宽度大于显示宽度时，是否缩到可显示区域
        settings.setLoadWithOverviewMode(true);
        // 设置url拦截监控
        webView.setWebViewClient(new DialogWebViewClient(mContext));
        // 获取UA
        LogUtil.logDebug("UserAgent: " + webView.getSettings().getUserAgentString());
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_webview;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // 获取传递进来的url
        indexUrl = getIntent().getStringExtra("url");
        // Settings and client must be in place before loadUrl so the first navigation already uses
        // them.
        webViewSetting();
        // 判断网络是否连接
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            webView.loadUrl("file:///android_asset/html/loadfail.html");
        } else {
            webView.loadUrl(indexUrl);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Width and height are each 80% of the display in pixels; for example, a 1080x1920 display
        // gives an 864x1536 window.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = (int) (height * 0.8);
        attributes.width = (int) (width * 0.8);
        getWindow().setAttributes(attributes);
    }

    // 关闭按钮，快速连击时忽略
    @OnClick(R.id.imageClose)
    public void onClick() {
        // isFastDoubleClick filters repeated taps so finish is not requested twice.
        if (!ClickUtils.isFastDoubleClick()) {
            finish();
        }
    }

    /**
     * Webview拦截处理
     */
    private class DialogWebViewClient extends BaseWebViewClient {


        /**
         * mContext is handed to the base client as the owning activity.
         */
        public DialogWebViewClient(BaseActivity activity) {
            super(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 同步Cookie
            webView.synCookiesToWebView(mContext, url);
            logd("----------------->onPageFinished:url=" + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 同步Cookie
            webView.synCookiesToWebView(mContext, url);
            logd("----------------->onPageStarted:url=" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Returning true stops the web view from loading the url, and false lets it load
            // normally.
            logd("----------------->shouldOverrideUrlLoading:url=" + url);
            // 同步Cookie
            webView.synCookiesToWebView(mContext, url);
            Intent intent = new Intent();
            boolean isConsume = false;
            // The inherited shouldOverrideUrl gets the first chance; if it handles the url, none
            // of the checks below run.
            if (shouldOverrideUrl((CookieProgressWebView) view, url)) {
                return true;
            }
            // tel: links are swallowed: nothing is dialed and nothing loads.
            if (url.startsWith("tel:")) {
                return true;
            }
            if (url.startsWith("mqqapi:")) {
                ShareHelper.joinQqGroup(mContext);
                isConsume = true;
            } else if (url.startsWith("market://search?q=")) {
                String str = url.substring("market://search?q=".length());
                Intent marketIntent = ClickUtils.getMarketSearchIntent(str);
                startActivity(marketIntent);
                isConsume = true;
            } else if (url.contains(ApiUrls.LOGIN_REQUIRED_URL_PART)||url.contains(ApiUrls.LOGIN_REQUIRED_ALT_URL_PART)) {
                // 迅雷登录
                LoginHelper.startLogin(mContext, new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(int type) {
                        // cookie同步
                        webView.synCookiesToWebView(mContext, ApiUrls.BASE_URL);
                    }
                });
                // Login runs in its own flow, and on success base-url cookies are copied back so
                // later requests from this web view carry the new session. The login url itself is
                // never loaded.
                isConsume = true;
            } else if (url.contains(ApiUrls.CLOSE_ACTION)) {
                // Closing with result 34 lets the caller tell this close apart from the back
                // action, which finishes without setting a result.
                setResult(34);
                finish();
                isConsume = true;
            } else if (url.contains(ApiUrls.BACK_ACTION)) {
                finish();
                isConsume = true;
            } else {
                // The purchase link is only counted for analytics; isConsume stays false, so the
                // page still loads it.
                if (url.contains(ApiUrls.FUND_PURCHASE_URL)) {
                    // 专业基金点击购买统计
                    MobclickAgent.onEvent(mContext, "fundPurchase");
                } else if (url.contains(ApiUrls.FINISH_ACTION)) {
                    // 关闭WebviewAty，同时不能走onActivityResult
                    finish();
                    isConsume = true;
                }else if (url.contains(ApiUrls.SHARE_URL)){
                    ShareHelper.fetchAndShare(mContext,TAG);
                    isConsume = true;
                }else if (url.equals(ApiUrls.CHANGE_FUND_PASSWORD_URL)){
                    // 修改交易密码
                    intent.setClass(mContext, ChangeFundPasswordActivity.class);
                    // The same empty intent is reused with only its target class set, so no extras
                    // reach the opened screen.
                    mContext.startActivity(intent);
                    isConsume = true;
                }else if (url.contains(ApiUrls.FINISH_ACTION_2)){
                    // 关闭WebviewAty，同时不能走onActivityResult
                    finish();
                    isConsume = true;
                }else if (url.equals(ApiUrls.HOLD_ON_FUNDS_URL)){
                    // 持有基金
                    intent.setClass(mContext, HoldOnFundsActivity.class);
                    mContext.startActivity(intent);
                    // finish runs after starting the screen so this dialog does not stay behind
                    // it.
                    finish();
                    isConsume = true;
                }else if (url.equals(ApiUrls.SETTING_URL)){
                    intent.setClass(mContext,SettingActivity.class);
                    mContext.startActivity(intent);
                    finish();
                    isConsume = true;
                }else if (url.equals(ApiUrls.BIND_PHONE_URL)){
                    intent.setClass(mContext, BindPhoneNumActivity1.class);
                    // Unlike the neighboring branches, this dialog stays open while binding runs
                    // under request code 46.
                    mContext.startActivityForResult(intent, 46);
                    isConsume = true;
                }else if (url.equals(ApiUrls.FUND_TRANSACTION_RECORD_URL)){
                    // 交易记录
                    intent.setClass(mContext, FundTransactionRecordActivity.class);
                    mContext.startActivityForResult(intent,46);
                    finish();
                    isConsume = true;
                } else if (url.equals(ApiUrls.ACTIVATION_CODE_URL)) {
                    // The activation code screen opens, and this dialog closes, only after login
                    // succeeds.
                    LoginHelper.launchLogin(mContext, new LoginHelper.LoginCallback() {
                        @Override
                        public void onLoginSuccess(int type) {
                            Intent intent = new Intent(mContext,ActivationCodeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    isConsume = true;
                }else if (url.equals(ApiUrls.GO_BACK_URL)){
                    // Hands off to the activity's back handling instead of finishing directly.
                    onBackPressed();
                    isConsume = true;
                }
            }
            // A url that matches none of the branches above returns false and loads in the web
            // view.
            return isConsume;
        }
    }

}
