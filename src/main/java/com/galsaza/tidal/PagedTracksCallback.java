/*
 * Caches the page under its url, then TidalApi.handlePagedTracks parses it into MusicItems of the
 * given type for the callback.
 */
package com.galsaza.tidal;

final class PagedTracksCallback extends SearchResponseHandler {
    PagedTracksCallback(String url, String type, String imageSize, SearchCallback callback) {
        super(url, type, imageSize, callback);
    }

    @Override
    void handle(String content) {
        TidalApi.handlePagedTracks(content, type, imageSize, callback);
    }
}
