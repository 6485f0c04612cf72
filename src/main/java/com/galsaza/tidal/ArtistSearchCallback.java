/*
 * A null url keeps search replies out of the cache; TidalApi.handleArtistSearch parses the body
 * for the SearchCallback.
 */
package com.galsaza.tidal;

final class ArtistSearchCallback extends SearchResponseHandler {
    ArtistSearchCallback(String type, String imageSize, SearchCallback callback) {
        super(null, type, imageSize, callback);
    }

    @Override
    void handle(String content) {
        TidalApi.handleArtistSearch(content, type, imageSize, callback);
    }
}
