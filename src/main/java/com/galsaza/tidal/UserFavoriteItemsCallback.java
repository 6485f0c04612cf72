/*
 * Caches the reply under its url, then TidalApi.handleSearchByType parses it into MusicItems of
 * the given type for the callback.
 */
package com.galsaza.tidal;

final class UserFavoriteItemsCallback extends SearchResponseHandler {
    UserFavoriteItemsCallback(String url, String type, String imageSize, SearchCallback callback) {
        super(url, type, imageSize, callback);
    }

    @Override
    void handle(String content) {
        TidalApi.handleSearchByType(content, type, imageSize, callback);
    }
}
