/*
 * Shows the message center's bulletins as a pull-to-refresh list, loaded in pages of eight with
 * category 2 through getSystemMessage. Pulling down and every resume replace the rows with page 1,
 * and pulling up appends the page the adapter names next. All list requests carry logTag, so
 * onPause can cancel whatever is still pending. Tapping a row opens MessageCenterDetailActivity
 * with that row's title, details and time, and bulletins are never marked read here.
 */
package com.cyvolio.xunleijr.page.me.messagecenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.MessageCenterAdapter;
import com.cyvolio.xunleijr.bean.MessageBean;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.pagebase.PullToRefreshBaseListFragment;
import com.cyvolio.xunleijr.widget.listemptyview.EmptyView;

public class BulletinFragment extends PullToRefreshBaseListFragment {
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView mPullRefreshListView;
    @Bind(R.id.evEmptyView)
    EmptyView evEmptyView;

    private MessageCenterAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bulletin;
    }

    @Override
    public void initView(View view) {
        activity = getActivity();
        // BOTH turns on both gestures, and with this fragment as the listener they reach
        // onPullDownToRefresh and onPullUpToRefresh.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(this);
        adapter = new MessageCenterAdapter(activity, 1);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setEmptyView(evEmptyView);

        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the list's header-aware adapter, so the raw
                // position is the right one to pass here.
                MessageBean.MessageDetailsEntity messageDetail = (MessageBean.MessageDetailsEntity) parent.getItemAtPosition(position);

                // MessageCenterDetailActivity reads back these extra keys, and it leaves a view
                // unset when a string is null or the time is 0.
                Intent i = new Intent(activity, MessageCenterDetailActivity.class);
                i.putExtra("header", "公告详情");
                i.putExtra("title", messageDetail.getMessageTitle());
                i.putExtra("details", messageDetail.getDetails());
                i.putExtra("time", messageDetail.getMessageTime());
                startActivity(i);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending list loads by tag and ends any running refresh animation before the
        // fragment leaves the screen.
        RequestManager.getInstance().cancelRequests(logTag);
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the return from the detail screen, and
        // onPullDownToRefresh does not use the null argument.
        onPullDownToRefresh(null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // LOADING shows while the request runs, then EMPTY on success or ERROR on failure, and the
        // list shows this view only while it has no rows.
        evEmptyView.setEmptyViewStyle(EmptyView.STYLE_LOADING);
        PostParaMap paraMap = PostParaMap.getInitPostParaMap();
        paraMap.put("pageIndex", "1");
        paraMap.put("pageSize", "8");
        paraMap.put("category", 2 + ""); //2 公告管理
        RequestManager.getInstance().getSystemMessage(logTag, paraMap, new Response.Listener<MessageBean>() {
                    @Override
                    public void onResponse(MessageBean response) {
                        evEmptyView.setEmptyViewStyle(EmptyView.STYLE_EMPTY);
                        mPullRefreshListView.onRefreshComplete();
                        // Only result 1 replaces the rows, while any other result still ends the
                        // refresh and keeps the old rows.
                        if (1 == response.getResult()) {
                            adapter.refresh(response.getMessageDetails());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure ends the refresh and shows the error as a toast, leaving the
                        // loaded rows as they were.
                        evEmptyView.setEmptyViewStyle(EmptyView.STYLE_ERROR);
                        mPullRefreshListView.onRefreshComplete();
                        RequestManager.showErrorToast(activity, error);
                    }
                });
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        evEmptyView.setEmptyViewStyle(EmptyView.STYLE_LOADING);

        PostParaMap paraMap = PostParaMap.getInitPostParaMap();
        // The adapter decides the next page index, and pageSize stays 8 as in the page-1 request
        // so that both count pages the same way.
        paraMap.put("pageIndex", adapter.getNextPage() + "");
        paraMap.put("pageSize", "8");
        paraMap.put("category", 2 + "");
        RequestManager.getInstance().getSystemMessage(logTag, paraMap,
                new Response.Listener<MessageBean>() {
                    @Override
                    public void onResponse(MessageBean response) {
                        evEmptyView.setEmptyViewStyle(EmptyView.STYLE_EMPTY);
                        mPullRefreshListView.onRefreshComplete();
                        adapter.loadMore(response.getMessageDetails());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        evEmptyView.setEmptyViewStyle(EmptyView.STYLE_ERROR);
                        mPullRefreshListView.onRefreshComplete();
                        RequestManager.showErrorToast(activity, error);
                    }
                });
    }
}
