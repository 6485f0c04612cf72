/*
 * Builds the subtitle for a MusicItem. A PlaylistItem gets the tidal_tracks string formatted with
 * its trackNumber; every other item gets its artist field as is, which may be null.
 */
package com.galsaza.api.common;

import android.content.Context;

import com.galsaza.doss.R;
import com.galsaza.model.tidal.MusicItem;
import com.galsaza.model.tidal.PlaylistItem;

/** The text shown under an item's title: a playlist's track count, else its artist. */
public class ItemFormatter {
	private final Context context;

	public ItemFormatter(Context context) {
		this.context = context;
	}

	public String format(MusicItem item) {
		if (item instanceof PlaylistItem) {
			return context.getString(R.string.tidal_tracks, item.trackNumber);
		}
		return item.artist;
	}
}
