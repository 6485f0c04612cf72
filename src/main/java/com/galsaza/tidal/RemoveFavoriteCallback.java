/*
 * Passes the raw reply body to a ResultCallback, uncached because its url is null.
 */
package com.galsaza.tidal;

final class RemoveFavoriteCallback extends ResultResponseHandler {
    RemoveFavoriteCallback(ResultCallback callback) {
        super(callback);
    }
}
