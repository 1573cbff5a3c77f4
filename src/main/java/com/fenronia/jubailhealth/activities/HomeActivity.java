/*
 * Shows the event website in a WebView, under a three-tab bar and beside a side drawer whose menu
 * fragment is placed into the drawer frame at startup. Tab taps and outside callers both go
 * through openUrl. It closes the drawer and sends the user to NoInternetActivity when offline. It
 * loads the address only when it differs from the last one, and keeps the selected tab and its
 * highlighted icon in step with the page. The inner WebViewClient drives the loading indicator and
 * turns main-frame load errors into the same offline screen.
 */
package com.fenronia.jubailhealth.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenronia.jubailhealth.R;
import com.fenronia.jubailhealth.customView.ZLoading;
import com.fenronia.jubailhealth.fragments.SideMenuFragment;
import com.fenronia.jubailhealth.utils.AppLanguageSupport;
import com.fenronia.jubailhealth.utils.AppUtils;

public class HomeActivity extends FragmentActivity {
    TextView headerTitle;
    ImageView ic_menu;
    DrawerLayout drawerLayout;
    RelativeLayout drawer_view;
    FragmentManager fmanager;
    FragmentTransaction ftransaction;
    public TabLayout tabLayout;


    WebView wv_web;
    Boolean firstTime = true, isLoading = true;
    ZLoading zLoading;
    /**
     * Last address passed to openUrl, compared case-insensitively. It starts empty, so the first
     * call always loads.
     */
    String selectedURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        headerTitle = findViewById(R.id.headerTitle);
        ic_menu = findViewById(R.id.ic_menu);
        drawerLayout = findViewById(R.id.drawerLayout);
        drawer_view = findViewById(R.id.drawer_view);
        // The menu icon opens the drawer, and every openUrl call closes it again.
        ic_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(drawer_view);
            }
        });

        // Order matters: openUrl, reached from init_webSite, reads tabLayout and the drawer views,
        // so these must be set before it runs.
        init_sideMenu();
        init_tablayout();
        init_webSite();
    }

    private void init_sideMenu() {
        fmanager = getSupportFragmentManager();
        ftransaction = fmanager.beginTransaction();
        ftransaction.replace(R.id.sidemenu_frame, new SideMenuFragment());
        ftransaction.commit();
    }

    private void init_tablayout() {
        tabLayout = findViewById(R.id.tab_layout);
        // Positions 0, 1 and 2 map to the home, schedule and contact addresses in both the
        // listener and openUrl. The first tab added is selected before the listener exists, so its
        // highlighted icon is set here by hand.
        tabLayout.addTab(tabLayout.newTab().setText("Home").setIcon(R.mipmap.ic_home_selected));
        tabLayout.addTab(tabLayout.newTab().setText("Schedule").setIcon(R.mipmap.ic_schedule));
        tabLayout.addTab(tabLayout.newTab().setText("Contact Us").setIcon(R.mipmap.ic_contact));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Resets all three icons, then highlights only the chosen tab.
                tabLayout.getTabAt(0).setIcon(R.mipmap.ic_home);
                tabLayout.getTabAt(1).setIcon(R.mipmap.ic_schedule);
                tabLayout.getTabAt(2).setIcon(R.mipmap.ic_contact);
                if (tab.getPosition() == 0) {
                    // openUrl selects this same tab again, but the address now matches
                    // selectedURL, so the page is not loaded twice.
                    openUrl("http://www.event-site.example/home-2/");
                    tabLayout.getTabAt(0).setIcon(R.mipmap.ic_home_selected);
                }
                if (tab.getPosition() == 1) {
                    openUrl("http://www.event-site.example/scientific-program-mobile/");
                    tabLayout.getTabAt(1).setIcon(R.mipmap.ic_schedule_selected);
                }
                if (tab.getPosition() == 2) {
                    openUrl("http://www.event-site.example/contact-mobile/");
                    tabLayout.getTabAt(2).setIcon(R.mipmap.ic_contact_selected);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    private void init_webSite() {
        // Cleared before the first page so that onPageStarted shows the indicator for it.
        isLoading = false;
        zLoading = ZLoading.getInstance();
        wv_web = findViewById(R.id.wv_web);
        wv_web.setWebViewClient(new UrlCustomBrowser());
        wv_web.getSettings().setJavaScriptEnabled(true);
        wv_web.clearHistory();
        // Wipes stored form data and, with true, cached files on disk as well, so pages are
        // fetched fresh on each launch.
        wv_web.clearFormData();
        wv_web.clearCache(true);
        openUrl("http://www.event-site.example/home-2/");
    }


    /**
     * Example: called with the schedule address while home is shown, it loads that page and
     * selects tab 1. The tab listener then re-highlights the icons and calls back here, where the
     * equality check skips a second load.
     */
    public void openUrl(String selectedURL) {
        drawerLayout.closeDrawer(drawer_view);
        // Offline, the activity finishes and the offline screen replaces it; nothing below runs.
        if (!AppUtils.haveNetworkConnection(this)) {
            Intent intent = new Intent(this, NoInternetActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        if (!selectedURL.equalsIgnoreCase(this.selectedURL)) {
            this.selectedURL = selectedURL;
            wv_web.loadUrl(selectedURL);
        }


        if (selectedURL.equalsIgnoreCase("http://www.event-site.example/home-2/")) {
            tabLayout.getTabAt(0).select();
        } else if (selectedURL.equalsIgnoreCase("http://www.event-site.example/scientific-program-mobile/")) {
            tabLayout.getTabAt(1).select();
        } else if (selectedURL.equalsIgnoreCase("http://www.event-site.example/contact-mobile/")) {
            tabLayout.getTabAt(2).select();
        } else {
            tabLayout.getTabAt(0).setIcon(R.mipmap.ic_home);
            tabLayout.getTabAt(1).setIcon(R.mipmap.ic_schedule);
            tabLayout.getTabAt(2).setIcon(R.mipmap.ic_contact);
        }

    }

    private class UrlCustomBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!isLoading)
                if (!firstTime)
                    zLoading.showProgress(HomeActivity.this);
            // Loading the link in the same view and returning true keeps every link inside the app
            // instead of handing it to an external browser.
            view.loadUrl(url);

            return true;
        }

        /**
         * A page that fails to load sends the user to NoInternetActivity and closes this screen.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Intent intent = new Intent(HomeActivity.this, NoInternetActivity.class);
            startActivity(intent);
            finish();
        }

        /**
         * From API 23 the WebView calls this overload instead, also for a page's images and
         * scripts. Forwarding the page's own errors keeps a single error path.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame())
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // isLoading is false from init_webSite on and is reset to false after each page, so
            // each page start shows the indicator.
            if (!isLoading)
                zLoading.showProgress(HomeActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Each finished page hides the indicator that onPageStarted showed.
            isLoading = false;
            zLoading.hideProgress();
        }
    }


    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and leaves the screen only when there is
        // none.
        if (wv_web.canGoBack()) {
            wv_web.goBack();
        } else
            super.onBackPressed();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // setLayoutDirection exists only from API 17, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String language = AppLanguageSupport.getLanguage(this);
            // An Arabic setting mirrors the whole window to right-to-left. Any other value, null
            // included, gives left-to-right.
            getWindow().getDecorView().setLayoutDirection("ar".equals(language) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
    }

}
