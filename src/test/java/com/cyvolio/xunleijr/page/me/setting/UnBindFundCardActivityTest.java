/*
 * Drives the fund-card unbinding flow end to end against the stub server. A logged-in user with an
 * opened fund account and a fund password set through Users.fundPassword opens the individual
 * account screen and confirms the change-card dialog. That leads to UnBindFundCardActivity, where
 * a wrong six-digit password must clear the grid and leave the screen open, while the right one
 * must finish it. The account screen is then paused and resumed so it shows the card's new state.
 * The fund password has to be on the server before the unbind screen is given a password, which is
 * why it is set first.
 */
package com.cyvolio.xunleijr.page.me.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.page.login.LoginScreen;
import com.cyvolio.xunleijr.page.me.MeAccounts;
import com.cyvolio.xunleijr.widget.password.GridPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppDriver;
import host.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class UnBindFundCardActivityTest {

    /** The account screen's 解绑 asks, then a wrong fund password is refused and the right one unbinds the card. */
    @Test
    public void cardUnbound() throws Exception {
        String phone = "15000000281";
        MeAccounts.loggedIn(phone);
        // A GET to the open-fund-account URL made as the logged-in user, so the account screen has
        // a fund account and card to show; its answer is not used.
        MeAccounts.request("GET", ApiUrls.OPEN_FUND_ACCOUNT_URL);
        Users.fundPassword(phone, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndividualAccountActivity.class);
        ActivityController<IndividualAccountActivity> controller = Robolectric.buildActivity(IndividualAccountActivity.class, intent).setup();
        TextView card = controller.get().findViewById(R.id.tvFundBankCard);
        // The card label ends in the last four digits of this user's phone, which ties the shown
        // card to this user.
        assertTrue(Users.shows(card, "尾号(0281)"));
        controller.get().findViewById(R.id.tvChangeFundCard).performClick();
        LoginScreen.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        Activity unbind = AppDriver.followStarted();
        assertTrue(unbind instanceof UnBindFundCardActivity);
        GridPasswordView grid = unbind.findViewById(R.id.gridPasswordView);
        grid.setText("111111");
        // The grid emptying is the sign that the answer for the wrong password arrived; the screen
        // stays open for another try.
        assertTrue(AppDriver.waitFor(() -> grid.getText().length() == 0));
        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(unbind.isFinishing());

        grid.setText("123456");
        assertTrue(AppDriver.waitFor(unbind::isFinishing));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Cycling the account screen through pause and resume, as coming back to it would, lets it
        // show the unbound state.
        controller.pause().resume();
        assertTrue(Users.shows(card, "未绑卡"));
    }
}
