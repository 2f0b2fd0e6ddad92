/*
 * Shows a fixed privacy policy page from the activity_privacy layout, titles it from a string
 * resource and turns on the action bar's up arrow.
 */
package com.melravo.ktuonlinestudy;

import android.os.Bundle;

import com.melravo.ktuonlinestudy.login.BaseActivity;

/**
 * Static privacy policy page, opened from the drawer.
 */
public class Privacy_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setTitle(R.string.privacy_policy);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
