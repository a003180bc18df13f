/*
 * Stands in for the project's PostUploadRequestEx (a Volley request class the app keeps in Volley's
 * package; not in any Volley release): uploads images as one multipart/form-data POST.
 * One file part per image: name "images", filename ImageBean.getName(), Content-Type ImageBean.getMime(),
 * bytes ImageBean.getValue(); text parts first for any non-null entry of extraFields (may be null).
 * Answer: the raw body as a String. Charset, session cookie: see SessionRequest.
 */
package com.android.volley.toolbox;

import com.android.volley.Response;
import com.cyvolio.xunleijr.bean.ImageBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class PostUploadRequestEx extends SessionRequest<String> {

    private static final String IMAGE_PART_NAME = "images";
    private static final String CRLF = "\r\n";

    private final ArrayList<ImageBean> mImages;
    private final String mBoundary = "----PostUploadRequestEx" + UUID.randomUUID().toString().replace("-", "");

    public PostUploadRequestEx(String url, ArrayList<ImageBean> images, Response.Listener<String> listener,
                               Response.ErrorListener errorListener, Map<String, String> extraFields) {
        super(url, extraFields, listener, errorListener);
        mImages = images;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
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
        out.write(utf8(text));
    }

    @Override
    String parse(String body) {
        return body;
    }
}
