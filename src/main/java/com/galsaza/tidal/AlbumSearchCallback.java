/*
 * Its url is null, so search replies are never cached; TidalApi.handleAlbumSearch parses the body
 * for the SearchCallback.
 */
package com.galsaza.tidal;

final class AlbumSearchCallback extends SearchResponseHandler {
    AlbumSearchCallback(String type, String imageSize, SearchCallback callback) {
        super(null, type, imageSize, callback);
    }

    @Override
    void handle(String content) {
        TidalApi.handleAlbumSearch(content, type, imageSize, callback);
    }
}
