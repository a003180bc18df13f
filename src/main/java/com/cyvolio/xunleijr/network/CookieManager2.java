/*
 * Keeps one session cookie value per host in a static map and turns it back into a JSESSIONID
 * request header. Values come from a response's Set-Cookie header or from a Cookie header string,
 * and both paths go through storeCookie, so a later value for the same host replaces the earlier
 * one.
 */
package com.cyvolio.xunleijr.network;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.xunleijr.configuration.ApiUrls;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class CookieManager2 {
	private static final Map<String, String> cookieMap = new HashMap<String, String>();

	/**
	 * When the URL cannot be parsed, the host of ApiUrls.BASE_URL is used, so such cookies land
	 * under the base host.
	 */
	public static String getHost(String url) {
		String host;
		try {
			host = (new URL(url)).getHost();
		} catch (MalformedURLException e) {
			host = getHost(ApiUrls.BASE_URL);
		}
		return host;
	}

	/**
	 * 保存了一条cookie
	 */
	public static void saveCookieFromResponse(String url,
			NetworkResponse networkResponse) {
		Map<String, String> headers = networkResponse.headers;
		// The name of the first pair is not checked, so whichever cookie comes first is stored as
		// the session value.
		if (headers.containsKey("Set-Cookie")) {
			String setCookie = headers.get("Set-Cookie");
			if (!TextUtils.isEmpty(setCookie)) {
				// Keeps only the first name=value pair and all the text after its first '='. For
				// example, "JSESSIONID=abc; Path=/" gives "abc", and "JSESSIONID=; Path=/" gives "".
				String cookieValue = setCookie.split(";")[0];
				String cookie = cookieValue.split("=", 2)[1];
				storeCookie(url, cookie);
			}
		} else {
			LogUtil.logDebugWithTag("设置Cookie前", "cookie为空");
		}
	}

	/**
	 * 保存了一条sessionId
	 */
	public static void saveSessionId(String url, String cookieHeader) {
		if (!TextUtils.isEmpty(cookieHeader)) {
			String cookies[] = cookieHeader.split(";");
			for (int j = 0; j < cookies.length; j++) {
				// Matches by substring, and the first matching segment wins: for "a=1;
				// JSESSIONID=xyz" the stored value is "xyz".
				if (cookies[j].contains("JSESSIONID=")) {
					String cookie = cookies[j].split("=", 2)[1];
					storeCookie(url, cookie);
					return;
				}
			}
		}
	}

	private static void storeCookie(String url, String cookie) {
		// Empty values are dropped, so they never overwrite a cookie already kept for the host.
		if (TextUtils.isEmpty(cookie)) {
			LogUtil.logDebugWithTag("设置Cookie", "cookie值为空,取消设置");
		} else {
			LogUtil.logDebugWithTag("设置Cookie", "url=" + url);
			String host = getHost(url);
			cookieMap.put(host, cookie);
		}
	}

	public static boolean isValidUrl(String url) {
		try {
			// Only the URL constructor can fail here; the host it returns is not used.
			new URL(url).getHost();
		} catch (MalformedURLException e) {
			return false;
		}
		return true;
	}

	/**
	 * 获取 "Cookie"对应的Header
	 */
	public static String getCookieHeader(String url) {
		// Looks up by host alone, so every path on a host shares one cookie; with "abc" stored,
		// the result is "JSESSIONID=abc;".
		String cookie = cookieMap.get(getHost(url));
		String result;
		if (TextUtils.isEmpty(cookie)) {
			LogUtil.logDebugWithTag("获取Cookie", "cookie值为空");
			result = "";
		} else {
			LogUtil.logDebugWithTag("获取Cookie", "url=" + url);
			result = "JSESSIONID=" + cookie + ";";
		}
		return result;
	}

}
