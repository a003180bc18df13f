/*
 * Stands in for the project's NetworkLinearLayout (a view the app keeps in Volley's package; not in any
 * Volley release): a LinearLayout whose background is an image loaded by URL through a Volley ImageLoader.
 * Shows the default resource (setDefaultImageResId) until the image arrives; a null/empty URL or a
 * failed load keeps the default. Call from the main thread (Volley's ImageLoader requires it).
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;

public class NetworkLinearLayout extends LinearLayout {

    private int mDefaultImageId;
    private String mUrl;
    private ImageLoader.ImageContainer mImageContainer;

    public NetworkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int defaultImageResId) {
        mDefaultImageId = defaultImageResId;
        if (mImageContainer == null || mImageContainer.getBitmap() == null) {
            showDefault();
        }
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        if (mImageContainer != null) {
            if (mImageContainer.getBitmap() != null && TextUtils.equals(url, mUrl)) {
                return;
            }
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
        mUrl = url;
        if (TextUtils.isEmpty(url) || imageLoader == null) {
            showDefault();
            return;
        }
        mImageContainer = imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    setBackground(new BitmapDrawable(getResources(), bitmap));
                } else if (isImmediate) {
                    showDefault();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showDefault();
            }
        });
    }

    private void showDefault() {
        if (mDefaultImageId != 0) {
            setBackgroundResource(mDefaultImageId);
        }
    }
}
