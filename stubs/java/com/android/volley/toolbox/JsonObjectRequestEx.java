/*
 * Stands in for the project's JsonObjectRequestEx (a Volley request class the app keeps in Volley's
 * package; not in any Volley release): a form POST answered with a JSON object.
 * Body: the params map (may be null) as application/x-www-form-urlencoded UTF-8, null values skipped
 * (not a JSON body, unlike Volley's JsonObjectRequest). Answer: decoded with the response's charset
 * (UTF-8 by default) into org.json.JSONObject; JSONException -> ParseError.
 * Not cached. Sends and saves the session cookie through CookieManager2.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class JsonObjectRequestEx extends Request<JSONObject> {

    private final Response.Listener<JSONObject> mListener;
    private final Map<String, String> mParams;

    public JsonObjectRequestEx(String url, Map<String, String> params,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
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
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        RequestExSupport.saveSession(getUrl(), response);
        try {
            JSONObject result = new JSONObject(RequestExSupport.bodyText(response));
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
