/*
 * Part of the stand-ins for the project's own Volley request classes (GsonRequestEx, JsonObjectRequestEx,
 * PostUploadRequestEx in com.android.volley.toolbox; not in any Volley release): what they share.
 * Form bodies skip null keys and values (stock Volley 1.0.19 throws on a null value); the session
 * cookie is kept through com.cyvolio.xunleijr.network.CookieManager2.
 */
package com.android.volley.toolbox;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.cyvolio.xunleijr.network.CookieManager2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

final class RequestExSupport {

    static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

    private RequestExSupport() {
    }

    /** name=value pairs joined by '&', URL-encoded as UTF-8; a null map gives an empty body. */
    static byte[] formBody(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return utf8(sb.toString());
    }

    static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /** Headers carrying the saved session cookie for the url's host, if there is one. */
    static Map<String, String> sessionHeaders(String url) {
        Map<String, String> headers = new HashMap<String, String>();
        String cookie = CookieManager2.getCookieHeader(url);
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    static void saveSession(String url, NetworkResponse response) {
        if (response != null && response.headers != null) {
            CookieManager2.saveCookieFromResponse(url, response);
        }
    }

    /** The body as text, in the charset of the Content-Type header (UTF-8 when none). */
    static String bodyText(NetworkResponse response) throws UnsupportedEncodingException {
        String charset = response.headers != null
                ? HttpHeaderParser.parseCharset(response.headers, "UTF-8") : "UTF-8";
        return new String(response.data != null ? response.data : new byte[0], charset);
    }
}
