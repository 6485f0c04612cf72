/*
 * Serializable, so it can travel in a Bundle; trackIds starts null.
 */
package com.galsaza.model;

import java.io.Serializable;

/** What is to be added to a playlist: the track ids, comma separated. */
public class PlaylistAddItem implements Serializable {
	public String trackIds;
}
