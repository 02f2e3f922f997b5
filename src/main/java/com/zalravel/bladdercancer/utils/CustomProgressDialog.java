/*
 * Shows a single progress dialog for an activity and posts long snackbars. showProgressDialog
 * builds the dialog on first use and reuses it afterwards; dismissProgressDialog hides it only
 * while it is showing.
 */
package com.zalravel.bladdercancer.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.design.widget.Snackbar;
import android.view.View;

public class CustomProgressDialog {
    private final Activity activity;
    private ProgressDialog progressDialog;

    public CustomProgressDialog(Activity activity) {
        this.activity = activity;
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so back presses and outside taps cannot close it; only
            // dismissProgressDialog can.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void snackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
