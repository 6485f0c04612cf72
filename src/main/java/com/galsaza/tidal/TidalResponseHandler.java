/*
 * Decodes every 2xx body as UTF-8, with an absent body becoming an empty string, and lets the
 * subclass parse it through handle; other outcomes go to fail. Subclasses choose caching only by
 * passing a url or null.
 */
package com.galsaza.tidal;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;

import org.apache.http.Header;

/**
 * Base of TidalApi's response handlers. A GET handler with a url stores a 2xx reply's ETag and
 * body before parsing it. A 304 adds nothing, since the cached body went out already; any other
 * failure is reported.
 */
abstract class TidalResponseHandler extends AsyncHttpResponseHandler {
    final String url;

    TidalResponseHandler(String url) {
        this.url = url;
    }

    abstract void handle(String content);

    abstract void fail();

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        String content = body == null ? "" : new String(body, StandardCharsets.UTF_8);
        if (url != null) {
            // The cache is written before handle runs, so the entry is stored even if parsing then
            // throws.
            CacheManager.getInstance().put(url, TidalApi.etagFromHeaders(headers), content);
        }
        handle(content);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        // For a 304, neither handle nor fail runs, so the callback gets no call at all.
        if (statusCode != 304) {
            fail();
        }
    }
}
