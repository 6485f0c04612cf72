/*
 * Stores the reply in CacheManager under its url first, then TidalApi.handleTrackPage builds
 * MusicItems of the given type for the callback.
 */
package com.galsaza.tidal;

final class TrackListPageCallback extends SearchResponseHandler {
    TrackListPageCallback(String url, String type, String imageSize, SearchCallback callback) {
        super(url, type, imageSize, callback);
    }

    @Override
    void handle(String content) {
        TidalApi.handleTrackPage(content, type, imageSize, callback);
    }
}
