/*
 * Shows the user's personal messages as a pull-to-refresh list, fetched in pages of eight with
 * category 1 through getMessage. Pulling down and every resume replace the rows with page 1, and
 * pulling up appends the page the adapter names next. Tapping an unread row marks it read in the
 * adapter at once, posts a mark-read request for its id and then opens
 * MessageCenterDetailActivity. MessageCenterListActivity reaches the same adapter through
 * getAdapter to count unread rows and to mark all of them read.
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
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.pagebase.PullToRefreshBaseListFragment;
import com.cyvolio.xunleijr.widget.listemptyview.EmptyView;

import org.json.JSONObject;

public class HomeMessageCenterFragment extends PullToRefreshBaseListFragment {
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView mPullRefreshListView;
    @Bind(R.id.evEmptyView)
    EmptyView evEmptyView;

    /**
     * Shared with MessageCenterListActivity through getAdapter, so its unread state is what the
     * title-bar mark-all action checks.
     */
    private MessageCenterAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_message_center;
    }

    @Override
    public void initView(View view) {
        activity = getActivity();

        // Set the mode to pull from both the start and end of the list.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(this);
        adapter = new MessageCenterAdapter(activity, 0);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setEmptyView(evEmptyView);

        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the list's header-aware adapter, so it takes the
                // raw position, while the adapter's own index needs the shift below.
                MessageBean.MessageDetailsEntity messageDetail = (MessageBean.MessageDetailsEntity) parent.getItemAtPosition(position);
                logd("messageDetail.getHasRead()=" + messageDetail.getHasRead());
                // Only an unread row, with hasRead 0, is marked and posted, and a row that is
                // already read just opens the detail screen.
                if (messageDetail.getHasRead() == 0) {
                    // the list's refresh header takes position 0
                    adapter.markAsRead(position - 1);
                    // Only this message's id is sent, whereas the title-bar action in
                    // MessageCenterListActivity posts to the same URL with no id.
                    PostParaMap paraMap = PostParaMap.getInitPostParaMap();
                    paraMap.put("messageId", "" + messageDetail.getMessageId());
                    // The success response is not checked. Only a network error is reported,
                    // through a toast. Tagged with its URL, not logTag, so the pause that the
                    // detail screen brings does not cancel it.
                    RequestManager.getInstance().postJson(ApiUrls.URL_MARK_READ, ApiUrls.URL_MARK_READ, paraMap,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    RequestManager.showErrorToast(activity, error);
                                }
                            });
                }

                // The detail screen opens whether or not the row was unread, so the mark-read post
                // runs while it is showing.
                Intent i = new Intent(activity, MessageCenterDetailActivity.class);
                i.putExtra("header", "消息详情");
                i.putExtra("title", messageDetail.getMessageTitle());
                i.putExtra("details", messageDetail.getDetails());
                i.putExtra("time", messageDetail.getMessageTime());
                startActivity(i);
            }
        });
    }

    /**
     * Lets the hosting activity read the unread count and mark all rows, and it returns null until
     * initView has run.
     */
    public MessageCenterAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling by logTag drops the pending list loads, not the mark-read requests.
        RequestManager.getInstance().cancelRequests(logTag);
        // Stops any running refresh animation so that it is not left spinning when the page comes
        // back.
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the return from a detail screen, and the null
        // argument is not used.
        onPullDownToRefresh(null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // LOADING shows during the request, then EMPTY on success or ERROR on failure, and the
        // list shows this view only while it holds no rows.
        evEmptyView.setEmptyViewStyle(EmptyView.STYLE_LOADING);
        PostParaMap paraMap = PostParaMap.getInitPostParaMap();
        paraMap.put("pageIndex", "1");
        paraMap.put("pageSize", "8");
        paraMap.put("category", 1 + ""); //1 消息管理
        RequestManager.getInstance().getMessage(logTag, paraMap, new Response.Listener<MessageBean>() {
                    @Override
                    public void onResponse(MessageBean response) {
                        evEmptyView.setEmptyViewStyle(EmptyView.STYLE_EMPTY);
                        mPullRefreshListView.onRefreshComplete();
                        // Only result 1 replaces the rows, while another result still ends the
                        // refresh and keeps the old rows.
                        if (1 == response.getResult()) {
                            adapter.refresh(response.getMessageDetails());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure ends the refresh and shows the error as a toast, keeping the
                        // existing rows.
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
        // The adapter gives the next page index, and pageSize stays 8 like the page-1 request so
        // that both count pages alike.
        paraMap.put("pageIndex", adapter.getNextPage() + "");
        paraMap.put("pageSize", "8");
        paraMap.put("category", 1 + "");
        RequestManager.getInstance().getMessage(logTag, paraMap, new Response.Listener<MessageBean>() {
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
