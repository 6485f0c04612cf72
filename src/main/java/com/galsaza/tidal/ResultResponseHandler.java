/*
 * Passes a null url, so nothing it receives is cached; the body goes out unparsed, as an empty
 * string when the reply had none. A null callback makes both outcomes silent.
 */
package com.galsaza.tidal;

/** A handler that hands the raw reply body on to a ResultCallback. */
class ResultResponseHandler extends TidalResponseHandler {
    final ResultCallback callback;

    ResultResponseHandler(ResultCallback callback) {
        super(null);
        this.callback = callback;
    }

    @Override
    void handle(String content) {
        if (callback != null) {
            callback.onSuccess(content);
        }
    }

    @Override
    void fail() {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
