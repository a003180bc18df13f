/*
 * Stands in for the project's PostUploadRequestEx (a Volley request class the app keeps in Volley's
 * package; not in any Volley release): uploads images as one multipart/form-data POST.
 * One file part per image: name "images", filename ImageBean.getName(), Content-Type ImageBean.getMime(),
 * bytes ImageBean.getValue(); text parts first for any non-null entry of extraFields (may be null).
 * Answer: the raw body as a UTF-8 String. Not cached. Sends and saves the session cookie through
 * CookieManager2.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.cyvolio.xunleijr.bean.ImageBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class PostUploadRequestEx extends Request<String> {

    private static final String IMAGE_PART_NAME = "images";
    private static final String CRLF = "\r\n";

    private final ArrayList<ImageBean> mImages;
    private final Response.Listener<String> mListener;
    private final Map<String, String> mExtraFields;
    private final String mBoundary = "----PostUploadRequestEx" + UUID.randomUUID().toString().replace("-", "");

    public PostUploadRequestEx(String url, ArrayList<ImageBean> images, Response.Listener<String> listener,
                               Response.ErrorListener errorListener, Map<String, String> extraFields) {
        super(Method.POST, url, errorListener);
        mImages = images;
        mListener = listener;
        mExtraFields = extraFields;
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return RequestExSupport.sessionHeaders(getUrl());
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (mExtraFields != null) {
                for (Map.Entry<String, String> entry : mExtraFields.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    write(out, "--" + mBoundary + CRLF
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF
                            + "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF
                            + entry.getValue() + CRLF);
                }
            }
            if (mImages != null) {
                for (ImageBean image : mImages) {
                    write(out, "--" + mBoundary + CRLF
                            + "Content-Disposition: form-data; name=\"" + IMAGE_PART_NAME
                            + "\"; filename=\"" + image.getName() + "\"" + CRLF
                            + "Content-Type: " + image.getMime() + CRLF + CRLF);
                    out.write(image.getValue());
                    write(out, CRLF);
                }
            }
            write(out, "--" + mBoundary + "--" + CRLF);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(RequestExSupport.utf8(text));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        RequestExSupport.saveSession(getUrl(), response);
        String body;
        try {
            body = new String(response.data != null ? response.data : new byte[0], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data != null ? response.data : new byte[0]);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
