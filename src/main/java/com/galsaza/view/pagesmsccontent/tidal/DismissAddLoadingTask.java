package com.galsaza.view.pagesmsccontent.tidal;

import com.galsaza.app.WAApplication;

/**
 * Closes the shared progress dialog; showProgressDialog with false only dismisses, so the
 * activity's state does not matter here.
 */
final class DismissAddLoadingTask implements Runnable {
	final TabTidalMgtActivity activity;

	DismissAddLoadingTask(TabTidalMgtActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(activity, false, null);
	}
}
