/*
 * Checks the Me tab of MainActivity for users that MeAccounts sets up with or without a fund
 * account. With an account, the tab shows the totals and the eye switch masks and restores them,
 * recording the choice in UserPrefs. Without one, an empty view offers to open an account. After
 * the server's session ends, the tab logs in again with the saved account. MONEY is the form a
 * shown amount must take.
 */
package com.cyvolio.xunleijr.page.main;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.page.me.MeAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import host.AppDriver;
import host.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class FragmentMeTest {

    /**
     * Digits grouped by commas with exactly two decimals: 1,000.00 and 12.50 match, while 1000.00
     * and the masked "* * * *" do not.
     */
    private static final String MONEY = "\\d{1,3}(,\\d{3})*\\.\\d\\d";

    /** The Me tab shows the fund account's totals; the eye switch masks and shows them. */
    @Test
    public void meTabShowsTotalsAndTheSwitchHidesThem() {
        // With a fund account, the tab shows totals, one confirming purchase and four funds held.
        MeAccounts.loggedInWithFundAccount("13600000001");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = MeAccounts.meTab();
        TextView amount = main.findViewById(R.id.textFundAmount);
        assertTrue(amount.getText().toString().matches(MONEY));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llFundsAccountOpen).getVisibility());
        assertEquals("确认中1笔", ((TextView) main.findViewById(R.id.textConfirmFundsCount)).getText().toString());
        String shown = amount.getText().toString();
        CheckedTextView eye = main.findViewById(R.id.cbPasswordSwitch);
        assertEquals("显示", eye.getText().toString()); // ticked while the amount shows
        assertTrue(eye.isChecked());

        // The first tap masks the amount and unticks the box; isHideMoney reads false after this
        // tap and true after the tap that shows the amount again.
        eye.performClick();
        assertEquals("* * * *", amount.getText().toString());
        assertFalse(eye.isChecked());
        assertFalse(UserPrefs.isHideMoney(app));

        // The pause keeps the second tap from being dropped as too close to the first.
        AppDriver.idle(3000); // a user's next tap
        eye.performClick();
        // A short idle gives the screen time to restore the amount before it is read.
        AppDriver.idle(100);
        assertEquals(shown, amount.getText().toString());
        assertTrue(UserPrefs.isHideMoney(app));
    }

    /** Without a fund account the Me tab says so and offers to open one. */
    @Test
    public void withoutFundAccountTheTabOffersToOpenOne() {
        MeAccounts.loggedIn("13600000002");
        // Started directly rather than through meTab, because meTab waits for four funds held,
        // which this user does not have.
        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(2).performClick();
        // The null check comes first because the empty view does not exist until the Me tab has
        // been built.
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.llFundsAccountEmpty) != null
                && main.findViewById(R.id.llFundsAccountEmpty).getVisibility() == View.VISIBLE));
        // Without an account, the amount field shows this text instead of a sum, so MONEY would
        // not match it.
        assertEquals("未开户", ((TextView) main.findViewById(R.id.textFundAmount)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.llFundsAccountOpen).getVisibility());
    }

    /** 105: when the server's session has ended, the Me tab logs in again with the saved account and shows the totals. */
    @Test
    public void endedSessionLogsInAgainSilently() {
        MeAccounts.loggedInWithFundAccount("13600000003");
        // Logs out on the server with the app's cookie, while the app still counts itself logged
        // in.
        MeAccounts.request("POST", ApiUrls.LOGOUT_URL); // the session ends on the server
        // meTab returns only after the totals came, which here needs the tab's silent login to
        // succeed first.
        MeAccounts.meTab(); // the totals came
        assertTrue(AccountState.getInstance().isLoggedIn());
    }
}
