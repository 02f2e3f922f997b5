/*
 * The constructor ignores its context and opens no database, so an instance stores nothing.
 */
package com.zalravel.bladdercancer.sql;

import android.content.Context;

/**
 * The app's user database. The assessment screen only constructs it: none of its jobs reads or
 * writes a user, so it holds nothing yet.
 */
public class DatabaseHelper {

    public DatabaseHelper(Context context) {
    }
}
