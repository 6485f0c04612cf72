/*
 * Hands the raw reply body to a ResultCallback; with a null url nothing is cached.
 */
package com.galsaza.tidal;

final class RemovePlaylistTrackCallback extends ResultResponseHandler {
    RemovePlaylistTrackCallback(ResultCallback callback) {
        super(callback);
    }
}
