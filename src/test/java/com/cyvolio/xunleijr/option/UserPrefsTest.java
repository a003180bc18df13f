/*
 * Robolectric tests of UserPrefs. They read the "share_data" preferences directly, to check what
 * is actually stored as well as what the getters return.
 */
package com.cyvolio.xunleijr.option;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import host.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** What the start, login and gesture jobs keep on the device. */
@RunWith(AppRunner.class)
public class UserPrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void passwordIsStoredEncryptedAndReadBack() {
        UserPrefs.setPassword(context, "e9a5b934db6905019371cfe0d9a9ede8");
        // The raw stored value must not contain the plain text, yet getPassword returns the plain
        // text unchanged, so the value is decoded on read.
        String stored = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("passwd", "");
        assertFalse(stored.contains("e9a5b934db6905019371cfe0d9a9ede8"));
        assertEquals("e9a5b934db6905019371cfe0d9a9ede8", UserPrefs.getPassword(context));
    }

    @Test
    public void gesturePasswordBelongsToThePhone() {
        UserPrefs.setPhone(context, "13000000001");
        UserPrefs.setGesturePassword(context, "01258");
        assertTrue(UserPrefs.hasGesturePassword(context));
        assertEquals("01258", UserPrefs.getGesturePassword(context));
        // The gesture password is stored under the phone number as its key, and not as plain text.
        assertNotEquals("01258", context.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("13000000001", ""));

        UserPrefs.setPhone(context, "13000000002");
        // A different phone finds no gesture password, so each number has its own.
        assertFalse(UserPrefs.hasGesturePassword(context));
    }

    @Test
    public void amountsAreHiddenUntilShown() {
        // When nothing has been saved, amounts default to hidden.
        assertTrue(UserPrefs.isHideMoney(context));
        UserPrefs.setHideMoney(context, false);
        assertFalse(UserPrefs.isHideMoney(context));
    }
}
