/*
 * Offline screen that HomeActivity opens when it has no connection or a page fails to load. A tap
 * anywhere restarts the app from SplashActivity.
 */
package com.fenronia.jubailhealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenronia.jubailhealth.R;

public class NoInternetActivity extends AppCompatActivity {

    TextView tapAnyWhere;
    RelativeLayout errorScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);


        tapAnyWhere = findViewById(R.id.textView2);
        errorScreen = findViewById(R.id.errorScreen);
        errorScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry text is set just before this screen finishes.
                tapAnyWhere.setText(R.string.tab_anywhere_retry);
                Intent intent = new Intent(NoInternetActivity.this, SplashActivity.class);
                // These flags clear the whole task, so SplashActivity starts in a fresh task with
                // none of the older screens left behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * Back is swallowed, so the retry tap is the only way shown to leave this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
