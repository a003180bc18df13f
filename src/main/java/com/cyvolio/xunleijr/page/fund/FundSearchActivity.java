/*
 * Searches funds by keyword, lists every match and opens a fund's detail page when a row is
 * tapped. The SearchView reports typing through onChangedSearch, submission through onSearch and
 * clearing through onClearSearch. The first two store the keyword and call requestSearchResults,
 * which clears the list, sends one request for all matches and writes a count or a no-result
 * message into tvSearchContent. Pending requests share TAG and are cancelled on pause.
 */
package com.cyvolio.xunleijr.page.fund;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.tool.utils.NetworkUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.FundSearchAdapter;
import com.cyvolio.xunleijr.bean.FundsListBean;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.webview.WebViewHelper;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.searchview.SearchView;

/**
 * 基金超市搜索用Activity
 */
public class FundSearchActivity extends BaseSwipeActivity implements SearchView.SearchViewListener {

    @Bind(R.id.searchView)
    SearchView searchView;
    @Bind(R.id.tvSearchContent)
    TextView tvSearchContent;
    @Bind(R.id.listContent)
    ListView listContent;

    FundSearchAdapter searchAdapter;
    public String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_search;
    }

    @Override
    public void initView() {
        // The activity itself receives the search box callbacks.
        searchView.setSearchViewListener(this);
        searchAdapter = new FundSearchAdapter(mContext);
        listContent.setAdapter(searchAdapter);

        listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FundsListBean.FundsArrayFundsListBean  info = (FundsListBean.FundsArrayFundsListBean)parent.getItemAtPosition(position);
                WebViewHelper.openWebViewActivity(mContext, info.getFundName(), info.getFundDetailsUrl());
            }
        });
    }

    @Override
    public void onChangedSearch(String keyword) {
        this.keyword = keyword;
        // Empty text sends nothing and leaves the list unchanged. Otherwise the pending request is
        // cancelled first, so a reply for an older keyword cannot replace newer results.
        if (!TextUtils.isEmpty(this.keyword)) {
            tvSearchContent.setVisibility(View.VISIBLE);
            RequestManager.getInstance().cancelRequests(TAG);
            requestSearchResults();
        }
    }

    @Override
    public void onClearSearch() {
        searchAdapter.clear();
        tvSearchContent.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        RequestManager.getInstance().cancelRequests(TAG);
    }

    @Override
    public void onSearch(String keyword) {
        // The count label is hidden when offline. Unlike onChangedSearch, this path neither
        // cancels earlier requests nor skips an empty keyword.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            tvSearchContent.setVisibility(View.VISIBLE);
        } else {
            tvSearchContent.setVisibility(View.GONE);
        }
        this.keyword = keyword;
        requestSearchResults();
    }

    private void requestSearchResults() {
        // A new map for each search. pageSize 100000 asks for all matches in one page, and
        // fundType and sequenceType are fixed at -1 whatever the market screen's filters are.
        PostParaMap mParaMap = PostParaMap.getInitPostParaMap();
        mParaMap.put("pageIndex", "1");
        mParaMap.put("pageSize", "100000");
        mParaMap.put("fundType", "-1");
        mParaMap.put("sequenceType", "-1");
        mParaMap.put("keyword", keyword);
        // Old rows vanish at once, so a failed or non-1 reply leaves an empty list.
        searchAdapter.clear();

        RequestManager.getInstance().getFundsList(TAG, mParaMap, new Response.Listener<FundsListBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(FundsListBean response) {
                if (response.getResult() == 1) {
                    searchAdapter.refresh(response.getFundsArray());
                    if (searchAdapter.getCount() == 0) {
                        tvSearchContent.setText("没有找到相关的结果");
                    } else {
                        // Example: a reply with five funds gives 共有5个搜索结果.
                        tvSearchContent.setText("共有" + response.getFundsArray().size() + "个搜索结果");
                    }
                } else {
                    tvSearchContent.setText("没有找到相关的结果");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                RequestManager.showErrorToast(mContext, error);
                tvSearchContent.setText("没有找到相关的结果");
            }
        });
    }
}
