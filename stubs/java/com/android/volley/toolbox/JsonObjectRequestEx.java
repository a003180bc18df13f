/*
 * Stands in for the project's JsonObjectRequestEx (a Volley request class the app keeps in Volley's
 * package; not in any Volley release): a form POST (params may be null) whose answer is a JSONObject.
 * Unlike stock JsonObjectRequest it sends form fields, not a JSON body. Body, charset, session
 * cookie: see SessionRequest. Bad JSON -> ParseError.
 */
package com.android.volley.toolbox;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class JsonObjectRequestEx extends SessionRequest<JSONObject> {

    public JsonObjectRequestEx(String url, Map<String, String> params,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, params, listener, errorListener);
    }

    @Override
    JSONObject parse(String body) throws JSONException {
        return new JSONObject(body);
    }
}
