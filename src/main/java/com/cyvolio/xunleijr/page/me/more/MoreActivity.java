/*
 * Settings screen that shows the app version and dispatches six entries from one onClick. The
 * entries open the app market for rating, run a user-initiated update check, open feedback or
 * contact screens, or load help and about pages in a web view. The title bar's back button goes
 * through onBackPressed.
 */
package com.cyvolio.xunleijr.page.me.more;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.page.me.more.feedback.FeedbackActivity;
import com.cyvolio.xunleijr.page.webview.WebViewHelper;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.title.TitleBar;

/**
 * 功能：更多
 */
public class MoreActivity extends BaseSwipeActivity {

    @Bind(R.id.tbMore)
    TitleBar tbMore;
    @Bind(R.id.tvVersion)
    TextView tvVersion;

    /**
     * Shared by the feedback and contact branches and overwritten on each tap.
     */
    private Intent launchIntent;

    private void initTitleBar() {
        tbMore.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses onBackPressed, so the base activity's back handling also applies here.
                onBackPressed();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_more;
    }

    @Override
    public void initView() {
        initTitleBar();
        // mContext is expected to be set by the base activity before initView runs.
        tvVersion.setText(ClickUtils.getVersionName(mContext));
    }

    @OnClick({
            R.id.txSupport, R.id.llCheckUpdate,
            R.id.textFeedback, R.id.textHelp,
            R.id.textAboutUs, R.id.textCustomService
    })
    public void onClick(View v) {
        // Repeated taps within ClickUtils' window are ignored.
        if(ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.txSupport: // 去评分
                Intent intent = ClickUtils.getMarketIntent(mContext);
                // Checking for a handler first avoids starting an intent no installed app can
                // receive. When none is found, a toast is shown instead.
                if (intent.resolveActivity(getPackageManager()) != null) { // 有效的？
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.text_no_app_market));
                }
                break;
            case R.id.llCheckUpdate: // 检查更新
                // The explicit check reports "already latest" and ignores the skipped version,
                // unlike checkUpdateIfNewer.
                UpdateChecker.checkUpdate(mContext);
                break;
            case R.id.textFeedback: // 意见反馈
                launchIntent = new Intent(mContext, FeedbackActivity.class);
                startActivity(launchIntent);
                break;
            case R.id.textHelp: // 帮助
                // The help and about pages differ only in title and URL constant.
                WebViewHelper.openWebViewActivity(mContext, "帮助中心", ApiUrls.URL_HELP_CENTER);
                break;
            case R.id.textAboutUs: // 关于我们
                WebViewHelper.openWebViewActivity(mContext, "关于我们", ApiUrls.URL_ABOUT_US);
                break;
            case R.id.textCustomService: // 联系我们
                launchIntent = new Intent(mContext, CustomServiceActivity.class);
                startActivity(launchIntent);
                break;
            default:
                break;
        }
    }
}
