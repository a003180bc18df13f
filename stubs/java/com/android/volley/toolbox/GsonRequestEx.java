/*
 * Stands in for the project's GsonRequestEx (a Volley request class the app keeps in Volley's package;
 * not in any Volley release): a form POST whose JSON answer is read into clazz with Gson.
 * Body, charset, session cookie: see SessionRequest. Bad or empty JSON -> ParseError.
 */
package com.android.volley.toolbox;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

public class GsonRequestEx<T> extends SessionRequest<T> {

    private static final Gson GSON = new Gson();

    private final Class<T> mClazz;

    public GsonRequestEx(String url, Class<T> clazz, Response.Listener<T> listener,
                         Response.ErrorListener errorListener, Map<String, String> params) {
        super(url, params, listener, errorListener);
        mClazz = clazz;
    }

    @Override
    T parse(String body) {
        T result = GSON.fromJson(body, mClazz);
        if (result == null) {
            throw new JsonSyntaxException("empty body");
        }
        return result;
    }
}
