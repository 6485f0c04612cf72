/*
 * Posted after the favorites request fails or returns first; it acts only when loadCount shows
 * that both playlist requests have reported. It then hides the wait dialog. If no playlists were
 * gathered it shows the empty view; otherwise it keeps just the USER-typed playlists and posts
 * them to the adapter.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import android.view.View;

import com.galsaza.app.WAApplication;
import com.galsaza.model.tidal.MusicItem;
import com.galsaza.model.tidal.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

final class CheckPlaylistsLoadedTask implements Runnable {
	final PlaylistsListener listener;
	
	CheckPlaylistsLoadedTask(PlaylistsListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		if (listener.activity.loadCount >= 2) {
			WAApplication.instance.showProgressDialog(listener.activity, false, null);
			if (listener.activity.playlists == null || listener.activity.playlists.size() <= 0) {
				listener.activity.emptyView.setVisibility(View.VISIBLE);
					return;
			}
			List<MusicItem> musicContents = listener.activity.playlists;
			List<MusicItem> list = null;
			if (musicContents != null) {
				list = new ArrayList<MusicItem>();
				int i = musicContents.size();
				for (int j = 0; j < i; j++) {
					MusicItem musicContent = musicContents.get(j);
					// toUpperCase makes the match case-insensitive; each item must be a
					// PlaylistItem with a non-null type.
					if (((PlaylistItem) musicContent).playlistType.toUpperCase().equals("USER")) {
						list.add(musicContent);
					}
				}
			}
			if (listener.activity.handler != null) {
				listener.activity.handler.post(new UpdateAdapterTask(listener.activity, list));
			}
		}
	}
	
}
