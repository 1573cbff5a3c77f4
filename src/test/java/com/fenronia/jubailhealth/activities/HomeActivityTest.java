/*
 * Robolectric tests of HomeActivity: the tabs and their icon states, the side menu, the spinner
 * tied to page loads, the switch to NoInternetActivity on lost network or a failed main-frame
 * load, in-WebView navigation with Back, and layout direction by language. Each test starts from a
 * fresh HomeActivity built in startHome. Each one inspects the WebView through its ShadowWebView,
 * which records loads without fetching anything. WebViewClient callbacks are invoked by hand to
 * simulate page progress and errors. MainActivityTest reuses the static link-and-Back check.
 */
package com.fenronia.jubailhealth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.fenronia.jubailhealth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Expected page URLs. They must match the URLs hard-coded for the tabs and side menu. SPEAKERS
     * is an ordinary link that belongs to no tab and is used for in-WebView navigation.
     */
    private static final String HOME = "http://www.event-site.example/home-2/";
    private static final String SCHEDULE = "http://www.event-site.example/scientific-program-mobile/";
    private static final String CONTACT = "http://www.event-site.example/contact-mobile/";
    private static final String SPEAKERS = "http://www.event-site.example/speakers/";

    private HomeActivity home;
    private ShadowWebView web;

    @Before
    public void startHome() {
        // setup() runs create, start, resume and visible, so the first home page load has already
        // happened when a test begins. Tests also call it again midway to get a new home screen
        // under the same shadow connectivity state.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        web = shadowOf(home.wv_web);
    }

    private void assertIcons(int homeIcon, int scheduleIcon, int contactIcon) {
        int[] icons = {homeIcon, scheduleIcon, contactIcon};
        // Checks all three tabs at once, so a test catches both a missing selected icon and a
        // stale one left on the previous tab.
        for (int i = 0; i < 3; i++)
            assertEquals(icons[i], shadowOf(home.tabLayout.getTabAt(i).getIcon()).getCreatedFromResId());
    }

    /**
     * Runs the drawer's slide to its end: it moves only while the window is drawn.
     */
    private boolean drawerOpenWhenSettled() {
        // An offscreen canvas exists only so draw() has somewhere to render.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Fifty steps of 20 ms give about one second of virtual time. Main-looper time is
        // interleaved with draws that advance the drawer's slide, which is enough for it to fully
        // open or close.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            home.getWindow().getDecorView().draw(canvas);
        }
        return home.drawerLayout.isDrawerOpen(home.drawer_view);
    }

    private void assertNoInternetScreenOpened() {
        // getNextStartedActivity removes the intent it returns, so each call checks a newly queued
        // start.
        assertEquals(NoInternetActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeScreenLoadsHomePageWithSpinnerWhileItLoads() {
        assertEquals(home.getString(R.string.app_name), home.headerTitle.getText().toString());
        assertEquals("Contact Us", home.tabLayout.getTabAt(2).getText());
        assertIcons(R.mipmap.ic_home_selected, R.mipmap.ic_schedule, R.mipmap.ic_contact);
        // Loaded during setup, before any tab is touched.
        assertEquals(HOME, web.getLastLoadedUrl());

        // The callbacks are driven by hand; the shadow WebView does not fire them itself.
        web.getWebViewClient().onPageStarted(home.wv_web, HOME, null);
        // The latest dialog is the ZLoading spinner, because it is the last dialog created.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        web.getWebViewClient().onPageFinished(home.wv_web, HOME);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachTabLoadsItsPageAndAloneHasItsSelectedIcon() {
        // Selecting tab 1 from the default tab 0 must both load its page and move the selected
        // icon.
        home.tabLayout.getTabAt(1).select();
        assertEquals(SCHEDULE, web.getLastLoadedUrl());
        assertIcons(R.mipmap.ic_home, R.mipmap.ic_schedule_selected, R.mipmap.ic_contact);
        home.tabLayout.getTabAt(2).select();
        assertEquals(CONTACT, web.getLastLoadedUrl());
        assertIcons(R.mipmap.ic_home, R.mipmap.ic_schedule, R.mipmap.ic_contact_selected);
        // Returning to tab 0 must load the home page again and restore its selected icon, so
        // selection handling covers every tab and not only the initial state.
        home.tabLayout.getTabAt(0).select();
        assertEquals(HOME, web.getLastLoadedUrl());
        assertIcons(R.mipmap.ic_home_selected, R.mipmap.ic_schedule, R.mipmap.ic_contact);
    }

    @Test
    public void sideMenuRowsOpenTheirPagesAndCloseTheDrawer() {
        // The menu icon opens the drawer. The slide must run to its end before isDrawerOpen
        // reports it open.
        home.ic_menu.performClick();
        assertTrue(drawerOpenWhenSettled());
        ListView menu = home.findViewById(R.id.lv_menu);
        assertEquals(4, menu.getCount());
        // A fresh row view comes straight from the adapter, checking that it shows MenuObj titles
        // in list order.
        TextView row = menu.getAdapter().getView(1, null, menu).findViewById(R.id.title_tv);
        assertEquals("Schedule", row.getText().toString());

        // Position 1 reaches SideMenuFragment's listener, which calls openUrl with the Schedule
        // URL. The checks that follow show that openUrl also selects the matching tab's icon and
        // closes the drawer.
        menu.performItemClick(row, 1, 1);
        assertEquals(SCHEDULE, web.getLastLoadedUrl());
        assertIcons(R.mipmap.ic_home, R.mipmap.ic_schedule_selected, R.mipmap.ic_contact);
        assertFalse(drawerOpenWhenSettled());

        home.ic_menu.performClick();
        assertTrue(drawerOpenWhenSettled());
        // Row 3's URL belongs to no tab, so every tab must show its plain icon afterwards. A null
        // view is enough because the listener uses only the position.
        menu.performItemClick(null, 3, 3);
        assertEquals("http://www.event-site.example/", web.getLastLoadedUrl());
        assertIcons(R.mipmap.ic_home, R.mipmap.ic_schedule, R.mipmap.ic_contact);
        assertFalse(drawerOpenWhenSettled());
    }

    @Test
    public void withoutNetworkHomeStartAndPagesOpenNoInternetScreen() {
        ConnectivityManager connectivityManager = home.getSystemService(ConnectivityManager.class);
        // A network that exists but is DISCONNECTED. This proves isConnected is consulted, not
        // just whether a network is present.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Selecting a tab while offline must open NoInternetActivity and finish the home screen
        // instead of loading.
        home.tabLayout.getTabAt(1).select();
        assertNoInternetScreenOpened();

        // No active network at all, the null branch of haveNetworkConnection, is now checked at
        // start-up of a new HomeActivity.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        startHome();
        assertNoInternetScreenOpened();
    }

    /**
     * Reports a failed load through the callback that the WebView uses from API 23.
     */
    private void receiveError(final String url, final boolean forMainFrame) {
        // A minimal request whose isForMainFrame value decides the outcome. The other members only
        // satisfy the interface.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return forMainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "host lookup failed"; }
        };
        // Calls the three-argument overload directly, so HomeActivity must handle errors through
        // this form.
        web.getWebViewClient().onReceivedError(home.wv_web, request, error);
    }

    @Test
    public void loadErrorOpensNoInternetScreenAndTheNextHomeScreenGetsItsOwnSpinner() {
        web.getWebViewClient().onPageStarted(home.wv_web, HOME, null);
        // A failed sub-resource, such as an image, must be ignored: the home screen keeps running.
        receiveError(HOME + "logo.png", false);
        assertFalse(home.isFinishing());
        // Only a main-frame failure counts as lost internet.
        receiveError(HOME, true);
        assertNoInternetScreenOpened();

        // The spinner from the first screen, still left over after that screen finished.
        Dialog leftOver = ShadowDialog.getLatestDialog();
        startHome();
        web.getWebViewClient().onPageStarted(home.wv_web, HOME, null);
        // ZLoading must build a new dialog for the new activity. Its showing check compares the
        // owning activity, so the left-over dialog does not count as already shown.
        assertNotSame(leftOver, ShadowDialog.getLatestDialog());
        web.getWebViewClient().onPageFinished(home.wv_web, HOME);
        // The new dialog is the one that onPageFinished dismisses.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A link loads inside the WebView; Back steps back through its history, then leaves the screen.
     */
    static void assertLinkStaysInsideAndBackStepsThroughHistory(Activity activity, WebView webView) {
        ShadowWebView web = shadowOf(webView);
        // The shadow's Back history is filled by hand through pushEntryToHistory, and
        // onBackPressed relies on it.
        web.pushEntryToHistory(HOME);
        // True means the client handled the link itself and loaded it in this WebView, instead of
        // handing it to another app.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, SPEAKERS));
        assertEquals(SPEAKERS, web.getLastLoadedUrl());
        web.pushEntryToHistory(SPEAKERS);

        // The first Back steps one page back in the WebView and keeps the activity. The second
        // Back, with no history left, falls through to the normal finish.
        activity.onBackPressed();
        assertEquals(HOME, webView.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkLoadsInsideAndBackStepsThroughHistory() {
        assertLinkStaysInsideAndBackStepsThroughHistory(home, home.wv_web);
    }

    @Test
    @Config(qualifiers = "ar")
    public void arabicLaysOutRightToLeft() {
        // An Arabic configuration must lay the whole window out right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    @Config(qualifiers = "iw")
    public void anotherRightToLeftLanguageLaysOutLeftToRight() {
        // The Hebrew qualifier still gives left to right, so right-to-left layout is chosen for
        // Arabic alone and not from the locale's own direction.
        assertEquals(View.LAYOUT_DIRECTION_LTR, home.getWindow().getDecorView().getLayoutDirection());
    }
}
