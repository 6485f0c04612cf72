/*
 * Runnable posted to the login activity's handler when an iHeartRadio login fails; it only hides
 * the progress dialog.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class HideProgressTask implements Runnable {
	final LoginResultListener owner;
	
	HideProgressTask(LoginResultListener listener) {
		owner = listener;
	}
	
	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(owner.activity, false, null);
	}
}
