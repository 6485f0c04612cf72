/*
 * Hands the raw reply body to a ResultCallback; nothing is cached, since the url is null.
 */
package com.galsaza.tidal;

final class AddPlaylistTracksCallback extends ResultResponseHandler {
    AddPlaylistTracksCallback(ResultCallback callback) {
        super(callback);
    }
}
