/*
 * Its constructor ignores the context and keeps no state, so creating one has no effect.
 */
package com.zalravel.bladdercancer.helpers;

import android.content.Context;

/**
 * Syncs scores saved offline with the cloud server. The assessment screen only constructs it:
 * none of its jobs calls it, so it does nothing yet.
 */
public class Datasync {

    public Datasync(Context context) {
    }
}
