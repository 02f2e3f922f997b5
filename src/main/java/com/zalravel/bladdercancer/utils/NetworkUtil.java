/*
 * Reads the active network through ConnectivityManager to name its kind, and formats the current
 * time as text.
 */
package com.zalravel.bladdercancer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NetworkUtil {

    /**
     * "Wifi" or "Mobile" for a connected network of that kind, else a not-connected text.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null or unconnected network falls through to the not-connected text, and so do
        // connected types other than Wi-Fi and mobile, such as Ethernet.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return "Wifi";
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "Mobile";
            }
        }
        return "Not connected to Internet";
    }

    public static String getCurrentDate() {
        // A new formatter on each call, with Locale.US for ASCII digits, on a 24-hour clock in the
        // device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
