/*
 * Checks the screens opened from the Me tab's fund account rows: the holdings list, the day
 * profit-or-loss tab paged to its end, the transaction records paged to their end, and the account
 * info screen fed a bean through its intent. Each test uses its own phone number, logs in with a
 * fund account through MeAccounts and, except for the info screen, taps a row and follows the
 * started activity. Paging uses MeAccounts.pullUp, which returns once each load has come, so list
 * counts can be read right after it.
 */
package com.cyvolio.xunleijr.page.me.fundaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.tool.utils.NumberFormatUtil;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.bean.AssetsUserTotalInfoBean;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.main.MainActivity;
import com.cyvolio.xunleijr.page.me.MeAccounts;
import com.cyvolio.xunleijr.page.me.fundaccount.fundsprofitorloss.FundsProfitOrLossActivity;
import com.cyvolio.xunleijr.page.me.fundaccount.fundsprofitorloss.FundsYestardayProfitOrLossFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import host.AppDriver;
import host.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class FundAccountTest {

    /** The holdings row of the Me tab lists the confirming purchase and the funds held. */
    @Test
    public void holdingsAreListed() {
        MeAccounts.loggedInWithFundAccount("13600000011");
        MainActivity main = MeAccounts.meTab();
        main.findViewById(R.id.llHoldFunds).performClick();
        Activity holdings = AppDriver.followStarted();
        assertTrue(holdings instanceof HoldOnFundsActivity);
        ListView held = holdings.findViewById(R.id.listHoldOn2);
        // listHoldOn2 holds the four funds held, and listHoldOn1 holds the one confirming
        // purchase.
        assertTrue(AppDriver.waitFor(() -> held.getAdapter().getCount() == 4));
        assertEquals(1, ((ListView) holdings.findViewById(R.id.listHoldOn1)).getAdapter().getCount());
        assertEquals("您有1笔确认中的交易,共1,000.00元", ((TextView) holdings.findViewById(R.id.textTitle1)).getText().toString());
        // A child count of 4 means all four rows are laid out, not just counted by the adapter.
        assertEquals(4, held.getChildCount());
    }

    /** The day profit/loss row opens the day tab; pull-ups page it to its end (90 days, 20 a page). */
    @Test
    public void profitOrLossIsPagedToItsEnd() {
        MeAccounts.loggedInWithFundAccount("13600000012");
        MainActivity main = MeAccounts.meTab();
        main.findViewById(R.id.llFundsDayProfitOrLoss).performClick();
        Activity screen = AppDriver.followStarted();
        assertTrue(screen instanceof FundsProfitOrLossActivity);
        PullToRefreshListView ptr = null;
        // The day tab is the fragment of type FundsYestardayProfitOrLossFragment; if none is
        // attached, ptr stays null and the next line throws.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof FundsYestardayProfitOrLossFragment) {
                ptr = f.getView().findViewById(R.id.lvPullToRefresh);
            }
        }
        ListView list = ptr.getRefreshableView();
        // the header row of the list and the adapter's own head row come before the days
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 2 + 20));
        // Four pull-ups load pages two to five: 20 + 20 + 20 + 20 + 10 gives the 90 days.
        for (int pages = 1; pages < 5; pages++) {
            MeAccounts.pullUp(ptr);
        }
        assertEquals(2 + 90, list.getCount());
        // A pull-up past the last page still starts and ends a load, but adds no rows.
        MeAccounts.pullUp(ptr);
        assertEquals(2 + 90, list.getCount());
    }

    /** The records row lists the purchases; a pull-up reaches the empty page. */
    @Test
    public void recordsArePagedToTheirEnd() {
        MeAccounts.loggedInWithFundAccount("13600000013");
        MainActivity main = MeAccounts.meTab();
        main.findViewById(R.id.llTransactionRecord).performClick();
        Activity screen = AppDriver.followStarted();
        assertTrue(screen instanceof FundTransactionRecordActivity);
        PullToRefreshListView ptr = screen.findViewById(R.id.pullToRefreshListView);
        ListView list = ptr.getRefreshableView();
        // One header row plus the five purchases, which fit on a single page.
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 1 + 5));
        MeAccounts.pullUp(ptr);
        // The pull-up reached the empty page, so the count stays the same.
        assertEquals(1 + 5, list.getCount());
    }

    /** Nothing opens the account info screen; run from its intent, it shows the bean it is given, then reloads. */
    @Test
    public void accountInfoShowsItsExtraAndReloads() {
        MeAccounts.loggedInWithFundAccount("13600000014");
        // A one-element array lets the lambda store the answer where the test can read it.
        final AssetsUserTotalInfoBean[] bean = new AssetsUserTotalInfoBean[1];
        // Fetches the same totals the screen would show; null is passed as the error listener.
        RequestManager.getInstance().getAssetsUserTotalInfo("test", PostParaMap.getInitPostParaMap(),
                response -> bean[0] = response, null);
        assertTrue(AppDriver.waitFor(() -> bean[0] != null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundsAccountInfoActivity.class);
        intent.putExtra("mAssetsUserTotalInfoBean", bean[0]);
        // as on a device, the intent is handed over as a parcel
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a parcel and reading it back makes the bean pass through its
        // Parcelable code, as it does between activities on a device.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        // The rebuilt extras need the app's class loader to turn the bean back into its class.
        intent.setExtrasClassLoader(FundsAccountInfoActivity.class.getClassLoader());

        Activity info = AppDriver.start(intent);
        // The amount is the bean's fund total formatted by NumberFormatUtil.formatMoney.
        assertEquals(NumberFormatUtil.formatMoney(bean[0].getFundTotalMoney()),
                ((TextView) info.findViewById(R.id.textFundAmount)).getText().toString());
        assertEquals("持有4支,", ((TextView) info.findViewById(R.id.textHoldFundsCount)).getText().toString());
        // the parcel does not carry the confirming count: the reload brings it
        TextView confirming = info.findViewById(R.id.textConfirmFundsCount);
        // Waits because the confirming count appears only once the screen's own reload has been
        // answered.
        assertTrue(AppDriver.waitFor(() -> confirming.getText().toString().equals("确认中1笔")));
    }
}
