/*
 * Hides the playlist activity's wait dialog; onResume posts it with a 15-second delay as a timeout
 * for the two playlist requests.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import com.galsaza.app.WAApplication;

final class DismissPlaylistLoadingTask implements Runnable {
	final TabTidalMgtActivity activity;
	
	DismissPlaylistLoadingTask(TabTidalMgtActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(activity, false, null);
	}
}
