/*
 * Passes the raw reply body on to a ResultCallback, uncached because its url is null.
 */
package com.galsaza.tidal;

final class AddFavoriteCallback extends ResultResponseHandler {
    AddFavoriteCallback(ResultCallback callback) {
        super(callback);
    }
}
