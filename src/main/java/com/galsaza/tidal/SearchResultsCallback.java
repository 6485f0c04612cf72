/*
 * Passes the raw search reply body to a ResultCallback; its null url keeps it uncached.
 */
package com.galsaza.tidal;

final class SearchResultsCallback extends ResultResponseHandler {
    SearchResultsCallback(ResultCallback callback) {
        super(callback);
    }
}
