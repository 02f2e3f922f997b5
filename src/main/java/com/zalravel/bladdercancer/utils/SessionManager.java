/*
 * Keeps one user's login in the private UserSession preferences file. saveUserSession writes every
 * field at once and derives the token, and the getters read single values back. If email and
 * password were written without a token, getToken gives an empty string.
 */
package com.zalravel.bladdercancer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalravel.bladdercancer.model.LoggedInUser;

import okhttp3.Credentials;

/**
 * The signed-in user's session, kept in SharedPreferences.
 */
public class SessionManager {
    private static final String PREF_NAME = "UserSession";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_APP_VERSION = "appVersion";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_DISPLAY_NAME = "displayName";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the user and an access token made from the saved credentials.
     */
    public void saveUserSession(LoggedInUser user) {
        // apply writes to disk in the background, but reads see the new values at once.
        pref.edit()
                .putString(KEY_APP_ID, user.getAppID())
                .putString(KEY_APP_VERSION, user.getAppVersion())
                .putString(KEY_EMAIL, user.getEmailId())
                .putString(KEY_PASSWORD, user.getPassword())
                .putString(KEY_DISPLAY_NAME, user.getDisplayName())
                .putString(KEY_TOKEN, Credentials.basic(user.getEmailId(), user.getPassword()))
                .apply();
    }

    public String getToken() {
        // A missing key gives an empty string rather than null.
        return pref.getString(KEY_TOKEN, "");
    }

    public String getEmail() {
        return pref.getString(KEY_EMAIL, "");
    }

    public String getPassword() {
        return pref.getString(KEY_PASSWORD, "");
    }
}
