/*
 * Stands in for the project's GsonRequestEx (a Volley request class the app keeps in Volley's package;
 * not in any Volley release): a form POST whose JSON answer is read into clazz with Gson.
 * Body: the params map as application/x-www-form-urlencoded UTF-8 (null map or null values skipped).
 * Answer: decoded with the response's charset (UTF-8 by default); bad or empty JSON -> ParseError.
 * Not cached. Sends and saves the session cookie through CookieManager2.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequestEx<T> extends Request<T> {

    private static final Gson GSON = new Gson();

    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;
    private final Map<String, String> mParams;

    public GsonRequestEx(String url, Class<T> clazz, Response.Listener<T> listener,
                         Response.ErrorListener errorListener, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mClazz = clazz;
        mListener = listener;
        mParams = params;
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return RequestExSupport.sessionHeaders(getUrl());
    }

    @Override
    public String getBodyContentType() {
        return RequestExSupport.FORM_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return RequestExSupport.formBody(mParams);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        RequestExSupport.saveSession(getUrl(), response);
        try {
            T result = GSON.fromJson(RequestExSupport.bodyText(response), mClazz);
            if (result == null) {
                return Response.error(new ParseError(new JsonSyntaxException("empty body")));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonParseException e) {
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
