/*
 * A serializable record with public fields; the has flags tell which item kinds a category offers,
 * and imageId and imageUrl carry its picture.
 */
package com.galsaza.model.tidal;

import java.io.Serializable;

/** A TIDAL category (featured, rising, mood, genre ...), or an album carried to its track list. */
public class Category implements Serializable {
	public long id;
	public String title;
	public String name;
	public String url;
	public boolean hasPlaylists;
	public boolean hasArtists;
	public boolean hasAlbums;
	public boolean hasTracks;
	public boolean hasVideos;
	public String imageId;
	public String imageUrl;
}
