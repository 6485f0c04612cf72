/*
 * Search replies skip the cache through the null url; TidalApi.handleTrackSearch parses the body
 * for the SearchCallback.
 */
package com.galsaza.tidal;

final class TrackSearchCallback extends SearchResponseHandler {
    TrackSearchCallback(String type, String imageSize, SearchCallback callback) {
        super(null, type, imageSize, callback);
    }

    @Override
    void handle(String content) {
        TidalApi.handleTrackSearch(content, type, imageSize, callback);
    }
}
