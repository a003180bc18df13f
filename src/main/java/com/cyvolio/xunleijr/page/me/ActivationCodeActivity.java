/*
 * Screen listing the member's activation codes in a pull-to-refresh list that loads eight rows per
 * request. Pulling down asks for page 1 and replaces the adapter's rows. Pulling up asks for the
 * page the adapter reports as next and appends. Each onResume starts a pull-down, so the list
 * reloads whenever the screen returns. Tapping a row's mark posts its checked state and updates
 * the row's bean only when the server answers result 1. Error code 105 hands off to LoginHelper to
 * log in again. Every request is tagged with TAG so that onDestroy can cancel them all together.
 */
package com.cyvolio.xunleijr.page.me;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.ActivationCodeAdapter;
import com.cyvolio.xunleijr.bean.ActivationCodeBean;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.login.LoginHelper;
import com.cyvolio.xunleijr.pagebase.PullToRefreshBaseListActivity;
import com.cyvolio.xunleijr.widget.listemptyview.EmptyView;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class makes this activity usable as the list's refresh listener in initView, which
 * sends pull gestures to onPullDownToRefresh and onPullUpToRefresh.
 */
public class ActivationCodeActivity extends PullToRefreshBaseListActivity {
    /**
     * These three fields are filled by the generated ViewBinder and set back to null by its
     * unbind.
     */
    @Bind(R.id.tbTitleBar)
    TitleBar tbTitleBar;

    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.emptyView)
    EmptyView emptyView;

    /**
     * Created in initView and read by both refresh paths; it holds the loaded rows and tracks the
     * next page number.
     */
    private ActivationCodeAdapter adapter;

    private void initBackButton() {
        tbTitleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_activation_code;
    }

    @Override
    public void initView() {
        // mContext is set before anything else because the adapter and both error toasts use it.
        mContext = this;
        initBackButton();

        // BOTH turns on both gestures: pull-down for a reload and pull-up for the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);

        ListView listView = pullToRefreshListView.getRefreshableView();
        // The list shows emptyView only while the adapter has no rows; the refresh callbacks
        // switch its style between loading, empty and error.
        listView.setEmptyView(emptyView);

        adapter = new ActivationCodeAdapter(mContext);
        adapter.setOnMarkClickListener(new ActivationCodeAdapter.OnMarkClickListener() {
            @Override
            public void onMarkClick(final CheckedTextView checkedTextView) {
                // The adapter must have tagged the row view with its MemberCodeListShareBean; a
                // tag of another type would make this cast throw ClassCastException.
                final ActivationCodeBean.MemberCodeListShareBean shareBean = (ActivationCodeBean.MemberCodeListShareBean) checkedTextView.getTag();

                PostParaMap map = PostParaMap.getInitPostParaMap();
                map.put("memberId", shareBean.getMemberId() + "");
                // The checked state is read when the request is sent: checked sends markType "1",
                // and unchecked sends "0".
                map.put("markType", (checkedTextView.isChecked() ? 1 : 0) + "");

                // Both the response and error listeners dismiss this dialog, so it closes however
                // the request ends.
                showProgressDialog();
                // Tagged with TAG, so onDestroy also cancels a pending mark.
                RequestManager.getInstance().postJson(TAG, ApiUrls.MARK_ACTIVATION_CODE, map,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                dismissProgressDialog();
                                try {
                                    int result = response.getInt("result");
                                    if (1 == result) {
                                        // The bean is updated only on result 1, and it re-reads
                                        // isChecked here, so a checked row gets isAlreadyUse 1.
                                        // Any other result leaves the bean unchanged and does not
                                        // redraw the list.
                                        shareBean.setIsAlreadyUse(checkedTextView.isChecked() ? 1 : 0);
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    // A response without an integer "result" is only logged; the
                                    // dialog has already been dismissed above.
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissProgressDialog();
                                RequestManager.showErrorToast(mContext, error);
                            }
                        });
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The title bar's back button also routes here, so both paths close the screen the same
        // way.
        this.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh indicator when the screen pauses. Requests keep running until
        // onDestroy cancels them.
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling under TAG stops both list and mark callbacks once the screen is gone; a mark
        // sent before a pause still answers and closes its progress dialog.
        RequestManager.getInstance().cancelRequests(TAG);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PostParaMap map = PostParaMap.getInitPostParaMap();
        // A pull-down always asks for page 1 with eight rows, whatever has been loaded so far.
        map.put("pageIndex", "1");
        map.put("pageSize", "8");

        // Shows the loading style while the request is in flight; both listeners replace it.
        emptyView.setEmptyViewStyle(EmptyView.STYLE_LOADING);
        RequestManager.getInstance().getActivationCode(TAG, map,
                new Response.Listener<ActivationCodeBean>() {
                    @Override
                    public void onResponse(ActivationCodeBean response) {
                        // The style is reset to empty before the result is checked, so it is ready
                        // if the list ends up with no rows.
                        emptyView.setEmptyViewStyle(EmptyView.STYLE_EMPTY);
                        pullToRefreshListView.onRefreshComplete();

                        // 105: not logged in
                        if (response.getErrorCode() == 105) {
                            // Passes this activity to the pull-down form of the relogin helper,
                            // and the current rows are left as they are.
                            LoginHelper.getInstance().pullDownAfterRelogin(null, ActivationCodeActivity.this);
                        } else {
                            // Any result other than 1 keeps the rows already shown.
                            if (response.getResult() == 1) {
                                adapter.refresh(response.getMemberCodeList());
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
        // The adapter decides the page number, so this code does not track paging itself.
        map.put("pageIndex", "" + adapter.getNextPage());
        map.put("pageSize", "8");

        emptyView.setEmptyViewStyle(EmptyView.STYLE_LOADING);
        RequestManager.getInstance().getActivationCode(TAG, map,
                new Response.Listener<ActivationCodeBean>() {
                    @Override
                    public void onResponse(ActivationCodeBean response) {
                        emptyView.setEmptyViewStyle(EmptyView.STYLE_EMPTY);
                        pullToRefreshListView.onRefreshComplete();
                        if (response.getErrorCode() == 105) {
                            LoginHelper.getInstance().pullUpAfterRelogin(null, ActivationCodeActivity.this);
                        } else {
                            // Appends the returned list after the rows already in the adapter.
                            adapter.loadMore(response.getMemberCodeList());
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
        // Passing null is fine here because onPullDownToRefresh never reads refreshView.
        onPullDownToRefresh(null);
    }
}
