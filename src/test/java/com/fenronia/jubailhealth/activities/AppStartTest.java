/*
 * Robolectric tests of the start-up route. The launcher intent resolves to SplashActivity, which
 * hands off to HomeActivity, and the no-internet screen's retry leads back to SplashActivity. Each
 * test builds activities through setup() and inspects the intents they queued, rather than letting
 * those intents run.
 */
package com.fenronia.jubailhealth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenronia.jubailhealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomeScreenWithTabsAndHomePage() {
        // Resolves the launcher entry from the merged manifest, so this fails if the launcher is
        // moved off SplashActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.fenronia.jubailhealth");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Already finishing after setup, because onCreate calls finish right after starting
        // HomeActivity.
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Builds HomeActivity from the exact intent the splash queued. This shows that the
        // hand-off intent alone is enough to start it with three tabs and the home page loaded.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals(3, home.tabLayout.getTabCount());
        assertEquals("http://www.event-site.example/home-2/", shadowOf(home.wv_web).getLastLoadedUrl());
    }

    @Test
    public void noInternetScreenIgnoresBackAndRetriesFromSplashInAFreshTask() {
        NoInternetActivity activity = Robolectric.buildActivity(NoInternetActivity.class).setup().get();
        // Back must be ignored: this screen is left only through a tap.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.errorScreen.performClick();
        assertEquals(activity.getString(R.string.tab_anywhere_retry), activity.tapAnyWhere.getText().toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // An exact flag match. The retry clears the whole old task, so Back cannot return to any
        // screen from before the retry.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }
}
