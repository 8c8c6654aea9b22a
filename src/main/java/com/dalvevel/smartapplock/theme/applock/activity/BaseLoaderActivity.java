package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

/**
 * BaseActivity plus one shared, non-cancelable progress dialog. The dialog is static, so any
 * screen can hide what another screen showed; only one is on screen at a time.
 */
public abstract class BaseLoaderActivity extends BaseActivity {

    private static ProgressDialog progressDialog;

    /**
     * Replaces any dialog still showing with a new one on the given activity. Does nothing for a
     * null or finishing activity, where showing a dialog would throw BadTokenException.
     */
    public static void ShowProgressDialog(Activity activity, String message) {
        hideProgressDialog();
        if (activity == null || activity.isFinishing()) {
            Log.e("ShowProgressDialog", "Activity not available");
            return;
        }
        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog = null;
        }
    }

    /**
     * Safe to call with no dialog showing. A dialog whose activity is already gone is dropped
     * without dismissing, which would throw "not attached to window manager".
     */
    public static void hideProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        try {
            Activity owner = progressDialog.getOwnerActivity();
            boolean ownerGone = owner != null && owner.isDestroyed();
            if (!ownerGone && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("hideProgressDialog", "" + e.getMessage());
        }
        progressDialog = null;
    }
}
