/*
 * Drives the message center end to end against the stub server. A logged-in user with two messages
 * opens the list from the main screen, opens one message, reopens the list to see its read state,
 * and then marks everything read. The second test stops the shared Volley queue so the mark-read
 * request is still waiting when the list screen pauses. It then restarts the queue and checks that
 * the server recorded the read. The helpers find a tab's list or the home tab's adapter among the
 * screen's fragments, and reload starts a fresh list screen so every count comes from a new fetch.
 */
package com.cyvolio.xunleijr.page.me.messagecenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.MessageCenterAdapter;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.main.MainActivity;
import com.cyvolio.xunleijr.page.me.MeAccounts;
import com.cyvolio.xunleijr.widget.title.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import host.AppDriver;
import host.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class MessageCenterTest {

    /** The bell's list; a message opened shows as read on reload; then all are marked read. */
    @Test
    public void openedMessageIsReadAndAllCanBeMarked() {
        MeAccounts.loggedInWithFundAccount("13600000031"); // two messages: welcome, account opened
        MainActivity main = MeAccounts.meTab();
        main.findViewById(R.id.chtextNewMessage).performClick();
        FragmentActivity center = (FragmentActivity) AppDriver.followStarted();
        // Kept for the click below; this waits until both messages of the home tab are laid out
        // after the header row.
        ListView list = list(center, HomeMessageCenterFragment.class, 2);
        // Both messages start unread, so the unread count equals the row count.
        assertEquals(2, adapter(center).getUnreadCount());
        // Picking the bulletin button moves the pager to page 1, which loads its own list of 3
        // rows, so the tabs hold separate lists.
        center.findViewById(R.id.rbBiddingMessageCenterFragment).performClick();
        assertEquals(1, ((ViewPager) center.findViewById(R.id.viewpager)).getCurrentItem());
        list(center, BulletinFragment.class, 3);

        list.performItemClick(list.getChildAt(1), 1, 1); // the newest, after the list's header row
        Activity detail = AppDriver.followStarted();
        assertTrue(detail instanceof MessageCenterDetailActivity);
        assertEquals("基金账户开通成功", ((TextView) detail.findViewById(R.id.textMessageTitle)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.textMessageContent)).getText().toString().startsWith("您的基金账户已开通"));
        AppDriver.idle(500); // reading it

        // A new screen fetches the list again, so the read flag seen next is the server's, not one
        // the old adapter set locally.
        center = reload();
        MessageCenterAdapter adapter = adapter(center);
        // Adapter positions leave out the header, so item 0 is the row clicked at list position 1;
        // one message is now read and one is still unread.
        assertEquals(1, adapter.getItem(0).getHasRead());
        assertEquals(1, adapter.getUnreadCount());

        TextView markAll = ((TitleBar) center.findViewById(R.id.tbMessageCenter)).getOKTextView();
        markAll.performClick();
        // Marking all read goes through the network, so the toast is polled for; the reload after
        // it must then count zero unread.
        assertTrue(AppDriver.waitFor(() -> "标记已读成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, adapter(reload()).getUnreadCount());
        // A second tap with nothing unread answers at once with the already-marked toast, with no
        // wait needed.
        markAll.performClick();
        assertEquals("您已标记过啦！", ShadowToast.getTextOfLatestToast());
    }

    /** A message opened while its mark-read request still waits in the queue is read on the server. */
    @Test
    public void messageOpenedIsReadThoughTheListPauses() {
        MeAccounts.loggedInWithFundAccount("13600000032");
        ActivityController<MessageCenterListActivity> center =
                Robolectric.buildActivity(MessageCenterListActivity.class).setup();
        ListView list = list(center.get(), HomeMessageCenterFragment.class, 2);
        // The screens send their requests through this same queue from RequestManager, so stopping
        // it holds all of them back.
        RequestQueue network = RequestManager.getRequestQueue();
        boolean[] done = new boolean[1];
        // The listener sees every finished request; |= keeps the flag true once the mark-read URL
        // has finished, whatever finishes after it.
        network.addRequestFinishedListener(request -> done[0] |= ApiUrls.URL_MARK_READ.equals(request.getUrl()));
        // Stopped before the click, so the mark-read request is queued but not sent until after
        // the pause below.
        network.stop();
        list.performItemClick(list.getChildAt(1), 1, 1);
        center.pause(); // the detail screen comes up
        network.start();
        // The reload runs only after the restarted queue has finished the mark-read request, so
        // its count of 1 unread out of 2 reflects what the server stored.
        assertTrue(AppDriver.waitFor(() -> done[0]));
        assertEquals(1, adapter(reload()).getUnreadCount());
    }

    /**
     * Starts the list screen from the application context and waits for its home tab to show both
     * messages before handing it back.
     */
    private static FragmentActivity reload() {
        FragmentActivity center = (FragmentActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterListActivity.class));
        list(center, HomeMessageCenterFragment.class, 2);
        return center;
    }

    /** The tab's list, once its first page has come with the given number of rows. */
    private static ListView list(FragmentActivity center, Class<? extends Fragment> tab, int rows) {
        // If several fragments match the tab class, the last one wins; if none matches, the list
        // stays null, so the tab must already be attached.
        ListView list = null;
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                list = ((PullToRefreshListView) f.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
            }
        }
        final ListView shown = list;
        // getCount includes the header row, so rows = 2 means a count of 3; a child count above 1
        // also requires the rows to be laid out, so the caller can use getChildAt(1).
        assertTrue(AppDriver.waitFor(() -> shown.getCount() == 1 + rows && shown.getChildCount() > 1));
        return shown;
    }

    /**
     * Returns the adapter of the first home-tab fragment found, or null when the screen has none.
     */
    private static MessageCenterAdapter adapter(FragmentActivity center) {
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeMessageCenterFragment) {
                return ((HomeMessageCenterFragment) f).getAdapter();
            }
        }
        return null;
    }
}
