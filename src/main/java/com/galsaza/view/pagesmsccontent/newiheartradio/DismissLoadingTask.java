/*
 * Delayed runnable that hides the iHeartRadio login activity's progress dialog, used as a
 * 20-second login timeout and cancelled on destroy.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class DismissLoadingTask implements Runnable {
	final LoginClickListener listener;
	
	DismissLoadingTask(LoginClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(listener.activity, false, null);
	}
}
