/*
 * Shows the event home page in a full-screen WebView, with a loading indicator and Back that moves
 * through the page history. The two flags gate the indicator: the first onPageStarted shows it and
 * clears firstTime. After that, link taps show it from shouldOverrideUrlLoading, and every
 * onPageFinished hides it.
 */
package com.fenronia.jubailhealth.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenronia.jubailhealth.R;
import com.fenronia.jubailhealth.customView.ZLoading;

public class MainActivity extends AppCompatActivity {

    WebView wv_web;
    Boolean firstTime = true, isLoading = true;
    ZLoading zLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        zLoading = ZLoading.getInstance();

        wv_web = findViewById(R.id.wv_web);
        // Cleared before the first load so that, once firstTime flips, each link tap passes both
        // checks in shouldOverrideUrlLoading.
        isLoading = false;
        wv_web.setWebViewClient(new UrlCustomBrowser());
        wv_web.getSettings().setJavaScriptEnabled(true);
        wv_web.clearHistory();
        wv_web.clearFormData();
        wv_web.clearCache(true);
        wv_web.loadUrl("http://www.event-site.example/home-2/");


    }

    private class UrlCustomBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!isLoading)
                if (!firstTime)
                    zLoading.showProgress(MainActivity.this);
            // Loading the link here and returning true keeps navigation inside this WebView rather
            // than an external browser.
            view.loadUrl(url);
            Log.e("1st", "Loafing ONE");
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Only the first page start shows the indicator here; later pages get it from
            // shouldOverrideUrlLoading.
            if (firstTime) {
                firstTime = false;
                zLoading.showProgress(MainActivity.this);
            }
            Log.e("1st", "Loafing TWO");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("1st", "Loafing Thereee");
            isLoading = false;
            zLoading.hideProgress();
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }


    @Override
    public void onBackPressed() {
        // Back goes to the previous page while history exists, then closes the screen.
        if (wv_web.canGoBack()) {
            wv_web.goBack();
        } else
            super.onBackPressed();
    }
}
