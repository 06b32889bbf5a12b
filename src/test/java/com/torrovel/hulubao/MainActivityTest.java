/*
 * Checks where MainActivity sends the user, keyed on the "version_name" string in the "user"
 * preferences. Without it the guide starts at once. With the current version name the home tabs
 * start after a delay. A back press with the activity destroyed before that delay ends means
 * nothing starts.
 */
package com.torrovel.hulubao;

import android.content.Context;
import android.os.Looper;

import com.torrovel.hulubao.activity.GuideActivity;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J01, the start: the guide on a first launch, the splash then the home tabs on a later one. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    @Test
    public void aFirstLaunchShowsTheGuide() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLaterLaunchGoesFromTheSplashToTheHomeTabs() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before MainActivity is built and
        // reads it.
        app.getSharedPreferences("user", 0).edit().putString("version_name", CommonUtil.getVersionName(app)).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Nothing started by 2000 ms and the home tabs started by 2100 ms places the splash delay
        // above 2000 ms and at most 2100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeTabActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringTheSplashLeavesTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user", 0).edit().putString("version_name", CommonUtil.getVersionName(app)).commit();
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // The clock passes the same 2100 ms that brought in the home tabs in the test above, so a
        // start still pending would show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
