/*
 * Caches under its url and hands the body to TidalApi.handleFeatured, with an empty image size.
 */
package com.galsaza.tidal;

final class FeaturedCallback extends ListResponseHandler {
    FeaturedCallback(String url, ListCallback callback) {
        super(url, "", callback);
    }

    @Override
    void handle(String content) {
        TidalApi.handleFeatured(content, callback);
    }
}
