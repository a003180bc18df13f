/*
 * Screen showing the member's fund transaction records in a pull-to-refresh list, eight records
 * per request. Pull-down fetches page 1 and replaces the adapter's rows. Pull-up fetches the
 * adapter's next page and appends it, but only on result 1. Each onResume starts a pull-down, and
 * onPause cancels every request tagged with TAG, so callbacks do not run while the screen is
 * paused. Tapping a row opens that record's transaction URL in the in-app web view. Error code 105
 * sends the user to log in again through LoginHelper.
 */
package com.cyvolio.xunleijr.page.me.fundaccount;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.FundTransatRecordAdapter;
import com.cyvolio.xunleijr.bean.FundTransactionRecordBean;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.login.LoginHelper;
import com.cyvolio.xunleijr.page.webview.WebViewHelper;
import com.cyvolio.xunleijr.pagebase.PullToRefreshBaseListActivity;
import com.cyvolio.xunleijr.widget.listemptyview.EmptyView;
import com.cyvolio.xunleijr.widget.title.TitleBar;

/**
 * 我的—资金账户—交易记录
 */
public class FundTransactionRecordActivity extends PullToRefreshBaseListActivity {

    /**
     * These three fields are set by the generated ViewBinder; the list and empty view must be
     * bound before initView wires them together.
     */
    @Bind(R.id.tbTitleBar)
    TitleBar tbTitleBar;

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.emptyView)
    EmptyView emptyView;

    /**
     * Created in initView; it holds the loaded records and supplies the next page number to
     * pull-up.
     */
    FundTransatRecordAdapter adapter;

    private void initBackButton() {
        tbTitleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen directly from the title bar's back button.
                FundTransactionRecordActivity.this.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_funds_transaction_record;
    }

    @Override
    public void initView() {
        initBackButton();

        // BOTH turns on both gestures: pull-down reloads page 1 and pull-up loads more.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);

        ListView listView = pullToRefreshListView.getRefreshableView();
        // emptyView appears only while the adapter has no rows; its style shows loading, empty or
        // error.
        listView.setEmptyView(emptyView);

        adapter = new FundTransatRecordAdapter(mContext);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition resolves the clicked row through the list, and the cast
                // assumes the adapter holds TransactionRecordsEntity items.
                FundTransactionRecordBean.TransactionRecordsEntity bean = (FundTransactionRecordBean.TransactionRecordsEntity) parent.getItemAtPosition(position);
                // Opens the record's own transaction URL in the in-app web view under a fixed
                // title.
                WebViewHelper.openWebViewActivity(mContext, "交易明细", bean.getTransactionUrl());
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here means no response updates the views while the screen is paused; onResume
        // fetches again.
        RequestManager.getInstance().cancelRequests(TAG);
        // Also stops the refresh indicator, which could otherwise keep spinning after its request
        // was cancelled.
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PostParaMap map = PostParaMap.getInitPostParaMap();
        // A pull-down always asks for the first page of eight records, whatever is already loaded.
        map.put("pageIndex", "1");
        map.put("pageSize", "8");

        // Loading style while waiting; each listener then sets empty or error.
        emptyView.setEmptyViewStyle(EmptyView.STYLE_LOADING);
        RequestManager.getInstance().getFundTransactionRecords(TAG, map,
                new Response.Listener<FundTransactionRecordBean>() {
                    @Override
                    public void onResponse(FundTransactionRecordBean response) {
                        emptyView.setEmptyViewStyle(EmptyView.STYLE_EMPTY);
                        pullToRefreshListView.onRefreshComplete();
                        // 105: not logged in
                        if (response.getErrorCode() == 105) {
                            // Passes this activity to the pull-down form of the relogin helper,
                            // and the current rows stay unchanged.
                            LoginHelper.getInstance().pullDownAfterRelogin(null, FundTransactionRecordActivity.this);
                        } else {
                            // Any result other than 1 leaves the existing rows as they are.
                            if (response.getResult() == 1) {
                                adapter.refresh(response.getTransactionRecords());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        emptyView.setEmptyViewStyle(EmptyView.STYLE_ERROR);
                        pullToRefreshListView.onRefreshComplete();
                        RequestManager.showErrorToast(mContext, error);
                    }
                });
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PostParaMap map = PostParaMap.getInitPostParaMap();
        // The page number comes from the adapter, so appended pages follow whatever it has already
        // loaded.
        map.put("pageIndex", "" + adapter.getNextPage());
        map.put("pageSize", "8");

        emptyView.setEmptyViewStyle(EmptyView.STYLE_LOADING);
        RequestManager.getInstance().getFundTransactionRecords(TAG, map,
                new Response.Listener<FundTransactionRecordBean>() {
                    @Override
                    public void onResponse(FundTransactionRecordBean response) {
                        emptyView.setEmptyViewStyle(EmptyView.STYLE_EMPTY);
                        pullToRefreshListView.onRefreshComplete();
                        if (response.getErrorCode() == 105) {
                            LoginHelper.getInstance().pullUpAfterRelogin(null, FundTransactionRecordActivity.this);
                        } else {
                            // Records are appended only on result 1; any other result leaves the
                            // list unchanged.
                            if (response.getResult() == 1) {
                                adapter.loadMore(response.getTransactionRecords());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        emptyView.setEmptyViewStyle(EmptyView.STYLE_ERROR);
                        pullToRefreshListView.onRefreshComplete();
                        RequestManager.showErrorToast(mContext, error);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads page 1, which replaces the rows loaded by earlier
        // pull-ups.
        onPullDownToRefresh(null);
    }
}
