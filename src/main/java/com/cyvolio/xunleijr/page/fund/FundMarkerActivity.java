/*
 * Shows a pageable fund list below a dropdown filter menu with two tabs, fund type and
 * profit-period sort. initView builds the content view, the two filter lists and the list adapter,
 * then wires them into the DropDownMenu and loads page one. Picking a filter updates fundType or
 * sequenceType and reloads from page one; pulling down does the same, and pulling up appends the
 * next page. Every request reuses the postParams map and is tagged with TAG, which onPause uses to
 * cancel them. Tapping a fund row or the banner layout opens a web page.
 */
package com.cyvolio.xunleijr.page.fund;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.GradationScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.FundListAdapter;
import com.cyvolio.xunleijr.adapter.GirdDropDownAdapter;
import com.cyvolio.xunleijr.bean.FundsListBean;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.option.FundDictionary;
import com.cyvolio.xunleijr.page.webview.WebViewHelper;
import com.cyvolio.xunleijr.pagebase.PullToRefreshBaseScrollViewActivity2;
import com.cyvolio.xunleijr.widget.listemptyview.EmptyView;
import com.cyvolio.xunleijr.widget.listview.NoScrollListView;
import com.cyvolio.xunleijr.widget.pop.DropDownMenu;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 基金超市activity.
 */
public class FundMarkerActivity extends PullToRefreshBaseScrollViewActivity2 {
    //内容区
    View contentView;
    PullToRefreshScrollView refreshScrollView;
    NoScrollListView fundListView;
    LinearLayout yingMiLayout;
    EmptyView emptyView;
    //筛选区
    ListView typeListView;   //基金类型
    ListView sortListView;  //收益排序
    private GirdDropDownAdapter typeAdapter;
    private GirdDropDownAdapter sortAdapter;
    private FundListAdapter fundListAdapter;

    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @Bind(R.id.titleBar)
    TitleBar titleBar;

    /**
     * Filter panels in tab order: index 0 is the type list and index 1 the sort list, matching
     * dropDownTitles.
     */
    private List<View> dropDownViews = new ArrayList<>();
    /**
     * Initial tab labels are the first entry of each name list; picking an item replaces the label
     * with the picked name.
     */
    private String[] dropDownTitles = new String[]{FundDictionary.fundTypeNames.get(0)
            , FundDictionary.profitPeriodNames.get(0)};

    //数据区
    PostParaMap postParams = PostParaMap.getInitPostParaMap();


    /**
     * -1 is both the start value and what picking the first type maps to; any other pick sends its
     * list position.
     */
    private int fundType = -1;
    /**
     * Sort code sent as sequenceType; it is replaced by the periodCodes entry at the picked
     * position.
     */
    private String sequenceType = "-1";

    //初始化内容区
    @SuppressLint("InflateParams")
    private void initContentView() {
        // Inflated without a parent because initDropDownMenu hands it to the DropDownMenu as the
        // area below the tabs; the views below are looked up inside it.
        contentView = getLayoutInflater().inflate(R.layout.activity_fund_marker_content, null);
        refreshScrollView = (PullToRefreshScrollView) contentView.findViewById(R.id.pullToRefreshListView);
        fundListView = (NoScrollListView) contentView.findViewById(R.id.listviewFund);
        yingMiLayout = (LinearLayout) contentView.findViewById(R.id.llYingMi);
        emptyView = (EmptyView) contentView.findViewById(R.id.emptyView);
        yingMiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second quick tap is ignored so the web page is not opened twice.
                if (!ClickUtils.isFastDoubleClick()) {
                    WebViewHelper.openWebViewActivity(mContext, "盈米财富", ApiUrls.URL_YINGMI);
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleBar.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's OK button opens the fund search screen.
                Intent intent = new Intent(mContext, FundSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    //初始化筛选
    private void initDropDownMenu() {
        //初始化点击处理方法
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.setSelectedPosition(position);
                mDropDownMenu.setTabText(FundDictionary.fundTypeNames.get(position));
                // The list position is sent as the type code, so fundTypeNames order defines the
                // codes. Example: position 0 gives -1, position 2 gives 2. onPullDownToRefresh
                // ignores its argument, which is why null is passed.
                fundType = position == 0 ? -1 : position;
                //刷新
                onPullDownToRefresh(null);
                mDropDownMenu.closeMenu();
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setSelectedPosition(position);
                mDropDownMenu.setTabText(FundDictionary.profitPeriodNames.get(position));
                // The code is taken at the same index as the shown name, so periodCodes and
                // profitPeriodNames must stay aligned.
                sequenceType = FundDictionary.periodCodes.get(position);
                //刷新
                onPullDownToRefresh(null);
                mDropDownMenu.closeMenu();
            }
        });
        //初始化DropDownMenu筛选部分
        mDropDownMenu.setDropDownMenu(Arrays.asList(dropDownTitles), dropDownViews, contentView);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_marker;
    }

    /**
     * Order matters: initContentView must run before refreshScrollView and fundListView are used.
     * Both filter lists must also exist before initDropDownMenu sets their listeners and hands
     * dropDownViews to the menu.
     */
    @Override
    public void initView() {
        //初始化内容区部分
        initContentView();
        //初始化主标题栏
        initTitleBar();
        //初始化筛选的部分
        typeListView = new ListView(this);
        // Each filter panel is a plain ListView built in code, with the dictionary names as its
        // rows.
        typeAdapter = new GirdDropDownAdapter(this, FundDictionary.fundTypeNames);
        typeListView.setDividerHeight(0);
        typeListView.setAdapter(typeAdapter);

        sortListView = new ListView(this);
        sortAdapter = new GirdDropDownAdapter(this, FundDictionary.profitPeriodNames);
        sortListView.setDividerHeight(0);
        sortListView.setAdapter(sortAdapter);
        // Adding order sets the tab order and must match dropDownTitles: type first, sort second.
        dropDownViews.add(typeListView);
        dropDownViews.add(sortListView);


        //内容区数据初始化
        fundListAdapter = new FundListAdapter(mContext);
        // BOTH enables pull-down and pull-up. With this activity as listener, those gestures call
        // onPullDownToRefresh and onPullUpToRefresh.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView.setOnRefreshListener(this);
        fundListView.setAdapter(fundListAdapter);
        // emptyView shows only while the adapter has no rows, so its loading, empty or error style
        // is visible only then.
        fundListView.setEmptyView(emptyView);
        fundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.a(mContext, "fundMarkerWebView");
                // Rows are FundsArrayFundsListBean items; the fund name becomes the page title and
                // its detail URL is loaded.
                FundsListBean.FundsArrayFundsListBean info = (FundsListBean.FundsArrayFundsListBean)
                        parent.getItemAtPosition(position);
                WebViewHelper.openWebViewActivity(mContext, info.getFundName(), info.getFundDetailsUrl());
            }
        });
        // The menu is wired last so that contentView, both filter lists and dropDownViews are
        // ready.
        initDropDownMenu();
        //数据获取
        onPullDownToRefresh(null);
    }

    @Override
    public void onBackPressed() {
        // An open filter panel is closed first, so only a second back press leaves the screen.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    //=======================    起始网络数据相关    =======================

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling by TAG drops pending list requests, so their handlers do not run on a paused
        // screen. onRefreshComplete then stops the refresh indicator, because cancelled calls
        // never reach the handlers that would stop it.
        RequestManager.getInstance().cancelRequests(TAG);
        refreshScrollView.onRefreshComplete();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GradationScrollView> refreshView) {
        // Asks for page one of eight funds with the current filters; every key is set again
        // because the map is shared.
        postParams.put("pageIndex", "1");
        postParams.put("pageSize", "8");
        postParams.put("fundType", fundType + "");
        postParams.put("sequenceType", sequenceType + "");

        //设置emptyView的显示状态
        emptyView.setEmptyViewStyle(EmptyView.STYLE_LOADING);

        RequestManager.getInstance().getFundsList(TAG, postParams, new Response.Listener<FundsListBean>() {
            @Override
            public void onResponse(FundsListBean response) {
                //设置emptyView的显示状态
                emptyView.setEmptyViewStyle(EmptyView.STYLE_EMPTY);

                // Refresh ends on every reply, even when result is not 1; in that case the list is
                // left as it was.
                refreshScrollView.onRefreshComplete();

                if (response.getResult() == 1) {
                    // Clearing before refresh replaces the old rows instead of adding to them.
                    fundListAdapter.clear();
                    fundListAdapter.refresh(response.getFundsArray());
                    // The banner layout is shown only when at least one fund is listed.
                    if (fundListAdapter.getCount() == 0) {
                        yingMiLayout.setVisibility(View.GONE);
                    } else {
                        yingMiLayout.setVisibility(View.VISIBLE);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //设置emptyView的显示状态
                emptyView.setEmptyViewStyle(EmptyView.STYLE_ERROR);

                // On failure the rows stay, so the error style is seen only if the list is already
                // empty; the banner is hidden either way.
                refreshScrollView.onRefreshComplete();
                RequestManager.showErrorToast(mContext, error);
                yingMiLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GradationScrollView> refreshView) {
        // The page number comes from the adapter, based on the rows already loaded. The filters
        // are the same ones the last pull-down used.
        postParams.put("pageIndex", fundListAdapter.getNextPage() + "");
        postParams.put("pageSize", "8");
        postParams.put("fundType", fundType + "");
        postParams.put("sequenceType", sequenceType + "");

        //设置emptyView的显示状态
        emptyView.setEmptyViewStyle(EmptyView.STYLE_LOADING);

        RequestManager.getInstance().getFundsList(TAG, postParams, new Response.Listener<FundsListBean>() {
            @Override
            public void onResponse(FundsListBean response) {
                //设置emptyView的显示状态
                emptyView.setEmptyViewStyle(EmptyView.STYLE_EMPTY);

                refreshScrollView.onRefreshComplete();

                if (response.getResult() == 1) {
                    // loadMore appends to the existing rows, unlike the pull-down path, which
                    // replaces them.
                    fundListAdapter.loadMore(response.getFundsArray());
                    if (fundListAdapter.getCount() == 0) {
                        yingMiLayout.setVisibility(View.GONE);
                    } else {
                        yingMiLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //设置emptyView的显示状态
                emptyView.setEmptyViewStyle(EmptyView.STYLE_ERROR);

                refreshScrollView.onRefreshComplete();
                // Errors are handled as in the pull-down path, and rows already loaded stay.
                RequestManager.showErrorToast(mContext, error);
                yingMiLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a(mContext, "enterFundMarkerActivity");
    }
}
