/*
 * Keeps the running Application in a static field set in onCreate, which the account stores read,
 * and owns the one progress dialog and the toasts shown across activities.
 */
package com.galsaza.app;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.widget.Toast;

public class WAApplication extends Application {
	public static WAApplication instance = null;
	private ProgressDialog progressDialog = null;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/** Shows one progress dialog on the activity, or dismisses the one shown. */
	public void showProgressDialog(Activity activity, boolean show, String message) {
		// The earlier dialog is always dropped first, so a call with show true replaces it and at
		// most one is open.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		// A late call for a finishing or null activity therefore only dismisses.
		if (show && activity != null && !activity.isFinishing()) {
			progressDialog = ProgressDialog.show(activity, null, message);
		}
	}

	public void showToast(Activity activity, String message) {
		// Falls back to the application context when no activity is given.
		Toast.makeText(activity != null ? activity : this, message, Toast.LENGTH_SHORT).show();
	}
}
