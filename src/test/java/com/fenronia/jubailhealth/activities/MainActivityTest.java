/*
 * Robolectric tests for MainActivity, a single WebView screen. It loads the home page, shows and
 * hides a spinner dialog as pages start and finish, and keeps links inside the WebView with Back
 * stepping through history. Unlike HomeActivity, it never leaves on a load error.
 */
package com.fenronia.jubailhealth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String HOME = "http://www.event-site.example/home-2/";

    @Test
    public void plainScreenLoadsHomePageWithSpinnerAndIgnoresLoadErrors() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView web = shadowOf(main.wv_web);
        assertEquals(HOME, web.getLastLoadedUrl());

        WebViewClient client = web.getWebViewClient();
        client.onPageStarted(main.wv_web, HOME, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client.onPageFinished(main.wv_web, HOME);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The older four-argument error callback, with a host lookup failure for the main page,
        // must start nothing and leave the activity running.
        client.onReceivedError(main.wv_web, WebViewClient.ERROR_HOST_LOOKUP, "host lookup failed", HOME);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void linkLoadsInsideAndBackStepsThroughHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shares HomeActivityTest's static check, so both screens are held to the same link and
        // Back behaviour.
        HomeActivityTest.assertLinkStaysInsideAndBackStepsThroughHistory(main, main.wv_web);
    }
}
