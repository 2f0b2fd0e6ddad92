package com.melravo.ktuonlinestudy.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's session values, kept in one SharedPreferences file. An absent string reads as "" and
 * an absent flag as false.
 */
public class PreferencesManager {

    private final SharedPreferences mPreferences;

    public PreferencesManager(Context context) {
        mPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        return mPreferences.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void setBooleanValue(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
