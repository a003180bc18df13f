/*
 * Shows a fund topic: a title bar, two titled text sections, a banner image and a list of funds,
 * each fund opening a web page when tapped. initView shows the cached topic when its title matches
 * the one passed in, then requests the topic by id; each successful response is displayed and
 * written back to the cache. A pull-to-refresh, or a push notification that carries a topic id,
 * triggers the same request. onPause cancels anything still pending under this screen's TAG.
 */
package com.cyvolio.xunleijr.page.fund;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.image.ImageCacheManager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkLinearLayout;
import com.handmark.pulltorefresh.library.GradationScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.FundTopicAdapter;
import com.cyvolio.xunleijr.bean.FundsTopicBean;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.option.JsonFileStore;
import com.cyvolio.xunleijr.page.login.LoginHelper;
import com.cyvolio.xunleijr.page.webview.WebViewHelper;
import com.cyvolio.xunleijr.pagebase.PullToRefreshBaseScrollViewActivity;
import com.cyvolio.xunleijr.widget.listview.NoScrollListView;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one fund topic. Cached data of the same topic is shown first, then it is refreshed from
 * the server by topic id.
 */
public class FundChoiceActivity extends PullToRefreshBaseScrollViewActivity {

    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.imageFundBannerBackground)
    NetworkLinearLayout imageFundBannerBackground;
    @Bind(R.id.textFundsTopicContent1)
    TextView textFundsTopicContent1;
    @Bind(R.id.textFundsTopicContent2)
    TextView textFundsTopicContent2;
    @Bind(R.id.textFundsTopicTitle2)
    TextView textFundsTopicTitle2;
    @Bind(R.id.textFundsTopicTitle1)
    TextView textFundsTopicTitle1;
    @Bind(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView pullRefreshScrollview;
    @Bind(R.id.listviewFund)
    NoScrollListView listviewFund;
    /**
     * initView replaces this with the intent's title, which is null when the extra is absent. The
     * value is used only to decide whether the cached topic belongs to this screen.
     */
    private String title = "基金精选";
    /**
     * A value of -1 (from a missing intent extra) means no topic, and onRefresh then sends
     * nothing. Zero and positive ids are requested.
     */
    private int topicId = 0;
    private FundTopicAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_choice;
    }

    @Override
    public void initView() {
        topicId = getIntent().getIntExtra("fundsTopicID", -1);
        title = getIntent().getStringExtra("fundsChoicTitle");
        setupListeners();
        pullRefreshScrollview.setOnRefreshListener(this);
        imageFundBannerBackground.setDefaultImageResId(R.mipmap.bg_fund_topic);
        imageFundBannerBackground.setFocusable(true);
        imageFundBannerBackground.setFocusableInTouchMode(true);
        imageFundBannerBackground.requestFocus();
        adapter = new FundTopicAdapter(mContext);
        listviewFund.setAdapter(adapter);
        // Shows the last saved response at once when it is this topic's (the one file holds the
        // topic viewed last; a null bean is ignored by showTopic), then requests fresh data.
        FundsTopicBean saved = JsonFileStore.loadJson(mContext, FundsTopicBean.class);
        // TextUtils.equals treats two nulls as equal, so a missing intent title matches a cached
        // bean whose title is also null.
        showTopic(saved != null && TextUtils.equals(title, saved.getFundsTopicTitle()) ? saved : null);
        // Called with a null view for the first load; onRefresh does not use its argument.
        onRefresh(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a(mContext, "enterFundChoiceActivity");
        // This is null when the screen was not opened from a notification click. Each condition
        // below returns early, so only action type 0 with non-empty custom content gets parsed.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);

        if (click == null) {
            return;
        }

        logd("通知被打开 :" + click);

        String notificationActionString = click.getCustomContent();

        if (notificationActionString == null) {
            return;
        }

        if (click.getActionType() != 0) {
            return;
        }

        if (notificationActionString.length() == 0) return;

        try {
            JSONObject notificationActionCustom = new JSONObject(notificationActionString);

            // Example: custom content {"openTheWay":5,"linkUrl":12} sets topicId to 12 and
            // reloads. A missing or non-numeric linkUrl throws a JSONException, which is caught
            // below, and any other openTheWay value is ignored.
            if (!notificationActionCustom.isNull("openTheWay") && notificationActionCustom.getInt("openTheWay") == 5) {
                // topicId is replaced before the check, so a pushed 0 or negative id stays stored
                // without a reload now, and a later pull-to-refresh uses it.
                topicId = notificationActionCustom.getInt("linkUrl");
                logd("id:" + topicId);
                if (topicId > 0) {
                    onRefresh(null);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.llYingMi)
    public void onClick(View view) {
        // Ignores rapid repeat taps, on top of the binder's debounced listener.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.llYingMi:
                WebViewHelper.openWebViewActivity(mContext, "盈米财富", ApiUrls.URL_YINGMI);
                break;
        }
    }

    private void setupListeners() {
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        listviewFund.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.a(mContext, "fundChoiceWebView");
                // The tapped row's fund short name becomes the page title, and its details URL is
                // the page that loads.
                WebViewHelper.openWebViewActivity(mContext, adapter.getItem(position).getFundShortName(), adapter.getItem(position).getFundDetailsUrl());

            }
        });

    }

    @Override
    public void onRefresh(PullToRefreshBase<GradationScrollView> refreshView) {
        // The refresh indicator is ended even when there is nothing to load; otherwise a pull on a
        // screen without a topic would keep spinning.
        if (topicId < 0) {
            pullRefreshScrollview.onRefreshComplete();
            return;
        }

        PostParaMap postParaMap = PostParaMap.getInitPostParaMap();
        postParaMap.put("fundsTopicID", topicId + "");
        RequestManager.getInstance().getFundsTopic(TAG, postParaMap, new Response.Listener<FundsTopicBean>() {


            @Override
            public void onResponse(FundsTopicBean fundsTopic) {
                // The indicator is stopped first so it ends on every path, including the relogin
                // return.
                pullRefreshScrollview.onRefreshComplete();
                // 105: login has expired
                if (fundsTopic.getErrorCode() == 105) {
                    // This case returns before showTopic and saveJson, so the response changes
                    // neither the screen nor the cache.
                    LoginHelper.getInstance().refreshAfterRelogin(null, FundChoiceActivity.this);
                    return;
                }
                showTopic(fundsTopic);

                // Saved after it is displayed; the next initView shows this bean at once if its
                // title matches.
                JsonFileStore.saveJson(mContext, FundsTopicBean.class, fundsTopic);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pullRefreshScrollview.onRefreshComplete();
                RequestManager.showErrorToast(mContext, error);
            }
        });
    }

    private void showTopic(FundsTopicBean fundsTopic) {
        if (fundsTopic == null) {
            return;
        }

        titleBar.setTitleBarText(fundsTopic.getFundsTopicTitle());
        textFundsTopicContent1.setText(fundsTopic.getFundsTopicContent1());
        textFundsTopicTitle1.setText(fundsTopic.getFundsTopicTitle1());
        textFundsTopicContent2.setText(fundsTopic.getFundsTopicContent2());
        textFundsTopicTitle2.setText(fundsTopic.getFundsTopicTitle2());

        imageFundBannerBackground.setImageUrl(fundsTopic.getFundsTopicBgImg(), ImageCacheManager.getInstance().getImageLoader());
        // A null fund array leaves the list's previous rows in place, while the title, text and
        // banner are always overwritten.
        if (fundsTopic.getFundsArray() != null) {
            adapter.refresh(fundsTopic.getFundsArray());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Volley delivers nothing for cancelled requests, so the indicator is ended here because
        // no callback will end it.
        RequestManager.getInstance().cancelRequests(TAG);
        pullRefreshScrollview.onRefreshComplete();
    }
}
