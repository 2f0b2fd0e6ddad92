package com.melravo.ktuonlinestudy.login;

import android.content.Context;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Small screen helpers shared by activities and fragments.
 */
public class Utils {

    private final Context mContext;

    public Utils(Context context) {
        mContext = context;
    }

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the string resource as the field's error and moves focus to the field.
     */
    public void showError(EditText editText, int messageId) {
        editText.setError(mContext.getString(messageId));
        editText.requestFocus();
    }

    /**
     * The device's ANDROID_ID, or "" where the system gives none.
     */
    public String getDeviceId() {
        String deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId != null ? deviceId : "";
    }
}
