/*
 * Caches under its url and lets TidalApi.handleCategories build the Category list at the given
 * image size.
 */
package com.galsaza.tidal;

final class MoodsCallback extends ListResponseHandler {
    MoodsCallback(String url, String imageSize, ListCallback callback) {
        super(url, imageSize, callback);
    }

    @Override
    void handle(String content) {
        TidalApi.handleCategories(content, imageSize, callback);
    }
}
