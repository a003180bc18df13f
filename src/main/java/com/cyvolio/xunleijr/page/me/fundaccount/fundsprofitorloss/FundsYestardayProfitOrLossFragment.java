/*
 * Shows a paged list of yesterday's profit-or-loss records, requested with profitOrLossType "1",
 * and apart from that value it follows the past fragment line for line. Pull-down replaces the
 * list with page 1 and pull-up appends the adapter's next page. The fragment reloads on every
 * resume and cancels its logTag requests on pause. Error code 105 hands the pull to LoginHelper
 * instead of touching the list.
 */
package com.cyvolio.xunleijr.page.me.fundaccount.fundsprofitorloss;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.FundsProfitOrLossAdapter;
import com.cyvolio.xunleijr.bean.FundsProfitOrLossBean;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.login.LoginHelper;
import com.cyvolio.xunleijr.pagebase.PullToRefreshBaseListFragment;
import com.cyvolio.xunleijr.widget.listemptyview.EmptyView;

/**
 * 昨日盈亏
 */
public class FundsYestardayProfitOrLossFragment extends PullToRefreshBaseListFragment
{
    @Bind(R.id.lvPullToRefresh)
    PullToRefreshListView pullToRefreshListView;//加载更多listview
    @Bind(R.id.empTextView)
    EmptyView emptyView;

    FundsProfitOrLossAdapter adapter;

    /**
     * Must run after activity is assigned in initView, because the adapter is built with it.
     */
    private void initAdapter() {
        adapter = new FundsProfitOrLossAdapter(activity);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_funds_profit_or_loss;
    }

    @Override
    public void initView(View view) {
        activity = getActivity();

        // The empty view appears while the adapter holds no rows; its style starts as loading on
        // pull-down and turns to empty once a reply arrives.
        pullToRefreshListView.setEmptyView(emptyView);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//设置上下拉刷新
        pullToRefreshListView.setOnRefreshListener(this);
        initAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling by logTag stops late replies for this fragment, and onRefreshComplete clears
        // an indicator that a cancelled reply would otherwise have closed.
        RequestManager.getInstance().cancelRequests(logTag);
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PostParaMap paramsMap = PostParaMap.getInitPostParaMap();
        // Page 1 of 20 rows means a full reload; "1" is what makes this the yesterday list.
        paramsMap.put("pageIndex","1");
        paramsMap.put("pageSize","20");
        paramsMap.put("profitOrLossType","1");

        emptyView.setEmptyViewStyle(EmptyView.STYLE_LOADING);
        RequestManager.getInstance().getFundsProfitOrLoss(logTag,paramsMap, new Response.Listener<FundsProfitOrLossBean>() {
            @Override
            public void onResponse(FundsProfitOrLossBean response) {
                emptyView.setEmptyViewStyle(EmptyView.STYLE_EMPTY);
                // 105: login required
                if (response.getErrorCode() == 105) {
                    // The 105 branch leaves the refresh indicator running; the relogin helper gets
                    // this fragment so it can go on from there.
                    LoginHelper.getInstance().pullDownAfterRelogin(null,FundsYestardayProfitOrLossFragment.this);
                } else {
                    pullToRefreshListView.onRefreshComplete();
                    // For a reply of, say, 5 records, the adapter receives 6 entries with null
                    // first; null or empty lists get no null added.
                    if (response.getProfitOrLossArray() != null && response.getProfitOrLossArray().size() != 0) {
                        response.getProfitOrLossArray().add(0, null);
                    }
                    adapter.refresh(response.getProfitOrLossArray());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pullToRefreshListView.onRefreshComplete();
                RequestManager.showErrorToast(activity,error);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PostParaMap paramsMap = PostParaMap.getInitPostParaMap();
        // The adapter's next page number, turned into a string for the post map.
        paramsMap.put("pageIndex",adapter.getNextPage()+"");
        paramsMap.put("pageSize","20");
        paramsMap.put("profitOrLossType","1");

        RequestManager.getInstance().getFundsProfitOrLoss(logTag,paramsMap, new Response.Listener<FundsProfitOrLossBean>() {
            @Override
            public void onResponse(FundsProfitOrLossBean response) {
                // No null is added on load-more, and error code 105 goes to the pull-up relogin
                // path instead of the pull-down one.
                emptyView.setEmptyViewStyle(EmptyView.STYLE_EMPTY);
                if (response.getErrorCode() == 105) {
                    LoginHelper.getInstance().pullUpAfterRelogin(null,FundsYestardayProfitOrLossFragment.this);
                } else {
                    pullToRefreshListView.onRefreshComplete();
                    adapter.loadMore(response.getProfitOrLossArray());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pullToRefreshListView.onRefreshComplete();
                RequestManager.showErrorToast(activity,error);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null argument is never read, so this behaves like a user pull-down each time the
        // fragment resumes.
        onPullDownToRefresh(null);
    }
}
