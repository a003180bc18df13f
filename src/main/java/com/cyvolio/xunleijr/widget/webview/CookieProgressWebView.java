/*
 * WebView that overlays a thin horizontal progress bar as a child view and exchanges the session
 * cookie with the app's own requests in both directions. The bar is shown while the chrome client
 * reports progress below 100. It is moved on every scroll so it stays at the visible top.
 * synCookiesToWebView copies the app's session into the WebView's cookie store, and
 * synCookiesToNative copies the WebView's session back.
 */
package com.cyvolio.xunleijr.widget.webview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.network.CookieManager2;

/**
 * WebView 顶部带细进度条，并与原生请求共用一个会话（JSESSIONID，见 CookieManager2）。
 */
public class CookieProgressWebView extends WebView {

    private ProgressBar progressbar;

    public CookieProgressWebView(Context context) {
        this(context, null);
    }

    public CookieProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Callers fade the background through getBackground(), so there must be one.
        if (getBackground() == null) {
            setBackground(new ColorDrawable(Color.TRANSPARENT));
        }

        // This is 3 dp truncated to pixels but never below 2. At density 0.5, 1.5 becomes 1 and is
        // raised to 2.
        int height = Math.max(2, (int) (3 * context.getResources().getDisplayMetrics().density));
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView lays out its children as an AbsoluteLayout, so the bar gets x/y layout params at
        // 0,0, which onScrollChanged later moves.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_webview));
        progressbar.setMax(100);
        progressbar.setProgress(0);
        progressbar.setVisibility(View.GONE);
        addView(progressbar);

        // This chrome client replaces any that was set earlier. A later setWebChromeClient call
        // would remove the progress updates.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again, so a new load brings
                // it back.
                if (newProgress >= 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Puts the app's session for the url's host (CookieManager2) into the WebView's cookie store,
     * so the page is loaded in the same session as the API calls. Nothing is changed when the app
     * has no session for that host, or the url is no http(s) address (e.g. a tel: link).
     */
    public void synCookiesToWebView(Context context, String url) {
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        String header = CookieManager2.getCookieHeader(url); // "JSESSIONID=xxx;" or ""
        if (TextUtils.isEmpty(header)) {
            return;
        }
        // Example: the header "JSESSIONID=abc;" loses its trailing semicolon and is stored as
        // "JSESSIONID=abc; path=/", so it applies to every path on that host.
        String cookie = header.endsWith(";") ? header.substring(0, header.length() - 1) : header;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie + "; path=/");
        // flush writes the cookie store to persistent storage right away instead of at a later
        // sync.
        cookieManager.flush();
    }

    /**
     * Hands the WebView's JSESSIONID for the url to CookieManager2, so later API calls use the
     * session the page (e.g. a web login) established.
     */
    public void synCookiesToNative(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // This is the full cookie string the WebView holds for the url, or null when it holds
        // none. CookieManager2 receives it unparsed.
        String cookies = CookieManager.getInstance().getCookie(url);
        CookieManager2.saveSessionId(url, cookies);
    }

    /**
     * Keeps the progress bar at the visible top edge while the page scrolls.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        // The scroll offsets are the content coordinates of the visible top-left corner, so
        // placing the bar there keeps it on screen.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
