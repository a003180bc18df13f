/*
 * Stands in for cn.sharesdk.onekeyshare.OnekeyShare (ShareSDK one-key share, not served). It reaches no
 * share service: show() only opens the system ACTION_SEND chooser with the title and the text (+ url).
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class OnekeyShare {

    private String mTitle;
    private String mText;
    private String mUrl;

    /** No sign-in happens here. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setText(String text) {
        mText = text;
    }

    /** The chooser shares text only. */
    public void setImageUrl(String imageUrl) {
    }

    /** The chooser shares text only. */
    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void show(Context context) {
        String text = mText != null ? mText : "";
        if (!TextUtils.isEmpty(mUrl)) {
            text = text.length() > 0 ? text + " " + mUrl : mUrl;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, mTitle);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
