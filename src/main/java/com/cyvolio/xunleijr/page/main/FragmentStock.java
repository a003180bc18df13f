/*
 * Shows the stock tab as a JavaScript-enabled web page and turns the page's link clicks into
 * native screens. initView sets up the CookieProgressWebView, then loads a bundled failure page
 * when offline or the stock home URL when online. StockWebViewClient runs each navigation through
 * handleUrl only while firstPageLoad is set; once firstPageLoad is cleared, later links open in a
 * separate web view activity and this view keeps its current page. The page calls back through the
 * "demo" JavaScript interface to reload the home page or record a phone login. handleBack decides
 * what a back press does.
 */
package com.cyvolio.xunleijr.page.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.tencent.android.tpush.XGPushManager;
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
import com.cyvolio.xunleijr.page.webview.WebViewHelper;
import com.cyvolio.xunleijr.pagebase.BaseFragment;
import com.cyvolio.xunleijr.widget.webview.CookieProgressWebView;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class FragmentStock extends BaseFragment {
    @Bind(R.id.webView)
    CookieProgressWebView webView;

    private WebSettings webSettings;
    /**
     * Path relative to BASE_URL that waits for login to finish. It is set from the target of a
     * login or register link and loaded after login succeeds; it is only overwritten when a target
     * is found, so an older value can be reused.
     */
    private String pendingUrl = "";
    /**
     * URL that loadHomeUrl last chose as home; handleBack reloads it when the page is on the
     * back-reload URL.
     */
    private String currentUrl = "";
    private boolean finishOnBack = false;
    /**
     * Stays true until the first page starts loading, or until handleUrl lets a link load in
     * place. While it is true, navigations go through handleUrl; afterwards they open in a new
     * activity. jsReload sets it back to true.
     */
    private boolean firstPageLoad = true;

    /**
     * Opens url in a separate web view activity titled 股票 instead of in this fragment's WebView.
     */
    private void openStockPage(String url) {
        WebViewHelper.openWebViewActivity(activity, "股票", url);
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        // Cookies are copied for BASE_URL before any load, so the first request carries the
        // session.
        webView.synCookiesToWebView(activity, ApiUrls.BASE_URL);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Makes this fragment's @JavascriptInterface methods (jsReload, webviewLoginSuccess)
        // callable from page scripts under the name "demo".
        webView.addJavascriptInterface(this, "demo");
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // The client is installed before initView loads anything, so the very first load already
        // follows the firstPageLoad rules.
        webView.setWebViewClient(new StockWebViewClient());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stock;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initView(View parentView) {
        // activity is assigned before initWebView because cookie syncing and the client's handlers
        // both use it.
        activity = getActivity();
        initWebView();
        // When offline, only the bundled failure page is loaded and currentUrl stays empty,
        // because loadHomeUrl is never called.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            webView.loadUrl("file:///android_asset/html/loadfail.html");
        } else {
            loadHomeUrl();
        }
    }

    public void loadUrl(String url) {
        // Null or empty URLs are ignored; otherwise cookies are synced for this exact URL before
        // loading, so the request carries them.
        if (!TextUtils.isEmpty(url)) {
            logd("打开url:" + url);
            webView.synCookiesToWebView(activity, url);
            webView.loadUrl(url);
        }
    }

    public boolean hasUrl() {
        // Returns false before the view is bound, after unbind, and while the WebView has no URL
        // yet.
        return webView != null && !TextUtils.isEmpty(webView.getUrl());
    }

    /**
     * Checks run in order. The exit-URL prefix finishes the activity with result 1. The reload
     * prefix reloads currentUrl instead of stepping back. Next the WebView history is used, and
     * with no history left the activity finishes with result 1.
     */
    public void handleBack() {
        if (finishOnBack) {
            activity.setResult(1);
            activity.finish();
        } else if (hasUrl() && webView.getUrl().startsWith(ApiUrls.BACK_EXIT_URL)) {
            activity.setResult(1);
            activity.finish();
        } else if (hasUrl() && webView.getUrl().startsWith(ApiUrls.BACK_RELOAD_URL)) {
            loadUrl(currentUrl);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.setResult(1);
            activity.finish();
        }
    }

    public void loadHomeUrl() {
        // currentUrl is updated even when it is empty, so a later back-reload uses the same value;
        // only the load itself is skipped when it is empty.
        currentUrl = ApiUrls.STOCK_HOME_URL;
        if (!TextUtils.isEmpty(currentUrl)) {
            loadUrl(currentUrl);
        }
    }

    /**
     * Request code 100 ties this request to onCallPermissionGranted through PermissionGen.
     */
    public void requestCallPermission() {
        // 由本 fragment 申请，结果经 MainActivity 回到下面的 onRequestPermissionsResult
        requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 100);
    }

    @PermissionSuccess(requestCode = 100)
    public void onCallPermissionGranted() {
        // Dials the number in R.string.telphone only after the permission is granted; a denial
        // calls nothing here.
        ClickUtils.callPhone(activity, getString(R.string.telphone));
    }

    @JavascriptInterface
    public void jsReload() {
        // JavaScript interface calls arrive on a WebView background thread, so the work is posted
        // to the UI thread, where getUrl and loadUrl must run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reloads only when the current page passes WebViewHelper.isTrustedPage. Resetting
                // firstPageLoad lets links on the reloaded home page go through handleUrl again.
                if (WebViewHelper.isTrustedPage(webView.getUrl())) {
                    firstPageLoad = true;
                    loadHomeUrl();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Child views are removed and the WebView is destroyed before super.onDestroy runs.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Reports the host activity as stopped to XGPushManager whenever this fragment pauses.
        XGPushManager.onActivityStoped(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes results to PermissionGen, which calls the matching @PermissionSuccess method, for
        // example onCallPermissionGranted for request code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @JavascriptInterface
    public void webviewLoginSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marks the phone login only when the call comes while a page accepted by
                // isTrustedPage is shown.
                if (WebViewHelper.isTrustedPage(webView.getUrl())) {
                    LoginHelper.markPhoneLoggedIn();
                }
            }
        });
    }


    /**
     * Decides for each navigation whether it stays in this WebView, opens a native screen, or
     * opens a separate web view activity. It also replaces failed main-frame loads with a local
     * error page.
     */
    private class StockWebViewClient extends WebViewClient {
        /**
         * 对WebView中的网页请求，进行控制处理。
         * <p>
         * 返回true表示自己处理该请求，不再由本WebView加载。
         */
        public boolean handleUrl(CookieProgressWebView view, String url) {
            // Defaults to true, meaning the link is handled natively; only the fund purchase link
            // and URLs that match no rule set it to false so the WebView loads them.
            boolean ret = true;
            logd("----------------->shouldOverrideUrlLoading:url=" + url);
            // 续写Cookie到新的url上
            webView.synCookiesToWebView(activity, url);
            Intent intent = new Intent();

            // Branches are tested in order and the first match wins. The contains checks match the
            // key anywhere in the URL, while the equals checks need the exact URL, so a URL
            // containing LOGIN_URL is treated as a login even if it would also match a later rule.
            if (url.startsWith("tel:")) {
                //电话
                requestCallPermission();
            } else if (url.startsWith("mqqapi:")) {
                ShareHelper.joinQqGroup(activity);
            } else if (url.startsWith("market://search?q=")) {
                // 用应用市场打开一个app
                String pkg = url.substring("market://search?q=".length());
                startActivity(ClickUtils.getMarketSearchIntent(pkg));
            } else if (url.contains(ApiUrls.LOGIN_URL)
                    || url.contains(ApiUrls.REGISTER_URL)) {
                String target = WebViewHelper.targetUrlOf(url);
                if (target != null) {
                    pendingUrl = target;
                }
                // After a successful login, cookies are resynced for BASE_URL so the new session
                // reaches the WebView before BASE_URL plus pendingUrl is loaded.
                LoginHelper.startLogin(activity, new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(int mode) {
                        webView.synCookiesToWebView(activity, ApiUrls.BASE_URL);
                        if (!pendingUrl.isEmpty()) {
                            loadUrl(ApiUrls.BASE_URL + pendingUrl);
                        }
                    }
                });
            } else if (url.contains(ApiUrls.TRADE_URL)) {
                // Result code 34 is the value that MainActivity.onActivityResult maps to selecting
                // tab index 1.
                activity.setResult(34);
                activity.finish();
            } else if (url.contains(ApiUrls.HOME_URL)) {
                activity.finish();
            } else if (url.contains(ApiUrls.FUND_PURCHASE_URL)) {
                // Records the event, then returns false so the WebView loads the purchase page
                // itself.
                MobclickAgent.a(activity, "fundPurchase");
                ret = false;
            } else if (url.contains(ApiUrls.DEMAND_DEPOSIT_DETAIL_URL)) {
                activity.finish();
            } else if (url.contains(ApiUrls.SHARE_URL)) {
                //分享
                ShareHelper.fetchAndShare(activity, logTag);
            } else if (url.equals(ApiUrls.CHANGE_FUND_PASSWORD_URL)) {
                //修改基金交易密码
                intent.setClass(activity, ChangeFundPasswordActivity.class);
                activity.startActivity(intent);
            } else if (url.contains(ApiUrls.NEWS_DETAIL_URL)) {
                activity.finish();
            } else if (url.equals(ApiUrls.HOLD_ON_FUNDS_URL)) {
                //持有基金
                intent.setClass(activity, HoldOnFundsActivity.class);
                // Like the setting and transaction-record links, this starts the new screen and
                // then finishes the host activity.
                activity.startActivity(intent);
                activity.finish();
            } else if (url.equals(ApiUrls.SETTING_URL)) {
                intent.setClass(activity, SettingActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else if (url.equals(ApiUrls.BIND_PHONE_URL)) {
                //绑定手机号
                intent.setClass(activity, BindPhoneNumActivity1.class);
                // Starts with request code 46 and, unlike the neighbouring branches, leaves the
                // host activity running.
                activity.startActivityForResult(intent, 46);
            } else if (url.equals(ApiUrls.FUND_TRANSACTION_RECORD_URL)) {
                //交易记录
                intent.setClass(activity, FundTransactionRecordActivity.class);
                activity.startActivityForResult(intent, 46);
                activity.finish();
            } else if (url.equals(ApiUrls.ACTIVATION_CODE_URL)) {
                //激活码
                // 现在需要登录。登录成功后跳转至激活码页面
                LoginHelper.launchLogin(activity, new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(int mode) {

                        Intent activationIntent = new Intent(activity, ActivationCodeActivity.class);

                        startActivity(activationIntent);
                        activity.finish();
                    }
                });
            } else if (url.equals(ApiUrls.GO_BACK_URL)) {
                // A go-back link behaves like a back press.
                handleBack();
            } else {
                ret = false;
            }
            return ret;
        }

        /**
         * 加载出错时显示本地的错误页面。
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            LogUtil.logDebug("onReceivedError------>:" + errorCode);
            // Both branches load the same bundled failure page; only the log tag differs (404
            // versus error).
            if (errorCode == 404) {
                view.loadUrl("file:///android_asset/html/loadfail.html");
                Log.e("404", failingUrl);
            } else {
                view.loadUrl("file:///android_asset/html/loadfail.html");
                Log.e("error", failingUrl);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            int errorCode = error.getErrorCode();
            // Only main-frame failures replace the page, so a failing image or script on a page
            // that has otherwise loaded is ignored.
            if (request.isForMainFrame()) {
                onReceivedError(view, errorCode, error.getDescription().toString(),
                        request.getUrl().toString());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defaults to true, so once firstPageLoad is false every navigation is cancelled here
            // and reopened through openStockPage.
            boolean ret = true;

            if (firstPageLoad) {
                ret = handleUrl((CookieProgressWebView) view, url);
                // When handleUrl lets a link load in place, firstPageLoad is cleared so that later
                // links open in a new activity.
                if (!ret) {
                    firstPageLoad = false;
                }
            } else if (!firstPageLoad) {
                // For example, once the home page has started, a tap on any link returns true and
                // opens that URL in a new activity, leaving this page as it is.
                openStockPage(url);
            }
            return ret;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only the first page start clears firstPageLoad and calls super; later page starts
            // skip the base WebViewClient handling.
            if (firstPageLoad) {
                firstPageLoad = false;
                super.onPageStarted(view, url, favicon);
            }
        }

    }


}
