/*
 * Playlist form of MusicItem; ItemFormatter picks the track-count text by this type.
 */
package com.galsaza.model.tidal;

public class PlaylistItem extends MusicItem {
	public String uuid;
	public String lastUpdated;
	public String playlistType;
	public boolean publicPlaylist;
}
