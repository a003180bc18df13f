/*
 * Static helpers around WebViewActivity: two launchers that check and pack the url, title and
 * directlyReturn extras it reads in loadUrl, plus URL tests used by its client and its script
 * bridge.
 */
package com.cyvolio.xunleijr.page.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvolio.tool.utils.ToastUtils;
import com.cyvolio.xunleijr.configuration.ApiUrls;

/**
 * WebView 深度使用
 */
public class WebViewHelper {

    /**
     * Both url and title must be non-empty, otherwise a toast appears and nothing starts;
     * WebViewActivity would load nothing without both. Launched with request code 1, and the
     * activity finishes with result 1 on back.
     */
    public static void openWebViewActivity(Activity mContext,String title,String url ){

        if(TextUtils.isEmpty(url)){
            ToastUtils.showToast(mContext,"url不能为空");
            return;
        }
        if(TextUtils.isEmpty(title)){
            ToastUtils.showToast(mContext,"标题不能为空");
            return;
        }

        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title", title);
        mContext.startActivityForResult(intent,1);

    }

    /**
     * Same as openWebViewActivity, but it sets directlyReturn, so back finishes the page at once
     * instead of walking history.
     */
    public static void openWebViewActivityDirectlyReturn(Activity mContext,String title,String url ){

        if(TextUtils.isEmpty(url)){
            ToastUtils.showToast(mContext,"url不能为空");
            return;
        }
        if(TextUtils.isEmpty(title)){
            ToastUtils.showToast(mContext,"标题不能为空");
            return;
        }

        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title", title);
        intent.putExtra("directlyReturn",true);
        mContext.startActivityForResult(intent,1);

    }

    /**
     * 链接中 "?url=" 之后的目标地址，没有时为 null
     */
    public static String targetUrlOf(String url) {
        // The test is i > 0, so a string that begins with "?url=" gives null. The first match
        // wins: "a?url=b?url=c" gives "b?url=c".
        int i = url.indexOf("?url=");
        return i > 0 ? url.substring(i + "?url=".length()) : null;
    }

    /**
     * js 接口只应答本站和本地的页面
     */
    public static boolean isTrustedPage(String url) {
        // A plain prefix test on the raw URL; null gives false.
        return url != null && (url.startsWith(ApiUrls.BASE_URL) || url.startsWith("file:///android_asset/"));
    }
}
