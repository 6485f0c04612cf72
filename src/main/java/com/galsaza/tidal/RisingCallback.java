/*
 * Caches under its url and hands the body to TidalApi.handleRising, with an empty image size.
 */
package com.galsaza.tidal;

final class RisingCallback extends ListResponseHandler {
    RisingCallback(String url, ListCallback callback) {
        super(url, "", callback);
    }

    @Override
    void handle(String content) {
        TidalApi.handleRising(content, callback);
    }
}
