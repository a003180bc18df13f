/*
 * Robolectric test of the SpannableUtils builder, checking that text appended after the first
 * piece gets the span that is set right after it.
 */
package com.cyvolio.tool.utils;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import host.AppRunner;

import static org.junit.Assert.assertEquals;

/** The rich text the register screen's protocol line is built with. */
@RunWith(AppRunner.class)
public class SpannableUtilsTest {

    @Test
    public void buildAppendsTheLastPieceWithItsSpans() {
        ClickableSpan link = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };
        SpannableStringBuilder text = SpannableUtils.newBuilder("read ").append("terms")
                .setClickSpan(link).build(RuntimeEnvironment.getApplication());
        assertEquals("read terms", text.toString());
        // The span covers only "terms". It starts after the 5 characters of "read " and ends at 5
        // + 5 = 10.
        assertEquals(5, text.getSpanStart(link));
        assertEquals(10, text.getSpanEnd(link));
    }
}
