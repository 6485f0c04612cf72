/*
 * Caches under its url and hands the body to TidalApi.handleDiscovery; the image size is empty.
 */
package com.galsaza.tidal;

final class DiscoveryCallback extends ListResponseHandler {
    DiscoveryCallback(String url, ListCallback callback) {
        super(url, "", callback);
    }

    @Override
    void handle(String content) {
        TidalApi.handleDiscovery(content, callback);
    }
}
