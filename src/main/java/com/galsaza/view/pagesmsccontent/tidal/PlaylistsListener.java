/*
 * Callback for the favorites playlist request started in onResume. Each result raises loadCount.
 * The first result to arrive stores its list. A second result puts the favorites in front of the
 * user playlists, filters to USER-typed entries and posts them to the adapter. Failures and first
 * arrivals defer to CheckPlaylistsLoadedTask, which acts only after both requests have reported.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import com.galsaza.tidal.SearchCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.tidal.MusicItem;
import com.galsaza.model.tidal.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

final class PlaylistsListener implements SearchCallback {
	final TabTidalMgtActivity activity;
	
	PlaylistsListener(TabTidalMgtActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFailure() {
		activity.loadCount++;
		if (activity.handler != null) {
			activity.handler.post(new CheckPlaylistsLoadedTask(this));
		}
	}

	@Override
	public final void onSuccess(String source, int total,
			List<MusicItem> items) {
		activity.loadCount++;
		if (activity.playlists == null) {
			activity.playlists = items;
			// If the user-playlists request already failed or came back empty, loadCount is 2 and
			// the posted check finishes the load.
			activity.handler.post(new CheckPlaylistsLoadedTask(this));
		} else {
			// Both requests have returned
			if (activity.loadCount >= 2) {
				WAApplication.instance.showProgressDialog(activity, false, null);
				if (items != null) {
					activity.playlists.addAll(0, items);
				}
				List<MusicItem> musicContents = activity.playlists;
				List<MusicItem> list = null;
				if (musicContents != null) {
					// Keep only the user's own playlists
					list = new ArrayList<MusicItem>();
					int i = musicContents.size();
					for (int j = 0; j < i; j++) {
						MusicItem musicContent = musicContents.get(j);
						if (((PlaylistItem) musicContent).playlistType.toUpperCase().equals("USER")) {
							list.add(musicContent);
						}
					}
				}
				if (activity.handler != null) {
						activity.handler.post(new UpdateAdapterTask(activity, list));
				}
			}
		}
	}
	
}
