/*
 * Part of the stand-ins for the project's own Volley request classes (GsonRequestEx, JsonObjectRequestEx,
 * PostUploadRequestEx in com.android.volley.toolbox; not in any Volley release): what they share.
 * A POST, not cached, answering its listener. The body is the params map as a form (null keys and
 * values skipped: stock Volley 1.0.19 throws on a null value); the answer is decoded with the
 * response's charset (UTF-8 when none) and read by parse, whose failure is a ParseError. The session
 * cookie is sent and saved through com.cyvolio.xunleijr.network.CookieManager2.
 */
package com.android.volley.toolbox;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.cyvolio.xunleijr.network.CookieManager2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

abstract class SessionRequest<T> extends Request<T> {

    private final Response.Listener<T> mListener;
    final Map<String, String> mParams;

    SessionRequest(String url, Map<String, String> params, Response.Listener<T> listener,
                   Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mParams = params;
        mListener = listener;
        setShouldCache(false);
    }

    /** Reads the answer's text; any exception makes the answer a ParseError. */
    abstract T parse(String body) throws Exception;

    /** The saved session cookie for the url's host, if there is one. */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        String cookie = CookieManager2.getCookieHeader(getUrl());
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** name=value pairs joined by '&', URL-encoded as UTF-8; a null map gives an empty body. */
    @Override
    public byte[] getBody() {
        StringBuilder sb = new StringBuilder();
        if (mParams != null) {
            try {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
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
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        if (response.headers != null) {
            CookieManager2.saveCookieFromResponse(getUrl(), response);
        }
        try {
            String charset = response.headers != null
                    ? HttpHeaderParser.parseCharset(response.headers, "UTF-8") : "UTF-8";
            String body = new String(response.data != null ? response.data : new byte[0], charset);
            return Response.success(parse(body), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
