package com.cyvolio.xunleijr.page.launch;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import host.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheGuide() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
