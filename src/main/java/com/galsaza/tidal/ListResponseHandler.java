/*
 * Holds the image size and ListCallback that each subclass's handle passes to TidalApi; failures
 * reach the callback unless it is null or the status is 304.
 */
package com.galsaza.tidal;

/** A handler whose reply is parsed into a list of Category for a ListCallback. */
abstract class ListResponseHandler extends TidalResponseHandler {
    final String imageSize;
    final ListCallback callback;

    ListResponseHandler(String url, String imageSize, ListCallback callback) {
        super(url);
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
