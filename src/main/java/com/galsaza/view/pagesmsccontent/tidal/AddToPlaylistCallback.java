/*
 * Ends an add-to-playlist request for TabTidalMgtActivity. Either way it closes the progress
 * dialog first. Success then finishes the activity, and failure shows the tidal_add_failed toast
 * taken from the activity's resources field.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import com.galsaza.app.WAApplication;
import com.galsaza.doss.R;
import com.galsaza.tidal.ResultCallback;

final class AddToPlaylistCallback implements ResultCallback {
	final TabTidalMgtActivity activity;

	AddToPlaylistCallback(TabTidalMgtActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String body) {
		WAApplication.instance.showProgressDialog(activity, false, null);
		activity.finish();
	}

	@Override
	public final void onFailure() {
		WAApplication.instance.showProgressDialog(activity, false, null);
		WAApplication.instance.showToast(activity, activity.resources.getString(R.string.tidal_add_failed));
	}
}
