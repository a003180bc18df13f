/*
 * Lists the user's held funds in two sections, built from one server response split by fund
 * status. Status 1 goes to the first list with a summary title, and status 2 goes to the second.
 * Each onResume calls onRefresh, which also serves as the pull-to-refresh callback. It fetches the
 * holdings, fills both adapters, sets up the title bar action and then calls updateListVisibility
 * to show only non-empty sections, or the empty view. Rows open their detail URL in a web view.
 * onPause cancels the request by TAG and stops the refresh spinner.
 */
package com.cyvolio.xunleijr.page.me.fundaccount;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.GradationScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cyvolio.tool.utils.NumberFormatUtil;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.FundsHoldOnAdapter1;
import com.cyvolio.xunleijr.adapter.FundsHoldOnAdapter2;
import com.cyvolio.xunleijr.bean.FundsHoldOnBean;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.webview.WebViewHelper;
import com.cyvolio.xunleijr.pagebase.PullToRefreshBaseScrollViewActivity;
import com.cyvolio.xunleijr.widget.listemptyview.EmptyView;
import com.cyvolio.xunleijr.widget.listview.NoScrollListView;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class HoldOnFundsActivity extends PullToRefreshBaseScrollViewActivity {

    @Bind(R.id.tbTitleBar)
    TitleBar tbTitleBar;
    @Bind(R.id.textTitle1)
    TextView textTitle1;
    @Bind(R.id.textTitle2)
    TextView textTitle2;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    @Bind(R.id.listHoldOn2)
    NoScrollListView listHoldOn2;
    @Bind(R.id.listHoldOn1)
    NoScrollListView listHoldOn1;
    @Bind(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView pullRefreshScrollview;

    /**
     * Created once in initView and refilled on each successful refresh. updateListVisibility
     * treats null adapters as a separate case.
     */
    FundsHoldOnAdapter2 holdOnAdapter2;
    FundsHoldOnAdapter1 holdOnAdapter1;

    private void initTitleBar() {
        tbTitleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tbTitleBar.getOKTextView().setText("我的\"鸡\"地");
    }

    /**
     * Chooses which section titles, lists and empty view are visible from the two adapters' item
     * counts. It runs after every refresh response, successful or not.
     */
    private void updateListVisibility() {
        if (holdOnAdapter1 != null && holdOnAdapter2 != null) {
            // For example, 3 status-1 items and 0 status-2 items skip this branch and the next
            // one, and the third branch shows only section 1.
            if (holdOnAdapter2.getItems().size() + holdOnAdapter1.getItems().size() == 0) {
                textTitle1.setVisibility(View.GONE);
                textTitle2.setVisibility(View.GONE);
                listHoldOn1.setVisibility(View.GONE);
                listHoldOn2.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else if (holdOnAdapter1.getItems().size() == 0) {
                textTitle1.setVisibility(View.GONE);
                listHoldOn1.setVisibility(View.GONE);
                textTitle2.setVisibility(View.VISIBLE);
                listHoldOn2.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else if (holdOnAdapter2.getItems().size() == 0) {
                textTitle1.setVisibility(View.VISIBLE);
                listHoldOn1.setVisibility(View.VISIBLE);
                textTitle2.setVisibility(View.GONE);
                listHoldOn2.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else {
                textTitle1.setVisibility(View.VISIBLE);
                listHoldOn1.setVisibility(View.VISIBLE);
                textTitle2.setVisibility(View.VISIBLE);
                listHoldOn2.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

        } else {
            // Reached only when an adapter is missing. It hides that adapter's section and leaves
            // the empty view untouched.
            if (holdOnAdapter2 == null || holdOnAdapter2.getItems() == null) {
                textTitle2.setVisibility(View.GONE);
                listHoldOn2.setVisibility(View.GONE);
            }
            if (holdOnAdapter1 == null || holdOnAdapter1.getItems() == null) {
                textTitle1.setVisibility(View.GONE);
                listHoldOn1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds up getTradeAmount over the items. An empty list gives 0. For example, amounts 100.5 and
     * 200 give 300.5.
     */
    public double sumTradeAmount(List<FundsHoldOnBean.HoldOnFundsArrayEntity> items) {
        double s = 0;
        for (FundsHoldOnBean.HoldOnFundsArrayEntity item : items) {
            s += item.getTradeAmount();
        }
        return s;
    }

    /**
     * Returns a new list of the items whose fund status equals status, keeping their order. The
     * input list is not modified, and an empty input gives an empty list.
     */
    public List<FundsHoldOnBean.HoldOnFundsArrayEntity> filterByStatus(List<FundsHoldOnBean.HoldOnFundsArrayEntity> items, int status) {
        List<FundsHoldOnBean.HoldOnFundsArrayEntity> arrayEntities = new ArrayList<FundsHoldOnBean.HoldOnFundsArrayEntity>();
        for (FundsHoldOnBean.HoldOnFundsArrayEntity item : items) {
            if (item.getFundStatus() == status) {
                arrayEntities.add(item);
            }
        }
        return arrayEntities;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_funds_holdon;
    }

    @Override
    public void initView() {

        initTitleBar();

        // The activity itself receives pull-to-refresh events through onRefresh.
        pullRefreshScrollview.setOnRefreshListener(this);
        holdOnAdapter1 = new FundsHoldOnAdapter1(mContext);
        listHoldOn1.setAdapter(holdOnAdapter1);
        listHoldOn1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FundsHoldOnBean.HoldOnFundsArrayEntity entity = (FundsHoldOnBean.HoldOnFundsArrayEntity) parent.getItemAtPosition(position);
                // Section 1 rows open their detail page under a fixed title, while section 2 rows
                // use the fund's name as the title.
                WebViewHelper.openWebViewActivity(mContext, "交易明细", entity.getFundDetailsUrl());
            }
        });

        holdOnAdapter2 = new FundsHoldOnAdapter2(mContext);
        listHoldOn2.setAdapter(holdOnAdapter2);
        listHoldOn2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FundsHoldOnBean.HoldOnFundsArrayEntity entity = (FundsHoldOnBean.HoldOnFundsArrayEntity) parent.getItemAtPosition(position);
                WebViewHelper.openWebViewActivity(mContext, entity.getFundName(), entity.getFundDetailsUrl());
            }
        });
        // Runs before any data arrives. Both adapters are empty then, so only the empty view is
        // shown until the first refresh completes.
        updateListVisibility();

    }

    @Override
    public void onPause() {
        super.onPause();
        RequestManager.getInstance().cancelRequests(TAG);
        // Stops the refresh indicator because the cancelled request will not call
        // onRefreshComplete itself.
        pullRefreshScrollview.onRefreshComplete();
    }

    /**
     * Never reads refreshView, so onResume can call it with null.
     */
    @Override
    public void onRefresh(final PullToRefreshBase<GradationScrollView> refreshView) {
        PostParaMap map = PostParaMap.getInitPostParaMap();
        // The empty view shows its loading style during the request and switches to empty or error
        // in the callbacks.
        emptyView.setEmptyViewStyle(EmptyView.STYLE_LOADING);
        // Gives focus to the first section title, likely to keep focus off the lists in the scroll
        // view.
        textTitle1.setFocusable(true);
        textTitle1.setFocusableInTouchMode(true);
        textTitle1.requestFocus();
        RequestManager.getInstance().getFundsHoldOn(TAG, map, new Response.Listener<FundsHoldOnBean>() {
            @Override
            public void onResponse(final FundsHoldOnBean response) {
                // Both callbacks end the refresh gesture first, so the spinner stops whatever the
                // result.
                pullRefreshScrollview.onRefreshComplete();
                emptyView.setEmptyViewStyle(EmptyView.STYLE_EMPTY);
                // Only result 1 updates the title bar and lists. Any other result leaves the
                // adapters as they were, but the empty view style is still set to empty.
                if (response.getResult() == 1) {
                    // The title bar action is shown only when the response reports active funds,
                    // and its click opens the URL from this same response.
                    if (response.getActiveFundNum() == 0) {
                        tbTitleBar.getOKTextView().setVisibility(View.GONE);
                    } else {
                        tbTitleBar.getOKTextView().setVisibility(View.VISIBLE);
                        tbTitleBar.setOKOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewHelper.openWebViewActivity(mContext, "我的\"鸡\"地", response.getActiveFundURL());
                            }
                        });
                    }
                    // Status 2 fills the second list and status 1 fills the first, both from the
                    // same holdings array.
                    holdOnAdapter2.refresh(filterByStatus(response.getHoldOnFundsArray(), 2));
                    List<FundsHoldOnBean.HoldOnFundsArrayEntity> holdon1 = filterByStatus(response.getHoldOnFundsArray(), 1);
                    holdOnAdapter1.refresh(holdon1);
                    String sum = NumberFormatUtil.formatMoney(sumTradeAmount(holdon1));
                    // For example, two confirming trades summing to 300.5 are shown as the count 2
                    // and the formatted total in the first section title.
                    textTitle1.setText("您有" + holdon1.size() + "笔确认中的交易,共" + sum + "元");
                }
                // Runs even for a non-1 result, so visibility follows whatever the adapters
                // currently hold.
                updateListVisibility();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pullRefreshScrollview.onRefreshComplete();
                // Switching the empty view to its error style matters only when the empty view is
                // visible, that is, when both lists are empty.
                emptyView.setEmptyViewStyle(EmptyView.STYLE_ERROR);
                RequestManager.showErrorToast(mContext, error);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the holdings on every resume, including the first one after initView.
        onRefresh(null);
    }
}
