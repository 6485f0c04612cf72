/*
 * Receives a raw reply body as a UTF-8 string, empty when none came, or a failure.
 */
package com.galsaza.tidal;

public interface ResultCallback {
    void onSuccess(String body);

    void onFailure();
}
