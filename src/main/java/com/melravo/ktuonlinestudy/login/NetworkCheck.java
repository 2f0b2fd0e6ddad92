/*
 * Asks the system ConnectivityManager whether the active network is connected; both sign-in
 * screens call it before sending any request.
 */
package com.melravo.ktuonlinestudy.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkCheck {

    /**
     * True when the device's active network is connected.
     */
    public boolean ConnectivityCheck(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network yields null here, so the method returns false.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }
}
