/*
 * Ends the add-to-playlist loading state on TabTidalMgtActivity whatever the reply: success and
 * failure both post DismissAddLoadingTask to the activity's handler, and the reply body is not
 * read.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import com.galsaza.tidal.ResultCallback;

final class UserPlaylistsCallback implements ResultCallback {
	final TabTidalMgtActivity activity;

	UserPlaylistsCallback(TabTidalMgtActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String body) {
		activity.handler.post(new DismissAddLoadingTask(activity));
	}

	@Override
	public final void onFailure() {
		activity.handler.post(new DismissAddLoadingTask(activity));
	}
}
