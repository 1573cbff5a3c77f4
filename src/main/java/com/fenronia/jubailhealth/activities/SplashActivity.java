/*
 * Launcher screen with no layout of its own: it hands straight over to HomeActivity and takes
 * itself off the back stack, so Back from home leaves the app.
 */
package com.fenronia.jubailhealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: opens HomeActivity and finishes, so Back from the home screen leaves the app.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
