/*
 * Base WebViewClient for the app's pages. It turns main-frame load errors into the bundled failure
 * page and offers shouldOverrideUrl, a table of fixed app URLs that subclasses check before
 * applying their own rules. The request-based onReceivedError forwards to the four-argument form,
 * so a subclass that overrides the four-argument form sees errors from both callbacks.
 * shouldOverrideUrl may set a result and finish mContext, so it must run on the UI thread while
 * mContext is alive.
 */
package com.cyvolio.xunleijr.page.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.pagebase.BaseActivity;
import com.cyvolio.xunleijr.widget.webview.CookieProgressWebView;

/**
 * 基本的WebViewClient
 */
public  abstract class  BaseWebViewClient extends WebViewClient {
    /**
     * Activity that receives results, finishes, or starts intents for the URL rules; it is set
     * once by the constructor.
     */
    public BaseActivity mContext;

    public BaseWebViewClient(BaseActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns the WebView's URL only when the activity is a WebViewActivity; any other activity,
     * or null, gives an empty string.
     */
    public String getCurrentUrl(BaseActivity activity){

        if(activity instanceof  WebViewActivity){
            return ((WebViewActivity)activity).getCurrentUrl();
        }
        return "";
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        LogUtil.logDebug("onReceivedError------>:" + errorCode);

        // Both outcomes load the same bundled failure page; only the log tag differs, "404" versus
        // "error", with the failing URL as the message.
        if (errorCode == 404) {
            view.loadUrl("file:///android_asset/html/loadfail.html");
            Log.e("404",failingUrl);
        }else {
            view.loadUrl("file:///android_asset/html/loadfail.html");
            Log.e("error",failingUrl);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures are forwarded, so a missing image or script does not replace
        // the whole page with the failure page.
        if (request.isForMainFrame()) {
            onReceivedError(view,error.getErrorCode(),error.getDescription().toString(),request.getUrl().toString());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(webView, request);
    }

    /**
     * 判断 url，处理网页跳转逻辑，
     * @param url
     * @return：若不处理则返回false
     */
    public boolean shouldOverrideUrl(CookieProgressWebView webView, String url){
        LogUtil.logDebug("shouldOverrideUrl:url="+url);
        // This is a substring test checked before the exact matches, so any URL containing this
        // part finishes the activity with result 34 before the rules below are tried.
        if (url.contains(ApiUrls.FINISH_RESULT_URL_PART)) {
            mContext.setResult(34);
            mContext.finish();
            return true;
        }
        if (url.startsWith(ApiUrls.HTM_PAGE_URL_PREFIX) && url.endsWith(".htm")) {
            try {
                url.indexOf(".htm", 0);
                return true;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                webView.loadUrl(url);
            }
        }
        // On an exact match the URL goes to whatever app handles ACTION_VIEW for it, and the
        // WebView does not load it.
        if (url.equals(ApiUrls.EXTERNAL_BROWSER_URL)) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            mContext.startActivity(intent2);
            return true;
        }
        if (url.equals(ApiUrls.FINISH_ALT_RESULT_URL)) {
            mContext.setResult(55);
            mContext.finish();
            return true;
        }

        // This is consumed with only a debug log; returning true keeps the WebView on its current
        // page.
        if (url.equals(ApiUrls.OPEN_ACCOUNT_CALLBACK_URL)) {
            LogUtil.logDebugWithTag("==========","开户回调,去充值");
            return true;
        }

        if (url.equals(ApiUrls.NO_ACTION_URL)) {
            return true;
        }

        if(url.equals(ApiUrls.REAL_NAME_AUTH_URL)){
            MobclickAgent.a(mContext, "realNameAuthenticate");
            return true;
        }
        if (url.equals(ApiUrls.FINISH_RESULT_URL)) {

            mContext.setResult(34);
            mContext.finish();
            return true;
        }
        if (url.equals(ApiUrls.SILENT_URL)) {

            return true;
        }

        // False means no rule matched, so the caller applies its own rules or lets the WebView
        // load the URL.
        return false;

    }


}
