/*
 * Checks the activation code list: copying a code puts it on the clipboard with a toast, and
 * tapping the mark sets the code to used and back to unused. Every check after a change opens a
 * new screen through firstRow, so what it reads is what the server stored, not what the old row
 * shows. firstRow waits until the first page has come and a row is laid out before returning it.
 */
package com.cyvolio.xunleijr.page.me;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.xunleijr.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AppDriver;
import host.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class ActivationCodeTest {

    /** A code is copied to the clipboard, marked used (seen on reload), then marked unused again. */
    @Test
    public void codeIsCopiedAndMarked() {
        MeAccounts.loggedInWithFundAccount("13600000021");
        View row = firstRow(); // opened as the web page's link opens it
        String code = ((TextView) row.findViewById(R.id.tvMemberCode)).getText().toString();
        // The copy link puts the row's code on the clipboard as the clip's first item.
        row.findViewById(R.id.textActivatedCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("激活码已复制到粘贴板", ShadowToast.getTextOfLatestToast());

        TextView mark = row.findViewById(R.id.textActivatedMark);
        assertEquals("标记为已使用", mark.getText().toString());
        mark.performClick();
        // The label changes only once the server has answered, which is why the test waits.
        assertTrue(AppDriver.waitFor(() -> mark.getText().toString().equals("标记为未使用")));

        // A new screen reloads the list from the server, so the same code staying first and its
        // label reading used show the mark was stored.
        row = firstRow();
        assertEquals(code, ((TextView) row.findViewById(R.id.tvMemberCode)).getText().toString());
        TextView used = row.findViewById(R.id.textActivatedMark);
        assertEquals("标记为未使用", used.getText().toString());
        // The same tap on a used code sets it back to unused.
        used.performClick();
        assertTrue(AppDriver.waitFor(() -> used.getText().toString().equals("标记为已使用")));
        // A third screen, loaded afresh, confirms the server kept the code as unused.
        assertEquals("标记为已使用", ((TextView) firstRow().findViewById(R.id.textActivatedMark)).getText().toString());
    }

    /** A new activation code screen, once its first page (8 codes) has come: its first code's row. */
    private static View firstRow() {
        Activity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ActivationCodeActivity.class));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // A count of 1 + 8 is the list's header row plus one page of eight codes; a child count
        // above 1 means a code row is laid out, so getChildAt can return it.
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 1 + 8 && list.getChildCount() > 1));
        return list.getChildAt(1); // after the list's header row
    }
}
