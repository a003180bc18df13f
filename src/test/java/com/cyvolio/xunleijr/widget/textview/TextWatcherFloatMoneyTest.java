/*
 * Checks TextWatcherFloatMoney by attaching it to a plain EditText and editing the text as typing
 * or pasting would, then reading what the watcher left. The instance initializer attaches a new
 * watcher to a new EditText for each test, since JUnit creates one test instance per test method.
 */
package com.cyvolio.xunleijr.widget.textview;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import host.AppRunner;

import static org.junit.Assert.assertEquals;

/** The amount input rule (no screen attaches it yet), on an EditText as a user types into it. */
@RunWith(AppRunner.class)
public class TextWatcherFloatMoneyTest {

    private final EditText amount = new EditText(RuntimeEnvironment.getApplication());

    {
        amount.addTextChangedListener(new TextWatcherFloatMoney());
    }

    @Test
    public void deletingTheLeadingDigitKeepsTheOtherDigits() {
        amount.setText("10123");
        // Deleting the first 1 of 10123 leaves 0123, and the watcher drops the leading zero to
        // give 123.
        amount.getText().delete(0, 1);
        assertEquals("123", amount.getText().toString());
    }

    @Test
    public void pastedLeadingZeroWithThreeDecimalsKeepsTwo() {
        amount.setText("01.234");
        // Both rules apply at once: the leading zero is dropped and the third decimal is cut.
        assertEquals("1.23", amount.getText().toString());
    }

    @Test
    public void secondDotTypedInsideTheAmountIsDropped() {
        amount.setText("12.5");
        amount.setSelection(1);
        // Inserting a dot after the 1 would give 1.2.5, which has two dots, so the watcher undoes
        // the insert.
        amount.getText().insert(1, ".");
        assertEquals("12.5", amount.getText().toString());
    }
}
