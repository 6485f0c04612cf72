/*
 * Caches the reply under its url first, then TidalApi.parseSearchPage turns it into MusicItems of
 * the given type for the callback.
 */
package com.galsaza.tidal;

final class UserPlaylistsCallback extends SearchResponseHandler {
    UserPlaylistsCallback(String url, String type, String imageSize, SearchCallback callback) {
        super(url, type, imageSize, callback);
    }

    @Override
    void handle(String content) {
        TidalApi.parseSearchPage(content, type, imageSize, callback);
    }
}
