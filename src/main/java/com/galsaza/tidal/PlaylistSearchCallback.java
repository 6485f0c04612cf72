/*
 * A null url keeps search replies out of the cache; TidalApi.handlePlaylistSearch parses the body
 * into MusicItems for the SearchCallback.
 */
package com.galsaza.tidal;

final class PlaylistSearchCallback extends SearchResponseHandler {
    PlaylistSearchCallback(String type, String imageSize, SearchCallback callback) {
        super(null, type, imageSize, callback);
    }

    @Override
    void handle(String content) {
        TidalApi.handlePlaylistSearch(content, type, imageSize, callback);
    }
}
