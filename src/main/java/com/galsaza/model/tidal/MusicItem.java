/*
 * A flat serializable record shared by every TIDAL item kind, so one list can mix tracks, albums,
 * artists and playlists. Fields that a kind lacks stay null, zero or false.
 */
package com.galsaza.model.tidal;

import java.io.Serializable;

/** A TIDAL track, album, artist or playlist as TidalApi parses it. */
public class MusicItem implements Serializable {
	public long trackId;
	public long albumId;
	public long artistId;
	public String title;
	public String artist;
	public String artistType;
	public String albumTitle;
	public String albumType;
	public String creator;
	public String description;
	public String created;
	public String releaseDate;
	public long duration;
	public boolean allowStreaming;
	public boolean streamReady;
	public String streamStartDate;
	public boolean premiumStreamingOnly;
	/**
	 * Held as a String; for playlists, ItemFormatter passes it straight into the tidal_tracks
	 * string.
	 */
	public String trackNumber;
	public int volumeNumber;
	public String version;
	public int popularity;
	public String copyright;
	public String url;
	public String imageId;
	public String imageUrl;
	public String playUri;
	public String tag;
}
