/*
 * Shows a fund page: a pull-to-refresh scroll view with a top banner and up to five fund-choice
 * lists, filled first from the locally stored copy and then from the network. initView binds the
 * stored bean, then onRefresh sends a request tagged with logTag. A successful response is saved
 * with JsonFileStore and passed to bindFundsChoice, while error code 105 goes to LoginHelper
 * instead. onPause cancels the tagged requests, and onResume reissues one that was cut off, using
 * the loadingFunds and reloadOnResume flags.
 */
package com.cyvolio.xunleijr.page.main;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.image.ImageCacheManager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.bean.FundsChoiceBean;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.option.JsonFileStore;
import com.cyvolio.xunleijr.page.fund.FundChoiceActivity;
import com.cyvolio.xunleijr.page.fund.FundMarkerActivity;
import com.cyvolio.xunleijr.page.login.LoginHelper;
import com.cyvolio.xunleijr.page.webview.WebViewHelper;
import com.cyvolio.xunleijr.pagebase.PullToRefreshBaseScrollViewFragment;
import com.cyvolio.xunleijr.widget.fundview.HFundChoiceListView;
import com.cyvolio.xunleijr.widget.fundview.VFundChoiceListView;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 基金界面
 */
public class FragmentFund extends PullToRefreshBaseScrollViewFragment {
    /**
     * Show entries 2 to 4 of getFundsChoiceArray and take both title and item click listeners.
     */
    @Bind(R.id.viewVFundChoice1) VFundChoiceListView viewVFundChoice1;
    @Bind(R.id.viewVFundChoice2) VFundChoiceListView viewVFundChoice2;
    @Bind(R.id.viewVFundChoice3) VFundChoiceListView viewVFundChoice3;
    /**
     * viewHeightChoice shows entry 0 and viewStateChoice shows entry 1; only item clicks are wired
     * for these two.
     */
    @Bind(R.id.viewHeightChoice) HFundChoiceListView viewHeightChoice;
    @Bind(R.id.viewStateChoice) HFundChoiceListView viewStateChoice;
    @Bind(R.id.pull_refresh_scrollview) PullToRefreshScrollView mPullRefreshScrollView;
    @Bind(R.id.imageTopImage) NetworkImageView imageTopImage;

    /**
     * 基金的数据
     */
    private FundsChoiceBean fundsChoice;

    /**
     * 存储权限只请求一次：权限对话框带来的暂停和恢复不再重复请求
     */
    private boolean storagePermissionAsked = false;
    /**
     * 基金列表请求进行中；暂停时被取消的请求在恢复时重新发出
     */
    private boolean loadingFunds = false;
    /**
     * Set in onPause when a fund request was still running; onResume clears it and refreshes once.
     */
    private boolean reloadOnResume = false;

    /**
     * 初始化View
     */
    @Override
    public void initView(View view) {
        // activity must be set first, because JsonFileStore.loadJson below and every listener and
        // click handler use it.
        activity = getActivity();
        bindListeners();
        mPullRefreshScrollView.setOnRefreshListener(this);
        //顶部图片的默认图片设置
        imageTopImage.setDefaultImageResId(R.mipmap.banner1);
        imageTopImage.setScaleType(ImageView.ScaleType.FIT_XY);

        //首先读取本地保存的基金数据
        FundsChoiceBean cacheFundsChoice = JsonFileStore.loadJson(activity, FundsChoiceBean.class);
        bindFundsChoice(cacheFundsChoice);
        //开始刷新
        onRefresh(null);
    }

    /**
     * 存储权限请求
     */
    public void requestStoragePermission(){
        // Asks only for WRITE_EXTERNAL_STORAGE under request code 400; the answer returns through
        // onRequestPermissionsResult.
        PermissionGen.with(activity)
                .addRequestCode(400)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * 点击事件：更多基金、盈米、顶部图片
     */
    @OnClick({R.id.textMoreFund,R.id.llYingMi,R.id.imageTopImage})
    public void onClick(View view) {
        // Clicks for which ClickUtils.isFastClick() returns true are ignored for all three ids.
        if(ClickUtils.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.textMoreFund:
                Intent intent = new Intent(activity, FundMarkerActivity.class);
                startActivity(intent);
                break;
            case R.id.llYingMi:
                WebViewHelper.openWebViewActivity(activity, "盈米财富", ApiUrls.URL_YINGMI);
                break;
            case R.id.imageTopImage:
                if(fundsChoice!=null){
                    WebViewHelper.openWebViewActivity(activity, fundsChoice
                            .getTopImageLinkTitle(), fundsChoice.getTopImageLinkUrl());
                }
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        //取消请求
        RequestManager.getInstance().cancelRequests(logTag);
        reloadOnResume = loadingFunds;
    }

    /**
     * 获取基金列表
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Set before sending so that an onPause during the request knows to retry; both callbacks
        // clear it.
        loadingFunds = true;
        PostParaMap postParaMap = PostParaMap.getInitPostParaMap();
        RequestManager.getInstance().getFundsChoice(logTag, postParaMap, new Response
                .Listener<FundsChoiceBean>() {
            @Override
            public void onResponse(FundsChoiceBean fundsChoiceBean) {
                loadingFunds = false;
                handleFundsChoice(fundsChoiceBean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingFunds = false;
                // On failure only the indicator is stopped; the data already bound, cached or
                // earlier, stays on screen.
                RequestManager.showErrorToast(activity, error);
                mPullRefreshScrollView.onRefreshComplete();
            }
        });
    }

    /**
     * 处理返回的基金数据
     */
    private void handleFundsChoice(FundsChoiceBean fundsChoiceBean) {
        // 105 takes the relogin path: the fragment is handed to LoginHelper, and the bean is
        // neither saved nor bound here.
        if (fundsChoiceBean.getErrorCode() == 105) {
            //登录失效
            LoginHelper.getInstance().refreshAfterRelogin(null, FragmentFund.this);
        } else {
            mPullRefreshScrollView.onRefreshComplete();
            //保存基金数据到本地
            JsonFileStore.saveJson(activity, FundsChoiceBean.class, fundsChoiceBean);
            bindFundsChoice(fundsChoiceBean);
        }
    }

    private void bindFundsChoice(FundsChoiceBean fundsChoiceBean) {
        // A null bean changes nothing, neither the views nor fundsChoice.
        if (fundsChoiceBean != null) {
            this.fundsChoice = fundsChoiceBean;
            // A null image URL keeps the current image, at first the banner1 default set in
            // initView.
            if (fundsChoiceBean.getTopImageUrl() != null) {
                imageTopImage.setImageUrl(fundsChoiceBean.getTopImageUrl(), ImageCacheManager
                        .getInstance()
                        .getImageLoader());
            }
            // Entries map by position to five fixed views, and any beyond the fifth are ignored.
            // Example: a list of 3 shows viewHeightChoice, viewStateChoice and viewVFundChoice1
            // and hides viewVFundChoice2 and viewVFundChoice3. A null list leaves all five as they
            // were.
            if (fundsChoiceBean.getFundsChoiceArray() != null) {
                //设置显示内容
                if (fundsChoiceBean.getFundsChoiceArray().size() > 0) {
                    viewHeightChoice.setVisibility(View.VISIBLE);
                    viewHeightChoice.setTextFundsChoiceContent(fundsChoiceBean.getFundsChoiceArray
                            ().get(0));
                } else {
                    viewHeightChoice.setVisibility(View.GONE);
                }
                if (fundsChoiceBean.getFundsChoiceArray().size() > 1) {
                    viewStateChoice.setVisibility(View.VISIBLE);
                    viewStateChoice.setTextFundsChoiceContent(fundsChoiceBean.getFundsChoiceArray
                            ().get(1));
                } else {
                    viewStateChoice.setVisibility(View.GONE);
                }
                if (fundsChoiceBean.getFundsChoiceArray().size() > 2) {
                    viewVFundChoice1.setVisibility(View.VISIBLE);
                    viewVFundChoice1.setTextFundsChoiceContent(fundsChoiceBean.getFundsChoiceArray
                            ().get(2));
                } else {
                    viewVFundChoice1.setVisibility(View.GONE);
                }
                if (fundsChoiceBean.getFundsChoiceArray().size() > 3) {
                    viewVFundChoice2.setVisibility(View.VISIBLE);
                    viewVFundChoice2.setTextFundsChoiceContent(fundsChoiceBean.getFundsChoiceArray
                            ().get(3));
                } else {
                    viewVFundChoice2.setVisibility(View.GONE);
                }
                if (fundsChoiceBean.getFundsChoiceArray().size() > 4) {
                    viewVFundChoice3.setVisibility(View.VISIBLE);
                    viewVFundChoice3.setTextFundsChoiceContent(fundsChoiceBean.getFundsChoiceArray
                            ().get(4));
                } else {
                    viewVFundChoice3.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fund;
    }

    /**
     * The two listener fields are instance initializers, so they are already set when initView
     * calls this; the same two instances serve every list.
     */
    private void bindListeners() {
        viewVFundChoice1.setOnTitleClickListener(titleClickListener);
        viewVFundChoice1.setOnItemClickListener(itemClickListener);
        viewVFundChoice2.setOnTitleClickListener(titleClickListener);
        viewVFundChoice2.setOnItemClickListener(itemClickListener);
        viewVFundChoice3.setOnTitleClickListener(titleClickListener);
        viewVFundChoice3.setOnItemClickListener(itemClickListener);
        viewHeightChoice.setOnItemClickListener(itemClickListener);
        viewStateChoice.setOnItemClickListener(itemClickListener);
    }

    /**
     * 标题点击监听
     */
    VFundChoiceListView.OnTitleClickListener titleClickListener = new VFundChoiceListView
            .OnTitleClickListener() {
        @Override
        public void onClick(FundsChoiceBean.FundsChoiceArrayEntity fundsChoiceArrayEntity) {
            if (fundsChoiceArrayEntity != null) {
                // Opens the chosen topic's list; the extra key strings are spelled as they stand
                // and the receiving activity must read the same ones.
                Intent intent = new Intent(activity, FundChoiceActivity.class);
                intent.putExtra("fundsTopicID", fundsChoiceArrayEntity.getFundsChoiceId());
                intent.putExtra("fundsChoicTitle", fundsChoiceArrayEntity.getFundsChoiceTitel());
                startActivity(intent);
            }
        }
    };

    /**
     * 内容点击监听
     */
    VFundChoiceListView.OnItemClickListener itemClickListener = new VFundChoiceListView
            .OnItemClickListener() {
        @Override
        public void onClick(FundsChoiceBean.FundsChoiceArrayEntity.FundsArrayEntity fundsArrayEntity) {
            // Opens the fund's detail URL in a web view titled with its short name; a null entry
            // is ignored.
            if (fundsArrayEntity != null) {
                WebViewHelper.openWebViewActivity(activity, fundsArrayEntity.getFundShortName(),
                        fundsArrayEntity
                                .getFundDetailsUrl());
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // Forwarding lets PermissionGen dispatch the result by its request code.
        PermissionGen.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing so that a later resume does not repeat the
        // request.
        if (reloadOnResume) {
            reloadOnResume = false;
            onRefresh(null);
        }
        //请求存储权限
        if (!storagePermissionAsked) {
            storagePermissionAsked = true;
            requestStoragePermission();
        }
    }
}
