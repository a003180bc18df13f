/*
 * Shows a login web page and closes itself once a page script reports success. initView reads the
 * url and title extras, enables JavaScript and exposes this activity to pages as "stub". It then
 * loads the page, or a local failure page when offline. Scripts call jsMethod to set status and
 * isBindPhone, and the web view client checks both on every page start and finish. It syncs
 * cookies to the native side and then either finishes with result 66 or opens the phone-binding
 * screen, whose return also ends with 66 when status is 1.
 */
package com.cyvolio.xunleijr.page.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cyvolio.tool.utils.NetworkUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.page.login.xunleibindPhone.BindPhoneNumActivity1;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.title.TitleBar;
import com.cyvolio.xunleijr.widget.webview.CookieProgressWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 迅雷金融网页登录
 */
public class WebViewXunLeiLoginActivity extends BaseSwipeActivity {

    @Bind(R.id.tbWebView)
    TitleBar tbWebView;
    @Bind(R.id.webView)
    CookieProgressWebView webView;
    @Bind(R.id.webViewLinearLayout)
    LinearLayout webViewLinearLayout;
    private WebSettings setting;
    String url;
    private Intent intent;
    /**
     * Set only by jsMethod; 1 triggers the close or bind path in the page callbacks, and any other
     * value keeps the page open.
     */
    private int status = 0;
    /**
     * 迅雷登录后是否绑定手机号,1:表示已绑定，0:表示未绑定。
     * 登录成功返回首页之前，如果没有绑定手机号，则需要绑定手机号
     */
    private int isBindPhone = 1;


    @Override
    public void SwipeFinish() {
        logd("滑动关闭");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initView() {
        mContext = this;
        intent = getIntent();

        tbWebView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        tbWebView.setTitleBarText(title);

        setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setTextSize(WebSettings.TextSize.NORMAL);
        // Pages reach jsMethod and jsReload through the name stub, and these calls arrive on a
        // WebView background thread, not the UI thread.
        webView.addJavascriptInterface(this, "stub");
        webView.setWebViewClient(new LoginWebViewClient());
        loadUrl();
    }

    // 与WebView的js交互方法
    @JavascriptInterface
    public void jsMethod(String parameters) {
        JSONObject object = null;
        try {
            object = new JSONObject(parameters);
            // Both keys must be present integers. A missing or malformed value lands in the catch,
            // which resets both fields to status 0 and isBindPhone 1, so a bad message never
            // triggers the close path.
            status = object.getInt("status");
            isBindPhone = object.getInt("isBindPhone");
        } catch (JSONException e) {
            e.printStackTrace();
            status = 0;
            isBindPhone = 1;
        }
        logd("js返回结果:" + parameters);
    }

    // 与WebView的js交互方法里的一个方法
    @JavascriptInterface
    public void jsReload() {
        // loadUrl touches the web view, so it is posted to the UI thread instead of running on the
        // JavaScript bridge thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadUrl();
            }
        });
    }

    public void loadUrl() {
        // 判断网络是否连接
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            webView.loadUrl("file:///android_asset/html/loadfail.html");
        } else {
            // Without a url extra nothing is loaded and the page stays blank.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * 跳转迅雷登录绑定手机号
     */
    public void loadXunleiBindPhoneNumber() {
        //界面跳转迅雷绑定手机号
        if (isBindPhone==0) {
            // isBindPhone 0 opens the binding screen with request code 46; when it returns,
            // onActivityResult decides whether to close by checking status.
            Intent intent=new Intent(mContext,BindPhoneNumActivity1.class);
            startActivityForResult(intent, 46);
        }else {
            // Any other isBindPhone value closes the screen with result 66 straight away.
            setResult(66);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked: any return, such as the bind screen closing,
        // finishes with 66 as long as the script reported status 1.
        if (status==1){
            setResult(66);
            finish();
        }
    }

    /**
     * Drives the exit after login. onPageStarted closes early when the phone is already bound, and
     * onPageFinished handles both cases through loadXunleiBindPhoneNumber.
     */
    private class LoginWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view,url);
            logd("urlFinished:" + url);
            // 登录成功后会及时做出处理
            if (status == 1) {
                //同步cookie
                webView.synCookiesToNative(url);
                // Cookies are copied first so the native side holds the session whether the bind
                // screen opens or the activity ends.
                loadXunleiBindPhoneNumber();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 日志
            logd("urlStarted:" + url);
            // 登录成功后会及时做出处理；未绑定手机号时由 onPageFinished 转去绑定
            if (status == 1 && isBindPhone != 0) {
                //同步cookie
                webView.synCookiesToNative(url);
                // Reached only when isBindPhone is not 0, so an unbound user is not closed here
                // before onPageFinished can open the binding screen.
                setResult(66);
                finish();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is detached from its parent before destroy, and super.onDestroy runs last,
        // after the view is torn down.
        webViewLinearLayout.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

}
