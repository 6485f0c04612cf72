/*
 * Callback for the user playlists request started in onResume. Every result raises loadCount. An
 * empty or failed result shows the empty view and defers to CheckUserPlaylistsLoadedTask. A
 * non-empty one hides the empty view and appends to the shared playlists. When it is the second to
 * report, it filters to USER-typed entries and posts them to the adapter.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import android.view.View;

import com.galsaza.tidal.SearchCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.tidal.MusicItem;
import com.galsaza.model.tidal.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

final class UserPlaylistsListener implements SearchCallback {

	final TabTidalMgtActivity activity;
	
	UserPlaylistsListener(TabTidalMgtActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFailure() {
		activity.loadCount++;
		if (activity.handler != null) {
			activity.handler.post(new CheckUserPlaylistsLoadedTask(this));
		}
	}

	@Override
	public final void onSuccess(String source, int total,
			List<MusicItem> items) {
		activity.loadCount++;
		if (items == null || items.size() <= 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.handler.post(new CheckUserPlaylistsLoadedTask(this));
		} else {
			activity.emptyView.setVisibility(View.GONE);
			if (activity.playlists == null) {
				activity.playlists = items;
			} else {
				// Appended after any favorites already stored, which keeps favorites first in the
				// combined list.
				activity.playlists.addAll(items);
			}
			if (activity.loadCount >= 2) {
				WAApplication.instance.showProgressDialog(activity, false, null);
				List<MusicItem> musicContents = activity.playlists;
				List<MusicItem> list = null;
				if (musicContents != null) {
					list = new ArrayList<MusicItem>();
					int i = musicContents.size();
					for (int j = 0; j < i; j++) {
						MusicItem musicContent = musicContents.get(j);
						// Case-insensitive match; every item must be a PlaylistItem with a
						// non-null playlistType.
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
