/*
 * Handles a tap on a row of the playlist picker by storing the tapped playlist and its track count
 * on TabTidalMgtActivity, then starting the add.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import android.view.View;
import android.widget.AdapterView;

import com.galsaza.model.tidal.MusicItem;

/** Picks the playlist and adds the tracks at its end. */
final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
	final TabTidalMgtActivity activity;

	PlaylistItemClickListener(TabTidalMgtActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPlaylist = (MusicItem) activity.adapter.getItem(position);
		// trackNumber is a string parsed into the insert offset, so a playlist showing "12" takes
		// the new tracks from position 12 on; a non-numeric value throws NumberFormatException.
		activity.offset = Integer.parseInt(activity.selectedPlaylist.trackNumber);
		TabTidalMgtActivity.addToSelectedPlaylist(activity);
	}
}
