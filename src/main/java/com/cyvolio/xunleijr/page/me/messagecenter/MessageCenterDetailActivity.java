/*
 * Shows one message or bulletin passed in through intent extras. The header goes to the title bar,
 * the title and the formatted time go to their text views, and the HTML details go to the content
 * view as plain text.
 */
package com.cyvolio.xunleijr.page.me.messagecenter;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.cyvolio.tool.utils.DateUtil;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class MessageCenterDetailActivity extends BaseSwipeActivity {
    @Bind(R.id.tbTitleBar)
    TitleBar tbTitleBar;
    @Bind(R.id.textMessageTitle)
    TextView textMessageTitle;
    @Bind(R.id.textMessageContent)
    TextView textMessageContent;
    @Bind(R.id.textMessageTime)
    TextView textMessageTime;

    /**
     * 标题Bar返回按钮
     */
    private void initBackButton() {
        tbTitleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_message_center_detail;
    }

    @Override
    public void initView() {
        mContext = this;

        String title = getIntent().getStringExtra("title");
        String header = getIntent().getStringExtra("header");
        String details = getIntent().getStringExtra("details");
        // A time of 0, which is also the default when the extra is missing, leaves the time view
        // unset, and a null string extra likewise leaves its view as laid out.
        long messageTime = getIntent().getLongExtra("time", 0);

        if (title != null) {
            textMessageTitle.setText(title);
        }
        if (messageTime != 0) {
            textMessageTime.setText(DateUtil.formatDateTime(messageTime));
        }

        if (header != null) {
            tbTitleBar.setTitleBarText(header);
        }

        if (details != null) {
            // fromHtml decodes tags and entities, and clearSpans then drops bold, links and other
            // styling so that only the text is shown.
            Spanned spanned = Html.fromHtml(details);
            // The content is set only when the parsed result is Spannable, and otherwise the view
            // keeps its layout text.
            if (spanned instanceof Spannable) {
                SpannableStringBuilder contentSpan = new SpannableStringBuilder(spanned);
                contentSpan.clearSpans();
                textMessageContent.setText(contentSpan);
            }
        }

        initBackButton();
    }

}
