/*
 * Shows the URL passed in the launching Intent's extras (url, title, directlyReturn) in a
 * CookieProgressWebView and routes special links to native screens. initView configures the
 * WebView, installs ActivityWebViewClient and loads the page, or loads the bundled failure page
 * when offline. Every navigation passes first through BaseWebViewClient.shouldOverrideUrl and then
 * through this activity's rules, which may open activities, start a login, share, dial or finish
 * with a result code. Cookies are pushed into the WebView before each load and again at every page
 * start and finish. Page script reaches this activity as "demo"; each bridge call checks the
 * current URL with WebViewHelper.isTrustedPage on the UI thread.
 */
package com.cyvolio.xunleijr.page.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.cyvolio.tool.utils.ClickUtils;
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
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.title.TitleBar;
import com.cyvolio.xunleijr.widget.webview.CookieProgressWebView;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity  extends BaseSwipeActivity  implements View.OnClickListener{
    @Bind(R.id.tbWebView)
    TitleBar tbWebView;
    @Bind(R.id.webView)
    CookieProgressWebView webView;
    @Bind(R.id.webViewLinearLayout)
    LinearLayout webViewLinearLayout;
    /**
     * Captured in webViewSetting, so initView must have run before anything reads it.
     */
    private WebSettings setting;

    /**
     * Holds the text after "?url=" in the last intercepted link that had one. After a login
     * started from a login-required link, BASE_URL plus this value is loaded. It stays empty until
     * such a link is seen and is kept across later links that lack one.
     */
    private String targetUrl = "";

    /**
     *当前加载的url ,即目标url
     */
    private String indexUrl = "";

    private String title = "";

    /**
     * When true, back finishes with result 1 instead of walking the WebView history. It is read
     * from the Intent, and any main-frame load error forces it on.
     */
    private boolean directlyReturn = false;

    /**
     * Returns null before the first load; onResume tests the result with TextUtils.isEmpty.
     */
    public String getCurrentUrl(){
        return webView.getUrl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    @Override
    public void initView() {
        // Set first because webViewSetting and the client constructor both use mContext.
        mContext = this;
        // 设置webview支持javascript
        webViewSetting();
        //网络不可用
        if(!NetworkUtils.isNetworkAvailable(mContext)){
            // While offline the Intent URL is not loaded at all; only a later jsReload from this
            // asset page, which passes isTrustedPage, loads it.
            webView.loadUrl("file:///android_asset/html/loadfail.html");
        }else{
            loadUrl();
        }

    }

    /**
     * Page script calls this off the UI thread, so the work is posted to the UI thread, where the
     * WebView may be touched. It reloads from the Intent only when the current URL is under
     * BASE_URL or a bundled asset.
     */
    @JavascriptInterface
    public void jsReload(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (WebViewHelper.isTrustedPage(webView.getUrl())) {
                    loadUrl();
                }
            }
        });
    }

    public void loadUrl(){

        // The Intent is reread on every call, which resets directlyReturn, indexUrl and title even
        // after an error or a push link changed them. Nothing loads unless both url and title are
        // non-empty.
        directlyReturn = getIntent().getBooleanExtra("directlyReturn",false);
        indexUrl  = getIntent().getStringExtra("url");
        if(!TextUtils.isEmpty(indexUrl)){
            title = getIntent().getStringExtra("title");
            if(!TextUtils.isEmpty(title)){
                loadUrl(indexUrl,title);
            }
        }
    }

    /**
     * 打开 指定的url
     * @param url
     */
    public void loadUrl(String url,String title){
        // The title is set even when the URL is empty, in which case the current page stays.
        tbWebView.setTitleBarText(title);
        if(!TextUtils.isEmpty(url)){
            logd("打开url:"+url);
            // Cookies are written for this URL before the load starts, so the first request
            // carries them.
            webView.synCookiesToWebView(mContext,url);
            webView.loadUrl(url);
        }
    }

    /**
     * Calls the page's show() after every page finish. From KitKat on this goes through
     * evaluateJavascript, whose return value goes to an empty handler; earlier versions use a
     * javascript: URL.
     */
    private void javaCallJS(){

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

            runOnUiThread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    webView.evaluateJavascript("show()", new ValueCallback() {

                        @Override
                        public void onReceiveValue(Object value) {
                            handleResult((String) value);
                        }

                        public void handleResult(String r) {

                        }
                    });
                }
            });

        }else{
            webView.loadUrl("javascript:show()");
        }
    }


    @SuppressLint({ "AddJavascriptInterface", "SetJavaScriptEnabled" })
    private void webViewSetting() {
        // Cookies for BASE_URL are synced before any page loads, so the first request to the site
        // carries the session.
        webView.synCookiesToWebView(mContext,ApiUrls.BASE_URL);
        tbWebView.setBackOnClickListener(this);
        setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // Exposes this activity to page script as window.demo; on API 17 and later only methods
        // marked @JavascriptInterface can be called.
        webView.addJavascriptInterface(this, "demo");

        setting.setSupportZoom(true); // 支持缩放
        setting.setBuiltInZoomControls(false); // 设置不出现缩放工具

        // A wide viewport with overview mode starts pages zoomed out to fit the screen width.
        setting.setUseWideViewPort(true);
        setting.setTextSize(WebSettings.TextSize.NORMAL);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new ActivityWebViewClient(mContext));

        logd("UserAgent: " + webView.getSettings().getUserAgentString());
    }

    public void requestCallPermission() {
        PermissionGen.with(mContext)
                .addRequestCode(100)
                .permissions(
                        "android.permission.CALL_PHONE" )
                .request();
    }

    /**
     * Dials the number from the telphone string resource, not the number in the tel: link that led
     * here.
     */
    @PermissionSuccess(requestCode = 100)
    public void onRequestPermissionsSuccess() {
        //执行拨打电话
        ClickUtils.callPhone(mContext,getString(R.string.telphone));

    }
    @PermissionFail(requestCode = 100)
    public void onRequestPermissionsFail(){
        showToast("你没有电话权限");

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result so PermissionGen can dispatch it; without this, neither
        // annotated handler would run.
        PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    /**
     * Adds the activity's link rules on top of BaseWebViewClient, reading and writing the outer
     * activity's targetUrl, title and directlyReturn.
     */
    private class ActivityWebViewClient extends BaseWebViewClient {
        public ActivityWebViewClient(BaseActivity mContext) {
            super(mContext);
        }

        /**
         * A link without "?url=" leaves the previous target in place; for example, "x/login?url=y"
         * sets targetUrl to "y", and a later "x/page" keeps "y".
         */
        private void extractTargetUrl(String url){
            String target = WebViewHelper.targetUrlOf(url);
            if(target != null){
                targetUrl = target;
            }
        }

        /**
         * Returning true means the app consumed the URL and the WebView stays where it is; false
         * lets the WebView load it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            logd("----------------->shouldOverrideUrlLoading:url="+url);
            // 同步cookie
            webView.synCookiesToWebView(mContext, url);
            // Runs before any rule so that a login-required link can later resume at its ?url=
            // target.
            extractTargetUrl(url);
            Intent intent = new Intent();
            // The shared rules run first; when one of them consumes the URL, none of the rules
            // below run.
            boolean handled = shouldOverrideUrl((CookieProgressWebView)view,url);

            if(!handled){
                if(url.startsWith("tel:")){

                   requestCallPermission();

                    return true;
                }
                // 加入腾讯QQ群
                if(url.startsWith("mqqapi:")){
                    ShareHelper.joinQqGroup(mContext);
                    return true;
                }
                if(url.startsWith("market://search?q=")){
                    String name = url.substring("market://search?q=".length());
                    startActivity(ClickUtils.getMarketSearchIntent(name));
                    return true;
                }

                // The link itself is never loaded. After a successful login, cookies are resynced
                // and BASE_URL plus targetUrl is loaded; with no remembered target, the current
                // page stays.
                if(url.contains(ApiUrls.LOGIN_REQUIRED_URL_PART)
                        || url.contains(ApiUrls.LOGIN_REQUIRED_ALT_URL_PART)){

                    LoginHelper.startLogin(mContext, new LoginHelper.LoginCallback() {
                        @Override
                        public void onLoginSuccess(int type) {
                            webView.synCookiesToWebView(mContext, ApiUrls.BASE_URL);
                            if(!targetUrl.isEmpty()){

                                loadUrl(ApiUrls.BASE_URL+targetUrl,title);
                            }
                        }
                    });
                    return true;

                }
                if(url.contains(ApiUrls.FINISH_RESULT_URL_PART)){

                    setResult(34);
                    finish();
                    return true;
                }
                if(url.contains(ApiUrls.CLOSE_PAGE_URL_PART)){
                    finish();
                    return true;
                }

                // 立即购买
                if(url.contains(ApiUrls.FUND_PURCHASE_URL)){
                    // The analytics call is followed by false, so the WebView still loads the
                    // purchase page itself.
                    MobclickAgent.a(mContext, "fundPurchase");

                    return false;
                }
                if(url.contains(ApiUrls.EXIT_PAGE_URL_PART)){

                    finish();
                    return true;
                }
                // 分享
                if(url.contains(ApiUrls.SHARE_URL)){

                    ShareHelper.fetchAndShare(mContext,TAG);
                    return true;
                }

                // 修改基金交易密码
                if(url.equals(ApiUrls.CHANGE_FUND_PASSWORD_URL)){
                    intent.setClass(mContext, ChangeFundPasswordActivity.class);
                    mContext.startActivity(intent);
                    return true;
                }
                if(url.contains(ApiUrls.LEAVE_PAGE_URL_PART)){

                    finish();
                    return true;
                }
                // 我的持有
                if(url.equals(ApiUrls.HOLD_ON_FUNDS_URL)){
                    // These native screens replace this activity: it finishes right after starting
                    // them, so going back from them does not return here.
                    intent.setClass(mContext, HoldOnFundsActivity.class);
                    mContext.startActivity(intent);
                    finish();
                    return true;
                }
                // 设置
                if(url.equals(ApiUrls.SETTING_URL)){
                    intent.setClass(mContext, SettingActivity.class);
                    mContext.startActivity(intent);
                    finish();
                    return true;
                }
                // 去绑定手机
                if(url.equals(ApiUrls.BIND_PHONE_URL)){
                    // Started with request code 46; on return, onActivityResult reloads the page
                    // if its URL ends with RELOAD_ON_RESULT_URL_SUFFIX, or finishes on result code
                    // 40.
                    intent.setClass(mContext, BindPhoneNumActivity1.class);
                    mContext.startActivityForResult(intent,46);
                    return true;
                }
                // 流水
                if(url.equals(ApiUrls.FUND_TRANSACTION_RECORD_URL)){
                    intent.setClass(mContext, FundTransactionRecordActivity.class);
                    mContext.startActivityForResult(intent,46);
                    finish();
                    return true;
                }
                // 激活码
                if(url.equals(ApiUrls.ACTIVATION_CODE_URL)){
                    // The activation-code screen opens only once LoginHelper.launchLogin reports
                    // success, and this activity then finishes.
                    LoginHelper.launchLogin(mContext, new LoginHelper.LoginCallback() {
                        @Override
                        public void onLoginSuccess(int type) {
                            Intent intent = new Intent(mContext, ActivationCodeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                    return true;
                }
                if(url.equals(ApiUrls.GO_BACK_URL)){
                    // Routed through onBackPressed so that directlyReturn and the URL-based back
                    // rules apply.
                    onBackPressed();
                    return true;
                }
                // No rule matched, so the WebView loads the URL normally.
                return false;
            }

            return handled;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 同步cookie
            webView.synCookiesToWebView(mContext, url);
            logd("----------------->onPageStarted:url="+url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 同步cookie
            webView.synCookiesToWebView(mContext,url);
            logd("----------------->onPageFinished:url="+url);

            // show() is requested on every finished page, including the failure page and pages
            // that do not define it.
            javaCallJS();

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // After the failure page appears, back finishes with result 1 instead of returning
            // through history to the failed page.
            directlyReturn = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The URL suffix is checked before the result code, so on a matching page a result code of
        // 40 reloads the page instead of finishing.
        if(webView.getUrl().endsWith(ApiUrls.RELOAD_ON_RESULT_URL_SUFFIX)){
            loadUrl(webView.getUrl(),title);
        }else if(resultCode == 40){
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The title bar's back button, given this listener in webViewSetting, behaves exactly like
        // the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Order matters: directlyReturn wins, then the URL prefixes, then WebView history. Every
        // path that finishes sets result 1.
        if(directlyReturn){
            setResult(1);
            finish();
            return;
        }
        if(webUrlNotNull() && webView.getUrl().startsWith(ApiUrls.CLOSE_ON_BACK_URL_PREFIX)){
            setResult(1);
            finish();
            return;
        }
        // A transaction detail page returns to indexUrl, which is the Intent URL or the last push
        // link, under a fixed title rather than going back through history.
        if(webUrlNotNull() && webView.getUrl().startsWith(ApiUrls.TRANSACTION_DETAIL_URL_PREFIX)){
            loadUrl(indexUrl,"交易明细");
            return;
        }

        if(webView.canGoBack()){
            webView.goBack();
        }else{
            setResult(1);
            finish();
        }
    }

    public boolean webUrlNotNull(){
        // False when the view is gone or nothing has loaded yet, which keeps the startsWith calls
        // in onBackPressed off a missing URL.
        return webView!=null  && !TextUtils.isEmpty(webView.getUrl());
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy, so it is out of the view tree
        // when released. This runs before super.onDestroy while the bound fields are still set.
        webViewLinearLayout.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }



    @Override
    public void onPause() {
        super.onPause();

        // Paired with XGPushManager.onActivityStarted in onResume.
        XGPushManager.onActivityStoped(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.synCookiesToWebView(mContext, ApiUrls.BASE_URL);
        String currentUrl = getCurrentUrl();
        // This page is reloaded on every return to the activity, so it is fetched afresh each
        // time.
        if (!TextUtils.isEmpty(currentUrl) && currentUrl.equals(ApiUrls.MY_PRIVILEGE_URL)){
            loadUrl(ApiUrls.MY_PRIVILEGE_URL, "我的特权");
        }

        // A click with action type 0 and non-empty custom JSON that has a non-null linkUrl
        // replaces indexUrl and title and loads that link. For example,
        // {"linkUrl":"p","title":"t"} loads p titled t; a missing title becomes "". Bad JSON only
        // prints a stack trace.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if(click!=null){
            logd("通知被打开 :" + click);
            String customContent = click.getCustomContent();
            if (customContent != null && click.getActionType() == 0
                    && customContent.length() != 0) {
                try {
                    JSONObject obj = new JSONObject(customContent);
                    // 跳转链接：
                    if (!obj.isNull("linkUrl")) {
                        indexUrl  = obj.getString("linkUrl");
                        title = obj.optString("title");
                        loadUrl(indexUrl,title);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * js 调用 设置标题
     * @param titleText
     */
    @JavascriptInterface
    public void setTitleText(final String titleText) {
        // Page script calls this off the UI thread. The title changes only while the view is still
        // bound and the current URL passes isTrustedPage.
        logd("webView 设置Tilte:--------->" + titleText);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(tbWebView!=null && WebViewHelper.isTrustedPage(webView.getUrl())){
                    tbWebView.setTitleBarText(titleText);
                }
            }
        });
    }

    @JavascriptInterface
    public void webviewLoginSuccess(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // LoginHelper.markPhoneLoggedIn runs only while the current URL is under BASE_URL
                // or a bundled asset.
                if (WebViewHelper.isTrustedPage(webView.getUrl())) {
                    LoginHelper.markPhoneLoggedIn();
                }
            }
        });
    }

}
