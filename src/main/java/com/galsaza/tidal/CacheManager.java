/*
 * Maps each URL to a two-slot array with the ETag first and the body second. TidalResponseHandler
 * writes it after a 2xx reply, and getEtag and getContent read it. Every access synchronizes on
 * the singleton, and a later put for the same URL overwrites the earlier entry.
 */
package com.galsaza.tidal;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of GET replies: the ETag and body of the last 2xx reply for each URL.
 */
public final class CacheManager {
    private static final CacheManager instance = new CacheManager();
    private final Map<String, String[]> entries = new HashMap<>();

    public static CacheManager getInstance() {
        return instance;
    }

    public synchronized String getEtag(String url) {
        String[] entry = entries.get(url);
        // A URL never stored gives null from both getters, and so does a stored null ETag here.
        return entry == null ? null : entry[0];
    }

    public synchronized String getContent(String url) {
        String[] entry = entries.get(url);
        return entry == null ? null : entry[1];
    }

    synchronized void put(String url, String etag, String content) {
        entries.put(url, new String[] {etag, content});
    }
}
