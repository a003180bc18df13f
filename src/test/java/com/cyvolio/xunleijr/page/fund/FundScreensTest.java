/*
 * Robolectric tests that drive the fund screens. They tap views, wait with AppDriver for the
 * server's answers, and then check list rows, titles and the web pages that open. Screens that a
 * tap opens are followed with AppDriver.followStarted. Web pages are checked through the title
 * extra of the last started intent.
 */
package com.cyvolio.xunleijr.page.fund;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.bean.FundsListBean.FundsArrayFundsListBean;
import com.cyvolio.xunleijr.bean.FundsTopicBean;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.main.MainActivity;
import com.cyvolio.xunleijr.page.me.MeAccounts;
import com.cyvolio.xunleijr.page.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AppDriver;
import host.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class FundScreensTest {

    /** The main screen once the server's picks fill the Fund tab. */
    private static Activity mainWithPicks() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.viewVFundChoice1).findViewById(R.id.textFundsChoiceTitel);
        // The first pick's title stays empty until the server's picks arrive, so its text shows
        // that the data has loaded.
        assertTrue(AppDriver.waitFor(() -> title.getText().length() > 0));
        AppDriver.idle(2500); // a user's taps are half a second apart (ClickUtils drops faster ones)
        return main;
    }

    /** The title of the web page the app opened last. */
    private static String openedPageTitle() {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // started screen exactly once.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("title");
    }

    private static void tapRow(ListView list, int position) {
        // The row View comes straight from the adapter, and the position also serves as the item
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A vertical pick's title opens its topic, listing the topic's funds. */
    @Test
    public void topicListsItsFunds() {
        Activity main = mainWithPicks();
        main.findViewById(R.id.viewVFundChoice1).findViewById(R.id.textFundsChoiceTitel).performClick();
        FundChoiceActivity topic = (FundChoiceActivity) AppDriver.followStarted();
        // The first vertical pick leads to topic 103.
        assertEquals(103, topic.getIntent().getIntExtra("fundsTopicID", 0));

        assertTrue(AppDriver.waitFor(() -> topic.listviewFund.getCount() == 3));
        assertEquals("指数定投", ((TextView) topic.titleBar.findViewById(R.id.tvTitle)).getText().toString());
        String[] names = {"明川沪深300", "松涛中证500", "云杉创业板"};
        for (int i = 0; i < names.length; i++) {
            // The rows keep the server's order.
            assertEquals(names[i], ((FundsTopicBean.FundsArrayEntity) topic.listviewFund.getItemAtPosition(i)).getFundShortName());
        }
        tapRow(topic.listviewFund, 1);
        // Tapping the second row opens a web page titled with that fund's short name.
        assertEquals("松涛中证500", openedPageTitle());
    }

    /** A topic opened after another (whose data is saved) shows nothing of that other one. */
    @Test
    public void topicShowsNoOtherTopicsData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundChoiceActivity.class)
                .putExtra("fundsTopicID", 103).putExtra("fundsChoicTitle", "指数定投");
        // With the queue stopped, the topic screen can only show what it had before its request,
        // and that must be nothing.
        RequestManager.getRequestQueue().stop(); // the server's answer comes later
        FundChoiceActivity topic = Robolectric.buildActivity(FundChoiceActivity.class, intent).setup().get();
        assertEquals(0, topic.listviewFund.getCount());
        RequestManager.getRequestQueue().start();
        // After the restart, the held request is delivered and fills in the three funds of topic
        // 103.
        assertTrue(AppDriver.waitFor(() -> topic.listviewFund.getCount() == 3));
    }

    private static void tapTab(FundMarkerActivity market, int tab) {
        ((ViewGroup) market.mDropDownMenu.getChildAt(0)).getChildAt(tab * 2).performClick();
    }

    private static FundsArrayFundsListBean row(FundMarkerActivity market, int position) {
        return (FundsArrayFundsListBean) market.fundListView.getItemAtPosition(position);
    }

    /** The market sorted by last week's return, paged up to its end, then filtered by type. */
    @Test
    public void marketSortsPagesAndFilters() {
        Activity main = mainWithPicks();
        main.findViewById(R.id.textMoreFund).performClick();
        FundMarkerActivity market = (FundMarkerActivity) AppDriver.followStarted();
        ListView list = market.fundListView;
        // The market's first page holds 8 funds.
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 8));

        tapTab(market, 1);
        shadowOf(market.sortListView).performItemClick(1); // 最近一周收益
        // Sorting by last week's return puts fund 990003 first.
        assertTrue(AppDriver.waitFor(() -> "990003".equals(row(market, 0).getFundCode())));

        // Each pull-up loads one more page of 8. The third pull-up finds nothing more, which shows
        // as the no-more-data toast, and the count stays at 24.
        MeAccounts.pullUp(market.refreshScrollView);
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 16));
        MeAccounts.pullUp(market.refreshScrollView);
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 24));
        MeAccounts.pullUp(market.refreshScrollView);
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(24, list.getCount());
        for (int i = 1; i < 24; i++) {
            // The sort order holds across all pages: each row's return is no lower than the next
            // row's.
            assertTrue(row(market, i - 1).getProfitRate() >= row(market, i).getProfitRate());
        }

        tapTab(market, 0);
        shadowOf(market.typeListView).performItemClick(2); // 债券型
        // The type filter at position 2 (bond funds) leaves three rows, all of fund type 2.
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 3));
        String[] bonds = {"990011", "990012", "990013"}; // by last week's return
        for (int i = 0; i < 3; i++) {
            assertEquals(bonds[i], row(market, i).getFundCode());
            assertEquals(2, row(market, i).getFundType());
        }
        tapRow(list, 0);
        assertEquals("明川纯债债券型证券投资基金", openedPageTitle());
    }


    /** A finger's tap at the middle of the view, given to whatever the screen shows there. */
    private static void touch(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // These are window coordinates of the view's center. The events go through the real touch
        // dispatch, instead of performClick, and hit whatever is drawn at that point.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes at the same point 50 ms after the down, so it reads as a tap. The
        // idle lets posted work, such as the click, run.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(100);
    }

    /**
     * A search from the market's title bar that finds funds, clearing it, and one that finds
     * none; the bar's back arrow still closes the market.
     */
    @Test
    public void searchFindsFundsOrShowsNone() {
        FundMarkerActivity market = (FundMarkerActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), FundMarkerActivity.class));
        // The title bar's right icon opens the search screen.
        touch(market, market.titleBar.findViewById(R.id.ivOk));
        FundSearchActivity screen = (FundSearchActivity) AppDriver.followStarted();

        // The search view's first child is its text field, and its second child is the clear
        // button.
        EditText input = (EditText) screen.searchView.getChildAt(0);
        input.setText("云杉"); // searches as the text changes
        // The text finds four results, and the label shows that count.
        assertTrue(AppDriver.waitFor(() -> "共有4个搜索结果".equals(screen.tvSearchContent.getText().toString())));
        assertEquals(4, screen.listContent.getCount());
        tapRow(screen.listContent, 0);
        assertTrue(openedPageTitle().startsWith("云杉"));
        screen.searchView.getChildAt(1).performClick(); // clear: results and label go
        assertEquals(0, screen.listContent.getCount());
        assertEquals(View.GONE, screen.tvSearchContent.getVisibility());

        input.setText("没有这只基金");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // and the keyboard's search key
        // A search with no match shows the label with the no-result message and leaves the list
        // empty.
        assertTrue(AppDriver.waitFor(() -> "没有找到相关的结果".equals(screen.tvSearchContent.getText().toString())));
        assertEquals(View.VISIBLE, screen.tvSearchContent.getVisibility());
        assertEquals(0, screen.listContent.getCount());

        touch(market, market.titleBar.findViewById(R.id.ivBack));
        // The back arrow finishes the market and starts no other screen.
        assertTrue(market.isFinishing());
        assertNull(shadowOf(market).getNextStartedActivity());
    }
}
