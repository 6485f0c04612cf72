/*
 * Carries the result type, image size and SearchCallback that each subclass passes to a TidalApi
 * parser. A null url, as the search subclasses pass, skips caching. Failures other than 304 reach
 * the callback when it is set.
 */
package com.galsaza.tidal;

/** A handler whose reply is parsed into a list of MusicItem for a SearchCallback. */
abstract class SearchResponseHandler extends TidalResponseHandler {
    final String type;
    final String imageSize;
    final SearchCallback callback;

    SearchResponseHandler(String url, String type, String imageSize, SearchCallback callback) {
        super(url);
        this.type = type;
        this.imageSize = imageSize;
        this.callback = callback;
    }

    @Override
    void fail() {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
