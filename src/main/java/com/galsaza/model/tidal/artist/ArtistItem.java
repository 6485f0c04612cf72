/*
 * Artist form of MusicItem that adds no fields, only its type.
 */
package com.galsaza.model.tidal.artist;

import com.galsaza.model.tidal.MusicItem;

public class ArtistItem extends MusicItem {
}
