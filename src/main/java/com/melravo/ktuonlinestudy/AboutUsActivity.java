/*
 * Shows a fixed about page from the activity_about_us layout, titles the screen from a string
 * resource and turns on the action bar's up arrow.
 */
package com.melravo.ktuonlinestudy;

import android.os.Bundle;

import com.melravo.ktuonlinestudy.login.BaseActivity;

/**
 * Static page about the app, opened from the drawer.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle(R.string.about_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
