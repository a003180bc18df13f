/*
 * A WebViewClient that logs finished loads, replaces a failed main page with a bundled failure
 * page, and handles link navigation itself. Both error callbacks end in the code-based handler, so
 * failure handling lives in one place. The URL override always returns true, so the WebView does
 * not follow links itself. A URL listed in ApiUrls.webViewUrls opens in a new activity through
 * WebViewHelper, and any other URL is not opened.
 */
package com.cyvolio.xunleijr.widget.verticalslideview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.page.webview.WebViewHelper;

public class CustWebViewClient extends WebViewClient {


    /**
     * The activity used as the launching context for new web view activities.
     */
    private Activity mContext = null;

    public CustWebViewClient(Activity ctx) {
        mContext = ctx;
    }

    /**
     * 设置webview在页面load结束后做的工作
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d("CustWebViewClient","urlFinished:" + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
        // Both branches load the same asset page and differ only in log tag.
        if (errorCode == 404) {
            view.loadUrl("file:///android_asset/html/loadfail.html");
            Log.e("404" , failingUrl);
        } else {
            // 这里可以加载一个其他网页
            view.loadUrl("file:///android_asset/html/loadfail.html");
            Log.e("error" , failingUrl);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // On API 23 and later the request-based errors of the page itself are routed into the
        // code-based handler above. A failed image or other subresource keeps the page.
        if (request.isForMainFrame()) {
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
    }

    /**
     * 点击自身应用内的URL时，阻止用系统处理该URL跳走
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        //指定网址：在新的WebView页面中打开
        if (ApiUrls.webViewUrls.contains(url)) {
            // Every listed URL opens with the same fixed title.
            WebViewHelper.openWebViewActivity(mContext, "风险备用金", url);
        }
        // True is returned for listed and unlisted URLs alike, so this WebView stays on its
        // current page.
        return true;
    }
}
