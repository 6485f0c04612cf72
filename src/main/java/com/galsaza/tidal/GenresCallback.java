/*
 * Caches under its url, then TidalApi.handleGenres builds the Category list at the given image
 * size.
 */
package com.galsaza.tidal;

final class GenresCallback extends ListResponseHandler {
    GenresCallback(String url, String imageSize, ListCallback callback) {
        super(url, imageSize, callback);
    }

    @Override
    void handle(String content) {
        TidalApi.handleGenres(content, imageSize, callback);
    }
}
